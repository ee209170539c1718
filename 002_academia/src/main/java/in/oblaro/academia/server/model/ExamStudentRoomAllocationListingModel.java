/*
 * Represents one row of a student's exam room allocation listing. It holds the student and
 * admission, the evaluation group and course, the center, the scheduled date and batch, and the
 * time slot with its start and end times. It also carries the hall ticket, email, room allocation
 * ids and a calendar event id. It only stores values; nothing here checks that the times fall on
 * the schedule date or that timeFrom precedes timeTo.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ExamStudentRoomAllocationListingModel extends BaseEntity{

	/**
	 * Ids are Long wrappers, so each reads as null until set, and unboxing a null into a primitive
	 * long throws NullPointerException.
	 */
	private Long admissionId;

	private Long studentId;

	private String studentName;

	private Long evaluationGroupId;

	private String evaluationGroupCode;

	private Long courseId;

	private String courseName;

	/**
	 * evalGroupCenterId, examCenterId and centerName are kept independently, so the caller must
	 * set them consistently.
	 */
	private Long evalGroupCenterId;

	private String centerName;

	private Long groupScheduleDateId;

	/**
	 * java.util.Date is mutable, and both getter and setter pass the same object through, so
	 * changing a Date obtained from this row changes the row.
	 */
	private java.util.Date scheduleDate;

	private Long groupScheduleBatchId;

	private String batchName;

	/**
	 * A free String, stored exactly as given.
	 */
	private String hallTicket;

	private String admissionCode;
	
	private Long examCenterId;
	
	private Long examTimeSlotId;
	
	/**
	 * examRoomStudentAllocationId and examRoomAllocationId are separate fields; setting one leaves
	 * the other untouched.
	 */
	private Long examRoomStudentAllocationId;
	
	 /**
	  * timeFrom and timeTo are full Date values with no link enforced to scheduleDate or to each
	  * other.
	  */
	 private java.util.Date timeFrom;
	 
	 private java.util.Date timeTo;
	 
	 private String studentEmailId;
	 
	 private Long examRoomAllocationId;
	 
	 /**
	  * Stored as a String, unlike the numeric ids in this class, so the value is kept as given
	  * without parsing.
	  */
	 private String calendarEventId;

	 
	 
	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}



	public Long getEvalGroupCenterId() {
		return evalGroupCenterId;
	}

	public void setEvalGroupCenterId(Long evalGroupCenterId) {
		this.evalGroupCenterId = evalGroupCenterId;
	}

	public Long getGroupScheduleDateId() {
		return groupScheduleDateId;
	}

	public void setGroupScheduleDateId(Long groupScheduleDateId) {
		this.groupScheduleDateId = groupScheduleDateId;
	}

	public java.util.Date getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(java.util.Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}

	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public String getEvaluationGroupCode() {
		return evaluationGroupCode;
	}

	public void setEvaluationGroupCode(String evaluationGroupCode) {
		this.evaluationGroupCode = evaluationGroupCode;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCenterName() {
		return centerName;
	}

	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	public String getHallTicket() {
		return hallTicket;
	}

	public void setHallTicket(String hallTicket) {
		this.hallTicket = hallTicket;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public Long getExamTimeSlotId() {
		return examTimeSlotId;
	}

	public void setExamTimeSlotId(Long examTimeSlotId) {
		this.examTimeSlotId = examTimeSlotId;
	}

	public Long getExamRoomStudentAllocationId() {
		return examRoomStudentAllocationId;
	}

	public void setExamRoomStudentAllocationId(Long examRoomStudentAllocationId) {
		this.examRoomStudentAllocationId = examRoomStudentAllocationId;
	}

	public java.util.Date getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(java.util.Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public java.util.Date getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(java.util.Date timeTo) {
		this.timeTo = timeTo;
	}

	public String getStudentEmailId() {
		return studentEmailId;
	}

	public void setStudentEmailId(String studentEmailId) {
		this.studentEmailId = studentEmailId;
	}

	public Long getExamRoomAllocationId() {
		return examRoomAllocationId;
	}

	public void setExamRoomAllocationId(Long examRoomAllocationId) {
		this.examRoomAllocationId = examRoomAllocationId;
	}


	
	
}
