/*
 * Persists one hostel application setup. It records who may apply (a user type), a setup type, a
 * rule text, and several date windows, tied to an academy location and an academic term. The
 * windows cover applying, issuing offer letters, admin handling and cancellation. The class only
 * holds state behind getters and setters: no method checks that a start date precedes its end date
 * or that any window is filled in. Mapping annotations sit on the getters, and Envers keeps each
 * revision in hostel_application_setup_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a history row for every committed change, and the generator named generator draws
 * its values from hostel_application_setup_seq.
 */
@Audited
@AuditTable("hostel_application_setup_history")
@Entity
@Table(name = "hostel_application_setup")
@SequenceGenerator(name = "generator", sequenceName = "hostel_application_setup_seq")
public class HostelApplicationSetup extends BaseEntity {

	private HostelUserTypeEnum userType;
	private String applicationDroolRule;
	private String setupName;
	private String setupCode;
	private Date applicationStartDate;
	private Date applicationEndDate;
	private HostelSetupTypeEnum hostelSetupType;
	/**
	 * New instances start at false rather than null, but setOfferApplicable and loading a row with
	 * a null column can still leave null here.
	 */
	private Boolean offerApplicable = false;
	private Date offerLetterStartDate;
	private Date offerLetterEndDate;
	private Long maxDaysToAcceptOffer;
	private AcademyLocation academyLocation;
	private AcademicTerm year;
	private Boolean status;
	/**
	 * Each collection starts as an empty set, so a new setup can be iterated or added to before it
	 * is saved; the setters replace the whole set rather than merging.
	 */
	private Set<StudentHostelApplication> studentHostelApplication = new HashSet<StudentHostelApplication>(0);
	private Set<ApplicantHostelRequirement> applicantHostelRequirement = new HashSet<ApplicantHostelRequirement>(0);
	private Set<HostelApplicationSetupMapping> hostelApplicationSetupMapping= new HashSet<HostelApplicationSetupMapping>(0); 
	private String documentPath;
	private Boolean isAdminSetupApplicable;
	private Date adminStartDate;
	private Date adminEndDate;
	private Integer notificationBeforeOfferExpires;
	private Boolean isApplicationCancellationFromSP;
	private Date applicationCancellationFromDate;
	private Date applicationCancellationToDate;
	

	/**
	 * Inverse side of the relation: the foreign key is written through the hostelApplicationSetup
	 * property of StudentHostelApplication, so adding to this set alone persists nothing. LAZY
	 * means the set is read on first access, which needs an open session at that moment.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelApplicationSetup")
	public Set<StudentHostelApplication> getStudentHostelApplication() {
		return studentHostelApplication;
	}

	public void setStudentHostelApplication(Set<StudentHostelApplication> studentHostelApplication) {
		this.studentHostelApplication = studentHostelApplication;
	}

	/**
	 * Also the inverse side; link an ApplicantHostelRequirement by setting its
	 * hostelApplicationSetup, not only by adding it here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelApplicationSetup")
	public Set<ApplicantHostelRequirement> getApplicantHostelRequirement() {
		return applicantHostelRequirement;
	}

	public void setApplicantHostelRequirement(Set<ApplicantHostelRequirement> applicantHostelRequirement) {
		this.applicantHostelRequirement = applicantHostelRequirement;
	}

	/**
	 * STRING stores the constant's name, so reordering HostelUserTypeEnum is harmless but renaming
	 * a constant stops existing rows from mapping back.
	 */
	@Enumerated(value = EnumType.STRING)
	@Column(name="userType")
	public HostelUserTypeEnum getUserType() {
		return userType;
	}

	public void setUserType(HostelUserTypeEnum userType) {
		this.userType = userType;
	}

	/**
	 * Kept as plain text; nothing in this class parses, validates or runs it.
	 */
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

	/**
	 * Application start and end are independent nullable dates; this class enforces no order
	 * between them, so a caller comparing against today must handle a null end.
	 */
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

	/**
	 * Stored by constant name like userType, so the same rename rule applies to
	 * HostelSetupTypeEnum.
	 */
	@Enumerated(value = EnumType.STRING)
	@Column(name="hostelSetupType")
	public HostelSetupTypeEnum getHostelSetupType() {
		return hostelSetupType;
	}

