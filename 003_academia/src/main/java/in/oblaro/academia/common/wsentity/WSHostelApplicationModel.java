/*
 * One student's hostel application row: hostel, bill and room allotment statuses as enums, plus
 * fee plan, amount and academic placement as strings. It does not extend WSBaseEntity, so it
 * carries only these fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelApplicationModel {

	private HostelDroolStatus hostelStatus;
	private BillStatus billStatus;
	private String gender;
	private String programGroup;
	private AllotmentStatus roomAllotmentStatus;
	private String seatType;
	private Long serviceId;
	private Long studentId;
	private String feeplan;
	private String feeplanRule;
	/**
	 * A Double total as supplied; no sum is computed here.
	 */
	private Double totalAmount;
	private String studentCode;
	private Long admissionId;
	private String studentName;
	private String program;
	private String batch;
	private String period;
	private String intakeYear;
	private String academicYear;
	private String section;
	private Date serviceOptInDate;
	private Long studentPersonId;
}
