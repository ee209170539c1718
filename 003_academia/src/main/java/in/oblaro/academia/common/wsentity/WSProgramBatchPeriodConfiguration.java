/*
 * Carries the settings of one period of a program batch as a flat bean of fields with plain
 * getters and setters, for binding to and from XML and JSON. Nothing in the class computes or
 * validates: each setter stores its argument and each getter returns the stored value or
 * reference. Date setters are marked so that Jackson parses incoming JSON with DateDeserializer,
 * and the two course selection time setters with TimeDeserializer. The other setters use Jackson's
 * default handling. A few flags and the three detail collections start with non-null values, while
 * every other field stays null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB can marshal an instance as a root element, and with no name given here the element name is
 * derived from the class name.
 */
@XmlRootElement
public class WSProgramBatchPeriodConfiguration extends  WSCustomDataVersionableEntity {

	/**
	 * Every field uses a boxed or reference type, so any of them can be null; callers that unbox
	 * values such as minCourses or the Boolean flags must check for null first.
	 */
	private Integer programPeriodSeq;
	private String programPeriodName;
	private String printName;
	private Date programPeriodStart;
	private Date programPeriodEnd;
	/**
	 * These flags are held as Character rather than Boolean, and the class puts no limit on which
	 * characters are stored in them.
	 */
	private Character programPeriodAutoPromotion;
	private Character programPeriodExternalPromotion;
	private Character programPeriodStartNotify;
	private String programPeriodStartMessageType;
	private Character programPeriodEndNotify;
	private String programPeriodEndMessageType;
	private String programPeriodRankBasis;
	/**
	 * The course and credit bounds are stored as given with no range check, so a null bound or a
	 * minimum above the maximum is accepted here.
	 */
	private Integer minCourses;
	private Integer maxCourses;
	private Float minCredits;
	private Float maxCredit;
	/**
	 * Entry and exit criteria are held as WSNameValue objects by reference; this class never reads
	 * their content.
	 */
	private WSNameValue entryCriteriaQuery;
	private WSNameValue exitCriteriaQuery;
	private Boolean whetherPlacementPeriod;
	private Long batchId;
	private WSNameValue programPeriodResponsible;
	/**
	 * Selection dates and their matching times are separate fields: the dates go through
	 * DateDeserializer and the times through TimeDeserializer, and nothing here combines them into
	 * one instant.
	 */
	private Date studentCourseSelectionStartDate;
	private Date studentCourseSelectionEndDate;
	private Date enrollmentLastDate;
	private Date kysStartDate;
	private Date kysEndDate;
	private Boolean isLastPeriodOfProgram;
	
	/**
	 * Related periods and the placement type are linked by id only; the class neither resolves
	 * these ids nor checks that they exist.
	 */
	private Long equivalentPeriodId;
	private Long placementTypeId;
	private Long succeedingPeriodId;
	/**
	 * Starts as Boolean.FALSE rather than null, so a JSON payload that omits this property leaves
	 * it false; an explicit null passed to the setter still replaces the default.
	 */
	private Boolean whetherOptionalPeriod=Boolean.FALSE;
	private WSNameValue academicTerm;	
	private Boolean specializationReq;
		
	private Date studentCourseSelectionStartTime;
	private Date studentCourseSelectionEndTime;
	private Boolean isCurrentPeriodOfProgram;
	private WSNameValue droolId;
	/**
	 * Defaults to false, and that value stays in place through binding when the property is absent
	 * from the input.
	 */
	private Boolean considerOnlyPromotionalCourses = false;
	
	private WSNameValue periodYear;
	private Float minimumCreditsForPromotion;
	private Float minimumCGPAForPromotion;
	private Boolean registrationProcessReq;
	private Long registrationTermSetupDetailId;
	private String registrationSetupName;
	private Date examCancellationApplicableFromDate;
	private Date examCancellationApplicableTillDate;
	private Float minimumSGPAForPromotion;

	private Boolean isPromotionParamCourseType;
	/**
	 * Starts as an empty list so the getter returns non-null for a fresh instance; the setter
	 * replaces the reference, so passing null makes the getter return null.
	 */
	private List<WSProgBatchPeriodPromotionCriteriaDetails> progBatchPeriodPromotionCriteriaDetails = new ArrayList<WSProgBatchPeriodPromotionCriteriaDetails>(0);

	/**
	 * The id and the name are independent fields, and nothing in this class ties one to the other
	 * when either is set.
	 */
	private Long offeredAtALId;
	private String offeredAtALName;
	private WSNameValue administrator;

