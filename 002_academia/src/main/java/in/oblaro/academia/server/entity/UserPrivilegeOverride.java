/*
 * Audited, versionable JPA entity that records an explicit granted or not-granted value for one
 * feature privilege within one role assignment of a user at an academy location.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User Privilege Override
 *
 */

@Audited
@AuditTable("user_privilege_overrides_history")
@Entity
@Table(name = "user_privilege_overrides")
@SequenceGenerator(name = "generator", sequenceName = "user_privilege_overrides_seq")
public class UserPrivilegeOverride extends VersionableEntity {
    private FeaturePrivilege featurePrivilege;
    private UserAcademyLocationRoles userAcademyLocationRoles;
    private Boolean granted;

    /**
     * Both foreign keys and granted are not-null columns, so each override must name a privilege,
     * a role assignment and a definite Boolean before it is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "featurePrivilegeId", nullable = false)
    public FeaturePrivilege getFeaturePrivilege() {
        return featurePrivilege;
    }

    public void setFeaturePrivilege(FeaturePrivilege featurePrivilege) {
        this.featurePrivilege = featurePrivilege;
    }

    /**
     * Owning side of the role assignment's override set; that set cascades only removal, so new
     * overrides are persisted directly with this field set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userAcademyLocationRoleId", nullable = false)
    public UserAcademyLocationRoles getUserAcademyLocationRoles() {
        return userAcademyLocationRoles;
    }

    public void setUserAcademyLocationRoles(UserAcademyLocationRoles userAcademyLocationRoles) {
        this.userAcademyLocationRoles = userAcademyLocationRoles;
    }

    @Column(name = "granted", nullable = false)
    public Boolean getGranted() {
        return granted;
    }

    public void setGranted(Boolean granted) {
        this.granted = granted;
    }
}
