/*
 * Builds store-material occupation rows for production planning, then supports occupying store
 * stock against them. The main build runs in four stages. Each factory calendar entry is expanded
 * into one row per covered day. Each day row is copied once per material of the same store and
 * class. Need sum and freshness are attached from plan rows whose pickup date matches the cover
 * day. Finally each row is expanded into candidate batch dates. The occupation helpers then draw
 * down stock rows against a row's remaining need and spread the new remainder to related rows. Two
 * comparators order the rows, and a helper counts whole days between yyyyMMdd dates.
 */
package cc.mirifen.pro.util;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.ProFactoryCalendarBuildEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.ProStoreOccupyRelationEntity;
import cc.mirifen.pro.entity.product.vo.ProPredictSumV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.entity.vo.ProStoreOccupyRelationV;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanBulidData {
	
	private final static Logger log = LoggerFactory.getLogger(PlanBulidData.class);
	
	
	
	/**
	 * Runs the four build stages in order and logs the row count after each stage. Each stage
	 * depends on fields set by the one before it.
	 */
	public static LinkedList<ProStoreOccupyRelationV> buildProFactoryCalendarBuildAndProPredictSumData(
			 LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarBuilds , List<ProPredictSumV> fhindListToMaterial  , List<ProPredictSumV> fhindListToMaterialPlan
			
			) throws Exception {
		
		
		LinkedList<ProStoreOccupyRelationV>  listNew = new  LinkedList<ProStoreOccupyRelationV> ();
		
		// Removes duplicate material rows by joining store, material id, code, name and class with
		// '#'. The key is split apart again below, so none of these values may contain '#'.
		Set<String> set = new HashSet<String>();
		for (ProPredictSumV proPredictSumEntity : fhindListToMaterial) {
			set.add(proPredictSumEntity.getStoreid() + "#" + proPredictSumEntity.getMatid() + "#" +
					proPredictSumEntity.getMatCode() + "#" + proPredictSumEntity.getMatName() + "#"+ proPredictSumEntity.getPodMatClassId());
		}

		LinkedList<ProStoreOccupyRelationV>  list = PlanBulidData.buildProStoreOccupyRelationEntityfromProFactoryCalendarBuild(proFactoryCalendarBuilds);
	
		log.info("=====================================>>>> list" + list.size());

		for (ProStoreOccupyRelationV pcf : list) {
			for(String data : set){
				String[] a = data.split("#");
				   	// A day row gets one copy per distinct material whose store and class both
				   	// match it. A store or class with no material rows yields no copies.
				   	if(a[0].equals(pcf.getStoreid())&&null!=a[4]&&a[4].equals(pcf.getPodMatClassId())){
	                    ProStoreOccupyRelationV storePredictMaterialOccupyDetail = pcf.clone();
	                    storePredictMaterialOccupyDetail.setMatid(a[1]);
	                    storePredictMaterialOccupyDetail.setMatcode(a[2]);
	                    storePredictMaterialOccupyDetail.setMatname(a[3]);
	                    listNew.add(storePredictMaterialOccupyDetail);
	                }
			}
			
		}

		 
		log.info("=====================================>>>> listNew" + listNew.size());

		// Plan rows are matched on material id, so this stage needs the ids set by the fan-out
		// above.
		LinkedList<ProStoreOccupyRelationV> listFr = PlanBulidData.buildRelationAndProPredict(listNew , fhindListToMaterialPlan);
		
		
		 
		log.info("=====================================>>>> listFr" + listFr.size());

		LinkedList<ProStoreOccupyRelationV>  listFrd = PlanBulidData.buildRelationAndPcbatchname(listFr);
		
		 
		log.info("=====================================>>>> listFrd" + listFrd.size());

		return listFrd;
	}
	
	
	
	
	
	 /**
	  * Makes one row per day from start to end inclusive. If the end is two days after the start,
	  * the difference is 2, so i runs over 0, 1 and 2 and three rows are made, covering the start
	  * day and the two days after it. An end before the start gives no rows.
	  */
	 public static LinkedList<ProStoreOccupyRelationV> buildProStoreOccupyRelationEntityfromProFactoryCalendarBuild(LinkedList<ProFactoryCalendarBuildV> proFactoryCalendarBuilds) throws Exception {
		 LinkedList<ProStoreOccupyRelationV> list = new LinkedList <ProStoreOccupyRelationV>();
		 for (ProFactoryCalendarBuildEntity proF : proFactoryCalendarBuilds) {
		 int num =differentDaysByMillisecond(proF.getStartdate(), proF.getEnddate());
		 for(int i=0;i<=num;i++){
		 ProStoreOccupyRelationV pRelationEntity = new ProStoreOccupyRelationV();
		 pRelationEntity.setProdatetime(proF.getProDay());
		 pRelationEntity.setStoreid(proF.getStoreid());
		 pRelationEntity.setStorecode(proF.getStorecode());
		 pRelationEntity.setStorename(proF.getStorename());
		 pRelationEntity.setPodMatClassId(proF.getPodMatClassId());
		 pRelationEntity.setFactoryid(proF.getDeptid());
		 // The cover date is the start date shifted by i days and written back as yyyyMMdd, so the
		 // calendar dates must use that format.
		 String date = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.StrToDate(proF.getStartdate(), "yyyyMMdd"), i), "yyyyMMdd");
		 pRelationEntity.setCoverdatetime(date);
		 list.add(pRelationEntity);
		 }
		 }
	 return list;
	 }
	 
	 
	 
	 /**
	  * For each day-material row, attaches need sum and freshness from plan rows with the same
	  * store, material and class whose pickup date equals the cover date. A row with no such plan
	  * row is kept as it is, without freshness.
	  */
	 public static LinkedList<ProStoreOccupyRelationV> buildRelationAndProPredict(LinkedList<ProStoreOccupyRelationV> list, List<ProPredictSumV> fhindListToMaterialPlan ) throws Exception{
		 
		
		 LinkedList<ProStoreOccupyRelationV> lisNew = new LinkedList<ProStoreOccupyRelationV>();
		 StringBuffer b = new StringBuffer();
		Set<String> set = new HashSet<String>();
		 //这里可以优化
		 for (ProStoreOccupyRelationV pr : list) {
			boolean flag =  true;
			// Freshness values already used for this row. Two plan rows with the same freshness
			// give only one copy, and the first row's need sum is kept.
			Set<Integer> freshness = new HashSet<Integer>();
			for (ProPredictSumV ps : fhindListToMaterialPlan) {
		 try {
		  	if (pr.getStoreid().equals(ps.getStoreid())&&pr.getMatid().equals(ps.getMatid())&&pr.getCoverdatetime().equals(ps.getPickupdate())&&pr.getPodMatClassId().equals(ps.getPodMatClassId())&&null!=ps.getFreshness()&&!freshness.contains(ps.getFreshness())
		  			) {
		  		 	ProStoreOccupyRelationV pst = pr.clone();
		  		 	pst.setFreshness(ps.getFreshness());
		  		 	freshness.add(ps.getFreshness());
					 pst.setNeedsum(ps.getNeedsum());
					 // The onlyMat() key set spans the whole pass, so a copy whose key was already
					 // emitted for any row is dropped.
					 if(!set.contains(pst.onlyMat())){
					 lisNew.add(pst);
					 set.add(pst.onlyMat());
					 }
					 // Any match, even a copy dropped above as a duplicate, stops the original row
					 // from also being added unchanged.
					 flag = false;
			  	}
		 } catch (Exception e) {
			 StringBuffer c = new StringBuffer();
			  c.append("   pr.getStoreid() ="  + pr.getStoreid()   );
			  c.append("   ps.getStoreid() ="  + ps.getStoreid()   );
			  c.append("   pr.getMatid() ="  + pr.getMatid()   );
			  c.append("   ps.getMatid() ="  + ps.getMatid()   );
			  c.append("   pr.getCoverdatetime() ="  + pr.getCoverdatetime()   );
			  c.append("   ps.getPickupdate() ="  + ps.getPickupdate()   );
			  c.append("   pr.getPodMatClassId() ="  + pr.getPodMatClassId()   );
			  c.append("   ps.getPodMatClassId() ="  + ps.getPodMatClassId()   );
			  System.out.print(c.toString());
			  log.error(c.toString());
			
		  }
			 
			}
			// Unmatched rows pass on with no freshness, so the batch stage copies them once with
			// no batch name.
			if(flag==true)lisNew.add(pr);
		 }
			set.clear();
		  System.out.print(b.toString());
		 return lisNew;
	 }
	 
	 /**
	  * Expands each row into candidate batch dates. A row with freshness f becomes f copies, with
	  * batch names equal to the cover date minus f, f-1, down to 1 days. For freshness 3 and cover
	  * day D, the batches are D-3, D-2 and D-1. A null or non-positive freshness gives one copy
	  * with no batch. A copy whose onlyMat() key was already seen is dropped.
	  */
	 public static LinkedList<ProStoreOccupyRelationV> buildRelationAndPcbatchname(LinkedList<ProStoreOccupyRelationV> list) throws Exception{
		 LinkedList<ProStoreOccupyRelationV> newList = new LinkedList<ProStoreOccupyRelationV>() ; 
		 Set<String> set = new HashSet<String>();
		 for (ProStoreOccupyRelationV storePredict : list) {
			 Integer freshness = storePredict.getFreshness();
			 String coverDateTime = storePredict.getCoverdatetime();
			 if (freshness == null || freshness <= 0) {
				 ProStoreOccupyRelationV storePredictMaterialOccupyDetail = storePredict.clone();
				  if(!set.contains(storePredictMaterialOccupyDetail.onlyMat())){
		                    newList.add(storePredictMaterialOccupyDetail);
		                    set.add(storePredictMaterialOccupyDetail.onlyMat());
		                }
			 } else {
				for (int i = freshness; i > 0; i--) {
					String proSchedDate = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.getDateFromString(coverDateTime, "yyyyMMdd"), -i), "yyyyMMdd");
					ProStoreOccupyRelationV storePredictMaterialOccupyDetail = storePredict.clone();
					 storePredictMaterialOccupyDetail.setCbatchname(proSchedDate);
					  if(!set.contains(storePredictMaterialOccupyDetail.onlyMat())){
			                    newList.add(storePredictMaterialOccupyDetail);
			                    set.add(storePredictMaterialOccupyDetail.onlyMat());
			              }
				  }
			}
		 }
		 set.clear();
		 return newList; 
	 }
	
	
	
	
	 /**
	  * Occupies stock for one demand row. It finds the first stock row with the same material and
	  * store whose production time, formatted as yyyyMMdd, equals the demand's batch name. It
	  * takes as much of the remaining need as that stock covers and lowers both the stock and the
	  * need. It then copies the new remainder to the matching rows in the list.
	  */
	 public static void getProOccupyRelationEntity(List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails,ProStoreOccupyRelationEntity  storePredictMaterialOccupyDetailA, List<ProStoreMaterialV> proStoreMaterialEntitys) { 
		 for (ProStoreMaterialEntity proStoreMaterialEntity : proStoreMaterialEntitys) {
			 if ((proStoreMaterialEntity.getMatid().equals(storePredictMaterialOccupyDetailA.getMatid())) &&
			 (proStoreMaterialEntity.getStoreid().equals(storePredictMaterialOccupyDetailA.getStoreid())) &&
			 DateUtils.formatDate(proStoreMaterialEntity.getProdtime(), "yyyyMMdd").equals(storePredictMaterialOccupyDetailA.getCbatchname())) {
				 // Worked cases: stock 10 against need 4 occupies 4, leaving stock 6 and need 0.
				 // Stock 3 against need 4 takes the else branch, occupying 3 and leaving stock 0
				 // and need 1.
				 if (proStoreMaterialEntity.getSurplusnum().intValue() - storePredictMaterialOccupyDetailA.getSurplusneedsum().intValue() >= 0) {
					 Integer agetSurplusneedsum = storePredictMaterialOccupyDetailA.getSurplusneedsum();
					 storePredictMaterialOccupyDetailA.setOccupynum(agetSurplusneedsum);
					 Integer surplusnum = proStoreMaterialEntity.getSurplusnum();
					 storePredictMaterialOccupyDetailA.setSurplusnum(Integer.valueOf(surplusnum.intValue() - agetSurplusneedsum.intValue()));
					 storePredictMaterialOccupyDetailA.setSurplusneedsum(Integer.valueOf(agetSurplusneedsum.intValue() - storePredictMaterialOccupyDetailA.getOccupynum().intValue()));
					 // The stock row passed in is changed in place, so later calls for the same
					 // batch see the reduced amount.
					 proStoreMaterialEntity.setSurplusnum(Integer.valueOf(surplusnum.intValue() - storePredictMaterialOccupyDetailA.getOccupynum().intValue()));
				 } else {
					 Integer surplusnum = proStoreMaterialEntity.getSurplusnum();
					 storePredictMaterialOccupyDetailA.setOccupynum(surplusnum);
					 storePredictMaterialOccupyDetailA.setSurplusnum(Integer.valueOf(0));
					 proStoreMaterialEntity.setSurplusnum(Integer.valueOf(0));
					 storePredictMaterialOccupyDetailA.setSurplusneedsum(Integer.valueOf(storePredictMaterialOccupyDetailA.getSurplusneedsum().intValue() - storePredictMaterialOccupyDetailA.getOccupynum().intValue()));
				 }
				 tochangeStorePredictMaterialOccupyDetails(storePredictMaterialOccupyDetails, storePredictMaterialOccupyDetailA);
				 // Only the first matching stock row is used per call. Any need left over stays on
				 // the demand row for a later call.
				 break;
			 }

		 }

	 }
	
	 /**
	  * Copies the demand row's remaining need onto every list row that agrees on production day,
	  * material, store, cover date, freshness and need sum. Batch name is not compared, so all
	  * batch copies of one demand share the new remainder.
	  */
	 public static void tochangeStorePredictMaterialOccupyDetails(List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails, ProStoreOccupyRelationEntity storePredictMaterialOccupyDetailA) {
		 for (ProStoreOccupyRelationV storePredictMaterialOccupy : storePredictMaterialOccupyDetails) {
			 if (storePredictMaterialOccupyDetailA.getProdatetime().equals(storePredictMaterialOccupy.getProdatetime()) &&
			 storePredictMaterialOccupyDetailA.getMatid().equals(storePredictMaterialOccupy.getMatid()) &&
			 storePredictMaterialOccupyDetailA.getStoreid().equals(storePredictMaterialOccupy.getStoreid()) &&
			 storePredictMaterialOccupyDetailA.getCoverdatetime().equals(storePredictMaterialOccupy.getCoverdatetime()) &&
			 storePredictMaterialOccupyDetailA.getFreshness().equals(storePredictMaterialOccupy.getFreshness()) &&
			 storePredictMaterialOccupyDetailA.getNeedsum().equals(storePredictMaterialOccupy.getNeedsum())) {
				 storePredictMaterialOccupy.setSurplusneedsum(storePredictMaterialOccupyDetailA.getSurplusneedsum());
			 }
		 }
	 }
	 
	 /**
	  * Orders rows by material, then batch name with blank batches first, then production day,
	  * cover date and freshness. Any exception raised while sorting is printed and not rethrown.
	  */
	 public static void sort1(List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails) { 
		 try {
			Collections.sort(storePredictMaterialOccupyDetails, new Comparator<ProStoreOccupyRelationV>() {
				@Override
				public int compare(ProStoreOccupyRelationV o1, ProStoreOccupyRelationV o2) {
					
						if (!o2.getMatid().equals(o1.getMatid())) { //物料
					
						  return o1.getMatid().compareTo(o2.getMatid()); 
						  }  
						if (o2.getMatid().equals(o1.getMatid())) { //物料
							  // When both batches are blank, the batch comparison is skipped and
							  // the date and freshness keys decide the order.
							  boolean blankBatch = StringUtils.isBlank(o1.getCbatchname()) && StringUtils.isBlank(o2.getCbatchname());
						      if(StringUtils.isNotBlank(o2.getCbatchname()) && StringUtils.isBlank(o1.getCbatchname())){
									  return ("").compareTo(o2.getCbatchname()); 
										 
								  }else  if(StringUtils.isNotBlank(o1.getCbatchname()) && StringUtils.isBlank(o2.getCbatchname())){
									  return (o1.getCbatchname()).compareTo(""); 
									  
								  }else if(blankBatch){
									  // both blank: ordered by the date and freshness keys below
								  }
							  
								  if (!blankBatch && !o2.getCbatchname().equals(o1.getCbatchname())) { //批次
									  return o1.getCbatchname().compareTo(o2.getCbatchname()); 
									  } 
								  if (blankBatch || o2.getCbatchname().equals(o1.getCbatchname())) { //批次
									  
									  
								  	if (!o2.getProdatetime().equals(o1.getProdatetime())) { //时间
									  return o1.getProdatetime().compareTo(o2.getProdatetime()); } 
								  
								  if (o2.getProdatetime().equals(o1.getProdatetime())) { //时间
								  if (!o2.getCoverdatetime().equals(o1.getCoverdatetime())) { //时间
									  return o1.getCoverdatetime().compareTo(o2.getCoverdatetime()); 
									  } 
								  if (o2.getCoverdatetime().equals(o1.getCoverdatetime())) {
									  // A null freshness is compared as 0. Null against 2 is
									  // negative, so the null row sorts first, and null against 0
									  // counts as a tie.
									  if (null==o2.getFreshness()&&o1.getFreshness()!=null) { //保质期
										  return o1.getFreshness().compareTo(0); 
										  }else if (null==o1.getFreshness()&&o2.getFreshness()!=null) { //保质期
											  return  Integer.valueOf(0).compareTo(o2.getFreshness()); 
											  }else if (null==o1.getFreshness()&&null==o2.getFreshness()) { //保质期
												  return  0; 
												  }
								  
									  
									  if (!o2.getFreshness().equals(o1.getFreshness())) { //保质期
										  return o1.getFreshness().compareTo(o2.getFreshness());}
									  
							} 

						}
						}
					
					 
			
					
					}
					return 0; 
					} 
		 	    });
		 	 	} catch (Exception e) {
		 	 	e.printStackTrace(); }
		 	}
	 
	 /**
	  * Orders by production day, material, store and cover date. Freshness and batch name are
	  * compared only when both rows have a value; otherwise those keys tie, and since
	  * Collections.sort is stable, tied rows keep their earlier relative order.
	  */
	 public static void sort2(List<ProStoreOccupyRelationV> storePredictMaterialOccupyDetails) { 
		 Collections.sort(storePredictMaterialOccupyDetails, new Comparator<ProStoreOccupyRelationV>() {
			 @Override 
			 public int compare(ProStoreOccupyRelationV o1, ProStoreOccupyRelationV o2) { 
				 if (!o2.getProdatetime().equals(o1.getProdatetime())) {
					 return o1.getProdatetime().compareTo(o2.getProdatetime());
				 } 
				 if (!o2.getMatid().equals(o1.getMatid())) { 
					 return o1.getMatid().compareTo(o2.getMatid()); 
				 } 
				 if (!o2.getStoreid().equals(o1.getStoreid())) { 
					 return o1.getStoreid().compareTo(o2.getStoreid()); 
				 } 
				 if (!o2.getCoverdatetime().equals(o1.getCoverdatetime())) { 
					 return o1.getCoverdatetime().compareTo(o2.getCoverdatetime()); 
				 } 
				 if (o2.getFreshness() != null && o1.getFreshness() != null) { 
					 if (!o2.getFreshness().equals(o1.getFreshness())) { 
						 return o1.getFreshness().compareTo(o2.getFreshness()); 
					 } 
				 } 
				 if (StringUtils.isNotBlank(o1.getCbatchname()) && StringUtils.isNotBlank(o2.getCbatchname())) { 
					 if (!o2.getCbatchname().equals(o1.getCbatchname())) { 
						 return o1.getCbatchname().compareTo(o2.getCbatchname()); 
					 } 
				 } 
				 return 0; 
			 } 
		 }); 
	 }
	 
	
	 
	  /**
	   * Parses both strings as yyyyMMdd in the default time zone and returns the whole days from
	   * start to end, which is negative when the end is earlier. A string that cannot be parsed
	   * raises a ParseException.
	   */
	  public static int differentDaysByMillisecond(String startDate,String endDate)  throws Exception
	  {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	    Date begin_date = format.parse(startDate);
	    Date end_date = format.parse(endDate);
	    
		return differentDaysByMillisecond(begin_date ,  end_date);
	  }
	  public static int differentDaysByMillisecond(Date startDate,Date endDate) throws Exception
	  {
	   	TimeZone tz = TimeZone.getDefault();
	   	// Each instant is shifted by the default zone's offset at that instant before dividing by
	   	// 86,400,000 ms, so a daylight-saving change between the dates does not lose a day. For
	   	// example, local midnight to midnight across a spring-forward night is 23 hours in UTC,
	   	// and the one-hour offset difference brings it back to 24 hours, one day. Division
	   	// truncates toward zero.
	   	int days = (int)(((endDate.getTime() + tz.getOffset(endDate.getTime())) - (startDate.getTime() + tz.getOffset(startDate.getTime()))) / 86400000L);
	    return days;
	  }
	 
}
