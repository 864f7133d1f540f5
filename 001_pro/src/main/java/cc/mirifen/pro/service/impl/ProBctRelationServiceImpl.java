/*
 * Service for ProBctRelationV records backed by ProBctRelationMapper. It provides an optionally
 * paged listing, a batch save that inserts or updates each record depending on whether it has an
 * id, and deletion by a list of ids.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProBctRelationMapper;
import cc.mirifen.pro.entity.vo.ProBctRelationV;
import cc.mirifen.pro.service.ProBctRelationService;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProBctRelationServiceImpl implements ProBctRelationService {
  @Autowired
  private ProBctRelationMapper proBctRelationMapper;

  @Override
  public List<ProBctRelationV> findList(Integer pageNo, Integer pageSize, Map<String, Object> param) {
    // Null page arguments become 0, and paging is applied only when both values are positive;
    // otherwise the mapper returns every match. PageHelper.startPage must stay immediately before
    // the mapper query it is meant to page.
    if(pageNo==null) pageNo=0;
    if(pageSize==null) pageSize=0;
    if(pageNo>0 && pageSize>0) PageHelper.startPage(pageNo, pageSize);
    List<ProBctRelationV> list = proBctRelationMapper.findList(param);
    return list;
  }

  @Override
  public void saveOrUpdate(BaseUser user,List<ProBctRelationV> proBctRelations) {
    // One timestamp is shared by every record in the batch, and the user name is set only when a
    // user is given.
    Date date=new Date();
    if(proBctRelations!=null && proBctRelations.size()>0){
      for(ProBctRelationV proBctRelationV:proBctRelations){
        proBctRelationV.setUpdateTime(date);
        if(null != user) proBctRelationV.setUserName(user.getEmployeeName());
        // A blank id means a new record. The generated id is set on the caller's object before
        // clone() is inserted, so the caller's list carries the new ids afterwards.
        if(StringUtils.isNotBlank(proBctRelationV.getId())){
          proBctRelationMapper.updateByPrimaryKey(proBctRelationV.clone());
        }else {
          proBctRelationV.setId(IDGenerate.getUniqueIdStr());
          proBctRelationMapper.insertSelective(proBctRelationV.clone());
        }
      }
    }
  }

  @Override
  public void delteByIds(List<String> ids) {
    if(ids!=null && ids.size()>0){
      for(String keyid:ids) {
        // Blank ids are skipped; each remaining id is deleted with its own primary-key call.
        if (StringUtils.isNotBlank(keyid)) {
          proBctRelationMapper.deleteByPrimaryKey(keyid);
        }
      }
    }
  }
}
