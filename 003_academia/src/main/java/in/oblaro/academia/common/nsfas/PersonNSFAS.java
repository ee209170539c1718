/*
 * One Person in a status-check reply, pairing how the person was identified with the statuses
 * returned for them. It is bound from XML by private field access.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Person")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonNSFAS {

	@XmlElement(name = "IdentificationMethod")
	private IdentificationMethodNSFAS identificationMethod;
	
	/**
	 * A Statuses wrapper element rather than a direct list; the entries live inside StatusesNSFAS.
	 */
	@XmlElement(name = "Statuses")
	private StatusesNSFAS statuses;
	

	public IdentificationMethodNSFAS getIdentificationMethod() {
		return identificationMethod;
	}

	public void setIdentificationMethod(IdentificationMethodNSFAS identificationMethod) {
		this.identificationMethod = identificationMethod;
	}

	public StatusesNSFAS getStatuses() {
		return statuses;
	}

	public void setStatuses(StatusesNSFAS statuses) {
		this.statuses = statuses;
	}
}
