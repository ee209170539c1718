/*
 * Maps lesson_plan_assessment_learning_outcome using only the columns inherited from
 * CodeValueBaseEntity; Envers writes each change to the matching history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A learning outcome (code and value) a lesson plan assessment can name.
 */
@Audited
@AuditTable(value = "lesson_plan_assessment_learning_outcome_history")
@Entity
@Table(name = "lesson_plan_assessment_learning_outcome")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_assessment_learning_outcome_seq")
public class LessonPlanAssessmentLearningOutcome extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;




}
