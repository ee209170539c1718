package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The code name is the JSON form and the key that both lookups match.
 */
public enum VoucherVoucherType {
  /** INDIVIDUAL {Individual /}**/
  INDIVIDUAL("INDIVIDUAL", "Individual"), 
  /** CONSOLIDATED {Consolidated /}**/
  CONSOLIDATED("CONSOLIDATED", "Consolidated");

  private String codeName;
  private String codeValue;
  /**
   * Public, static and changeable. The getter returns this list itself, so one caller's changes
   * are seen by all.
   */
  public static List<VoucherVoucherType> voucherVoucherTypes;
  static {
    voucherVoucherTypes = new ArrayList<>();
    voucherVoucherTypes.add(INDIVIDUAL);
    voucherVoucherTypes.add(CONSOLIDATED);
  }

  VoucherVoucherType(String codeName, String codeValue) {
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
  * @return the voucher VoucherVoucherType
  */
  public static VoucherVoucherType fromCodeName(String codeName) {
    // Stays null when no case matches. A null code throws NullPointerException at the switch.
    VoucherVoucherType voucherVoucherType = null;
    switch (codeName) {
    //@formatter:off
      case "INDIVIDUAL": return INDIVIDUAL;
      case "CONSOLIDATED": return CONSOLIDATED;
      //@formatter:on
    }
    return voucherVoucherType;
  }

  /**
   * super.toString() gives the constant name, which equals the code name unless setCodeName
   * changes it.
   */
  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    StringBuilder voucherVoucherTypeBuilder = new StringBuilder();
    voucherVoucherTypeBuilder.append(this.codeName);
    return voucherVoucherTypeBuilder.toString();
  }

  @JsonCreator
  public static VoucherVoucherType create(String val) {
    // Null and unknown input throw IllegalArgumentException, so Jackson rejects them instead of
    // producing null.
    if (val == null) {
      throw new IllegalArgumentException();
    }
    for (VoucherVoucherType method : VoucherVoucherType.values()) {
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
  * Gets the voucher voucher types.
  *
  * @return the voucherVoucherTypes
  */
  public static List<VoucherVoucherType> getVoucherVoucherTypes() {
    return voucherVoucherTypes;
  }
}
