/*
 * Describes a discount tied to a fee stage head configuration, as an XML root bean extending
 * WSBaseEntity. The stage head configuration and discount code are WSNameValue references rather
 * than raw ids, and the remaining fields are plain values. Accessors do no checks, so no field is
 * required and none is derived from another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DiscountType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeDiscount extends WSBaseEntity {

    private WSNameValue feeStageHeadConfiguration;
    private String rule;
    private WSNameValue discountCode;
    private String discountOn;
    /**
     * discountValue, discountPercentage and discountType are set independently, and nothing here
     * computes one from feeHeadAmount and another, so they can disagree unless the caller keeps
     * them in step.
     */
    private Double discountValue;
    private Double discountPercentage;
    private DiscountType discountType;
    /**
     * Boxed like every field here, so it stays null until set, and unboxing it without a check
     * would throw.
     */
    private Double feeHeadAmount;

    public Double getFeeHeadAmount() {
        return feeHeadAmount;
    }

    public void setFeeHeadAmount(Double feeHeadAmount) {
        this.feeHeadAmount = feeHeadAmount;
    }

    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public WSNameValue getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(WSNameValue feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public WSNameValue getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(WSNameValue discountCode) {
        this.discountCode = discountCode;
    }

    public String getDiscountOn() {
        return discountOn;
    }

    public void setDiscountOn(String discountOn) {
        this.discountOn = discountOn;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

}
