/*
 * Carries the settings of one evaluation sequence that is being added or updated. These include
 * its plan-level and header ids, rule texts with descriptions, a weightage, flags, assessment
 * counts, marks or grade limits, rounding, repetition and result-publishing options. The
 * @XmlRootElement annotation lets JAXB marshal an instance as a top-level XML element, bound
 * through the public getter and setter pairs under JAXB's default access. Every field except
 * requireacademicStanding, which starts as false, is a wrapper or reference type that stays null
 * until set. Code that reads a Boolean, Integer or Double here must therefore handle null before
 * unboxing. No setter validates, converts or cross-checks its input.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs a no-argument constructor to create an instance while unmarshalling, and the one
 * below supplies it. The getter and setter pairs decide which XML elements are read and written.
 */
@XmlRootElement
public class WSEvaluationSequenceAddUpdate extends WSBaseEntity {

	private Long evaluationPlanLevelTwoId;
	private Long sequenceHeaderId;
	/**
	 * Each rule text and its description are separate Strings. Setting one never changes the
	 * other, so they can drift apart.
	 */
	private String regularDroolsRule;
	private String regularDroolsRuleDesc;
	private String repetitionDroolsRuleDesc;
	private String repetitionDroolsRule;
	/**
	 * A nullable Double with no enforced range, so a value such as 150.0 or -1.0 is kept exactly
	 * as given.
	 */
	private Double evalSequenceWeightage;
	private Boolean whetherStaffLogistics;
	private Boolean whetherQPApplicable;
	private Boolean whetherExamCenterLogistics;
	private Boolean whetherAttendanceRelevant;
	/**
	 * The three assessment counts are independent Integers. Nothing here keeps
	 * numberOfAssessmentsCompleted or numberOfAssessmentsClosed at or below numberOfAssessments.
	 * Auto-unboxing any of them while it is null throws a NullPointerException.
	 */
	private Integer numberOfAssessments;
	private Integer numberOfAssessmentsCompleted;
	private Integer numberOfAssessmentsClosed;
	private Boolean whetherPassingCritical;
	/**
	 * The marks and grade values are Strings, so each can hold a number such as "40" or a grade
	 * letter. Compared as Strings, "9" sorts after "40", so a numeric check has to parse the
	 * values first.
	 */
	private String failMarksGradeToBeAwarded;
	private String marksOrGrade;
	private String minMarksOrGradeAward;
	private String maxMarksOrGradeAward;
	private String minMarksOrGrade;
	private Boolean whetherShowInMarksheet;
	private String gradeType;
	private String maxMarksOrGrade;
	private String evalSequenceStatus;
	private Boolean whetherRemark;
	private String printNameInMarksheet;
	private String methodDroolRule;
	private Boolean contributeToDetention;

	private Boolean whetherCalculateAverage;
	/**
	 * repetitionType and repeatedEventId are set separately; nothing here requires an event id
	 * when a repetition type is chosen, or the reverse.
	 */
	private RepetitionTypeEnum repetitionType;
	private Long repeatedEventId;
	private Boolean remarkOnlyAssessment;
	/**
	 * roundingMode and roundingCount are only stored; this class performs no rounding, and a null
	 * count is kept as null, not 0.
	 */
	private RoundingModeEnum roundingMode;
	private Integer roundingCount;
	private Double obeWeightage;
	/**
	 * The getter is named getIsResultPublish, so under JavaBeans naming the bound property is
	 * isResultPublish, not resultPublish. Renaming the getter would change the XML element name.
	 */
	private Boolean isResultPublish ;
	private ResultPublishModeEnum resultPublishMode;
	private String supplementaryDrool;
	/**
	 * This is the only field with an initial value, so a new instance reads false. Calling
	 * setRequireacademicStanding(null) can still make it null afterwards.
	 */
	private Boolean requireacademicStanding = false;

	public WSEvaluationSequenceAddUpdate() {
		super();
	}

	/**
	 * @return the requireacademicStanding
	 */
	public Boolean getRequireacademicStanding() {
		return requireacademicStanding;
	}

	/**
	 * @param requireacademicStanding the requireacademicStanding to set
	 */
	public void setRequireacademicStanding(Boolean requireacademicStanding) {
		this.requireacademicStanding = requireacademicStanding;
	}

	/**
	 * @return the isResultPublish
	 */
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	/**
	 * @param isResultPublish the isResultPublish to set
	 */
	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

