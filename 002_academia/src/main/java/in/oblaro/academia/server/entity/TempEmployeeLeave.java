/*
 * Persists one leave record per row in temp_emp_leave: the user it belongs to, a required on-leave
 * flag and the calendar date of the leave. Envers copies each change into temp_emp_leave_history.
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

@Entity
@Table(name = "temp_emp_leave")
@SequenceGenerator(name = "generator", sequenceName = "temp_emp_leave_seq")
@AuditTable(value = "temp_emp_leave_history")
@Audited
public class TempEmployeeLeave extends BaseEntity {

	private User user;
	private Boolean whetherOnLeave;
	private Date leaveDate;

	/**
	 * Loaded lazily, so reading the user outside an open session can fail instead of returning it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * The mapping declares this column not null, so set it before the row is saved.
	 */
	@Column(name = "whetherOnLeave", nullable = false)
	public Boolean getWhetherOnLeave() {
		return whetherOnLeave;
	}

	public void setWhetherOnLeave(Boolean whetherOnLeave) {
		this.whetherOnLeave = whetherOnLeave;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "leaveDate", length = 10)
	public Date getLeaveDate() {
		return leaveDate;
	}

	public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}
	
}
