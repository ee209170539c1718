/*
 * Holds a message together with one student's id and code as a plain bean; all three fields start
 * null and are set and read independently, with no checks.
 */
package in.oblaro.academia.common.model;

public class ProgressionPanelResponseModel {
   private String message;
   private Long studentId;
   private String studentCode;
	public ProgressionPanelResponseModel() {
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getMessage() {
		return message;
	}
	public Long getStudentId() {
		return studentId;
	}
	public String getStudentCode() {
		return studentCode;
	}
}
