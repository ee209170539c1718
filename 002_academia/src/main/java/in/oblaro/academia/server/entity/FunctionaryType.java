/*
 * Defines an audited code/value lookup for functionary types, with flags for whether a row may be
 * deleted or edited and an optional ordering number capped at 999. Two UniqueFieldConstraint
 * entries target code and value and report item_code_notunique and item_value_notunique. Both run
 * in CreateGroup and UpdateGroup with an error severity payload.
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
import javax.validation.constraints.Max;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "functionary_type_history")
@Entity
@Table(name = "functionary_type")
@SequenceGenerator(name = "generator", sequenceName = "functionary_type_seq")
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(properties="code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties="value", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class FunctionaryType extends CodeValueBaseEntity {
	// Both flags default to true only on new Java instances; a loaded row takes whatever its
	// isDeletable and isEditable columns hold, including null.
	private Boolean whetherDeleted=true;
	private Boolean isEditable=true;

	// Checked only when Bean Validation runs on this entity: 999 passes, 1000 fails, and null
	// passes because @Max ignores null.
	@Max(value = 999)
	private Integer sequenceNo;

	@Column(name = "isDeletable")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	@Column(name="isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {this.isEditable = isEditable;}

	@Column(name = "sequenceNo")
	public Integer getSequenceNo() { return sequenceNo; }

	public void setSequenceNo(Integer sequenceNo) { this.sequenceNo = sequenceNo; }
}
