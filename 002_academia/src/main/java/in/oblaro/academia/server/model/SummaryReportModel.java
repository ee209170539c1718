/*
 * One report row: an enquiry type and the number of enquiries received for it.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SummaryReportModel {

	private String enquiryType;
	private Long noOfEnquiryReceived;
}
