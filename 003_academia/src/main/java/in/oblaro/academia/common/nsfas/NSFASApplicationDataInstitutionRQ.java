/*
 * Institution element of an application-data request, with the same shape and XML names as
 * InstitutionNSFASRQ. Field-level binding means JAXB uses the public fields, not the getters and
 * setters.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Institution")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationDataInstitutionRQ {

	@XmlElement(name = "InstitutionType")
	public String institutionType;

	/**
	 * As an int it is always marshalled, defaulting to 0.
	 */
	@XmlElement(name = "InstitutionId")
	public int institutionId;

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
