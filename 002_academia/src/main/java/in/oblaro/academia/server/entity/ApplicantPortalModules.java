/*
 * Entity row for a portal module, audited by Envers into applicant_portal_modules_history. Its
 * five columns are plain nullable values, and no uniqueness is declared on any of them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A module (form section) of the applicant portal: its name, code, alias, backing table and order.
 */
@Audited
@AuditTable("applicant_portal_modules_history")
@Entity
@Table(name = "applicant_portal_modules")
@SequenceGenerator(name = "generator", sequenceName = "applicant_portal_modules_seq")
public class ApplicantPortalModules extends BaseEntity {

    private String moduleName;
    /**
     * No unique constraint is declared, so two modules may share a code.
     */
    private String moduleCode;
    private String formAliasName;
    /**
     * Holds a table name as text, and nothing here checks that it names an existing table.
     */
    private String tableName;
    /**
     * Wrapper Integer, so a module may have no position at all, and equal values are not prevented
     * here, so ordering by this column alone can tie.
     */
    private Integer sequenceNo;

    @Column(name = "moduleName")
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Column(name = "moduleCode")
    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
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

    @Column(name = "sequenceNo")
    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
