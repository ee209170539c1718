/*
 * Holds the identity and contact fields of the person a receipt is for, with Lombok getters and
 * setters.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReceiptPrintingReceiptForModel {

	private Long applicantId;
	private String applicantParentGuardianEmailId;
	private String applicantParentGuardianMobileNo;
	private String firstName;
	private String lastName;
	private String middleName;
	private String mobileNumber;
	/**
	 * name, printName and the separate first, middle and last name fields are independent, and
	 * none is assembled from the others here.
	 */
	private String name;
	private Long studentId;
	private String code;
	private String printName;
}
