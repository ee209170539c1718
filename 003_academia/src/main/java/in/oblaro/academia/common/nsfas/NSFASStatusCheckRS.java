/*
 * Root NSFAS_StatusCheckRS reply, unmarshalled into a success marker and the per-person statuses.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NSFAS_StatusCheckRS")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASStatusCheckRS {

	/**
	 * An untyped Object, so callers must check its runtime type before use.
	 */
	@XmlElement(name = "Success")
	private Object success;

	/**
	 * Persons wrapper holding the PersonNSFAS entries.
	 */
	@XmlElement(name = "Persons")
	private PersonsNSFAS persons;

	public Object getSuccess() {
		return success;
	}

	public void setSuccess(Object success) {
		this.success = success;
	}

	public PersonsNSFAS getPersons() {
		return persons;
	}

	public void setPersons(PersonsNSFAS persons) {
		this.persons = persons;
	}
}
