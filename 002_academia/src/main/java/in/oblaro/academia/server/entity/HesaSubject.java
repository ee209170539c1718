/*
 * Code-value lookup with no columns of its own beyond those from CodeValueBaseEntity, audited into
 * hesa_subject_history.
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
@AuditTable("hesa_subject_history")
@Entity
@Table(name = "hesa_subject")
@SequenceGenerator(name="generator", sequenceName="hesa_subject_seq")
@UniqueFieldConstraint.List({
	// Rejects a second row with the same code on both create and update validation, reporting
	// item_code_notunique at error severity.
	@UniqueFieldConstraint(
			properties = {"code"}, message = "item_code_notunique",
			groups = {CreateGroup.class, UpdateGroup.class},
			payload = Severity.Error.class
			)
	}
			)
public class HesaSubject extends CodeValueBaseEntity {

}