	/**
	 * HashSet membership depends on the element types' equals and hashCode, so two details that
	 * compare equal are kept once; changing an element's hashed state after adding it can make it
	 * unfindable in the set.
	 */
	private Set<WSProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetails = new HashSet<WSProgramBatchPeriodStatusDetails>(0);
	private Set<WSProgramBatchCampusDetails> programBatchCampusDetails = new HashSet<WSProgramBatchCampusDetails>(0);
	private String campus;
	private Boolean isStudentJourneyPeriodSequesnce;
	/**
	 * As with the id and name pair above, the id and the text value are set separately and may
	 * disagree.
	 */
	private Long computerUserAreaId;
	private String computerUserAreaValue;	
	/**
	 * Defaults to false, like the other promotion flag initialised above.
	 */
	private Boolean isPromotionCourseCreditType=false;
	/**
	 * Text forms of the period start and end, separate from the Date fields programPeriodStart and
	 * programPeriodEnd; no code in this class keeps the two forms in step.
	 */
	private String programPeriodStartDate;
	private String programPeriodEndDate;
	
	private Float minResidenceCredits;
	
	/**
	 * Defaults to Boolean.TRUE, the only field in this class that starts as true.
	 */
	private Boolean enrolledDirectly = Boolean.TRUE;

	
	private String attestationLineOne;
	private String attestationLineTwo;
	
	private String printNameInFrench;
	/**
	 * Each localized print name is an independent field with no fallback to printName when it is
	 * null.
	 */
	public String getPrintNameInFrench() {
		return printNameInFrench;
	}

	public void setPrintNameInFrench(String printNameInFrench) {
		this.printNameInFrench = printNameInFrench;
	}

	public String getPrintNameInSpanish() {
		return printNameInSpanish;
	}

	public void setPrintNameInSpanish(String printNameInSpanish) {
		this.printNameInSpanish = printNameInSpanish;
	}

	/**
	 * Backing field for the Spanish print name accessors above; Java allows methods to use a field
	 * declared later in the class.
	 */
	private String printNameInSpanish;

	private WSNameValue homeRoom; 

	public WSNameValue getHomeRoom() {
		return homeRoom;
	}

