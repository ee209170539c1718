/*
 * Maps one seminar or conference record of a person to person_seminar_details, with Envers keeping
 * revisions in person_seminar_details_history. The person and the seminar type are lazy
 * many-to-one links, the two dates are date-only columns, and the documents form the inverse side
 * of a one-to-many. Setters only store values: nothing here checks that fromDate comes before
 * toDate, and nothing derives numberOfDays from them.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A seminar or conference a person attended (fields as WSPersonSeminar), with its documents
 * (the set keeps the name personResearchDocuments that queries use, as in PersonPatentDetails).
 */
@Audited
@AuditTable("person_seminar_details_history")
@Entity
@Table(name = "person_seminar_details")
@SequenceGenerator(name = "generator", sequenceName = "person_seminar_details_seq")
public class PersonSeminarDetails extends SoftDeletableVersionableEntity {

	private Person person;
	/**
	 * Linked as an entity through seminarTypeId, whereas conferenceType below is a plain string
	 * column.
	 */
	private SeminarType seminarType;
	private String seminarName;
	private String conferenceType;
	private Date fromDate;
	private Date toDate;
	/**
	 * A Double, so part days such as 1.5 fit. Callers set it and it is not computed, so a seminar
	 * from the 1st to the 3rd holds whatever count the caller stores, not 3 by default.
	 */
	private Double numberOfDays;
	private String organizedBy;
	private String placeOfSeminar;
	private String otherDetails;
	private String url;
	private Set<PersonSeminarDocuments> personResearchDocuments = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seminarTypeId")
	public SeminarType getSeminarType() {
		return this.seminarType;
	}

	public void setSeminarType(final SeminarType seminarType) {
		this.seminarType = seminarType;
	}

	public String getSeminarName() {
		return this.seminarName;
	}

	public void setSeminarName(final String seminarName) {
		this.seminarName = seminarName;
	}

	public String getConferenceType() {
		return this.conferenceType;
	}

	public void setConferenceType(final String conferenceType) {
		this.conferenceType = conferenceType;
	}

	/**
	 * Date-only column. The time part of the Date is not stored, so compare these values by day,
	 * not by instant.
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

	public Double getNumberOfDays() {
		return this.numberOfDays;
	}

	public void setNumberOfDays(final Double numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	public String getOrganizedBy() {
		return this.organizedBy;
	}

	public void setOrganizedBy(final String organizedBy) {
		this.organizedBy = organizedBy;
	}

	public String getPlaceOfSeminar() {
		return this.placeOfSeminar;
	}

	public void setPlaceOfSeminar(final String placeOfSeminar) {
		this.placeOfSeminar = placeOfSeminar;
	}

	public String getOtherDetails() {
		return this.otherDetails;
	}

	public void setOtherDetails(final String otherDetails) {
		this.otherDetails = otherDetails;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * The link is owned by the personSeminarDetails property of PersonSeminarDocuments. Adding to
	 * this set alone writes nothing, and with no cascade each document is saved on its own. The
	 * getter name fixes the mapped property name, so renaming it changes the property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "personSeminarDetails")
	public Set<PersonSeminarDocuments> getPersonResearchDocuments() {
		return this.personResearchDocuments;
	}

	public void setPersonResearchDocuments(final Set<PersonSeminarDocuments> personResearchDocuments) {
		this.personResearchDocuments = personResearchDocuments;
	}
}
