/*
 * Holds a course's ids, code, value and print name, and the Lombok all-arguments constructor takes
 * them in the order declared.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class WSAssessmentCourseModel {
	private Long parentCourseId;
	private Long courseId;
	private String courseCode;
	private String courseValue;
	private String printName;
}
