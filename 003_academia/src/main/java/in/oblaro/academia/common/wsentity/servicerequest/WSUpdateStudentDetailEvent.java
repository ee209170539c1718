/*
 * An event that carries a student's updated profile, built on ServiceRequestCompletedEventModel.
 * It has the same name, contact, title, gender, nationality, identifier and disability fields as
 * WSUpdateStudentCredentialResponse, and adds a race code with English and Afrikaans names. It
 * also has a Long id marked transient. It holds values only and has no logic.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.List;

public class WSUpdateStudentDetailEvent extends ServiceRequestCompletedEventModel {
    /**
     * A String student identifier, distinct from the numeric id at the end of the class.
     */
    private String studentID;

    private String externalReference1;

    private String firstName;

    private String lastName;

    private String preferredName;

    private String emailAddressPrimary;

    private String emailAddressAlternate;

    private String mobileNumberCountryCode;

    private String mobileNumber;

    /**
     * A free string; no set of allowed values is enforced here.
     */
    private String correspondenceLanguage;

    /**
     * Each code-plus-names triple (title, gender, nationality, race) is three separate strings,
     * and nothing keeps them matched.
     */
    private String titleCode;

    private String titleNameEng;

    private String titleNameAfr;

    private String genderCode;

    private String genderNameEng;

    private String genderNameAfr;

    private String printName;

    /**
     * Kept as text, with no date parsing or format check in this class.
     */
    private String dateOfBirth;

    /**
     * Null until set; it uses the same WSIdentifire element type as the credential response.
     */
    private List<WSIdentifire> identifiers;

    private String nationalityCode;

    private String nationalityNameEng;

    private String nationalityNameAfr;

    /**
     * A String, so any text the sender uses is stored as given.
     */
    private String wheelchairUser;

    private String homeLanguage;

    /**
     * Null by default; each element marks its applicantPersonId as transient too.
     */
    private List<WSUpdateStudentDisability> disabilities;

    /**
     * Race fields exist only on this event and are absent from the credential response.
     */
    private String raceCode;

    private String raceNameEng;

    private String raceNameAfr;

    /**
     * Marked transient, so Java object serialization leaves it out, and it comes back null after a
     * serialize and deserialize round trip.
     */
    transient private Long id;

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

    /**
     * Returns the live list; changes made through it affect this event.
     */
    public List<WSUpdateStudentDisability> getDisabilities() {
        return disabilities;
    }

    public void setDisabilities(List<WSUpdateStudentDisability> disabilities) {
        this.disabilities = disabilities;
    }

    public String getRaceCode() {
        return raceCode;
    }

    public void setRaceCode(String raceCode) {
        this.raceCode = raceCode;
    }

    public String getRaceNameEng() {
        return raceNameEng;
    }

    public void setRaceNameEng(String raceNameEng) {
        this.raceNameEng = raceNameEng;
    }

    public String getRaceNameAfr() {
        return raceNameAfr;
    }

    public void setRaceNameAfr(String raceNameAfr) {
        this.raceNameAfr = raceNameAfr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
