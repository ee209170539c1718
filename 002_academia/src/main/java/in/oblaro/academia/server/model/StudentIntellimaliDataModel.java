/*
 * Holds a student's identity, program and academy location together with a scholarship id and
 * name. The scholarship id is a String, unlike the Long id and personId.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentIntellimaliDataModel {

	private String academyLocationName;
	private String firstName;
	private String lastName;
	private String middleName;
	private Long personId;
	private String printName;
	private String programCode;
	private String programName;
	private String scholarshipId;
	private String scolarshipName;
	private String studentCode;
	private Long id;
}
