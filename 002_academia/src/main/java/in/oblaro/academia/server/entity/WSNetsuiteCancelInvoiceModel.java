/*
 * Holds one row of the netsuiteFetchCancelInvoiceToBePushed table as a JPA entity. Each row pairs
 * academia-side identifiers (user, student code, bill header and bill number) with NetSuite
 * customer and invoice identifiers, plus two Boolean flags. The persistence provider fills the
 * fields, and callers read or change them through the getters and setters. Equality, hashing and
 * toString all use every field, so two instances are equal only when all nine values match, nulls
 * included.
 */
package in.oblaro.academia.server.entity;

import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="netsuiteFetchCancelInvoiceToBePushed")
public class WSNetsuiteCancelInvoiceModel {

    @Id
    private BigInteger netsuiteInvoiceMappingId;

    private BigInteger netsuiteCustomerId;

    private BigInteger netsuiteInvoiceId;

    private BigInteger academiaUserId;

    private String academiaStudentCode;

    private BigInteger billHeaderId;

    private String billNo;

    /**
     * Boolean wrappers rather than primitives, so each flag can be null as well as true or false.
     * equals and hashCode treat null as a distinct value.
     */
    private Boolean isCancelled;

    private Boolean isCreditNote;

    public BigInteger getNetsuiteInvoiceMappingId() {
        return netsuiteInvoiceMappingId;
    }

    public BigInteger getNetsuiteCustomerId() {
        return netsuiteCustomerId;
    }

    public BigInteger getNetsuiteInvoiceId() {
        return netsuiteInvoiceId;
    }

    public BigInteger getAcademiaUserId() {
        return academiaUserId;
    }

    public String getAcademiaStudentCode() {
        return academiaStudentCode;
    }

    public BigInteger getBillHeaderId() {
        return billHeaderId;
    }

    public String getBillNo() {
        return billNo;
    }

    /**
     * Because it is named getIsCancelled, JavaBeans-style tools see a property called isCancelled.
     */
    public Boolean getIsCancelled() {
        return isCancelled;
    }

    public Boolean getIsCreditNote() {
        return isCreditNote;
    }

    public void setNetsuiteInvoiceMappingId(BigInteger netsuiteInvoiceMappingId) {
        this.netsuiteInvoiceMappingId = netsuiteInvoiceMappingId;
    }

    public void setNetsuiteCustomerId(BigInteger netsuiteCustomerId) {
        this.netsuiteCustomerId = netsuiteCustomerId;
    }

    public void setNetsuiteInvoiceId(BigInteger netsuiteInvoiceId) {
        this.netsuiteInvoiceId = netsuiteInvoiceId;
    }

    public void setAcademiaUserId(BigInteger academiaUserId) {
        this.academiaUserId = academiaUserId;
    }

    public void setAcademiaStudentCode(String academiaStudentCode) {
        this.academiaStudentCode = academiaStudentCode;
    }

