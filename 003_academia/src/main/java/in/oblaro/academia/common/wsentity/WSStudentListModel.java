/*
 * Summarizes one student as a compact row: string student and admission ids, a display name,
 * program and batch references, an e-mail and an alternate e-mail, a placement-application flag, a
 * Status enum and one external system reference. Fields are set independently with no validation.
 * studentId is a String here, unlike the Long studentId in WSStudentListForHomeWorkAssignment.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentListModel extends WSVersionableEntity {
	private String studentId;
	private String admissionId;
	private String name;
	private WSNameValue program;
	private WSNameValue batch;
	private String email;
	/**
	 * Boxed Boolean, so null means not set and is distinct from FALSE; callers must null-check
	 * before unboxing.
	 */
	private Boolean hasAppliedForPlacement;
	/**
	 * Uses the shared Status enumeration from common.enumeration; it stays null until set.
	 */
	private Status status;
	private String externalSysRefOne;
	private String alternateEmailId;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getHasAppliedForPlacement() {
		return hasAppliedForPlacement;
	}

	public void setHasAppliedForPlacement(Boolean hasAppliedForPlacement) {
		this.hasAppliedForPlacement = hasAppliedForPlacement;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}

	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}
}
