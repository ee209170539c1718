/*
 * Join entity assigning a Dashlets entry to a Portal, one pair per row of dashlets_portals, with
 * audit history in dashlets_portals_history.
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
@AuditTable("dashlets_portals_history")
@Entity
@Table(name = "dashlets_portals")
@SequenceGenerator(name = "generator", sequenceName = "dashlets_portals_seq")
public class DashletsPortals extends BaseEntity{

	private Dashlets 								dashlet;
	private Portal									portal;

	
	
	/**
	 * Both sides are lazy, optional many-to-one links, so one dashlet can appear on many portals
	 * and one portal can hold many dashlets.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="dashletId")
	public Dashlets getDashlet() {
		return dashlet;
	}
	public void setDashlet(Dashlets dashlets) {
		this.dashlet = dashlets;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="portalId")
	public Portal getPortal() {
		return portal;
	}
	public void setPortal(Portal portal) {
		this.portal = portal;
	}
	
	
}
