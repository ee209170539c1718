package in.oblaro.academia.server.model;

import in.oblaro.academia.common.wsentity.WSNameValue;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClosureDetailsModel {

	private String academy;
	private String academyBatch;
	private String applicationCode;
	private String closureDate;
	private String closureReason;
	private String enqCode;
	private String enquiryType;
	private String location;
	private String primaryeEmailId;
	private String program;
	private WSNameValue reOpenReason;
	private String reasonRemark;
	private String remark;
	private String reopenDate;
	private String seatType;
	private String status;
}
