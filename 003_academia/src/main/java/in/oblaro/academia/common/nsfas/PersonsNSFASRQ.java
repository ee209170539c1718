/*
 * Person list of a status-check request; each entry becomes a nested Person element.
 */
package in.oblaro.academia.common.nsfas;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root name applies only when this class is marshalled on its own; as a field of
 * NSFASStatusCheckRQ the element is named Persons.
 */
@XmlRootElement(name = "Person")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonsNSFASRQ {

	@XmlElement(name = "Person")
	public List<PersonNSFASRQ> person;

	public List<PersonNSFASRQ> getPerson() {
		return person;
	}

	public void setPerson(List<PersonNSFASRQ> person) {
		this.person = person;
	}
}
