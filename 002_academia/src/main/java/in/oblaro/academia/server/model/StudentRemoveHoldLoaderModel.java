/*
 * Holds one row of student and hold-category data: a student code, name and id, an applied hold
 * category id and name, and a sub-category id, code and name. Each value is read and written
 * through plain accessors. No value is checked or derived, so the category and sub-category fields
 * need not agree with each other.
 */
package in.oblaro.academia.server.model;

public class StudentRemoveHoldLoaderModel {

	private String	studentCode;

	private String	studentName;

	private Long	studentId;

	/**
	 * The two id fields are boxed Long and so null until set; the code and name strings beside
	 * them are never filled from them.
	 */
	private Long	studentApplyHoldCatId;

	private String  holdCatName;
	
	private Long    holdSubCatId;

	private String  holdSubCatCode;

	private String  holdSubCatName;
	

	public String getHoldCatName() {
		return holdCatName;
	}

	public void setHoldCatName(String holdCatName) {
		this.holdCatName = holdCatName;
	}

	public String getHoldSubCatCode() {
		return holdSubCatCode;
	}

	public void setHoldSubCatCode(String holdSubCatCode) {
		this.holdSubCatCode = holdSubCatCode;
	}

	public String getHoldSubCatName() {
		return holdSubCatName;
	}

	public void setHoldSubCatName(String holdSubCatName) {
		this.holdSubCatName = holdSubCatName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getStudentApplyHoldCatId() {
		return studentApplyHoldCatId;
	}

	public void setStudentApplyHoldCatId(Long studentApplyHoldCatId) {
		this.studentApplyHoldCatId = studentApplyHoldCatId;
	}

	public Long getHoldSubCatId() {
		return holdSubCatId;
	}

	public void setHoldSubCatId(Long holdSubCatId) {
		this.holdSubCatId = holdSubCatId;
	}
	
}
