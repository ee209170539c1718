/*
 * Maps a person's consultancy record to person_consultancy_details, with Envers keeping revisions
 * in person_consultancy_details_history. Its documents are reached through the inverse side of a
 * one-to-many.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A consultancy record of a person, with its documents.
 */
@Audited
@AuditTable("person_consultancy_details_history")
@Entity
@Table(name = "person_consultancy_details")
@SequenceGenerator(name = "generator", sequenceName = "person_consultancy_details_seq")
public class PersonConsultancyDetails extends SoftDeletableVersionableEntity {

	private Person person;
	/**
	 * Starts as an empty set, not null, so callers can add to it on a new record.
	 */
	private Set<PersonConsultancyDocuments> personConsultancyDocuments = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	/**
	 * The link is owned by the personConsultancyDetails property of PersonConsultancyDocuments.
	 * Adding to this set alone writes nothing, and with no cascade each document is saved on its
	 * own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "personConsultancyDetails")
	public Set<PersonConsultancyDocuments> getPersonConsultancyDocuments() {
		return this.personConsultancyDocuments;
	}

	public void setPersonConsultancyDocuments(final Set<PersonConsultancyDocuments> personConsultancyDocuments) {
		this.personConsultancyDocuments = personConsultancyDocuments;
	}
}
