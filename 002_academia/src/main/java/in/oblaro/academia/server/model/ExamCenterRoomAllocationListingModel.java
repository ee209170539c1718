/*
 * Carries one row of exam room allocation data as a flat bean of identifiers, display names, seat
 * figures and schedule times. Every member is a private field paired with a plain getter and
 * setter. No method computes, validates or links one field to another, so whatever fills an
 * instance must keep related fields consistent itself. Boxed types mean any value, including
 * counts and the allocation flag, may be null. Date and List values are held by reference, so
 * changing an object obtained from a getter also changes the model.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * Inherits from BaseEntity, so any state or behaviour declared there travels with each listing row
 * alongside the fields below.
 */
public class ExamCenterRoomAllocationListingModel extends BaseEntity {

	/**
	 * Identifier fields are all boxed Long, so an unset id reads as null rather than 0. Comparing
	 * two of them with == compares references, so equals is the reliable test.
	 */
	private Long evaluationGroupId;

	private Long groupDateBatchCenterId;

	private Long courseId;

	private Long courseVariantId;

	private Long periodId;

	private Long sectionId;

	private Long evalGroupCenterId;

	private Long evalGroupSchDateId;

	private Long groupScheduleBatchId;

	private Long examCenterId;

	/**
	 * Nothing in this class ties this value to resourceId further down; each is set only through
	 * its own setter and may hold a different number.
	 */
	private Long centerRoomDetailOrResourceId;

	private Long evalSeqDetailId;

	/**
	 * Names and labels from here through centerType are free Strings with no format, length or
	 * null check anywhere in the class.
	 */
	private String evaluationGroupCode;

	private String courseName;

	private String courseVariantName;

	private String periodName;

	private String sectionName;

	private String eventName;

	private String dynamicEventName;

	private String centerName;

	private String centerType;

	/**
	 * scheduleDate, timeFrom and timeTo sit alongside the string forms scheduleDateStr,
	 * timeFromStr and timeToStr. No code here converts between them, so updating a Date leaves its
	 * string twin unchanged.
	 */
	private Date scheduleDate;

	private String batchName;

	private String roomNo;

	/**
	 * roomCapacity, availableSeats and bookedSeats are independent Integer fields that the class
	 * never derives from one another. A capacity of 40 with 25 booked does not make availableSeats
	 * 15 unless the caller sets it.
	 */
	private Integer roomCapacity;

	private Integer availableSeats;

	/**
	 * The list is stored and returned as the same reference with no copy. Adding to the list
	 * returned by getInvigilators() therefore changes this model, and a list that was never set
	 * stays null.
	 */
	private List<NameValueModel> invigilators;

	/**
	 * Unlike the other seat counts this balance is a Long, so arithmetic that mixes it with
	 * availableSeats or roomCapacity widens to long. It is not computed anywhere in this class.
	 */
	private Long balanceSeatForAllocateStudent;

	/**
	 * This is a boxed Boolean that may be null. Using it directly in a condition unboxes it and
	 * throws NullPointerException when unset, so callers should test it with Boolean.TRUE.equals.
	 */
	private Boolean allowToAllocateStudent;

	private Integer bookedSeats;

	/**
	 * The internal center, room, capacity and seat fields match centerName, roomNo, roomCapacity
	 * and availableSeats in type but are stored separately. No method copies values between the
	 * two sets.
	 */
	private String internalCenterName;

	private String internalRoomNo;

	private Integer internalRoomCapacity;

	private Integer internalAvailableSeats;

	private Long resourceId;

	private String programName;
	private String programBatchName;
	private Date timeFrom;
	private Date timeTo;
	/**
	 * calendarEventId is a String rather than a Long, so it cannot be compared or swapped with the
	 * numeric ids above.
	 */
	private String calendarEventId;
	/**
	 * This holds a single String even though invigilators is a list. Nothing here keeps the two in
	 * step.
	 */
	private String invigilatorEmailId;
	private Long admissionId;
	private String scheduleDateStr;
	private String timeFromStr;
	private String timeToStr;


