/*
 * Spring service that passes a caller-built parameter map straight to the store-material mapper's
 * freshness statistics query and returns its rows unchanged.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsV;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FreshnessStatisticsDao{

    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;

    /**
     * No keys are checked here, so the map must already hold whatever the mapper query needs.
     */
    public List<FreshnessStatisticsV> getFreshnessStatisticsByProStoreMaterial(Map<String, Object> parementMap)throws Exception{
        return proStoreMaterialMapper.getFreshnessStatisticsByProStoreMaterial(parementMap);
    }

}
