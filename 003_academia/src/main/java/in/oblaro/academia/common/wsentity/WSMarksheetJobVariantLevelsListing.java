/*
 * Row shape for listing the variant levels of marksheet jobs. Each id also found in
 * WSMarksheetJobVariantLevels is paired with a readable code or name, and the job's code, name and
 * status are added. The class only stores what callers put in; no label is looked up from its id
 * here, so an id and its label can disagree if they are set from different sources. Every method
 * is a plain getter or setter.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksheetJobVariantLevelsListing extends WSBaseEntity {

	private Long courseVariantId;
	private String courseVariantCode;
	private Long evaluationPlanId;
	/**
	 * A String rather than a number type, so letters or leading zeros pass through unchanged.
	 */
	private String evaluationPlanNumber;
	private Long evaluationPlanLevelOneId;
	private String levelOneName;
	private Long evaluationPlanLevelTwoId;
	private String levelTwoName;
	private Long evaluationMethodId;
	private String evaluationMethod;
	private Long evaluationEventId;
	private String evaluationEvent;
	/**
	 * marksheetJobId, jobCode and marksheetJob describe the same job in three forms, and each one
	 * is set separately.
	 */
	private Long marksheetJobId;
	private String jobCode;
	private String marksheetJob;
	/**
	 * Free text, like the String jobStatus in WSMarksheetJobSubLevel, and not a typed status.
	 */
	private String jobStatus;
	/**
	 * evaluationPlanNumberForLevel and levelName are separate from evaluationPlanNumber,
	 * levelOneName and levelTwoName. This class never fills one from another, so whichever a
	 * listing shows must be set directly.
	 */
	private String evaluationPlanNumberForLevel;
	private String levelName;

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(final Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(final String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(final Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}

	public void setEvaluationPlanNumber(final String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(final Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public String getLevelOneName() {
		return levelOneName;
	}

	public void setLevelOneName(final String levelOneName) {
		this.levelOneName = levelOneName;
	}

	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(final Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public String getLevelTwoName() {
		return levelTwoName;
	}

	public void setLevelTwoName(final String levelTwoName) {
		this.levelTwoName = levelTwoName;
	}

	public Long getEvaluationMethodId() {
		return evaluationMethodId;
	}

	public void setEvaluationMethodId(final Long evaluationMethodId) {
		this.evaluationMethodId = evaluationMethodId;
	}

	public String getEvaluationMethod() {
		return evaluationMethod;
	}

	public void setEvaluationMethod(final String evaluationMethod) {
		this.evaluationMethod = evaluationMethod;
	}

	public Long getEvaluationEventId() {
		return evaluationEventId;
	}

	public void setEvaluationEventId(final Long evaluationEventId) {
		this.evaluationEventId = evaluationEventId;
	}

	public String getEvaluationEvent() {
		return evaluationEvent;
	}

	public void setEvaluationEvent(final String evaluationEvent) {
		this.evaluationEvent = evaluationEvent;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public void setMarksheetJobId(final Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(final String jobCode) {
		this.jobCode = jobCode;
	}

	public String getMarksheetJob() {
		return marksheetJob;
	}

	public void setMarksheetJob(final String marksheetJob) {
		this.marksheetJob = marksheetJob;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(final String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getEvaluationPlanNumberForLevel() {
		return evaluationPlanNumberForLevel;
	}

	public void setEvaluationPlanNumberForLevel(final String evaluationPlanNumberForLevel) {
		this.evaluationPlanNumberForLevel = evaluationPlanNumberForLevel;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(final String levelName) {
		this.levelName = levelName;
	}

}
