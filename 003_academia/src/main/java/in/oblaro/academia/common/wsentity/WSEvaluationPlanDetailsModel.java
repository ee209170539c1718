/*
 * Carries the settings of one evaluation plan as a flat bean of getter/setter pairs with no logic,
 * so every value passes through exactly as set. The @XmlRootElement annotation lets JAXB marshal
 * an instance as a top-level XML element, binding each public getter/setter pair as a property.
 * Nothing here validates or links fields. For example, the rounding mode and count, the minimum
 * and maximum, or an inherit flag and its inherited ids can each be set alone. Sixteen Boolean
 * fields have no initializer, so they start as null. Only four start as false.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name attribute, JAXB derives the element name from the class name, so renaming the class
 * changes the XML it produces and reads.
 */
@XmlRootElement
public class WSEvaluationPlanDetailsModel extends WSVersionableEntity {

	/**
	 * Free text with no check against any fixed set of types; the plan's status, stage and
	 * calculation method below are also plain strings.
	 */
	private String evaluationPlanType;
	/**
	 * Held beside externalCourseMasterId with nothing requiring that only one of the two is set.
	 */
	private Long courseId;
	private Long externalCourseMasterId;
	/**
	 * The text plan number is separate from the numeric evaluationPlanId, and nothing keeps the
	 * two in step.
	 */
	private String evaluationPlanNumber;
	private String externalOrganizationName;
	private String evaluationStage;
	private Long evaluationPlanOtherCategoryId;
	/**
	 * Stored apart from inheritedCourseId and inheritedCategoryId; setting this flag does not fill
	 * or clear those ids.
	 */
	private Boolean whetherInheritplan;
	private Long evaluationPlanId;

	/**
	 * The getter is getIsWeightagesRelevant, so under bean naming the property is called
	 * isWeightagesRelevant; renaming either the field or the accessor changes the property name
	 * seen by binders.
	 */
	private Boolean isWeightagesRelevant;;
	
	private String status;
	
	private Long inheritedCourseId;
	
	private String markingMethod;
	private String printNameInMarksheet;
	private Boolean isLongDistance;
	private String marksOrGrade;
	private String gradeType;
	/**
	 * The minimum and maximum are kept as text, so any numeric comparison must parse them first;
	 * compared as strings, "9" sorts after "10".
	 */
	private String minMarksOrGrade;
	private String maxMarksOrGrade;

	private Long inheritedCategoryId;

	/**
	 * The mode and the count are independent and both may be null; a consumer must handle a mode
	 * without a count and the reverse.
	 */
	private RoundingModeEnum roundingMode;
	private Integer roundingCount;
	
	/**
	 * Like the other flags without an initializer, this is null until set; unboxing it straight
	 * into a boolean would throw NullPointerException.
	 */
	private Boolean whetherPlanTransferCredit;
	
	private Boolean whetherDynamicScheme;
	
	private Boolean whetherCalculateAverage;
	
	private String resultCalculationMethod;

	/**
	 * The flag, the rule text and the rule id are three independent fields, and setting one does
	 * not change the others.
	 */
	private Boolean whetherDroolApplicable;

	private String droolRule;
	
	private String resultCalculationStatus;
	private Long droolRuleId;
	
	private Boolean whetherRemark;
	
	private Boolean remarkOnlyAssessment;
	
	private Long academicTermId;
	
	/**
	 * The publish flag and resultPublishMode are set separately, so a mode may be present while
	 * the flag is false or null.
	 */
	private Boolean isResultPublish;
	
	private ResultPublishModeEnum resultPublishMode;

	/**
	 * These two start as false rather than null, so a new instance, or one unmarshalled from XML
	 * without these elements, reports false until a setter is called.
	 */
	private Boolean considerforProgramTotal = false;
	private Boolean whetherConsiderAbsentAsFail = false;
	
	private String remarkDefaultStatus;
	
	/**
	 * Defaults to false like the two above, while whetherInheritplan has no default and stays
	 * null.
	 */
	private Boolean whetherInheritCourses = false;
	
	private Boolean requiredAllEventForAtkt;
	
	private Boolean whetherTotalEventWeightageC;

	private Boolean whetherManualCourseLevelRemark;
	
	private Boolean considerOpenForMarkEntry;
	
	private Boolean resultInProgressTillCompleteMarkEntry;

	private String markGrade;
	
	/**
	 * Starts as false, but its setter accepts null, so the default holds only until something sets
	 * it.
	 */
	private Boolean marksAndGradeSubmission = false;

