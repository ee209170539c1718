/*
 * Plain data holder whose five fields all start null; Lombok generates every getter and setter.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IntellimaliStudentModel {

	private String code;
	private String firstName;
	private String lastName;
	private String middleName;
	private Long studentId;
}
