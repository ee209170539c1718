/*
 * Maps one row of employee_job_posting_form_modules as four plain text columns, and Hibernate
 * Envers writes every change to employee_job_posting_form_modules_history. New rows take ids from
 * the database sequence declared here under the generator name "generator", and the rest of the
 * mapping is inherited from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A module (section) of the job application form that a posting can be configured with.
 */
@Audited
@AuditTable(value = "employee_job_posting_form_modules_history")
@Entity
@Table(name = "employee_job_posting_form_modules")
@SequenceGenerator(name = "generator", sequenceName = "employee_job_posting_form_modules_seq")
public class EmployeeJobPostingFormModules extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String moduleCode;
    private String moduleName;
    private String formAliasName;
    /**
     * tableName is only an ordinary string column. No mapping here ties it to a real table, so
     * renaming a table leaves stored values unchanged.
     */
    private String tableName;

    @Column(name = "moduleCode")
    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    @Column(name = "moduleName")
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Column(name = "formAliasName")
    public String getFormAliasName() {
        return formAliasName;
    }

    public void setFormAliasName(String formAliasName) {
        this.formAliasName = formAliasName;
    }

    @Column(name = "tableName")
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
