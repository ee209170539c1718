/*
 * Describes one admission: the academy, location, program, batch, seat type, section, period
 * configuration and mode of delivery as WSNameValue references, plus numeric and string ids, an
 * AdmissionType, an AdmissionStatusType, trial and provisional dates, closure reasons and yes/no
 * flags. It extends WSBaseEntity and overrides that type's id accessors to keep the id in its own
 * field. Jackson reads four of the five date setters through DateDeserializer. Every other
 * accessor just stores or returns a value, so keeping related fields consistent is up to the code
 * that fills the object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSAdmissionDetails extends WSBaseEntity {

	/**
	 * Backs the overridden getId/setId, so calls made through a WSBaseEntity reference read and
	 * write this field.
	 */
	private Long id;
	private WSNameValue academy;
	/**
	 * academyLocationId is a bare Long kept apart from the academy and location references, and
	 * nothing here keeps it consistent with them.
	 */
	private Long academyLocationId;
	private WSNameValue location;
	private WSNameValue program;
	private WSNameValue batch;
	private String advisiorName;
	private AdmissionType admissionType;
	/**
	 * status and admissionType are independent enum values. No setter changes one when the other,
	 * or any whether flag, is set.
	 */
	private AdmissionStatusType status;
	private String code;
	private WSNameValue seatType;
	/**
	 * This Long id and programBatchPeriodConfigurationId are separate from the WSNameValue
	 * programBatchPeriodConfiguration further down. Each is set on its own.
	 */
	private Long programBatchSeatConfigurationId;
	private Date trialStartDate;
	private Date trialEndDate;
	private Date provisionalLastDate;
	private String confirmedAdmissionClosureReason;
	private String trialAdmissionClosureReason;
	private String provisionalAdmissionClosureReason;
	/**
	 * The whether flags are boxed Booleans, so each can be null as well as true or false. if
	 * (getWhetherDenied()) throws NullPointerException for a flag never set, while
	 * Boolean.TRUE.equals(getWhetherDenied()) treats null as false.
	 */
	private Boolean whetherWithdrawl;
	private Boolean whetherDenied;
	private Boolean whetherConfirmed;
	private Date admissionDate;
	private Long programBatchPeriodConfigurationId;
	private Long advisiorId;
	private Long sectionId;
	private WSNameValue modeOfDelivery;
	private Boolean batchPartTime;
	/**
	 * admissionId is a String, distinct from the Long id above, and setting one leaves the other
	 * unchanged.
	 */
	private String admissionId;
	/**
	 * The field starts with a capital S, but the accessors getStudentId/setStudentId define the
	 * property name, studentId. The setter's parameter differs from the field only in case, so its
	 * unqualified assignment still reaches the field.
	 */
	private String StudentId;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue section;
	private Date schoolAttendanceStartDate;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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

	public String getAdvisiorName() {
		return advisiorName;
	}

	public void setAdvisiorName(String advisiorName) {
		this.advisiorName = advisiorName;
	}

	public AdmissionType getAdmissionType() {
		return admissionType;
	}

	public void setAdmissionType(AdmissionType admissionType) {
		this.admissionType = admissionType;
	}

	public AdmissionStatusType getStatus() {
		return status;
	}

	public void setStatus(AdmissionStatusType status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public WSNameValue getAcademy() {
		return academy;
	}

	public WSNameValue getLocation() {
		return location;
	}

	public void setAcademy(WSNameValue academy) {
		this.academy = academy;
	}

	public void setLocation(WSNameValue location) {
		this.location = location;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

	public Date getTrialStartDate() {
		return trialStartDate;
	}

	/**
	 * When reading JSON, Jackson hands this property to DateDeserializer instead of its default
	 * Date handling. The same annotation sits on the trial end, provisional last and admission
	 * date setters.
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

	public Date getAdmissionDate() {
		return admissionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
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

	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}

	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}

	public Long getAdvisiorId() {
		return advisiorId;
	}

	public void setAdvisiorId(Long advisiorId) {
		this.advisiorId = advisiorId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public WSNameValue getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(WSNameValue modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentId() {
		return StudentId;
	}

	public void setStudentId(String studentId) {
		StudentId = studentId;
	}

	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	public WSNameValue getSection() {
		return section;
	}

	public void setSection(WSNameValue section) {
		this.section = section;
	}

	public Date getSchoolAttendanceStartDate() {
		return schoolAttendanceStartDate;
	}

	public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
		this.schoolAttendanceStartDate = schoolAttendanceStartDate;
	}
}
