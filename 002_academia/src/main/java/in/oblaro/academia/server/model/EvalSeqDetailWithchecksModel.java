/*
 * Holds one sequence-detail row as plain mutable state on top of BaseEntity: text fields for
 * selection type, administration modes and sequence number, a mapping flag with the mapped group
 * name, and course identifiers. No method checks or derives anything. Each setter stores its
 * argument and each getter returns it unchanged, so any rule linking these fields is left to
 * callers.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class EvalSeqDetailWithchecksModel extends BaseEntity {
	private String dateBatchCenterSelectionType;
	private String testAdministrationMode;
	/**
	 * The sequence number is kept as text, so String ordering would place "10" before "2".
	 */
	private String detailSequenceNumber; 
	private String modeOfAdministration; 
	/**
	 * Wrapper Boolean, null until set; unboxing it in an if or with ! throws NullPointerException.
	 */
	private Boolean eventIsNotMapped;
	private String mappedEvaluationGroupName;
	
	private String dynamicEventName;
	/**
	 * Both ids are nullable Long; compare them with equals, since == on Long compares references
	 * and fails for equal values outside the small cached range.
	 */
	private Long courseVariantId;
	private Long courseId;

	public String getDateBatchCenterSelectionType() {
		return dateBatchCenterSelectionType;
	}

	public void setDateBatchCenterSelectionType(String dateBatchCenterSelectionType) {
		this.dateBatchCenterSelectionType = dateBatchCenterSelectionType;
	}

	public String getTestAdministrationMode() {
		return testAdministrationMode;
	}

	public void setTestAdministrationMode(String testAdministrationMode) {
		this.testAdministrationMode = testAdministrationMode;
	}

	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}

	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}

	public String getModeOfAdministration() {
		return modeOfAdministration;
	}

	public void setModeOfAdministration(String modeOfAdministration) {
		this.modeOfAdministration = modeOfAdministration;
	}

	public Boolean getEventIsNotMapped() {
		return eventIsNotMapped;
	}

	public void setEventIsNotMapped(Boolean eventIsNotMapped) {
		this.eventIsNotMapped = eventIsNotMapped;
	}

	public String getMappedEvaluationGroupName() {
		return mappedEvaluationGroupName;
	}

	public void setMappedEvaluationGroupName(String mappedEvaluationGroupName) {
		this.mappedEvaluationGroupName = mappedEvaluationGroupName;
	}

	public String getDynamicEventName() {
		return dynamicEventName;
	}

	public void setDynamicEventName(String dynamicEventName) {
		this.dynamicEventName = dynamicEventName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
}
