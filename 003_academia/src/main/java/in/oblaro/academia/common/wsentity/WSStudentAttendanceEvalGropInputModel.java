/*
 * Holds a flat set of optional values for a student attendance request tied to an evaluation
 * group, an exam schedule and an evaluation plan. The class has only bean getter/setter pairs,
 * with no validation, defaults or logic. Every field starts null, so a consumer must treat any
 * unset value as absent. Nothing here checks that fields set together are consistent with one
 * another.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentAttendanceEvalGropInputModel {

	private Long evaluationgroupId;

	private Long coursesId;

	/**
	 * Held as free text, unlike the numeric keys around it, so matching it against stored values
	 * is left to whoever reads it.
	 */
	private String examCenterType;

	/**
	 * Bean tools see this property as examCcenterId, spelled as in its accessors, so payloads must
	 * use that exact spelling.
	 */
	private Long examCcenterId;

	private Long evalGroupwSchDateId;

	private Long groupScheduleBatchId;

	private Long examTimeslotId;

	/**
	 * This is a String, not a Long like the other fields ending in Id, so callers pass it as text
	 * and no numeric parsing happens here.
	 */
	private String malPracticeId;

	private Long programId;

	private Long batchId;

	private Long evaluationPlanId;

	private Long evaluationSequenceDetailId;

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

	public Long getEvaluationgroupId() {
		return evaluationgroupId;
	}

	public void setEvaluationgroupId(Long evaluationgroupId) {
		this.evaluationgroupId = evaluationgroupId;
	}

	public Long getCoursesId() {
		return coursesId;
	}

	public void setCoursesId(Long coursesId) {
		this.coursesId = coursesId;
	}

	public String getExamCenterType() {
		return examCenterType;
	}

	public void setExamCenterType(String examCenterType) {
		this.examCenterType = examCenterType;
	}

	public Long getExamCcenterId() {
		return examCcenterId;
	}

	public void setExamCcenterId(Long examCcenterId) {
		this.examCcenterId = examCcenterId;
	}

	public Long getEvalGroupwSchDateId() {
		return evalGroupwSchDateId;
	}

	public void setEvalGroupwSchDateId(Long evalGroupwSchDateId) {
		this.evalGroupwSchDateId = evalGroupwSchDateId;
	}

	public Long getGroupScheduleBatchId() {
		return groupScheduleBatchId;
	}

	public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
		this.groupScheduleBatchId = groupScheduleBatchId;
	}

	public Long getExamTimeslotId() {
		return examTimeslotId;
	}

	public void setExamTimeslotId(Long examTimeslotId) {
		this.examTimeslotId = examTimeslotId;
	}

	public String getMalPracticeId() {
		return malPracticeId;
	}

	public void setMalPracticeId(String malPracticeId) {
		this.malPracticeId = malPracticeId;
	}

}
