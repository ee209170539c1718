/*
 * Maps per-location settings for a field on the enquiry form: the academy location, the
 * CustomFieldConfig used, a free-text entity type, and the custom, visible and mandatory flags.
 * Rows are audited into their own history table, and both links load eagerly.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@org.hibernate.envers.AuditTable(value = "custom_field_config_enquiryform_setup_history")
@Entity
@Table(name = "custom_field_config_enquiryform_setup")
@SequenceGenerator(name = "generator", sequenceName = "custom_field_config_enquiryform_setup_seq")

public class CustomFieldConfigEnquiryFormSetup extends BaseEntity{

	private AcademyLocation academyLocation;
	
	private CustomFieldConfig customFieldConfig;
	
	private String entityType;
	
	/**
	 * Defaults to false for new instances; the visible and mandatory flags start as null.
	 */
	private Boolean whetherCustomField= false;
	
	private Boolean isVisible;
	
	private Boolean isMandatory;
	
	/**
	 * Joined on academy_location_id; eager fetch loads the location with each setup.
	 */
	@JoinColumn(name = "academy_location_id")
	@ManyToOne(fetch = FetchType.EAGER)	
	public AcademyLocation getAcademyLocation()
	{
	    return academyLocation;
	}
	
	/**
	 * Not audited as a target: history keeps only the config id and resolves it to the current
	 * config.
	 */
	@JoinColumn(name = "custom_field_config_id")
	@ManyToOne(fetch = FetchType.EAGER)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)	
	public CustomFieldConfig getCustomFieldConfig()
	{
	return customFieldConfig;
	}
	
	@Column(name = "whether_custom_field")
	public Boolean getWhetherCustomField()
	{
	return whetherCustomField;
	}
	
	@Column(name = "is_visible")
	public Boolean getIsVisible()
	{
	return isVisible;
	}
	
	@Column(name = "is_mandatory")
	public Boolean getIsMandatory()
	{
	return isMandatory;
	}
	
	/**
	 * A plain string that is not checked against a fixed set, so any value is stored as given.
	 */
	@Column(name = "entity_type")
	public String  getEntityType()
	{
	return entityType;
	}
		
	  public void setCustomFieldConfig(CustomFieldConfig customFieldConfig) {
	    	this.customFieldConfig = customFieldConfig;
	        }

	public void setWhetherCustomField(Boolean whetherCustomField) {
		this.whetherCustomField = whetherCustomField;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	
}
