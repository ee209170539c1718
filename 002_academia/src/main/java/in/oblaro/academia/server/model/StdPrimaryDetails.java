/*
 * Stores eight text properties, each behind a hand-written getter and setter that assign without
 * checks. It adds a toString that lists all eight.
 */
package in.oblaro.academia.server.model;

/**
 * The student header of a mark sheet (see MarkSheetModel): roll or student number, name, agent,
 * year, registration date, id number, course code and program, all as text.
 */
public class StdPrimaryDetails {

	private String rollNoOrStdNo;
	private String stdName;
	private String agent;
	/**
	 * year and registrationDate are plain text, so no date format is enforced on them.
	 */
	private String year;
	private String registrationDate;
	private String idNo;
	private String courseCode;
	private String program;

	public String getRollNoOrStdNo() {
		return rollNoOrStdNo;
	}

	public void setRollNoOrStdNo(String rollNoOrStdNo) {
		this.rollNoOrStdNo = rollNoOrStdNo;
	}

	public String getStdName() {
		return stdName;
	}

	public void setStdName(String stdName) {
		this.stdName = stdName;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	@Override
	public String toString() {
		// String concatenation prints an unset field as the word null. With only stdName set to X,
		// the result begins StdPrimaryDetails [rollNoOrStdNo=null, stdName=X, agent=null. A new
		// field appears here only if it is added to this line too.
		return "StdPrimaryDetails [rollNoOrStdNo=" + rollNoOrStdNo + ", stdName=" + stdName + ", agent=" + agent
				+ ", year=" + year + ", registrationDate=" + registrationDate + ", idNo=" + idNo + ", courseCode="
				+ courseCode + ", program=" + program + "]";
	}
}
