/*
 * Holds a student's current placement: program, batch, section and program period, each as an id
 * plus a display name, along with the admission date and pbstId. It is a plain mutable holder with
 * no logic, and every field stays null until its setter runs.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentCurrentInfoModel {

	private Long studentId;
	private Long currentProgramId;
	/**
	 * Each id and name pair is set separately. Nothing checks that the name belongs to the
	 * matching id, so both halves should be filled from the same source.
	 */
	private String currentProgram;

	private Long currentBatchId;
	private String currentBatch;

	private Long currentSectionId;
	private String currentSection;

	/**
	 * Stored by reference: changing the Date object passed to setAdmissionDate also changes what
	 * getAdmissionDate returns.
	 */
	private Date admissionDate;

	/**
	 * programPeriodId and programPeriodName are independent like the other pairs, and a null id
	 * with a non-null name is accepted.
	 */
	private Long programPeriodId;
	private String programPeriodName;
	private Long pbstId;

	public Long getStudentId() {
		return studentId;
	}

	public Long getCurrentProgramId() {
		return currentProgramId;
	}

	public String getCurrentProgram() {
		return currentProgram;
	}

	public Long getCurrentBatchId() {
		return currentBatchId;
	}

	public String getCurrentBatch() {
		return currentBatch;
	}

	public Long getCurrentSectionId() {
		return currentSectionId;
	}

	public String getCurrentSection() {
		return currentSection;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	public Long getProgramPeriodId() {
		return programPeriodId;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setCurrentProgramId(Long currentProgramId) {
		this.currentProgramId = currentProgramId;
	}

	public void setCurrentProgram(String currentProgram) {
		this.currentProgram = currentProgram;
	}

	public void setCurrentBatchId(Long currentBatchId) {
		this.currentBatchId = currentBatchId;
	}

	public void setCurrentBatch(String currentBatch) {
		this.currentBatch = currentBatch;
	}

	public void setCurrentSectionId(Long currentSectionId) {
		this.currentSectionId = currentSectionId;
	}

	public void setCurrentSection(String currentSection) {
		this.currentSection = currentSection;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public void setProgramPeriodId(Long programPeriodId) {
		this.programPeriodId = programPeriodId;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public Long getPbstId() {
		return pbstId;
	}

	public void setPbstId(Long pbstId) {
		this.pbstId = pbstId;
	}

}
