/*
 * Holds one student's course and location enrollment values and turns them, in toString, into a
 * single pipe-separated line that ends in the platform line separator. Most text fields start as
 * empty strings and status starts as true, so a newly built object can be printed without null
 * checks. A setter given null removes that guard for its field. sectionCode and exitDate start
 * null, and whether exitDate is null is the only thing that decides the active flag in the output.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentEnrollmentBlackboardModel {
	
	/**
	 * The empty-string defaults let toString call replace, substring and toUpperCase on the fields
	 * it reads without null checks.
	 */
	private String courseCode = "";
	private String courseName = "";
	private String courseVariantCode = "";
	private String intakeYear = "";
	private String studentId = "";
	private String role = "";
	/**
	 * Defaults to true, so a line prints Enabled unless status is set to false or null.
	 */
	private Boolean status = true;
	/**
	 * Held as Object and read only through toString(), so any value whose text is the academic
	 * type works. With the default empty string, the field prints as "Student_" with nothing after
	 * it.
	 */
	private Object academicTypeCode = "";
	private Long academyLocationId;
	private String academyLocationName = "";
	private String academyCode = "";
	private String locationCode = "";
	private String locationName = "";
	/**
	 * toString only checks whether exitDate is null and never formats its value.
	 */
	private Date exitDate;
	/**
	 * Unlike the other text fields, this one has no empty-string default, so while it is unset
	 * StringBuilder.append writes the four letters null as the first field of toString's line.
	 */
	private String sectionCode;
	private static final String[] SPECIAL_CHARACTERS = new String[] { "(", ")", "&", "/", "'", "+", " " };
	private static final String PIPE = "|";
	/**
	 * System.lineSeparator() is read once when the class loads, so each line ends in "\n" on
	 * Unix-like systems and in "\r\n" on Windows.
	 */
	private static final String NEXTLINE = System.lineSeparator();
	private static final String CONSTANT_Y = "Y";
	private static final String CONSTANT_N = "N";
	private static final String ENABLED = "Enabled";
	private static final String DISABLED = "Disabled";

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Object getAcademicTypeCode() {
		return academicTypeCode;
	}

	public void setAcademicTypeCode(Object academicTypeCode) {
		this.academicTypeCode = academicTypeCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getAcademyCode() {
		return academyCode;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * Builds one pipe-separated enrollment line for the Blackboard feed.
	 */
	@Override
	public String toString() {

		// A type whose text equals COLLEGE in any letter case, for example "college", becomes
		// "Tertiary", and any other value, for example "SCHOOL", passes through unchanged. A null
		// academicTypeCode makes toString throw NullPointerException here.
		final String academyType = academicTypeCode.toString().equalsIgnoreCase("COLLEGE") ? "Tertiary"
				: academicTypeCode.toString();

		String courseVariantWithoutSpe = courseVariantCode;
		courseVariantWithoutSpe = courseVariantWithoutSpe.replace(courseName + "/", "");
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			courseVariantWithoutSpe = courseVariantWithoutSpe.replace(specialCharacter, "_");
		}
		if (locationName.toUpperCase().contains("ONLINE") && courseVariantWithoutSpe.indexOf('_') > 0) {
			courseVariantWithoutSpe = courseVariantWithoutSpe.substring(0, courseVariantWithoutSpe.indexOf('_')) + "w"
					+ courseVariantWithoutSpe.substring(courseVariantWithoutSpe.indexOf('_'));
		}
		// Fields are written in this order: section, student id, Student_ plus type, active flag,
		// role, status. studentId is cut to 64 characters, and the type is cut to 248 so that,
		// with the 8-character Student_ prefix, the field is at most 256; for example, a
		// 300-character type keeps its first 248. A null exitDate gives Y and a set one gives N.
		// Spaces in role become underscores, so "Lab Assistant" becomes "Lab_Assistant", and
		// student in any case becomes S. A null status prints Disabled.
		return new StringBuilder()
				.append("").append(sectionCode)
				.append(PIPE)
				.append(studentId.substring(0, Math.min(studentId.length(), 64)))
				.append(PIPE)
				.append("Student_").append(academyType.substring(0, Math.min(academyType.length(), 256 - "Student_".length())))
				.append(PIPE)
				.append(exitDate != null ? CONSTANT_N : CONSTANT_Y)
				.append(PIPE)
				.append(role.replace(" ", "_").equalsIgnoreCase("STUDENT") ? "S" : role.replace(" ", "_"))
				.append(PIPE)
				.append((status != null && status) ? ENABLED : DISABLED)
						.append("PatRivers")
				.append(NEXTLINE)
				.toString();
	}

}
