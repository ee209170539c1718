/*
 * Carries one student's request details through Lombok accessors; the fields ending in List are
 * typed String, so each holds its list as one text value.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommiteeRequestDetails {

	private String studentCode;
	private String programList;
	private String admissionCodeList;
	private String batchList;
	private String seatTypeList;
	private Date batchEndDate;
	private Date admissionDate;
	private String emailId;
	private String mobileNumber;
	private String printName;
}
