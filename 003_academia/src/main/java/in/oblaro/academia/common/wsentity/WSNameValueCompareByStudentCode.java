package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.CourseWiseAttendanceModel;

import java.util.Comparator;

/**
 * Orders course-wise attendance rows by their student code text, ascending.
 */
public class WSNameValueCompareByStudentCode implements Comparator<CourseWiseAttendanceModel> {

	@Override
	public int compare(CourseWiseAttendanceModel o1, CourseWiseAttendanceModel o2) {
		return o1.getStudentCode().compareTo(o2.getStudentCode());
	}
}
