/*
 * One node of a menu tree: display code and order, color and icon class names, the view to launch,
 * a config and a view code, and a feature privilege id. Children sit in the recursive list, so a
 * whole menu is a root list of nodes, each with its own child list that starts empty.
 */
package in.oblaro.academia.common.security.model;

import java.util.ArrayList;
import java.util.List;

public class SystemMenuHierachyModel {
	private Long id;
	private String displayCode;
	private Integer displayOrder;
	private String menuColorCls;
	private String iconCls;
	private String launchView;
	/**
	 * A Long feature privilege id, the same type as the ids kept in AcademyLocationPrivilege's
	 * feature privilege set.
	 */
	private Long featurePrivilegeId;
	private String configCode;
	private String viewCode;
	/**
	 * Child nodes; an empty list marks a leaf, and the getter returns the live list so children
	 * can be added in place.
	 */
	private List<SystemMenuHierachyModel> systemMenuHierachyModel = new ArrayList<SystemMenuHierachyModel>(0);

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public List<SystemMenuHierachyModel> getSystemMenuHierachyModel() {
		return systemMenuHierachyModel;
	}

	public void setSystemMenuHierachyModel(List<SystemMenuHierachyModel> systemMenuHierachyModel) {
		this.systemMenuHierachyModel = systemMenuHierachyModel;
	}

	public String getMenuColorCls() {
		return menuColorCls;
	}

	public void setMenuColorCls(String menuColorCls) {
		this.menuColorCls = menuColorCls;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getLaunchView() {
		return launchView;
	}

	public void setLaunchView(String launchView) {
		this.launchView = launchView;
	}

	public Long getFeaturePrivilegeId() {
		return featurePrivilegeId;
	}

	public void setFeaturePrivilegeId(Long featurePrivilegeId) {
		this.featurePrivilegeId = featurePrivilegeId;
	}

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
