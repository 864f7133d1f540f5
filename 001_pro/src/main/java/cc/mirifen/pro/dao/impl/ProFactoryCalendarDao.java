/*
 * Spring service that writes factory calendar entities through their mapper. A batch is split:
 * rows already carrying an id are updated, and the rest are inserted under a freshly generated id.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.pro.dao.ProFactoryCalendarMapper;
import cc.mirifen.pro.entity.ProFactoryCalendarEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFactoryCalendarDao {
	
	private Logger log = LoggerFactory.getLogger(ProFactoryCalendarDao.class);
	
	@Autowired
    private ProFactoryCalendarMapper proFactoryCalendarMapper;
     
    /**
     * A null or empty list does nothing, and a blank or whitespace-only id sends the entity to
     * save.
     */
    public void saveOrUpdate(List<ProFactoryCalendarEntity> list) throws Exception {
    	if(list != null && list.size()>0) {
    		for (ProFactoryCalendarEntity proFactoryCalendar:list) {
	    		if(StringUtils.isNotBlank(proFactoryCalendar.getId())) {
	    			this.update(proFactoryCalendar);
	    		}else {
	    			this.save(proFactoryCalendar);
	    		}
			}
    	}
    }
     
     public void update(ProFactoryCalendarEntity proFactoryCalendar) throws Exception {
    	 this.proFactoryCalendarMapper.updateByPrimaryKey(proFactoryCalendar);
	 } 
    
     
   
     public void save(ProFactoryCalendarEntity proFactoryCalendar) throws Exception {
    	 proFactoryCalendar.setId(IDGenerate.getUniqueIdStr());
    	 // Delete runs before insert, so the new row replaces whatever this calendar entry matches
    	 // in the mapper's delete query instead of sitting beside it.
    	 this.proFactoryCalendarMapper.deleteByProFactoryCalendar(proFactoryCalendar);
    	 this.proFactoryCalendarMapper.insert(proFactoryCalendar);
	 } 
    
     /**
      * A null or empty id list is skipped, so the mapper's delete never runs without ids.
      */
     public void deleteByIds(List<String> ids) throws Exception {
    	 if(ids != null && ids.size()>0) {
    		 this.proFactoryCalendarMapper.deleteByIds(ids);
    	 }
	 }
	
    
}
