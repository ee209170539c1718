/*
 * Orders level-two evaluation-plan rank rows ascending by effective marks, so sorting puts the
 * lowest first; a null on either side makes the comparison return zero, meaning equal.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;

import java.util.Comparator;

public class EPLevelTwoRankComparator implements Comparator<EvaluationPlanLevelTwoRank> {


	
	@Override
	public int compare(EvaluationPlanLevelTwoRank obj1, EvaluationPlanLevelTwoRank obj2) {
	
		if(obj1.getEffectiveMarks() != null && obj2.getEffectiveMarks() != null) {
			
			if (obj1.getEffectiveMarks().equals(obj2.getEffectiveMarks())) {
				return 0;
			} else if (obj1.getEffectiveMarks() > obj2.getEffectiveMarks()) {
				return 1;
			}else {
				return -1;
			}
		}
		    return 0;

	}
}
