/*
 * Represents one student's bank details as a web-service entity: two beneficiary names, an account
 * number, a student key and four Long keys, built on WSBaseEntity and marshalable by JAXB as a
 * root element. Beyond accessors, it defines value equality over exactly these eight fields.
 * hashCode is built from the same fields, so equal objects hash alike and instances work as
 * HashSet members or HashMap keys. Fields inherited from WSBaseEntity take no part in either
 * method.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentBankDetails extends WSBaseEntity{
    
    /**
     * A fixed version id for Java serialization, so adding accessors or fields does not change the
     * stream id on its own.
     */
    private static final long serialVersionUID = 1L;
    
    private String beneficiaryName;
    
    private String beneficiaryNameOtherLanguage;
    
    private String accountNumber;
    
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
    
    /**
     * Folds each field in a fixed order as result = 31 * result + fieldHash, counting null as 0,
     * and int overflow wraps. With all eight fields null the result is 31^8 wrapped to 32 bits,
     * which is -1807454463. Any field added to equals must be added here too, or equal objects
     * could hash differently.
     */
    @Override
    public int hashCode() {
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
        // A same-reference check returns true before any field is read.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a plain WSStudentBankDetails, and the relation stays symmetric.
        if (getClass() != obj.getClass())
            return false;
        // Each field below is compared null-safely: two nulls match, one null fails, and otherwise
        // String or Long equals decides. Long keys therefore compare by value, not by reference.
        WSStudentBankDetails other = (WSStudentBankDetails) obj;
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
        // Reached only when all eight fields matched; inherited fields were not consulted.
        return true;
    }
    
}
