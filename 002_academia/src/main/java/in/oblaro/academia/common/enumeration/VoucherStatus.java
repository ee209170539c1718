package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum VoucherStatus.
 */
public enum VoucherStatus {
  /** CREATED {created /} **/
  CREATED("CREATED", "created"),
  /** POSTED {Posted /} **/
  POSTED("POSTED", "Posted"),
  /** PENDING {Pending /} **/
  PENDING("PENDING", "Pending"),
  /** VERIFIED {Verified /} **/
  VERIFIED("VERIFIED", "Verified");

  /**
   * CREATED's display value is lowercase "created", while the others are capitalised.
   */
  private String codeName;
  private String codeValue;
  /**
   * Shared and can be changed. The getter returns this instance, so callers see four statuses.
   */
  public static List<VoucherStatus> voucherStatus;
  static {
    // All statuses, in declaration order
    voucherStatus = new ArrayList<>();
    voucherStatus.add(CREATED);
    voucherStatus.add(POSTED);
    voucherStatus.add(PENDING);
    voucherStatus.add(VERIFIED);
  }

  VoucherStatus(String codeName, String codeValue) {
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
  * @return the voucher VoucherStatus
  */
  public static VoucherStatus fromCodeName(String codeName) {
    // Unknown code names return null here.
    VoucherStatus voucherStatus = null;
    switch (codeName) {
    //@formatter:off
      case "CREATED": return CREATED;
      case "POSTED": return POSTED;
      case "PENDING": return PENDING;
      case "VERIFIED": return VERIFIED;
      //@formatter:on
    }
    return voucherStatus;
  }

  public String toString() {
    return super.toString();
  }

  @JsonValue
  public String toValue() {
    // Emits the code name, so PENDING still serializes as "PENDING".
    StringBuilder voucherStatusBuilder = new StringBuilder();
    voucherStatusBuilder.append(this.codeName);
    return voucherStatusBuilder.toString();
  }

  @JsonCreator
  public static VoucherStatus create(String val) {
    if (val == null) {
      throw new IllegalArgumentException();
    }
    // Loops over values(), so this accepts every status, including "PENDING".
    for (VoucherStatus method : VoucherStatus.values()) {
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
    // Changes the constant for every user. JSON output and create follow the new name;
    // fromCodeName does not.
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
  * Gets the voucher statuses.
  *
  * @return the voucherStatus
  */
  public static List<VoucherStatus> getVoucherStatus() {
    return voucherStatus;
  }
}
