/*
 * Builds ERP stock records from an external stock service. getEDBstoreDatas fetches the raw items.
 * The items are stored with addRecordsBatch and can be merged per tonOly() key, either in SQL or
 * in memory by the gropSumEdbDatas overloads. edbToloclDatas then converts each item and fills its
 * material and warehouse fields from the lists returned by getMaterialRelations and
 * getWarehouseRelations, using the two private linear lookups. Fetch and lookup failures are
 * logged and give null instead of throwing, so callers have to handle null lists.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.bd.entity.vo.EdbMaterialRelationEntityV;
import cc.mirifen.bd.entity.vo.EdbWarehouseRelationEntityV;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.apiinvoke.EdbClient;
import cc.mirifen.pro.apiinvoke.EdbMaterialRelationClient;
import cc.mirifen.pro.apiinvoke.EdbWarehouseRelationClient;
import cc.mirifen.pro.apiinvoke.getdata.pro.edbstoredatas.Edbstoredatas;
import cc.mirifen.pro.dao.FormEdianBaoGetStoreMateralMapper;
import cc.mirifen.pro.entity.FormEdianBaoGetStoreMateral;
import cc.mirifen.pro.entity.vo.ProStoreMaterialV;
import cc.mirifen.pro.util.BatchAddOrUpdate;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
获取易店宝的数据 组合生成erp库存
*/
@Service
public class GetEdbDatasDao {
    @Autowired
    private EdbClient edbClient;

    @Autowired
    private EdbMaterialRelationClient edbMaterialRelationClient;

    @Autowired
    private EdbWarehouseRelationClient edbWarehouseRelationClient;

    /**
     * Every access to the stored raw-item table goes through this mapper: it clears the table,
     * runs the grouped sum and does the batch insert.
     */
    @Autowired
    private FormEdianBaoGetStoreMateralMapper formEdianBaoGetStoreMateralMapper;

    private Logger log = LoggerFactory.getLogger(GetEdbDatasDao.class);

    /**
     * Returns null if the request, the JSON parse or any step of the getter chain fails, because
     * the exception is caught and only logged; it also returns null if the response holds no item
     * list.
     */
    public List<FormEdianBaoGetStoreMateral> getEDBstoreDatas() {//获取易店宝的原始数据
        List<FormEdianBaoGetStoreMateral> formEdianBaoGetStoreMaterals = null;
        try {
            String jsonstr = null;
            Map<String, String> map = new HashMap<>();
            map.put("format", "json");
            long time5 = System.currentTimeMillis();

            // The only request parameter sent is the response format.
            jsonstr = edbClient.edbRequstPost("edbProductGet_LC", map);
            long time7 = System.currentTimeMillis();

            Edbstoredatas edbStoreDatas = (Edbstoredatas) JSONObject.parseObject(jsonstr, Edbstoredatas.class);
            // If the response lacks success, items or item, the chained call throws
            // NullPointerException, the catch below handles it, and the method returns null.
            formEdianBaoGetStoreMaterals = edbStoreDatas.getSuccess().getItems().getItem();//取回原始数据
            long time8 = System.currentTimeMillis();
            // Request time (time7 - time5) and parse time (time8 - time7) are logged separately,
            // together with the item count, which is 0 when the list is null.
            log.info("==========获取edb原始数据==》" + (time7 - time5) + "毫秒  " + "转换为本地存储所需数据(" + (formEdianBaoGetStoreMaterals != null ? formEdianBaoGetStoreMaterals.size() : 0) + ")  " + (time8 - time7) + "毫秒");
        } catch (Exception e) {
            log.error("获取Edb 数据异常", e);
        }
        return formEdianBaoGetStoreMaterals;
    }

