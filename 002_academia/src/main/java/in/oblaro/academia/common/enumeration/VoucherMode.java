package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * "CASH" and "BANK" are the only strings that fromCodeName and create accept.
 */
public enum VoucherMode {
  /** CASH {Cash /}**/
  CASH("CASH", "Cash"), 
  /** BANK {Bank /}**/
  BANK("BANK", "Bank");

  private String codeName;
  private String codeValue;
  public static List<VoucherMode> voucherMode;
  static {
    voucherMode = new ArrayList<>();
    voucherMode.add(CASH);
    voucherMode.add(BANK);
  }

  VoucherMode(String codeName, String codeValue) {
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
  * @return the voucher VoucherMode
  */
  public static VoucherMode fromCodeName(String codeName) {
    // An unmatched code returns null instead of throwing, so callers must check the result.
    VoucherMode voucherMode = null;
    switch (codeName) {
    //@formatter:off
      case "CASH": return CASH;
      case "BANK": return BANK;
      //@formatter:on
    }
    return voucherMode;
  }

  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    // Writes the code name, which create reads back.
    StringBuilder voucherModeBuilder = new StringBuilder();
    voucherModeBuilder.append(this.codeName);
    return voucherModeBuilder.toString();
  }

  @JsonCreator
  public static VoucherMode create(String val) {
    // Jackson calls this for JSON input. Null or an unknown string fails with
    // IllegalArgumentException rather than yielding null.
    if (val == null) {
      throw new IllegalArgumentException();
    }
    for (VoucherMode method : VoucherMode.values()) {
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
    // Affects only getCodeValue; JSON and both lookups ignore the display value.
    this.codeValue = codeValue;
  }

  /**
  * Gets the voucher modes.
  *
  * @return the voucherMode
  */
  public static List<VoucherMode> getVoucherMode() {
    return voucherMode;
  }
}
