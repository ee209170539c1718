/*
 * Holds a student's and a user's ids and names for a bill header.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillHeaderByFeePlanTypeModel {

	private String firstName;
	private String lastName;
	private String middleName;
	private Long studentId;
	private String studentName;
	private Long userId;
	private String userName;
}
