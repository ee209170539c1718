/*
 * Identity and contact details of one user: code, phones, emails, photo URL, address, department
 * and faculty and internal flags. cellNo is a Long, so a number typed as 0712 is stored as 712 and
 * loses its leading zero, while phoneNo keeps its text.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserFlyoutModel {

	private String addressText;
	private String alternateEmailId;
	private String cellCountryCode;
	private Long cellNo;
	private String code;
	private Long personId;
	private String phoneNo;
	private String photoUrl;
	private String primaryEmailId;
	private Long studentId;
	private Long userId;
	private Boolean whetherFaculty;
	private Boolean whetherInternal;
	private String printName;
	private String departmentName;
	private String phoneCountryCode;
}
