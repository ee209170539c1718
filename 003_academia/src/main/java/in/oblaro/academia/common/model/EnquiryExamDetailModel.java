/*
 * Describes one prior examination entry: the exam passed, who conducted it, an enrollment number,
 * per-subject marks, result status, study mode, and institute, score and remark details. It
 * extends NameValueModel, so an instance can be passed wherever that type is expected, and several
 * of its own fields are NameValueModel references too. @XmlRootElement allows JAXB root binding.
 * Every accessor is a plain field read or write.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EnquiryExamDetailModel extends NameValueModel {
	/**
	 * Refers to the enquiry through a NameValueModel reference rather than an enquiry-specific
	 * type.
	 */
	private NameValueModel enquiry;
	private NameValueModel examPassed;
	/**
	 * The year appears in three forms: yearPassed as free text, examinationYear as a
	 * NameValueModel and yearOfExam as a Date. None is derived from another here, so each must be
	 * set on its own.
	 */
	private String yearPassed;

	private String examConductedBy;
	private String enrollmentNumber;
	/**
	 * Boolean wrapper, so null means not set and is different from false.
	 */
	private Boolean isExistingStudent;

	/**
	 * Starts as an empty list. The single subject and marks strings below are separate fields, and
	 * this class does not keep them in step with this list.
	 */
	private List<NameValueModel> subjectMarkInfo = new ArrayList<>();
	private String subject;
	private String marks;
	private NameValueModel resultStatus;

	private NameValueModel examinationYear;
	private NameValueModel studyMode;

	private String instituteName;
	private String specialization;
	private String gradeMark;
	/**
	 * marksOrGradeObtained, maximumMarks and percentage are all Strings, so a score of 450 out of
	 * 500 at 90 percent is held as "450", "500" and "90". This class neither parses them nor
	 * derives the percentage from the other two.
	 */
	private String marksOrGradeObtained;
	private String maximumMarks;
	private String percentage;

	private String remarks;
	
	private Date yearOfExam;

	public NameValueModel getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(NameValueModel enquiry) {
		this.enquiry = enquiry;
	}

	public NameValueModel getExamPassed() {
		return examPassed;
	}

	public void setExamPassed(NameValueModel examPassed) {
		this.examPassed = examPassed;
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

	public Boolean getIsExistingStudent() {
		return isExistingStudent;
	}

	public void setIsExistingStudent(Boolean isExistingStudent) {
		this.isExistingStudent = isExistingStudent;
	}

	public List<NameValueModel> getSubjectMarkInfo() {
		return subjectMarkInfo;
	}

	public void setSubjectMarkInfo(List<NameValueModel> subjectMarkInfo) {
		this.subjectMarkInfo = subjectMarkInfo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public NameValueModel getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(NameValueModel resultStatus) {
		this.resultStatus = resultStatus;
	}

	public NameValueModel getExaminationYear() {
		return examinationYear;
	}

	public void setExaminationYear(NameValueModel examinationYear) {
		this.examinationYear = examinationYear;
	}

	public NameValueModel getStudyMode() {
		return studyMode;
	}

	public void setStudyMode(NameValueModel studyMode) {
		this.studyMode = studyMode;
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

	public String getGradeMark() {
		return gradeMark;
	}

	public void setGradeMark(String gradeMark) {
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

}
