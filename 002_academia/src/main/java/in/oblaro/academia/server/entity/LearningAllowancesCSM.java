/*
 * Stores one audited code/value item with an active flag, and declares uniqueness checks on both
 * code and value for create and update validation. Envers writes each change to
 * learning_allowances_csm_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("learning_allowances_csm_history")
@Entity
@Table(name = "learning_allowances_csm")
@SequenceGenerator(name = "generator", sequenceName = "learning_allowances_csm_seq")
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = { CreateGroup.class,
			UpdateGroup.class }, payload = Severity.Error.class)
	
})
public class LearningAllowancesCSM extends CodeValueBaseEntity {
	
	//initializing the status as true
	private Boolean activeStatus = true;

	@Column(name = "activeStatus")
	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

}
