/*
 * Orders evaluation-period rank rows ascending by obtained marks, so the lowest come first in a
 * sort; when either row's marks are null the pair is reported as equal.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.EvaluationPeriodRank;

import java.util.Comparator;

public class EPeriodLevelRankComparator implements Comparator<EvaluationPeriodRank> {


	
	@Override
	public int compare(EvaluationPeriodRank obj1, EvaluationPeriodRank obj2) {
	
		if(obj1.getObtainedMarks() != null && obj2.getObtainedMarks() != null) {
			
			if (obj1.getObtainedMarks().equals(obj2.getObtainedMarks())) {
				return 0;
			} else if (obj1.getObtainedMarks() > obj2.getObtainedMarks()) {
				return 1;
			}else {
				return -1;
			}
		}
		    return 0;

	}
}
