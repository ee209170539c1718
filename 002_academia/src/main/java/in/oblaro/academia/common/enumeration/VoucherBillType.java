/*
 * Marks a voucher bill as a debit or a credit, each carrying a code name equal to its constant
 * name and a display label. Jackson serializes a constant as its code name through toValue and
 * deserializes it through create. fromCodeName gives a lookup that returns null on no match, and
 * getVoucherBillTypes gives the shared two-entry list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum VoucherBillType {

	DEBIT("DEBIT","Debit"),CREDIT("CREDIT","Credit");
	
	private String codeName;
	private String codeValue;
	
	private VoucherBillType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static VoucherBillType fromCodeName(String codeName) {
		
		switch (codeName) {
		
		case "DEBIT":
			return DEBIT;
		case "CREDIT":
			return CREDIT;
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
	public static VoucherBillType create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Only codeName is matched: create("CREDIT") returns CREDIT, while create("Credit") or a
		// null argument throws IllegalArgumentException.
		for (VoucherBillType v : values()) {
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
	 * Filled by the static block, which runs after both constants are built. All callers share
	 * this one mutable list.
	 */
	public static List<VoucherBillType> voucherBillTypes = new ArrayList<>();
	static {
		voucherBillTypes.add(DEBIT);
		voucherBillTypes.add(CREDIT);

	}
	
	public static  List<VoucherBillType> getVoucherBillTypes() {
		return voucherBillTypes;
	}
}
