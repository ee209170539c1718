/*
 * Records a temporary termination as a joined subtype of AbstractCommonCompletion, adding a
 * student remark, a reason, an end date and a job status. Its row in temp_terminations has no
 * sequence of its own; it takes its key from the parent row through completionId.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.JobStatus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "temp_terminations")
@PrimaryKeyJoinColumn(name = "completionId")
@AuditTable(value = "temp_terminations_history")
@Audited
public class TemporaryTermination extends AbstractCommonCompletion {

	private String studentRemark;
    private DebarmentReason reason;
    private Date tillDate;
    private JobStatus jobStatus;

    public String getStudentRemark() {
        return studentRemark;
    }

    public void setStudentRemark(String studentRemark) {
        this.studentRemark = studentRemark;
    }

    /**
     * Lazy link to the reason, stored as reasonId in this row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reasonId")
    public DebarmentReason getReason() {
        return reason;
    }

    public void setReason(DebarmentReason reason) {
        this.reason = reason;
    }

    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    /**
     * Stored as the constant name, so renaming a JobStatus constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    public JobStatus getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }
    
}
