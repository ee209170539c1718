/*
 * Holds one drop-down entry for evaluation rules: value and level strings with sequence,
 * evaluation plan and evaluation sequence ids, plus a readable toString.
 */
package in.oblaro.academia.common.wsentity;

public class WSEvalRuleDropDownList {

	private Long sequenceId;

	private Long evalPlanId;

	private String value;

	private String level;

	private Long evaluationSequenceId;

	public Long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(Long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Long getEvalPlanId() {
		return evalPlanId;
	}

	public void setEvalPlanId(Long evalPlanId) {
		this.evalPlanId = evalPlanId;
	}

	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}

	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}

	/**
	 * String concatenation prints unset fields as null. For example, sequenceId 3 alone gives
	 * WSEvalRuleDropDownList [sequenceId=3, evalPlanId=null, value=null, level=null,
	 * evaluationSequenceId=null].
	 */
	@Override
	public String toString() {
		return "WSEvalRuleDropDownList [sequenceId=" + sequenceId + ", evalPlanId=" + evalPlanId + ", value=" + value
				+ ", level=" + level + ", evaluationSequenceId=" + evaluationSequenceId + "]";
	}
}
