/*
 * Saves, updates, lists and deletes freshness configuration rows. saveOrUpdate splits its input by
 * guid: rows with a blank guid are inserted, all others updated. Both paths fill in user and time
 * fields, then pass the list to BatchAddOrUpdate with a callback that calls the mapper's batch
 * insert or batch update. findList pages only when both page values are positive.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProFreshnessConfigureMapper;
import cc.mirifen.pro.entity.ProFreshnessConfigureEntity;
import cc.mirifen.pro.entity.vo.ProFreshnessConfigureV;
import cc.mirifen.pro.util.BatchAddOrUpdate;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProFreshnessConfigureDao {
    public Logger log = LoggerFactory.getLogger(ProFreshnessConfigureDao.class.getName());
    @Autowired
    private ProFreshnessConfigureMapper proFreshnessConfigureMapper;

    public List<ProFreshnessConfigureEntity> saveOrUpdate(List<ProFreshnessConfigureEntity> saveOrUpdates, BaseUser user, Date date) throws Exception {
        // The returned list holds the inserted entries first, then the updated ones, not input
        // order: [A no guid, B guid, C no guid] returns [A, C, B].
        List<ProFreshnessConfigureEntity> newList=new LinkedList<>();
        List<ProFreshnessConfigureEntity> addList=new LinkedList<>();
        List<ProFreshnessConfigureEntity> updatelist=new LinkedList<>();
        if(saveOrUpdates!=null&&saveOrUpdates.size()>0){
            for (ProFreshnessConfigureEntity logisticsTimeConfig : saveOrUpdates) {
                if(StringUtils.isNotBlank(logisticsTimeConfig.getGuid())){
                    updatelist.add(logisticsTimeConfig);
                }else {
                    addList.add(logisticsTimeConfig);
                }
            }
        }
        if(addList.size()>0){
            saveList(addList,user,date);
            newList.addAll(addList);
        }
        if(updatelist.size()>0){
            updateList(updatelist,user,date);
            newList.addAll(updatelist);
        }
        return newList;
    }


    public ProFreshnessConfigureEntity save(ProFreshnessConfigureEntity logisticsTimeConfig, BaseUser user, Date date) throws Exception {
        List<ProFreshnessConfigureEntity> addList=new LinkedList<>();
        if(logisticsTimeConfig!=null) {
            // Only an entity without a guid is saved; a null entity or one that already has a guid
            // returns null and writes nothing.
            if (StringUtils.isBlank(logisticsTimeConfig.getGuid())) {
                addList.add(logisticsTimeConfig);
                saveList(addList, user, date);
                // Returns the same object, which now carries its generated guid and creation
                // fields.
                return addList.get(0);
            }
        }
        return null;
    }

    public ProFreshnessConfigureEntity update(ProFreshnessConfigureEntity logisticsTimeConfig, BaseUser user, Date date) throws Exception {
        List<ProFreshnessConfigureEntity> updatelist=new LinkedList<>();
        if(logisticsTimeConfig!=null) {
            // The mirror of save: only an entity that already has a guid is updated; otherwise
            // null is returned.
            if (StringUtils.isNotBlank(logisticsTimeConfig.getGuid())) {
                updatelist.add(logisticsTimeConfig);
            }
        }
        if(updatelist.size()>0){
            updateList(updatelist,user,date);
            return updatelist.get(0);
        }
        return null;
    }


    /**
     * 保存新鲜度配置
     * @param logisticsTimeConfigs
     * @param user
     * @param date
     * @return
     * @throws Exception
     */
    public List<ProFreshnessConfigureEntity> saveList(List<ProFreshnessConfigureEntity> logisticsTimeConfigs, BaseUser user, Date date) throws Exception {
        if(logisticsTimeConfigs!=null) {
            if (logisticsTimeConfigs.size() > 0) {
                for (ProFreshnessConfigureEntity logisticsTimeConfig : logisticsTimeConfigs) {
                    // The guid comes from the entity's own toHashCode, called before the creation
                    // fields below are filled in.
                    logisticsTimeConfig.setGuid(logisticsTimeConfig.toHashCode());
                    if (user != null) {
                        logisticsTimeConfig.setCreateUserId(user.getEmployeeId());
                        // Both the user-id and user-name fields receive the employee id.
                        logisticsTimeConfig.setCreateUserName(user.getEmployeeId());
                    }
                    // The creation time is set even when no user is given.
                    logisticsTimeConfig.setCreateTime(date);
                }

                // BatchAddOrUpdate invokes this callback with the lists it passes on, and each
                // list goes to the mapper's batch insert.
                new BatchAddOrUpdate<ProFreshnessConfigureEntity>().batch(logisticsTimeConfigs, new BatchAddOrUpdate.ToRunMethod<ProFreshnessConfigureEntity>() {
                    @Override
                    public void run(List<ProFreshnessConfigureEntity> list) {
                        proFreshnessConfigureMapper.addRecordsBatch(list);
                    }
                });
            }
        }
        // Returns the same list, now holding guids; a null or empty list is returned unchanged
        // without any write.
        return logisticsTimeConfigs;
    }

    /**
     * 更新新鲜度配置
     * @param logisticsTimeConfigs
     * @param user
     * @param date
     * @return
     * @throws Exception
     */
    public List<ProFreshnessConfigureEntity> updateList(List<ProFreshnessConfigureEntity> logisticsTimeConfigs, BaseUser user, Date date) throws Exception {
        if(logisticsTimeConfigs!=null){
            if(logisticsTimeConfigs.size()>0){
                for (ProFreshnessConfigureEntity logisticsTimeConfig : logisticsTimeConfigs) {
                    if(user!=null){
                        logisticsTimeConfig.setUpdateUserId(user.getEmployeeId());
                        logisticsTimeConfig.setUpdateUserName(user.getEmployeeId());
                    }
                    // The update time is set even when no user is given.
                    logisticsTimeConfig.setUpdateTime(date);
                }


                new BatchAddOrUpdate<ProFreshnessConfigureEntity>().batch(logisticsTimeConfigs, new BatchAddOrUpdate.ToRunMethod<ProFreshnessConfigureEntity>() {
                    @Override
                    public void run(List<ProFreshnessConfigureEntity> list) {
                        proFreshnessConfigureMapper.updateBatch(list);
                    }
                });

            }
        }
        return logisticsTimeConfigs;
    }


    /**
     * 查询
     * @param pageNo
     * @param pageSize
     * @param paramMap
     * @return
     * @throws Exception
     */
    public List<ProFreshnessConfigureV> findList(Integer pageNo, Integer pageSize, Map<String,Object> paramMap) throws Exception {
        // A null page number or size counts as 0, which turns paging off.
        if(pageNo==null){ pageNo=0; }
        if(pageSize==null){ pageSize=0; }
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        List<ProFreshnessConfigureV> loadList=proFreshnessConfigureMapper.findList(paramMap);
        return loadList;
    }

    /**
     * 删除全部
     * @return
     * @throws Exception
     */
    public int deleteAll() throws Exception {
        // Deletes every row with no condition and returns the mapper's count.
        return proFreshnessConfigureMapper.deleteAll();
    }

    /**
     * 按主键删除
     * @return
     * @throws Exception
     */
    public int delete(String guid) throws Exception {
        return proFreshnessConfigureMapper.deleteByPrimaryKey(guid);
    }
}
