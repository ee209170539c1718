/*
 * Data holder with Lombok accessors; the statuses are enum-typed and the counts are nullable
 * Longs.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentPlanGridModel {

	private Long countOfWaitingAndEnrolledStudent;
	private Date enrollmentEndDate;
	private Date enrollmentStartDate;
	private Long id;
	private Date planChangeFromDate;
	private Date planChangeTillDate;
	/**
	 * paymentPlanId is a String, separate from the Long id.
	 */
	private String paymentPlanId;
	private String paymentPlanName;
	private PaymentPlanStatus planStatus;
	private MappingStatus mappingStatus;
	private Date validTill;
	private Long noOfInstallments;
	private String currencyName;
	private Long currencyId;
	private Boolean isInherited;
	private Date planStartDate;
	private Date planEndDate;
	private String remark;
	private String fineRule;
	/**
	 * documentCount, scheduleCount and noOfInstallments are stored as given, not counted from any
	 * list here.
	 */
	private Long documentCount;
	private Long scheduleCount;
}
