/*
 * Mutable holder for one evaluation group an admission can apply to. It combines program, batch,
 * period, section, fee plan and several status strings with a nested event list, and Lombok
 * supplies the accessors.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplyForEvaluationGroupModel {

	/**
	 * No list is created here, so this stays null until a caller sets one.
	 */
	private List<EventDetailListModel> eventList;
	private String programName;
	private Long programId;
	private String batchName;
	private Long periodId;
	private Boolean isDocumentRequired;
	private Long evaluationGroupId;
	private Long feePlanId;
	private String evaluationGroupCode;
	private String evaluationGroupStatus;
	private String applicationFlag;
	private Boolean isStudentCanSelectCenter;
	private Long admissionId;
	private String admissionCode;
	private String name;
	private Long studentId;
	private Long batchId;
	private Long sectionId;
	private String hallticket;
	private String applicationStatus;
	private String centerStatus;
	private String roomAllocationStatus;
}
