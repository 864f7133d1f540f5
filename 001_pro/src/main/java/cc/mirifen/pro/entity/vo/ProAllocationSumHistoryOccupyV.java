/*
 * Value object over the allocation sum history occupy entity that adds copying, key building and
 * deduplication helpers. Callers fill it from an allocation occupy relation with
 * proAllocationSumEntityVoToSumHistoryV. They can then derive a lookup entity with
 * buildFindByOnlyParameters. They can also turn a list of these objects into one delete-parameter
 * object per distinct pair of out and in stores and per distinct plan start and end day, using
 * builddeleteByOnlyParameters.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProAllocationSumHistoryOccupyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProAllocationSumHistoryOccupyV extends ProAllocationSumHistoryOccupyEntity implements  Serializable,Cloneable{
    private Logger log = LoggerFactory.getLogger(ProFactoryAllotCalendarV.class.getName());
    /**
     * Returns null instead of throwing when cloning is refused, so callers must check the result
     * for null.
     */
    public ProAllocationSumHistoryOccupyV clone() {
        try {
            return (ProAllocationSumHistoryOccupyV) super.clone();
        } catch (CloneNotSupportedException e) {
            log.error("实体类克隆异常：", e);
            return null;
        }
    }

    /**
     * 复制为实体类
     * @return
     */
    public ProAllocationSumHistoryOccupyEntity cloneEntity(){
        // Same null-on-failure rule as clone, but the result is declared as the plain entity type.
        try{
            return (ProAllocationSumHistoryOccupyEntity)super.clone();
        }catch(CloneNotSupportedException e){
            log.error("实体类克隆异常：",e);
            return null;
        }
    }
    public String toOnlyParameters() {
        // Builds an identity key by plain string concatenation of the seven fields; a null field
        // contributes the text "null", and no separator is placed between values.
        return getFactoryId()+getLogisticsId()+getStoreOutId()+getStoreInId()+getNeeddate()+getMatId()+getCbatchname();
    }

    public void proAllocationSumEntityVoToSumHistoryV(ProAllocationOccupyRelationV proAllocationSumEntity) {
        this.setFactoryId(proAllocationSumEntity.getFactoryid());
        this.setLogisticsId(proAllocationSumEntity.getLogisticsid());
        this.setStoreOutId(proAllocationSumEntity.getStoreoutid());
        this.setStoreInId(proAllocationSumEntity.getStoreinid());
        // The relation's pickup date becomes this object's need date; the other six fields map one
        // to one.
        this.setNeeddate(proAllocationSumEntity.getPickupdate());
        this.setMatId(proAllocationSumEntity.getMatid());
        this.setCbatchname(proAllocationSumEntity.getCbatchname());
    }
    /**
     * 根据传入的实体参数返回用于查询的参数实体
     */
    public ProAllocationSumHistoryOccupyEntity buildFindByOnlyParameters(ProAllocationSumHistoryOccupyV proAllocationSumEntity){
        // Copies the seven key fields plus the plan start and end times into a fresh entity; the
        // argument, not this object, is the source.
        ProAllocationSumHistoryOccupyEntity proAllocationSumHistoryOccupyEntity = new ProAllocationSumHistoryOccupyEntity();
        proAllocationSumHistoryOccupyEntity.setFactoryId(proAllocationSumEntity.getFactoryId());
        proAllocationSumHistoryOccupyEntity.setLogisticsId(proAllocationSumEntity.getLogisticsId());
        proAllocationSumHistoryOccupyEntity.setStoreOutId(proAllocationSumEntity.getStoreOutId());
        proAllocationSumHistoryOccupyEntity.setStoreInId(proAllocationSumEntity.getStoreInId());
        proAllocationSumHistoryOccupyEntity.setNeeddate(proAllocationSumEntity.getNeeddate());
        proAllocationSumHistoryOccupyEntity.setMatId(proAllocationSumEntity.getMatId());
        proAllocationSumHistoryOccupyEntity.setCbatchname(proAllocationSumEntity.getCbatchname());
        proAllocationSumHistoryOccupyEntity.setPlanStartTime(proAllocationSumEntity.getPlanStartTime());
        proAllocationSumHistoryOccupyEntity.setPlanEndTime(proAllocationSumEntity.getPlanEndTime());
        return proAllocationSumHistoryOccupyEntity;
    }



    public String toOnlyDeleteParameters() {
        // Key for deletion: out store and in store ids followed by the plan start and end times
        // formatted as yyyyMMdd, so two rows with the same stores and the same days but different
        // times of day give the same key.
        return getStoreOutId()+getStoreInId() + DateUtils.formatDate(this.getPlanStartTime(),"yyyyMMdd") + DateUtils.formatDate(this.getPlanEndTime(),"yyyyMMdd");
    }

    /**
     * 按出入仓和计划起止日期去重，生成删除用的参数列表
     * @param proAllocationSumEntitys
     * @return
     */
    public static List<ProAllocationSumHistoryOccupyV> builddeleteByOnlyParameters(List<ProAllocationSumHistoryOccupyV> proAllocationSumEntitys) {
        Set<String> ones = new HashSet<>();
        List<ProAllocationSumHistoryOccupyV> list =new ArrayList<>();
        // A null or empty input yields an empty list, never null.
        if(proAllocationSumEntitys != null && proAllocationSumEntitys.size() > 0){
            for(ProAllocationSumHistoryOccupyV proAllocationSumHistoryOccupy : proAllocationSumEntitys){
                    // The first object seen for each key wins and later duplicates are skipped, so
                    // the output keeps first-occurrence order.
                    if(!ones.contains(proAllocationSumHistoryOccupy.toOnlyDeleteParameters())){
                        ones.add(proAllocationSumHistoryOccupy.toOnlyDeleteParameters());
                        // Only the four delete fields are copied; every other field of the new
                        // object keeps its default value.
                        ProAllocationSumHistoryOccupyV proAllocationSumHistoryOccupyEntity = new ProAllocationSumHistoryOccupyV();
                        proAllocationSumHistoryOccupyEntity.setStoreOutId(proAllocationSumHistoryOccupy.getStoreOutId());
                        proAllocationSumHistoryOccupyEntity.setStoreInId(proAllocationSumHistoryOccupy.getStoreInId());
                        proAllocationSumHistoryOccupyEntity.setPlanStartTime(proAllocationSumHistoryOccupy.getPlanStartTime());
                        proAllocationSumHistoryOccupyEntity.setPlanEndTime(proAllocationSumHistoryOccupy.getPlanEndTime());
                        list.add(proAllocationSumHistoryOccupyEntity);
                    }
            }
        }
        return list;
    }

}
