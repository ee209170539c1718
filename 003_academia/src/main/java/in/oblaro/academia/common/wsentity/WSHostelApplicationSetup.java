/*
 * Describes one hostel application setup: who may apply (userType), the setup type, the
 * application window, optional offer-letter and admin windows, and cancellation dates, tied to an
 * academy location and year. Every accessor just stores or returns a field, so rules such as a
 * start date coming before its end date are not checked here. Unlike WSHostel, its Date setters
 * carry no @JsonDeserialize, so dates arrive through the mapper's default Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No constructor is declared, so Java supplies the public no-argument one that JAXB and Jackson
 * use.
 */
@XmlRootElement
public class WSHostelApplicationSetup extends WSBaseEntity {

    private HostelUserTypeEnum      userType;
    /**
     * The rule is held as a plain String; this class neither parses nor checks it.
     */
    private String                  applicationDroolRule;
    private String                  setupName;
    private String                  setupCode;
    private Date                    applicationStartDate;
    private Date                    applicationEndDate;
    private HostelSetupTypeEnum     hostelSetupType;
    /**
     * This is the only field with an initializer. A new instance, or one read from JSON that omits
     * this key, reports false, while every other Boolean here stays null until set. An explicit
     * null in the input still overwrites it with null.
     */
    private Boolean                 offerApplicable = false;
    private Date                    offerLetterStartDate;
    private Date                    offerLetterEndDate;
    /**
     * A Long day count with no range check, so zero or negative values are stored as given.
     */
    private Long                    maxDaysToAcceptOffer;
    private WSNameValue             academyLocation;
    /**
     * The year appears twice, as this WSNameValue and as the separate yearName String; setting one
     * does not update the other.
     */
    private WSNameValue             year;
    private String                  yearName;
    /**
     * isAdminSetupApplicable, adminStartDate and adminEndDate are stored independently. The dates
     * may be filled even when the flag is false or null.
     */
    private Boolean                 isAdminSetupApplicable;
    private Date                    adminStartDate;
    private Date                    adminEndDate;
    private String                  documentPath;
    /**
     * status is a nullable Boolean here, while WSHostel uses the Status enum for its status. A
     * null value is distinct from false.
     */
    private Boolean                 status;
    /**
     * An Integer with no unit or bounds enforced here; zero, negative and null are all accepted.
     */
    private Integer                 notificationBeforeOfferExpires;
    /**
     * Another nullable Boolean. The cancellation From and To dates below are kept whether or not
     * it is set.
     */
    private Boolean                 isApplicationCancellationFromSP;
    private Date                    applicationCancellationFromDate;
    private Date                    applicationCancellationToDate;


    public HostelUserTypeEnum getUserType() {
        return userType;
    }

    public void setUserType(HostelUserTypeEnum userType) {
        this.userType = userType;
    }

    public String getApplicationDroolRule() {
        return applicationDroolRule;
    }

    public void setApplicationDroolRule(String applicationDroolRule) {
        this.applicationDroolRule = applicationDroolRule;
    }

    public String getSetupName() {
        return setupName;
    }

    public void setSetupName(String setupName) {
        this.setupName = setupName;
    }

    public String getSetupCode() {
        return setupCode;
    }

    public void setSetupCode(String setupCode) {
        this.setupCode = setupCode;
    }

    public Date getApplicationStartDate() {
        return applicationStartDate;
    }

    public void setApplicationStartDate(Date applicationStartDate) {
        this.applicationStartDate = applicationStartDate;
    }

    public Date getApplicationEndDate() {
        return applicationEndDate;
    }

    public void setApplicationEndDate(Date applicationEndDate) {
        this.applicationEndDate = applicationEndDate;
    }

    public HostelSetupTypeEnum getHostelSetupType() {
        return hostelSetupType;
    }

    public void setHostelSetupType(HostelSetupTypeEnum hostelSetupType) {
        this.hostelSetupType = hostelSetupType;
    }

    public Boolean getOfferApplicable() {
        return offerApplicable;
    }

    /**
     * Accepts null, which replaces the false default set on the field.
     */
    public void setOfferApplicable(Boolean offerApplicable) {
        this.offerApplicable = offerApplicable;
    }

    public Date getOfferLetterStartDate() {
        return offerLetterStartDate;
    }

    public void setOfferLetterStartDate(Date offerLetterStartDate) {
        this.offerLetterStartDate = offerLetterStartDate;
    }

    public Date getOfferLetterEndDate() {
        return offerLetterEndDate;
    }

    public void setOfferLetterEndDate(Date offerLetterEndDate) {
        this.offerLetterEndDate = offerLetterEndDate;
    }

    public Long getMaxDaysToAcceptOffer() {
        return maxDaysToAcceptOffer;
    }

    public void setMaxDaysToAcceptOffer(Long maxDaysToAcceptOffer) {
        this.maxDaysToAcceptOffer = maxDaysToAcceptOffer;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public WSNameValue getYear() {
        return year;
    }

    public void setYear(WSNameValue year) {
        this.year = year;
    }

    /**
     * Because the getter is named getIsAdminSetupApplicable, the bean and wire property is
     * isAdminSetupApplicable, not adminSetupApplicable.
     */
    public Boolean getIsAdminSetupApplicable() {
        return isAdminSetupApplicable;
    }

    public void setIsAdminSetupApplicable(Boolean isAdminSetupApplicable) {
        this.isAdminSetupApplicable = isAdminSetupApplicable;
    }

    public Date getAdminStartDate() {
        return adminStartDate;
    }

    public void setAdminStartDate(Date adminStartDate) {
        this.adminStartDate = adminStartDate;
    }

    public Date getAdminEndDate() {
        return adminEndDate;
    }

    public void setAdminEndDate(Date adminEndDate) {
        this.adminEndDate = adminEndDate;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public Integer getNotificationBeforeOfferExpires() {
        return notificationBeforeOfferExpires;
    }

    public void setNotificationBeforeOfferExpires(Integer notificationBeforeOfferExpires) {
        this.notificationBeforeOfferExpires = notificationBeforeOfferExpires;
    }

    public Date getApplicationCancellationFromDate() {
        return applicationCancellationFromDate;
    }

    public void setApplicationCancellationFromDate(Date applicationCancellationFromDate) {
        this.applicationCancellationFromDate = applicationCancellationFromDate;
    }

    public Date getApplicationCancellationToDate() {
        return applicationCancellationToDate;
    }

    public void setApplicationCancellationToDate(Date applicationCancellationToDate) {
        this.applicationCancellationToDate = applicationCancellationToDate;
    }

    /**
     * The getIs prefix likewise makes the wire property isApplicationCancellationFromSP.
     */
    public Boolean getIsApplicationCancellationFromSP() {
        return isApplicationCancellationFromSP;
    }

    public void setIsApplicationCancellationFromSP(Boolean isApplicationCancellationFromSP) {
        this.isApplicationCancellationFromSP = isApplicationCancellationFromSP;
    }

}
