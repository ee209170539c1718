/*
 * Holds one exam concession listing row as a flat bean. It links a concession with a location,
 * program and batch by both id and display name, and adds approval settings and request counts.
 * Each field has a plain getter and setter with no checks or derived values, so counts, names and
 * ids stay as the caller set them. Boxed types leave every one of them nullable.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Extends BaseEntity, so fields declared there sit alongside the ones below in each instance.
 */
public class ExamConcessionModel extends BaseEntity {

	private Long examConcessionModelBatchMappingId;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private Long academyLocationId;
	private Long programId;
	private Long batchId;
	private Long examConcessionId;
	private String examConcessionName;
	/**
	 * mappedPrograms, maximumCourse, requestReceived and requestApproved are Long counts that the
	 * class never compares. requestApproved may exceed requestReceived unless the code filling the
	 * model prevents it.
	 */
	private Long mappedPrograms;
	/**
	 * A null status is allowed, and a switch over getStatus() throws NullPointerException when it
	 * is unset.
	 */
	private ExamCancellationStatusEnum status;
	private Long maximumCourse;
	/**
	 * programBatch is a separate String from programName and batchName and is not built from them
	 * here.
	 */
	private String programBatch;
	/**
	 * This is a boxed Boolean, so testing it directly in a condition throws NullPointerException
	 * when it is null.
	 */
	private Boolean autoApprove;
	private Long requestReceived;
	private Long requestApproved;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getMappedPrograms() {
		return mappedPrograms;
	}

	public void setMappedPrograms(Long mappedPrograms) {
		this.mappedPrograms = mappedPrograms;
	}

	public ExamCancellationStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExamCancellationStatusEnum status) {
		this.status = status;
	}

	public Long getMaximumCourse() {
		return maximumCourse;
	}

	public void setMaximumCourse(Long maximumCourse) {
		this.maximumCourse = maximumCourse;
	}

	public String getProgramBatch() {
		return programBatch;
	}

	public void setProgramBatch(String programBatch) {
		this.programBatch = programBatch;
	}

	public Boolean getAutoApprove() {
		return autoApprove;
	}

	public void setAutoApprove(Boolean autoApprove) {
		this.autoApprove = autoApprove;
	}

	public Long getRequestReceived() {
		return requestReceived;
	}

	public void setRequestReceived(Long requestReceived) {
		this.requestReceived = requestReceived;
	}

	public Long getRequestApproved() {
		return requestApproved;
	}

	public void setRequestApproved(Long requestApproved) {
		this.requestApproved = requestApproved;
	}

	public Long getExamConcessionModelBatchMappingId() {
		return examConcessionModelBatchMappingId;
	}

	public void setExamConcessionModelBatchMappingId(Long examConcessionModelBatchMappingId) {
		this.examConcessionModelBatchMappingId = examConcessionModelBatchMappingId;
	}

	public Long getExamConcessionId() {
		return examConcessionId;
	}

	public void setExamConcessionId(Long examConcessionId) {
		this.examConcessionId = examConcessionId;
	}

	public String getExamConcessionName() {
		return examConcessionName;
	}

	public void setExamConcessionName(String examConcessionName) {
		this.examConcessionName = examConcessionName;
	}

}
