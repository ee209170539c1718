/*
 * Flattens a student's transfer credit request into one object. It holds numeric ids for the
 * admission, program, batch, student, status updater and seat configuration. Next to these it
 * holds display text such as course, program, batch and student names, contact details and a photo
 * URL. The request and completion statuses start as PENDING, and the credit type and the two dates
 * are kept as given. No field is derived from another, so the caller must fill each id and its
 * matching label itself, and each accessor only stores or returns one field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.enumeration.StudentTransferCreditRequestStatus;

import java.util.Date;

public class WSStudentTransferCreditRequestModel extends WSVersionableEntity {

	/**
	 * This is a fixed serialization version identifier, so recompiling the class keeps the same
	 * value unless it is edited here.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This class keeps its own storage for the id. Because setId and getId override the base class
	 * methods, calls made through a WSVersionableEntity reference also reach this field.
	 */
	private Long id;
	private Long admissionId;
	private Long programId;
	private Long batchId;
	private Long studentId;
	/**
	 * This numeric id of the status updater is kept apart from the statusUpdateBy text, and
	 * setting one does not change the other.
	 */
	private Long statusUpdateById;
	private Long progBatchSeatConfigId;
	
	private String courseCode;
	private String courseName;
	/**
	 * This is free text, and nothing here splits marks from grades or checks the format.
	 */
	private String courseMarksGrades;
	private String programName;
	private String batchName;
	/**
	 * This plain string is separate from the examTransferCreditType enum below. The class does not
	 * tie them together, so each must be set on its own.
	 */
	private String transferType;
	private String admissionCode;
	private String studentName;
	private String studentCode;
	private String statusUpdateBy;
	private String email;
	private String mobileCountryCode;
	private String mobileNumber;
	private String photoUrl;
	/**
	 * This is a wrapper Boolean, so it can hold null as well as true and false.
	 */
	private Boolean activeStatus;
	
	/**
	 * The default is PENDING, so a new request reports a status before anyone sets one. The setter
	 * accepts null and overwrites the default.
	 */
	private StudentTransferCreditRequestStatus status = StudentTransferCreditRequestStatus.PENDING;
	/**
	 * This is separate from status and is also PENDING by default. Updating status leaves it
	 * unchanged.
	 */
	private StudentTransferCreditRequestStatus completionStatus = StudentTransferCreditRequestStatus.PENDING;
	private ExamTransferCreditType examTransferCreditType;
	/**
	 * Both dates start as null, with no default, unlike the two statuses.
	 */
	private Date requestedDate;
	private Date statusUpdateDate;	
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	
	public void setStatusUpdateById(Long statusUpdateById) {
		this.statusUpdateById = statusUpdateById;
	}
	
	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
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
	
	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}
	
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	
	public void setStatusUpdateBy(String statusUpdateBy) {
		this.statusUpdateBy = statusUpdateBy;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}
	
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}
	
	public void setStatus(StudentTransferCreditRequestStatus status) {
		this.status = status;
	}
	
	public void setCompletionStatus(StudentTransferCreditRequestStatus completionStatus) {
		this.completionStatus = completionStatus;
	}
	
	public void setExamTransferCreditType(ExamTransferCreditType examTransferCreditType) {
		this.examTransferCreditType = examTransferCreditType;
	}
	
	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}
	
	public void setStatusUpdateDate(Date statusUpdateDate) {
		this.statusUpdateDate = statusUpdateDate;
	}

	/**
	 * This pairs with the setId override above, and both use the private id field declared in this
	 * class.
	 */
	@Override
	public Long getId() {
		return id;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getStatusUpdateById() {
		return statusUpdateById;
	}

	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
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

	public String getTransferType() {
		return transferType;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getStatusUpdateBy() {
		return statusUpdateBy;
	}

	public String getEmail() {
		return email;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public StudentTransferCreditRequestStatus getStatus() {
		return status;
	}

	public StudentTransferCreditRequestStatus getCompletionStatus() {
		return completionStatus;
	}

	public ExamTransferCreditType getExamTransferCreditType() {
		return examTransferCreditType;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public Date getStatusUpdateDate() {
		return statusUpdateDate;
	}
	
}
