/*
 * Second-level settings of an evaluation plan as sent for add or update. They hold the parent plan
 * id, the level name and value, marks or grade bounds, rounding, repetition, result publishing and
 * many flags. Lombok generates the accessors, and nothing here checks ranges or links between the
 * settings.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanLevelTwoAddUpdate extends WSBaseEntity {

	private Long evaluationPlanOneId;
	private String levelName;
	/**
	 * levelValue and obeWeightage are Doubles, so stored values carry binary floating-point error;
	 * for example, 0.1 is not held exactly.
	 */
	private Double levelValue;
	private Boolean whetherPassingCritical;
	private String marksOrGrade;
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	private String gradeType;
	private Boolean whetherShowInMarksheet;
	private String evaluationPlan2LevelStatus;
	private Boolean whetherRemark;
	private String printNameInMarksheet;
	private Boolean contributeToDetention;
	private String failMarksGradeToBeAwarded;
	private RepetitionTypeEnum repetitionType;
	private WSNameValue repeatedEvent;
	private Boolean whetherCalculateAverage;
	private Boolean remarkOnlyAssessment;
	private RoundingModeEnum roundingMode;
	private Integer roundingCount;
	private Boolean whetherZScore;
	private ResultPublishModeEnum resultPublishMode;
	private WSNameValue evaluationSubType;
	private WSNameValue evaluationPlanOtherSubCategory;
	private Double obeWeightage;
	private String supplementaryDrool;
	private Boolean whetherFinalPromotionLevel;
	private Boolean whetherLatest;
}
