/*
 * Carries the result of an online payment link as plain properties; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString, so nothing here validates or derives values.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class OnlinePaymentLinkResponseModel {
	private Long onlinePaymentId;
	private Long paymentLinkId;
	private String fullName;
	private String firstName;
	private String lastName;
	private String studentcode;
	private String phonecode;
	private String phoneNo;
	private String emailId;
	private Long studentId;
	private Double receiptAmount;
	private Long academyLocationId;
	private String currencyCode;
	private Long applicantId;
	private String applicantCode;
	private Long costCenterId;
	private String costCenterName;

}
