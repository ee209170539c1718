/*
 * Carries one student's admission, section, period and name fields together with a finance hold
 * status and a course status; Lombok generates a getter and setter for every field.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseEnrollmentFinanceHoldModel {

	private Long academyLocationId;
	private String admissionCode;
	private Long admissionId;
	private Boolean admissionStatus;
	private String firstName;
	private String lastName;
	private String middleName;
	private Long periodId;
	private Long personId;
	/**
	 * Held as a String, not a number, so reading it as a number means parsing, which fails on null
	 * or non-numeric text.
	 */
	private String score;
	private String sectionCode;
	private Long sectionId;
	private String studentCode;
	private Long studentId;
	private String studentName;
	/**
	 * An enum constant, unlike courseStatus below, which is free text.
	 */
	private FinanceHoldStatus financeHoldStatus;
	private String courseStatus;
}
