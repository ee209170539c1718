/*
 * Holds one log row of the admission approval automation job: a single Long kept as
 * pbscIdsAndApplicationIds, a table name and the error text. Rows are saved to
 * admission_approval_automation_job_logs, with ids from their own sequence, and are not audited.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "admission_approval_automation_job_logs")
@SequenceGenerator(name = "generator", sequenceName = "admission_approval_automation_job_logs_seq")
public class AdmissionApprovalAutomationJobLogs extends BaseEntity {
    private Long pbscIdsAndApplicationIds;
    private String tableName;
    private String errorLogs;

    /**
     * Fills all three values at once. The no-argument constructor below leaves them null and lets
     * JPA instantiate rows that it loads.
     */
    public AdmissionApprovalAutomationJobLogs(Long pbscIdsAndApplicationIds, String tableName, String errorLogs) {
        this.pbscIdsAndApplicationIds = pbscIdsAndApplicationIds;
        this.tableName = tableName;
        this.errorLogs = errorLogs;
    }

    public AdmissionApprovalAutomationJobLogs() {
    }

    public Long getPbscIdsAndApplicationIds() {
        return pbscIdsAndApplicationIds;
    }

    public String getTableName() {
        return tableName;
    }

    public String getErrorLogs() {
        return errorLogs;
    }

    public void setPbscIdsAndApplicationIds(Long pbscIdsAndApplicationIds) {
        this.pbscIdsAndApplicationIds = pbscIdsAndApplicationIds;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setErrorLogs(String errorLogs) {
        this.errorLogs = errorLogs;
    }

}
