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

    public synchronized void saves(List<ProStoreBatchSupportEntity> list) {
        // Runs on the calling thread, so this returns after the old rows are deleted and the new ones
        // written. Calls to this method are serialized.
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
        thread.run();
    }
}
