/*
 * Carries one course's data as a plain bean of private fields, each read and written through a
 * public getter and setter pair with no logic, checks or derived values between them. The
 * @XmlRootElement marking lets JAXB turn an instance into or out of a top-level XML element.
 * Related records hang off it as other WS types: name-value references, a coordinator, a
 * component, documents, and sets of variants, departments and language entries. getId and setId
 * override the superclass ones and read and write this class's own id field. Every field starts
 * null except courseCredits, ectsCredits, onlyCompnentRequired and the primitive rowNumber.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.StageType;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Under JAXB's default access each public getter/setter pair is bound as a property, so renaming
 * an accessor here renames the element carrying that value; null properties are left out of the
 * output.
 */
@XmlRootElement
public class WSCourse extends WSCustomDataVersionableEntity {
    /**
     * Backs the overridden getId and setId; it is independent of courseId below, and nothing in
     * this class keeps the two equal or sets either one.
     */
    private Long id;

    private WSNameValue department;

    /**
     * Held as a WSCourseCordinator but exposed through getUser and setUser, so the bound property
     * name is user, not the type's name.
     */
    private WSCourseCordinator user;

    /**
     * Enum value; JAXB writes an enum by its constant name by default, and a null stage is simply
     * omitted.
     */
    private StageType selectionStage;

    private WSNameValue subDepartment;

    /**
     * Stored apart from sectionType below; nothing here ties the two strings together or limits
     * them to a fixed list.
     */
    private String assignSectionType;

    private String courseCode;

    private String courseName;

    private String courseShortName;

    private String nameToBePrinted;

    private String courseCodeToBePrinted;

    /**
     * Boolean wrapper with three states, null meaning not given; unboxing a null here in an if or
     * a boolean assignment throws NullPointerException, so readers should test for null first.
     */
    private Boolean hasCourseComponents;

    private String courseSyllabus;

    private Boolean whetherEvaluationExternal;

    /**
     * The marks-or-grades choice and the grade type are both free text; no allowed values are
     * checked here.
     */
    private String courseMarksGrades;

    private String courseGradeType;

    /**
     * Cut-off and maximum mark are kept as text, so no numeric form or range is enforced here; any
     * parsing or comparison, such as checking a cut-off of 40 against a maximum of 100, is left to
     * callers.
     */
    private String courseCutOff;

    private String courseMaxMark;

    /**
     * Starts at 0F, so a newly built course reports 0.0 credits rather than null until a value is
     * set.
     */
    private Float courseCredits = 0F;

    private Boolean deficiencyStatus;

    private Boolean whetherFixed;

    /**
     * Deficit text and courseDeficitsPoint are stored separately; nothing here derives one from
     * the other.
     */
    private String courseDeficits;

    private Integer courseDeficitsPoint;

    private String courseShortDescription;

    private String courseRankConsidered;

    private String sectionType;

    /**
     * Entry and exit criteria are kept as raw query text; this class neither checks nor runs them.
     */
    private String courseEntryCriteriaQuery;

    private String courseExitCriteriaQuery;

    private Boolean whetherRepeatable;

    /**
     * Held by reference: the getter hands out this same mutable Date, so changing the returned
     * object changes this course's createdOn too.
     */
    private Date createdOn;

    private Boolean whetherDeleted;

    private Boolean whetherCourseExemption;

    /**
     * Null, not empty, until set; as a Set it drops duplicates under WSCourseVariant's equals, and
     * it keeps whatever set the caller passes in.
     */
    private Set<WSCourseVariant> courseVariantses;

    private String courseType;

    private Boolean sectionAtComponentLevel;

    /**
     * The single document and the documents list are separate fields; setting one leaves the other
     * as it was.
     */
    private WSDocument document;

    /**
     * Stored on its own, not built from courseCode and courseName, so it can differ from them
     * unless the code that fills it keeps them aligned.
     */
    private String courseCodeName;

