/*
 * Carries a committee's link to an academy location across the web-service layer, together with
 * the program, batch, seat type, course and academic term that go with it. Each of these appears
 * in up to three shapes: a WSNameValue reference, a Long id and a String name or code. Every
 * accessor only reads or writes its own field, so nothing keeps, for example, program, programId
 * and programName in step. Whoever fills the object decides which shapes are set, and readers must
 * allow for the rest being null.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Committee Academy Location")
public class WSCommitteeAcademyLocation extends WSCustomDataVersionableEntity{
	@ApiModelProperty(value = "Committee")
	private WSNameValue committee ;
	@ApiModelProperty(value = "Academy Location")
	private WSNameValue academyLocation;
	
	/**
	 * These references are independent of the Long ids and String names further down, and setting
	 * one never fills the matching id or name.
	 */
	private WSNameValue programGroup;
	private WSNameValue programBatchSeatConfiguration;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;
	
	/**
	 * The ids are boxed Long, so an unset id stays null rather than 0, and callers that unbox them
	 * must check for null first.
	 */
	private Long seatConfigId;
	private Long progBatchPeriodConfigId;
	private Long holdMappingId;
	private Long committeeId;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatTypeName;
	/**
	 * A single String is kept here even though the name is plural, so any splitting or parsing of
	 * its content is left to the code that reads it.
	 */
	private String progBatchSeatConfigIds;
	private String programGroupName;
	/**
	 * This second group of references, for period configuration, course, course variant and
	 * academic term, also has matching id and name fields that are held apart from it.
	 */
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue course;
	private WSNameValue courseVariant;
	private WSNameValue academicTerm;
	private String academicTermName;
	private Long programId;
	private Long batchId;
	private Long courseId;
	/**
	 * pbpId and progBatchPeriodConfigId are separate fields with separate accessors, and no code
	 * here copies one into the other.
	 */
	private Long pbpId;
	private Long academicTermId;
	private String periodName;
	private String courseName;
	private String courseVariantCode;
	private Long courseVariantId;
	/**
	 * mapped is a primitive boolean, unlike the boxed fields, so it cannot be null and reads false
	 * until setMapped(true) is called.
	 */
	private boolean mapped;
	private String committeeCode;
	private String committeeName;
	private String courseCode;
	private String courseCodeName;
	
	/**
	 * Each accessor pair returns or stores the field as given, with no validation, defaulting or
	 * copying.
	 */
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public WSNameValue getCommittee() {
		return committee;
	}
	public void setCommittee(WSNameValue committee) {
		this.committee = committee;
	}
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	public WSNameValue getProgramGroup() {
		return programGroup;
	}
	public void setProgramGroup(WSNameValue programGroup) {
		this.programGroup = programGroup;
	}
	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}
	public String getProgramGroupName() {
		return programGroupName;
	}
	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}
	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	public WSNameValue getProgram() {
		return program;
	}
	public void setProgram(WSNameValue program) {
		this.program = program;
	}
	public WSNameValue getBatch() {
		return batch;
	}
	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	public WSNameValue getSeatType() {
		return seatType;
	}
	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}
	public Long getSeatConfigId() {
		return seatConfigId;
	}
	public void setSeatConfigId(Long seatConfigId) {
		this.seatConfigId = seatConfigId;
	}
	public Long getHoldMappingId() {
		return holdMappingId;
	}
	public void setHoldMappingId(Long holdMappingId) {
		this.holdMappingId = holdMappingId;
	}
	public Long getCommitteeId() {
		return committeeId;
	}
	public void setCommitteeId(Long committeeId) {
		this.committeeId = committeeId;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getSeatTypeName() {
		return seatTypeName;
	}
	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}
	public String getProgBatchSeatConfigIds() {
		return progBatchSeatConfigIds;
	}
	public void setProgBatchSeatConfigIds(String progBatchSeatConfigIds) {
		this.progBatchSeatConfigIds = progBatchSeatConfigIds;
	}
	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	public WSNameValue getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}
	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}
	public WSNameValue getCourse() {
		return course;
	}
	public void setCourse(WSNameValue course) {
		this.course = course;
	}
	public String getAcademicTermName() {
		return academicTermName;
	}
	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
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
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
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
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public Long getProgBatchPeriodConfigId() {
		return progBatchPeriodConfigId;
	}
	public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId) {
		this.progBatchPeriodConfigId = progBatchPeriodConfigId;
	}
	public Long getPbpId() {
		return pbpId;
	}
	public void setPbpId(Long pbpId) {
		this.pbpId = pbpId;
	}
	/**
	 * The is-prefix follows the JavaBeans rule for primitive boolean getters, so the bean property
	 * is exposed under the name mapped.
	 */
	public boolean isMapped() {
		return mapped;
	}
	public void setMapped(boolean mapped) {
		this.mapped = mapped;
	}
	public String getCommitteeCode() {
		return committeeCode;
	}
	public void setCommitteeCode(String committeeCode) {
		this.committeeCode = committeeCode;
	}
	public String getCommitteeName() {
		return committeeName;
	}
	public void setCommitteeName(String committeeName) {
		this.committeeName = committeeName;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getCourseCodeName() {
		return courseCodeName;
	}
	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}
	
	
}
