/*
 * One follow-up step on a scholarship raise request: the reviewer's status, id and name, the
 * request as an id and as a name-value, a remark and the execution date.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipExecutionDetail extends WSBaseEntity {

	private ScholarshipFlowUpStatus reviewerRequestStatus;
	private WSNameValue scholarshipRaiseRequest;
	private Long raiseRequestId;
	private Long raiseRequestReviewerId;
	private String raiseRequestReviewerName;
	private String followUpRemark;
	private Date executionDate;
}
