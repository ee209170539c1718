/*
 * Maps a refund reason to refund_reasons, audited into refund_reasons_history, with free-text
 * type, code, title, status and rule fields. Uniqueness of reasonCode is declared as a validation
 * rule for create and update, not in the column mapping. BillHeader rows point back to a reason,
 * and billHeaders exposes them as the inverse side.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "refund_reasons_history")
@Entity
@Table(name = "refund_reasons")
@SequenceGenerator(name = "generator", sequenceName = "refund_reasons_seq")
@UniqueFieldConstraint.List({
		// Applies UniqueFieldConstraint to reasonCode in both CreateGroup and UpdateGroup
		// validation and reports a violation under message key refund_reason_reasoncode_notunique
		// with Severity.Error as payload; the reasonCode column itself has no unique constraint.
		@UniqueFieldConstraint(
				properties = "reasonCode",
				message = "refund_reason_reasoncode_notunique",
				groups = {CreateGroup.class, UpdateGroup.class},
				payload = Severity.Error.class
		)
})

public class RefundReason extends VersionableEntity {

	private String reasonType;
	private String reasonCode;
	private String reasonTitle;
	// Free text of up to 255 characters; no set of allowed values is enforced here.
	private String reasonStatus;
	private String ruleAgenda;
	private String ruleDescription;
	private Set<BillHeader> billHeaders = new HashSet<>(0);

	@Column(name = "reasonType", length = 255)
	public String getReasonType() {
		return reasonType;
	}

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

	@Column(name = "reasonCode", length = 255)
	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	@Column(name = "reasonTitle", length = 255)
	public String getReasonTitle() {
		return reasonTitle;
	}

	public void setReasonTitle(String reasonTitle) {
		this.reasonTitle = reasonTitle;
	}

	@Column(name = "reasonStatus", length = 255)
	public String getReasonStatus() {
		return reasonStatus;
	}

	public void setReasonStatus(String reasonStatus) {
		this.reasonStatus = reasonStatus;
	}

	// ruleAgenda is limited to 50 characters; ruleDescription gives no length, so it takes the JPA
	// default of 255.
	@Column(name = "ruleAgenda", length = 50)
	public String getRuleAgenda() { return ruleAgenda; }

	public void setRuleAgenda(String ruleAgenda) { this.ruleAgenda = ruleAgenda; }

	@Column(name = "ruleDescription")
	public String getRuleDescription() { return ruleDescription; }

	public void setRuleDescription(String ruleDescription) { this.ruleDescription = ruleDescription; }

	// Owned by BillHeader.refundReason, so changing this set alone does not update any foreign
	// key; a new reason starts with an empty set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "refundReason")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

}
