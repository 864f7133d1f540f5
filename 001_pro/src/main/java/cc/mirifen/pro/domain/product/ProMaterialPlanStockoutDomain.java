/*
 * Computes a stockout figure for each planned product row and rewrites the stored results. sum
 * runs the freshness check first, then loads plan rows with their calendar windows, fetches the
 * matching predictions, and allocates those predictions against each row's storeNum in two passes:
 * customers returned by getCustTobIds (ToB) first, then every other customer (ToC). Each pass
 * first fills rows up to their remaining stock, then gives leftover prediction quantity to flagAdd
 * 1 rows and after that to flagAdd 2 rows, with no cap. Prediction objects are changed in place as
 * they are consumed, so list order decides which row gets demand first. The last step stores
 * storeNum minus tobNum minus tocNum for every row.
 */
package cc.mirifen.pro.domain.product;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.product.ProMaterialPlanStockoutMapper;
import cc.mirifen.pro.entity.product.vo.CalendarBuild;
import cc.mirifen.pro.entity.product.vo.ProMaterialPlanStockoutVO;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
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
public class ProMaterialPlanStockoutDomain {
    Logger logger = LoggerFactory.getLogger(ProMaterialPlanStockoutDomain.class);
    @Autowired
    private ProMaterialPlanStockoutMapper proMaterialPlanStockoutMapper;

    /**
     * Passes the filter map straight to the mapper query; no defaults or checks are applied here.
     */
    public List<ProMaterialPlanStockoutVO> findList(Map<String, Object> findParam) {
        return proMaterialPlanStockoutMapper.findList(findParam);
    }

    /**
     * The ToB pass must run before the ToC pass, because ToC capacity is storeNum minus the tobNum
     * the ToB pass already set.
     */
    public BaseJsonVo sum(Map<String, Object> findparam, BaseUser user) throws Exception {
        //验证 产品预测 表 是否存在数据未达到新鲜度
        List<String> checkFreshness = proMaterialPlanStockoutMapper.checkFreshness();
        // Any returned entry stops the run before anything is deleted, and the entries' text
        // becomes the error message.
        if (null != checkFreshness && checkFreshness.size() > 0) {
            return BaseJsonVo.error(checkFreshness.toString());
        }
        //获取计算结果日历维护
        List<ProMaterialPlanStockoutVO> calendarProducts = getCalendarProducts();
        //获取计算结果 产品预测表
        List<ProMaterialPlanStockoutVO> predictsAll = predictsAll(calendarProducts);
        logger.info("==========>>{}" + JSONObject.toJSONString(predictsAll));
        //获取 B端 托盘 客户
        List<String> tobCusIds = proMaterialPlanStockoutMapper.getCustTobIds();

        //TOBSum
        predictsToB(calendarProducts, tobCusIds, predictsAll);
        //TOCSum
        predictsToC(calendarProducts, tobCusIds, predictsAll);
        //汇总 计算结果
        sumDiffCalendarProducts(calendarProducts, user);

        return new BaseJsonVo();
    }


    //计算缺货数量后将结果入库
    private void sumDiffCalendarProducts(List<ProMaterialPlanStockoutVO> calendarProducts, BaseUser user) {
        // Clears all stored results before inserting, so each run replaces the whole set rather
        // than merging. flagAdd 3 rows are still written, and no allocation pass touches them, so
        // their stockout uses only the tobNum and tocNum they were loaded with.
        proMaterialPlanStockoutMapper.delteAll();
        // Taken once before the loop, so every row of this run shares the same createTime.
        Date day = new Date();
        calendarProducts.stream().forEach(v -> {
            //修改数据 按公式入库
            BigDecimal tobNum = new BigDecimal(0);
            if (null != v.getTobNum()) {
                tobNum = v.getTobNum();
            }
            BigDecimal tocNum = new BigDecimal(0);
            if (null != v.getTocNum()) {
                tocNum = v.getTocNum();
            }
            // Example: storeNum 100, tobNum 60 and tocNum 55 give a stockout of -15. Negative
            // values occur because the leftover passes add demand beyond the stock.
            v.setStockout(v.getStoreNum().subtract(tobNum).subtract(tocNum));
            v.setCguid(IDGenerate.getUniqueIdStr());
            if (null != user) {
                v.setCreater(user.getEmployeeName());
            } else {
                v.setCreater("未知");
            }
            // batchName is concatenated with an empty string so that a non-string batch name is
            // turned into text before it is parsed as yyyyMMdd.
            v.setProductTime(DateUtils.StrToDate(v.getBatchName() + "", "yyyyMMdd"));
            v.setCreateTime(day);
            proMaterialPlanStockoutMapper.insertSelective(v.clone());
        });
    }


