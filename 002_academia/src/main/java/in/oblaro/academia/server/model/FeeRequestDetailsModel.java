/*
 * Holds one bill line shown with a fee request. It has bill and payment ids, bill type, dates, fee
 * head and amounts. It also carries the request's id, stage and remarks, and the student's contact
 * details.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeRequestDetailsModel {

	private Long onlinePaymentMasterId;
	private Long billFeePlanRuleStageId;
	private Long billHeaderId;
	/**
	 * Total, discount, adjusted and balance amounts are separate fields; none is derived from the
	 * others in this class.
	 */
	private Double totalAmount;
	private Long feeAdjustmentDetailsId;
	private String billNo;
	private RaiseBillType billType;
	private Date dueDate;
	private String feeHeadName;
	private Date billingDate;
	private Double discountAmount;
	private Double totalAdjustedAmount;
	private Double totalBalanceAmount;
	private Long serviceRequestId;
	private Double waiverAmountRequested;
	private Long currencyId;
	private Long feeStageHeadConfigId;
	private Long id;
	/**
	 * A String request id, separate from the Long serviceRequestId above.
	 */
	private String requestId;
	private ServiceRequestStage serviceRequestStage;
	private String remarks;
	private String printName;
	private String code;
	/**
	 * A String here, while admissionId is a Long in the other models shown; this class converts
	 * nothing.
	 */
	private String admissionId;
	private String feePlanName;
	private String emailId;
	private String currencyCode;
	private String mobileNumber;
	private String mobileCountryCode;
}
