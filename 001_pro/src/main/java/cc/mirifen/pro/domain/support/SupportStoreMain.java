/*
 * Builds support rows per store, material, batch and dateType by merging stock with several kinds
 * of forecast demand. The first sumSupport loads reference data, forecasts and stock lists through
 * SupportStoreDataUtil, defaulting missing material and store filters in the shared param map,
 * then hands everything to the second sumSupport. That overload runs the transit step first, which
 * appends production and transit stock to the store list. It then applies TOB, TOC can-sell, TOC
 * predict, TOC no-audit and no-occupy forecasts, each either adding into matching rows or
 * producing new ones. Rows are finally merged in hebing, then filtered and sorted.
 */
package cc.mirifen.pro.domain.support;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.support.vo.Freshness;
import cc.mirifen.pro.dao.support.vo.Mat;
import cc.mirifen.pro.dao.support.vo.ProCalendar;
import cc.mirifen.pro.dao.support.vo.Store;
import cc.mirifen.pro.domain.support.vo.AllotCalendarV;
import cc.mirifen.pro.entity.support.vo.SupportPredict;
import cc.mirifen.pro.entity.support.vo.SupportStore;
import cc.mirifen.pro.entity.support.vo.SupportStoreVO;
import cc.mirifen.pro.util.MyCopy;

import com.alibaba.fastjson.JSONObject;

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

@org.springframework.stereotype.Service
public class SupportStoreMain {
    private Logger log = LoggerFactory.getLogger(SupportStoreMain.class);
    @Autowired
    private SupportStoreDataUtil supportStoreDataUtil;

