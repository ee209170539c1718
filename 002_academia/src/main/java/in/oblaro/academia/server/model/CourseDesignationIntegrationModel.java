/*
 * Holds an employee's id, email, print name, department code, mobile number and external
 * reference, plus a course designation and variant name, all as Strings with Lombok-generated
 * accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseDesignationIntegrationModel {

	private String employeeId;
	private String emailId;
	private String printName;
	private String departmentCode;
	private String mobileNumber;
	private String externalReference1;
	private String courseDesignation;
	private String courseVariantName;
}
