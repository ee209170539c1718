/*
 * Maps one way of evaluating a selection process stage: its evaluation type, an optional grade
 * type id, whether evaluation is automatic, whether earlier stage performance is included, and a
 * grade-to-mark rule text. It owns two child sets, previous-stage weightages and per-parameter
 * weightages. Both use cascade ALL and orphanRemoval, so saving, merging or deleting a parameter
 * carries through to its children, and dropping a child from a set deletes its row. Children must
 * still reference this parameter, because they hold the stageEvalParamId foreign key.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.StageEvaluationType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("slctn_process_stage_eval_param_history")
@Entity
@Table(name = "slctn_process_stage_eval_param")
@SequenceGenerator(name = "generator", sequenceName = "slctn_process_stage_eval_param_seq")
public class SelectionProcessStageEvaluationParam extends VersionableEntity {

    private SelectionProcessStage                      selectionProcessStage;
    /**
     * Saved as the enum constant's name in a 20-character column. Renaming a constant leaves
     * stored rows unreadable, and a constant name longer than 20 characters cannot be written.
     */
    private StageEvaluationType                        evaluationType;
    /**
     * A plain id rather than a mapped relation, so no join is made and nothing loads a grade type
     * along with this row.
     */
    private Long                                       gradeTypeId;
    private Boolean                                    whetherAutomatic;
    private Boolean                                    includePrevsStagePerformance;
    /**
     * Free text limited to 100 characters by its column length; this class does not parse it.
     */
    private String                                     ruleForGradeTomark;
    private String                                     remark;
    private Set<SelectionStagePreviousWeightage>       selectionStagePreviousWeightages           = new HashSet<>();
    private Set<SelectionStageEvalParamWeightage>      selectionStageEvalParamWeightages = new HashSet<>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "selectionProcessStageId")
    public SelectionProcessStage getSelectionProcessStage() {
        return selectionProcessStage;
    }

    public void setSelectionProcessStage(SelectionProcessStage selectionProcessStage) {
        this.selectionProcessStage = selectionProcessStage;
    }

    @Column(name = "evaluationType", length = 20)
    @Enumerated(EnumType.STRING)
    public StageEvaluationType getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(StageEvaluationType evaluationType) {
        this.evaluationType = evaluationType;
    }

    @Column(name = "gradeTypeId")
    public Long getGradeTypeId() {
        return gradeTypeId;
    }

    public void setGradeTypeId(Long gradeTypeId) {
        this.gradeTypeId = gradeTypeId;
    }

    @Column(name = "whetherAutomatic", nullable = false)
    public Boolean getWhetherAutomatic() {
        return whetherAutomatic;
    }

    public void setWhetherAutomatic(Boolean whetherAutomatic) {
        this.whetherAutomatic = whetherAutomatic;
    }

    @Column(name = "includePrevsStagePerformance", nullable = false)
    public Boolean getIncludePrevsStagePerformance() {
        return includePrevsStagePerformance;
    }

    public void setIncludePrevsStagePerformance(Boolean includePrevsStagePerformance) {
        this.includePrevsStagePerformance = includePrevsStagePerformance;
    }

    @Column(name = "ruleForGradeTomark", length = 100)
    public String getRuleForGradeTomark() {
        return ruleForGradeTomark;
    }

    public void setRuleForGradeTomark(String ruleForGradeTomark) {
        this.ruleForGradeTomark = ruleForGradeTomark;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Rows load in previousSelectionStage order. A HashSet passed to the setter keeps no order, so
     * the order can only be relied on for sets loaded from the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "selectionProcessStageEvaluationParam", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("previousSelectionStage")
    public Set<SelectionStagePreviousWeightage> getSelectionStagePreviousWeightages() {
        return selectionStagePreviousWeightages;
    }

    /**
     * On a managed instance, change the returned set in place: Hibernate rejects a flush where an
     * orphanRemoval collection has been replaced by a new object.
     */
    public void setSelectionStagePreviousWeightages(Set<SelectionStagePreviousWeightage> selectionStagePreviousWeightages) {
        this.selectionStagePreviousWeightages = selectionStagePreviousWeightages;
    }

    /**
     * This side is lazy, while each child loads this parameter eagerly, so reading the children
     * never leaves their parent unloaded.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "selectionProcessStageEvaluationParam", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<SelectionStageEvalParamWeightage> getSelectionStageEvalParamWeightages() {
        return selectionStageEvalParamWeightages;
    }

    /**
     * As with the other child set, on a managed instance mutate the existing set instead of
     * passing a new one.
     */
    public void setSelectionStageEvalParamWeightages(Set<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages) {
        this.selectionStageEvalParamWeightages = selectionStageEvalParamWeightages;
    }

}
