/*
 * Describes one privilege of a feature within a portal, module and sub-module. It records whether
 * the privilege is granted, whether override is allowed, whether it was granted by the system
 * administrator, and counts of roles and users. It extends no base class and so carries its own id
 * field. equals, hashCode and toString all cover the same twelve fields. Instances whose fields
 * are equal therefore collide in hash-based collections, given that WSNameValue keeps its own
 * equals and hashCode consistent.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRolePrivilege {
    private WSNameValue portal;
    private WSNameValue module;
    private WSNameValue subModule;
    private WSNameValue feature;
    private WSNameValue privilege;
    private Boolean granted;
    private Boolean whetherOverrideAllowed;
    /**
     * id and featurePrivilegeId are separate Longs, and equals and hashCode compare both.
     */
    private Long id;
    private Long featurePrivilegeId;
    /**
     * rolesCount and usersCount take part in equals and hashCode, so two entries for the same
     * privilege differ if their counts differ.
     */
    private Integer rolesCount;
	private Integer usersCount;
	private Boolean grantedBySysAdmin;

	public WSNameValue getPortal() {
		return portal;
	}

	public WSNameValue getModule() {
		return module;
	}

	public WSNameValue getSubModule() {
		return subModule;
	}

	public WSNameValue getFeature() {
		return feature;
	}

	public WSNameValue getPrivilege() {
		return privilege;
	}

	public Boolean getGranted() {
		return granted;
	}

	public Boolean getWhetherOverrideAllowed() {
		return whetherOverrideAllowed;
	}

	public Long getId() {
		return id;
	}

	public Long getFeaturePrivilegeId() {
		return featurePrivilegeId;
	}

	public Integer getRolesCount() {
		return rolesCount;
	}

	public Integer getUsersCount() {
		return usersCount;
	}

	public Boolean getGrantedBySysAdmin() {
		return grantedBySysAdmin;
	}

	public void setPortal(WSNameValue portal) {
		this.portal = portal;
	}

	public void setModule(WSNameValue module) {
		this.module = module;
	}

	public void setSubModule(WSNameValue subModule) {
		this.subModule = subModule;
	}

	public void setFeature(WSNameValue feature) {
		this.feature = feature;
	}

	public void setPrivilege(WSNameValue privilege) {
		this.privilege = privilege;
	}

	public void setGranted(Boolean granted) {
		this.granted = granted;
	}

	public void setWhetherOverrideAllowed(Boolean whetherOverrideAllowed) {
		this.whetherOverrideAllowed = whetherOverrideAllowed;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setFeaturePrivilegeId(Long featurePrivilegeId) {
		this.featurePrivilegeId = featurePrivilegeId;
	}

	public void setRolesCount(Integer rolesCount) {
		this.rolesCount = rolesCount;
	}

	public void setUsersCount(Integer usersCount) {
		this.usersCount = usersCount;
	}

	public void setGrantedBySysAdmin(Boolean grantedBySysAdmin) {
		this.grantedBySysAdmin = grantedBySysAdmin;
	}

	/**
	 * Checks the seven boxed scalar fields first, then the five WSNameValue fields, and returns
	 * false at the first mismatch. The WSNameValue comparisons rely on that class's equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSRolePrivilege)) return false;
		final WSRolePrivilege other = (WSRolePrivilege) o;
		// Asking other.canEqual(this) lets a subclass that overrides canEqual refuse equality with
		// a plain WSRolePrivilege, so a.equals(b) and b.equals(a) stay in step.
		if (!other.canEqual((Object) this)) return false;
		final Object this$granted = this.getGranted();
		final Object other$granted = other.getGranted();

		// When either side is null, the reference test is true unless both are null, so null
		// equals only null; otherwise Boolean.equals compares the values. Example: granted null
		// against granted FALSE returns false.
		if ((this$granted == null || other$granted == null) ? (this$granted != other$granted) : !this$granted.equals(other$granted))
			return false;
		final Object this$whetherOverrideAllowed = this.getWhetherOverrideAllowed();
		final Object other$whetherOverrideAllowed = other.getWhetherOverrideAllowed();

		if ((this$whetherOverrideAllowed == null || other$whetherOverrideAllowed == null) ? this$whetherOverrideAllowed != other$whetherOverrideAllowed : !this$whetherOverrideAllowed.equals(other$whetherOverrideAllowed))
			return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();

		if ((this$id == null || other$id == null) ? this$id != other$id : !this$id.equals(other$id))
			return false;
		final Object this$featurePrivilegeId = this.getFeaturePrivilegeId();
		final Object other$featurePrivilegeId = other.getFeaturePrivilegeId();

		if ((this$featurePrivilegeId == null || other$featurePrivilegeId == null) ? this$featurePrivilegeId != other$featurePrivilegeId : !this$featurePrivilegeId.equals(other$featurePrivilegeId))
			return false;
		final Object this$rolesCount = this.getRolesCount();
		final Object other$rolesCount = other.getRolesCount();

		if ((this$rolesCount == null || other$rolesCount == null) ? this$rolesCount != other$rolesCount : !this$rolesCount.equals(other$rolesCount))
			return false;
		final Object this$usersCount = this.getUsersCount();
		final Object other$usersCount = other.getUsersCount();

		if ((this$usersCount == null || other$usersCount == null) ? this$usersCount != other$usersCount : !this$usersCount.equals(other$usersCount))
			return false;
		final Object this$grantedBySysAdmin = this.getGrantedBySysAdmin();
		final Object other$grantedBySysAdmin = other.getGrantedBySysAdmin();

		if ((this$grantedBySysAdmin == null || other$grantedBySysAdmin == null) ? this$grantedBySysAdmin != other$grantedBySysAdmin : !this$grantedBySysAdmin.equals(other$grantedBySysAdmin))
			return false;
		final Object this$portal = this.getPortal();
		final Object other$portal = other.getPortal();

		// The same null rule is written the other way round here: a null portal matches only a
		// null portal.
		if (this$portal == null ? other$portal != null : !this$portal.equals(other$portal)) return false;
		final Object this$module = this.getModule();
		final Object other$module = other.getModule();

		if (this$module == null ? other$module != null : !this$module.equals(other$module)) return false;
		final Object this$subModule = this.getSubModule();
		final Object other$subModule = other.getSubModule();

		if (this$subModule == null ? other$subModule != null : !this$subModule.equals(other$subModule)) return false;
		final Object this$feature = this.getFeature();
		final Object other$feature = other.getFeature();

		if (this$feature == null ? other$feature != null : !this$feature.equals(other$feature)) return false;
		final Object this$privilege = this.getPrivilege();
		final Object other$privilege = other.getPrivilege();

		if (this$privilege == null ? other$privilege != null : !this$privilege.equals(other$privilege)) return false;
		// Reached only when all twelve fields matched.
		return true;
	}

	/**
	 * A subclass that adds fields to equals would override this to return true only for its own
	 * type; as written it accepts any WSRolePrivilege.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof WSRolePrivilege;
	}

	/**
	 * Folds the same twelve fields, in the same order as equals, as result = result * 59 +
	 * fieldHash, using 43 for a null field. Objects that are equal under equals therefore hash
	 * alike, provided WSNameValue's hashCode agrees with its equals.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $granted = this.getGranted();
		// Worked example with every field null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
		// Later steps pass the int range and wrap silently, which does not matter for hashing.
		result = result * PRIME + ($granted == null ? 43 : $granted.hashCode());
		final Object $whetherOverrideAllowed = this.getWhetherOverrideAllowed();
		result = result * PRIME + ($whetherOverrideAllowed == null ? 43 : $whetherOverrideAllowed.hashCode());
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $featurePrivilegeId = this.getFeaturePrivilegeId();
		result = result * PRIME + ($featurePrivilegeId == null ? 43 : $featurePrivilegeId.hashCode());
		final Object $rolesCount = this.getRolesCount();
		result = result * PRIME + ($rolesCount == null ? 43 : $rolesCount.hashCode());
		final Object $usersCount = this.getUsersCount();
		result = result * PRIME + ($usersCount == null ? 43 : $usersCount.hashCode());
		final Object $grantedBySysAdmin = this.getGrantedBySysAdmin();
		result = result * PRIME + ($grantedBySysAdmin == null ? 43 : $grantedBySysAdmin.hashCode());
		final Object $portal = this.getPortal();
		result = result * PRIME + ($portal == null ? 43 : $portal.hashCode());
		final Object $module = this.getModule();
		result = result * PRIME + ($module == null ? 43 : $module.hashCode());
		final Object $subModule = this.getSubModule();
		result = result * PRIME + ($subModule == null ? 43 : $subModule.hashCode());
		final Object $feature = this.getFeature();
		result = result * PRIME + ($feature == null ? 43 : $feature.hashCode());
		final Object $privilege = this.getPrivilege();
		result = result * PRIME + ($privilege == null ? 43 : $privilege.hashCode());
		return result;
	}

	/**
	 * Lists all twelve fields by getter, calling WSNameValue's toString for the nested ones and
	 * printing null for unset fields.
	 */
	@Override
	public String toString() {
		return "WSRolePrivilege(portal=" + this.getPortal() + ", module=" + this.getModule() + ", subModule=" + this.getSubModule() + ", feature=" + this.getFeature() + ", privilege=" + this.getPrivilege() + ", granted=" + this.getGranted() + ", whetherOverrideAllowed=" + this.getWhetherOverrideAllowed() + ", id=" + this.getId() + ", featurePrivilegeId=" + this.getFeaturePrivilegeId() + ", rolesCount=" + this.getRolesCount() + ", usersCount=" + this.getUsersCount() + ", grantedBySysAdmin=" + this.getGrantedBySysAdmin() + ")";
	}

	public WSRolePrivilege() {
	}
}
