/*
 * A grid row for a student's bank details. It holds the same eight values as WSStudentBankDetails
 * but has no base class, no XML root annotation and no equality methods, so rows compare by
 * identity. Each value is stored and returned as given. The account number is text, so leading
 * zeros and non-digit characters survive unchanged.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentBankDetailGridData {
	
	   private String beneficiaryName;
	   private String beneficiaryNameOtherLanguage;
	   private String accountNumber;
	   /**
	    * The Long keys from here on carry no checks, and null stands for unset.
	    */
	   private Long studentId;
	   private Long accountTypeId;
	   private Long bankDrawnOnMasterId;
	   private Long branchNameId;
	   private Long ifscCodeId;
	   
	   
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
		
		/**
		 * No trimming or format check happens here, so whitespace in the input stays in the stored
		 * number.
		 */
		public void setAccountNumber(String accountNumber) {
			this.accountNumber = accountNumber;
		}
		
		public Long getStudentId() {
			return studentId;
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
		
		
		
}
