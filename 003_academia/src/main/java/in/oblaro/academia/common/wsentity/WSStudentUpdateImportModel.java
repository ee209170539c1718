/*
 * Groups six optional Long ids, for a program, batch, period, section, exam passed and exam board.
 * JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentUpdateImportModel {

	/**
	 * The fields have package access, so classes in this package can read or write them directly
	 * without the accessors. Every value is a wrapper and may be null when it is not supplied.
	 */
	Long programId;
	Long batchId;
	Long periodId;
	Long sectionId;
	Long examPassedId;
	Long examBoardId;
	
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
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getExamPassedId() { return examPassedId; }
	public void setExamPassedId(Long examPassedId) { this.examPassedId = examPassedId; }
	public Long getExamBoardId() { return examBoardId; }
	public void setExamBoardId(Long examBoardId) { this.examBoardId = examBoardId; }
}
