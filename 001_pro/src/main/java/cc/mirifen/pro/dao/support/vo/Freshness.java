/*
 * Serializable value object pairing a freshness range (startFreshness to endFreshness) with one
 * customer, shelf-life class and store, and building a composite string key from those three
 * identifiers joined by "|".
 */
package cc.mirifen.pro.dao.support.vo;

import java.io.Serializable;

public class Freshness implements Serializable {
  
  private String custId;
  private String shelfLifeClass;
  private String storeId;
  
  private int startFreshness;
  private int endFreshness;
  
  /**
   * Ignores the instance's fields and joins the arguments in the same order as key(), so
   * ("C1","A","S2") gives "C1|A|S2" and matches an instance holding those values.
   */
  public String key(String custId,String shelfLifeClass,String storeId){
    return custId+"|"+shelfLifeClass+"|"+storeId;
  }
  
  public String key(){
    return custId+"|"+shelfLifeClass+"|"+storeId;
  }

  public String getCustId() {
    return custId;
  }

  public void setCustId(String custId) {
    this.custId = custId;
  }

  public String getShelfLifeClass() {
    return shelfLifeClass;
  }

  public void setShelfLifeClass(String shelfLifeClass) {
    this.shelfLifeClass = shelfLifeClass;
  }

  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public int getStartFreshness() {
    return startFreshness;
  }

  public void setStartFreshness(int startFreshness) {
    this.startFreshness = startFreshness;
  }

  public int getEndFreshness() {
    return endFreshness;
  }

  public void setEndFreshness(int endFreshness) {
    this.endFreshness = endFreshness;
  }

}
