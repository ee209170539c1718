/*
 * Plain holder for one pairing of a role id with a feature privilege id, plus two nullable Boolean
 * flags. Its fields have package access, so code in the same package can read or write them
 * without the accessors.
 */
package in.oblaro.academia.server.model;

import lombok.EqualsAndHashCode;

/**
 * Lombok generates equals and hashCode over all four fields, so two instances holding the same
 * values collapse to one entry in a HashSet. Changing a field after insertion changes the hash and
 * strands the entry.
 */
@EqualsAndHashCode
public class BulkRoleAccessRightModel {
	Long roleId;

	Long featurePrivillegeId;

	/**
	 * Boxed Boolean gives three states: true, false and null. Unboxing a null value, as in if
	 * (getWheatherGranted()), throws NullPointerException.
	 */
	Boolean wheatherGranted;

	Boolean wheatherOverride;

	public Long getRoleId() {
		return roleId;
	}

	public Long getFeaturePrivillegeId() {
		return featurePrivillegeId;
	}

	public Boolean getWheatherGranted() {
		return wheatherGranted;
	}

	public Boolean getWheatherOverride() {
		return wheatherOverride;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public void setFeaturePrivillegeId(Long featurePrivillegeId) {
		this.featurePrivillegeId = featurePrivillegeId;
	}

	public void setWheatherGranted(Boolean wheatherGranted) {
		this.wheatherGranted = wheatherGranted;
	}

	public void setWheatherOverride(Boolean wheatherOverride) {
		this.wheatherOverride = wheatherOverride;
	}

	@Override
	public String toString() {
		return "BulkRoleAccessRightModel(roleId=" + this.getRoleId() + ", featurePrivillegeId="
				+ this.getFeaturePrivillegeId() + ", wheatherGranted=" + this.getWheatherGranted()
				+ ", wheatherOverride=" + this.getWheatherOverride() + ")";
	}

}
