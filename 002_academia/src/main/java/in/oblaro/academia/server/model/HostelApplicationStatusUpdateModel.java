/*
 * Carries hostel application data with hand-written accessors and no logic: each getter returns
 * its field, each setter replaces it, and all nineteen fields start null. The applicant fields
 * (names, gender, birth date, caste category, year, location, type) and the preference fields
 * (hostelId, hostelName, locationId, locationName, ranking) share the one class, so a row filled
 * from one source can leave the other group null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;

/**
 * A hostel application row for the bulk status update sheet (applicationId is the application's
 * code), or one hostel preference of an application (hostelId, hostelName, locationId,
 * locationName). Filled from query projections by alias.
 */
public class HostelApplicationStatusUpdateModel {

    /**
     * The numeric id of the row, distinct from applicationId, which is text.
     */
    private Long id;
    private Long applicantHostelRequirementId;
    /**
     * This is a String holding the application code, so compare it with equals and do not mix it
     * with the Long ids.
     */
    private String applicationId;
    private String applicationName;
    private Long applicantPersonId;
    private Long academyLocationId;
    private HostelSetupTypeEnum applicationType;
    private String year;
    private String location;
    private String firstName;
    private String lastName;
    private String gender;
    /**
     * birthDate is a mutable Date, and getBirthDate and setBirthDate pass the same instance, so
     * later changes to it by either side are shared.
     */
    private Date birthDate;
    private String casteCategory;
    /**
     * Ranking is a nullable Integer, so sorting preferences by it must handle null before
     * unboxing.
     */
    private Integer ranking;
    /**
     * The preference group: a hostel and location id with their display names. locationId and
     * locationName are separate from academyLocationId and location above.
     */
    private Long hostelId;
    private String hostelName;
    private Long locationId;
    private String locationName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getApplicantHostelRequirementId() {
        return applicantHostelRequirementId;
    }

    public void setApplicantHostelRequirementId(Long applicantHostelRequirementId) {
        this.applicantHostelRequirementId = applicantHostelRequirementId;
    }

    /**
     * Returns the code text, not a numeric id.
     */
    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public HostelSetupTypeEnum getApplicationType() {
        return applicationType;
    }

    /**
     * Accepts null, which clears the type, and does no validation.
     */
    public void setApplicationType(HostelSetupTypeEnum applicationType) {
        this.applicationType = applicationType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getCasteCategory() {
        return casteCategory;
    }

    public void setCasteCategory(String casteCategory) {
        this.casteCategory = casteCategory;
    }

    /**
     * Returns null when no ranking was set, and auto-unboxing into int then throws
     * NullPointerException.
     */
    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Long getHostelId() {
        return hostelId;
    }

    public void setHostelId(Long hostelId) {
        this.hostelId = hostelId;
    }

    public String getHostelName() {
        return hostelName;
    }

    public void setHostelName(String hostelName) {
        this.hostelName = hostelName;
    }

    public Long getLocationId() {
        return locationId;
    }

    /**
     * Sets only the preference location and leaves academyLocationId untouched.
     */
    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
