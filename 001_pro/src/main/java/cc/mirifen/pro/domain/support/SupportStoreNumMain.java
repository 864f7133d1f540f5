/*
 * Builds a wide stock table with one row per store, material, batch and date type. The first
 * sumSupport pulls materials, stores, calendars, freshness data, demand predictions and stock from
 * SupportStoreNumDataUtil, then hands them to the second sumSupport. That method adds transfer,
 * toB, toC can-sell, toC predicted, unaudited and unoccupied quantities onto the inbound stock
 * rows and merges duplicate rows in hebing. The caller's param map is changed along the way,
 * because missing matIds and storeIds are filled with defaults. The inbound stock list is also
 * extended and updated in place by every step.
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

/**
 * A Spring singleton bean. Apart from the injected util it keeps no per-call state, so each call's
 * data lives only in locals and in the param map passed in.
 */
@org.springframework.stereotype.Service
public class SupportStoreNumMain {
    private Logger log = LoggerFactory.getLogger(SupportStoreNumMain.class);
    /**
     * Supplies every source list and map, and also enriches and labels the finished rows.
     */
    @Autowired
    private SupportStoreNumDataUtil supportStoreNumDataUtil;

    /**
     * ============================调货宽表============================
     */
    public List<SupportStoreVO> sumSupport(Map<String, Object> param) {
        // Taken once so that the closing log line can report the elapsed time of the whole run.
        long startMillis = System.currentTimeMillis();
        log.info("======================================================================================");
        /**
         * 计算当天时间
         */
        int today = Integer.valueOf(DateUtils.formatDate(new Date(), "yyyyMMdd"));

        //一级经销商
        List<String> custTobIds = supportStoreNumDataUtil.getCustIds(System.currentTimeMillis());

        //物料
        Map<String, Mat> matMap = supportStoreNumDataUtil.matAllList(System.currentTimeMillis(), param);

        // When the caller gives no material filter, every material id returned by matAllList is
        // used, so the later queries that read param see an explicit id set.
        if (null == param.get("matIds")) {
            param.put("matIds", matMap.keySet());
        }

        //消耗预测
        List<SupportPredict> allPredicts = supportStoreNumDataUtil.allPredictsList(System.currentTimeMillis(), param);

        //未被占用数量查询
        List<SupportPredict> noOccupyList_ = supportStoreNumDataUtil.noOccupyList(System.currentTimeMillis(), param);
        // Logs the entire unoccupied list as JSON, so the log line grows with the size of the
        // result.
        log.info("noOccupyList_===================>>>{}", JSONObject.toJSONString(noOccupyList_));

        //仓库
        Map<String, Store> storeMap = supportStoreNumDataUtil.storeAllList(System.currentTimeMillis(), null);

        // The default store filter is a List of every key in storeMap. Because the key is now
        // always present, the storeIds filter further down runs on every call.
        if (null == param.get("storeIds")) {
            param.put("storeIds", storeMap.keySet().stream().collect(Collectors.toList()));
        }

        //生产日历
        List<ProCalendar> proCalendarList = supportStoreNumDataUtil.proCalendarList(System.currentTimeMillis(), param, matMap, today);

        // Both maps are handed in empty to getProCalendarOld, which can fill them. They are then
        // passed on to tobList, omsNoOccupyList and tocList.
        Map<String, Integer> proCalendarEndDayMaxMap = new HashMap<>();
        Map<String, ProCalendar> proCalendar_Map = new HashMap<>();
        supportStoreNumDataUtil.getProCalendarOld(proCalendarList, proCalendar_Map, proCalendarEndDayMaxMap);

        //调拨日历
        Map<String, AllotCalendarV> allotCalendars = supportStoreNumDataUtil.findAllotCalendar();

        //消耗预测保质期
        Map<String, Freshness> preshnessList = supportStoreNumDataUtil.preshnessList(System.currentTimeMillis(), matMap, allPredicts);


        //未被占用数量保质期
        Map<String, Freshness> preshnessList1 = supportStoreNumDataUtil.preshnessList(System.currentTimeMillis(), matMap, noOccupyList_);

        // Merges the two freshness maps. If the prediction map is null or empty, the unoccupied
        // map replaces it. Otherwise every unoccupied entry is copied in, overwriting entries with
        // the same key. For example, if key K exists in both maps, the value from the unoccupied
        // map wins.
        if (null == preshnessList || preshnessList.size() == 0) {
            if (null != preshnessList1 && preshnessList1.size() > 0) {
                preshnessList = preshnessList1;
            }
        } else {
            if (null != preshnessList1 && preshnessList1.size() > 0) {
                Set<String> keys = preshnessList1.keySet();
                for (String key : keys) {
                    preshnessList.put(key, preshnessList1.get(key));
                }
            }
        }

        /**
         * tob信息
         */
        List<SupportPredict> tobList = supportStoreNumDataUtil.tobList(System.currentTimeMillis(), allPredicts, custTobIds, matMap, param, preshnessList, today, proCalendarEndDayMaxMap, proCalendar_Map);

        /**
         * 未被占用to
         */
        List<SupportPredict> noOccupyList = supportStoreNumDataUtil.omsNoOccupyList(System.currentTimeMillis(), noOccupyList_, matMap, preshnessList, proCalendarEndDayMaxMap, proCalendar_Map);

        /**
         * toc信息：canSell 可售，predict 预测，noAudit 未审核
         */
        Map<String, List<SupportPredict>> tocMapList = supportStoreNumDataUtil.tocList(System.currentTimeMillis(), param, allPredicts, custTobIds, matMap, preshnessList, today, proCalendarEndDayMaxMap, proCalendar_Map);

        /**
         * 调拨数据
         */
        //调拨信息
        List<SupportPredict> transitPredictList = supportStoreNumDataUtil.transitList(System.currentTimeMillis(), param);

        //在制品
        List<SupportStoreVO> proStoreList = supportStoreNumDataUtil.proStoreList(System.currentTimeMillis(), param);

        //在途
        List<SupportStoreVO> transitStoreList = supportStoreNumDataUtil.transitStoreList(System.currentTimeMillis(), param);

        //入库信息
        List<SupportStoreVO> inStoreList = supportStoreNumDataUtil.inStoreList(System.currentTimeMillis(), param);

        //进行计算
        List<SupportStoreVO> list = sumSupport(param, tobList, tocMapList, transitPredictList, inStoreList, proStoreList, transitStoreList, matMap, storeMap, today, allotCalendars, noOccupyList);

        // Replaces the merged list with the one returned by toStoreAndMat, which receives the
        // material and store maps.
        list = supportStoreNumDataUtil.toStoreAndMat(list, matMap, storeMap);

        // storeTypes holds strings, so each row's int dateType is turned into a string before the
        // check. A row with dateType 1 is kept only if "1" is in the list.
        if (null != list && null != param && null != param.get("storeTypes")) {
            List<String> storeTypes = (ArrayList) param.get("storeTypes");
            list = list.stream().filter(v -> storeTypes.contains(v.getDateType() + "")).collect(Collectors.toList());
        }

        // Keeps only rows whose storeId is in the list. When the default was used, this drops rows
        // whose store is not a key of storeMap. The value is cast to ArrayList, so a
        // caller-supplied storeIds must be that type.
        if (null != list && null != param && null != param.get("storeIds")) {
            ArrayList<String> storeIds = (ArrayList) param.get("storeIds");
            list = list.stream().filter(v -> storeIds.contains(v.getStoreId())).collect(Collectors.toList());
        }

        // Rows leave hebing in HashMap order, so the final sort sets a stable order: store, then
        // material code, then date type, then batch. Comparator.comparing with natural order needs
        // all four values to be non-null on every row.
        if (null != list) {
            if (null != list && list.size() > 0) {
                supportStoreNumDataUtil.buildPlanClassName(System.currentTimeMillis(), list);
            }
            list = list.stream().sorted(Comparator.comparing(SupportStoreVO::getStoreId).thenComparing(SupportStoreVO::getMatCode).thenComparing(SupportStoreVO::getDateType).thenComparing(SupportStore::getBatch)).collect(Collectors.toList());
        }
        // Prints elapsed seconds as a decimal. For example, 2500 ms gives 2.5.
        log.info("======================================================================================总耗时：{} 秒", (System.currentTimeMillis() - startMillis) / 1000.0);
        return list;
    }

