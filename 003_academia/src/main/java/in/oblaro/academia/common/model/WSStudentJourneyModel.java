/*
 * A mutable data holder with no logic of its own: paired id and name fields for term, program,
 * academic location, campus, period, batch and seat type, a parallel group of from-prefixed ids,
 * status flags, sequence numbers and a set of added status details. Callers fill it through the
 * setters and read it back through the getters, and each field has exactly one public getter and
 * setter. No constructor is declared, so the implicit no-argument constructor leaves every field
 * null except the status-detail set, which starts empty.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSStudentJourneyAddedStatusDetails;

import java.util.HashSet;
import java.util.Set;

/**
 * Declares no equals or hashCode, so two instances with identical field values are still distinct
 * in sets and maps and compare unequal by equals.
 */
public class WSStudentJourneyModel {
	/**
	 * Every field uses a wrapper type, so an unset value reads as null and auto-unboxing it into a
	 * primitive throws NullPointerException.
	 */
	private Long id;
	private Long academicTermId;
	private String academicTermCode;
	/**
	 * Held as a String while the other sequence fields are Integer, so any ordering on it is by
	 * characters: "10" sorts before "9".
	 */
	private String academicTermSeq;
	private Long programId;
	private String programCode;
	private String programName;
	private Long academicLocationId;
	private String academicLocationName;
	private Long campusId;
	private String campusName;
	private Long periodId;
	private String periodName;
	/**
	 * Integer, so it orders numerically: 9 sorts before 10, unlike the String term sequence above.
	 */
	private Integer programPeriodSeq;
	private Long batchId;
	private String batchName;
	private String resultStatus;
	private String periodStatus;
	private Long admissionId;
	private Long studentId;
	/**
	 * The from-prefixed ids here and further down are separate from their current counterparts;
	 * nothing in this class ties them together, so setting batchId leaves fromBatchId unchanged
	 * and the reverse.
	 */
	private Long fromBatchId;
	private Long fromPeriodId;
	/**
	 * Spelled isRetrun, and the accessors getIsRetrun and setIsRetrun use the same spelling, so
	 * any mapping keyed on this property name must match it exactly.
	 */
	private Boolean isRetrun;
	private Long seatTypeId;
	private String seatTypeName;
	private String progressionStatus;
	private Long fromAcademicLocationId;
	private Long fromProgramId;
	private Long fromSeatTypeId;
	private Integer programJourneySeq;
	private Boolean studentStatus;
	private Boolean isStudentJourney;
	private Long progressionStatusId;
	private Boolean isPublishedEnrollmentStatus;
	private Boolean isActive;
	/**
	 * A Long rather than a Boolean despite the is-prefix, so callers test it by numeric value and
	 * must also handle null.
	 */
	private Long isAvailableForPromote;
	private Long academyLocationCampusId;
	/**
	 * Starts as an empty, non-null set, so callers can add to a fresh instance without a null
	 * check; the capacity of 0 only sizes the initial table and the set still grows as elements
	 * are added.
	 */
	private Set<WSStudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = new HashSet<WSStudentJourneyAddedStatusDetails>(0);
	private Integer transectionVersion;
	private String likelytoReturn;
	private String programBatchPrefix;
	private Integer programBatchSeq;
	private Long homeAcademyLocation;
	private Boolean isUnderExchangeAL;
	private Integer journeyRowSeq;
	private Long regularAlAdmId;
	private String attributeValue;
	
