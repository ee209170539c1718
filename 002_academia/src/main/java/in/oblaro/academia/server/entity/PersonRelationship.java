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

/**
 * Links two persons with a Relationship value (the related person is, for example, the FATHER of
 * the person). It is soft-deletable and versioned through its base class; the applicant side is
 * ApplicantPersonRelationship.
 */
@Audited
@AuditTable(value = "person_relationships_history")
@Entity
@Table(name = "person_relationships")
@SequenceGenerator(name = "generator", sequenceName = "person_relationships_seq")
public class PersonRelationship extends SoftDeletableVersionableEntity {

    private Person person;
    private Person relatedPerson;
    private Relationship relationship;

    public PersonRelationship() {
    }

    /**
     * Stored as the enum constant name.
     */
    @Enumerated(EnumType.STRING)
    public Relationship getRelationship() {
        return this.relationship;
    }

    public void setRelationship(Relationship relationship) {
        this.relationship = relationship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId", nullable = false)
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Cascade ALL: saving or removing this link does the same to the related person.
     */
    @ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.ALL })
    @JoinColumn(name = "relatedPersonId", nullable = false)
    public Person getRelatedPerson() {
        return relatedPerson;
    }

    public void setRelatedPerson(Person relatedPerson) {
        this.relatedPerson = relatedPerson;
    }
}
