package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.Grade;

import java.util.Comparator;

public class GradePointComparator implements Comparator<Grade> {

	public int compare(Grade obj1, Grade obj2) {

		// A null grade point on either side compares equal; otherwise grades sort ascending by
		// grade point.
		if (obj1.getGradePoint() == null || obj2.getGradePoint() == null) {
			return 0;
		} else {
			if (obj1.getGradePoint().equals(obj2.getGradePoint())) {
				return 0;
			} else if (obj1.getGradePoint() > obj2.getGradePoint()) {
				return 1;
			} else {
				return -1;
			}
		}
	}
}
