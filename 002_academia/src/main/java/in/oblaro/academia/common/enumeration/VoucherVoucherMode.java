package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * JV's code name "JV" differs from its display value "Journal". The other code names mirror their
 * display values in upper case with underscores.
 */
public enum VoucherVoucherMode {
  /** JV {Journal /}**/
  JV("JV", "Journal"), 
  /** CASH_RECEIPT {Cash Receipt /}**/
  CASH_RECEIPT("CASH_RECEIPT", "Cash Receipt"), 
  /** BANK_RECEIPT {Bank Receipt /}**/
  BANK_RECEIPT("BANK_RECEIPT", "Bank Receipt"), 
  /** CASH_PAYMENT {Cash Payment /}**/
  CASH_PAYMENT("CASH_PAYMENT", "Cash Payment"), 
  /** BANK_PAYMENT {Bank Payment /}**/
  BANK_PAYMENT("BANK_PAYMENT", "Bank Payment");

  private String codeName;
  private String codeValue;
  /**
   * Lists all five modes in declaration order. The getter returns this same list, and callers can
   * change it.
   */
  public static List<VoucherVoucherMode> voucherVoucherModes;
  static {
    voucherVoucherModes = new ArrayList<>();
    voucherVoucherModes.add(JV);
    voucherVoucherModes.add(CASH_RECEIPT);
    voucherVoucherModes.add(BANK_RECEIPT);
    voucherVoucherModes.add(CASH_PAYMENT);
    voucherVoucherModes.add(BANK_PAYMENT);
  }

  VoucherVoucherMode(String codeName, String codeValue) {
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
  * @return the voucher VoucherVoucherMode
  */
  public static VoucherVoucherMode fromCodeName(String codeName) {
    // Null is returned when no case matches. A null code throws NullPointerException.
    VoucherVoucherMode voucherVoucherMode = null;
    switch (codeName) {
    //@formatter:off
      case "JV":
      // Also accepts the display value "Journal" as an alias for JV; no other display value is
      // accepted here.
      case "Journal": return JV;
      case "CASH_RECEIPT": return CASH_RECEIPT;
      case "BANK_RECEIPT": return BANK_RECEIPT;
      case "CASH_PAYMENT": return CASH_PAYMENT;
      case "BANK_PAYMENT": return BANK_PAYMENT;
      //@formatter:on
    }
    return voucherVoucherMode;
  }

  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    // JV is written as "JV", never "Journal".
    StringBuilder voucherVoucherModeBuilder = new StringBuilder();
    voucherVoucherModeBuilder.append(this.codeName);
    return voucherVoucherModeBuilder.toString();
  }

  @JsonCreator
  public static VoucherVoucherMode create(String val) {
    // Only code names match here, so "Journal" is rejected, unlike in fromCodeName.
    if (val == null) {
      throw new IllegalArgumentException();
    }
    for (VoucherVoucherMode method : VoucherVoucherMode.values()) {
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
  * Gets the voucher voucher modes.
  *
  * @return the voucherVoucherModes
  */
  public static List<VoucherVoucherMode> getVoucherVoucherModes() {
    return voucherVoucherModes;
  }
}
