/*
 * Election type lookup entity. It adds no fields to CodeValueBaseEntity, Election references it
 * through electionTypeId, and Envers keeps its history in election_type_csm_history.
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
@AuditTable(value = "election_type_csm_history")
@Entity
@Table(name = "election_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "election_type_csm_seq")
@UniqueFieldConstraint.List({
		// Code and value are checked for uniqueness separately, in both the create and the update
		// validation groups. Each check fails with error severity and its own message key.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class ElectionTypeCSM extends CodeValueBaseEntity {

}
