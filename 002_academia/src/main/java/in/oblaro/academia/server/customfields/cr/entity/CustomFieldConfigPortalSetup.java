/*
 * Maps applicant-portal settings for a field: the portal setup and portal module it belongs to,
 * the CustomFieldConfig used, the custom, visible and mandatory flags, and a sequence number. Rows
 * are audited into their own history table, and all three links load eagerly.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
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
@org.hibernate.envers.AuditTable(value = "custom_field_config_portal_history")
@Entity
@Table(name = "custom_field_config_portal")
@SequenceGenerator(name = "generator", sequenceName = "custom_field_config_portal_seq")

public class CustomFieldConfigPortalSetup extends BaseEntity{

	private ApplicantPortalSetup applicantPortalSetup;
	
	private ApplicantPortalModules applicantPortalModules;
	
	private CustomFieldConfig customFieldConfig;
	
	/**
	 * Defaults to false on new instances; isVisible, isMandatory and sequenceNo start as null.
	 */
	private Boolean whetherCustomField= false;
	
	private Boolean isVisible;
	
	private Boolean isMandatory;

	private Integer sequenceNo;
	
	@JoinColumn(name = "applicant_portal_setup_id")
	@ManyToOne(fetch = FetchType.EAGER)	
	public ApplicantPortalSetup getApplicantPortalSetup()
	{
	    return applicantPortalSetup;
	}
	
	/**
	 * Joined on applicant_portal_module_id; with eager fetch, both the module and the portal setup
	 * come with every loaded row.
	 */
	@JoinColumn(name = "applicant_portal_module_id")
	@ManyToOne(fetch = FetchType.EAGER)	
	public ApplicantPortalModules getApplicantPortalModules()
	{
	    return applicantPortalModules;
	}
	
	/**
	 * History rows store just the config id because the config is not audited, so old revisions
	 * show the current config.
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
		
	public void setApplicantPortalSetup(ApplicantPortalSetup applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public void setApplicantPortalModules(ApplicantPortalModules applicantPortalModules) {
		this.applicantPortalModules = applicantPortalModules;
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

	/**
	 * This column name is camel case, unlike the snake case columns beside it, so the schema must
	 * use sequenceNo.
	 */
	@Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
}
