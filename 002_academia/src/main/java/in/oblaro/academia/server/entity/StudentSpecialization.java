/*
 * Defines a code/value lookup list of student specializations. All its columns come from
 * CodeValueBaseEntity, and it has its own table, sequence and history table.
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
@AuditTable("student_specialization_csm_history")
@Entity
@Table(name = "student_specialization_csm")
@SequenceGenerator(name = "generator", sequenceName = "student_specialization_csm_seq")
@UniqueFieldConstraint.List(
		{
			// Two separate checks run only in the create and update groups: code must be unique,
			// and value must be unique, each on its own rather than as a pair.
			@UniqueFieldConstraint(
				properties = {"code"},
				message = "item_code_notunique",
				groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class
			),
			@UniqueFieldConstraint(
					properties = {"value"},
					message = "item_value_notunique",
					groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class
				)
		}
	)
public class StudentSpecialization extends CodeValueBaseEntity {

}
