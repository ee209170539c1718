/*
 * Audited reason text tagged with the kind of action it applies to, stored in action_reason.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ActionReasonFor;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("action_reason_history")
@Entity
@Table(name = "action_reason")
@SequenceGenerator(name = "generator", sequenceName = "action_reason_seq")
public class ActionReason extends BaseEntity {
	private String actionReason;
	private ActionReasonFor actionReasonFor;

	/**
	 * Carries no mapping annotation, so JPA stores it under its default column name and length.
	 */
	public String getActionReason() {
		return actionReason;
	}

	public void setActionReason(String actionReason) {
		this.actionReason = actionReason;
	}

	/**
	 * Stored by constant name in a column of at most 25 characters, so a constant name longer than
	 * that will not fit. The null check runs only when validation is invoked with CreateGroup or
	 * UpdateGroup; a check on the Default group alone skips it. A failure reports key
	 * actionReasonFor_null with the Error payload.
	 */
	@Column(name = "actionReasonFor", length = 25)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "actionReasonFor_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public ActionReasonFor getActionReasonFor() {
		return actionReasonFor;
	}

	public void setActionReasonFor(ActionReasonFor actionReasonFor) {
		this.actionReasonFor = actionReasonFor;
	}

}
