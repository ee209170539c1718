/*
 * Holder for one fee request seen by an approver. It carries the requested waiver, the billable
 * amount, a request-against enum and a nested installment list.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.FeeRequestAgainst;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApproverFeeRequestDetailsModel {

	private List<InstallmentDetailsModel> installmentDetails;
	/**
	 * The bill, fee plan and general currency ids are stored as separate fields; this class
	 * neither converts nor compares them.
	 */
	private Long billCurrencyId;
	private Long feePlanCurrencyId;
	private FeeRequestAgainst feeRequestAgainst;
	private Long id;
	private Long currencyId;
	private String category;
	private Date requestDate;
	private String feeHeadName;
	private Double billableAmount;
	private Double waiverAmountRequested;
	private String remark;
}
