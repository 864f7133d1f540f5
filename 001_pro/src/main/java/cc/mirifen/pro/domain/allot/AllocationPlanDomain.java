/*
 * Manages transfer plans (listing, batch insert, import with validation, and update or delete
 * guarded by the built flag) and turns the unbuilt plans of one allot date into transfer orders
 * saved through WmsClient. createAllocationOrders reads the plans and fetches the source
 * warehouse's stock from WMS, plus in-transit stock and predictions when asked. It lets
 * predictions consume that stock first, then matches each plan's two demand quantities against
 * batches within a freshness window. It rounds line quantities to packing multiples and saves one
 * order per destination store. Plans are flagged built only after every order save succeeds, and
 * backoutAllocationOrders undoes both sides, WMS first.
 */
package cc.mirifen.pro.domain.allot;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.apiinvoke.wms.WmsClient;
import cc.mirifen.pro.dao.CommonMapper;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.dao.allot.AllocationPlanMapper;
import cc.mirifen.pro.domain.allot.entity.AccountExcelVo;
import cc.mirifen.pro.domain.allot.entity.Pridict;
import cc.mirifen.pro.entity.allot.AllocationPlanEntity;
import cc.mirifen.pro.entity.allot.vo.AllocationPlanVO;
import cc.mirifen.pro.util.MyCopy;
import cc.mirifen.wms.entity.account.vo.AccountExcel;
import cc.mirifen.wms.entity.ic.vo.AllotOrderDetailVO;
import cc.mirifen.wms.entity.ic.vo.AllotOrderExcel;
import cc.mirifen.wms.entity.ic.vo.AllotOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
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
public class AllocationPlanDomain {

    private Logger log = LoggerFactory.getLogger(AllocationPlanDomain.class.getName());

    @Autowired
    private AllocationPlanMapper allocationPlanMapper;

    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;
    @Autowired
    private WmsClient wmsClient;

    /**
     * Passes the entity straight to the mapper's batch delete and returns its row count; unlike
     * deletes, no check of the built flag is made here.
     */
    public int deletePlanBatch(AllocationPlanEntity params) {
        return allocationPlanMapper.deletePlanBatch(params);
    }


    /**
     * Pages only when both pageNo and pageSize are positive; PageHelper.startPage binds to the
     * next query on this thread, so the mapper call must follow it directly. Passing 0 for either
     * returns the whole unpaged list.
     */
    public List<AllocationPlanVO> findList(int pageNo, int pageSize, Map<String, Object> params) {

        if (pageNo > 0 && pageSize > 0)
            PageHelper.startPage(pageNo, pageSize);

        return allocationPlanMapper.findList(params);
    }

    /**
     * Two passes: the first inspects every id and the second deletes, so if any selected plan has
     * ifBuildAllot 1 nothing is deleted and a 500 result is returned. A null list deletes nothing
     * and reports success.
     */
    public BaseJsonVo deletes(List<String> cguids) {

        if (null != cguids) {
            boolean flag = false;
            for (String id : cguids) {
                AllocationPlanEntity v = allocationPlanMapper.selectByPrimaryKey(id);
                if (null != v.getIfBuildAllot() && v.getIfBuildAllot() == 1) {
                    flag = true;
                }
            }
            if (flag) {
                return new BaseJsonVo(500, "所选数据有已经生成调拨单的数据，请核对后重新提交删除");
            }
            for (String id : cguids) {
                allocationPlanMapper.deleteByPrimaryKey(id);
            }
        }
        return new BaseJsonVo();
    }

    /**
     * Same all-or-nothing guard as deletes: if any plan is already built, no row is written.
     * Otherwise each plan gets the caller's employee name (when a user is given) and one shared
     * change time before its update.
     */
    public BaseJsonVo updates(List<AllocationPlanEntity> allocationPlans, BaseUser user) {

        Date date = new Date();

        if (null != allocationPlans) {
            boolean flag = false;
            for (AllocationPlanEntity update : allocationPlans) {
                AllocationPlanEntity v = allocationPlanMapper.selectByPrimaryKey(update.getId());
                if (null != v.getIfBuildAllot() && v.getIfBuildAllot() == 1) {
                    flag = true;
                }
            }
            if (flag) {
                return new BaseJsonVo(500, "所选数据有已经生成调拨单的数据，请核对后重新提交修改");
            }
            for (AllocationPlanEntity update : allocationPlans) {

                if (null != user)
                    update.setChangeName(user.getEmployeeName());

                update.setChangeTime(date);
                allocationPlanMapper.updateByPrimaryKeySelective(update);
            }
        }
        return new BaseJsonVo();
    }


