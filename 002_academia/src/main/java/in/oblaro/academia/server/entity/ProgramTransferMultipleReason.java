/*
 * Stores one chosen reason, with a free-text remark, for a program transfer request detail.
 * Several rows may point at the same detail, which is how one request carries more than one
 * reason. Rows go to program_transfer_request_multiple_reason, with Envers history in its _history
 * table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_transfer_request_multiple_reason_history")
@Entity
@Table(name = "program_transfer_request_multiple_reason")
@SequenceGenerator(name = "generator", sequenceName = "program_transfer_request_multiple_reason_reason_seq")
public class ProgramTransferMultipleReason extends BaseEntity {

	/**
	 * A fixed serialVersionUID keeps the serialized form compatible when this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private ProgramTransferRequestDetail programTransferRequestDetail;
	private String reasonRemark;
	private ReasonForProgramTransfer programTransferReason;

	/**
	 * Neither join column is declared non-null, so a reason row may exist without its request
	 * detail or without its coded reason.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programTransferRequestDetailId")
	public ProgramTransferRequestDetail getProgramTransferRequestDetail() {
		return programTransferRequestDetail;
	}

	public void setProgramTransferRequestDetail(ProgramTransferRequestDetail programTransferRequestDetail) {
		this.programTransferRequestDetail = programTransferRequestDetail;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programTransferReasonCsmId")
	public ReasonForProgramTransfer getProgramTransferReason() {
		return programTransferReason;
	}

	public void setProgramTransferReason(ReasonForProgramTransfer programTransferReason) {
		this.programTransferReason = programTransferReason;
	}
	
	
}
