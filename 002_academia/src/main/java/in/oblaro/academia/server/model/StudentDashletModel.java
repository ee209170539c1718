/*
 * Holds one student entry for a dashlet: admission and student codes, name, grade, batch, and
 * academy and location codes.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDashletModel {

	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String grade;
	private String batch;
	private String academyCode;
	private String locationCode;
}
