/*
 * Holds one evaluation-sequence detail row as private boxed fields on top of WSBaseEntity, and
 * each field declared here is reached only through its own getter and setter. No method declared
 * here reads or changes more than its own field, so nothing is derived, validated or ordered, and
 * a caller fills what it has and leaves the rest null. Mark limits appear twice, as Double
 * maxMarks and minMarks and as String maxMarksOrGradeAward and minMarksOrGradeAward. Nothing keeps
 * the two forms in step or checks that the minimum lies below the maximum.
 */
package in.oblaro.academia.common.wsentity;

public class WSEvalSeqDetailFieldList extends WSBaseEntity{

	/**
	 * A free String, so nothing here limits it to particular values, and any comparison against
	 * it, with its case, is left to callers.
	 */
	private String evalInMarksOrGrade;
	private String courseMarksGrades;
	private String gradeType;
	/**
	 * Double rather than double, so an unset limit is null, not 0.0, and unboxing a null into a
	 * primitive throws NullPointerException.
	 */
	private Double maxMarks;
	private Double minMarks;
	private String courseName;
	/**
	 * Stored as text, so ordering these numbers by String.compareTo puts "10" before "9"; callers
	 * that need numeric order must parse them first.
	 */
	private String detailSequenceNumber;
	private String evaluationPlanNumber;
	private String maxMarksOrGradeAward;
	private String minMarksOrGradeAward;
	/**
	 * This and userDefinedWeighting are separate Doubles, and neither setter derives one from the
	 * other or checks a range.
	 */
	private Double weightage;
	private String programName;
	private String sectionCode;
	private String batchName;
	/**
	 * This, distributionStatus and approvalStatus are independent Strings, and no setter here
	 * enforces a transition between states or checks one against another.
	 */
	private String status;
	/**
	 * The identifier fields are Long wrappers, so null means absent. Compare them with equals: ==
	 * compares references and only agrees for values in the boxed cache, -128 to 127, so two 500L
	 * values can fail ==.
	 */
	private Long programId;
	private Long batchId;
	private Long courseId;
	private Long evalSequenceId;
	private Long evalSequenceDetailId;
	private Long courseVariantId;
	private String courseVariantCode;
	private Long draftGradeDistributionId;
	private String distributionStatus;
	/**
	 * Kept as text with no parsing or format check, so whatever string the setter receives is
	 * returned unchanged by the getter.
	 */
	private String  distributionEntryDate;
	private String gradeBy;
	private String type;
	private String maxGrade;
	private String minGrade;
	private String courseSectionType;
	private String periodName;
	private String approvalStatus;
	private Double gradePointDistribution;	
	private Long marksObtainedFrom;	
	private Long periodId;
	/**
	 * This Boolean and whetherEvalAnonymous, whetherPublishMarksheet and whetherRoundedMark each
	 * have three states: null, TRUE and FALSE. Writing if (getIsDynamicScheme()) throws
	 * NullPointerException while unset, whereas Boolean.TRUE.equals(getIsDynamicScheme()) treats
	 * null as false.
	 */
	private Boolean isDynamicScheme;
	private String eventName;
	private Boolean whetherEvalAnonymous;
	private String academicTerm;
	/**
	 * courseVariantCount is an Integer and totalCourseVaraint a Long, and each is stored on its
	 * own; nothing compares the two.
	 */
	private Integer courseVariantCount;
	private Long totalCourseVaraint;
	private Long academicTermId;
	private Double userDefinedWeighting;
	private Boolean whetherPublishMarksheet;
	/**
	 * Only stored; no setter here clamps maxMarks or any other mark to this value.
	 */
	private Double maxCappingMark;
	private Boolean whetherRoundedMark;
	/**
	 * Holds a single Integer, and courseVaraintNames a single String; each getter returns exactly
	 * what its setter last stored.
	 */
	private Integer courseVairaintIds;
	private String courseVaraintNames;
	private Long evalPlanId;
	/**
	 * The accessors follow the getX/setX JavaBeans pattern, so tools that use that convention take
	 * the property name from the method name, and renaming a method renames the property they see.
	 */
	public Integer getCourseVairaintIds() {
		return courseVairaintIds;
	}

	public void setCourseVairaintIds(Integer courseVairaintIds) {
		this.courseVairaintIds = courseVairaintIds;
	}

	public String getCourseVaraintNames() {
		return courseVaraintNames;
	}

