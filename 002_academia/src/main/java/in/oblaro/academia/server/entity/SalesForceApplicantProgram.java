package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Program details held for an applicant, audited into salesforce_applicant_program_history, with
 * ids from salesforce_applicant_program_seq. Its fields match SalesForceStudentProgram one for
 * one, except that person is an ApplicantPerson stored in applicantPersonId, not a Person in
 * personId.
 */
@Audited
@AuditTable(value = "salesforce_applicant_program_history")
@Entity
@Table(name = "salesforce_applicant_program")
@SequenceGenerator(name = "generator", sequenceName = "salesforce_applicant_program_seq")
public class SalesForceApplicantProgram extends BaseEntity {

	private ApplicantPerson person;
	private Application application;
	/**
	 * applicantPersonId, applicationId, countryOfRecruitmentId and periodId are all declared not
	 * null. All four links must be set before insert.
	 */
	private Country countryOfRecruitment;
	private String salesForceApplication;
	private String salesForceStage;
	private String verticalArea;
	private String subProgram1;
	private String subProgram2;
	private String deliveryMode;
	private String articulationAgreementNote;
	/**
	 * Limited to 1500 characters by its column definition. The other text fields declare no length
	 * of their own.
	 */
	private String admissionComments;
	private String scholarshipName;
	private String scholarshipDuration;
	/**
	 * These flags are boxed and have no default, so each stays null until set. Callers see three
	 * states, and unboxing a null into a boolean throws NullPointerException.
	 */
	private Boolean isLateArrival;
	private Boolean isDirectEntry;
	private Boolean isTransferCase;
	private String applicantPortalContact;
	private String ecCommissionAccount;
	private String applicationOwner;
	private String sommetProgramID;
	/**
	 * Period link stored in periodId. Like the other links, it is required and eagerly fetched.
	 */
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

	/**
	 * @return the person
	 */
	@ManyToOne
	@JoinColumn(name = "applicantPersonId", nullable = false)
	public ApplicantPerson getPerson() {
		return person;
	}

	/**
	 * @param person the person to set
	 */
	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	/**
	 * @return the application
	 */
	@ManyToOne
	@JoinColumn(name = "applicationId", nullable = false)
	public Application getApplication() {
		return application;
	}

	/**
	 * @param application the application to set
	 */
	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * @return the countryOfRecruitment
	 */
	@ManyToOne
	@JoinColumn(name = "countryOfRecruitmentId", nullable = false)
	public Country getCountryOfRecruitment() {
		return countryOfRecruitment;
	}

	/**
	 * @param countryOfRecruitment the countryOfRecruitment to set
	 */
	public void setCountryOfRecruitment(Country countryOfRecruitment) {
		this.countryOfRecruitment = countryOfRecruitment;
	}
	
	

	/**
	 * @return the salesForceApplication
	 */
	@Column(name = "salesForceApplication", nullable = false)
	public String getSalesForceApplication() {
		return salesForceApplication;
	}

	/**
	 * @param salesForceApplication the salesForceApplication to set
	 */
	public void setSalesForceApplication(String salesForceApplication) {
		this.salesForceApplication = salesForceApplication;
	}

	@Column(name = "salesForceStage", nullable = false)
	public String getSalesForceStage() {
		return salesForceStage;
	}

	public void setSalesForceStage(String salesForceStage) {
		this.salesForceStage = salesForceStage;
	}

	/**
	 * @return the verticalArea
	 */
	public String getVerticalArea() {
		return verticalArea;
	}

	/**
	 * @param verticalArea the verticalArea to set
	 */
	public void setVerticalArea(String verticalArea) {
		this.verticalArea = verticalArea;
	}

	/**
	 * @return the subProgram1
	 */
	public String getSubProgram1() {
		return subProgram1;
	}

	/**
	 * @param subProgram1 the subProgram1 to set
	 */
	public void setSubProgram1(String subProgram1) {
		this.subProgram1 = subProgram1;
	}

	/**
	 * @return the subProgram2
	 */
	public String getSubProgram2() {
		return subProgram2;
	}

	/**
	 * @param subProgram2 the subProgram2 to set
	 */
	public void setSubProgram2(String subProgram2) {
		this.subProgram2 = subProgram2;
	}

