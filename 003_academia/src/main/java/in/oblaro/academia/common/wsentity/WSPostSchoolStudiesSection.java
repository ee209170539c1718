/*
 * Holds the data for one post-school studies entry: the qualification, how it was assessed, and
 * the recommendations made from it. It is a JAXB root element that extends WSBaseEntity.
 * Choice-style answers such as country, statuses and verifications are WSNameValue references,
 * while periods, grades and counts are free-text Strings that are never parsed. Accessors just
 * store and return references; nothing is copied or validated, and only the recommendation list
 * has a starting value. Each recommendation in that list can point back to a section through
 * WSPostSchoolStudiesRecommendation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/*
 * Class: Post School Studies
 */
@XmlRootElement
public class WSPostSchoolStudiesSection extends WSBaseEntity{
	
	/**
	 * There are two person references side by side, one as WSApplicantPerson and one as WSPerson.
	 * This class never fills one from the other, so each must be set on its own.
	 */
	private WSApplicantPerson applicantPerson;
	private WSPerson persons;
	/**
	 * Both ends of the period are plain Strings, so no date format is enforced here, and neither
	 * is any ordering between them.
	 */
	private String periodFrom;
	private String periodTo;
	private String qualificationName;
	/**
	 * This Boolean wrapper is null when unset. It is separate from the studiesCompleted
	 * WSNameValue, and nothing here keeps the two in agreement.
	 */
	private Boolean completed;
	/**
	 * The count is kept as a String, so a value like "4" must be parsed before any arithmetic, and
	 * non-numeric text is accepted without complaint.
	 */
	private String noOfSemestersCompleted;
	
