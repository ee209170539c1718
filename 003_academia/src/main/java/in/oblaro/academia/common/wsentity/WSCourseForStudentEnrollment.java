/*
 * Carries one course as offered to a student for enrollment, holding identity, credits, requisite
 * and exclusion data, section and component details, fee links and status flags. Each field has a
 * plain getter and setter that hand back exactly what was stored, with no copying, validation or
 * derivation. Several values come in parallel forms that nothing here keeps in step. These include
 * componentList and componentMap, cannotOptCourse and cannotOptCourseJson, dependentCourseList and
 * dependentCourseListJson, and coRequisiteJson and coRequisiteCriteriaJson. Whoever fills the
 * object must set each form consistently.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * No constructor is declared. After construction, additionalRequisite, isCourseStatusChanged and
 * isPromoted read false, and every other field reads null.
 */
public class WSCourseForStudentEnrollment {

	private Long courseId;
	
	private String courseCode;
	
	private String courseName;
	
	private Boolean whetherCourseExemptionPossible;
	
	private String sectionType;
	
	/**
	 * As with the other Boolean fields without an initializer, this starts as null. Unboxing it in
	 * a condition before a setter runs throws a NullPointerException.
	 */
	private Boolean whetherOptional;
	
	/**
	 * Kept separately from parameterizedCredits further down. Neither value is computed from the
	 * other here.
	 */
	private Float credits;
	
	/**
	 * Set independently of componentMap; no method builds the map from this list or checks that
	 * they hold the same components.
	 */
	private List<WSComponentForStudentEnrollment> componentList;
	
	/**
	 * Its accessors are named getwSPeriodCourseVariantModel and setwSPeriodCourseVariantModel,
	 * without the List suffix. Any tool that maps properties by accessor name sees that shorter
	 * name rather than the field name.
	 */
	private List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModelList;
	
	/**
	 * Keyed by Long. Whatever key each component sits under is chosen by the code that fills the
	 * map; nothing here derives it.
	 */
	private Map<Long, WSComponentForStudentEnrollment> componentMap;
	
	private Boolean cannotOptCourse;
	
	/**
	 * A three-state flag like the others. It is paired with obtaiNotObtainSubjectCode,
	 * obtaiNotObtainSubjectName and obtaiNotObtainSubjectList, which are set on their own.
	 */
	private Boolean obtaiNotObtainCourse;
	
	private String dependentCourseCode;

	private String dependentCourseName;
	
	private String obtaiNotObtainSubjectCode;

	private String obtaiNotObtainSubjectName;

	/**
	 * Declared without an access modifier, so same-package code can reach it directly. The same
	 * holds for obtaiNotObtainSubjectList and dependentCourseListJson.
	 */
	List<String> dependentCourseList;
	
	List<String> obtaiNotObtainSubjectList;
	
	private Boolean mustOptCourse;

	/**
	 * Membership and duplicate handling follow NameValueModel's equals and hashCode. The setter
	 * keeps the caller's set, so later changes to it are visible here.
	 */
	private Set<NameValueModel> mutualExclusionSet;

	/**
	 * Held by reference just like mutualExclusionSet. No check stops the same entry from appearing
	 * in both sets.
	 */
	private Set<NameValueModel> compulsorySet;
	
	private Boolean sectionAtComponentLevel;
	
	private Long courseGroupId;
	private Boolean whetherPassed;
	
	private String enrollmentType;
	
	private String errorMsg;
	
	private Long childCourseId;
	
	private String courseGroupName;
	
	/**
	 * A Boolean wrapper whose accessors carry the is prefix inside the get and set names, so the
	 * bean property name keeps that prefix.
	 */
	private Boolean isOfferedYearly;
	
	private Long programId;
	
	private Long batchId;
	
	private Long periodId;
	
	private String periodName;
	
	private Float parameterizedCredits;

	private String courseStatus;

	private Boolean whetherRequested;
	
	private Long feePlanRuleId;
	
	/**
	 * A Double wrapper, so a missing fee reads as null rather than 0. Arithmetic on the unboxed
	 * value throws a NullPointerException while it is null.
	 */
	private Double moduleFee;
	
	private Long studentId;

	private Boolean isDisabled;
	