	public void setHomeRoom(WSNameValue homeRoom) {
		this.homeRoom = homeRoom;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}
	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}
	public String getProgramPeriodName() {
		return programPeriodName;
	}
	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}
	public Date getProgramPeriodStart() {
		return programPeriodStart;
	}
	
	/**
	 * Jackson runs DateDeserializer on the JSON value before this setter receives it; the getter
	 * carries no annotation, so writing JSON uses the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setProgramPeriodStart(Date programPeriodStart) {
		this.programPeriodStart = programPeriodStart;
	}
	public Date getProgramPeriodEnd() {
		return programPeriodEnd;
	}
	
	/**
	 * Parsed the same way as the start date; nothing checks that the end falls after the start.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setProgramPeriodEnd(Date programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}
	public Character getProgramPeriodAutoPromotion() {
		return programPeriodAutoPromotion;
	}
	public void setProgramPeriodAutoPromotion(Character programPeriodAutoPromotion) {
		this.programPeriodAutoPromotion = programPeriodAutoPromotion;
	}
	public Character getProgramPeriodExternalPromotion() {
		return programPeriodExternalPromotion;
	}
	public void setProgramPeriodExternalPromotion(Character programPeriodExternalPromotion) {
		this.programPeriodExternalPromotion = programPeriodExternalPromotion;
	}
	
	public Character getProgramPeriodStartNotify() {
		return programPeriodStartNotify;
	}
	public void setProgramPeriodStartNotify(Character programPeriodStartNotify) {
		this.programPeriodStartNotify = programPeriodStartNotify;
	}
	
	public String getProgramPeriodStartMessageType() {
		return programPeriodStartMessageType;
	}
	public void setProgramPeriodStartMessageType(String programPeriodStartMessageType) {
		this.programPeriodStartMessageType = programPeriodStartMessageType;
	}
	public Character getProgramPeriodEndNotify() {
		return programPeriodEndNotify;
	}
	public void setProgramPeriodEndNotify(Character programPeriodEndNotify) {
		this.programPeriodEndNotify = programPeriodEndNotify;
	}
	
	public String getProgramPeriodEndMessageType() {
		return programPeriodEndMessageType;
	}
	public void setProgramPeriodEndMessageType(String programPeriodEndMessageType) {
		this.programPeriodEndMessageType = programPeriodEndMessageType;
	}
	public String getProgramPeriodRankBasis() {
		return programPeriodRankBasis;
	}
	public void setProgramPeriodRankBasis(String programPeriodRankBasis) {
		this.programPeriodRankBasis = programPeriodRankBasis;
	}
	public Integer getMinCourses() {
		return minCourses;
	}
	public void setMinCourses(Integer minCourses) {
		this.minCourses = minCourses;
	}
	public Integer getMaxCourses() {
		return maxCourses;
	}
	public void setMaxCourses(Integer maxCourses) {
		this.maxCourses = maxCourses;
	}
	public Float getMinCredits() {
		return minCredits;
	}
	public void setMinCredits(Float minCredits) {
		this.minCredits = minCredits;
	}
	public Float getMaxCredit() {
		return maxCredit;
	}
	public void setMaxCredit(Float maxCredit) {
		this.maxCredit = maxCredit;
	}
	public WSNameValue getEntryCriteriaQuery() {
		return entryCriteriaQuery;
	}
	public void setEntryCriteriaQuery(WSNameValue entryCriteriaQuery) {
		this.entryCriteriaQuery = entryCriteriaQuery;
	}
	public WSNameValue getExitCriteriaQuery() {
		return exitCriteriaQuery;
	}
	public void setExitCriteriaQuery(WSNameValue exitCriteriaQuery) {
		this.exitCriteriaQuery = exitCriteriaQuery;
	}
	public Boolean getWhetherPlacementPeriod() {
		return whetherPlacementPeriod;
	}
	public void setWhetherPlacementPeriod(Boolean whetherPlacementPeriod) {
		this.whetherPlacementPeriod = whetherPlacementPeriod;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public WSNameValue getProgramPeriodResponsible() {
		return programPeriodResponsible;
	}
	public void setProgramPeriodResponsible(WSNameValue programPeriodResponsible) {
		this.programPeriodResponsible = programPeriodResponsible;
	}
	public Date getStudentCourseSelectionStartDate() {
		return studentCourseSelectionStartDate;
	}
	
	public Date getStudentCourseSelectionEndDate() {
		return studentCourseSelectionEndDate;
	}
	
	public Date getEnrollmentLastDate() {
		return enrollmentLastDate;
	}
	
	/**
	 * The annotation sits on the setter, so it governs only reading JSON into this field, not
	 * writing it out.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentCourseSelectionStartDate(Date studentCourseSelectionStartDate) {
		this.studentCourseSelectionStartDate = studentCourseSelectionStartDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentCourseSelectionEndDate(Date studentCourseSelectionEndDate) {
		this.studentCourseSelectionEndDate = studentCourseSelectionEndDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEnrollmentLastDate(Date enrollmentLastDate) {
		this.enrollmentLastDate = enrollmentLastDate;
	}
	
	public Date getKysStartDate() {
		return kysStartDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setKysStartDate(Date kysStartDate) {
		this.kysStartDate = kysStartDate;
	}

	public Date getKysEndDate() {
		return kysEndDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setKysEndDate(Date kysEndDate) {
		this.kysEndDate = kysEndDate;
	}

	/**
	 * Under default Jackson bean naming, this getter exposes the property as
	 * isLastPeriodOfProgram, because the get prefix is stripped and the rest is decapitalised.
	 */
	public Boolean getIsLastPeriodOfProgram() {
		return isLastPeriodOfProgram;
	}
	public void setIsLastPeriodOfProgram(Boolean isLastPeriodOfProgram) {
		this.isLastPeriodOfProgram = isLastPeriodOfProgram;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public Long getEquivalentPeriodId() {
		return equivalentPeriodId;
	}

	public void setEquivalentPeriodId(Long equivalentPeriodId) {
		this.equivalentPeriodId = equivalentPeriodId;
	}

	public Long getPlacementTypeId() {
		return placementTypeId;
	}

	public void setPlacementTypeId(Long placementTypeId) {
		this.placementTypeId = placementTypeId;
	}
	public Long getSucceedingPeriodId() {
		return succeedingPeriodId;
	}
	public void setSucceedingPeriodId(Long succeedingPeriodId) {
		this.succeedingPeriodId = succeedingPeriodId;
	}

	public Boolean getWhetherOptionalPeriod() {
		return whetherOptionalPeriod;
	}

	public void setWhetherOptionalPeriod(Boolean whetherOptionalPeriod) {
		this.whetherOptionalPeriod = whetherOptionalPeriod;
	}

	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Boolean getSpecializationReq() {
		return specializationReq;
	}

	public void setSpecializationReq(Boolean specializationReq) {
		this.specializationReq = specializationReq;
	}

	public Date getStudentCourseSelectionStartTime() {
		return studentCourseSelectionStartTime;
	}

	/**
	 * TimeDeserializer, not DateDeserializer, parses this value, though the result is still held
	 * in a Date.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setStudentCourseSelectionStartTime(Date studentCourseSelectionStartTime) {
		this.studentCourseSelectionStartTime = studentCourseSelectionStartTime;
	}

	public Date getStudentCourseSelectionEndTime() {
		return studentCourseSelectionEndTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setStudentCourseSelectionEndTime(Date studentCourseSelectionEndTime) {
		this.studentCourseSelectionEndTime = studentCourseSelectionEndTime;
	}

	public Boolean getIsCurrentPeriodOfProgram() {
		return isCurrentPeriodOfProgram;
	}

	public void setIsCurrentPeriodOfProgram(Boolean isCurrentPeriodOfProgram) {
		this.isCurrentPeriodOfProgram = isCurrentPeriodOfProgram;
	}

	public WSNameValue getDroolId() {
		return droolId;
	}

	public void setDroolId(WSNameValue droolId) {
		this.droolId = droolId;
	}

	public Boolean getConsiderOnlyPromotionalCourses() {
		return considerOnlyPromotionalCourses;
	}

	public void setConsiderOnlyPromotionalCourses(Boolean considerOnlyPromotionalCourses) {
		this.considerOnlyPromotionalCourses = considerOnlyPromotionalCourses;
	}

	public WSNameValue getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(WSNameValue periodYear) {
		this.periodYear = periodYear;
	}

	public Float getMinimumCreditsForPromotion() {
		return minimumCreditsForPromotion;
	}

	public void setMinimumCreditsForPromotion(Float minimumCreditsForPromotion) {
		this.minimumCreditsForPromotion = minimumCreditsForPromotion;
	}

	public Float getMinimumCGPAForPromotion() {
		return minimumCGPAForPromotion;
	}

	public void setMinimumCGPAForPromotion(Float minimumCGPAForPromotion) {
		this.minimumCGPAForPromotion = minimumCGPAForPromotion;
	}

	public Boolean getRegistrationProcessReq() {
		return registrationProcessReq;
	}

	public void setRegistrationProcessReq(Boolean registrationProcessReq) {
		this.registrationProcessReq = registrationProcessReq;
	}

	public Long getRegistrationTermSetupDetailId() {
		return registrationTermSetupDetailId;
	}

	public void setRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
		this.registrationTermSetupDetailId = registrationTermSetupDetailId;
	}

	public Date getExamCancellationApplicableFromDate() {
		return examCancellationApplicableFromDate;
	}

	/**
	 * The exam cancellation window bounds are each parsed by DateDeserializer, and the class does
	 * not check their order.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExamCancellationApplicableFromDate(Date examCancellationApplicableFromDate) {
		this.examCancellationApplicableFromDate = examCancellationApplicableFromDate;
	}

	public Date getExamCancellationApplicableTillDate() {
		return examCancellationApplicableTillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setExamCancellationApplicableTillDate(Date examCancellationApplicableTillDate) {
		this.examCancellationApplicableTillDate = examCancellationApplicableTillDate;
	}

	public String getRegistrationSetupName() {
		return registrationSetupName;
	}

	public void setRegistrationSetupName(String registrationSetupName) {
		this.registrationSetupName = registrationSetupName;
	}

	public Float getMinimumSGPAForPromotion() {
		return minimumSGPAForPromotion;
	}

	public void setMinimumSGPAForPromotion(Float minimumSGPAForPromotion) {
		this.minimumSGPAForPromotion = minimumSGPAForPromotion;
	}

	public Boolean getIsPromotionParamCourseType() {
		return isPromotionParamCourseType;
	}

	public void setIsPromotionParamCourseType(Boolean isPromotionParamCourseType) {
		this.isPromotionParamCourseType = isPromotionParamCourseType;
	}

	public Long getOfferedAtALId() {
		return offeredAtALId;
	}

	public void setOfferedAtALId(Long offeredAtALId) {
		this.offeredAtALId = offeredAtALId;
	}

	public String getOfferedAtALName() {
		return offeredAtALName;
	}

	public void setOfferedAtALName(String offeredAtALName) {
		this.offeredAtALName = offeredAtALName;
	}

	public WSNameValue getAdministrator() {
		return administrator;
	}

	public void setAdministrator(WSNameValue administrator) {
		this.administrator = administrator;
	}

	/**
	 * Returns the live set, not a copy, so changes made by the caller alter this object's state
	 * directly.
	 */
	public Set<WSProgramBatchPeriodStatusDetails> getProgramBatchPeriodStatusDetails() {
		return programBatchPeriodStatusDetails;
	}

	/**
	 * Stores the given set reference as is, so later changes made through the caller's reference
	 * show up here, and null is accepted.
	 */
	public void setProgramBatchPeriodStatusDetails(Set<WSProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetails) {
		this.programBatchPeriodStatusDetails = programBatchPeriodStatusDetails;
	}

	public Set<WSProgramBatchCampusDetails> getProgramBatchCampusDetails() {
		return programBatchCampusDetails;
	}

	public void setProgramBatchCampusDetails(Set<WSProgramBatchCampusDetails> programBatchCampusDetails) {
		this.programBatchCampusDetails = programBatchCampusDetails;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	/**
	 * The accessor spelling follows the field, so under default bean naming the property is
	 * isStudentJourneyPeriodSequesnce; renaming it would change the name clients must send.
	 */
	public Boolean getIsStudentJourneyPeriodSequesnce() {
		return isStudentJourneyPeriodSequesnce;
	}

	public void setIsStudentJourneyPeriodSequesnce(Boolean isStudentJourneyPeriodSequesnce) {
		this.isStudentJourneyPeriodSequesnce = isStudentJourneyPeriodSequesnce;
	}

	public Long getComputerUserAreaId() {
		return computerUserAreaId;
	}

	public void setComputerUserAreaId(Long computerUserAreaId) {
		this.computerUserAreaId = computerUserAreaId;
	}

	public String getComputerUserAreaValue() {
		return computerUserAreaValue;
	}

	public void setComputerUserAreaValue(String computerUserAreaValue) {
		this.computerUserAreaValue = computerUserAreaValue;
	}

	public Boolean getIsPromotionCourseCreditType() {
		return isPromotionCourseCreditType;
	}

	public void setIsPromotionCourseCreditType(Boolean isPromotionCourseCreditType) {
		this.isPromotionCourseCreditType = isPromotionCourseCreditType;
	}

	public String getProgramPeriodStartDate() {
		return programPeriodStartDate;
	}

	/**
	 * Plain string setter with no deserializer, so the text is kept exactly as sent and is never
	 * parsed into programPeriodStart.
	 */
	public void setProgramPeriodStartDate(String programPeriodStartDate) {
		this.programPeriodStartDate = programPeriodStartDate;
	}

	public String getProgramPeriodEndDate() {
		return programPeriodEndDate;
	}

	public void setProgramPeriodEndDate(String programPeriodEndDate) {
		this.programPeriodEndDate = programPeriodEndDate;
	}

	/**
	 * Returns the stored list itself; with the default it is an empty ArrayList, and it is null
	 * only if a setter passed null.
	 */
	public List<WSProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails() {
		return progBatchPeriodPromotionCriteriaDetails;
	}

	public void setProgBatchPeriodPromotionCriteriaDetails(
			List<WSProgBatchPeriodPromotionCriteriaDetails> progBatchPeriodPromotionCriteriaDetails) {
		this.progBatchPeriodPromotionCriteriaDetails = progBatchPeriodPromotionCriteriaDetails;
	}

	public Float getMinResidenceCredits() {
		return minResidenceCredits;
	}

	public void setMinResidenceCredits(Float minResidenceCredits) {
		this.minResidenceCredits = minResidenceCredits;
	}

	public Boolean getEnrolledDirectly() {
		return enrolledDirectly;
	}

	public void setEnrolledDirectly(Boolean enrolledDirectly) {
		this.enrolledDirectly = enrolledDirectly;
	}

	public String getAttestationLineOne() {
		return attestationLineOne;
	}

	public void setAttestationLineOne(String attestationLineOne) {
		this.attestationLineOne = attestationLineOne;
	}

	public String getAttestationLineTwo() {
		return attestationLineTwo;
	}

	public void setAttestationLineTwo(String attestationLineTwo) {
		this.attestationLineTwo = attestationLineTwo;
	}
	

	/**
	 * Registration times are kept as text with no deserializer, unlike the course selection times,
	 * which are Date values parsed by TimeDeserializer.
	 */
	private String studentRegistrationStartTime;

	public String getStudentRegistrationStartTime() {
		return studentRegistrationStartTime;
	}

	public void setStudentRegistrationStartTime(String studentRegistrationStartTime) {
		this.studentRegistrationStartTime = studentRegistrationStartTime;
	}

	/**
	 * Handled the same way as the start time, as raw text with no ordering check against it.
	 */
	private String studentRegistrationEndTime;

	public String getStudentRegistrationEndTime() {
		return studentRegistrationEndTime;
	}

	public void setStudentRegistrationEndTime(String studentRegistrationEndTime) {
		this.studentRegistrationEndTime = studentRegistrationEndTime;
	}
}
