/*
 * Leave type definition: code and name, eligibility criteria enum, validity window, notice period
 * and pay deduction rules, document needs and status.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.Status;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHrLeaveType extends WSBaseEntity {

	private String leaveType;
	private String leaveCode;
	private EligibilityCtiteriaEnum eligibilityCriteria;
	private Integer validWithinDays;
	private Boolean isPreviousTypeLeave;
	private Date periodStartDate;
	/**
	 * A list of Long ids; Lombok keeps the field spelling, giving getHrDcoumentMasterId.
	 */
	private List<Long> hrDcoumentMasterId;
	private String description;
	private Boolean isAllowedInNoticePeriod;
	private Boolean isExtendsNoticePeriod;
	private Boolean isPayrateDeduction;
	private Double percentOfPayDeduction;
	private Date validFrom;
	/**
	 * Accessors follow this spelling: getVaildTill and setVaildTill.
	 */
	private Date vaildTill;
	private Status leaveStatus;
	private Boolean isDocumentRequired;
	private Boolean allowBackdateleave;
}