	private Boolean autoUnmapAtktStudent;
    
	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getMarkingMethod() {
		return markingMethod;
	}
	public void setMarkingMethod(String markingMethod) {
		this.markingMethod = markingMethod;
	}
	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}
	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getExternalCourseMasterId() {
		return externalCourseMasterId;
	}
	public void setExternalCourseMasterId(Long externalCourseMasterId) {
		this.externalCourseMasterId = externalCourseMasterId;
	}
	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}
	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}
	public String getExternalOrganizationName() {
		return externalOrganizationName;
	}
	public void setExternalOrganizationName(String externalOrganizationName) {
		this.externalOrganizationName = externalOrganizationName;
	}
	public String getEvaluationStage() {
		return evaluationStage;
	}
	public void setEvaluationStage(String evaluationStage) {
		this.evaluationStage = evaluationStage;
	}

	public Long getEvaluationPlanOtherCategoryId() {
		return evaluationPlanOtherCategoryId;
	}

	public void setEvaluationPlanOtherCategoryId(Long evaluationPlanOtherCategoryId) {
		this.evaluationPlanOtherCategoryId = evaluationPlanOtherCategoryId;
	}
	
	/**
	 * The Boolean accessors use the get prefix because the JavaBeans convention recognizes an
	 * is-prefixed accessor only for primitive boolean.
	 */
	public Boolean getWhetherInheritplan() {
		return whetherInheritplan;
	}

	public void setWhetherInheritplan(Boolean whetherInheritplan) {
		this.whetherInheritplan = whetherInheritplan;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Boolean getIsWeightagesRelevant() {
		return isWeightagesRelevant;
	}

	public void setIsWeightagesRelevant(Boolean isWeightagesRelevant) {
		this.isWeightagesRelevant = isWeightagesRelevant;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getInheritedCourseId() {
		return inheritedCourseId;
	}

	public void setInheritedCourseId(Long inheritedCourseId) {
		this.inheritedCourseId = inheritedCourseId;
	}

	public String getPrintNameInMarksheet() {
		return printNameInMarksheet;
	}

	public void setPrintNameInMarksheet(String printNameInMarksheet) {
		this.printNameInMarksheet = printNameInMarksheet;
	}

	/**
	 * Returns the raw wrapper, which may be null; the bean property is named isLongDistance.
	 */
	public Boolean getIsLongDistance() {
		return isLongDistance;
	}

	public void setIsLongDistance(Boolean isLongDistance) {
		this.isLongDistance = isLongDistance;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}
	
	public Long getInheritedCategoryId() {
		return inheritedCategoryId;
	}

	public void setInheritedCategoryId(Long inheritedCategoryId) {
		this.inheritedCategoryId = inheritedCategoryId;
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

	public Boolean getWhetherPlanTransferCredit() {
		return whetherPlanTransferCredit;
	}

	public void setWhetherPlanTransferCredit(Boolean whetherPlanTransferCredit) {
		this.whetherPlanTransferCredit = whetherPlanTransferCredit;
	}

	public Boolean getWhetherDynamicScheme() {
		return whetherDynamicScheme;
	}

	public void setWhetherDynamicScheme(Boolean whetherDynamicScheme) {
		this.whetherDynamicScheme = whetherDynamicScheme;
	}

	public Boolean getWhetherCalculateAverage() {
		return whetherCalculateAverage;
	}

	public void setWhetherCalculateAverage(Boolean whetherCalculateAverage) {
		this.whetherCalculateAverage = whetherCalculateAverage;
	}

	public String getResultCalculationMethod() {
		return resultCalculationMethod;
	}

	public void setResultCalculationMethod(String resultCalculationMethod) {
		this.resultCalculationMethod = resultCalculationMethod;
	}
	
	public Boolean getWhetherDroolApplicable() {
		return whetherDroolApplicable;
	}

	public void setWhetherDroolApplicable(Boolean whetherDroolApplicable) {
		this.whetherDroolApplicable = whetherDroolApplicable;
	}

	/**
	 * The rule is held as an opaque string; this class neither parses it nor checks it against
	 * droolRuleId.
	 */
	public String getDroolRule() {
		return droolRule;
	}

	public void setDroolRule(String droolRule) {
		this.droolRule = droolRule;
	}

	public String getResultCalculationStatus() {
		return resultCalculationStatus;
	}

	public void setResultCalculationStatus(String resultCalculationStatus) {
		this.resultCalculationStatus = resultCalculationStatus;
	}

	public Long getDroolRuleId() {
		return droolRuleId;
	}

	public void setDroolRuleId(Long droolRuleId) {
		this.droolRuleId = droolRuleId;
	}

	public Boolean getWhetherRemark() {
		return whetherRemark;
	}

	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}

	public Boolean getRemarkOnlyAssessment() {
		return remarkOnlyAssessment;
	}

	public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
		this.remarkOnlyAssessment = remarkOnlyAssessment;
	}

	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}

	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	/**
	 * The bean property derived from this getter is isResultPublish, matching the field name.
	 */
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

	/**
	 * The property name follows the field spelling considerforProgramTotal, with a lowercase f,
	 * and a renamed accessor would change it.
	 */
	public Boolean getConsiderforProgramTotal() {
		return considerforProgramTotal;
	}

	public void setConsiderforProgramTotal(Boolean considerforProgramTotal) {
		this.considerforProgramTotal = considerforProgramTotal;
	}

	public Boolean getWhetherConsiderAbsentAsFail() {
		return whetherConsiderAbsentAsFail;
	}

	public void setWhetherConsiderAbsentAsFail(Boolean whetherConsiderAbsentAsFail) {
		this.whetherConsiderAbsentAsFail = whetherConsiderAbsentAsFail;
	}

	public String getRemarkDefaultStatus() {
		return remarkDefaultStatus;
	}

	public void setRemarkDefaultStatus(String remarkDefaultStatus) {
		this.remarkDefaultStatus = remarkDefaultStatus;
	}

	public Boolean getWhetherInheritCourses() {
		return whetherInheritCourses;
	}

	public void setWhetherInheritCourses(Boolean whetherInheritCourses) {
		this.whetherInheritCourses = whetherInheritCourses;
	}

	public Boolean getRequiredAllEventForAtkt() {
		return requiredAllEventForAtkt;
	}

	public void setRequiredAllEventForAtkt(Boolean requiredAllEventForAtkt) {
		this.requiredAllEventForAtkt = requiredAllEventForAtkt;
	}

	/**
	 * Returns the flag unchanged; it is null until set because the field has no initializer.
	 */
	public Boolean getWhetherTotalEventWeightageC() {
		return whetherTotalEventWeightageC;
	}

	public void setWhetherTotalEventWeightageC(Boolean whetherTotalEventWeightageC) {
		this.whetherTotalEventWeightageC = whetherTotalEventWeightageC;
	}

	public Boolean getWhetherManualCourseLevelRemark() {
		return whetherManualCourseLevelRemark;
	}

	public void setWhetherManualCourseLevelRemark(Boolean whetherManualCourseLevelRemark) {
		this.whetherManualCourseLevelRemark = whetherManualCourseLevelRemark;
	}

	public Boolean getConsiderOpenForMarkEntry() {
		return considerOpenForMarkEntry;
	}

	public void setConsiderOpenForMarkEntry(Boolean considerOpenForMarkEntry) {
		this.considerOpenForMarkEntry = considerOpenForMarkEntry;
	}

	public Boolean getResultInProgressTillCompleteMarkEntry() {
		return resultInProgressTillCompleteMarkEntry;
	}

	public void setResultInProgressTillCompleteMarkEntry(Boolean resultInProgressTillCompleteMarkEntry) {
		this.resultInProgressTillCompleteMarkEntry = resultInProgressTillCompleteMarkEntry;
	}

	public String getMarkGrade() {
		return markGrade;
	}

	public void setMarkGrade(String markGrade) {
		this.markGrade = markGrade;
	}

	/**
	 * Returns false on a new instance, but may return null after a call to
	 * setMarksAndGradeSubmission with null.
	 */
	public Boolean getMarksAndGradeSubmission() {
		return marksAndGradeSubmission;
	}

	public void setMarksAndGradeSubmission(Boolean marksAndGradeSubmission) {
		this.marksAndGradeSubmission = marksAndGradeSubmission;
	}

	/**
	 * No initializer, so this returns null until the setter is called; callers should test for
	 * null before unboxing.
	 */
	public Boolean getAutoUnmapAtktStudent() {
		return autoUnmapAtktStudent;
	}

	public void setAutoUnmapAtktStudent(Boolean autoUnmapAtktStudent) {
		this.autoUnmapAtktStudent = autoUnmapAtktStudent;
	}
}
