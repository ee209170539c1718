/*
 * Joins one Feature to one Privilege through the featureId and privilegeId columns and exposes the
 * RolePrivilege rows that point back to it. Envers records each change in
 * feature_privilege_history. Both parent links are lazy many-to-one mappings owned by this table.
 * The role set is the inverse side, owned by RolePrivilege.featurePrivilege.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A privilege (e.g. view, edit) on a feature; roles are granted these through RolePrivilege.
 */
@Audited
@AuditTable(value = "feature_privilege_history")
@Entity
@Table(name = "feature_privilege")
@SequenceGenerator(name = "generator", sequenceName = "feature_privilege_seq")
public class FeaturePrivilege extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Feature feature;
    private Privilege privilege;
    /**
     * New instances start with an empty set. Calling the setter swaps the whole collection.
     */
    private Set<RolePrivilege> rolePrivileges = new HashSet<RolePrivilege>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "featureId")
    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "privilegeId")
    public Privilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }

    /**
     * Changes to this set alone are not written; the RolePrivilege row must reference this one.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "featurePrivilege")
    public Set<RolePrivilege> getRolePrivileges() {
        return rolePrivileges;
    }

    public void setRolePrivileges(Set<RolePrivilege> rolePrivileges) {
        this.rolePrivileges = rolePrivileges;
    }
}
