/*
 * Holds one row of an exam time-slot grid as a mutable bean that JAXB can bind to XML and Jackson
 * 1.x can fill from JSON. It pairs numeric ids for the schedule, course, section, period, center,
 * slot and evaluation records with display names and time values. Every field is a boxed number,
 * String, Boolean or Date, so each starts null, and null means the value was never supplied. The
 * class does no checking and derives nothing: each property is set and read on its own.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSExamTimeSlotGridModel extends WSBaseEntity {

	private Long			scheduleDateId;
	/**
	 * The lower-case b is part of the bean property name that getSchedulebatchId and
	 * setSchedulebatchId define, so JSON or XML must spell the key schedulebatchId exactly to
	 * reach this field.
	 */
	private Long			schedulebatchId;
	private Long			courseId;
	private Long			groupDateBatchCenterId;
	private Long			examCenterId;
	private Long			examTimeSlotId;
	private Long			courseVariantId;
	private Long			periodId;
	private Long			sectionId;
	private Long			eventId;

	private Long			evaluationPlanId;
	private Long			evaluationGroupId;
	private Long			admissionId;

	private String			evaluationPlanName;
	private String			courseName;
	private String			courseVariantName;
	private String			sectionName;
	private String			periodName;
	/**
	 * The sequence number is kept as text, so comparing two values as strings orders "10" before
	 * "9". Convert the value before using it to order rows.
	 */
	private String			detailSequenceNumber;
	private String			centerName;
	private Date			scheduleDate;
	/**
	 * The slot and date-slot text are stored independently of scheduleDate and of timeFrom/timeTo.
	 * Nothing here keeps them consistent, so whoever fills the row must set them to match.
	 */
	private String			scheduleTimeSlot;
	private String			scheduleDateSlot;
	private String			batchName;
	/**
	 * Because the getter is getIsMapped, the bean property and its JSON key are isMapped, not
	 * mapped. Being a Boolean, it can be null, so check it before unboxing it in a condition.
	 */
	private Boolean			isMapped;

	/**
	 * These are text forms of the slot bounds, held beside the Date fields below. No code converts
	 * between the two, so either pair can be set without the other and the pairs may disagree.
	 */
	private String			timeFromStr;
	private String			timeToStr;
	/**
	 * Unlike scheduleDate, the setters for timeFrom and timeTo carry no custom deserializer, so
	 * JSON for them is read by Jackson's default Date handling.
	 */
	private Date			timeFrom;
	private Date			timeTo;

	public String getScheduleDateSlot() {
		return scheduleDateSlot;
	}

	public void setScheduleDateSlot(String scheduleDateSlot) {
		this.scheduleDateSlot = scheduleDateSlot;
	}

	public Long getScheduleDateId() {
		return scheduleDateId;
	}

	public void setScheduleDateId(Long scheduleDateId) {
		this.scheduleDateId = scheduleDateId;
	}

	public Date getScheduleDate() {
		return scheduleDate;
	}

	/**
	 * Only this setter is annotated, so only incoming JSON for scheduleDate goes through
	 * DateDeserializer. The getter has no serializer annotation, so output for this field uses
	 * Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public Long getSchedulebatchId() {
		return schedulebatchId;
	}

	public void setSchedulebatchId(Long schedulebatchId) {
		this.schedulebatchId = schedulebatchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getCenterName() {
		return centerName;
	}

	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getGroupDateBatchCenterId() {
		return groupDateBatchCenterId;
	}

	public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
		this.groupDateBatchCenterId = groupDateBatchCenterId;
	}

	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}

	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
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

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}

	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}

	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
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

	public String getScheduleTimeSlot() {
		return scheduleTimeSlot;
	}

	public void setScheduleTimeSlot(String scheduleTimeSlot) {
		this.scheduleTimeSlot = scheduleTimeSlot;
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
