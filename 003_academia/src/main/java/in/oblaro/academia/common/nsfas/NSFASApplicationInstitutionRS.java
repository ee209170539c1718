/*
 * JAXB reads an Institution element's InstitutionType text and numeric InstitutionId into these
 * fields through plain accessors.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Institution an application of the response is made to.
 */
@XmlRootElement(name = "Institution")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationInstitutionRS {

	@XmlElement(name = "InstitutionType")
	private String institutionType;

	/**
	 * Read as a Long; an absent element leaves it null, so callers that unbox it must check first.
	 */
	@XmlElement(name = "InstitutionId")
	private Long institutionId;

	public String getInstitutionType() {
		return institutionType;
	}

	public void setInstitutionType(String institutionType) {
		this.institutionType = institutionType;
	}

	public Long getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(Long institutionId) {
		this.institutionId = institutionId;
	}
}
