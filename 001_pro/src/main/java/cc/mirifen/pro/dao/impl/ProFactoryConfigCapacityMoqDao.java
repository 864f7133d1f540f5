/*
 * Persists a factory's capacity/MOQ constraint rows one at a time and deletes a row by id. Rows
 * with a blank cguid get a generated one and are inserted; all other rows are updated by primary
 * key. ProFactoryDao.saveOrUpdate stamps each row's parent id before calling this.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProFactoryConfigCapacityMoqMapper;
import cc.mirifen.pro.entity.vo.ProFactoryConfigCapacityMoqV;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryConfigCapacityMoqDao {
    private Logger log= LoggerFactory.getLogger(ProFactoryConfigAllotDao.class);
    @Autowired
    private ProFactoryConfigCapacityMoqMapper proFactoryConfigCapacityMoqMapper;

    /**
     * 工厂生产约束信息
     * @param proFactoryConfigCapacityMoqs
     * @throws Exception
     */
    public void saveOrUpdate(List<ProFactoryConfigCapacityMoqV> proFactoryConfigCapacityMoqs) throws Exception {
        // A null or empty list writes nothing.
        if(proFactoryConfigCapacityMoqs!=null){
            if(proFactoryConfigCapacityMoqs.size()>0){
                for (ProFactoryConfigCapacityMoqV v : proFactoryConfigCapacityMoqs) {
                    //如果id为空，则新增。id不为空则更新。
                    if(StringUtils.isBlank(v.getCguid())){
                        // The id is set on the caller's object before cloning, so after the call
                        // the caller's rows hold their new cguids while the mapper receives
                        // copies.
                        v.setCguid(IDGenerate.getUniqueIdStr());
                        proFactoryConfigCapacityMoqMapper.insert(v.clone());
                    }else {
                        proFactoryConfigCapacityMoqMapper.updateByPrimaryKey(v.clone());
                    }
                }
            }
        }
    }

    /**
     * 删除工厂生产约束信息
     * @param id
     * @throws Exception
     */
    public void deleteById(String id) throws Exception {
        proFactoryConfigCapacityMoqMapper.deleteByPrimaryKey(id);
    }


}
