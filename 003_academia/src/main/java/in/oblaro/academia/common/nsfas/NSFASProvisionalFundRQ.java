/*
 * Root NSFAS_ProvisionalFundingRQ request made of message information, the institution, an
 * effective date, a process cycle and the persons to query. The parts are set through the
 * accessors, and JAXB marshals the request from the public fields.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NSFAS_ProvisionalFundingRQ")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASProvisionalFundRQ {

	/**
	 * Uses the provisional-funding message-information type, separate from the types used by the
	 * status-check and application requests.
	 */
	@XmlElement(name = "MessageInformation")
	public ProvisionalFundMessageInformationNSFASRQ messageInformation;

	@XmlElement(name = "Institution")
	public ProvisionalFundInstitutionNSFASRQ institution;
	
	/**
	 * Kept as a String, so it is written exactly as supplied and its date format is the caller's
	 * responsibility.
	 */
	@XmlElement(name = "EffectiveDate")
	public String effectiveDate;

	@XmlElement(name = "ProcessCycle")
	public String processCycle;
	
	/**
	 * Persons wrapper; a null value omits the Persons element entirely.
	 */
	@XmlElement(name = "Persons")
	public ProvisionalFundPersonsNSFASRQ persons;

	public ProvisionalFundMessageInformationNSFASRQ getMessageInformation() {
		return messageInformation;
	}

	public void setMessageInformation(ProvisionalFundMessageInformationNSFASRQ messageInformation) {
		this.messageInformation = messageInformation;
	}

	public ProvisionalFundInstitutionNSFASRQ getInstitution() {
		return institution;
	}

	public void setInstitution(ProvisionalFundInstitutionNSFASRQ institution) {
		this.institution = institution;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getProcessCycle() {
		return processCycle;
	}

	public void setProcessCycle(String processCycle) {
		this.processCycle = processCycle;
	}

	public ProvisionalFundPersonsNSFASRQ getPersons() {
		return persons;
	}

	public void setPersons(ProvisionalFundPersonsNSFASRQ persons) {
		this.persons = persons;
	}
	
}
