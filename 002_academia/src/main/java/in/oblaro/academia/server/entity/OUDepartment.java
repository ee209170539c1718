/*
 * Declares an audited department entity whose code and value fields come from CodeValueBaseEntity,
 * with ids drawn from ou_department_seq and history kept in ou_department_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("ou_department_history")
@Entity
@Table(name = "ou_department")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "ou_department_seq")
@UniqueFieldConstraint.List({
	// Both checks run in the create and update validation groups with the Error severity payload.
	// One covers code and the other covers value, and each reports its own message key.
	@UniqueFieldConstraint(properties= "code", message="item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties= "value", message="item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class OUDepartment extends CodeValueBaseEntity {

}
