/*
 * Declares a code-and-value lookup entity for transferred skills that inherits its fields from
 * CodeValueBaseEntity and adds only its table, sequence and Envers audit mapping.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "lesson_planning_assessment_transferred_skill_history")
@Entity
@Table(name = "lesson_planning_assessment_transferred_skill")
@SequenceGenerator(name = "generator", sequenceName = "lesson_planning_assessment_transferred_seq")
@UniqueFieldConstraint.List({
        // Declares a uniqueness rule on the code property, checked in the create and update
        // validation groups, with message key type_code_notunique at error severity.
        @UniqueFieldConstraint(properties = {"code"}, message = "type_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
})
public class LessonPlanningAssessmentTransferredSkill extends CodeValueBaseEntity {

}
