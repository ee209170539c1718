/*
 * Stores an average value for an admission within a batch, optionally narrowed to a sequence
 * header, an evaluation plan, type and subtype, together with a free-form JSON string. Every
 * reference is a lazy many-to-one, and Envers keeps each revision in
 * calculate_average_level_wise_history.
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

@Audited
@AuditTable("calculate_average_level_wise_history")
@Entity
@Table(name = "calculate_average_level_wise")
@SequenceGenerator(name = "generator", sequenceName = "calculate_average_level_wise_seq")
public class CalculateAverageLevelWise extends BaseEntity {

    /**
     * Fixes the serialization version, so serialized instances stay compatible across recompiles
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Batch and admission are the only references declared non-null. The sequence header and the
     * three evaluation references may be left null.
     */
    private Batch batch;
    private Float average;
    private Admission admission;
    private SequenceHeader sequenceHeader;
    private String json;
    private EvaluationSubType evaluationSubType;
    private EvaluationType evaluationType;
    private EvaluationPlan evaluationPlan;

    /**
     * Lazy fetch means the getter can return an uninitialised proxy. Reading its fields after the
     * Hibernate session has closed raises a LazyInitializationException, so load what is needed
     * while the session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId", nullable = false)
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Float getAverage() {
        return average;
    }

    public void setAverage(Float average) {
        this.average = average;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId", nullable = false)
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sequenceHeaderId")
    public SequenceHeader getSequenceHeader() {
        return sequenceHeader;
    }

    public void setSequenceHeader(SequenceHeader sequenceHeader) {
        this.sequenceHeader = sequenceHeader;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationSubTypeId")
    public EvaluationSubType getEvaluationSubType() {
        return evaluationSubType;
    }

    public void setEvaluationSubType(EvaluationSubType evaluationSubType) {
        this.evaluationSubType = evaluationSubType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationTypeId")
    public EvaluationType getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(EvaluationType evaluationType) {
        this.evaluationType = evaluationType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationPlanId")
    public EvaluationPlan getEvaluationPlan() {
        return evaluationPlan;
    }

    public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
        this.evaluationPlan = evaluationPlan;
    }
}
