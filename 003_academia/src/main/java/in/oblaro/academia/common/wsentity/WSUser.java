/*
 * Carries a user record: a code, five name fields each paired with an OtherLanguage variant, an
 * email id, several Boolean flags, a calendar, a leave category and nested employee information.
 * Most members are plain accessors. Identity is decided by the inherited id: a non-null, non-zero
 * id alone drives equals and hashCode, while a null or zero id hands both to WSVersionableEntity.
 * The two methods stay consistent because both use the same id test.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "User")
public class WSUser extends WSVersionableEntity {

    @ApiModelProperty("Code")
    private String code;

    @ApiModelProperty("First Name")
    private String firstName;
    /**
     * Each name field has an OtherLanguage companion that is set and read on its own; neither
     * value is derived from the other.
     */
    private String firstNameOtherLanguage;

    @ApiModelProperty("Middle Name")
    private String middleName;
    private String middleNameOtherLanguage;

    @ApiModelProperty("Last Name")
    private String lastName;
    private String lastNameOtherLanguage;

    @ApiModelProperty("Short Name")
    private String shortName;
    private String shortNameOtherLanguage;

    @ApiModelProperty("Print Name")
    private String printName;
    private String printNameOtherLanguage;

    @ApiModelProperty("Email Id")
    private String emailId;

    /**
     * The Boolean flags are boxed and may be null, so unboxing one without a check throws a
     * NullPointerException.
     */
    @ApiModelProperty("Status")
    private Boolean status;

    @ApiModelProperty("Whether Password Reset")
    private Boolean whetherPasswordReset;

    @ApiModelProperty("Whether System User")
    private Boolean whetherSystemUser;

    /**
     * The calendar is held as a WSNameValue pair rather than as a bare id.
     */
    @ApiModelProperty("Calendar")
    private WSNameValue calendar;

    @ApiModelProperty("Temporary In Active")
    private Boolean temporaryInActive;

    @ApiModelProperty("Accounting Key")
    private String accountingKey;

    @ApiModelProperty("Whether Applicant Portal User")
    private Boolean whetherApplicantPortalUser;

    @ApiModelProperty("External User Id")
    private Long externalUserId;

    @ApiModelProperty("New Password")
    private String newPassword;

    @ApiModelProperty("Leave Category")
    private Long leaveCategory;

    private WSEmployeeAdditionalInformation wsEmployeeAdditionalInformation;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public WSNameValue getCalendar() {
        return calendar;
    }

    public void setCalendar(WSNameValue calendar) {
        this.calendar = calendar;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public Boolean getWhetherPasswordReset() {
        return whetherPasswordReset;
    }

    public void setWhetherPasswordReset(Boolean whetherPasswordReset) {
        this.whetherPasswordReset = whetherPasswordReset;
    }

    public Boolean getWhetherSystemUser() {
        return whetherSystemUser;
    }

    public void setWhetherSystemUser(Boolean whetherSystemUser) {
        this.whetherSystemUser = whetherSystemUser;
    }

    public Boolean getTemporaryInActive() {
        return temporaryInActive;
    }

    public void setTemporaryInActive(Boolean temporaryInActive) {
        this.temporaryInActive = temporaryInActive;
    }

    public String getAccountingKey() {
        return accountingKey;
    }

    public void setAccountingKey(String accountingKey) {
        this.accountingKey = accountingKey;
    }

    /**
     * Two users are equal when both ids are the same non-zero value. When both ids are null, or
     * both are 0, the result comes from super.equals instead.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain WSUser, even when both have the same id.
        if (getClass() != obj.getClass())
            return false;
        WSUser wsUser = (WSUser) obj;
        // A null id on one side and a non-null id on the other always returns false. Two null ids
        // fall through to the delegation below.
        if (id == null) {
            if (wsUser.id != null)
                return false;
        } else if (!id.equals(wsUser.id))
            return false;
        // By this point the ids match. For example, ids 7 and 7 return true without consulting the
        // superclass, but ids 0 and 0 still go to super.equals.
        if (id != null && !id.equals(0L))
            return true;
        else
            return super.equals(obj);
    }

    /**
     * Declared final so subclasses cannot break the contract with equals. It uses the same
     * non-zero id test, so users that equal each other by id always hash alike.
     */
    @Override
    public final int hashCode() {
        if (id != null && !id.equals(0L)) {
            // For id 5, the result is 31 * 1 + 5 = 36, because Long.hashCode of a small positive
            // value is the value itself. The hash therefore depends only on the id.
            final int prime = 31;
            int result = 1;
            result = prime * result + id.hashCode();
            return result;
        } else {
            // Null or zero ids use the superclass hash, which matches equals deferring to
            // super.equals in the same cases.
            return super.hashCode();
        }
    }

    public Boolean getWhetherApplicantPortalUser() {
        return whetherApplicantPortalUser;
    }

    public void setWhetherApplicantPortalUser(Boolean whetherApplicantPortalUser) {
        this.whetherApplicantPortalUser = whetherApplicantPortalUser;
    }

    public Long getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(Long externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public Long getLeaveCategory() {
        return leaveCategory;
    }

    public void setLeaveCategory(Long leaveCategory) {
        this.leaveCategory = leaveCategory;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstNameOtherLanguage() {
        return firstNameOtherLanguage;
    }

    public void setFirstNameOtherLanguage(String firstNameOtherLanguage) {
        this.firstNameOtherLanguage = firstNameOtherLanguage;
    }

    public String getMiddleNameOtherLanguage() {
        return middleNameOtherLanguage;
    }

    public void setMiddleNameOtherLanguage(String middleNameOtherLanguage) {
        this.middleNameOtherLanguage = middleNameOtherLanguage;
    }

    public String getLastNameOtherLanguage() {
        return lastNameOtherLanguage;
    }

    public void setLastNameOtherLanguage(String lastNameOtherLanguage) {
        this.lastNameOtherLanguage = lastNameOtherLanguage;
    }

    public String getShortNameOtherLanguage() {
        return shortNameOtherLanguage;
    }

    public void setShortNameOtherLanguage(String shortNameOtherLanguage) {
        this.shortNameOtherLanguage = shortNameOtherLanguage;
    }

    public String getPrintNameOtherLanguage() {
        return printNameOtherLanguage;
    }

    public void setPrintNameOtherLanguage(String printNameOtherLanguage) {
        this.printNameOtherLanguage = printNameOtherLanguage;
    }

    public WSEmployeeAdditionalInformation getWsEmployeeAdditionalInformation() {
        return wsEmployeeAdditionalInformation;
    }

    public void setWsEmployeeAdditionalInformation(WSEmployeeAdditionalInformation wsEmployeeAdditionalInformation) {
        this.wsEmployeeAdditionalInformation = wsEmployeeAdditionalInformation;
    }
}
