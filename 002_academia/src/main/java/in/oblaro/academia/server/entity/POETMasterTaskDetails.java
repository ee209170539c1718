/*
 * Maps one task under a POET master record, audited into its history table. The task id, name and
 * number are stored values, and the owning master record is reached lazily through
 * poetMasterDetailId.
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

/**
 * A task of a POET (project, organization, expenditure type, task) master record.
 */
@Audited
@AuditTable("poet_master_task_details_history")
@Entity
@Table(name = "poet_master_task_details")
@SequenceGenerator(name = "generator", sequenceName = "poet_master_task_details_seq")
public class POETMasterTaskDetails extends BaseEntity {

	private POETMasterDetails poetMasterDetails;
	/**
	 * Stored as a bare number rather than a link to another entity, so the mapping does not check
	 * it.
	 */
	private Long taskId;
	private String taskName;
	private String taskNumber;

	/**
	 * Lazy, so the master record is loaded only when it is first read inside a session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "poetMasterDetailId")
	public POETMasterDetails getPoetMasterDetails() {
		return this.poetMasterDetails;
	}

	public void setPoetMasterDetails(final POETMasterDetails poetMasterDetails) {
		this.poetMasterDetails = poetMasterDetails;
	}

	public Long getTaskId() {
		return this.taskId;
	}

	public void setTaskId(final Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return this.taskName;
	}

	public void setTaskName(final String taskName) {
		this.taskName = taskName;
	}

	public String getTaskNumber() {
		return this.taskNumber;
	}

	public void setTaskNumber(final String taskNumber) {
		this.taskNumber = taskNumber;
	}
}
