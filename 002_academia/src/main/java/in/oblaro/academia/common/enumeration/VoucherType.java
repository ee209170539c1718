package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Bills are split into receivable and payable, while receipts and payments stand alone. Each code
 * name equals its constant name.
 */
public enum VoucherType {
	 /** BILL_RECEIVABLE {Bill Receivable /}**/
	 BILL_RECEIVABLE("BILL_RECEIVABLE", "Bill Receivable"), 
	  /** BILL_PAYABLE {Bill Payable /}**/
	 BILL_PAYABLE("BILL_PAYABLE", "Bill Payable"), 

	  /** RECEIPT {Receipt /}**/
	 RECEIPT("RECEIPT", "Receipt"), 
	 /** PAYMENT {Payment /}**/
	 PAYMENT("PAYMENT", "Payment");

	 private String codeName;
	 private String codeValue;
	 /**
	  * Holds all four constants in declaration order. The getter returns this list itself, and
	  * callers can change it.
	  */
	 public static List<VoucherType> voucherTypes;
	 static {
		 voucherTypes = new ArrayList<>();
		 voucherTypes.add(BILL_RECEIVABLE);
		 voucherTypes.add(BILL_PAYABLE);
		 voucherTypes.add(RECEIPT);
		 voucherTypes.add(PAYMENT);
	 }

	 VoucherType(String codeName, String codeValue) {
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
	  * @return the voucher VoucherType
	  */
	 public static VoucherType fromCodeName(String codeName) {
		 // An unrecognised code falls through to this null. A null code throws
		 // NullPointerException at the switch.
		 VoucherType voucherType = null;
		 switch (codeName) {
		 //@formatter:off
		 case "BILL_RECEIVABLE": return BILL_RECEIVABLE;
		 case "BILL_PAYABLE": return BILL_PAYABLE;
		 case "RECEIPT": return RECEIPT;
		 case "PAYMENT": return PAYMENT;
		 //@formatter:on
		 }
		 return voucherType;
	 }

	 public String toString() {
		 return super.toString();
	 }

	 @JsonValue
	 public String toValue() {
		 StringBuilder voucherTypeBuilder = new StringBuilder();
		 voucherTypeBuilder.append(this.codeName);
		 return voucherTypeBuilder.toString();
	 }

	 @JsonCreator
	 public static VoucherType create(String val) {
		 // Null is rejected up front, since val.equals below would otherwise throw
		 // NullPointerException.
		 if (val == null) {
			 throw new IllegalArgumentException();
		 }
		 for (VoucherType method : VoucherType.values()) {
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
		 // The change applies to the shared constant and affects toValue and create, but not the
		 // switch labels.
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
	  * Gets the voucher types.
	  *
	  * @return the voucherTypes
	  */
	 public static List<VoucherType> getVoucherTypes() {
		 return voucherTypes;
	 }
}
