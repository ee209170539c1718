/*
 * Records a service a person has opted for: fee plan, rule stage, amount, date range, status,
 * drool status and any rejection details. Lombok supplies the accessors on top of WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonServiceOpted extends WSBaseEntity {

	/**
	 * The Boolean wrappers here and below start null. A caller that unboxes one to boolean before
	 * it is set gets a NullPointerException.
	 */
	private Boolean whetherBillGeneratedOrNot;
	private Boolean isOpted;
	private WSNameValue person;
	private String remarks;
	private Date tillDate;
	private Long feePlanRuleId;
	private Date fromDate;
	private Double amountToBePaid;
	private String serviceIdentifier;
	private Boolean isMandatory;
	private Status status;
	private HostelDroolStatus hostelDroolStatus;
	private Date rejectionDate;
	private String rejectionRemark;
	private WSNameValue service;
	private WSNameValue feePlan;
	private WSNameValue feePlanRuleStage;
	private WSNameValue rejectedBy;
}
