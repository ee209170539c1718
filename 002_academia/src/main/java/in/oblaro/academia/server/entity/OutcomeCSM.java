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
 * The persistent class for the outcome_csm database table.
 * 
 */
@Audited
@AuditTable("outcome_csm_history")
@Entity
@Table(name = "outcome_csm")
@SequenceGenerator(name = "generator", sequenceName = "outcome_csm_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {  CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }), @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {  CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }) })
public class OutcomeCSM extends CodeValueBaseEntity {

}
