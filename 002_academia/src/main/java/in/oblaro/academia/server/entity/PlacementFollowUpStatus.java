/*
 * Declares the lookup table of follow-up statuses, placement_followupstatus_csm, with Envers
 * history in placement_followupstatus_csm_history. It declares no fields of its own and adds
 * uniqueness constraints on code and value for the create and update groups.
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
 * The persistent class for the placement_followupstatus_csm database table.
 * 
 */
@Audited
@AuditTable("placement_followupstatus_csm_history")
@Entity
@Table(name = "placement_followupstatus_csm")
@SequenceGenerator(name = "generator", sequenceName = "placement_followupstatus_csm_seq")
@UniqueFieldConstraint.List({
		// The message keys and Error payload match those of the follow-up name lookup, so a
		// duplicate in either table is reported under the same keys.
		@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class) })
public class PlacementFollowUpStatus extends CodeValueBaseEntity {

}
