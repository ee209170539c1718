/*
 * Orders evaluation-sequence rank rows ascending by effective marks, so the lowest come first when
 * sorted; a null on either side makes the comparison return zero, treating them as equal.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.EvaluationSequenceRank;

import java.util.Comparator;

public class EvalautionSequenceRankComparator implements Comparator<EvaluationSequenceRank> {


	
	@Override
	public int compare(EvaluationSequenceRank obj1, EvaluationSequenceRank obj2) {
	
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
