/*
 * Stores one code/value lookup entry in examiner_Approval_Body, audited into its history table,
 * with two flags for whether the entry may be deleted and edited. Code and value are declared
 * unique as two separate checks under both create and update validation. A duplicate code reports
 * item_code_notunique and a duplicate value reports item_value_notunique, both with Error
 * severity.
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

@Entity
@Table(name="examiner_Approval_Body")
@SequenceGenerator(name = "generator", sequenceName = "examiner_Approval_Body_seq")
@AuditTable(value = "examiner_Approval_Body_History")
@Audited
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(
			properties = {"code"},
            message = "item_code_notunique",
            groups = {CreateGroup.class, UpdateGroup.class},
            payload = Severity.Error.class
    ),
	@UniqueFieldConstraint(
			properties = {"value"},
            message = "item_value_notunique",
            groups = {CreateGroup.class, UpdateGroup.class},
            payload = Severity.Error.class
    )
})

public class ExaminerApprovalBody extends CodeValueBaseEntity{
	// Both flags default to true on a new instance. The Java property whetherDeleted maps to
	// column isDeletable, so JPQL must say whetherDeleted while native SQL says isDeletable.
	private Boolean whetherDeleted=true;
	private Boolean isEditable=true;

	@Column(name = "isDeletable")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	@Column(name = "isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}
}
