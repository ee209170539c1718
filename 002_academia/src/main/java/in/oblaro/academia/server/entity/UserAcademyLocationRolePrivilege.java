/*
 * Audited, versionable JPA entity that joins a user's academy-location assignment to a role
 * privilege, with an optional direct user link.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User Academy Location Role Privileges
 *
 */

@Audited
@AuditTable("user_acad_loc_role_privileges_history")
@Entity
@Table(name = "user_acad_loc_role_privileges")
@SequenceGenerator(name = "generator", sequenceName = "user_acad_loc_role_privileges_seq")
public class UserAcademyLocationRolePrivilege extends VersionableEntity {

    private UserAcademyLocation userAcademyLocation;
    private RolePrivilege rolePrivilege;
    private User user;

    /**
     * Both this column and rolePrivilegeId are not null, so a row cannot be stored without either;
     * the location's privilege set has no cascade, so these rows are persisted directly.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userAcadLocationId", nullable = false)
    public UserAcademyLocation getUserAcademyLocation() {
        return userAcademyLocation;
    }

    public void setUserAcademyLocation(UserAcademyLocation userAcademyLocation) {
        this.userAcademyLocation = userAcademyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "rolePrivilegeId", nullable = false)
    public RolePrivilege getRolePrivilege() {
        return rolePrivilege;
    }

    public void setRolePrivilege(RolePrivilege rolePrivilege) {
        this.rolePrivilege = rolePrivilege;
    }

    /**
     * userId is nullable, and nothing in this class ties it to the user held by the linked
     * location.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
