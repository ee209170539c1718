/*
 * Code/value lookup entity with no fields of its own beyond CodeValueBaseEntity, stored in
 * curriculum_accrediation with audit history. On create and update, validation rejects a code that
 * already exists with item_code_notunique at error severity; value has no uniqueness check.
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
@AuditTable("curriculum_accrediation_history")
@Entity
@Table(name = "curriculum_accrediation")
@SequenceGenerator(name = "generator", sequenceName = "program_specific_initiative_seq")
@UniqueFieldConstraint.List(value = {
@UniqueFieldConstraint(properties="code",message="item_code_notunique",groups = {CreateGroup.class, UpdateGroup.class},payload=Severity.Error.class)
		})
public class 		CurriculumAccrediation 	extends CodeValueBaseEntity{

}
