/*
 * Holds one row of the fatchReceiptToBePushInXero table as a plain JPA entity with twenty
 * persistent fields, each with a getter and a setter that assign without checks. Because @Id sits
 * on a field, JPA uses field access: every non-static field here maps to a column, and the
 * accessors carry no mapping. equals, hashCode and toString all walk the same twenty fields. Two
 * instances are therefore equal only when every field matches, and the hash agrees with that. No
 * field has a relationship mapping, so linked records are referred to only by raw ids.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="fatchReceiptToBePushInXero")
public class WSXeroReceiptModel {
	/**
	 * Primary key; as a Long wrapper, an unassigned id reads as null rather than zero.
	 */
	@Id
	private Long id;
	private String xeroContactId;
	/**
	 * Held as a Double, so amounts carry binary floating-point rounding. Equality goes through
	 * Double.equals, which compares bit patterns, so 0.0 and -0.0 are unequal and NaN equals
	 * itself.
	 */
	private Double unitAmount;
	private String receiptNumber;
	private String currencyCode;
	/**
	 * The getter returns this stored Date instance itself, so changing the returned object changes
	 * this entity and its hash.
	 */
	private Date transactionDate;
	private String narration;
	private String receiptStatus;
	/**
	 * This and the other Long ids below are plain values with no association mapping, so loading a
	 * row never joins or fetches the records they name, and nothing here checks that those records
	 * exist.
	 */
	private Long academyLocationId;
	/**
	 * Reference types let a receipt that was never cancelled keep this field and
	 * cancellationNarration as null; equals and hashCode treat two nulls as matching.
	 */
	private Date cancellationDate;
	private String cancellationNarration;
	private Long academiaUserId;
	private Long academiaSponsorId;
	private Long receiptHeaderId;
	private Long xeroRecDbId;
	private String accountCode;
	private Date createdDate;
	private String voucherMode;
	private String description;
	private String reference;
	public Long getId() {
		return id;
	}
	public String getXeroContactId() {
		return xeroContactId;
	}
	public Double getUnitAmount() {
		return unitAmount;
	}
	public String getReceiptNumber() {
		return receiptNumber;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public String getNarration() {
		return narration;
	}
	public String getReceiptStatus() {
		return receiptStatus;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public Date getCancellationDate() {
		return cancellationDate;
	}
	public String getCancellationNarration() {
		return cancellationNarration;
	}
	public Long getAcademiaUserId() {
		return academiaUserId;
	}
	public Long getAcademiaSponsorId() {
		return academiaSponsorId;
	}
	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}
	public Long getXeroRecDbId() {
		return xeroRecDbId;
	}
	public String getAccountCode() {
		return accountCode;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public String getVoucherMode() {
		return voucherMode;
	}
	public String getDescription() {
		return description;
	}
	public String getReference() {
		return reference;
	}
	/**
	 * Setters accept null and perform no validation, so any rule on these values must be enforced
	 * by the code that calls them.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setXeroContactId(String xeroContactId) {
		this.xeroContactId = xeroContactId;
	}
	public void setUnitAmount(Double unitAmount) {
		this.unitAmount = unitAmount;
	}
	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public void setNarration(String narration) {
		this.narration = narration;
	}
	public void setReceiptStatus(String receiptStatus) {
		this.receiptStatus = receiptStatus;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public void setCancellationDate(Date cancellationDate) {
		this.cancellationDate = cancellationDate;
	}
	public void setCancellationNarration(String cancellationNarration) {
		this.cancellationNarration = cancellationNarration;
	}
	public void setAcademiaUserId(Long academiaUserId) {
		this.academiaUserId = academiaUserId;
	}
	public void setAcademiaSponsorId(Long academiaSponsorId) {
		this.academiaSponsorId = academiaSponsorId;
	}
	public void setReceiptHeaderId(Long receiptHeaderId) {
		this.receiptHeaderId = receiptHeaderId;
	}
	public void setXeroRecDbId(Long xeroRecDbId) {
		this.xeroRecDbId = xeroRecDbId;
	}
	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public void setVoucherMode(String voucherMode) {
		this.voucherMode = voucherMode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	@Override
	public boolean equals(final Object o) {
		// Returns true at once for the same instance and false for anything that is not a
		// WSXeroReceiptModel, null included, since instanceof is false for null. It then asks the
		// other object's canEqual, so a subclass that narrows canEqual can refuse the match in
		// both directions.
		if (o == this) return true;
		if (!(o instanceof WSXeroReceiptModel)) return false;
		final WSXeroReceiptModel other = (WSXeroReceiptModel) o;
		if (!other.canEqual((Object) this)) return false;
		// Each field is compared in turn with a null-safe check: two nulls match, one null does
		// not, and otherwise the value's own equals decides. The first mismatch returns false, and
		// the numeric fields come before the strings and dates, in the same order hashCode uses.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$unitAmount = this.getUnitAmount();
		final Object other$unitAmount = other.getUnitAmount();
		if (this$unitAmount == null ? other$unitAmount != null : !this$unitAmount.equals(other$unitAmount)) return false;
		final Object this$academyLocationId = this.getAcademyLocationId();
		final Object other$academyLocationId = other.getAcademyLocationId();
		if (this$academyLocationId == null ? other$academyLocationId != null : !this$academyLocationId.equals(other$academyLocationId)) return false;
		final Object this$academiaUserId = this.getAcademiaUserId();
		final Object other$academiaUserId = other.getAcademiaUserId();
		if (this$academiaUserId == null ? other$academiaUserId != null : !this$academiaUserId.equals(other$academiaUserId)) return false;
		final Object this$academiaSponsorId = this.getAcademiaSponsorId();
		final Object other$academiaSponsorId = other.getAcademiaSponsorId();
		if (this$academiaSponsorId == null ? other$academiaSponsorId != null : !this$academiaSponsorId.equals(other$academiaSponsorId)) return false;
		final Object this$receiptHeaderId = this.getReceiptHeaderId();
		final Object other$receiptHeaderId = other.getReceiptHeaderId();
		if (this$receiptHeaderId == null ? other$receiptHeaderId != null : !this$receiptHeaderId.equals(other$receiptHeaderId)) return false;
		final Object this$xeroRecDbId = this.getXeroRecDbId();
		final Object other$xeroRecDbId = other.getXeroRecDbId();
		if (this$xeroRecDbId == null ? other$xeroRecDbId != null : !this$xeroRecDbId.equals(other$xeroRecDbId)) return false;
		final Object this$xeroContactId = this.getXeroContactId();
		final Object other$xeroContactId = other.getXeroContactId();
		if (this$xeroContactId == null ? other$xeroContactId != null : !this$xeroContactId.equals(other$xeroContactId)) return false;
		final Object this$receiptNumber = this.getReceiptNumber();
		final Object other$receiptNumber = other.getReceiptNumber();
		if (this$receiptNumber == null ? other$receiptNumber != null : !this$receiptNumber.equals(other$receiptNumber)) return false;
		final Object this$currencyCode = this.getCurrencyCode();
		final Object other$currencyCode = other.getCurrencyCode();
		if (this$currencyCode == null ? other$currencyCode != null : !this$currencyCode.equals(other$currencyCode)) return false;
		// Date.equals compares millisecond values, so two separate Date objects for the same
		// instant count as equal.
		final Object this$transactionDate = this.getTransactionDate();
		final Object other$transactionDate = other.getTransactionDate();
		if (this$transactionDate == null ? other$transactionDate != null : !this$transactionDate.equals(other$transactionDate)) return false;
		final Object this$narration = this.getNarration();
		final Object other$narration = other.getNarration();
		if (this$narration == null ? other$narration != null : !this$narration.equals(other$narration)) return false;
		final Object this$receiptStatus = this.getReceiptStatus();
		final Object other$receiptStatus = other.getReceiptStatus();
		if (this$receiptStatus == null ? other$receiptStatus != null : !this$receiptStatus.equals(other$receiptStatus)) return false;
		final Object this$cancellationDate = this.getCancellationDate();
		final Object other$cancellationDate = other.getCancellationDate();
		if (this$cancellationDate == null ? other$cancellationDate != null : !this$cancellationDate.equals(other$cancellationDate)) return false;
		final Object this$cancellationNarration = this.getCancellationNarration();
		final Object other$cancellationNarration = other.getCancellationNarration();
		if (this$cancellationNarration == null ? other$cancellationNarration != null : !this$cancellationNarration.equals(other$cancellationNarration)) return false;
		final Object this$accountCode = this.getAccountCode();
		final Object other$accountCode = other.getAccountCode();
		if (this$accountCode == null ? other$accountCode != null : !this$accountCode.equals(other$accountCode)) return false;
		final Object this$createdDate = this.getCreatedDate();
		final Object other$createdDate = other.getCreatedDate();
		if (this$createdDate == null ? other$createdDate != null : !this$createdDate.equals(other$createdDate)) return false;
		final Object this$voucherMode = this.getVoucherMode();
		final Object other$voucherMode = other.getVoucherMode();
		if (this$voucherMode == null ? other$voucherMode != null : !this$voucherMode.equals(other$voucherMode)) return false;
		final Object this$description = this.getDescription();
		final Object other$description = other.getDescription();
		if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
		final Object this$reference = this.getReference();
		final Object other$reference = other.getReference();
		if (this$reference == null ? other$reference != null : !this$reference.equals(other$reference)) return false;
		// Reached only when all twenty fields matched.
		return true;
	}
	/**
	 * equals calls this on the other object, so a subclass that overrides it to demand its own
	 * type stops base instances from equaling subclass ones and keeps equality symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof WSXeroReceiptModel;
	}
	@Override
	public int hashCode() {
		// Folds the fields in the same order equals checks them. result starts at 1, and each step
		// computes result * 59 + fieldHash, using 43 for a null field. With id 5L and unitAmount
		// null, the first two steps give 1*59+5 = 64, then 64*59+43 = 3819. int overflow wraps
		// silently.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Long.hashCode is (int)(value ^ (value >>> 32)), so a small non-negative id hashes to
		// itself.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $unitAmount = this.getUnitAmount();
		result = result * PRIME + ($unitAmount == null ? 43 : $unitAmount.hashCode());
		final Object $academyLocationId = this.getAcademyLocationId();
		result = result * PRIME + ($academyLocationId == null ? 43 : $academyLocationId.hashCode());
		final Object $academiaUserId = this.getAcademiaUserId();
		result = result * PRIME + ($academiaUserId == null ? 43 : $academiaUserId.hashCode());
		final Object $academiaSponsorId = this.getAcademiaSponsorId();
		result = result * PRIME + ($academiaSponsorId == null ? 43 : $academiaSponsorId.hashCode());
		final Object $receiptHeaderId = this.getReceiptHeaderId();
		result = result * PRIME + ($receiptHeaderId == null ? 43 : $receiptHeaderId.hashCode());
		final Object $xeroRecDbId = this.getXeroRecDbId();
		result = result * PRIME + ($xeroRecDbId == null ? 43 : $xeroRecDbId.hashCode());
		final Object $xeroContactId = this.getXeroContactId();
		result = result * PRIME + ($xeroContactId == null ? 43 : $xeroContactId.hashCode());
		final Object $receiptNumber = this.getReceiptNumber();
		result = result * PRIME + ($receiptNumber == null ? 43 : $receiptNumber.hashCode());
		final Object $currencyCode = this.getCurrencyCode();
		result = result * PRIME + ($currencyCode == null ? 43 : $currencyCode.hashCode());
		final Object $transactionDate = this.getTransactionDate();
		result = result * PRIME + ($transactionDate == null ? 43 : $transactionDate.hashCode());
		final Object $narration = this.getNarration();
		result = result * PRIME + ($narration == null ? 43 : $narration.hashCode());
		final Object $receiptStatus = this.getReceiptStatus();
		result = result * PRIME + ($receiptStatus == null ? 43 : $receiptStatus.hashCode());
		final Object $cancellationDate = this.getCancellationDate();
		result = result * PRIME + ($cancellationDate == null ? 43 : $cancellationDate.hashCode());
		final Object $cancellationNarration = this.getCancellationNarration();
		result = result * PRIME + ($cancellationNarration == null ? 43 : $cancellationNarration.hashCode());
		final Object $accountCode = this.getAccountCode();
		result = result * PRIME + ($accountCode == null ? 43 : $accountCode.hashCode());
		final Object $createdDate = this.getCreatedDate();
		result = result * PRIME + ($createdDate == null ? 43 : $createdDate.hashCode());
		final Object $voucherMode = this.getVoucherMode();
		result = result * PRIME + ($voucherMode == null ? 43 : $voucherMode.hashCode());
		final Object $description = this.getDescription();
		result = result * PRIME + ($description == null ? 43 : $description.hashCode());
		final Object $reference = this.getReference();
		result = result * PRIME + ($reference == null ? 43 : $reference.hashCode());
		// Every field feeds the hash, so changing any of them while the instance is in a HashSet
		// or is a HashMap key leaves it under the old bucket; set fields before inserting.
		return result;
	}
	@Override
	public String toString() {
		// Concatenates every field in declaration order, with null fields printed as the text
		// null. Dates use Date.toString, so the output depends on the JVM's default time zone.
		return "WSXeroReceiptModel(id=" + this.getId() + ", xeroContactId=" + this.getXeroContactId() + ", unitAmount=" + this.getUnitAmount() + ", receiptNumber=" + this.getReceiptNumber() + ", currencyCode=" + this.getCurrencyCode() + ", transactionDate=" + this.getTransactionDate() + ", narration=" + this.getNarration() + ", receiptStatus=" + this.getReceiptStatus() + ", academyLocationId=" + this.getAcademyLocationId() + ", cancellationDate=" + this.getCancellationDate() + ", cancellationNarration=" + this.getCancellationNarration() + ", academiaUserId=" + this.getAcademiaUserId() + ", academiaSponsorId=" + this.getAcademiaSponsorId() + ", receiptHeaderId=" + this.getReceiptHeaderId() + ", xeroRecDbId=" + this.getXeroRecDbId() + ", accountCode=" + this.getAccountCode() + ", createdDate=" + this.getCreatedDate() + ", voucherMode=" + this.getVoucherMode() + ", description=" + this.getDescription() + ", reference=" + this.getReference() + ")";
	}
}