	/**
	 * An Integer wrapper that may be null. Assigning it to an int or comparing it with a
	 * relational operator unboxes it and throws when unset.
	 */
	private Integer programPeriodSeq;
	
	private Long cerditFeeMappingId;
	
	private Long previousperiodId;

	private Long examCenterId;
	
	private String examCenterName;
	
	private Long paramId;
	
	/**
	 * Kept as a String, unlike the other identifiers in this class, which are Long. Comparisons
	 * against Long ids need a conversion outside this class.
	 */
	private String courseClusterId;
	
	private Boolean whetherCourseEquivalence;

	private String courseEquivalenceName;
	
	private Long onlineCourseEnrollmentId;
	
	/**
	 * A list of lists. Each inner list is a separate group of NameValueModel entries, and both
	 * levels are stored by reference without copying.
	 */
	private List<List<NameValueModel>> coRequisiteJson;
	
	/**
	 * A separate flag from cannotOptCourse, with its own accessors. Setting one leaves the other
	 * unchanged.
	 */
	private Boolean cannotOptCourseJson;
	
	/**
	 * Separate from dependentCourseList. Each list keeps whatever reference its own setter was
	 * given.
	 */
	List<String> dependentCourseListJson;
	
	private Boolean isEvenPeriod;
	
	private Long enrolledCourseGroupId;
	
	/**
	 * These accessors come before the fields they use, which are declared further down. Java
	 * resolves fields anywhere in the class body, so this order has no effect.
	 */
	public String getCoRequisiteCriteriaJson() {
		return coRequisiteCriteriaJson;
	}

	public void setCoRequisiteCriteriaJson(String coRequisiteCriteriaJson) {
		this.coRequisiteCriteriaJson = coRequisiteCriteriaJson;
	}

	public String getPreRequisiteCriteriaJson() {
		return preRequisiteCriteriaJson;
	}

	public void setPreRequisiteCriteriaJson(String preRequisiteCriteriaJson) {
		this.preRequisiteCriteriaJson = preRequisiteCriteriaJson;
	}

	/**
	 * Textual counterpart to the structured coRequisiteJson list. No method here parses this
	 * string into that list or renders the list back as text.
	 */
	private String coRequisiteCriteriaJson;
	private String preRequisiteCriteriaJson;
	
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public Long getCourseId() {
		return courseId;
	}