	public void setHostelSetupType(HostelSetupTypeEnum hostelSetupType) {
		this.hostelSetupType = hostelSetupType;
	}

	public Boolean getOfferApplicable() {
		return offerApplicable;
	}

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

	/**
	 * @return the maxDaysToAcceptOffer
	 */
	public Long getMaxDaysToAcceptOffer() {
		return maxDaysToAcceptOffer;
	}

	/**
	 * @param maxDaysToAcceptOffer the maxDaysToAcceptOffer to set
	 */
	public void setMaxDaysToAcceptOffer(Long maxDaysToAcceptOffer) {
		this.maxDaysToAcceptOffer = maxDaysToAcceptOffer;
	}

	/**
	 * Lazy many-to-one: until touched this is a proxy keyed by academyLocationId, and touching it
	 * outside an open session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The join column is literally named year and holds an AcademicTerm key, not a calendar year
	 * number.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "year")
	public AcademicTerm getYear() {
		return year;
	}

	public void setYear(AcademicTerm year) {
		this.year = year;
	}

	/**
	 * Boxed, so null is possible besides true and false; unboxing without a null check throws.
	 */
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Inverse side again: HostelApplicationSetupMapping owns the hostelApplicationSetupId column,
	 * so set the setup on each mapping row to link them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelApplicationSetup")
	public Set<HostelApplicationSetupMapping> getHostelApplicationSetupMapping() {
		return hostelApplicationSetupMapping;
	}

	public void setHostelApplicationSetupMapping(Set<HostelApplicationSetupMapping> hostelApplicationSetupMapping) {
		this.hostelApplicationSetupMapping = hostelApplicationSetupMapping;
	}
	
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	/**
	 * @return the isAdminSetupApplicable
	 */
	public Boolean getIsAdminSetupApplicable() {
		return isAdminSetupApplicable;
	}

	/**
	 * @param isAdminSetupApplicable the isAdminSetupApplicable to set
	 */
	public void setIsAdminSetupApplicable(Boolean isAdminSetupApplicable) {
		this.isAdminSetupApplicable = isAdminSetupApplicable;
	}

	/**
	 * @return the adminStartDate
	 */
	public Date getAdminStartDate() {
		return adminStartDate;
	}

	/**
	 * @param adminStartDate the adminStartDate to set
	 */
	public void setAdminStartDate(Date adminStartDate) {
		this.adminStartDate = adminStartDate;
	}

	/**
	 * @return the adminEndDate
	 */
	public Date getAdminEndDate() {
		return adminEndDate;
	}

	/**
	 * @param adminEndDate the adminEndDate to set
	 */
	public void setAdminEndDate(Date adminEndDate) {
		this.adminEndDate = adminEndDate;
	}

	/**
	 * Stored as a plain Integer with no unit recorded here; nothing in the class relates it to the
	 * offer letter dates.
	 */
	@Column(name = "notificationBeforeOfferExpires")
	public Integer getNotificationBeforeOfferExpires() {
		return notificationBeforeOfferExpires;
	}

	public void setNotificationBeforeOfferExpires(Integer notificationBeforeOfferExpires) {
		this.notificationBeforeOfferExpires = notificationBeforeOfferExpires;
	}

	@Column(name = "isApplicationCancellationFromSP")
	public Boolean getIsApplicationCancellationFromSP() {
		return isApplicationCancellationFromSP;
	}

	public void setIsApplicationCancellationFromSP(Boolean isApplicationCancellationFromSP) {
		this.isApplicationCancellationFromSP = isApplicationCancellationFromSP;
	}

	/**
	 * Together with applicationCancellationToDate and the isApplicationCancellationFromSP flag
	 * this describes a cancellation window; the class itself performs no comparison between them.
	 */
	@Column(name = "applicationCancellationFromDate")
	public Date getApplicationCancellationFromDate() {
		return applicationCancellationFromDate;
	}

	public void setApplicationCancellationFromDate(Date applicationCancellationFromDate) {
		this.applicationCancellationFromDate = applicationCancellationFromDate;
	}

	@Column(name = "applicationCancellationToDate")
	public Date getApplicationCancellationToDate() {
		return applicationCancellationToDate;
	}

	public void setApplicationCancellationToDate(Date applicationCancellationToDate) {
		this.applicationCancellationToDate = applicationCancellationToDate;
	}

	
	
}
