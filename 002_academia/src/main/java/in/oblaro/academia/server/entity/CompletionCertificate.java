/*
 * Links a completion certificate set-up to its Program and Batch through the programId and batchId
 * columns, with Envers history in completion_certificate_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A completion certificate set up for a program and batch.
 */
@Audited
@AuditTable("completion_certificate_history")
@Entity
@Table(name = "completion_certificate")
@SequenceGenerator(name = "generator", sequenceName = "completion_certificate_seq")
public class CompletionCertificate extends BaseEntity {

    private Program program;
    private Batch batch;

    /**
     * Both links are lazy and nullable by default, so a row may name a program without a batch;
     * readers should check each for null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }
}
