/*
 * Stores one clubbing rule per leave type as plain text, audited into
 * hr_leave_setting_clubbing_history. DynamicInsert and DynamicUpdate make Hibernate put only
 * non-null columns in the INSERT and only changed columns in the UPDATE.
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
@AuditTable("hr_leave_setting_clubbing_history")
@Entity
@Table(name = "hr_leave_setting_clubbing")
@SequenceGenerator(name="generator", sequenceName="hr_leave_setting_clubbing_seq")
@DynamicInsert
@DynamicUpdate
public class HRLeaveSettingClubbing extends BaseEntity {
	
	private HrLeaveType hrLeaveType;
	/**
	 * Holds several leave type ids in a single string column; nothing here parses or checks it, so
	 * its format is whatever the writer uses.
	 */
	private String clubbingLeaveTypeIds;

	/**
	 * Lazy one-to-one through the leaveTypeId column, so the leave type is loaded only when first
	 * read.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}
	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}
	public String getClubbingLeaveTypeIds() {
		return clubbingLeaveTypeIds;
	}
	public void setClubbingLeaveTypeIds(String clubbingLeaveTypeIds) {
		this.clubbingLeaveTypeIds = clubbingLeaveTypeIds;
	}
}
