/*
 * Rebuilds the stock-balance relation table and the matching figures on each stock row, and serves
 * reports built from the same data. balancEinventoryService loads all stock rows, today's pending
 * dispatch orders and today's prediction details, and hands them to BalancEinventoryBuildData to
 * build relations. It then replaces the relation table, marks the rows, and reads them back to
 * recompute initialnum, surplusnum and allotpredictnum per stock row. Branch stores use an allot
 * calendar and main stores use a factory calendar. balancEinventoryStoreOverdueGoods runs the same
 * build in "toOrderDatas" mode and grades stock by age; findRelationData pages and sorts the
 * stored relations.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.bp.entity.oi.vo.OiStoreOverdueGoodsVO;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.oms.entity.sale.ProNeedDispatchOrderData;
import cc.mirifen.pro.dao.FreshnessStatisticsDomainMapper;
import cc.mirifen.pro.dao.ProBalancEinventoryRelationMapper;
import cc.mirifen.pro.dao.ProBctRelationMapper;
import cc.mirifen.pro.dao.ProFactoryCalendarBuildMapper;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.ProStoreMaterialMapper;
import cc.mirifen.pro.dao.impl.ProFactoryAllotCalendarDao;
import cc.mirifen.pro.dao.impl.ProFactoryCalendarBuilDao;
import cc.mirifen.pro.dao.product.ProPredictSumMapper;
import cc.mirifen.pro.domain.param.StoreParam;
import cc.mirifen.pro.entity.ProBalancEinventoryRelationEntity;
import cc.mirifen.pro.entity.ProBctRelationEntity;
import cc.mirifen.pro.entity.ProPredictDetailEntity;
import cc.mirifen.pro.entity.ProStoreMaterialEntity;
import cc.mirifen.pro.entity.vo.EinventoryRelationV;
import cc.mirifen.pro.entity.vo.FreshnessStatisticsV;
import cc.mirifen.pro.entity.vo.ProFactoryAllotCalendarV;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildU8V;
import cc.mirifen.pro.entity.vo.ProFactoryCalendarBuildV;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.service.BalancEinventoryService;
import cc.mirifen.pro.util.BalancEinventoryBuildData;
import cc.mirifen.pro.util.BatchAddOrUpdate;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service; every method works on local lists and per-call caches, so the only instance
 * state is the injected mappers and the configured shop-code string.
 */
@Service
public class BalancEinventoryServiceImpl implements BalancEinventoryService {

    /**
     * Comma-separated list read from the inShopCode property; getInShopCode splits it before it is
     * passed to the dispatch-order query.
     */
    @Value("${inShopCode}")
    private String inShopCode;

    @Autowired
    private ProFactoryCalendarBuildMapper proFactoryCalendarBuildMapper;
    @Autowired
    private FreshnessStatisticsDomainMapper freshnessStatisticsDomainMapper;

    @Autowired
    private ProStoreMaterialMapper proStoreMaterialMapper;
    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;
    @Autowired
    private ProPredictSumMapper proPredictSumMapper;

    @Autowired
    private ProBalancEinventoryRelationMapper proBalancEinventoryRelationMapper;
    @Autowired
    private ProFactoryAllotCalendarDao proFactoryAllotCalendarDao;
    @Autowired
    private ProFactoryCalendarBuilDao proFactoryCalendarBuilDao;
    @Autowired
    private ProBctRelationMapper proBctRelationMapper;

    private Logger log = LoggerFactory.getLogger(BalancEinventoryServiceImpl.class.getName());

