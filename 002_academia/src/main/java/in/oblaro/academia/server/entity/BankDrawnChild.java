/*
 * Audited JPA entity for a numbered item under a BankDrawnOnMaster, carrying a code, a sequence
 * number and an optional branch name. A class-level UniqueFieldConstraint declares code unique
 * within the create and update validation groups, reporting the message key item_code_notunique at
 * error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("serial")
@Entity
@Audited
@Table(name = "bank_drawn_child")
@AuditTable(value = "bank_drawn_child_history")
@SequenceGenerator(name = "generator", sequenceName = "bank_drawn_child_seq")
@UniqueFieldConstraint.List(value = { @UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)})
public class BankDrawnChild extends BaseEntity {

	private BankDrawnOnMaster bankDrawnOnMaster;
	private Integer sequence;
	// Property code is stored in column itemCode, so native SQL uses itemCode while entity queries
	// use code.
	private String code;
	// The underscore name runs through the field, column and accessors alike, so branch_name is
	// also the property name in entity queries.
	private String branch_name;

	public BankDrawnChild() {
		super();
	}

	// Only mapped side of this link: BankDrawnOnMaster declares no collection of children, so
	// children are found by querying this entity.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankDrawnOnMasterId")
	public BankDrawnOnMaster getBankDrawnOnMaster() {
		return bankDrawnOnMaster;
	}

	public void setBankDrawnOnMaster(BankDrawnOnMaster bankDrawnOnMaster) {
		this.bankDrawnOnMaster = bankDrawnOnMaster;
	}

	@Column(name = "itemCode", length = 255, nullable = false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	// length applies only to string columns and has no effect on this Integer; nullable=false
	// still makes the generated column NOT NULL.
	@Column(name = "sequence", length = 255, nullable = false)
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	@Column(name = "branch_name",length = 100)
	public String getBranch_name() {
		return branch_name;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}
}
