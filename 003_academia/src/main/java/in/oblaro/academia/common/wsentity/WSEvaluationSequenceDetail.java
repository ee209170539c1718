/*
 * Holds the settings of one detail entry in an evaluation sequence as a plain data bean, with
 * private fields read and written only through matching getter and setter pairs and no logic
 * beyond assignment. JSON is bound to it by Jackson 1.x (org.codehaus.jackson) through those
 * accessors, and only the start-time setter swaps in a custom deserializer, TimeDeserializer.
 * Almost every field is a boxed type that stays null until set, apart from the few initialised in
 * their declarations. No setter checks ranges or cross-field consistency, and none depends on
 * another, so properties can be set in any order.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Field initialisers run in the implicit no-argument constructor, so a property missing from the
 * incoming JSON keeps its declared default. A property sent as explicit null goes through its
 * setter and replaces even a non-null default with null. Readers of the Boolean flags must
 * therefore handle null, because unboxing a null Boolean in a condition throws
 * NullPointerException.
 */
public class WSEvaluationSequenceDetail extends WSVersionableEntity{

    /**
     * Related records are referred to by Long key only, so this bean carries no loaded objects and
     * the caller resolves every id.
     */
    private Long evaluationSequenceId;
    private Long attendanceRuleId;
    /**
     * The sequence number is text, so any ordering done on this value is lexicographic. For
     * example, "10" sorts before "9".
     */
    private String detailSequenceNumber;
    private String detailSequenceDesc;
    /**
     * The primary flag and the secondary id below are stored independently, and nothing here keeps
     * them consistent, for example clearing the id when the flag is true.
     */
    private Boolean whetherPrimaryDetailSequence;
    private Long secondaryDetailSequenceId;
    private Boolean whetherWrittenTest;
    private Boolean whetherSurpriseTest;
    /**
     * These three dates use no custom deserializer, so they go through the configured
     * ObjectMapper's default Date handling, unlike starttime.
     */
    private Date plannedDate;
    private Date plannedOn;
    private Date plannedTill;
    private Boolean mandatoryForEvaluation;
    private Boolean mandatoryForAttendance;
    /**
     * A nullable count with no bounds check: zero or a negative number is stored exactly as given.
     */
    private Integer noOfQPRequired;
    private String modeOfAdministration;
    private Boolean whetherObjectTypeQuestions;
    private Boolean randomSelectionApplicable;
    private Boolean whetherBatches;
    private Boolean whetherLimitedSetOfStudent;
    /**
     * The equivalence flag, the equivalent id and the rule string below are separate fields, and
     * no check ties one to another.
     */
    private Boolean whetherDetailSeqEquivalent;
    private Long evalDetailSeqEquivalentId;
    private String ruleForEquivalentEvent;
    private Boolean whetherAnsAvailableForReview;
    private Boolean whetherEvalAnonymous;
    private String revaluationType;
    private String notificationType;
    /**
     * A day count accepted without validation, and null when the JSON leaves it out.
     */
    private Integer notificationNoOfDays;
    /**
     * The weight is stored as given with no range check, so 0.25 and 25 are both accepted and the
     * scale is not fixed by this class.
     */
    private Double weightage;
    /**
     * Mark and grade limits are held as text, so one field can carry either a number or a grade
     * label, and no parsing happens here.
     */
    private String evalInMarksOrGrade;
    private String gradeType;
    private String maxMarksOrGradeAward;
    private String minMarksOrGradeAward;
    private Boolean whetherResultApproved;
    private Long approvedById;
    /**
     * Duration and start time are stored side by side; no end time is derived, so anyone needing
     * one must add timeInMinutes to starttime.
     */
    private Integer timeInMinutes;
    private Date starttime;
    private Boolean whetherExceptionToTime;
    private String exceptionRuleAgenda;
    private String exceptionRuleAgendaDescription;
    /**
     * Minimum and maximum marks are independent Doubles with no ordering check: min 40 with max 35
     * is stored unchanged.
     */
    private Double minMarks;
    private Double maxMarks;
    private Boolean whetherPassingCritical;
    private String failMarksGradeToBeAwarded;
    private Boolean partOfEvaluationGroup;
    private Long feePlanId;
    private Date feeBillingDate;
    /**
     * Status is free text with no enumerated set enforced here.
     */
    private String status;
    private String feedbackQuestionnaire;
    private String testAdministrationMode;
    private Boolean whetherShowInMarksheet;
    /**
     * Grade bounds are plain strings with no check against gradeType.
     */
    private String minGrade;
    private String maxGrade;
    private Boolean whetherAutoEnrollStudent;
    private Boolean contributeToDetention;
    private Boolean whetherDetentionApplicable;
    private Boolean attendanceBasedDetention;
    private Boolean evaluationBasedDetention;
    /**
     * Three separate detention-rule keys, one per level; none of them is derived from the boolean
     * detention flags above.
     */
    private Long eventLevelEvelDetentionId;
    private Long methodLevelEvelDetentionId;
    private Long subTypeLevelEvelDetentionId;
    /**
     * Typed as the enum itself and null by default, unlike ruleForAbsents, which keeps an enum's
     * code as a string.
     */
    private RepetitionTypeEnum repetitionType ;
    /**
     * The default is the code name of RuleForAbsentsEnum.MINIMUM_MARKS_GRADES, read when each
     * instance is built. Because the field is a String, the setter also accepts any text, not only
     * enum codes.
     */
    private String ruleForAbsents = RuleForAbsentsEnum.MINIMUM_MARKS_GRADES.getCodeName();
    private String minMarksOrGradeForAbsents;
    private String resultCalculationMethod;
    private Boolean whetherRevaluationApplicable;
    /**
     * Defaults to false rather than null, so a freshly built instance reads as a non-dynamic event
     * unless the JSON says otherwise.
     */
    private Boolean whetherDynamicEvent = false;

