/*
 * Holds one dependant fee head setting as an XML-bindable bean on top of WSBaseEntity, pairing a
 * stage head configuration id with the dependant head and third party it refers to. Accessors only
 * store and return values, with no validation or cross-field checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeDependantHeadConfig extends WSBaseEntity {

    /**
     * Held as a bare Long id here, whereas WSFeeDiscount keeps its field of the same name as a
     * WSNameValue.
     */
    private Long feeStageHeadConfiguration;
    private WSNameValue dependantFeeHead;
    private WSNameValue feeThirdParties;
    /**
     * amountType, amount, farmula and percentageValue are stored independently; nothing here
     * ensures that only the value matching amountType is set.
     */
    private AmountType amountType;
    private Double amount;
    private String farmula;
    /**
     * A Boolean wrapper, so null is distinct from false and callers must handle it before
     * unboxing.
     */
    private Boolean whetherInclusive;
    private Double percentageValue;

    public Boolean getWhetherInclusive() {
        return whetherInclusive;
    }

    public void setWhetherInclusive(Boolean whetherInclusive) {
        this.whetherInclusive = whetherInclusive;
    }

    public Long getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(Long feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

    public WSNameValue getDependantFeeHead() {
        return dependantFeeHead;
    }

    public void setDependantFeeHead(WSNameValue dependantFeeHead) {
        this.dependantFeeHead = dependantFeeHead;
    }

    public WSNameValue getFeeThirdParties() {
        return feeThirdParties;
    }

    public void setFeeThirdParties(WSNameValue feeThirdParties) {
        this.feeThirdParties = feeThirdParties;
    }

    public AmountType getAmountType() {
        return amountType;
    }

    public void setAmountType(AmountType amountType) {
        this.amountType = amountType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getFarmula() {
        return farmula;
    }

    public void setFarmula(String farmula) {
        this.farmula = farmula;
    }

    public Double getPercentageValue() {
        return percentageValue;
    }

    public void setPercentageValue(Double percentageValue) {
        this.percentageValue = percentageValue;
    }

}
