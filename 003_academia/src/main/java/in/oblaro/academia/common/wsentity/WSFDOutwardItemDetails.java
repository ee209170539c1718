/*
 * Holds an internal packet number and a docket number, both free strings, on top of WSBaseEntity;
 * the two values are not checked against each other here.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description Entity class for storing the outward item details
 */
@XmlRootElement
public class WSFDOutwardItemDetails extends WSBaseEntity{

	private String internalPacketNo;
	private String docketNo;

	public String getInternalPacketNo() {
		return internalPacketNo;
	}

	public void setInternalPacketNo(String internalPacketNo) {
		this.internalPacketNo = internalPacketNo;
	}

	public String getDocketNo() {
		return docketNo;
	}

	public void setDocketNo(String docketNo) {
		this.docketNo = docketNo;
	}
}
