/*
 * Code/value lookup entity whose fields all come from CodeValueBaseEntity, stored in table
 * penalty_csm with ids from penalty_csm_seq and audited into penalty_csm_history.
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
@AuditTable("penalty_csm_history")
@Entity
@Table(name = "penalty_csm")
@SequenceGenerator(name = "generator", sequenceName = "penalty_csm_seq")
@UniqueFieldConstraint.List({
    // Code and value must each be unique across rows, checked in both the create and update
    // validation groups. A clash reports item_code_notunique or item_value_notunique with Error
    // severity.
    @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class,
	UpdateGroup.class}, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class,
	UpdateGroup.class}, payload = Severity.Error.class)
})

public class PenaltyCSM extends CodeValueBaseEntity {

}
