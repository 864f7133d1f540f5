/*
 * A serializable bean for one inventory occupation record. It ties an inventory row (einventoryid)
 * to the holder that occupies it (foreignkey) and carries the material and store ids and names,
 * the production and pickup dates as strings, the freshness, the occupied and stocked quantities,
 * and balance-store fields. Every member is a plain field with a getter and setter. Nothing is
 * validated, defaulted or trimmed, so any field may be null. Callers that unbox the Integer fields
 * (type, occupynum, iqty, freshness, datatpye) must guard against null.
 */
package cc.mirifen.pro.entity.vo;

import java.io.Serializable;

/**
 * 库存关系实体
 * 
 */
public class EinventoryRelationV implements Serializable {
	/*
	 * 关系ID
	 */
	private String id;

	/*
	 * 库存ID
	 */
	private String einventoryid;

	/*
	 * 占用外键
	 */
	private String foreignkey;

	/*
	 * 物料名
	 * 
	 */
	private String matname;
	/*
	 * 仓库名
	 *
	 */
	private String storename;
	
	/*
	 * 生产日期
	 * 
	 */
	private String proDate;
	
	/*
	 * 关系类型 3：生产计划的占用   1：预计排产的占用
	 * 
	 */
	private Integer type;
	
	/*
	 * 
	 * 表示的是出货种类，还是要挤压其他的计划占用的种类
	 * 
	 */
	private String relationtype;
    /**
     * These three are plain strings with no coupling to other fields. They are set and read only
     * through their own accessors at the end of the class.
     */
    private String bctId;
    private String bctName;
    private String balancTypeName;
	/*
	 * 
	 * 占用数量
	 * 
	 */
	private Integer occupynum;

	/*
	 * 库存数量
	 *
	 */
	private Integer iqty;
	
	/**
	 * 提货日期
	 */
	private String pickupdate;
	
	/**
	 * 新鲜度
	 */
	private Integer freshness;
	
	/**
	 * These ids sit alongside matname and storename. The names are display copies and are not
	 * derived from the ids here.
	 */
	private String matid;
	
	private String storeid;
	private Integer datatpye;
	
	/**
	 * The balance-store id and name are stored separately, and neither is looked up from the
	 * other.
	 */
	private String balancStoreid;
	private String balancStoreName;
	private String cbillcode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEinventoryid() {
		return einventoryid;
	}

	public void setEinventoryid(String einventoryid) {
		this.einventoryid = einventoryid;
	}

	public String getForeignkey() {
		return foreignkey;
	}

	public void setForeignkey(String foreignkey) {
		this.foreignkey = foreignkey;
	}

	public String getMatname() {
		return matname;
	}

	public void setMatname(String matname) {
		this.matname = matname;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getProDate() {
		return proDate;
	}

	public void setProDate(String proDate) {
		this.proDate = proDate;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getRelationtype() {
		return relationtype;
	}

	public void setRelationtype(String relationtype) {
		this.relationtype = relationtype;
	}

	public Integer getOccupynum() {
		return occupynum;
	}

	public void setOccupynum(Integer occupynum) {
		this.occupynum = occupynum;
	}

	public Integer getIqty() {
		return iqty;
	}

	public void setIqty(Integer iqty) {
		this.iqty = iqty;
	}

	public String getPickupdate() {
		return pickupdate;
	}

	public void setPickupdate(String pickupdate) {
		this.pickupdate = pickupdate;
	}

	public Integer getFreshness() {
		return freshness;
	}

	public void setFreshness(Integer freshness) {
		this.freshness = freshness;
	}

	public String getMatid() {
		return matid;
	}

	public void setMatid(String matid) {
		this.matid = matid;
	}

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public Integer getDatatpye() {
		return datatpye;
	}

	public void setDatatpye(Integer datatpye) {
		this.datatpye = datatpye;
	}

	public String getBalancStoreid() {
		return balancStoreid;
	}

	public void setBalancStoreid(String balancStoreid) {
		this.balancStoreid = balancStoreid;
	}

	public String getBalancStoreName() {
		return balancStoreName;
	}

	public void setBalancStoreName(String balancStoreName) {
		this.balancStoreName = balancStoreName;
	}

	public String getCbillcode() {
		return cbillcode;
	}

	public void setCbillcode(String cbillcode) {
		this.cbillcode = cbillcode;
	}

    public String getBctId() {
        return bctId;
    }

    public void setBctId(String bctId) {
        this.bctId = bctId;
    }

    public String getBctName() {
        return bctName;
    }

    public void setBctName(String bctName) {
        this.bctName = bctName;
    }

    public String getBalancTypeName() {
        return balancTypeName;
    }

    public void setBalancTypeName(String balancTypeName) {
        this.balancTypeName = balancTypeName;
    }
}
