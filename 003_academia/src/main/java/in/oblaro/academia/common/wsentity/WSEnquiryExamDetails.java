/*
 * Carries one exam record attached to an enquiry as a plain bean that JAXB can marshal as an XML
 * root element. Every field is set and read through a matching getter and setter with no checks,
 * conversion or derived values, so whatever a caller stores is what goes out. Related lookups such
 * as the enquiry, the program and the passed exam travel as WSNameValue pairs. Subject marks and
 * custom field data travel as sets of server entity objects.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.customfields.EnquiryExamsDetailCustomData;

import java.time.Month;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryExamDetails extends WSCustomDataVersionableEntity {
	/**
	 * Boxed, so it stays null until setId is called.
	 */
	private Long id;
	private WSNameValue enqProgramMaster;
	private WSNameValue enquiry;
	private String programExamType;
	private String programConductedBy;
	private Integer programYear;
	private String examResult;
	private String examStatus;
	/**
	 * Boxed Boolean: null, TRUE and FALSE are three distinct states, and nothing here maps null to
	 * false.
	 */
	private Boolean whetherDeleted;
	private WSNameValue examPassed;
	private String yearPassed;
	private String examConductedBy;
	private String enrollmentNumber;
	private Boolean isExistingStudent;
	/**
	 * Starts as an empty set, so getSubjectMarkInfo returns an empty set rather than null until
	 * setSubjectMarkInfo replaces it; the 0 is only the initial capacity, and the set still grows
	 * on add.
	 */
	private Set<ApplicantSubjectMarkInfo> subjectMarkInfo = new HashSet<ApplicantSubjectMarkInfo>(0);
	/**
	 * Same empty-set start as the subject marks; holds the server-side custom data entities
	 * themselves rather than a transfer form of them.
	 */
	private Set<EnquiryExamsDetailCustomData> enquiryExamsDetailCustomData=new HashSet<EnquiryExamsDetailCustomData>(0);
	private WSNameValue resultStatus;
	private WSNameValue examinationYear;
	private WSNameValue studyMode;
	private String instituteName;
	private String specialization;
	/**
	 * The grade-or-mark choice, the obtained value, the maximum and the percentage are each kept
	 * exactly as given; nothing here computes the percentage from obtained and maximum, so a
	 * caller that changes one must update the others itself.
	 */
	private GradeMarkEnum gradeMark;
	private String marksOrGradeObtained;
	private String maximumMarks;
	private String percentage;
	private String remarks;
	/**
	 * The exam time can be held in several independent forms: a Date, a Month plus a year string,
	 * a name-value year, and the program year and year passed above. No setter keeps them in step.
	 */
	private Date yearOfExam;
	private Month monthOfExamination;
	private String yearOfExamination;
	
	/**
	 * Overrides the parent's id accessors, so calls made through the parent type read and write
	 * this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public WSNameValue getEnquiry() {
		return enquiry;
	}
	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}
	public String getProgramExamType() {
		return programExamType;
	}
	public void setProgramExamType(String programExamType) {
		this.programExamType = programExamType;
	}
	public String getProgramConductedBy() {
		return programConductedBy;
	}
	public void setProgramConductedBy(String programConductedBy) {
		this.programConductedBy = programConductedBy;
	}
	public Integer getProgramYear() {
		return programYear;
	}
	public void setProgramYear(Integer programYear) {
		this.programYear = programYear;
	}
	public String getExamResult() {
		return examResult;
	}
	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}
	public String getExamStatus() {
		return examStatus;
	}
	public void setExamStatus(String examStatus) {
		this.examStatus = examStatus;
	}
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public WSNameValue getEnqProgramMaster() {
		return enqProgramMaster;
	}
	public void setEnqProgramMaster(WSNameValue enqProgramMaster) {
		this.enqProgramMaster = enqProgramMaster;
	}
	public String getYearPassed() {
		return yearPassed;
	}
	public void setYearPassed(String yearPassed) {
		this.yearPassed = yearPassed;
	}
	
	public String getExamConductedBy() {
		return examConductedBy;
	}
	public void setExamConductedBy(String examConductedBy) {
		this.examConductedBy = examConductedBy;
	}
	public String getEnrollmentNumber() {
		return enrollmentNumber;
	}
	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}
	/**
	 * Because the getter is named getIsExistingStudent, bean-based binding exposes the property as
	 * isExistingStudent.
	 */
	public Boolean getIsExistingStudent() {
		return isExistingStudent;
	}
	public void setIsExistingStudent(Boolean isExistingStudent) {
		this.isExistingStudent = isExistingStudent;
	}
	public Set<ApplicantSubjectMarkInfo> getSubjectMarkInfo() {
		return subjectMarkInfo;
	}
	/**
	 * Stores the given set reference itself, so later changes by the caller show through the
	 * getter, and passing null makes getSubjectMarkInfo return null.
	 */
	public void setSubjectMarkInfo(Set<ApplicantSubjectMarkInfo> subjectMarkInfo) {
		this.subjectMarkInfo = subjectMarkInfo;
	}
	
	public Set<EnquiryExamsDetailCustomData> getEnquiryExamsDetailCustomData() {
		return enquiryExamsDetailCustomData;
	}
	/**
	 * Same reference semantics as setSubjectMarkInfo: no copy is made and null replaces the empty
	 * default.
	 */
	public void setEnquiryExamsDetailCustomData(
			Set<EnquiryExamsDetailCustomData> enquiryExamsDetailCustomData) {
		this.enquiryExamsDetailCustomData = enquiryExamsDetailCustomData;
	}
	public String getInstituteName() {
		return instituteName;
	}
	public void setInstituteName(String instituteName) {
		this.instituteName = instituteName;
	}
	public String getSpecialization() {
		return specialization;
	}
	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}
	public GradeMarkEnum getGradeMark() {
		return gradeMark;
	}
	public void setGradeMark(GradeMarkEnum gradeMark) {
		this.gradeMark = gradeMark;
	}
	public String getMarksOrGradeObtained() {
		return marksOrGradeObtained;
	}
	public void setMarksOrGradeObtained(String marksOrGradeObtained) {
		this.marksOrGradeObtained = marksOrGradeObtained;
	}
	public String getMaximumMarks() {
		return maximumMarks;
	}
	public void setMaximumMarks(String maximumMarks) {
		this.maximumMarks = maximumMarks;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public Date getYearOfExam() {
		return yearOfExam;
	}
	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}
	public WSNameValue getExamPassed() {
		return examPassed;
	}
	public void setExamPassed(WSNameValue examPassed) {
		this.examPassed = examPassed;
	}
	public WSNameValue getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(WSNameValue resultStatus) {
		this.resultStatus = resultStatus;
	}
	public WSNameValue getExaminationYear() {
		return examinationYear;
	}
	public void setExaminationYear(WSNameValue examinationYear) {
		this.examinationYear = examinationYear;
	}
	public WSNameValue getStudyMode() {
		return studyMode;
	}
	public void setStudyMode(WSNameValue studyMode) {
		this.studyMode = studyMode;
	}
	/**
	 * A java.time.Month enum, so only one of the twelve months or null can be stored.
	 */
	public Month getMonthOfExamination() {
		return monthOfExamination;
	}
	public void setMonthOfExamination(Month monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}
	public String getYearOfExamination() {
		return yearOfExamination;
	}
	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}
	
}
