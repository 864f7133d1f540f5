/*
 * Rebuilds the normal-store snapshot table by deleting all existing rows, reading current stock
 * rows with the caller's filter map, and reinserting each one as a new record with one shared
 * timestamp and creator.
 */
package cc.mirifen.pro.domain.normal;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.dao.normal.NormalStoreMapper;
import cc.mirifen.pro.entity.normal.NormalStoreEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NormalStoreDomain {
    private static Logger log=LoggerFactory.getLogger(NormalStoreDomain.class);

    public void createStoreDatas(Map<String, Object> paramMap, BaseUser user) {
        Date date = new Date();
        // The delete runs first and unconditionally, so the table is left empty if the query
        // returns null or nothing.
        SpringGetBeanUtil.getBean(NormalStoreMapper.class).deleteAll();

        // The creator falls back to the literal admin when no user is passed.
        String userName="admin";
        if(null!=user){
            userName=user.getEmployeeName();
        }
        List<NormalStoreEntity> listStore=SpringGetBeanUtil.getBean(NormalStoreMapper.class).inStoreList(paramMap);
        if(null!=listStore){
            for (int i = 0; i < listStore.size(); i++) {
                NormalStoreEntity e=listStore.get(i);
                NormalStoreEntity v=new NormalStoreEntity();
                v.setCguid(IDGenerate.getUniqueIdStr());
                v.setStoreId(e.getStoreId());
                v.setProDate(e.getProDate());
                v.setMatId(e.getMatId());
                v.setQtity(e.getQtity());
                // The Date is taken once before the loop, so every inserted row gets the same
                // creation time.
                v.setCreateDate(date);
                v.setCreater(userName);
                SpringGetBeanUtil.getBean(NormalStoreMapper.class).insert(v);
            }
        }
    }

}
