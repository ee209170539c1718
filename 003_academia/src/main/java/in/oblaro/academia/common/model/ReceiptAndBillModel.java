/*
 * A plain holder for two String codes; each getter returns exactly what its setter last stored, or
 * null before any set.
 */
package in.oblaro.academia.common.model;

/**
 * 
 *  Bill and receipt codes
 *
 */
public class ReceiptAndBillModel {

	private String billCode;
	private String receiptCode;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getReceiptCode() {
		return receiptCode;
	}

	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}
}
