/*
 * Persists a portal with a name and a short description, and exposes three lazily loaded
 * one-to-many collections of role links, system modules and quick links. Envers audits each change
 * into portals_history. In each collection, the foreign key is owned by a portal property on the
 * child entity, not by this class.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 *         <h1>Portal</h1>
 *
 */
@Audited
@AuditTable(value = "portals_history")
@Entity
@Table(name = "portals")
@SequenceGenerator(name = "generator", sequenceName = "portals_seq")
public class Portal extends VersionableEntity {

	/**
	 * portalName
	 */
	private String portalName;

	/**
	 * portalDesc
	 */
	private String portalDesc;

	/**
	 * rolePortals
	 */
	private Set<RolePortal> rolePortals = new HashSet<>(0);

	/**
	 * systemModules
	 */
	private Set<SystemModule> systemModules = new HashSet<>(0);

	/**
	 * quickLinks
	 */
	private Set<QuickLink> quickLinks = new HashSet<>(0);

	/**
	 * The column is declared non-null with width 35, so a portal must always have a name that fits
	 * that width.
	 */
	@Column(name = "portalName", nullable = false, length = 35)
	public String getPortalName() {
		return portalName;
	}

	public void setPortalName(String portalName) {
		this.portalName = portalName;
	}

	/**
	 * The description may be null and is declared narrower than the name, at 20 characters.
	 */
	@Column(name = "portalDesc", length = 20)
	public String getPortalDesc() {
		return portalDesc;
	}

	public void setPortalDesc(String portalDesc) {
		this.portalDesc = portalDesc;
	}

	/**
	 * mappedBy makes this the inverse side. Adding to or removing from this set alone does not
	 * write the foreign key; it is set from RolePortal's portal property, and the same holds for
	 * the other two collections. LAZY means the set is loaded on first access, which needs an open
	 * session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "portal")
	public Set<RolePortal> getRolePortals() {
		// The field starts as an empty HashSet, so a new Portal returns an empty set rather than
		// null until a setter replaces the reference.
		return rolePortals;
	}

	public void setRolePortals(Set<RolePortal> rolePortals) {
		this.rolePortals = rolePortals;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "portal")
	public Set<SystemModule> getSystemModules() {
		return systemModules;
	}

	public void setSystemModules(Set<SystemModule> systemModules) {
		this.systemModules = systemModules;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "portal")
	public Set<QuickLink> getQuickLinks() {
		return quickLinks;
	}

	public void setQuickLinks(Set<QuickLink> quickLinks) {
		this.quickLinks = quickLinks;
	}

}
