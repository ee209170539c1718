/*
 * Gathers one student's health report data for transfer: program, batch, location, period and term
 * names, lists of medical conditions, medication, allergies and learning difficulties with a
 * free-text "Other" string beside each, plus encrypted health document lists and two ids. It has
 * no @XmlRootElement annotation, so JAXB can marshal it directly only inside a wrapping
 * JAXBElement or as a field of another type. Getters return the stored references, so a caller
 * that changes a returned list changes this object.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSHealthInformationReport extends WSBaseEntity {

	private String programName;
	private String batchName;
	private String academyLocation;
	private String studentId;
	private String periodName;
	/**
	 * The name/value lists start null, so callers must null-check them; each list has a matching
	 * free-text field for entries outside the list, for example medicalConditionOther beside
	 * medicalConditions.
	 */
	private List<WSNameValue> medicalConditions;
	private String medicalConditionOther;
	private List<WSNameValue> medication;
	private String medicationOther;
	private List<WSNameValue> allergies;
	private String allergiesOther;
	private String academicTerm;
	private List<WSNameValue> learningDifficulties;
	private String learningDifficultiesOther;
	/**
	 * The two document lists start as empty ArrayLists with zero initial capacity, so their
	 * getters return an empty list rather than null until a setter passes null.
	 */
	private List<WSEncryptedDocument> studentHealthDocument = new ArrayList<>(0);
	private List<WSEncryptedDocument> studentHealthDocumentUrl = new ArrayList<>(0);
	/**
	 * Kept as a String, separate from the Long studentHealthId below; nothing in this class links
	 * the two.
	 */
	private String encryptedDocumentId;
	private Long studentHealthId;

	public String getMedicalConditionOther() {
		return medicalConditionOther;
	}

	public void setMedicalConditionOther(String medicalConditionOther) {
		this.medicalConditionOther = medicalConditionOther;
	}

	public String getMedicationOther() {
		return medicationOther;
	}

	public void setMedicationOther(String medicationOther) {
		this.medicationOther = medicationOther;
	}

	public String getAllergiesOther() {
		return allergiesOther;
	}

	public void setAllergiesOther(String allergiesOther) {
		this.allergiesOther = allergiesOther;
	}

	public String getLearningDifficultiesOther() {
		return learningDifficultiesOther;
	}

	public void setLearningDifficultiesOther(String learningDifficultiesOther) {
		this.learningDifficultiesOther = learningDifficultiesOther;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getEncryptedDocumentId() {
		return encryptedDocumentId;
	}

	public void setEncryptedDocumentId(String encryptedDocumentId) {
		this.encryptedDocumentId = encryptedDocumentId;
	}

	/**
	 * Returns the field itself, not a copy; adding to the returned list edits this report.
	 */
	public List<WSNameValue> getMedicalConditions() {
		return medicalConditions;
	}

	public void setMedicalConditions(List<WSNameValue> medicalConditions) {
		this.medicalConditions = medicalConditions;
	}

	public List<WSNameValue> getMedication() {
		return medication;
	}

	public void setMedication(List<WSNameValue> medication) {
		this.medication = medication;
	}

	public List<WSNameValue> getAllergies() {
		return allergies;
	}

	public void setAllergies(List<WSNameValue> allergies) {
		this.allergies = allergies;
	}

	public List<WSNameValue> getLearningDifficulties() {
		return learningDifficulties;
	}

	public void setLearningDifficulties(List<WSNameValue> learningDifficulties) {
		this.learningDifficulties = learningDifficulties;
	}

	public List<WSEncryptedDocument> getStudentHealthDocument() {
		return studentHealthDocument;
	}

	/**
	 * Replaces the list reference outright; passing null drops the empty default and makes the
	 * getter return null.
	 */
	public void setStudentHealthDocument(List<WSEncryptedDocument> studentHealthDocument) {
		this.studentHealthDocument = studentHealthDocument;
	}

	public List<WSEncryptedDocument> getStudentHealthDocumentUrl() {
		return studentHealthDocumentUrl;
	}

	public void setStudentHealthDocumentUrl(List<WSEncryptedDocument> studentHealthDocumentUrl) {
		this.studentHealthDocumentUrl = studentHealthDocumentUrl;
	}

	public Long getStudentHealthId() {
		return studentHealthId;
	}

	public void setStudentHealthId(Long studentHealthId) {
		this.studentHealthId = studentHealthId;
	}

}
