package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeStageHeadConfigDetailsModel {

	private Double FEE_AMOUNT;
	private String FEE_HEAD_NAME;
	private Long ID;
	private Boolean WHETHER_INSTALL_POST_DATED;
	private Long feeHeadSequence;
	private Double feePlanSubmissionScheduleAmount;
	private Date feePlanSubmissionScheduleBillingDate;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private Long billId;
	private Date billingDate;
}
