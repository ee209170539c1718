/*
 * Join row that links one HrSanctioningLeaveType to one AcademyLocation, so a sanctioning
 * leave-type entry can list several locations. Its history is kept in a separate Envers table.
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
@AuditTable("hr_sanctioning_leave_type_al_history")
@Entity
@Table(name = "hr_sanctioning_leave_type_al")
@SequenceGenerator(name = "generator", sequenceName = "hr_sanctioning_leave_type_al_seq")
public class HrSanctioningLeaveTypeAL extends BaseEntity {

	private HrSanctioningLeaveType hrSanctioningLeaveType;
	private AcademyLocation academyLocation;

	/**
	 * Owning side of the parent's hrSanctioningLeaveTypeALs set, so setting this field is what
	 * fills sanctioningLeaveTypeId when the row is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sanctioningLeaveTypeId")
	public HrSanctioningLeaveType getHrSanctioningLeaveType() {
		return hrSanctioningLeaveType;
	}

	public void setHrSanctioningLeaveType(HrSanctioningLeaveType hrSanctioningLeaveType) {
		this.hrSanctioningLeaveType = hrSanctioningLeaveType;
	}

	/**
	 * Lazily loaded reference, kept in the academyLocationId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}
