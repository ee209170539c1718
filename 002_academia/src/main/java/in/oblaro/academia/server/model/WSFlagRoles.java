package in.oblaro.academia.server.model;

/**
 * One role granted a flag (FlagRoles), carried by id. A null id marks a new grant.
 */
public class WSFlagRoles {

	private Long id;

	private Long flagId;

	private Long roleId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFlagId() {
		return flagId;
	}

	public void setFlagId(Long flagId) {
		this.flagId = flagId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
}