	/**
	 * @return the evaluationGroupId
	 */
	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	/**
	 * @param evaluationGroupId the evaluationGroupId to set
	 */
	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	/**
	 * @return the evaluationGroupCode
	 */
	public String getEvaluationGroupCode() {
		return evaluationGroupCode;
	}

	/**
	 * @param evaluationGroupCode the evaluationGroupCode to set
	 */
	public void setEvaluationGroupCode(String evaluationGroupCode) {
		this.evaluationGroupCode = evaluationGroupCode;
	}

	/**
	 * @return the courseId
	 */
	public Long getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId the courseId to set
	 */
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the evalGroupCenterId
	 */
	public Long getEvalGroupCenterId() {
		return evalGroupCenterId;
	}

	/**
	 * @param evalGroupCenterId the evalGroupCenterId to set
	 */
	public void setEvalGroupCenterId(Long evalGroupCenterId) {
		this.evalGroupCenterId = evalGroupCenterId;
	}

	/**
	 * @return the centerName
	 */
	public String getCenterName() {
		return centerName;
	}

	/**
	 * @param centerName the centerName to set
	 */
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	/**
	 * @return the evalGroupSchDateId
	 */
	public Long getEvalGroupSchDateId() {
		return evalGroupSchDateId;
	}

	/**
	 * @param evalGroupSchDateId the evalGroupSchDateId to set
	 */
	public void setEvalGroupSchDateId(Long evalGroupSchDateId) {
		this.evalGroupSchDateId = evalGroupSchDateId;
	}

	/**
	 * @return the scheduleDate
	 */
	public Date getScheduleDate() {
		// Returns the stored Date instance itself, so calling setTime on the result changes this
		// model's scheduleDate.
		return scheduleDate;
	}

	/**
	 * @param scheduleDate the scheduleDate to set
	 */
	public void setScheduleDate(Date scheduleDate) {
		// Keeps the caller's Date reference, so later changes the caller makes to that object show
		// through getScheduleDate.
		this.scheduleDate = scheduleDate;
	}

