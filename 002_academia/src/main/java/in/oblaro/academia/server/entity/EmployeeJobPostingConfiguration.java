/*
 * Maps one row of employee_job_posting_configuration, which ties a job posting to a form module
 * and holds that module's display settings: whether it is visible, whether it is mandatory, its
 * sequence number and a free-text module name. Envers writes every change to
 * employee_job_posting_configuration_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The sequence is registered under the name generator, so ids come from
 * employee_job_posting_configuration_seq only through a generated-value mapping that refers to
 * that name.
 */
@Audited
@AuditTable("employee_job_posting_configuration_history")
@Entity
@Table(name = "employee_job_posting_configuration")
@SequenceGenerator(name = "generator", sequenceName = "employee_job_posting_configuration_seq")
public class EmployeeJobPostingConfiguration extends BaseEntity {

    private EmployeeJobPostingFormModules employeeJobPostingFormModules;
    /**
     * Both flags start as FALSE, so a new row stores false unless a setter is called. Passing null
     * to a setter stores NULL, because these columns do not declare nullable = false.
     */
    private Boolean visibility = Boolean.FALSE;
    private Boolean mandatory = Boolean.FALSE;
    private Integer sequenceNo;
    private String newModuleName;
    
    private EmployeeJobPosting employeeJobposting;

    @Column(name = "visibility")
    public Boolean getVisibility() {
        return visibility;
    }

    @Column(name = "mandatory")
    public Boolean getMandatory() {
        return mandatory;
    }

    @Column(name = "newModuleName")
    public String getNewModuleName() {
        return newModuleName;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }
    
    @Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
	
    public void setNewModuleName(String newModuleName) {
        this.newModuleName = newModuleName;
    }

    /**
     * Lazy: the module is loaded on first access, and that access needs an open persistence
     * session. The foreign key employeeJobPostingFormModuleId is a column of this table.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employeeJobPostingFormModuleId")
    public EmployeeJobPostingFormModules getEmployeeJobPostingFormModules() {
        return employeeJobPostingFormModules;
    }

    public void setEmployeeJobPostingFormModules(EmployeeJobPostingFormModules employeeJobPostingFormModules) {
        this.employeeJobPostingFormModules = employeeJobPostingFormModules;
    }
 
    /**
     * The same lazy rule applies as for the module link. The key column here is
     * employeeJobPostingId, also held in this table.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employeeJobPostingId")
    public EmployeeJobPosting getEmployeeJobposting() {
        return employeeJobposting;
    }

    public void setEmployeeJobposting(EmployeeJobPosting employeeJobposting) {
        this.employeeJobposting = employeeJobposting;
    }

}
