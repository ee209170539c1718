package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentResultReportCourseLevelModel {

	private String typeStatus;
	private String typeRemark;
	private Long remarkId;
	private String subTypeStatus;
	private String subTypeRemark;
	private String methodStatus;
	private String methodRemark;
	private Boolean whetherQPPublish;
	private Boolean leaf;
	private Boolean isCourseLevelNode;
	private Float obtainedUsCredits;
	private Float obtainedEctsCredits;
	private String grade;
	private List<StudentResultReportCourseLevelModel> children;
	private Boolean whetherQPApplicable;
	private Double obtainedMarks;
	private String effectiveMarks;
	private String obtainedMarksGrade;
	private Double weightage;
	private String moderationMarksGrade;
	private String effetiveMarksGrade;
	private String examStatus;
	private String maxMarksOrGrade;
	private String absentDashStatus;
	private Long admissionId;
	private String courseCode;
	private Long courseId;
	private String courseName;
	private Long courseVariantId;
	private String dynamicEvent;
	private String dynamicMaxGrade;
	private Double dynamicMaxMarks;
	private Double dynamicWeightage;
	private Long evaluationPlanId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanLevelTwoId;
	private String evaluationPlanNumber;
	private Long evaluationSequenceId;
	private Long eventId;
	private Boolean isResultPublish;
	private Boolean isStudentResultPublish;
	private String maxGrade;
	private Double maxMarks;
	private Double moderationPoints;
	private Float offeredEctsCredits;
	private Long periodId;
	private ResultPublishModeEnum resultPublishMode;
	private String status;
	private Double totalMarksGiven;
	private String treeNode;
	private Boolean whetherExamAttended;
	private Boolean whetherSpecialGrade;
	private String courseAverage;
	private String specialGrade;
	private String eventName;
}
