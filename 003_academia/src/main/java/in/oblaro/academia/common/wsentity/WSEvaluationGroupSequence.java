/*
 * Carries the data for an evaluation group's sequence between a web service and its callers. It is
 * a JAXB root element whose public getter and setter pairs become the XML properties. Every field
 * is a boxed type or a reference, so null stands for a value the caller did not send, and each
 * accessor only stores or returns its field with no checks. Several values appear in both a single
 * and a multi-valued form, and the class keeps each pair entirely apart.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WebService Entity to get and set the data related to evaluation sequence.
 */
@XmlRootElement
public class WSEvaluationGroupSequence extends WSBaseEntity {

	/**
	 * With JAXB's default access, the XML name of each property comes from its getter and setter
	 * names, not from these private fields, so renaming an accessor changes the wire format while
	 * renaming a field does not.
	 */
	private Long evaluationGroupId;
	private String whetherCourseOrganazationCategory;
	private Long courseId;
	/**
	 * Kept independently of courseVariantIds below, so setting one never updates the other, and
	 * the same holds for sectionId and sectionIds.
	 */
	private Long courseVariantId;
	private Long sectionId;
	private Long externalCourseMasterId;
	private Long evaluationPlanOtherCategoryId;
	private String evaluationStage;
	private Long evaluationPlanId;
	private Long evaluationSequenceDetailId;
	private String centers;
	/**
	 * Held as a String rather than a Boolean, so whatever text the caller sends is kept unchanged.
	 */
	private String disableTimeSlot;
	/**
	 * The list setters keep the caller's list reference and the getters hand back that same
	 * reference, so changes made to the list after the call show through this object, and the
	 * reverse.
	 */
	private List<WSAvailableBatchesModel> availableBatchesModels;
	private List<String> scheduleDates;
	private List<WSNameValue> selectedCenters;
	private List<WSNameValue> seatTypes;
	private Long programId;
	private Long periodId;
	private Long batchId;
	private String courseVariantIds;
	private String sectionIds;
	/**
	 * Boxed, so it may be null when absent, and unboxing it into a boolean without a null check
	 * throws NullPointerException.
	 */
	private Boolean whetherDateTimeApplicable;
	/**
	 * Independent of the scheduleDates list, so filling one leaves the other as it was.
	 */
	private String scheduleDate;
	private Long evaluationGroupScheduleDateId;
	

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public String getWhetherCourseOrganazationCategory() {
		return whetherCourseOrganazationCategory;
	}

	public void setWhetherCourseOrganazationCategory(String whetherCourseOrganazationCategory) {
		this.whetherCourseOrganazationCategory = whetherCourseOrganazationCategory;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getExternalCourseMasterId() {
		return externalCourseMasterId;
	}

	public void setExternalCourseMasterId(Long externalCourseMasterId) {
		this.externalCourseMasterId = externalCourseMasterId;
	}

	public Long getEvaluationPlanOtherCategoryId() {
		return evaluationPlanOtherCategoryId;
	}

	public void setEvaluationPlanOtherCategoryId(Long evaluationPlanOtherCategoryId) {
		this.evaluationPlanOtherCategoryId = evaluationPlanOtherCategoryId;
	}

	public String getEvaluationStage() {
		return evaluationStage;
	}

	public void setEvaluationStage(String evaluationStage) {
		this.evaluationStage = evaluationStage;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}

	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}

	public String getCenters() {
		return centers;
	}

	public void setCenters(String centers) {
		this.centers = centers;
	}

	public String getDisableTimeSlot() {
		return disableTimeSlot;
	}

	public void setDisableTimeSlot(String disableTimeSlot) {
		this.disableTimeSlot = disableTimeSlot;
	}

	public List<WSAvailableBatchesModel> getAvailableBatchesModels() {
		return availableBatchesModels;
	}

	public void setAvailableBatchesModels(List<WSAvailableBatchesModel> availableBatchesModels) {
		this.availableBatchesModels = availableBatchesModels;
	}

	public List<String> getScheduleDates() {
		return scheduleDates;
	}

	public void setScheduleDates(List<String> scheduleDates) {
		this.scheduleDates = scheduleDates;
	}

	public List<WSNameValue> getSelectedCenters() {
		return selectedCenters;
	}

	public void setSelectedCenters(List<WSNameValue> selectedCenters) {
		this.selectedCenters = selectedCenters;
	}

	public List<WSNameValue> getSeatTypes() {
		return seatTypes;
	}

	public void setSeatTypes(List<WSNameValue> seatTypes) {
		this.seatTypes = seatTypes;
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

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getCourseVariantIds() {
		return courseVariantIds;
	}

	public void setCourseVariantIds(String courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}

	public String getSectionIds() {
		return sectionIds;
	}

	public void setSectionIds(String sectionIds) {
		this.sectionIds = sectionIds;
	}

	/**
	 * Uses the get prefix, which JavaBeans introspection requires for a Boolean wrapper, since the
	 * is prefix applies only to a primitive boolean.
	 */
	public Boolean getWhetherDateTimeApplicable() {
		return whetherDateTimeApplicable;
	}

	public void setWhetherDateTimeApplicable(Boolean whetherDateTimeApplicable) {
		this.whetherDateTimeApplicable = whetherDateTimeApplicable;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public Long getEvaluationGroupScheduleDateId() {
		return evaluationGroupScheduleDateId;
	}

	public void setEvaluationGroupScheduleDateId(Long evaluationGroupScheduleDateId) {
		this.evaluationGroupScheduleDateId = evaluationGroupScheduleDateId;
	}

}
