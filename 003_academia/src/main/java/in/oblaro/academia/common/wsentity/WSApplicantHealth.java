/*
 * Carries an applicant's health record as a plain bean, and the annotation below lets JAXB use it
 * as a root element. Medical conditions, medication, allergies and learning difficulties each pair
 * a list of WSNameValue entries with a free-text "other" string. The record also points at a
 * person and an audit entry through WSNameValue references. No getter or setter checks or copies
 * anything, so callers share the stored objects.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantHealth extends WSBaseEntity {
    private WSNameValue person;
    private WSNameValue auditId;
    /**
     * The four category lists start as null, unlike the two document lists below, so readers must
     * check for null before they iterate.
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
     * Both document lists start empty rather than null, so a freshly built instance can be
     * iterated at once; passing null to their setters replaces the empty list and brings the null
     * case back.
     */
    private List<WSEncryptedDocument> applicantHealthDocument = new ArrayList<>(0);
    private List<WSEncryptedDocument> applicantHealthDocumentUrl = new ArrayList<>(0);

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

    /**
     * Returns the live list, so adding to or removing from it changes this record directly.
     */
    public List<WSEncryptedDocument> getApplicantHealthDocument() {
        return applicantHealthDocument;
    }

    public void setApplicantHealthDocument(List<WSEncryptedDocument> applicantHealthDocument) {
        this.applicantHealthDocument = applicantHealthDocument;
    }

    public List<WSEncryptedDocument> getApplicantHealthDocumentUrl() {
        return applicantHealthDocumentUrl;
    }

    public void setApplicantHealthDocumentUrl(List<WSEncryptedDocument> applicantHealthDocumentUrl) {
        this.applicantHealthDocumentUrl = applicantHealthDocumentUrl;
    }


}