    private WSNameValue courseCategory;

    private Long courseId;

    /**
     * One component object, held apart from the hasCourseComponents flag above; setting it does
     * not set that flag, and neither constrains the other.
     */
    private WSCourseComponent wsCourseComponent;

    private List<WSDocument> documents;


    private WSNameValue subjectType;

    private Boolean includeinPromotion;

    private Boolean whetherMultipleParam;

    /**
     * Rule text stored as given; nothing here evaluates it.
     */
    private String calculationRule;

    /**
     * Three fixed language slots for name and short name; courseMultipleLanguages below is a
     * separate set, and nothing here copies values between the slots and that set.
     */
    private String courseNameLanguageOne;

    private String courseShortNameLanguageOne;

    private String courseNameLanguageTwo;

    private String courseShortNameLanguageTwo;

    private String courseNameLanguageThree;

    private String courseShortNameLanguageThree;

    /**
     * Boolean wrapper read through getIsLMSCourses rather than isLMSCourses, because the JavaBeans
     * is prefix applies only to primitive boolean; the same holds for the other is-named fields.
     */
    private Boolean isLMSCourses;

    /**
     * Offer year kept as text, so no year format is checked here.
     */
    private String lMSCourseOfferYear;

    private Boolean isPublishToLMS;

    /**
     * A set of WSCourseDepartment entries held apart from the single department and subDepartment
     * references above; null until set.
     */
    private Set<WSCourseDepartment> courseDepartments;

    /**
     * Level and code are WSNameValue references, null until set.
     */
    private WSNameValue courseNQFLevel;

    private WSNameValue courseCESMCode;

    private String nameToBePrintedLanguageOne;

    private String nameToBePrintedLanguageTwo;

    private String nameToBePrintedLanguageThree;

    private Set<WSCourseMultipleLanguage> courseMultipleLanguages;

    private Boolean isFeeApplicable;

    private Boolean isPublishInCatalogue;

    private String modulePrerequisite;

    /**
     * Null until set, so code that orders courses by courseSequence has to decide where unset ones
     * go.
     */
    private Integer courseSequence;

    private Boolean isModulePrerequisites;

    private String courseShortDescriptionInOtherLanguage;

    private String subjectAdditionalCode;

    /**
     * Three fixed meta-course slots, each a WSNameValue; there is no list form, so adding a fourth
     * means a new field and accessor pair.
     */
    private WSNameValue metaCourseOne;

    private WSNameValue metaCourseTwo;

    private WSNameValue metaCourseThree;

    /**
     * Primitive int: 0 on a new instance and never null, so a course never given a row number
     * cannot be told apart from one set to 0.
     */
    private int rowNumber;

    /**
     * Succeeding and parent courses are plain Long ids, not objects; nothing here checks that they
     * name real courses or differ from this course's own id.
     */
    private Long succeedingCourseId;

    private Boolean hybridModule;

    /**
     * Integer level with no range check here; null until set.
     */
    private Integer moduleHEQSFLevel;

    /**
     * Starts at 0F like courseCredits, yet the two credit values are independent, so setting one
     * never changes the other.
     */
    private Float ectsCredits = 0F;

    private Boolean eligibleTransferCredit;

    /**
     * Null until set; no default weight is supplied here.
     */
    private Double weightGPA;

    private List<WSSubjectMapping>subjectMapping;

    private Long parentCourseId;

