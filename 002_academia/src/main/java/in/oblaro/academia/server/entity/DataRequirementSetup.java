/*
 * Persists one configurable data requirement and links it to an applicant portal setup and module
 * or to an employee job posting and form module. It also holds visibility, mandatory and
 * one-time-fee flags, entry-count bounds, a display sequence, guideline text in two languages, a
 * document path and an online payment URL. Envers records every change in
 * data_requirement_setup_history. Mapping annotations sit on the getters, and the setters only
 * assign fields, so any rule between values must be kept by callers.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * New ids come from data_requirement_setup_seq, registered under the name generator; each entity
 * in this package uses that same generator name for its own sequence.
 */
@Audited
@AuditTable("data_requirement_setup_history")
@Entity
@Table(name = "data_requirement_setup")
@SequenceGenerator(name = "generator", sequenceName = "data_requirement_setup_seq")
public class DataRequirementSetup extends BaseEntity{

	/**
	 * The seven many-to-one links in this class are all fetched eagerly. Loading one setup
	 * therefore also loads its portal setup, portal module, job posting, job form module, exam
	 * passed, competitive exam and identity type, or null where the foreign key is empty.
	 */
	private ApplicantPortalSetup applicantPortalSetup;
	private ApplicantPortalModules applicantPortalModules;
	/**
	 * Stored as plain text codes in the parent_guardian and related_person_address columns rather
	 * than as joins, so no foreign key ties them to another table.
	 */
	private String parentGuardianCode;
	/**
	 * Both bounds are nullable Longs, and nothing here checks that minimumEntry is not greater
	 * than maximumEntry.
	 */
	private Long minimumEntry;
	private Long maximumEntry;
	/**
	 * These Boolean wrappers allow null as a third state besides true and false, so unboxing one
	 * directly throws when it is null.
	 */
	private Boolean isVisible;
	private Boolean isMandatory;
	private Boolean isOneTimeFee;
	private Long sequence;
	private ExamPassed examPassed;
	private ExaminationName competitiveExam;
	private String relatedPersonAddressCode;
	private String guideline;
	private String documentPath;
	private EmployeeJobPosting employeeJobPosting;
	private EmployeeJobPostingFormModules employeeJbFormModules;
	/**
	 * Starts as an empty set, so a new instance can be iterated without a null check.
	 */
	private Set<GuidelinesDocument> guielinesDocuments = new HashSet<>(0);
	private Boolean isMultipleOfferLetters;
	private String onlinePaymentUrl;
	private IdentityType identityType;
	private String guidelineOtherLang;
	
	/**
	 * The column name is camel case, unlike most columns here, so schema scripts must use
	 * onlinePaymentUrl exactly.
	 */
	@Column(name="onlinePaymentUrl")
	public String getOnlinePaymentUrl() {
		return onlinePaymentUrl;
	}


	public void setOnlinePaymentUrl(String onlinePaymentUrl) {
		this.onlinePaymentUrl = onlinePaymentUrl;
	}


	@JoinColumn(name="employee_jobPosting_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public EmployeeJobPosting getEmployeeJobPosting() {
		return employeeJobPosting;
	}


	public void setEmployeeJobPosting(EmployeeJobPosting employeeJobPosting) {
		this.employeeJobPosting = employeeJobPosting;
	}

	
	
	@JoinColumn(name="employee_job_form_module_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public EmployeeJobPostingFormModules getEmployeeJbFormModules() {
		return employeeJbFormModules;
	}


	public void setEmployeeJbFormModules(EmployeeJobPostingFormModules employeeJbFormModules) {
		this.employeeJbFormModules = employeeJbFormModules;
	}


	@JoinColumn(name="applicant_portal_setup_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public ApplicantPortalSetup getApplicantPortalSetup() {
		return applicantPortalSetup;
	}


	
	@JoinColumn(name="applicant_portal_module_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public ApplicantPortalModules getApplicantPortalModules() {
		return applicantPortalModules;
	}


