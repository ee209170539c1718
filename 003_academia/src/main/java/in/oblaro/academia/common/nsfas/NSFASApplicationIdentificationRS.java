/*
 * Bound by JAXB to an Identification element that itself holds Identification and
 * IdentificationType children, read from a response into two strings.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Identification of the person an application of the response belongs to.
 */
@XmlRootElement(name = "Identification")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationIdentificationRS {

	/**
	 * This child has the same element name as the root; the field holds the child's value, not the
	 * wrapper.
	 */
	@XmlElement(name = "Identification")
	private String identification;

	@XmlElement(name = "IdentificationType")
	private String identificationType;

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}
}
