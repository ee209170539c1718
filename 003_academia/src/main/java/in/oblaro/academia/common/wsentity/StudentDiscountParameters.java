/*
 * Holds filter and action parameters for student discounts: one id or a list of ids, the student
 * or applicant, status, who applied or approved, intake, program, batch, seat and location, and
 * from/to bounds on four date ranges.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDiscountParameters {

	private List<Long> ids;
	private Long discountId;
	private Long studentId;
	private Long applicantId;
	/**
	 * This is a boxed Boolean, so Lombok names its accessors getIsApplicant and setIsApplicant.
	 */
	private Boolean isApplicant;
	private StudentDiscountStatus studentDiscountStatus;
	private Long appliedBy;
	private Long approvedBy;
	private Long intakeYearId;
	private Long programId;
	private Long batchId;
	private Long seatId;
	private Date applicableFromDate;
	private Date applicableToDate;
	private Date approvedFromDate;
	private Date approvedToDate;
	private Date discountValidFromDate;
	private Date discountValidToDate;
	private Date discountAppliedFromDate;
	private Date discountAppliedToDate;
	/**
	 * There is both a list of location ids and a single academyLocationId, and each starts null.
	 */
	private List<Long> academyLocationIds;
	private Long id;
	private Long academyLocationId;
}
