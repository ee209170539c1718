/*
 * Carries one exam room allocation request or result between server layers as a mutable bean.
 * Identifiers pick the evaluation group, course, course variant, section, period, event, exam
 * center, schedule date and batch. A list holds the chosen rooms, and the string and date fields
 * carry matching display values. Every field starts as null and each setter simply stores its
 * argument, so callers fill only what a step needs and readers must handle nulls. No method here
 * checks that the ids and names agree.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

public class ExamRoomAllocationModel {
	
	/**
	 * Identifier fields are boxed Long rather than long, so an unset selection stays null instead
	 * of reading as 0.
	 */
	private Long evaluationGroupId;
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long periodId;
	private Long eventId;
	private Long examCenterId;
	private Long groupScheduleDateId;
	private Long groupScheduleBatchId;
	/**
	 * Rooms picked for the allocation, as name/value pairs. The setter keeps the caller's list
	 * object itself, so later changes to that list show through the getter and the reverse.
	 */
	private List<NameValueModel> selectedRooms;
	/**
	 * Name fields sit beside the id fields above and are not derived from them; setting an id
	 * leaves its name unchanged.
	 */
	private String evaluationGroupName; 
	private String courseName; 
	private String courseVariantName; 
	private String sectionName; 
	private String centerType; 
	private String centerName;
	/**
	 * The Date object is stored and returned as is, so mutating it through either side alters this
	 * model's value.
	 */
	private Date scheduleDate;
	/**
	 * Text label of the batch, kept beside groupScheduleBatchId but set independently of it.
	 */
	private String groupScheduleBatch;

	
	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}
	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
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
	public Long getExamCenterId() {
		return examCenterId;
	}
	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}
	public Long getGroupScheduleDateId() {
		return groupScheduleDateId;
	}
	public void setGroupScheduleDateId(Long groupScheduleDateId) {
		this.groupScheduleDateId = groupScheduleDateId;
	}
	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}
	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}
	public List<NameValueModel> getSelectedRooms() {
		return selectedRooms;
	}
	public void setSelectedRooms(List<NameValueModel> selectedRooms) {
		this.selectedRooms = selectedRooms;
	}
	public String getEvaluationGroupName() {
		return evaluationGroupName;
	}
	public void setEvaluationGroupName(String evaluationGroupName) {
		this.evaluationGroupName = evaluationGroupName;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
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
	public String getCenterName() {
		return centerName;
	}
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}
	public Date getScheduleDate() {
		return scheduleDate;
	}
	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}
	public String getGroupScheduleBatch() {
		return groupScheduleBatch;
	}
	public void setGroupScheduleBatch(String groupScheduleBatch) {
		this.groupScheduleBatch = groupScheduleBatch;
	}
	public Long getEventId() {
		return eventId;
	}
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	public String getCenterType() {
		return centerType;
	}
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	
}
