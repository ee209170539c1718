/*
 * An applicant's status within one evaluation group and period, with the nested list of events;
 * Lombok accessors, and the list stays null until set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupApplicant {

	private Boolean isAllDocumentSubmitted;
	private Long admissionId;
	private Long evaluationGroupId;
	private Long periodId;
	private String applicationStatus;
	private String evaluationGroupStatus;
	private String centerStatus;
	private String roomAllocationStatus;
	private String hallticket;
	private List<WSEventDetailList> eventList;
}
