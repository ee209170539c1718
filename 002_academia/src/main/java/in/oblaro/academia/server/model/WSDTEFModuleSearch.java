/*
 * Search criteria bean with a student code and Integer admission and period ids; the fields have
 * package access, so same-package code can read them without the getters.
 */
package in.oblaro.academia.server.model;

public class WSDTEFModuleSearch {

	String studentCode;

	Integer admissionId;

	Integer periodId;

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Integer getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Integer admissionId) {
		this.admissionId = admissionId;
	}

	public Integer getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Integer periodId) {
		this.periodId = periodId;
	}

	
}
