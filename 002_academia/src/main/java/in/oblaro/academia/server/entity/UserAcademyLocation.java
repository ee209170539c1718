/*
 * Maps one assignment of a user to an academy location as an audited JPA entity, with a primary
 * flag, a program/course permission type and a date-only validity window. The mapping annotations
 * sit on the getters, so JPA reads and writes state through these accessors. Role assignments and
 * program selections hang off it as child entities, and each child owns the foreign key back to
 * it. Persist and merge reach both of those child sets, while the role-privilege set is only read
 * back. Envers records each committed change in the history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User Academy Locations
 *
 */

@Audited
@AuditTable("user_academy_locations_history")
@Entity
@Table(name = "user_academy_locations")
@SequenceGenerator(name = "generator", sequenceName = "user_academy_locations_seq")
public class UserAcademyLocation extends VersionableEntity {

    private AcademyLocation academyLocation;
    private User user;
    private Boolean whetherPrimary;

    private ProgramCoursePermissionType programCoursePermissionType;

    private Date fromDate;
    private Date tillDate;

    private Set<UserAcademyLocationRolePrivilege> userAcademyLocationRolePrivileges = new HashSet<UserAcademyLocationRolePrivilege>(0);

    private Set<UserAcademyLocationRoles> userAcademyLocationRoles = new HashSet<UserAcademyLocationRoles>(0);

    private Set<UserAcademyLocationProgram> userAcademyLocationPrograms = new HashSet<UserAcademyLocationProgram>(0);

    /**
     * Lazy many-to-one on academyLocationId: reading the location's fields needs an open
     * persistence context, or Hibernate cannot initialize the proxy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * The name "none" asks Hibernate's schema generation to emit no foreign-key constraint for
     * userId, so the join still works but the database does not check that the user row exists.
     */
    @ForeignKey(name = "none")
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The column is not null, so a Boolean left null here makes the insert fail; set it explicitly
     * before persisting.
     */
    @Column(name = "whetherPrimary", nullable = false)
    public Boolean getWhetherPrimary() {
        return whetherPrimary;
    }

    public void setWhetherPrimary(Boolean whetherPrimary) {
        this.whetherPrimary = whetherPrimary;
    }


    /**
     * TemporalType.DATE keeps only the calendar day; a time such as 14:30 is dropped on write, so
     * comparisons with fromDate and tillDate work at day precision.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate", length = 10)
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Stored as the constant's name in a column named after the property; renaming a constant
     * leaves rows that hold the old name unreadable as that enum.
     */
    @Enumerated(EnumType.STRING)
    public ProgramCoursePermissionType getProgramCoursePermissionType() {
        return programCoursePermissionType;
    }

    public void setProgramCoursePermissionType(ProgramCoursePermissionType programCoursePermissionType) {
        this.programCoursePermissionType = programCoursePermissionType;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate", length = 10)
    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date toDate) {
        this.tillDate = toDate;
    }

    /**
     * No cascade: new privilege rows are not saved with this entity and must be persisted on their
     * own, each with its userAcademyLocation set, since that field owns the foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userAcademyLocation")
    public Set<UserAcademyLocationRolePrivilege> getUserAcademyLocationRolePrivileges() {
        return userAcademyLocationRolePrivileges;
    }

    public void setUserAcademyLocationRolePrivileges(Set<UserAcademyLocationRolePrivilege> userAcademyLocationRolePrivileges) {
        this.userAcademyLocationRolePrivileges = userAcademyLocationRolePrivileges;
    }

    /**
     * CascadeType.ALL propagates persist, merge and remove, but without orphan removal, taking a
     * role out of this set only detaches it in memory; the row stays until it is deleted directly.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userAcademyLocation", cascade = CascadeType.ALL)
    public Set<UserAcademyLocationRoles> getUserAcademyLocationRoles() {
        return userAcademyLocationRoles;
    }

    public void setUserAcademyLocationRoles(Set<UserAcademyLocationRoles> userAcademyLocationRoleses) {
        this.userAcademyLocationRoles = userAcademyLocationRoleses;
    }

    /**
     * With orphan removal, dropping a program from this set deletes its row on flush, and that
     * program's course set cascades the same way; change the set in place, since Hibernate rejects
     * a managed owner whose orphan-removal collection was replaced by a new instance.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "userAcademyLocation", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<UserAcademyLocationProgram> getUserAcademyLocationPrograms() {
        return userAcademyLocationPrograms;
    }

    public void setUserAcademyLocationPrograms(Set<UserAcademyLocationProgram> userAcademyLocationPrograms) {
        this.userAcademyLocationPrograms = userAcademyLocationPrograms;
    }
}
