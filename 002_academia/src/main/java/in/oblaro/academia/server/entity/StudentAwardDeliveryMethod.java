/*
 * Declares a code-value lookup table whose fields come from the shared base entity, with an Envers
 * history table and its own id sequence.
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
@AuditTable(value = "student_award_delivery_method_csm_history")
@Entity
@Table(name = "student_award_delivery_method_csm")
@SequenceGenerator(name = "generator", sequenceName = "student_award_delivery_method_csm_seq")
@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", payload = Severity.Error.class, groups = {
				CreateGroup.class, UpdateGroup.class }),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", payload = Severity.Error.class, groups = {
				CreateGroup.class, UpdateGroup.class }) })
public class StudentAwardDeliveryMethod extends CodeValueBaseEntity {
}
