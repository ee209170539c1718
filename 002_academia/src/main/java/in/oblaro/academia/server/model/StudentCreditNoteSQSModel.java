/*
 * Holds a credit-note event for a student as a Lombok bean. The event id, type, user source,
 * trigger and time are strings. The bill, fee plan and fee head, bill and due dates, reason, fee
 * amount and total amount follow.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.RaiseBillType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCreditNoteSQSModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	private String eventTrigger;
	/**
	 * eventTime is a String, not a Date, so its format is whatever the sender writes and nothing
	 * here parses it.
	 */
	private String eventTime;
	private String billType;
	private String externalReference1;
	private Long id;
	private RaiseBillType raiseBillType;
	private String studentID;
	private String firstName;
	private String lastName;
	private String preferredName;
	private String billNo;
	private String feePlanName;
	private String feeHeadName;
	private Date billDate;
	private Date dueDate;
	private String reason;
	private Double feeAmount;
	private Double totalAmount;
}
