/*
 * One user search result: ids, code, names, contact details, department, sub-department,
 * designation, and four level strings with an approver type. salutationId is a String here, while
 * the other ids are Longs.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserSmartSearchModel {

	private String approverType;
	private String level1;
	private String level2;
	private String level3;
	private String level4;
	private Long academyLocationId;
	private String code;
	private String emailId;
	private Long id;
	private String mobileCountryCode;
	private String mobileNumber;
	private String nameToBePrinted;
	private Long personId;
	private String value;
	private String firstName;
	private String middleName;
	private String lastName;
	private String salutationId;
	private String department;
	private String subDepartment;
	private String designation;
}
