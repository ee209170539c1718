/*
 * Named accounting year type, audited into accounting_year_type_history, with a lazily loaded
 * inverse set of the AccountingYear rows that reference it.
 */
package in.oblaro.academia.server.entity;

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
@AuditTable("accounting_year_type_history")
@Entity
@Table(name = "accounting_year_type")
@SequenceGenerator(name = "generator", sequenceName = "accounting_year_type_seq")
public class AccountingYearType extends BaseEntity {

	private String accountingYearType;
	private Set<AccountingYear> accountingYears = new HashSet<>(0);

	/**
	 * Limited to 100 characters; nothing here requires a value or keeps it unique.
	 */
	@Column(name = "accountingYearType", length = 100)
	public String getAccountingYearType() {
		return accountingYearType;
	}

	public void setAccountingYearType(String accountingYearType) {
		this.accountingYearType = accountingYearType;
	}

	/**
	 * Owned by AccountingYear.accountingYearType, so only setting that field links a year; editing
	 * this set alone writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountingYearType")
	public Set<AccountingYear> getAccountingYears() {
		return accountingYears;
	}

	public void setAccountingYears(Set<AccountingYear> accountingYears) {
		this.accountingYears = accountingYears;
	}

}
