/*
 * Grants or denies one feature privilege to one role, stored in role_privileges and audited in
 * role_privileges_history. Both references are required lazy joins. Equality and hashing are
 * defined by the pair of their ids, not by this row's own id, so a hash set holds at most one
 * entry per role and feature privilege id pair.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("role_privileges_history")
@Entity
@Table(name = "role_privileges")
@SequenceGenerator(name = "generator", sequenceName = "role_privileges_seq")
public class RolePrivilege extends BaseEntity {


	private Role role;
	private FeaturePrivilege featurePrivilege;
	/**
	 * Both flags default to false and map to non-nullable columns, so a new link starts as not
	 * granted and not overridable.
	 */
	private Boolean whetherOverrideAllowed = false;
	private Boolean granted = false;

	public RolePrivilege() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId", nullable = false)
	public Role getRole() {
		return this.role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "featurePrivilegeId", nullable = false)
	public FeaturePrivilege getFeaturePrivilege() {
		return this.featurePrivilege;
	}

	public void setFeaturePrivilege(FeaturePrivilege featurePrivilege) {
		this.featurePrivilege = featurePrivilege;
	}

	@Column(name = "whetherOverrideAllowed", nullable = false)
	public Boolean getWhetherOverrideAllowed() {
		return this.whetherOverrideAllowed;
	}

	public void setWhetherOverrideAllowed(Boolean whetherOverrideAllowed) {
		this.whetherOverrideAllowed = whetherOverrideAllowed;
	}

	@Column(name = "granted", nullable = false)
	public Boolean getGranted() {
		return this.granted;
	}

	public void setGranted(Boolean granted) {
		this.granted = granted;
	}

	@Override
	public boolean equals(final Object obj) {
		// The type check runs first, so null and unrelated types return false before the identity
		// shortcut.
		if (!(obj instanceof RolePrivilege))
			return false;
		if (this == obj)
			return true;
		RolePrivilege otherObject = (RolePrivilege) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		// Compares only the referenced ids, and a missing reference counts as a null id. Two links
		// whose role and feature privilege are both unset or unsaved therefore compare equal.
		equalsBuilder.append(role == null ? null : role.getId(),
				otherObject.role == null ? null : otherObject.role.getId());
		equalsBuilder.append(featurePrivilege == null ? null : featurePrivilege.getId(),
				otherObject.featurePrivilege == null ? null : otherObject.featurePrivilege.getId());
		return equalsBuilder.isEquals();
	}

	@Override
	public final int hashCode() {
		// The hash follows the role id and feature privilege id, matching equals; a missing
		// reference or id counts as 0.
		final int prime = 31;
		// Example: with id hash codes 5 and 7, the result is 31 * (31 * 1 + 5) + 7 = 1123.
		int result = 1;
		result = prime * result + ((role == null || role.getId() == null) ? 0 : role.getId().hashCode());
		result = prime * result + ((featurePrivilege == null || featurePrivilege.getId() == null) ? 0
				: featurePrivilege.getId().hashCode());
		return result;
	}
}
