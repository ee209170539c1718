/*
 * Holds one row of a remarks report, naming the location, program, batch, period, course, section,
 * student and the person who gave the remark, and implements Comparable so that lists of rows can
 * be sorted.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GenericRemarkReportModel implements Comparable<GenericRemarkReportModel> {

	private String levelName;
	private String levelOneName;
	private String levelTwoName;
	private Long id;
	private String academyLocationName;
	private Long programId;
	private String batchName;
	private Long batchId;
	private String periodName;
	private Long periodId;
	private String courseName;
	private Long courseId;
	private String courseVariantName;
	private Long academyLocationId;
	private String genericRemark;
	private String programName;
	private String genericRemarkProvidedBy;
	private String facultyName;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String remark;
	private String sectionName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String remarkProvidedBy;
	private Long noOfStudent;

	/**
	 * Report rows sort by id; rows without an id come last.
	 */
	@Override
	public int compareTo(GenericRemarkReportModel other) {
		// A null argument throws NullPointerException when other.id is read.
		return compareNullsLast(id, other.id);
	}

	/**
	 * Only a null a gives 1 and only a null b gives -1, so the ids 5, null, 2 sort to 2, 5, null.
	 * Two nulls return 0.
	 */
	private static <T extends Comparable<T>> int compareNullsLast(T a, T b) {
		if (a == null) {
			return b == null ? 0 : 1;
		}
		return b == null ? -1 : a.compareTo(b);
	}
}
