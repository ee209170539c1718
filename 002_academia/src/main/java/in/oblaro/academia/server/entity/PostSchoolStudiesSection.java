/*
 * Maps one post-school qualification of an applicant or a person: study period, institution,
 * grades, assessor commentary and verification outcomes. For the transcript and the certificate
 * alike, it keeps a stored path, a document status and a submission date. Coded answers are lazy
 * links to DropDown, InstituteCSM, Country and DocumentStatusCSM rows, while free text and figures
 * are kept as strings. Its recommendations hang off it as a set owned by
 * PostSchoolStudiesRecommendation and fetched eagerly whenever a section loads. Envers records
 * each revision in post_school_studies_section_history, and a sequence is registered under the
 * name generator.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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

@Audited
@AuditTable("post_school_studies_section_history")
@Entity
@Table(name="post_school_studies_section")
@SequenceGenerator(name = "generator",sequenceName = "post_school_studies_section_seq")
public class PostSchoolStudiesSection extends BaseEntity{

	/**
	 * The two owner links, applicantPerson and persons, map to separate columns and neither is
	 * required by the mapping, so a row can point at either, both or none.
	 */
	private ApplicantPerson applicantPerson;
	private Person persons;
	/**
	 * The period bounds are free strings rather than dates, so ordering or comparing them needs
	 * parsing by the caller.
	 */
	private String periodFrom;
	private String periodTo;
	private String qualificationName;
	private Boolean completed;
	private String noOfSemestersCompleted;
	/**
	 * institutionName links to a lookup row through institution_name_id, while
	 * institutionNameTextField holds typed text in the column institution_name. The two are
	 * independent, and either may be null.
	 */
	private InstituteCSM institutionName;
	private String institutionNameTextField;
	private String studentNumber;
	private String remarks;
	private DropDown institutionStatus;
	private Country country;
	private DropDown qualificationStatus;
	private DropDown rsaNqfComparableLevel;
	private String overallAverageAchieved;
	private String researchModuleGrade;	
	private String commentaryByAssessor;
	private DropDown academicTranscriptVerification;
	private DropDown degreeCertificateVerification;
	
	/**
	 * Starts as an empty set so a new, unsaved section never hands out null; the capacity of 0
	 * only sizes the initial table.
	 */
	private Set<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendation = new HashSet<PostSchoolStudiesRecommendation>(0);
	private String transcriptDocPath;
	private String certificateDocPath;
	private DropDown qualificationType;
	private DocumentStatusCSM certificateDocStatus;
	private DocumentStatusCSM transcriptDocStatus;
	private String documentsUploadedStatus;
	
	private String doctoralThesis;
	private Date transcriptSubmissionDate;
	private Date certificateSubmissionDate;
	private DropDown studiesCompleted;


	/**
	 * JPA needs a no-argument constructor to build instances when loading rows; this one only
	 * chains to the superclass.
	 */
	public PostSchoolStudiesSection() {
		super();
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicant_person_id")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "persons_id")
	public Person getPersons() {
		return persons;
	}

	public void setPersons(Person persons) {
		this.persons = persons;
	}
	
	@Column(name="period_from")
	public String getPeriodFrom() {
		return periodFrom;
	}

	public void setPeriodFrom(String periodFrom) {
		this.periodFrom = periodFrom;
	}

	@Column(name="period_to")
	public String getPeriodTo() {
		return periodTo;
	}

	public void setPeriodTo(String periodTo) {
		this.periodTo = periodTo;
	}

	@Column(name="qualification_name")
	public String getQualificationName() {
		return qualificationName;
	}

	public void setQualificationName(String qualificationName) {
		this.qualificationName = qualificationName;
	}
	
	/**
	 * A plain nullable Boolean column, separate from the studiesCompleted drop-down link further
	 * down; the mapping does nothing to keep the two in step.
	 */
	@Column(name="completed")
	public Boolean getCompleted() {
		return completed;
	}

	public void setCompleted(Boolean completed) {
		this.completed = completed;
	}
	
	/**
	 * Held as a string, so a count such as 4 arrives as text and any arithmetic needs parsing
	 * first.
	 */
	@Column(name="no_of_semesters_completed")
	public String getNoOfSemestersCompleted() {
		return noOfSemestersCompleted;
	}

	public void setNoOfSemestersCompleted(String noOfSemestersCompleted) {
		this.noOfSemestersCompleted = noOfSemestersCompleted;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "institution_name_id")
	public InstituteCSM getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(InstituteCSM institutionName) {
		this.institutionName = institutionName;
	}

	@Column(name="student_number")
	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}
	
	@Column(name="remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@ManyToOne(fetch = FetchType.LAZY )
	@JoinColumn(name = "institution_status_id")
	public DropDown getInstitutionStatus() {
		return institutionStatus;
	}

	public void setInstitutionStatus(DropDown institutionStatus) {
		this.institutionStatus = institutionStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "country_id")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "qualification_status_id")
	public DropDown getQualificationStatus() {
		return qualificationStatus;
	}

	public void setQualificationStatus(DropDown qualificationStatus) {
		this.qualificationStatus = qualificationStatus;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "rsa_nqf_comparable_level_id")
	public DropDown getRsaNqfComparableLevel() {
		return rsaNqfComparableLevel;
	}

	public void setRsaNqfComparableLevel(DropDown rsaNqfComparableLevel) {
		this.rsaNqfComparableLevel = rsaNqfComparableLevel;
	}

	/**
	 * The average and the research grade are strings kept exactly as entered; the mapping enforces
	 * no numeric range or format.
	 */
	@Column(name="overall_average_achieved")
	public String getOverallAverageAchieved() {
		return overallAverageAchieved;
	}

	public void setOverallAverageAchieved(String overallAverageAchieved) {
		this.overallAverageAchieved = overallAverageAchieved;
	}

	@Column(name="research_module_grade")
	public String getResearchModuleGrade() {
		return researchModuleGrade;
	}

	public void setResearchModuleGrade(String researchModuleGrade) {
		this.researchModuleGrade = researchModuleGrade;
	}

	@Column(name="commentary_by_assessor")
	public String getCommentaryByAssessor() {
		return commentaryByAssessor;
	}

	public void setCommentaryByAssessor(String commentaryByAssessor) {
		this.commentaryByAssessor = commentaryByAssessor;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academic_transcript_verification_id")
	public DropDown getAcademicTranscriptVerification() {
		return academicTranscriptVerification;
	}

	public void setAcademicTranscriptVerification(DropDown academicTranscriptVerification) {
		this.academicTranscriptVerification = academicTranscriptVerification;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "degree_certificate_verification_id")
	public DropDown getDegreeCertificateVerification() {
		return degreeCertificateVerification;
	}

	public void setDegreeCertificateVerification(DropDown degreeCertificateVerification) {
		this.degreeCertificateVerification = degreeCertificateVerification;
	}
	
	/**
	 * Inverse side: mappedBy points at PostSchoolStudiesRecommendation.postSchoolStudiesSection
	 * and no cascade is set. Recommendations are therefore saved on their own, and adding one to
	 * this set writes nothing unless its own section is set. EAGER means every load of a section
	 * also loads all of its recommendations.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "postSchoolStudiesSection")
	public Set<PostSchoolStudiesRecommendation> getPostSchoolStudiesRecommendation() {
		return postSchoolStudiesRecommendation;
	}

	public void setPostSchoolStudiesRecommendation(
			Set<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendation) {
		this.postSchoolStudiesRecommendation = postSchoolStudiesRecommendation;
	}
	
	/**
	 * Maps the plain text column institution_name, distinct from the lookup link's
	 * institution_name_id column.
	 */
	@Column(name="institution_name")
	public String getInstitutionNameTextField() {
		return institutionNameTextField;
	}

	public void setInstitutionNameTextField(String institutionNameTextField) {
		this.institutionNameTextField = institutionNameTextField;
	}

	/**
	 * The join column is named qualificationType exactly as written, in camel case unlike the
	 * snake-case names elsewhere, so the table column must carry that name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "qualificationType")
	public DropDown getQualificationType() {
		return qualificationType;
	}

	public void setQualificationType(DropDown qualificationType) {
		this.qualificationType = qualificationType;
	}
	
	/**
	 * The transcript and certificate paths, statuses and submission dates are separate fields with
	 * no link between them in the mapping, so each is read and updated on its own.
	 */
	@Column(name="transcript_path")
	public String getTranscriptDocPath() {
		return transcriptDocPath;
	}
	public void setTranscriptDocPath(String transcriptDocPath) {
		this.transcriptDocPath = transcriptDocPath;
	}
	
	@Column(name="certificate_path")
	public String getCertificateDocPath() {
		return certificateDocPath;
	}
	public void setCertificateDocPath(String certificateDocPath) {
		this.certificateDocPath = certificateDocPath;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "certificate_doc_status")	
	public DocumentStatusCSM getCertificateDocStatus() {
		return certificateDocStatus;
	}
	public void setCertificateDocStatus(DocumentStatusCSM certificateDocStatus) {
		this.certificateDocStatus = certificateDocStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transcript_doc_status")	
	public DocumentStatusCSM getTranscriptDocStatus() {
		return transcriptDocStatus;
	}
	public void setTranscriptDocStatus(DocumentStatusCSM transcriptDocStatus) {
		this.transcriptDocStatus = transcriptDocStatus;
	}
	public String getDocumentsUploadedStatus() {
		return documentsUploadedStatus;
	}
	public void setDocumentsUploadedStatus(String documentsUploadedStatus) {
		this.documentsUploadedStatus = documentsUploadedStatus;
	}
	
	@Column(name="doctoral_thesis")
	public String getDoctoralThesis() {
		return doctoralThesis;
	}

	public void setDoctoralThesis(String doctoralThesis) {
		this.doctoralThesis = doctoralThesis;
	}

	public Date getTranscriptSubmissionDate() {
		return transcriptSubmissionDate;
	}
	public void setTranscriptSubmissionDate(Date transcriptSubmissionDate) {
		this.transcriptSubmissionDate = transcriptSubmissionDate;
	}
	public Date getCertificateSubmissionDate() {
		return certificateSubmissionDate;
	}
	public void setCertificateSubmissionDate(Date certificateSubmissionDate) {
		this.certificateSubmissionDate = certificateSubmissionDate;
	}
	/**
	 * The join column is named studiesCompleted in camel case as written, like qualificationType
	 * above.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studiesCompleted")
	public DropDown getStudiesCompleted() {
		return studiesCompleted;
	}
	public void setStudiesCompleted(DropDown studiesCompleted) {
		this.studiesCompleted = studiesCompleted;
	}
}
