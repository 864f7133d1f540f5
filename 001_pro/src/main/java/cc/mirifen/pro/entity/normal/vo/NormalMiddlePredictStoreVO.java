/*
 * Records one step of matching predicted demand against stock. Each constructor advances a shared
 * MyStep counter, stores the new value as stepNum and copies the predict's identifying fields. It
 * then writes the unmatched remainder back into the NormalSPredictVO and, when one is given, the
 * NormalStoreEntity, so later records built from the same objects see only what is left. toKey
 * groups records by factory, occupying store, material and pickup day.
 */
package cc.mirifen.pro.entity.normal.vo;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.entity.normal.NormalStoreEntity;
import cc.mirifen.pro.entity.normal.vo.step.MyStep;
import cc.mirifen.sys.util.MyCopy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NormalMiddlePredictStoreVO implements Serializable {
    private Integer stepNum;

    private String factoryId;

    private String predictStoreId;//预置仓
    private String occupyStoreId;      //暂存仓
    private String matId;
    private String proClassId;
    private Date proDate;
    private Date pickupDate;
    private BigDecimal predictNum;
    private BigDecimal storeNum;
    private BigDecimal occupyNum;
    private BigDecimal surplusStoreNum;
    private BigDecimal surplusPredictNum;

    private BigDecimal diffNum;
    /**
     * Days from proDate to pickupDate as reported by DateUtils.getDateDiff. It stays null in the
     * predict-only constructor.
     */
    private Integer diffFreshness;

    /**
     * Joins the parts with |, writing the day as yyyyMMdd. For example, factory F1, store S2 and
     * material M3 give F1|S2|M3| followed by the eight-digit day. A null id appears as the text
     * null.
     */
    public String toKey() {
        return getFactoryId()
                + "|" + getOccupyStoreId()
                + "|" + getMatId()
                + "|" + DateUtils.formatDate(getPickupDate(), "yyyyMMdd");
    }

    public NormalMiddlePredictStoreVO() {

    }

    /**
     * 创建中间预测结果
     *
     * @param predict 预测结果条目
     * @param step　　计数器
     */
    public NormalMiddlePredictStoreVO(NormalSPredictVO predict,
                                      MyStep step) {
        try {
            step.setStep(step.getStep() + 1);
            stepNum = (Integer) MyCopy.copy(step.getStep());
            factoryId = predict.getFactoryId();

            predictStoreId = predict.getPredictStoreId();
            matId = predict.getMatId();
            proClassId = predict.getProClassId();
            pickupDate = predict.getPickupDate();
            predictNum = (BigDecimal) MyCopy.copy(predict.getQty());

            // With no stock record, the occupying store is the predict store itself and nothing is
            // occupied. The whole quantity stays in surplusPredictNum and diffNum.
            occupyStoreId = predict.getPredictStoreId();
            storeNum = BigDecimal.ZERO;
            occupyNum = BigDecimal.ZERO;
            surplusPredictNum = (BigDecimal) MyCopy.copy(predict.getQty());
            surplusStoreNum = BigDecimal.ZERO;
            diffNum = surplusPredictNum;

            // Runs after every read of qty, so predictNum and surplusPredictNum keep the real
            // amount while the predict is marked as fully taken.
            predict.setQty(BigDecimal.ZERO);
        } catch (Exception e) {
            // Exceptions stop here without being rethrown, and the counter keeps its increment.
            e.printStackTrace();
        }

    }

    /**
     * 创建中间预测结果
     *
     * @param predict 预测结果条目
     * @param store   库存条目
     * @param step    计数器
     */
    public NormalMiddlePredictStoreVO(NormalSPredictVO predict,
                                      NormalStoreEntity store,
                                      MyStep step) {
        // Kept so that a failure below can restore the counter and leave no gap in step numbers.
        Integer startStep = step.getStep();
        try {
            step.setStep(step.getStep() + 1);
            stepNum = (Integer) MyCopy.copy(step.getStep());
            factoryId = predict.getFactoryId();

            predictStoreId = predict.getPredictStoreId();
            matId = predict.getMatId();
            proClassId = predict.getProClassId();
            pickupDate = predict.getPickupDate();
            predictNum = (BigDecimal) MyCopy.copy(predict.getQty());

            occupyStoreId = store.getStoreId();
            this.proDate = store.getProDate();
            // The day count passes through its string form into Integer. A result that does not
            // parse as an int therefore throws and triggers the rollback below.
            diffFreshness = Integer.valueOf(DateUtils.getDateDiff(this.proDate, this.pickupDate) + "");

            storeNum = (BigDecimal) MyCopy.copy(store.getQtity());

            // A positive or zero result means demand meets or exceeds this stock; a negative one
            // means stock is left over.
            diffNum = predictNum.subtract(storeNum);

            // Demand covers all the stock. For example, predict 10 and store 4 give diff 6: occupy
            // 4, the predict qty becomes 6 and the store qty becomes 0. A diff of exactly 0 also
            // lands here and zeroes both.
            if (diffNum.doubleValue() >= 0) {
                occupyNum = (BigDecimal) MyCopy.copy(storeNum);
                surplusPredictNum = BigDecimal.ZERO;
                surplusStoreNum = BigDecimal.ZERO;
                predict.setQty((BigDecimal) MyCopy.copy(diffNum));
                store.setQtity(BigDecimal.ZERO);
            } else {
                // Stock exceeds demand. For example, predict 3 and store 5 give diff -2: occupy 3,
                // the predict qty becomes 0 and the store keeps 0 - (-2) = 2.
                occupyNum = (BigDecimal) MyCopy.copy(predictNum);
                surplusPredictNum = BigDecimal.ZERO;
                surplusStoreNum = BigDecimal.ZERO;
                predict.setQty(BigDecimal.ZERO);
                store.setQtity((BigDecimal) MyCopy.copy(new BigDecimal(0).subtract(diffNum)));
            }

        } catch (Exception e) {
            // Restores the counter and rethrows as an unchecked exception, so a failed record uses
            // up no step number.
            step.setStep(startStep);
            throw new IllegalStateException(e);
        }
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getPredictStoreId() {
        return predictStoreId;
    }

    public void setPredictStoreId(String predictStoreId) {
        this.predictStoreId = predictStoreId;
    }

    public String getOccupyStoreId() {
        return occupyStoreId;
    }

    public void setOccupyStoreId(String occupyStoreId) {
        this.occupyStoreId = occupyStoreId;
    }

    public String getMatId() {
        return matId;
    }

    public void setMatId(String matId) {
        this.matId = matId;
    }

    public Date getProDate() {
        return proDate;
    }

    public void setProDate(Date proDate) {
        this.proDate = proDate;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public BigDecimal getPredictNum() {
        return predictNum;
    }

    public void setPredictNum(BigDecimal predictNum) {
        this.predictNum = predictNum;
    }

    public BigDecimal getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(BigDecimal storeNum) {
        this.storeNum = storeNum;
    }

    public BigDecimal getOccupyNum() {
        return occupyNum;
    }

    public void setOccupyNum(BigDecimal occupyNum) {
        this.occupyNum = occupyNum;
    }

    public BigDecimal getSurplusStoreNum() {
        return surplusStoreNum;
    }

    public void setSurplusStoreNum(BigDecimal surplusStoreNum) {
        this.surplusStoreNum = surplusStoreNum;
    }

    public BigDecimal getSurplusPredictNum() {
        return surplusPredictNum;
    }

    public void setSurplusPredictNum(BigDecimal surplusPredictNum) {
        this.surplusPredictNum = surplusPredictNum;
    }

    public BigDecimal getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(BigDecimal diffNum) {
        this.diffNum = diffNum;
    }

    public Integer getDiffFreshness() {
        return diffFreshness;
    }

    public void setDiffFreshness(Integer diffFreshness) {
        this.diffFreshness = diffFreshness;
    }

    public Integer getStepNum() {
        return stepNum;
    }

    public void setStepNum(Integer stepNum) {
        this.stepNum = stepNum;
    }

    public String getProClassId() {
        return proClassId;
    }

    public void setProClassId(String proClassId) {
        this.proClassId = proClassId;
    }
}
