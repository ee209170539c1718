package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Code names equal the constant names. JSON carries the code name, not the display value.
 */
public enum VoucherFlag {

  /** Original {Original /}**/
  ORIGINAL("ORIGINAL", "Original"), 
  /** Reversal {Reversal /}**/
  REVERSAL("REVERSAL", "Reversal");

  private String codeName;
  private String codeValue;
  /**
   * This list can be changed, and the getter returns it as-is.
   */
  public static List<VoucherFlag> voucherFlags;
  static {
    voucherFlags = new ArrayList<>();
    voucherFlags.add(ORIGINAL);
    voucherFlags.add(REVERSAL);
  }

  VoucherFlag(String codeName, String codeValue) {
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
  * @return the voucher VoucherFlag
  */
  public static VoucherFlag fromCodeName(String codeName) {
    // An unknown code returns null. A null code throws NullPointerException from the string
    // switch.
    VoucherFlag voucherFlag = null;
    switch (codeName) {
    //@formatter:off
      case "ORIGINAL": return ORIGINAL;
      case "REVERSAL": return REVERSAL;
      //@formatter:on
    }
    return voucherFlag;
  }

  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    StringBuilder voucherFlagBuilder = new StringBuilder();
    voucherFlagBuilder.append(this.codeName);
    return voucherFlagBuilder.toString();
  }

  @JsonCreator
  public static VoucherFlag create(String val) {
    // Stricter than fromCodeName: null or unknown input throws IllegalArgumentException, and
    // matching is case-sensitive.
    if (val == null) {
      throw new IllegalArgumentException();
    }
    for (VoucherFlag method : VoucherFlag.values()) {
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
    // This changes the shared constant for every user. toValue and create follow the new name, but
    // fromCodeName keeps its literal labels.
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
  * Gets the voucher flags.
  *
  * @return the voucherFlags
  */
  public static List<VoucherFlag> getVoucherVoucherTypes() {
    return voucherFlags;
  }
}
