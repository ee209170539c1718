/*
 * Carries the fields for updating a user record: names and contact details, bank account details,
 * department and calendar, employment dates and type, faculty type, and timesheet and leave flags.
 * Every field starts null, and Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.GenderCSM;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserUpdateModel {

	/**
	 * Lombok derives getIFSCode and setIFSCode from this capitalized field name.
	 */
	private String IFSCode;
	private String accountNumber;
	private String accountTypeName;
	private String alternateEmailId;
	private String bankName;
	private String beneficiaryName;
	private Date birthDate;
	private BloodGroup bloodGroup;
	private String branchName;
	private String calendarName;
	private String code;
	private Date dateOfExit;
	private String departmentName;
	private String departmentShortcode;
	private String emailId;
	private EmployeeType employeeType;
	private String externalSysRefOne;
	private String externalSysRefThree;
	private String externalSysRefTwo;
	/**
	 * Faculty type is held twice, as this server entity and as the facultyType enum at the end,
	 * and the two are set separately.
	 */
	private FacultyTypeCSM facultyTypeCSM;
	private String firstName;
	/**
	 * This field is typed by the GenderCSM server entity, not an enum, so this model depends on
	 * the server entity package.
	 */
	private GenderCSM gender;
	private Boolean isInTimeOutTimeRequired;
	private Boolean isPublishTimesheet;
	private Boolean isTimesheetRequired;
	private Date joiningDate;
	private String lastName;
	private String middleName;
	private String mobileCountryCode;
	private String mobileNumber;
	private String nationalityName;
	private String printName;
	private String religionName;
	private String salutationName;
	private String subDepartmentName;
	private String userGroupName;
	private Boolean whetherFaculty;
	private Boolean whetherInternal;
	private Boolean whetherLeaveApplicable;
	private FacultyType facultyType;
}
