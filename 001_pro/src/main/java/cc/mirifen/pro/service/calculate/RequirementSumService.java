/*
 * Builds and maintains production requirement summary rows. requirementSum gathers positive
 * forecast rows, same-day sales rows and unchecked demand rows through mapper queries, and rejects
 * the run if any row lacks a freshness or production day. It then attaches the rate saved under
 * the same key on each factory's most recent run and the customer batch count, deletes today's
 * rows for the chosen factories and inserts the newly built ones. Before inserting, mergeData sets
 * dispatched order quantities against tob forecast plans, first by customer and then by freshness
 * across customers, consuming the shared dispatch rows as it goes. Other methods list or page
 * summary rows and let users change rates, replace materials or delete rows one key at a time.
 */
package cc.mirifen.pro.service.calculate;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.calculate.ProductionPlanSumMapper;
import cc.mirifen.pro.dao.config.CustBatchConfigMapper;
import cc.mirifen.pro.domain.support.SupportStoreMain;
import cc.mirifen.pro.entity.calculate.ProductionPlanSumEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanSumVO;
import cc.mirifen.pro.entity.config.CustBatchConfigEntity;
import cc.mirifen.wms.entity.account.vo.AccountExcel;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RequirementSumService {
    @Autowired
    private SupportStoreMain supportStoreMain;
    @Autowired
    private ProPredictDetailMapper predictDetailMapper;
    @Autowired
    private ProductionPlanSumMapper productionPlanSumMapper;
    @Autowired
    private CustBatchConfigMapper custBatchConfigMapper;


    private Logger log = LoggerFactory.getLogger(RequirementSumService.class);

    /**
     * Passes the filter map straight to the mapper; no paging is applied here.
     */
    public List<ProductionPlanSumVO> getList(Map param) {
        return productionPlanSumMapper.getListByParam(param);
    }

    public List<AccountExcel> getOnProductStock(Map parma) {
        return productionPlanSumMapper.getOnProductStock(parma);
    }

    /**
     * Paging is started only when both numbers are positive, so 0 or a negative value returns
     * every matching row; PageHelper's page applies to the mapper query that follows it. Both
     * arguments must be non-null because they are unboxed for the comparison.
     */
    public List<Map> show(Integer pageNo, Integer pageSize, Map params) {
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        List<Map> result = productionPlanSumMapper.show(params);
        return result;
    }

    /**
     * Same paging rule as show, but reads the detail rows.
     */
    public List<Map> detailShow(Integer pageNo, Integer pageSize, Map params) {
        if (pageNo > 0 && pageSize > 0) {
            PageHelper.startPage(pageNo, pageSize);
        }
        List<Map> result = productionPlanSumMapper.showDetail(params);
        return result;
    }

    /**
     * Runs the whole calculation in one pass. It returns an error result before anything is
     * deleted if any row lacks freshness or a production day, so a failed check leaves the day's
     * stored rows unchanged. factories and materialIds must be non-null arrays, and an empty
     * materialIds means no material filter.
     */
    public BaseJsonVo requirementSum(String[] factories, String[] materialIds, int noPredict2b, int noPredict2c, String userName, String endDate) {
        long begin = System.currentTimeMillis();

        // 16点之后按明日计算
        String standardTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd") + " 16:00:00";
        String now = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        // The flag comes from comparing today's 16:00 cutoff with the current time. It moves the
        // start date, disables the same-day sales query and shifts the pickup time to tomorrow.
        boolean isTomorrow = DateUtils.dateTimeCompare(standardTime, now) > 0;

        String beginDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd"); //获取开始时间(非预测除外）
        // With noPredict2b set to 1 the start date is tomorrow regardless of the clock; any other
        // value falls back to the cutoff flag.
        if (noPredict2b == 1) {
            beginDate = DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyy-MM-dd");
        } else {
            if (isTomorrow) {
                beginDate = DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyy-MM-dd");
            }
        }

        List<String> customerIds = supportStoreMain.getCustIds();


        // One map carries every filter for the three demand queries; keys added later, such as
        // pickupDate and pickupTime, are still present in the queries that run after them.
        Map params = Maps.newHashMap();
        params.put("startDate", beginDate);
        params.put("customerIds", customerIds);
        if (materialIds.length > 0) {
            params.put("materialIds", materialIds); //若获取指定物料时，则加上严格筛选预测物料条件
        }

        params.put("factories", factories);
        String beginDate2C = DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyy-MM-dd"); //2c预测当日的C需求不能提前生产，需要从第二日起获取
        params.put("beginDate", beginDate2C); //2c 开始时间

        if (StringUtils.isNotBlank(endDate)) {
            // Hyphens are stripped, so a yyyy-MM-dd value is sent as yyyyMMdd.
            params.put("endDate", endDate.replace("-", "")); //预测结束时间
        }

        List<Map> predictDetails = predictDetailMapper.getRequirementSum(params);
        // Keeps rows with a positive qty and drops null, zero and negative ones.
        predictDetails = predictDetails.stream().filter(v -> null != v.get("qty") && new BigDecimal(v.get("qty").toString()).compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

        // Stays empty unless noPredict2c is 0 and the cutoff flag is false, so sales rows only
        // join the result on a same-day run.
        List<Map> saleDetails = Lists.newArrayList();
        params.put("pickupDate", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
        //获取当日2c的实际销售信息
        if (noPredict2c == 0 && !isTomorrow) {
            saleDetails = predictDetailMapper.getSaleSum(params);
        }

        // 预测为明日时的处理
        if (isTomorrow) {
            params.put("pickupTime", DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(), 1), "yyyy-MM-dd"));
        } else {
            params.put("pickupTime", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
        }

        // Unchecked rows get the same positive-qty filter as the forecast rows.
        List<Map> uncheckDetails = predictDetailMapper.getUncheckSum(params);
        uncheckDetails = uncheckDetails.stream().filter(v -> null != v.get("qty") && new BigDecimal(v.get("qty").toString()).compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());

        // Concatenates the three sources; distinct relies on Map equality, so only rows identical
        // in every column collapse into one.
        List<Map> results = Stream.of(predictDetails, saleDetails, uncheckDetails).flatMap(Collection::stream).distinct().collect(Collectors.toList());
        //判断是否获取到新鲜度
        List<Map> filter = results.stream().filter(v -> null == v.get("freshnessUpper")).collect(Collectors.toList());
        // Every row missing freshnessUpper is listed in one message, and the run stops before the
        // delete and insert steps.
        if (filter.size() > 0) {
            StringBuffer info = new StringBuffer();
            for (Map result : filter) {
                info.append("客户：" + result.get("customerName") + "，仓库：" + result.get("storeName") + "，物品：" + result.get("matName") + "，保质期分类：" + result.get("shelf_life_class") + "获取不到新鲜度。");
            }
            return BaseJsonVo.error(info.toString());
        }

        //依据提货日期找不到排产日历的客户、物品
        List<Map> filterCalendar = results.stream().filter(v -> v.get("pro_day") == null).collect(Collectors.toList());
        if (filterCalendar.size() > 0) {
            StringBuffer info = new StringBuffer();
            for (Map result : filterCalendar) {
                info.append("客户：" + result.get("customerName") + "，仓库：" + result.get("storeName") + "，物品：" + result.get("matName") + "，提货日期：" + result.get("pickupDate") + "找不到排产日历。");
            }
            return BaseJsonVo.error(info.toString());
        }

        // Maps a composite key to the rate of the matching row from each factory's most recent
        // saved date; factories with no saved date add nothing.
        Map<String, BigDecimal> rateResult = Maps.newHashMap();
        // 上一次有效的数据信息
        for (String factory : factories) {
            String matDate = productionPlanSumMapper.getMaxDate(factory);
            if (StringUtils.isBlank(matDate)) {
                continue;
            }
            ProductionPlanSumEntity param = new ProductionPlanSumEntity();
            param.setOperateDate(DateUtils.getDateFromString(matDate, "yyyy-MM-dd"));
            List<ProductionPlanSumEntity> history = productionPlanSumMapper.getList(param);
            for (ProductionPlanSumEntity plan : history) {
                // The field order here must match the key built from each result row below;
                // otherwise no saved rate is found and the rate falls back to 1.
                String key = plan.getFactoryId() + plan.getPredictStoreId() + plan.getInStoreId() + plan.getCustomerId() + plan.getDataType() + plan.getMaterialId() + plan.getFreshness() + DateUtils.formatDate(plan.getPickupDate(), "yyyy-MM-dd") + DateUtils.formatDate(plan.getProductDay(), "yyyy-MM-dd");
                rateResult.put(key, plan.getRate());
            }
        }
        // 获取客户配置批次信息
        List<CustBatchConfigEntity> configs = custBatchConfigMapper.getList(new CustBatchConfigEntity());
        Map<String, Integer> batchConfig = Maps.newHashMap();
        for (CustBatchConfigEntity config : configs) {
            // Configs with a null or non-positive batch count are left out, so those customer and
            // class pairs end up with batchNum 0.
            if (config.getBatchNum() != null && config.getBatchNum() > 0) {
                String key = config.getCustId() + config.getPodMatClassId();
                batchConfig.put(key, config.getBatchNum());
            }
        }

        for (Map result : results) {
            String key = result.get("factory_id").toString() + result.get("storeId") + result.get("to_store_id") + result.get("bctId") + result.get("dateType") + result.get("matId") + result.get("freshnessUpper") + result.get("pickupDate") + result.get("pro_day");

            // A row with no matching saved rate gets 1, so its quantity equals its qty.
            result.put("rate", rateResult.get(key) == null ? 1 : rateResult.get(key));

            String batchKey = result.get("bctId").toString() + result.get("matproclassId");
            result.put("batchNum", batchConfig.get(batchKey));
        }

        // The map is cleared and refilled so the delete sees only the factories, the optional
        // materials and today's operate date. Rows of earlier days are kept, and a rerun on the
        // same day replaces that day's rows.
        params.clear();
        params.put("factories", factories);
        if (materialIds.length > 0) {
            params.put("materialIds", materialIds); //若获取指定物料时，则加上严格筛选预测物料条件
        }
        params.put("operateDate", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
        productionPlanSumMapper.deleteByParam(params);

        List<ProductionPlanSumEntity> plans = Lists.newArrayList();
        for (Map result : results) {
            ProductionPlanSumEntity plan = new ProductionPlanSumEntity();
            plan.setCguid(IDGenerate.getUniqueIdStr());
            plan.setOperateDate(new Date());
            // Each row needs non-null bctId, dateType, factory_id, freshnessUpper, to_store_id,
            // matId, pickupDate, storeId, pro_day, matproclassId and qty, since they are read with
            // toString or parsed; only batchNum and logisticsdate may be missing.
            plan.setBatchNum(result.get("batchNum") == null ? 0 : Integer.parseInt(result.get("batchNum").toString()));
            plan.setCustomerId(result.get("bctId").toString());
            plan.setDataType(result.get("dateType").toString());
            plan.setFactoryId(result.get("factory_id").toString());
            plan.setFreshness(Integer.parseInt(result.get("freshnessUpper").toString()));
            plan.setInStoreId(result.get("to_store_id").toString());
            plan.setMaterialId(result.get("matId").toString());
            plan.setModifier(userName);
            plan.setAllotDate(result.get("logisticsdate") == null ? null : DateUtils.getDateFromString(result.get("logisticsdate").toString(), "yyyy-MM-dd"));
            plan.setPickupDate(DateUtils.getDateFromString(result.get("pickupDate").toString(), "yyyy-MM-dd"));
            plan.setPredictStoreId(result.get("storeId").toString());
            plan.setProductDay(DateUtils.getDateFromString(result.get("pro_day").toString(), "yyyy-MM-dd"));
            plan.setProductMatClassId(result.get("matproclassId").toString());
            plan.setQty(new BigDecimal(result.get("qty").toString()));
            plan.setRate(new BigDecimal(result.get("rate").toString()));
            // Quantity is qty times rate, so qty 100 at rate 0.8 gives 80; productQty starts equal
            // to it and orderQty starts at zero before merging.
            plan.setQuantity(plan.getQty().multiply(plan.getRate()));
            plan.setOrderQty(BigDecimal.ZERO);
            plan.setProductQty(plan.getQuantity());
            plans.add(plan);
        }

        // Dispatch rows are read for the same start date and customers; mergeData changes their
        // qty in place as orders are assigned.
        Map dispatchParam = Maps.newHashMap();
        dispatchParam.put("pickupDate", beginDate);
        dispatchParam.put("customerIds", customerIds);
        List<Map> dispatchInfos = productionPlanSumMapper.getDispatchInfo(dispatchParam);
        //合并数据
        plans = mergeData(plans, dispatchInfos);
        long end = System.currentTimeMillis();
        // Elapsed time is logged in whole seconds through integer division.
        log.info("需求计算耗时： " + ((end - begin) / 1000));
        // Rows are inserted one at a time, each with its own mapper call.
        if (plans.size() > 0) {
            for (ProductionPlanSumEntity plan : plans) {
                productionPlanSumMapper.insertSelective(plan);
            }
        }
        long end2 = System.currentTimeMillis();
        log.info("需求汇总耗时： " + ((end2 - begin) / 1000));
        return BaseJsonVo.success("");
    }

    //修改替代率
    public BaseJsonVo batchUpdateByRate(List<ProductionPlanSumEntity> list, BaseUser user) {
        if (null != list && list.size() > 0) {
            list.stream().forEach(v -> {
                ProductionPlanSumEntity find = productionPlanSumMapper.selectByPrimaryKey(v.getCguid());
                ProductionPlanSumEntity update = new ProductionPlanSumEntity();
                update.setCguid(v.getCguid());
                update.setRate(v.getRate());
                if (null != user) update.setModifier(user.getEmployeeName());
                update.setQuantity(v.getRate().multiply(find.getQty().subtract(
                        null == find.getOrderQty() ? new BigDecimal(0) : find.getOrderQty())).setScale(0, BigDecimal.ROUND_UP));
                update.setProductQty(update.getQuantity().subtract(find.getOrderQty()));
                productionPlanSumMapper.updateByPrimaryKeySelective(update);
            });
        }
        return new BaseJsonVo();
    }

    // 修改替代物料
    public BaseJsonVo batchReplaceMats(List<ProductionPlanSumEntity> list, BaseUser user) {
        if (null != list && list.size() > 0) {
            list.stream().forEach(v -> {
                ProductionPlanSumEntity find = productionPlanSumMapper.selectByPrimaryKey(v.getCguid());
                ProductionPlanSumEntity update = new ProductionPlanSumEntity();
                update.setCguid(find.getCguid());
                update.setMaterialId(v.getMaterialId());
                if (null != user) update.setModifier(user.getEmployeeName());
                update.setQty(find.getQty().multiply(v.getRate()).setScale(0, BigDecimal.ROUND_UP));
                update.setQuantity(find.getRate().multiply(update.getQty().subtract(
                        null == find.getOrderQty() ? new BigDecimal(0) : find.getOrderQty()))
                        .setScale(0, BigDecimal.ROUND_UP));
                productionPlanSumMapper.updateByPrimaryKeySelective(update);
            });
        }
        return new BaseJsonVo();
    }

    // 删除需求
    public BaseJsonVo deletesByIds(List<String> ids, BaseUser user) {
        if (null != ids && ids.size() > 0) {
            ids.stream().forEach(v -> productionPlanSumMapper.deleteByPrimaryKey(v));
        }
        return new BaseJsonVo();
    }

    /**
     * Works in two passes over the same dispatch rows, so order qty assigned in the first pass is
     * not available to the second. Only plans whose dataType is tob预测 receive orders. Each plan's
     * qty is reset to its value on entry to the pass, so only orderQty, quantity and productQty
     * keep the allocation. The second pass reorders the plans list in place.
     */
    private List<ProductionPlanSumEntity> mergeData(List<ProductionPlanSumEntity> plans, List<Map> dispatchInfos) {
        for (ProductionPlanSumEntity plan : plans) {

            // Snapshot taken before the type check and used to restore qty after matching.
            ProductionPlanSumEntity copyData = new ProductionPlanSumEntity();
            BeanUtils.copyProperties(plan, copyData);

            if (!plan.getDataType().equals("tob预测")) {
                continue;
            }
            // Keys are built without separators, and pickup_time on the dispatch row must render
            // as yyyy-MM-dd to match.
            String planKey = plan.getCustomerId() + plan.getMaterialId() + plan.getPredictStoreId() + DateUtils.formatDate(plan.getPickupDate(), "yyyy-MM-dd");
            for (Map dispatchInfo : dispatchInfos) {
                String dispatchKey = dispatchInfo.get("customer_id").toString() + dispatchInfo.get("product_id").toString() + dispatchInfo.get("store_id").toString() + dispatchInfo.get("pickup_time").toString();
                BigDecimal orderQty = new BigDecimal(dispatchInfo.get("qty").toString());

                // Rows already used up by an earlier plan are skipped.
                if (orderQty.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }

                if (planKey.equals(dispatchKey)
                        && plan.getQuantity().compareTo(BigDecimal.ZERO) > 0
                        && orderQty.compareTo(BigDecimal.ZERO) > 0) {
                    log.info("需求信息：" + JSONObject.toJSONString(plan));
                    log.info("需求量{}，订单量{}", plan.getQuantity(), orderQty);
                    // Example with quantity 80: an order of 30 makes orderQty +30 and quantity
                    // 80-30×rate, and the dispatch row drops to 0. An order of 100 instead adds
                    // 80 to orderQty, leaves 20 on the dispatch row, sets quantity to 0 and ends
                    // the search for this plan.
                    if (plan.getQuantity().compareTo(orderQty) >= 0) {
                        plan.setQty(plan.getQty().subtract(orderQty));
                        plan.setOrderQty(plan.getOrderQty().add(new BigDecimal(dispatchInfo.get("qty").toString())));
                        plan.setQuantity(plan.getQuantity().subtract(orderQty.multiply(plan.getRate())));
                        plan.setProductQty(plan.getQuantity());
                        dispatchInfo.put("qty", BigDecimal.ZERO);
                    } else {
                        plan.setOrderQty(plan.getOrderQty().add(plan.getQuantity()));
                        plan.setProductQty(plan.getQuantity());
                        dispatchInfo.put("qty", orderQty.subtract(plan.getQuantity()));
                        plan.setQuantity(BigDecimal.ZERO);
                        plan.setQty(BigDecimal.ZERO);
                        break;
                    }
                } else {
                    continue;
                }
            }
            // Restores the original qty, undoing the subtractions above.
            plan.setQty(copyData.getQty());
        }

        // 二次分配（按新鲜度，不区分客户）
        if (dispatchInfos.size() > 0) {
            // Both lists are sorted ascending by freshness, so plans with lower freshness are
            // served first and each plan takes the lowest-freshness dispatch rows first. Freshness
            // must be non-null on plans and integer text on dispatch rows.
            Collections.sort(plans, new Comparator<ProductionPlanSumEntity>() {
                @Override
                public int compare(ProductionPlanSumEntity o1, ProductionPlanSumEntity o2) {
                    return o1.getFreshness().compareTo(o2.getFreshness());
                }
            });
            Collections.sort(dispatchInfos, new Comparator<Map>() {
                @Override
                public int compare(Map o1, Map o2) {
                    Integer freshness1 = Integer.parseInt(o1.get("freshness").toString());
                    Integer freshness2 = Integer.parseInt(o2.get("freshness").toString());
                    return freshness1.compareTo(freshness2);
                }
            });

            for (ProductionPlanSumEntity plan : plans) {

                ProductionPlanSumEntity copyData = new ProductionPlanSumEntity();
                BeanUtils.copyProperties(plan, copyData);

                if (!plan.getDataType().equals("tob预测")) {
                    continue;
                }

                // Plans fully covered in the first pass are skipped.
                if (plan.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                String planKey = plan.getMaterialId() + plan.getPredictStoreId() + DateUtils.formatDate(plan.getPickupDate(), "yyyy-MM-dd");
                for (Map dispatchInfo : dispatchInfos) {
                    String dispatchKey = dispatchInfo.get("product_id").toString() + dispatchInfo.get("store_id").toString() + dispatchInfo.get("pickup_time").toString();
                    BigDecimal orderQty = new BigDecimal(dispatchInfo.get("qty").toString());

                    if (orderQty.compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }

                    // A plan with freshness 5 can take a dispatch row of freshness 3 or 5, but not
                    // 7.
                    if (planKey.equals(dispatchKey)
                            && plan.getFreshness().compareTo(Integer.parseInt(dispatchInfo.get("freshness").toString())) >= 0
                            && orderQty.compareTo(BigDecimal.ZERO) > 0
                            && (plan.getQuantity().compareTo(BigDecimal.ZERO) > 0)) {
                        log.info("二次需求信息：" + JSONObject.toJSONString(plan));
                        log.info("需求量{}，订单量{}", plan.getQuantity(), orderQty);
                        // Same split between full and partial cover as in the first pass.
                        if (plan.getQuantity().compareTo(orderQty) >= 0) {
                            plan.setQty(plan.getQty().subtract(orderQty));
                            plan.setOrderQty(plan.getOrderQty().add(orderQty));
                            plan.setQuantity(plan.getQuantity().subtract(orderQty.multiply(plan.getRate())));
                            plan.setProductQty(plan.getQuantity());
                            dispatchInfo.put("qty", BigDecimal.ZERO);
                        } else {
                            plan.setOrderQty(plan.getOrderQty().add(plan.getQuantity()));
                            plan.setProductQty(plan.getQuantity());
                            dispatchInfo.put("qty", orderQty.subtract(plan.getQuantity()));
                            plan.setQuantity(BigDecimal.ZERO);
                            plan.setQty(BigDecimal.ZERO);
                            break;
                        }
                    } else {
                        continue;
                    }
                }
                // Restores qty as in the first pass.
                plan.setQty(copyData.getQty());
            }
        }
        return plans;
    }

}
