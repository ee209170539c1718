/*
 * Transfer object for an exam cancellation setup, marshalled as an XML root element. It holds a
 * name, a course cap, an approval status, an auto-approve flag, and the academy location, program
 * and batch it maps to by id and name. It also carries three counts: mapped programs, requests
 * received and requests approved. Every field is boxed or an enum reference, so each may be null,
 * and the accessors store and return values without checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamCancellation extends WSBaseEntity {

	private String examCancellationName;

	/**
	 * Boxed Long cap on courses; this class neither enforces it nor compares it with any count.
	 */
	private Long maximumCourse;

	/**
	 * Limited to the constants of ExamCancellationStatusEnum, or null when unset.
	 */
	private ExamCancellationStatusEnum status;

	/**
	 * Boxed, so null is a third state; callers that unbox it to boolean must guard against null.
	 */
	private Boolean autoApprove;

	/**
	 * Id of the mapping that ties this cancellation to a batch; kept separate from
	 * examCancellationId.
	 */
	private Long examCancellationModelBatchMappingId;

	private String academyLocationName;

	private String programName;
	
	private String batchName;

	/**
	 * Location, program and batch ids, each paired with a name field above; nothing here keeps
	 * each id and name in step.
	 */
	private Long academyLocationId;

	private Long programId;

	private Long batchId;

	/**
	 * Id of the cancellation setup itself, held apart from the mapping id so that one object can
	 * carry both.
	 */
	private Long examCancellationId;
	
	/**
	 * Counts held as boxed Longs. requestApproved is not compared with requestReceived, so, for
	 * example, 5 approved with 3 received is accepted.
	 */
	private Long mappedPrograms;

	private Long requestReceived;

	private Long requestApproved;

	/**
	 * @return the examCancellationName
	 */
	public String getExamCancellationName() {
		return examCancellationName;
	}

	/**
	 * @param examCancellationName the examCancellationName to set
	 */
	public void setExamCancellationName(String examCancellationName) {
		this.examCancellationName = examCancellationName;
	}

	/**
	 * @return the maximumCourse
	 */
	public Long getMaximumCourse() {
		return maximumCourse;
	}

	/**
	 * @param maximumCourse the maximumCourse to set
	 */
	public void setMaximumCourse(Long maximumCourse) {
		this.maximumCourse = maximumCourse;
	}

	/**
	 * @return the autoApprove
	 */
	public Boolean getAutoApprove() {
		return autoApprove;
	}

	/**
	 * @param autoApprove the autoApprove to set
	 */
	public void setAutoApprove(Boolean autoApprove) {
		this.autoApprove = autoApprove;
	}

	/**
	 * @return the status
	 */
	public ExamCancellationStatusEnum getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(ExamCancellationStatusEnum status) {
		this.status = status;
	}

	public Long getExamCancellationModelBatchMappingId() {
		return examCancellationModelBatchMappingId;
	}

	public void setExamCancellationModelBatchMappingId(Long examCancellationModelBatchMappingId) {
		this.examCancellationModelBatchMappingId = examCancellationModelBatchMappingId;
	}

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

	public Long getExamCancellationId() {
		return examCancellationId;
	}

	public void setExamCancellationId(Long examCancellationId) {
		this.examCancellationId = examCancellationId;
	}

	public Long getMappedPrograms() {
		return mappedPrograms;
	}

	public void setMappedPrograms(Long mappedPrograms) {
		this.mappedPrograms = mappedPrograms;
	}

	public Long getRequestReceived() {
		return requestReceived;
	}

	public void setRequestReceived(Long requestReceived) {
		this.requestReceived = requestReceived;
	}

	/**
	 * Returns the stored count; null when none was supplied, which is distinct from zero.
	 */
	public Long getRequestApproved() {
		return requestApproved;
	}

	public void setRequestApproved(Long requestApproved) {
		this.requestApproved = requestApproved;
	}


}
