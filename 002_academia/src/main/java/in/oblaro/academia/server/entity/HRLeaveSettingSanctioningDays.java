/*
 * Holds the minimum and maximum number of days that may be sanctioned for one leave type, audited
 * into hr_leave_setting_sanctioning_days_history. DynamicInsert skips null bounds on insert and
 * DynamicUpdate writes only bounds that changed.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_leave_setting_sanctioning_days_history")
@Entity
@Table(name = "hr_leave_setting_sanctioning_days")
@SequenceGenerator(name="generator", sequenceName="hr_leave_setting_sanctioning_days_seq")
@DynamicInsert
@DynamicUpdate
public class HRLeaveSettingSanctioningDays  extends BaseEntity {
	private HrLeaveType hrLeaveType;
	/**
	 * Double, so half days such as 0.5 fit, and boxed, so null means no bound was set.
	 */
	private Double minDays;
	/**
	 * This class does not enforce minDays at or below maxDays; callers must keep that order.
	 */
	private Double maxDays;
	
	/**
	 * Lazy one-to-one through the leaveTypeId column.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}
	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}
	public Double getMinDays() {
		return minDays;
	}
	public void setMinDays(Double minDays) {
		this.minDays = minDays;
	}
	public Double getMaxDays() {
		return maxDays;
	}
	public void setMaxDays(Double maxDays) {
		this.maxDays = maxDays;
	}
	
}
