/*
 * Holds a statement-of-account summary for a dashlet: five Double totals, a debit-or-credit
 * marker, and the currency as both an id and a name. Every value is set from outside and none is
 * derived here; unlike several sibling types, it carries no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSDashletStatementOfAccount extends WSBaseEntity{
	
	private Double totalBills;

	private Double totalReceipts;

	private Double totalCreditNote;

	private Double totalPayments;

	/**
	 * Stored as given, not computed from bills, receipts, credit notes and payments, so keeping it
	 * consistent with them falls to whoever fills this object.
	 */
	private Double totalOutstanding;
	
	private String debitOrCredit;
	
	private String currencyName;
	
	/**
	 * The currency id and currencyName are independent fields, and setting one does not update the
	 * other.
	 */
	private Long currencyId;

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Double getTotalBills() {
		return totalBills;
	}

	public void setTotalBills(Double totalBills) {
		this.totalBills = totalBills;
	}

	public Double getTotalReceipts() {
		return totalReceipts;
	}

	public void setTotalReceipts(Double totalReceipts) {
		this.totalReceipts = totalReceipts;
	}

	public Double getTotalCreditNote() {
		return totalCreditNote;
	}

	public void setTotalCreditNote(Double totalCreditNote) {
		this.totalCreditNote = totalCreditNote;
	}

	public Double getTotalPayments() {
		return totalPayments;
	}

	public void setTotalPayments(Double totalPayments) {
		this.totalPayments = totalPayments;
	}

	public Double getTotalOutstanding() {
		return totalOutstanding;
	}

	public void setTotalOutstanding(Double totalOutstanding) {
		this.totalOutstanding = totalOutstanding;
	}

	public String getDebitOrCredit() {
		return debitOrCredit;
	}

	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}
	
	
}