	public String getCourseCode() {
		return courseCode;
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

	public String getCourseName() {
		return courseName;
	}

	public Boolean getWhetherCourseExemptionPossible() {
		return whetherCourseExemptionPossible;
	}

	public List<WSComponentForStudentEnrollment> getComponentList() {
		return componentList;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setWhetherCourseExemptionPossible(Boolean whetherCourseExemptionPossible) {
		this.whetherCourseExemptionPossible = whetherCourseExemptionPossible;
	}

	public void setComponentList(List<WSComponentForStudentEnrollment> componentList) {
		this.componentList = componentList;
	}

	public String getSectionType() {
		return sectionType;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public Map<Long, WSComponentForStudentEnrollment> getComponentMap() {
		return componentMap;
	}

	public void setComponentMap(Map<Long, WSComponentForStudentEnrollment> componentMap) {
		this.componentMap = componentMap;
	}

	public Boolean getCannotOptCourse() {
		return cannotOptCourse;
	}

	public Boolean getMustOptCourse() {
		return mustOptCourse;
	}

	public Set<NameValueModel> getMutualExclusionSet() {
		return mutualExclusionSet;
	}

	public Set<NameValueModel> getCompulsorySet() {
		return compulsorySet;
	}

	public void setCannotOptCourse(Boolean cannotOptCourse) {
		this.cannotOptCourse = cannotOptCourse;
	}

	public void setMustOptCourse(Boolean mustOptCourse) {
		this.mustOptCourse = mustOptCourse;
	}

	public void setMutualExclusionSet(Set<NameValueModel> mutualExclusionSet) {
		this.mutualExclusionSet = mutualExclusionSet;
	}

	public void setCompulsorySet(Set<NameValueModel> compulsorySet) {
		this.compulsorySet = compulsorySet;
	}

	public Boolean getSectionAtComponentLevel() {
		return sectionAtComponentLevel;
	}

	public void setSectionAtComponentLevel(Boolean sectionAtComponentLevel) {
		this.sectionAtComponentLevel = sectionAtComponentLevel;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	public Float getCredits() {
		return credits;
	}

	public void setCredits(Float credits) {
		this.credits = credits;
	}

	public Boolean getWhetherPassed() {
		return whetherPassed;
	}

	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}

	public String getEnrollmentType() {
		return enrollmentType;
	}

	public void setEnrollmentType(String enrollmentType) {
		this.enrollmentType = enrollmentType;
	}

	
	public Long getChildCourseId() {
		return childCourseId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setChildCourseId(Long childCourseId) {
		this.childCourseId = childCourseId;
	}

	public String getCourseGroupName() {
		return courseGroupName;
	}

	public void setCourseGroupName(String courseGroupName) {
		this.courseGroupName = courseGroupName;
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

	public Float getParameterizedCredits() {
		return parameterizedCredits;
	}

	public void setParameterizedCredits(Float parameterizedCredits) {
		this.parameterizedCredits = parameterizedCredits;
	}

	public String getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public Boolean getIsOfferedYearly() {
		return isOfferedYearly;
	}

	public void setIsOfferedYearly(Boolean isOfferedYearly) {
		this.isOfferedYearly = isOfferedYearly;
	}

	public Boolean getWhetherRequested() {
		return whetherRequested;
	}

	public void setWhetherRequested(Boolean whetherRequested) {
		this.whetherRequested = whetherRequested;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public Double getModuleFee() {
		return moduleFee;
	}

	public void setModuleFee(Double moduleFee) {
		this.moduleFee = moduleFee;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Boolean getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(Boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	public Long getCerditFeeMappingId() {
		return cerditFeeMappingId;
	}

	public void setCerditFeeMappingId(Long cerditFeeMappingId) {
		this.cerditFeeMappingId = cerditFeeMappingId;
	}

	public Long getPreviousperiodId() {
		return previousperiodId;
	}

	public void setPreviousperiodId(Long previousperiodId) {
		this.previousperiodId = previousperiodId;
	}

	public Long getExamCenterId() {
		return examCenterId;
	}

	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}
	/**
	 * Returns the list stored in wSPeriodCourseVariantModelList, despite the shorter accessor
	 * name.
	 */
	public List<WSPeriodCourseVariantModel> getwSPeriodCourseVariantModel() {
		return wSPeriodCourseVariantModelList;
	}

	public void setwSPeriodCourseVariantModel(List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModelList) {
		this.wSPeriodCourseVariantModelList = wSPeriodCourseVariantModelList;
	}

	public String getExamCenterName() {
		return examCenterName;
	}

	public void setExamCenterName(String examCenterName) {
		this.examCenterName = examCenterName;
	}
	
	

	public String getDependentCourseCode() {
		return dependentCourseCode;
	}

	public void setDependentCourseCode(String dependentCourseCode) {
		this.dependentCourseCode = dependentCourseCode;
	}

	public String getDependentCourseName() {
		return dependentCourseName;
	}

	public void setDependentCourseName(String dependentCourseName) {
		this.dependentCourseName = dependentCourseName;
	}

	public Long getParamId() {
		return paramId;
	}

	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}

	public String getCourseClusterId() {
		return courseClusterId;
	}

	public void setCourseClusterId(String courseClusterId) {
		this.courseClusterId = courseClusterId;
	}

	public List<String> getDependentCourseList() {
		return dependentCourseList;
	}

	public void setDependentCourseList(List<String> dependentCourseList) {
		this.dependentCourseList = dependentCourseList;
	}

	public Boolean getWhetherCourseEquivalence() {
		return whetherCourseEquivalence;
	}

	public void setWhetherCourseEquivalence(Boolean whetherCourseEquivalence) {
		this.whetherCourseEquivalence = whetherCourseEquivalence;
	}

	public String getCourseEquivalenceName() {
		return courseEquivalenceName;
	}

	public void setCourseEquivalenceName(String courseEquivalenceName) {
		this.courseEquivalenceName = courseEquivalenceName;
	}

	public Long getOnlineCourseEnrollmentId() {
		return onlineCourseEnrollmentId;
	}

	public void setOnlineCourseEnrollmentId(Long onlineCourseEnrollmentId) {
		this.onlineCourseEnrollmentId = onlineCourseEnrollmentId;
	}

	public List<List<NameValueModel>> getCoRequisiteJson() {
		return coRequisiteJson;
	}

	public void setCoRequisiteJson(List<List<NameValueModel>> coRequisiteJson) {
		this.coRequisiteJson = coRequisiteJson;
	}

	public Boolean getCannotOptCourseJson() {
		return cannotOptCourseJson;
	}

	public void setCannotOptCourseJson(Boolean cannotOptCourseJson) {
		this.cannotOptCourseJson = cannotOptCourseJson;
	}

	public List<String> getDependentCourseListJson() {
		return dependentCourseListJson;
	}

	public void setDependentCourseListJson(List<String> dependentCourseListJson) {
		this.dependentCourseListJson = dependentCourseListJson;
	}

	public Boolean getIsEvenPeriod() {
		return isEvenPeriod;
	}

	public void setIsEvenPeriod(Boolean isEvenPeriod) {
		this.isEvenPeriod = isEvenPeriod;
	}

	public Long getEnrolledCourseGroupId() {
		return enrolledCourseGroupId;
	}

	public void setEnrolledCourseGroupId(Long enrolledCourseGroupId) {
		this.enrolledCourseGroupId = enrolledCourseGroupId;
	}

	public Boolean getObtaiNotObtainCourse() {
		return obtaiNotObtainCourse;
	}

	public void setObtaiNotObtainCourse(Boolean obtaiNotObtainCourse) {
		this.obtaiNotObtainCourse = obtaiNotObtainCourse;
	}

	public List<String> getObtaiNotObtainSubjectList() {
		return obtaiNotObtainSubjectList;
	}

	public void setObtaiNotObtainSubjectList(List<String> obtaiNotObtainSubjectList) {
		this.obtaiNotObtainSubjectList = obtaiNotObtainSubjectList;
	}

	public String getObtaiNotObtainSubjectCode() {
		return obtaiNotObtainSubjectCode;
	}

	public void setObtaiNotObtainSubjectCode(String obtaiNotObtainSubjectCode) {
		this.obtaiNotObtainSubjectCode = obtaiNotObtainSubjectCode;
	}

	public String getObtaiNotObtainSubjectName() {
		return obtaiNotObtainSubjectName;
	}

	public void setObtaiNotObtainSubjectName(String obtaiNotObtainSubjectName) {
		this.obtaiNotObtainSubjectName = obtaiNotObtainSubjectName;
	}
	/**
	 * Initialized to false, so the getter gives false rather than null until a setter runs. The
	 * setter still accepts null, and after that the getter returns null.
	 */
	private Boolean additionalRequisite = false;
		
	public Boolean getAdditionalRequisite() {
		return additionalRequisite;
	}

	public void setAdditionalRequisite(Boolean additionalRequisite) {
		this.additionalRequisite = additionalRequisite;
	}
	
	/**
	 * A list of NameValueModel entries, stored as given; null and empty are both possible and are
	 * not told apart here.
	 */
	private List<NameValueModel> preRequsitViewModels;


	public List<NameValueModel> getPreRequsitViewModels() {
		return preRequsitViewModels;
	}

	public void setPreRequsitViewModels(List<NameValueModel> preRequsitViewModels) {
		this.preRequsitViewModels = preRequsitViewModels;
	}

	/**
	 * Like isPromoted below, this starts as false instead of null, so it reads false after
	 * construction unless a setter changes it.
	 */
	private Boolean isCourseStatusChanged=false;
	
	private Boolean isPromoted=false;
	
	
	

	public Boolean getIsCourseStatusChanged() {
		return isCourseStatusChanged;
	}

	public void setIsCourseStatusChanged(Boolean isCourseStatusChanged) {
		this.isCourseStatusChanged = isCourseStatusChanged;
	}

	public Boolean getIsPromoted() {
		return isPromoted;
	}

	public void setIsPromoted(Boolean isPromoted) {
		this.isPromoted = isPromoted;
	}

}
