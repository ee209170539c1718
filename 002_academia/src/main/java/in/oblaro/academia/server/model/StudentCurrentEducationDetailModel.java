/*
 * Holds a student's current placement: term, batch id, intake year, programme, roll number,
 * section, semester and registration number.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCurrentEducationDetailModel {

	private String academicTerm;
	private Long batchId;
	private String intakeYear;
	private String progrmme;
	private String rollNumber;
	private String section;
	private String semester;
	private String studentRegistrationNumber;
}
