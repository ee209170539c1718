/*
 * Mirrors the request-side institution type with the same element names; inside a response it is
 * reached through the ProvisionallyFunded field, whose annotation supplies the element name.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Institution")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundInstitutionNSFASRS {
	
	@XmlElement(name = "InstitutionType")
	public String institutionType;
	
	/**
	 * Primitive, so an absent InstitutionId unmarshals as 0 and cannot be told apart from a real
	 * zero.
	 */
	@XmlElement(name = "InstitutionId")
	public int institutionId;

	public ProvisionalFundInstitutionNSFASRS() {
	}

	public String getInstitutionType() {
		return institutionType;
	}

	public void setInstitutionType(String institutionType) {
		this.institutionType = institutionType;
	}

	public int getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(int institutionId) {
		this.institutionId = institutionId;
	}
}
