/*
 * Carries one payment-plan voucher row for export: amounts, dates, student, organization, currency
 * and installment details. Callers fill it field by field through setters and read it back through
 * getters. equals, hashCode and toString each walk the same eighteen fields declared here, so two
 * separately built rows with matching values compare equal and hash alike. Neither equals nor
 * hashCode calls the superclass, so any state held in WSBaseEntity plays no part in equality.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;

import java.util.Date;

/**
 * Instances are mutable and their hash depends on every field, so a row must not be changed while
 * it sits in a HashSet or serves as a HashMap key, or lookups will miss it.
 */
public class WSPaymentPlanVoucherExportModel extends WSBaseEntity{

	private AmountType amountType;
	/**
	 * The amounts are Double wrappers, so null is a legal value distinct from 0.0, and equals
	 * treats two nulls as a match.
	 */
	private Double amount;
	/**
	 * The Date is stored by reference, so mutating it later through any other holder of the same
	 * object changes this row's equality and hash.
	 */
	private Date paymentDate;
	/**
	 * Compared through WSPaymentPlanSchedule's own equals and hashCode, and printed through its
	 * toString, so this row's behaviour follows whatever that class defines.
	 */
	private WSPaymentPlanSchedule wsPaymentPlanSchedule;
	private EnrollmentStatus enrollmentStatus;
	/**
	 * Held as text rather than a Date, so two strings for the same day written in different
	 * formats compare unequal.
	 */
	private String todaysDate;
	private Double amountTobePaid;
	/**
	 * Free text; unlike enrollmentStatus it is not limited to enum constants.
	 */
	private String status;
	private Double amountPaidForCurrentSchedule;
	private String studentName;
	private Long studentId;
	private String organizationName;
	private String currencyName;
	private String currencyCode;
	private String accountNumber;
	private Long installmentNumber;
	private String intake;
	private String studentCode;

	public AmountType getAmountType() {
		return amountType;
	}

