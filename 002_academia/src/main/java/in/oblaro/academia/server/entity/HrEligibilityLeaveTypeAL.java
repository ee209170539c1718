/*
 * Maps one location entry under an eligibility leave-type rule, so one rule can list many
 * locations through many rows. This side owns the eligibilityLeaveTypeId key, so setting
 * hrEligibilityLeaveType is what actually attaches the row to its parent's set.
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
@AuditTable("hr_eligibility_leave_type_al_history")
@Entity
@Table(name = "hr_eligibility_leave_type_al")
@SequenceGenerator(name = "generator", sequenceName = "hr_eligibility_leave_type_al_seq")
public class HrEligibilityLeaveTypeAL extends BaseEntity{

	private HrEligibilityLeaveType hrEligibilityLeaveType;
	private AcademyLocation academyLocation;

	public HrEligibilityLeaveTypeAL() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eligibilityLeaveTypeId")
	public HrEligibilityLeaveType getHrEligibilityLeaveType() {
		return this.hrEligibilityLeaveType;
	}

	public void setHrEligibilityLeaveType(HrEligibilityLeaveType hrEligibilityLeaveType) {
		this.hrEligibilityLeaveType = hrEligibilityLeaveType;
	}

	/**
	 * Loaded lazily, so reading the location outside an open session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}
