/*
 * Binds a StudentDetails element whose repeated PersonName children become a list in document
 * order; each entry's structure is defined by its own name type.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StudentDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundStudentDetailsNSFASRS {
	
	/**
	 * Null, not empty, when the element carries no PersonName children.
	 */
	@XmlElement(name = "PersonName")
	private List<ProvisionalFundPersonNameNSFASRS> personNameNSFAS;

	public ProvisionalFundStudentDetailsNSFASRS() {
	}

	public List<ProvisionalFundPersonNameNSFASRS> getPersonNameNSFAS() {
		return personNameNSFAS;
	}

	public void setPersonNameNSFAS(List<ProvisionalFundPersonNameNSFASRS> personNameNSFAS) {
		this.personNameNSFAS = personNameNSFAS;
	}
}
