/*
 * Binds a request-side Institution element with a type string and a numeric id; the fields are
 * public, but JAXB reaches them through field access rather than the accessors.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Institution")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundInstitutionNSFASRQ {
	
	@XmlElement(name = "InstitutionType")
	public String institutionType;
	
	/**
	 * A primitive int, so a missing element reads as 0 and marshalling always writes a value.
	 */
	@XmlElement(name = "InstitutionId")
	public int institutionId;

	public ProvisionalFundInstitutionNSFASRQ() {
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
