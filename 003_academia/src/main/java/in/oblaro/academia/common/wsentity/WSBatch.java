/*
 * Carries a batch's settings as a flat bean that JAXB binds to XML and Jackson 1.x binds to JSON
 * through its getter and setter pairs. Every scalar is a wrapper type, so null means a value was
 * never set rather than zero or false. Three Date setters decode incoming JSON through
 * DateDeserializer, and the other properties use the mapper's normal binding. The five Set
 * properties start as empty HashSets, while the documents list starts null. The identifier is
 * reached through overrides of getId and setId.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB needs this annotation to marshal an instance directly as a document root. With JAXB's
 * default access, each public getter and setter pair becomes an element, so renaming an accessor
 * changes the wire format.
 */
@XmlRootElement
public class WSBatch extends WSCustomDataVersionableEntity {

    /**
     * Backs the overridden getId and setId, so code holding a superclass-typed reference reads and
     * writes this field; it stays null until set.
     */
    private Long id;
    private String name;
    private String printName;
    private Integer seatCapacity;
    /**
     * Holds a parsed Date, decoded through DateDeserializer on input. The String property
     * batchStartDate is stored separately, and nothing here keeps the two in step, so setting one
     * leaves the other unchanged.
     */
    private Date startDate;
    /**
     * Same pairing as startDate: batchTillDate is an independent String and is not derived from
     * this value.
     */
    private Date tillDate;
    /**
     * Period bounds are kept as text, so comparing minPeriod with maxPeriod numerically means the
     * caller must parse them. Any string is accepted, including null or empty.
     */
    private String maxPeriod;
    private String minPeriod;
    private Boolean hasAdditionalRequirement;
    private String additionalRequirementDetails;
    private Boolean specializationPossible;
    /**
     * Credit bounds are Float, while the course bounds below are Integer. No setter checks that a
     * minimum is at or below its maximum, so a minimum of 40.0 with a maximum of 30.0 is stored as
     * given.
     */
    private Float minProgramCredits;
    private Float maxProgramCredits;
    private Integer minProgramCourses;
    private Integer maxProgramCourses;
    private Boolean batchPartTime;
    private Integer minCompulsoryCourses;
    private Integer maxCompulsoryCourses;
    private Integer minOptionalCourses;
    private Integer maxOptionalCourses;
    /**
     * Age limits and the verification date are stored independently; only the date goes through
     * DateDeserializer when read from JSON.
     */
    private Integer programMinAge;
    private Integer programMaxAge;
    private Date ageVerificationDate;
    private WSNameValue programEntryCriteria;
    private WSNameValue programExitCriteria;
    /**
     * Integer, unlike the Long id above, so a value beyond 2147483647 cannot be held here.
     */
    private Integer programId;
    private Boolean placementProcessRequired;
    private Long academicYear;
    private WSNameValue programPeriodType;
    private WSNameValue calendar;
    private String faq;
    /**
     * Unlike the Set properties, this list has no default and stays null until setDocuments is
     * called. Callers must check for null before iterating or adding.
     */
    private List<WSDocument> documents;
    private Long batchOfSucceedingProgram;
    private Boolean isAdvanceConfig;
    private WSNameValue intakeYear;
    private Boolean enquiryEnable;
    /**
     * The rounding mode and roundingCount are stored independently, with no check that one is set
     * when the other is; either may be null.
     */
    private RoundingModeEnum roundingMode;
    private Integer roundingCount;
    private Long retainBatch;
    /**
     * The getter name getIsIncludeRepeatedCoursesInCGPA makes the bean property
     * isIncludeRepeatedCoursesInCGPA, which is the key JSON and XML binding use.
     */
    private Boolean isIncludeRepeatedCoursesInCGPA;
    private WSNameValue otherRuleApplicable;
    private WSNameValue modeOfDelivery;
    private String eligibilityCriteria;
    private Boolean isRetentionApplicable;
    private Float cgpaRequired;
    private String sgpaCgpaCalculationRule;
    private String estimatedFees;
    private Boolean publishInCatalogue;
    private Boolean isFeeApplicable;
    private Boolean allowMultipleLastPeriods;
    private Integer lastPeriodSize;
    private Integer programBatchSeq;
    private String programBatchPrefix;
    /**
     * Plain String with no deserializer, so the client's text is stored unparsed; it is never read
     * from or written to startDate.
     */
    private String batchStartDate;
    private String batchTillDate;
    private Integer completionTime;
    /**
     * Starts as an empty HashSet with initial capacity 0, so the getter returns a usable set on a
     * fresh instance. The setter can still replace it with null.
     */
    private Set<WSBatchSubHoldCategory> batchSubHoldCategory = new HashSet<WSBatchSubHoldCategory>(0);
    private Float minimumCPA;
    private Boolean isTransferCreditFromStudentPortalId;
    /**
     * Same non-null empty default as batchSubHoldCategory; duplicates are dropped according to the
     * element type's equals and hashCode.
     */
    private Set<WSBatchResultStatus> batchResultStatus = new HashSet<WSBatchResultStatus>(0);
    private WSNameValue creditType;
    private Boolean isEquivalenceCheck;
    /**
     * Same empty, non-null default as the other Set properties.
     */
    private Set<WSBatchStudentClassifications> batchStudentClassifications = new HashSet<WSBatchStudentClassifications>(
            0);
    private Set<WSBatchStudentSpecializations> batchSpecializations = new HashSet<WSBatchStudentSpecializations>(0);
    /**
     * WSBatchAwardType compares by its award type and batch fields. Adding two entries whose
     * fields are equal by WSNameValue.equals therefore leaves one element in this set.
     */
    private Set<WSBatchAwardType> batchAwardTypes = new HashSet<WSBatchAwardType>(0);
    /**
     * US and ECTS credits are whole numbers, unlike the Float program credit bounds, so a value
     * such as 7.5 cannot be held here.
     */
    private Integer usCredits;
    private Integer ectsCredits;
    /**
     * The wire name follows the getter exactly, including the lowercase "for", so renaming the
     * accessor changes the JSON and XML key.
     */
    private Boolean showMappedCoursesforCreditTransfer;

