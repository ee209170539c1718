/*
 * Maps one row of pathways_request_approver, naming a User who approves for a Batch. Each row has
 * a designation text, an approverSequence position and flags for sequential, parallel and
 * automatic approval. Both links are declared as non-null columns, and Envers keeps history in
 * pathways_request_approver_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "pathways_request_approver_history")
@Entity
@Table(name = "pathways_request_approver")
@SequenceGenerator(name = "generator", sequenceName = "pathways_request_approver_seq")
public class PathwaysRequestApprover extends VersionableEntity {

	private Batch batch;
	private User user;
	private String approverDesignation;
	/**
	 * No default or range check: the value is null until set, and duplicates within a batch are
	 * not rejected here.
	 */
	private Integer approverSequence;
	/**
	 * The three flags start as FALSE rather than null, so a new approver is neither sequential,
	 * parallel nor auto-approving until set. Nothing here prevents more than one flag being true.
	 */
	private Boolean isSequential = Boolean.FALSE;
	private Boolean isParallel = Boolean.FALSE;
	private Boolean isAutoApprove = Boolean.FALSE;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId", nullable = false)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approverId", nullable = false)
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getApproverDesignation() {
		return approverDesignation;
	}

	public void setApproverDesignation(String approverDesignation) {
		this.approverDesignation = approverDesignation;
	}

	public Integer getApproverSequence() {
		return approverSequence;
	}

	public void setApproverSequence(Integer approverSequence) {
		this.approverSequence = approverSequence;
	}

	public Boolean getIsSequential() {
		return isSequential;
	}

	public void setIsSequential(Boolean isSequential) {
		this.isSequential = isSequential;
	}

	public Boolean getIsParallel() {
		return isParallel;
	}

	public void setIsParallel(Boolean isParallel) {
		this.isParallel = isParallel;
	}

	public Boolean getIsAutoApprove() {
		return isAutoApprove;
	}

	public void setIsAutoApprove(Boolean isAutoApprove) {
		this.isAutoApprove = isAutoApprove;
	}
}