    /**
     * Starts false, so a new instance returns false rather than null; only an explicit
     * setOnlyCompnentRequired(null) makes it null.
     */
    private Boolean onlyCompnentRequired=false;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this course's mappings.
     */
    public List<WSSubjectMapping> getSubjectMapping() {
        return subjectMapping;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setSubjectMapping(List<WSSubjectMapping> subjectMapping) {
        this.subjectMapping = subjectMapping;
    }

    public Double getWeightGPA() {
        return weightGPA;
    }

    public void setWeightGPA(Double weightGPA) {
        this.weightGPA = weightGPA;
    }

    public Boolean getIncludeinPromotion() {
        return includeinPromotion;
    }

    public void setIncludeinPromotion(Boolean includeinPromotion) {
        this.includeinPromotion = includeinPromotion;
    }

    public String getCourseGradeType() {
        return courseGradeType;
    }

    public void setCourseGradeType(String courseGradeType) {
        this.courseGradeType = courseGradeType;
    }

    public Set<WSCourseVariant> getCourseVariantses() {
        return courseVariantses;
    }

    /**
     * Replaces the whole set by reference; there is no add method, so callers build the set first.
     */
    public void setCourseVariantses(Set<WSCourseVariant> courseVariantses) {
        this.courseVariantses = courseVariantses;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Overrides the superclass accessor so code holding the base type reads this class's own id
     * field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public WSNameValue getDepartment() {
        return department;
    }

    public void setDepartment(WSNameValue department) {
        this.department = department;
    }

    public WSCourseCordinator getUser() {
        return user;
    }

    public void setUser(WSCourseCordinator user) {
        this.user = user;
    }

    public StageType getSelectionStage() {
        return selectionStage;
    }

    public void setSelectionStage(StageType selectionStage) {
        this.selectionStage = selectionStage;
    }

    public WSNameValue getSubDepartment() {
        return subDepartment;
    }

    public void setSubDepartment(WSNameValue subDepartment) {
        this.subDepartment = subDepartment;
    }

    public String getAssignSectionType() {
        return assignSectionType;
    }

    public void setAssignSectionType(String assignSectionType) {
        this.assignSectionType = assignSectionType;
    }

    public String getCourseShortName() {
        return courseShortName;
    }

    public void setCourseShortName(String courseShortName) {
        this.courseShortName = courseShortName;
    }

    public String getNameToBePrinted() {
        return nameToBePrinted;
    }

    public void setNameToBePrinted(String nameToBePrinted) {
        this.nameToBePrinted = nameToBePrinted;
    }

    public Boolean getHasCourseComponents() {
        return hasCourseComponents;
    }

    public void setHasCourseComponents(Boolean hasCourseComponents) {
        this.hasCourseComponents = hasCourseComponents;
    }

    public String getCourseSyllabus() {
        return courseSyllabus;
    }

    public void setCourseSyllabus(String courseSyllabus) {
        this.courseSyllabus = courseSyllabus;
    }

    public Boolean getWhetherEvaluationExternal() {
        return whetherEvaluationExternal;
    }

    public void setWhetherEvaluationExternal(Boolean whetherEvaluationExternal) {
        this.whetherEvaluationExternal = whetherEvaluationExternal;
    }

    public String getCourseCutOff() {
        return courseCutOff;
    }

    public void setCourseCutOff(String courseCutOff) {
        this.courseCutOff = courseCutOff;
    }

    public String getCourseMaxMark() {
        return courseMaxMark;
    }

    public void setCourseMaxMark(String courseMaxMark) {
        this.courseMaxMark = courseMaxMark;
    }

    /**
     * Can still return null if setCourseCredits(null) was called, despite the 0F start; unboxing
     * that to float throws NullPointerException.
     */
    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public Boolean getDeficiencyStatus() {
        return deficiencyStatus;
    }

    public void setDeficiencyStatus(Boolean deficiencyStatus) {
        this.deficiencyStatus = deficiencyStatus;
    }

    public Boolean getWhetherFixed() {
        return whetherFixed;
    }

    public void setWhetherFixed(Boolean whetherFixed) {
        this.whetherFixed = whetherFixed;
    }

    public String getCourseDeficits() {
        return courseDeficits;
    }

    public void setCourseDeficits(String courseDeficits) {
        this.courseDeficits = courseDeficits;
    }

    public Integer getCourseDeficitsPoint() {
        return courseDeficitsPoint;
    }

    public void setCourseDeficitsPoint(Integer courseDeficitsPoint) {
        this.courseDeficitsPoint = courseDeficitsPoint;
    }

    public String getCourseShortDescription() {
        return courseShortDescription;
    }

    public void setCourseShortDescription(String courseShortDescription) {
        this.courseShortDescription = courseShortDescription;
    }

    public String getCourseRankConsidered() {
        return courseRankConsidered;
    }

    public void setCourseRankConsidered(String courseRankConsidered) {
        this.courseRankConsidered = courseRankConsidered;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getCourseEntryCriteriaQuery() {
        return courseEntryCriteriaQuery;
    }

    public void setCourseEntryCriteriaQuery(String courseEntryCriteriaQuery) {
        this.courseEntryCriteriaQuery = courseEntryCriteriaQuery;
    }

    public String getCourseExitCriteriaQuery() {
        return courseExitCriteriaQuery;
    }

    public void setCourseExitCriteriaQuery(String courseExitCriteriaQuery) {
        this.courseExitCriteriaQuery = courseExitCriteriaQuery;
    }

    public Boolean getWhetherRepeatable() {
        return whetherRepeatable;
    }

    public void setWhetherRepeatable(Boolean whetherRepeatable) {
        this.whetherRepeatable = whetherRepeatable;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public Boolean getWhetherCourseExemption() {
        return whetherCourseExemption;
    }

    public void setWhetherCourseExemption(Boolean whetherCourseExemption) {
        this.whetherCourseExemption = whetherCourseExemption;
    }

    public Boolean getSectionAtComponentLevel() {
        return sectionAtComponentLevel;
    }

    public void setSectionAtComponentLevel(Boolean sectionAtComponentLevel) {
        this.sectionAtComponentLevel = sectionAtComponentLevel;
    }

    public WSDocument getDocument() {
        return document;
    }

    public void setDocument(WSDocument document) {
        this.document = document;
    }

    public List<WSDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSDocument> documents) {
        this.documents = documents;
    }

    public String getCourseMarksGrades() {
        return courseMarksGrades;
    }

    public void setCourseMarksGrades(String courseMarksGrades) {
        this.courseMarksGrades = courseMarksGrades;
    }

    public String getCourseCodeName() {
        return courseCodeName;
    }

    public void setCourseCodeName(String courseCodeName) {
        this.courseCodeName = courseCodeName;
    }

    public WSNameValue getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(WSNameValue courseCategory) {
        this.courseCategory = courseCategory;
    }

    public WSCourseComponent getWsCourseComponent() {
        return wsCourseComponent;
    }

    public void setWsCourseComponent(WSCourseComponent wsCourseComponent) {
        this.wsCourseComponent = wsCourseComponent;
    }

    public WSNameValue getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(WSNameValue subjectType) {
        this.subjectType = subjectType;
    }

    public Boolean getWhetherMultipleParam() {
        return whetherMultipleParam;
    }

    public void setWhetherMultipleParam(Boolean whetherMultipleParam) {
        this.whetherMultipleParam = whetherMultipleParam;
    }

    public String getCalculationRule() {
        return calculationRule;
    }

    public void setCalculationRule(String calculationRule) {
        this.calculationRule = calculationRule;
    }

    /**
     * Reads courseId only; the id used through the base type comes from getId.
     */
    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getCourseCodeToBePrinted() {
        return courseCodeToBePrinted;
    }

    public void setCourseCodeToBePrinted(String courseCodeToBePrinted) {
        this.courseCodeToBePrinted = courseCodeToBePrinted;
    }

    public String getCourseNameLanguageOne() {
        return courseNameLanguageOne;
    }

    public void setCourseNameLanguageOne(String courseNameLanguageOne) {
        this.courseNameLanguageOne = courseNameLanguageOne;
    }

    public String getCourseShortNameLanguageOne() {
        return courseShortNameLanguageOne;
    }

    public void setCourseShortNameLanguageOne(String courseShortNameLanguageOne) {
        this.courseShortNameLanguageOne = courseShortNameLanguageOne;
    }

    public String getCourseNameLanguageTwo() {
        return courseNameLanguageTwo;
    }

    public void setCourseNameLanguageTwo(String courseNameLanguageTwo) {
        this.courseNameLanguageTwo = courseNameLanguageTwo;
    }

    public String getCourseShortNameLanguageTwo() {
        return courseShortNameLanguageTwo;
    }

    public void setCourseShortNameLanguageTwo(String courseShortNameLanguageTwo) {
        this.courseShortNameLanguageTwo = courseShortNameLanguageTwo;
    }

    public String getCourseNameLanguageThree() {
        return courseNameLanguageThree;
    }

    public void setCourseNameLanguageThree(String courseNameLanguageThree) {
        this.courseNameLanguageThree = courseNameLanguageThree;
    }

    public String getCourseShortNameLanguageThree() {
        return courseShortNameLanguageThree;
    }

    public void setCourseShortNameLanguageThree(String courseShortNameLanguageThree) {
        this.courseShortNameLanguageThree = courseShortNameLanguageThree;
    }

    public Boolean getIsLMSCourses() {
        return isLMSCourses;
    }

    public void setIsLMSCourses(Boolean isLMSCourses) {
        this.isLMSCourses = isLMSCourses;
    }

    public String getlMSCourseOfferYear() {
        return lMSCourseOfferYear;
    }

    public void setlMSCourseOfferYear(String lMSCourseOfferYear) {
        this.lMSCourseOfferYear = lMSCourseOfferYear;
    }

    public Boolean getIsPublishToLMS() {
        return isPublishToLMS;
    }

    public void setIsPublishToLMS(Boolean isPublishToLMS) {
        this.isPublishToLMS = isPublishToLMS;
    }

    public Set<WSCourseDepartment> getCourseDepartments() {
        return courseDepartments;
    }

    /**
     * Stores the given set as is; an empty set and null stay distinct, and readers must handle
     * both.
     */
    public void setCourseDepartments(Set<WSCourseDepartment> courseDepartments) {
        this.courseDepartments = courseDepartments;
    }

    public WSNameValue getCourseNQFLevel() {
        return courseNQFLevel;
    }

    public void setCourseNQFLevel(WSNameValue courseNQFLevel) {
        this.courseNQFLevel = courseNQFLevel;
    }

    public WSNameValue getCourseCESMCode() {
        return courseCESMCode;
    }

    public void setCourseCESMCode(WSNameValue courseCESMCode) {
        this.courseCESMCode = courseCESMCode;
    }

    public String getNameToBePrintedLanguageOne() {
        return nameToBePrintedLanguageOne;
    }

    public void setNameToBePrintedLanguageOne(String nameToBePrintedLanguageOne) {
        this.nameToBePrintedLanguageOne = nameToBePrintedLanguageOne;
    }

    public String getNameToBePrintedLanguageTwo() {
        return nameToBePrintedLanguageTwo;
    }

    public void setNameToBePrintedLanguageTwo(String nameToBePrintedLanguageTwo) {
        this.nameToBePrintedLanguageTwo = nameToBePrintedLanguageTwo;
    }

    public String getNameToBePrintedLanguageThree() {
        return nameToBePrintedLanguageThree;
    }

    public void setNameToBePrintedLanguageThree(String nameToBePrintedLanguageThree) {
        this.nameToBePrintedLanguageThree = nameToBePrintedLanguageThree;
    }

    public Set<WSCourseMultipleLanguage> getCourseMultipleLanguages() {
        return courseMultipleLanguages;
    }

    public void setCourseMultipleLanguages(Set<WSCourseMultipleLanguage> courseMultipleLanguages) {
        this.courseMultipleLanguages = courseMultipleLanguages;
    }

    public Boolean getIsFeeApplicable() {
        return isFeeApplicable;
    }

    public void setIsFeeApplicable(Boolean isFeeApplicable) {
        this.isFeeApplicable = isFeeApplicable;
    }

    public Boolean getIsPublishInCatalogue() {
        return isPublishInCatalogue;
    }

    public void setIsPublishInCatalogue(Boolean isPublishInCatalogue) {
        this.isPublishInCatalogue = isPublishInCatalogue;
    }

    public String getModulePrerequisite() {
        return modulePrerequisite;
    }

    public void setModulePrerequisite(String modulePrerequisite) {
        this.modulePrerequisite = modulePrerequisite;
    }

    public Boolean getIsModulePrerequisites() {
        return isModulePrerequisites;
    }

    public void setIsModulePrerequisites(Boolean isModulePrerequisites) {
        this.isModulePrerequisites = isModulePrerequisites;
    }

    public Integer getCourseSequence() {
        return courseSequence;
    }

    public void setCourseSequence(Integer courseSequence) {
        this.courseSequence = courseSequence;
    }

    public String getCourseShortDescriptionInOtherLanguage() {
        return courseShortDescriptionInOtherLanguage;
    }

    public void setCourseShortDescriptionInOtherLanguage(String courseShortDescriptionInOtherLanguage) {
        this.courseShortDescriptionInOtherLanguage = courseShortDescriptionInOtherLanguage;
    }

    public String getSubjectAdditionalCode() {
        return subjectAdditionalCode;
    }

    public void setSubjectAdditionalCode(String subjectAdditionalCode) {
        this.subjectAdditionalCode = subjectAdditionalCode;
    }

    public WSNameValue getMetaCourseOne() {
        return metaCourseOne;
    }

    public void setMetaCourseOne(WSNameValue metaCourseOne) {
        this.metaCourseOne = metaCourseOne;
    }

    public WSNameValue getMetaCourseTwo() {
        return metaCourseTwo;
    }

    public void setMetaCourseTwo(WSNameValue metaCourseTwo) {
        this.metaCourseTwo = metaCourseTwo;
    }

    public WSNameValue getMetaCourseThree() {
        return metaCourseThree;
    }

    public void setMetaCourseThree(WSNameValue metaCourseThree) {
        this.metaCourseThree = metaCourseThree;
    }

    public Boolean getHybridModule() {
        return hybridModule;
    }

    public void setHybridModule(Boolean hybridModule) {
        this.hybridModule = hybridModule;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public Long getSucceedingCourseId() {
        return succeedingCourseId;
    }

    public void setSucceedingCourseId(Long succeedingCourseId) {
        this.succeedingCourseId = succeedingCourseId;
    }

    public Integer getModuleHEQSFLevel() {
        return moduleHEQSFLevel;
    }

    public void setModuleHEQSFLevel(Integer moduleHEQSFLevel) {
        this.moduleHEQSFLevel = moduleHEQSFLevel;
    }

    public Float getEctsCredits() {
        return ectsCredits;
    }

    public void setEctsCredits(Float ectsCredits) {
        this.ectsCredits = ectsCredits;
    }

    public Boolean getEligibleTransferCredit() {
        return eligibleTransferCredit;
    }

    public void setEligibleTransferCredit(Boolean eligibleTransferCredit) {
        this.eligibleTransferCredit = eligibleTransferCredit;
    }

    public Long getParentCourseId() {
        return parentCourseId;
    }

    public void setParentCourseId(Long parentCourseId) {
        this.parentCourseId = parentCourseId;
    }

    public Boolean getOnlyCompnentRequired() {
        return onlyCompnentRequired;
    }

    public void setOnlyCompnentRequired(Boolean onlyCompnentRequired) {
        this.onlyCompnentRequired = onlyCompnentRequired;
    }

}
