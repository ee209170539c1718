/*
 * Carries a request to move seats between two quotas within one program selection process stage.
 * JAXB binds it as an XML root element, and otherwise it is a plain getter and setter bean that
 * checks nothing.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSeatTransfer extends WSBaseEntity {

	private WSNameValue programSelectionProcessStageId;
	private Long fromQuotaID;
	private Long toQuotaID;
	/**
	 * Boxed Long, so it may be null, and nothing here rejects zero or negative counts.
	 */
	private Long numberOfSeat;
	
	public WSNameValue getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}
	public void setProgramSelectionProcessStageId(WSNameValue programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}
	public Long getFromQuotaID() {
		return fromQuotaID;
	}
	public void setFromQuotaID(Long fromQuotaID) {
		this.fromQuotaID = fromQuotaID;
	}
	public Long getToQuotaID() {
		return toQuotaID;
	}
	public void setToQuotaID(Long toQuotaID) {
		this.toQuotaID = toQuotaID;
	}
	public Long getNumberOfSeat() {
		return numberOfSeat;
	}
	public void setNumberOfSeat(Long numberOfSeat) {
		this.numberOfSeat = numberOfSeat;
	}
	
}
