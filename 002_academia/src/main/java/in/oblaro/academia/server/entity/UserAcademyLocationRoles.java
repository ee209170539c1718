/*
 * Audited JPA entity for one role a user holds at an academy location, bounded by a date-only
 * fromDate and tillDate, and parent of per-privilege overrides for that role. It is the row held
 * in the location assignment's userAcademyLocationRoles set, which saves and removes it through
 * that set's cascade.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User Academy Location Roles
 *
 */

@Audited
@AuditTable("user_acad_loc_roles_history")
@Entity
@Table(name = "user_acad_loc_roles")
@SequenceGenerator(name = "generator", sequenceName = "user_acad_loc_roles_seq")
public class UserAcademyLocationRoles extends VersionableEntity {

    private Role role;
    private UserAcademyLocation userAcademyLocation;

    private Date fromDate;
    private Date tillDate;

    private Set<UserPrivilegeOverride> userPrivilegeOverrides = new HashSet<UserPrivilegeOverride>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roleId")
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Owns userAcadLocationId, the foreign key that the owner's role set is mapped by; set this
     * whenever a role is added to that set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userAcadLocationId")
    public UserAcademyLocation getUserAcademyLocation() {
        return userAcademyLocation;
    }

    public void setUserAcademyLocation(UserAcademyLocation userAcademyLocation) {
        this.userAcademyLocation = userAcademyLocation;
    }

    /**
     * Only the day is stored, and the column allows null, so either bound may be left open.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate", length = 10)
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate", length = 10)
    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    /**
     * Only removal cascades: deleting this role through the persistence context also deletes its
     * overrides, while new overrides are not inserted with it and need their own persist.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userAcademyLocationRoles", cascade = CascadeType.REMOVE)
    public Set<UserPrivilegeOverride> getUserPrivilegeOverrides() {
        return userPrivilegeOverrides;
    }

    public void setUserPrivilegeOverrides(Set<UserPrivilegeOverride> userPrivilegeOverrides) {
        this.userPrivilegeOverrides = userPrivilegeOverrides;
    }
}
