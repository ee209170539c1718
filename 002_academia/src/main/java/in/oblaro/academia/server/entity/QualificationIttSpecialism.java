/*
 * Code/value lookup stored in qualification_specialism and audited to its history table, with an
 * extra class-level rule on the code property.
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
@AuditTable(value = "qualification_specialism_history")
@Entity
@Table(name = "qualification_specialism")
@SequenceGenerator(name = "generator", sequenceName = "qualification_specialism_seq")
@UniqueFieldConstraint.List({
		// Declares code as unique, checked only when validation runs with CreateGroup or
		// UpdateGroup, and reports the item_code_notunique message key with Error severity.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = { Severity.Error.class }) })
public class QualificationIttSpecialism extends CodeValueBaseEntity {

}
