/*
 * Orders examination results ascending by effective marks; both values must be non-null, because
 * the equals call and the greater-than test unbox them and would throw.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.ExaminationResult;

import java.util.Comparator;

public class EventRankComparator implements Comparator<ExaminationResult> {


	
	@Override
	public int compare(ExaminationResult obj1, ExaminationResult obj2) {
	
		if (obj1.getEffectiveMarks().equals(obj2.getEffectiveMarks())) {
			return 0;
		} else if (obj1.getEffectiveMarks() > obj2.getEffectiveMarks()) {
			return 1;
		}else {
			return -1;
		}
	}
}
