/*
 * View of the factory entity that carries a factory together with its configuration. It holds
 * display names for the flag and type, plus three child lists: order-preparation allotments,
 * replenishment cycles and capacity/MOQ rows. The class only stores and returns these values; it
 * does not load or check them. clone delegates to the superclass clone and does nothing to the
 * lists itself.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProFactoryEntity;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * See:生产工厂配置表实体类
 */
public class ProFactoryV extends ProFactoryEntity implements Serializable, Cloneable {
    private Logger log = LoggerFactory.getLogger(ProFactoryV.class.getName());

    /**
     * Public, unlike the other fields, so it can be read and written directly as well as through
     * its accessors.
     */
    public String flagname;
    private String protypename;

    /**
     * 存放工厂准备订单时间分配
     */
    private List<ProFactoryConfigAllotV> proFactoryConfigAllots;
    /**
     * 补货周期时间
     */
    private List<ProFactoryConfigCycleV> proFactoryConfigCycles;
    /**
     * See: 生产配置能力表
     */
    private List<ProFactoryConfigCapacityMoqV> proFactoryConfigCapacityMoqs;

    /**
     * On CloneNotSupportedException this logs and returns null instead of throwing. Callers must
     * handle a null result.
     */
    @Override
    public ProFactoryV clone() throws CloneNotSupportedException {
        try{
            return (ProFactoryV) super.clone();
        }catch(CloneNotSupportedException e){
            log.error("实体类克隆异常：", e);
            return null;
        }
    }
    public String getFlagname() {
        return flagname;
    }
    public void setFlagname(String flagname) {
        this.flagname = flagname;
    }

    public List<ProFactoryConfigAllotV> getProFactoryConfigAllots() {
        return proFactoryConfigAllots;
    }

    public void setProFactoryConfigAllots(List<ProFactoryConfigAllotV> proFactoryConfigAllots) {
        this.proFactoryConfigAllots = proFactoryConfigAllots;
    }

    /**
     * Returns the stored list itself, which is null until a setter has been called. Changes to it
     * change this object's state.
     */
    public List<ProFactoryConfigCycleV> getProFactoryConfigCycles() {
        return proFactoryConfigCycles;
    }

    public void setProFactoryConfigCycles(List<ProFactoryConfigCycleV> proFactoryConfigCycles) {
        this.proFactoryConfigCycles = proFactoryConfigCycles;
    }

    public String getProtypename() {
        return protypename;
    }

    public void setProtypename(String protypename) {
        this.protypename = protypename;
    }

    public List<ProFactoryConfigCapacityMoqV> getProFactoryConfigCapacityMoqs() {
        return proFactoryConfigCapacityMoqs;
    }

    public void setProFactoryConfigCapacityMoqs(List<ProFactoryConfigCapacityMoqV> proFactoryConfigCapacityMoqs) {
        this.proFactoryConfigCapacityMoqs = proFactoryConfigCapacityMoqs;
    }

}
