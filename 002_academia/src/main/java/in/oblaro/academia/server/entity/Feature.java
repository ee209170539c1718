/*
 * Maps a feature row with a code and a name. It is tied to one SystemModule through the
 * systemModuleId foreign key and holds the inverse side of its FeaturePrivilege rows. Envers keeps
 * each change in feature_history. FeaturePrivilege.feature owns the privilege link, so a privilege
 * is attached by setting its feature rather than by adding it to this set.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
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
 * A feature of a system module, to which privileges are granted.
 */
@Audited
@AuditTable(value = "feature_history")
@Entity
@Table(name = "feature")
@SequenceGenerator(name = "generator", sequenceName = "feature_seq")
public class Feature extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String featureName;
    private SystemModule systemModule;
    /**
     * Empty on a new instance, so it can be iterated without a null check.
     */
    private Set<FeaturePrivilege> featurePrivileges = new HashSet<>(0);

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "featureName")
    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Read lazily, using the systemModuleId column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "systemModuleId")
    public SystemModule getSystemModule() {
        return systemModule;
    }

    public void setSystemModule(SystemModule systemModule) {
        this.systemModule = systemModule;
    }

    /**
     * Inverse side that mirrors FeaturePrivilege.getFeature. It is loaded on first access within
     * an open session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feature")
    public Set<FeaturePrivilege> getFeaturePrivileges() {
        return featurePrivileges;
    }

    public void setFeaturePrivileges(Set<FeaturePrivilege> featurePrivileges) {
        this.featurePrivileges = featurePrivileges;
    }
}
