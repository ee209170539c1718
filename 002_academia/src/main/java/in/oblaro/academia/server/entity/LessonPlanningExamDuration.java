/*
 * Adds a visibility flag to the code and value columns inherited from CodeValueBaseEntity, with
 * changes audited into lesson_planning_exam_duration_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An exam duration (code and value) that lesson plans can pick when visible.
 */
@Audited
@AuditTable(value = "lesson_planning_exam_duration_history")
@Entity
@Table(name = "lesson_planning_exam_duration")
@SequenceGenerator(name = "generator", sequenceName = "lesson_planning_exam_duration_seq")
public class LessonPlanningExamDuration extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean wrapper, so a null counts as neither visible nor hidden until the reading code
     * decides how to treat it.
     */
    private Boolean visibility;

    @Column(name = "visibility")
    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
