/*
 * Persists one complaint type's handling settings: an SLA value, a default approver and assignee,
 * a location, and the set of request statuses that apply to this type. The parent table of the
 * statuses comes from ComplaintTypeSettingStatus, which owns the foreign key back to this row.
 * Mapping annotations sit on the getters, and each association is lazily loaded. Rows are audited
 * into a separate history table and, through the superclass, are soft-deletable and versioned.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.SoftDeletableVersionableEntity;
import in.oblaro.academia.server.entity.Staff;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "complaint_type_settings")
@SequenceGenerator(name = "generator", sequenceName = "complaint_type_settings_seq")
@Audited
@AuditTable("complaint_type_settings_history")
public class ComplaintTypeSetting extends SoftDeletableVersionableEntity {

	private ComplaintType complaintType;

	/**
	 * The field is capitalised but its accessors are getSla/setSla, so keep both names in step if
	 * either is renamed.
	 */
	private Integer SLA;

	private Staff defaultApprover;

	private Staff defaultAssignee;

	private AcademyLocation academyLocation;

	/**
	 * Starts as an empty set rather than null, so a new setting can take statuses through
	 * getComplaintTypeSettingStatus().add(...) straight away.
	 */
	private Set<ComplaintTypeSettingStatus> complaintTypeSettingStatus = new HashSet<>(0);

	/**
	 * Lazy one-to-one through complaintTypeId, so the complaint type is loaded only when this
	 * getter is first used.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "complaintTypeId")
	public ComplaintType getComplaintType() {
		return complaintType;
	}

	public void setComplaintType(ComplaintType complaintType) {
		this.complaintType = complaintType;
	}

	public Integer getSla() {
		return SLA;
	}

	public void setSla(Integer sLA) {
		SLA = sLA;
	}

	/**
	 * Lazy like the other associations here, so reading the location outside an open persistence
	 * session can fail instead of returning data.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "defaultAssigneeUserId")
	public Staff getDefaultAssignee() {
		return defaultAssignee;
	}

	public void setDefaultAssignee(Staff defaultAssignee) {
		this.defaultAssignee = defaultAssignee;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "defaultApproverUserId")
	public Staff getDefaultApprover() {
		return defaultApprover;
	}

	public void setDefaultApprover(Staff defaultApprover) {
		this.defaultApprover = defaultApprover;
	}

	/**
	 * The status side owns the foreign key (mappedBy), so each status added here must also have
	 * setComplaintTypeSetting(this), or its complaintTypeSettingId is not written. Cascade ALL
	 * saves and deletes the statuses together with this setting, and orphanRemoval deletes a
	 * status row once it is removed from the set.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "complaintTypeSetting", orphanRemoval = true)
	public Set<ComplaintTypeSettingStatus> getComplaintTypeSettingStatus() {
		return complaintTypeSettingStatus;
	}

	public void setComplaintTypeSettingStatus(Set<ComplaintTypeSettingStatus> complaintTypeSettingStatus) {
		this.complaintTypeSettingStatus = complaintTypeSettingStatus;
	}

}
