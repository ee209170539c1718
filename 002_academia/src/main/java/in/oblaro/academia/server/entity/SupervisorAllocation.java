/*
 * Assigns one user, under one role, to a group date batch centre. All three are lazy many-to-one
 * links, and Envers records changes in the history table named on the class.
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

/**
 * A user allocated, in a role, to supervise (invigilate) an exam group's date, batch and centre.
 */
@Audited
@AuditTable("supervisor_allocation_history")
@Entity
@Table(name = "supervisor_allocation")
@SequenceGenerator(name = "generator", sequenceName = "supervisor_allocation_seq")
public class SupervisorAllocation extends BaseEntity {

	/**
	 * The mapping has no unique constraint over the three links, so the same user may be stored
	 * twice for one centre.
	 */
	private GroupDateBatchCenter groupDateBatchCenter;
	private User user;
	private Role role;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupDateBatchCenterId")
	public GroupDateBatchCenter getGroupDateBatchCenter() {
		return this.groupDateBatchCenter;
	}

	public void setGroupDateBatchCenter(final GroupDateBatchCenter groupDateBatchCenter) {
		this.groupDateBatchCenter = groupDateBatchCenter;
	}

	/**
	 * Lazy, so reading the user's fields needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return this.user;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return this.role;
	}

	public void setRole(final Role role) {
		this.role = role;
	}
}
