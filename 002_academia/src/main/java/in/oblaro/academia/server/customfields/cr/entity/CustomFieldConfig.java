/*
 * Maps one configurable field: whether it is custom, its data type, display name, order and
 * mandatory flag, the table configuration it belongs to, the column mapping that holds its values,
 * and an optional standard master category. Its CategoryInfo children are owned through the
 * categoryInfos collection, so saving or deleting a config, or dropping a child from the set,
 * carries through to those rows. The job posting, enquiry form and applicant portal setup entities
 * point at a config to set visibility and mandatory flags for their own context.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "custom_field_config")
@SequenceGenerator(name = "generator", sequenceName = "custom_field_config_seq")
public class CustomFieldConfig extends BaseEntity
{
	
    private Boolean whetherCustomField;

    private CustomFieldDataType customFieldDataType;
    
    private CustomTableConfig customTableConfig;

    private ColumnMapping columnMapping;

    private String displayName;

    private Boolean whetherMandatory;

    private String droolName;

    private Integer displayOrder;
    
    private Boolean whetherStandardMaster;
    
    private StandardMasterCategory standardMasterCategory;
    
    /**
     * Starts as an empty set, so a new config never returns null here. The mapping does not use
     * the field name; it goes through the getter as the property categoryInfos.
     */
    Set<CategoryInfo> CategoryInfos = new HashSet<CategoryInfo>(0);

    public Boolean getWhetherCustomField() {
	return whetherCustomField;
    }

    public void setWhetherCustomField(Boolean whetherCustomField) {
	this.whetherCustomField = whetherCustomField;
    }

    @Enumerated(EnumType.STRING)
    public CustomFieldDataType getCustomFieldDataType() {
	return customFieldDataType;
    }

    public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
	this.customFieldDataType = customFieldDataType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "customTableConfigId")
    public CustomTableConfig getCustomTableConfig() {
	return customTableConfig;
    }

    public void setCustomTableConfig(CustomTableConfig customTableConfig) {
	this.customTableConfig = customTableConfig;
    }

    /**
     * One-to-one link on columnMappingId, loaded lazily, so its data is fetched on first access
     * and needs an open session at that point.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "columnMappingId")
    public ColumnMapping getColumnMapping() {
	return columnMapping;
    }

    public void setColumnMapping(ColumnMapping columnMapping) {
	this.columnMapping = columnMapping;
    }

    public String getDisplayName() {
	return displayName;
    }

    public void setDisplayName(String displayName) {
	this.displayName = displayName;
    }

    public Boolean getWhetherMandatory() {
	return whetherMandatory;
    }

    public void setWhetherMandatory(Boolean whetherMandatory) {
	this.whetherMandatory = whetherMandatory;
    }

    public String getDroolName() {
	return droolName;
    }

    public void setDroolName(String droolName) {
	this.droolName = droolName;
    }

    public Integer getDisplayOrder() {
	return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
	this.displayOrder = displayOrder;
    }

    public Boolean getWhetherStandardMaster() {
        return whetherStandardMaster;
    }

    public void setWhetherStandardMaster(Boolean whetherStandardMaster) {
        this.whetherStandardMaster = whetherStandardMaster;
    }
    

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "standardMasterCategoryId")
	public StandardMasterCategory getStandardMasterCategory() {
		return standardMasterCategory;
	}

	public void setStandardMasterCategory(StandardMasterCategory standardMasterCategory) {
		this.standardMasterCategory = standardMasterCategory;
	}

	/**
	 * Cascades every operation to the children and deletes a CategoryInfo row once it is removed
	 * from this set. On a loaded config, modify the returned set rather than replacing it, since
	 * Hibernate tracks that set instance.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "customFieldConfig", orphanRemoval = true)
    public Set<CategoryInfo> getCategoryInfos() {
        return CategoryInfos;
    }

	public void setCategoryInfos(Set<CategoryInfo> categoryInfos) {
		CategoryInfos = categoryInfos;
	}
}
