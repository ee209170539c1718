/*
 * Holds the progression panel, admission, student, period and status values for one record as a
 * mutable bean with a getter and setter per field and no logic of its own; any further fields come
 * from WSCustomDataVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgressionPanelRevertToDraftedDecision extends WSCustomDataVersionableEntity {
	
	/**
	 * progressionStatus and progressionStatusValue are separate strings; the setters store
	 * whatever they are given, with no check that the two agree or that either is non-null.
	 */
	private String progressionStatus;
	private Long admissionId;
	private Long studentId;
	private String progressionStatusValue;
	private Long progressionPanelId;
	private Long periodId;
	/**
	 * enrollmentStatus is a free string, not an enum, so any value passes through unchanged.
	 */
	private String enrollmentStatus;
	
	public String getProgressionStatus() {
		return progressionStatus;
	}
	public void setProgressionStatus(String progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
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
	public String getProgressionStatusValue() {
		return progressionStatusValue;
	}
	public void setProgressionStatusValue(String progressionStatusValue) {
		this.progressionStatusValue = progressionStatusValue;
	}
	public Long getProgressionPanelId() {
		return progressionPanelId;
	}
	public void setProgressionPanelId(Long progressionPanelId) {
		this.progressionPanelId = progressionPanelId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}
	
	
}
