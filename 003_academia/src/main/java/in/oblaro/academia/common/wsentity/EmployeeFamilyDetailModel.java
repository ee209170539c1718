/*
 * Names a person by salutation and by first, middle and last name, with an id; Lombok generates
 * the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeFamilyDetailModel {

	private String firstName;
	private Long id;
	private String lastName;
	private String middleName;
	private String salutation;
}
