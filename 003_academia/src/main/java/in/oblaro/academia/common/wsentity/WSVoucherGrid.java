/*
 * Holds one row of a voucher listing. The row has the voucher header values that WSVoucherDetails
 * also carries, plus the location, program, batch, fee head, student and sponsorship it refers to.
 * It is a plain bean serialized through its getter and setter pairs, and every setter stores its
 * argument unchanged, so no value is computed from another. Only isSuspenseAccount starts with a
 * value, FALSE; every other field is null until set. Three date setters read JSON through
 * DateDeserializer, and lastUpdatedBy is carried as a WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSVoucherGrid extends WSBaseEntity
{


    private String organizationUnitCode;
    private Date voucherDate;
    private Date consolidationDate;
    private VoucherVoucherType voucherType;
    private String voucherId;
    private VoucherStatus voucherStatus;
    private Date postingDate;
    private RaiseBillType billType;
    private VoucherPaymentType paymentType;
    private VoucherReceiptType receiptType;
    private String billNo;
    private String receiptNo;
    private String  paymentVoucherNo;
    /**
     * totalAmount is a boxed Double that is null until set; reading it into a primitive double
     * throws NullPointerException in that case.
     */
    private Double totalAmount;
    /**
     * The property here is voucherCurrencyCode, spelled differently from voucherCrrencyCode in
     * WSVoucherDetails, so JSON and XML names differ between the two classes. It is stored apart
     * from currencyCode and currencyId, and nothing keeps the three in step.
     */
    private String  voucherCurrencyCode;
    private String  currencyCode;
    private VoucherFlag voucherFlag;
    private String accountingReference;
    private String narration;
    /**
     * lastUpdatedBy is a WSNameValue object rather than a String; the reference is stored as
     * passed, so later changes to that object show through getLastUpdatedBy.
     */
    private WSNameValue lastUpdatedBy;
    private Long currencyId ;



    /**
     * Each reference below is kept as an id plus a display name, each set on its own. Nothing
     * checks that a name matches its id, so a row can hold programId 5 with the programName of
     * another program if callers set them that way.
     */
    private Long academyLocationId;
    private String academyLocationName;
    private Long programId;
    private String programName;
    private Long batchId ;
    private String batchName;
    private Long feeHeadId;
    private String feeHeadName;
    /**
     * billFeePlanRuleStageId is the only id in this group with no matching name field.
     */
    private Long billFeePlanRuleStageId;
    private String studentCode;
    private VoucherMode voucherMode;
    private RaiseBillCategory raiseBillCategory;
    private String studentName;
    /**
     * The setter still accepts null, after which getIsSuspenseAccount returns null and an unboxing
     * test such as if (row.getIsSuspenseAccount()) throws NullPointerException.
     */
    private Boolean isSuspenseAccount = Boolean.FALSE;
    private String sponsorshipCode;

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public VoucherFlag getVoucherFlag() {
        return voucherFlag;
    }

    public void setVoucherFlag(VoucherFlag voucherFlag) {
        this.voucherFlag = voucherFlag;
    }

    public String getVoucherCurrencyCode() {
        return voucherCurrencyCode;
    }

    public void setVoucherCurrencyCode(String voucherCurrencyCode) {
        this.voucherCurrencyCode = voucherCurrencyCode;
    }


    public String getOrganizationUnitCode() {
        return organizationUnitCode;
    }

    public void setOrganizationUnitCode(String organizationUnitCode) {
        this.organizationUnitCode = organizationUnitCode;
    }

    public Date getVoucherDate() {
        return voucherDate;
    }

    /**
     * The setter stores the caller's Date object itself, so mutating it afterwards changes
     * voucherDate here too; postingDate and consolidationDate behave the same way.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public VoucherVoucherType getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(VoucherVoucherType voucherType) {
        this.voucherType = voucherType;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public VoucherStatus getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(VoucherStatus voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public Date getPostingDate() {
        return postingDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setPostingDate(Date postingDate) {
        this.postingDate = postingDate;
    }


    public VoucherPaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(VoucherPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public VoucherReceiptType getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(VoucherReceiptType receiptType) {
        this.receiptType = receiptType;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getPaymentVoucherNo() {
        return paymentVoucherNo;
    }

    public void setPaymentVoucherNo(String paymentVoucherNo) {
        this.paymentVoucherNo = paymentVoucherNo;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Date getConsolidationDate() {
        return consolidationDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setConsolidationDate(Date consolidationDate) {
        this.consolidationDate = consolidationDate;
    }

    public String getAccountingReference() {
        return accountingReference;
    }

    public void setAccountingReference(String accountingReference) {
        this.accountingReference = accountingReference;
    }

    public WSNameValue getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public RaiseBillType getBillType() {
        return billType;
    }

    public void setBillType(RaiseBillType billType) {
        this.billType = billType;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Long getFeeHeadId() {
        return feeHeadId;
    }

    public void setFeeHeadId(Long feeHeadId) {
        this.feeHeadId = feeHeadId;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Long getBillFeePlanRuleStageId() {
        return billFeePlanRuleStageId;
    }

    public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
        this.billFeePlanRuleStageId = billFeePlanRuleStageId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public VoucherMode getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }

    public RaiseBillCategory getRaiseBillCategory() {
        return raiseBillCategory;
    }

    public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
        this.raiseBillCategory = raiseBillCategory;
    }


    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Because the getter is named getIsSuspenseAccount, bean-based mappers see the property as
     * isSuspenseAccount and keep the is prefix in the serialized name.
     */
    public Boolean getIsSuspenseAccount() {
        return isSuspenseAccount;
    }

    /**
     * The parameter is named suspenseAccount, not the field's name, so the assignment needs no
     * this prefix; the boxed value is stored as passed, null included.
     */
    public void setIsSuspenseAccount(Boolean suspenseAccount) {
        isSuspenseAccount = suspenseAccount;
    }

    public String getSponsorshipCode() {
        return sponsorshipCode;
    }

    public void setSponsorshipCode(String sponsorshipCode) {
        this.sponsorshipCode = sponsorshipCode;
    }
}
