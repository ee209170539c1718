/*
 * Holds the values describing one course in a registration flow as a flat, mutable bean, with no
 * logic beyond storing and returning what it is given. Each field is reached only through its own
 * getter and setter pair, and no method reads or updates any other field, so related values (ids
 * and names, flags and their JSON twins, the separate credit figures) stay consistent only if the
 * code filling the object keeps them so. References such as lists, sets and boxed numbers are
 * stored and returned exactly as passed, so the object and its callers share the same collections.
 * Any field may be null, and setters may be called in any order and any number of times.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

/**
 * Has no explicit constructor, so the implicit no-argument one applies; it leaves every field null
 * except additionalRequisite, isOfferedYearlyBadge and isEnrolledInTransferCredit, which start as
 * false. equals and hashCode are inherited unchanged, so equality is object identity: two
 * instances holding the same courseId are separate elements in a HashSet. Fields have no
 * synchronization, so a write made in one thread is not guaranteed visible in another without
 * outside coordination.
 */
public class WSCourseForCourseRegistration {

    /**
     * This is a boxed Long, so an unset id is null rather than 0. Comparing two ids with ==
     * compares references and only matches reliably for values from -128 to 127, which
     * Long.valueOf caches, so compare ids with equals.
     */
    private Long courseId;

    /**
     * Stored separately from courseId, and no setter checks that the two differ or that the parent
     * exists.
     */
    private Long                         parentCourseId;



    /**
     * Stored as given and never computed from courseGroupIds or courseGroupNames, so a count of 3
     * can sit beside a list of two ids unless the filling code keeps them in step.
     */
    private Long                         courseGroupCount;

    /**
     * courseCode and courseCodeNew are separate fields; setting one never changes the other.
     */
    private String                       courseCode;

    private String                       courseName;

    /**
     * This flag has three states: null, true and false. Using it directly in an if statement
     * unboxes it and throws NullPointerException when it is null, so test with
     * Boolean.TRUE.equals(value) where an unset flag must count as false. The same holds for every
     * Boolean field in this class.
     */
    private Boolean                      whetherOptional;

    /**
     * A float keeps about seven significant decimal digits; 3.5f is exact, but 0.1f is stored as
     * 0.100000001490116..., so adding up several credit values can drift in the last digits.
     */
    private Float                        credits;

    /**
     * The list reference is kept exactly as passed, and getVariantList returns that same
     * reference. Adding to the returned list therefore changes this object and also the list the
     * caller originally handed to the setter.
     */
    private List<WSVariantForStudentEnrollment> variantList;

    /**
     * The element type is in this package, so it needs no import. Its accessors are spelled
     * getwSPeriodCourseVariantModel and setwSPeriodCourseVariantModel, keeping the lowercase w
     * after get and set.
     */
    private List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModel;

    /**
     * Independent of cannotOptCourseJson and of mustOptCourse; no setter looks at the others, so
     * both cannotOptCourse and mustOptCourse can be true at once.
     */
    private Boolean                            cannotOptCourse;

    private Boolean                            obtaiNotObtainCourse;

    private String                             dependentCourseCode;

    private String                         dependentCourseName;

    /**
     * Has no link to dependentCourseCode, dependentCourseName or dependentCourseListJson; each is
     * read and written on its own.
     */
    private List<String>                       dependentCourseList;

    private List<String>                       obtaiNotObtainSubjectList;

    private Boolean                      whetherPassed;

    private Boolean                      mustOptCourse;

    /**
     * Mark values are kept as text, and this class never parses them. Code that compares a mark
     * with courseCutOff must parse both: Double.parseDouble throws NumberFormatException on
     * non-numeric text and NullPointerException on null.
     */
    private String             courseMaxMark;

    private String             courseCutOff;

    private String             courseMarksGrades;

    /**
     * What counts as a duplicate depends on NameValueModel's equals and hashCode. With identity
     * equality, two entries holding the same name and value both stay in the set; with value
     * equality, the second add is dropped.
     */
    private Set<NameValueModel>             compulsorySet;

    private Set<NameValueModel>             mutualExclusionSet;

    /**
     * A List, unlike mutualExclusionSet, so it keeps insertion order and allows the same entry
     * more than once.
     */
    private  List<NameValueModel>             mutuallyCourseGroupsModels;

    private Long                             componentTypeId;

