/*
 * Maps a sub-category entry of a custom field configuration: each row points to one
 * CustomFieldConfig and carries a display position, a deleted flag and a sub-category name.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.VersionableEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "categories_info")
@SequenceGenerator(name = "generator", sequenceName = "categories_info_seq")
public class CategoryInfo extends VersionableEntity
{
	
	private CustomFieldConfig customFieldConfig; 
	private Integer displayOrder;
	private Boolean whetherDeleted;

	private String subCategoryName;
	
	/**
	 * This is the owning side of the link: the customFieldConfigId column is written from here.
	 * CustomFieldConfig.getCategoryInfos maps back to it by this property name, so renaming the
	 * property breaks that mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "customFieldConfigId")
    public CustomFieldConfig getCustomFieldConfig() {
		return customFieldConfig;
	}

	public void setCustomFieldConfig(CustomFieldConfig customFieldConfig) {
		this.customFieldConfig = customFieldConfig;
	}
	
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

}
