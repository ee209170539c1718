/*
 * Defines units of assessment as a code/value lookup entity with no fields beyond its base, and
 * keeps Envers history in unit_of_assessment_history.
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

/**
 * Declares the code and the value unique each on its own, in both the create and update groups, at
 * error severity. A repeat of either field is reported with unitOfAssessment_code_notunique or
 * unitOfAssessment_value_notunique.
 */
@Audited
@AuditTable(value = "unit_of_assessment_history")
@Entity
@Table(name = "unit_of_assessment")
@SequenceGenerator(name = "generator", sequenceName = "unit_of_assessment_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = { "code", }, message = "unitOfAssessment_code_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class), @UniqueFieldConstraint(properties = {
				"value", }, message = "unitOfAssessment_value_notunique", groups = { CreateGroup.class,
						UpdateGroup.class }, payload = Severity.Error.class), })
public class UnitOfAssessment extends CodeValueBaseEntity {
}
