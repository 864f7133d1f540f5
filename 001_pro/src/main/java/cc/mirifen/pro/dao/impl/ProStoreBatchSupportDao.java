package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProStoreBatchSupportMapper;
import cc.mirifen.pro.entity.ProStoreBatchSupportEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreBatchSupportDao {
    @Autowired
    private ProStoreBatchSupportMapper proStoreBatchSupportMapper;

    public void saves(List<ProStoreBatchSupportEntity> list) {
        // Runs on a new thread, so this returns before the old rows are deleted or the new ones
        // written. The thread reads the list later.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                proStoreBatchSupportMapper.deleteAll();
                if (list != null && list.size() > 0) {
                    for (ProStoreBatchSupportEntity v : list) {
                        // Any id already on the entity is overwritten with a fresh one.
                        v.setId(IDGenerate.getUniqueIdStr());
                        proStoreBatchSupportMapper.insert(v);
                    }
                }
            }
        });
        thread.start();
    }
}