    /**
     * 计算
     *
     * @param param
     * @param tobList
     * @param transitPredictList
     * @param storeList
     * @param proList
     * @param transitStoreList
     * @param matMap
     * @param storeMap
     * @param today
     * @return
     */
    public List<SupportStoreVO> sumSupport(Map<String, Object> param, List<SupportPredict> tobList, Map<String, List<SupportPredict>> tocMapList,
                                           List<SupportPredict> transitPredictList, List<SupportStoreVO> storeList,
                                           List<SupportStoreVO> proList, List<SupportStoreVO> transitStoreList,
                                           Map<String, Mat> matMap, Map<String, Store> storeMap, int today, Map<String, AllotCalendarV> allotCalendars, List<SupportPredict> noOccupyList) {

        //计算调拨
        List<SupportStoreVO> sumTransitList = sumTransit(transitPredictList, storeList, proList, transitStoreList, today);

        //计算tob
        List<SupportStoreVO> sumTobList = sumTobNum(tobList, storeList, today, allotCalendars, matMap);

        //计算可售
        List<SupportStoreVO> sumTocNumCanSellList = sumTocNumCanSell(tocMapList.get("canSell"), storeList, today, allotCalendars, matMap);

        //计算总toc
        List<SupportStoreVO> sumTocNumList = sumTocNum(tocMapList.get("predict"), storeList, today, allotCalendars, matMap);

        //计算未审核
        List<SupportStoreVO> sumTocNumNoAuditList = sumTocNumNoAudit(tocMapList.get("noAudit"), storeList, today, allotCalendars, matMap);

        //计算未被占用
        List<SupportStoreVO> sumTocNumNoOccupyList = sumTocNumNoOccupy(noOccupyList, storeList, today, allotCalendars, matMap);

        // Each of the six results is appended only after all six are computed. A later step
        // therefore never matches rows that an earlier step created; duplicates from different
        // steps are combined by hebing instead. The earlier steps only see storeList as sumTransit
        // extended it.
        if (sumTransitList.size() > 0) {
            storeList.addAll(sumTransitList);
        }

        if (sumTobList.size() > 0) {
            storeList.addAll(sumTobList);
        }

        if (sumTocNumCanSellList.size() > 0) {
            storeList.addAll(sumTocNumCanSellList);
        }

        if (sumTocNumList.size() > 0) {
            storeList.addAll(sumTocNumList);
        }

        if (sumTocNumNoAuditList.size() > 0) {
            storeList.addAll(sumTocNumNoAuditList);
        }

        if (sumTocNumNoOccupyList.size() > 0) {
            storeList.addAll(sumTocNumNoOccupyList);
        }

        // Collapses rows that share store, material, batch and date type, so every category's
        // amounts end up on one row per key.
        storeList = hebing(storeList);
        return storeList;
    }