    private Boolean                      whetherComponentExemptionPossible;

    private String                             enrollmentType;

    private Long                         courseGroupId;

    private String                             sectionType;

    private String                             variantCode;

    private String                             courseGroupName;

    /**
     * Stored as plain text beside the data; setting it changes no other field, so readers must
     * check it themselves.
     */
    private String                             errorMsg;

    private Long                         periodId;

    private String                             periodName;

    /**
     * Separate from credits and billingCreditHours. None of the three is derived from another, so
     * they can disagree.
     */
    private Float             parameterizedCredits;

    private String             courseSearch;

    private String             courseStatus;

    private Boolean             isOfferedYearly;

    /**
     * Kept apart from whetherPassed; setting one leaves the other unchanged.
     */
    private Boolean             whetherPassedTemp;

    private Boolean             whetherRequested;

    private String             courseEnrollmentStatus;

    private Long                         feePlanRuleId;

    /**
     * Fee amounts are binary doubles: 0.1 + 0.2 gives 0.30000000000000004. Totals built from this
     * field and the other Double fee fields need rounding before they are displayed or compared.
     */
    private Double                         moduleFee;

    private Long                         studentId;


    private Boolean        isDisabled;

    private Double         courseFeeDefFixedModuleFee;

    private Double         courseFeeDefCreditModuleFee;

    /**
     * Only a stored flag; neither fee getter reads it, so choosing between
     * courseFeeDefFixedModuleFee and courseFeeDefCreditModuleFee is up to the caller.
     */
    private Boolean        whetherCreditBased;

    private Long           courseFeeDefinitionId;

    private Long           courseRepetitionFeeDefinitionId;

    /**
     * An Integer rather than an int, so unset is null; using it in arithmetic or a comparison with
     * < unboxes it and throws NullPointerException when null.
     */
    private Integer        programPeriodSeq;

    private Long           creditFeeMappingId;

    private String examCenterName;

    private Long examCenterId;
private Long    paramId;
/**
 * Held as a String although the other ids are Long, so it is compared as text: "007" and "7" are
 * different values, and it cannot be compared with a Long id without converting one side.
 */
private String courseClusterId;
    /**
     * No link to courseGroupId, courseGroupNamesIds or enrolledCourseGroupId is kept, and nothing
     * checks that the single id appears in this list.
     */
    private List<Long> courseGroupIds;
    private Boolean whetherPaymentIndicator;
    private Boolean whetherCourseEquivalence;
    private String courseEquivalenceName;

    /**
     * A list of lists. The outer list and every inner list are shared by reference through the
     * accessors, so changing an inner list after a get also changes this object.
     */
    private List<List<NameValueModel>>  coRequisiteJson;
    private Boolean cannotOptCourseJson;
    /**
     * Declared without private, so any class in this package can read or assign the field directly
     * and bypass setDependentCourseListJson.
     */
    List<String> dependentCourseListJson;
    private Float billingCreditHours;
    private List<String>                       courseGroupNames;
    private List<Long>                         courseGroupNamesIds;
    private Long                         enrolledCourseGroupId;

    private Boolean        isGradeImprovement;
    /**
     * Both criteria fields hold raw strings. This class never parses or validates them, so
     * malformed text passes through unchanged until some reader tries to parse it.
     */
    private String coRequisiteCriteriaJson;
    private String preRequisiteCriteriaJson;
    private String            requisiteCourseCode;
    /**
     * Starts as false rather than null, unlike most Boolean fields here, so a fresh object reports
     * false. setAdditionalRequisite(null) can still make it null.
     */
    private Boolean            additionalRequisite = false;
    private Boolean            isOfferedYearlyBadge = false;
    private String             courseCodeNew;
    private Long              previousperiodId;
    /**
     * Also starts as false; that default holds only until a setter assigns another value, null
     * included.
     */
    private Boolean            isEnrolledInTransferCredit = false;
    /**
     * A Double, while courseMaxMark and courseCutOff are Strings, so comparing this value with
     * those marks needs a parse first.
     */
    private Double             courseTransferMarks;
    private Long               evaluationPlanRankId;
    private Long              courseTransferId;
    private Long             evaluationPlanId;


    /**
     * Kept apart from preRequisiteCriteriaJson; setting one never updates the other.
     */
    private List<NameValueModel> preRequsitViewModels;


