/*
 * Maps one row that pairs a sanctioning setting with a leave type through two lazy many-to-one
 * foreign keys, so one setting can be linked to several leave types. Nothing here prevents two
 * rows with the same pair, and Envers records each change in the history table.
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
@AuditTable("hr_sanctioning_combine_leave_type_history")
@Entity
@Table(name = "hr_sanctioning_combine_leave_type")
@SequenceGenerator(name = "generator", sequenceName = "hr_sanctioning_combine_leave_type_seq")
public class HrSanctioningCombineLeaveType extends BaseEntity{

	private HrSanctioningSetting hrSanctioningSetting;
	private HrLeaveType hrLeaveType;

	public HrSanctioningCombineLeaveType() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sanctioningSettingId")
	public HrSanctioningSetting getHrSanctioningSetting() {
		return this.hrSanctioningSetting;
	}

	public void setHrSanctioningSetting(HrSanctioningSetting hrSanctioningSetting) {
		this.hrSanctioningSetting = hrSanctioningSetting;
	}

	/**
	 * Uses the same leaveTypeId column name as the other leave-type links in these entities.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return this.hrLeaveType;
	}

	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

}
