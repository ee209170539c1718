package in.oblaro.academia.server.model;

import java.io.Serializable;

/**
 * A feature privilege granted to a user: its id and feature code, and, when read per role, the
 * role and whether the role grants it. Two models are equal when their ids are, so a privilege
 * granted by several roles is held once in a set. Kept in the user's authentication token, so it
 * is serializable.
 */
public class FeaturePrivilegeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String code;

	private Long roleId;

	private Boolean isGranted;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Boolean getIsGranted() {
		return isGranted;
	}

	public void setIsGranted(Boolean isGranted) {
		this.isGranted = isGranted;
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FeaturePrivilegeModel other = (FeaturePrivilegeModel) obj;
		return id == null ? other.id == null : id.equals(other.id);
	}
}
