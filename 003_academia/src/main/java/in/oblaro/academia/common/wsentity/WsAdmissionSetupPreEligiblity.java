/*
 * Links a seat configuration to a pre-eligibility entry as two WSNameValue references, despite the
 * Id suffix on their names. It extends WSVersionableEntity and is a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WsAdmissionSetupPreEligiblity extends WSVersionableEntity {

	private WSNameValue progBatchSeatConfigId;

	private WSNameValue preEligiblityId;

	public WSNameValue getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public WSNameValue getPreEligiblityId() {
		return preEligiblityId;
	}

	public void setProgBatchSeatConfigId(WSNameValue progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}

	public void setPreEligiblityId(WSNameValue preEligiblityId) {
		this.preEligiblityId = preEligiblityId;
	}

}
