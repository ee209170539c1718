/*
 * Static helpers for lists: splitting a list into fixed-size chunks, joining two name parts, and
 * sorting attendance rows in place by a chosen key.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.server.model.StudentAttendanceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionUtil {
	
	/**
	 * Splits the list into consecutive copies of at most L elements, the last holding the
	 * remainder; e.g. 5 items with L = 2 give [a,b], [c,d], [e]. L must be positive, and an empty
	 * list gives no parts.
	 */
	public static <T> List<List<T>> chopped(List<T> list, final int L) {
	    List<List<T>> parts = new ArrayList<List<T>>();
	    final int N = list.size();
	    for (int i = 0; i < N; i += L) {
	        parts.add(new ArrayList<T>(
	            list.subList(i, Math.min(N, i + L)))
	        );
	    }
	    return parts;
	}
	
	/**
	 * Each part must be a String or null; a null first name leaves a leading space, e.g. (null,
	 * "B") gives " B", and both null give "".
	 */
	public static String getFullName(Object firstName, Object lastName) {
		String fullName="";
		if(firstName!=null) {
			fullName=(String)firstName;
		}
		if(lastName!=null) {
			fullName=fullName+" "+(String)lastName;
		}
		return fullName;
	}


	/**
	 * Sorts the list in place; a null sortBy or any key other than admission code or student code
	 * falls back to name order, and Collections.sort keeps rows with equal keys in their input
	 * order.
	 */
	public static void sortStudentList(List<StudentAttendanceModel> students, MarkAttendanceSortBy sortBy) {
		if(sortBy != null && sortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {
		Collections.sort(students, new Comparator<StudentAttendanceModel>() {

			@Override
			public int compare(StudentAttendanceModel o1, StudentAttendanceModel o2) {
				return o1.getAdmissionCode().compareTo(o2.getAdmissionCode());
			}
		});
		}else if(sortBy != null && sortBy.equals(MarkAttendanceSortBy.STUDENT_CODE)) {
			Collections.sort(students, new Comparator<StudentAttendanceModel>() {
			@Override
			public int compare(StudentAttendanceModel o1, StudentAttendanceModel o2) {
				return o1.getStudentCode().compareTo(o2.getStudentCode());
			}
		});
		}else{
			Collections.sort(students, new Comparator<StudentAttendanceModel>() {
				@Override
				public int compare(StudentAttendanceModel o1, StudentAttendanceModel o2) {
					return o1.getStudentName().compareTo(o2.getStudentName());
				}
			});
		}
	}
}
