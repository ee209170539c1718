/*
 * Names the voucher kind an item is created from: bill, receipt or payment, each with a code name
 * equal to its constant name and a display label. Jackson round-trips a constant as its code name
 * through toValue and create. fromCodeName returns null for an unknown code, and getCreatedFroms
 * returns the shared list in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum VoucherCreatedFrom {

	BILL_VOUCHER("BILL_VOUCHER","Bill"),RECEIPT_VOUCHER("RECEIPT_VOUCHER","Receipt"),
	PAYMENT_VOUCHER("PAYMENT_VOUCHER","Payment Voucher"),
	;
	
	private String codeName;
	private String codeValue;
	
	private VoucherCreatedFrom(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static VoucherCreatedFrom fromCodeName(String codeName) {

		// Matches fixed literals, so results stay the same even if setCodeName alters a constant.
		// A null argument throws NullPointerException.
		switch (codeName) {
		case "BILL_VOUCHER":
			return BILL_VOUCHER;
		case "RECEIPT_VOUCHER":
			return RECEIPT_VOUCHER;
		case "PAYMENT_VOUCHER":
			return PAYMENT_VOUCHER;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static VoucherCreatedFrom create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (VoucherCreatedFrom v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Holds all three constants. The getter hands out this instance, so changes made through it
	 * reach every caller.
	 */
	public static List<VoucherCreatedFrom> voucherCreatedFroms = new ArrayList<>();
	static {
		voucherCreatedFroms.add(BILL_VOUCHER);
		voucherCreatedFroms.add(RECEIPT_VOUCHER);
		voucherCreatedFroms.add(PAYMENT_VOUCHER);

	}
	
	public static  List<VoucherCreatedFrom> getCreatedFroms() {
		return voucherCreatedFroms;
	}
}