    /**
     * Each plan receives a fresh id, the shared creation time, a zero allotNum when none was
     * given, ifBuildAllot 0 and a creator name, which falls back to the literal 系统 when no user is
     * given; a clone of the VO is inserted, not the VO itself.
     */
    public BaseJsonVo saves(List<AllocationPlanVO> allocationPlans, BaseUser user) {

        Date date = new Date();

        for (AllocationPlanVO add : allocationPlans) {

            add.setId(IDGenerate.getUniqueIdStr());
            add.setCreateTime(date);
            if (null == add.getAllotNum()) {
                add.setAllotNum(new BigDecimal(0));
            }
            add.setIfBuildAllot(0);

            if (null != user)
                add.setCreateName(user.getEmployeeName());
            else
                add.setCreateName("系统");
            allocationPlanMapper.insertSelective(add.clone());

        }

        return new BaseJsonVo();
    }


    /**
     * Only logs the requested store ids as JSON and reports success.
     */
    public BaseJsonVo calculate(BaseUser user, List<String> storeIds) {

        log.info("仓库 ===============》》 " + JSONObject.toJSONString(storeIds));


        return new BaseJsonVo();
    }


    /**
     * Returns a default success result without using its arguments.
     */
    public BaseJsonVo createAllocationOrdersA(BaseUser user, Date allotDate, String storeOutId, String[] storeInIds, String ifYuLiu, String ifZaiTu) {

        return new BaseJsonVo();
    }


