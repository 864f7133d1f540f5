/*
 * Plans how much stock a production requirement occupies. It matches stock by production date
 * against a freshness window or against batch names, inserts one ProductionPlanOccupyEntity per
 * occupied stock through the mapper, and reports leftover stock along with the next sequence
 * number. The batch-limited method merges four stock categories by batch name and simulates runs
 * of at most batchNum batches. It writes nothing unless a run fully covers demand, then allocates
 * ledger, hang-up outbound, transit and in-production stock for each chosen date. The other method
 * draws from one list in its given order and inserts as it goes, so rows from a partial match stay
 * written. Both change the passed requirement and AccountExcel objects, and getProductDate builds
 * the yyyyMMdd date strings both use.
 */
package cc.mirifen.pro.domain.calculate;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.calculate.ProductionPlanOccupyMapper;
import cc.mirifen.pro.entity.calculate.ProductionPlanOccupyEntity;
import cc.mirifen.pro.entity.calculate.vo.ProductionPlanSumVO;
import cc.mirifen.wms.entity.account.vo.AccountExcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-call state in fields; all working state lives in locals, the passed requirement and
 * the passed stock objects.
 */
@Service
public class ProductionCalculationDomainService {

  private Logger log = LoggerFactory.getLogger(ProductionCalculationDomainService.class);
  /**
   * Every occupancy row goes through insertSelective as soon as it is built; this class never
   * undoes an insert.
   */
  @Autowired
  private ProductionPlanOccupyMapper planOccupyMapper;

