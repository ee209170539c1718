/*
 * Returns a student's profile after a credential update, as plain strings and lists with getters
 * and setters. It covers names, contact details, title, gender and nationality, each as a code
 * with English and Afrikaans names, plus identifiers, disabilities and a username. It has no
 * parent class and no logic. Its fields match WSUpdateStudentDetailEvent, except that it carries
 * studentUserName where the event has race fields and an id.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.List;

public class WSUpdateStudentCredentialResponse {
    /**
     * The student's identifier as a String, which is separate from any numeric database id.
     */
    private String studentID;

    /**
     * A numbered external reference; it is the only such reference on this type.
     */
    private String externalReference1;

    private String firstName;

    private String lastName;

    private String preferredName;

    private String emailAddressPrimary;

    private String emailAddressAlternate;

    /**
     * The country code is kept apart from mobileNumber, so callers join the two themselves when
     * they need a full number.
     */
    private String mobileNumberCountryCode;

    private String mobileNumber;

    /**
     * A free string; no set of allowed languages is enforced here.
     */
    private String correspondenceLanguage;

    /**
     * Title, gender and nationality each follow the same pattern: a code plus English (Eng) and
     * Afrikaans (Afr) names. They are three separate strings with no link that keeps them
     * consistent.
     */
    private String titleCode;

    private String titleNameEng;

    private String titleNameAfr;

    private String genderCode;

    private String genderNameEng;

    private String genderNameAfr;

    private String printName;

    /**
     * Held as a String, so nothing here checks or parses any date format.
     */
    private String dateOfBirth;

    /**
     * Starts as null rather than an empty list, so callers must handle null before they loop over
     * it.
     */
    private List<WSIdentifire> identifiers;

    private String nationalityCode;

    private String nationalityNameEng;

    private String nationalityNameAfr;

    /**
     * A String rather than a Boolean, so its value is whatever text the sender supplies.
     */
    private String wheelchairUser;

    private String homeLanguage;

    /**
     * Also null until set; each WSUpdateStudentDisability element keeps its applicantPersonId
     * marked transient.
     */
    private List<WSUpdateStudentDisability> disabilities;

    /**
     * The only field with no counterpart on WSUpdateStudentDetailEvent.
     */
    private String studentUserName;

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getExternalReference1() {
        return externalReference1;
    }

    public void setExternalReference1(String externalReference1) {
        this.externalReference1 = externalReference1;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getEmailAddressPrimary() {
        return emailAddressPrimary;
    }

    public void setEmailAddressPrimary(String emailAddressPrimary) {
        this.emailAddressPrimary = emailAddressPrimary;
    }

    public String getEmailAddressAlternate() {
        return emailAddressAlternate;
    }

    public void setEmailAddressAlternate(String emailAddressAlternate) {
        this.emailAddressAlternate = emailAddressAlternate;
    }

    public String getMobileNumberCountryCode() {
        return mobileNumberCountryCode;
    }

    public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
        this.mobileNumberCountryCode = mobileNumberCountryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCorrespondenceLanguage() {
        return correspondenceLanguage;
    }

    public void setCorrespondenceLanguage(String correspondenceLanguage) {
        this.correspondenceLanguage = correspondenceLanguage;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }

    public String getTitleNameEng() {
        return titleNameEng;
    }

    public void setTitleNameEng(String titleNameEng) {
        this.titleNameEng = titleNameEng;
    }

    public String getTitleNameAfr() {
        return titleNameAfr;
    }

    public void setTitleNameAfr(String titleNameAfr) {
        this.titleNameAfr = titleNameAfr;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getGenderNameEng() {
        return genderNameEng;
    }

    public void setGenderNameEng(String genderNameEng) {
        this.genderNameEng = genderNameEng;
    }

    public String getGenderNameAfr() {
        return genderNameAfr;
    }

    public void setGenderNameAfr(String genderNameAfr) {
        this.genderNameAfr = genderNameAfr;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up on this object.
     */
    public List<WSIdentifire> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<WSIdentifire> identifiers) {
        this.identifiers = identifiers;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getNationalityNameEng() {
        return nationalityNameEng;
    }

    public void setNationalityNameEng(String nationalityNameEng) {
        this.nationalityNameEng = nationalityNameEng;
    }

    public String getNationalityNameAfr() {
        return nationalityNameAfr;
    }

    public void setNationalityNameAfr(String nationalityNameAfr) {
        this.nationalityNameAfr = nationalityNameAfr;
    }

    public String getWheelchairUser() {
        return wheelchairUser;
    }

    public void setWheelchairUser(String wheelchairUser) {
        this.wheelchairUser = wheelchairUser;
    }

    public String getHomeLanguage() {
        return homeLanguage;
    }

    public void setHomeLanguage(String homeLanguage) {
        this.homeLanguage = homeLanguage;
    }

    public List<WSUpdateStudentDisability> getDisabilities() {
        return disabilities;
    }

    public void setDisabilities(List<WSUpdateStudentDisability> disabilities) {
        this.disabilities = disabilities;
    }

    public String getStudentUserName() {
        return studentUserName;
    }

    public void setStudentUserName(String studentUserName) {
        this.studentUserName = studentUserName;
    }
}
