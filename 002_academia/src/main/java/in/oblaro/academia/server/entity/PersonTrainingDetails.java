/*
 * Maps one training record of a person to the person_training_details table, and Envers writes
 * every revision of it to person_training_details_history. The person, training type and address
 * are many-to-one links that load lazily. Documents and custom data are one-to-many sets whose
 * foreign key sits on the child rows. The four ICustomDataEntity methods at the end give code
 * written against that interface the custom data set, its entity tag and its element class. All of
 * them go through the same field that the getter and setter use.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.TrainingStatus;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.PersonTrainingDetailsCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A training a person attended: type, specialization, organisation, status, dates and the
 * address it took place at, with its documents and custom data.
 */
@Audited
@AuditTable("person_training_details_history")
@Entity
@Table(name = "person_training_details")
@SequenceGenerator(name = "generator", sequenceName = "person_training_details_seq")
public class PersonTrainingDetails extends SoftDeletableVersionableEntity implements ICustomDataEntity<PersonTrainingDetailsCustomData> {

	/**
	 * Written to the personId column through the mapping on getPerson, so assign it before the
	 * record is first saved.
	 */
	private Person person;
	private TrainingType trainingType;
	private String trainingSpecialization;
	private String organisationName;
	private TrainingStatus trainingStatus;
	private Date fromDate;
	private Date toDate;
	private Address address;
	/**
	 * Both sets start empty instead of null, so callers can add to them before the record has been
	 * loaded or saved.
	 */
	private Set<PersonTrainingDocuments> personTrainingDocuments = new HashSet<>(0);
	private Set<PersonTrainingDetailsCustomData> personTrainingDetailsCustomData = new HashSet<>(0);

	/**
	 * Lazy: the Person loads on first access, and that access needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "trainingTypeId")
	public TrainingType getTrainingType() {
		return this.trainingType;
	}

	public void setTrainingType(final TrainingType trainingType) {
		this.trainingType = trainingType;
	}

	public String getTrainingSpecialization() {
		return this.trainingSpecialization;
	}

	public void setTrainingSpecialization(final String trainingSpecialization) {
		this.trainingSpecialization = trainingSpecialization;
	}

	public String getOrganisationName() {
		return this.organisationName;
	}

	public void setOrganisationName(final String organisationName) {
		this.organisationName = organisationName;
	}

	/**
	 * Stored as the constant's name, so renaming a TrainingStatus constant leaves existing rows
	 * that hold the old name unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public TrainingStatus getTrainingStatus() {
		return this.trainingStatus;
	}

	public void setTrainingStatus(final TrainingStatus trainingStatus) {
		this.trainingStatus = trainingStatus;
	}

	/**
	 * Only the calendar date is stored, so a time of day set on fromDate is dropped on write;
	 * toDate is stored the same way.
	 */
	@Temporal(TemporalType.DATE)
	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(final Date fromDate) {
		this.fromDate = fromDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getToDate() {
		return this.toDate;
	}

	public void setToDate(final Date toDate) {
		this.toDate = toDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return this.address;
	}

	public void setAddress(final Address address) {
		this.address = address;
	}

	/**
	 * Inverse side: the key lives on PersonTrainingDocuments.personTrainingDetails. Adding a
	 * document to this set without setting that field on the document writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "personTrainingDetails")
	public Set<PersonTrainingDocuments> getPersonTrainingDocuments() {
		return this.personTrainingDocuments;
	}

	public void setPersonTrainingDocuments(final Set<PersonTrainingDocuments> personTrainingDocuments) {
		this.personTrainingDocuments = personTrainingDocuments;
	}

	/**
	 * Loaded with the record; saves and deletes cascade to the custom data rows, which own the
	 * link.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "personTrainingDetails")
	public Set<PersonTrainingDetailsCustomData> getPersonTrainingDetailsCustomData() {
		return this.personTrainingDetailsCustomData;
	}

	public void setPersonTrainingDetailsCustomData(final Set<PersonTrainingDetailsCustomData> personTrainingDetailsCustomData) {
		this.personTrainingDetailsCustomData = personTrainingDetailsCustomData;
	}

	/**
	 * Transient, so this constant tag maps to no column; every instance returns the same value.
	 */
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.PERSON_TRAINING_DETAILS;
	}

	/**
	 * Returns the live mapped set itself, not a copy, so the caller's edits are what cascades on
	 * the next save.
	 */
	@Override
	public Set<PersonTrainingDetailsCustomData> loadCustomData() {
		return getPersonTrainingDetailsCustomData();
	}

	/**
	 * Swaps in the given set by reference. The mapping has cascade but no orphanRemoval, so rows
	 * missing from the new set are not deleted by this. Each row must also point back to this
	 * record for its link to be stored.
	 */
	@Override
	public void insertCustomData(Set<PersonTrainingDetailsCustomData> customData) {
		setPersonTrainingDetailsCustomData(customData);
	}

	/**
	 * Gives the element type at run time, which the generic parameter alone does not carry because
	 * of erasure.
	 */
	@Override
	public Class<PersonTrainingDetailsCustomData> retrieveCustomDataClass() {
		return PersonTrainingDetailsCustomData.class;
	}
}
