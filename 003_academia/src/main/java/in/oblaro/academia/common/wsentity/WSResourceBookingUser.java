/*
 * Holds the person side of a resource booking as plain get/set properties. It has one group of
 * fields for an employee (id, print name, person id), one for a student, and a Boolean flag.
 * Nothing here checks that the flag agrees with which group is filled.
 */
package in.oblaro.academia.common.wsentity;

public class WSResourceBookingUser extends WSBaseEntity{

	private Boolean whetherFaculty ;
	private Long empId ;
	private String employeePrintName ;
	private Long studentId ;
	/**
	 * The field name starts with a capital letter, so setStudentPrintName assigns it without
	 * this., since its parameter differs from the field only in case.
	 */
	private String StudentPrintName ;
	private Long studentPersonId;
	private Long empPersonId;

	public Long getEmpPersonId() {
		return empPersonId;
	}

	public void setEmpPersonId(Long empPersonId) {
		this.empPersonId = empPersonId;
	}

	public Long getStudentPersonId() {
		return studentPersonId;
	}

	public void setStudentPersonId(Long studentPersonId) {
		this.studentPersonId = studentPersonId;
	}

	public Boolean getWhetherFaculty() {
		return whetherFaculty;
	}

	public Long getEmpId() {
		return empId;
	}

	public String getEmployeePrintName() {
		return employeePrintName;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentPrintName() {
		return StudentPrintName;
	}

	public void setWhetherFaculty(Boolean whetherFaculty) {
		this.whetherFaculty = whetherFaculty;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public void setEmployeePrintName(String employeePrintName) {
		this.employeePrintName = employeePrintName;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentPrintName(String studentPrintName) {
		StudentPrintName = studentPrintName;
	}
	

}
