/*
 * Maps the transfer-specific part of a service request to transfer_request_details, joined to the
 * base detail row through detailId and audited by Envers into transfer_request_details_history. It
 * follows the termination detail's layout but holds a single transfer reason, a user linked
 * through the userId column, and no remarks. The mapping annotations sit on the getters, so state
 * is read and written through the accessors.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.entity.User;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("transfer_request_details_history")
@Entity
@Table(name = "transfer_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "transfer_request_details_seq")
public class TransferRequestDetail extends BaseServiceRequestDetail {

	private Program program;
	private TransferReason transferReason;
	private User user;
	private Admission admission;
	/**
	 * Defaults to false for a new instance; a loaded row replaces it with the stored value.
	 */
	private Boolean whetherCompleted = false;
	
	

	public TransferRequestDetail() {
		super();
	}

	/**
	 * Mapped one-to-one on admissionId and fetched lazily, only when the admission is first
	 * accessed.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Many-to-one, so many transfer details may point at the same program.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transferReasonId")
	public TransferReason getTransferReason() {
		return transferReason;
	}

	public void setTransferReason(TransferReason transferReason) {
		this.transferReason = transferReason;
	}

}
