/*
 * Sets, per leave type, how much service an employee needs before that leave applies, stored as a
 * period type plus a whole-number term and audited into
 * hr_leave_setting_servie_period_elligibility_history. DynamicInsert and DynamicUpdate keep null
 * or unchanged fields out of the SQL.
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
@AuditTable("hr_leave_setting_servie_period_elligibility_history")
@Entity
@Table(name = "hr_leave_setting_servie_period_elligibility")
@SequenceGenerator(name="generator", sequenceName="hr_leave_setting_servie_period_elligibility_seq")
@DynamicInsert
@DynamicUpdate
public class HRLeaveSettingServiePeriodElligibility extends BaseEntity {
	private HrLeaveType hrLeaveType;
	/**
	 * Free text saying which kind of period the term is counted in; the entity does not restrict
	 * its values.
	 */
	private String servicePeriodType;
	/**
	 * Read together with servicePeriodType; Integer allows null, so no term set is distinct from a
	 * term of zero.
	 */
	private Integer minumumServiceTerm;

	/**
	 * Lazy one-to-one on leaveTypeId, loaded on first access.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}
	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}
	public String getServicePeriodType() {
		return servicePeriodType;
	}
	public void setServicePeriodType(String servicePeriodType) {
		this.servicePeriodType = servicePeriodType;
	}
	public Integer getMinumumServiceTerm() {
		return minumumServiceTerm;
	}
	public void setMinumumServiceTerm(Integer minumumServiceTerm) {
		this.minumumServiceTerm = minumumServiceTerm;
	}
	
}
