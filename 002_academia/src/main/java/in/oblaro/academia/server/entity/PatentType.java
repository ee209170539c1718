/*
 * Declares the patent-type lookup entity in patent_type, with all code and value columns from
 * CodeValueBaseEntity, history in patent_type_history and ids from patent_type_seq.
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
@AuditTable(value = "patent_type_history")
@Entity
@Table(name = "patent_type")
@SequenceGenerator(name = "generator", sequenceName = "patent_type_seq")
@UniqueFieldConstraint.List({
		// Uniqueness is declared on the itemCode and itemValue properties, checked only in the
		// CreateGroup and UpdateGroup validation groups, each with its own message key and an
		// Error payload.
		@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class PatentType extends CodeValueBaseEntity {

}
