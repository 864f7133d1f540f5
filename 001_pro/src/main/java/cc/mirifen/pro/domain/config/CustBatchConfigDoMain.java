/*
 * Spring service that maintains batch-configuration rows pairing a customer id with a
 * podMatClassId through CustBatchConfigMapper. saveOrUpdate drops incomplete rows, then rejects
 * the batch if a custId|podMatClassId pair repeats or if the mapper's canSaveCheck finds a clash
 * with stored rows. Only after both checks pass does it stamp operator and time on each row and
 * insert or update it. saveByCustIdsAndProClassIds builds every customer-and-class pair and
 * inserts only the pairs that getSingle does not find, and updatebatchNum sets a batch number on
 * rows by id.
 */
package cc.mirifen.pro.domain.config;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.config.CustBatchConfigMapper;
import cc.mirifen.pro.entity.calendar.vo.CalendarProdVO;
import cc.mirifen.pro.entity.config.CustBatchConfigEntity;
import cc.mirifen.pro.entity.config.vo.CustBatchConfigVO;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustBatchConfigDoMain {
    private Logger log = LoggerFactory.getLogger(CustBatchConfigDoMain.class);
    
    @Autowired
    private CustBatchConfigMapper custBatchConfigMapper;

    public List<CalendarProdVO> findList(Map<String,Object> param){
        return  custBatchConfigMapper.findList(param);
    }



    /**
     * A null list does nothing; each id is deleted in a separate call.
     */
    public BaseJsonVo deletes(List<String> ids){
        if(null!=ids){
            ids.stream().forEach(id->{
                custBatchConfigMapper.deleteByPrimaryKey(id);
            });
        }
        return new BaseJsonVo();
    }

    /**
     * One Date taken at the start gives the whole batch the same operationTime. Both checks finish
     * before any write, so a duplicate or clash saves nothing; a status other than 200 is returned
     * as is. A null user leaves operationName unset.
     */
    public BaseJsonVo saveOrUpdate(List<CustBatchConfigVO> custBatchConfigs, BaseUser user){
        /**
         * 去除一部分脏数据
         */
        custBatchConfigs =custBatchConfigs.stream().filter(v->StringUtils.isNotBlank(v.getCustId())
        && StringUtils.isNotBlank(v.getPodMatClassId())).collect(Collectors.toList());
        Date date = new Date();
        BaseJsonVo check =check(custBatchConfigs);
        if(check.getStatus()!=200){
            return check;
        }
        check = canSaveCheck(custBatchConfigs);
        if(check.getStatus()!=200){
            return check;
        }
        custBatchConfigs.stream().forEach(v->{
            if(null!=user){
                v.setOperationName(user.getEmployeeName());
            }
            v.setOperationTime(date);
            // A blank cguid means insert with a new id, which is also set on the caller's row; any
            // other value updates by primary key.
            if(StringUtils.isBlank(v.getCguid())){
                v.setCguid(IDGenerate.getUniqueIdStr());
                custBatchConfigMapper.insertSelective(v.clone());
            }else {
                custBatchConfigMapper.updateByPrimaryKey(v.clone());
            }
        });
        return new BaseJsonVo();
    }

    /**
     * Example: two customer ids and three class ids give six candidate rows, and blank ids in
     * either list are skipped. A pair that already exists is left untouched rather than updated,
     * so a rerun with the same lists inserts nothing. A null list throws a NullPointerException.
     */
    public BaseJsonVo  saveByCustIdsAndProClassIds(List<String> custIds, List<String> podMatClassIds, BaseUser user){
        Date date = new Date();
        List<CustBatchConfigVO> custBatchConfigs  = new ArrayList<>();
        custIds.stream().filter(v-> StringUtils.isNotBlank(v)).forEach(v->{
            podMatClassIds.stream().filter(s->StringUtils.isNotBlank(s)).forEach(s->{
                CustBatchConfigVO add= new CustBatchConfigVO();
                add.setCustId(v);
                add.setPodMatClassId(s);
                if(null!=user){
                    add.setOperationName(user.getEmployeeName());
                }
                add.setOperationTime(date);
                custBatchConfigs.add(add);
            });
        });

        custBatchConfigs.stream().forEach(v->{
            CustBatchConfigEntity findParam = new CustBatchConfigEntity();
            findParam.setCustId(v.getCustId());
            findParam.setPodMatClassId(v.getPodMatClassId());
            CustBatchConfigEntity  find = custBatchConfigMapper.getSingle(findParam);
            if(null==find){
                v.setCguid(IDGenerate.getUniqueIdStr());
                custBatchConfigMapper.insertSelective(v);
            }
        });
        return  new BaseJsonVo();
    }

    /**
     * Each non-blank id gets a fresh entity holding only the id, batchNum, operator and time, and
     * only those fields are passed to the selective update.
     */
    public BaseJsonVo updatebatchNum(Integer batchNum,List<String> ids, BaseUser user){
        log.info(" batchNum == {}  ids== {} ", batchNum, JSONObject.toJSONString(ids));
        Date date = new Date();
        ids.stream().filter(v-> StringUtils.isNotBlank(v)).forEach(v->{
            CustBatchConfigEntity update= new CustBatchConfigEntity();
            update.setCguid(v);
            update.setBatchNum(batchNum);
            if(null!=user){
                update.setOperationName(user.getEmployeeName());
            }
            update.setOperationTime(date);
            custBatchConfigMapper.updateByPrimaryKeySelective(update);
        });
        return  new BaseJsonVo();
    }


    public Set<String> findBatchNum(){
        return  custBatchConfigMapper.findBatchNum();
    }


    /**
     * 校验合法性
     */
    private   BaseJsonVo check(List<CustBatchConfigVO> custBatchConfigs){
        // Counts rows per custId|podMatClassId key; any count above 1 fails the whole batch, and
        // an empty list passes.
        Map<String,Long> chekCount =custBatchConfigs.stream().collect(Collectors.groupingBy(v->key(v), Collectors.counting()));
        for(long s :chekCount.values()){
            if(s>1){
                return BaseJsonVo.error("提交的数据维度有重复请检查数据");
            }
        }
        return  new BaseJsonVo();
    }


    private BaseJsonVo canSaveCheck(List<CustBatchConfigVO> custBatchConfigs){
        for (CustBatchConfigVO s: custBatchConfigs){
            // The query runs on a clone of each row; a null or zero result passes, and the first
            // positive result ends the loop with an error.
            Integer check =custBatchConfigMapper.canSaveCheck(s.clone());
            if(null!=check && check.intValue()>0){
                return BaseJsonVo.error("提交的同维度的客户产品线数据跟数据库中的数据存在重复");
            }
        }
        return  new BaseJsonVo();
    }

    /**
     *组装key
     */
    private  String  key(CustBatchConfigVO v){
        return v.getCustId()+"|"+v.getPodMatClassId();
    }
}
