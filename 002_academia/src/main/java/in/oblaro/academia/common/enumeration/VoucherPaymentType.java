package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum VoucherPaymentType.
 */
public enum VoucherPaymentType {
  /** REFUNDS {Refunds /} **/
  REFUNDS("REFUNDS", "Refunds"),
  /** SERVICE_PROVIDED {Services Provided /} **/
  SERVICE_PROVIDED("SERVICE_PROVIDED", "Services Provided");


  /**
   * SERVICE_PROVIDED is displayed as "Services Provided", plural, while its code name stays
   * singular. Lookups use only the code name.
   */
  private String codeName;
  private String codeValue;
  /**
   * Built once in the static block, which runs after both constants are constructed. The getter
   * hands out this list itself, so callers' edits are shared.
   */
  public static List<VoucherPaymentType> voucherPaymentTypes;
  static {
    voucherPaymentTypes = new ArrayList<>();
    voucherPaymentTypes.add(REFUNDS);
    voucherPaymentTypes.add(SERVICE_PROVIDED);
  }

  VoucherPaymentType(String codeName, String codeValue) {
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
  * @return the voucher VoucherPaymentType
  */
  public static VoucherPaymentType fromCodeName(String codeName) {
    // Null means the code did not match. A null argument throws NullPointerException instead.
    VoucherPaymentType voucherPaymentType = null;
    switch (codeName) {
    //@formatter:off
      case "REFUNDS": return REFUNDS;
      case "SERVICE_PROVIDED": return SERVICE_PROVIDED;
      //@formatter:on
    }
    return voucherPaymentType;
  }

  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    StringBuilder voucherPaymentTypeBuilder = new StringBuilder();
    voucherPaymentTypeBuilder.append(this.codeName);
    return voucherPaymentTypeBuilder.toString();
  }

  @JsonCreator
  public static VoucherPaymentType create(String val) {
    // Null and unknown input both throw IllegalArgumentException, so bad JSON fails rather than
    // mapping to null.
    if (val == null) {
      throw new IllegalArgumentException();
    }
    for (VoucherPaymentType method : VoucherPaymentType.values()) {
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
  * Gets the voucher payment types.
  *
  * @return the voucherPaymentTypes
  */
  public static List<VoucherPaymentType> getVoucherPaymentTypes() {
    return voucherPaymentTypes;
  }
}
