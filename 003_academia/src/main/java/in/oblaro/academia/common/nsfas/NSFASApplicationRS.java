/*
 * One Application entry of an application reply. It carries identification, institution, student
 * and study details, a creation date and a status, each bound from a named child element by field
 * access.
 */
package in.oblaro.academia.common.nsfas;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Application")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationRS {
	
	@XmlElement(name = "Identification")
	public NSFASApplicationIdentificationRS identification;
	
	/**
	 * Uses the reply-side institution type, distinct from the request-side institution types.
	 */
	@XmlElement(name = "Institution")
	public NSFASApplicationInstitutionRS institution;
	
	/**
	 * Repeated StudentDetails elements collect into this list; it stays null when none appear.
	 */
	@XmlElement(name = "StudentDetails")
	public List<NSFASApplicationStudentDetailsRS> studentDetails;
	
	/**
	 * java.util.Date maps to xs:dateTime under JAXB defaults, so the element text must follow that
	 * lexical form to convert.
	 */
	@XmlElement(name = "ApplicationCreationDate")
	public Date applicationCreationDate;
	
	/**
	 * Repeated StudyDetails elements, each bound to one StudyDetails entry; no wrapper element
	 * surrounds them.
	 */
	@XmlElement(name = "StudyDetails")
	public List<StudyDetails> studyDetails;
	
	@XmlElement(name = "ApplicationStatus")
	public NSFASApplicationStatusRS applicationStatus;

	public NSFASApplicationIdentificationRS getIdentification() {
		return identification;
	}

	public void setIdentification(NSFASApplicationIdentificationRS identification) {
		this.identification = identification;
	}

	public NSFASApplicationInstitutionRS getInstitution() {
		return institution;
	}

	public void setInstitution(NSFASApplicationInstitutionRS institution) {
		this.institution = institution;
	}

	public List<NSFASApplicationStudentDetailsRS> getStudentDetails() {
		return studentDetails;
	}

	public void setStudentDetails(List<NSFASApplicationStudentDetailsRS> studentDetails) {
		this.studentDetails = studentDetails;
	}

	public Date getApplicationCreationDate() {
		return applicationCreationDate;
	}

	public void setApplicationCreationDate(Date applicationCreationDate) {
		this.applicationCreationDate = applicationCreationDate;
	}

	public List<StudyDetails> getStudyDetails() {
		return studyDetails;
	}

	public void setStudyDetails(List<StudyDetails> studyDetails) {
		this.studyDetails = studyDetails;
	}

	public NSFASApplicationStatusRS getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(NSFASApplicationStatusRS applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
}
