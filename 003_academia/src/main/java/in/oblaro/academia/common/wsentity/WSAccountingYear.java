/*
 * Represents one accounting year of a given type, with its label, start and end dates, company
 * code and IP, and a current-year flag. It also holds the IAU accounting records attached to that
 * year. The type is only a WSNameValue reference, while WSAccountingYearType holds the reverse set
 * of years. JSON dates are converted by DateDeserializer on the setters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSAccountingYear extends WSBaseEntity {

	/** Accounting Year Type */
	private WSNameValue accountingYearType;
	
	/** Accounting Year */
	private String accountingYear;
	
	/** Start Date */
	private Date startDate;
	
	/** End Date */
	private Date endDate;
	
	/** Company Code */
	private String companyCode;
	
	/** Company Ip */
	private String companyIp;
	
	/** Whether Current Year */
	private Boolean whetherCurrentYear;

	
    /** IAUAccounting */
    private Set<WSIAUAccounting> iauAccountings = new HashSet<WSIAUAccounting>(0);
	

	public WSNameValue getAccountingYearType() {
		return accountingYearType;
	}

	public void setAccountingYearType(WSNameValue accountingYearType) {
		this.accountingYearType = accountingYearType;
	}

	public String getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(String accountingYear) {
		this.accountingYear = accountingYear;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The converter runs only on JSON input; both startDate and endDate are read through it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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

	/**
	 * Null means the flag was not supplied, which is distinct from false.
	 */
	public Boolean getWhetherCurrentYear() {
		return whetherCurrentYear;
	}

	public void setWhetherCurrentYear(Boolean whetherCurrentYear) {
		this.whetherCurrentYear = whetherCurrentYear;
	}

	/**
	 * Starts as an empty set; the getter hands out the live set, and the setter replaces it by
	 * reference without copying.
	 */
	public Set<WSIAUAccounting> getIauAccountings() {
		return iauAccountings;
	}

	public void setIauAccountings(Set<WSIAUAccounting> iauAccountings) {
		this.iauAccountings = iauAccountings;
	}
	
}
