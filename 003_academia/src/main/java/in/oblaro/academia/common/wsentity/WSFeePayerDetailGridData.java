/*
 * Holds one row of fee-payer details as plain data. Lombok generates accessors, equals/hashCode
 * over all fields, toString, and a builder whose methods carry a "set" prefix, such as
 * setPayerName.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Builder(setterPrefix = "set")
@FieldDefaults(level = AccessLevel.PRIVATE)
public class WSFeePayerDetailGridData {
	
	private Long id; 
	private String fullAddress;
	/**
	 * This field is primitive, so a builder that never sets it yields 0, while unset object fields
	 * stay null.
	 */
	private int documentCount;
	private Boolean doesFeePayerConsentToCreditCheck;
	private String emailHome;
	private String emailWork;
	private String mobileNumber;
	private String workTelephone;
	private String payerType;
	private String payerName;
	private String studentPrintName;
}
