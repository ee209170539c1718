/*
 * Holds one fee-related service request line: category and target, bill and fee head, requested
 * and approved waiver amounts, and a discount code given by id, code and type.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeRelatedServiceRequestModel {

	private FeeRelatedCategory category;
	private FeeRequestAgainst feeRequestAgainst;
	private Long serviceRequestId;
	private Long id;
	private String billNo;
	private String feeHeadName;
	private Double waiverAmountRequested;
	private Double waiverAmountApproved;
	private Long discountCodeId;
	private String discountCode;
	private String discountType;
}
