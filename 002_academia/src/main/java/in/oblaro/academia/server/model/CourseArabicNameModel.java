/*
 * Holds a course's Arabic name and short name with its print name, period and period sequence.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseArabicNameModel {

	private Long courseId;
	private String courseNameArabic;
	private String courseShortNameArabic;
	private Long periodId;
	private String nameToBePrinted;
	private String courseShortName;
	private Integer periodSequenceId;
}