    /**
     * Returns null when the call throws, the status is not 200 or the value is null. Passed on to
     * edbToloclDatas, a null list makes every warehouse lookup fail, so every item is skipped.
     */
    public List<EdbWarehouseRelationEntityV> getWarehouseRelations() {//获取erp 和 易店宝的仓库对应关系 记录
        long time7 = System.currentTimeMillis();
        List<EdbWarehouseRelationEntityV> list = null;
        try {
            BaseJsonVo<List<EdbWarehouseRelationEntityV>> basejson = edbWarehouseRelationClient.findAll();
            if (basejson.getStatus() == 200) {
                if (basejson.getValue() != null) {
                    list = basejson.getValue();
                }
            }
        } catch (Exception e) {
            log.error("获取仓库映射关系异常", e);
        }
        long time8 = System.currentTimeMillis();
        log.info("==========获取仓库映射数据==》" + (time8 - time7) + "毫秒");
        return list;
    }

    /**
     * Same null contract as getWarehouseRelations. A null list here makes every material lookup
     * miss in edbToloclDatas.
     */
    public List<EdbMaterialRelationEntityV> getMaterialRelations() {//获取erp 和 易店宝的物品对应关系 记录
        long time7 = System.currentTimeMillis();
        List<EdbMaterialRelationEntityV> list = null;
        try {
            BaseJsonVo<List<EdbMaterialRelationEntityV>> basejson = edbMaterialRelationClient.findAll();
            if (basejson.getStatus() == 200) {
                if (basejson.getValue() != null) {
                    list = basejson.getValue();
                }
            }
        } catch (Exception e) {
            log.error("获取物品映射关系异常", e);
        }
        long time8 = System.currentTimeMillis();
        log.info("==========获取物品映射数据==》" + (time8 - time7) + "毫秒");
        return list;
    }

    /**
     * Clears the stored raw items unconditionally, without any filter.
     */
    public void deleteEdbDatasAll() {//删除易店宝所有数据
        long time7 = System.currentTimeMillis();
        formEdianBaoGetStoreMateralMapper.deleteAll();
        long time8 = System.currentTimeMillis();
        log.info("==========删除易店宝所有数据==》" + (time8 - time7) + "毫秒");
    }

    /**
     * Leaves grouping and summing to the SQL behind findGropSum, so it works only on rows already
     * stored by addRecordsBatch, not on a list held in memory.
     */
    public List<FormEdianBaoGetStoreMateral> gropSumEdbDatas() {//sql 操作 分组求和 所有易店宝数据
        long time7 = System.currentTimeMillis();
        List<FormEdianBaoGetStoreMateral> list = formEdianBaoGetStoreMateralMapper.findGropSum();
        long time8 = System.currentTimeMillis();
        log.info("==========分组求和所有易店宝数据==》" + (time8 - time7) + "毫秒");
        return list;
    }