    public Integer getUsCredits() {
        return usCredits;
    }

    public void setUsCredits(Integer usCredits) {
        this.usCredits = usCredits;
    }

    public Integer getEctsCredits() {
        return ectsCredits;
    }

    public void setEctsCredits(Integer ectsCredits) {
        this.ectsCredits = ectsCredits;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Replaces the stored id outright; null is accepted and makes getId return null.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(Integer seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Jackson 1.x reads this annotation on the setter, so only incoming JSON is parsed with
     * DateDeserializer. The getter has no serializer annotation, so output is not routed through
     * it.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getTillDate() {
        return tillDate;
    }

    /**
     * Same DateDeserializer binding as setStartDate; nothing checks that tillDate falls after
     * startDate.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    public String getMaxPeriod() {
        return maxPeriod;
    }

    public void setMaxPeriod(String maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public String getMinPeriod() {
        return minPeriod;
    }

    public void setMinPeriod(String minPeriod) {
        this.minPeriod = minPeriod;
    }

    public Boolean getHasAdditionalRequirement() {
        return hasAdditionalRequirement;
    }

    public void setHasAdditionalRequirement(Boolean hasAdditionalRequirement) {
        this.hasAdditionalRequirement = hasAdditionalRequirement;
    }

    public String getAdditionalRequirementDetails() {
        return additionalRequirementDetails;
    }

    public void setAdditionalRequirementDetails(String additionalRequirementDetails) {
        this.additionalRequirementDetails = additionalRequirementDetails;
    }

    public Boolean getSpecializationPossible() {
        return specializationPossible;
    }

    public void setSpecializationPossible(Boolean specializationPossible) {
        this.specializationPossible = specializationPossible;
    }

    public Float getMinProgramCredits() {
        return minProgramCredits;
    }

    public void setMinProgramCredits(Float minProgramCredits) {
        this.minProgramCredits = minProgramCredits;
    }

    public Float getMaxProgramCredits() {
        return maxProgramCredits;
    }

    public void setMaxProgramCredits(Float maxProgramCredits) {
        this.maxProgramCredits = maxProgramCredits;
    }

    public Integer getMinProgramCourses() {
        return minProgramCourses;
    }

    public void setMinProgramCourses(Integer minProgramCourses) {
        this.minProgramCourses = minProgramCourses;
    }

    public Integer getMaxProgramCourses() {
        return maxProgramCourses;
    }

    public void setMaxProgramCourses(Integer maxProgramCourses) {
        this.maxProgramCourses = maxProgramCourses;
    }

    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    public Integer getMinCompulsoryCourses() {
        return minCompulsoryCourses;
    }

    public void setMinCompulsoryCourses(Integer minCompulsoryCourses) {
        this.minCompulsoryCourses = minCompulsoryCourses;
    }

    public Integer getMaxCompulsoryCourses() {
        return maxCompulsoryCourses;
    }

    public void setMaxCompulsoryCourses(Integer maxCompulsoryCourses) {
        this.maxCompulsoryCourses = maxCompulsoryCourses;
    }

    public Integer getMinOptionalCourses() {
        return minOptionalCourses;
    }

    public void setMinOptionalCourses(Integer minOptionalCourses) {
        this.minOptionalCourses = minOptionalCourses;
    }

    public Integer getMaxOptionalCourses() {
        return maxOptionalCourses;
    }

    public void setMaxOptionalCourses(Integer maxOptionalCourses) {
        this.maxOptionalCourses = maxOptionalCourses;
    }

    public Integer getProgramMinAge() {
        return programMinAge;
    }

    public void setProgramMinAge(Integer programMinAge) {
        this.programMinAge = programMinAge;
    }

    public Integer getProgramMaxAge() {
        return programMaxAge;
    }

    public void setProgramMaxAge(Integer programMaxAge) {
        this.programMaxAge = programMaxAge;
    }

    public Date getAgeVerificationDate() {
        return ageVerificationDate;
    }

    /**
     * Parsed with the same DateDeserializer as the start and till dates.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setAgeVerificationDate(Date ageVerificationDate) {
        this.ageVerificationDate = ageVerificationDate;
    }

    public Integer getProgramId() {
        return programId;
    }

    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public Boolean getPlacementProcessRequired() {
        return placementProcessRequired;
    }

    public void setPlacementProcessRequired(Boolean placementProcessRequired) {
        this.placementProcessRequired = placementProcessRequired;
    }

    public Long getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(Long academicYear) {
        this.academicYear = academicYear;
    }

    public WSNameValue getProgramPeriodType() {
        return programPeriodType;
    }

    public void setProgramPeriodType(WSNameValue programPeriodType) {
        this.programPeriodType = programPeriodType;
    }

    public WSNameValue getCalendar() {
        return calendar;
    }

    public void setCalendar(WSNameValue calendar) {
        this.calendar = calendar;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    /**
     * Returns the stored list itself, or null when none was set; changes made through the returned
     * list show up in this bean.
     */
    public List<WSDocument> getDocuments() {
        return documents;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show up here.
     */
    public void setDocuments(List<WSDocument> documents) {
        this.documents = documents;
    }

    public Long getBatchOfSucceedingProgram() {
        return batchOfSucceedingProgram;
    }

    public void setBatchOfSucceedingProgram(Long batchOfSucceedingProgram) {
        this.batchOfSucceedingProgram = batchOfSucceedingProgram;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    /**
     * A Boolean wrapper needs the get prefix, because JavaBeans accepts "is" only for primitive
     * boolean. The property is therefore named isAdvanceConfig on the wire.
     */
    public Boolean getIsAdvanceConfig() {
        return isAdvanceConfig;
    }

    public void setIsAdvanceConfig(Boolean isAdvanceConfig) {
        this.isAdvanceConfig = isAdvanceConfig;
    }

    public WSNameValue getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(WSNameValue intakeYear) {
        this.intakeYear = intakeYear;
    }

    public WSNameValue getProgramEntryCriteria() {
        return programEntryCriteria;
    }

    public void setProgramEntryCriteria(WSNameValue programEntryCriteria) {
        this.programEntryCriteria = programEntryCriteria;
    }

    public WSNameValue getProgramExitCriteria() {
        return programExitCriteria;
    }

    public void setProgramExitCriteria(WSNameValue programExitCriteria) {
        this.programExitCriteria = programExitCriteria;
    }

    public Boolean getEnquiryEnable() {
        return enquiryEnable;
    }

    public void setEnquiryEnable(Boolean enquiryEnable) {
        this.enquiryEnable = enquiryEnable;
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

    public Long getRetainBatch() {
        return retainBatch;
    }

    public void setRetainBatch(Long retainBatch) {
        this.retainBatch = retainBatch;
    }

    public Boolean getIsIncludeRepeatedCoursesInCGPA() {
        return isIncludeRepeatedCoursesInCGPA;
    }

    public void setIsIncludeRepeatedCoursesInCGPA(Boolean isIncludeRepeatedCoursesInCGPA) {
        this.isIncludeRepeatedCoursesInCGPA = isIncludeRepeatedCoursesInCGPA;
    }

    public WSNameValue getOtherRuleApplicable() {
        return otherRuleApplicable;
    }

    public void setOtherRuleApplicable(WSNameValue otherRuleApplicable) {
        this.otherRuleApplicable = otherRuleApplicable;
    }

    public WSNameValue getModeOfDelivery() {
        return modeOfDelivery;
    }

    public void setModeOfDelivery(WSNameValue modeOfDelivery) {
        this.modeOfDelivery = modeOfDelivery;
    }

    public String getEligibilityCriteria() {
        return eligibilityCriteria;
    }

    public void setEligibilityCriteria(String eligibilityCriteria) {
        this.eligibilityCriteria = eligibilityCriteria;
    }

    public Boolean getIsRetentionApplicable() {
        return isRetentionApplicable;
    }

    public void setIsRetentionApplicable(Boolean isRetentionApplicable) {
        this.isRetentionApplicable = isRetentionApplicable;
    }

    public Float getCgpaRequired() {
        return cgpaRequired;
    }

    public void setCgpaRequired(Float cgpaRequired) {
        this.cgpaRequired = cgpaRequired;
    }

    public String getSgpaCgpaCalculationRule() {
        return sgpaCgpaCalculationRule;
    }

    public void setSgpaCgpaCalculationRule(String sgpaCgpaCalculationRule) {
        this.sgpaCgpaCalculationRule = sgpaCgpaCalculationRule;
    }

    public String getEstimatedFees() {
        return estimatedFees;
    }

    public void setEstimatedFees(String estimatedFees) {
        this.estimatedFees = estimatedFees;
    }

    public Boolean getPublishInCatalogue() {
        return publishInCatalogue;
    }

    public void setPublishInCatalogue(Boolean publishInCatalogue) {
        this.publishInCatalogue = publishInCatalogue;
    }

    public Boolean getIsFeeApplicable() {
        return isFeeApplicable;
    }

    public void setIsFeeApplicable(Boolean isFeeApplicable) {
        this.isFeeApplicable = isFeeApplicable;
    }

    public Boolean getAllowMultipleLastPeriods() {
        return allowMultipleLastPeriods;
    }

    public void setAllowMultipleLastPeriods(Boolean allowMultipleLastPeriods) {
        this.allowMultipleLastPeriods = allowMultipleLastPeriods;
    }

    public Integer getLastPeriodSize() {
        return lastPeriodSize;
    }

    public void setLastPeriodSize(Integer lastPeriodSize) {
        this.lastPeriodSize = lastPeriodSize;
    }

    public Integer getProgramBatchSeq() {
        return programBatchSeq;
    }

    public void setProgramBatchSeq(Integer programBatchSeq) {
        this.programBatchSeq = programBatchSeq;
    }

    public String getProgramBatchPrefix() {
        return programBatchPrefix;
    }

    public void setProgramBatchPrefix(String programBatchPrefix) {
        this.programBatchPrefix = programBatchPrefix;
    }

    public Integer getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(Integer completionTime) {
        this.completionTime = completionTime;
    }

    /**
     * Returns the live set, so adding through it changes this bean. After
     * setBatchSubHoldCategory(null), it returns null instead of the empty default.
     */
    public Set<WSBatchSubHoldCategory> getBatchSubHoldCategory() {
        return batchSubHoldCategory;
    }

    /**
     * Replaces the set reference without copying, and the empty default created at construction is
     * discarded.
     */
    public void setBatchSubHoldCategory(Set<WSBatchSubHoldCategory> batchSubHoldCategory) {
        this.batchSubHoldCategory = batchSubHoldCategory;
    }

    /**
     * Returns the raw text stored by setBatchStartDate, unrelated to getStartDate.
     */
    public String getBatchStartDate() {
        return batchStartDate;
    }

    public void setBatchStartDate(String batchStartDate) {
        this.batchStartDate = batchStartDate;
    }

    public String getBatchTillDate() {
        return batchTillDate;
    }

    public void setBatchTillDate(String batchTillDate) {
        this.batchTillDate = batchTillDate;
    }

    public Float getMinimumCPA() {
        return minimumCPA;
    }

    public void setMinimumCPA(Float minimumCPA) {
        this.minimumCPA = minimumCPA;
    }

    public Boolean getIsTransferCreditFromStudentPortalId() {
        return isTransferCreditFromStudentPortalId;
    }

    public void setIsTransferCreditFromStudentPortalId(Boolean isTransferCreditFromStudentPortalId) {
        this.isTransferCreditFromStudentPortalId = isTransferCreditFromStudentPortalId;
    }

    /**
     * Returns the live result-status set; the same rules as getBatchSubHoldCategory apply.
     */
    public Set<WSBatchResultStatus> getBatchResultStatus() {
        return batchResultStatus;
    }

    public void setBatchResultStatus(Set<WSBatchResultStatus> batchResultStatus) {
        this.batchResultStatus = batchResultStatus;
    }

    public WSNameValue getCreditType() {
        return creditType;
    }

    public void setCreditType(WSNameValue creditType) {
        this.creditType = creditType;
    }

    public Boolean getIsEquivalenceCheck() {
        return isEquivalenceCheck;
    }

    public void setIsEquivalenceCheck(Boolean isEquivalenceCheck) {
        this.isEquivalenceCheck = isEquivalenceCheck;
    }

    public Set<WSBatchStudentClassifications> getBatchStudentClassifications() {
        return batchStudentClassifications;
    }

    public void setBatchStudentClassifications(Set<WSBatchStudentClassifications> batchStudentClassifications) {
        this.batchStudentClassifications = batchStudentClassifications;
    }

    /**
     * Returns the live set, which is empty by default and null only after a setter call with null.
     */
    public Set<WSBatchStudentSpecializations> getBatchSpecializations() {
        return batchSpecializations;
    }

    public void setBatchSpecializations(Set<WSBatchStudentSpecializations> batchSpecializations) {
        this.batchSpecializations = batchSpecializations;
    }

    public Set<WSBatchAwardType> getBatchAwardTypes() {
        return batchAwardTypes;
    }

    /**
     * Replaces the set wholesale, so entries added to the previous set are no longer reachable
     * from this bean.
     */
    public void setBatchAwardTypes(Set<WSBatchAwardType> batchAwardTypes) {
        this.batchAwardTypes = batchAwardTypes;
    }

    /**
     * Returns null, not false, when the flag was never set, as every Boolean property here does.
     */
    public Boolean getShowMappedCoursesforCreditTransfer() {
        return showMappedCoursesforCreditTransfer;
    }

    public void setShowMappedCoursesforCreditTransfer(Boolean showMappedCoursesforCreditTransfer) {
        this.showMappedCoursesforCreditTransfer = showMappedCoursesforCreditTransfer;
    }
}
