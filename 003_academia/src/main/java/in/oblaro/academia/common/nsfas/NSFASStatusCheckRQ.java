/*
 * Root NSFAS_StatusCheckRQ request naming an institution, a process cycle and the persons whose
 * status is checked, plus message information. It is built through setters and marshalled from its
 * public fields.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NSFAS_StatusCheckRQ")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASStatusCheckRQ {

	@XmlElement(name = "MessageInformation")
	public MessageInformationNSFASRQ messageInformation;

	/**
	 * Uses the generic InstitutionNSFASRQ type, not the application-specific institution type.
	 */
	@XmlElement(name = "Institution")
	public InstitutionNSFASRQ institution;

	/**
	 * Free-form string with no validation.
	 */
	@XmlElement(name = "ProcessCycle")
	public String processCycle;

	/**
	 * Wrapper whose list entries each become a Person element carrying an identification and its
	 * type.
	 */
	@XmlElement(name = "Persons")
	public PersonsNSFASRQ persons;

	public MessageInformationNSFASRQ getMessageInformation() {
		return messageInformation;
	}

	public void setMessageInformation(MessageInformationNSFASRQ messageInformation) {
		this.messageInformation = messageInformation;
	}

	public InstitutionNSFASRQ getInstitution() {
		return institution;
	}

	public void setInstitution(InstitutionNSFASRQ institution) {
		this.institution = institution;
	}

	public String getProcessCycle() {
		return processCycle;
	}

	public void setProcessCycle(String processCycle) {
		this.processCycle = processCycle;
	}

	public PersonsNSFASRQ getPersons() {
		return persons;
	}

	public void setPersons(PersonsNSFASRQ persons) {
		this.persons = persons;
	}
}