    /**
     * Mode and count are only stored together here; no rounding is applied by this class.
     */
    private RoundingModeEnum roundingMode;
    private Integer roundingCount;

    private Boolean whetherATKTRequired;

    /**
     * A Boolean wrapper keeps the accessor as getIsAssignmentEvaluation, so bean naming exposes
     * the property as "isAssignmentEvaluation".
     */
    private Boolean isAssignmentEvaluation ;

    private Boolean isResultPublish;

    /**
     * Left null until set, so a missing publish mode is distinguishable from any enum constant.
     */
    private ResultPublishModeEnum resultPublishMode;


    /**
     * Three display flags with no defaults, so each is null until the JSON or a setter gives it a
     * value.
     */
    private Boolean whetherShowPenaltyMarks;
    private Boolean whetherShowGraceMarks;
    private Boolean whetherShowHallTicketNo;

    /**
     * The only Boolean here that starts as true, so an object built without this property counts
     * as visible.
     */
    private Boolean isVisibleForFaculty = true;

    /**
     * Defaults to false and is stored separately from attendanceRuleId; setting an id does not
     * switch this flag on.
     */
    private Boolean isAttendanceRuleApplicable = false;

    /**
     * Held as an opaque string and passed through without parsing.
     */
    private String supplementaryDrool;

    /**
     * No relation to maxMarks is enforced; a cap above or below the maximum is stored as given.
     */
    private Double maxCappingMark;

    /**
     * Defaults to false. The accessor names keep the lowercase "a", so the bound property name is
     * "requireacademicStanding".
     */
    private Boolean requireacademicStanding = false;

    /**
     * Unlike the flags after it, this one has no initialiser and stays null until set.
     */
    private Boolean appliedExamMarkEntry;

    /**
     * Source keys kept as plain ids; nothing in this class performs a copy.
     */
    private Long copyMethodId;
    private Long copyEventId;


    /**
     * These three flags default to false, so an omitted property reads as disabled rather than
     * null.
     */
    private Boolean autoConfigureATKTEvent = false;
    private Boolean autoDetainTheStudent = false;
    private Boolean whetherRoundedMark = false;

    public Boolean getRequireacademicStanding() {
        return requireacademicStanding;
    }

    public void setRequireacademicStanding(Boolean requireacademicStanding) {
        this.requireacademicStanding = requireacademicStanding;
    }

    public Long getEvaluationSequenceId() {
        return evaluationSequenceId;
    }

    public void setEvaluationSequenceId(Long evaluationSequenceId) {
        this.evaluationSequenceId = evaluationSequenceId;
    }

    public Long getAttendanceRuleId() {
        return attendanceRuleId;
    }

    public void setAttendanceRuleId(Long attendanceRuleId) {
        this.attendanceRuleId = attendanceRuleId;
    }

