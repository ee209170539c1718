/*
 * Maps a role to the roles table as an audited JPA entity, with column mappings on the getters.
 * Its five sets link the role to privileges, portals, user-location assignments, examiner
 * allocations and topic assignments. Each set is the inverse side, so the foreign key is written
 * from the child's role reference. Only portal links cascade from here, and the flag fields begin
 * with fixed defaults.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
 * Envers records each insert, update and delete of a role as a revision row in roles_history,
 * alongside the live roles table.
 */
@Audited
@AuditTable("roles_history")
@Entity
@Table(name = "roles")
@SequenceGenerator(name = "generator", sequenceName = "roles_seq")
@UniqueFieldConstraint.List({
        // Declares roleName and serialNumber unique, each rule tagged for both CreateGroup and
        // UpdateGroup with an error severity payload and its own message key.
        @UniqueFieldConstraint(properties = "roleName", message = "role_name_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "serialNumber", message = "serial_number_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})

public class Role extends VersionableEntity {

    private String roleName;
    private String roleDesc;
    // New roles start deletable, editable and not deleted. These three columns are mapped not
    // nullable, so keep the defaults or set a real value before the row is written.
    private Boolean whetherDeletable = true;
    private Boolean whetherEditable = true;
    private Boolean whetherDeleted = false;
    private String serialNumber;
    private String restrictedIPs;
    private MultiFactorAuthentication multiFactorAuthentication;
    // Concurrent login starts allowed and isLocked starts false; unlike the flags above, neither
    // getter carries a column annotation.
    private Boolean isConcurrentLoginAllow = true;

    // Every association set starts as an empty HashSet, so getters on a new role return an empty
    // set rather than null until a setter replaces it.
    private Set<RolePrivilege> rolePrivileges = new HashSet<>(0);
    private Set<RolePortal> rolePortals = new HashSet<>(0);
    private Set<UserAcademyLocationRoles> userAcademyLocationRoleses = new HashSet<>(0);
    private Set<ExaminerAllocation> examinerAllocations = new HashSet<>(0);
    private Set<AcademicTopicRole> academicTopicRole = new HashSet<>(0);
    private Date createdOn;
    private Boolean isLocked = false;

    public Role() {
    }

    // The column definition makes the role name required and caps it at 35 characters.
    @Column(name = "roleName", nullable = false, length = 35)
    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Column(name = "roleDesc", length = 256)
    public String getRoleDesc() {
        return this.roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    @Column(name = "whetherDeletable", nullable = false)
    public Boolean getWhetherDeletable() {
        return this.whetherDeletable;
    }

    public void setWhetherDeletable(Boolean whetherDeletable) {
        this.whetherDeletable = whetherDeletable;
    }

    @Column(name = "whetherEditable", nullable = false)
    public Boolean getWhetherEditable() {
        return this.whetherEditable;
    }

    public void setWhetherEditable(Boolean whetherEditable) {
        this.whetherEditable = whetherEditable;
    }


    @Column(name = "whetherDeleted", nullable = false)
    public Boolean getWhetherDeleted() {
        return this.whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    // Serial number is required and at most 10 characters; its uniqueness is declared at class
    // level.
    @Column(name = "serialNumber", nullable = false, length = 10)
    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    // Inverse side of RolePrivilege.role: adding to this set alone writes nothing, because roleId
    // is set from the privilege's own role reference. The set is loaded only on first access.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public Set<RolePrivilege> getRolePrivileges() {
        return this.rolePrivileges;
    }

    public void setRolePrivileges(Set<RolePrivilege> rolePrivileges) {
        this.rolePrivileges = rolePrivileges;
    }

    // The only cascaded association: persisting, merging or removing a role carries through to its
    // RolePortal rows. With orphanRemoval, a portal link taken out of this set is deleted on
    // flush. On a managed role, change the set's contents rather than swapping in a new set
    // through the setter.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role",cascade = { CascadeType.ALL }, orphanRemoval = true)
    public Set<RolePortal> getRolePortals() {
        return rolePortals;
    }

    public void setRolePortals(Set<RolePortal> rolePortals) {
        this.rolePortals = rolePortals;
    }

    // Stored with both date and time parts.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="createdOn")
    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public Set<UserAcademyLocationRoles> getUserAcademyLocationRoleses() {
        return this.userAcademyLocationRoleses;
    }

    public void setUserAcademyLocationRoleses(Set<UserAcademyLocationRoles> userAcademyLocationRoleses) {
        this.userAcademyLocationRoleses = userAcademyLocationRoleses;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public Set<ExaminerAllocation> getExaminerAllocations() {
        return examinerAllocations;
    }

    public void setExaminerAllocations(Set<ExaminerAllocation> examinerAllocations) {
        this.examinerAllocations = examinerAllocations;
    }

    // Optional link to a MultiFactorAuthentication row through multiFactorAuthenticationId, loaded
    // lazily.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "multiFactorAuthenticationId")
    public MultiFactorAuthentication getMultiFactorAuthentication() {
        return multiFactorAuthentication;
    }

    public void setMultiFactorAuthentication(MultiFactorAuthentication multiFactorAuthentication) {
        this.multiFactorAuthentication = multiFactorAuthentication;
    }

    public String getRestrictedIPs() {
        return restrictedIPs;
    }

    public void setRestrictedIPs(String restrictedIPs) {
        this.restrictedIPs = restrictedIPs;
    }

    public Boolean getIsConcurrentLoginAllow() {
        return isConcurrentLoginAllow;
    }

    public void setIsConcurrentLoginAllow(Boolean isConcurrentLoginAllow) {
        this.isConcurrentLoginAllow = isConcurrentLoginAllow;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public Set<AcademicTopicRole> getAcademicTopicRole() {
        return academicTopicRole;
    }

    public void setAcademicTopicRole(Set<AcademicTopicRole> academicTopicRole) {
        this.academicTopicRole = academicTopicRole;
    }
}
