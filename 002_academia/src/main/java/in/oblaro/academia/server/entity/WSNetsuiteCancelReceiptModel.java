/*
 * Holds one row of the netsuiteFetchCancelReceiptToBePushed table as a JPA entity. Each row links
 * a receipt (its header id, receipt number and NetSuite receipt id) to a NetSuite customer, an
 * academia user and student code, and the bill and NetSuite invoice it belongs to, plus a
 * cancellation flag. The persistence provider fills the fields, and callers use the getters and
 * setters. Equality, hashing and toString cover all eleven fields, so instances compare by their
 * full content rather than by the id alone. Unlike the invoice entity beside it, the identifiers
 * here are Long rather than BigInteger.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="netsuiteFetchCancelReceiptToBePushed")
public class WSNetsuiteCancelReceiptModel {

    @Id
    private Long id;

    /**
     * Every identifier is a boxed Long, so any of them may be null. equals and hashCode handle
     * that null case explicitly.
     */
    private Long netsuiteCustomerId;

    private Long academiaUserId;

    private String academiaStudentCode;

    private Long netsuiteReceiptId;

    private Long receiptHeaderId;

    private String receiptNo;

    private Long netsuiteInvoiceId;

    private Long billHeaderId;

    private String billNo;

    /**
     * A Boolean wrapper, so the flag has three states: true, false or null.
     */
    private Boolean isCancelled;

    public Long getId() {
        return id;
    }

    public Long getNetsuiteCustomerId() {
        return netsuiteCustomerId;
    }

    public Long getAcademiaUserId() {
        return academiaUserId;
    }

    public String getAcademiaStudentCode() {
        return academiaStudentCode;
    }

    public Long getNetsuiteReceiptId() {
        return netsuiteReceiptId;
    }

    public Long getReceiptHeaderId() {
        return receiptHeaderId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public Long getNetsuiteInvoiceId() {
        return netsuiteInvoiceId;
    }

    public Long getBillHeaderId() {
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setNetsuiteCustomerId(Long netsuiteCustomerId) {
        this.netsuiteCustomerId = netsuiteCustomerId;
    }

    public void setAcademiaUserId(Long academiaUserId) {
        this.academiaUserId = academiaUserId;
    }

    public void setAcademiaStudentCode(String academiaStudentCode) {
        this.academiaStudentCode = academiaStudentCode;
    }

    public void setNetsuiteReceiptId(Long netsuiteReceiptId) {
        this.netsuiteReceiptId = netsuiteReceiptId;
    }

    public void setReceiptHeaderId(Long receiptHeaderId) {
        this.receiptHeaderId = receiptHeaderId;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setNetsuiteInvoiceId(Long netsuiteInvoiceId) {
        this.netsuiteInvoiceId = netsuiteInvoiceId;
    }

    public void setBillHeaderId(Long billHeaderId) {
        this.billHeaderId = billHeaderId;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled;
    }


    /**
     * Compares all eleven fields, each one null-safely: two nulls count as equal, and a null
     * against a value does not. The Long fields are checked first, then the flag, then the three
     * strings, and it returns false at the first mismatch. The order affects only how soon it
     * stops, never the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WSNetsuiteCancelReceiptModel)) return false;
        WSNetsuiteCancelReceiptModel other = (WSNetsuiteCancelReceiptModel) o;
        // Delegating to the other side's canEqual lets a subclass that overrides it decline
        // equality with a base instance. This keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$netsuiteCustomerId = this.getNetsuiteCustomerId();
        Object other$netsuiteCustomerId = other.getNetsuiteCustomerId();
        if (this$netsuiteCustomerId == null ? other$netsuiteCustomerId != null : !this$netsuiteCustomerId.equals(other$netsuiteCustomerId))
            return false;
        Object this$academiaUserId = this.getAcademiaUserId();
        Object other$academiaUserId = other.getAcademiaUserId();
        if (this$academiaUserId == null ? other$academiaUserId != null : !this$academiaUserId.equals(other$academiaUserId))
            return false;
        Object this$netsuiteReceiptId = this.getNetsuiteReceiptId();
        Object other$netsuiteReceiptId = other.getNetsuiteReceiptId();
        if (this$netsuiteReceiptId == null ? other$netsuiteReceiptId != null : !this$netsuiteReceiptId.equals(other$netsuiteReceiptId))
            return false;
        Object this$receiptHeaderId = this.getReceiptHeaderId();
        Object other$receiptHeaderId = other.getReceiptHeaderId();
        if (this$receiptHeaderId == null ? other$receiptHeaderId != null : !this$receiptHeaderId.equals(other$receiptHeaderId))
            return false;
        Object this$netsuiteInvoiceId = this.getNetsuiteInvoiceId();
        Object other$netsuiteInvoiceId = other.getNetsuiteInvoiceId();
        if (this$netsuiteInvoiceId == null ? other$netsuiteInvoiceId != null : !this$netsuiteInvoiceId.equals(other$netsuiteInvoiceId))
            return false;
        Object this$billHeaderId = this.getBillHeaderId();
        Object other$billHeaderId = other.getBillHeaderId();
        if (this$billHeaderId == null ? other$billHeaderId != null : !this$billHeaderId.equals(other$billHeaderId))
            return false;
        Object this$isCancelled = this.getIsCancelled();
        Object other$isCancelled = other.getIsCancelled();
        if (this$isCancelled == null ? other$isCancelled != null : !this$isCancelled.equals(other$isCancelled))
            return false;
        Object this$academiaStudentCode = this.getAcademiaStudentCode();
        Object other$academiaStudentCode = other.getAcademiaStudentCode();
        if (this$academiaStudentCode == null ? other$academiaStudentCode != null : !this$academiaStudentCode.equals(other$academiaStudentCode))
            return false;
        Object this$receiptNo = this.getReceiptNo();
        Object other$receiptNo = other.getReceiptNo();
        if (this$receiptNo == null ? other$receiptNo != null : !this$receiptNo.equals(other$receiptNo))
            return false;
        Object this$billNo = this.getBillNo();
        Object other$billNo = other.getBillNo();
        if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo))
            return false;
        return true;
    }

    /**
     * Accepts this class and any subclass. Overriding it in a subclass narrows what equals will
     * match.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WSNetsuiteCancelReceiptModel;
    }

    /**
     * Folds in the same eleven fields that equals compares, so equal instances get equal hashes.
     * Each step multiplies by 59 and adds the field's hash, or adds 43 for null. For example, with
     * id=5 and everything else null, the first step gives 1*59+5=64 and the null customer id then
     * gives 64*59+43=3819. Int overflow simply wraps. Since every field takes part, changing any
     * value through a setter changes the hash of an instance already stored in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $netsuiteCustomerId = this.getNetsuiteCustomerId();
        result = result * PRIME + ($netsuiteCustomerId == null ? 43 : $netsuiteCustomerId.hashCode());
        Object $academiaUserId = this.getAcademiaUserId();
        result = result * PRIME + ($academiaUserId == null ? 43 : $academiaUserId.hashCode());
        Object $netsuiteReceiptId = this.getNetsuiteReceiptId();
        result = result * PRIME + ($netsuiteReceiptId == null ? 43 : $netsuiteReceiptId.hashCode());
        Object $receiptHeaderId = this.getReceiptHeaderId();
        result = result * PRIME + ($receiptHeaderId == null ? 43 : $receiptHeaderId.hashCode());
        Object $netsuiteInvoiceId = this.getNetsuiteInvoiceId();
        result = result * PRIME + ($netsuiteInvoiceId == null ? 43 : $netsuiteInvoiceId.hashCode());
        Object $billHeaderId = this.getBillHeaderId();
        result = result * PRIME + ($billHeaderId == null ? 43 : $billHeaderId.hashCode());
        Object $isCancelled = this.getIsCancelled();
        result = result * PRIME + ($isCancelled == null ? 43 : $isCancelled.hashCode());
        Object $academiaStudentCode = this.getAcademiaStudentCode();
        result = result * PRIME + ($academiaStudentCode == null ? 43 : $academiaStudentCode.hashCode());
        Object $receiptNo = this.getReceiptNo();
        result = result * PRIME + ($receiptNo == null ? 43 : $receiptNo.hashCode());
        Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order, which differs from the comparison order in equals.
     * Null fields appear as the word null.
     */
    @Override
    public String toString() {
        return "WSNetsuiteCancelReceiptModel(id=" + this.getId() + ", netsuiteCustomerId=" + this.getNetsuiteCustomerId() + ", academiaUserId=" + this.getAcademiaUserId() + ", academiaStudentCode=" + this.getAcademiaStudentCode() + ", netsuiteReceiptId=" + this.getNetsuiteReceiptId() + ", receiptHeaderId=" + this.getReceiptHeaderId() + ", receiptNo=" + this.getReceiptNo() + ", netsuiteInvoiceId=" + this.getNetsuiteInvoiceId() + ", billHeaderId=" + this.getBillHeaderId() + ", billNo=" + this.getBillNo() + ", isCancelled=" + this.getIsCancelled() + ")";
    }
}
