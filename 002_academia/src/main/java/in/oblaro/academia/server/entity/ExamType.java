/*
 * Code-value lookup entity for exam types, stored in exam_type with changes audited into
 * exam_type_history. It adds no fields of its own.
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
@AuditTable("exam_type_history")
@Entity
@Table(name = "exam_type")
@SequenceGenerator(name = "generator", sequenceName = "exam_type_seq")
@UniqueFieldConstraint.List({
		// Two separate entries make code and value each unique on their own, not as a pair. Both
		// are checked on create and on update, with error severity.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = { Severity.Error.class }),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }) })
public class ExamType extends CodeValueBaseEntity {

	public ExamType() {
		super();
	}
}