	@Column(name="is_visible")
	public Boolean getIsVisible() {
		return isVisible;
	}


	@Column(name="is_mandatory")
	public Boolean getIsMandatory() {
		return isMandatory;
	}


	public void setApplicantPortalSetup(ApplicantPortalSetup applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}


	public void setApplicantPortalModules(ApplicantPortalModules applicantPortalModules) {
		this.applicantPortalModules = applicantPortalModules;
	}


	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}


	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}


	@Column(name="is_onetimefee")
	public Boolean getIsOneTimeFee() {
		return isOneTimeFee;
	}


	public void setIsOneTimeFee(Boolean isOneTimeFee) {
		this.isOneTimeFee = isOneTimeFee;
	}


	@Column(name="minimum_entry")
	public Long getMinimumEntry() {
		return minimumEntry;
	}


	@Column(name="maximum_entry")
	public Long getMaximumEntry() {
		return maximumEntry;
	}


	@Column(name="sequence")
	public Long getSequence() {
		return sequence;
	}

	
	public void setMinimumEntry(Long minimumEntry) {
		this.minimumEntry = minimumEntry;
	}


	public void setMaximumEntry(Long maximumEntry) {
		this.maximumEntry = maximumEntry;
	}


	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}


	@JoinColumn(name="exam_passed_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public ExamPassed getExamPassed() {
		return examPassed;
	}


	public void setExamPassed(ExamPassed examPassed) {
		this.examPassed = examPassed;
	}


	
	@Column(name="parent_guardian")
	public String getParentGuardianCode() {
		return parentGuardianCode;
	}


	public void setParentGuardianCode(String parentGuardianCode) {
		this.parentGuardianCode = parentGuardianCode;
	}

	@JoinColumn(name="competitive_exam_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public ExaminationName getCompetitiveExam() {
		return competitiveExam;
	}


	public void setCompetitiveExam(ExaminationName competitiveExam) {
		this.competitiveExam = competitiveExam;
	}

	@Column(name="related_person_address")
	public String getRelatedPersonAddressCode() {
		return relatedPersonAddressCode;
	}


	public void setRelatedPersonAddressCode(String relatedPersonAddressCode) {
		this.relatedPersonAddressCode = relatedPersonAddressCode;
	}
	
	
	 
	  @Column(name="guideline")
	public String getGuideline() {
		return guideline;
	}
	@Column(name="document_path")
	public String getDocumentPath() {
		return documentPath;
	}
	
	public void setGuideline(String guideline) {
		this.guideline = guideline;
	}


	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	
	/**
	 * This is the inverse side of the link. The foreign key is written through
	 * GuidelinesDocument's dataRequirementSetup property, so adding a document to this set alone
	 * does not persist the link. It is loaded lazily, so reading it needs an open session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "dataRequirementSetup")
	public Set<GuidelinesDocument> getGuielinesDocuments() {
		return guielinesDocuments;
	}

	
	public void setGuielinesDocuments(Set<GuidelinesDocument> guielinesDocuments) {
		this.guielinesDocuments = guielinesDocuments;
	}

	@Column(name="is_multiple_offer_letters")
	public Boolean getIsMultipleOfferLetters() {
		return isMultipleOfferLetters;
	}


	public void setIsMultipleOfferLetters(Boolean isMultipleOfferLetters) {
		this.isMultipleOfferLetters = isMultipleOfferLetters;
	}


	@JoinColumn(name="identity_type_id")
	@ManyToOne(fetch=FetchType.EAGER)
	public IdentityType getIdentityType() {
		return identityType;
	}


	public void setIdentityType(IdentityType identityType) {
		this.identityType = identityType;
	}


	/**
	 * Holds the guideline text in a second language beside guideline, in a camel-case column that
	 * matches the property name.
	 */
	@Column(name="guidelineOtherLang")
	public String getGuidelineOtherLang() {
		return guidelineOtherLang;
	}


	public void setGuidelineOtherLang(String guidelineOtherLang) {
		this.guidelineOtherLang = guidelineOtherLang;
	}

}
