package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.Grade;

import java.util.Comparator;

public class GradePointComparator implements Comparator<Grade> {

	public int compare(Grade obj1, Grade obj2) {

		// Grades with a null grade point sort before all others; otherwise grades sort ascending by
		// grade point.
		if (obj1.getGradePoint() == null || obj2.getGradePoint() == null) {
			if (obj1.getGradePoint() == null && obj2.getGradePoint() == null) {
				return 0;
			}
			return obj1.getGradePoint() == null ? -1 : 1;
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
