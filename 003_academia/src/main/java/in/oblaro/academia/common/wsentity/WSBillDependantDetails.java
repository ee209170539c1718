/*
 * Carries the details of one dependent fee charge on a bill: the bill header and fee configuration
 * it links to as name-value references, the charged amount, and two plain-text labels. Every
 * member is a plain getter or setter with no checks, so each field stays null until set.
 */
package in.oblaro.academia.common.wsentity;

public class WSBillDependantDetails extends WSBaseEntity {

    private WSNameValue billHeader;
    /**
     * Boxed, so null means no amount was supplied, which is not the same as a zero charge.
     */
    private Double feeAmount;
    private WSNameValue feeDependantHeadConfig;
    private String dependantFeeHead;
    private String raiseBillCategory;
    
    public WSNameValue getBillHeader() {
        return billHeader;
    }

    public void setBillHeader(WSNameValue billHeader) {
        this.billHeader = billHeader;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public WSNameValue getFeeDependantHeadConfig() {
        return feeDependantHeadConfig;
    }

    public void setFeeDependantHeadConfig(WSNameValue feeDependantHeadConfig) {
        this.feeDependantHeadConfig = feeDependantHeadConfig;
    }

    public String getDependantFeeHead() {
        return dependantFeeHead;
    }

    public void setDependantFeeHead(String dependantFeeHead) {
        this.dependantFeeHead = dependantFeeHead;
    }
    
    public String getRaiseBillCategory() {
        return raiseBillCategory;
    }

    public void setRaiseBillCategory(String raiseBillCategory) {
        this.raiseBillCategory = raiseBillCategory;
    }    
}
