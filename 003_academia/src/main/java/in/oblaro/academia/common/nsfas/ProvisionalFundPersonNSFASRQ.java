/*
 * Binds a request-side Person element as an identification value plus its identification type,
 * both plain strings that JAXB reads and writes through the public fields.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Person")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundPersonNSFASRQ {
	
	/**
	 * A null value is left out of marshalled output rather than written as an empty element.
	 */
	@XmlElement(name = "Identification")
	public String identificationRQ;
	
	@XmlElement(name = "IdentificationType")
	public String identificationTypeRQ;

	public ProvisionalFundPersonNSFASRQ() {
	}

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
