/*
 * Holder for one appointment booking, with its enquiry, contact, visit times and status; Lombok
 * generates the accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppointmentDetailsModel {

	private String additionalReasonToVisit;
	private Date appointmentDate;
	private String bookingId;
	private String countryCode;
	private String email;
	private String enqCode;
	private String enqIntermediateType;
	private String enqPrintName;
	private Date expectedOutTime;
	private String mobileNo;
	/**
	 * A Boolean wrapper, so null is possible and unboxing it unchecked throws.
	 */
	private Boolean notifyAppointee;
	private String personCode;
	private String personPrintName;
	private String reasonForVisit;
	private String remark;
	private String visitStatus;
	private Date visitTime;
}
