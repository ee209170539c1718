/*
 * Carries one thesis record for AIM: patent name and type, the student and supervisor by id and
 * name, and the batch and program as text.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class AIMThesisDetailsModel {

	private String patentName;

	private String patentType;

	/**
	 * Ids here are Strings, unlike the Long ids in the other AIM models, so a numeric id must be
	 * turned into text when filling this and compares as text, where "10" sorts before "9".
	 */
	private String studentId;

	private String studentName;

	private String supervisorId;

	private String supervisorName;

	/**
	 * Batch and program are plain names, not id-name pairs, so nothing here links them back to
	 * records.
	 */
	private String batch;

	private String program;

	public String getPatentName() {
		return patentName;
	}

	public void setPatentName(String patentName) {
		this.patentName = patentName;
	}

	public String getPatentType() {
		return patentType;
	}

	public void setPatentType(String patentType) {
		this.patentType = patentType;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getSupervisorId() {
		return supervisorId;
	}

	public void setSupervisorId(String supervisorId) {
		this.supervisorId = supervisorId;
	}

	public String getSupervisorName() {
		return supervisorName;
	}

	public void setSupervisorName(String supervisorName) {
		this.supervisorName = supervisorName;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}
}
