/*
 * Flat holder for evaluation-plan status data with Lombok accessors on each field and no base
 * class. Single ids sit beside list forms (courseId and courseIds, eventId and eventIds), and
 * nothing here keeps them consistent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanStatusModel {

	private Long academicTermId;
	private Long academyLocationId;
	private Long courseId;
	private List<Long> courseIds;
	private Long courseVariantId;
	private String courseVariantName;
	private Long evalPlanId;
	private String evalPlanStage;
	private String evalPlanType;
	private Long evaluationTypeCourseId;
	private Long evaluationTypeProgramId;
	/**
	 * Event ids here are Strings while eventId is a Long, so the two forms need converting before
	 * they are compared.
	 */
	private List<String> eventIds;
	private Long eventId;
	private String event;
	private String eventStatus;
	/**
	 * For Boolean wrapper fields Lombok names the accessors getIsAcademic and setIsAcademic, and
	 * the same holds for isDynamicEvent.
	 */
	private Boolean isAcademic;
	private Boolean isDynamicEvent;
	private String facultyName;
	private String markEntryStatus;
	private String method;
	private Long methodId;
	private Long periodId;
	private String planName;
	private Boolean remarkAsHostFaculty;
	private Long sectionId;
	private String status;
	private String subType;
	private Long subTypeId;
	private String type;
	private List<Long> typeCourseIds;
	private Long typeId;
	private Boolean whetherSubjectRemark;
}
