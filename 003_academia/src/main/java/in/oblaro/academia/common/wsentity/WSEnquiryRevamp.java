/*
 * Carries an enquiry as exchanged over the web layer, on top of what WSCustomDataEntity holds. Its
 * contents are the enquirer's names, contacts and location, lookup choices as name-value pairs,
 * campaign and source data, exam and finance details, Boolean flags, and nested collections of
 * admission details, student details, modes, addresses and UTM details. It is a mutable bean whose
 * getters and setters store and return references as given. Two date setters read JSON through a
 * custom deserializer, one field is excluded from Jackson 2 binding, and enquiryMultipleMode is
 * the only field given a default value.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The JAXB root marker lets a whole enquiry be marshalled as a top-level XML element.
 */
@XmlRootElement
public class WSEnquiryRevamp extends WSCustomDataEntity {
    private WSNameValue academyLocation;

    private WSNameValue enquiryType;

    /**
     * Every collection field except enquiryMultipleMode starts null. Code reading
     * admissionEnquiryDetails, enquiryStudentDetails, enqModes, enquiryAddresses or
     * enquiryUtmDetails must therefore handle null as well as empty.
     */
    private List<WSAdmissionEnquiryDetails> admissionEnquiryDetails;

    private Date enquiryDate;

    /**
     * enquirySource and enquirySourceOther are set independently, and nothing here ties the text
     * value to any particular source choice.
     */
    private WSNameValue enquirySource;

    private String enquirySourceOther;

    private String firstName;

    private String lastName;

    private String middleName;

    private WSNameValue followUpUser;

    /**
     * Enum-typed, so JSON input must match one of RegisteredByType's constants; Jackson's default
     * enum binding goes by constant name and fails on unknown text.
     */
    private RegisteredByType registeredByType;

    /**
     * Like the other whether flags and termsAndConditions, this is a Boolean wrapper. Null is a
     * third state separate from false, and unboxing a null in a condition throws
     * NullPointerException.
     */
    private Boolean whetherDeleted;

    private String status;

    /**
     * Because this is a Set, duplicates are decided by WSEnquiryStudentDetails' equals and
     * hashCode. It is separate from the single enquiryStudentDetailsForEnquiry value, and nothing
     * here keeps the two consistent.
     */
    private Set<WSEnquiryStudentDetails> enquiryStudentDetails;

    private WSNameValue user;

    /**
     * Plain String, and no address format is checked here.
     */
    private String primaryeEmailId;

    /**
     * Phone numbers are stored apart from their country codes (phoneCountryCode,
     * alternateCountryCode) with no format checked, so callers join them when a full number is
     * needed.
     */
    private String phoneNo;

    private String phoneCountryCode;

    private Date followUpDate;

    private WSNameValue salutation;

    /**
     * campaign, campaignNew, campaignSchool and campaignCodeNew are four separate fields with no
     * link enforced between them; each setter touches only its own field.
     */
    private WSNameValue campaign;

    private String remark;

    /**
     * enqMode, enqModes and enquiryMultipleMode are three independent holders for modes. Setting
     * one leaves the others unchanged, so callers must decide which one they read and write.
     */
    private WSNameValue enqMode;

    private String alternatePhoneNo;

    private String alternateCountryCode;

    /**
     * country is a WSCountry, while city and countryRegion are name-value pairs, and nothing here
     * ties the city or region to the chosen country.
     */
    private WSCountry country;

    private List<WSNameValue> enqModes;

    private WSNameValue campaignNew;

    private WSNameValue city;

    private WSNameValue countryRegion;

    private WSNameValue campaignSchool;

    private Boolean whetherCompanySponsored;

    /**
     * This is the only collection created up front, as an empty HashSet with initial capacity 0,
     * so getEnquiryMultipleMode returns a non-null set on a fresh object.
     */
    private Set<WSEnquiryMultipleMode> enquiryMultipleMode = new HashSet<WSEnquiryMultipleMode>(0);

    private WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry;

    private String schoolPriority;

    private WSNameValue educationDepartment;

    private Set<WSEnquiryAddress> enquiryAddresses;

    private ApplicationUniqueIdentifier enquiryIdentifier;

    private WSNameValue intakeYear;

    private WSNameValue programCategory;

    private Boolean whetherCecos;

    private WSNameValue linkStudentId;

    private Boolean whetherReceiveCommunication;

    private Boolean termsAndConditions;

    private String instituteName;

    private WSNameValue examPassed;

    private String examConductedBy;

    /**
     * Kept as a String, so no numeric range or format is enforced, and any text, digits or not, is
     * accepted unchanged.
     */
    private String yearOfExamination;

