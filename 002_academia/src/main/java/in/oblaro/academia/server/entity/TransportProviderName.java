/*
 * Defines the lookup of transport provider names as a code/value entity that adds no fields of its
 * own. Envers audits it into transport_provider_name_history.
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

/**
 * Uniqueness is declared separately for the value and for the code, in both the create and update
 * groups, at error severity. A repeated value is reported with item_value_notunique and a repeated
 * code with item_code_notunique.
 */
@Audited
@AuditTable(value = "transport_provider_name_history")
@Entity
@Table(name = "transport_provider_name")
@SequenceGenerator(name = "generator", sequenceName = "transport_provider_name_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = { "value", }, message = "item_value_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class), @UniqueFieldConstraint(properties = {
				"code", }, message = "item_code_notunique", groups = { CreateGroup.class,
						UpdateGroup.class }, payload = Severity.Error.class), })
public class TransportProviderName extends CodeValueBaseEntity {
	// Table for Transportation Services Providers
}
