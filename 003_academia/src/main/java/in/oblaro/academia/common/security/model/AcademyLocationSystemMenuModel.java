/*
 * Pairs one accessible academy location with the top-level menu entries available there; the menu
 * list starts empty, and the getter and setter hand out and replace the shared reference.
 */
package in.oblaro.academia.common.security.model;

import java.util.ArrayList;
import java.util.List;

public class AcademyLocationSystemMenuModel {
	private AccessibleAcademyLocation accessibleAcademyLocation;
	/**
	 * Capacity 0 only sizes the backing array; the list still grows as entries are added.
	 */
	private List<SystemMenuHierachyModel> systemMenuHierachyModels = new ArrayList<SystemMenuHierachyModel>(0);

	public AccessibleAcademyLocation getAccessibleAcademyLocation() {
		return accessibleAcademyLocation;
	}

	public void setAccessibleAcademyLocation(AccessibleAcademyLocation accessibleAcademyLocation) {
		this.accessibleAcademyLocation = accessibleAcademyLocation;
	}

	public List<SystemMenuHierachyModel> getSystemMenuHierachyModels() {
		return systemMenuHierachyModels;
	}

	public void setSystemMenuHierachyModels(List<SystemMenuHierachyModel> systemMenuHierachyModels) {
		this.systemMenuHierachyModels = systemMenuHierachyModels;
	}

}
