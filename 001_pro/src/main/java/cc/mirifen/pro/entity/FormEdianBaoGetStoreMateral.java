/*
 * Holds one stock row with every value kept as plain text, and converts such a row into the local
 * ProStoreMaterialV view. myToProStoreMaterialEntity reads only the object passed to it, not the
 * receiver's own fields. It copies the bar code, batch number, physical stock and production date,
 * and sets the other view fields to null. tonOly joins warehouse, bar code and production date
 * into one string key for telling rows apart.
 */
package cc.mirifen.pro.entity;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 易点宝返回实体
 */
public class FormEdianBaoGetStoreMateral {
	 /**
	  * Created per instance rather than static, and used only to log parse failures during the
	  * conversion.
	  */
	 private  Logger log =  LoggerFactory.getLogger(FormEdianBaoGetStoreMateral.class.getName());
	/**
	 * Source values are kept as raw strings, including stocks, prices and dates; only entity_stock
	 * and product_date are ever converted to a number or a date, and only inside
	 * myToProStoreMaterialEntity.
	 */
	private String id;
	private String warehouse_id; // 仓库编号 
	private String product_no;
	private String brand_no;
	private String brand_name;
	private String standard;
	private String sort_no;
	private String sort_name;
	private String bar_code;
	private String barCode_remark;
	private String proitem_no;
	private String product_name;
	private String verder_no;
	private String ground_date;
	private String bookBuild_date;
	private String supplier;
	private String product_state;
	private String is_suit;
	private String sale_price;
	private String cost;
	private String tax_cost;
	private String entity_stock;
	private String sell_stock;
	private String standbook_stock;
	private String transport_stock;
	private String transfer_stock;
	private String use_num;
	private String batch_no;
	private String product_date;
	/**
	 * Unlike the other fields this is already a Date, and neither the conversion nor tonOly reads
	 * it.
	 */
	private Date updateTime;

	/**
	 * 转本地实体
	 */
	public ProStoreMaterialV myToProStoreMaterialEntity(FormEdianBaoGetStoreMateral form) {
		// A null argument yields null; otherwise a fresh view object is created and filled.
		ProStoreMaterialV p = null;
		if (form == null) {
			return p;
		} else {
			p = new ProStoreMaterialV();
		}
		// These fields are set to null explicitly, so the result carries none of them whatever
		// defaults the new object may start with.
		p.setTpsmid(null);
		p.setMatid(null);
		// isNotBlank skips null, empty and whitespace-only text, so a blank bar code leaves
		// matcode unset instead of copying blanks.
		if(StringUtils.isNotBlank(form.getBar_code())){
			p.setMatcode(form.getBar_code());
		}
		p.setMatname(null);// 物料名称
		if(StringUtils.isNotBlank(form.getBatch_no())){
			p.setCbatchname(form.getBatch_no());// 批次号
		}
		// The stock text itself is never copied; a non-blank value only causes initialnum to be
		// set to null.
		if(StringUtils.isNotBlank(form.getStandbook_stock())){
			p.setInitialnum(null);
		}
		p.setSurplusnum(null);
		p.setOccupynum(null);// 占有数
		p.setCreatetime(null);// 创建时间
		p.setStoreid(null);// 库的编号
		p.setStorecode(null);// 库的代码
		p.setStorename(null);// 库的名称
		// This guard rejects only null and the empty string, so whitespace still reaches
		// Integer.valueOf. For example "12" becomes 12, while " 12" or "12.5" throws
		// NumberFormatException, which is printed and logged and leaves edbinitialnum unset.
		if(form.getEntity_stock()!=null&&!form.getEntity_stock().equals("")){
			try{
				p.setEdbinitialnum(Integer.valueOf(form.getEntity_stock()));// 易点宝实际数量
			}catch (Exception e) {
				e.printStackTrace();
				log.info("错误信息实物库存错误"+form.getEntity_stock()); // 打印信息
				p.setProdtime(null);
			}
		}
		// The date text is parsed with the pattern yyyy-MM-dd HH:mm:ss. Any exception from the
		// parse is printed and logged and prodtime is set to null, so a bad date never aborts the
		// conversion.
		if(StringUtils.isNotBlank(form.getProduct_date())){
			try{
				p.setProdtime(DateUtils.StrToDate(form.getProduct_date(), "yyyy-MM-dd HH:mm:ss"));// 生产日期
			}catch (Exception e) {
				e.printStackTrace();
				log.info("错误信息时间错误"+form.getProduct_date()); // 打印信息
				p.setProdtime(null);// 生产日期
			}
		}
		p.setOccupyrealname(null);// 实占量
		p.setOccupytheoryname(null);// 理占量
		return p;
	}
	public String getWarehouse_id() {
		return warehouse_id;
	}

