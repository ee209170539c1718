/*
 * Holds one application program's progress through a single selection process stage, as a JAXB
 * root element that extends WSVersionableEntity and has accessors only.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramStage extends WSVersionableEntity {

	private Long programSelectionProcessStageId;
	/**
	 * Links to the application program and the stage by id only; no nested objects are held.
	 */
	private Long  applicationProgramId;
	private ApplicationProgramStageStatusEnum currentStatus;
	/**
	 * stageRank, quotaRank and totalMarks are nullable Long values with no range check; null means
	 * unset, and unboxing a null one throws NullPointerException.
	 */
	private Long stageRank;
	private Long quotaRank;
	private Long totalMarks;
	/**
	 * Document status uses its own enum, separate from currentStatus, so the two can change
	 * independently.
	 */
	private DocumentStatus documentStatus;

	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}
	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}
	public Long getApplicationProgramId() {
		return applicationProgramId;
	}
	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}
	public ApplicationProgramStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}
	public void setCurrentStatus(ApplicationProgramStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}
	public Long getStageRank() {
		return stageRank;
	}
	public void setStageRank(Long stageRank) {
		this.stageRank = stageRank;
	}
	public Long getQuotaRank() {
		return quotaRank;
	}
	public void setQuotaRank(Long quotaRank) {
		this.quotaRank = quotaRank;
	}
	public Long getTotalMarks() {
		return totalMarks;
	}
	public void setTotalMarks(Long totalMarks) {
		this.totalMarks = totalMarks;
	}
	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}
	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	

}
