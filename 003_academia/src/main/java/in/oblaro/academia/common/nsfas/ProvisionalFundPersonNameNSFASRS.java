/*
 * JAXB reads a PersonName element's GivenName and Surname children into two strings.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Name of a provisionally funded student.
 */
@XmlRootElement(name = "PersonName")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundPersonNameNSFASRS {

	@XmlElement(name = "GivenName")
	private String givenName;

	/**
	 * The XML element is Surname, though the field and accessors say surName; the element name,
	 * not the field name, decides the mapping.
	 */
	@XmlElement(name = "Surname")
	private String surName;

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getSurName() {
		return surName;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}
}
