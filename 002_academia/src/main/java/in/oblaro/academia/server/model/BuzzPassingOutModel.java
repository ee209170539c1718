/*
 * Mutable holder for one student's passing-out record. It holds the student, program, batch and
 * period ids, a PassingOutStatus and a program code. Lombok supplies value-based equals and
 * hashCode, and toString prints all seven fields through their getters.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import lombok.EqualsAndHashCode;

/**
 * The generated equals and hashCode cover all seven fields, including id. Two records that differ
 * only in id are therefore unequal, and a change to any field after insertion into a hash set
 * strands the entry.
 */
@EqualsAndHashCode
public class BuzzPassingOutModel {

	private Long id;

	private Long studentId;

	private Long programId;

	private Long batchId;

	private Long periodId;

	/**
	 * May be null, and toString then prints "passOutStatus=null".
	 */
	private PassingOutStatus passOutStatus;

	private String programCode;

	public Long getId() {
		return id;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public PassingOutStatus getPassOutStatus() {
		return passOutStatus;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setPassOutStatus(PassingOutStatus passOutStatus) {
		this.passOutStatus = passOutStatus;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	/**
	 * Prints all seven fields, the same set that equals compares, so two logged instances with
	 * identical output are equal.
	 */
	@Override
	public String toString() {
		return "BuzzPassingOutModel(id=" + this.getId() + ", studentId=" + this.getStudentId() + ", programId="
				+ this.getProgramId() + ", batchId=" + this.getBatchId() + ", periodId=" + this.getPeriodId()
				+ ", passOutStatus=" + this.getPassOutStatus() + ", programCode=" + this.getProgramCode() + ")";
	}

}
