/*
 * Maps a mobile assignment to mobile_assignment, audited into its history table, pairing a numeric
 * assignmentId and a text mobileAssignmentId with a MobileGroup.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "mobile_assignment")
@AuditTable(value = "mobile_assignment_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "mobile_assignment_seq")
@DynamicInsert
@DynamicUpdate
public class MobileAssignment extends MobileBaseEntity {

	private Long assignmentId;
	private String mobileAssignmentId;

	private MobileGroup group;

	@Column(name = "assignmentId")
	public Long getAssignmentId() {
		return assignmentId;
	}

	public void setAssignmentId(Long assignmentId) {
		this.assignmentId = assignmentId;
	}

	@Column(name = "mobileAssignmentId")
	public String getMobileAssignmentId() {
		return mobileAssignmentId;
	}

	public void setMobileAssignmentId(String mobileAssignmentId) {
		this.mobileAssignmentId = mobileAssignmentId;
	}

	/**
	 * Lazy many-to-one through the groupId column, so the group is loaded only when first read.
	 */
	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return group;
	}

	public void setGroup(MobileGroup groupId) {
		this.group = groupId;
	}

}
