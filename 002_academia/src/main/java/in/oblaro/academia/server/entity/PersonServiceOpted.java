/*
 * Maps a person's subscription to a service to person_service_opted, with Envers keeping revisions
 * in person_service_opted_history. It joins lazily to the person, the service, the fee plan, the
 * fee-plan stage and the user who rejected it, and it stores the period, amount, flags and two
 * enum statuses as columns. No method checks one field against another. Callers set the status,
 * the rejection fields and rejectedBy separately, and the entity does not keep them in step.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;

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

/**
 * A service (hostel, transport, ...) a person has opted for, with the fee plan and stage it is
 * billed under, the period it runs and its status; rejected requests keep the date and remark.
 */
@Audited
@AuditTable("person_service_opted_history")
@Entity
@Table(name = "person_service_opted")
@SequenceGenerator(name = "generator", sequenceName = "person_service_opted_seq")
public class PersonServiceOpted extends SoftDeletableVersionableEntity {

	private Person person;
	private Service service;
	private FeePlan feePlan;
	private FeePlanRuleStage feePlanRuleStage;
	private Date fromDate;
	private Date tillDate;
	/**
	 * Stored as given. Nothing here derives it from the fee plan or the stage, so callers must set
	 * it along with them.
	 */
	private Double amountToBePaid;
	/**
	 * A Boolean wrapper with no default, so null, true and false are three distinct stored states
	 * that callers must handle.
	 */
	private Boolean isOpted;
	private String remarks;
	private String serviceIdentifier;
	private Boolean isMandatory;
	private Status status;
	private HostelDroolStatus hostelDroolStatus;
	private Date rejectionDate;
	private String rejectionRemark;
	private User rejectedBy;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceId")
	public Service getService() {
		return this.service;
	}

	public void setService(final Service service) {
		this.service = service;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return this.feePlan;
	}

	public void setFeePlan(final FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	/**
	 * Lazy like the other links, so reading these objects after the session closes fails. Fetch
	 * them in the query when they are needed outside it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return this.feePlanRuleStage;
	}

	public void setFeePlanRuleStage(final FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	@Temporal(TemporalType.DATE)
	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(final Date fromDate) {
		this.fromDate = fromDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getTillDate() {
		return this.tillDate;
	}

	public void setTillDate(final Date tillDate) {
		this.tillDate = tillDate;
	}

	public Double getAmountToBePaid() {
		return this.amountToBePaid;
	}

	public void setAmountToBePaid(final Double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public Boolean getIsOpted() {
		return this.isOpted;
	}

	public void setIsOpted(final Boolean isOpted) {
		this.isOpted = isOpted;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	public String getServiceIdentifier() {
		return this.serviceIdentifier;
	}

	public void setServiceIdentifier(final String serviceIdentifier) {
		this.serviceIdentifier = serviceIdentifier;
	}

	public Boolean getIsMandatory() {
		return this.isMandatory;
	}

	public void setIsMandatory(final Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	/**
	 * Both enums are stored by constant name, so renaming a Status or HostelDroolStatus constant
	 * stops existing rows from mapping.
	 */
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return this.status;
	}

	public void setStatus(final Status status) {
		this.status = status;
	}

	@Enumerated(EnumType.STRING)
	public HostelDroolStatus getHostelDroolStatus() {
		return this.hostelDroolStatus;
	}

	public void setHostelDroolStatus(final HostelDroolStatus hostelDroolStatus) {
		this.hostelDroolStatus = hostelDroolStatus;
	}

	/**
	 * Date-only column, like fromDate and tillDate, so the time of day of the rejection is not
	 * kept.
	 */
	@Temporal(TemporalType.DATE)
	public Date getRejectionDate() {
		return this.rejectionDate;
	}

	public void setRejectionDate(final Date rejectionDate) {
		this.rejectionDate = rejectionDate;
	}

	public String getRejectionRemark() {
		return this.rejectionRemark;
	}

	public void setRejectionRemark(final String rejectionRemark) {
		this.rejectionRemark = rejectionRemark;
	}

	/**
	 * Only the join column is stored. With no cascade set, saving this record does not save the
	 * User row itself.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "rejectedById")
	public User getRejectedBy() {
		return this.rejectedBy;
	}

	public void setRejectedBy(final User rejectedBy) {
		this.rejectedBy = rejectedBy;
	}
}