	/**
	 * @return the deliveryMode
	 */
	public String getDeliveryMode() {
		return deliveryMode;
	}

	/**
	 * @param deliveryMode the deliveryMode to set
	 */
	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	/**
	 * @return the articulationAgreementNote
	 */
	public String getArticulationAgreementNote() {
		return articulationAgreementNote;
	}

	/**
	 * @param articulationAgreementNote the articulationAgreementNote to set
	 */
	public void setArticulationAgreementNote(String articulationAgreementNote) {
		this.articulationAgreementNote = articulationAgreementNote;
	}

	/**
	 * @return the admissionComments
	 */
	@Column(name = "admissionComments", length = 1500)
	public String getAdmissionComments() {
		return admissionComments;
	}

	/**
	 * @param admissionComments the admissionComments to set
	 */
	public void setAdmissionComments(String admissionComments) {
		this.admissionComments = admissionComments;
	}

	/**
	 * @return the scholarshipName
	 */
	public String getScholarshipName() {
		return scholarshipName;
	}

	/**
	 * @param scholarshipName the scholarshipName to set
	 */
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	/**
	 * @return the scholarshipDuration
	 */
	public String getScholarshipDuration() {
		return scholarshipDuration;
	}

	/**
	 * @param scholarshipDuration the scholarshipDuration to set
	 */
	public void setScholarshipDuration(String scholarshipDuration) {
		this.scholarshipDuration = scholarshipDuration;
	}

	/**
	 * @return the isLateArrival
	 */
	public Boolean getIsLateArrival() {
		return isLateArrival;
	}

	/**
	 * @param isLateArrival the isLateArrival to set
	 */
	public void setIsLateArrival(Boolean isLateArrival) {
		this.isLateArrival = isLateArrival;
	}

	/**
	 * @return the isDirectEntry
	 */
	public Boolean getIsDirectEntry() {
		return isDirectEntry;
	}

	/**
	 * @param isDirectEntry the isDirectEntry to set
	 */
	public void setIsDirectEntry(Boolean isDirectEntry) {
		this.isDirectEntry = isDirectEntry;
	}

	/**
	 * @return the isTransferCase
	 */
	public Boolean getIsTransferCase() {
		return isTransferCase;
	}

	/**
	 * @param isTransferCase the isTransferCase to set
	 */
	public void setIsTransferCase(Boolean isTransferCase) {
		this.isTransferCase = isTransferCase;
	}

	/**
	 * @return the applicantPortalContact
	 */
	public String getApplicantPortalContact() {
		return applicantPortalContact;
	}

	/**
	 * @param applicantPortalContact the applicantPortalContact to set
	 */
	public void setApplicantPortalContact(String applicantPortalContact) {
		this.applicantPortalContact = applicantPortalContact;
	}

	/**
	 * @return the ecCommissionAccount
	 */
	public String getEcCommissionAccount() {
		return ecCommissionAccount;
	}

	/**
	 * @param ecCommissionAccount the ecCommissionAccount to set
	 */
	public void setEcCommissionAccount(String ecCommissionAccount) {
		this.ecCommissionAccount = ecCommissionAccount;
	}

	/**
	 * @return the applicationOwner
	 */
	public String getApplicationOwner() {
		return applicationOwner;
	}

	/**
	 * @param applicationOwner the applicationOwner to set
	 */
	public void setApplicationOwner(String applicationOwner) {
		this.applicationOwner = applicationOwner;
	}

	/**
	 * @return the sommetProgramID
	 */
	@Column(name = "sommetProgramID", nullable = false)
	public String getSommetProgramID() {
		return sommetProgramID;
	}

	/**
	 * @param sommetProgramID the sommetProgramID to set
	 */
	public void setSommetProgramID(String sommetProgramID) {
		this.sommetProgramID = sommetProgramID;
	}

	/**
	 * @return the programBatchPeriodConfiguration
	 */
	@ManyToOne
	@JoinColumn(name = "periodId", nullable = false)
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	/**
	 * @param programBatchPeriodConfiguration the programBatchPeriodConfiguration to set
	 */
	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	
	

}
