/*
 * Holds one student's bank account details as a bean that JAXB can marshal as a root element, read
 * and written through plain public getters and setters on top of whatever WSBaseEntity adds.
 * Account type, bank, branch and IFSC code each come as a Long id beside a String value. No code
 * here keeps an id and its text in step, so whoever fills the object must set both.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentBankDetailsModel extends WSBaseEntity{
	/**
	 * Serialization id set by hand, so adding or removing fields leaves it at 1 unless this line
	 * is edited.
	 */
	private static final long serialVersionUID = 1L;
	private String beneficiaryName;
	private String beneficiaryNameOtherLanguage;
	/**
	 * Held as a String, so leading zeros and non-digit characters survive a round trip unchanged,
	 * unlike with a numeric type.
	 */
	private String accountNumber;
	private Long studentId;
	private Long accountTypeId;
	private String accountTypeName;
	private Long bankDrawnOnMasterId;
	private String bankDrawnOnMasterName;
	/**
	 * A third bank value beside the id and the name. The setters treat all three as unrelated, so
	 * changing one never updates the others.
	 */
	private String bankDrawnOnMaster;
	private Long branchNameId;
	private String branchName;
	private Long ifscCodeId;
	private String ifscCode;

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getBeneficiaryNameOtherLanguage() {
		return beneficiaryNameOtherLanguage;
	}

	public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
		this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public String getAccountTypeName() {
		return accountTypeName;
	}

	public void setAccountTypeName(String accountTypeName) {
		this.accountTypeName = accountTypeName;
	}

	public Long getBankDrawnOnMasterId() {
		return bankDrawnOnMasterId;
	}

	public void setBankDrawnOnMasterId(Long bankDrawnOnMasterId) {
		this.bankDrawnOnMasterId = bankDrawnOnMasterId;
	}

	public String getBankDrawnOnMaster() {
		return bankDrawnOnMaster;
	}

	public void setBankDrawnOnMaster(String bankDrawnOnMaster) {
		this.bankDrawnOnMaster = bankDrawnOnMaster;
	}

	public Long getBranchNameId() {
		return branchNameId;
	}

	public void setBranchNameId(Long branchNameId) {
		this.branchNameId = branchNameId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Long getIfscCodeId() {
		return ifscCodeId;
	}

	public void setIfscCodeId(Long ifscCodeId) {
		this.ifscCodeId = ifscCodeId;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public String getBankDrawnOnMasterName() {
		return bankDrawnOnMasterName;
	}

	public void setBankDrawnOnMasterName(String bankDrawnOnMasterName) {
		this.bankDrawnOnMasterName = bankDrawnOnMasterName;
	}
}
