/*
 * Holds one student's result for one course as a mutable bean: who the student is and where they
 * sit, which course and variant, marks, grades, SGPA and CGPA figures, credits, enrollment status
 * and availability flags. It extends NameValueModel and overrides that type's batch id, obtained
 * marks and program period sequence accessors, so code holding it as a NameValueModel reads and
 * writes the fields declared here. Nothing is computed or validated. Each setter stores exactly
 * what it receives, so counts, pass flags and GPA values agree only if the caller fills them
 * consistently.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;

import java.util.Date;
import java.util.List;

/**
 * Every property is a wrapper, enum, String, Date or List, so an unset value reads as null rather
 * than zero or false. Callers that unbox a Boolean, Long, Float or Double getter into a primitive
 * must handle null first, or the unboxing throws NullPointerException.
 */
public class StudentCourseReport extends NameValueModel {

	private String programPeriodName;
	private String courseCode;
	private String courseName;
	private String courseVariantCode;
	private Boolean whetherOptional;
	/**
	 * Marks held as text, kept apart from the numeric obtainedMarks field; setting one never
	 * updates the other, so a row can carry a string here and a number there that disagree.
	 */
	private String marksObtained;
	private Boolean whetherPassed;
	/**
	 * Stored independently of whetherPassed and resultStatus; no combination of the three is
	 * rejected.
	 */
	private Boolean withDrawl;
	private Long marksJobDetailsId;
	private Boolean isPublishMarksheet;
	private Long programId;
	private Long batchId;
	private Long studentId;
	private Long periodId;
	private Long admissionId;
	private Long periodRankId;
	private String admissionCode;
	private String programName;
	private String batchName;
	private Long sectionId;
	private String sectionName;
	private String marksheetType;
	/**
	 * The mandatory, optional and total course counts are three independent fields.
	 * totalNoOfCourse is not derived from the other two, so a caller that sets 3 mandatory and 2
	 * optional must also set 5 here itself.
	 */
	private Long noOfMandatoryCourse;
	private Long noOfOptionalCourse;
	private Long studentCourseEnrollmentId;
	private Double obtainedMarks;
	/**
	 * Kept separate from sgpa and revisedSGPA; none of the three is computed from another.
	 */
	private Double SGPAORMarks;
	private Double sgpa;
	private String resultStatus;
	private String marksheetPath;
	private Long totalNoOfCourse;
	private Date exitDate;
	private Boolean isCurrentSection;
	private Integer programPeriodSeq;
	private String status;
	private String faculty;
	private String facultyMail;
	private Long programBatchCourseParamsId;
	/**
	 * The accumulated and revised accumulated CGPA values are separate fields, and setting
	 * revisedAccCGPA leaves accumulatedCGPA unchanged.
	 */
	private Double accumulatedCGPA;
	private FinanceHoldStatus financeHold;
	private Long courseId;
	private String templateType;
	private Long courseVariantId;
	/**
	 * credits, courseCredits and obtainedCourseCredit are three unrelated Float fields; none is
	 * filled from another.
	 */
	private Float credits;
	private Float courseCredits;
	private Double revisedSGPA;
	private Double revisedAccCGPA;

	/**
	 * The window bounds are two separate dates. Nothing here checks that the from date precedes
	 * the till date, or that either one is set.
	 */
	private Date examCancellationApplicableFromDate;
	private Date examCancellationApplicableTillDate;
	private Boolean isProgramBatchMapped;
	private String midtermGradeMarks;
	private String midtermGrade;
	private String reason;
	/**
	 * enrollCourseStatus and enrolledCourseStatus are distinct fields with their own accessor
	 * pairs, so a value written through one setter is not visible through the other getter.
	 */
	private String enrollCourseStatus;
	private String enrolledCourseStatus;
	private Boolean whetherAdditional;
	private List<NameValueModel> lessonPlanmodel;
	private Boolean isTimetableAvailable;
	private Boolean isSessionDiaryAvailable;
	private Boolean isAssignmentsAvailable;
	private Boolean isCurrentAcademicTerm;
	private Float obtainedCourseCredit;

	public String getFacultyMail() {
		return facultyMail;
	}

	public void setFacultyMail(String facultyMail) {
		this.facultyMail = facultyMail;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public String getMarksObtained() {
		return marksObtained;
	}

	public void setMarksObtained(String marksObtained) {
		this.marksObtained = marksObtained;
	}

	public Boolean getWhetherPassed() {
		return whetherPassed;
	}

	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}

