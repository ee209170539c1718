/*
 * Evaluation plan settings exchanged with clients. They cover the plan's number, type, stage and
 * status, the course or external course it covers, how marks or grades are recorded and rounded,
 * how results are calculated and published, and many policy switches. Lombok generates all
 * accessors and there is no logic, so every setting is null unless the sender supplies it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlan extends WSBaseEntity {

	private Long evaluationPlanId;
	private String evaluationPlanType;
	private String remarkDefaultStatus;
	private WSNameValue course;
	private WSNameValue externalCourseMaster;
	private WSNameValue evaluationPlanOtherCategory;
	private WSNameValue academicTerm;
	private WSNameValue droolRule;
	private String evaluationPlanNumber;
	private String evaluationStage;
	private Boolean whetherInheritplan;
	private String externalOrganizationName;
	private Boolean isWeightagesRelevant;
	private String status;
	private Boolean isLongDistance;
	private MarkingMethod markingMethod;
	private String printNameInMarksheet;
	private String marksOrGrade;
	private String gradeType;
	/**
	 * Min and max are Strings rather than numbers, so comparing them as marks needs parsing first.
	 */
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	private RoundingModeEnum roundingMode;
	/**
	 * Boxed, so an unset rounding count is null rather than 0.
	 */
	private Integer roundingCount;
	private Boolean whetherPlanTransferCredit;
	private Boolean whetherDynamicScheme;
	private Boolean whetherCalculateAverage;
	private String resultCalculationMethod;
	private Boolean whetherDroolApplicable;
	private String resultCalculationStatus;
	private Boolean whetherRemark;
	private Boolean remarkOnlyAssessment;
	private Boolean isResultPublish;
	private ResultPublishModeEnum resultPublishMode;
	private Boolean considerforProgramTotal;
	private Boolean whetherConsiderAbsentAsFail;
	private Boolean whetherInheritCourses;
	private Boolean requiredAllEventForAtkt;
	private Boolean whetherTotalEventWeightageC;
	private Boolean whetherTimetableRequired;
	private Boolean whetherManualCourseLevelRemark;
	private Boolean considerOpenForMarkEntry;
	private Boolean resultInProgressTillCompleteMarkEntry;
	private Boolean marksAndGradeSubmission;
	private Boolean autoUnmapAtktStudent;
}
