/*
 * Flat summary of an accounting year for a company: the year type and current year as plain
 * strings, the company code and IP, and a current-year flag. It carries no dates or nested
 * references, so it binds without DateDeserializer or WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAccountingYearDetails extends WSBaseEntity {

	
	/** Accounting Year Type */
	private String accountingYearType;

	/** Company Code */
	private String companyCode;
	
	/** Company Ip */
	private String companyIp;
	
	/** Whether Current Year */
	private Boolean whetherCurrentYear;

	
	
	/** Current Accounting Year */
	private String currentAccountingYear;
	
	
	/**
	 * Wrapper Boolean; unboxing a null value into a boolean throws NullPointerException.
	 */
	public Boolean getWhetherCurrentYear() {
		return whetherCurrentYear;
	}

	public void setWhetherCurrentYear(Boolean whetherCurrentYear) {
		this.whetherCurrentYear = whetherCurrentYear;
	}

	public String getAccountingYearType() {
		return accountingYearType;
	}

	public void setAccountingYearType(String accountingYearType) {
		this.accountingYearType = accountingYearType;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyIp() {
		return companyIp;
	}

	public void setCompanyIp(String companyIp) {
		this.companyIp = companyIp;
	}

	public String getCurrentAccountingYear() {
		return currentAccountingYear;
	}

	public void setCurrentAccountingYear(String currentAccountingYear) {
		this.currentAccountingYear = currentAccountingYear;
	}

	
}
