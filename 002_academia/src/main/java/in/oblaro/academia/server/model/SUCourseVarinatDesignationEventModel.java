/*
 * Carries a designation event through Lombok accessors: the shared event fields, a person's name
 * and contact details, and designation, department, faculty and campus codes with their values.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUCourseVarinatDesignationEventModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	private String eventTime;
	private String eventTrigger;
	/**
	 * The only non-text property. As a Long wrapper it is null when absent, and == compares
	 * references, so two Long values of 1000 may not be ==; compare them with equals.
	 */
	private Long employeeId;
	private String emailId;
	private String firstName;
	private String lastName;
	private String printName;
	private String shortName;
	private String personalTitle;
	private String mobileNumber;
	private String mobileNumberIntDialingCode;
	private String externalReference1;
	private String designationCode;
	private String designationValue;
	private String departmentCode;
	private String departmentValue;
	private String facultyCode;
	private String facultyName;
	private String campusCode;
	private String campusName;
	private String courseCode;
	private String courseVariantName;
}
