/*
 * Accounting setup for an organization unit over a date range, linking an account configuration
 * and accounting year by name-value pairs. Its fields use hand-written accessors, and the two date
 * setters carry JSON deserializer annotations while the getters do not.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the IAUAccounting entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSIAUAccounting extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Date startDate;

	private Date tillDate;

	/**
	 * Boolean wrappers: null is possible and distinct from false, so callers unboxing them must
	 * check first.
	 */
	private Boolean whetherSubLedgerAccounting;

	private Boolean whetherSales;

	private WSNameValue accountConfig;

	private WSNameValue organizationUnit;

	private WSNameValue accountingYear;

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Jackson from org.codehaus runs DateDeserializer on incoming JSON for this property; removing
	 * the annotation falls back to the mapper's default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	/**
	 * Same deserializer as startDate, so both ends of the range are parsed alike.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Boolean getWhetherSubLedgerAccounting() {
		return whetherSubLedgerAccounting;
	}

	public void setWhetherSubLedgerAccounting(Boolean whetherSubLedgerAccounting) {
		this.whetherSubLedgerAccounting = whetherSubLedgerAccounting;
	}

	public Boolean getWhetherSales() {
		return whetherSales;
	}

	public void setWhetherSales(Boolean whetherSales) {
		this.whetherSales = whetherSales;
	}

	public WSNameValue getAccountConfig() {
		return accountConfig;
	}

	public void setAccountConfig(WSNameValue accountConfig) {
		this.accountConfig = accountConfig;
	}

	public WSNameValue getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(WSNameValue organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	public WSNameValue getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(WSNameValue accountingYear) {
		this.accountingYear = accountingYear;
	}
}
