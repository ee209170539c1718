/*
 * List row for an enquirer user with code, name parts, print name, email and a Boolean status, all
 * through Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnquirerUserListModel extends WSBaseEntity {

	private String code;
	private String firstName;
	private String middleName;
	private String lastName;
	private String printName;
	private String emailId;
	private Boolean status;
}
