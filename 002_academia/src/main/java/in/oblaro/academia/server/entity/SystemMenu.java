/*
 * Maps one entry of a portal's menu tree. Each row points to its parent through parentMenuId and
 * reaches its children through the inverse systemMenus set, and it also links to a portal and a
 * feature privilege. Display fields (a required display code, an order number, style classes and a
 * view to launch) are stored for presentation. Nothing here sorts children by displayOrder or
 * checks the tree for cycles, so callers handle both. History goes to system_menu_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class maps to menu entities which defines the portal's menu hierarchy.
 */
@Audited
@AuditTable(value = "system_menu_history")
@Entity
@Table(name = "system_menu")
@SequenceGenerator(name = "generator", sequenceName = "system_menu_seq")
public class SystemMenu extends VersionableEntity {

	/**
	 * The parent entry; the mapping allows a null parentMenuId.
	 */
	private SystemMenu systemMenu;
	private Portal portal;
	private String menuColorCls;
	private String iconCls;
	private String launchView;
	private FeaturePrivilege featurePrivilege;
	private String displayCode;
	private Integer displayOrder;
	/**
	 * Child entries, empty by default; a HashSet keeps no order, so displayOrder must be applied
	 * when reading.
	 */
	private Set<SystemMenu> systemMenus = new HashSet<>(0);
	private String configCode;
	private String viewCode;
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentMenuId")
	public SystemMenu getSystemMenu() {
		return systemMenu;
	}

	public void setSystemMenu(SystemMenu systemMenu) {
		this.systemMenu = systemMenu;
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
	@JoinColumn(name = "featurePrivilegeId")
	public FeaturePrivilege getFeaturePrivilege() {
		return featurePrivilege;
	}

	public void setFeaturePrivilege(FeaturePrivilege featurePrivilege) {
		this.featurePrivilege = featurePrivilege;
	}

	/**
	 * Required and capped at 50 characters by the column definition.
	 */
	@Column(name = "displayCode", nullable = false, length = 50)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	/**
	 * Boxed and nullable, so any sort on it must decide where nulls go.
	 */
	@Column(name = "displayOrder")
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Column(name = "menuColorCls")
	public String getMenuColorCls() {
		return menuColorCls;
	}

	public void setMenuColorCls(String menuColorCls) {
		this.menuColorCls = menuColorCls;
	}

	@Column(name = "iconCls")
	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	@Column(name = "launchView")
	public String getLaunchView() {
		return launchView;
	}

	public void setLaunchView(String launchView) {
		this.launchView = launchView;
	}

	/**
	 * Inverse side mapped by each child's systemMenu, so moving a menu means changing the child's
	 * parent reference; editing only this set saves nothing, and with no cascade new children need
	 * their own save.
	 */
	@OneToMany(mappedBy = "systemMenu", fetch = FetchType.LAZY)
	public Set<SystemMenu> getSystemMenus() {
		return systemMenus;
	}

	public void setSystemMenus(Set<SystemMenu> systemMenus) {
		this.systemMenus = systemMenus;
	}

	/**
	 * Carries no mapping annotation, so its column name comes from the JPA defaults; the same
	 * holds for viewCode below.
	 */
	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}
}