  /**
   * Returns error() with nothing written when no run of up to batchNum merged batches covers the
   * demand. Otherwise it writes rows for every stock whose production date is in the chosen run
   * and returns a leftover map as value, an updated copy of the requirement as result and the next
   * sequence as version. The requirement's productQty and quantity are overwritten by the
   * simulation either way.
   */
  public BaseJsonVo matchStockWithBatchNum(ProductionPlanSumVO requirement, List<AccountExcel> stocks,
      List<AccountExcel> out, List<AccountExcel> transit, List<AccountExcel> onProduct, int sequence,
      int type, boolean matchBatch) {

    // The simulation below changes requirement, so this copy is the source for resetting demand on
    // each attempt; in the allocation phase it becomes the running remaining demand and the
    // returned result.
    ProductionPlanSumVO copyData = new ProductionPlanSumVO();
    BeanUtils.copyProperties(requirement, copyData);

    // Null lists become empty locals, so the streams and allocation loops need no null checks; the
    // caller's references are not touched.
    if (stocks == null) {
      stocks = Lists.newArrayList();
    }
    if (out == null) {
      out = Lists.newArrayList();
    }
    if (transit == null) {
      transit = Lists.newArrayList();
    }
    if (onProduct == null) {
      onProduct = Lists.newArrayList();
    }

    List<AccountExcel> mergeStocks = Lists.newArrayList();
    mergeStocks.addAll(stocks);
    // The JSON round trip gives independent copies, so the in-place summing in the reduce below
    // changes copies and not the caller's objects, which the allocation phase still reads with
    // their own quantities.
    mergeStocks = JSON.parseArray(JSON.toJSONString(mergeStocks), AccountExcel.class);

    List<AccountExcel> mergeOut = Lists.newArrayList();
    mergeOut.addAll(out);
    mergeOut = JSON.parseArray(JSON.toJSONString(mergeOut), AccountExcel.class);

    List<AccountExcel> mergeTransit = Lists.newArrayList();
    mergeTransit.addAll(transit);
    mergeTransit = JSON.parseArray(JSON.toJSONString(mergeTransit), AccountExcel.class);

    List<AccountExcel> mergeOnProduct = Lists.newArrayList();
    mergeOnProduct.addAll(onProduct);
    mergeOnProduct = JSON.parseArray(JSON.toJSONString(mergeOnProduct), AccountExcel.class);

    // Concatenates all four categories; distinct drops elements that AccountExcel.equals treats as
    // the same.
    List<AccountExcel> total = Stream
        .of(mergeStocks, mergeOut, mergeTransit, mergeOnProduct)
        .flatMap(Collection::stream)
        .distinct().collect(Collectors.toList());

    // groupingBy and the later compareTo both need every element to have a non-null batch name.
    Map<String, List<AccountExcel>> totalStock = total.stream()
            .collect(Collectors.groupingBy(item -> item.getCbatchname()));
    List<AccountExcel> mergeResult = Lists.newArrayList();

    for (String key: totalStock.keySet()) {
      List<AccountExcel> datas = totalStock.get(key);
      // Sums canUseQty inside a group by folding into the later element: quantities 10, 20 and 5
      // leave the last element holding 35, with that element's other fields. Groups from
      // groupingBy are never empty, so the Optional is always present.
      Optional optiona =
          datas.stream().reduce((a, b) -> {
            BigDecimal quantityA = a.getCanUseQty();
            BigDecimal quantityB = b.getCanUseQty();

            quantityA = quantityA.add(quantityB);
            b.setCanUseQty(quantityA);
            return b;
          });

      if (optiona.isPresent()) {
        AccountExcel merge = (AccountExcel)optiona.get();
        mergeResult.add(merge);
      }
    }

    // Ascending batch-name order is the order in which consecutive runs are tried below.
    Collections.sort(mergeResult, new Comparator<AccountExcel>() {
      @Override
      public int compare(AccountExcel o1, AccountExcel o2) {
        return o1.getCbatchname().compareTo(o2.getCbatchname());
      }
    });

    // Acceptable yyyyMMdd production dates come from the freshness window when matchBatch is set;
    // otherwise they are the merged batch names, so a stock matches only when its batch name
    // equals its production date formatted as yyyyMMdd.
    List<String> productDates = Lists.newArrayList();
    if(matchBatch){
      productDates = getProductDate(requirement.getPickupDate(), requirement.getFreshnessBegin(), requirement.getFreshness());
    }else{
      productDates = mergeResult.stream().map(AccountExcel::getCbatchname).collect(Collectors.toList());
    }
    Collections.sort(productDates, new Comparator<String>() {
      @Override
      public int compare(String o1, String o2) {
        return o1.compareTo(o2);
      }
    });

    log.info("按照信息度匹配之后的批次应该是：" + productDates);

    boolean isMatch = false;
    // Maximum number of merged batches one attempt may draw on.
    int batchNum = requirement.getBatchNum();
    Map<String, List<AccountExcel>> leftStocks = Maps.newHashMap();
    List<AccountExcel> leftCanUseStocks = Lists.newArrayList();
    List<AccountExcel> leftTransitStocks = Lists.newArrayList();
    List<AccountExcel> leftOutStocks = Lists.newArrayList();
    List<AccountExcel> leftOnProductStocks = Lists.newArrayList();

    // Counts batches that only partly cover the demand; because it is checked before each draw, at
    // most batchNum batches are used per attempt.
    int realBatchNum = 0;

    log.info("合并后的库存：" + JSONObject.toJSONString(mergeResult));
    // Receives the production dates of the winning attempt.
    List<String> batchs = Lists.newArrayList();
    // 重新匹配一下批次
    for (int i = 0; i < mergeResult.size(); i++) {
      // Demand and the batch count are reset for every start position so that a failed attempt
      // does not shrink the next one.
      requirement.setProductQty(copyData.getProductQty());
      realBatchNum = 0;
      // Dates drawn on in this attempt; discarded unless the attempt covers the whole demand.
      List<String> batch = Lists.newArrayList();
      // Each attempt starts at merged batch i and draws onward, skipping batches with unacceptable
      // dates. Example: batchNum 2, demand 100, batches of 60, 30 and 50. From the first, 60
      // leaves 40 and 30 leaves 10, then the third is refused. From the second, 30 then 50 leaves
      // 20. The third alone falls short, so error() is returned. With batchNum 3 the first attempt
      // succeeds using all three.
      for (int j = i; j < mergeResult.size(); j++) {
        // Copying keeps quantities changed during this attempt out of mergeResult, so the next
        // start position sees the original merged totals.
        AccountExcel stock = new AccountExcel();
        BeanUtils.copyProperties(mergeResult.get(j), stock);
        for (String productDate : productDates) {
          String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd");
          // intValue truncates fractions, so the simulation works in whole units while allocation
          // below uses exact BigDecimal values.
          if (productTime.equals(productDate) && requirement.getProductQty().intValue() > 0
              && stock.getCanUseQty().intValue() > 0 && realBatchNum < batchNum) {
            int demandQty = requirement.getProductQty().intValue();
            int stockQty = stock.getCanUseQty().intValue();

            log.info(demandQty + " " + stockQty);

            batch.add(productTime);
            if (stockQty >= demandQty) {
              requirement.setProductQty(BigDecimal.ZERO);
              requirement.setQuantity(BigDecimal.ZERO);

              isMatch = true;
              // Leaves only the date loop; the j loop runs on, but zero demand fails every later
              // check.
              break;
            } else { // 需求量大于库存量
              realBatchNum++;

              requirement.setProductQty(new BigDecimal(demandQty - stockQty));
              requirement.setQuantity(new BigDecimal(demandQty - stockQty));

              stock.setCanUseQty(new BigDecimal(stockQty - demandQty));
            }
          }
        }
      }

      // Only a covering attempt is kept; nothing has reached the mapper yet, so a failed call
      // writes no rows.
      if (isMatch) {
        batchs.addAll(batch);
        log.info("匹配的库存批次：" + batchs);
        break;
      }
    }

    if (isMatch) {
      // For yyyyMMdd strings lexical order is chronological, so allocation goes oldest date first.
      Collections.sort(batchs, new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
          return o1.compareTo(o2);
        }
      });

