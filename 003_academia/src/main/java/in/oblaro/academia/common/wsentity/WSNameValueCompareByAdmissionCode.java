package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.CourseWiseAttendanceModel;

import java.util.Comparator;

/**
 * Orders course-wise attendance rows by their admission code text, ascending.
 */
public class WSNameValueCompareByAdmissionCode implements Comparator<CourseWiseAttendanceModel> {

	@Override
	public int compare(CourseWiseAttendanceModel o1, CourseWiseAttendanceModel o2) {
		return o1.getAdmissionCode().compareTo(o2.getAdmissionCode());
	}
}
