/*
 * Describes one privilege as it applies to a user's academy-location role, for exchange over the
 * web service. Ids link an override record, a feature privilege and the role, while portal,
 * module, sub-module, feature and privilege each travel as a WSNameValue pair. Unlike its sibling
 * entities it extends nothing, so it carries its own version field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUserAcademyLocationRolePrivilege {

	/**
	 * Kept separate from featurePrivilegeId. Either may be null, and nothing here requires one or
	 * the other to be set.
	 */
	private Long        overridePrivilegeId;
	private Long        featurePrivilegeId;
	private Long        userALroleId;
	private WSNameValue portal;
	private WSNameValue module;
	private WSNameValue subModule;
	private WSNameValue privilege;
	private WSNameValue feature;
	/**
	 * Both flags are Boolean, so each can be true, false or null when a client leaves it out of
	 * the payload.
	 */
	private Boolean     whetherOverrideAllowed;
	private Boolean     whetherGranted;
	private Long        version;

	public Long getOverridePrivilegeId() {
		return overridePrivilegeId;
	}

	public void setOverridePrivilegeId(Long overridePrivilegeId) {
		this.overridePrivilegeId = overridePrivilegeId;
	}

	public Long getFeaturePrivilegeId() {
		return featurePrivilegeId;
	}

	public void setFeaturePrivilegeId(Long featurePrivilegeId) {
		this.featurePrivilegeId = featurePrivilegeId;
	}

	public Long getUserALroleId() {
		return userALroleId;
	}

	public void setUserALroleId(Long userALroleId) {
		this.userALroleId = userALroleId;
	}

	public WSNameValue getPortal() {
		return portal;
	}

	public void setPortal(WSNameValue portal) {
		this.portal = portal;
	}

	public WSNameValue getModule() {
		return module;
	}

	public void setModule(WSNameValue module) {
		this.module = module;
	}

	public WSNameValue getSubModule() {
		return subModule;
	}

	public void setSubModule(WSNameValue subModule) {
		this.subModule = subModule;
	}

	public WSNameValue getPrivilege() {
		return privilege;
	}

	public void setPrivilege(WSNameValue privilege) {
		this.privilege = privilege;
	}

	public WSNameValue getFeature() {
		return feature;
	}

	public void setFeature(WSNameValue feature) {
		this.feature = feature;
	}

	public Boolean getWhetherOverrideAllowed() {
		return whetherOverrideAllowed;
	}

	public void setWhetherOverrideAllowed(Boolean whetherOverrideAllowed) {
		this.whetherOverrideAllowed = whetherOverrideAllowed;
	}

	public Boolean getWhetherGranted() {
		return whetherGranted;
	}

	public void setWhetherGranted(Boolean whetherGranted) {
		this.whetherGranted = whetherGranted;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

}
