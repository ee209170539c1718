/*
 * Records one online payment made against a service request: a transaction id and status, the
 * receipt amount and date, transaction fees, a settlement flag, and the ids of the receipt, fee
 * plan rule stage, request setting, student and currency it refers to. It is a plain bean marked
 * @XmlRootElement for JAXB, and transactionDate is read from JSON through DateDeserializer. Links
 * to other records are bare Long ids, not nested objects, so whoever reads this bean must look
 * each one up.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSServiceRequestOnlinePayment extends WSBaseEntity {
    private String txnid;
    /**
     * Free text; no fixed set of values is enforced here.
     */
    private String status;
    private Double receiptAmount;
    private Date transactionDate;
    private Long receiptId;
    /**
     * Boolean wrapper: null means not set, which is distinct from false.
     */
    private Boolean whetherSettled;
    private String receiptFor;
    /**
     * Kept apart from receiptAmount; nothing here adds or subtracts the fee, so each value means
     * only what the caller stored.
     */
    private Double transactionFees;
    private Long feePlanRuleStageId;
    /**
     * The accessors use this exact name, so with bean-based mapping the JSON key is
     * serviceRequstSettingId.
     */
    private Long serviceRequstSettingId;
    private Long studentId;
    private Long currencyId;

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(Double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(Long receiptId) {
        this.receiptId = receiptId;
    }

    public Boolean getWhetherSettled() {
        return whetherSettled;
    }

    public void setWhetherSettled(Boolean whetherSettled) {
        this.whetherSettled = whetherSettled;
    }

    public String getReceiptFor() {
        return receiptFor;
    }

    public void setReceiptFor(String receiptFor) {
        this.receiptFor = receiptFor;
    }

    public Double getTransactionFees() {
        return transactionFees;
    }

    public void setTransactionFees(Double transactionFees) {
        this.transactionFees = transactionFees;
    }

    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }

    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }

    public Long getServiceRequstSettingId() {
        return serviceRequstSettingId;
    }

    public void setServiceRequstSettingId(Long serviceRequstSettingId) {
        this.serviceRequstSettingId = serviceRequstSettingId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }
}
