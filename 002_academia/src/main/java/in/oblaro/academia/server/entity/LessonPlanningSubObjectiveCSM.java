/*
 * Adds a sequence number and a visibility flag to the inherited code and value columns, with
 * changes audited into lesson_planning_sub_objective_csm_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A sub-objective that lesson plans can pick (code and value), shown in sequence order when
 * visible.
 */
@Audited
@AuditTable(value = "lesson_planning_sub_objective_csm_history")
@Entity
@Table(name = "lesson_planning_sub_objective_csm")
@SequenceGenerator(name = "generator", sequenceName = "lesson_planning_sub_objective_csm_seq")
public class LessonPlanningSubObjectiveCSM extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer wrapper that may be null; nothing here makes it unique, so rows with the same
     * sequence have no set order unless the query adds a tie-breaker.
     */
    private Integer sequence;
    private Boolean visibility;

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Column(name = "visibility")
    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
