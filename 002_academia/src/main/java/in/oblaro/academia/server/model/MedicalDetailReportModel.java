/*
 * Data holder with Lombok accessors and no logic; every field is an object type and starts null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MedicalDetailReportModel {

	private String academyLocation;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentSurname;
	private String program;
	private String batch;
	private String section;
	private String scheme;
	private String option;
	/**
	 * validTill is a plain Date; no code here compares it with the current date.
	 */
	private Date validTill;
	private String bloodType;
	private String childDependentCode;
	private Long studentId;
	/**
	 * studentName is separate from the first, middle and surname fields; no code here builds it
	 * from them.
	 */
	private String studentName;
	private String studentCode;
	private String membershipNo;
	private String practitionerContactNo;
	private String practitionerName;
	private String principalMember;
}
