/*
 * Holds one fee-related request: who raised it, the bill stage it targets, requested and approved
 * waiver amounts, the request date, category, remark and status.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RequestFor;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeRelatedRequestDetailModel {

	private Long id;
	private Long billFeePlanRuleStageId;
	private Long sponsorId;
	private Long studentId;
	private Long userId;
	private Double waiverAmountRequested;
	/**
	 * The approved amount is stored independently of the requested one, and nothing here caps it.
	 */
	private Double waiverAmountApproved;
	private Date requestDate;
	private RequestFor requestFor;
	private String category;
	private String remark;
	private String status;
	private FeeRequestAgainst feeRequestAgainst;
}
