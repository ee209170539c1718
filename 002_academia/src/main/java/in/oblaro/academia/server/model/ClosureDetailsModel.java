/*
 * Holder for one closed enquiry or application, with its closure and reopen dates, reasons,
 * program, location and status.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClosureDetailsModel {

	private String academy;
	private String academyBatch;
	private String applicationCode;
	private Date closureDate;
	private String closureReason;
	private String enqCode;
	private String enquiryType;
	private String location;
	/**
	 * Lombok keeps the field spelling, so the accessors are getPrimaryeEmailId and
	 * setPrimaryeEmailId.
	 */
	private String primaryeEmailId;
	private String program;
	private String reOpenReason;
	private String reasonRemark;
	private String remark;
	private Date reopenDate;
	private String seatType;
	private String status;
}
