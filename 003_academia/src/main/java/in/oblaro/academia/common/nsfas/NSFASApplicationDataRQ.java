/*
 * Root NSFAS_ApplicationRQ message made of message information, the institution, a process-cycle
 * string and the persons list. Each part is set in turn, and JAXB then marshals the message
 * through its public fields.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NSFAS_ApplicationRQ")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationDataRQ {
	
	@XmlElement(name = "MessageInformation")
	public NSFASApplicationDataMessageInformationRQ messageInformation;
	
	/**
	 * Uses the application-specific institution type rather than InstitutionNSFASRQ, though both
	 * bind to an element named Institution.
	 */
	@XmlElement(name = "Institution")
	public NSFASApplicationDataInstitutionRQ institution;
	
	/**
	 * Passed as a raw string; no format is enforced here.
	 */
	@XmlElement(name = "ProcessCycle")
	public String processCycle;
	
	/**
	 * Persons wrapper, which in turn holds the repeated Person list.
	 */
	@XmlElement(name = "Persons")
	public NSFASApplicationDataPersonsRQ persons;

	public NSFASApplicationDataMessageInformationRQ getMessageInformation() {
		return messageInformation;
	}

	public void setMessageInformation(NSFASApplicationDataMessageInformationRQ messageInformation) {
		this.messageInformation = messageInformation;
	}

	public NSFASApplicationDataInstitutionRQ getInstitution() {
		return institution;
	}

	public void setInstitution(NSFASApplicationDataInstitutionRQ institution) {
		this.institution = institution;
	}

	public String getProcessCycle() {
		return processCycle;
	}

	public void setProcessCycle(String processCycle) {
		this.processCycle = processCycle;
	}

	public NSFASApplicationDataPersonsRQ getPersons() {
		return persons;
	}

	public void setPersons(NSFASApplicationDataPersonsRQ persons) {
		this.persons = persons;
	}
	
}
