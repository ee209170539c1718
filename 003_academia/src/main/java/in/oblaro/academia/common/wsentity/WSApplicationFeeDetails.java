/*
 * Describes one fee charged against an application. The application, program, fee stage, fee plan,
 * selection stage and receipt are WSNameValue references, while the amount and paid flag are plain
 * values. It extends WSBaseEntity and, unlike the neighbouring beans, carries no XmlRootElement
 * annotation; it has no logic beyond its accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicationFeeDetails extends WSBaseEntity {
    private WSNameValue application;
    private WSNameValue applicationProgram;
    private WSNameValue feeStageMaster;
    private WSNameValue feePlan;
    /**
     * As a Double wrapper the amount may be null when not set, and as a binary floating-point
     * value it cannot hold every decimal amount exactly.
     */
    private Double feeAmount;
    /**
     * Null here means not set rather than unpaid; testing it directly in a condition unboxes it
     * and throws NullPointerException on null.
     */
    private Boolean paidStatus;
    private WSNameValue receiptHeader;
    private WSNameValue selectionStage;

    public WSNameValue getSelectionStage() {
        return selectionStage;
    }

    public void setSelectionStage(WSNameValue selectionStage) {
        this.selectionStage = selectionStage;
    }

    public WSNameValue getApplication() {
        return application;
    }

    public void setApplication(WSNameValue application) {
        this.application = application;
    }

    public WSNameValue getApplicationProgram() {
        return applicationProgram;
    }

    public void setApplicationProgram(WSNameValue applicationProgram) {
        this.applicationProgram = applicationProgram;
    }

    public WSNameValue getFeeStageMaster() {
        return feeStageMaster;
    }

    public void setFeeStageMaster(WSNameValue feeStageMaster) {
        this.feeStageMaster = feeStageMaster;
    }

    public WSNameValue getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(WSNameValue feePlan) {
        this.feePlan = feePlan;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Boolean getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(Boolean paidStatus) {
        this.paidStatus = paidStatus;
    }

    public WSNameValue getReceiptHeader() {
        return receiptHeader;
    }

    public void setReceiptHeader(WSNameValue receiptHeader) {
        this.receiptHeader = receiptHeader;
    }
}
