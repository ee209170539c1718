/*
 * Holds one applicant health record as an audited row that links to its ApplicantPerson and to the
 * User in auditId. It fans out to child rows for medical conditions, medication, allergies,
 * learning difficulties, uploaded documents and document links, and each of the four selection
 * sets is paired with a free-text Other column. All six collections are mappedBy the child's
 * applicantHealth, so each child's healthId column is written from that child field, not from
 * membership of the set. A child added to a set must also be pointed back at this record, or it is
 * saved without a healthId.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_health_details_history")
@Entity
@Table(name="applicant_health_details")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_details_seq")
public class ApplicantHealth extends BaseEntity{

	private ApplicantPerson person;
	private User auditId;
	private Set<ApplicantHealthMedicalCondition> medicalConditions;
	private String medicalConditionOther;
	private Set<ApplicantHealthMedication> medication;
	private String medicationOther;
	private Set<ApplicantHealthAllergies> allergies;
	private String allergiesOther;
	private Set<ApplicantHealthLearningDifficulties> learningDifficulties;
	private String learningDifficultiesOther;
	/**
	 * Only the two document sets start as empty HashSets. The four selection sets start null, so
	 * callers must assign a set before adding to them.
	 */
	private Set<ApplicantHealthDocument> applicantHealthDocument = new HashSet<>(0);
	private Set<ApplicantHealthDocumentUrl> applicantHealthDocumentUrl = new HashSet<>(0);
	
	
	
	/**
	 * @return the applicantHealthDocument
	 */@OneToMany(fetch=FetchType.LAZY, mappedBy = "applicantHealth", cascade=CascadeType.ALL, orphanRemoval=true)
	public Set<ApplicantHealthDocument> getApplicantHealthDocument() {
		// Because of orphanRemoval, removing a document from this set deletes its row on flush. On
		// a managed record, edit the returned set in place: passing a new set to
		// setApplicantHealthDocument makes Hibernate reject the orphaned collection.
		return applicantHealthDocument;
	}

	/**
	 * @param applicantHealthDocument the applicantHealthDocument to set
	 */
	public void setApplicantHealthDocument(Set<ApplicantHealthDocument> applicantHealthDocument) {
		this.applicantHealthDocument = applicantHealthDocument;
	}

	/**
	 * @return the applicantHealthDocumentUrl
	 */@OneToMany(fetch=FetchType.LAZY, mappedBy = "applicantHealth", cascade=CascadeType.ALL, orphanRemoval=true)
	public Set<ApplicantHealthDocumentUrl> getApplicantHealthDocumentUrl() {
		return applicantHealthDocumentUrl;
	}

	/**
	 * @param applicantHealthDocumentUrl the applicantHealthDocumentUrl to set
	 */
	public void setApplicantHealthDocumentUrl(Set<ApplicantHealthDocumentUrl> applicantHealthDocumentUrl) {
		this.applicantHealthDocumentUrl = applicantHealthDocumentUrl;
	}

	/**
	 * ManyToOne fetches eagerly by default, so loading a health record also loads its person.
	 * personId is required, and the mapping allows several health rows per person.
	 */
	@ManyToOne
	@JoinColumn(name="personId", nullable=false)
	public ApplicantPerson getPerson() {
		return person;
	}
	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}
	
	/**
	 * Loaded eagerly with every health record, including when the record is itself reached through
	 * a child such as ApplicantHealthDocument.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name="auditId")
	public User getAuditId() {
		return auditId;
	}
	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}
	/**
	 * Cascade ALL without orphanRemoval means persist, merge and remove reach the children.
	 * Dropping an element from this set leaves its row and its healthId untouched, and the same
	 * holds for the medication, allergy and learning-difficulty sets below.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "applicantHealth", cascade=CascadeType.ALL)
	public Set<ApplicantHealthMedicalCondition> getMedicalConditions() {
		return medicalConditions;
	}
	public void setMedicalConditions(Set<ApplicantHealthMedicalCondition> medicalConditions) {
		this.medicalConditions = medicalConditions;
	}
	
	public String getMedicalConditionOther() {
		return medicalConditionOther;
	}
	public void setMedicalConditionOther(String medicalConditionOther) {
		this.medicalConditionOther = medicalConditionOther;
	}
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "applicantHealth", cascade=CascadeType.ALL)
	public Set<ApplicantHealthMedication> getMedication() {
		return medication;
	}
	public void setMedication(Set<ApplicantHealthMedication> medication) {
		this.medication = medication;
	}
	
	public String getMedicationOther() {
		return medicationOther;
	}
	public void setMedicationOther(String medicationOther) {
		this.medicationOther = medicationOther;
	}
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "applicantHealth", cascade=CascadeType.ALL)
	public Set<ApplicantHealthAllergies> getAllergies() {
		return allergies;
	}
	public void setAllergies(Set<ApplicantHealthAllergies> allergies) {
		this.allergies = allergies;
	}
	
	public String getAllergiesOther() {
		return allergiesOther;
	}
	public void setAllergiesOther(String allergiesOther) {
		this.allergiesOther = allergiesOther;
	}
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy = "applicantHealth", cascade=CascadeType.ALL)
	public Set<ApplicantHealthLearningDifficulties> getLearningDifficulties() {
		return learningDifficulties;
	}
	public void setLearningDifficulties(Set<ApplicantHealthLearningDifficulties> learningDifficulties) {
		this.learningDifficulties = learningDifficulties;
	}
	
	public String getLearningDifficultiesOther() {
		return learningDifficultiesOther;
	}
	public void setLearningDifficultiesOther(String learningDifficultiesOther) {
		this.learningDifficultiesOther = learningDifficultiesOther;
	}
	
}