    /**
     * Builds transfer orders from every unbuilt plan on allotDate whose store is among storeInIds,
     * shipping from storeOutId. ifZaiTu "1" adds in-transit stock, and ifYuLiu "1" first lets
     * predictions consume stock. Returns 500 when no plans match, when the prediction check finds
     * entries, or when any WMS save fails.
     */
    public BaseJsonVo createAllocationOrders(BaseUser user, Date allotDate, String storeOutId, String[] storeInIds, String ifYuLiu, String ifZaiTu) {

        //1、找到需要生成调拨单的数据

        /*============================================================================================1.1用于查找出所有的数据*/
        Map<String, Object> findParam = new HashMap<>();
        findParam.put("allotDate", allotDate);
        findParam.put("storeIds", storeInIds);
        findParam.put("ifBuildAllot", 0);
        List<AllocationPlanVO> list = allocationPlanMapper.findList(findParam);


        //如果为没有可生成的调拨计划则返回
        if (null == list || list.size() == 0) {
            return new BaseJsonVo(500, "未找到对应的可生成调拨单的调拨计划");
        }

        // Each System.currentTimeMillis pair only feeds a duration logged in seconds, e.g. 2350 ms
        // logs as 2.35.
        long a = System.currentTimeMillis();

        //新鲜度为空时按0处理
        for (AllocationPlanVO v : list) {
            // Null freshness bounds become 0 days, so with both at 0 the window computed later is
            // the allot date alone. sumYuhuonum runs once per plan here, before any matching reads
            // getYuhuonum.
            if (null == v.getFreshnessStart()) {
                v.setFreshnessStart(0);
            }
            if (null == v.getFreshnessEnd()) {
                v.setFreshnessEnd(0);
            }
            v.sumYuhuonum();
        }

        long b = System.currentTimeMillis();
        log.info("============================ 包材凑整数 耗时" + (b - a) / 1000.0 + "秒");
        /*============================================================================================1.2 获取在产、获取在途、 （必选） 获取预测*/
        Map params = new HashMap<>();
        // Stock is requested from WMS for the source warehouse only, and for the set of materials
        // the plans need, deduplicated by collecting to a Set.
        params.put("storeIds", new String[]{storeOutId});
        params.put("matIds", list.stream().map(element -> element.getMatId()).collect(Collectors.toSet()));

        // user must be non-null here, since its id is sent with the request.
        List<AccountExcel> accountExcels = wmsClient.getAccountByAllot(user.getId(), params);

        long c = System.currentTimeMillis();
        log.info("============================ 获取在产(" + (accountExcels != null ? accountExcels.size() : 0) + ") 耗时" + (c - b) / 1000.0 + "秒");

        List<AccountExcelVo> accountExcelVos = null;
        // In-transit rows are loaded only when ifZaiTu is exactly "1"; otherwise accountExcelVos
        // stays null and every later in-transit step is skipped.
        if (StringUtils.isNotBlank(ifZaiTu) && ifZaiTu.equals("1")) {
            accountExcelVos = proPredictDetailMapper.getAccountExcelVo(storeOutId);
        }

        long d = System.currentTimeMillis();
        log.info("============================ 获取在途(" + (accountExcelVos != null ? accountExcelVos.size() : 0) + ") 耗时" + (d - c) / 1000.0 + "秒");


        /*============================================================================================1.3 是否预留*/
        if (StringUtils.isNotBlank(ifYuLiu) && ifYuLiu.equals("1")) {


            // When reserving, any entries returned by getPridictCheck abort the run before
            // predictions are read. They are joined one per line with a <br> after each and
            // reported with a no-freshness-configuration message.
            Set<String> pridictsCheck = proPredictDetailMapper.getPridictCheck(storeOutId);
            if (null != pridictsCheck && pridictsCheck.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String styr : pridictsCheck) {
                    sb.append(styr).append("\n").append("<br>");
                }


                long e = System.currentTimeMillis();
                log.info("============================ 预测校验 耗时" + (e - d) / 1000.0 + "秒");
                return new BaseJsonVo(500, sb.toString() + "无新鲜度配置");
            }

            long e = System.currentTimeMillis();
            log.info("============================ 预测校验 耗时" + (e - d) / 1000.0 + "秒");
            List<Pridict> pridicts = null;
            if (StringUtils.isNotBlank(ifZaiTu) && ifZaiTu.equals("1")) {
                // Today's date as yyyyMMdd goes in the second argument when in-transit stock is
                // included and in the third otherwise; the other argument is null.
                pridicts = proPredictDetailMapper.getPridict(storeOutId, DateUtils.formatDate(new Date(), "yyyyMMdd"), null);
            } else {
                pridicts = proPredictDetailMapper.getPridict(storeOutId, null, DateUtils.formatDate(new Date(), "yyyyMMdd"));
            }

            long f = System.currentTimeMillis();
            log.info("============================ 获取预测(" + (pridicts != null ? pridicts.size() : 0) + " ) 耗时" + (f - e) / 1000.0 + "秒");
            // Predictions consume in-transit stock first. For each pair with the same material and
            // warehouse and both quantities nonzero, the larger side keeps the difference and the
            // other drops to zero: in-transit 30 against prediction 12 leaves 18 and 0, while 10
            // against 25 leaves 0 and 15. Changes are made in place, so later rows see the reduced
            // amounts.
            if (null != accountExcelVos && accountExcelVos.size() > 0) {
                log.info("=============================进入在途");
                for (AccountExcelVo v : accountExcelVos) {
                    for (Pridict m : pridicts) {
                        if (v.getIqty().doubleValue() == 0 || m.getIqty().doubleValue() == 0) {
                            continue;
                        }

                        if (v.getCmatid().equals(m.getCmatid()) && v.getCwarehouseid().equals(m.getCwarehouseid())) {

                            //判断产品的新鲜度范围 和在途商品 出厂时间 是否在
                            if (null != m.getIguarantee() && m.getIguarantee() == 1) {
                                // When the prediction has iguarantee 1, the batch counts only if
                                // its production date, as a yyyyMMdd integer, lies between the
                                // date in getFreshnessEnd and the date in getFreshnessStart, both
                                // inclusive. yyyyMMdd integers sort the same way the dates do. The
                                // flag variable only feeds the log line.
                                int start = Integer.valueOf(DateUtils.formatDate(m.getFreshnessEnd(), "yyyyMMdd"));
                                int end = Integer.valueOf(DateUtils.formatDate(m.getFreshnessStart(), "yyyyMMdd"));
                                int middle = Integer.valueOf(DateUtils.formatDate(v.getDproductdate(), "yyyyMMdd"));
                                boolean flag = (start > middle || middle > end);
                                log.info(v.getCanUseQty() + "     " + start + "   " + middle + "   " + end + "     " + flag);
                                if (start <= middle && middle <= end) {

                                } else {
                                    //如果不在 跳出本次查找
                                    continue;
                                }

                            }
                            //在途
                            BigDecimal diff = v.getIqty().subtract(m.getIqty());
                            if (diff.doubleValue() >= 0) {
                                v.setIqty(diff);
                                v.setCanUseQty(diff);
                                m.setIqty(new BigDecimal(0));
                            } else {
                                v.setIqty(new BigDecimal(0));
                                v.setCanUseQty(new BigDecimal(0));
                                m.setIqty(new BigDecimal(0).subtract(diff));
                            }
                        }
                    }
                }

            }

            long g = System.currentTimeMillis();
            log.info("============================ 在途匹配预测耗时" + (g - f) / 1000.0 + "秒");

            //在产，进入到在库的预测，进行On 查找匹配
            accountExcels = accountExcels.stream().sorted(Comparator.comparing(AccountExcel::getCmatid)
                    .thenComparing(AccountExcel::getDproductdate, Comparator.nullsFirst(Date::compareTo)))
                    .collect(Collectors.toList());
            for (AccountExcel v : accountExcels) {
                for (Pridict m : pridicts) {
                    if (v.getCmatid().equals(m.getCmatid()) && v.getCwarehouseid().equals(m.getCwarehouseid())) {
                        if (v.getCanUseQty().doubleValue() == 0 || m.getIqty().doubleValue() == 0) {
                            continue;
                        }
                        //判断产品的新鲜度范围 和在途商品 出厂时间 是否在
                        if (null != m.getIguarantee() && m.getIguarantee() == 1) {
                            int start = Integer.valueOf(DateUtils.formatDate(m.getFreshnessEnd(), "yyyyMMdd"));
                            int end = Integer.valueOf(DateUtils.formatDate(m.getFreshnessStart(), "yyyyMMdd"));
                            int middle = Integer.valueOf(DateUtils.formatDate(v.getDproductdate(), "yyyyMMdd"));
                            boolean flag = (start > middle || middle > end);
                            log.info(v.getCanUseQty() + "     " + start + "   " + middle + "   " + end + "     " + flag);
                            if (start <= middle && middle <= end) {

                            } else {
                                //如果不在 跳出本次查找
                                continue;
                            }

                        }

                        // Same in-place subtraction as for in-transit rows, but starting from
                        // canUseQty; both iqty and canUseQty of the stock row are set to what
                        // remains.
                        BigDecimal diff = v.getCanUseQty().subtract(m.getIqty());
                        if (diff.doubleValue() >= 0) {
                            v.setIqty(diff);
                            v.setCanUseQty(diff);
                            m.setIqty(new BigDecimal(0));
                        } else {
                            v.setIqty(new BigDecimal(0));
                            v.setCanUseQty(new BigDecimal(0));
                            m.setIqty(new BigDecimal(0).subtract(diff));
                        }
                    }
                }
            }

            long h = System.currentTimeMillis();
            log.info("============================ 在库匹配预测耗时" + (h - g) / 1000.0 + "秒");
        }