      log.info("排序的库存批次：" + batchs);

      // These totals grow across all chosen dates and are copied onto copyData after each category
      // loop, so the final values cover every batch.
      BigDecimal accountTotalQty = BigDecimal.ZERO;
      BigDecimal transitTotalQty = BigDecimal.ZERO;
      BigDecimal outTotalQty = BigDecimal.ZERO;
      BigDecimal onProductTotalQty = BigDecimal.ZERO;

      // For each date, categories are drawn in the fixed order ledger, hang-up outbound, transit,
      // in-production. The caller's own list objects are used here, so their canUseQty is reduced
      // in place.
      for (int i = 0; i < batchs.size(); i++) {

        String batchInfo = batchs.get(i);
        /** 台账 */
        for (AccountExcel stock : stocks) {
          String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd");
          if (productTime.equals(batchInfo)) {
            log.info("匹配上的台账批次库存" + JSONObject.toJSONString(stock));
            ProductionPlanOccupyEntity detail = new ProductionPlanOccupyEntity();
            detail.setProductDate(requirement.getProductDay()); // 生产日期
            detail.setCguid(IDGenerate.getUniqueIdStr()); // 编号
            // Type 0 uses each category's own label; type 1 and every other value fall to fixed
            // labels shared by all four categories. This differs from matchStockWithNoBatchNum,
            // where codes 1 to 6 pick the label.
            if (type == 0) {
              detail.setType("台账"); // 库存类型
            } else if (type == 1) {
              detail.setType("分仓占主仓"); // 库存类型
            } else {
              detail.setType("N连转单杯"); // 库存类型
            }
            detail.setCustId(requirement.getCustomerId()); // 客户编号
            // Records the demand still open before this stock is drawn, not the original demand.
            detail.setDemandNum(copyData.getProductQty()); // 需求数量
            detail.setBatchName(stock.getCbatchname()); // 批次
            detail.setCreateTime(new Date()); // 创建时间
            detail.setFreshnessStart(1); // 起始信息度
            detail.setFreshnessEnd(requirement.getFreshness()); // 结束信息度
            detail.setMatId(stock.getCmatid()); // 商品编码
            detail.setPickupDate(requirement.getPickupDate()); // 提货日期
            detail.setProductTime(stock.getDproductdate()); // 生产日期
            detail.setStoreId(stock.getCwarehouseid()); // 库存地
            detail.setPredictStoreId(requirement.getPredictStoreId()); // 计算的库存地
            detail.setSequence(sequence);
            detail.setFactoryId(requirement.getFactoryId()); // 所属工厂

            detail.setDateType(requirement.getDataType());
            // Advanced for each built row and stepped back when nothing is occupied, so inserted
            // rows carry consecutive sequence numbers.
            sequence++;

            // 完全占用库存
            if (copyData.getProductQty().compareTo(stock.getCanUseQty()) >= 0) {
              // Example: an open demand of 100 against 60 available occupies 60, records surplus
              // 40 and empties the stock; a next stock of 70 takes the else branch, occupying 40
              // and keeping 30.
              detail.setOccupyNum(stock.getCanUseQty()); // 占用数
              detail.setSurplusNum(copyData.getProductQty().subtract(stock.getCanUseQty())); // 剩余
              // 未占用库存

              // 需求量
              copyData.setProductQty(copyData.getProductQty().subtract(stock.getCanUseQty()));

              stock.setCanUseQty(BigDecimal.ZERO);
            } else {
              detail.setOccupyNum(copyData.getProductQty());
              detail.setSurplusNum(BigDecimal.ZERO);

              stock.setCanUseQty(stock.getCanUseQty().subtract(copyData.getProductQty()));

              copyData.setProductQty(BigDecimal.ZERO);
            }

            accountTotalQty = accountTotalQty.add(detail.getOccupyNum());
            // Once demand reaches zero, later stocks on chosen dates produce zero-occupancy rows,
            // which are not inserted.
            if (detail.getOccupyNum().compareTo(BigDecimal.ZERO) > 0) {
              planOccupyMapper.insertSelective(detail);
            } else {
              sequence--;
            }

            log.info("剩余台账库存量：" + stock.getCanUseQty());

            // Drawn stock with quantity left is returned as leftover; emptied stock is dropped.
            if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
              leftCanUseStocks.add(stock);
            }

          } else if (i == 0 && !batchs.contains(productTime)) {
            // Stock on a date outside the chosen run is added as leftover once, during the first
            // date pass, whatever its quantity.
            leftCanUseStocks.add(stock);
          }
        }

