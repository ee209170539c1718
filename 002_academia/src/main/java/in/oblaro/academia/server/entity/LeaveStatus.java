/*
 * Lookup entity holding one status label per row in leave_status, audited into
 * leave_status_history; LeaveReport points at a row through its leaveStatusId column.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("leave_status_history")
@Entity
@Table(name = "leave_status")
@SequenceGenerator(name = "generator", sequenceName = "leave_status_seq")
public class LeaveStatus extends BaseEntity {

	private String leaveStatus;

	/**
	 * The label is limited to 45 characters by the column length.
	 */
	@Column(name = "leaveStatus", length = 45)
	public String getLeaveStatus() {
		return leaveStatus;
	}

	public void setLeaveStatus(String leaveStatus) {
		this.leaveStatus = leaveStatus;
	}

}