	public Boolean getWithDrawl() {
		return withDrawl;
	}

	public void setWithDrawl(Boolean withDrawl) {
		this.withDrawl = withDrawl;
	}

	public Long getMarksJobDetailsId() {
		return marksJobDetailsId;
	}

	public void setMarksJobDetailsId(Long marksJobDetailsId) {
		this.marksJobDetailsId = marksJobDetailsId;
	}

	/**
	 * A getter on a Boolean wrapper is recognised by JavaBeans introspection only through its get
	 * prefix, so this pair exposes a property named isPublishMarksheet, not publishMarksheet. The
	 * other getIs accessors in this class follow the same rule.
	 */
	public Boolean getIsPublishMarksheet() {
		return isPublishMarksheet;
	}

	public void setIsPublishMarksheet(Boolean isPublishMarksheet) {
		this.isPublishMarksheet = isPublishMarksheet;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * Overrides the NameValueModel accessor, so a call made through either type returns this
	 * class's batchId field.
	 */
	@Override
	public Long getBatchId() {
		return batchId;
	}

	@Override
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getPeriodRankId() {
		return periodRankId;
	}

	public void setPeriodRankId(Long periodRankId) {
		this.periodRankId = periodRankId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getMarksheetType() {
		return marksheetType;
	}

	public void setMarksheetType(String marksheetType) {
		this.marksheetType = marksheetType;
	}

	public Long getNoOfMandatoryCourse() {
		return noOfMandatoryCourse;
	}

	public void setNoOfMandatoryCourse(Long noOfMandatoryCourse) {
		this.noOfMandatoryCourse = noOfMandatoryCourse;
	}

	public Long getNoOfOptionalCourse() {
		return noOfOptionalCourse;
	}

	public void setNoOfOptionalCourse(Long noOfOptionalCourse) {
		this.noOfOptionalCourse = noOfOptionalCourse;
	}

	public Long getStudentCourseEnrollmentId() {
		return studentCourseEnrollmentId;
	}

	public void setStudentCourseEnrollmentId(Long studentCourseEnrollmentId) {
		this.studentCourseEnrollmentId = studentCourseEnrollmentId;
	}

	/**
	 * Because of this override, code working with a NameValueModel reference reads the Double
	 * stored here, and null when it is unset.
	 */
	@Override
	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	@Override
	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public Double getSGPAORMarks() {
		return SGPAORMarks;
	}

	/**
	 * The assignment works without this because the parameter name differs from the field name in
	 * case.
	 */
	public void setSGPAORMarks(Double sGPAORMarks) {
		SGPAORMarks = sGPAORMarks;
	}

	public Double getSgpa() {
		return sgpa;
	}

	public void setSgpa(Double sgpa) {
		this.sgpa = sgpa;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getMarksheetPath() {
		return marksheetPath;
	}

	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}

	public Long getTotalNoOfCourse() {
		return totalNoOfCourse;
	}

	public void setTotalNoOfCourse(Long totalNoOfCourse) {
		this.totalNoOfCourse = totalNoOfCourse;
	}

	public Date getExitDate() {
		return exitDate;
	}

	/**
	 * Keeps the caller's Date object rather than a copy, so a later setTime on that object changes
	 * what getExitDate returns.
	 */
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public Boolean getIsCurrentSection() {
		return isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}

	/**
	 * Overridden like the batch id and obtained marks accessors, so sequence ordering done through
	 * NameValueModel sees this Integer. A null here must be handled by any comparison that unboxes
	 * it.
	 */
	@Override
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	@Override
	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public Long getProgramBatchCourseParamsId() {
		return programBatchCourseParamsId;
	}

	public void setProgramBatchCourseParamsId(Long programBatchCourseParamsId) {
		this.programBatchCourseParamsId = programBatchCourseParamsId;
	}

	/**
	 * Returns null until setFinanceHold is called; no default enum constant is applied.
	 */
	public FinanceHoldStatus getFinanceHold() {
		return financeHold;
	}

	public void setFinanceHold(FinanceHoldStatus financeHold) {
		this.financeHold = financeHold;
	}

	public Double getAccumulatedCGPA() {
		return accumulatedCGPA;
	}

	public void setAccumulatedCGPA(Double accumulatedCGPA) {
		this.accumulatedCGPA = accumulatedCGPA;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Float getCredits() {
		return credits;
	}

	public void setCredits(Float credits) {
		this.credits = credits;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public Date getExamCancellationApplicableFromDate() {
		return examCancellationApplicableFromDate;
	}

	/**
	 * Stored by reference like the other Date fields, and not compared with the till date.
	 */
	public void setExamCancellationApplicableFromDate(Date examCancellationApplicableFromDate) {
		this.examCancellationApplicableFromDate = examCancellationApplicableFromDate;
	}

	public Date getExamCancellationApplicableTillDate() {
		return examCancellationApplicableTillDate;
	}

	public void setExamCancellationApplicableTillDate(Date examCancellationApplicableTillDate) {
		this.examCancellationApplicableTillDate = examCancellationApplicableTillDate;
	}

	public Boolean getIsProgramBatchMapped() {
		return isProgramBatchMapped;
	}

	public void setIsProgramBatchMapped(Boolean isProgramBatchMapped) {
		this.isProgramBatchMapped = isProgramBatchMapped;
	}

	public Double getRevisedSGPA() {
		return revisedSGPA;
	}

	public void setRevisedSGPA(Double revisedSGPA) {
		this.revisedSGPA = revisedSGPA;
	}

	public Double getRevisedAccCGPA() {
		return revisedAccCGPA;
	}

	public void setRevisedAccCGPA(Double revisedAccCGPA) {
		this.revisedAccCGPA = revisedAccCGPA;
	}

	public String getMidtermGradeMarks() {
		return midtermGradeMarks;
	}

	public void setMidtermGradeMarks(String midtermGradeMarks) {
		this.midtermGradeMarks = midtermGradeMarks;
	}

	public String getMidtermGrade() {
		return midtermGrade;
	}

	public void setMidtermGrade(String midtermGrade) {
		this.midtermGrade = midtermGrade;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Boolean getWhetherAdditional() {
		return whetherAdditional;
	}

	public void setWhetherAdditional(Boolean whetherAdditional) {
		this.whetherAdditional = whetherAdditional;
	}

	public String getEnrollCourseStatus() {
		return enrollCourseStatus;
	}

	public void setEnrollCourseStatus(String enrollCourseStatus) {
		this.enrollCourseStatus = enrollCourseStatus;
	}

	public List<NameValueModel> getLessonPlanmodel() {
		return lessonPlanmodel;
	}

	/**
	 * Stores the list reference itself. Adding to that list afterwards, or to the one
	 * getLessonPlanmodel returns, changes what this report holds, and a null argument makes the
	 * getter return null.
	 */
	public void setLessonPlanmodel(List<NameValueModel> lessonPlanmodel) {
		this.lessonPlanmodel = lessonPlanmodel;
	}

	/**
	 * The timetable, session diary and assignments flags are nullable Booleans, so null and false
	 * are distinct states. Boolean.TRUE.equals treats unset as not available, while plain unboxing
	 * of an unset flag throws.
	 */
	public Boolean getIsTimetableAvailable() {
		return isTimetableAvailable;
	}

	public void setIsTimetableAvailable(Boolean isTimetableAvailable) {
		this.isTimetableAvailable = isTimetableAvailable;
	}

	public Boolean getIsSessionDiaryAvailable() {
		return isSessionDiaryAvailable;
	}

	public void setIsSessionDiaryAvailable(Boolean isSessionDiaryAvailable) {
		this.isSessionDiaryAvailable = isSessionDiaryAvailable;
	}

	public Boolean getIsAssignmentsAvailable() {
		return isAssignmentsAvailable;
	}

	public void setIsAssignmentsAvailable(Boolean isAssignmentsAvailable) {
		this.isAssignmentsAvailable = isAssignmentsAvailable;
	}

	/**
	 * A nullable Boolean like the other flags; nothing in this class derives it from periodId or
	 * programPeriodSeq.
	 */
	public Boolean getIsCurrentAcademicTerm() {
		return isCurrentAcademicTerm;
	}

	public void setIsCurrentAcademicTerm(Boolean isCurrentAcademicTerm) {
		this.isCurrentAcademicTerm = isCurrentAcademicTerm;
	}

	public String getEnrolledCourseStatus() {
		return enrolledCourseStatus;
	}

	public void setEnrolledCourseStatus(String enrolledCourseStatus) {
		this.enrolledCourseStatus = enrolledCourseStatus;
	}

	/**
	 * Independent of credits and courseCredits; it is not computed from whetherPassed or from
	 * either credit figure.
	 */
	public Float getObtainedCourseCredit() {
		return obtainedCourseCredit;
	}

	public void setObtainedCourseCredit(Float obtainedCourseCredit) {
		this.obtainedCourseCredit = obtainedCourseCredit;
	}

}
