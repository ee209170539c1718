/*
 * Applies condoned-pass grace marks to a rank and writes each raised mark to both the rank entity
 * and its rule grid row. A plan-level mark one below a threshold is raised to it, and a CASS
 * sub-type mark just under 40 is raised to 40.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;

import org.springframework.stereotype.Component;

@Component
public class BuzzCondonedPassDrool {

	// Marks one short of the pass (50) or distinction (75) threshold are raised to it
	public void planLevelCondonedPass(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData) {

		// Exact equality is used, so 49.5 is left alone. Callers must pass non-null marks because
		// the comparison unboxes them. Once 49 becomes 50 the 74 test fails, so at most one branch
		// applies.
		if (evalPlanRank.getEffectiveMarks() == 49) {
			evalPlanRank.setEffectiveMarks(50.0);
			evalPlanRank.setObtainedMarks(50.0);
			evalPlanRank.setStatus("P");
			planRankData.setEffectiveMarks(50.0);
			planRankData.setObtainedMarks(50.0);
		}
		if (evalPlanRank.getEffectiveMarks() == 74) {
			evalPlanRank.setEffectiveMarks(75.0);
			evalPlanRank.setObtainedMarks(75.0);
			evalPlanRank.setStatus("PD");
			planRankData.setEffectiveMarks(75.0);
			planRankData.setObtainedMarks(75.0);
		}

	}

	// CASS marks between 39 and 39.99 are raised to 40
	public void subTypeLevelCondonedPass(EvaluationPlanLevelTwoRank evalPlanLevelTwoRank,
			EvaluationRuleGrid subTypeRankData) {

		// Only obtained marks change, and effective marks and status stay as they were: 39.5
		// becomes 40, while 39.995 does not.
		if (evalPlanLevelTwoRank.getEvaluationPlanLevelTwo() != null && evalPlanLevelTwoRank
				.getEvaluationPlanLevelTwo().getLevelName().equalsIgnoreCase("CASS")
				&& evalPlanLevelTwoRank.getObtainedMarks() >= 39 && evalPlanLevelTwoRank.getObtainedMarks() <= 39.99) {
			evalPlanLevelTwoRank.setObtainedMarks(40.0);
			subTypeRankData.setObtainedMarks(40.0);

		}

	}

}
