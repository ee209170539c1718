/*
 * One Person in a status-check request: an identification value and its type, written as
 * Identification and IdentificationType elements.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Person")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonNSFASRQ {

	/**
	 * The field names end in RQ, but the annotations fix the XML element names, so renaming the
	 * fields leaves the wire format unchanged.
	 */
	@XmlElement(name = "Identification")
	public String identificationRQ;

	@XmlElement(name = "IdentificationType")
	public String identificationTypeRQ;

	public String getIdentificationRQ() {
		return identificationRQ;
	}

	public void setIdentificationRQ(String identificationRQ) {
		this.identificationRQ = identificationRQ;
	}

	public String getIdentificationTypeRQ() {
		return identificationTypeRQ;
	}

	public void setIdentificationTypeRQ(String identificationTypeRQ) {
		this.identificationTypeRQ = identificationTypeRQ;
	}
}
