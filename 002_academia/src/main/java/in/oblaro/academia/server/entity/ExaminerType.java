/*
 * Maps the examiner_type lookup table, reusing the code and value columns of CodeValueBaseEntity
 * and auditing changes into examiner_type_history. Code and value are each declared unique as two
 * independent checks, applied on create and update validation and reported with Error severity.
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

@Entity
@Audited
@Table(name = "examiner_type")
@SequenceGenerator(name = "generator", sequenceName = "examiner_type_seq")
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(
			properties = {"code"},
            message = "item_code_notunique",
            groups = {CreateGroup.class, UpdateGroup.class},
            payload = Severity.Error.class
    ),
	@UniqueFieldConstraint(
			properties = {"value"},
            message = "item_value_notunique",
            groups = {CreateGroup.class, UpdateGroup.class},
            payload = Severity.Error.class
    )
})
@AuditTable(value = "examiner_type_history")
public class ExaminerType extends CodeValueBaseEntity {

}
