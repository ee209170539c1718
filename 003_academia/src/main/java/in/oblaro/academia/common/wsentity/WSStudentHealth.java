/*
 * Holds a student's health profile: coded lists of medical conditions, medications, allergies and
 * learning difficulties, each paired with a free-text field for entries outside the list, plus two
 * document lists. The @XmlRootElement annotation lets JAXB marshal it as a top-level XML element.
 * Getters return the stored list itself, so any change a caller makes to a returned list changes
 * this object.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentHealth extends WSBaseEntity {
	private WSNameValue person;
	private WSNameValue auditId;
	/**
	 * The four coded lists start null. Callers must handle null as well as an empty list when no
	 * entries were sent.
	 */
	private List<WSNameValue> medicalConditions;
	private String medicalConditionOther;
	private List<WSNameValue> medication;
	private String medicationOther;
	private List<WSNameValue> allergies;
	private String allergiesOther;
	private List<WSNameValue> learningDifficulties;
	private String learningDifficultiesOther;
	/**
	 * Both document lists start as empty ArrayLists with an initial capacity of zero, so their
	 * getters return an empty list rather than null until a setter replaces them. Passing null to
	 * a setter makes the getter return null again.
	 */
	private List<WSEncryptedDocument> studentHealthDocument = new ArrayList<>(0);
	/**
	 * Despite the Url suffix, this list holds the same element type, WSEncryptedDocument, as
	 * studentHealthDocument.
	 */
	private List<WSEncryptedDocument> studentHealthDocumentUrl = new ArrayList<>(0);

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getAuditId() {
		return auditId;
	}

	public void setAuditId(WSNameValue auditId) {
		this.auditId = auditId;
	}

	public List<WSNameValue> getMedicalConditions() {
		return medicalConditions;
	}

	public void setMedicalConditions(List<WSNameValue> medicalConditions) {
		this.medicalConditions = medicalConditions;
	}

	public String getMedicalConditionOther() {
		return medicalConditionOther;
	}

	public void setMedicalConditionOther(String medicalConditionOther) {
		this.medicalConditionOther = medicalConditionOther;
	}

	public List<WSNameValue> getMedication() {
		return medication;
	}

	public void setMedication(List<WSNameValue> medication) {
		this.medication = medication;
	}

	public String getMedicationOther() {
		return medicationOther;
	}

	public void setMedicationOther(String medicationOther) {
		this.medicationOther = medicationOther;
	}

	public List<WSNameValue> getAllergies() {
		return allergies;
	}

	public void setAllergies(List<WSNameValue> allergies) {
		this.allergies = allergies;
	}

	public String getAllergiesOther() {
		return allergiesOther;
	}

	public void setAllergiesOther(String allergiesOther) {
		this.allergiesOther = allergiesOther;
	}

	public List<WSNameValue> getLearningDifficulties() {
		return learningDifficulties;
	}

	public void setLearningDifficulties(List<WSNameValue> learningDifficulties) {
		this.learningDifficulties = learningDifficulties;
	}

	public String getLearningDifficultiesOther() {
		return learningDifficultiesOther;
	}

	public void setLearningDifficultiesOther(String learningDifficultiesOther) {
		this.learningDifficultiesOther = learningDifficultiesOther;
	}

	public List<WSEncryptedDocument> getStudentHealthDocument() {
		return studentHealthDocument;
	}

	public void setStudentHealthDocument(List<WSEncryptedDocument> studentHealthDocument) {
		this.studentHealthDocument = studentHealthDocument;
	}

	public List<WSEncryptedDocument> getStudentHealthDocumentUrl() {
		return studentHealthDocumentUrl;
	}

	public void setStudentHealthDocumentUrl(List<WSEncryptedDocument> studentHealthDocumentUrl) {
		this.studentHealthDocumentUrl = studentHealthDocumentUrl;
	}
}
