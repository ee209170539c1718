/*
 * Holds one flattened row about a concession allocation, combining course, event, venue, plan,
 * schedule and student details with counts and capacities in a single mutable object. It has no
 * behaviour of its own. Callers either pass every value to the all-arguments constructor, or use
 * the no-argument constructor and then the setters, and read values back through the getters.
 * Every field is a wrapper or reference type, so any of them may be null. Nothing here checks that
 * related fields agree with each other.
 */
package in.oblaro.academia.server.model;

import java.sql.Time;
import java.util.Date;

/**
 * The class declares no equals, hashCode or toString, so it keeps Object's identity-based
 * behaviour. Two instances holding identical values are therefore still unequal unless they are
 * the same object.
 */
public class ConcessionAllocationModel {

	private Long id;

	private Long courseId;
	
	private String courseCode;
	
	private String courseName;

	private Long eventId;

	private String eventName;
	
	private Long courseVariantId;
	
	private String courseVariantName;
	
	/**
	 * The formatted text is independent of conductedDate and time, and changing those never
	 * refreshes it. A caller that moves the event must update this string as well, or the two will
	 * disagree.
	 */
	private String formattedDate;
	
	private String building;
	
	private String roomNo;
	
	private String planName;
	
	private Long planId;

	private Date conductedDate;

	/**
	 * The time of day is kept apart from conductedDate, and neither setter touches the other
	 * field. Rescheduling therefore needs both setConductedDate and setTime.
	 */
	private Time time;
	
	private Long studentId;
	
	private String studentName;
	
	private String studentCode;
	
	/**
	 * The count is a Long that may be null. Unboxing it, for example `long n = getCount();`,
	 * throws a NullPointerException when it was never set.
	 */
	private Long count;
	
	private String externalSysRefOne;
	
	private String examConcessionName;
	
	private String dependentFieldName;
	
	private Long examinationResultId;
	
	private Long resourceId;
	
	/**
	 * Remaining capacity is stored as given and is not derived from anything. Raising
	 * studentAllocation through its setter does not lower this value.
	 */
	private Long remainingCapacity;
	
	private Long studentAllocation;
	
	private Long admissionId;
	
	private Long eventMappedStudent;

	private Integer duration;
	
	private String typeOfAssessment;
	
	private String accessoriesRequired;
	
	private String venueRemark;

	/**
	 * Leaves every field null so the instance can be filled piece by piece through the setters.
	 */
	public ConcessionAllocationModel() {}
	
	/**
	 * Arguments are positional and follow the field declaration order. Several neighbours share a
	 * type, such as courseCode and courseName, or remainingCapacity, studentAllocation,
	 * admissionId and eventMappedStudent. Swapping two of them still compiles and silently stores
	 * the values in the wrong fields.
	 */
	public ConcessionAllocationModel(Long id, Long courseId, String courseCode, String courseName, Long eventId,
			String eventName, Long courseVariantId, String courseVariantName, String formattedDate, String building,
			String roomNo, String planName, Long planId, Date conductedDate, Time time, Long studentId,
			String studentName, String studentCode, Long count, String externalSysRefOne,
			String examConcessionName, String dependentFieldName, Long examinationResultId, Long resourceId,
			Long remainingCapacity, Long studentAllocation, Long admissionId, Long eventMappedStudent, Integer duration, String typeOfAssessment, String accessoriesRequired,
			String venueRemark) {
		// Calling super() explicitly only runs Object's constructor, which the implicit call would
		// do anyway.
		super();
		// Each argument is stored exactly as passed, with no null check and no copy. The Date and
		// Time objects given here therefore stay shared with the caller.
		this.id = id;
		this.courseId = courseId;
		this.courseCode = courseCode;
		this.courseName = courseName;
		this.eventId = eventId;
		this.eventName = eventName;
		this.courseVariantId = courseVariantId;
		this.courseVariantName = courseVariantName;
		this.formattedDate = formattedDate;
		this.building = building;
		this.roomNo = roomNo;
		this.planName = planName;
		this.planId = planId;
		this.conductedDate = conductedDate;
		this.time = time;
		this.studentId = studentId;
		this.studentName = studentName;
		this.studentCode = studentCode;
		this.count = count;
		this.externalSysRefOne = externalSysRefOne;
		this.examConcessionName = examConcessionName;
		this.dependentFieldName = dependentFieldName;
		this.examinationResultId = examinationResultId;
		this.resourceId = resourceId;
		this.remainingCapacity = remainingCapacity;
		this.studentAllocation = studentAllocation;
		this.admissionId = admissionId;
		this.eventMappedStudent = eventMappedStudent;
		this.duration = duration;
		this.typeOfAssessment = typeOfAssessment;
		this.accessoriesRequired = accessoriesRequired;
		this.venueRemark = venueRemark;
	}


	public Long getId() {
		return id;
	}

	public Long getCourseId() {
		return courseId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseName() {
		return courseName;
	}
	
	public Long getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public String getFormattedDate() {
		return formattedDate;
	}

	public String getBuilding() {
		return building;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getPlanName() {
		return planName;
	}

	public Long getPlanId() {
		return planId;
	}

	/**
	 * Returns the stored Date object itself, so mutating the returned value also changes this
	 * model.
	 */
	public Date getConductedDate() {
		return conductedDate;
	}

	/**
	 * Returns the stored Time object itself; mutating it also alters this model's time.
	 */
	public Time getTime() {
		return time;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public Long getCount() {
		return count;
	}

	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}

	public String getExamConcessionName() {
		return examConcessionName;
	}

	public String getDependentFieldName() {
		return dependentFieldName;
	}

	public Long getExaminationResultId() {
		return examinationResultId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public Long getRemainingCapacity() {
		return remainingCapacity;
	}

	public Long getStudentAllocation() {
		return studentAllocation;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getEventMappedStudent() {
		return eventMappedStudent;
	}

	public Integer getDuration() {
		return duration;
	}

	public String getTypeOfAssessment() {
		return typeOfAssessment;
	}

	public String getAccessoriesRequired() {
		return accessoriesRequired;
	}

	public String getVenueRemark() {
		return venueRemark;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public void setFormattedDate(String formattedDate) {
		this.formattedDate = formattedDate;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes the caller makes to
	 * that Date appear here.
	 */
	public void setConductedDate(Date conductedDate) {
		this.conductedDate = conductedDate;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	public void setExamConcessionName(String examConcessionName) {
		this.examConcessionName = examConcessionName;
	}

	public void setDependentFieldName(String dependentFieldName) {
		this.dependentFieldName = dependentFieldName;
	}

	public void setExaminationResultId(Long examinationResultId) {
		this.examinationResultId = examinationResultId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Accepts null, zero or negative values, and does no check against studentAllocation or any
	 * other field.
	 */
	public void setRemainingCapacity(Long remainingCapacity) {
		this.remainingCapacity = remainingCapacity;
	}

	public void setStudentAllocation(Long studentAllocation) {
		this.studentAllocation = studentAllocation;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setEventMappedStudent(Long eventMappedStudent) {
		this.eventMappedStudent = eventMappedStudent;
	}

	/**
	 * Any Integer, including null or a negative number, is stored unchanged; no range is enforced.
	 */
	public void setDuration(Integer duration) {
		this.duration = duration;
	}	

	public void setTypeOfAssessment(String typeOfAssessment) {
		this.typeOfAssessment = typeOfAssessment;
	}

	public void setAccessoriesRequired(String accessoriesRequired) {
		this.accessoriesRequired = accessoriesRequired;
	}

	public void setVenueRemark(String venueRemark) {
		this.venueRemark = venueRemark;
	}
	
}
