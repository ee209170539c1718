/*
 * Join entity linking one execution detail to one readmission outcome, with its own
 * sequence-generated id and an Envers history table; each row holds the two foreign keys
 * executionDetailId and readmissionOutcomeId.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Links an execution detail to a readmission outcome.
 */

@Audited
@AuditTable("execution_details_readmission_outcome_history")
@Entity
@Table(name = "execution_details_readmission_outcome")
@SequenceGenerator(name = "generator", sequenceName = "execution_details_readmission_outcome_seq")
public class ExecutionDetailReadmissionOutcome extends BaseEntity {

    private ExecutionDetail executionDetail;
    private ReadmissionOutcomeCSM readmissionOutcomeCSM;

    /**
     * No fetch type is given, so by the JPA default both many-to-one links load eagerly with the
     * row, unlike the lazy links in the other entities here.
     */
    @ManyToOne
    @JoinColumn(name = "executionDetailId")
    public ExecutionDetail getExecutionDetail() {
        return executionDetail;
    }

    public void setExecutionDetail(ExecutionDetail executionDetail) {
        this.executionDetail = executionDetail;
    }

    @ManyToOne
    @JoinColumn(name = "readmissionOutcomeId")
    public ReadmissionOutcomeCSM getReadmissionOutcomeCSM() {
        return readmissionOutcomeCSM;
    }

    public void setReadmissionOutcomeCSM(ReadmissionOutcomeCSM readmissionOutcomeCSM) {
        this.readmissionOutcomeCSM = readmissionOutcomeCSM;
    }
}
