/*
 * Carries one row of a student's exam room allocation listing: admission and student, evaluation
 * group, course and variant, period and section, center, schedule date, batch, room, hall ticket,
 * time slot and time window, email and calendar event, with ids paired to display names where a
 * name is present. It is a JAXB-bindable data bean whose accessors read and write fields directly;
 * only scheduleDate has custom JSON deserialization.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSExamStudentRoomAllocationListingModel extends WSBaseEntity {

	private Long admissionId;

	private Long studentId;

	private String studentName;

	private Long evaluationGroupId;

	private String evaluationGroupCode;

	private Long courseId;

	private String courseName;

	private Long courseVariantId;

	private String courseVariantName;
	
	private Long periodId;

	private String periodName;

	private Long sectionId;

	private String sectionName;
	
	/**
	 * The center id is named evalGroupCenterId here but evaluationGroupCenterId in WSExamTimeSlot,
	 * and the schedule date id is groupScheduleDateId here, so name-based copying between these
	 * classes misses them.
	 */
	private Long evalGroupCenterId;

	private String centerName;

	private Long groupScheduleDateId;

	/**
	 * scheduleDate, timeFrom and timeTo are java.util.Date objects stored and returned by
	 * reference, so mutating a Date after setting it, or one obtained from a getter, changes this
	 * row.
	 */
	private Date scheduleDate;

	private Long groupScheduleBatchId;

	private String batchName;

	private Long examRoomAllocationId;

	private String roomNo;

	/**
	 * hallTicket is a String set on its own and is not derived from any id here.
	 */
	private String hallTicket;

	/**
	 * admissionCode is set apart from admissionId; nothing here checks that the two agree.
	 */
	private String admissionCode;

	/**
	 * examCenterId and examTimeSlotId are plain ids with no link to evalGroupCenterId or
	 * groupScheduleBatchId enforced by this class.
	 */
	private Long examCenterId;

	private Long examTimeSlotId;

	private Long examRoomStudentAllocationId;

	/**
	 * timeFrom and timeTo are independent fields; no accessor checks that timeFrom comes before
	 * timeTo.
	 */
	private Date timeFrom;

	private Date timeTo;
	
	private String studentEmailId;
	
	/**
	 * calendarEventId is a String, unlike the Long ids elsewhere in this row, and stays null until
	 * set.
	 */
	private String calendarEventId;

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

	public Long getEvalGroupCenterId() {
		return evalGroupCenterId;
	}

	public void setEvalGroupCenterId(Long evalGroupCenterId) {
		this.evalGroupCenterId = evalGroupCenterId;
	}

	public String getCenterName() {
		return centerName;
	}

	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	public Long getGroupScheduleDateId() {
		return groupScheduleDateId;
	}

	public void setGroupScheduleDateId(Long groupScheduleDateId) {
		this.groupScheduleDateId = groupScheduleDateId;
	}

	public Date getScheduleDate() {
		return scheduleDate;
	}

	/**
	 * Only this setter names DateDeserializer, so Jackson reads the incoming scheduleDate value
	 * through that class, whose accepted input forms are defined there.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setScheduleDate(Date scheduleDate) {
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

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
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

	public Long getExamRoomAllocationId() {
		return examRoomAllocationId;
	}

	public void setExamRoomAllocationId(Long examRoomAllocationId) {
		this.examRoomAllocationId = examRoomAllocationId;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public Long getExamRoomStudentAllocationId() {
		return examRoomStudentAllocationId;
	}

	public void setExamRoomStudentAllocationId(Long examRoomStudentAllocationId) {
		this.examRoomStudentAllocationId = examRoomStudentAllocationId;
	}

	public Date getTimeFrom() {
		return timeFrom;
	}

	/**
	 * No custom deserializer is attached here or to setTimeTo, so Jackson's default Date handling
	 * applies, which may accept a different input form than scheduleDate.
	 */
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public String getStudentEmailId() {
		return studentEmailId;
	}

	public void setStudentEmailId(String studentEmailId) {
		this.studentEmailId = studentEmailId;
	}

	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

}
