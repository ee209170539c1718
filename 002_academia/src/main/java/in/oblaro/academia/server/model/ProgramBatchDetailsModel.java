/*
 * Mutable bean pairing a program with a course, holding ten nullable fields: ids, codes, and names
 * in a default and another language. It performs no lookups, so every value is whatever the caller
 * set.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class ProgramBatchDetailsModel {

	private Long id;
	private Long billId;
	private Long sceId;
	private Long programId;
	private String programName;
	private String programCode;
	/**
	 * The other-language names sit beside the default names and are not filled from them, so
	 * either may be null while the other is set.
	 */
	private String programNameOtherLanguage;
	private String courseCode;
	private String courseName;
	private String courseNameOtherLanguage;

	public Long getId() {
		return this.id;
	}

	public Long getBillId() {
		return this.billId;
	}

	public Long getSceId() {
		return this.sceId;
	}

	public Long getProgramId() {
		return this.programId;
	}

	public String getProgramName() {
		return this.programName;
	}

	public String getProgramCode() {
		return this.programCode;
	}

	public String getProgramNameOtherLanguage() {
		return this.programNameOtherLanguage;
	}

	public String getCourseCode() {
		return this.courseCode;
	}

	public String getCourseName() {
		return this.courseName;
	}

	public String getCourseNameOtherLanguage() {
		return this.courseNameOtherLanguage;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public void setSceId(Long sceId) {
		this.sceId = sceId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public void setProgramNameOtherLanguage(String programNameOtherLanguage) {
		this.programNameOtherLanguage = programNameOtherLanguage;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setCourseNameOtherLanguage(String courseNameOtherLanguage) {
		this.courseNameOtherLanguage = courseNameOtherLanguage;
	}
}
