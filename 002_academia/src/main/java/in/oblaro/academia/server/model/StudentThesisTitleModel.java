/*
 * Holds a thesis title with its summaries, a classified flag, and approval, audit, program and
 * unit-of-assessment details. Most lookups appear as an id beside a text field (approval body,
 * approval status, unit of assessment, audit user), and each is set independently.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentThesisTitleModel {

	/**
	 * Selected research activity ids; the String below holds their text form and is kept
	 * separately.
	 */
	private List<Long> researchActivityMultiselectId;
	private String researchActivityMultiselect;
	private Long id;
	private String title;
	private String shortSummaryForGraduation;
	private String supervisorSummaryForReading;
	private Boolean classified;
	private String approvalBody;
	private String approvalStatus;
	private Date approvalDate;
	private Date auditDate;
	private String auditId;
	private Long approvalBodyId;
	private Long approvalStatusId;
	private Long auditUserId;
	private String auditName;
	private Long programId;
	private String programCode;
	private String programName;
	private String unitOfAssessment;
	private Long unitOfAssessmentId;
	private String supervisorIdentifier;
	/**
	 * Boxed Float, so it is null when no proportion is set.
	 */
	private Float supervisorProportion;
}
