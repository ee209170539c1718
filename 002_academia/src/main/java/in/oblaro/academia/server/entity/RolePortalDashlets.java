/*
 * Links a role, a portal and a dashlet in one audited row of role_portal_dashlets, with a display
 * order and an expand-mode flag. All three references are lazy many-to-one joins, and none is
 * declared non-null.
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
@AuditTable("role_portal_dashlets_history")
@Entity
@Table(name = "role_portal_dashlets")
@SequenceGenerator(name = "generator", sequenceName = "role_portal_dashlets_seq")
public class RolePortalDashlets extends BaseEntity {

	private Role role;
	private Portal portal;
	private Dashlets dashlet;
	/**
	 * These are primitive fields, so an unset order reads 0 and the expand flag reads false, never
	 * null.
	 */
	private int sequenceOrder;
	private boolean showDefaultDashletsInExpandMode;

	/**
	 * Joined on roleId and loaded only when first accessed; portal and dashlet below follow the
	 * same pattern.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "portalId")
	public Portal getPortal() {
		return portal;
	}

	public void setPortal(Portal portal) {
		this.portal = portal;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dashletId")
	public Dashlets getDashlet() {
		return dashlet;
	}

	public void setDashlet(Dashlets dashlet) {
		this.dashlet = dashlet;
	}

	public int getSequenceOrder() {
		return sequenceOrder;
	}

	public void setSequenceOrder(int sequenceOrder) {
		this.sequenceOrder = sequenceOrder;
	}

	public boolean isShowDefaultDashletsInExpandMode() {
		return showDefaultDashletsInExpandMode;
	}

	public void setShowDefaultDashletsInExpandMode(boolean showDefaultDashletsInExpandMode) {
		this.showDefaultDashletsInExpandMode = showDefaultDashletsInExpandMode;
	}

}
