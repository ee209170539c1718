/*
 * Bundles six nullable Long ids into one JAXB-mappable bean with no logic: program, batch, period,
 * section, seat type and exam board.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentApplyHoldImportModel {

	/**
	 * The fields have package access, so classes in this package can read and write them directly,
	 * bypassing the accessors. A null id is kept as is and never defaulted here.
	 */
	Long programId;
	Long batchId;
	Long periodId;
	Long sectionId;
	Long seatTypeId;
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

	public Long getExamBoardId() {
		return examBoardId;
	}

	public void setExamBoardId(Long examBoardId) {
		this.examBoardId = examBoardId;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}


}
