/*
 * Carries one bill adjustment record between client and backend services as a mutable bean: each
 * field has a plain getter and setter, nothing is computed or checked, and the class-level
 * XmlRootElement lets JAXB marshal an instance as a root element. All fields are boxed types, so
 * any of them is null when the sender omits it, and callers must check before unboxing amounts or
 * flags.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * It is responsible for providing the data wrapper
 * class to receive data from client and transfer to the backend web services.
 * <p>
 * It is a basic information of the details of the bill header adjustment
 */
@XmlRootElement
public class WSBillHeaderAdjustmentDetails extends WSBaseEntity {

    private String billNo;

    /**
     * The adjusted amount, fee amount and billable amount are independent Double fields; nothing
     * here derives one from another or keeps them consistent.
     */
    private Double feeAdjustedAmount;

    private Date adjustmentDate;

    /**
     * Jackson reads enum fields by the constant's name, and a string that matches no constant
     * makes the whole read fail.
     */
    private VoucherMode voucherMode;

    private VoucherType voucherType;

    private Date billingDate;

    private Long currencyId;

    private Double feeAmount;

    private Double billableAmount;

    private String feeHeadName;

    /**
     * Being a Boolean rather than boolean, the grouping flag has three states: true, false, and
     * null when not sent.
     */
    private Boolean whetherGroupingFeeHead;

    private Long groupingFeeHeadId;

    private String groupingFeeHeadName;

    private String receiptNo;

    private Date receiptDate;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(final String billNo) {
        this.billNo = billNo;
    }

    public Double getFeeAdjustedAmount() {
        return feeAdjustedAmount;
    }

    public void setFeeAdjustedAmount(final Double feeAdjustedAmount) {
        this.feeAdjustedAmount = feeAdjustedAmount;
    }

    public Date getAdjustmentDate() {
        return adjustmentDate;
    }

    /**
     * Jackson reads this property through DateDeserializer instead of its default date handling;
     * the annotation affects only reading, not how the getter's value is written.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setAdjustmentDate(final Date adjustmentDate) {
        this.adjustmentDate = adjustmentDate;
    }

    public VoucherMode getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(final VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }

    public VoucherType getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(final VoucherType voucherType) {
        this.voucherType = voucherType;
    }

    public Date getBillingDate() {
        return billingDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillingDate(final Date billingDate) {
        this.billingDate = billingDate;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(final Long currencyId) {
        this.currencyId = currencyId;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(final Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Double getBillableAmount() {
        return billableAmount;
    }

    public void setBillableAmount(final Double billableAmount) {
        this.billableAmount = billableAmount;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(final String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    /**
     * The get prefix on this Boolean getter still yields the JSON property name
     * whetherGroupingFeeHead.
     */
    public Boolean getWhetherGroupingFeeHead() {
        return whetherGroupingFeeHead;
    }

    public void setWhetherGroupingFeeHead(final Boolean whetherGroupingFeeHead) {
        this.whetherGroupingFeeHead = whetherGroupingFeeHead;
    }

    public Long getGroupingFeeHeadId() {
        return groupingFeeHeadId;
    }

    public void setGroupingFeeHeadId(final Long groupingFeeHeadId) {
        this.groupingFeeHeadId = groupingFeeHeadId;
    }

    public String getGroupingFeeHeadName() {
        return groupingFeeHeadName;
    }

    public void setGroupingFeeHeadName(final String groupingFeeHeadName) {
        this.groupingFeeHeadName = groupingFeeHeadName;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(final String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public Date getReceiptDate() {
        return receiptDate;
    }

    /**
     * This setter has no DateDeserializer annotation, so receiptDate goes through Jackson's
     * default Date handling, unlike adjustmentDate and billingDate.
     */
    public void setReceiptDate(final Date receiptDate) {
        this.receiptDate = receiptDate;
    }
}