	public void setWarehouse_id(String warehouse_id) {
		this.warehouse_id = warehouse_id;
	}

	public String getProduct_no() {
		return product_no;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public String getBrand_no() {
		return brand_no;
	}

	public void setBrand_no(String brand_no) {
		this.brand_no = brand_no;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getSort_no() {
		return sort_no;
	}

	public void setSort_no(String sort_no) {
		this.sort_no = sort_no;
	}

	public String getSort_name() {
		return sort_name;
	}

	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}

	public String getBar_code() {
		return bar_code;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	public String getBarCode_remark() {
		return barCode_remark;
	}

	public void setBarCode_remark(String barCode_remark) {
		this.barCode_remark = barCode_remark;
	}

	public String getProitem_no() {
		return proitem_no;
	}

	public void setProitem_no(String proitem_no) {
		this.proitem_no = proitem_no;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getVerder_no() {
		return verder_no;
	}

	public void setVerder_no(String verder_no) {
		this.verder_no = verder_no;
	}

	public String getGround_date() {
		return ground_date;
	}

	public void setGround_date(String ground_date) {
		this.ground_date = ground_date;
	}

	public String getBookBuild_date() {
		return bookBuild_date;
	}

	public void setBookBuild_date(String bookBuild_date) {
		this.bookBuild_date = bookBuild_date;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getProduct_state() {
		return product_state;
	}

	public void setProduct_state(String product_state) {
		this.product_state = product_state;
	}

	public String getIs_suit() {
		return is_suit;
	}

	public void setIs_suit(String is_suit) {
		this.is_suit = is_suit;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getTax_cost() {
		return tax_cost;
	}

	public void setTax_cost(String tax_cost) {
		this.tax_cost = tax_cost;
	}

	public String getEntity_stock() {
		return entity_stock;
	}

	public void setEntity_stock(String entity_stock) {
		this.entity_stock = entity_stock;
	}

	public String getSell_stock() {
		return sell_stock;
	}

	public void setSell_stock(String sell_stock) {
		this.sell_stock = sell_stock;
	}

	public String getStandbook_stock() {
		return standbook_stock;
	}

	public void setStandbook_stock(String standbook_stock) {
		this.standbook_stock = standbook_stock;
	}

	public String getTransport_stock() {
		return transport_stock;
	}

	public void setTransport_stock(String transport_stock) {
		this.transport_stock = transport_stock;
	}

	public String getTransfer_stock() {
		return transfer_stock;
	}

	public void setTransfer_stock(String transfer_stock) {
		this.transfer_stock = transfer_stock;
	}

	public String getUse_num() {
		return use_num;
	}

	public void setUse_num(String use_num) {
		this.use_num = use_num;
	}

	public String getBatch_no() {
		return batch_no;
	}

	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}

	public String getProduct_date() {
		return product_date;
	}

	public void setProduct_date(String product_date) {
		this.product_date = product_date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 获取唯一值
	 */
	public String tonOly() {	
		// The parts are joined with '#' without null checks, and string concatenation writes a
		// missing part as "null": warehouse "W1", bar code "A100" and no product date give
		// "W1#A100#null". A '#' inside any part can make two different rows share a key.
		return getWarehouse_id()+"#"+getBar_code()+"#"+getProduct_date();
	}
}
