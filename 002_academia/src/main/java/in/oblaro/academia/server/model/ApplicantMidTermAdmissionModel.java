/*
 * A course with its description, marks and grade, keyed by id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantMidTermAdmissionModel {

	private Long id;
	private String courseName;
	private String description;
	private Double marks;
	private String grade;
}