	/**
	 * @return the resultPublishMode
	 */
	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}

	/**
	 * @param resultPublishMode the resultPublishMode to set
	 */
	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	/**
	 * @return the evaluationPlanLevelTwoId
	 */
	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}

	/**
	 * @return the sequenceHeaderId
	 */
	public Long getSequenceHeaderId() {
		return sequenceHeaderId;
	}

	/**
	 * @return the regularDroolsRule
	 */
	public String getRegularDroolsRule() {
		return regularDroolsRule;
	}

	/**
	 * @return the regularDroolsRuleDesc
	 */
	public String getRegularDroolsRuleDesc() {
		return regularDroolsRuleDesc;
	}

	/**
	 * @return the repetitionDroolsRuleDesc
	 */
	public String getRepetitionDroolsRuleDesc() {
		return repetitionDroolsRuleDesc;
	}

	/**
	 * @return the evalSequenceWeightage
	 */
	public Double getEvalSequenceWeightage() {
		return evalSequenceWeightage;
	}

	/**
	 * @return the whetherStaffLogistics
	 */
	public Boolean getWhetherStaffLogistics() {
		return whetherStaffLogistics;
	}

	/**
	 * @return the whetherQPApplicable
	 */
	public Boolean getWhetherQPApplicable() {
		return whetherQPApplicable;
	}

	/**
	 * @return the whetherExamCenterLogistics
	 */
	public Boolean getWhetherExamCenterLogistics() {
		return whetherExamCenterLogistics;
	}

	/**
	 * @return the whetherAttendanceRelevant
	 */
	public Boolean getWhetherAttendanceRelevant() {
		return whetherAttendanceRelevant;
	}

	/**
	 * @return the numberOfAssessments
	 */
	public Integer getNumberOfAssessments() {
		return numberOfAssessments;
	}

	/**
	 * @return the numberOfAssessmentsCompleted
	 */
	public Integer getNumberOfAssessmentsCompleted() {
		return numberOfAssessmentsCompleted;
	}

	/**
	 * @return the numberOfAssessmentsClosed
	 */
	public Integer getNumberOfAssessmentsClosed() {
		return numberOfAssessmentsClosed;
	}

	/**
	 * @return the whetherPassingCritical
	 */
	public Boolean getWhetherPassingCritical() {
		return whetherPassingCritical;
	}

	/**
	 * @param evaluationPlanLevelTwoId the evaluationPlanLevelTwoId to set
	 */
	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}

	/**
	 * @param sequenceHeaderId the sequenceHeaderId to set
	 */
	public void setSequenceHeaderId(Long sequenceHeaderId) {
		this.sequenceHeaderId = sequenceHeaderId;
	}

	/**
	 * @param regularDroolsRule the regularDroolsRule to set
	 */
	public void setRegularDroolsRule(String regularDroolsRule) {
		this.regularDroolsRule = regularDroolsRule;
	}

	/**
	 * @param regularDroolsRuleDesc the regularDroolsRuleDesc to set
	 */
	public void setRegularDroolsRuleDesc(String regularDroolsRuleDesc) {
		this.regularDroolsRuleDesc = regularDroolsRuleDesc;
	}

	/**
	 * @param repetitionDroolsRuleDesc the repetitionDroolsRuleDesc to set
	 */
	public void setRepetitionDroolsRuleDesc(String repetitionDroolsRuleDesc) {
		this.repetitionDroolsRuleDesc = repetitionDroolsRuleDesc;
	}

	/**
	 * @param evalSequenceWeightage the evalSequenceWeightage to set
	 */
	public void setEvalSequenceWeightage(Double evalSequenceWeightage) {
		this.evalSequenceWeightage = evalSequenceWeightage;
	}

	/**
	 * @param whetherStaffLogistics the whetherStaffLogistics to set
	 */
	public void setWhetherStaffLogistics(Boolean whetherStaffLogistics) {
		this.whetherStaffLogistics = whetherStaffLogistics;
	}

	/**
	 * @param whetherQPApplicable the whetherQPApplicable to set
	 */
	public void setWhetherQPApplicable(Boolean whetherQPApplicable) {
		this.whetherQPApplicable = whetherQPApplicable;
	}

	/**
	 * @param whetherExamCenterLogistics the whetherExamCenterLogistics to set
	 */
	public void setWhetherExamCenterLogistics(Boolean whetherExamCenterLogistics) {
		this.whetherExamCenterLogistics = whetherExamCenterLogistics;
	}

	/**
	 * @param whetherAttendanceRelevant the whetherAttendanceRelevant to set
	 */
	public void setWhetherAttendanceRelevant(Boolean whetherAttendanceRelevant) {
		this.whetherAttendanceRelevant = whetherAttendanceRelevant;
	}

	/**
	 * @param numberOfAssessments the numberOfAssessments to set
	 */
	public void setNumberOfAssessments(Integer numberOfAssessments) {
		this.numberOfAssessments = numberOfAssessments;
	}

	/**
	 * @param numberOfAssessmentsCompleted the numberOfAssessmentsCompleted to set
	 */
	public void setNumberOfAssessmentsCompleted(Integer numberOfAssessmentsCompleted) {
		this.numberOfAssessmentsCompleted = numberOfAssessmentsCompleted;
	}

	/**
	 * @param numberOfAssessmentsClosed the numberOfAssessmentsClosed to set
	 */
	public void setNumberOfAssessmentsClosed(Integer numberOfAssessmentsClosed) {
		this.numberOfAssessmentsClosed = numberOfAssessmentsClosed;
	}

	/**
	 * @param whetherPassingCritical the whetherPassingCritical to set
	 */
	public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
		this.whetherPassingCritical = whetherPassingCritical;
	}

	public String getRepetitionDroolsRule() {
		return repetitionDroolsRule;
	}

	public void setRepetitionDroolsRule(String repetitionDroolsRule) {
		this.repetitionDroolsRule = repetitionDroolsRule;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getMinMarksOrGradeAward() {
		return minMarksOrGradeAward;
	}

	public void setMinMarksOrGradeAward(String minMarksOrGradeAward) {
		this.minMarksOrGradeAward = minMarksOrGradeAward;
	}

	public String getMaxMarksOrGradeAward() {
		return maxMarksOrGradeAward;
	}

	public void setMaxMarksOrGradeAward(String maxMarksOrGradeAward) {
		this.maxMarksOrGradeAward = maxMarksOrGradeAward;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	public String getEvalSequenceStatus() {
		return evalSequenceStatus;
	}

	public void setEvalSequenceStatus(String evalSequenceStatus) {
		this.evalSequenceStatus = evalSequenceStatus;
	}

	public Boolean getWhetherRemark() {
		return whetherRemark;
	}

	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}

	public String getPrintNameInMarksheet() {
		return printNameInMarksheet;
	}

	public void setPrintNameInMarksheet(String printNameInMarksheet) {
		this.printNameInMarksheet = printNameInMarksheet;
	}

	public String getMethodDroolRule() {
		return methodDroolRule;
	}

	public void setMethodDroolRule(String methodDroolRule) {
		this.methodDroolRule = methodDroolRule;
	}

	/**
	 * Reads back as null unless set. A caller that treats contributeToDetention as a primitive
	 * flag must choose a default for the unset case.
	 */
	public Boolean getContributeToDetention() {
		return contributeToDetention;
	}

	public void setContributeToDetention(Boolean contributeToDetention) {
		this.contributeToDetention = contributeToDetention;
	}

	public String getFailMarksGradeToBeAwarded() {
		return failMarksGradeToBeAwarded;
	}

	public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
		this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
	}

	/**
	 * Returns the enum constant as set, or null. JAXB writes an enum by its constant name unless
	 * the enum type declares other values.
	 */
	public RepetitionTypeEnum getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(RepetitionTypeEnum repetitionType) {
		this.repetitionType = repetitionType;
	}

	public Long getRepeatedEventId() {
		return repeatedEventId;
	}

	public void setRepeatedEventId(Long repeatedEventId) {
		this.repeatedEventId = repeatedEventId;
	}

	/**
	 * whetherCalculateAverage is a flag only; no averaging over numberOfAssessments happens in
	 * this class.
	 */
	public Boolean getWhetherCalculateAverage() {
		return whetherCalculateAverage;
	}

	public void setWhetherCalculateAverage(Boolean whetherCalculateAverage) {
		this.whetherCalculateAverage = whetherCalculateAverage;
	}

	public Boolean getRemarkOnlyAssessment() {
		return remarkOnlyAssessment;
	}

	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}

	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	/**
	 * Held apart from evalSequenceWeightage; this class never combines, sums or compares the two
	 * weightages.
	 */
	public Double getObeWeightage() {
		return obeWeightage;
	}

	public void setObeWeightage(Double obeWeightage) {
		this.obeWeightage = obeWeightage;
	}

	/**
	 * A plain String slot; unlike regularDroolsRule and repetitionDroolsRule, it has no paired
	 * description field.
	 */
	public String getSupplementaryDrool() {
		return supplementaryDrool;
	}

	public void setSupplementaryDrool(String supplementaryDrool) {
		this.supplementaryDrool = supplementaryDrool;
	}
}
