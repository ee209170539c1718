/*
 * Maps each role-to-portal grant to role_portal as a pair of foreign keys, roleId and portalId,
 * with changes recorded by Envers in role_portal_history.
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
 * Gives a role access to a portal.
 */
@Audited
@AuditTable("role_portal_history")
@Entity
@Table(name = "role_portal")
@SequenceGenerator(name = "generator", sequenceName = "role_portal_seq")
public class RolePortal extends BaseEntity {

	private Role role;
	private Portal portal;

	/**
	 * Both ends are lazy many-to-one links, so many rows may share a role or a portal; nothing in
	 * this class stops the same pair being stored twice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return this.role;
	}

	public void setRole(final Role role) {
		this.role = role;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "portalId")
	public Portal getPortal() {
		return this.portal;
	}

	public void setPortal(final Portal portal) {
		this.portal = portal;
	}
}
