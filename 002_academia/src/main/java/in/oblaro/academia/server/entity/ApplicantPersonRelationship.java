/*
 * Records a typed relationship from one applicant person to another, keeping both ends as required
 * foreign keys and the kind of relationship as an enum name, with changes audited by Envers. The
 * owning person loads lazily. The related person loads eagerly, and every entity operation on this
 * row cascades to it.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Relationship;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_person_relationships_history")
@Entity
@Table(name = "applicant_person_relationships")
@SequenceGenerator(name = "generator", sequenceName = "applicant_person_relationships_seq")
public class ApplicantPersonRelationship extends SoftDeletableVersionableEntity {

    private ApplicantPerson person;
    private ApplicantPerson relatedPerson;
    private Relationship relationship;

    public ApplicantPersonRelationship() {
    }

    /**
     * Stored as the enum constant's name, so renaming a constant leaves existing rows holding a
     * name that no longer maps to any constant.
     */
    @Enumerated(EnumType.STRING)
    public Relationship getRelationship() {
        return this.relationship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId", nullable = false)
    public ApplicantPerson getPerson() {
        return person;
    }

    public void setPerson(ApplicantPerson person) {
        this.person = person;
    }

    /**
     * With CascadeType.ALL, persisting this row also persists a new related person, and removing
     * this row also removes that person record.
     */
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.ALL })
    @JoinColumn(name = "relatedApplicantPersonId", nullable = false)
    public ApplicantPerson getRelatedPerson() {
        return relatedPerson;
    }

    public void setRelatedPerson(ApplicantPerson relatedPerson) {
        this.relatedPerson = relatedPerson;
    }

    public void setRelationship(Relationship relationship) {
        this.relationship = relationship;
    }

}
