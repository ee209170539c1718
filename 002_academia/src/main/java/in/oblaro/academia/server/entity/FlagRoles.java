/*
 * Audited join row granting one role to one flag, stored as two lazy many-to-one references;
 * nothing here stops the same flag and role pair from being stored twice.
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
@AuditTable("flag_roles_history")
@Entity
@Table(name = "flag_roles")
@SequenceGenerator(name = "generator", sequenceName = "flag_user_seq")
public class FlagRoles extends BaseEntity {
	/**
	 * Both references may be null at the mapping level, since neither join column sets nullable =
	 * false.
	 */
	private Flag flag;
	private Role role;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flagId")
	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
