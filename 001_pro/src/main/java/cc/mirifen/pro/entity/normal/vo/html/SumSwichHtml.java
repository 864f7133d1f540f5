/*
 * Pivots plan, forecast and store stock records into lists of maps for an HTML table, each map
 * being one row with identity columns plus "day" + number columns. Each add method rebuilds its
 * own lists, then sorts them, and fetches names through MethohdGetName. The one-argument overloads
 * pass this object, whose lookups read the maps stored by buildParam, so buildParam should run
 * first or every name comes out null. buildPickupDays makes the matching header keys in the same
 * "day" + number form. Each list stays null until its add method or setter runs.
 */
package cc.mirifen.pro.entity.normal.vo.html;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.common.KeyValue;
import cc.mirifen.pro.entity.normal.NormalPlanEntity;
import cc.mirifen.pro.entity.normal.vo.NormalSPredictVO;
import cc.mirifen.pro.entity.normal.vo.NormalStoreVO;
import cc.mirifen.pro.util.Decimal;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.pro.util.date.MyDateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SumSwichHtml implements Serializable, MethohdGetName {

    private static Logger log = LoggerFactory.getLogger(SumSwichHtml.class);

    /**
     * Header keys such as "day3", in ascending numeric order of the integers given to
     * buildPickupDays.
     */
    private List<String> pickupDays;

    //预测
    private List<Map<String, Object>> predictNums;

    //部署
    private List<Map<String, Object>> depNums;
    //分仓
    private List<Map<String, Object>> allotNums;
    //仓店补货量
    private List<Map<String, Object>> storeEndNums;
    //仓店覆盖日
    private List<Map<String, Object>> storeEndDays;

    /**
     * One row per store, material and production date, filled by addStoreNums and sorted by its
     * own comparator.
     */
    private List<Map<String, Object>> storeNums;
    //门店配置
    private List<Map<String, Object>> storeCofig;

    //名称查找
    private Map<String, KeyValue> storeNameMap;
    private Map<String, KeyValue> matNameMap;
    private Map<String, KeyValue> factoryNameMap;

    /**
     * Keeps the id-to-name maps that the one-argument add methods look names up in.
     */
    public void buildParam(Map<String, KeyValue> storeNameMap, Map<String, KeyValue> matNameMap, Map<String, KeyValue> factoryNameMap) {
        this.storeNameMap = storeNameMap;
        this.matNameMap = matNameMap;
        this.factoryNameMap = factoryNameMap;
    }

    @Override
    public String getMatName(String matId) {
        return nameOf(matNameMap, matId);
    }

    @Override
    public String getStoreName(String storeId) {
        return nameOf(storeNameMap, storeId);
    }

    @Override
    public String getFactoryName(String factoryId) {
        return nameOf(factoryNameMap, factoryId);
    }

    /**
     * Gives null when buildParam has not supplied the map or the id has no entry, so a missing
     * name leaves a null cell instead of throwing.
     */
    private static String nameOf(Map<String, KeyValue> names, String id) {
        KeyValue kv = names == null ? null : names.get(id);
        return kv == null ? null : kv.getValueFiled();
    }

    /**
     * Passes this object as the name source, so names come from the maps set by buildParam.
     */
    public void addPredictNums(List<NormalSPredictVO> getPropredictPlans) {
        addPredictNums(getPropredictPlans, this);
    }

    /**
     * Same as the three-argument form, with names taken from this object's own maps.
     */
    public void addAllNums(List<NormalPlanEntity> history, List<NormalPlanEntity> listOldTemp) {
        addAllNums(history, listOldTemp, this);
    }

    /**
     * Names are looked up through this object, as in the other one-argument overloads.
     */
    public void addStoreNums(List<NormalStoreVO> normalStores) {
        addStoreNums(normalStores, this);
    }


    /**
     * Replaces pickupDays with one key per given integer; duplicates stay, and a null element
     * makes the sort throw. For [10, 2, 9] the result is day2, day9, day10.
     */
    public void buildPickupDays(List<Integer> days) {
        this.pickupDays = new LinkedList<String>();
        Comparator<Integer> comparString = new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - 2;
            }
        };

        // Sorting the numbers before adding the prefix gives numeric order, whereas sorting the
        // strings would put day10 before day2; the caller's list is left unchanged.
        days = days.stream().sorted().collect(Collectors.toList());
        for (int i = 0; i < days.size(); i++) {
            this.pickupDays.add("day" + days.get(i));
        }
    }


    /**
     * Merges forecast records that share factory, store, material and freshness into one row,
     * putting each qty under "day" plus the integer form of its pickup date. Example: two records
     * with the same key whose dates map to 5 and 6 give one row holding day5 and day6; a second
     * record for the same key and day overwrites the first qty.
     */
    public void addPredictNums(List<NormalSPredictVO> getPropredictPlans, MethohdGetName methohd) {
        this.predictNums = new ArrayList<Map<String, Object>>();
        Map<String, Map<String, Object>> map2d = new HashMap<String, Map<String, Object>>();
        for (NormalSPredictVO item : getPropredictPlans) {
            // Parts are joined with "|" as plain strings, so a null part becomes the text "null"
            // and still groups.
            String key = item.getFactoryId() + "|" + item.getPredictStoreId() + "|" + item.getMatId() + "|" + item.getFreshiness();
            if (map2d.containsKey(key)) {
                map2d.get(key).put("day" + MyDateUtil.getDateInt(item.getPickupDate()), item.getQty());
            } else {
                Map<String, Object> report = new HashMap<String, Object>();
                report.put("factoryId", item.getFactoryId());
                report.put("factoryName", methohd.getFactoryName(item.getFactoryId()));
                report.put("storeId", item.getPredictStoreId());
                report.put("storeName", methohd.getStoreName(item.getPredictStoreId()));
                report.put("matId", item.getMatId());
                report.put("matName", methohd.getMatName(item.getMatId()));
                report.put("freshnessEnd", item.getFreshiness());
                report.put("day" + MyDateUtil.getDateInt(item.getPickupDate()), item.getQty());
                map2d.put(key, report);
            }
        }
        // HashMap values come out in no fixed order, so the list is sorted right after.
        this.predictNums = map2d.values().stream().collect(Collectors.toList());
        Comparator<Map<String, Object>> comparator = Getcomparator();
        Collections.sort(this.predictNums, comparator);
    }


    /**
     * Adds one row to each of the four lists for every entry of listOldTemp, then fills day
     * columns from the history entries sharing that entry's key. Unlike addPredictNums, repeated
     * keys in listOldTemp give repeated rows, and history entries whose key no listOldTemp entry
     * has are left out.
     */
    public void addAllNums(List<NormalPlanEntity> history, List<NormalPlanEntity> listOldTemp, MethohdGetName methohd) {

        // Groups history by the same factory|store|material|freshnessEnd key built inside the
        // loop; the two key formats must stay identical or no history matches.
        Map<String, List<NormalPlanEntity>> historyMap = history.stream().collect(Collectors.groupingBy(item1 -> item1.getFactoryId() + "|" + item1.getStoreId() + "|" + item1.getMatId() + "|" + item1.getFreshnessEnd()));

        this.depNums = new ArrayList<Map<String, Object>>();
        this.allotNums = new ArrayList<Map<String, Object>>();
        this.storeEndNums = new ArrayList<Map<String, Object>>();
        this.storeEndDays = new ArrayList<Map<String, Object>>();

        for (NormalPlanEntity item : listOldTemp) {
            String key = item.getFactoryId() + "|" + item.getStoreId() + "|" + item.getMatId() + "|" + item.getFreshnessEnd();
            Map<String, Object> report = new HashMap<String, Object>();
            report.put("factoryId", item.getFactoryId());
            report.put("factoryName", methohd.getFactoryName(item.getFactoryId()));
            report.put("storeId", item.getStoreId());
            report.put("storeName", methohd.getStoreName(item.getStoreId()));
            report.put("matId", item.getMatId());
            report.put("matName", methohd.getMatName(item.getMatId()));
            report.put("freshnessStart", item.getFreshnessStart());
            report.put("freshnessEnd", item.getFreshnessEnd());

            // Each list gets its own map, started from the shared identity columns through
            // MyCopy.deepCopy, and day values are then put into each one separately.
            Map<String, Object> report_DepNum = MyCopy.deepCopy(report);
            Map<String, Object> report_AllotNum = MyCopy.deepCopy(report);
            Map<String, Object> report_StoreNum = MyCopy.deepCopy(report);
            Map<String, Object> report_StoreDays = MyCopy.deepCopy(report);


            if (null != historyMap.get(key)) {
                List<NormalPlanEntity> historykey = historyMap.get(key);

                for (NormalPlanEntity m : historykey) {
                    Integer day = MyDateUtil.getDateInt(m.getWeekDate());

                    // A day column is set only when Decimal.get gives a non-zero amount, so zero
                    // days stay absent from the row rather than showing 0.
                    if (Decimal.get(m.getDepNum()).doubleValue() != 0) {
                        // A later history entry for the same key and week date overwrites the
                        // earlier value.
                        report_DepNum.put("day" + day, m.getDepNum());
                    }
                    if (Decimal.get(m.getAllotNum()).doubleValue() != 0) {
                        report_AllotNum.put("day" + day, m.getAllotNum());
                    }
                    if (Decimal.get(m.getStoreNum()).doubleValue() != 0) {
                        report_StoreNum.put("day" + day, m.getStoreNum());
                    }
                    if (Decimal.get(m.getStoreDays()).doubleValue() != 0) {
                        // Store days are cut to two decimals toward zero: 3.456 becomes 3.45 and
                        // -1.239 becomes -1.23.
                        report_StoreDays.put("day" + day, m.getStoreDays().setScale(2, BigDecimal.ROUND_DOWN));
                    }
                }
            }

            this.depNums.add(report_DepNum);
            this.allotNums.add(report_AllotNum);
            this.storeEndNums.add(report_StoreNum);
            this.storeEndDays.add(report_StoreDays);
        }
        // The four rows made for one entry share every column the comparator reads, so these
        // stable sorts keep the four lists aligned index by index.
        Comparator<Map<String, Object>> comparator = Getcomparator();
        Collections.sort(this.depNums, comparator);
        Collections.sort(this.allotNums, comparator);
        Collections.sort(this.storeEndNums, comparator);
        Collections.sort(this.storeEndDays, comparator);
    }

    public void addStoreCofig() {

    }

    public List<String> getPickupDays() {
        return pickupDays;
    }

    public void setPickupDays(List<String> pickupDays) {
        this.pickupDays = pickupDays;
    }

    /**
     * Null until addPredictNums or this setter runs.
     */
    public List<Map<String, Object>> getPredictNums() {
        return predictNums;
    }

    public void setPredictNums(List<Map<String, Object>> predictNums) {
        this.predictNums = predictNums;
    }

    public List<Map<String, Object>> getDepNums() {
        return depNums;
    }

    public void setDepNums(List<Map<String, Object>> depNums) {
        this.depNums = depNums;
    }

    public List<Map<String, Object>> getAllotNums() {
        return allotNums;
    }

    public void setAllotNums(List<Map<String, Object>> allotNums) {
        this.allotNums = allotNums;
    }

    public List<Map<String, Object>> getStoreEndNums() {
        return storeEndNums;
    }

    public void setStoreEndNums(List<Map<String, Object>> storeEndNums) {
        this.storeEndNums = storeEndNums;
    }

    public List<Map<String, Object>> getStoreEndDays() {
        return storeEndDays;
    }

    public void setStoreEndDays(List<Map<String, Object>> storeEndDays) {
        this.storeEndDays = storeEndDays;
    }

    /**
     * Only setStoreCofig assigns this list, so it is null unless set.
     */
    public List<Map<String, Object>> getStoreCofig() {
        return storeCofig;
    }

    public void setStoreCofig(List<Map<String, Object>> storeCofig) {
        this.storeCofig = storeCofig;
    }

    /**
     * Orders rows by factoryId as text, then storeId and matId as text, then freshnessEnd as an
     * integer, so 9 sorts before 10. storeId and matId must be present and freshnessEnd must print
     * as an integer, or compare throws.
     */
    private Comparator<Map<String, Object>> Getcomparator() {
        Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {

                int result = 0;
                if (null != o1.get("factoryId") && null != o2.get("factoryId")) {
                    result = o1.get("factoryId").toString().compareTo(o2.get("factoryId").toString());
                } else if (null != o1.get("factoryId") || null != o2.get("factoryId")) {
                    // When exactly one side lacks factoryId, that side sorts first.
                    result = null == o1.get("factoryId") ? -1 : 1;
                }
                if (result == 0) {
                    result = o1.get("storeId").toString().compareTo(o2.get("storeId").toString());
                    if (result == 0) {
                        result = o1.get("matId").toString().compareTo(o2.get("matId").toString());
                        if (result == 0) {
                            result = Integer.valueOf(o1.get("freshnessEnd").toString()).compareTo(Integer.valueOf(o2.get("freshnessEnd").toString()));
                        }
                    }
                }
                return result;
            }
        };
        return comparator;

    }

    /**
     * Keeps one row per store, material and production date; unlike addPredictNums, a later record
     * with the same key is skipped, so the first record's quantity stands.
     */
    public void addStoreNums(List<NormalStoreVO> normalStores, MethohdGetName methohd) {
        this.storeNums = new ArrayList<Map<String, Object>>();
        Map<String, Map<String, Object>> map2d = new HashMap<String, Map<String, Object>>();
        for (NormalStoreVO item : normalStores) {
            // Records whose production dates give the same MyDateUtil.getDateInt value share a
            // key.
            String key = item.getStoreId() + "|" + item.getMatId() + "|" + MyDateUtil.getDateInt(item.getProDate());
            if (!map2d.containsKey(key)) {
                Map<String, Object> report = new HashMap<String, Object>();
                report.put("storeId", item.getStoreId());
                report.put("storeName", methohd.getStoreName(item.getStoreId()));
                report.put("matId", item.getMatId());
                report.put("matName", methohd.getMatName(item.getMatId()));
                report.put("proDate", MyDateUtil.getDateStr(item.getProDate()));
                report.put("qity", item.getQtity());
                // The comparator below parses this value's text as an integer, so getDateDiff must
                // yield a whole number here.
                report.put("freshnessEnd", DateUtils.getDateDiff(item.getProDate(), MyDateUtil.getDate(1)));
                map2d.put(key, report);
            }
        }
        this.storeNums = map2d.values().stream().collect(Collectors.toList());

        // Orders by storeId, then matId, then freshnessEnd from largest to smallest because o2 is
        // compared with o1; rows with 5 and 3 for one store and material come out 5 first.
        Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {

                int result = o1.get("storeId").toString().compareTo(o2.get("storeId").toString());
                if (result == 0) {
                    result = o1.get("storeId").toString().compareTo(o2.get("storeId").toString());
                    if (result == 0) {
                        result = o1.get("matId").toString().compareTo(o2.get("matId").toString());
                        if (result == 0) {
                            result = Integer.valueOf(o2.get("freshnessEnd").toString()).compareTo(Integer.valueOf(o1.get("freshnessEnd").toString()));
                        }
                    }
                }
                return result;
            }
        };
        Collections.sort(this.storeNums, comparator);
    }

    /**
     * Null until addStoreNums or setStoreNums runs.
     */
    public List<Map<String, Object>> getStoreNums() {
        return storeNums;
    }

    public void setStoreNums(List<Map<String, Object>> storeNums) {
        this.storeNums = storeNums;
    }
}
