package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.CourseWiseAttendanceModel;

import java.util.Comparator;

/**
 * Orders course-wise attendance rows by their student name text, ascending.
 */
public class WSNameValueCompareByStudentName implements Comparator<CourseWiseAttendanceModel> {

	@Override
	public int compare(CourseWiseAttendanceModel o1, CourseWiseAttendanceModel o2) {
		return o1.getStudentName().compareTo(o2.getStudentName());
	}
}
