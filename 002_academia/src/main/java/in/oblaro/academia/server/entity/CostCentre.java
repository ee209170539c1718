/*
 * Maps a cost centre as an audited, self-referencing tree: each row may name a control account,
 * which is itself a CostCentre, and an inverse collection lists the centres that name it. The code
 * property, inherited from the superclass, must be unique, and a custom constraint checks this
 * during create and update validation. Child transactions are fetched eagerly with every cost
 * centre. The control account, the sub-centres and the fee head load lazily.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("cost_centre_history")
@Entity
@Table(name = "cost_centre")
@SequenceGenerator(name = "generator", sequenceName = "cost_centre_seq")
@UniqueFieldConstraint.List({
		// The rule checks only the code property, and only when validation runs with CreateGroup
		// or UpdateGroup. It reports the message key item_code_notunique at Error severity.
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class CostCentre extends CodeValueBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private CostCentre controlAccount;
	private Boolean isControlAccount;
	private String description;
	private FeeHead feeHead;
	private String entity;
	private String fundType;
	private String fundSource;
	private String transactionId;
	private String future1;
	private String future2;
	private String intercomp;
	private Set<CostCentreChildTransaction> costCentreChildTransaction = new HashSet<>();

	// This is the owning side of the self-reference: controlAccountId holds the parent's id, and
	// null means the centre has no control account.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "controlAccountId")
	public CostCentre getControlAccount() {
		return this.controlAccount;
	}

	public void setControlAccount(CostCentre controlAccount) {
		this.controlAccount = controlAccount;
	}

	// Although it is declared between the methods, this is still a backing field for a property.
	// It starts empty, so callers can add to it before it is ever loaded.
	private Set<CostCentre> costCenters = new HashSet<CostCentre>(0);

	// This is the inverse side, mapped by controlAccount. Adding a centre to this set alone writes
	// nothing; the child's setControlAccount must be called for the link to persist.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "controlAccount")
	public Set<CostCentre> getCostCenters() {
		return this.costCenters;
	}

	public void setCostCenters(Set<CostCentre> costCenters) {
		this.costCenters = costCenters;
	}

	// No code here ties this flag to controlAccount or costCenters, so a centre can have
	// sub-centres while the flag is false or null.
	public Boolean getIsControlAccount() {
		return isControlAccount;
	}

	public void setIsControlAccount(Boolean isControlAccount) {
		this.isControlAccount = isControlAccount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId")
	public FeeHead getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}

	// This static accessor returns the serialization constant, and because it is static JPA does
	// not treat it as a persistent property.
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getFundSource() {
		return fundSource;
	}

	public void setFundSource(String fundSource) {
		this.fundSource = fundSource;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getFuture1() {
		return future1;
	}

	public void setFuture1(String future1) {
		this.future1 = future1;
	}

	public String getFuture2() {
		return future2;
	}

	public void setFuture2(String future2) {
		this.future2 = future2;
	}

	public String getIntercomp() {
		return intercomp;
	}

	public void setIntercomp(String intercomp) {
		this.intercomp = intercomp;
	}

	// Because the fetch is EAGER, loading any cost centre also loads all its child transactions.
	// mappedBy must match the lower-case costcentre property in CostCentreChildTransaction.
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "costcentre")
	public Set<CostCentreChildTransaction> getCostCentreChildTransaction() {
		return costCentreChildTransaction;
	}

	public void setCostCentreChildTransaction(Set<CostCentreChildTransaction> costCentreChildTransaction) {
		this.costCentreChildTransaction = costCentreChildTransaction;
	}

}
