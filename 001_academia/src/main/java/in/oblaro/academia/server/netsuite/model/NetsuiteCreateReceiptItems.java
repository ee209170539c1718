/*
 * Mutable bean holding one receipt line: a document reference, an apply flag and an amount, with
 * toString printing all three fields.
 */
package in.oblaro.academia.server.netsuite.model;

public class NetsuiteCreateReceiptItems {

	private String doc;
	/**
	 * Boolean and Double are wrapper types, so each value stays null until its setter is called.
	 */
	private Boolean apply;
	private Double amount;

	public String getDoc() {
		return doc;
	}

	public void setDoc(String doc) {
		this.doc = doc;
	}

	public Boolean getApply() {
		return apply;
	}

	public void setApply(Boolean apply) {
		this.apply = apply;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "NetsuiteCreateReceiptItems [doc=" + doc + ", apply=" + apply + ", amount=" + amount + "]";
	}

}
