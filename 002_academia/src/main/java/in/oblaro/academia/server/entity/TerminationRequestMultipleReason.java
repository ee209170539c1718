/*
 * Records one of possibly several reasons given on a termination request. Each row links a
 * TerminationRequestDetail to a TerminationReason and carries a free-text remark for that reason.
 * Envers versions each change in termination_request_multiple_reason_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "termination_request_multiple_reason_history")
@Entity
@Table(name ="termination_request_multiple_reason")
@SequenceGenerator(name = "generator", sequenceName = "termination_request_multiple_reason_seq")
public class TerminationRequestMultipleReason extends BaseEntity {

	private TerminationRequestDetail terminationRequestDetail;
	private TerminationReason terminationReason;
	private String reasonRemark;

	/**
	 * Owning side toward the request detail through terminationRequestDetailId; loaded lazily, so
	 * read it only inside an open session or after it has been fetched.
	 */
	@ManyToOne(fetch = FetchType.LAZY )
	@JoinColumn(name = "terminationRequestDetailId")
	public TerminationRequestDetail getTerminationRequestDetail() {
		return terminationRequestDetail;
	}

	public void setTerminationRequestDetail(TerminationRequestDetail terminationRequestDetail) {
		this.terminationRequestDetail = terminationRequestDetail;
	}


	/**
	 * Points to a shared TerminationReason row through terminationReasonId. No cascade is
	 * declared, so the reason must already be persisted before this row is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "terminationReasonId")
	public TerminationReason getTerminationReason() {
		return terminationReason;
	}


	public void setTerminationReason(TerminationReason terminationReason) {
		this.terminationReason = terminationReason;
	}


	public String getReasonRemark() {
		return reasonRemark;
	}


	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}



}
