/*
 * Stores one national service record: its service type, its status, an optional supporting
 * document, a service number and a from/to period. A record can point to a Person, an
 * ApplicantPerson or both, each through its own nullable-by-default foreign key. The type and
 * status come from the NationalServices and NationalServiceStatus lookup entities, and Envers
 * copies every change into national_service_detail_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One national service record of a person (student side) or an applicant person, with its
 * service type, status, supporting document, service number and period.
 */
@Audited
@AuditTable("national_service_detail_history")
@Entity
@Table(name = "national_service_detail")
@SequenceGenerator(name = "generator", sequenceName = "national_service_detail_seq")
public class NationalServiceDetail extends BaseEntity {

	/**
	 * person and applicantPerson are independent foreign keys, personId and applicantPersonId.
	 * This mapping does not require either one or rule out both, so readers should check each for
	 * null.
	 */
	private Person person;
	private ApplicantPerson applicantPerson;
	private NationalServices nationalServices;
	private NationalServiceStatus nationalServiceStatus;
	/**
	 * Links to a stored Document by documentId. Like every association here it is lazy, so it is
	 * loaded only when first read within a session.
	 */
	private Document document;
	/**
	 * Free-text service number, distinct from the entity's own id.
	 */
	private String nationalServiceId;
	private Date fromDate;
	private Date toDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nationalServicesId")
	public NationalServices getNationalServices() {
		return nationalServices;
	}

	public void setNationalServices(NationalServices nationalServices) {
		this.nationalServices = nationalServices;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nationalServiceStatusId")
	public NationalServiceStatus getNationalServiceStatus() {
		return nationalServiceStatus;
	}

	public void setNationalServiceStatus(NationalServiceStatus nationalServiceStatus) {
		this.nationalServiceStatus = nationalServiceStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Column(name = "nationalServiceId")
	public String getNationalServiceId() {
		return nationalServiceId;
	}

	public void setNationalServiceId(String nationalServiceId) {
		this.nationalServiceId = nationalServiceId;
	}

	/**
	 * Only the day is kept, so 09:00 on a day comes back as midnight of that day. The class does
	 * not check that fromDate falls on or before toDate.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "fromDate")
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "toDate")
	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
}