	/**
	 * @return the groupScheduleBatchId
	 */
	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}

	/**
	 * @param groupScheduleBatchId the groupScheduleBatchId to set
	 */
	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * @return the roomNo
	 */
	public String getRoomNo() {
		return roomNo;
	}

	/**
	 * @param roomNo the roomNo to set
	 */
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	/**
	 * @return the roomCapacity
	 */
	public Integer getRoomCapacity() {
		return roomCapacity;
	}

	/**
	 * @param roomCapacity the roomCapacity to set
	 */
	public void setRoomCapacity(Integer roomCapacity) {
		this.roomCapacity = roomCapacity;
	}

	/**
	 * @return the groupDateBatchCenterId
	 */
	public Long getGroupDateBatchCenterId() {
		return groupDateBatchCenterId;
	}

	/**
	 * @param groupDateBatchCenterId the groupDateBatchCenterId to set
	 */
	public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
		this.groupDateBatchCenterId = groupDateBatchCenterId;
	}

	/**
	 * @return the allowToAllocateStudent
	 */
	public Boolean getAllowToAllocateStudent() {
		// Returns the boxed value as stored, which is null when the setter was never called.
		return allowToAllocateStudent;
	}

	/**
	 * @param allowToAllocateStudent the allowToAllocateStudent to set
	 */
	public void setAllowToAllocateStudent(Boolean allowToAllocateStudent) {
		this.allowToAllocateStudent = allowToAllocateStudent;
	}

	/**
	 * @return the examCenterId
	 */
	public Long getExamCenterId() {
		return examCenterId;
	}

	/**
	 * @param examCenterId the examCenterId to set
	 */
	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	/**
	 * @return the centerType
	 */
	public String getCenterType() {
		return centerType;
	}

	/**
	 * @param centerType the centerType to set
	 */
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}

	/**
	 * @return the centerRoomDetailOrResourceId
	 */
	public Long getCenterRoomDetailOrResourceId() {
		return centerRoomDetailOrResourceId;
	}

	/**
	 * @param centerRoomDetailOrResourceId the centerRoomDetailOrResourceId to set
	 */
	public void setCenterRoomDetailOrResourceId(Long centerRoomDetailOrResourceId) {
		this.centerRoomDetailOrResourceId = centerRoomDetailOrResourceId;
	}

	/**
	 * @return the balanceSeatForAllocateStudent
	 */
	public Long getBalanceSeatForAllocateStudent() {
		// Returns the stored count as set. The setter accepts any Long, including null or a
		// negative number.
		return balanceSeatForAllocateStudent;
	}

	/**
	 * @param balanceSeatForAllocateStudent the balanceSeatForAllocateStudent to set
	 */
	public void setBalanceSeatForAllocateStudent(Long balanceSeatForAllocateStudent) {
		this.balanceSeatForAllocateStudent = balanceSeatForAllocateStudent;
	}


	/**
	 * @return the evalSeqDetailId
	 */
	public Long getEvalSeqDetailId() {
		return evalSeqDetailId;
	}

	/**
	 * @param evalSeqDetailId the evalSeqDetailId to set
	 */
	public void setEvalSeqDetailId(Long evalSeqDetailId) {
		this.evalSeqDetailId = evalSeqDetailId;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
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

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return the availableSeats
	 */
	public Integer getAvailableSeats() {
		// Returns the stored value with no check against roomCapacity or bookedSeats.
		return availableSeats;
	}

	/**
	 * @param availableSeats the availableSeats to set
	 */
	public void setAvailableSeats(Integer availableSeats) {
		this.availableSeats = availableSeats;
	}

	/**
	 * @return the invigilators
	 */
	public List<NameValueModel> getInvigilators() {
		return invigilators;
	}

	/**
	 * @param invigilators the invigilators to set
	 */
	public void setInvigilators(List<NameValueModel> invigilators) {
		this.invigilators = invigilators;
	}

	public String getInternalCenterName() {
		return internalCenterName;
	}

	public void setInternalCenterName(String internalCenterName) {
		this.internalCenterName = internalCenterName;
	}

	public String getInternalRoomNo() {
		return internalRoomNo;
	}

	public void setInternalRoomNo(String internalRoomNo) {
		this.internalRoomNo = internalRoomNo;
	}

	public Integer getInternalRoomCapacity() {
		return internalRoomCapacity;
	}

	public void setInternalRoomCapacity(Integer internalRoomCapacity) {
		this.internalRoomCapacity = internalRoomCapacity;
	}

	public Integer getInternalAvailableSeats() {
		return internalAvailableSeats;
	}

	public void setInternalAvailableSeats(Integer internalAvailableSeats) {
		this.internalAvailableSeats = internalAvailableSeats;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Integer getBookedSeats() {
		return bookedSeats;
	}

	public void setBookedSeats(Integer bookedSeats) {
		this.bookedSeats = bookedSeats;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramBatchName() {
		return programBatchName;
	}

	public void setProgramBatchName(String programBatchName) {
		this.programBatchName = programBatchName;
	}

	/**
	 * Nothing here checks that timeFrom comes before timeTo; both are returned exactly as stored.
	 */
	public Date getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

	public String getInvigilatorEmailId() {
		return invigilatorEmailId;
	}

	public void setInvigilatorEmailId(String invigilatorEmailId) {
		this.invigilatorEmailId = invigilatorEmailId;
	}

	public String getDynamicEventName() {
		return dynamicEventName;
	}

	public void setDynamicEventName(String dynamicEventName) {
		this.dynamicEventName = dynamicEventName;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getScheduleDateStr() {
		return scheduleDateStr;
	}

	public void setScheduleDateStr(String scheduleDateStr) {
		this.scheduleDateStr = scheduleDateStr;
	}

	public String getTimeFromStr() {
		return timeFromStr;
	}

	public void setTimeFromStr(String timeFromStr) {
		this.timeFromStr = timeFromStr;
	}

	public String getTimeToStr() {
		return timeToStr;
	}

	public void setTimeToStr(String timeToStr) {
		this.timeToStr = timeToStr;
	}
}
