/*
 * Carries one transfer-credit record for an admission: the local course, program, batch and period
 * it applies to, the equivalent course from another institution, and the grades, credits, remarks
 * and approval data attached to it. It is a plain mutable bean with one setter and one getter per
 * field, and no method reads or changes any other field. Only two fields start non-null: the
 * applicant status starts at PENDING and the document-uploaded flag starts at false. Every other
 * field stays null until a caller sets it, so readers must handle null for each of them.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.server.model.ExamNameValueModel;

import java.util.Date;
import java.util.List;

public class WSExamTransferCreditModel extends WSVersionableEntity {

	/**
	 * Java serialization reads this fixed value instead of computing one from the class shape, so
	 * an instance written before a field is added still reads back, with the new field left null.
	 */
	private static final long				serialVersionUID				= 1L;

	/**
	 * getId and setId override the superclass accessors, so code that calls them through a
	 * WSVersionableEntity reference still reads and writes this field.
	 */
	private Long							id;

	private Long							admissionId;
	private Long							courseId;
	private Long							programId;
	private Long							batchId;
	private Long							periodId;
	private Long							courseVariantId;
	private Long							facultyApproverId;
	/**
	 * The course is held both as courseId and as courseCode and courseName. Setting one leaves the
	 * others untouched, so callers must keep them pointing at the same course.
	 */
	private String							courseCode;

	private String							courseName;
	private String							courseMarksGrades;
	private String							programName;
	private String							batchName;
	private String							programPeriodName;
	private String							transferProgramPeriodName;
	private String							currentGrade;
	private String							equivalentCourseCode;
	private String							equivalentCourseName;
	/**
	 * The spelling institueName is the property name that bean-based JSON binding uses. Renaming
	 * the field and its accessors therefore changes the key that clients must send.
	 */
	private String							institueName;
	/**
	 * The equivalent credit is text, while courseCredit below is a Float. Nothing here parses one
	 * into the other, so a value such as "3.5" stays a string until a caller converts it.
	 */
	private String							equivalentCourseCredit;
	private String							obtainedMarksGrade;
	private String							remark;
	private String							transferResultStatus;
	private String							academyLocation;
	private String							effectiveMarks;
	private String							marksGrade;
	private String							courseGradeType;
	private String							transferType;

	private String							facultyRemark;
	private String							studentRemark;
	private String							facultyApproverName;

	private Long							academicTermId;
	private String							academicTermValue;
	/**
	 * The lower-case f in ...forCreditTransfer is part of the property name. The flag is a Boolean
	 * with no default, so it reads null until set.
	 */
	private Boolean							showMappedCoursesforCreditTransfer;

	private Date							facultyApproverDate;
	private Date							completionDate;

	/**
	 * Credit and grade point are boxed, so an unset value is null, and unboxing it in arithmetic
	 * throws a NullPointerException.
	 */
	private Float							courseCredit;
	private Double							gradePoint;

	/**
	 * Every new instance starts as PENDING, so a record built without calling the setter still has
	 * a status. Passing null to the setter replaces this default with null.
	 */
	private ApplicantTransferCreditStatus	applicantTransferCreditStatus	= ApplicantTransferCreditStatus.PENDING;
	private ExamTransferCreditType			examTransferCreditType;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference.
	 * Adding or removing entries through either side is seen by the other, and the list is null
	 * until set.
	 */
	private List<ExamNameValueModel>		gradeTypeList;
	private Long							documentId;

	private Boolean							isEquivalenceCheck;
	private Boolean							isTransferCreditFromStudentPortal;
	/**
	 * The flag starts at false rather than null, unlike isEquivalenceCheck and
	 * isTransferCreditFromStudentPortal, so a fresh instance reports false. Calling
	 * setIsDocumentUploaded(null) still makes it null.
	 */
	private Boolean							isDocumentUploaded				= false;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setFacultyApproverId(Long facultyApproverId) {
		this.facultyApproverId = facultyApproverId;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public void setTransferProgramPeriodName(String transferProgramPeriodName) {
		this.transferProgramPeriodName = transferProgramPeriodName;
	}

	public void setCurrentGrade(String currentGrade) {
		this.currentGrade = currentGrade;
	}

	public void setEquivalentCourseCode(String equivalentCourseCode) {
		this.equivalentCourseCode = equivalentCourseCode;
	}

	public void setEquivalentCourseName(String equivalentCourseName) {
		this.equivalentCourseName = equivalentCourseName;
	}

	public void setInstitueName(String institueName) {
		this.institueName = institueName;
	}

	public void setEquivalentCourseCredit(String equivalentCourseCredit) {
		this.equivalentCourseCredit = equivalentCourseCredit;
	}

	public void setObtainedMarksGrade(String obtainedMarksGrade) {
		this.obtainedMarksGrade = obtainedMarksGrade;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTransferResultStatus(String transferResultStatus) {
		this.transferResultStatus = transferResultStatus;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setEffectiveMarks(String effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public void setMarksGrade(String marksGrade) {
		this.marksGrade = marksGrade;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public void setFacultyRemark(String facultyRemark) {
		this.facultyRemark = facultyRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	public void setFacultyApproverName(String facultyApproverName) {
		this.facultyApproverName = facultyApproverName;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public void setAcademicTermValue(String academicTermValue) {
		this.academicTermValue = academicTermValue;
	}

	public void setShowMappedCoursesforCreditTransfer(Boolean showMappedCoursesforCreditTransfer) {
		this.showMappedCoursesforCreditTransfer = showMappedCoursesforCreditTransfer;
	}

	public void setFacultyApproverDate(Date facultyApproverDate) {
		this.facultyApproverDate = facultyApproverDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public void setCourseCredit(Float courseCredit) {
		this.courseCredit = courseCredit;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	/**
	 * Accepts any value, null included, and overwrites the PENDING default with no check on the
	 * status transition.
	 */
	public void setApplicantTransferCreditStatus(ApplicantTransferCreditStatus applicantTransferCreditStatus) {
		this.applicantTransferCreditStatus = applicantTransferCreditStatus;
	}

	public void setExamTransferCreditType(ExamTransferCreditType examTransferCreditType) {
		this.examTransferCreditType = examTransferCreditType;
	}

	/**
	 * Keeps the list as given, with no copy and no null check, so the caller must not later change
	 * a list it expects this record to keep unchanged.
	 */
	public void setGradeTypeList(List<ExamNameValueModel> gradeTypeList) {
		this.gradeTypeList = gradeTypeList;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public void setIsEquivalenceCheck(Boolean isEquivalenceCheck) {
		this.isEquivalenceCheck = isEquivalenceCheck;
	}

	public void setIsTransferCreditFromStudentPortal(Boolean isTransferCreditFromStudentPortal) {
		this.isTransferCreditFromStudentPortal = isTransferCreditFromStudentPortal;
	}

	public void setIsDocumentUploaded(Boolean isDocumentUploaded) {
		this.isDocumentUploaded = isDocumentUploaded;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getFacultyApproverId() {
		return facultyApproverId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public String getTransferProgramPeriodName() {
		return transferProgramPeriodName;
	}

	public String getCurrentGrade() {
		return currentGrade;
	}

	public String getEquivalentCourseCode() {
		return equivalentCourseCode;
	}

	public String getEquivalentCourseName() {
		return equivalentCourseName;
	}

	public String getInstitueName() {
		return institueName;
	}

	public String getEquivalentCourseCredit() {
		return equivalentCourseCredit;
	}

	public String getObtainedMarksGrade() {
		return obtainedMarksGrade;
	}

	public String getRemark() {
		return remark;
	}

	public String getTransferResultStatus() {
		return transferResultStatus;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public String getEffectiveMarks() {
		return effectiveMarks;
	}

	public String getMarksGrade() {
		return marksGrade;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public String getTransferType() {
		return transferType;
	}

	public String getFacultyRemark() {
		return facultyRemark;
	}

	public String getStudentRemark() {
		return studentRemark;
	}

	public String getFacultyApproverName() {
		return facultyApproverName;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public String getAcademicTermValue() {
		return academicTermValue;
	}

	public Boolean getShowMappedCoursesforCreditTransfer() {
		return showMappedCoursesforCreditTransfer;
	}

	public Date getFacultyApproverDate() {
		return facultyApproverDate;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public Float getCourseCredit() {
		return courseCredit;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	/**
	 * Returns PENDING unless the setter was called; it returns null only if null was set
	 * explicitly.
	 */
	public ApplicantTransferCreditStatus getApplicantTransferCreditStatus() {
		return applicantTransferCreditStatus;
	}

	public ExamTransferCreditType getExamTransferCreditType() {
		return examTransferCreditType;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this record.
	 */
	public List<ExamNameValueModel> getGradeTypeList() {
		return gradeTypeList;
	}

	public Long getDocumentId() {
		return documentId;
	}

	/**
	 * This flag and isTransferCreditFromStudentPortal have no default and return null until set,
	 * so compare them with Boolean.TRUE.equals(...) rather than unboxing them.
	 */
	public Boolean getIsEquivalenceCheck() {
		return isEquivalenceCheck;
	}

	public Boolean getIsTransferCreditFromStudentPortal() {
		return isTransferCreditFromStudentPortal;
	}

	public Boolean getIsDocumentUploaded() {
		return isDocumentUploaded;
	}

}
