/*
 * Audited entity for accounting_balances, with history in accounting_balances_history. Each row
 * holds a debit total and a credit total for a control account key and sub-ledger key, with an
 * account type, transaction date, accounting year and organization unit. No column here is
 * declared not nullable, and the class only stores values; it computes no totals itself.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "accounting_balances_history")
@Entity
@Table(name="accounting_balances")
@SequenceGenerator(name="generator",sequenceName="accounting_balances_seq")
public class AccountBalance extends BaseEntity {

	
	private String controlAccountKey;
	
	private String subLedgerAccountKey;
	
	/**
	 * Uses the fully qualified enum type from the common enumeration package. The value is stored
	 * by constant name, so renaming a constant breaks existing rows.
	 */
	private in.oblaro.academia.common.enumeration.AccountType accountType;
	
	private Date transactionDate;
	
	/**
	 * Kept as free text rather than a number or date, so comparisons on it in queries are string
	 * comparisons.
	 */
	private String accountingYear;
	
	/**
	 * A boxed Double, so it can be null as well as zero, and sums of it use binary floating point:
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double debitTotal;
	
	private Double creditTotal;
	
	/**
	 * Lazy many-to-one to OrganizationUnit through the iauId column. It is loaded only when first
	 * accessed inside an open session.
	 */
	private OrganizationUnit iau;

	@Column(name = "controlAccountKey")
	public String getControlAccountKey() {
		return controlAccountKey;
	}

	public void setControlAccountKey(String controlAccountKey) {
		this.controlAccountKey = controlAccountKey;
	}
	@Column(name = "subLedgerAccountKey")
	public String getSubLedgerAccountKey() {
		return subLedgerAccountKey;
	}

	public void setSubLedgerAccountKey(String subLedgerAccountKey) {
		this.subLedgerAccountKey = subLedgerAccountKey;
	}
	
	@Enumerated(EnumType.STRING)
	@Column(name="accountType")
	public in.oblaro.academia.common.enumeration.AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(in.oblaro.academia.common.enumeration.AccountType accountType) {
		this.accountType = accountType;
	}
	/**
	 * Only the date part is stored. Two transactions on the same day with different times map to
	 * the same value.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "transactionDate")
	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	@Column(name = "accountingYear")
	public String getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(String accountingYear) {
		this.accountingYear = accountingYear;
	}
	
	@Column(name = "debitTotal")
	public Double getDebitTotal() {
		return debitTotal;
	}

	public void setDebitTotal(Double debitTotal) {
		this.debitTotal = debitTotal;
	}
	
	@Column(name = "creditTotal")
	public Double getCreditTotal() {
		return creditTotal;
	}

	public void setCreditTotal(Double creditTotal) {
		this.creditTotal = creditTotal;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "iauId")
	public OrganizationUnit getIau() {
		return iau;
	}

	public void setIau(OrganizationUnit iau) {
		this.iau = iau;
	}

}
