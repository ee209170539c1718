/*
 * Lombok-accessed approval input: location, program, seat, period and section as WSNameValue
 * references, a fee plan rule id, admission and approval dates, remarks and status text, and an
 * Integer rowNumber that stays null until set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionApprovalDetails {

	private WSNameValue academyLocation;
	private WSNameValue applicationProgram;
	private WSNameValue programBatchSeatConfiguration;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue section;
	private Long feePlanRuleId;
	private Date admissionDate;
	private Date admissionApprovalDate;
	private String remarks;
	private String status;
	private Integer rowNumber;
	private String nationalId;
	private String externalSysRefOne;
}
