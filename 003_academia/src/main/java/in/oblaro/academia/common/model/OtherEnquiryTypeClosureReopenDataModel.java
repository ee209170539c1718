/*
 * Records one closing or reopening of an enquiry: code, date, status, reason and remark, via
 * Lombok.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OtherEnquiryTypeClosureReopenDataModel {

	private Long id;
	private String enquiryCode;
	private Date date;
	private String status;
	private String reasonRemark;
	private String reason;
}