    public String getDetailSequenceNumber() {
        return detailSequenceNumber;
    }

    public void setDetailSequenceNumber(String detailSequenceNumber) {
        this.detailSequenceNumber = detailSequenceNumber;
    }

    public String getDetailSequenceDesc() {
        return detailSequenceDesc;
    }

    public void setDetailSequenceDesc(String detailSequenceDesc) {
        this.detailSequenceDesc = detailSequenceDesc;
    }

    public Boolean getWhetherPrimaryDetailSequence() {
        return whetherPrimaryDetailSequence;
    }

    public void setWhetherPrimaryDetailSequence(Boolean whetherPrimaryDetailSequence) {
        this.whetherPrimaryDetailSequence = whetherPrimaryDetailSequence;
    }

    public Long getSecondaryDetailSequenceId() {
        return secondaryDetailSequenceId;
    }

    public void setSecondaryDetailSequenceId(Long secondaryDetailSequenceId) {
        this.secondaryDetailSequenceId = secondaryDetailSequenceId;
    }

    public Boolean getWhetherWrittenTest() {
        return whetherWrittenTest;
    }

    public void setWhetherWrittenTest(Boolean whetherWrittenTest) {
        this.whetherWrittenTest = whetherWrittenTest;
    }

    public Boolean getWhetherSurpriseTest() {
        return whetherSurpriseTest;
    }

    public void setWhetherSurpriseTest(Boolean whetherSurpriseTest) {
        this.whetherSurpriseTest = whetherSurpriseTest;
    }

    public Date getPlannedDate() {
        return plannedDate;
    }

    public void setPlannedDate(Date plannedDate) {
        this.plannedDate = plannedDate;
    }

    public Date getPlannedOn() {
        return plannedOn;
    }

    public void setPlannedOn(Date plannedOn) {
        this.plannedOn = plannedOn;
    }

    public Date getPlannedTill() {
        return plannedTill;
    }

    public void setPlannedTill(Date plannedTill) {
        this.plannedTill = plannedTill;
    }

    public Boolean getMandatoryForEvaluation() {
        return mandatoryForEvaluation;
    }

    public void setMandatoryForEvaluation(Boolean mandatoryForEvaluation) {
        this.mandatoryForEvaluation = mandatoryForEvaluation;
    }

    public Boolean getMandatoryForAttendance() {
        return mandatoryForAttendance;
    }

    public void setMandatoryForAttendance(Boolean mandatoryForAttendance) {
        this.mandatoryForAttendance = mandatoryForAttendance;
    }

    public Integer getNoOfQPRequired() {
        return noOfQPRequired;
    }

    public void setNoOfQPRequired(Integer noOfQPRequired) {
        this.noOfQPRequired = noOfQPRequired;
    }

    public String getModeOfAdministration() {
        return modeOfAdministration;
    }

    public void setModeOfAdministration(String modeOfAdministration) {
        this.modeOfAdministration = modeOfAdministration;
    }

    public Boolean getWhetherObjectTypeQuestions() {
        return whetherObjectTypeQuestions;
    }

    public void setWhetherObjectTypeQuestions(Boolean whetherObjectTypeQuestions) {
        this.whetherObjectTypeQuestions = whetherObjectTypeQuestions;
    }

    public Boolean getRandomSelectionApplicable() {
        return randomSelectionApplicable;
    }

    public void setRandomSelectionApplicable(Boolean randomSelectionApplicable) {
        this.randomSelectionApplicable = randomSelectionApplicable;
    }

    public Boolean getWhetherBatches() {
        return whetherBatches;
    }

    public void setWhetherBatches(Boolean whetherBatches) {
        this.whetherBatches = whetherBatches;
    }

    public Boolean getWhetherLimitedSetOfStudent() {
        return whetherLimitedSetOfStudent;
    }

    public void setWhetherLimitedSetOfStudent(Boolean whetherLimitedSetOfStudent) {
        this.whetherLimitedSetOfStudent = whetherLimitedSetOfStudent;
    }

    public Boolean getWhetherDetailSeqEquivalent() {
        return whetherDetailSeqEquivalent;
    }

    public void setWhetherDetailSeqEquivalent(Boolean whetherDetailSeqEquivalent) {
        this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
    }

    public Long getEvalDetailSeqEquivalentId() {
        return evalDetailSeqEquivalentId;
    }