	public void setCourseVaraintNames(String courseVaraintNames) {
		this.courseVaraintNames = courseVaraintNames;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getEvalPlanId() {
		return evalPlanId;
	}

	public void setEvalPlanId(Long evalPlanId) {
		this.evalPlanId = evalPlanId;
	}

	public String getEvalInMarksOrGrade() {
		return evalInMarksOrGrade;
	}

	public void setEvalInMarksOrGrade(String evalInMarksOrGrade) {
		this.evalInMarksOrGrade = evalInMarksOrGrade;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public Double getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}

	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}

	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}

	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}

	public String getMaxMarksOrGradeAward() {
		return maxMarksOrGradeAward;
	}

	public void setMaxMarksOrGradeAward(String maxMarksOrGradeAward) {
		this.maxMarksOrGradeAward = maxMarksOrGradeAward;
	}

	public String getMinMarksOrGradeAward() {
		return minMarksOrGradeAward;
	}

	public void setMinMarksOrGradeAward(String minMarksOrGradeAward) {
		this.minMarksOrGradeAward = minMarksOrGradeAward;
	}

	public Double getWeightage() {
		return weightage;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getEvalSequenceId() {
		return evalSequenceId;
	}

	public void setEvalSequenceId(Long evalSequenceId) {
		this.evalSequenceId = evalSequenceId;
	}

	public Long getEvalSequenceDetailId() {
		return evalSequenceDetailId;
	}

	public void setEvalSequenceDetailId(Long evalSequenceDetailId) {
		this.evalSequenceDetailId = evalSequenceDetailId;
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

	public Long getDraftGradeDistributionId() {
		return draftGradeDistributionId;
	}

	public void setDraftGradeDistributionId(Long draftGradeDistributionId) {
		this.draftGradeDistributionId = draftGradeDistributionId;
	}

	public String getDistributionStatus() {
		return distributionStatus;
	}

	public void setDistributionStatus(String distributionStatus) {
		this.distributionStatus = distributionStatus;
	}

	public String getDistributionEntryDate() {
		return distributionEntryDate;
	}

	public void setDistributionEntryDate(String distributionEntryDate) {
		this.distributionEntryDate = distributionEntryDate;
	}

	public String getGradeBy() {
		return gradeBy;
	}

	public void setGradeBy(String gradeBy) {
		this.gradeBy = gradeBy;
	}

	

	public String getMaxGrade() {
		return maxGrade;
	}

	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}

	public String getMinGrade() {
		return minGrade;
	}

	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}

	public String getCourseSectionType() {
		return courseSectionType;
	}

	public void setCourseSectionType(String courseSectionType) {
		this.courseSectionType = courseSectionType;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public Double getGradePointDistribution() {
		return gradePointDistribution;
	}

	public void setGradePointDistribution(Double gradePointDistribution) {
		this.gradePointDistribution = gradePointDistribution;
	}

	public Long getMarksObtainedFrom() {
		return marksObtainedFrom;
	}

	public void setMarksObtainedFrom(Long marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * Under the JavaBeans convention this getter yields a property named isDynamicScheme, not
	 * dynamicScheme, because the "Is" is part of the name after "get".
	 */
	public Boolean getIsDynamicScheme() {
		return isDynamicScheme;
	}

	public void setIsDynamicScheme(Boolean isDynamicScheme) {
		this.isDynamicScheme = isDynamicScheme;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Boolean getWhetherEvalAnonymous() {
		return whetherEvalAnonymous;
	}

	public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
		this.whetherEvalAnonymous = whetherEvalAnonymous;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Integer getCourseVariantCount() {
		return courseVariantCount;
	}

	public void setCourseVariantCount(Integer courseVariantCount) {
		this.courseVariantCount = courseVariantCount;
	}

	public Long getTotalCourseVaraint() {
		return totalCourseVaraint;
	}

	public void setTotalCourseVaraint(Long totalCourseVaraint) {
		this.totalCourseVaraint = totalCourseVaraint;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Double getUserDefinedWeighting() {
		return userDefinedWeighting;
	}

	public void setUserDefinedWeighting(Double userDefinedWeighting) {
		this.userDefinedWeighting = userDefinedWeighting;
	}

	public Boolean getWhetherPublishMarksheet() {
		return whetherPublishMarksheet;
	}

	public void setWhetherPublishMarksheet(Boolean whetherPublishMarksheet) {
		this.whetherPublishMarksheet = whetherPublishMarksheet;
	}

	public Double getMaxCappingMark() {
		return maxCappingMark;
	}

	public void setMaxCappingMark(Double maxCappingMark) {
		this.maxCappingMark = maxCappingMark;
	}

	/**
	 * Returns the Boolean as stored, which is null until the setter below is called.
	 */
	public Boolean getWhetherRoundedMark() {
		return whetherRoundedMark;
	}

	public void setWhetherRoundedMark(Boolean whetherRoundedMark) {
		this.whetherRoundedMark = whetherRoundedMark;
	}
	
	

}