    /**
     * Capped ToB pass. A prediction matches a row's calendar window when it has the same matId,
     * its storeId equals the window's storeId (a blank window storeId matches any store), and its
     * pickupDate lies within startDay..endDay inclusive.
     */
    private void predictsToB(List<ProMaterialPlanStockoutVO> storeDatas, List<String> tobCusIds, List<ProMaterialPlanStockoutVO> predictsAll) throws Exception {
        //分出B端客户 的预测，量忽略预测方案
        List<ProMaterialPlanStockoutVO> predictsToB = predictsAll.stream().filter(v -> tobCusIds.contains(v.getBctId())).collect(Collectors.toList()); //B端客户 的预测，量忽略预测方案
        //按物料分组
        Map<String, List<ProMaterialPlanStockoutVO>> predictsToBMap = predictsToB.stream().collect(Collectors.groupingBy(v -> v.getMatId()));
        // Rows are visited in list order and share the prediction objects for each matId, so an
        // earlier row with the same material takes demand before a later one.
        storeDatas.stream().filter(v -> v.getFlagAdd() != 3).forEach(v -> {
            String matId = v.getMatId();
            if (predictsToBMap.keySet().contains(matId)) {
                v.getCalendars().stream().forEach(c -> {
                    // Set inside the window loop so the capacity check below never sees null.
                    if (null == v.getTobNum()) {
                        v.setTobNum(new BigDecimal(0));
                    }
                    // Remaining capacity storeNum - tobNum is checked once per window and again
                    // for each prediction, because each assignment shrinks it.
                    if (v.getStoreNum().subtract(v.getTobNum()).doubleValue() > 0) {
                        String storeId = c.getStoreId();
                        Integer start = c.getStartDay();
                        Integer end = c.getEndDay();
                        predictsToBMap.get(matId).stream().forEach(p -> {
                            //如果数量 正好 未减至0 终止
                            boolean flag = true;
                            if (v.getStoreNum().subtract(v.getTobNum()).doubleValue() <= 0) {
                                flag = false;
                            }
                            if (p.getPredicNum().doubleValue() <= 0) {
                                flag = false;
                            }
                            if (flag) {
                                if (StringUtils.isBlank(storeId) || storeId.equals(p.getStoreId())) {
                                    Integer picupdate = p.getPickupDate();
                                    if (start <= picupdate && picupdate <= end) {
                                        // Example: storeNum 100, tobNum 30 and predicNum 50 give
                                        // diff 20, so tobNum becomes 80 and the prediction becomes
                                        // 0. With predicNum 90, diff is -20, tobNum is capped at
                                        // 100, and the prediction keeps the unmet 20 for later
                                        // rows or the leftover passes.
                                        BigDecimal diff = v.getStoreNum().subtract(v.getTobNum()).subtract(p.getPredicNum());
                                        if (diff.intValue() >= 0) {
                                            v.setTobNum(v.getTobNum().add(p.getPredicNum())); //添加
                                            p.setPredicNum(new BigDecimal(0));
                                        } else {
                                            v.setTobNum(v.getStoreNum());
                                            p.setPredicNum(diff.multiply(new BigDecimal(-1)));
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
        logger.info(" predictsToBMap ==>{}", JSONObject.toJSONString(predictsToBMap));

        //剩余预测计入 flagAdd 为 1 的产品
        predictsDiff(storeDatas, predictsToBMap, true);

        //剩余预测计入 flagAdd 为 2 的产品
        predictsDiffAdd(storeDatas, predictsToBMap, true);
    }


    /**
     * Same allocation as predictsToB for predictions whose bctId is not a ToB customer. Capacity
     * here is storeNum - tobNum - tocNum, so stock already taken by ToB is unavailable, and on
     * overflow tocNum is set to storeNum - tobNum, which fills the row exactly.
     */
    private void predictsToC(List<ProMaterialPlanStockoutVO> storeDatas, List<String> tobCusIds, List<ProMaterialPlanStockoutVO> predictsAll) throws Exception {
        //分出C端客户 的预测，量忽略预测方案
        List<ProMaterialPlanStockoutVO> predictsToC = predictsAll.stream().filter(v -> !tobCusIds.contains(v.getBctId())).collect(Collectors.toList());
        //按物料分组
        Map<String, List<ProMaterialPlanStockoutVO>> predictsToCMap = predictsToC.stream().collect(Collectors.groupingBy(v -> v.getMatId()));
        logger.info(" predictsToCMap ==>{}", JSONObject.toJSONString(predictsToCMap));
        storeDatas.stream().filter(v -> v.getFlagAdd() != 3).forEach(v -> {
            String matId = v.getMatId();
            if (predictsToCMap.keySet().contains(matId)) {
                v.getCalendars().stream().forEach(c -> {
                    if (null == v.getTocNum()) {
                        v.setTocNum(new BigDecimal(0));
                    }
                    // tobNum is set here as well because rows whose material had no ToB
                    // predictions were never given one in the ToB pass.
                    if (null == v.getTobNum()) {
                        v.setTobNum(new BigDecimal(0));
                    }
                    if (v.getStoreNum().subtract(v.getTobNum()).subtract(v.getTocNum()).doubleValue() > 0) {
                        String storeId = c.getStoreId();
                        Integer start = c.getStartDay();
                        Integer end = c.getEndDay();
                        predictsToCMap.get(matId).stream().forEach(p -> {
                            //如果数量 正好 未减至0 终止
                            boolean flag = true;
                            if (v.getStoreNum().subtract(v.getTobNum()).subtract(v.getTocNum()).doubleValue() <= 0) {
                                flag = false;
                            }
                            logger.info("===================={}  {}", flag, v.getStoreNum().subtract(v.getTobNum()).subtract(v.getTocNum()));
                            if (p.getPredicNum().doubleValue() <= 0) {
                                flag = false;
                            }
                            if (flag) {
                                if (StringUtils.isBlank(storeId) || storeId.equals(p.getStoreId())) {
                                    Integer picupdate = p.getPickupDate();
                                    if (start <= picupdate && picupdate <= end) {
                                        // Example: storeNum 100, tobNum 70, tocNum 10 and
                                        // predicNum 40 give diff -20, so tocNum becomes 30 and the
                                        // prediction keeps 20.
                                        BigDecimal diff = v.getStoreNum().subtract(v.getTobNum()).subtract(v.getTocNum()).subtract(p.getPredicNum());
                                        logger.info(">>>>>>>>>>>>>>>>>BatchName{} TocNum（{}）  PredicNum（{}）", v.getBatchName(), v.getTocNum(), p.getPredicNum());
                                        if (diff.intValue() >= 0) {
                                            v.setTocNum(v.getTocNum().add(p.getPredicNum())); //添加
                                            p.setPredicNum(new BigDecimal(0));
                                        } else {
                                            v.setTocNum(v.getStoreNum().subtract(v.getTobNum()));
                                            p.setPredicNum(diff.multiply(new BigDecimal(-1)));
                                        }
                                        logger.info("<<<<<<<<<<<<<<<<<BatchName{} TocNum（{}）  PredicNum（{}）", v.getBatchName(), v.getTocNum(), p.getPredicNum());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
        logger.info(" predictsToCMap ==>{}", JSONObject.toJSONString(predictsToCMap));

        //剩余预测计入 flagAdd 为 1 的产品
        predictsDiff(storeDatas, predictsToCMap, false);
        //剩余预测计入 flagAdd 为 2 的产品
        predictsDiffAdd(storeDatas, predictsToCMap, false);
    }

    /**
     * Leftover pass for flagAdd 1 rows. Each still-positive matching prediction is added in full
     * to tobNum or tocNum, as tob selects, and then zeroed, with no check against storeNum. A
     * zeroed prediction is skipped afterwards, so each leftover unit goes to only the first
     * matching row in list order.
     */
    private void predictsDiff(List<ProMaterialPlanStockoutVO> storeDatas, Map<String, List<ProMaterialPlanStockoutVO>> predictsTobOrTocMap, boolean tob) throws Exception {
        storeDatas.stream().filter(v -> v.getFlagAdd().intValue() == 1).forEach(v -> {     //只走 flagAdd 为 1 的数据
            String matId = v.getMatId();
            if (predictsTobOrTocMap.keySet().contains(matId)) {
                v.getCalendars().stream().forEach(c -> {
                    String storeId = c.getStoreId();
                    Integer start = c.getStartDay();
                    Integer end = c.getEndDay();
                    predictsTobOrTocMap.get(matId).stream().forEach(p -> {
                        boolean flag = true;
                        if (p.getPredicNum().doubleValue() <= 0) {
                            flag = false;
                        }
                        if (flag) {
                            if (StringUtils.isBlank(storeId) || storeId.equals(p.getStoreId())) {
                                Integer picupdate = p.getPickupDate();
                                if (start <= picupdate && picupdate <= end) {
                                    if (tob) {
                                        if (null == v.getTobNum()) {
                                            v.setTobNum(new BigDecimal(0));
                                        }
                                        v.setTobNum(v.getTobNum().add(p.getPredicNum()));
                                    } else {
                                        if (null == v.getTocNum()) {
                                            v.setTocNum(new BigDecimal(0));
                                        }
                                        v.setTocNum(v.getTocNum().add(p.getPredicNum()));//预测吃掉的
                                    }
                                    p.setPredicNum(new BigDecimal(0));
                                }
                            }
                        }
                    });
                });
            }
        });
    }


    /**
     * Runs after predictsDiff and does the same work for flagAdd 2 rows. These rows therefore
     * receive only the predictions that no flagAdd 1 row's windows matched.
     */
    private void predictsDiffAdd(List<ProMaterialPlanStockoutVO> storeDatas, Map<String, List<ProMaterialPlanStockoutVO>> predictsTobOrTocMap, boolean tob) throws Exception {
        //flagAdd 为 2 的数据 吃掉剩余的预测数量
        storeDatas.stream().filter(v -> v.getFlagAdd().intValue() == 2).forEach(v -> {
            String matId = v.getMatId();
            if (predictsTobOrTocMap.keySet().contains(matId)) {
                v.getCalendars().stream().forEach(c -> {
                    String storeId = c.getStoreId();
                    Integer start = c.getStartDay();
                    Integer end = c.getEndDay();
                    predictsTobOrTocMap.get(matId).stream().forEach(p -> {
                        boolean flag = true;
                        if (p.getPredicNum().doubleValue() <= 0) {
                            flag = false;
                        }
                        if (flag) {
                            if (StringUtils.isBlank(storeId) || storeId.equals(p.getStoreId())) {
                                Integer picupdate = p.getPickupDate();
                                if (start <= picupdate && picupdate <= end) {
                                    if (tob) {
                                        if (null == v.getTobNum()) {
                                            v.setTobNum(new BigDecimal(0));
                                        }
                                        v.setTobNum(v.getTobNum().add(p.getPredicNum()));
                                    } else {
                                        if (null == v.getTocNum()) {
                                            v.setTocNum(new BigDecimal(0));
                                        }
                                        v.setTocNum((v.getTocNum().add(p.getPredicNum())));
                                    }
                                    p.setPredicNum(new BigDecimal(0));
                                }
                            }
                        }
                    });
                });
            }
        });
    }


    /**
     * Builds the prediction query from two parts: the distinct calendar windows of rows not
     * flagged 3, deduplicated by CalendarBuild.toString() with the first instance kept, and the
     * matIds of all rows, including flagAdd 3 rows. The prediction objects returned here are the
     * ones the later passes change.
     */
    private List<ProMaterialPlanStockoutVO> predictsAll(List<ProMaterialPlanStockoutVO> storeDatas) {
        //获取计算结果 产品预测表
        Map<String, CalendarBuild> ss = new HashMap<>();
        storeDatas.stream().filter(v -> v.getFlagAdd() != 3).forEach(v -> v.getCalendars().stream().forEach(m -> {
            if (!ss.keySet().contains(m.toString())) {
                ss.put(m.toString(), m);
            }
        }));
        List<CalendarBuild> list = ss.values().stream().collect(Collectors.toList());
        Map<String, Object> findParam = new HashMap<>();
        findParam.put("calendars", list);
        Set<String> matIds = storeDatas.stream().map(v -> v.getMatId()).collect(Collectors.toSet());
        findParam.put("matIds", matIds);
        return proMaterialPlanStockoutMapper.predictsAll(findParam);
    }


    /**
     * Queries proplanCalendar once per matproclassId|batchName|factoryId key, and rows that share
     * a key also share the same calendar list instance. A null result marks the row flagAdd 3,
     * which keeps it out of every allocation pass. A null result is not cached, so a later row
     * with the same key queries again.
     */
    private List<ProMaterialPlanStockoutVO> getCalendarProducts() {
        List<ProMaterialPlanStockoutVO> proplan = proMaterialPlanStockoutMapper.getProPlanIssuedDatas(); //获取总计划数据
        Map<String, List<CalendarBuild>> set2 = new HashMap<>();
        proplan.stream().forEach(v -> {
            String key = key(v);
            if (!set2.keySet().contains(key)) {
                List<CalendarBuild> finda = proMaterialPlanStockoutMapper.proplanCalendar(v.getFactoryId(), v.getMatproclassId(), v.getBatchName() + "");
                if (null != finda) {
                    v.setCalendars(finda);
                    set2.put(key, finda);
                } else {
                    v.setFlagAdd(3);//在产品日历维护中不存在此商品的配置
                }
            } else {
                v.setCalendars(set2.get(key));
            }
        });
        return proplan;
    }

    /**
     * A null part is written as the text null, so rows with null in the same positions and equal
     * other parts share a key.
     */
    private String key(ProMaterialPlanStockoutVO v) {
        return v.getMatproclassId() + "|" + v.getBatchName() + "|" + v.getFactoryId();
    }
}
