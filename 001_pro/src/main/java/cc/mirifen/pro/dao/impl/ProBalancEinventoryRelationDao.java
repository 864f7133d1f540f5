/*
 * Spring service that packs four string filters into a parameter map and runs the
 * balance-inventory relation mapper's relation query with it.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.pro.dao.ProBalancEinventoryRelationMapper;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProBalancEinventoryRelationDao  {
	
	@Autowired
    private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;

	/**
	 * Each argument goes into the map under its own name, so a null argument becomes a null value
	 * under a present key rather than a missing key.
	 */
	public List<EinventoryRelationV> findSumUnnecessaryOccupy(String proDateTime,String storeid,String matid,String startPickupdate) {
	    Map<String,Object> param = new HashMap<>();
	    param.put("proDateTime",proDateTime);
	    param.put("storeid",storeid);
	    param.put("matid",matid);
	    param.put("startPickupdate",startPickupdate);
        return proBalancEinventoryRelationMapper.findRelationData(param);
    }
}