    /**
     * Runs the whole pipeline; param must be non-null and must accept puts when matIds or storeIds
     * are absent, and those defaulted keys stay in the caller's map after return.
     */
    public List<SupportStoreVO> sumSupport(Map<String, Object> param) {
        long startTime = System.currentTimeMillis();//测试运行时间
        log.info("======================================================================================");
        //1 当前时间
        int today = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));
        //TOB 客户ID
        List<String> custTobIds = supportStoreDataUtil.getCustIds(System.currentTimeMillis());
        //2 原料列表
        Map<String, Mat> matMap = supportStoreDataUtil.matAllList(System.currentTimeMillis(), param);
        // The default must be written before allPredictsList and the later loads read param;
        // matIds then holds the Set of every material key, while a caller may pass another
        // collection.
        if (null == param.get("matIds")) {
            // 未指定原料时默认全品计算
            param.put("matIds", matMap.keySet());
        }
        //3 生产预测
        List<SupportPredict> allPredicts = supportStoreDataUtil.allPredictsList(System.currentTimeMillis(), param);
        //支持未占用
        List<SupportPredict> noOccupyList_ = supportStoreDataUtil.noOccupyList(System.currentTimeMillis(), param);
        log.info("noOccupyList_===================>>>{}", JSONObject.toJSONString(noOccupyList_));
        //4 获取仓库
        Map<String, Store> storeMap = supportStoreDataUtil.storeAllList(System.currentTimeMillis(), null);
        // The storeIds filter near the end reads this value back as an ArrayList, and once it is
        // defaulted here that filter always runs.
        if (null == param.get("storeIds")) {
            param.put("storeIds", storeMap.keySet().stream().collect(Collectors.toList()));
        }
        List<ProCalendar> proCalendarList = supportStoreDataUtil.proCalendarList(System.currentTimeMillis(), param, matMap, today);
        Map<String, Integer> proCalendarEndDayMaxMap = new HashMap<>();
        Map<String, ProCalendar> proCalendar_Map = new HashMap<>();
        // Both maps start empty and are shared with getProCalendarOld, then passed on to the TOB,
        // no-occupy and TOC loads, so this call must come before them.
        supportStoreDataUtil.getProCalendarOld(proCalendarList, proCalendar_Map, proCalendarEndDayMaxMap);
        // 6、调拨日历与保鲜期规则
        Map<String, AllotCalendarV> allotCalendars = supportStoreDataUtil.findAllotCalendar();
        Map<String, Freshness> preshnessList = supportStoreDataUtil.preshnessList(System.currentTimeMillis(), matMap, allPredicts);
        Map<String, Freshness> preshnessList1 = supportStoreDataUtil.preshnessList(System.currentTimeMillis(), matMap, noOccupyList_);
        // Merges freshness rules built from forecasts and from no-occupy records: if the first is
        // empty the second is used alone, otherwise the second's entries are copied in and win on
        // equal keys. Example: {A:r1,B:r2} and {B:r3,C:r4} give {A:r1,B:r3,C:r4}.
        if (preshnessList == null || preshnessList.size() == 0) {
            if (preshnessList1 != null && preshnessList1.size() > 0) {
                preshnessList = preshnessList1;
            }
        } else {
            if (preshnessList1 != null && preshnessList1.size() > 0) {
                // 取并集
                Set<String> keys = preshnessList1.keySet();
                for (String key : keys) {
                    preshnessList.put(key, preshnessList1.get(key));
                }
            }
        }
        //7 TOB预测
        List<SupportPredict> tobList = supportStoreDataUtil.tobList(System.currentTimeMillis(), allPredicts, custTobIds, matMap, param, preshnessList, today, proCalendarEndDayMaxMap, proCalendar_Map);
        List<SupportPredict> noOccupyList = supportStoreDataUtil.omsNoOccupyList(System.currentTimeMillis(), noOccupyList_, matMap, preshnessList, proCalendarEndDayMaxMap, proCalendar_Map);
        Map<String, List<SupportPredict>> tocMapList = supportStoreDataUtil.tocList(System.currentTimeMillis(), param, allPredicts, custTobIds, matMap, preshnessList, today, proCalendarEndDayMaxMap, proCalendar_Map);
        //8 调拨列表
        List<SupportPredict> transitPredictList = supportStoreDataUtil.transitList(System.currentTimeMillis(), param);
        //9生产库存
        List<SupportStoreVO> proStoreList = supportStoreDataUtil.proStoreList(System.currentTimeMillis(), param);
        //10调拨库存
        List<SupportStoreVO> transitStoreList = supportStoreDataUtil.transitStoreList(System.currentTimeMillis(), param);
        //门店库存
        List<SupportStoreVO> inStoreList = supportStoreDataUtil.inStoreList(System.currentTimeMillis(), param);

        // inStoreList is passed as the base storeList, which the overload mutates and extends in
        // place before merging; proStoreList and transitStoreList are appended to it rather than
        // kept apart.
        List<SupportStoreVO> list = sumSupport(param, tobList, tocMapList, transitPredictList, inStoreList, proStoreList, transitStoreList, matMap, storeMap, today, allotCalendars, noOccupyList);
        list = supportStoreDataUtil.toStoreAndMat(list, matMap, storeMap);

        // storeTypes holds strings, so each row's int dateType is turned into text before the
        // lookup; for example a row with dateType 1 is kept only if the list contains "1".
        if (null != list && null != param && null != param.get("storeTypes")) {
            List<String> storeTypes = (ArrayList<String>) param.get("storeTypes");
            list = list.stream().filter(v -> storeTypes.contains(v.getDateType() + "")).collect(Collectors.toList());
        }
        // Rows for the fixed store that current and future TOB and TOC predict batches are moved
        // to survive only if that id is in storeIds.
        if (null != list && null != param && null != param.get("storeIds")) {
            ArrayList<String> storeIds = (ArrayList<String>) param.get("storeIds");
            list = list.stream().filter(v -> storeIds.contains(v.getStoreId())).collect(Collectors.toList());
        }
        if (null != list) {
            if (null != list && list.size() > 0) {
                supportStoreDataUtil.buildPlanClassName(System.currentTimeMillis(), list);
            }
            // Rows come out of hebing in HashMap order, so this sort by storeId, matCode, dateType
            // and batch is what gives the result a stable order.
            list = list.stream().sorted(Comparator.comparing(SupportStoreVO::getStoreId).thenComparing(SupportStoreVO::getMatCode).thenComparing(SupportStoreVO::getDateType).thenComparing(SupportStore::getBatch)).collect(Collectors.toList());
        }
        // Elapsed milliseconds divided by 1000.0 give seconds with fractions, e.g. 2350 ms is
        // logged as 2.35.
        log.info("======================================================================================总耗时：{} 秒", (System.currentTimeMillis() - startTime) / 1000.0);
        return list;
    }


    /**
     * Order matters: sumTransit runs first because it appends production and transit stock to
     * storeList, which the later steps then match against. Each later step edits matching rows in
     * place and returns only new rows, and those are appended only after all steps ran, so no step
     * sees another step's new rows.
     */
    public List<SupportStoreVO> sumSupport(Map<String, Object> param, List<SupportPredict> tobList,
                                           Map<String, List<SupportPredict>> tocMapList, List<SupportPredict> transitPredictList,
                                           List<SupportStoreVO> storeList, List<SupportStoreVO> proList, List<SupportStoreVO> transitStoreList,
                                           Map<String, Mat> matMap, Map<String, Store> storeMap, int today, Map<String,
            AllotCalendarV> allotCalendars, List<SupportPredict> noOccupyList) {
        //汇总调度列表
        List<SupportStoreVO> sumTransitList = sumTransit(transitPredictList, storeList, proList, transitStoreList, today);
        //tob
        List<SupportStoreVO> sumTobList = sumTobNum(tobList, storeList, today, allotCalendars, matMap);
        //tocCanSell
        List<SupportStoreVO> sumTocNumCanSellList = sumTocNumCanSell(tocMapList.get("canSell"), storeList, today, allotCalendars, matMap);
        //tocPreDict
        List<SupportStoreVO> sumTocNumList = sumTocNum(tocMapList.get("predict"), storeList, today, allotCalendars, matMap);
        //tocNoAudit
        List<SupportStoreVO> sumTocNumNoAuditList = sumTocNumNoAudit(tocMapList.get("noAudit"), storeList, today, allotCalendars, matMap);
        //noOccupy
        List<SupportStoreVO> sumTocNumNoOccupyList = sumTocNumNoOccupy(noOccupyList, storeList, today, allotCalendars, matMap);
        if (sumTransitList.size() > 0)
            storeList.addAll(sumTransitList);
        if (sumTobList.size() > 0)
            storeList.addAll(sumTobList);
        if (sumTocNumCanSellList.size() > 0)
            storeList.addAll(sumTocNumCanSellList);
        if (sumTocNumList.size() > 0)
            storeList.addAll(sumTocNumList);
        if (sumTocNumNoAuditList.size() > 0)
            storeList.addAll(sumTocNumNoAuditList);
        if (sumTocNumNoOccupyList.size() > 0)
            storeList.addAll(sumTocNumNoOccupyList);
        // New rows from different steps may share a key with each other or with stock rows, so
        // hebing collapses them into one row per store, material, batch and dateType.
        storeList = hebing(storeList);
        return storeList;
    }

    //汇总调拨列表
    public List<SupportStoreVO> sumTransit(List<SupportPredict> transitList, List<SupportStoreVO> storeList, List<SupportStoreVO> proList, List<SupportStoreVO> transitStoreList, int today) {
        //汇总调拨列表
        if (null != transitList && transitList.size() > 0) {
            // Keys omit dateType, unlike the four-part keys used elsewhere, so a transit entry
            // goes to the first stock row of that material, store and batch whatever its dateType;
            // Collectors.toMap throws IllegalStateException if two transit entries share a key.
            Map<String, SupportPredict> transitListMap = transitList.stream().collect(Collectors.toMap(v1 -> {
                //原料序列号
                String key1 = v1.getMatId() + "|" + v1.getStoreId() + "|" + v1.getBatch();
                return key1;
            }, v1 -> v1));
            if (null != storeList && storeList.size() > 0) {
                for (SupportStore v : storeList) {
                    //原料序列号
                    String key = v.getMatId() + "|" + v.getStoreId() + "|" + v.getBatch();
                    // Only a positive amount is moved, and zeroing it afterwards means a second
                    // row with the same key gets nothing and the entry is not turned into a new
                    // transit row later. Example: transit 8 for key M|S|B sets the first matching
                    // row's diaoBoNum to 8 and leaves 0 in the map.
                    if (null != transitListMap.get(key)
                            && transitListMap.get(key).getPredictNum().doubleValue() > 0) {
                        v.setDiaoBoNum(transitListMap.get(key).getPredictNum());
                        transitListMap.get(key).setPredictNum(new BigDecimal(0));
                    }
                }

            }
            //生产库存添加
            if (null != proList && proList.size() > 0) {
                // Production and transit stock are appended after matching, so they never receive
                // transit amounts, but the later forecast steps can match them.
                storeList.addAll(proList);
            }

            //调拨库存添加
            if (null != transitStoreList && transitStoreList.size() > 0) {
                storeList.addAll(transitStoreList);
            }
            //新增调拨在途（调拨表预测量>0）
            List<SupportPredict> toStoreList = transitListMap.values().stream().filter(v1 -> v1.getPredictNum().doubleValue() > 0).collect(Collectors.toList());
            List<SupportStoreVO> storeList_ = new ArrayList<>();
            if (null != toStoreList && toStoreList.size() > 0) {
                for (SupportPredict r : toStoreList) {
                    SupportStoreVO update = new SupportStoreVO();
                    update.setStoreId(r.getStoreId());
                    update.setMatId(r.getMatId());
                    update.setStoreNum(new BigDecimal(0));
                    update.setTobYuCeNum(new BigDecimal(0));
                    update.setTocNumNoAudit(new BigDecimal(0));
                    update.setTocNumCanSell(new BigDecimal(0));
                    update.setDiaoBoNum(r.getPredictNum());
                    update.setBatch(r.getBatch());
                    update.setDateType(1);
                    update.setColor("#C0C0C0");
                    storeList_.add(update);
                }
                // Only these new rows are returned; the caller appends them to storeList.
                return storeList_;
            }
        } else {
            // Without transit entries, production and transit stock are still appended so later
            // steps see them.
            if (null != proList && proList.size() > 0) {
                storeList.addAll(proList);
            }
            //调拨库存添加
            if (null != transitStoreList && transitStoreList.size() > 0) {
                storeList.addAll(transitStoreList);
            }
        }
        return new ArrayList<>();
    }

    //tob
    List<SupportStoreVO> sumTobNum(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        // Returns only rows for TOB forecasts that matched no existing row; matched rows are
        // updated in place, and a null or empty forecast list yields an empty list.
        if (null != tobList && tobList.size() > 0) {
            tobList.stream().forEach(v -> {
                // Reassigning storeId mutates the forecast objects themselves, and it happens
                // before matching, so current and future batches are counted against the fixed
                // store rather than their own.
                if (v.getBatch() >= today) {
                    //当日及以后的批次改挂到固定仓库
                    v.setStoreId("1562654189860032512");
                }
            });
            if (null != storeList && storeList.size() > 0) {
                // SupportUtil.sumNum is given callbacks that read the row's TOB difference value
                // and add into its TOB forecast total, passing the amount through MyCopy.deepCopy;
                // it is skipped when the store list is empty, leaving predictToStore to create
                // rows.
                SupportUtil.sumNum(tobList, storeList, allotCalendars, matMap, new Service() {
                    @Override
                    public BigDecimal diffStore(SupportStoreVO m) {
                        return m.getTobYuCeNumDff();
                    }

                    @Override
                    public void setNum(SupportStoreVO m, BigDecimal v) {
                        m.setTobYuCeNum(m.getTobYuCeNum().add((BigDecimal) MyCopy.deepCopy(v)));
                    }
                });
            }
            // predictToStore then adds grouped TOB forecasts into rows with the same store,
            // material, batch and dateType and sets the TOB cell colour.
            return predictToStore(tobList, storeList, today, new StoreAndPreDict() {
                @Override
                public void setSupportStore(SupportStoreVO m, BigDecimal b) {
                    m.setTobYuCeNum(m.getTobYuCeNum().add(b));
                    m.setTobYuCeNumColor("#FFA07A");
                }
            });
        }
        return new ArrayList<>();
    }

    //TOC可售
    List<SupportStoreVO> sumTocNumCanSell(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        // Same flow as the TOB step but for TOC can-sell amounts and without moving any batch to
        // the fixed store.
        if (null != tobList && tobList.size() > 0) {
            if (null != storeList && storeList.size() > 0) {
                SupportUtil.sumNum(tobList, storeList, allotCalendars, matMap, new Service() {
                    @Override
                    public BigDecimal diffStore(SupportStoreVO m) {
                        return m.getTocNumCanSellDff();
                    }

                    @Override
                    public void setNum(SupportStoreVO m, BigDecimal v) {
                        m.setTocNumCanSell(m.getTocNumCanSell().add((BigDecimal) MyCopy.deepCopy(v)));
                    }
                });
            }
            return predictToStore(tobList, storeList, today, new StoreAndPreDict() {
                @Override
                public void setSupportStore(SupportStoreVO m, BigDecimal b) {
                    m.setTocNumCanSell(m.getTocNumCanSell().add(b));
                    m.setTocNumCanSellColor("#FFA07A");
                }
            });
        }
        return new ArrayList<>();
    }

    //TocPredict
    List<SupportStoreVO> sumTocNum(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        // As in the TOB step, current and future TOC predict batches are moved to the fixed store
        // before matching.
        if (null != tobList && tobList.size() > 0) {
            tobList.stream().forEach(v -> {
                if (v.getBatch() >= today) {
                    //当日及以后的批次改挂到固定仓库
                    v.setStoreId("1562654189860032512");
                }
            });
            if (null != storeList && storeList.size() > 0) {
                SupportUtil.sumNum(tobList, storeList, allotCalendars, matMap, new Service() {
                    @Override
                    public BigDecimal diffStore(SupportStoreVO m) {
                        return m.getTocYuCeNumDff();
                    }

                    @Override
                    public void setNum(SupportStoreVO m, BigDecimal v) {
                        m.setTocYuCeNum(m.getTocYuCeNum().add((BigDecimal) MyCopy.deepCopy(v)));
                    }
                });
            }
            return predictToStore(tobList, storeList, today, new StoreAndPreDict() {
                @Override
                public void setSupportStore(SupportStoreVO m, BigDecimal b) {
                    m.setTocYuCeNum(m.getTocYuCeNum().add(b));
                    m.setTocYuCeNumColor("#FFA07A");
                }
            });
        }
        return new ArrayList<>();
    }

    //tocNoAudit
    List<SupportStoreVO> sumTocNumNoAudit(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        // Same flow for unaudited TOC amounts; store ids are kept as loaded.
        if (null != tobList && tobList.size() > 0) {
            if (null != storeList && storeList.size() > 0) {
                SupportUtil.sumNum(tobList, storeList, allotCalendars, matMap, new Service() {
                    @Override
                    public BigDecimal diffStore(SupportStoreVO m) {
                        return m.getTocNumNoAuditDff();
                    }

                    @Override
                    public void setNum(SupportStoreVO m, BigDecimal v) {
                        m.setTocNumNoAudit(m.getTocNumNoAudit().add((BigDecimal) MyCopy.deepCopy(v)));
                    }
                });
            }
            return predictToStore(tobList, storeList, today, new StoreAndPreDict() {
                @Override
                public void setSupportStore(SupportStoreVO m, BigDecimal b) {
                    m.setTocNumNoAudit(m.getTocNumNoAudit().add(b));
                    m.setTocNumNoAuditColor("#FFA07A");
                }
            });
        }
        return new ArrayList<>();
    }


    //tocNoOccupy
    List<SupportStoreVO> sumTocNumNoOccupy(List<SupportPredict> noOccupyList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        // Same flow for no-occupy amounts taken from omsNoOccupyList; store ids are kept as
        // loaded.
        if (null != noOccupyList && noOccupyList.size() > 0) {
            if (null != storeList && storeList.size() > 0) {
                SupportUtil.sumNum(noOccupyList, storeList, allotCalendars, matMap, new Service() {
                    @Override
                    public BigDecimal diffStore(SupportStoreVO m) {
                        return m.getNoOccupyNumDff();
                    }

                    @Override
                    public void setNum(SupportStoreVO m, BigDecimal v) {
                        m.setNoOccupyNum(m.getNoOccupyNum().add((BigDecimal) MyCopy.deepCopy(v)));
                    }
                });
            }
            return predictToStore(noOccupyList, storeList, today, new StoreAndPreDict() {
                @Override
                public void setSupportStore(SupportStoreVO m, BigDecimal b) {
                    m.setNoOccupyNum(m.getNoOccupyNum().add(b));
                    m.setNoOccupyNumColor("#FFA07A");
                }
            });
        }
        return new ArrayList<>();
    }

    /**
     * Adds forecasts into rows that share store, material, batch and dateType and turns the rest
     * into new rows, returning only the new ones. Example: forecasts 3 and 4 for key S|M|B|1 and a
     * stock row with that key give the row +7; a forecast of 2 for a key with no row yields one
     * new row holding 2.
     */
    private List<SupportStoreVO> predictToStore(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, StoreAndPreDict service) {
        // Forecasts lacking a store or material id, or with zero or negative amounts, are dropped
        // before grouping; reassigning the parameter leaves the caller's list untouched.
        tobList = tobList.stream().filter(v1 -> null != v1.getStoreId() && null != v1.getMatId() && v1.getPredictNum().doubleValue() > 0).collect(Collectors.toList());
        if (null != tobList && tobList.size() > 0) {
            //按仓库，原料，批次，日期类型分组
            Map<String, List<SupportPredict>> tobListMap = tobList.stream().collect(Collectors.groupingBy(v1 -> {
                return v1.getStoreId() + "|" + v1.getMatId() + "|" + v1.getBatch() + "|" + v1.getDateType();
            }));

            storeList.stream().forEach(v1 -> {
                //原料序列号
                String key1 = v1.getStoreId() + "|" + v1.getMatId() + "|" + v1.getBatch() + "|" + v1.getDateType();
                if (tobListMap.containsKey(key1)) {
                    // Each group's amounts are summed starting from BigDecimal.ZERO and applied
                    // once through the callback, after the row's overall colour is set to mark it
                    // as matched.
                    BigDecimal sum = tobListMap.get(key1).stream().collect(Collectors.mapping(m -> m.getPredictNum(), Collectors.reducing(BigDecimal.ZERO, BigDecimal::add)));
                    v1.setColor("#00FFFF");
                    service.setSupportStore(v1, sum);
                    // Removing the key means a group feeds only the first row with that key, and
                    // what is left in the map is exactly the unmatched groups.
                    tobListMap.remove(key1);
                }
            });
            // Unmatched predictions become new rows; predictions sharing store, material, batch
            // and dateType are added into one row.
            if (tobListMap.size() > 0) {
                Map<String, SupportStoreVO> storemap = new HashMap<>();
                for (Map.Entry<String, List<SupportPredict>> paramd : tobListMap.entrySet()) {
                    for (SupportPredict b : paramd.getValue()) {
                        //原料序列号
                        String key = b.getStoreId() + "|" + b.getMatId() + "|" + b.getBatch() + "|" + b.getDateType();
                        if (storemap.containsKey(key)) {
                            SupportStoreVO v = storemap.get(key);

                            service.setSupportStore(v, b.getPredictNum());
                            storemap.put(key, v);
                        } else {
                            // New rows get only ids, batch, dateType and the new-row colour here;
                            // their amount comes solely from the callback.
                            SupportStoreVO update = new SupportStoreVO();
                            update.setStoreId(b.getStoreId());
                            update.setMatId(b.getMatId());
                            update.setBatch(b.getBatch());
                            update.setColor("#C0C0C0");
                            update.setDateType(b.getDateType());
                            service.setSupportStore(update, b.getPredictNum());
                            storemap.put(key, update);
                        }
                    }
                }
                // Order of the returned rows follows the HashMap and carries no meaning.
                return storemap.values().stream().collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    /**
     * 每个仓库的原料汇总
     */

    List<SupportStoreVO> hebing(List<SupportStoreVO> list) {
        // Merges rows with the same store|material|batch|dateType key by adding every quantity;
        // the first row seen for a key is the one kept and mutated in place. Example: storeNum 10
        // and 5 with tobYuCeNum 0 and 4 give one row with 15 and 4.
        Map<String, SupportStoreVO> param = new HashMap<>();
        for (SupportStoreVO v : list) {
            //原料序列号
            String key = v.getStoreId() + "|" + v.getMatId() + "|" + v.getBatch() + "|" + v.getDateType();
            if (param.containsKey(key)) {
                SupportStoreVO update = param.get(key);
                update.setStoreNum(update.getStoreNum().add(v.getStoreNum()));
                update.setTobYuCeNum(update.getTobYuCeNum().add(v.getTobYuCeNum()));
                // A later row's non-blank colour replaces the kept one, so the last coloured row
                // for a key decides each colour.
                if (StringUtils.isNotBlank(v.getTobYuCeNumColor())) {
                    update.setTobYuCeNumColor(v.getTobYuCeNumColor());
                }
                update.setDateType(v.getDateType());
                update.setTocNumNoAudit(update.getTocNumNoAudit().add(v.getTocNumNoAudit()));
                if (StringUtils.isNotBlank(v.getTocNumNoAuditColor())) {
                    update.setTocNumNoAuditColor(v.getTocNumNoAuditColor());
                }
                update.setTocNumCanSell(update.getTocNumCanSell().add(v.getTocNumCanSell()));
                if (StringUtils.isNotBlank(v.getTocNumCanSellColor())) {
                    update.setTocNumCanSellColor(v.getTocNumCanSellColor());
                }
                update.setTocYuCeNum(update.getTocYuCeNum().add(v.getTocYuCeNum()));
                if (StringUtils.isNotBlank(v.getTocYuCeNumColor())) {
                    update.setTocYuCeNumColor(v.getTocYuCeNumColor());
                }
                update.setDiaoBoNum(update.getDiaoBoNum().add(v.getDiaoBoNum()));
                if (StringUtils.isNotBlank(v.getDiaoBoNumColor())) {
                    update.setDiaoBoNumColor(v.getDiaoBoNumColor());
                }
                update.setNoOccupyNum(update.getNoOccupyNum().add(v.getNoOccupyNum()));
                if (StringUtils.isNotBlank(v.getNoOccupyNumColor())) {
                    update.setNoOccupyNumColor(v.getNoOccupyNumColor());
                }
                if (StringUtils.isNotBlank(v.getColor())) {
                    update.setColor(v.getColor());
                }
                param.put(key, update);
            } else {
                param.put(key, v);
            }
        }
        return param.values().stream().collect(Collectors.toList());
    }

    /**
     * Exposes the TOB customer id list, loaded the same way as at the start of sumSupport.
     */
    public List<String> getCustIds() {
        return supportStoreDataUtil.getCustIds(System.currentTimeMillis());
    }
}
