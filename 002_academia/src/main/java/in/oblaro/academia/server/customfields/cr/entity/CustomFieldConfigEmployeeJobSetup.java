/*
 * Maps per-job-posting settings for a field: which posting and form module it applies to, which
 * CustomFieldConfig it uses, and whether the field is custom, visible and mandatory. Changes are
 * audited into a history table, and all three links load eagerly with the row.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;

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
@org.hibernate.envers.AuditTable(value = "custom_field_config_employee_job_history")
@Entity
@Table(name = "custom_field_config_employee_job")
@SequenceGenerator(name = "generator", sequenceName = "custom_field_config_employee_job_seq")
public class CustomFieldConfigEmployeeJobSetup extends BaseEntity
{

    private EmployeeJobPosting employeeJobPosting;

    private EmployeeJobPostingFormModules employeeJobFormModule;

    private CustomFieldConfig customFieldConfig;

    /**
     * Defaults to false on new instances; isVisible and isMandatory have no default and stay null
     * until set.
     */
    private Boolean whetherCustomField = false;
    
    private Boolean isVisible;
    
    private Boolean isMandatory;
   
    
    /**
     * The config itself is not audited, so history rows keep only its id, and reading an old
     * revision gives the config as it is now.
     */
    @JoinColumn(name = "customFieldConfigId")
    @ManyToOne(fetch = FetchType.EAGER)
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public CustomFieldConfig getCustomFieldConfig()
    {
	return customFieldConfig;
    }
    
    /**
     * Column names here are camel case, unlike the snake case of the other setup tables, so they
     * must match this table's schema as written.
     */
    @Column(name = "whetherCustomField")
    public Boolean getWhetherCustomField()
    {
	return whetherCustomField;
    }
    
    @Column(name = "isVisible")
    public Boolean getIsVisible()
    {
	return isVisible;
    }
    
    @Column(name = "isMandatory")
    public Boolean getIsMandatory()
    {
	return isMandatory;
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
      * With eager loading, fetching a setup also loads its posting and form module.
      */
     @JoinColumn(name = "employeeJobpostingId")
     @ManyToOne(fetch = FetchType.EAGER)
     public EmployeeJobPosting getEmployeeJobPosting() {
	return employeeJobPosting;
    }

    public void setEmployeeJobPosting(EmployeeJobPosting employeeJobPosting) {
	this.employeeJobPosting = employeeJobPosting;
    }

     @JoinColumn(name = "employeeJobFormModuleId")
     @ManyToOne(fetch = FetchType.EAGER)
    public EmployeeJobPostingFormModules getEmployeeJobFormModule() {
	return employeeJobFormModule;
    }

    public void setEmployeeJobFormModule(EmployeeJobPostingFormModules employeeJobFormModule) {
	this.employeeJobFormModule = employeeJobFormModule;
    }
    

}
