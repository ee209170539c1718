/*
 * Carries one evaluation group's settings as a flat data object that JAXB and codehaus Jackson
 * read and write through its getter/setter pairs. Fields are wrapper or reference types with no
 * initializer, so anything missing from an incoming document stays null rather than taking a
 * primitive default. Setters store exactly what they are given and getters return it, with no
 * validation, range checks or syncing between related fields. Only the first-batch start time goes
 * through a custom deserializer; the other dates use the library's default date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSEvaluationGroup extends WSBaseEntity{


	 private Long programId;
	 
	 private Long batchId;
	 
	 private String programName;

	 private String batchName;
	 
	 private String evaluationStage;
	 
	 /**
	  * The code and its print name are independent strings; nothing here derives one from the
	  * other, so callers must set both.
	  */
	 private String evaluationGroupCode;
	 private String evaluationGroupCodePrintName;
	 	 
	 /**
	  * No check keeps examdateFrom on or before examdateTill. Neither is tied to examdateFromStr
	  * or examdateTillStr, so updating one does not update the other.
	  */
	 private Date examdateFrom;
	 
	 private Date examdateTill;
	 
	 /**
	  * Like the other Boolean fields here, this has three states: null, true and false. A caller
	  * that unboxes a null value into a primitive boolean gets a NullPointerException.
	  */
	 private Boolean hallTicketGenerationRequired;
	 private Long distributionModeId;
	 private Long hallTicketTemplate;
	 private Long hallTicketFormat;
	 /**
	  * These batch-timing numbers are Integers with no bounds check, so zero, negative or null
	  * values are stored as given and any caller doing arithmetic on them must guard against them.
	  */
	 private Integer numberOfBatchesInADay;
	 /**
	  * Read from JSON through TimeDeserializer (see the setter), unlike the other Date fields in
	  * this class.
	  */
	 private Date startTimeOfFirstBatch;

	 private Integer durationOfEachBatch;
	 private Integer intervalBetweenBatches;

	 private String centerType;
	 private Long feePlanId;
	 private Date feePlanBillingDate;
	 
	 private String applicationFlag;
	 private Long applicationFormat;
	 private Date applicationStartDate;

	 private Boolean whetherMultipleBatches;
	 private Date applicationTillDate;
	 
	 private Boolean whetherOnlineSubmission;
	 private Boolean whetherStudentSelectCenter;
	 private Boolean whetherStudentReschedule;
	 private Boolean studentCanChoosePartOfEvaluationGroup;
	 private Boolean whetherResultsApproved;
	 private Long approverId;
	 private String evaluationGroupStatus;
	 private String droolsRuleRanking;
	 private String droolsRuleRankingDescription;
	 private String entryCriteria;
	 private String exitCriteria;
	 private String entryCriteriaDescription;
	 private String exitCriteriaDescription;	 
	 /**
	  * maxAttempts, ageMin and ageMax are stored as given; nothing here ensures ageMin does not
	  * exceed ageMax or that maxAttempts is positive.
	  */
	 private Integer maxAttempts;
	 private Integer ageMin;
	 private Integer ageMax;
	 private Date studentRescheduleTillDate;

	 /**
	  * Null when never set, which callers must tell apart from an empty list. The setter keeps the
	  * list it is handed and the getter returns that same reference, so a caller that changes it
	  * changes this object.
	  */
	 private List<WSNameValue> seatTypes;
	 private List<WSNameValue> selectedCenters;
	 
	 private Boolean whetherEditable;
	 
	 /**
	  * Jackson takes the property name from getIsEvaluationGroupNotStarted, so the JSON key keeps
	  * the "is" prefix as isEvaluationGroupNotStarted.
	  */
	 private Boolean isEvaluationGroupNotStarted;
	 
	 private Long academicTermId;
	 
	 private String templateType;
	 
	 /**
	  * This block holds single ids and names next to the list fields above. Nothing reconciles
	  * seatTypeId or centerId with seatTypes or selectedCenters, so they can disagree.
	  */
	 private Long evalGroupId; 
	 private Long evalPlanId;
	 private Long courseId;
	 private Long courseVarientId;
	 private Long eventId;
	 private Long seatTypeId;
	 private String seatType;
	 private Long centerId;
	 private String centerName;
	 private String timeSlot;
	 /**
	  * sdate is kept as a raw String and never parsed here, so its format is whatever the producer
	  * sent.
	  */
	 private String sdate;
	 /**
	  * timeFrom and timeto have no custom deserializer, so they use Jackson's default Date
	  * handling. timeSlot is a separate string that is not computed from them.
	  */
	 private Date timeFrom;
	 private Date timeto;
	 
	 private Boolean whetherDateTimeApplicable;
	 /**
	  * Skip days travel as a WSNameValue list, separate from noOfDaysToSkip; the class does not
	  * check that the two agree.
	  */
	 private List<WSNameValue> examSkipDay;
	 private Boolean isAutoExamSchedule;
	 private Integer noOfDaysToSkip;
	 
	 /**
	  * String forms kept next to the Date fields. None is computed from its Date, so whoever fills
	  * the Date must also fill the string if the string is needed.
	  */
	 private String examdateFromStr;
	 private String examdateTillStr;
	 private String startTimeFormatted;
	 
	 
	 /**
	  * Returns only what setStartTimeFormatted stored; it is not formatted from
	  * startTimeOfFirstBatch.
	  */
	 public String getStartTimeFormatted() {
		return startTimeFormatted;
	}
	public void setStartTimeFormatted(String startTimeFormatted) {
		this.startTimeFormatted = startTimeFormatted;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getEvaluationStage() {
		return evaluationStage;
	}
	public void setEvaluationStage(String evaluationStage) {
		this.evaluationStage = evaluationStage;
	}

	public String getEvaluationGroupCode() {
		return evaluationGroupCode;
	}
	public void setEvaluationGroupCode(String evaluationGroupCode) {
		this.evaluationGroupCode = evaluationGroupCode;
	}
	
	public Date getExamdateFrom() {
		return examdateFrom;
	}
	public void setExamdateFrom(Date examdateFrom) {
		this.examdateFrom = examdateFrom;
	}
	public Date getExamdateTill() {
		return examdateTill;
	}
	public void setExamdateTill(Date examdateTill) {
		this.examdateTill = examdateTill;
	}
	public Boolean getHallTicketGenerationRequired() {
		return hallTicketGenerationRequired;
	}
	public void setHallTicketGenerationRequired(Boolean hallTicketGenerationRequired) {
		this.hallTicketGenerationRequired = hallTicketGenerationRequired;
	}
	public Long getDistributionModeId() {
		return distributionModeId;
	}
	public void setDistributionModeId(Long distributionModeId) {
		this.distributionModeId = distributionModeId;
	}
	public Long getHallTicketTemplate() {
		return hallTicketTemplate;
	}
	public void setHallTicketTemplate(Long hallTicketTemplate) {
		this.hallTicketTemplate = hallTicketTemplate;
	}
	public Long getHallTicketFormat() {
		return hallTicketFormat;
	}
	public void setHallTicketFormat(Long hallTicketFormat) {
		this.hallTicketFormat = hallTicketFormat;
	}
	public Integer getNumberOfBatchesInADay() {
		return numberOfBatchesInADay;
	}
	public void setNumberOfBatchesInADay(Integer numberOfBatchesInADay) {
		this.numberOfBatchesInADay = numberOfBatchesInADay;
	}
	public Date getStartTimeOfFirstBatch() {
		return startTimeOfFirstBatch;
	}
	/**
	 * The annotation sits on the setter, so it affects only reading JSON. Output goes through the
	 * unannotated getter and Jackson's default Date serialization. Removing it would make incoming
	 * values parse by the default date rules.
	 */
	@JsonDeserialize(using=TimeDeserializer.class)	
	public void setStartTimeOfFirstBatch(Date startTimeOfFirstBatch) {
		this.startTimeOfFirstBatch = startTimeOfFirstBatch;
	}
	public Integer getDurationOfEachBatch() {
		return durationOfEachBatch;
	}
	public void setDurationOfEachBatch(Integer durationOfEachBatch) {
		this.durationOfEachBatch = durationOfEachBatch;
	}
	public Integer getIntervalBetweenBatches() {
		return intervalBetweenBatches;
	}
	public void setIntervalBetweenBatches(Integer intervalBetweenBatches) {
		this.intervalBetweenBatches = intervalBetweenBatches;
	}
	public String getCenterType() {
		return centerType;
	}
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	public Date getFeePlanBillingDate() {
		return feePlanBillingDate;
	}
	public void setFeePlanBillingDate(Date feePlanBillingDate) {
		this.feePlanBillingDate = feePlanBillingDate;
	}
	public String getApplicationFlag() {
		return applicationFlag;
	}
	public void setApplicationFlag(String applicationFlag) {
		this.applicationFlag = applicationFlag;
	}
	public Long getApplicationFormat() {
		return applicationFormat;
	}
	public void setApplicationFormat(Long applicationFormat) {
		this.applicationFormat = applicationFormat;
	}
	public Date getApplicationStartDate() {
		return applicationStartDate;
	}
	public void setApplicationStartDate(Date applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}
	public Boolean getWhetherMultipleBatches() {
		return whetherMultipleBatches;
	}
	public void setWhetherMultipleBatches(Boolean whetherMultipleBatches) {
		this.whetherMultipleBatches = whetherMultipleBatches;
	}
	public Date getApplicationTillDate() {
		return applicationTillDate;
	}
	public void setApplicationTillDate(Date applicationTillDate) {
		this.applicationTillDate = applicationTillDate;
	}
	public Boolean getWhetherOnlineSubmission() {
		return whetherOnlineSubmission;
	}
	public void setWhetherOnlineSubmission(Boolean whetherOnlineSubmission) {
		this.whetherOnlineSubmission = whetherOnlineSubmission;
	}
	public Boolean getWhetherStudentSelectCenter() {
		return whetherStudentSelectCenter;
	}
	public void setWhetherStudentSelectCenter(Boolean whetherStudentSelectCenter) {
		this.whetherStudentSelectCenter = whetherStudentSelectCenter;
	}
	public Boolean getWhetherStudentReschedule() {
		return whetherStudentReschedule;
	}
	public void setWhetherStudentReschedule(Boolean whetherStudentReschedule) {
		this.whetherStudentReschedule = whetherStudentReschedule;
	}
	public Boolean getStudentCanChoosePartOfEvaluationGroup() {
		return studentCanChoosePartOfEvaluationGroup;
	}
	public void setStudentCanChoosePartOfEvaluationGroup(
			Boolean studentCanChoosePartOfEvaluationGroup) {
		this.studentCanChoosePartOfEvaluationGroup = studentCanChoosePartOfEvaluationGroup;
	}
	public Boolean getWhetherResultsApproved() {
		return whetherResultsApproved;
	}
	public void setWhetherResultsApproved(Boolean whetherResultsApproved) {
		this.whetherResultsApproved = whetherResultsApproved;
	}
	public Long getApproverId() {
		return approverId;
	}
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}
	public String getEvaluationGroupStatus() {
		return evaluationGroupStatus;
	}
	public void setEvaluationGroupStatus(String evaluationGroupStatus) {
		this.evaluationGroupStatus = evaluationGroupStatus;
	}
	public String getDroolsRuleRanking() {
		return droolsRuleRanking;
	}
	public void setDroolsRuleRanking(String droolsRuleRanking) {
		this.droolsRuleRanking = droolsRuleRanking;
	}
	
	
	public String getDroolsRuleRankingDescription() {
		return droolsRuleRankingDescription;
	}
	public void setDroolsRuleRankingDescription(String droolsRuleRankingDescription) {
		this.droolsRuleRankingDescription = droolsRuleRankingDescription;
	}
	public String getEntryCriteria() {
		return entryCriteria;
	}
	public void setEntryCriteria(String entryCriteria) {
		this.entryCriteria = entryCriteria;
	}
	public String getExitCriteria() {
		return exitCriteria;
	}
	public void setExitCriteria(String exitCriteria) {
		this.exitCriteria = exitCriteria;
	}
	public String getEntryCriteriaDescription() {
		return entryCriteriaDescription;
	}
	public void setEntryCriteriaDescription(String entryCriteriaDescription) {
		this.entryCriteriaDescription = entryCriteriaDescription;
	}
	public String getExitCriteriaDescription() {
		return exitCriteriaDescription;
	}
	public void setExitCriteriaDescription(String exitCriteriaDescription) {
		this.exitCriteriaDescription = exitCriteriaDescription;
	}
	public Integer getMaxAttempts() {
		return maxAttempts;
	}
	public void setMaxAttempts(Integer maxAttempts) {
		this.maxAttempts = maxAttempts;
	}
	public Integer getAgeMin() {
		return ageMin;
	}
	public void setAgeMin(Integer ageMin) {
		this.ageMin = ageMin;
	}
	public Integer getAgeMax() {
		return ageMax;
	}
	public void setAgeMax(Integer ageMax) {
		this.ageMax = ageMax;
	}
	public Date getStudentRescheduleTillDate() {
		return studentRescheduleTillDate;
	}
	public void setStudentRescheduleTillDate(Date studentRescheduleTillDate) {
		this.studentRescheduleTillDate = studentRescheduleTillDate;
	}
	
	/**
	 * Hands out the stored list itself rather than a copy, as do getSelectedCenters and
	 * getExamSkipDay.
	 */
	public List<WSNameValue> getSeatTypes() {
		return seatTypes;
	}
	public void setSeatTypes(List<WSNameValue> seatTypes) {
		this.seatTypes = seatTypes;
	}
	public List<WSNameValue> getSelectedCenters() {
		return selectedCenters;
	}
	public void setSelectedCenters(List<WSNameValue> selectedCenters) {
		this.selectedCenters = selectedCenters;
	}
	
	
	public Boolean getWhetherEditable() {
		return whetherEditable;
	}
	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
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
	/**
	 * The bean name comes from this getter, so renaming it to isEvaluationGroupNotStarted() would
	 * change how Jackson and JAXB find the property.
	 */
	public Boolean getIsEvaluationGroupNotStarted() {
		return isEvaluationGroupNotStarted;
	}
	public void setIsEvaluationGroupNotStarted(Boolean isEvaluationGroupNotStarted) {
		this.isEvaluationGroupNotStarted = isEvaluationGroupNotStarted;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public String getTemplateType() {
		return templateType;
	}
	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}
	public Long getEvalGroupId() {
		return evalGroupId;
	}
	public void setEvalGroupId(Long evalGroupId) {
		this.evalGroupId = evalGroupId;
	}
	public Long getEvalPlanId() {
		return evalPlanId;
	}
	public void setEvalPlanId(Long evalPlanId) {
		this.evalPlanId = evalPlanId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getCourseVarientId() {
		return courseVarientId;
	}
	public void setCourseVarientId(Long courseVarientId) {
		this.courseVarientId = courseVarientId;
	}
	public Long getEventId() {
		return eventId;
	}
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	public Long getSeatTypeId() {
		return seatTypeId;
	}
	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public Long getCenterId() {
		return centerId;
	}
	public void setCenterId(Long centerId) {
		this.centerId = centerId;
	}
	public String getCenterName() {
		return centerName;
	}
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}
	public String getTimeSlot() {
		return timeSlot;
	}
	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
	public String getSdate() {
		return sdate;
	}
	public void setSdate(String sdate) {
		this.sdate = sdate;
	}
	public Date getTimeFrom() {
		return timeFrom;
	}
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}
	public Date getTimeto() {
		return timeto;
	}
	public void setTimeto(Date timeto) {
		this.timeto = timeto;
	}
	public String getEvaluationGroupCodePrintName() {
		return evaluationGroupCodePrintName;
	}
	public void setEvaluationGroupCodePrintName(String evaluationGroupCodePrintName) {
		this.evaluationGroupCodePrintName = evaluationGroupCodePrintName;
	}
	public Boolean getWhetherDateTimeApplicable() {
		return whetherDateTimeApplicable;
	}
	public void setWhetherDateTimeApplicable(Boolean whetherDateTimeApplicable) {
		this.whetherDateTimeApplicable = whetherDateTimeApplicable;
	}
	public List<WSNameValue> getExamSkipDay() {
		return examSkipDay;
	}
	public void setExamSkipDay(List<WSNameValue> examSkipDay) {
		this.examSkipDay = examSkipDay;
	}
	/**
	 * As with getIsEvaluationGroupNotStarted, the JSON key is isAutoExamSchedule, taken from this
	 * getter name.
	 */
	public Boolean getIsAutoExamSchedule() {
		return isAutoExamSchedule;
	}
	public void setIsAutoExamSchedule(Boolean isAutoExamSchedule) {
		this.isAutoExamSchedule = isAutoExamSchedule;
	}
	/**
	 * Stored as given with no range check; a null here unboxes to a NullPointerException in
	 * arithmetic.
	 */
	public Integer getNoOfDaysToSkip() {
		return noOfDaysToSkip;
	}
	public void setNoOfDaysToSkip(Integer noOfDaysToSkip) {
		this.noOfDaysToSkip = noOfDaysToSkip;
	}
	public String getExamdateFromStr() {
		return examdateFromStr;
	}
	public void setExamdateFromStr(String examdateFromStr) {
		this.examdateFromStr = examdateFromStr;
	}
	public String getExamdateTillStr() {
		return examdateTillStr;
	}
	public void setExamdateTillStr(String examdateTillStr) {
		this.examdateTillStr = examdateTillStr;
	}
}
