/*
 * Holds one persisted row of the event_covered_data table as a mutable bean, plus a few extra
 * values that are carried in memory but never stored. Most stored fields come as readable names
 * beside numeric ids for course, course variant, section, period, evaluation plan, program and
 * batch, together with a planned date, a from and to time, and several optional Boolean flags.
 * Callers fill it through setters and read it through getters. The transient fields hold a seat
 * type id list, a batch center id and text forms of the planned date and times. equals, hashCode
 * and toString all read every declared field through its getter, transient ones included, so two
 * instances count as equal only when every stored and in-memory value matches.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "event_covered_data")
public class EventCoveredDataModel {

	@Id
	private Long id;

	/**
	 * Each of these name fields sits beside a matching id field further down, such as
	 * courseVariantName with courseVariantId, or sectionName with sectionId. Nothing in this class
	 * checks that a name and its id describe the same record, so whoever sets one must keep the
	 * other in step.
	 */
	private String courseCode;

	private String courseVariantName;

	private String sectionName;

	private String evaluationPlanNumber;

	private String detailSequenceNumber;

	private String dynamicEventName;

	/**
	 * Held as a full java.util.Date, so it carries a time of day as well as a calendar date.
	 * equals compares the exact millisecond instant, which means two values on the same day but at
	 * different times are unequal.
	 */
	private Date plannedDate;

	private String batchName;

	/**
	 * timeFrom and timeTo are separate Date values. This class does not check that timeFrom comes
	 * before timeTo, and it never fills them from timeFromStr or timeToStr.
	 */
	private Date timeFrom;

	private Date timeTo;

	private String centerName;

	private String centerType;

	/**
	 * examCenterId is a stored column, while batchCenterId further down is transient, so only
	 * examCenterId survives a save and reload.
	 */
	private Long examCenterId;

	private Long evalDetailSeqId;

	private String periodName;

	private String programName;

	private String programBatchName;

	private Long courseVariantId;

	private Long sectionId;

	private Long periodId;

	private String evaluationPlanType;

	private Long evaluationPlanNumberId;

	private Long courseId;

	private Long programId;

	private Long batchId;

	private Long groupScheduleBatchId;

	/**
	 * A Boolean wrapper, so it has three states. Null is kept apart from false, and equals treats
	 * an unset flag as different from an explicit false. The same holds for isAutoExamSchedule and
	 * isHallTicketPublish.
	 */
	private Boolean whetherDateTimeApplicable;
	
	private Date examdateTillDate;
	
	private Long evaluationGroupId;

	private String academicTerm;
	
	private Boolean isAutoExamSchedule;
	
	private Boolean isHallTicketPublish;
	
	private Long evaluationGroupScheduleDateId;
	
	/**
	 * Not stored. Each new instance starts with its own empty ArrayList, including instances the
	 * provider builds while loading, so the getter returns an empty list rather than null unless
	 * setSeatTypeIds has replaced it.
	 */
	@Transient
	private List<Long> seatTypeIds = new ArrayList<>();
	
	/**
	 * Not stored, and null on every new or loaded instance until set. Unlike the stored fields, it
	 * is lost once the entity is written and read back.
	 */
	@Transient
	private Long batchCenterId;
	
	/**
	 * A text form of plannedDate kept only in memory. Neither value is derived from the other
	 * here, so setting one leaves the other unchanged. Because equals compares both, they can
	 * disagree and make otherwise matching objects unequal.
	 */
	@Transient
	private String plannedDateStr;
	
	/**
	 * A text form of timeFrom kept only in memory. It is null until set and is not filled from
	 * timeFrom.
	 */
	@Transient
	private String timeFromStr;
	
	/**
	 * A text form of timeTo kept only in memory. It follows the same rules as timeFromStr.
	 */
	@Transient
	private String timeToStr;

	/**
	 * Returns null until an id has been assigned, either by setId or by the provider when it loads
	 * a stored row.
	 */
	public Long getId() {
		return id;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}

	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}

	public String getDynamicEventName() {
		return dynamicEventName;
	}

	public Date getPlannedDate() {
		return plannedDate;
	}

	public String getBatchName() {
		return batchName;
	}

	public Date getTimeFrom() {
		return timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	public String getCenterName() {
		return centerName;
	}

	public String getCenterType() {
		return centerType;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public Long getEvalDetailSeqId() {
		return evalDetailSeqId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public String getProgramName() {
		return programName;
	}

	public String getProgramBatchName() {
		return programBatchName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public Long getEvaluationPlanNumberId() {
		return evaluationPlanNumberId;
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

	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}

	public Boolean getWhetherDateTimeApplicable() {
		return whetherDateTimeApplicable;
	}

	public Date getExamdateTillDate() {
		return examdateTillDate;
	}

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public Boolean getIsAutoExamSchedule() {
		return isAutoExamSchedule;
	}

	public Boolean getIsHallTicketPublish() {
		return isHallTicketPublish;
	}

	public Long getEvaluationGroupScheduleDateId() {
		return evaluationGroupScheduleDateId;
	}

	/**
	 * Returns the live list and not a copy. Adding or removing ids through the returned reference
	 * changes this entity, and so changes its equals and hashCode results.
	 */
	public List<Long> getSeatTypeIds() {
		return seatTypeIds;
	}

	public Long getBatchCenterId() {
		return batchCenterId;
	}

	public String getPlannedDateStr() {
		return plannedDateStr;
	}

	public String getTimeFromStr() {
		return timeFromStr;
	}

	public String getTimeToStr() {
		return timeToStr;
	}

	/**
	 * Changing the id of an instance that is already used as a key in a hash-based collection
	 * moves it to a different hash bucket. Lookups for it will then fail.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}

	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}

	public void setDynamicEventName(String dynamicEventName) {
		this.dynamicEventName = dynamicEventName;
	}

	public void setPlannedDate(Date plannedDate) {
		this.plannedDate = plannedDate;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}

	public void setEvalDetailSeqId(Long evalDetailSeqId) {
		this.evalDetailSeqId = evalDetailSeqId;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setProgramBatchName(String programBatchName) {
		this.programBatchName = programBatchName;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	public void setEvaluationPlanNumberId(Long evaluationPlanNumberId) {
		this.evaluationPlanNumberId = evaluationPlanNumberId;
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

	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}

	public void setWhetherDateTimeApplicable(Boolean whetherDateTimeApplicable) {
		this.whetherDateTimeApplicable = whetherDateTimeApplicable;
	}

	public void setExamdateTillDate(Date examdateTillDate) {
		this.examdateTillDate = examdateTillDate;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public void setIsAutoExamSchedule(Boolean isAutoExamSchedule) {
		this.isAutoExamSchedule = isAutoExamSchedule;
	}

	public void setIsHallTicketPublish(Boolean isHallTicketPublish) {
		this.isHallTicketPublish = isHallTicketPublish;
	}

	public void setEvaluationGroupScheduleDateId(Long evaluationGroupScheduleDateId) {
		this.evaluationGroupScheduleDateId = evaluationGroupScheduleDateId;
	}

	/**
	 * Stores the given list reference as it is, so later changes the caller makes to that list
	 * show up here. Passing null is allowed. The getter then returns null, and equals and hashCode
	 * fall into their null branches for this field.
	 */
	public void setSeatTypeIds(List<Long> seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

	public void setBatchCenterId(Long batchCenterId) {
		this.batchCenterId = batchCenterId;
	}

	public void setPlannedDateStr(String plannedDateStr) {
		this.plannedDateStr = plannedDateStr;
	}

	public void setTimeFromStr(String timeFromStr) {
		this.timeFromStr = timeFromStr;
	}

	public void setTimeToStr(String timeToStr) {
		this.timeToStr = timeToStr;
	}

	/**
	 * Checks are made in this order: the same reference, the runtime type, the other side's
	 * canEqual, and then one field at a time. The method returns false at the first field that
	 * differs, so the field order only decides how soon a mismatch is found, not the result.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof EventCoveredDataModel))
			return false;
		final EventCoveredDataModel other = (EventCoveredDataModel) o;
		// The call is reversed on purpose: the other object is asked whether it accepts this one.
		// A subclass that overrides canEqual to accept only its own type will then also refuse a
		// plain EventCoveredDataModel from this side, which keeps a.equals(b) and b.equals(a) in
		// agreement.
		if (!other.canEqual(this))
			return false;
		// Values are read through the getters rather than the fields, so a subclass that overrides
		// a getter also changes what is compared here.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Null-safe comparison used for every field: both null counts as a match, one null and one
		// set counts as a mismatch, and otherwise the value's own equals decides. For example, id
		// 7 against id 7 passes, while id 7 against null returns false.
		if (this$id == null ? other$id != null : !this$id.equals(other$id))
			return false;
		final Object this$examCenterId = this.getExamCenterId();
		final Object other$examCenterId = other.getExamCenterId();
		if (this$examCenterId == null ? other$examCenterId != null : !this$examCenterId.equals(other$examCenterId))
			return false;
		final Object this$evalDetailSeqId = this.getEvalDetailSeqId();
		final Object other$evalDetailSeqId = other.getEvalDetailSeqId();
		if (this$evalDetailSeqId == null ? other$evalDetailSeqId != null
				: !this$evalDetailSeqId.equals(other$evalDetailSeqId))
			return false;
		final Object this$courseVariantId = this.getCourseVariantId();
		final Object other$courseVariantId = other.getCourseVariantId();
		if (this$courseVariantId == null ? other$courseVariantId != null
				: !this$courseVariantId.equals(other$courseVariantId))
			return false;
		final Object this$sectionId = this.getSectionId();
		final Object other$sectionId = other.getSectionId();
		if (this$sectionId == null ? other$sectionId != null : !this$sectionId.equals(other$sectionId))
			return false;
		final Object this$periodId = this.getPeriodId();
		final Object other$periodId = other.getPeriodId();
		if (this$periodId == null ? other$periodId != null : !this$periodId.equals(other$periodId))
			return false;
		final Object this$evaluationPlanNumberId = this.getEvaluationPlanNumberId();
		final Object other$evaluationPlanNumberId = other.getEvaluationPlanNumberId();
		if (this$evaluationPlanNumberId == null ? other$evaluationPlanNumberId != null
				: !this$evaluationPlanNumberId.equals(other$evaluationPlanNumberId))
			return false;
		final Object this$courseId = this.getCourseId();
		final Object other$courseId = other.getCourseId();
		if (this$courseId == null ? other$courseId != null : !this$courseId.equals(other$courseId))
			return false;
		final Object this$programId = this.getProgramId();
		final Object other$programId = other.getProgramId();
		if (this$programId == null ? other$programId != null : !this$programId.equals(other$programId))
			return false;
		final Object this$batchId = this.getBatchId();
		final Object other$batchId = other.getBatchId();
		if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId))
			return false;
		final Object this$groupScheduleBatchId = this.getGroupScheduleBatchId();
		final Object other$groupScheduleBatchId = other.getGroupScheduleBatchId();
		if (this$groupScheduleBatchId == null ? other$groupScheduleBatchId != null
				: !this$groupScheduleBatchId.equals(other$groupScheduleBatchId))
			return false;
		final Object this$whetherDateTimeApplicable = this.getWhetherDateTimeApplicable();
		final Object other$whetherDateTimeApplicable = other.getWhetherDateTimeApplicable();
		if (this$whetherDateTimeApplicable == null ? other$whetherDateTimeApplicable != null
				: !this$whetherDateTimeApplicable.equals(other$whetherDateTimeApplicable))
			return false;
		final Object this$evaluationGroupId = this.getEvaluationGroupId();
		final Object other$evaluationGroupId = other.getEvaluationGroupId();
		if (this$evaluationGroupId == null ? other$evaluationGroupId != null
				: !this$evaluationGroupId.equals(other$evaluationGroupId))
			return false;
		final Object this$isAutoExamSchedule = this.getIsAutoExamSchedule();
		final Object other$isAutoExamSchedule = other.getIsAutoExamSchedule();
		if (this$isAutoExamSchedule == null ? other$isAutoExamSchedule != null
				: !this$isAutoExamSchedule.equals(other$isAutoExamSchedule))
			return false;
		final Object this$isHallTicketPublish = this.getIsHallTicketPublish();
		final Object other$isHallTicketPublish = other.getIsHallTicketPublish();
		if (this$isHallTicketPublish == null ? other$isHallTicketPublish != null
				: !this$isHallTicketPublish.equals(other$isHallTicketPublish))
			return false;
		final Object this$evaluationGroupScheduleDateId = this.getEvaluationGroupScheduleDateId();
		final Object other$evaluationGroupScheduleDateId = other.getEvaluationGroupScheduleDateId();
		if (this$evaluationGroupScheduleDateId == null ? other$evaluationGroupScheduleDateId != null
				: !this$evaluationGroupScheduleDateId.equals(other$evaluationGroupScheduleDateId))
			return false;
		// batchCenterId is transient, but it still takes part here. Two instances loaded from the
		// same row compare equal only while their in-memory values also agree.
		final Object this$batchCenterId = this.getBatchCenterId();
		final Object other$batchCenterId = other.getBatchCenterId();
		if (this$batchCenterId == null ? other$batchCenterId != null : !this$batchCenterId.equals(other$batchCenterId))
			return false;
		final Object this$courseCode = this.getCourseCode();
		final Object other$courseCode = other.getCourseCode();
		if (this$courseCode == null ? other$courseCode != null : !this$courseCode.equals(other$courseCode))
			return false;
		final Object this$courseVariantName = this.getCourseVariantName();
		final Object other$courseVariantName = other.getCourseVariantName();
		if (this$courseVariantName == null ? other$courseVariantName != null
				: !this$courseVariantName.equals(other$courseVariantName))
			return false;
		final Object this$sectionName = this.getSectionName();
		final Object other$sectionName = other.getSectionName();
		if (this$sectionName == null ? other$sectionName != null : !this$sectionName.equals(other$sectionName))
			return false;
		final Object this$evaluationPlanNumber = this.getEvaluationPlanNumber();
		final Object other$evaluationPlanNumber = other.getEvaluationPlanNumber();
		if (this$evaluationPlanNumber == null ? other$evaluationPlanNumber != null
				: !this$evaluationPlanNumber.equals(other$evaluationPlanNumber))
			return false;
		final Object this$detailSequenceNumber = this.getDetailSequenceNumber();
		final Object other$detailSequenceNumber = other.getDetailSequenceNumber();
		if (this$detailSequenceNumber == null ? other$detailSequenceNumber != null
				: !this$detailSequenceNumber.equals(other$detailSequenceNumber))
			return false;
		final Object this$dynamicEventName = this.getDynamicEventName();
		final Object other$dynamicEventName = other.getDynamicEventName();
		if (this$dynamicEventName == null ? other$dynamicEventName != null
				: !this$dynamicEventName.equals(other$dynamicEventName))
			return false;
		final Object this$plannedDate = this.getPlannedDate();
		final Object other$plannedDate = other.getPlannedDate();
		// Date equality compares millisecond instants. A plannedDate of midnight and one of 09:30
		// on the same day return false at this point.
		if (this$plannedDate == null ? other$plannedDate != null : !this$plannedDate.equals(other$plannedDate))
			return false;
		final Object this$batchName = this.getBatchName();
		final Object other$batchName = other.getBatchName();
		if (this$batchName == null ? other$batchName != null : !this$batchName.equals(other$batchName))
			return false;
		final Object this$timeFrom = this.getTimeFrom();
		final Object other$timeFrom = other.getTimeFrom();
		if (this$timeFrom == null ? other$timeFrom != null : !this$timeFrom.equals(other$timeFrom))
			return false;
		final Object this$timeTo = this.getTimeTo();
		final Object other$timeTo = other.getTimeTo();
		if (this$timeTo == null ? other$timeTo != null : !this$timeTo.equals(other$timeTo))
			return false;
		final Object this$centerName = this.getCenterName();
		final Object other$centerName = other.getCenterName();
		if (this$centerName == null ? other$centerName != null : !this$centerName.equals(other$centerName))
			return false;
		final Object this$centerType = this.getCenterType();
		final Object other$centerType = other.getCenterType();
		if (this$centerType == null ? other$centerType != null : !this$centerType.equals(other$centerType))
			return false;
		final Object this$periodName = this.getPeriodName();
		final Object other$periodName = other.getPeriodName();
		if (this$periodName == null ? other$periodName != null : !this$periodName.equals(other$periodName))
			return false;
		final Object this$programName = this.getProgramName();
		final Object other$programName = other.getProgramName();
		if (this$programName == null ? other$programName != null : !this$programName.equals(other$programName))
			return false;
		final Object this$programBatchName = this.getProgramBatchName();
		final Object other$programBatchName = other.getProgramBatchName();
		if (this$programBatchName == null ? other$programBatchName != null
				: !this$programBatchName.equals(other$programBatchName))
			return false;
		final Object this$evaluationPlanType = this.getEvaluationPlanType();
		final Object other$evaluationPlanType = other.getEvaluationPlanType();
		if (this$evaluationPlanType == null ? other$evaluationPlanType != null
				: !this$evaluationPlanType.equals(other$evaluationPlanType))
			return false;
		final Object this$examdateTillDate = this.getExamdateTillDate();
		final Object other$examdateTillDate = other.getExamdateTillDate();
		if (this$examdateTillDate == null ? other$examdateTillDate != null
				: !this$examdateTillDate.equals(other$examdateTillDate))
			return false;
		final Object this$academicTerm = this.getAcademicTerm();
		final Object other$academicTerm = other.getAcademicTerm();
		if (this$academicTerm == null ? other$academicTerm != null : !this$academicTerm.equals(other$academicTerm))
			return false;
		// List equality goes element by element and depends on order. A list holding 3 then 7 does
		// not equal one holding 7 then 3, and an empty list does not equal null.
		final Object this$seatTypeIds = this.getSeatTypeIds();
		final Object other$seatTypeIds = other.getSeatTypeIds();
		if (this$seatTypeIds == null ? other$seatTypeIds != null : !this$seatTypeIds.equals(other$seatTypeIds))
			return false;
		final Object this$plannedDateStr = this.getPlannedDateStr();
		final Object other$plannedDateStr = other.getPlannedDateStr();
		if (this$plannedDateStr == null ? other$plannedDateStr != null
				: !this$plannedDateStr.equals(other$plannedDateStr))
			return false;
		final Object this$timeFromStr = this.getTimeFromStr();
		final Object other$timeFromStr = other.getTimeFromStr();
		if (this$timeFromStr == null ? other$timeFromStr != null : !this$timeFromStr.equals(other$timeFromStr))
			return false;
		final Object this$timeToStr = this.getTimeToStr();
		final Object other$timeToStr = other.getTimeToStr();
		if (this$timeToStr == null ? other$timeToStr != null : !this$timeToStr.equals(other$timeToStr))
			return false;
		// Reached only when every declared field, stored and transient, matches. Two objects with
		// the same id but different text forms of their dates therefore still compare as unequal.
		return true;
	}

	/**
	 * Accepts any instance of this type or a subtype. A subclass that adds its own state can
	 * override this to narrow equality to its own type, and equals above honours that through the
	 * reversed call.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof EventCoveredDataModel;
	}

	/**
	 * Combines the same fields, in the same order, that equals compares, so objects that are equal
	 * always get equal hash codes. Because every field is mutable, an instance must not be changed
	 * while it is held in a HashSet or used as a HashMap key, or it can no longer be found there.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running result by 59 and adds the field's hash, with 43
		// standing in for a null field. For example, starting from 1 with a null id gives 1*59+43
		// = 102. An examCenterId of 5, whose Long hash is 5, then gives 102*59+5 = 6023. Later
		// steps overflow int freely, and the wrapped value is still a valid hash.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $examCenterId = this.getExamCenterId();
		result = result * PRIME + ($examCenterId == null ? 43 : $examCenterId.hashCode());
		final Object $evalDetailSeqId = this.getEvalDetailSeqId();
		result = result * PRIME + ($evalDetailSeqId == null ? 43 : $evalDetailSeqId.hashCode());
		final Object $courseVariantId = this.getCourseVariantId();
		result = result * PRIME + ($courseVariantId == null ? 43 : $courseVariantId.hashCode());
		final Object $sectionId = this.getSectionId();
		result = result * PRIME + ($sectionId == null ? 43 : $sectionId.hashCode());
		final Object $periodId = this.getPeriodId();
		result = result * PRIME + ($periodId == null ? 43 : $periodId.hashCode());
		final Object $evaluationPlanNumberId = this.getEvaluationPlanNumberId();
		result = result * PRIME + ($evaluationPlanNumberId == null ? 43 : $evaluationPlanNumberId.hashCode());
		final Object $courseId = this.getCourseId();
		result = result * PRIME + ($courseId == null ? 43 : $courseId.hashCode());
		final Object $programId = this.getProgramId();
		result = result * PRIME + ($programId == null ? 43 : $programId.hashCode());
		final Object $batchId = this.getBatchId();
		result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
		final Object $groupScheduleBatchId = this.getGroupScheduleBatchId();
		result = result * PRIME + ($groupScheduleBatchId == null ? 43 : $groupScheduleBatchId.hashCode());
		final Object $whetherDateTimeApplicable = this.getWhetherDateTimeApplicable();
		result = result * PRIME + ($whetherDateTimeApplicable == null ? 43 : $whetherDateTimeApplicable.hashCode());
		final Object $evaluationGroupId = this.getEvaluationGroupId();
		result = result * PRIME + ($evaluationGroupId == null ? 43 : $evaluationGroupId.hashCode());
		final Object $isAutoExamSchedule = this.getIsAutoExamSchedule();
		result = result * PRIME + ($isAutoExamSchedule == null ? 43 : $isAutoExamSchedule.hashCode());
		final Object $isHallTicketPublish = this.getIsHallTicketPublish();
		result = result * PRIME + ($isHallTicketPublish == null ? 43 : $isHallTicketPublish.hashCode());
		final Object $evaluationGroupScheduleDateId = this.getEvaluationGroupScheduleDateId();
		result = result * PRIME + ($evaluationGroupScheduleDateId == null ? 43 : $evaluationGroupScheduleDateId.hashCode());
		final Object $batchCenterId = this.getBatchCenterId();
		result = result * PRIME + ($batchCenterId == null ? 43 : $batchCenterId.hashCode());
		final Object $courseCode = this.getCourseCode();
		result = result * PRIME + ($courseCode == null ? 43 : $courseCode.hashCode());
		final Object $courseVariantName = this.getCourseVariantName();
		result = result * PRIME + ($courseVariantName == null ? 43 : $courseVariantName.hashCode());
		final Object $sectionName = this.getSectionName();
		result = result * PRIME + ($sectionName == null ? 43 : $sectionName.hashCode());
		final Object $evaluationPlanNumber = this.getEvaluationPlanNumber();
		result = result * PRIME + ($evaluationPlanNumber == null ? 43 : $evaluationPlanNumber.hashCode());
		final Object $detailSequenceNumber = this.getDetailSequenceNumber();
		result = result * PRIME + ($detailSequenceNumber == null ? 43 : $detailSequenceNumber.hashCode());
		final Object $dynamicEventName = this.getDynamicEventName();
		result = result * PRIME + ($dynamicEventName == null ? 43 : $dynamicEventName.hashCode());
		final Object $plannedDate = this.getPlannedDate();
		result = result * PRIME + ($plannedDate == null ? 43 : $plannedDate.hashCode());
		final Object $batchName = this.getBatchName();
		result = result * PRIME + ($batchName == null ? 43 : $batchName.hashCode());
		final Object $timeFrom = this.getTimeFrom();
		result = result * PRIME + ($timeFrom == null ? 43 : $timeFrom.hashCode());
		final Object $timeTo = this.getTimeTo();
		result = result * PRIME + ($timeTo == null ? 43 : $timeTo.hashCode());
		final Object $centerName = this.getCenterName();
		result = result * PRIME + ($centerName == null ? 43 : $centerName.hashCode());
		final Object $centerType = this.getCenterType();
		result = result * PRIME + ($centerType == null ? 43 : $centerType.hashCode());
		final Object $periodName = this.getPeriodName();
		result = result * PRIME + ($periodName == null ? 43 : $periodName.hashCode());
		final Object $programName = this.getProgramName();
		result = result * PRIME + ($programName == null ? 43 : $programName.hashCode());
		final Object $programBatchName = this.getProgramBatchName();
		result = result * PRIME + ($programBatchName == null ? 43 : $programBatchName.hashCode());
		final Object $evaluationPlanType = this.getEvaluationPlanType();
		result = result * PRIME + ($evaluationPlanType == null ? 43 : $evaluationPlanType.hashCode());
		final Object $examdateTillDate = this.getExamdateTillDate();
		result = result * PRIME + ($examdateTillDate == null ? 43 : $examdateTillDate.hashCode());
		final Object $academicTerm = this.getAcademicTerm();
		result = result * PRIME + ($academicTerm == null ? 43 : $academicTerm.hashCode());
		// A List hash is built from its elements in order, so reordering seat type ids changes the
		// result even when the same ids are present.
		final Object $seatTypeIds = this.getSeatTypeIds();
		result = result * PRIME + ($seatTypeIds == null ? 43 : $seatTypeIds.hashCode());
		final Object $plannedDateStr = this.getPlannedDateStr();
		result = result * PRIME + ($plannedDateStr == null ? 43 : $plannedDateStr.hashCode());
		final Object $timeFromStr = this.getTimeFromStr();
		result = result * PRIME + ($timeFromStr == null ? 43 : $timeFromStr.hashCode());
		final Object $timeToStr = this.getTimeToStr();
		result = result * PRIME + ($timeToStr == null ? 43 : $timeToStr.hashCode());
		return result;
	}

	/**
	 * Builds one line from every field in declaration order, read through the getters. Null fields
	 * print as "null", Date fields use Date.toString, which reflects the JVM's default time zone,
	 * and seatTypeIds prints as a bracketed list such as [3, 7]. Adding a field to the class means
	 * adding it here, in equals and in hashCode, or those methods will silently ignore it.
	 */
	@Override
	public String toString() {
		return "EventCoveredDataModel(id=" + this.getId() + ", courseCode=" + this.getCourseCode()
				+ ", courseVariantName=" + this.getCourseVariantName() + ", sectionName=" + this.getSectionName()
				+ ", evaluationPlanNumber=" + this.getEvaluationPlanNumber() + ", detailSequenceNumber="
				+ this.getDetailSequenceNumber() + ", dynamicEventName=" + this.getDynamicEventName()
				+ ", plannedDate=" + this.getPlannedDate() + ", batchName=" + this.getBatchName() + ", timeFrom="
				+ this.getTimeFrom() + ", timeTo=" + this.getTimeTo() + ", centerName=" + this.getCenterName()
				+ ", centerType=" + this.getCenterType() + ", examCenterId=" + this.getExamCenterId()
				+ ", evalDetailSeqId=" + this.getEvalDetailSeqId() + ", periodName=" + this.getPeriodName()
				+ ", programName=" + this.getProgramName() + ", programBatchName=" + this.getProgramBatchName()
				+ ", courseVariantId=" + this.getCourseVariantId() + ", sectionId=" + this.getSectionId()
				+ ", periodId=" + this.getPeriodId() + ", evaluationPlanType=" + this.getEvaluationPlanType()
				+ ", evaluationPlanNumberId=" + this.getEvaluationPlanNumberId() + ", courseId=" + this.getCourseId()
				+ ", programId=" + this.getProgramId() + ", batchId=" + this.getBatchId()
				+ ", groupScheduleBatchId=" + this.getGroupScheduleBatchId() + ", whetherDateTimeApplicable="
				+ this.getWhetherDateTimeApplicable() + ", examdateTillDate=" + this.getExamdateTillDate()
				+ ", evaluationGroupId=" + this.getEvaluationGroupId() + ", academicTerm=" + this.getAcademicTerm()
				+ ", isAutoExamSchedule=" + this.getIsAutoExamSchedule() + ", isHallTicketPublish="
				+ this.getIsHallTicketPublish() + ", evaluationGroupScheduleDateId="
				+ this.getEvaluationGroupScheduleDateId() + ", seatTypeIds=" + this.getSeatTypeIds()
				+ ", batchCenterId=" + this.getBatchCenterId() + ", plannedDateStr=" + this.getPlannedDateStr()
				+ ", timeFromStr=" + this.getTimeFromStr() + ", timeToStr=" + this.getTimeToStr() + ")";
	}

}
