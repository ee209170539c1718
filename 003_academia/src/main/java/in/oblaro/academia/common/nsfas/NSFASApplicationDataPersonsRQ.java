/*
 * Persons wrapper of an application-data request; each list entry is written as a repeated Person
 * element directly under Persons.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Persons")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationDataPersonsRQ {

	/**
	 * A null list produces no Person elements at all.
	 */
	@XmlElement(name = "Person")
	public List<NSFASApplicationDataPersonRQ> person;

	public List<NSFASApplicationDataPersonRQ> getPerson() {
		return person;
	}

	public void setPerson(List<NSFASApplicationDataPersonRQ> person) {
		this.person = person;
	}
}
