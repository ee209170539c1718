/*
 * Pairs one role id with a list of WSRolePrivilege entries. The setter stores the given list
 * reference and the getter returns that same reference.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUpdateRolePrivilege {

    private Long roleId;

    private List<WSRolePrivilege> rolePrivileges;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public List<WSRolePrivilege> getRolePrivileges() {
        return rolePrivileges;
    }

    public void setRolePrivileges(List<WSRolePrivilege> rolePrivileges) {
        this.rolePrivileges = rolePrivileges;
    }
}
