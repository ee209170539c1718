/*
 * Flat transfer object for one staff allocation row. Long ids point at the user, role, evaluation
 * group, exam centre, evaluation plan, course, variant, period, section, event and related
 * allocations, while parallel name strings carry display labels for the same items. Every member
 * is a plain getter or setter on top of WSBaseEntity. No method derives a name from an id or a
 * string from a date, so whoever fills the object sets each pair. Only evaluationGroupScheduleDate
 * passes through DateDeserializer when it is read from JSON.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStaffAllocation extends WSBaseEntity {

	/**
	 * All ids are Long wrappers, so null means unset. Nothing checks that an id and its matching
	 * name field describe the same record.
	 */
	private Long userId;
	private Long roleId;
	private Long evaluationGroupId;
	private Long examCenterId;
	private Long evaluationPlanId;
	private Long courseId;
	private Long courseVariantId;
	private Long periodId;
	private Long sectionId;
	private Long eventId;
	/**
	 * This id is independent of the groupScheduleBatch string, and no code builds one from the
	 * other.
	 */
	private Long groupDateBatchCenterId;
	/**
	 * Both the examiner and the supervisor allocation ids can be set at once; nothing in the class
	 * limits the row to one of them.
	 */
	private Long examinerAllocationId;
	private Long supervisorAllocationId;
	
	private String staffName;
	private String roleName;
	private String programName;
	private String batchName;
	private String evaluationGroupName;
	private String courseName;
	private String courseVariantName;
	private String sectionName;
	private String periodName;
	private String eventName;
	private String examCenterName;
	private String groupScheduleBatch;
	/**
	 * This is the only Date in the class whose setter is annotated for DateDeserializer.
	 */
	private Date evaluationGroupScheduleDate;
	/**
	 * A null value here is distinct from false. The getter getIsMapped makes the property name
	 * isMapped.
	 */
	private Boolean isMapped;
	/**
	 * The room number and the internal room number are separate strings with no relation enforced.
	 */
	private String 		roomNo;
	private String 		internalRoomNo;
	/**
	 * These three strings hold preformatted text apart from evaluationGroupScheduleDate, timeFrom
	 * and timeTo. Changing a Date never refreshes its string, so the caller must set both.
	 */
	private String evaluationDateStr;
	private String evaluationTimeToStr;
	private String evaluationTimeFromStr;
	/**
	 * These times use Jackson's default date handling, and nothing checks that timeFrom is earlier
	 * than timeTo.
	 */
	private Date timeFrom;
	private Date timeTo;

	
	public String getEvaluationDateStr() {
		return evaluationDateStr;
	}

	public void setEvaluationDateStr(String evaluationDateStr) {
		this.evaluationDateStr = evaluationDateStr;
	}

	public String getEvaluationTimeToStr() {
		return evaluationTimeToStr;
	}

	public void setEvaluationTimeToStr(String evaluationTimeToStr) {
		this.evaluationTimeToStr = evaluationTimeToStr;
	}

	public String getEvaluationTimeFromStr() {
		return evaluationTimeFromStr;
	}

	public void setEvaluationTimeFromStr(String evaluationTimeFromStr) {
		this.evaluationTimeFromStr = evaluationTimeFromStr;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	public String getGroupScheduleBatch() {
		return groupScheduleBatch;
	}

	public void setGroupScheduleBatch(String groupScheduleBatch) {
		this.groupScheduleBatch = groupScheduleBatch;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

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

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Date getEvaluationGroupScheduleDate() {
		return evaluationGroupScheduleDate;
	}

	/**
	 * When Jackson reads evaluationGroupScheduleDate from JSON, the annotation makes it use
	 * DateDeserializer instead of the default date parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEvaluationGroupScheduleDate(Date evaluationGroupScheduleDate) {
		this.evaluationGroupScheduleDate = evaluationGroupScheduleDate;
	}
	
	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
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

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getExamCenterName() {
		return examCenterName;
	}

	public void setExamCenterName(String examCenterName) {
		this.examCenterName = examCenterName;
	}

	public Long getGroupDateBatchCenterId() {
		return groupDateBatchCenterId;
	}

	public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
		this.groupDateBatchCenterId = groupDateBatchCenterId;
	}

	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

	public Long getExaminerAllocationId() {
		return examinerAllocationId;
	}

	public void setExaminerAllocationId(Long examinerAllocationId) {
		this.examinerAllocationId = examinerAllocationId;
	}

	public Long getSupervisorAllocationId() {
		return supervisorAllocationId;
	}

	public void setSupervisorAllocationId(Long supervisorAllocationId) {
		this.supervisorAllocationId = supervisorAllocationId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getInternalRoomNo() {
		return internalRoomNo;
	}

	public void setInternalRoomNo(String internalRoomNo) {
		this.internalRoomNo = internalRoomNo;
	}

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
}
