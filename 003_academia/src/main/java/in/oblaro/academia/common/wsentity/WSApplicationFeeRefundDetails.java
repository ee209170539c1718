/*
 * Flat record of a fee line and its refund for an applicant, built from bare ids and strings
 * rather than the WSNameValue references used by the fee-detail bean. It extends WSBaseEntity, is
 * a JAXB root element, and only stores what its setters receive.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationFeeRefundDetails extends WSBaseEntity {
    private String receiptNumber;
    private String feeHead;
    /**
     * feeAmount and refundedAmount are set independently; nothing here keeps the refunded amount
     * at or below the fee, or ties either amount to refundStatus.
     */
    private Double feeAmount;
    private Double refundedAmount;
    /**
     * Nullable wrapper: null is distinct from false, and unboxing it throws NullPointerException.
     */
    private Boolean refundStatus;
    /**
     * applicantId, feePlanId and feeStageHeadConfigId are raw Long keys, so a missing link is null
     * rather than an empty reference object.
     */
    private Long applicantId;
    private Long feePlanId;
    private String stageName;
    private String feePlanType;
    private String billNo;
    private Long feeStageHeadConfigId;

    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getFeeHead() {
        return feeHead;
    }

    public void setFeeHead(String feeHead) {
        this.feeHead = feeHead;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(Double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public Boolean getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Boolean refundStatus) {
        this.refundStatus = refundStatus;
    }
}
