/*
 * Stores a student's health details for a Person, and Hibernate Envers copies each change into a
 * history table. Four coded lists (medical conditions, medications, allergies and learning
 * difficulties) are kept as child rows that point back here, and each list has a free-text "Other"
 * column on this row. Attached files and file links sit in two more child collections, which are
 * removed along with their parent. The mapping annotations are on the getters, so JPA reads and
 * writes through these accessors rather than the fields.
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

@Entity
@Table(name = "student_health_details")
@SequenceGenerator(name = "generator", sequenceName = "student_health_details_seq")
@Audited
@AuditTable(value = "student_health_details_history")
public class StudentHealth extends BaseEntity
{
    /**
     * This link is required: the personId join column is declared not null, so a Person must be
     * set before the record is flushed.
     */
    private Person person;
    /**
     * Loaded eagerly with the record, and left nullable because no constraint is declared on
     * auditId.
     */
    private User auditId;
    /**
     * Starts as null until a setter or Hibernate fills it, unlike the two document sets below.
     * Code that builds a new record must create the set before adding children to it.
     */
    private Set<StudentHealthMedicalCondition> medicalConditions;
    private String medicalConditionOther;
    private Set<StudentHealthMedication> medication;
    private String medicationOther;
    private Set<StudentHealthAllergies>allergies;
    private String allergiesOther;
    private Set<StudentHealthLearningDifficulties>learningDifficulties;
    private String learningDifficultiesOther;

    /**
     * Both document sets start empty, so a new record can take files without a null check.
     */
    private Set<StudentHealthDocument> studentHealthDocument = new HashSet<StudentHealthDocument>(0);
    private Set<StudentHealthDocumentUrl> studentHealthDocumentUrl = new HashSet<StudentHealthDocumentUrl>(0);


    /**
     * Because of orphanRemoval, a document taken out of this set has its row deleted on flush. On
     * a managed record Hibernate expects the set to be changed in place. Passing a different set
     * through the setter makes it report that the orphan-removal collection is no longer
     * referenced.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentHealth", cascade = CascadeType.ALL, orphanRemoval = true )
    public Set<StudentHealthDocument> getStudentHealthDocument() {
        return studentHealthDocument;
    }

    public void setStudentHealthDocument(Set<StudentHealthDocument> studentHealthDocument) {
        this.studentHealthDocument = studentHealthDocument;
    }


    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentHealth", cascade = CascadeType.ALL, orphanRemoval = true )
    public Set<StudentHealthDocumentUrl> getStudentHealthDocumentUrl() {
        return studentHealthDocumentUrl;
    }

    public void setStudentHealthDocumentUrl(Set<StudentHealthDocumentUrl> studentHealthDocumentUrl) {
        this.studentHealthDocumentUrl = studentHealthDocumentUrl;
    }

    @ManyToOne
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson()
    {
        return person;
    }

    public void setPerson(Person person)
    {
        this.person = person;
    }

    @ManyToOne (fetch = FetchType.EAGER)
    @JoinColumn (name = "auditId")
    public User getAuditId() {
        return auditId;
    }

    public void setAuditId(User auditId) {
        this.auditId = auditId;
    }

    /**
     * The link is owned by the child's healthId column (mappedBy). Adding a child here saves no
     * foreign key unless the child's setStudentHealth is also called. Cascade ALL persists and
     * deletes children together with the record, but without orphanRemoval a child dropped from
     * the set keeps its row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentHealth", cascade = CascadeType.ALL)
    public Set<StudentHealthMedicalCondition> getMedicalConditions() {
        return medicalConditions;
    }

    public void setMedicalConditions(Set<StudentHealthMedicalCondition> medicalConditions) {
        this.medicalConditions = medicalConditions;
    }

    public String getMedicalConditionOther() {
        return medicalConditionOther;
    }

    public void setMedicalConditionOther(String medicalConditionOther) {
        this.medicalConditionOther = medicalConditionOther;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentHealth", cascade = CascadeType.ALL)
    public Set<StudentHealthMedication> getMedication() {
        return medication;
    }

    public void setMedication(Set<StudentHealthMedication> medication) {
        this.medication = medication;
    }

    public String getMedicationOther() {
        return medicationOther;
    }

    public void setMedicationOther(String medicationOther) {
        this.medicationOther = medicationOther;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentHealth", cascade = CascadeType.ALL)
    public Set<StudentHealthAllergies> getAllergies() {
        return allergies;
    }

    public void setAllergies(Set<StudentHealthAllergies> allergies) {
        this.allergies = allergies;
    }

    public String getAllergiesOther() {
        return allergiesOther;
    }

    public void setAllergiesOther(String allergiesOther) {
        this.allergiesOther = allergiesOther;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "studentHealth", cascade = CascadeType.ALL)
    public Set<StudentHealthLearningDifficulties> getLearningDifficulties() {
        return learningDifficulties;
    }

    public void setLearningDifficulties(Set<StudentHealthLearningDifficulties> learningDifficulties) {
        this.learningDifficulties = learningDifficulties;
    }

    public String getLearningDifficultiesOther() {
        return learningDifficultiesOther;
    }

    public void setLearningDifficultiesOther(String learningDifficultiesOther) {
        this.learningDifficultiesOther = learningDifficultiesOther;
    }
}
