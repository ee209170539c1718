/*
 * Maps one row of custom_table_config and, through customFieldConfigs, the CustomFieldConfig rows
 * that point back to it; it declares the custom_table_config_seq sequence under the generator name
 * "generator".
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A table that can carry custom fields (tableName, shown as displayName), with its custom field
 * configurations.
 */
@Entity
@Table(name = "custom_table_config")
@SequenceGenerator(name = "generator", sequenceName = "custom_table_config_seq")
public class CustomTableConfig extends BaseEntity {

    private String tableName;
    private String displayName;
    /**
     * Starts as an empty set, so a new instance returns an empty collection, not null, until
     * setCustomFieldConfigs replaces it.
     */
    private Set<CustomFieldConfig> customFieldConfigs = new HashSet<>(0);

    @Column(name = "tableName")
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Column(name = "displayName")
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * mappedBy makes this the inverse side: the foreign key belongs to CustomFieldConfig's
     * customTableConfig property, so adding to this set alone writes nothing; the set loads lazily
     * on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "customTableConfig")
    public Set<CustomFieldConfig> getCustomFieldConfigs() {
        return customFieldConfigs;
    }

    public void setCustomFieldConfigs(Set<CustomFieldConfig> customFieldConfigs) {
        this.customFieldConfigs = customFieldConfigs;
    }
}
