/*
 * Carries one application's admission details as a plain JAXB and Jackson bean. Every value sits
 * in a boxed field with a matching getter and setter, so each starts as null and stays null until
 * a caller or a deserializer sets it. Nothing here checks or relates the values: the status enums,
 * the three Boolean flags and the dates are independent of one another. On JSON input, four of the
 * five Date properties are parsed through DateDeserializer, while admissiondate falls back to
 * Jackson's default date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Marks the class as a JAXB root element; with no name given, the element name is derived from the
 * class name, so renaming the class changes the XML.
 */
@XmlRootElement
public class WSApplicationAdmissionDetail extends WSBaseEntity {

	/**
	 * The wire property name comes from the getter and setter pair, so the spelling advisiorId is
	 * part of the JSON and XML form; renaming the accessors changes what clients must send.
	 */
	private Long advisiorId;

	private Long applicationProgramId;

	private Long programBatchPeriodConfigurationId;

	private Long programBatchSeatConfigurationId;

	private Long academyLocationId;

	private AdmissionStatusType status;

	private AdmissionType admissionType;

	private ApplicationStatus applicationStatus;

	private Date trialStartDate;

	private Date trialEndDate;

	private Date provisionalLastDate;

	private String confirmedAdmissionClosureReason;

	private String trialAdmissionClosureReason;

	private String provisionalAdmissionClosureReason;
	
	/**
	 * These flags are Boolean objects rather than primitives, so each can be null; code that tests
	 * one with a plain if or ! throws NullPointerException when it is unset.
	 */
	private Boolean whetherWithdrawl;

	private Boolean whetherDenied;

	private Boolean whetherConfirmed;

	private Long applicationId;

	private Long programGroupId;

	private Long programId;

	private Long sectionId;

	/**
	 * Unlike the other dates, this one has no DateDeserializer on its setter, so JSON text for it
	 * must be in a form Jackson's default Date handling accepts.
	 */
	private Date admissiondate;

	/**
	 * isExistingStudent and existingStudentId are set separately; nothing here clears the id when
	 * the flag is false or requires it when the flag is true.
	 */
	private Boolean isExistingStudent;
	
	private Long existingStudentId;
	
	private Date schoolAttendanceStartDate;

	public Long getAdvisiorId() {
		return advisiorId;
	}

	public void setAdvisiorId(Long advisiorId) {
		this.advisiorId = advisiorId;
	}

	public Long getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}

	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public AdmissionStatusType getStatus() {
		return status;
	}

	public void setStatus(AdmissionStatusType status) {
		this.status = status;
	}

	public AdmissionType getAdmissionType() {
		return admissionType;
	}

	public void setAdmissionType(AdmissionType admissionType) {
		this.admissionType = admissionType;
	}

	public ApplicationStatus getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(ApplicationStatus applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it through the returned reference
	 * also changes this object.
	 */
	public Date getTrialStartDate() {
		return trialStartDate;
	}

	/**
	 * Because the annotation is on the setter, the custom deserializer takes effect only when JSON
	 * is read into this object; writing the object out uses Jackson's normal Date serialization.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTrialStartDate(Date trialStartDate) {
		this.trialStartDate = trialStartDate;
	}

	public Date getTrialEndDate() {
		return trialEndDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTrialEndDate(Date trialEndDate) {
		this.trialEndDate = trialEndDate;
	}

	public Date getProvisionalLastDate() {
		return provisionalLastDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setProvisionalLastDate(Date provisionalLastDate) {
		this.provisionalLastDate = provisionalLastDate;
	}

	public String getConfirmedAdmissionClosureReason() {
		return confirmedAdmissionClosureReason;
	}

	public void setConfirmedAdmissionClosureReason(String confirmedAdmissionClosureReason) {
		this.confirmedAdmissionClosureReason = confirmedAdmissionClosureReason;
	}

	public String getTrialAdmissionClosureReason() {
		return trialAdmissionClosureReason;
	}

	public void setTrialAdmissionClosureReason(String trialAdmissionClosureReason) {
		this.trialAdmissionClosureReason = trialAdmissionClosureReason;
	}

	public String getProvisionalAdmissionClosureReason() {
		return provisionalAdmissionClosureReason;
	}

	public void setProvisionalAdmissionClosureReason(String provisionalAdmissionClosureReason) {
		this.provisionalAdmissionClosureReason = provisionalAdmissionClosureReason;
	}

	public Boolean getWhetherWithdrawl() {
		return whetherWithdrawl;
	}

	public void setWhetherWithdrawl(Boolean whetherWithdrawl) {
		this.whetherWithdrawl = whetherWithdrawl;
	}

	public Boolean getWhetherDenied() {
		return whetherDenied;
	}

	public void setWhetherDenied(Boolean whetherDenied) {
		this.whetherDenied = whetherDenied;
	}

	public Boolean getWhetherConfirmed() {
		return whetherConfirmed;
	}

	public void setWhetherConfirmed(Boolean whetherConfirmed) {
		this.whetherConfirmed = whetherConfirmed;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Date getAdmissiondate() {
		return admissiondate;
	}

	public void setAdmissiondate(Date admissiondate) {
		this.admissiondate = admissiondate;
	}

	public Boolean getIsExistingStudent() {
		return isExistingStudent;
	}

	public void setIsExistingStudent(Boolean isExistingStudent) {
		this.isExistingStudent = isExistingStudent;
	}

	public Long getExistingStudentId() {
		return existingStudentId;
	}

	public void setExistingStudentId(Long existingStudentId) {
		this.existingStudentId = existingStudentId;
	}

	public Date getSchoolAttendanceStartDate() {
		return schoolAttendanceStartDate;
	}

	/**
	 * Each date setter needs its own annotation: a new Date property added without it would parse
	 * JSON differently from these four.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
		this.schoolAttendanceStartDate = schoolAttendanceStartDate;
	}

}
