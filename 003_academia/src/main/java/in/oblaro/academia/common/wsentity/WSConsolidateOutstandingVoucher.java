/*
 * Gathers one student's outstanding vouchers into a single value. It holds the organization,
 * intake, student id, code and name, currency, account number, a Double total and the list of
 * WSOutstandingVoucherBill items. It has no base class and no JAXB annotation, and it defines
 * value-based equals, hashCode and toString over all nine fields. equals and hashCode read the
 * fields through the getters, so a subclass that overrides a getter changes both, and canEqual
 * lets a subclass refuse equality with this class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSConsolidateOutstandingVoucher {
    
    private String organizationName;
    private String intake;
    private Long   studentId;
    private String studentCode;
    private String studentName;
    private String currencyName;
    private String accountNumber;
    /**
     * Compared with Double.equals, so 0.0 and -0.0 are unequal while NaN equals NaN.
     */
    private Double totalAmount;
    /**
     * Compared and hashed through the list's own equals and hashCode, so the order of the bills
     * matters and each bill's equals decides the result.
     */
    private List<WSOutstandingVoucherBill> bills;


    public String getOrganizationName() {
		return organizationName;
	}

	public String getIntake() {
		return intake;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public List<WSOutstandingVoucherBill> getBills() {
		return bills;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setBills(List<WSOutstandingVoucherBill> bills) {
		this.bills = bills;
	}

	@Override
	public boolean equals(Object o) {
		// Returns true at once for the same instance. Otherwise the other object must be of this
		// type and its canEqual must accept this object. After that, each field is compared with
		// null-safe equality, where two nulls count as equal.
		if (o == this)
			return true;
		if (!(o instanceof WSConsolidateOutstandingVoucher))
			return false;
		WSConsolidateOutstandingVoucher other = (WSConsolidateOutstandingVoucher) o;
		// Asking other.canEqual(this) keeps equals symmetric when a subclass overrides canEqual to
		// reject plain instances of this class.
		if (!other.canEqual(this))
			return false;
		// Fields are checked in the same order that hashCode mixes them, starting with studentId
		// and totalAmount. The first mismatch returns false.
		Object this$studentId = getStudentId(), other$studentId = other.getStudentId();
		if (this$studentId == null ? other$studentId != null : !this$studentId.equals(other$studentId))
			return false;
		Object this$totalAmount = getTotalAmount(), other$totalAmount = other.getTotalAmount();
		if (this$totalAmount == null ? other$totalAmount != null : !this$totalAmount.equals(other$totalAmount))
			return false;
		Object this$organizationName = getOrganizationName(), other$organizationName = other.getOrganizationName();
		if (this$organizationName == null ? other$organizationName != null
				: !this$organizationName.equals(other$organizationName))
			return false;
		Object this$intake = getIntake(), other$intake = other.getIntake();
		if (this$intake == null ? other$intake != null : !this$intake.equals(other$intake))
			return false;
		Object this$studentCode = getStudentCode(), other$studentCode = other.getStudentCode();
		if (this$studentCode == null ? other$studentCode != null : !this$studentCode.equals(other$studentCode))
			return false;
		Object this$studentName = getStudentName(), other$studentName = other.getStudentName();
		if (this$studentName == null ? other$studentName != null : !this$studentName.equals(other$studentName))
			return false;
		Object this$currencyName = getCurrencyName(), other$currencyName = other.getCurrencyName();
		if (this$currencyName == null ? other$currencyName != null : !this$currencyName.equals(other$currencyName))
			return false;
		Object this$accountNumber = getAccountNumber(), other$accountNumber = other.getAccountNumber();
		if (this$accountNumber == null ? other$accountNumber != null : !this$accountNumber.equals(other$accountNumber))
			return false;
		Object this$bills = getBills(), other$bills = other.getBills();
		if (this$bills == null ? other$bills != null : !this$bills.equals(other$bills))
			return false;
		return true;
	}

	/**
	 * A subclass that adds state can override this to accept only its own type. Here, any instance
	 * of this class qualifies.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof WSConsolidateOutstandingVoucher;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and, for each field in the order equals checks them, multiplies by 59 and
		// adds the field's hash, or 43 when the field is null. For example, with only studentId =
		// 5 set, the first step gives 1*59 + 5 = 64 and the next gives 64*59 + 43 = 3819, with the
		// remaining null fields following the same way. int overflow wraps silently.
		int PRIME = 59;
		int result = 1;
		Object $studentId = getStudentId();
		result = result * 59 + ($studentId == null ? 43 : $studentId.hashCode());
		Object $totalAmount = getTotalAmount();
		result = result * 59 + ($totalAmount == null ? 43 : $totalAmount.hashCode());
		Object $organizationName = getOrganizationName();
		result = result * 59 + ($organizationName == null ? 43 : $organizationName.hashCode());
		Object $intake = getIntake();
		result = result * 59 + ($intake == null ? 43 : $intake.hashCode());
		Object $studentCode = getStudentCode();
		result = result * 59 + ($studentCode == null ? 43 : $studentCode.hashCode());
		Object $studentName = getStudentName();
		result = result * 59 + ($studentName == null ? 43 : $studentName.hashCode());
		Object $currencyName = getCurrencyName();
		result = result * 59 + ($currencyName == null ? 43 : $currencyName.hashCode());
		Object $accountNumber = getAccountNumber();
		result = result * 59 + ($accountNumber == null ? 43 : $accountNumber.hashCode());
		Object $bills = getBills();
		result = result * 59 + ($bills == null ? 43 : $bills.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order rather than the equals order. The bills print
		// through the list's toString, so each WSOutstandingVoucherBill's own toString shapes that
		// part of the output.
		return "WSConsolidateOutstandingVoucher(organizationName=" + getOrganizationName() + ", intake=" + getIntake()
				+ ", studentId=" + getStudentId() + ", studentCode=" + getStudentCode() + ", studentName="
				+ getStudentName() + ", currencyName=" + getCurrencyName() + ", accountNumber=" + getAccountNumber()
				+ ", totalAmount=" + getTotalAmount() + ", bills=" + getBills() + ")";
	}
}
