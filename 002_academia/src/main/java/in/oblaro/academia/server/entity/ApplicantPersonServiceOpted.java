/*
 * Persists a service that an applicant person has opted for: the service, the fee plan it is
 * billed under, the amount to be paid, the from and till dates, a status, remarks and a deleted
 * flag. Envers keeps each revision in applicant_person_service_opted_history. The person, service
 * and fee plan are lazy many-to-one links, loaded only when accessed.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Status;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_person_service_opted_history")
@Entity
@Table(name = "applicant_person_service_opted")
@SequenceGenerator(name = "generator", sequenceName = "applicant_person_service_opted_seq")
public class ApplicantPersonServiceOpted extends BaseEntity {

	private ApplicantPerson person;
	private Status status;
	/**
	 * Both dates map as DATE, so any time of day is dropped, and nothing here checks that fromDate
	 * falls on or before tillDate.
	 */
	private Date tillDate;
	private Date fromDate;
	/**
	 * Nullable wrapper, stored exactly as given; this class does not derive it from the fee plan
	 * or the service.
	 */
	private Double amountToBePaid;
	private Service service;
	private FeePlan feePlan;
	/**
	 * This class declares no filter on isDeleted, so rows flagged true still load unless a query
	 * excludes them.
	 */
	private Boolean isDeleted;
	private String remarks;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public ApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	/**
	 * Written as the Status constant's name, so renaming a constant strands rows already saved
	 * under the old name.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	@Column(name = "tillDate")
	@Temporal(TemporalType.DATE)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	@Column(name = "fromDate")
	@Temporal(TemporalType.DATE)
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Column(name = "amountToBePaid")
	public Double getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(Double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceId")
	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@Column(name = "isDeleted")
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
