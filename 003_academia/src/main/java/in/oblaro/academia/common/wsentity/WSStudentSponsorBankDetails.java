/*
 * Holds a sponsor's bank account details for a student as an XML root element and defines value
 * equality over them. equals and hashCode both use the same eight instance fields, so equal
 * objects always hash alike. The class works as a HashMap key or HashSet member as long as those
 * fields don't change while it is stored.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentSponsorBankDetails extends WSBaseEntity{

	private static final long serialVersionUID = 1L;
	private String beneficiaryName;
	private String beneficiaryNameOtherLanguage;
	private String accountNumber;
	/**
	 * The ids are boxed Longs and each may be null; equals treats two nulls as matching, and
	 * hashCode counts a null as 0.
	 */
	private Long studentId;
	private Long accountTypeId;
	private Long bankDrawnOnMasterId;
	private Long branchNameId;
	private Long ifscCodeId;

	public Long getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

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
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getBankDrawnOnMasterId() {
		return bankDrawnOnMasterId;
	}
	public void setBankDrawnOnMasterId(Long bankDrawnOnMasterId) {
		this.bankDrawnOnMasterId = bankDrawnOnMasterId;
	}
	public Long getBranchNameId() {
		return branchNameId;
	}
	public void setBranchNameId(Long branchNameId) {
		this.branchNameId = branchNameId;
	}
	public Long getIfscCodeId() {
		return ifscCodeId;
	}
	public void setIfscCodeId(Long ifscCodeId) {
		this.ifscCodeId = ifscCodeId;
	}
	@Override
	public int hashCode() {
		// Folds in each field's hash as result = 31 * result + h, in field-name order, with 0 for
		// null. Int overflow wraps silently, so with every field null the result is 31 to the
		// eighth power wrapped to int: -1807454463.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((accountNumber == null) ? 0 : accountNumber.hashCode());
		result = prime * result + ((accountTypeId == null) ? 0 : accountTypeId.hashCode());
		result = prime * result + ((bankDrawnOnMasterId == null) ? 0 : bankDrawnOnMasterId.hashCode());
		result = prime * result + ((beneficiaryName == null) ? 0 : beneficiaryName.hashCode());
		result = prime * result + ((beneficiaryNameOtherLanguage == null) ? 0 : beneficiaryNameOtherLanguage.hashCode());
		result = prime * result + ((branchNameId == null) ? 0 : branchNameId.hashCode());
		result = prime * result + ((ifscCodeId == null) ? 0 : ifscCodeId.hashCode());
		result = prime * result + ((studentId == null) ? 0 : studentId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires exactly the same class, so an instance of a subclass never equals an instance
		// of this class, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		WSStudentSponsorBankDetails other = (WSStudentSponsorBankDetails) obj;
		// Each field check treats null as equal only to null and otherwise defers to the field's
		// own equals; the first mismatch returns false.
		if (accountNumber == null) {
			if (other.accountNumber != null)
				return false;
		} else if (!accountNumber.equals(other.accountNumber))
			return false;
		if (accountTypeId == null) {
			if (other.accountTypeId != null)
				return false;
		} else if (!accountTypeId.equals(other.accountTypeId))
			return false;
		if (bankDrawnOnMasterId == null) {
			if (other.bankDrawnOnMasterId != null)
				return false;
		} else if (!bankDrawnOnMasterId.equals(other.bankDrawnOnMasterId))
			return false;
		if (beneficiaryName == null) {
			if (other.beneficiaryName != null)
				return false;
		} else if (!beneficiaryName.equals(other.beneficiaryName))
			return false;
		if (beneficiaryNameOtherLanguage == null) {
			if (other.beneficiaryNameOtherLanguage != null)
				return false;
		} else if (!beneficiaryNameOtherLanguage.equals(other.beneficiaryNameOtherLanguage))
			return false;
		if (branchNameId == null) {
			if (other.branchNameId != null)
				return false;
		} else if (!branchNameId.equals(other.branchNameId))
			return false;
		if (ifscCodeId == null) {
			if (other.ifscCodeId != null)
				return false;
		} else if (!ifscCodeId.equals(other.ifscCodeId))
			return false;
		if (studentId == null) {
			if (other.studentId != null)
				return false;
		} else if (!studentId.equals(other.studentId))
			return false;
		// All eight fields match. Fields inherited from WSBaseEntity are not compared, and any new
		// field must be added to both methods to keep them consistent.
		return true;
	}

	
}
