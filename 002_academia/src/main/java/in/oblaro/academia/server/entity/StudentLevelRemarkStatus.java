/*
 * Stores a status string for one combination of period configuration, evaluation plan, plan level
 * one, plan level two and evaluation sequence in the Envers-audited table
 * student_level_remark_status. All five relations are optional, lazily loaded many-to-one links,
 * so one target can appear in many status rows.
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
@AuditTable("student_level_remark_status_history")
@Entity
@Table(name = "student_level_remark_status")
@SequenceGenerator(name = "generator", sequenceName = "student_level_remark_status_seq")
public class StudentLevelRemarkStatus extends BaseEntity{
    
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private EvaluationPlan evaluationPlan;
    private EvaluationPlanLevelOne evaluationPlanLevelOne;
    private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
    private EvaluationSequence evaluationSequence;
    /**
     * The field name is capitalised, but the getter and setter expose it as the property status.
     */
    private String Status;

    /**
     * The join column names differ from the property names. The period configuration uses
     * periodId, the plan uses planId, level one uses typeId, level two uses subtypeId and the
     * sequence uses methodId. Native SQL and schema changes must use these column names.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "planId")
    public EvaluationPlan getEvaluationPlan() {
        return evaluationPlan;
    }

    public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
        this.evaluationPlan = evaluationPlan;
    }

    /**
     * The level-one and level-two links are stored independently, so this class does not require
     * the chosen level two to belong to the chosen level one.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "typeId")
    public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
        return evaluationPlanLevelOne;
    }

    public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
        this.evaluationPlanLevelOne = evaluationPlanLevelOne;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subtypeId")
    public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
        return evaluationPlanLevelTwo;
    }

    public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
        this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "methodId")
    public EvaluationSequence getEvaluationSequence() {
        return evaluationSequence;
    }

    public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
        this.evaluationSequence = evaluationSequence;
    }

    
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

}
