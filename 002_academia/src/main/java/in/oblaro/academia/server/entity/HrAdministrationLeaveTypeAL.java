/*
 * Links one HR administration leave type rule to one academy location. It is the owning side of
 * that rule's location set through the administrationLeaveTypeId column. Both references load
 * lazily, and Envers keeps revisions in hr_administration_leave_type_al_history.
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
@AuditTable(value = "hr_administration_leave_type_al_history")
@Entity
@Table(name = "hr_administration_leave_type_al")
@SequenceGenerator(name = "generator", sequenceName = "hr_administration_leave_type_al_seq")
public class HrAdministrationLeaveTypeAL extends BaseEntity {

	private HrAdministrationLeaveType hrAdministrationLeaveType;
	private AcademyLocation academyLocation;

	/**
	 * Set this on each child before saving. Adding the child only to the parent's set does not
	 * write the foreign key, because the parent side is mapped by this property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "administrationLeaveTypeId")
	public HrAdministrationLeaveType getHrAdministrationLeaveType() {
		return hrAdministrationLeaveType;
	}

	public void setHrAdministrationLeaveType(HrAdministrationLeaveType hrAdministrationLeaveType) {
		this.hrAdministrationLeaveType = hrAdministrationLeaveType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}