    /**
     * 汇总调拨
     *
     * @param transitList
     * @param storeList
     * @param transitStoreList
     * @return
     */
    public List<SupportStoreVO> sumTransit(List<SupportPredict> transitList, List<SupportStoreVO> storeList, List<SupportStoreVO> proList, List<SupportStoreVO> transitStoreList, int today) {

        // When transfer predictions exist, they are matched against the current stock rows.
        // Unmatched positive ones become new rows. Collectors.toMap has no merge function here, so
        // two predictions with the same material, store and batch make it throw
        // IllegalStateException.
        if (null != transitList && transitList.size() > 0) {
            Map<String, SupportPredict> transitListMap = transitList.stream().collect(Collectors.toMap(v1 -> {
                String key1 = v1.getMatId() + "|" + v1.getStoreId() + "|" + v1.getBatch();
                return key1;
            }, v1 -> v1));


            if (null != storeList && storeList.size() > 0) {
                for (SupportStore v : storeList) {

                    // The matching key here is material|store|batch. This differs from the
                    // store|material|batch|dateType key used by predictToStore and hebing, because
                    // dateType is not compared.
                    String key = v.getMatId() + "|" + v.getStoreId() + "|" + v.getBatch();

                    // Only a positive predicted quantity is moved onto the stock row. A zero or
                    // negative prediction leaves diaoBoNum on the row as it was.
                    if (null != transitListMap.get(key) && transitListMap.get(key).getPredictNum().doubleValue() > 0) {
                        v.setDiaoBoNum(transitListMap.get(key).getPredictNum());
                        // The prediction is zeroed after use, so the positive-only filter below
                        // does not also emit it as a new row. Because of this, a second stock row
                        // with the same key gets nothing.
                        transitListMap.get(key).setPredictNum(new BigDecimal(0));
                    }
                }
            }

            // Work-in-progress and in-transit rows are appended only after the matching loop, so
            // transfer predictions never land on them. They are present for every later prediction
            // step.
            if (null != proList && proList.size() > 0) {
                storeList.addAll(proList);
            }

            if (null != transitStoreList && transitStoreList.size() > 0) {
                storeList.addAll(transitStoreList);
            }

            // What is left are the transfer predictions that matched no inbound stock row and are
            // still positive.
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
                    // Unmatched transfer quantities are always recorded as date type 1 and colored
                    // grey, with the stock, toB, unaudited and can-sell amounts set to zero.
                    update.setDateType(1);
                    update.setColor("#C0C0C0");
                    storeList_.add(update);
                }
                // Returns only the newly created rows. The matched rows were updated in place
                // inside storeList.
                return storeList_;
            }

        } else {
            // With no transfer predictions, the work-in-progress and in-transit rows are still
            // appended. This keeps storeList the same shape for the later steps either way.
            if (null != proList && proList.size() > 0) {
                storeList.addAll(proList);
            }

            if (null != transitStoreList && transitStoreList.size() > 0) {
                storeList.addAll(transitStoreList);
            }
        }
        // Reached when there are no transfer predictions, or when every one of them matched a
        // stock row.
        return new ArrayList<>();
    }

    /**
     * 计算tob
     *
     * @param tobList
     * @param storeList
     * @param today
     * @return
     */

    List<SupportStoreVO> sumTobNum(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {

        if (null != tobList && tobList.size() > 0) {

            //今天及以后的批次改记到目标仓
            tobList.stream().forEach(v -> {
                // For batches numbered at or above today, a prediction whose target store differs
                // from its own store is moved to the target store. This rewrites the caller's
                // prediction objects, and it happens before both sumNum and predictToStore, so
                // both see the target store.
                if (v.getBatch() >= today && null != v.getToStoreId() && !v.getToStoreId().equals(v.getStoreId())) {
                    v.setStoreId(v.getToStoreId());
                }
            });

            if (null != storeList && storeList.size() > 0) {
                // SupportUtil.sumNum receives a Service callback. Its diffStore reads the row's
                // toB difference field, and its setNum adds a deep copy of the given amount to
                // tobYuCeNum. The deep copy means no BigDecimal instance is shared between rows.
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

            // Whatever is still positive is added to rows with the same
            // store|material|batch|dateType key, or becomes new rows. Rows touched here get the
            // toB color.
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

    /**
     * 计算可售
     *
     * @param tobList
     * @param storeList
     * @param today
     * @return
     */

    List<SupportStoreVO> sumTocNumCanSell(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {

        if (null != tobList && tobList.size() > 0) {
            if (null != storeList && storeList.size() > 0) {
                // Follows the same two-stage pattern as sumTobNum, but it reads tocNumCanSellDff
                // and adds to tocNumCanSell. Unlike the toB and predicted-toC steps, it does not
                // move predictions to their target store first.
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

            // The can-sell predictions feed predictToStore, which updates tocNumCanSell and its
            // color.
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


    /**
     * 计算总toc
     *
     * @param tobList
     * @param storeList
     * @param today
     * @return
     */

    List<SupportStoreVO> sumTocNum(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {

        if (null != tobList && tobList.size() > 0) {

            //今天及以后的批次改记到目标仓
            tobList.stream().forEach(v -> {
                // Same target-store reassignment as in sumTobNum, with the same in-place change to
                // the caller's predictions.
                if (v.getBatch() >= today && null != v.getToStoreId() && !v.getToStoreId().equals(v.getStoreId())) {
                    v.setStoreId(v.getToStoreId());
                }
            });

            if (null != storeList && storeList.size() > 0) {
                // Uses the predicted-toC fields: diffStore reads tocYuCeNumDff, and setNum adds a
                // deep copy to tocYuCeNum.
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

            // Remaining predicted-toC quantities are added to matching rows or create new rows,
            // with tocYuCeNumColor set.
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

    /**
     * 计算未审核
     *
     * @param tobList
     * @param storeList
     * @param today
     * @return
     */
    List<SupportStoreVO> sumTocNumNoAudit(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        if (null != tobList && tobList.size() > 0) {
            if (null != storeList && storeList.size() > 0) {
                // Unaudited quantities skip the target-store reassignment. Their callback reads
                // tocNumNoAuditDff and adds to tocNumNoAudit.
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

            // Leftover unaudited quantities go through predictToStore, which updates tocNumNoAudit
            // and its color.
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

    /**
     * 计算未被占用
     *
     * @param noOccupyList
     * @param storeList
     * @param today
     * @return
     */
    List<SupportStoreVO> sumTocNumNoOccupy(List<SupportPredict> noOccupyList, List<SupportStoreVO> storeList, int today, Map<String, AllotCalendarV> allotCalendars, Map<String, Mat> matMap) {
        if (null != noOccupyList && noOccupyList.size() > 0) {
            if (null != storeList && storeList.size() > 0) {
                // Unoccupied quantities use the noOccupyNum pair of fields. Like the can-sell and
                // unaudited steps, they keep their own store id.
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

            // Leftover unoccupied quantities go through predictToStore, which updates noOccupyNum
            // and its color.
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
     * 预测数量汇入已有库存行，未匹配的新建行
     *
     * @param tobList
     * @param storeList
     * @param today
     * @param service
     * @return
     */

    private List<SupportStoreVO> predictToStore(List<SupportPredict> tobList, List<SupportStoreVO> storeList, int today, StoreAndPreDict service) {

        // Drops predictions with no store or material and those whose predicted quantity is zero
        // or negative. Only positive, fully keyed quantities are placed.
        tobList = tobList.stream()
                .filter(v1 -> null != v1.getStoreId() && null != v1.getMatId() && v1.getPredictNum().doubleValue() > 0)
                .collect(Collectors.toList());

        if (null != tobList && tobList.size() > 0) {

            // Groups the predictions by store|material|batch|dateType. This is the same key that
            // hebing later uses to merge rows.
            Map<String, List<SupportPredict>> tobListMap = tobList.stream().collect(Collectors.groupingBy(v1 -> {
                String key1 = v1.getStoreId() + "|" + v1.getMatId() + "|" + v1.getBatch() + "|" + v1.getDateType();
                return key1;
            }));

            // Each existing stock row whose key has predictions gets their summed quantity through
            // the callback and the cyan row color. The key is then removed, so only the first
            // stock row with that key receives the sum. For example, predictions of 3 and 5 on one
            // key add 8 to that row.
            storeList.stream().forEach(v1 -> {
                String key1 = v1.getStoreId() + "|" + v1.getMatId() + "|" + v1.getBatch() + "|" + v1.getDateType();
                if (tobListMap.containsKey(key1)) {

                    BigDecimal sum = tobListMap.get(key1).stream().collect(Collectors.mapping(m -> m.getPredictNum(),
                            Collectors.reducing(BigDecimal.ZERO, BigDecimal::add)));
                    v1.setColor("#00FFFF");
                    service.setSupportStore(v1, sum);
                    tobListMap.remove(key1);
                }
            });

            // Any keys still in the map had no stock row, so their predictions become new grey
            // rows. These are returned without being added to storeList.
            if (tobListMap.size() > 0) {
                Map<String, SupportStoreVO> storemap = new HashMap<>();
                SupportStoreVO update;
                for (Map.Entry<String, List<SupportPredict>> entry : tobListMap.entrySet()) {
                    for (SupportPredict b : entry.getValue()) {

                        // This key uses the prediction's batch. Leftover predictions for one
                        // store, material, batch and date type merge into one new row.
                        String key = b.getStoreId() + "|" + b.getMatId() + "|" + b.getBatch() + "|" + b.getDateType();

                        // The callback adds to the row already built for this key, so repeated
                        // predictions accumulate on it.
                        if (storemap.containsKey(key)) {
                            SupportStoreVO v = storemap.get(key);
                            service.setSupportStore(v, b.getPredictNum());
                            storemap.put(key, v);
                        } else {
                            // A new row sets only the ids, batch, date type and grey color before
                            // the callback adds the first quantity.
                            update = new SupportStoreVO();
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
                // Returns only the created rows. Matched stock rows were changed in place.
                return storemap.values().stream().collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    /**
     * 合并去重
     *
     * @param list
     * @return
     */
    List<SupportStoreVO> hebing(List<SupportStoreVO> list) {
        // Maps each store|material|batch|dateType key to the first row seen with that key. That
        // row is mutated in place as the accumulator for later rows with the same key.
        Map<String, SupportStoreVO> param = new HashMap<>();
        SupportStoreVO update;
        for (SupportStoreVO v : list) {
            String key = v.getStoreId() + "|" + v.getMatId() + "|" + v.getBatch() + "|" + v.getDateType();

            // Each numeric field of a later duplicate is added onto the accumulator. For example,
            // storeNum 10 plus a duplicate's 4 gives 14. Each color is overwritten only when the
            // duplicate's color is non-blank, so the last non-blank color wins.
            if (param.containsKey(key)) {
                update = param.get(key);

                /**
                 * setStoreNum
                 */

                update.setStoreNum(update.getStoreNum().add(v.getStoreNum()));

                /**
                 * setTobYuCeNum
                 */
                update.setTobYuCeNum(update.getTobYuCeNum().add(v.getTobYuCeNum()));
                if (StringUtils.isNotBlank(v.getTobYuCeNumColor())) {
                    update.setTobYuCeNumColor(v.getTobYuCeNumColor());
                }
                // dateType is part of the key, so this assigns the value the row already has.
                update.setDateType(v.getDateType());

                /**
                 * setTocNumNoAudit
                 */
                update.setTocNumNoAudit(update.getTocNumNoAudit().add(v.getTocNumNoAudit()));
                if (StringUtils.isNotBlank(v.getTocNumNoAuditColor())) {
                    update.setTocNumNoAuditColor(v.getTocNumNoAuditColor());
                }

                /**
                 * setTocNumCanSell
                 */
                update.setTocNumCanSell(update.getTocNumCanSell().add(v.getTocNumCanSell()));
                if (StringUtils.isNotBlank(v.getTocNumCanSellColor())) {
                    update.setTocNumCanSellColor(v.getTocNumCanSellColor());
                }

                /**
                 * setTocYuCeNum
                 */
                update.setTocYuCeNum(update.getTocYuCeNum().add(v.getTocYuCeNum()));
                if (StringUtils.isNotBlank(v.getTocYuCeNumColor())) {
                    update.setTocYuCeNumColor(v.getTocYuCeNumColor());
                }

                /**
                 * setDiaoBoNum
                 */
                update.setDiaoBoNum(update.getDiaoBoNum().add(v.getDiaoBoNum()));
                if (StringUtils.isNotBlank(v.getDiaoBoNumColor())) {
                    update.setDiaoBoNumColor(v.getDiaoBoNumColor());
                }

                /**
                 * setNoOccupyNum 未被占用数
                 */
                update.setNoOccupyNum(update.getNoOccupyNum().add(v.getNoOccupyNum()));
                if (StringUtils.isNotBlank(v.getNoOccupyNumColor())) {
                    update.setNoOccupyNumColor(v.getNoOccupyNumColor());
                }

                // The row-level color follows the same rule: the last non-blank value seen for the
                // key is kept.
                if (StringUtils.isNotBlank(v.getColor())) {
                    update.setColor(v.getColor());
                }
                param.put(key, update);
            } else {
                param.put(key, v);
            }
        }
        // The result has one row per key, in HashMap order.
        return param.values().stream().collect(Collectors.toList());
    }

    /**
     * Returns the first-level distributor ids, passing the current time as the util's other calls
     * do.
     */
    public List<String> getCustIds() {
        return supportStoreNumDataUtil.getCustIds(System.currentTimeMillis());
    }
}
