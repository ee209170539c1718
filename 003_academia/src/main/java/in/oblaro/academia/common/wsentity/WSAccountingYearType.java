/*
 * Names an accounting year type and groups the WSAccountingYear instances that belong to it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAccountingYearType extends WSBaseEntity {

	
	/** Accounting Year Type */
	private String accountingYearType;
	
	/** Accounting Year */
	private Set<WSAccountingYear> accountingYears = new HashSet<WSAccountingYear>(0);

	public String getAccountingYearType() {
		return accountingYearType;
	}

	public void setAccountingYearType(String accountingYearType) {
		this.accountingYearType = accountingYearType;
	}

	/**
	 * Returns the live set, initially empty; the setter swaps in the caller's set without copying
	 * it.
	 */
	public Set<WSAccountingYear> getAccountingYears() {
		return accountingYears;
	}

	public void setAccountingYears(Set<WSAccountingYear> accountingYears) {
		this.accountingYears = accountingYears;
	}

	
	
}
