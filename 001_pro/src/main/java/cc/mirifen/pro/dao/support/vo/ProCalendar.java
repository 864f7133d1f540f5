/*
 * Serializable value object for a day range (startDay to endDay) tied to a store and product
 * class, also carrying a production day and a destination store, with a "storeId|proClassId"
 * composite key.
 */
package cc.mirifen.pro.dao.support.vo;

import java.io.Serializable;

public class ProCalendar implements Serializable {
  
  private int prodDay;
  
  private String storeId;
  
  /**
   * Not part of either key, so two rows differing only in destination store produce the same key.
   */
  private String toStoreId;
  
  private String proClassId;
  
  private int startDay;
  
  private int endDay;

  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public String getProClassId() {
    return proClassId;
  }

  public void setProClassId(String proClassId) {
    this.proClassId = proClassId;
  }

  public int getStartDay() {
    return startDay;
  }

  public void setStartDay(int startDay) {
    this.startDay = startDay;
  }

  public int getEndDay() {
    return endDay;
  }

  public void setEndDay(int endDay) {
    this.endDay = endDay;
  }

  public int getProdDay() {
    return prodDay;
  }

  public void setProdDay(int prodDay) {
    this.prodDay = prodDay;
  }
  
  public String key(String storeId,String proClassId){
    return storeId+"|"+proClassId;
  }
  
  /**
   * A null field shows up as the text "null", e.g. store "S1" with no class gives "S1|null".
   */
  public String key(){
    return storeId+"|"+proClassId;
  }

  public String getToStoreId() {
    return toStoreId;
  }

  public void setToStoreId(String toStoreId) {
    this.toStoreId = toStoreId;
  }

}