    /*
        易店宝的数据按 tonOly() 分组求和 在内存中计算
    */
    public List<FormEdianBaoGetStoreMateral> gropSumEdbDatas(List<FormEdianBaoGetStoreMateral> edBstoreDatas) {//求和算法
        // The first item seen for each key becomes the accumulator and is changed in place, so the
        // caller's objects are modified. The output order follows HashMap iteration, not input
        // order.
        long time7 = System.currentTimeMillis();
        Map<String, FormEdianBaoGetStoreMateral> map = new HashMap<>();
        List<FormEdianBaoGetStoreMateral> list = new ArrayList<>();
        // A null or empty input gives an empty list, not null.
        if (edBstoreDatas != null && edBstoreDatas.size() > 0) {
            for (FormEdianBaoGetStoreMateral formEdianBaoGetStoreMateral : edBstoreDatas) {
                // Items whose tonOly() values are equal are merged into one record. Their other
                // fields are taken from the first item with that key.
                if (map.containsKey(formEdianBaoGetStoreMateral.tonOly())) {
                    // Each counter is stored as text. A blank value counts as 0, and other text is
                    // parsed with Integer.valueOf. For example, entity_stock "3" and "" give "3",
                    // while "3" and "4" give "7". The same pattern repeats for the five counters
                    // below.
                    int Entity_stock = StringUtils.isNotBlank(map.get(formEdianBaoGetStoreMateral.tonOly()).getEntity_stock()) ? Integer.valueOf(map.get(formEdianBaoGetStoreMateral.tonOly()).getEntity_stock()) : 0;
                    Entity_stock += (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getEntity_stock()) ? Integer.valueOf(formEdianBaoGetStoreMateral.getEntity_stock()) : 0);
                    map.get(formEdianBaoGetStoreMateral.tonOly()).setEntity_stock(Entity_stock + "");

                    int Sell_stock = StringUtils.isNotBlank(map.get(formEdianBaoGetStoreMateral.tonOly()).getSell_stock()) ? Integer.valueOf(map.get(formEdianBaoGetStoreMateral.tonOly()).getSell_stock()) : 0;
                    Sell_stock += (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getSell_stock()) ? Integer.valueOf(formEdianBaoGetStoreMateral.getSell_stock()) : 0);
                    map.get(formEdianBaoGetStoreMateral.tonOly()).setSell_stock(Sell_stock + "");

                    int Standbook_stock = StringUtils.isNotBlank(map.get(formEdianBaoGetStoreMateral.tonOly()).getStandbook_stock()) ? Integer.valueOf(map.get(formEdianBaoGetStoreMateral.tonOly()).getStandbook_stock()) : 0;
                    Standbook_stock += (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getStandbook_stock()) ? Integer.valueOf(formEdianBaoGetStoreMateral.getStandbook_stock()) : 0);
                    map.get(formEdianBaoGetStoreMateral.tonOly()).setStandbook_stock(Standbook_stock + "");

                    int Transport_stock = StringUtils.isNotBlank(map.get(formEdianBaoGetStoreMateral.tonOly()).getTransport_stock()) ? Integer.valueOf(map.get(formEdianBaoGetStoreMateral.tonOly()).getTransport_stock()) : 0;
                    Transport_stock += (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getTransport_stock()) ? Integer.valueOf(formEdianBaoGetStoreMateral.getTransport_stock()) : 0);
                    map.get(formEdianBaoGetStoreMateral.tonOly()).setTransport_stock(Transport_stock + "");

