/*
 * Persons wrapper of a status-check reply; each repeated Person child becomes one PersonNSFAS list
 * entry.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Persons")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonsNSFAS {

	/**
	 * Null rather than empty when no Person element appears.
	 */
	@XmlElement(name = "Person")
	private List<PersonNSFAS> person;

	public List<PersonNSFAS> getPerson() {
		return person;
	}

	public void setPerson(List<PersonNSFAS> person) {
		this.person = person;
	}
}
