/*
 * Describes one discount definition: a name-value reference, code, description, calculation flags,
 * rule text, the fee plan types it lists and its currency. It extends the shared base entity and
 * adds plain getters and setters with no validation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

/**
 * Silences the compiler's missing serialVersionUID warning for this class.
 */
@SuppressWarnings("serial")
public class WSDiscountMaster extends WSBaseEntity {

    private WSNameValue     discount;
    private String          discountCode;
    private String          description;
    /**
     * The four whether flags are separate nullable Booleans. This class does not stop percentage
     * and fixed amount from both being true, or both being null, so consumers decide how to read
     * such combinations.
     */
    private Boolean         whetherPercentage;
    private Boolean         whetherFixedAmount;
    private Boolean         whetherAdhoc;
    private Boolean         whetherStandAlone;
    /**
     * Kept as free text; it is not parsed or checked here.
     */
    private String          rule;
    /**
     * Starts as null, not an empty list, so callers must check before iterating. The setter stores
     * the given list by reference.
     */
    private List<WSNameValue> feePlanType;
    private WSNameValue     discountCurrency;

    public WSNameValue getDiscount() {
        return discount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getWhetherPercentage() {
        return whetherPercentage;
    }

    public Boolean getWhetherFixedAmount() {
        return whetherFixedAmount;
    }

    public Boolean getWhetherAdhoc() {
        return whetherAdhoc;
    }

    public Boolean getWhetherStandAlone() {
        return whetherStandAlone;
    }

    public String getRule() {
        return rule;
    }

    public void setDiscount(WSNameValue discount) {
        this.discount = discount;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWhetherPercentage(Boolean whetherPercentage) {
        this.whetherPercentage = whetherPercentage;
    }

    public void setWhetherFixedAmount(Boolean whetherFixedAmount) {
        this.whetherFixedAmount = whetherFixedAmount;
    }

    public void setWhetherAdhoc(Boolean whetherAdhoc) {
        this.whetherAdhoc = whetherAdhoc;
    }

    public void setWhetherStandAlone(Boolean whetherStandAlone) {
        this.whetherStandAlone = whetherStandAlone;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public List<WSNameValue> getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(List<WSNameValue> feePlanType) {
        this.feePlanType = feePlanType;
    }

    public WSNameValue getDiscountCurrency() {
        return discountCurrency;
    }

    public void setDiscountCurrency(WSNameValue discountCurrency) {
        this.discountCurrency = discountCurrency;
    }
}
