/*
 * Stores a user id, a source and a target payment plan id, and a free-text status in
 * payment_plan_transfer_queue_details, with changes audited into its history table. None of the
 * properties has a column annotation, so JPA defaults name each column after its property.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "payment_plan_transfer_queue_details_history")
@Entity
@Table(name = "payment_plan_transfer_queue_details")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_transfer_queue_details_seq")
public class PaymentPlanTransferQueueDetails extends BaseEntity {

	/**
	 * Plain Long ids rather than entity associations: nothing here joins or loads the user or the
	 * plans, and no foreign key mapping is declared for them.
	 */
	private Long userId;
	private Long paymentPlanFrom;
	private Long paymentPlanTo;
	private String status;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getPaymentPlanFrom() {
		return paymentPlanFrom;
	}

	public void setPaymentPlanFrom(Long paymentPlanFrom) {
		this.paymentPlanFrom = paymentPlanFrom;
	}

	public Long getPaymentPlanTo() {
		return paymentPlanTo;
	}

	public void setPaymentPlanTo(Long paymentPlanTo) {
		this.paymentPlanTo = paymentPlanTo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
