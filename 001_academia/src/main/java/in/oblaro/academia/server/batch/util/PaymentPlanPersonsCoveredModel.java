/*
 * A plain holder of values with no logic: each getter returns its field as stored, each setter
 * overwrites it, and the implicit no-argument constructor leaves all thirteen fields null until
 * set.
 */
package in.oblaro.academia.server.batch.util;

import java.util.Date;

/**
 * One row of the payment plan persons-covered template lists: program, batch, seat type,
 * academy location and student values, filled by alias from the payment plan Criteria projections.
 */
public class PaymentPlanPersonsCoveredModel {

	private String program;
	private String programCode;
	private Long programId;
	private String batch;
	private Long batchId;
	private Long pbstId;
	/**
	 * Here the property is "seatType" with a capital T, unlike "seattype" in
	 * FeePlanPersonImportModel, so this field cannot be copied between the two classes by matching
	 * property names.
	 */
	private String seatType;
	/**
	 * The accessors getAcadLocId and setAcadLocId give the property name "acadLocId"; an alias
	 * under any other name does not reach this field.
	 */
	private Long acadLocId;
	private String academyLocationName;
	private Long studentId;
	private String studentCode;
	private String studentName;
	/**
	 * The field and its accessors keep the spelling effectiveIntrestStartDate, so name-based
	 * mapping must use exactly that spelling.
	 */
	private Date effectiveIntrestStartDate;

	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPbstId() {
		return pbstId;
	}
	public void setPbstId(Long pbstId) {
		this.pbstId = pbstId;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public Long getAcadLocId() {
		return acadLocId;
	}
	public void setAcadLocId(Long acadLocId) {
		this.acadLocId = acadLocId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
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
	public Date getEffectiveIntrestStartDate() {
		return effectiveIntrestStartDate;
	}
	/**
	 * The caller's Date object itself is kept, not a copy, and the getter returns that same
	 * object, so changing the Date after setting or reading it changes the value this row holds.
	 */
	public void setEffectiveIntrestStartDate(Date effectiveIntrestStartDate) {
		this.effectiveIntrestStartDate = effectiveIntrestStartDate;
	}
}