    public void setEvalDetailSeqEquivalentId(Long evalDetailSeqEquivalentId) {
        this.evalDetailSeqEquivalentId = evalDetailSeqEquivalentId;
    }

    public Boolean getWhetherAnsAvailableForReview() {
        return whetherAnsAvailableForReview;
    }

    public void setWhetherAnsAvailableForReview(Boolean whetherAnsAvailableForReview) {
        this.whetherAnsAvailableForReview = whetherAnsAvailableForReview;
    }

    public Boolean getWhetherEvalAnonymous() {
        return whetherEvalAnonymous;
    }

    public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
        this.whetherEvalAnonymous = whetherEvalAnonymous;
    }

    public String getRevaluationType() {
        return revaluationType;
    }

    public void setRevaluationType(String revaluationType) {
        this.revaluationType = revaluationType;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public Integer getNotificationNoOfDays() {
        return notificationNoOfDays;
    }

    public void setNotificationNoOfDays(Integer notificationNoOfDays) {
        this.notificationNoOfDays = notificationNoOfDays;
    }

    public String getEvalInMarksOrGrade() {
        return evalInMarksOrGrade;
    }

    public void setEvalInMarksOrGrade(String evalInMarksOrGrade) {
        this.evalInMarksOrGrade = evalInMarksOrGrade;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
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

    public Boolean getWhetherResultApproved() {
        return whetherResultApproved;
    }

    public void setWhetherResultApproved(Boolean whetherResultApproved) {
        this.whetherResultApproved = whetherResultApproved;
    }

    public Long getApprovedById() {
        return approvedById;
    }

    public void setApprovedById(Long approvedById) {
        this.approvedById = approvedById;
    }

    public Integer getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(Integer timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public Date getStarttime() {
        return starttime;
    }

    /**
     * Jackson runs TimeDeserializer on the incoming starttime value instead of its default Date
     * parsing. The annotation sits on the setter because deserialization goes through it.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Boolean getWhetherExceptionToTime() {
        return whetherExceptionToTime;
    }

    public void setWhetherExceptionToTime(Boolean whetherExceptionToTime) {
        this.whetherExceptionToTime = whetherExceptionToTime;
    }

    public String getExceptionRuleAgenda() {
        return exceptionRuleAgenda;
    }

    public void setExceptionRuleAgenda(String exceptionRuleAgenda) {
        this.exceptionRuleAgenda = exceptionRuleAgenda;
    }

    public String getExceptionRuleAgendaDescription() {
        return exceptionRuleAgendaDescription;
    }

    public void setExceptionRuleAgendaDescription(String exceptionRuleAgendaDescription) {
        this.exceptionRuleAgendaDescription = exceptionRuleAgendaDescription;
    }

    public Double getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(Double minMarks) {
        this.minMarks = minMarks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Boolean getWhetherPassingCritical() {
        return whetherPassingCritical;
    }

    public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
        this.whetherPassingCritical = whetherPassingCritical;
    }

    public Boolean getPartOfEvaluationGroup() {
        return partOfEvaluationGroup;
    }

    public void setPartOfEvaluationGroup(Boolean partOfEvaluationGroup) {
        this.partOfEvaluationGroup = partOfEvaluationGroup;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public Date getFeeBillingDate() {
        return feeBillingDate;
    }

    public void setFeeBillingDate(Date feeBillingDate) {
        this.feeBillingDate = feeBillingDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFeedbackQuestionnaire() {
        return feedbackQuestionnaire;
    }

    public void setFeedbackQuestionnaire(String feedbackQuestionnaire) {
        this.feedbackQuestionnaire = feedbackQuestionnaire;
    }

    public String getTestAdministrationMode() {
        return testAdministrationMode;
    }

    public void setTestAdministrationMode(String testAdministrationMode) {
        this.testAdministrationMode = testAdministrationMode;
    }

    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }

    public Boolean getWhetherShowInMarksheet() {
        return whetherShowInMarksheet;
    }

    public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
        this.whetherShowInMarksheet = whetherShowInMarksheet;
    }

    public String getMinGrade() {
        return minGrade;
    }

    public void setMinGrade(String minGrade) {
        this.minGrade = minGrade;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    public String getRuleForEquivalentEvent() {
        return ruleForEquivalentEvent;
    }

    public void setRuleForEquivalentEvent(String ruleForEquivalentEvent) {
        this.ruleForEquivalentEvent = ruleForEquivalentEvent;
    }

    public Boolean getWhetherAutoEnrollStudent() {
        return whetherAutoEnrollStudent;
    }

    public void setWhetherAutoEnrollStudent(Boolean whetherAutoEnrollStudent) {
        this.whetherAutoEnrollStudent = whetherAutoEnrollStudent;
    }

    public Boolean getContributeToDetention() {
        return contributeToDetention;
    }

    public void setContributeToDetention(Boolean contributeToDetention) {
        this.contributeToDetention = contributeToDetention;
    }

    public Boolean getWhetherDetentionApplicable() {
        return whetherDetentionApplicable;
    }

    public void setWhetherDetentionApplicable(Boolean whetherDetentionApplicable) {
        this.whetherDetentionApplicable = whetherDetentionApplicable;
    }

    public Boolean getAttendanceBasedDetention() {
        return attendanceBasedDetention;
    }

    public void setAttendanceBasedDetention(Boolean attendanceBasedDetention) {
        this.attendanceBasedDetention = attendanceBasedDetention;
    }

    public Boolean getEvaluationBasedDetention() {
        return evaluationBasedDetention;
    }

    public void setEvaluationBasedDetention(Boolean evaluationBasedDetention) {
        this.evaluationBasedDetention = evaluationBasedDetention;
    }

    public Long getEventLevelEvelDetentionId() {
        return eventLevelEvelDetentionId;
    }

    public void setEventLevelEvelDetentionId(Long eventLevelEvelDetentionId) {
        this.eventLevelEvelDetentionId = eventLevelEvelDetentionId;
    }

    public Long getMethodLevelEvelDetentionId() {
        return methodLevelEvelDetentionId;
    }

    public void setMethodLevelEvelDetentionId(Long methodLevelEvelDetentionId) {
        this.methodLevelEvelDetentionId = methodLevelEvelDetentionId;
    }

    public Long getSubTypeLevelEvelDetentionId() {
        return subTypeLevelEvelDetentionId;
    }

    public void setSubTypeLevelEvelDetentionId(Long subTypeLevelEvelDetentionId) {
        this.subTypeLevelEvelDetentionId = subTypeLevelEvelDetentionId;
    }

    public String getFailMarksGradeToBeAwarded() {
        return failMarksGradeToBeAwarded;
    }

    public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
        this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
    }

    public RepetitionTypeEnum getRepetitionType() {
        return repetitionType;
    }

    public void setRepetitionType(RepetitionTypeEnum repetitionType) {
        this.repetitionType = repetitionType;
    }

    public Boolean getWhetherRevaluationApplicable() {
        return whetherRevaluationApplicable;
    }

    public void setWhetherRevaluationApplicable(Boolean whetherRevaluationApplicable) {
        this.whetherRevaluationApplicable = whetherRevaluationApplicable;
    }

    public Boolean getWhetherDynamicEvent() {
        return whetherDynamicEvent;
    }

    /**
     * Passing null here replaces the false default, so readers cannot rely on a non-null value
     * after binding.
     */
    public void setWhetherDynamicEvent(Boolean whetherDynamicEvent) {
        this.whetherDynamicEvent = whetherDynamicEvent;
    }

    public String getRuleForAbsents() {
        return ruleForAbsents;
    }

    /**
     * Any string, including null, overwrites the enum-derived default without validation.
     */
    public void setRuleForAbsents(String ruleForAbsents) {
        this.ruleForAbsents = ruleForAbsents;
    }

    public String getMinMarksOrGradeForAbsents() {
        return minMarksOrGradeForAbsents;
    }

    public void setMinMarksOrGradeForAbsents(String minMarksOrGradeForAbsents) {
        this.minMarksOrGradeForAbsents = minMarksOrGradeForAbsents;
    }

    public String getResultCalculationMethod() {
        return resultCalculationMethod;
    }

    public void setResultCalculationMethod(String resultCalculationMethod) {
        this.resultCalculationMethod = resultCalculationMethod;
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

    public Boolean getWhetherATKTRequired() {
        return whetherATKTRequired;
    }

    public void setWhetherATKTRequired(Boolean whetherATKTRequired) {
        this.whetherATKTRequired = whetherATKTRequired;
    }

    public Boolean getIsResultPublish() {
        return isResultPublish;
    }

    /**
     * The parameter is named differently from the field, so the assignment reaches the field
     * without needing "this".
     */
    public void setIsResultPublish(Boolean resultPublish) {
        isResultPublish = resultPublish;
    }

    public ResultPublishModeEnum getResultPublishMode() {
        return resultPublishMode;
    }

    public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
        this.resultPublishMode = resultPublishMode;
    }

    public Boolean getWhetherShowPenaltyMarks() {
        return whetherShowPenaltyMarks;
    }

    public void setWhetherShowPenaltyMarks(Boolean whetherShowPenaltyMarks) {
        this.whetherShowPenaltyMarks = whetherShowPenaltyMarks;
    }

    public Boolean getWhetherShowGraceMarks() {
        return whetherShowGraceMarks;
    }

    public void setWhetherShowGraceMarks(Boolean whetherShowGraceMarks) {
        this.whetherShowGraceMarks = whetherShowGraceMarks;
    }

    public Boolean getIsAssignmentEvaluation() {
        return isAssignmentEvaluation;
    }

    /**
     * The parameter name differs from the field name, so a plain assignment updates the field.
     */
    public void setIsAssignmentEvaluation(Boolean assignmentEvaluation) {
        isAssignmentEvaluation = assignmentEvaluation;
    }

    public Boolean getWhetherShowHallTicketNo() {
        return whetherShowHallTicketNo;
    }

    public void setWhetherShowHallTicketNo(Boolean whetherShowHallTicketNo) {
        this.whetherShowHallTicketNo = whetherShowHallTicketNo;
    }

    public Boolean getIsVisibleForFaculty() {
        return isVisibleForFaculty;
    }

    /**
     * Calling this with null or false removes the true default, which is the only way the property
     * becomes non-visible.
     */
    public void setIsVisibleForFaculty(Boolean visibleForFaculty) {
        isVisibleForFaculty = visibleForFaculty;
    }

    public Boolean getIsAttendanceRuleApplicable() {
        return isAttendanceRuleApplicable;
    }

    /**
     * Stored independently of attendanceRuleId; nothing here keeps the two in step.
     */
    public void setIsAttendanceRuleApplicable(Boolean attendanceRuleApplicable) {
        isAttendanceRuleApplicable = attendanceRuleApplicable;
    }

    public String getSupplementaryDrool() {
        return supplementaryDrool;
    }

    public void setSupplementaryDrool(String supplementaryDrool) {
        this.supplementaryDrool = supplementaryDrool;
    }

    public Double getMaxCappingMark() {
        return maxCappingMark;
    }

    public void setMaxCappingMark(Double maxCappingMark) {
        this.maxCappingMark = maxCappingMark;
    }

    public Long getCopyMethodId() {
        return copyMethodId;
    }

    public void setCopyMethodId(Long copyMethodId) {
        this.copyMethodId = copyMethodId;
    }

    public Long getCopyEventId() {
        return copyEventId;
    }

    public void setCopyEventId(Long copyEventId) {
        this.copyEventId = copyEventId;
    }

    public Boolean getAppliedExamMarkEntry() {
        return appliedExamMarkEntry;
    }

    /**
     * Stores null as given, since this flag has no default to fall back on.
     */
    public void setAppliedExamMarkEntry(Boolean appliedExamMarkEntry) {
        this.appliedExamMarkEntry = appliedExamMarkEntry;
    }

    public Boolean getAutoConfigureATKTEvent() {
        return autoConfigureATKTEvent;
    }

    public void setAutoConfigureATKTEvent(Boolean autoConfigureATKTEvent) {
        this.autoConfigureATKTEvent = autoConfigureATKTEvent;
    }

    public Boolean getAutoDetainTheStudent() {
        return autoDetainTheStudent;
    }

    public void setAutoDetainTheStudent(Boolean autoDetainTheStudent) {
        this.autoDetainTheStudent = autoDetainTheStudent;
    }

    public Boolean getWhetherRoundedMark() {
        return whetherRoundedMark;
    }

    /**
     * Setting null replaces the false default, so callers that unbox the getter must guard against
     * it.
     */
    public void setWhetherRoundedMark(Boolean whetherRoundedMark) {
        this.whetherRoundedMark = whetherRoundedMark;
    }
}
