/*
 * Asks to move a number of seats from one stage quota to another, with both quotas given by id.
 * Values are stored exactly as set. Nothing here stops the two ids from being equal, or the seat
 * count from being zero, negative or null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionStageTransferSeat extends WSVersionableEntity {

	private Long fromProgramSelectionStageQuotaId;
	private Long toProgramSelectionStageQuotaId;

	private Integer numberOfSeat;

	public Long getFromProgramSelectionStageQuotaId() {
		return fromProgramSelectionStageQuotaId;
	}

	public void setFromProgramSelectionStageQuotaId(Long fromProgramSelectionStageQuotaId) {
		this.fromProgramSelectionStageQuotaId = fromProgramSelectionStageQuotaId;
	}

	public Long getToProgramSelectionStageQuotaId() {
		return toProgramSelectionStageQuotaId;
	}

	public void setToProgramSelectionStageQuotaId(Long toProgramSelectionStageQuotaId) {
		this.toProgramSelectionStageQuotaId = toProgramSelectionStageQuotaId;
	}

	public Integer getNumberOfSeat() {
		return numberOfSeat;
	}

	public void setNumberOfSeat(Integer nmbrOfSeat) {
		this.numberOfSeat = nmbrOfSeat;
	}


}