        // In-transit rows with quantity left (after prediction consumption, when reserving) are
        // appended as copies to the stock list, so plans draw on them like ordinary batches.
        if (null != accountExcelVos && accountExcelVos.size() > 0) {
            for (AccountExcelVo v : accountExcelVos) {
                if (v.getIqty().doubleValue() != 0) {
                    accountExcels.add(v.copy());
                }
            }
        }
        log.info("=======================C 合并后的数据 大小" + accountExcels.size());
        /*3、调拨计划进行从新开始纠正 并按照新鲜度、商品进行排序*/
        if (null != accountExcels && accountExcels.size() != 0) {
            // The merged list is sorted again by material and then by production date, oldest
            // first, for the reserved pass that follows.
            accountExcels = accountExcels.stream().sorted(Comparator.comparing(AccountExcel::getCmatid)
                    .thenComparing(AccountExcel::getDproductdate, Comparator.nullsFirst(Date::compareTo)))
                    .collect(Collectors.toList());
        }

        // reversed() applies to the whole comparator, so plans run by material id descending and
        // then by freshnessEnd descending with nulls last. Within a material, the plans that
        // accept the oldest batches are served first.
        list = list.stream().sorted(Comparator.comparing(AllocationPlanEntity::getMatId)
                .thenComparing(AllocationPlanEntity::getFreshnessEnd, Comparator.nullsFirst(Integer::compareTo)).reversed()).collect(Collectors.toList());

        List<AllotOrderExcel> allotOrderExcels = new ArrayList<>();

