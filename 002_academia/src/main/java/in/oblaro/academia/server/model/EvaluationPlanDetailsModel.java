/*
 * Holds the settings of one evaluation plan as a flat, mutable bean that Jackson reads and writes
 * through its getter and setter pairs. Each private field is reached only through its own getter
 * and setter. These copy the reference in or out with no check, conversion or link to any other
 * field, so rules such as min against max, from against to, or a flag against its matching id must
 * be kept by callers. Every field is a reference type, so null means unset, and the NON_NULL
 * setting keeps such fields out of the JSON output. Four Boolean fields start as false instead of
 * null, so they are written even when no caller sets them.
 */
package in.oblaro.academia.server.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.sql.Date;

/**
 * Jackson leaves out any property whose getter returns null, so a serialized plan shows only the
 * fields that hold a value; in the JSON an absent key means null while a present false means
 * false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EvaluationPlanDetailsModel extends BaseEntity {


	/**
	 * Free text; unlike markingMethod and roundingMode it is not an enum, so any string is stored
	 * as given.
	 */
	private String evaluationPlanType;

	/**
	 * courseId and externalCourseMasterId are separate values; setting one neither clears nor
	 * checks the other, so both may be set at once.
	 */
	private Long courseId;

	private Long externalCourseMasterId;

	private String evaluationPlanNumber;

	private String externalOrganizationName;

	private String evaluationStage;

	private Long evaluationPlanOtherCategoryId;

	/**
	 * Setting this flag does not fill or clear inheritedCourseId or inheritedCategoryId; the three
	 * are set one by one and may disagree.
	 */
	private Boolean whetherInheritplan;

	private Long evaluationPlanId;

	/**
	 * Because the getter is named getIsWeightagesRelevant, Jackson's default naming gives the JSON
	 * key isWeightagesRelevant with the is prefix kept; renaming the getter changes the key.
	 */
	private Boolean isWeightagesRelevant;

	private String status;

	private Long inheritedCourseId;

	private MarkingMethod markingMethod;

	private String printNameInMarksheet;

	private Boolean isLongDistance;

	private String marksOrGrade;

	private String gradeType;

	/**
	 * Held as text so one field can take either a mark or a grade; nothing here parses or compares
	 * the min and max values, so a min above the max, or a mark that is not a number, is stored as
	 * given.
	 */
	private String minMarksOrGrade;

	private String maxMarksOrGrade;

	private Long inheritedCategoryId;

	private RoundingModeEnum roundingMode;

	/**
	 * Kept apart from roundingMode with no link between them; a null count unboxed into an int by
	 * a caller throws NullPointerException.
	 */
	private Integer roundingCount;

	private Boolean whetherPlanTransferCredit;

	private Boolean whetherDynamicScheme;

	private Boolean whetherCalculateAverage;

	private String resultCalculationMethod;

	/**
	 * This flag, droolRule, droolRuleId and droolRuleCode are four independent fields; setting one
	 * does not update the others, so callers must keep them matched.
	 */
	private Boolean whetherDroolApplicable;

	private String droolRule;

	private String resultCalculationStatus;

	private Long droolRuleId;

	private Boolean whetherRemark;

	private Boolean remarkOnlyAssessment;

	private Long academicTermId;

	/**
	 * isResultPublish and resultPublishMode are not tied together, so a mode can be present while
	 * the flag is null or false.
	 */
	private Boolean isResultPublish;

	private ResultPublishModeEnum resultPublishMode;

	/**
	 * Starts as false rather than null, so under NON_NULL it is written out unless a caller
	 * explicitly sets it to null.
	 */
	private Boolean considerforProgramTotal = false;

	/**
	 * Defaults to false like considerforProgramTotal, so a fresh instance reports false here, not
	 * unset.
	 */
	private Boolean whetherConsiderAbsentAsFail = false;

	private String remarkDefaultStatus;

	/**
	 * Also defaults to false; this is separate from whetherInheritplan, and neither setter changes
	 * the other.
	 */
	private Boolean whetherInheritCourses = false;

	private Boolean requiredAllEventForAtkt;

	private String droolRuleCode;

	/**
	 * Defaults to false, so this key appears in every serialized instance that has not had it set
	 * to null.
	 */
	private Boolean marksAndGradeSubmission = false;

	private Boolean whetherTotalEventWeightageC;

	private Boolean whetherManualCourseLevelRemark;

	private Boolean considerOpenForMarkEntry;

	private Boolean resultInProgressTillCompleteMarkEntry;

	/**
	 * Stored as a plain string with no parsing or check in this class.
	 */
	private String qry; 

	/**
	 * A single String, unlike the Long courseId, so whatever list it carries is neither split nor
	 * validated here, and it is not kept in step with courseId.
	 */
	private String courseIds;
	
	private String evaluationPlanIds;
	
	private String markGrade;
	/**
	 * Declared on the same line group as markGrade; like the rest it is null until set, so it is
	 * left out of the JSON by default.
	 */
	private String administrativeBy;
	
	/**
	 * Declared in the middle of the fields, but member order has no effect on how Java binds this
	 * getter to markingMethod.
	 */
	public MarkingMethod getMarkingMethod() {
		return markingMethod;
	}

	public void setMarkingMethod(MarkingMethod markingMethod) {
		this.markingMethod = markingMethod;
	}

	
	/**
	 * java.sql.Date is mutable and the setter keeps the caller's own object, so later changes made
	 * to that object through its mutators also show through this bean.
	 */
	private Date fromDate;
	
	/**
	 * Nothing here checks that toDate is on or after fromDate, and either may be null on its own.
	 */
	private Date toDate;
	
	/**
	 * Unlike the four defaulted flags, this one starts as null and is omitted from the JSON until
	 * set.
	 */
	private Boolean autoUnmapAtktStudent;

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
	 * Returns the boxed value; a caller that writes if (model.getWhetherInheritplan()) throws
	 * NullPointerException when the field is unset.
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

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}

	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

	/**
	 * The lower-case f in this getter name fixes the JSON key as considerforProgramTotal; a change
	 * of case here changes the key that clients must send.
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

	public String getDroolRuleCode() {
		return droolRuleCode;
	}

	public void setDroolRuleCode(String droolRuleCode) {
		this.droolRuleCode = droolRuleCode;
	}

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

	public String getQry() {
		return qry;
	}

	public void setQry(String qry) {
		this.qry = qry;
	}

	public String getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}

	public String getMarkGrade() {
		return markGrade;
	}

	public void setMarkGrade(String markGrade) {
		this.markGrade = markGrade;
	}

	/**
	 * Returns false on a fresh instance because of the field initializer, not null like most
	 * Boolean getters here.
	 */
	public Boolean getMarksAndGradeSubmission() {
		return marksAndGradeSubmission;
	}

	public void setMarksAndGradeSubmission(Boolean marksAndGradeSubmission) {
		this.marksAndGradeSubmission = marksAndGradeSubmission;
	}

	public String getAdministrativeBy() {
		return administrativeBy;
	}

	public void setAdministrativeBy(String administrativeBy) {
		this.administrativeBy = administrativeBy;
	}

	public String getEvaluationPlanIds() {
		return evaluationPlanIds;
	}

	public void setEvaluationPlanIds(String evaluationPlanIds) {
		this.evaluationPlanIds = evaluationPlanIds;
	}

	/**
	 * Returns the same Date object held in the field, so changing the returned value changes this
	 * bean too.
	 */
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Boolean getAutoUnmapAtktStudent() {
		return autoUnmapAtktStudent;
	}

	/**
	 * Assigns directly, so passing null returns the field to unset and removes the key from the
	 * next serialized output.
	 */
	public void setAutoUnmapAtktStudent(Boolean autoUnmapAtktStudent) {
		this.autoUnmapAtktStudent = autoUnmapAtktStudent;
	}

}
