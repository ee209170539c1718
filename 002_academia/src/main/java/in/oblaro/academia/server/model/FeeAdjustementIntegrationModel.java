/*
 * Carries one receipt settlement for an integration, holding receipt and voucher identifiers, the
 * settled amount and a settlement date kept as text.
 */
package in.oblaro.academia.server.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeeAdjustementIntegrationModel {

	private  String receiptNo;

	private  String receiptType;

	/**
	 * Kept as a formatted String, so the setter takes a Date while the getter returns a String and
	 * the two do not share a type.
	 */
	private  String settlementDate;
	
	private  Double settledAmount;
	
	private String voucherType;
	
	private String voucherMode;

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getSettlementDate() {
		return settlementDate;
	}

	/**
	 * Formats with a new SimpleDateFormat on each call, giving a two-digit day and month and a
	 * four-digit year joined by slashes, in the JVM default time zone. A null date stores null.
	 */
	public void setSettlementDate(Date settlementDate) {
		this.settlementDate = settlementDate != null
				? new SimpleDateFormat("dd/MM/yyyy").format(settlementDate)
				: null;
	}

	public Double getSettledAmount() {
		return settledAmount;
	}

	public void setSettledAmount(Double settledAmount) {
		this.settledAmount = settledAmount;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}

	public String getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(String voucherMode) {
		this.voucherMode = voucherMode;
	}
	
	
	
}
