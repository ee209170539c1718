package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * JSON round-trips through the code name; the display value is never serialized.
 */
public enum VoucherLinkType {
  /** BILL {Bill /}**/
  BILL("BILL", "Bill"), 
  /** RECEIPT {Receipt /}**/
  RECEIPT("RECEIPT", "Receipt"), 
  /** PAYMENT {Payment /}**/
  PAYMENT("PAYMENT", "Payment");

  private String codeName;
  private String codeValue;
  /**
   * Filled in the static block after the constants exist, in declaration order. The getter returns
   * this same list, which callers can change, so one caller's edits are seen by all.
   */
  public static List<VoucherLinkType> voucherLinkType;
  static {
    voucherLinkType = new ArrayList<>();
    voucherLinkType.add(BILL);
    voucherLinkType.add(RECEIPT);
    voucherLinkType.add(PAYMENT);
  }

  VoucherLinkType(String codeName, String codeValue) {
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
  * @return the voucher VoucherLinkType
  */
  public static VoucherLinkType fromCodeName(String codeName) {
    // Any code other than the three labels below returns null. Passing null throws
    // NullPointerException.
    VoucherLinkType voucherLinkType = null;
    switch (codeName) {
    //@formatter:off
      case "BILL": return BILL;
      case "RECEIPT": return RECEIPT;
      case "PAYMENT": return PAYMENT;
      //@formatter:on
    }
    return voucherLinkType;
  }

  /**
   * Returns the constant name, which matches the code name unless setCodeName changes it.
   */
  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    StringBuilder voucherLinkTypeBuilder = new StringBuilder();
    voucherLinkTypeBuilder.append(this.codeName);
    return voucherLinkTypeBuilder.toString();
  }

  @JsonCreator
  public static VoucherLinkType create(String val) {
    if (val == null) {
      throw new IllegalArgumentException();
    }
    for (VoucherLinkType method : VoucherLinkType.values()) {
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
  * Gets the voucher link types.
  *
  * @return the voucherLinkType
  */
  public static List<VoucherLinkType> getVoucherLinkType() {
    return voucherLinkType;
  }
}
