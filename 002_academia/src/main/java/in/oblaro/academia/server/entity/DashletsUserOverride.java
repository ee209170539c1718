/*
 * Per-user override of dashlet access on a portal. Each row names a User, a Portal and a Dashlets
 * entry and says whether access is granted. It is stored in dashlets_user_override with audit
 * history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("dashlets_user_override_history")
@Entity
@Table(name = "dashlets_user_override")
@SequenceGenerator(name = "generator", sequenceName = "dashlets_user_override_seq")
public class DashletsUserOverride extends BaseEntity{

	/**
	 * A Boolean, so null is stored as well as true and false, and unboxing it without a null check
	 * throws NullPointerException.
	 */
	private Boolean									whetherAccessGranted;
	private User 									user;
	private Portal									portal;
	private Dashlets 								dashlet;
	
	@Column(name="whetherAccessGranted")
	public Boolean getWhetherAccessGranted() {
		return whetherAccessGranted;
	}
	public void setWhetherAccessGranted(Boolean whereAccessGranted) {
		this.whetherAccessGranted = whereAccessGranted;
	}
	
	/**
	 * All three relations are lazy and optional, and nothing in this mapping stops two rows from
	 * holding the same user, portal and dashlet.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="userId")
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="portalId")
	public Portal getPortal() {
		return portal;
	}
	public void setPortal(Portal portal) {
		this.portal = portal;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="dashletId")
	public Dashlets getDashlet() { 
		return dashlet;
	}
	public void setDashlet(Dashlets dashlet) {
		this.dashlet = dashlet;
	}
	
	
	
	
}