                    int Transfer_stock = StringUtils.isNotBlank(map.get(formEdianBaoGetStoreMateral.tonOly()).getTransfer_stock()) ? Integer.valueOf(map.get(formEdianBaoGetStoreMateral.tonOly()).getTransfer_stock()) : 0;
                    Transfer_stock += (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getTransfer_stock()) ? Integer.valueOf(formEdianBaoGetStoreMateral.getTransfer_stock()) : 0);
                    map.get(formEdianBaoGetStoreMateral.tonOly()).setTransfer_stock(Transfer_stock + "");

                    int Use_num = StringUtils.isNotBlank(map.get(formEdianBaoGetStoreMateral.tonOly()).getUse_num()) ? Integer.valueOf(map.get(formEdianBaoGetStoreMateral.tonOly()).getUse_num()) : 0;
                    Use_num += (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getUse_num()) ? Integer.valueOf(formEdianBaoGetStoreMateral.getUse_num()) : 0);
                    map.get(formEdianBaoGetStoreMateral.tonOly()).setUse_num(Use_num + "");
                } else {
                    // The first occurrence is stored as is, so a key seen only once passes through
                    // unchanged.
                    map.put(formEdianBaoGetStoreMateral.tonOly(), formEdianBaoGetStoreMateral);
                }
            }
            for (Map.Entry<String, FormEdianBaoGetStoreMateral> ma : map.entrySet()) {
                list.add(ma.getValue());
            }
        }
        long time8 = System.currentTimeMillis();
        log.info("==========分组求和所有易店宝数据==》" + (time8 - time7) + "毫秒");
        return list;
    }

    /*
        易店宝的原始数据插入数据库
    */
    public void addRecordsBatch(List<FormEdianBaoGetStoreMateral> formEdianBaoGetStoreMaterals) throws Exception {
        // The table is cleared before the null or empty check, so a null or empty argument still
        // wipes the stored raw items and inserts nothing.
        formEdianBaoGetStoreMateralMapper.deleteAll();
        long time7 = System.currentTimeMillis();
        List<FormEdianBaoGetStoreMateral> listnew = new ArrayList<>();
        if (formEdianBaoGetStoreMaterals != null && formEdianBaoGetStoreMaterals.size() > 0) {
            Date date = new Date();
            for (FormEdianBaoGetStoreMateral formEdianBaoGetStoreMateral : formEdianBaoGetStoreMaterals) {
                // Null entries are skipped. Entries with a blank warehouse_id are also dropped and
                // never stored.
                if (formEdianBaoGetStoreMateral == null)
                    continue;
                if (StringUtils.isNotBlank(formEdianBaoGetStoreMateral.getWarehouse_id())) {
                    // Every kept item gets a fresh id and the same timestamp, set on the caller's
                    // objects.
                    formEdianBaoGetStoreMateral.setId(IDGenerate.getUniqueIdStr());
                    formEdianBaoGetStoreMateral.setUpdateTime(date);
                    listnew.add(formEdianBaoGetStoreMateral);
                }
            }
            // Inserts go through the mapper in the run callback, which BatchAddOrUpdate calls with
            // the items from listnew.
            new BatchAddOrUpdate<FormEdianBaoGetStoreMateral>(37).batch(listnew, new BatchAddOrUpdate.ToRunMethod<FormEdianBaoGetStoreMateral>() {
                @Override
                public void run(List<FormEdianBaoGetStoreMateral> list) {
                    formEdianBaoGetStoreMateralMapper.addRecordsBatch(list);
                }
            });
            long time8 = System.currentTimeMillis();
            // The logged count is the input size, which includes items skipped above.
            log.info("=========易店宝原始数据（" + formEdianBaoGetStoreMaterals.size() + "）插入数据库==》" + (time8 - time7) + "毫秒");
        }
    }

    /*
        将易店宝记录 组成 erp 的库存记录 需要的字段  组成 erp 库存
    */
    public List<ProStoreMaterialV> edbToloclDatas(List<FormEdianBaoGetStoreMateral> formEdianBaoGetStoreMaterals, List<EdbWarehouseRelationEntityV> edbWarehouseRelatios, List<EdbMaterialRelationEntityV> edbMaterialRelations) {
        // Returns null rather than an empty list when the input is null or empty. Otherwise each
        // item must convert, match a material and match a warehouse, or it is left out.
        if (formEdianBaoGetStoreMaterals != null && formEdianBaoGetStoreMaterals.size() > 0) {
            long time7 = System.currentTimeMillis();
            List<ProStoreMaterialV> proStoreMaterials = new ArrayList<>();
            for (FormEdianBaoGetStoreMateral pebgsm : formEdianBaoGetStoreMaterals) {
                ProStoreMaterialV psm = null;
                if (pebgsm == null) {
                    log.info("获取仓库信息为空 pebgsm");
                    continue;
                }
                try {
                    try {
                        // The conversion is called on the item with the item itself as argument. A
                        // null result or an exception skips only this item.
                        psm = pebgsm.myToProStoreMaterialEntity(pebgsm);
                        if (psm == null) {
                            log.info("获取仓库信息为空 " + pebgsm.getBar_code());
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.info("转换仓库信息异常  pebgsm.myToProStoreMaterialEntity" + e.getMessage());
                        continue;
                    }
                    // 查询物品资料
                    EdbMaterialRelationEntityV edbMaterialRelation = getMaterialRelationByEdbCode(pebgsm, edbMaterialRelations);
                    if (edbMaterialRelation == null) {
                        log.info("物品沒有匹配上 code " + pebgsm.getBar_code());
                        continue;
                    }
                    psm.setMatid(edbMaterialRelation.getCmatid());
                    psm.setMatcode(edbMaterialRelation.getCmatcode());
                    psm.setMatname(edbMaterialRelation.getCmatname());
                    // 查询仓库
                    EdbWarehouseRelationEntityV warehouseRelation = getWarehouseRelationByEdbCode(pebgsm, edbWarehouseRelatios);
                    if (warehouseRelation == null) {
                        log.info("仓库沒有匹配上 code " + pebgsm.getWarehouse_id());
                        continue;
                    }
                    psm.setStoreid(warehouseRelation.getCwarehouseid());
                    psm.setStorecode(warehouseRelation.getCwarehousecode());
                    psm.setStorename(warehouseRelation.getCwarehousename());
                } catch (Exception e) {
                    e.printStackTrace();
                    log.info("======获取易店宝数据组合成erp库存所需数据 异常 " + e.getMessage());
                    continue;
                }
                // Reached only when conversion, material match and warehouse match have all
                // succeeded.
                proStoreMaterials.add(psm);
            }

            long time8 = System.currentTimeMillis();
            // The log reports the input size, not the number of records produced.
            log.info("=========易店宝数据构建位erp 库存数据（" + formEdianBaoGetStoreMaterals.size() + "）耗时==》" + (time8 - time7) + "毫秒");

            return proStoreMaterials;
        } else {
            return null;
        }
    }

    /*
        根据 易店宝展开记录  匹配上 erp 的仓库映射关系
     */
    private EdbWarehouseRelationEntityV getWarehouseRelationByEdbCode(FormEdianBaoGetStoreMateral pebgsm, List<EdbWarehouseRelationEntityV> list) {
        // Linear scan that returns the first relation whose edbwarehousecode equals the item's
        // warehouse_id and whose type is 1. For example, with relations [code W1 type 2, code W1
        // type 1] and an item in W1, the second relation is returned. A null or empty list returns
        // null.
        EdbWarehouseRelationEntityV relation = null;
        if (list != null && list.size() > 0) {
            for (EdbWarehouseRelationEntityV relationV : list) {
                // Relations with a null code or a null type are skipped with a log line instead of
                // causing a NullPointerException in the comparison below.
                if (null == relationV.getEdbwarehousecode()) {
                    log.info("仓库获取 异常 存在空指针 getEdbwarehousecode()" + JSONObject.toJSONString(relationV));
                    continue;
                }
                // The item's warehouse_id is checked inside the loop, so a null id logs once per
                // relation and the method returns null.
                if (null == pebgsm.getWarehouse_id()) {
                    log.info("仓库获取 异常 存在空指针(pebgsm.getWarehouse_id()) " + JSONObject.toJSONString(pebgsm));
                    continue;
                }
                if (null == relationV.getType()) {
                    log.info("仓库获取 异常 存在空指针  relationV.getType()  " + JSONObject.toJSONString(relationV));
                    continue;
                }
                if (relationV.getEdbwarehousecode().equals(pebgsm.getWarehouse_id()) && (relationV.getType() == 1 || (relationV.getType() + "").equals("1"))) {
                    relation = relationV;
                    break;
                }
            }
        }
        return relation;
    }

    /*
        根据 易店宝展开记录  匹配上 erp 的物品映射关系
     */
    private EdbMaterialRelationEntityV getMaterialRelationByEdbCode(FormEdianBaoGetStoreMateral pebgsm, List<EdbMaterialRelationEntityV> list) {
        // Exact, case-sensitive match of edbmatcode against the item's bar_code. The first match
        // wins, so later relations with the same code are ignored, and no match returns null.
        EdbMaterialRelationEntityV relation = null;
        if (list != null && list.size() > 0) {
            for (EdbMaterialRelationEntityV relationV : list) {
                if (null == relationV.getEdbmatcode()) {
                    log.info("物品获取 异常 存在空指针 (relationV.getEdbmatcode())" + JSONObject.toJSONString(relationV));
                    continue;
                }
                // A null bar_code is logged once per relation in the loop, and the lookup returns
                // null.
                if (null == pebgsm.getBar_code()) {
                    log.info("物品获取 异常 存在空指针(pebgsm.getBar_code()) " + JSONObject.toJSONString(pebgsm));
                    continue;
                }
                if (relationV.getEdbmatcode().equals(pebgsm.getBar_code())) {
                    relation = relationV;
                    break;
                }
            }
        }
        return relation;
    }
}
