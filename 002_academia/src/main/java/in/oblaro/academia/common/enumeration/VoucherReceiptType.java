package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The code name is what JSON carries and what both lookups match.
 */
public enum VoucherReceiptType {

	/** SCHOLARSHIP {Scholarship /}**/
	SCHOLARSHIP("SCHOLARSHIP", "Scholarship"), 
	/** FEES {Fees /}**/
	FEES("FEES", "Fees");

	private String codeName;
	private String codeValue;
	public static List<VoucherReceiptType> voucherReceiptTypes;
	static {
		// Filling the list here, rather than using values(), fixes which constants the getter
		// exposes.
		voucherReceiptTypes = new ArrayList<>();
		voucherReceiptTypes.add(SCHOLARSHIP);
		voucherReceiptTypes.add(FEES);
	}

	VoucherReceiptType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/**
	 * Convert to code name.
	 *
	 * @return the string
	 */
	public String toCodeName() {
		return codeName;
	}

	/**
	 * From code name.
	 *
	 * @param codeName the code name
	 * @return the voucher VoucherReceiptType
	 */
	public static VoucherReceiptType fromCodeName(String codeName) {
		// Stays null unless a case below returns, so an unknown code yields null.
		VoucherReceiptType propertyTypes = null;
		// A null code throws NullPointerException here.
		switch (codeName) {
		//@formatter:off
			case "SCHOLARSHIP": return SCHOLARSHIP;
			case "FEES": return FEES;
		  //@formatter:on
		}
		return propertyTypes;
	}

	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder voucherReceiptTypeBuilder = new StringBuilder();
		voucherReceiptTypeBuilder.append(this.codeName);
		return voucherReceiptTypeBuilder.toString();
	}

	@JsonCreator
	public static VoucherReceiptType create(String val) {
		if (val == null) {
			throw new IllegalArgumentException();
		}
		for (VoucherReceiptType method : VoucherReceiptType.values()) {
			// Exact, case-sensitive match, so "fees" is rejected.
			if (val.equals(method.codeName)) {
				return method;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Gets the code name.
	 *
	 * @return the codeName
	 */
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Sets the code name.
	 *
	 * @param codeName the codeName to set
	 */
	public void setCodeName(String codeName) {
		// Applies to the single shared constant. toValue and create follow the new name, but the
		// switch in fromCodeName does not.
		this.codeName = codeName;
	}

	/**
	 * Gets the code value.
	 *
	 * @return the codeValue
	 */
	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * Sets the code value.
	 *
	 * @param codeValue the codeValue to set
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Gets the voucher receipt types.
	 *
	 * @return the voucherReceiptTypes
	 */
	public static List<VoucherReceiptType> getVoucherReceiptTypes() {
		return voucherReceiptTypes;
	}

}
