/*
 * Keeps a holiday-check setting for one leave type as text, with Envers history in
 * hr_leave_setting_holiday_check_history. With DynamicInsert and DynamicUpdate, a null
 * holidayCheck is left out of the INSERT and an unchanged one out of the UPDATE.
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
@AuditTable("hr_leave_setting_holiday_check_history")
@Entity
@Table(name = "hr_leave_setting_holiday_check")
@SequenceGenerator(name="generator", sequenceName="hr_leave_setting_holiday_check_history_seq")
@DynamicInsert
@DynamicUpdate
public class HRLeaveSettingHolidayCheck  extends BaseEntity {
	private HrLeaveType hrLeaveType;
	/**
	 * Free text; this entity gives it no fixed set of values.
	 */
	private String holidayCheck;
	
	/**
	 * Lazy one-to-one on leaveTypeId; the leave type row is fetched only on first access.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}
	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}
	public String getHolidayCheck() {
		return holidayCheck;
	}
	public void setHolidayCheck(String holidayCheck) {
		this.holidayCheck = holidayCheck;
	}
}
