/*
 * Persistent record of one billing date for a fee plan and whether billing for that date is done.
 * Envers copies each change into fee_plan_billing_history.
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
 * The persistent class for the fee_plan_billing database table.
 * 
 */

@Entity
@Table(name = "fee_plan_billing")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_billing_seq")
@Audited
@AuditTable("fee_plan_billing_history")
public class FeePlanBilling extends BaseEntity {

	private FeePlan feePlan;
	private Date dateOfBilling;
	/**
	 * This is a wrapper Boolean, so a row can hold null as well as true or false; unboxing it
	 * without a null check throws NullPointerException.
	 */
	private Boolean billingDone;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	/**
	 * The date is stored at DATE precision, so any time part set here is dropped when the row is
	 * saved.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfBilling")
	public Date getDateOfBilling() {
		return dateOfBilling;
	}

	public void setDateOfBilling(Date dateOfBilling) {
		this.dateOfBilling = dateOfBilling;
	}

	@Column(name = "billingDone")
	public Boolean getBillingDone() {
		return billingDone;
	}

	public void setBillingDone(Boolean billingDone) {
		this.billingDone = billingDone;
	}

}
