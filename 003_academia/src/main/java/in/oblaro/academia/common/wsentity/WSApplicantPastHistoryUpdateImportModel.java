/*
 * Carries five optional ids (program, batch, seat type, exam passed and exam board). Each is read
 * and written through a plain get/set pair that stores the value as given.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSApplicantPastHistoryUpdateImportModel extends WSBaseEntity {

	/**
	 * When the class is serializable through its parent, Java serialization checks this value
	 * before accepting a stream; changing it makes instances written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All five fields are Long wrappers, so an id the caller omits stays null rather than 0, and
	 * unboxing it into a long throws NullPointerException.
	 */
	private Long programId;

	private Long batchId;

	private Long seatTypeId;

	private Long examPassedId;

	private Long examBoardId;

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

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public Long getExamPassedId() {
		return examPassedId;
	}

	public void setExamPassedId(Long examPassedId) {
		this.examPassedId = examPassedId;
	}

	public Long getExamBoardId() {
		return examBoardId;
	}

	public void setExamBoardId(Long examBoardId) {
		this.examBoardId = examBoardId;
	}
}
