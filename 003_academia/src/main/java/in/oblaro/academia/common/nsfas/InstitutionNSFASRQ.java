/*
 * XML element Institution used by the status-check request, carrying an institution type code and
 * a numeric id. JAXB reads and writes the public fields directly rather than through the
 * accessors.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Institution")
@XmlAccessorType(XmlAccessType.FIELD)
public class InstitutionNSFASRQ {

	@XmlElement(name = "InstitutionType")
	public String institutionType;

	/**
	 * As a primitive int, an unset id is written as 0 rather than omitted.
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
