/*
 * Orders ranks by effective marks, lowest first. Equal marks compare as 0, and so does any pair
 * where either mark is null; equals compares the boxed values before > unboxes them.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;

import java.util.Comparator;

public class EPLevelOneRankComparator implements Comparator<EvaluationPlanLevelOneRank> {

	@Override
	public int compare(EvaluationPlanLevelOneRank obj1, EvaluationPlanLevelOneRank obj2) {
		if(obj1.getEffectiveMarks() != null && obj2.getEffectiveMarks() != null) 
		{
			if(obj1.getEffectiveMarks().equals(obj2.getEffectiveMarks())) 
				return 0;	
		
		if (obj1.getEffectiveMarks() > obj2.getEffectiveMarks()) 
			return 1;	
		
		else
			return -1;
		}
		return 0;
	}
	}
