/*
 * Course enrollment summary with credits, mark limits held as text, section type, period and
 * variant details.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSTDCourseEnrollment {

	private Long courseId;
	private String courseCode;
	private String courseName;
	private Float courseCredits;
	private String courseMaxMark;
	private String sectionType;
	private String courseMinMark;
	private String period;
	/**
	 * Starts as an empty list, not null, so callers can add to it before any setter call.
	 */
	private List<WSSTDCourseEnrollmentVarintsDetails> wsSTDCourseEnrollmentVarintsDetails = new ArrayList<>();
}
