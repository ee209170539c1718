/*
 * Holds a successful enquiry reply: event id, time and type as text, trigger, message, and the
 * enquiry code, contact id and opportunity id as strings.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FreshsalesEnquirySuccessResponseModel {

	private String code;
	private String eventID;
	private String eventTime;
	private String eventType;
	private String trigger;
	private String message;
	private String enquiryCode;
	private String contactId;
	private String opportunityId;
}
