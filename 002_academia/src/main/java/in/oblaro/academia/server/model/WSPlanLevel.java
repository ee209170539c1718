/*
 * Pairs one evaluation plan id with a list of assessment scheme level name ids. Equality is
 * value-based, so two instances holding equal values compare equal and produce the same hash.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Data;

@Data
public class WSPlanLevel {
	private Long evaluationPlanIds;
	
	private List<Long>  assesmentSchemeLevelNameIds;

	public Long getEvaluationPlanIds() {
		return evaluationPlanIds;
	}

	public List<Long> getAssesmentSchemeLevelNameIds() {
		return assesmentSchemeLevelNameIds;
	}

	public void setEvaluationPlanIds(Long evaluationPlanIds) {
		this.evaluationPlanIds = evaluationPlanIds;
	}

	public void setAssesmentSchemeLevelNameIds(List<Long> assesmentSchemeLevelNameIds) {
		this.assesmentSchemeLevelNameIds = assesmentSchemeLevelNameIds;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSPlanLevel)) return false;
		WSPlanLevel other = (WSPlanLevel) o;
		// canEqual lets a subclass that overrides it refuse equality with a plain WSPlanLevel,
		// which keeps equals symmetric across the hierarchy.
		if (!other.canEqual((Object) this)) return false;
		Object this$evaluationPlanIds = getEvaluationPlanIds(), other$evaluationPlanIds = other.getEvaluationPlanIds();
		if ((this$evaluationPlanIds == null) ? (other$evaluationPlanIds != null) : !this$evaluationPlanIds.equals(other$evaluationPlanIds)) return false;
		Object this$assesmentSchemeLevelNameIds = getAssesmentSchemeLevelNameIds(), other$assesmentSchemeLevelNameIds = other.getAssesmentSchemeLevelNameIds();
		// List equality compares element by element in order, so the same ids in a different order
		// make two instances unequal.
		if ((this$assesmentSchemeLevelNameIds == null) ? (other$assesmentSchemeLevelNameIds != null) : !this$assesmentSchemeLevelNameIds.equals(other$assesmentSchemeLevelNameIds)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof WSPlanLevel;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $evaluationPlanIds = getEvaluationPlanIds();
		// A null field contributes 43. With both fields null the result is (1*59+43)*59+43 = 6061,
		// matching any other instance whose fields are both null.
		result = result * 59 + (($evaluationPlanIds == null) ? 43 : $evaluationPlanIds.hashCode());
		Object $assesmentSchemeLevelNameIds = getAssesmentSchemeLevelNameIds();
		return result * 59 + (($assesmentSchemeLevelNameIds == null) ? 43 : $assesmentSchemeLevelNameIds.hashCode());
	}

	@Override
	public String toString() {
		return "WSPlanLevel(evaluationPlanIds=" + getEvaluationPlanIds() + ", assesmentSchemeLevelNameIds=" + getAssesmentSchemeLevelNameIds() + ")";
	}
}