	public Long getAcademicTermId() {
		return academicTermId;
	}
	/**
	 * Boolean accessors use the getIs prefix, so bean introspection reports the property as
	 * isPublishedEnrollmentStatus rather than publishedEnrollmentStatus; renaming the getter
	 * changes the property name such tools see.
	 */
	public Boolean getIsPublishedEnrollmentStatus() {
		return isPublishedEnrollmentStatus;
	}
	public void setIsPublishedEnrollmentStatus(Boolean isPublishedEnrollmentStatus) {
		this.isPublishedEnrollmentStatus = isPublishedEnrollmentStatus;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public String getAcademicTermCode() {
		return academicTermCode;
	}
	public void setAcademicTermCode(String academicTermCode) {
		this.academicTermCode = academicTermCode;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public Long getAcademicLocationId() {
		return academicLocationId;
	}
	public void setAcademicLocationId(Long academicLocationId) {
		this.academicLocationId = academicLocationId;
	}
	public String getAcademicLocationName() {
		return academicLocationName;
	}
	public void setAcademicLocationName(String academicLocationName) {
		this.academicLocationName = academicLocationName;
	}
	public Long getCampusId() {
		return campusId;
	}
	public void setCampusId(Long campusId) {
		this.campusId = campusId;
	}
	public String getCampusName() {
		return campusName;
	}
	public void setCampusName(String campusName) {
		this.campusName = campusName;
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
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getPeriodStatus() {
		return periodStatus;
	}
	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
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
	public Long getFromBatchId() {
		return fromBatchId;
	}
	public void setFromBatchId(Long fromBatchId) {
		this.fromBatchId = fromBatchId;
	}
	public Long getFromPeriodId() {
		return fromPeriodId;
	}
	public void setFromPeriodId(Long fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}
	/**
	 * Returns the String form of the term sequence unchanged; callers comparing terms by order
	 * must parse it to a number to get 9 before 10.
	 */
	public String getAcademicTermSeq() {
		return academicTermSeq;
	}
	public void setAcademicTermSeq(String academicTermSeq) {
		this.academicTermSeq = academicTermSeq;
	}
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}
	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Returns the Boolean as stored, so null is possible; using it directly in an if condition
	 * unboxes it and throws NullPointerException when unset.
	 */
	public Boolean getIsRetrun() {
		return isRetrun;
	}
	public void setIsRetrun(Boolean isRetrun) {
		this.isRetrun = isRetrun;
	}
	public Long getSeatTypeId() {
		return seatTypeId;
	}
	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}
	public String getSeatTypeName() {
		return seatTypeName;
	}
	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}
	public String getProgressionStatus() {
		return progressionStatus;
	}
	public void setProgressionStatus(String progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
	public Long getFromAcademicLocationId() {
		return fromAcademicLocationId;
	}
	public void setFromAcademicLocationId(Long fromAcademicLocationId) {
		this.fromAcademicLocationId = fromAcademicLocationId;
	}
	public Long getFromProgramId() {
		return fromProgramId;
	}
	public void setFromProgramId(Long fromProgramId) {
		this.fromProgramId = fromProgramId;
	}
	public Long getFromSeatTypeId() {
		return fromSeatTypeId;
	}
	public void setFromSeatTypeId(Long fromSeatTypeId) {
		this.fromSeatTypeId = fromSeatTypeId;
	}
	public Integer getProgramJourneySeq() {
		return programJourneySeq;
	}
	public void setProgramJourneySeq(Integer programJourneySeq) {
		this.programJourneySeq = programJourneySeq;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public Boolean getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}
	public Boolean getIsStudentJourney() {
		return isStudentJourney;
	}
	public void setIsStudentJourney(Boolean isStudentJourney) {
		this.isStudentJourney = isStudentJourney;
	}
	public Long getProgressionStatusId() {
		return progressionStatusId;
	}
	public void setProgressionStatusId(Long progressionStatusId) {
		this.progressionStatusId = progressionStatusId;
	}
	
	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	/**
	 * Returns the live set, not a copy, so additions or removals made by the caller change this
	 * model's contents directly.
	 */
	public Set<WSStudentJourneyAddedStatusDetails> getStudentJourneyAddedStatusDetails() {
		return studentJourneyAddedStatusDetails;
	}
	/**
	 * Replaces the reference wholesale; passing null discards the empty default, after which the
	 * getter returns null and adding to its result throws NullPointerException.
	 */
	public void setStudentJourneyAddedStatusDetails(
			Set<WSStudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails) {
		this.studentJourneyAddedStatusDetails = studentJourneyAddedStatusDetails;
	}
	/**
	 * Returns the Long unchanged; comparing it with == against another Long compares references,
	 * so numeric checks need equals or longValue.
	 */
	public Long getIsAvailableForPromote() {
		return isAvailableForPromote;
	}
	public void setIsAvailableForPromote(Long isAvailableForPromote) {
		this.isAvailableForPromote = isAvailableForPromote;
	}
	public Long getAcademyLocationCampusId() {
		return academyLocationCampusId;
	}
	public void setAcademyLocationCampusId(Long academyLocationCampusId) {
		this.academyLocationCampusId = academyLocationCampusId;
	}
	/**
	 * Returns the version as stored; nothing here increments or checks it, so any versioning rule
	 * is up to the callers that set it.
	 */
	public Integer getTransectionVersion() {
		return transectionVersion;
	}
	public void setTransectionVersion(Integer transectionVersion) {
		this.transectionVersion = transectionVersion;
	}
	public String getLikelytoReturn() {
		return likelytoReturn;
	}
	public void setLikelytoReturn(String likelytoReturn) {
		this.likelytoReturn = likelytoReturn;
	}
	public String getProgramBatchPrefix() {
		return programBatchPrefix;
	}
	public void setProgramBatchPrefix(String programBatchPrefix) {
		this.programBatchPrefix = programBatchPrefix;
	}
	/**
	 * Integer, so it is null until set; callers combining it with programBatchPrefix to build text
	 * get "null" in the string when either is unset.
	 */
	public Integer getProgramBatchSeq() {
		return programBatchSeq;
	}
	public void setProgramBatchSeq(Integer programBatchSeq) {
		this.programBatchSeq = programBatchSeq;
	}
	public Long getHomeAcademyLocation() {
		return homeAcademyLocation;
	}
	public void setHomeAcademyLocation(Long homeAcademyLocation) {
		this.homeAcademyLocation = homeAcademyLocation;
	}
	/**
	 * Same getIs naming as the other Boolean accessors, so the introspected property name is
	 * isUnderExchangeAL.
	 */
	public Boolean getIsUnderExchangeAL() {
		return isUnderExchangeAL;
	}
	public void setIsUnderExchangeAL(Boolean isUnderExchangeAL) {
		this.isUnderExchangeAL = isUnderExchangeAL;
	}
	/**
	 * Returns the row sequence as stored; nothing in this class assigns or checks it for
	 * uniqueness across instances.
	 */
	public Integer getJourneyRowSeq() {
		return journeyRowSeq;
	}
	public void setJourneyRowSeq(Integer journeyRowSeq) {
		this.journeyRowSeq = journeyRowSeq;
	}
	public Long getRegularAlAdmId() {
		return regularAlAdmId;
	}
	public void setRegularAlAdmId(Long regularAlAdmId) {
		this.regularAlAdmId = regularAlAdmId;
	}
	/**
	 * Returns the free-form string as stored; no parsing or validation happens in this class.
	 */
	public String getAttributeValue() {
		return attributeValue;
	}
	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
	
}
