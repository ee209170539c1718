/*
 * Withdrawal counterpart of ProgramTransferMultipleReason. Each row pairs a coded reason for
 * withdrawal with a free-text remark and points at one withdrawal request detail, so a request can
 * carry several reasons. Rows go to program_withdrawl_request_multiple_reason, with Envers history
 * in its _history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_withdrawl_request_multiple_reason_history")
@Entity
@Table(name = "program_withdrawl_request_multiple_reason")
@SequenceGenerator(name = "generator", sequenceName = "program_withdrawl_request_multiple_reason_seq")
public class ProgramWithdrawlMultipleReason extends BaseEntity {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	
    private ProgramWithdrawalRequestDetail programWithdrawalRequestDetail;
    private String reasonRemark;
    private ReasonForWithdrawalFromProgram programWithdrawalReason;

	/**
	 * Both links are lazy and nullable, so a reason row may be saved before its request detail or
	 * its coded reason is set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programWithdrawlRequestDetailId")
	public ProgramWithdrawalRequestDetail getProgramWithdrawalRequestDetail() {
		return programWithdrawalRequestDetail;
	}

	public void setProgramWithdrawalRequestDetail(ProgramWithdrawalRequestDetail programWithdrawalRequestDetail) {
		this.programWithdrawalRequestDetail = programWithdrawalRequestDetail;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	/**
	 * The coded reason is a ReasonForWithdrawalFromProgram, not the ProgramWithdrawalReason that
	 * ProgramWithdrawal uses.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programWithdrawalReasonCsmId")
	public ReasonForWithdrawalFromProgram getProgramWithdrawalReason() {
		return programWithdrawalReason;
	}

	public void setProgramWithdrawalReason(ReasonForWithdrawalFromProgram programWithdrawalReason) {
		this.programWithdrawalReason = programWithdrawalReason;
	}
    
    
}
