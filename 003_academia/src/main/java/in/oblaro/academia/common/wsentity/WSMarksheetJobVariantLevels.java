/*
 * Links a marksheet job to one course variant, together with an evaluation plan, two plan level
 * ids, an evaluation method and an evaluation event. All of these are bare Long ids with no names.
 * It extends WSBaseEntity instead of WSVersionableEntity, and every method only reads or writes
 * one field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksheetJobVariantLevels extends WSBaseEntity {

	private Long courseVariantId;
	private Long evaluationPlanId;
	/**
	 * The level one and level two ids are separate. Nothing here checks that a level two id
	 * belongs under the level one id, or that either belongs to evaluationPlanId.
	 */
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationMethodId;
	private Long marksheetJobId;
	private Long evaluationEventId;

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(final Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(final Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}

	public void setEvaluationPlanLevelOneId(final Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}

	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	public void setEvaluationPlanLevelTwoId(final Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	public Long getEvaluationMethodId() {
		return evaluationMethodId;
	}

	public void setEvaluationMethodId(final Long evaluationMethodId) {
		this.evaluationMethodId = evaluationMethodId;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public void setMarksheetJobId(final Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}

	public Long getEvaluationEventId() {
		return evaluationEventId;
	}

	public void setEvaluationEventId(final Long evaluationEventId) {
		this.evaluationEventId = evaluationEventId;
	}

}
