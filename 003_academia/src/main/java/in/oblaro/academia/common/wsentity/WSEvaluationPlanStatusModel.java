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
	private Long evalPlanId;
	private Long evaluationTypeCourseId;
	private Long evaluationTypeProgramId;
	private List<String> eventIds;
	private String eventStatus;
	private Boolean isAcademic;
	private Boolean isDynamicEvent;
	private String method;
	private Long methodId;
	private Long periodId;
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
