/*
 * Bundles, for one accessible academy location, the feature privilege ids, the menu tree and the
 * program models granted there. Each collection starts empty rather than null, so callers can add
 * to a getter's result directly; a setter replaces the whole collection reference.
 */
package in.oblaro.academia.common.security.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AcademyLocationPrivilege {
	private AccessibleAcademyLocation accessibleAcademyLocation;
	/**
	 * Being a set, adding the same privilege id twice keeps a single entry.
	 */
	private Set<Long> featurePrivileges = new HashSet<Long>();
	private List<SystemMenuHierachyModel> systemMenuHierachyModels = new ArrayList<SystemMenuHierachyModel>(0);
	/**
	 * Duplicates here are judged by ProgramModel's equals and hashCode.
	 */
	private Set<ProgramModel> programModels = new HashSet<ProgramModel>();

	public AccessibleAcademyLocation getAccessibleAcademyLocation() {
		return accessibleAcademyLocation;
	}

	public void setAccessibleAcademyLocation(AccessibleAcademyLocation accessibleAcademyLocation) {
		this.accessibleAcademyLocation = accessibleAcademyLocation;
	}

	public Set<Long> getFeaturePrivileges() {
		return featurePrivileges;
	}

	public void setFeaturePrivileges(Set<Long> featurePrivileges) {
		this.featurePrivileges = featurePrivileges;
	}

	public List<SystemMenuHierachyModel> getSystemMenuHierachyModels() {
		return systemMenuHierachyModels;
	}

	public void setSystemMenuHierachyModels(List<SystemMenuHierachyModel> systemMenuHierachyModels) {
		this.systemMenuHierachyModels = systemMenuHierachyModels;
	}

	public Set<ProgramModel> getProgramModels() {
		return programModels;
	}

	public void setProgramModels(Set<ProgramModel> programModels) {
		this.programModels = programModels;
	}

}
