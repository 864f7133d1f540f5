/*
 * View of the material stock-plan entity that adds material, store, class, factory, maximum
 * replenishment and planning type fields. It provides two clone variants. The getters and setters
 * for matcode, matname, cproperty and storeid are overridden to use this class's own fields.
 * Values set on a view are therefore read back from the view, not from whatever the base entity
 * stores under the same names.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProMaterialPlanEntity;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * See:物料库存计划
 * 
 */
public class ProMaterialPlanV extends ProMaterialPlanEntity implements Serializable, Cloneable{
	/**
	 * Shared by clone and cloneparant for logging a failed copy.
	 */
	private Logger log = LoggerFactory.getLogger(ProMaterialPlanV.class.getName());
	/**
	 * 物品编码
	 */
	private String matcode;
	/**
	 * 物品名称
	 */
	private String matname;
	/**
	 * 物品描述属性
	 */
	private String cproperty;
	/**
	 * 仓库ID
	 */
	private String storeid;
	/**
	 * See:物品分类
	 */
	private String matpodclassid;

	/**
	 * See:物品分类
	 */
	private String matpodclassName;

	/** See: 生产工场 */
	private String factoryname;

	/** See: 最大补货量 */
	private Integer maxiAddmum;

	/**
	 * See:计划类型
	 */
	private String planningtype;

	/**
	 * Returns null after logging if the superclass clone throws CloneNotSupportedException, so
	 * callers must check for null.
	 */
	@Override
	public ProMaterialPlanV clone() throws CloneNotSupportedException{
		try{
			return (ProMaterialPlanV) super.clone();
		}catch(CloneNotSupportedException e){
			log.error("实体类克隆异常：", e);
			return null;
		}
	}

	/**
	 * Calls the same superclass clone as clone, but types the result as the base entity. It does
	 * not build a new base instance with copied properties the way the capacity view does. It also
	 * returns null on failure.
	 */
	public ProMaterialPlanEntity cloneparant() throws CloneNotSupportedException{
		try{
			return (ProMaterialPlanEntity) super.clone();
		}catch(CloneNotSupportedException e){
			log.error("实体类克隆异常：", e);
			return null;
		}
	}

	/**
	 * This override and the seven accessors after it read and write fields declared here. They
	 * hide any values the superclass keeps for the same properties.
	 */
	@Override
	public String getMatcode() {
		return matcode;
	}

	@Override
	public void setMatcode(String matcode) {
		this.matcode = matcode;
	}

	@Override
	public String getMatname() {
		return matname;
	}

    @Override
    public void setMatname(String matname) {
        this.matname = matname;
    }

    @Override
    public String getCproperty() {
        return cproperty;
    }

    @Override
    public void setCproperty(String cproperty) {
        this.cproperty = cproperty;
    }

    @Override
    public String getStoreid() {
        return storeid;
    }

    @Override
    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMatpodclassName() {
        return matpodclassName;
    }

    public void setMatpodclassName(String matpodclassName) {
        this.matpodclassName = matpodclassName;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    /**
     * Integer, so it is null when no maximum has been set.
     */
    public Integer getMaxiAddmum() {
        return maxiAddmum;
    }

    public void setMaxiAddmum(Integer maxiAddmum) {
        this.maxiAddmum = maxiAddmum;
    }

    public String getMatpodclassid() {
        return matpodclassid;
    }

    public void setMatpodclassid(String matpodclassid) {
        this.matpodclassid = matpodclassid;
    }

    public String getPlanningtype() {
        return planningtype;
    }

    public void setPlanningtype(String planningtype) {
        this.planningtype = planningtype;
    }
}