    /**
     * Runs in one transaction: relations are deleted, re-inserted and flagged, and stock rows are
     * updated. Any exception caught by the outer handler marks the transaction rollback-only. The
     * early 500 returns all happen before the first write.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo balancEinventoryService(String flag) {
        long time3 = System.currentTimeMillis();
        BaseJsonVo baseJsonVoObject = new BaseJsonVo();
        baseJsonVoObject.setStatus(200);
        try {
            Date date = new Date();
            List<ProStoreMaterialV> storeMaterials = null;
            List<ProPredictDetailV> predictDetaiBeforTwoDays = null;
            //----------------获取最新的全部库存数据------------------------------

            try {
                // Null filter loads every stock row; the same list is later reset, recomputed and
                // written back, so its contents drive both the relation build and the final
                // update.
                storeMaterials = proStoreMaterialMapper.findListByBalanc(null);
            } catch (Exception el) {
                el.printStackTrace();
                log.error("仓库数据获取异常 ", el);
                baseJsonVoObject.setStatus(500);
                baseJsonVoObject.setMessage("数据异常请联系管理员,仓库数据获取异常\n");
                return baseJsonVoObject;
            }

            long timestpre = System.currentTimeMillis();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // The dispatch query takes today as yyyy-MM-dd while the prediction query below takes
            // yyyyMMdd; the two formats are not interchangeable.
            paramMap.put("beforDays", DateUtils.formatDate(date, "yyyy-MM-dd"));
            paramMap.put("inShopCode", getInShopCode());
            // Not wrapped in its own try, so a failure here falls through to the outer catch and
            // produces the generic 500 message with rollback.
            List<ProNeedDispatchOrderData> saleMaterials = proPredictDetailMapper.proNeedDispatchOrder(paramMap);

            //---------获取预测信息------------------------------

            Map<String, Object> param1 = new HashMap<String, Object>();
            // Adding zero days makes this simply today's date in yyyyMMdd form.
            String beforTwoDays = DateUtils.formatDate(DateUtils.getAddDateByDay(date, 0), "yyyyMMdd");
            param1.put("beforDays", beforTwoDays);
            param1.put("proIsTrue", true);
            try {
                // ifBatch is set only on this path; the overdue-goods report queries predictions
                // without it.
                param1.put("ifBatch", true);
                predictDetaiBeforTwoDays = proPredictDetailMapper.findList(param1);
                // Freshness completeness is checked by the mapper here; any returned message
                // aborts the run with status 500 and the messages as a JSON array in the message
                // field.
                Set<String> checkPredictDetailFreshness = proPredictSumMapper.checkFreshness();
                if (checkPredictDetailFreshness.size() > 0) {
                    baseJsonVoObject.setStatus(500);
                    baseJsonVoObject.setMessage(JSONObject.toJSONString(checkPredictDetailFreshness));
                    return baseJsonVoObject;
                }
                /**
                 * 按日期，新鲜度进行排序
                 */
                Collections.sort(predictDetaiBeforTwoDays, new Comparator<ProPredictDetailEntity>() {
                    @Override
                    public int compare(ProPredictDetailEntity o1, ProPredictDetailEntity o2) {
                        if (!o2.getPickupdate().equals(o1.getPickupdate())) {
                            return o1.getPickupdate().compareTo(o2.getPickupdate());
                        } else if (o2.getPickupdate().equals(o1.getPickupdate())) {
                            return o2.getFreshness().compareTo(o1.getFreshness());
                        }
                        return 0;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                log.error("获取预测详情异常 ", e);
                baseJsonVoObject.setStatus(500);
                baseJsonVoObject.setMessage("获取预测详情异常\n");
                return baseJsonVoObject;
            }

            long time7 = System.currentTimeMillis();
            log.info("库存平衡 获取组织数据耗时 =============》 " + (time7 - time3) + " 毫秒");

            //校验生产分类ID
            checkProMatClassId(storeMaterials);

            List<ProBalancEinventoryRelationEntity> list = null;

            //获取前置仓对应关系
            Map<String, List<String>> bctRelationMap = new HashMap<>();
            List<ProBctRelationEntity> proBctRelations = proBctRelationMapper.getList(null);
            for (ProBctRelationEntity p : proBctRelations) {
                if (bctRelationMap.containsKey(p.getPredictBctId())) {
                    bctRelationMap.get(p.getPredictBctId()).add(p.getSendBctId());
                } else {
                    List<String> listStr = new ArrayList<>();
                    listStr.add(p.getSendBctId());
                    bctRelationMap.put(p.getPredictBctId(), listStr);
                }
            }

            try {
                // flag is passed through unchanged; an exception here returns 500 before the
                // relation table is touched, so the previous relations stay in place.
                list = BalancEinventoryBuildData.addBalancEinventorys(storeMaterials, saleMaterials, freshnessStatisticsDomainMapper, proFactoryAllotCalendarDao, predictDetaiBeforTwoDays, flag, bctRelationMap);
            } catch (Exception e) {
                baseJsonVoObject.setStatus(500);
                baseJsonVoObject.setMessage("数据异常请联系管理员,库存平衡数据处理异常\n");
                log.error("数据异常请联系管理员 ", e);
                return baseJsonVoObject;
            }

            long time8 = System.currentTimeMillis();
            log.info("库存平衡获取 平衡关系 ==============》》》》》》 " + (time8 - time7) + " 毫秒 大小 ：" + (list != null ? list.size() : 0));

            // The table is cleared before the insert, so the relation table always reflects only
            // this run. If the build returned nothing the table stays empty and the update steps
            // are skipped.
            proBalancEinventoryRelationMapper.deleteAll();
            if (list != null && list.size() > 0) {
                // BatchAddOrUpdate, built with 37, hands sub-lists of list to the callback, which
                // inserts each one with a single batch statement.
                new BatchAddOrUpdate<ProBalancEinventoryRelationEntity>(37).batch(list, new BatchAddOrUpdate.ToRunMethod<ProBalancEinventoryRelationEntity>() {
                    @Override
                    public void run(List<ProBalancEinventoryRelationEntity> listnew) {
                        proBalancEinventoryRelationMapper.addRecordsBatch(listnew);
                    }
                });
                // These four updates run after all inserts because they set flags and names on the
                // rows just written.
                proBalancEinventoryRelationMapper.updatedispatch();//标记出销售
                proBalancEinventoryRelationMapper.updateallot();//标记出配拨
                proBalancEinventoryRelationMapper.updatePredict();//标记出预测
                proBalancEinventoryRelationMapper.updateBctNameByBctIds(); //标记出已订单的前置仓名字
            }

            // Reads the flagged relations back; both calendar passes and allotpredictnum filter
            // this single list in memory.
            List<EinventoryRelationV> loadList = proBalancEinventoryRelationMapper.toRelationData(null);
            // Clears initialnum, surplusnum and occupynum on every row first. Rows outside both
            // store maps, or without a calendar, therefore keep null and are written back as null.
            initialnumDatas(storeMaterials);
            changeproDatasShanghai(storeMaterials, loadList);
            changeproDatasBeijing(storeMaterials, loadList);

            // Writes the recomputed figures of every stock row back in sub-lists handed out by
            // BatchAddOrUpdate(37).
            new BatchAddOrUpdate<ProStoreMaterialV>(37).batch(storeMaterials, new BatchAddOrUpdate.ToRunMethod<ProStoreMaterialV>() {
                @Override
                public void run(List<ProStoreMaterialV> list) {
                    proStoreMaterialMapper.updateMatchingBatch(list);
                }
            });

            long time9 = System.currentTimeMillis();
            log.info("库存平衡获取操作平衡关系 ==============》》》》》》 " + (time9 - time8) + " 毫秒");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("异常 ;", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            baseJsonVoObject.setStatus(500);
            baseJsonVoObject.setMessage("数据异常请联系管理员\n" + e.getMessage());
            baseJsonVoObject.setError_msg(e.toString());
        }

        long time4 = System.currentTimeMillis();
        log.info("=====balancEinventoryService=====库存批次匹配耗时  ==》" + (time4 - time3) + "毫秒");
        return baseJsonVoObject;
    }

    /**
     * Handles only stores listed in StoreParam.branchStoreMap. Allot calendars are cached per
     * storeid+podMatClassId for this call, including null results, so a missing calendar is
     * queried once and those rows are skipped.
     */
    private synchronized void changeproDatasShanghai(List<ProStoreMaterialV> storeMaterials, List<EinventoryRelationV> loadList) throws Exception {
        Map<String, ProFactoryAllotCalendarV> map = new HashMap<>();
        for (ProStoreMaterialV proStoreMaterialEntity : storeMaterials) {
            if (!StoreParam.branchStoreMap.keySet().contains(proStoreMaterialEntity.getStoreid())) {
                continue;
            }

            //根据仓库和生产分类查询 查询内部调拨的排产日历
            ProFactoryAllotCalendarV proFactoryAllotCalendarV = null;
            if (map.containsKey(proStoreMaterialEntity.getStoreid() + proStoreMaterialEntity.getPodMatClassId())) {
                proFactoryAllotCalendarV = map.get(proStoreMaterialEntity.getStoreid() + proStoreMaterialEntity.getPodMatClassId());
            } else {
                proFactoryAllotCalendarV =
                        proFactoryAllotCalendarDao.findProFactoryAllotCalendarVByBalancEinventory(proStoreMaterialEntity.getStoreid()
                                , proStoreMaterialEntity.getPodMatClassId());
                map.put(proStoreMaterialEntity.getStoreid() + proStoreMaterialEntity.getPodMatClassId(), proFactoryAllotCalendarV);
            }

            if (proFactoryAllotCalendarV != null) {
                int initialnum = 0;
                // Only datatpye 2 or 0 accumulates an initial number; any other type keeps 0,
                // which still overwrites initialnum and surplusnum below.
                if (proStoreMaterialEntity.getDatatpye().equals(2)) {
                    initialnum = sumInitialnumShangHai(proStoreMaterialEntity,
                            proFactoryAllotCalendarV.getPlanendtime(), loadList);
                } else if (proStoreMaterialEntity.getDatatpye().equals(0)) {
                    initialnum = sumInitialnumShangHai(proStoreMaterialEntity,
                            proFactoryAllotCalendarV.getPlanendtime(), loadList);
                }
                // allotpredictnum is computed for every row that has a calendar, independent of
                // datatpye.
                int allotpredictnum = allotpredictnum(proStoreMaterialEntity, loadList);
                if (initialnum == 0) {
                    proStoreMaterialEntity.setInitialnum(initialnum);
                    proStoreMaterialEntity.setSurplusnum(null);
                    proStoreMaterialEntity.setSurplusnum(initialnum);
                } else {
                    proStoreMaterialEntity.setInitialnum(initialnum);
                    proStoreMaterialEntity.setSurplusnum(initialnum);
                }
                proStoreMaterialEntity.setAllotpredictnum(allotpredictnum);
            }
        }
    }

    /**
     * Handles only stores listed in StoreParam.mainStoreMap. Factory calendars are cached per
     * storeid+podMatClassId, and a null list skips the row, leaving the nulls set by
     * initialnumDatas.
     */
    private synchronized void changeproDatasBeijing(List<ProStoreMaterialV> storeMaterials, List<EinventoryRelationV> loadList) throws Exception {
        Map<String, List<ProFactoryCalendarBuildV>> map = new HashMap<>();
        for (ProStoreMaterialV proStoreMaterialEntity : storeMaterials) {
            if (!StoreParam.mainStoreMap.keySet().contains(proStoreMaterialEntity.getStoreid())) {
                continue;
            }

            //根据仓库和生产分类查询 查询仓库排产日历
            List<ProFactoryCalendarBuildV> proFactoryCalendarBuildVs = null;
            if (map.containsKey(proStoreMaterialEntity.getStoreid() + proStoreMaterialEntity.getPodMatClassId())) {
                proFactoryCalendarBuildVs = map.get(proStoreMaterialEntity.getStoreid() + proStoreMaterialEntity.getPodMatClassId());
            } else {
                proFactoryCalendarBuildVs =
                        proFactoryCalendarBuilDao.findFactoryCalendarBuildVByBalancEinventory(proStoreMaterialEntity.getStoreid()
                                , proStoreMaterialEntity.getPodMatClassId());
                map.put(proStoreMaterialEntity.getStoreid() + proStoreMaterialEntity.getPodMatClassId(), proFactoryCalendarBuildVs);
            }

            if (proFactoryCalendarBuildVs != null) {
                // An empty calendar list yields 0 here, so initialnum and surplusnum become 0
                // rather than staying null.
                int initialnum = sumInitialnumBeijing(proStoreMaterialEntity,
                        proFactoryCalendarBuildVs, loadList);
                int allotpredictnum = allotpredictnum(proStoreMaterialEntity, loadList);
                if (initialnum == 0) {
                    proStoreMaterialEntity.setInitialnum(initialnum);
                    proStoreMaterialEntity.setSurplusnum(null);
                    proStoreMaterialEntity.setSurplusnum(initialnum);
                } else {
                    proStoreMaterialEntity.setInitialnum(initialnum);
                    proStoreMaterialEntity.setSurplusnum(initialnum);
                }
                proStoreMaterialEntity.setAllotpredictnum(allotpredictnum);
            }
        }
    }


    /**
     * 校验生产分类ID
     * 生产ID若为空则不允许进行库存平衡操作
     *
     * @param storeMaterials
     */
    private void checkProMatClassId(List<ProStoreMaterialV> storeMaterials) throws Exception {
        // Collects each material whose podMatClassId is null or whitespace, listing each matid
        // once even when it has several stock rows, and throws a single RuntimeException naming
        // all of them. Empty or null input passes.
        String message = "";
        Set<String> matids = new HashSet<>();
        if (storeMaterials != null && storeMaterials.size() > 0) {
            for (ProStoreMaterialV proStoreMateria : storeMaterials) {
                if (null != proStoreMateria.getPodMatClassId() && !proStoreMateria.getPodMatClassId().trim().equals("")) {
                    continue;
                }
                if (matids.contains(proStoreMateria.getMatid())) {
                    continue;
                }
                message += "( 名称 :  " + proStoreMateria.getMatname() + "  id : " + proStoreMateria.getMatid() + "  code : " + proStoreMateria.getMatcode() + " )\n<br>";
                matids.add(proStoreMateria.getMatid());
            }
        }
        if (!message.equals("")) {
            throw new RuntimeException(message + "\n 以上物品未设置生产分类,请到物品页面进行配置。<br>");
        }
    }


    /**
     * Resets the computed columns in place; it must run before both calendar passes, which only
     * overwrite rows they match.
     */
    private void initialnumDatas(List<ProStoreMaterialV> storeMaterials) throws Exception {
        if (storeMaterials != null && storeMaterials.size() > 0) {
            for (ProStoreMaterialEntity proStoreMaterialEntity : storeMaterials) {
                proStoreMaterialEntity.setInitialnum(null);
                proStoreMaterialEntity.setSurplusnum(null);
                proStoreMaterialEntity.setOccupynum(null);
            }
        }
    }


    /**
     * Sums occupynum of relations of type 5 or 4 with the same store, material and production day
     * (yyyyMMdd). For example, relations of type 4 with 3 and type 5 with 2 give 5, while type 2
     * rows are ignored.
     */
    private int allotpredictnum(ProStoreMaterialEntity proStoreMaterialEntity, List<EinventoryRelationV> loadList) {
        int sum = 0;
        for (EinventoryRelationV einventoryRelation : loadList) {
            if (!proStoreMaterialEntity.getStoreid().equals(einventoryRelation.getStoreid())) {
                continue;
            }
            if (!proStoreMaterialEntity.getMatid().equals(einventoryRelation.getMatid())) {
                continue;
            }

            if (!DateUtils.formatDate(proStoreMaterialEntity.getProdtime(), "yyyyMMdd").equals(einventoryRelation.getProDate())) {
                continue;
            }
            if (einventoryRelation.getType() == 5 || (  einventoryRelation.getType() == 4)) {
                sum += einventoryRelation.getOccupynum();
            }
        }
        return sum;
    }

    /**
     * Counts only type-2 relations of this exact stock row: same store, balanced in that same
     * store, same material, production day, einventoryid equal to tpsmid, and same datatpye.
     */
    private synchronized int sumInitialnumBeijing(ProStoreMaterialEntity proStoreMaterialEntity, List<ProFactoryCalendarBuildV> list, List<EinventoryRelationV> loadList) throws Exception {
        int sum = 0;
        for (EinventoryRelationV einventoryRelation : loadList) {
            if (!proStoreMaterialEntity.getStoreid().equals(einventoryRelation.getStoreid())) {
                continue;
            }
            if (!einventoryRelation.getStoreid().equals(einventoryRelation.getBalancStoreid())) {
                continue;
            }
            if (!proStoreMaterialEntity.getMatid().equals(einventoryRelation.getMatid())) {
                continue;
            }
            if (!DateUtils.formatDate(proStoreMaterialEntity.getProdtime(), "yyyyMMdd").equals(einventoryRelation.getProDate())) {
                continue;
            }
            if (!einventoryRelation.getEinventoryid().equals(proStoreMaterialEntity.getTpsmid())) {
                continue;
            }
            if (einventoryRelation.getType() != 2) {
                continue;
            }
            if (proStoreMaterialEntity.getDatatpye() != einventoryRelation.getDatatpye()) {
                continue;
            }
            // Adds the row's occupynum at the first calendar entry whose startdate is on or before
            // its pickup date, then breaks so a relation is counted at most once. With entries
            // starting at 5 and 10 and a pickup of 7, the sum is added once at the first entry.
            if (list.size() > 0) {
                for (ProFactoryCalendarBuildV proFactoryCalendarBuildV : list) {
                    // Pickup and start dates are yyyyMMdd strings parsed as longs, so numeric
                    // order matches day order; a non-numeric value throws NumberFormatException.
                    Long pickupdate = Long.valueOf(einventoryRelation.getPickupdate());
                    Long startTimeL = Long.valueOf(proFactoryCalendarBuildV.getStartdate());
                    Long endTime = Long.valueOf(proFactoryCalendarBuildV.getEnddate());
                    if (pickupdate >= startTimeL) {
                        sum += einventoryRelation.getOccupynum();
                        break;
                    }
                }
            }
        }

        return sum;
    }

    /**
     * Applies the same exact-row filters as sumInitialnumBeijing, then keeps only pickups after
     * the allot calendar's planendtime.
     */
    private synchronized int sumInitialnumShangHai(ProStoreMaterialEntity proStoreMaterialEntity, Date endTime, List<EinventoryRelationV> loadList) throws Exception {
        int sum = 0;
        for (EinventoryRelationV einventoryRelation : loadList) {
            if (!proStoreMaterialEntity.getStoreid().equals(einventoryRelation.getStoreid())) {
                continue;
            }
            if (!einventoryRelation.getStoreid().equals(einventoryRelation.getBalancStoreid())) {
                continue;
            }
            if (!proStoreMaterialEntity.getMatid().equals(einventoryRelation.getMatid())) {
                continue;
            }
            if (!DateUtils.formatDate(proStoreMaterialEntity.getProdtime(), "yyyyMMdd").equals(einventoryRelation.getProDate())) {
                continue;
            }
            if (!einventoryRelation.getEinventoryid().equals(proStoreMaterialEntity.getTpsmid())) {
                continue;
            }
            if (einventoryRelation.getType() != 2) {
                continue;
            }
            if (!proStoreMaterialEntity.getDatatpye().equals(einventoryRelation.getDatatpye())) {
                continue;
            }
            long pickupdate = Long.valueOf(einventoryRelation.getPickupdate());
            // Compared as yyyyMMdd numbers and strictly greater: if the plan ends on day D, a
            // pickup on D is excluded and one on D+1 is counted.
            long startTime = Long.valueOf(DateUtils.formatDate(endTime, "yyyyMMdd"));
            if (proStoreMaterialEntity.getDatatpye().equals(2)) {
                if (pickupdate > startTime) {
                    sum += einventoryRelation.getOccupynum();
                }
            } else if (proStoreMaterialEntity.getDatatpye().equals(0)) {
                if (pickupdate > startTime) {
                    sum += einventoryRelation.getOccupynum();
                }
            }
        }

        return sum;
    }

    @Override
    public BaseJsonVo<List<EinventoryRelationV>> findRelationData(Integer pageNo, Integer pageSize, Map<String, Object> param) {
        BaseJsonVo baseJsonVo = new BaseJsonVo();
        baseJsonVo.setStatus(200);
        try {
            if (pageNo == null) {
                pageNo = 0;
            }
            if (pageSize == null) {
                pageSize = 0;
            }

            if (pageNo > 0 && pageSize > 0) {
                // PageHelper.startPage affects the next mapper query, so the page is cut in the
                // database and the sort below only reorders that page.
                PageHelper.startPage(pageNo, pageSize);
            }
            List<EinventoryRelationV> loadList = proBalancEinventoryRelationMapper.findRelationData(param);

            // The whole key chain is reversed: proDate, matname and storename descend. Type rank
            // then descends, so type 3 comes first, then 4, 5 and 1, with all other types last.
            // Blank pickup dates become "0000000000" and sort last, and null freshness, marked
            // nullsLast before reversal, ends up first among ties.
            List<EinventoryRelationV> list = loadList.stream().sorted(
                    Comparator.comparing((EinventoryRelationV e1) -> e1.getProDate()).thenComparing(e1 -> e1.getMatname())
                            .thenComparing(e1 -> e1.getStorename()).thenComparing(e1 -> e1.getType() == 3 ? 5 : e1.getType() == 4 ? 4 : e1.getType() == 5 ? 3 : e1.getType() == 1 ? 2 : 1)
                            .thenComparing(e1 -> StringUtils.isNotBlank(e1.getPickupdate()) ? e1.getPickupdate() : "0000000000")
                            .thenComparing(e1 -> e1.getFreshness(), Comparator.nullsLast(Integer::compareTo))
                            .reversed()
            ).collect(Collectors.toList());

            baseJsonVo.setValue(list);
        } catch (Exception e) {
            // Failures are reported in the response with status 500 instead of being rethrown; the
            // value stays unset.
            log.error("异常 :{}", e);
            baseJsonVo.setStatus(500);
            baseJsonVo.setError_msg(e.getMessage());
        }
        return baseJsonVo;
    }


    /**
     * 按新鲜度区间（当前日期 - 新鲜度 至 今天）汇总同仓库同物品的库存数量
     */
    private void sumASiltCargonum(List<FreshnessStatisticsV> freshnessStatistics, List<ProStoreMaterialV> list1, String today, Date date) {
        if (freshnessStatistics.size() > 0) {
            for (FreshnessStatisticsV freshnessStatisticsV : freshnessStatistics) {
                int satrtTime = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(date, -freshnessStatisticsV.getFreshness())
                        , "yyyyMMdd"));
                int endTime = Integer.valueOf(today);
                int sum = 0;
                for (ProStoreMaterialEntity proStoreMaterial : list1) {
                    int datenew = Integer.valueOf(DateUtils.formatDate(proStoreMaterial.getProdtime(), "yyyyMMdd"));
                    if (satrtTime <= datenew && datenew <= endTime) {
                        if (freshnessStatisticsV.getMatId().equals(proStoreMaterial.getMatid()) && freshnessStatisticsV.getStoreId().equals(proStoreMaterial.getStoreid())) {
                            sum += proStoreMaterial.getSiltcargonum();
                        }
                    }
                }
                freshnessStatisticsV.setSum(sum);
            }
        }
    }

    /**
     * 在新鲜度区间内累加平衡关系中已占用的数量
     */
    private void sumB(List<EinventoryRelationV> list2, String today, Date date, FreshnessStatisticsV freshnessStatistic) {
        int satrtTimeNwe = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(date, -freshnessStatistic.getFreshness())
                , "yyyyMMdd"));
        int endTime = Integer.valueOf(today);
        int sum = 0;

        for (EinventoryRelationV einventoryRelationv : list2) {
            if (einventoryRelationv.getType() != 2) {
                continue;
            }
            if (einventoryRelationv.getDatatpye() != 2) {
                continue;
            }
            int datenew = Integer.valueOf(einventoryRelationv.getProDate());
            if (satrtTimeNwe <= datenew && datenew <= endTime) {
                if (freshnessStatistic.getMatId().equals(einventoryRelationv.getMatid()) && freshnessStatistic.getStoreId().equals(einventoryRelationv.getStoreid())) {
                    sum += einventoryRelationv.getOccupynum();
                }
            }
        }
        freshnessStatistic.setSum(freshnessStatistic.getSum() + sum);
    }


    /**
     * Looks only at rows with null freshness. Missing ctype or planningtype adds a message naming
     * the store or material. The configuration message is added only while the shared set is still
     * empty, so once any message exists, later configuration gaps are not reported.
     */
    private Set<String> checkPredictDetailFreshness(List<ProPredictDetailV> list) {
        Set<String> rreturnMsg = new HashSet<>();
        if (list != null && list.size() > 0) {
            for (ProPredictDetailV p : list) {
                Boolean b = true;
                StringBuffer stringBuffer = new StringBuffer();
                if (p.getFreshness() == null) {
                    if (StringUtils.isBlank(p.getCtype())) {
                        rreturnMsg.add("请在销售管理/门店档案~设置门店(" + p.getBctname() + ") - 的发货模式");
                    }
                    if (StringUtils.isBlank(p.getPlanningtype())) {
                        rreturnMsg.add("请在基础数据/物品/中设置~物品(" + p.getMatname() + ") - 的计划分类");
                    }
                    if (rreturnMsg.size() == 0) {
                        // Compares against the literal "否"; a null configureflag here would throw
                        // NullPointerException.
                        if (p.getConfigureflag().equals("否")) {
                            rreturnMsg.add("请在计划管理/新鲜度配置/中设置~(" + p.getStorename() + "(仓库)/" + p.getCtype()
                                    + "(发货模式)/" + p.getPlanningtype() + "(物品计划分类)) 新鲜度");
                        }
                    }
                }
            }
        }
        return rreturnMsg;
    }

    @Override
    public BaseJsonVo<List<OiStoreOverdueGoodsVO>> balancEinventoryStoreOverdueGoods() {
        long time3 = System.currentTimeMillis();
        BaseJsonVo<List<OiStoreOverdueGoodsVO>> baseJsonVoObject = new BaseJsonVo<List<OiStoreOverdueGoodsVO>>();
        baseJsonVoObject.setStatus(200);
        try {
            Date date = new Date();
            Map<String, Object> param = new HashMap<>();
            param.put("datatpye", 2);
            param.put("iguarantee", 1);
            List<ProStoreMaterialV> storeMaterials = proStoreMaterialMapper.findListByBalanc(param);

            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("beforDays", DateUtils.formatDate(date, "yyyy-MM-dd"));
            paramMap.put("inShopCode", getInShopCode());
            List<ProNeedDispatchOrderData> saleMaterials = proPredictDetailMapper.proNeedDispatchOrder(paramMap);

            Map<String, Object> param1 = new HashMap<String, Object>();
            String beforTwoDays = DateUtils.formatDate(DateUtils.getAddDateByDay(date, 0), "yyyyMMdd");
            param1.put("beforDays", beforTwoDays);
            param1.put("proIsTrue", true);
            List<ProPredictDetailV> predictDetaiBeforTwoDays = proPredictDetailMapper.findList(param1);

            // Uses the local freshness check rather than the mapper's checkFreshness, so the rules
            // differ from balancEinventoryService.
            Set<String> checkPredictDetailFreshness = checkPredictDetailFreshness(predictDetaiBeforTwoDays);
            if (checkPredictDetailFreshness.size() > 0) {
                baseJsonVoObject.setStatus(500);
                baseJsonVoObject.setMessage(JSONObject.toJSONString(checkPredictDetailFreshness));
                return baseJsonVoObject;
            }
            /**
             * 按日期，新鲜度进行排序
             */
            Collections.sort(predictDetaiBeforTwoDays, new Comparator<ProPredictDetailEntity>() {
                @Override
                public int compare(ProPredictDetailEntity o1, ProPredictDetailEntity o2) {
                    if (!o2.getPickupdate().equals(o1.getPickupdate())) {
                        return o1.getPickupdate().compareTo(o2.getPickupdate());
                    } else if (o2.getPickupdate().equals(o1.getPickupdate())) {
                        return o2.getFreshness().compareTo(o1.getFreshness());
                    }
                    return 0;
                }
            });

			Map<String, List<String>> bctRelationMap = new HashMap<>();
			List<ProBctRelationEntity> proBctRelations = proBctRelationMapper.getList(null);
			for (ProBctRelationEntity p : proBctRelations) {
				if (bctRelationMap.containsKey(p.getPredictBctId())) {
					bctRelationMap.get(p.getPredictBctId()).add(p.getSendBctId());
				} else {
					List<String> listStr = new ArrayList<>();
					listStr.add(p.getSendBctId());
					bctRelationMap.put(p.getPredictBctId(), listStr);
				}
			}

            // The returned relation list is not kept; the report below is built from
            // storeMaterials.
            BalancEinventoryBuildData.addBalancEinventorys(storeMaterials, saleMaterials,
                    freshnessStatisticsDomainMapper, proFactoryAllotCalendarDao, predictDetaiBeforTwoDays, "toOrderDatas", bctRelationMap);
            List<OiStoreOverdueGoodsVO> list2 = storeMaterialsToOiStoreOverdueGoods(storeMaterials);
            if (list2.size() > 0) {
                baseJsonVoObject.setValue(list2);
            } else {
                baseJsonVoObject.setStatus(500);
                baseJsonVoObject.setMessage("查询数据为空");
                baseJsonVoObject.setError_msg(System.err.toString());
            }
        } catch (Exception e) {
            log.error("异常 ;", e);
            baseJsonVoObject.setStatus(500);
            baseJsonVoObject.setMessage("数据异常请联系管理员\n" + e.getMessage());
            baseJsonVoObject.setError_msg(System.err.toString());
        }
        long time4 = System.currentTimeMillis();
        log.info("=====balancEinventoryService=====库存批次匹配耗时  ==》" + (time4 - time3) + "毫秒");
        return baseJsonVoObject;
    }

    /**
     * Skips rows whose datatpye is set and not 2, so null datatpye passes. The calendar cache is
     * shared across all rows of one call, and only items with a positive matNum are returned.
     */
    private List<OiStoreOverdueGoodsVO> storeMaterialsToOiStoreOverdueGoods(List<ProStoreMaterialV> list) {
        Map<String, ProFactoryCalendarBuildV> pram = new HashMap<>();
        List<OiStoreOverdueGoodsVO> oiStoreOverdueGoods = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ProStoreMaterialV proStoreMaterialV : list) {
                if (proStoreMaterialV.getDatatpye() != null && proStoreMaterialV.getDatatpye() != 2) {
                    continue;
                }
                OiStoreOverdueGoodsVO oiStoreOverdueGood = storeMaterialsToOiStoreOverdueGood(proStoreMaterialV, pram);
                if (oiStoreOverdueGood != null && oiStoreOverdueGood.getMatNum() != null && oiStoreOverdueGood.getMatNum().doubleValue() > 0) {
                    oiStoreOverdueGoods.add(oiStoreOverdueGood);
                }
            }
        }
        return oiStoreOverdueGoods;
    }

    private OiStoreOverdueGoodsVO storeMaterialsToOiStoreOverdueGood(ProStoreMaterialV proStoreMaterial, Map<String, ProFactoryCalendarBuildV> pram) {
        OiStoreOverdueGoodsVO oiStoreOverdueGood = new OiStoreOverdueGoodsVO();
        if (proStoreMaterial != null) {
            oiStoreOverdueGood.setMatId(proStoreMaterial.getMatid());
            oiStoreOverdueGood.setMatCode(proStoreMaterial.getMatcode());
            oiStoreOverdueGood.setMatName(proStoreMaterial.getMatname());
            oiStoreOverdueGood.setMatProperty(proStoreMaterial.getMatProperty());
            oiStoreOverdueGood.setClassName(proStoreMaterial.getCclassName());

            oiStoreOverdueGood.setStoreId(proStoreMaterial.getStoreid());
            oiStoreOverdueGood.setStoreCode(proStoreMaterial.getStorecode());
            oiStoreOverdueGood.setStoreName(proStoreMaterial.getStorename());

            oiStoreOverdueGood.setIfCountFlg(1);
            oiStoreOverdueGood.setProdTime(proStoreMaterial.getProdtime());
            // Available quantity is edbinitialnum minus matchingoccupynum, e.g. 10 - 4 = 6; zero
            // or negative results are later dropped by the caller. Either value being null throws.
            oiStoreOverdueGood.setMatNum(new BigDecimal(
                    proStoreMaterial.getEdbinitialnum().intValue() - proStoreMaterial.getMatchingoccupynum().intValue()));

            long diff = DateUtils.getDateDiff(proStoreMaterial.getProdtime(), new Date());
            if (proStoreMaterial.getIexpirydays() != null) {
                Long iwarningDays = proStoreMaterial.getIexpirydays() != null ? proStoreMaterial.getIexpirydays().longValue() : null;
                Long maxlongSalecycle = proStoreMaterial.getMaxlongSalecycle() != null ? proStoreMaterial.getMaxlongSalecycle().longValue() : null;

                if (iwarningDays != null) {
                    oiStoreOverdueGood.setDexpireTime(
                            DateUtils.getAddDateByDay(proStoreMaterial.getProdtime(), proStoreMaterial.getIexpirydays().intValue()));
                }
                // With iexpirydays 10 and maxlongSalecycle 5: diff 12 gives type 3, diff 7 gives
                // 2, diff 3 gives 1. If maxlongSalecycle is null and diff is within 10, the result
                // is 4; without iexpirydays no type is set.
                if (iwarningDays != null && diff > iwarningDays) {
                    oiStoreOverdueGood.setGoodsType(3);
                } else if (maxlongSalecycle != null && iwarningDays != null && diff <= iwarningDays && diff > maxlongSalecycle) {
                    oiStoreOverdueGood.setGoodsType(2);
                } else if (maxlongSalecycle != null && iwarningDays != null && diff <= iwarningDays && diff <= maxlongSalecycle) {
                    oiStoreOverdueGood.setGoodsType(1);
                } else {
                    oiStoreOverdueGood.setGoodsType(4);
                }
            }
            // Remarks accumulate as "|"-terminated fragments, each appended to any earlier one, so
            // one item can carry several notices.
            if (null == proStoreMaterial.getIexpirydays()) {
                oiStoreOverdueGood.setRemark("物品名未配置 保质期 |");
            }
            if (null == proStoreMaterial.getMaxlongSalecycle()) {
                oiStoreOverdueGood.setRemark(
                        (StringUtils.isNotBlank(oiStoreOverdueGood.getRemark()) ? oiStoreOverdueGood.getRemark() : "") + "物品名未配置 最大可售卖期 |");
            }
            if (StringUtils.isNotBlank(proStoreMaterial.getPodMatClassId())) {
                ProFactoryCalendarBuildV proFactoryCalendarBuildV = getProFactoryCalendarBuildV(proStoreMaterial, pram);
                if (proFactoryCalendarBuildV != null) {
                    // Predict start and end dates come from the first calendar row matched by
                    // class, production day and store; a missing calendar or class is noted in the
                    // remark instead.
                    oiStoreOverdueGood.setPredictStartDate(DateUtils.StrToDate(proFactoryCalendarBuildV.getStartdate(), "yyyyMMdd"));
                    oiStoreOverdueGood.setPredictEndDate(DateUtils.StrToDate(proFactoryCalendarBuildV.getEnddate(), "yyyyMMdd"));
                } else {
                    oiStoreOverdueGood.setRemark((StringUtils.isNotBlank(oiStoreOverdueGood.getRemark()) ? oiStoreOverdueGood.getRemark() : "") + "未获取到其生产分类对应的排产日历(" + DateUtils.formatDate(proStoreMaterial.getProdtime(), "yyyyMMdd") + ") |");
                }
            } else {
                oiStoreOverdueGood.setRemark((StringUtils.isNotBlank(oiStoreOverdueGood.getRemark()) ? oiStoreOverdueGood.getRemark() : "") + "未获取到其生产分类|");
            }
            return oiStoreOverdueGood;
        }
        return null;
    }

    /**
     * Caches by podMatClassId + production day + storeid for one report. Null results are stored
     * too, so containsKey stops a repeat query for a known miss. Only the first row returned is
     * used.
     */
    private ProFactoryCalendarBuildV getProFactoryCalendarBuildV(ProStoreMaterialV proStoreMaterial, Map<String, ProFactoryCalendarBuildV> pram) {
        ProFactoryCalendarBuildV proFactoryCalendarBuildV = null;
        String podMatClassId = proStoreMaterial.getPodMatClassId();
        String proDay = DateUtils.formatDate(proStoreMaterial.getProdtime(), "yyyyMMdd");
        String storeid = proStoreMaterial.getStoreid();
        String key = podMatClassId + proDay + storeid;
        if (pram.containsKey(key)) {
            proFactoryCalendarBuildV = pram.get(key);
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("podMatClassId", podMatClassId);
            param.put("proDay", proDay);
            param.put("storeid", storeid);
            List<ProFactoryCalendarBuildV> list = proFactoryCalendarBuildMapper.loadList(param);
            if (list != null && list.size() > 0) {
                proFactoryCalendarBuildV = list.get(0);
            }
            pram.put(key, proFactoryCalendarBuildV);
        }
        return proFactoryCalendarBuildV;
    }

    @Override
    public ProFactoryCalendarBuildU8V getProFactoryCalendarBuildU8V(String podMatClassId, String proDay, String storeid) {
        ProFactoryCalendarBuildU8V proFactoryCalendarBuildV = null;
        Map<String, Object> param = new HashMap<>();
        param.put("podMatClassId", podMatClassId);
        param.put("proDay", proDay);
        param.put("storeid", storeid);
        List<ProFactoryCalendarBuildU8V> list = proFactoryCalendarBuildMapper.loadListU8(param);
        if (list != null && list.size() > 0) {
            proFactoryCalendarBuildV = list.get(0);
        }
        return proFactoryCalendarBuildV;
    }

    /**
     * Splits the configured codes on commas, so "A,B" gives ["A","B"]. A blank or unset property
     * yields null rather than an empty array.
     */
    public String[] getInShopCode() {
        String[] list = null;
        if (StringUtils.isNotBlank(inShopCode)) {
            list = inShopCode.split(",");
        }
        return list;
    }

    public void setInShopCode(String inShopCode) {
        this.inShopCode = inShopCode;
    }
}
