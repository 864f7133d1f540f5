package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProSupportTheAmountMapper;
import cc.mirifen.pro.entity.ProSupportTheAmountEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProSupportTheAmountDao {

    @Autowired
    private ProSupportTheAmountMapper proSupportTheAmountMapper;

    public synchronized void saves(List<ProSupportTheAmountEntity> list) {
        // Runs on the caller's thread, so the table is cleared and refilled before callers return.
        // The list is read during the call.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                proSupportTheAmountMapper.deleteAll();
                if (list != null && list.size() > 0) {
                    for (ProSupportTheAmountEntity v : list) {
                        // Every entity gets a new id, replacing any it carried.
                        v.setId(IDGenerate.getUniqueIdStr());
                        proSupportTheAmountMapper.insert(v);
                    }
                }
            }
        });
        thread.run();
    }
}
