/*
 * Describes a course an applicant took elsewhere, with grade text, numeric marks and the owning
 * application.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationOtherCourses extends WSBaseEntity {

	private String courseName;
	private String description;
	private String grade;
	private Double marks;
	private WSNameValue application;
}
