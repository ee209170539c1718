/*
 * Collects the fields of one applicant sign-up request: the person, login credentials, location,
 * enquiry and sale references, flags, and extra name-value parameters. It holds data only; the
 * accessors store and return what they are given without checks or copies. The Boolean fields are
 * objects that start as null, so readers must handle null apart from true and false. Three fields
 * are public and can be read or written without the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSNewApplicantSignUpModel {
    private WSApplicantPerson person;
    /**
     * Holds the password exactly as supplied; no accessor here changes or clears it.
     */
    private String loginPassword;
    private String token;
    /**
     * academyLocationId and locationOfApplicationId are separate Long ids, and nothing here
     * relates them.
     */
    private Long academyLocationId;
    private String enquirerID;
    private String enquirerEmailId;
    private String saleRefId;
    private String saleRefType;
    private String currentStatus;
    private Long enquiryStudentDetailId;
    private Boolean skipUserEmailCheck;
    private String disabilityCode;
    /**
     * Public and returned by reference, so callers share this list and can change it; it is null
     * until set.
     */
    public List<WSNameValue> additionalParams;
    /**
     * Null until set, so testing it through auto-unboxing, as in if (getAllowEmailIfExist()),
     * throws NullPointerException.
     */
    public Boolean allowEmailIfExist;
    private Long locationOfApplicationId;
    /**
     * Its getter is named getIsBotho, so bean-based binding sees the property under the name
     * isBotho.
     */
    public Boolean isBotho;

    public Boolean getAllowEmailIfExist() {
        return allowEmailIfExist;
    }

    public void setAllowEmailIfExist(Boolean allowEmailIfExist) {
        this.allowEmailIfExist = allowEmailIfExist;
    }

    public List<WSNameValue> getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(List<WSNameValue> additionalParams) {
        this.additionalParams = additionalParams;
    }

    public WSApplicantPerson getPerson() {
        return person;
    }

    public void setPerson(WSApplicantPerson person) {
        this.person = person;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getEnquirerID() {
        return enquirerID;
    }

    public void setEnquirerID(String enquirerID) {
        this.enquirerID = enquirerID;
    }

    public String getEnquirerEmailId() {
        return enquirerEmailId;
    }

    public void setEnquirerEmailId(String enquirerEmailId) {
        this.enquirerEmailId = enquirerEmailId;
    }

    public String getSaleRefId() {
        return saleRefId;
    }

    public void setSaleRefId(String saleRefId) {
        this.saleRefId = saleRefId;
    }

    public String getSaleRefType() {
        return saleRefType;
    }

    public void setSaleRefType(String saleRefType) {
        this.saleRefType = saleRefType;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Long getEnquiryStudentDetailId() {
        return enquiryStudentDetailId;
    }

    public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
        this.enquiryStudentDetailId = enquiryStudentDetailId;
    }

    public Boolean getSkipUserEmailCheck() {
        return skipUserEmailCheck;
    }

    public void setSkipUserEmailCheck(Boolean skipUserEmailCheck) {
        this.skipUserEmailCheck = skipUserEmailCheck;
    }

    public String getDisabilityCode() { return disabilityCode; }

    public void setDisabilityCode(String disabilityCode) { this.disabilityCode = disabilityCode; }

    public Long getLocationOfApplicationId() {
        return locationOfApplicationId;
    }

    public void setLocationOfApplicationId(Long locationOfApplicationId) {
        this.locationOfApplicationId = locationOfApplicationId;
    }

    public Boolean getIsBotho() {
        return isBotho;
    }

    public void setIsBotho(Boolean isBotho) {
        this.isBotho = isBotho;
    }

    private String sourceOfSignup;

    public String getSourceOfSignup() {
        return sourceOfSignup;
    }

    public void setSourceOfSignup(String sourceOfSignup) {
        this.sourceOfSignup = sourceOfSignup;
    }
}
