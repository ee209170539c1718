/*
 * Describes one role for AIM by name, description, code and id.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class AIMRoleModel {

	private String roleName;

	private String roleDescription;

	/**
	 * The code is a free String; nothing here enforces its uniqueness or format.
	 */
	private String roleCode;

	private Long id;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleDescription() {
		return roleDescription;
	}

	public void setRoleDescription(String roleDescription) {
		this.roleDescription = roleDescription;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
