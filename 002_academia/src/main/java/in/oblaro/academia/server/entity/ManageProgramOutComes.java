/*
 * Maps one program outcome of a batch to manage_program_outcomes: a code, a description and an
 * optional indirect attainment figure, tied to a batch, an outcome type and an attainment record.
 * All three links are lazy many-to-one joins, and Envers keeps every revision in
 * manage_program_outcomes_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Table(name = "manage_program_outcomes")
@Entity
@Audited
@AuditTable(value = "manage_program_outcomes_history")
@SequenceGenerator(name = "generator", sequenceName = "manage_program_outcomes_seq")
public class ManageProgramOutComes extends BaseEntity {
    private Batch batch;
    private ProgramOutComesType outcomesType;
    private String programOutComeCode;
    private String description;
    /**
     * Boxed Double, so it may be null and is then stored as SQL NULL; unboxing a null value throws
     * NullPointerException.
     */
    private Double indirectAttainment;
    private ManageAttainment manageAttainment;

    /**
     * Lazy, so the batch comes back as a proxy until first touched. Reading it after the session
     * closes throws LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public String getProgramOutComeCode() {
        return programOutComeCode;
    }

    public void setProgramOutComeCode(String programOutComeCode) {
        this.programOutComeCode = programOutComeCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The join column is named outcomesType, without the Id suffix that the other join columns in
     * this class use.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "outcomesType")
    public ProgramOutComesType getOutcomesType() {
        return outcomesType;
    }

    public void setOutcomesType(ProgramOutComesType outcomesType) {
        this.outcomesType = outcomesType;
    }

    /**
     * The only join here declared non-nullable, so an outcome is mapped to always carry its
     * attainment record, while batch and outcome type may stay null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "manageAttainmentId", nullable = false)
    public ManageAttainment getManageAttainment() {
        return manageAttainment;
    }

    public void setManageAttainment(ManageAttainment manageAttainment) {
        this.manageAttainment = manageAttainment;
    }
    @Column(name = "indirectAttainment")
    public Double getIndirectAttainment() {
        return indirectAttainment;
    }

    public void setIndirectAttainment(Double indirectAttainment) {
        this.indirectAttainment = indirectAttainment;
    }
}