	private WSNameValue institutionName;
	private String studentNumber;
	private String remarks;
	private WSNameValue institutionStatus;
	private WSNameValue country;
	private WSNameValue qualificationStatus;
	private WSNameValue rsaNqfComparableLevel;
	/**
	 * Grades and the assessor commentary are free text. A value such as "72.5" is stored as typed,
	 * with no range or number check.
	 */
	private String overallAverageAchieved;	
	private String researchModuleGrade;	
	private String commentaryByAssessor;	
	private WSNameValue academicTranscriptVerification;	
	private WSNameValue degreeCertificateVerification;	
	private WSNameValue qualificationType;
	/**
	 * Each document has a path, a status and a submission date. The three are set independently,
	 * so a path can exist without a status or a date.
	 */
	private String transcriptDocPath;
	private String certificateDocPath;
	private WSNameValue certificateDocStatus;
	private WSNameValue transcriptDocStatus;
	private String doctoralThesis;
	/**
	 * The list starts as an empty ArrayList with zero initial capacity, so a new object can be
	 * iterated or added to without a null check. The setter replaces the list outright and accepts
	 * null, after which that no longer holds.
	 */
	private List<WSPostSchoolStudiesRecommendation> postSchoolStudiesRecommendation = new ArrayList<>(0);
	/**
	 * This is a Boolean wrapper, so it is null when the payload leaves it out.
	 */
	private Boolean whetherApplicantPortal;
	/**
	 * This is the free-text counterpart to the institutionName WSNameValue. Both can be set at
	 * once, and neither overrides the other here.
	 */
	private String institutionNameTextField;
	/**
	 * java.util.Date is mutable, and the getters return the stored object itself, so changing the
	 * returned Date also changes this entity.
	 */
	private Date transcriptSubmissionDate;
	private Date certificateSubmissionDate;
	private WSNameValue studiesCompleted;	
	
	
	public WSApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}
	public void setApplicantPerson(WSApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	public WSPerson getPersons() {
		return persons;
	}
	public void setPersons(WSPerson persons) {
		this.persons = persons;
	}
	public String getPeriodFrom() {
		return periodFrom;
	}
	public void setPeriodFrom(String periodFrom) {
		this.periodFrom = periodFrom;
	}
	public String getPeriodTo() {
		return periodTo;
	}
	public void setPeriodTo(String periodTo) {
		this.periodTo = periodTo;
	}
	public String getQualificationName() {
		return qualificationName;
	}
	public void setQualificationName(String qualificationName) {
		this.qualificationName = qualificationName;
	}
	public Boolean getCompleted() {
		return completed;
	}
	public void setCompleted(Boolean completed) {
		this.completed = completed;
	}
	public String getNoOfSemestersCompleted() {
		return noOfSemestersCompleted;
	}
	public void setNoOfSemestersCompleted(String noOfSemestersCompleted) {
		this.noOfSemestersCompleted = noOfSemestersCompleted;
	}
	public WSNameValue getInstitutionName() {
		return institutionName;
	}
	public void setInstitutionName(WSNameValue institutionName) {
		this.institutionName = institutionName;
	}
	public String getStudentNumber() {
		return studentNumber;
	}
	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public WSNameValue getInstitutionStatus() {
		return institutionStatus;
	}
	public void setInstitutionStatus(WSNameValue institutionStatus) {
		this.institutionStatus = institutionStatus;
	}
	public WSNameValue getCountry() {
		return country;
	}
	public void setCountry(WSNameValue country) {
		this.country = country;
	}
	public WSNameValue getQualificationStatus() {
		return qualificationStatus;
	}
	public void setQualificationStatus(WSNameValue qualificationStatus) {
		this.qualificationStatus = qualificationStatus;
	}
	public WSNameValue getRsaNqfComparableLevel() {
		return rsaNqfComparableLevel;
	}
	public void setRsaNqfComparableLevel(WSNameValue rsaNqfComparableLevel) {
		this.rsaNqfComparableLevel = rsaNqfComparableLevel;
	}
	public String getOverallAverageAchieved() {
		return overallAverageAchieved;
	}
	public void setOverallAverageAchieved(String overallAverageAchieved) {
		this.overallAverageAchieved = overallAverageAchieved;
	}
	public String getResearchModuleGrade() {
		return researchModuleGrade;
	}
	public void setResearchModuleGrade(String researchModuleGrade) {
		this.researchModuleGrade = researchModuleGrade;
	}
	public String getCommentaryByAssessor() {
		return commentaryByAssessor;
	}
	public void setCommentaryByAssessor(String commentaryByAssessor) {
		this.commentaryByAssessor = commentaryByAssessor;
	}
	public WSNameValue getAcademicTranscriptVerification() {
		return academicTranscriptVerification;
	}
	public void setAcademicTranscriptVerification(WSNameValue academicTranscriptVerification) {
		this.academicTranscriptVerification = academicTranscriptVerification;
	}
	public WSNameValue getDegreeCertificateVerification() {
		return degreeCertificateVerification;
	}
	public void setDegreeCertificateVerification(WSNameValue degreeCertificateVerification) {
		this.degreeCertificateVerification = degreeCertificateVerification;
	}
	public List<WSPostSchoolStudiesRecommendation> getPostSchoolStudiesRecommendation() {
		// Returns the live list rather than a copy, so adding to or removing from it changes this
		// entity.
		return postSchoolStudiesRecommendation;
	}
	public void setPostSchoolStudiesRecommendation(List<WSPostSchoolStudiesRecommendation> postSchoolStudiesRecommendation) {
		this.postSchoolStudiesRecommendation = postSchoolStudiesRecommendation;
	}
	public Boolean getWhetherApplicantPortal() {
		return whetherApplicantPortal;
	}

	public void setWhetherApplicantPortal(Boolean whetherApplicantPortal) {
		this.whetherApplicantPortal = whetherApplicantPortal;
	}
	public String getInstitutionNameTextField() {
		return institutionNameTextField;
	}
	public void setInstitutionNameTextField(String institutionNameTextField) {
		this.institutionNameTextField = institutionNameTextField;
	}
	public WSNameValue getQualificationType() {
		return qualificationType;
	}
	public void setQualificationType(WSNameValue qualificationType) {
		this.qualificationType = qualificationType;
	}
	public String getTranscriptDocPath() {
		return transcriptDocPath;
	}
	public void setTranscriptDocPath(String transcriptDocPath) {
		this.transcriptDocPath = transcriptDocPath;
	}
	public String getCertificateDocPath() {
		return certificateDocPath;
	}
	public void setCertificateDocPath(String certificateDocPath) {
		this.certificateDocPath = certificateDocPath;
	}
	public WSNameValue getCertificateDocStatus() {
		return certificateDocStatus;
	}
	public void setCertificateDocStatus(WSNameValue certificateDocStatus) {
		this.certificateDocStatus = certificateDocStatus;
	}
	public WSNameValue getTranscriptDocStatus() {
		return transcriptDocStatus;
	}
	public void setTranscriptDocStatus(WSNameValue transcriptDocStatus) {
		this.transcriptDocStatus = transcriptDocStatus;
	}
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
	public WSNameValue getStudiesCompleted() {
		return studiesCompleted;
	}
	public void setStudiesCompleted(WSNameValue studiesCompleted) {
		this.studiesCompleted = studiesCompleted;
	}

	
}
