/*
 * JPA entity, audited by Hibernate Envers into auto_log_out_time_history, that stores an automatic
 * log-out duration as hours, minutes and a millisecond total, tied one-to-one to a UsersGroup.
 * JOINED inheritance means any subclass keeps its extra columns in its own table, joined to this
 * one by id.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "auto_log_out_time")
@Audited
@AuditTable(value = "auto_log_out_time_history")
@SequenceGenerator(name = "generator", sequenceName = "auto_log_out_time_seq")
@Inheritance(strategy = InheritanceType.JOINED)
public class AutoLogOutTime extends BaseEntity {

	private Long hours;

	private Long minutes;

	/**
	 * Stored in its own column, and no setter here derives it from hours and minutes, so writers
	 * keep the three in step themselves, e.g. 1 h 30 min is 5,400,000.
	 */
	private Long totalInMillis;
	
	
	private UsersGroup userGroup;

	@Column
	public Long getHours() {
		return hours;
	}
	public void setHours(Long hours) {
		this.hours = hours;
	}

	@Column
	public Long getMinutes() {
		return minutes;
	}
	public void setMinutes(Long minutes) {
		this.minutes = minutes;
	}

	@Column
	public Long getTotalInMillis() {
		return totalInMillis;
	}
	public void setTotalInMillis(Long totalInMillis) {
		this.totalInMillis = totalInMillis;
	}

	/**
	 * The one-to-one foreign key lives in this table as userGroupId.
	 */
	@OneToOne
	@JoinColumn(name = "userGroupId")
	public UsersGroup getUserGroup() {
		return userGroup;
	}
	public void setUserGroup(UsersGroup userGroup) {
		this.userGroup = userGroup;
	}

}
