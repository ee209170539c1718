/*
 * Data holder with Lombok accessors and no logic; every field is boxed and starts null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OptionalPeriodModel {

	private Long periodYear;
	private Long paymentTerm;
	private Long studentPeriodEnrollmentId;
	private Long programBatchStudentId;
	private Long admissionId;
	private Long periodId;
	private Long academicTermId;
	private String academicTermName;
	/**
	 * The Boolean flags can be null as well as true or false, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Boolean isYearlySetup;
	private Boolean isPaymentTermRequired;
	private String periodName;
	private String programName;
	private String programCode;
	/**
	 * The start, end and registration dates are stored as given; nothing here checks their order
	 * or derives enrollmentLastDate from them.
	 */
	private Date periodStart;
	private Date periodEnd;
	private Boolean whetherOptional;
	private Boolean whetherAutoApproved;
	private Boolean registrationProcessReq;
	private String promotionStatus;
	private Date registrationStartDate;
	private Date registrationEndDate;
	private Long registrationTermSetupDetailId;
	private String registrationStatus;
	private Date enrollmentLastDate;
	private String status;
	private Long paymentGroup;
}