        copyData.setAccountQty(accountTotalQty); // 占用台账量

        /** 挂起出库单 */
        for (AccountExcel stock : out) {
          String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd");
          // Same allocation rules as the ledger loop, drawing only what the ledger left open.
          if (productTime.equals(batchInfo)) {
            ProductionPlanOccupyEntity detail = new ProductionPlanOccupyEntity();
            detail.setProductDate(requirement.getProductDay()); // 生产日期
            detail.setCguid(IDGenerate.getUniqueIdStr()); // 编号
            if (type == 0) {
              detail.setType("挂起出库单"); // 库存类型
            } else if (type == 1) {
              detail.setType("分仓占主仓"); // 库存类型
            } else {
              detail.setType("N连转单杯"); // 库存类型
            }
            detail.setCustId(requirement.getCustomerId()); // 客户编号
            detail.setDemandNum(copyData.getProductQty()); // 需求数量
            detail.setBatchName(stock.getCbatchname()); // 批次
            detail.setCreateTime(new Date()); // 创建时间
            detail.setFreshnessStart(1); // 起始信息度
            detail.setFreshnessEnd(requirement.getFreshness()); // 结束信息度
            detail.setMatId(stock.getCmatid()); // 商品编码
            detail.setPickupDate(requirement.getPickupDate()); // 提货日期
            detail.setProductTime(stock.getDproductdate()); // 生产日期
            detail.setStoreId(stock.getCwarehouseid()); // 库存地
            detail.setPredictStoreId(requirement.getPredictStoreId()); // 计算的库存地
            detail.setSequence(sequence);
            detail.setFactoryId(requirement.getFactoryId()); // 所属工厂

            detail.setDateType(requirement.getDataType());
            sequence++;

            // 完全占用库存
            if (copyData.getProductQty().compareTo(stock.getCanUseQty()) >= 0) {
              detail.setOccupyNum(stock.getCanUseQty()); // 占用数
              detail.setSurplusNum(copyData.getProductQty().subtract(stock.getCanUseQty())); // 剩余
              // 未占用库存

              // 需求量
              copyData.setProductQty(copyData.getProductQty().subtract(stock.getCanUseQty()));

              stock.setCanUseQty(BigDecimal.ZERO);
            } else {
              detail.setOccupyNum(copyData.getProductQty());
              detail.setSurplusNum(BigDecimal.ZERO);

              stock.setCanUseQty(stock.getCanUseQty().subtract(copyData.getProductQty()));

              copyData.setProductQty(BigDecimal.ZERO);
            }

            outTotalQty = outTotalQty.add(detail.getOccupyNum());
            if (detail.getOccupyNum().compareTo(BigDecimal.ZERO) > 0) {
              planOccupyMapper.insertSelective(detail);
            } else {
              sequence--;
            }

            if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
              leftOutStocks.add(stock);
            }

          } else if (i == 0 && !batchs.contains(productTime)) {
            leftOutStocks.add(stock);
          }
        }

        copyData.setHangupQty(outTotalQty); // 挂起出库数量

        /** 在途库存 */
        for (AccountExcel stock : transit) {
          String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd");
          // Transit stock is drawn only after ledger and hang-up outbound stock for the same date.
          if (productTime.equals(batchInfo)) {
            log.info("匹配上的在途批次库存：" + JSONObject.toJSONString(stock));
            ProductionPlanOccupyEntity detail = new ProductionPlanOccupyEntity();
            detail.setProductDate(requirement.getProductDay()); // 生产日期
            detail.setCguid(IDGenerate.getUniqueIdStr()); // 编号
            if (type == 0) {
              detail.setType("在途"); // 库存类型
            } else if (type == 1) {
              detail.setType("分仓占主仓"); // 库存类型
            } else {
              detail.setType("N连转单杯"); // 库存类型
            }
            detail.setCustId(requirement.getCustomerId()); // 客户编号
            detail.setDemandNum(copyData.getProductQty()); // 需求数量
            detail.setBatchName(stock.getCbatchname()); // 批次
            detail.setCreateTime(new Date()); // 创建时间
            detail.setFreshnessStart(1); // 起始信息度
            detail.setFreshnessEnd(requirement.getFreshness()); // 结束信息度
            detail.setMatId(stock.getCmatid()); // 商品编码
            detail.setPickupDate(requirement.getPickupDate()); // 提货日期
            detail.setProductTime(stock.getDproductdate()); // 生产日期
            detail.setStoreId(stock.getCwarehouseid()); // 库存地
            detail.setPredictStoreId(requirement.getPredictStoreId()); // 计算的库存地
            detail.setSequence(sequence);
            detail.setFactoryId(requirement.getFactoryId()); // 所属工厂

            detail.setDateType(requirement.getDataType());
            sequence++;

            // 完全占用库存
            if (copyData.getProductQty().compareTo(stock.getCanUseQty()) >= 0) {
              detail.setOccupyNum(stock.getCanUseQty()); // 占用数
              detail.setSurplusNum(copyData.getProductQty().subtract(stock.getCanUseQty())); // 剩余
              // 未占用库存

              // 需求量
              copyData.setProductQty(copyData.getProductQty().subtract(stock.getCanUseQty()));

              stock.setCanUseQty(BigDecimal.ZERO);
            } else {
              detail.setOccupyNum(copyData.getProductQty());
              detail.setSurplusNum(BigDecimal.ZERO);

              stock.setCanUseQty(stock.getCanUseQty().subtract(copyData.getProductQty()));

              copyData.setProductQty(BigDecimal.ZERO);
            }

            transitTotalQty = transitTotalQty.add(detail.getOccupyNum());
            if (detail.getOccupyNum().compareTo(BigDecimal.ZERO) > 0) {
              planOccupyMapper.insertSelective(detail);
            } else {
              sequence--;
            }

            if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
              leftTransitStocks.add(stock);
            }

          } else if (i == 0 && !batchs.contains(productTime)) {
            leftTransitStocks.add(stock);
          }
        }

        copyData.setTransitQty(transitTotalQty); // 占用在途数量

        /** 在产库存 */
        for (AccountExcel stock : onProduct) {
          String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd");
          if (productTime.equals(batchInfo)) {
            ProductionPlanOccupyEntity detail = new ProductionPlanOccupyEntity();
            detail.setProductDate(requirement.getProductDay()); // 生产日期
            detail.setCguid(IDGenerate.getUniqueIdStr()); // 编号
            if (type == 0) {
              detail.setType("在产"); // 库存类型
            } else if (type == 1) {
              detail.setType("分仓占主仓"); // 库存类型
            } else {
              detail.setType("N连转单杯"); // 库存类型
            }
            detail.setCustId(requirement.getCustomerId()); // 客户编号
            detail.setDemandNum(copyData.getProductQty()); // 需求数量
            detail.setBatchName(stock.getCbatchname()); // 批次
            detail.setCreateTime(new Date()); // 创建时间
            detail.setFreshnessStart(1); // 起始信息度
            detail.setFreshnessEnd(requirement.getFreshness()); // 结束信息度
            detail.setMatId(stock.getCmatid()); // 商品编码
            detail.setPickupDate(requirement.getPickupDate()); // 提货日期
            detail.setProductTime(stock.getDproductdate()); // 生产日期
            // In-production rows take the requirement's inStoreId as store instead of the stock's
            // warehouse, unlike the other three categories.
            detail.setStoreId(requirement.getInStoreId()); // 库存地
            detail.setPredictStoreId(requirement.getPredictStoreId()); // 计算的库存地
            detail.setSequence(sequence);
            detail.setFactoryId(requirement.getFactoryId()); // 所属工厂

            detail.setDateType(requirement.getDataType());
            sequence++;

            // 完全占用库存
            if (copyData.getProductQty().compareTo(stock.getCanUseQty()) >= 0) {
              detail.setOccupyNum(stock.getCanUseQty()); // 占用数
              detail.setSurplusNum(copyData.getProductQty().subtract(stock.getCanUseQty())); // 剩余
              // 未占用库存

              // 需求量
              copyData.setProductQty(copyData.getProductQty().subtract(stock.getCanUseQty()));

              stock.setCanUseQty(BigDecimal.ZERO);
            } else {
              detail.setOccupyNum(copyData.getProductQty());
              detail.setSurplusNum(BigDecimal.ZERO);

              stock.setCanUseQty(stock.getCanUseQty().subtract(copyData.getProductQty()));

              copyData.setProductQty(BigDecimal.ZERO);
            }

            onProductTotalQty = onProductTotalQty.add(detail.getOccupyNum());
            if (detail.getOccupyNum().compareTo(BigDecimal.ZERO) > 0) {
              planOccupyMapper.insertSelective(detail);
            } else {
              sequence--;
            }

            if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
              leftOnProductStocks.add(stock);
            }

          } else if (i == 0 && !batchs.contains(productTime)) {
            leftOnProductStocks.add(stock);
          }
        }

        copyData.setOnProductQty(onProductTotalQty); // 占用在产数量
      }

      // Keys fix each category's slot: ledger "1", transit "2", hang-up outbound "3",
      // in-production "4". This is not the order in which they are drawn.
      leftStocks.put("1", leftCanUseStocks);
      leftStocks.put("2", leftTransitStocks);
      leftStocks.put("3", leftOutStocks);
      leftStocks.put("4", leftOnProductStocks);

      BaseJsonVo baseJsonVo = new BaseJsonVo();
      baseJsonVo.setValue(leftStocks);

      log.info("剩余库存量：" + JSONObject.toJSONString(leftStocks));

      // copyData goes back with productQty holding any demand still open (zero when fully covered)
      // and the occupied total of each category.
      baseJsonVo.setResult(copyData);

      // Carries the next unused sequence number.
      baseJsonVo.setVersion(sequence);
      return baseJsonVo;
    } else {
      // On failure no leftovers are returned, and requirement keeps the open demand from the last
      // attempt.
      return BaseJsonVo.error();
    }
  }

  /**
   * Draws from one stock list of category type and writes rows as it goes. Success returns
   * BaseJsonVo.success with the sequence and leftovers. Failure returns error() with requirement
   * as value, leftovers as result and the next sequence as version. Rows written before a failure
   * stay written, and the requirement's productQty, quantity and category total change in place.
   */
  public BaseJsonVo matchStockWithNoBatchNum(ProductionPlanSumVO requirement, List<AccountExcel> stocks,
      int sequence, int type, boolean matchBatch) {

    List<String> productDates = Lists.newArrayList();
    // Without matchBatch, dates are the non-blank batch names in list order, so a stock matches
    // only where its batch name equals its production date as yyyyMMdd. Empty dates, including
    // null stocks without matchBatch, mean nothing matches.
    if(matchBatch){
      productDates = getProductDate(requirement.getPickupDate(), requirement.getFreshnessBegin(), requirement.getFreshness());
    }else if(null != stocks){
      productDates = stocks.stream().filter(v -> StringUtils.isNotBlank(v.getCbatchname())).map(AccountExcel::getCbatchname).collect(Collectors.toList());
      if(null == productDates){
        productDates = Lists.newArrayList();
      }
    }

    boolean isMatch = false;
    List<AccountExcel> leftStocks = Lists.newArrayList();

    // A type outside 1 to 6 gives a null dataType, which is written into the rows' type.
    Map<Integer, String> types = Maps.newHashMap();
    types.put(1, "台账");
    types.put(2, "在途");
    types.put(3, "挂起出库单");
    types.put(4, "在产");
    types.put(5, "N连转单杯");
    types.put(6, "分仓占主仓");

    String dataType = types.get(type);

    log.info(dataType + "库存:" + JSONObject.toJSONString(stocks));

    if (stocks == null) {
      stocks = Lists.newArrayList();
    }

    // Stocks are consumed in the order given, not sorted by date or batch.
    for (AccountExcel stock : stocks) {
      for (String productDate : productDates) {
        String productTime = DateUtils.formatDate(stock.getDproductdate(), "yyyyMMdd");
        // Eligibility uses integer parts, so a stock or demand below one whole unit is skipped.
        if (productTime.equals(productDate) && requirement.getProductQty().intValue() > 0
            && stock.getCanUseQty().intValue() > 0) {

          int demandQty = requirement.getProductQty().intValue();
          int stockQty = stock.getCanUseQty().intValue();

          if (stockQty < demandQty) {
            ProductionPlanOccupyEntity detail = new ProductionPlanOccupyEntity();

            detail.setProductDate(requirement.getProductDay()); // 生产日期
            detail.setCguid(IDGenerate.getUniqueIdStr()); // 编号
            detail.setType(dataType); // 库存类型
            detail.setCustId(requirement.getCustomerId()); // 客户编号
            detail.setDemandNum(requirement.getProductQty()); // 需求数量
            detail.setBatchName(stock.getCbatchname()); // 批次
            detail.setCreateTime(new Date()); // 创建时间
            detail.setFreshnessStart(1); // 起始信息度
            detail.setFreshnessEnd(requirement.getFreshness()); // 结束信息度
            detail.setMatId(stock.getCmatid()); // 商品编码

            // Types 4 and 6 take pickupDate_new; the others take pickupDate.
            if (type != 6 && type != 4) {
              detail.setPickupDate(requirement.getPickupDate());
            } else {
              detail.setPickupDate(requirement.getPickupDate_new());
            }
            // Example: demand 100 against stock 30 occupies 30 and records surplus 70, which
            // becomes the new demand below.
            detail.setOccupyNum(stock.getCanUseQty()); // 占用数量
            detail.setProductTime(stock.getDproductdate()); // 生产日期

            if (type == 4) {
              detail.setStoreId(requirement.getInStoreId()); // 库存地
            } else {
              detail.setStoreId(stock.getCwarehouseid()); // 库存地
            }


            detail.setPredictStoreId(requirement.getPredictStoreId()); // 计算的库存地
            detail.setSurplusNum(
                requirement.getProductQty().subtract(stock.getCanUseQty())); // 剩余未占用库存量
            detail.setSequence(sequence);
            detail.setFactoryId(requirement.getFactoryId()); // 所属工厂

            detail.setDateType(requirement.getDataType());
            sequence++;

            planOccupyMapper.insertSelective(detail);

            // Subtracts the full demand before it is lowered, so the stock ends at or below zero
            // (30 − 100 = −70) and is not kept as leftover.
            stock.setCanUseQty(stock.getCanUseQty().subtract(requirement.getProductQty()));

            // Adds the occupied amount to this category's total on the requirement, which must be
            // non-null; a type with no case adds nothing.
            switch (type) {
              case 1:
                requirement.setAccountQty(requirement.getAccountQty().add(detail.getOccupyNum()));
                break;
              case 2:
                requirement
                    .setTransitQty(requirement.getTransitQty().add(detail.getOccupyNum()));
                break;
              case 3:
                requirement
                    .setHangupQty(requirement.getHangupQty().add(detail.getOccupyNum()));
                break;
              case 4:
                requirement
                    .setOnProductQty(requirement.getOnProductQty().add(detail.getOccupyNum()));
                break;
              case 5:
                requirement
                    .setTransferQty(requirement.getTransferQty().add(detail.getOccupyNum()));
                break;
              case 6:
                requirement
                    .setMainAccountQty(requirement.getMainAccountQty().add(detail.getOccupyNum()));
                break;
            }

            // The next matching stock then draws only what is still missing.
            requirement.setQuantity(detail.getSurplusNum());
            requirement.setProductQty(detail.getSurplusNum());
          } else {

            ProductionPlanOccupyEntity detail = new ProductionPlanOccupyEntity();

            detail.setProductDate(requirement.getProductDay()); // 生产日期
            detail.setCguid(IDGenerate.getUniqueIdStr()); // 编号
            detail.setType(dataType); // 库存类型
            detail.setCustId(requirement.getCustomerId()); // 客户编号
            detail.setDemandNum(requirement.getProductQty()); // 需求数量
            detail.setBatchName(stock.getCbatchname()); // 批次
            detail.setCreateTime(new Date()); // 创建时间
            detail.setFreshnessStart(1); // 起始信息度
            detail.setFreshnessEnd(requirement.getFreshness()); // 结束信息度
            detail.setMatId(stock.getCmatid()); // 商品编码

            if (type != 6 && type != 4) {
              detail.setPickupDate(requirement.getPickupDate());
            } else {
              detail.setPickupDate(requirement.getPickupDate_new());
            }
            // This stock covers the demand, so all of the open demand is occupied.
            detail.setOccupyNum(requirement.getProductQty()); // 占用数量
            detail.setProductTime(stock.getDproductdate()); // 生产日期

            if (type == 4) {
              detail.setStoreId(requirement.getInStoreId()); // 库存地
            } else {
              detail.setStoreId(stock.getCwarehouseid()); // 库存地
            }

            detail.setPredictStoreId(requirement.getPredictStoreId()); // 计算的库存地
            detail.setSurplusNum(BigDecimal.ZERO); // 剩余未占用库存量
            detail.setSequence(sequence);
            detail.setFactoryId(requirement.getFactoryId()); // 所属工厂

            detail.setDateType(requirement.getDataType());
            sequence++;

            planOccupyMapper.insertSelective(detail);

            // The stock keeps the difference, for example 70 − 40 = 30, and is returned as
            // leftover.
            stock.setCanUseQty(stock.getCanUseQty().subtract(requirement.getProductQty()));

            // Runs before demand is zeroed below, because it adds productQty itself.
            switch (type) {
              case 1:
                requirement.setAccountQty(requirement.getAccountQty().add(requirement.getProductQty()));
                break;
              case 2:
                requirement
                    .setTransitQty(requirement.getTransitQty().add(requirement.getProductQty()));
                break;
              case 3:
                requirement
                    .setHangupQty(requirement.getHangupQty().add(requirement.getProductQty()));
                break;
              case 4:
                requirement
                    .setOnProductQty(requirement.getOnProductQty().add(requirement.getProductQty()));
                break;
              case 5:
                requirement
                    .setTransferQty(requirement.getTransferQty().add(requirement.getProductQty()));
                break;
              case 6:
                requirement
                    .setMainAccountQty(requirement.getMainAccountQty().add(requirement.getProductQty()));
                break;
            }

            requirement.setQuantity(BigDecimal.ZERO);
            requirement.setProductQty(BigDecimal.ZERO);

            isMatch = true;
            // Leaves only the date loop; later stocks still pass through with zero demand and are
            // returned as leftovers when they hold quantity.
            break;
          }
        }
      }

      // Every stock reached, matched or not, is returned as leftover while its quantity is
      // positive.
      if (stock.getCanUseQty().compareTo(BigDecimal.ZERO) > 0) {
        leftStocks.add(stock);
      }

    }

    if (isMatch) {
      return BaseJsonVo.success(sequence, leftStocks);
    } else {
      BaseJsonVo baseJsonVo = BaseJsonVo.error();
      // The requirement goes back with its open demand and category totals.
      baseJsonVo.setValue(requirement);
      baseJsonVo.setResult(leftStocks);

      baseJsonVo.setVersion(sequence);
      return baseJsonVo;
    }
  }

  /**
   * Builds yyyyMMdd strings for the offsets −freshnessEnd through −freshnessStart days from
   * pickupDate; the list is empty when freshnessStart exceeds freshnessEnd.
   */
  public List<String> getProductDate(Date pickupDate, int freshnessStart, int freshnessEnd) {
    List<String> productDates = Lists.newArrayList();

    // The largest offset comes first: start 1 and end 3 give offsets −3, −2, −1 in that order.
    for (int i = freshnessEnd; i >= freshnessStart; i--) {
      Date date = DateUtils.getAddDateByDay(pickupDate, -i);
      productDates.add(DateUtils.formatDate(date, "yyyyMMdd"));
    }

    return productDates;
  }


}