        //进行 预留 的调拨计划匹配
        long hh = System.currentTimeMillis();
        // Reserved pass: each plan's yuhuonum is filled from the oldest eligible batches. The
        // window runs from allotDate minus freshnessEnd days to allotDate minus freshnessStart
        // days, so freshnessStart 2 and freshnessEnd 5 accept batches produced 5 to 2 days before
        // the allot date, inclusive. The window applies only when the plan's iguarantee is 1.
        for (AllocationPlanVO v : list) {
            int start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(allotDate, -v.getFreshnessEnd()), "yyyyMMdd"));
            int end = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(allotDate, -v.getFreshnessStart()), "yyyyMMdd"));
            if (null != accountExcels && accountExcels.size() != 0)
                for (AccountExcel vv : accountExcels) {

                    if (v.getMatId().equals(vv.getCmatid()) && vv.getCanUseQty().doubleValue() != 0) {
                        if (v.getYuhuonum().doubleValue() == 0) {
                            continue;
                        }


                        if (null != v.getIguarantee() && v.getIguarantee() == 1) {
                            int middle = Integer.valueOf(DateUtils.formatDate(vv.getDproductdate(), "yyyyMMdd"));

                            boolean flag = (start > middle || middle > end);
                            log.info(vv.getCanUseQty() + "     " + start + "   " + middle + "   " + end + "     " + flag);

                            if (start <= middle && middle <= end) {

                            } else {
                                //如果不在 跳出本次查找
                                continue;
                            }
                        }

                        // If demand exceeds the batch, the whole batch is taken and matching moves
                        // to the next batch. Otherwise the demand is covered, the batch keeps the
                        // rest and the loop breaks. Demand 40 over batches of 25 and 30 yields
                        // lines of 25 and 15 and leaves 15 in the second batch.
                        if (v.getYuhuonum().subtract(vv.getCanUseQty()).doubleValue() > 0) {//需求量大于该批次可用量
                            v.setYuhuonum(v.getYuhuonum().subtract(vv.getCanUseQty()));
                            /*=======================生成调拨数据源===========================================================*/
                            allotOrderExcels.add(new AllotOrderExcel(allotDate, storeOutId, v.getStoreId(), v.getMatId(), (BigDecimal) MyCopy.deepCopy(vv.getCanUseQty()), vv.getCbatchname(), vv.getDproductdate(), vv.getIguaranteedays(), vv.getDoverdate()));

                            vv.setCanUseQty(new BigDecimal(0));
                        } else {//需求量不大于该批次可用量
                            vv.setCanUseQty(vv.getCanUseQty().subtract(v.getYuhuonum()));
                            allotOrderExcels.add(new AllotOrderExcel(allotDate, storeOutId, v.getStoreId(), v.getMatId(), (BigDecimal) MyCopy.deepCopy(v.getYuhuonum()), vv.getCbatchname(), vv.getDproductdate(), vv.getIguaranteedays(), vv.getDoverdate()));

                            v.setYuhuonum(new BigDecimal(0));
                            break;
                        }


                    }
                }
        }

        /*===================================================================================保证正常分配=======================================================================================*/
        long ggg = System.currentTimeMillis();
        log.info("============================ 先计算於货耗时" + (ggg - hh) / 1000.0 + "秒");
        if (null != accountExcels && accountExcels.size() != 0) {

            // For the normal pass the stock is sorted in full reverse: material descending and
            // newest production date first, nulls last. zhengchangnum therefore takes the freshest
            // remaining batches, while the reserved pass took the oldest.
            accountExcels = accountExcels.stream().sorted(Comparator.comparing(AccountExcel::getCmatid)
                    .thenComparing(AccountExcel::getDproductdate, Comparator.nullsFirst(Date::compareTo)).reversed())
                    .collect(Collectors.toList());
        }
        // Normal pass: the same window and the same take-all-or-take-rest rule as the reserved
        // pass, applied to zhengchangnum and to the batch quantities the reserved pass left.
        for (AllocationPlanVO v : list) {
            int start = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(allotDate, -v.getFreshnessEnd()), "yyyyMMdd"));
            int end = Integer.valueOf(DateUtils.formatDate(DateUtils.getAddDateByDay(allotDate, -v.getFreshnessStart()), "yyyyMMdd"));
            if (null != accountExcels && accountExcels.size() != 0)
                for (AccountExcel vv : accountExcels) {
                    //正常库存分配
                    if (v.getMatId().equals(vv.getCmatid()) && vv.getCanUseQty().doubleValue() != 0) {
                        if (v.getZhengchangnum().doubleValue() == 0) {
                            continue;
                        }

                        //判断产品的新鲜度范围 和在途商品 出厂时间 是否在 如果不在 跳出本次查找
                        if (null != v.getIguarantee() && v.getIguarantee() == 1) {
                            int middle = Integer.valueOf(DateUtils.formatDate(vv.getDproductdate(), "yyyyMMdd"));
                            if (start <= middle && middle <= end) {

                            } else {
                                continue;
                            }
                        }

                        if (v.getZhengchangnum().subtract(vv.getCanUseQty()).doubleValue() > 0) {
                            v.setZhengchangnum(v.getZhengchangnum().subtract(vv.getCanUseQty()));

                            /*=======================生成调拨数据源===========================================================*/
                            allotOrderExcels.add(new AllotOrderExcel(allotDate, storeOutId, v.getStoreId(), v.getMatId(), (BigDecimal) MyCopy.deepCopy(vv.getCanUseQty()), vv.getCbatchname(), vv.getDproductdate(), vv.getIguaranteedays(), vv.getDoverdate()));

                            vv.setCanUseQty(new BigDecimal(0));
                        } else {
                            vv.setCanUseQty(vv.getCanUseQty().subtract(v.getZhengchangnum()));


                            allotOrderExcels.add(new AllotOrderExcel(allotDate, storeOutId, v.getStoreId(), v.getMatId(), (BigDecimal) MyCopy.deepCopy(v.getZhengchangnum()), vv.getCbatchname(), vv.getDproductdate(), vv.getIguaranteedays(), vv.getDoverdate()));
                            v.setZhengchangnum(new BigDecimal(0));
                            break;
                        }

                    }
                }
        }
        // Any demand still unmet is a shortfall. It is saved as erroMessage on the plan and logged
        // with the store name fetched again by id. It is also added as an order line without
        // batch, production or expiry date, so the plan's lines add up to its full demand.
        for (AllocationPlanVO v : list) {
            if (v.getZhengchangnum().add(v.getYuhuonum()).doubleValue() != 0) {

                AllocationPlanEntity update = new AllocationPlanEntity();
                update.setErroMessage(v.getZhengchangnum().add(v.getYuhuonum()) + "");
                update.setId(v.getId());
                allocationPlanMapper.updateByPrimaryKeySelective(update);

                Map<String, Object> param = new HashMap<>();
                param.put("id", v.getId());
                log.info("所选的出仓 的入仓（" + ((AllocationPlanVO) allocationPlanMapper.findList(param).get(0)).getStoreName() + "）物品(" + v.getMatName()
                        + ") 新鲜度 范围内(" + v.getFreshnessStart() + "-" + v.getFreshnessEnd() + ") 物品 缺货 （"
                        + (v.getZhengchangnum().add(v.getYuhuonum())) + "） \n<br>");

                // Guarantee days are carried on the shortfall line unless the plan has iguarantee
                // 0, in which case they are cleared.
                Integer iguaranteedays = v.getIguaranteedays();
                if (null != iguaranteedays) {
                    if (null != v.getIguarantee() && v.getIguarantee() == 0) {
                        iguaranteedays = null;
                    } else {

                    }
                }
                allotOrderExcels.add(new AllotOrderExcel(allotDate, storeOutId, v.getStoreId(), v.getMatId(), v.getZhengchangnum().add(v.getYuhuonum()), null, null, iguaranteedays, null));
            }
        }
        long mm = System.currentTimeMillis();
        log.info("============================ 计划匹配批次耗时" + (mm - ggg) / 1000.0 + "秒");


        //2、调拨单生成 数据准备
        StringBuffer sbb = new StringBuffer();
        // One transfer order is built per destination store; its header is copied from that
        // store's first line.
        Map<String, List<AllotOrderExcel>> mapGroupByStore = allotOrderExcels.stream().collect(Collectors.groupingBy(item -> item.getStoreIdIn()));
        Map<String, Integer> packingNum = new HashMap<>();
        for (Map.Entry<String, List<AllotOrderExcel>> paramGroup : mapGroupByStore.entrySet()) {

            AllotOrderVO obj = paramGroup.getValue().get(0).copyToAllotOrderVO();

            List<AllotOrderDetailVO> allotOrderDetails = new ArrayList<>();
            //商品+生产日期 -》数量汇总
            Map<String, List<AllotOrderExcel>> mapGroupByMatid = paramGroup.getValue().stream().collect(Collectors.groupingBy(item -> item.getStoreIdIn() + "|" + item.getMatId() + "|" + item.getProductTime()));
            for (Map.Entry<String, List<AllotOrderExcel>> paramGroupByMatid : mapGroupByMatid.entrySet()) {
                AllotOrderDetailVO gg = paramGroupByMatid.getValue().get(0).copyToAllotOrderDetailVO();
                BigDecimal sum = paramGroupByMatid.getValue().stream().map(AllotOrderExcel::getQty).reduce(BigDecimal.ZERO, BigDecimal::add);
                gg.setQty(sum);
                allotOrderDetails.add(gg);
            }

            //包装方式匹配
            Map<String, List<AllotOrderDetailVO>> allotOrderDetailsMAp = allotOrderDetails.stream().collect(Collectors.groupingBy(item -> item.getMatId()));
            List<AllotOrderDetailVO> allotOrderDetails_new = new ArrayList<>();
            for (Map.Entry<String, List<AllotOrderDetailVO>> detailsMAp : allotOrderDetailsMAp.entrySet()) {
                List<AllotOrderDetailVO> listSort = detailsMAp.getValue().stream().sorted(Comparator.comparing(v -> v.getProductTime(), Comparator.nullsLast(Date::compareTo))).collect(Collectors.toList());
                if (listSort.size() == 1) {
                    Integer sum = null;
                    String key = listSort.get(0).getMatId() + "|" + DateUtils.formatDate(allotDate, "yyyy-MM-dd");
                    if (packingNum.keySet().contains(key)) {
                        sum = packingNum.get(key);
                    } else {
                        BaseJsonVo<Integer> baseJsonVo = wmsClient.getmatchingPacking(listSort.get(0).getMatId(), DateUtils.formatDate(allotDate, "yyyy-MM-dd"));
                        if (baseJsonVo.getStatus() == 200) {
                            if (null != baseJsonVo.getValue()) {
                                sum = baseJsonVo.getValue();
                                packingNum.put(key, (Integer) MyCopy.deepCopy(sum));
                            }
                        } else {
                            log.info("调拨日期（" + DateUtils.formatDate(allotDate, "yyyy-MM-dd") + "）仓（" + obj.getStoreOutName() + "/" + obj.getStoreIdOut() + "） 物品（" + listSort.get(0).getMatName() + "/" + listSort.get(0).getMatId() + "）未找到合适包材");
                        }
                    }
                    if (sum != null) {
                        // A single line is rounded up to a multiple of the packing size: 23 with
                        // packing 10 gives quotient 2 and remainder 3, hence 30. The quantity is
                        // truncated to int first, so any fraction is dropped before rounding.
                        Integer shang = listSort.get(0).getQty().intValue() / sum;
                        Integer yushu = listSort.get(0).getQty().intValue() % sum;
                        listSort.get(0).setQty(new BigDecimal((yushu == 0 ? shang : shang + 1) * sum));
                    }
                    allotOrderDetails_new.add(listSort.get(0));
                } else {
                    // With several lines, each line but the last is rounded down and passes its
                    // remainder to the next, and only the last line is rounded up. 23, 14 and 5
                    // with packing 10 become 20, then 17 becomes 10 carrying 7, then 12 becomes
                    // 20. A line smaller than one pack (quotient 0) keeps its quantity and carries
                    // nothing.
                    for (int i = 0; i < listSort.size(); i++) {
                        Integer sum = null;
                        String key = listSort.get(i).getMatId() + "|" + DateUtils.formatDate(allotDate, "yyyy-MM-dd");
                        if (packingNum.keySet().contains(key)) {
                            sum = packingNum.get(key);
                        } else {
                            BaseJsonVo<Integer> baseJsonVo = wmsClient.getmatchingPacking(listSort.get(i).getMatId(), DateUtils.formatDate(allotDate, "yyyy-MM-dd"));
                            if (baseJsonVo.getStatus() == 200) {
                                if (null != baseJsonVo.getValue()) {
                                    sum = baseJsonVo.getValue();
                                    packingNum.put(key, (Integer) MyCopy.deepCopy(sum));
                                }
                            } else {
                                log.info("调拨日期（" + DateUtils.formatDate(allotDate, "yyyy-MM-dd") + "）仓（" + obj.getStoreOutName() + "/" + obj.getStoreIdOut() + "） 物品（" + listSort.get(i).getMatName() + "/" + listSort.get(i).getMatId() + "）未找到合适包材");
                            }
                        }
                        if (i == (listSort.size() - 1)) {
                            //最后一条 全部配
                            if (sum != null) {
                                Integer shang = listSort.get(i).getQty().intValue() / sum;
                                Integer yushu = listSort.get(i).getQty().intValue() % sum;
                                listSort.get(i).setQty(new BigDecimal((yushu == 0 ? shang : shang + 1) * sum));
                            }
                        } else {
                            if (sum != null) {
                                Integer shang = listSort.get(i).getQty().intValue() / sum;
                                Integer yushu = listSort.get(i).getQty().intValue() % sum;
                                if (shang > 0) {
                                    listSort.get(i).setQty(new BigDecimal(shang * sum));
                                    listSort.get(i + 1).setQty(new BigDecimal(listSort.get(i + 1).getQty().intValue() + yushu));
                                }
                            }
                        }
                        allotOrderDetails_new.add(listSort.get(i));
                    }
                }
            }


            obj.setList(allotOrderDetails_new);
            // createType 1 marks these orders as generated from plans; backoutAllocationOrders
            // filters on the same value.
            obj.setCreateType(1);


            if (null != user) {
                obj.setCreator(user.getEmployeeName());
                obj.setEmpName(user.getEmployeeName());
            }
            obj.setRemark("由调拨计划生成");
            // Each store's order is saved separately. A failure neither stops the loop nor undoes
            // orders already saved; it only appends a message, and any message makes the method
            // return 500 before the plans are flagged built.
            BaseJsonVo baseJsonVo = wmsClient.save(user.getId(), obj);
            if (baseJsonVo.getStatus() != 200) {
                sbb.append("调拨单可能已有部分生成，请去删除本次生成的调拨单重新生成 " + baseJsonVo.getMessage());
                //生成失败目前无法进行错误回滚

            }
        }
        long oo = System.currentTimeMillis();
        log.info("============================ 生成调拨单耗时" + (oo - mm) / 1000.0 + "秒");


        if (!sbb.toString().equals(""))
            return new BaseJsonVo(500, sbb.toString());

        // 全部生成完成后修改调拨计划里的生成状态
        for (AllocationPlanVO v : list) {
            Map<String, Object> update = new HashMap<>();
            update.put("cguid", v.getId());
            allocationPlanMapper.updateIfBuildAllotIsTrue(update);
        }
        long zz = System.currentTimeMillis();
        log.info("============================ 反更调拨计划耗时" + (zz - oo) / 1000.0 + "秒");
        return new BaseJsonVo();


    }

    //回退调拨计划，将调拨计划未生成状态
    public BaseJsonVo backoutAllocationOrders(String userId, String allotDate, String storeIdOut, String[] storeInIds) {

        Map params = new HashMap<>();
        params.put("allotDate", allotDate);
        params.put("storeIdOut", storeIdOut);
        params.put("storeInIds", storeInIds);
        params.put("createType", 1);
        // WMS removes the plan-generated orders for the date, source store and destination stores
        // first. Only a 200 answer resets the plans to unbuilt, using the same parameter map, so a
        // WMS failure leaves the plans flagged built.
        BaseJsonVo baseJsonVo = wmsClient.backoutAllocationOrders(userId, params);
        if (baseJsonVo.getStatus() != 200) {
            return baseJsonVo;
        }
        allocationPlanMapper.updateIfBuildAllotIsFalse(params);
        return new BaseJsonVo();
    }

    /**
     * Validates rows in order and returns at the first row with any error, so the message lists
     * that row's problems only. A row is reported as its index plus 2, so the first item is row 2,
     * and nothing is inserted unless every row passes.
     */
    public BaseJsonVo importAllocationPlan(List<AllocationPlanVO> list, BaseUser user) {

        log.info("=================(" + list.size() + ")===>>>>>>>> " + JSONObject.toJSONString(list));

        StringBuilder rows = new StringBuilder();//errorMessage

        for (int index = 0; index < list.size(); index++) {
            AllocationPlanVO v = list.get(index);
            StringBuilder row = new StringBuilder();
            if (null == v.getAllotDate()) {
                row.append("调拨日不能为空。");
            }
            if (null == v.getStoreName()) {
                row.append("仓库不能为空。");
            } else {
                // The store name and material code are trimmed and looked up through a
                // CommonMapper taken from the Spring context. A blank result is an error;
                // otherwise the found id replaces what the row held.
                CommonMapper commonMapper = (CommonMapper) SpringGetBeanUtil.getBean(CommonMapper.class);
                String stroreId = commonMapper.getStoreId(v.getStoreName().trim());
                if (StringUtils.isBlank(stroreId)) {
                    row.append("仓库（" + v.getStoreName() + "）在平台中未找到。");
                } else {
                    v.setStoreId(stroreId);
                }
            }
            if (null == v.getMatCode()) {
                row.append("物品编码不能为空。");

            } else {
                CommonMapper commonMapper = (CommonMapper) SpringGetBeanUtil.getBean(CommonMapper.class);
                String matId = commonMapper.getMatId(v.getMatCode().trim());
                if (StringUtils.isBlank(matId)) {
                    row.append("物品编码（" + v.getMatCode() + "）在平台中未找到。");
                } else {
                    v.setMatId(matId);
                }
            }
            if (null == v.getPickupDate()) {
                row.append("提货日期不能为空。");
            }
            if (null == v.getFreshnessStart()) {
                row.append("调拨新鲜度开始不能为空。");
            }
            if (null == v.getFreshnessEnd()) {
                row.append("调拨新鲜度结束不能为空。");
            }
            if (null == v.getAllotNum()) {
                row.append("调拨量不能为空。");
            }
            if (!row.toString().equals("")) {
                rows.append("第" + (index + 2) + "行数据错误").append(row.toString());
            }

            if (!rows.toString().equals("")) {
                return new BaseJsonVo(500, rows.toString());
            }
        }


        Date date = new Date();
        // Inserts like saves, but also sets the ten quantity fields from predictNum through
        // siltGoods to zero on each imported plan.
        for (int index = 0; index < list.size(); index++) {
            AllocationPlanVO add = list.get(index);

            add.setId(IDGenerate.getUniqueIdStr());
            add.setCreateTime(date);
            if (null == add.getAllotNum()) {
                add.setAllotNum(new BigDecimal(0));
            }
            add.setIfBuildAllot(0);

            if (null != user)
                add.setCreateName(user.getEmployeeName());
            else
                add.setCreateName("系统");

            add.setPredictNum(new BigDecimal(0));
            add.setNoAuditNum(new BigDecimal(0));
            add.setNoAuditAdd(new BigDecimal(0));
            add.setNoTransferNum(new BigDecimal(0));
            add.setNoTransferNumAdd(new BigDecimal(0));
            add.setDemandNum(new BigDecimal(0));
            add.setNetDemandNum(new BigDecimal(0));
            add.setNetDemandNumAdd(new BigDecimal(0));
            add.setStockSafetyNum(new BigDecimal(0));
            add.setSiltGoods(new BigDecimal(0));

            allocationPlanMapper.insertSelective(add.clone());

        }
        return new BaseJsonVo();
    }
}