	/**
	 * Getters return the stored reference or wrapper as is, including null, and equals, hashCode
	 * and toString read fields only through them.
	 */
	public Double getAmount() {
		return amount;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public WSPaymentPlanSchedule getWsPaymentPlanSchedule() {
		return wsPaymentPlanSchedule;
	}

	public EnrollmentStatus getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public String getTodaysDate() {
		return todaysDate;
	}

	public Double getAmountTobePaid() {
		return amountTobePaid;
	}

	public String getStatus() {
		return status;
	}

	public Double getAmountPaidForCurrentSchedule() {
		return amountPaidForCurrentSchedule;
	}

	public String getStudentName() {
		return studentName;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public Long getInstallmentNumber() {
		return installmentNumber;
	}

	public String getIntake() {
		return intake;
	}

	public String getStudentCode() {
		return studentCode;
	}

	/**
	 * Setters store the given value without checks or copies, so null or any number is accepted.
	 */
	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public void setWsPaymentPlanSchedule(WSPaymentPlanSchedule wsPaymentPlanSchedule) {
		this.wsPaymentPlanSchedule = wsPaymentPlanSchedule;
	}

	public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public void setTodaysDate(String todaysDate) {
		this.todaysDate = todaysDate;
	}

	public void setAmountTobePaid(Double amountTobePaid) {
		this.amountTobePaid = amountTobePaid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAmountPaidForCurrentSchedule(Double amountPaidForCurrentSchedule) {
		this.amountPaidForCurrentSchedule = amountPaidForCurrentSchedule;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setInstallmentNumber(Long installmentNumber) {
		this.installmentNumber = installmentNumber;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	@Override
	public boolean equals(Object o) {
		// Identity shortcut: the same object is equal to itself without comparing any field.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false here instead of throwing.
		if (!(o instanceof WSPaymentPlanVoucherExportModel)) return false;
		final WSPaymentPlanVoucherExportModel other = (WSPaymentPlanVoucherExportModel) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass overrides
		// canEqual to accept only its own type. Then both a.equals(b) and b.equals(a) fail
		// together.
		if (!other.canEqual((Object) this)) return false;
		// Fields are checked in a fixed order, numeric wrappers first, and the first mismatch
		// returns false without looking at the rest.
		final Object this$amount = this.getAmount();
		final Object other$amount = other.getAmount();
		// Null-safe pattern: two nulls match and one null does not. Double.equals counts NaN as
		// equal to NaN and counts 0.0 and -0.0 as different.
		if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
		final Object this$amountTobePaid = this.getAmountTobePaid();
		final Object other$amountTobePaid = other.getAmountTobePaid();
		if (this$amountTobePaid == null ? other$amountTobePaid != null : !this$amountTobePaid.equals(other$amountTobePaid))
			return false;
		final Object this$amountPaidForCurrentSchedule = this.getAmountPaidForCurrentSchedule();
		final Object other$amountPaidForCurrentSchedule = other.getAmountPaidForCurrentSchedule();
		if (this$amountPaidForCurrentSchedule == null ? other$amountPaidForCurrentSchedule != null : !this$amountPaidForCurrentSchedule.equals(other$amountPaidForCurrentSchedule))
			return false;
		final Object this$studentId = this.getStudentId();
		final Object other$studentId = other.getStudentId();
		if (this$studentId == null ? other$studentId != null : !this$studentId.equals(other$studentId)) return false;
		final Object this$installmentNumber = this.getInstallmentNumber();
		final Object other$installmentNumber = other.getInstallmentNumber();
		if (this$installmentNumber == null ? other$installmentNumber != null : !this$installmentNumber.equals(other$installmentNumber))
			return false;
		final Object this$amountType = this.getAmountType();
		final Object other$amountType = other.getAmountType();
		if (this$amountType == null ? other$amountType != null : !this$amountType.equals(other$amountType))
			return false;
		final Object this$paymentDate = this.getPaymentDate();
		final Object other$paymentDate = other.getPaymentDate();
		// Date.equals compares the millisecond instant, so two dates on the same day but at
		// different times differ.
		if (this$paymentDate == null ? other$paymentDate != null : !this$paymentDate.equals(other$paymentDate))
			return false;
		final Object this$wsPaymentPlanSchedule = this.getWsPaymentPlanSchedule();
		final Object other$wsPaymentPlanSchedule = other.getWsPaymentPlanSchedule();
		if (this$wsPaymentPlanSchedule == null ? other$wsPaymentPlanSchedule != null : !this$wsPaymentPlanSchedule.equals(other$wsPaymentPlanSchedule))
			return false;
		final Object this$enrollmentStatus = this.getEnrollmentStatus();
		final Object other$enrollmentStatus = other.getEnrollmentStatus();
		// Enum constants are singletons, so this equals is an identity check.
		if (this$enrollmentStatus == null ? other$enrollmentStatus != null : !this$enrollmentStatus.equals(other$enrollmentStatus))
			return false;
		final Object this$todaysDate = this.getTodaysDate();
		final Object other$todaysDate = other.getTodaysDate();
		if (this$todaysDate == null ? other$todaysDate != null : !this$todaysDate.equals(other$todaysDate))
			return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		final Object this$studentName = this.getStudentName();
		final Object other$studentName = other.getStudentName();
		if (this$studentName == null ? other$studentName != null : !this$studentName.equals(other$studentName))
			return false;
		final Object this$organizationName = this.getOrganizationName();
		final Object other$organizationName = other.getOrganizationName();
		if (this$organizationName == null ? other$organizationName != null : !this$organizationName.equals(other$organizationName))
			return false;
		final Object this$currencyName = this.getCurrencyName();
		final Object other$currencyName = other.getCurrencyName();
		if (this$currencyName == null ? other$currencyName != null : !this$currencyName.equals(other$currencyName))
			return false;
		final Object this$currencyCode = this.getCurrencyCode();
		final Object other$currencyCode = other.getCurrencyCode();
		if (this$currencyCode == null ? other$currencyCode != null : !this$currencyCode.equals(other$currencyCode))
			return false;
		final Object this$accountNumber = this.getAccountNumber();
		final Object other$accountNumber = other.getAccountNumber();
		if (this$accountNumber == null ? other$accountNumber != null : !this$accountNumber.equals(other$accountNumber))
			return false;
		final Object this$intake = this.getIntake();
		final Object other$intake = other.getIntake();
		if (this$intake == null ? other$intake != null : !this$intake.equals(other$intake)) return false;
		final Object this$studentCode = this.getStudentCode();
		final Object other$studentCode = other.getStudentCode();
		if (this$studentCode == null ? other$studentCode != null : !this$studentCode.equals(other$studentCode))
			return false;
		// Reached only when all eighteen fields matched.
		return true;
	}

	/**
	 * Subclasses that add fields can override this to return false for plain instances, which
	 * keeps equals symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof WSPaymentPlanVoucherExportModel;
	}


	@Override
	public int hashCode() {

		// Each field folds in as result * 59 plus its hash, with a fixed 43 for null. With every
		// field null, the first two steps give 1*59+43 = 102, then 102*59+43 = 6061. The int
		// arithmetic wraps silently on overflow, which is harmless for a hash.
		final int PRIME = 59;
		int result = 1;
		final Object $amount = this.getAmount();
		// The fields go in the same order as in equals. Any field added to hashCode must also be
		// compared in equals, or equal rows could hash differently.
		result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
		final Object $amountTobePaid = this.getAmountTobePaid();
		result = result * PRIME + ($amountTobePaid == null ? 43 : $amountTobePaid.hashCode());
		final Object $amountPaidForCurrentSchedule = this.getAmountPaidForCurrentSchedule();
		result = result * PRIME + ($amountPaidForCurrentSchedule == null ? 43 : $amountPaidForCurrentSchedule.hashCode());
		final Object $studentId = this.getStudentId();
		result = result * PRIME + ($studentId == null ? 43 : $studentId.hashCode());
		final Object $installmentNumber = this.getInstallmentNumber();
		result = result * PRIME + ($installmentNumber == null ? 43 : $installmentNumber.hashCode());
		final Object $amountType = this.getAmountType();
		result = result * PRIME + ($amountType == null ? 43 : $amountType.hashCode());
		final Object $paymentDate = this.getPaymentDate();
		result = result * PRIME + ($paymentDate == null ? 43 : $paymentDate.hashCode());
		final Object $wsPaymentPlanSchedule = this.getWsPaymentPlanSchedule();
		result = result * PRIME + ($wsPaymentPlanSchedule == null ? 43 : $wsPaymentPlanSchedule.hashCode());
		final Object $enrollmentStatus = this.getEnrollmentStatus();
		result = result * PRIME + ($enrollmentStatus == null ? 43 : $enrollmentStatus.hashCode());
		final Object $todaysDate = this.getTodaysDate();
		result = result * PRIME + ($todaysDate == null ? 43 : $todaysDate.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		final Object $studentName = this.getStudentName();
		result = result * PRIME + ($studentName == null ? 43 : $studentName.hashCode());
		final Object $organizationName = this.getOrganizationName();
		result = result * PRIME + ($organizationName == null ? 43 : $organizationName.hashCode());
		final Object $currencyName = this.getCurrencyName();
		result = result * PRIME + ($currencyName == null ? 43 : $currencyName.hashCode());
		final Object $currencyCode = this.getCurrencyCode();
		result = result * PRIME + ($currencyCode == null ? 43 : $currencyCode.hashCode());
		final Object $accountNumber = this.getAccountNumber();
		result = result * PRIME + ($accountNumber == null ? 43 : $accountNumber.hashCode());
		final Object $intake = this.getIntake();
		result = result * PRIME + ($intake == null ? 43 : $intake.hashCode());
		final Object $studentCode = this.getStudentCode();
		result = result * PRIME + ($studentCode == null ? 43 : $studentCode.hashCode());
		// Field order affects the value, so reordering these lines changes every hash but not
		// correctness.
		return result;
}

	@Override
	public String toString() {
		// Every field appears in declaration order. Nulls print as "null" and the nested schedule
		// prints through its own toString, so the text is only as informative as that method.
		return "WSPaymentPlanVoucherExportModel(amountType=" + this.getAmountType() + ", amount=" + this.getAmount() + ", paymentDate=" + this.getPaymentDate() + ", wsPaymentPlanSchedule=" + this.getWsPaymentPlanSchedule() + ", enrollmentStatus=" + this.getEnrollmentStatus() + ", todaysDate=" + this.getTodaysDate() + ", amountTobePaid=" + this.getAmountTobePaid() + ", status=" + this.getStatus() + ", amountPaidForCurrentSchedule=" + this.getAmountPaidForCurrentSchedule() + ", studentName=" + this.getStudentName() + ", studentId=" + this.getStudentId() + ", organizationName=" + this.getOrganizationName() + ", currencyName=" + this.getCurrencyName() + ", currencyCode=" + this.getCurrencyCode() + ", accountNumber=" + this.getAccountNumber() + ", installmentNumber=" + this.getInstallmentNumber() + ", intake=" + this.getIntake() + ", studentCode=" + this.getStudentCode() + ")";
	}

	}