    /**
	 * @return the programPeriodSeq
	 */
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}
	/**
	 * @param programPeriodSeq the programPeriodSeq to set
	 */
	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		// Stores the reference as passed; an Integer from Integer.valueOf may be a shared cached
		// instance, which is harmless because Integer is immutable.
		this.programPeriodSeq = programPeriodSeq;
	}

    /**
     * @return the courseId
     */
    public Long getCourseId()
    {
        return this.courseId;
    }

    /**
     * @param courseId
     *            the courseId to set
     */
    public void setCourseId(Long courseId)
    {
        this.courseId = courseId;
    }

    /**
     * @return the courseCode
     */
    public String getCourseCode()
    {
        return this.courseCode;
    }

    /**
     * @param courseCode
     *            the courseCode to set
     */
    public void setCourseCode(String courseCode)
    {
        this.courseCode = courseCode;
    }

    /**
     * @return the courseName
     */
    public String getCourseName()
    {
        return this.courseName;
    }

    /**
     * @param courseName
     *            the courseName to set
     */
    public void setCourseName(String courseName)
    {
        this.courseName = courseName;
    }

    public Boolean getWhetherOptional()
    {
        return whetherOptional;
    }

    public void setWhetherOptional(Boolean whetherOptional)
    {
        this.whetherOptional = whetherOptional;
    }

    /**
     * @return the credits
     */
    public Float getCredits()
    {
        return this.credits;
    }

    /**
     * @param credits
     *            the credits to set
     */
    public void setCredits(Float credits)
    {
        this.credits = credits;
    }

    /**
     * @return the variantList
     */
    public List<WSVariantForStudentEnrollment> getVariantList()
    {
        return variantList;
    }

    /**
     * @param variantList
     *            the variantList to set
     */
    public void setVariantList(List<WSVariantForStudentEnrollment> variantList)
    {
        // Passing null empties the field; no empty list is substituted, so code that loops over
        // getVariantList must check for null first.
        this.variantList = variantList;
    }


    /**
     * @return the parentCourseId
     */
    public Long getParentCourseId()
    {
        return this.parentCourseId;
    }

    /**
     * @param parentCourseId
     *            the parentCourseId to set
     */
    public void setParentCourseId(Long parentCourseId)
    {
        this.parentCourseId = parentCourseId;
    }

    /**
     * @return the cannotOptCourse
     */
    public Boolean getCannotOptCourse()
    {
        return this.cannotOptCourse;
    }

    /**
     * @param cannotOptCourse
     *            the cannotOptCourse to set
     */
    public void setCannotOptCourse(Boolean cannotOptCourse)
    {
        this.cannotOptCourse = cannotOptCourse;
    }

    /**
     * @return the whetherPassed
     */
    public Boolean getWhetherPassed()
    {
        return this.whetherPassed;
    }

    /**
     * @param whetherPassed
     *            the whetherPassed to set
     */
    public void setWhetherPassed(Boolean whetherPassed)
    {
        this.whetherPassed = whetherPassed;
    }

    /**
     * @return the mustOptCourse
     */
    public Boolean getMustOptCourse()
    {
        return this.mustOptCourse;
    }

    /**
     * @param mustOptCourse
     *            the mustOptCourse to set
     */
    public void setMustOptCourse(Boolean mustOptCourse)
    {
        this.mustOptCourse = mustOptCourse;
    }

    /**
     * @return the courseMaxMark
     */
    public String getCourseMaxMark()
    {
        return this.courseMaxMark;
    }

    /**
     * @param courseMaxMark
     *            the courseMaxMark to set
     */
    public void setCourseMaxMark(String courseMaxMark)
    {
        this.courseMaxMark = courseMaxMark;
    }

    /**
     * @return the courseMarksGrades
     */
    public String getCourseMarksGrades()
    {
        return courseMarksGrades;
    }

    /**
     * @param courseMarksGrades
     *            the courseMarksGrades to set
     */
    public void setCourseMarksGrades(String courseMarksGrades)
    {
        this.courseMarksGrades = courseMarksGrades;
    }

    /**
     * @return the courseCutOff
     */
    public String getCourseCutOff()
    {
        return courseCutOff;
    }

    /**
     * @param courseCutOff
     *            the courseCutOff to set
     */
    public void setCourseCutOff(String courseCutOff)
    {
        this.courseCutOff = courseCutOff;
    }

    /**
     * @return the compulsorySet
     */
    public Set<NameValueModel> getCompulsorySet()
    {
        // Returns the live set, not a copy, so removing an element through its iterator changes
        // this object's set.
        return compulsorySet;
    }

    /**
     * @param compulsorySet
     *            the compulsorySet to set
     */
    public void setCompulsorySet(Set<NameValueModel> compulsorySet)
    {
        this.compulsorySet = compulsorySet;
    }

    /**
     * @return the mutualExclusionSet
     */
    public Set<NameValueModel> getMutualExclusionSet()
    {
        return mutualExclusionSet;
    }

    /**
     * @param mutualExclusionSet
     *            the mutualExclusionSet to set
     */
    public void setMutualExclusionSet(Set<NameValueModel> mutualExclusionSet)
    {
        this.mutualExclusionSet = mutualExclusionSet;
    }

    /**
     * @return the componentTypeId
     */
    public Long getComponentTypeId()
    {
        return componentTypeId;
    }

    /**
     * @param componentTypeId
     *            the componentTypeId to set
     */
    public void setComponentTypeId(Long componentTypeId)
    {
        this.componentTypeId = componentTypeId;
    }

    /**
     * @return the whetherComponentExemptionPossible
     */
    public Boolean getWhetherComponentExemptionPossible()
    {
        return whetherComponentExemptionPossible;
    }

    /**
     * @param whetherComponentExemptionPossible
     *            the whetherComponentExemptionPossible to set
     */
    public void setWhetherComponentExemptionPossible(Boolean whetherComponentExemptionPossible)
    {
        this.whetherComponentExemptionPossible = whetherComponentExemptionPossible;
    }

    /**
     * @return the enrollmentType
     */
    public String getEnrollmentType()
    {
        return enrollmentType;
    }

    /**
     * @param enrollmentType
     *            the enrollmentType to set
     */
    public void setEnrollmentType(String enrollmentType)
    {
        this.enrollmentType = enrollmentType;
    }

    /**
     * @return the courseGroupId
     */
    public Long getCourseGroupId()
    {
        return courseGroupId;
    }

    /**
     * @param courseGroupId
     *            the courseGroupId to set
     */
    public void setCourseGroupId(Long courseGroupId)
    {
        this.courseGroupId = courseGroupId;
    }

    /**
     * @return the sectionType
     */
    public String getSectionType()
    {
        return sectionType;
    }

    /**
     * @param sectionType
     *            the sectionType to set
     */
    public void setSectionType(String sectionType)
    {
        this.sectionType = sectionType;
    }

    /**
     * @return the variantCode
     */
    public String getVariantCode()
    {
        return variantCode;
    }

    /**
     * @param variantCode
     *            the variantCode to set
     */
    public void setVariantCode(String variantCode)
    {
        this.variantCode = variantCode;
    }

    /**
     * @return the courseGroupName
     */
    public String getCourseGroupName()
    {
        return courseGroupName;
    }

    /**
     * @param courseGroupName
     *            the courseGroupName to set
     */
    public void setCourseGroupName(String courseGroupName)
    {
        this.courseGroupName = courseGroupName;
    }

    /**
     * @return the errorMsg
     */
    public String getErrorMsg()
    {
        return errorMsg;
    }

    /**
     * @param errorMsg
     *            the errorMsg to set
     */
    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    /**
     * @return the periodId
     */
    public Long getPeriodId()
    {
        return periodId;
    }

    /**
     * @param periodId
     *            the periodId to set
     */
    public void setPeriodId(Long periodId)
    {
        this.periodId = periodId;
    }

    /**
     * @return the periodName
     */
    public String getPeriodName()
    {
        return periodName;
    }

    /**
     * @param periodName
     *            the periodName to set
     */
    public void setPeriodName(String periodName)
    {
        this.periodName = periodName;
    }

    /**
     * @return the parameterizedCredits
     */
    public Float getParameterizedCredits()
    {
        return parameterizedCredits;
    }

    /**
     * @param parameterizedCredits
     *            the parameterizedCredits to set
     */
    public void setParameterizedCredits(Float parameterizedCredits)
    {
        this.parameterizedCredits = parameterizedCredits;
    }

    /**
     * @return the courseSearch
     */
    public String getCourseSearch()
    {
        return courseSearch;
    }

    /**
     * @param courseSearch
     *            the courseSearch to set
     */
    public void setCourseSearch(String courseSearch)
    {
        this.courseSearch = courseSearch;
    }

    /**
     * @return the courseStatus
     */
    public String getCourseStatus()
    {
        return courseStatus;
    }

    /**
     * @param courseStatus
     *            the courseStatus to set
     */
    public void setCourseStatus(String courseStatus)
    {
        this.courseStatus = courseStatus;
    }

    /**
     * @return the isOfferedYearly
     */
    public Boolean getIsOfferedYearly()
    {
        return isOfferedYearly;
    }

    /**
     * @param isOfferedYearly
     *            the isOfferedYearly to set
     */
    public void setIsOfferedYearly(Boolean isOfferedYearly)
    {
        this.isOfferedYearly = isOfferedYearly;
    }

    /**
     * @return the whetherPassedTemp
     */
    public Boolean getWhetherPassedTemp()
    {
        return whetherPassedTemp;
    }

    /**
     * @param whetherPassedTemp
     *            the whetherPassedTemp to set
     */
    public void setWhetherPassedTemp(Boolean whetherPassedTemp)
    {
        this.whetherPassedTemp = whetherPassedTemp;
    }

    /**
     * @return the whetherRequested
     */
    public Boolean getWhetherRequested()
    {
        return whetherRequested;
    }

    /**
     * @param whetherRequested
     *            the whetherRequested to set
     */
    public void setWhetherRequested(Boolean whetherRequested)
    {
        this.whetherRequested = whetherRequested;
    }

    /**
     * @return the courseEnrollmentStatus
     */
    public String getCourseEnrollmentStatus()
    {
        return courseEnrollmentStatus;
    }

    /**
     * @param courseEnrollmentStatus
     *            the courseEnrollmentStatus to set
     */
    public void setCourseEnrollmentStatus(String courseEnrollmentStatus)
    {
        this.courseEnrollmentStatus = courseEnrollmentStatus;
    }

    /**
     * @return the feePlanRuleId
     */
    public Long getFeePlanRuleId()
    {
        return feePlanRuleId;
    }

    /**
     * @param feePlanRuleId
     *            the feePlanRuleId to set
     */
    public void setFeePlanRuleId(Long feePlanRuleId)
    {
        this.feePlanRuleId = feePlanRuleId;
    }

    /**
     * @return the moduleFee
     */
    public Double getModuleFee()
    {
        return moduleFee;
    }

    /**
     * @param moduleFee
     *            the moduleFee to set
     */
    public void setModuleFee(Double moduleFee)
    {
        this.moduleFee = moduleFee;
    }

    /**
     * @return the studentId
     */
    public Long getStudentId()
    {
        return studentId;
    }

    /**
     * @param studentId
     *            the studentId to set
     */
    public void setStudentId(Long studentId)
    {
        this.studentId = studentId;
    }

    /**
     * @return the courseGroupCount
     */
    public Long getCourseGroupCount()
    {
        return courseGroupCount;
    }

    /**
     * @param courseGroupCount
     *            the courseGroupCount to set
     */
    public void setCourseGroupCount(Long courseGroupCount)
    {
        this.courseGroupCount = courseGroupCount;
    }

    /**
     * @return the isDisabled
     */
    public Boolean getIsDisabled()
    {
        return isDisabled;
    }

    /**
     * @param isDisabled
     *            the isDisabled to set
     */
    public void setIsDisabled(Boolean isDisabled)
    {
        this.isDisabled = isDisabled;
    }

    /**
     * @return the courseFeeDefFixedModuleFee
     */
    public Double getCourseFeeDefFixedModuleFee()
    {
        return courseFeeDefFixedModuleFee;
    }

    /**
     * @param courseFeeDefFixedModuleFee
     *            the courseFeeDefFixedModuleFee to set
     */
    public void setCourseFeeDefFixedModuleFee(Double courseFeeDefFixedModuleFee)
    {
        this.courseFeeDefFixedModuleFee = courseFeeDefFixedModuleFee;
    }

    /**
     * @return the courseFeeDefCreditModuleFee
     */
    public Double getCourseFeeDefCreditModuleFee()
    {
        return courseFeeDefCreditModuleFee;
    }

    /**
     * @param courseFeeDefCreditModuleFee
     *            the courseFeeDefCreditModuleFee to set
     */
    public void setCourseFeeDefCreditModuleFee(Double courseFeeDefCreditModuleFee)
    {
        this.courseFeeDefCreditModuleFee = courseFeeDefCreditModuleFee;
    }

    /**
     * @return the whetherCreditBased
     */
    public Boolean getWhetherCreditBased()
    {
        return whetherCreditBased;
    }

    /**
     * @param whetherCreditBased
     *            the whetherCreditBased to set
     */
    public void setWhetherCreditBased(Boolean whetherCreditBased)
    {
        this.whetherCreditBased = whetherCreditBased;
    }

    /**
     * @return the courseFeeDefinitionId
     */
    public Long getCourseFeeDefinitionId()
    {
        return courseFeeDefinitionId;
    }

    /**
     * @param courseFeeDefinitionId
     *            the courseFeeDefinitionId to set
     */
    public void setCourseFeeDefinitionId(Long courseFeeDefinitionId)
    {
        this.courseFeeDefinitionId = courseFeeDefinitionId;
    }

    /**
     * @return the courseRepetitionFeeDefinitionId
     */
    public Long getCourseRepetitionFeeDefinitionId()
    {
        return courseRepetitionFeeDefinitionId;
    }

    /**
     * @param courseRepetitionFeeDefinitionId
     *            the courseRepetitionFeeDefinitionId to set
     */
    public void setCourseRepetitionFeeDefinitionId(Long courseRepetitionFeeDefinitionId)
    {
        this.courseRepetitionFeeDefinitionId = courseRepetitionFeeDefinitionId;
    }

    /**
     * @return the creditFeeMappingId
     */
    public Long getCreditFeeMappingId()
    {
        return creditFeeMappingId;
    }

    /**
     * @param creditFeeMappingId
     *            the creditFeeMappingId to set
     */
    public void setCreditFeeMappingId(Long creditFeeMappingId)
    {
        this.creditFeeMappingId = creditFeeMappingId;
    }

    /**
     * @return the examCenterName
     */
    public String getExamCenterName()
    {
        return examCenterName;
    }

    /**
     * @param examCenterName
     *            the examCenterName to set
     */
    public void setExamCenterName(String examCenterName)
    {
        this.examCenterName = examCenterName;
    }

    /**
     * @return the examCenterId
     */
    public Long getExamCenterId()
    {
        return examCenterId;
    }

    /**
     * @param examCenterId
     *            the examCenterId to set
     */
    public void setExamCenterId(Long examCenterId)
    {
        this.examCenterId = examCenterId;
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

	public String getDependentCourseCode() {
		return dependentCourseCode;
	}

	public void setDependentCourseCode(String dependentCourseCode) {
		this.dependentCourseCode = dependentCourseCode;
	}

	public List<String> getDependentCourseList() {
		return dependentCourseList;
	}

	public void setDependentCourseList(List<String> dependentCourseList) {
		this.dependentCourseList = dependentCourseList;
	}

	public String getDependentCourseName() {
		return dependentCourseName;
	}

	public void setDependentCourseName(String dependentCourseName) {
		this.dependentCourseName = dependentCourseName;
	}

    public List<Long> getCourseGroupIds() {
        return courseGroupIds;
    }

    public void setCourseGroupIds(List<Long> courseGroupIds) {
        this.courseGroupIds = courseGroupIds;
    }

    public List<NameValueModel> getMutuallyCourseGroupsModels()
    {
        return mutuallyCourseGroupsModels;
    }

    public void setMutuallyCourseGroupsModels(List<NameValueModel> mutuallyCourseGroupsModels)
    {
        this.mutuallyCourseGroupsModels = mutuallyCourseGroupsModels;
    }

    public Boolean getWhetherPaymentIndicator() {
        return whetherPaymentIndicator;
    }

    public void setWhetherPaymentIndicator(Boolean whetherPaymentIndicator) {
        this.whetherPaymentIndicator = whetherPaymentIndicator;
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

    public List<List<NameValueModel>> getCoRequisiteJson() {
        return coRequisiteJson;
    }

    public void setCoRequisiteJson(List<List<NameValueModel>> coRequisiteJson) {
        this.coRequisiteJson = coRequisiteJson;
    }

    /**
     * Returns the stored value as it is, possibly null; it is never derived from cannotOptCourse.
     */
    public Boolean getCannotOptCourseJson() {
        return cannotOptCourseJson;
    }

    public void setCannotOptCourseJson(Boolean cannotOptCourseJson) {
        this.cannotOptCourseJson = cannotOptCourseJson;
    }



    /**
     * Returns the field itself, which package code may also have assigned directly without going
     * through the setter.
     */
    public List<String> getDependentCourseListJson() {
        return dependentCourseListJson;
    }

    public void setDependentCourseListJson(List<String> dependentCourseListJson) {
        this.dependentCourseListJson = dependentCourseListJson;
    }

    public Float getBillingCreditHours() {
        return billingCreditHours;
    }

    public void setBillingCreditHours(Float billingCreditHours) {
        this.billingCreditHours = billingCreditHours;
    }

    public List<String> getCourseGroupNames() {
        return courseGroupNames;
    }

    public void setCourseGroupNames(List<String> courseGroupNames) {
        this.courseGroupNames = courseGroupNames;
    }

    public List<Long> getCourseGroupNamesIds() {
        return courseGroupNamesIds;
    }

    public void setCourseGroupNamesIds(List<Long> courseGroupNamesIds) {
        this.courseGroupNamesIds = courseGroupNamesIds;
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

    public String getRequisiteCourseCode() {
        return requisiteCourseCode;
    }

    public void setRequisiteCourseCode(String requisiteCourseCode) {
        this.requisiteCourseCode = requisiteCourseCode;
    }

    /**
     * A new object returns false here because of the field initializer; it returns null only after
     * an explicit setAdditionalRequisite(null).
     */
    public Boolean getAdditionalRequisite() {
        return additionalRequisite;
    }

    public void setAdditionalRequisite(Boolean additionalRequisite) {
        this.additionalRequisite = additionalRequisite;
    }

    public Boolean getIsOfferedYearlyBadge() {
        return isOfferedYearlyBadge;
    }

    public void setIsOfferedYearlyBadge(Boolean isOfferedYearlyBadge) {
        this.isOfferedYearlyBadge = isOfferedYearlyBadge;
    }

    public List<NameValueModel> getPreRequsitViewModels() {
        return preRequsitViewModels;
    }

    public void setPreRequsitViewModels(List<NameValueModel> preRequsitViewModels) {
        this.preRequsitViewModels = preRequsitViewModels;
    }

    public Boolean getIsGradeImprovement() {
        return isGradeImprovement;
    }

    public void setIsGradeImprovement(Boolean isGradeImprovement) {
        this.isGradeImprovement = isGradeImprovement;
    }

    public String getCourseCodeNew() {
        return courseCodeNew;
    }

    public void setCourseCodeNew(String courseCodeNew) {
        this.courseCodeNew = courseCodeNew;
    }

    public Long getPreviousperiodId() {
        return previousperiodId;
    }

    public void setPreviousperiodId(Long previousperiodId) {
        this.previousperiodId = previousperiodId;
    }

    /**
     * Returns false for a new object; the value changes only through the setter, which accepts
     * null as well.
     */
    public Boolean getIsEnrolledInTransferCredit() {
        return isEnrolledInTransferCredit;
    }

    public void setIsEnrolledInTransferCredit(Boolean isEnrolledInTransferCredit) {
        this.isEnrolledInTransferCredit = isEnrolledInTransferCredit;
    }

    public Double getCourseTransferMarks() {
        return courseTransferMarks;
    }

    public void setCourseTransferMarks(Double courseTransferMarks) {
        this.courseTransferMarks = courseTransferMarks;
    }

    public Long getEvaluationPlanRankId() {
        return evaluationPlanRankId;
    }

    public void setEvaluationPlanRankId(Long evaluationPlanRankId) {
        this.evaluationPlanRankId = evaluationPlanRankId;
    }

    public Long getCourseTransferId() {
        return courseTransferId;
    }

    public void setCourseTransferId(Long courseTransferId) {
        this.courseTransferId = courseTransferId;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until the setter has been
     * called with a list.
     */
    public List<WSPeriodCourseVariantModel> getwSPeriodCourseVariantModel() {
        return wSPeriodCourseVariantModel;
    }

    /**
     * Replaces the reference outright; the previous list is neither cleared nor merged, so any
     * other holder of it keeps its contents.
     */
    public void setwSPeriodCourseVariantModel(List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModel) {
        this.wSPeriodCourseVariantModel = wSPeriodCourseVariantModel;
    }
}
