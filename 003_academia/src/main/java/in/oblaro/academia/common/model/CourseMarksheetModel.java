/*
 * Holds one course result on a student's marksheet as plain mutable state. It carries ids and
 * names for the course, variant, section, period, program and batch; the marks, grade, credit and
 * GPA figures; exam, publish and period dates; and a parallel group of parent-course values. Every
 * field starts null except two: the evaluation-plan list starts empty and whetherSpecialGrade
 * starts false. Each getter and setter only reads or writes its own field, so nothing here derives
 * one value from another. Whoever fills grade, gradePoint, marks and credits must keep them
 * consistent, and the setters can run in any order.
 */
package in.oblaro.academia.common.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance is built empty and filled
 * through setters. No equals or hashCode is declared, so two rows holding the same values still
 * compare unequal.
 */
public class CourseMarksheetModel {
	private Long courseId;
	private String courseName;
	private String courseCode;
	private Long courseVariantId;
	private Long sectionId;
	private String sectionName;
	private String courseVariantCode;
	/**
	 * Marks and their bounds are kept as text, so one field can hold a number such as 72.5 or a
	 * letter grade. Comparing or adding them needs parsing first, since as strings "100" sorts
	 * before "9".
	 */
	private String marksOrGrade;
	private String minMarksOrGrade;
	private String maxMarksOrGrade;
	/**
	 * Boxed fields here and below stay null until set, and unboxing a null rank, gradePoint or
	 * marks into a primitive throws NullPointerException.
	 */
	private Integer rank;
	private String grade;
	private Double gradePoint;
	/**
	 * effectiveMarks and obtainedMarks are separate numbers, with nothing in this class linking
	 * them to marksOrGrade or to each other.
	 */
	private Double effectiveMarks;
	private Double obtainedMarks;
	private String status;
	/**
	 * Credits are Float while gradePoint, creditPoint and the GPAs are Double. Mixing them widens
	 * the float, and 0.1f becomes 0.10000000149011612 as a double, so products and sums can show
	 * stray digits.
	 */
	private Float creditsOffered;
	/**
	 * credits, creditsOffered and obtainedCredits are three independent values, and none falls
	 * back to another when null.
	 */
	private Float credits;
	private Float obtainedCredits;
	/**
	 * These Date values are mutable objects, and the accessors return and store the same instance.
	 * Changing a returned Date therefore changes this row too.
	 */
	private java.util.Date examinationDate;
	private java.util.Date resultPublishDate;
	private Long evaluationPlanId;
	/**
	 * absentDashStatus, status and remark are free text, and no set of allowed values is enforced
	 * here.
	 */
	private String absentDashStatus;
	private String remark;
	private Long periodId;
	/**
	 * programPeriodSeq and programSeq are plain Integers with no ordering kept here, so sorting
	 * rows by them has to handle null.
	 */
	private Integer programPeriodSeq;
	private String periodName;
	/**
	 * A Boolean left null is neither true nor false, and a plain if on it unboxes and throws, so
	 * test it with Boolean.TRUE.equals. The same holds for considerForPromotion,
	 * whetherOptionalPeriod and isLastPeriodOfProgram.
	 */
	private Boolean whetherOptional;
	private String teacherName;
	private Boolean considerForPromotion;
	private Double sGPA;
	private Double cGPA;
	private String courseShortName;
	private String paperCodePrintName;
	private String subjectType;
	private String courseGradeType;
	private String programName;
	private String batchName;
	private String inTakeYear;
	private Integer programSeq;
	/**
	 * Starts as an empty list, so a fresh row can be iterated or added to without a null check.
	 * The setter can still replace it with null or with a list shared elsewhere.
	 */
	private List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels = new ArrayList<>();
	/**
	 * The parentCourse fields form a second set of course values beside the ones above. Nothing
	 * here links parentCourseId to courseId, and all of them stay null unless set.
	 */
	private Long parentCourseId;
	private String parentCourseCode;
	private String parentCourseCodePrintName;
	private String parentCourseName;
	private Double parentCourseGradePoint;
	private String parentCourseGrade;
	private Double parentCourseEffectiveMarks;
	private String parentCourseMaxMarksOrGrade;
	private String parentCourseStatus;
	private Float parentCourseCredits;
	/**
	 * The Language1 names are set independently of courseName and courseShortName, and this class
	 * provides no fallback from one to the other.
	 */
	private String parentCourseNameLanguage1;
	private String parentCourseShortNameLanguage1;
	private String courseNameLanguage1;
	private String courseShortNameLanguage1;
	/**
	 * creditPoint is stored, not computed from credits and gradePoint, so a caller that changes
	 * either of those has to set it again.
	 */
	private Double creditPoint;
	private String periodPrintName;
	private Boolean whetherOptionalPeriod;
	/**
	 * Either period date may be null, and the class does not check that periodStartDate comes
	 * before periodEndDate.
	 */
	private Date periodStartDate;
	private Date periodEndDate;
	private String remarkImageName;
	/**
	 * Unlike the other flags this one is primitive, so it defaults to false, cannot be null, and
	 * its getter takes the is prefix.
	 */
	private boolean whetherSpecialGrade=false;
	private Long programId;
	private Long batchId;
	private String programRemarks;
	private String courseDescription;
	private String programCode;
	private String programPeriodName;
	private Boolean isLastPeriodOfProgram;
	private Long studentId;
	private String periodTermOtherName;
	private String geogianCourseCode;
	private String georgianCourseCategory;
	/**
	 * studentId and admissionId are held side by side, with no check here that they belong
	 * together.
	 */
	private Long admissionId;
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public String getMarksOrGrade() {
		return marksOrGrade;
	}
	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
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
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public Double getGradePoint() {
		return gradePoint;
	}
	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}
	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public Float getCredits() {
		return credits;
	}
	public void setCredits(Float credits) {
		this.credits = credits;
	}
	
	public java.util.Date getExaminationDate() {
		return examinationDate;
	}
	public void setExaminationDate(java.util.Date examinationDate) {
		this.examinationDate = examinationDate;
	}
	
	public java.util.Date getResultPublishDate() {
		return resultPublishDate;
	}
	public void setResultPublishDate(java.util.Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding level-wise rows through the result
	 * fills this model directly. It returns null if the setter was given null.
	 */
	public List<EvaluationPlanLevelWiseMarksheetModel> getEvaluationPlanLevelWiseMarksheetModels() {
		return evaluationPlanLevelWiseMarksheetModels;
	}
	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setEvaluationPlanLevelWiseMarksheetModels(
			List<EvaluationPlanLevelWiseMarksheetModel> evaluationPlanLevelWiseMarksheetModels) {
		this.evaluationPlanLevelWiseMarksheetModels = evaluationPlanLevelWiseMarksheetModels;
	}
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}
	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}
	public Float getObtainedCredits() {
		return obtainedCredits;
	}
	public void setObtainedCredits(Float obtainedCredits) {
		this.obtainedCredits = obtainedCredits;
	}
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}
	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}
	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}
	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public Boolean getConsiderForPromotion() {
		return considerForPromotion;
	}
	public void setConsiderForPromotion(Boolean considerForPromotion) {
		this.considerForPromotion = considerForPromotion;
	}
	
	/**
	 * JavaBeans introspection keeps the case of a name whose first two letters are capitals, so
	 * getSGPA and setSGPA yield a property named SGPA, not sGPA. getCGPA and setCGPA behave the
	 * same way.
	 */
	public Double getSGPA() {
		return sGPA;
	}
	public void setSGPA(Double sGPA) {
		this.sGPA = sGPA;
	}
	public Double getCGPA() {
		return cGPA;
	}
	public void setCGPA(Double cGPA) {
		this.cGPA = cGPA;
	}
	public String getCourseShortName() {
		return courseShortName;
	}
	public void setCourseShortName(String courseShortName) {
		this.courseShortName = courseShortName;
	}
	public Long getParentCourseId() {
		return parentCourseId;
	}
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}
	public String getParentCourseName() {
		return parentCourseName;
	}
	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}
	public Double getParentCourseGradePoint() {
		return parentCourseGradePoint;
	}
	public void setParentCourseGradePoint(Double parentCourseGradePoint) {
		this.parentCourseGradePoint = parentCourseGradePoint;
	}
	public String getParentCourseGrade() {
		return parentCourseGrade;
	}
	public void setParentCourseGrade(String parentCourseGrade) {
		this.parentCourseGrade = parentCourseGrade;
	}
	public Double getParentCourseEffectiveMarks() {
		return parentCourseEffectiveMarks;
	}
	public void setParentCourseEffectiveMarks(Double parentCourseEffectiveMarks) {
		this.parentCourseEffectiveMarks = parentCourseEffectiveMarks;
	}
	public String getParentCourseMaxMarksOrGrade() {
		return parentCourseMaxMarksOrGrade;
	}
	public void setParentCourseMaxMarksOrGrade(String parentCourseMaxMarksOrGrade) {
		this.parentCourseMaxMarksOrGrade = parentCourseMaxMarksOrGrade;
	}
	public String getParentCourseStatus() {
		return parentCourseStatus;
	}
	public void setParentCourseStatus(String parentCourseStatus) {
		this.parentCourseStatus = parentCourseStatus;
	}
	public Float getCreditsOffered() {
		return creditsOffered;
	}
	public void setCreditsOffered(Float creditsOffered) {
		this.creditsOffered = creditsOffered;
	}
	public String getPaperCodePrintName() {
		return paperCodePrintName;
	}
	public void setPaperCodePrintName(String paperCodePrintName) {
		this.paperCodePrintName = paperCodePrintName;
	}
	public String getParentCourseCode() {
		return parentCourseCode;
	}
	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}
	public String getSubjectType() {
		return subjectType;
	}
	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}
	public String getCourseGradeType() {
		return courseGradeType;
	}
	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}
	public String getParentCourseCodePrintName() {
		return parentCourseCodePrintName;
	}
	public void setParentCourseCodePrintName(String parentCourseCodePrintName) {
		this.parentCourseCodePrintName = parentCourseCodePrintName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getInTakeYear() {
		return inTakeYear;
	}
	public void setInTakeYear(String inTakeYear) {
		this.inTakeYear = inTakeYear;
	}
	public Integer getProgramSeq() {
		return programSeq;
	}
	public void setProgramSeq(Integer programSeq) {
		this.programSeq = programSeq;
	}
	public Double getCreditPoint() {
		return creditPoint;
	}
	public void setCreditPoint(Double creditPoint) {
		this.creditPoint = creditPoint;
	}
	public Float getParentCourseCredits() {
		return parentCourseCredits;
	}
	public void setParentCourseCredits(Float parentCourseCredits) {
		this.parentCourseCredits = parentCourseCredits;
	}
	public String getParentCourseNameLanguage1() {
		return parentCourseNameLanguage1;
	}
	public void setParentCourseNameLanguage1(String parentCourseNameLanguage1) {
		this.parentCourseNameLanguage1 = parentCourseNameLanguage1;
	}
	public String getParentCourseShortNameLanguage1() {
		return parentCourseShortNameLanguage1;
	}
	public void setParentCourseShortNameLanguage1(String parentCourseShortNameLanguage1) {
		this.parentCourseShortNameLanguage1 = parentCourseShortNameLanguage1;
	}
	public String getCourseNameLanguage1() {
		return courseNameLanguage1;
	}
	public void setCourseNameLanguage1(String courseNameLanguage1) {
		this.courseNameLanguage1 = courseNameLanguage1;
	}
	public String getCourseShortNameLanguage1() {
		return courseShortNameLanguage1;
	}
	public void setCourseShortNameLanguage1(String courseShortNameLanguage1) {
		this.courseShortNameLanguage1 = courseShortNameLanguage1;
	}
	public Double getObtainedMarks() {
		return obtainedMarks;
	}
	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}
	public Boolean getWhetherOptionalPeriod() {
		return whetherOptionalPeriod;
	}
	public void setWhetherOptionalPeriod(Boolean whetherOptionalPeriod) {
		this.whetherOptionalPeriod = whetherOptionalPeriod;
	}
	public String getPeriodPrintName() {
		return periodPrintName;
	}
	public boolean isWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}
	public void setWhetherSpecialGrade(boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}
	public void setPeriodPrintName(String periodPrintName) {
		this.periodPrintName = periodPrintName;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	public String getRemarkImageName() {
		return remarkImageName;
	}
	public void setRemarkImageName(String remarkImageName) {
		this.remarkImageName = remarkImageName;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public String getProgramRemarks() {
		return programRemarks;
	}
	public void setProgramRemarks(String programRemarks) {
		this.programRemarks = programRemarks;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public String getCourseDescription() {
		return courseDescription;
	}
	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}
	public String getProgramPeriodName() {
		return programPeriodName;
	}
	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}
	/**
	 * The wrapper Boolean uses a get accessor, so the bean property is named
	 * isLastPeriodOfProgram, and a null value means it was never set.
	 */
	public Boolean getIsLastPeriodOfProgram() {
		return isLastPeriodOfProgram;
	}
	public void setIsLastPeriodOfProgram(Boolean isLastPeriodOfProgram) {
		this.isLastPeriodOfProgram = isLastPeriodOfProgram;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public String getPeriodTermOtherName() {
		return periodTermOtherName;
	}
	public void setPeriodTermOtherName(String periodTermOtherName) {
		this.periodTermOtherName = periodTermOtherName;
	}
	public String getGeogianCourseCode() {
		return geogianCourseCode;
	}
	public void setGeogianCourseCode(String geogianCourseCode) {
		this.geogianCourseCode = geogianCourseCode;
	}
	public String getGeorgianCourseCategory() {
		return georgianCourseCategory;
	}
	public void setGeorgianCourseCategory(String georgianCourseCategory) {
		this.georgianCourseCategory = georgianCourseCategory;
	}
}