    public void setBillHeaderId(BigInteger billHeaderId) {
        this.billHeaderId = billHeaderId;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public void setIsCreditNote(Boolean isCreditNote) {
        this.isCreditNote = isCreditNote;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WSNetsuiteCancelInvoiceModel)) return false;
        WSNetsuiteCancelInvoiceModel other = (WSNetsuiteCancelInvoiceModel) o;
        // Calling the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain instance, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$isCancelled = this.getIsCancelled();
        Object other$isCancelled = other.getIsCancelled();
        if (this$isCancelled == null ? other$isCancelled != null : !this$isCancelled.equals(other$isCancelled))
            return false;
        Object this$isCreditNote = this.getIsCreditNote();
        Object other$isCreditNote = other.getIsCreditNote();
        if (this$isCreditNote == null ? other$isCreditNote != null : !this$isCreditNote.equals(other$isCreditNote))
            return false;
        Object this$netsuiteInvoiceMappingId = this.getNetsuiteInvoiceMappingId();
        Object other$netsuiteInvoiceMappingId = other.getNetsuiteInvoiceMappingId();
        if (this$netsuiteInvoiceMappingId == null ? other$netsuiteInvoiceMappingId != null : !this$netsuiteInvoiceMappingId.equals(other$netsuiteInvoiceMappingId))
            return false;
        Object this$netsuiteCustomerId = this.getNetsuiteCustomerId();
        Object other$netsuiteCustomerId = other.getNetsuiteCustomerId();
        if (this$netsuiteCustomerId == null ? other$netsuiteCustomerId != null : !this$netsuiteCustomerId.equals(other$netsuiteCustomerId))
            return false;
        Object this$netsuiteInvoiceId = this.getNetsuiteInvoiceId();
        Object other$netsuiteInvoiceId = other.getNetsuiteInvoiceId();
        if (this$netsuiteInvoiceId == null ? other$netsuiteInvoiceId != null : !this$netsuiteInvoiceId.equals(other$netsuiteInvoiceId))
            return false;
        Object this$academiaUserId = this.getAcademiaUserId();
        Object other$academiaUserId = other.getAcademiaUserId();
        if (this$academiaUserId == null ? other$academiaUserId != null : !this$academiaUserId.equals(other$academiaUserId))
            return false;
        Object this$academiaStudentCode = this.getAcademiaStudentCode();
        Object other$academiaStudentCode = other.getAcademiaStudentCode();
        if (this$academiaStudentCode == null ? other$academiaStudentCode != null : !this$academiaStudentCode.equals(other$academiaStudentCode))
            return false;
        Object this$billHeaderId = this.getBillHeaderId();
        Object other$billHeaderId = other.getBillHeaderId();
        if (this$billHeaderId == null ? other$billHeaderId != null : !this$billHeaderId.equals(other$billHeaderId))
            return false;
        Object this$billNo = this.getBillNo();
        Object other$billNo = other.getBillNo();
        if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds state would override this
     * so that equals stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WSNetsuiteCancelInvoiceModel;
    }

    /**
     * Mixes in the same nine fields that equals compares, so equal objects always hash alike. Each
     * step computes result*59 plus the field's hash, or plus 43 for null. With every field null,
     * the first two steps give 1*59+43=102 and then 102*59+43=6061. The int arithmetic wraps on
     * overflow, which does not matter for hashing. Because every field counts, changing any value
     * through a setter alters the hash of an instance already held in a hash-based set or map.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $isCancelled = this.getIsCancelled();
        result = result * PRIME + ($isCancelled == null ? 43 : $isCancelled.hashCode());
        Object $isCreditNote = this.getIsCreditNote();
        result = result * PRIME + ($isCreditNote == null ? 43 : $isCreditNote.hashCode());
        Object $netsuiteInvoiceMappingId = this.getNetsuiteInvoiceMappingId();
        result = result * PRIME + ($netsuiteInvoiceMappingId == null ? 43 : $netsuiteInvoiceMappingId.hashCode());
        Object $netsuiteCustomerId = this.getNetsuiteCustomerId();
        result = result * PRIME + ($netsuiteCustomerId == null ? 43 : $netsuiteCustomerId.hashCode());
        Object $netsuiteInvoiceId = this.getNetsuiteInvoiceId();
        result = result * PRIME + ($netsuiteInvoiceId == null ? 43 : $netsuiteInvoiceId.hashCode());
        Object $academiaUserId = this.getAcademiaUserId();
        result = result * PRIME + ($academiaUserId == null ? 43 : $academiaUserId.hashCode());
        Object $academiaStudentCode = this.getAcademiaStudentCode();
        result = result * PRIME + ($academiaStudentCode == null ? 43 : $academiaStudentCode.hashCode());
        Object $billHeaderId = this.getBillHeaderId();
        result = result * PRIME + ($billHeaderId == null ? 43 : $billHeaderId.hashCode());
        Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        return result;
    }

    /**
     * Lists the fields in declaration order, and null values print as the word null.
     */
    @Override
    public String toString() {
        return "WSNetsuiteCancelInvoiceModel(netsuiteInvoiceMappingId=" + this.getNetsuiteInvoiceMappingId() + ", netsuiteCustomerId=" + this.getNetsuiteCustomerId() + ", netsuiteInvoiceId=" + this.getNetsuiteInvoiceId() + ", academiaUserId=" + this.getAcademiaUserId() + ", academiaStudentCode=" + this.getAcademiaStudentCode() + ", billHeaderId=" + this.getBillHeaderId() + ", billNo=" + this.getBillNo() + ", isCancelled=" + this.getIsCancelled() + ", isCreditNote=" + this.getIsCreditNote() + ")";
    }
}
