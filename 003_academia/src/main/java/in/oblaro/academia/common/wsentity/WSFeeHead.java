/*
 * Defines a fee head as an XML root bean on WSBaseEntity, holding a name, an on/off status and
 * five independent flags that classify the head. Each accessor only stores or returns its field,
 * with no validation and no derived state.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeHead extends WSBaseEntity {

    private String feeHeadName;
    private Boolean feeHeadStatus;
    /**
     * Nothing makes these five flags exclusive, so one head can be marked as several kinds at once
     * or as none, and code that branches on kind must choose a precedence itself.
     */
    private Boolean whetherLateFeeHead;
    private Boolean whetherDiscountFeeHead;
    private Boolean whetherNormalFeeHead;
    private Boolean whetherDependentFeeHead;
    private Boolean whetherDailyCalculationFeeHead;

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    /**
     * The Boolean getters use the get prefix rather than is, which is what JavaBeans introspection
     * expects for wrapper types, so JAXB still maps them as properties.
     */
    public Boolean getFeeHeadStatus() {
        return feeHeadStatus;
    }

    public void setFeeHeadStatus(Boolean feeHeadStatus) {
        this.feeHeadStatus = feeHeadStatus;
    }

    public Boolean getWhetherLateFeeHead() {
        return whetherLateFeeHead;
    }

    public void setWhetherLateFeeHead(Boolean whetherLateFeeHead) {
        this.whetherLateFeeHead = whetherLateFeeHead;
    }

    public Boolean getWhetherDiscountFeeHead() {
        return whetherDiscountFeeHead;
    }

    public void setWhetherDiscountFeeHead(Boolean whetherDiscountFeeHead) {
        this.whetherDiscountFeeHead = whetherDiscountFeeHead;
    }

    public Boolean getWhetherNormalFeeHead() {
        return whetherNormalFeeHead;
    }

    public void setWhetherNormalFeeHead(Boolean whetherNormalFeeHead) {
        this.whetherNormalFeeHead = whetherNormalFeeHead;
    }

    public Boolean getWhetherDependentFeeHead() {
        return whetherDependentFeeHead;
    }

    public void setWhetherDependentFeeHead(Boolean whetherDependentFeeHead) {
        this.whetherDependentFeeHead = whetherDependentFeeHead;
    }

    public Boolean getWhetherDailyCalculationFeeHead() {
        return whetherDailyCalculationFeeHead;
    }

    public void setWhetherDailyCalculationFeeHead(Boolean whetherDailyCalculationFeeHead) {
        this.whetherDailyCalculationFeeHead = whetherDailyCalculationFeeHead;
    }
}
