/*
 * Carries one row for an exam eligibility view: admission id and code, student name, hall ticket,
 * program, batch, period, section, course and event names, evaluation group plan, fee plan,
 * amount, application, center and the whetherElegible flag. All values except admissionId and the
 * flag are Strings. Every accessor simply stores or returns its field, so formatting and the
 * eligibility decision happen in whatever code fills the object.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamEligibilityModel extends WSBaseEntity {
	private Long admissionId;
	private String admissionCode;
	private String studentName;
	private String hallTicket;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionName;
	private String courseName;
	private String eventName;
	private String evaluationGroupPlan;
	private String feePlan;
	/**
	 * amount is a String, so it is passed through as text, with no numeric parsing, rounding or
	 * currency handling here.
	 */
	private String amount;
	private String application;
	private String center;
	/**
	 * Boolean wrapper: null means not set, and unboxing it then throws NullPointerException. The
	 * bean property name follows the spelling whetherElegible.
	 */
	private Boolean whetherElegible;

	public Long getAdmissionId() {
		return admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getHallTicket() {
		return hallTicket;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setHallTicket(String hallTicket) {
		this.hallTicket = hallTicket;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEvaluationGroupPlan() {
		return evaluationGroupPlan;
	}

	public String getFeePlan() {
		return feePlan;
	}

	public String getAmount() {
		return amount;
	}

	public String getApplication() {
		return application;
	}

	public String getCenter() {
		return center;
	}

	/**
	 * The parameter is named evaluationGroup, but the method writes evaluationGroupPlan. The
	 * property name comes from the method name, evaluationGroupPlan.
	 */
	public void setEvaluationGroupPlan(String evaluationGroup) {
		this.evaluationGroupPlan = evaluationGroup;
	}

	public void setFeePlan(String feePlan) {
		this.feePlan = feePlan;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public Boolean getWhetherElegible() {
		return whetherElegible;
	}

	public void setWhetherElegible(Boolean whetherElegible) {
		this.whetherElegible = whetherElegible;
	}

}