    private WSNameValue finance;

    private String campaignCodeNew;

    private Set<WSEnquiryUtmDetail> enquiryUtmDetails;

    @JsonIgnore
    private WSNameValue enquiryOwnerDefaultUserId;

    public String getCampaignCodeNew() {
        return campaignCodeNew;
    }

    public void setCampaignCodeNew(String campaignCodeNew) {
        this.campaignCodeNew = campaignCodeNew;
    }

    public Boolean getWhetherReceiveCommunication() {
        return whetherReceiveCommunication;
    }

    public void setWhetherReceiveCommunication(Boolean whetherReceiveCommunication) {
        this.whetherReceiveCommunication = whetherReceiveCommunication;
    }

    public WSNameValue getEnquiryType() {
        return enquiryType;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setEnquiryType(WSNameValue enquiryType) {
        this.enquiryType = enquiryType;
    }

    public List<WSAdmissionEnquiryDetails> getAdmissionEnquiryDetails() {
        return admissionEnquiryDetails;
    }

    public void setAdmissionEnquiryDetails(List<WSAdmissionEnquiryDetails> admissionEnquiryDetails) {
        this.admissionEnquiryDetails = admissionEnquiryDetails;
    }

    public Date getEnquiryDate() {
        return enquiryDate;
    }

    /**
     * The codehaus deserializer on this setter governs only how the Jackson 1 mapper reads
     * enquiryDate from JSON; writing uses that mapper's default date form.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setEnquiryDate(Date enquiryDate) {
        this.enquiryDate = enquiryDate;
    }

    public WSNameValue getEnquirySource() {
        return enquirySource;
    }

    public void setEnquirySource(WSNameValue enquirySource) {
        this.enquirySource = enquirySource;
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

    public String getMiddleName() {
        return middleName;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public WSNameValue getFollowUpUser() {
        return followUpUser;
    }

    public void setFollowUpUser(WSNameValue followUpUser) {
        this.followUpUser = followUpUser;
    }

    public RegisteredByType getRegisteredByType() {
        return registeredByType;
    }

    public void setRegisteredByType(RegisteredByType registeredByType) {
        this.registeredByType = registeredByType;
    }

    /**
     * Returns the live set held by this object, not a copy, as do the other collection getters, so
     * a caller's changes are visible to every later reader.
     */
    public Set<WSEnquiryStudentDetails> getEnquiryStudentDetails() {
        return enquiryStudentDetails;
    }

    public void setEnquiryStudentDetails(Set<WSEnquiryStudentDetails> enquiryStudentDetails) {
        this.enquiryStudentDetails = enquiryStudentDetails;
    }

    public WSNameValue getUser() {
        return user;
    }

    public void setUser(WSNameValue user) {
        this.user = user;
    }

    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public Date getFollowUpDate() {
        return followUpDate;
    }

    /**
     * followUpDate is parsed by the same deserializer independently of enquiryDate, and nothing
     * checks that the follow-up falls after the enquiry.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setFollowUpDate(Date followUpDate) {
        this.followUpDate = followUpDate;
    }

    public WSNameValue getSalutation() {
        return salutation;
    }

    public void setSalutation(WSNameValue salutation) {
        this.salutation = salutation;
    }

    public WSNameValue getCampaign() {
        return campaign;
    }

    public void setCampaign(WSNameValue campaign) {
        this.campaign = campaign;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public WSNameValue getEnqMode() {
        return enqMode;
    }

    public void setEnqMode(WSNameValue enqMode) {
        this.enqMode = enqMode;
    }

    public String getAlternatePhoneNo() {
        return alternatePhoneNo;
    }

    public void setAlternatePhoneNo(String alternatePhoneNo) {
        this.alternatePhoneNo = alternatePhoneNo;
    }

    public String getAlternateCountryCode() {
        return alternateCountryCode;
    }

    public void setAlternateCountryCode(String alternateCountryCode) {
        this.alternateCountryCode = alternateCountryCode;
    }

    public WSCountry getCountry() {
        return country;
    }

    public void setCountry(WSCountry country) {
        this.country = country;
    }

    public List<WSNameValue> getEnqModes() {
        return enqModes;
    }

    public void setEnqModes(List<WSNameValue> enqModes) {
        this.enqModes = enqModes;
    }

    public WSNameValue getCampaignNew() {
        return campaignNew;
    }

    public void setCampaignNew(WSNameValue campaignNew) {
        this.campaignNew = campaignNew;
    }

    public WSNameValue getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(WSNameValue campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    public Boolean getWhetherCompanySponsored() {
        return whetherCompanySponsored;
    }

    public void setWhetherCompanySponsored(Boolean whetherCompanySponsored) {
        this.whetherCompanySponsored = whetherCompanySponsored;
    }

    public Set<WSEnquiryMultipleMode> getEnquiryMultipleMode() {
        return enquiryMultipleMode;
    }

    /**
     * Replaces the default empty set, and passing null makes getEnquiryMultipleMode return null
     * from then on.
     */
    public void setEnquiryMultipleMode(Set<WSEnquiryMultipleMode> enquiryMultipleMode) {
        this.enquiryMultipleMode = enquiryMultipleMode;
    }

    public WSEnquiryStudentDetailsForEnquiry getEnquiryStudentDetailsForEnquiry() {
        return enquiryStudentDetailsForEnquiry;
    }

    public void setEnquiryStudentDetailsForEnquiry(WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry) {
        this.enquiryStudentDetailsForEnquiry = enquiryStudentDetailsForEnquiry;
    }

    public WSNameValue getCity() {
        return city;
    }

    public void setCity(WSNameValue city) {
        this.city = city;
    }

    public WSNameValue getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(WSNameValue countryRegion) {
        this.countryRegion = countryRegion;
    }

    public Boolean getWhetherCecos() {
        return whetherCecos;
    }

    public void setWhetherCecos(Boolean whetherCecos) {
        this.whetherCecos = whetherCecos;
    }

    public String getSchoolPriority() {
        return schoolPriority;
    }

    public void setSchoolPriority(String schoolPriority) {
        this.schoolPriority = schoolPriority;
    }

    public WSNameValue getEducationDepartment() {
        return educationDepartment;
    }

    public void setEducationDepartment(WSNameValue educationDepartment) {
        this.educationDepartment = educationDepartment;
    }

    public Set<WSEnquiryAddress> getEnquiryAddresses() {
        return enquiryAddresses;
    }

    public void setEnquiryAddresses(Set<WSEnquiryAddress> enquiryAddresses) {
        this.enquiryAddresses = enquiryAddresses;
    }

    public WSNameValue getProgramCategory() {
        return programCategory;
    }

    public void setProgramCategory(WSNameValue programCategory) {
        this.programCategory = programCategory;
    }

    public ApplicationUniqueIdentifier getEnquiryIdentifier() {
        return enquiryIdentifier;
    }

    public void setEnquiryIdentifier(ApplicationUniqueIdentifier enquiryIdentifier) {
        this.enquiryIdentifier = enquiryIdentifier;
    }

    public WSNameValue getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(WSNameValue intakeYear) {
        this.intakeYear = intakeYear;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public WSNameValue getLinkStudentId() {
        return linkStudentId;
    }

    public void setLinkStudentId(WSNameValue linkStudentId) {
        this.linkStudentId = linkStudentId;
    }

    public String getEnquirySourceOther() {
        return enquirySourceOther;
    }

    public void setEnquirySourceOther(String enquirySourceOther) {
        this.enquirySourceOther = enquirySourceOther;
    }

    public Boolean getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(Boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public WSNameValue getExamPassed() {
        return examPassed;
    }

    public void setExamPassed(WSNameValue examPassed) {
        this.examPassed = examPassed;
    }

    public String getExamConductedBy() {
        return examConductedBy;
    }

    public void setExamConductedBy(String examConductedBy) {
        this.examConductedBy = examConductedBy;
    }

    public String getYearOfExamination() {
        return yearOfExamination;
    }

    public void setYearOfExamination(String yearOfExamination) {
        this.yearOfExamination = yearOfExamination;
    }

    public WSNameValue getFinance() {
        return finance;
    }

    public void setFinance(WSNameValue finance) {
        this.finance = finance;
    }

    /**
     * Still callable from Java even though the property is excluded from Jackson 2 JSON, so the
     * value can pass between Java callers while staying out of that mapper's output and input.
     */
    public WSNameValue getEnquiryOwnerDefaultUserId() {
        return enquiryOwnerDefaultUserId;
    }

    public void setEnquiryOwnerDefaultUserId(WSNameValue enquiryOwnerDefaultUserId) {
        this.enquiryOwnerDefaultUserId = enquiryOwnerDefaultUserId;
    }

    public Set<WSEnquiryUtmDetail> getEnquiryUtmDetails() {
        return enquiryUtmDetails;
    }

    public void setEnquiryUtmDetails(Set<WSEnquiryUtmDetail> enquiryUtmDetails) {
        this.enquiryUtmDetails = enquiryUtmDetails;
    }
}
