/*
 * Holds one closure or reopen entry for an enquiry: its id, enquiry code, date, status, reason and
 * remark.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOtherEnquiryTypeClosureReopenData {

	private Long id;
	private String enquiryCode;
	private Date date;
	private String status;
	private String reasonRemark;
	private String reason;
}
