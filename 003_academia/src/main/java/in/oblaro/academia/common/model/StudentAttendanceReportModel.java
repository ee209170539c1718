/*
 * Report data for a student's attendance: the student, program and academy location with contact
 * and address details, and a course with credits and times. childList holds nested entries of this
 * same type, so one instance can head a tree, e.g. a row with two child rows that each have their
 * own childList.
 */
package in.oblaro.academia.common.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAttendanceReportModel {

	private String courseName;
	private String courseCode;
	private Float courseCredits;
	private String subjectType;
	private Integer totalTheoryTime;
	private Integer totalClinicalTime;
	private Float totalCourseCredit;
	private List<StudentAttendanceReportModel> childList;
	private String fullTelephone;
	private String phoneNo;
	private String academyLocationAddress;
	private Long admissionId;
	private Long batchId;
	/**
	 * city, country, countryRegion and pincode are CharSequence, so Lombok's getters return
	 * CharSequence and callers need toString to get a String.
	 */
	private CharSequence city;
	private CharSequence country;
	private CharSequence countryRegion;
	private String email;
	private String fax;
	private String mobileCountryCode;
	/**
	 * A Long, so leading zeros of a number are not kept.
	 */
	private Long mobileNumber;
	private String moduleYearName;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private CharSequence pincode;
	private String studentName;
	private Long id;
	private String value;
	private String emailAddress;
	private String code;
	private String academyLocationName;
	private String academyLocationCode;
	private Long studentId;
	private Long periodId;
	private Long programId;
	private Long academyLocationId;
	private String programName;
	private String programCode;
	private String sancNumber;
	private String nationalId;
	private Date admissionDate;
	private Date batchEndDate;
}
