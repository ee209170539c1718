/*
 * Pairs one userAcademyLocationRoleId with the list of WSUserAcademyLocationRolePrivilege entries
 * to apply to it, as a JAXB-bindable bean. It extends no base entity, so it carries only these two
 * fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSOverrideUserPrivilege {
	
	private Long userAcademyLocationRoleId;

	private List<WSUserAcademyLocationRolePrivilege> userPrivileges;

	public Long getUserAcademyLocationRoleId() {
		return userAcademyLocationRoleId;
	}

	public void setUserAcademyLocationRoleId(Long roleId) {
		this.userAcademyLocationRoleId = roleId;
	}

	public List<WSUserAcademyLocationRolePrivilege> getUserPrivileges() {
		return userPrivileges;
	}

	public void setUserPrivileges(List<WSUserAcademyLocationRolePrivilege> userPrivileges) {
		this.userPrivileges = userPrivileges;
	}
}
