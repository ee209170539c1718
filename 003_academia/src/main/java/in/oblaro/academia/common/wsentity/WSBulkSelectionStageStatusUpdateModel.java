/*
 * Carries the data for a bulk change of applicants' selection-stage status as a plain bean. Filter
 * lists such as program group, program, batch, seat type and process-stage ids sit beside per-row
 * details like applicant code, names, approval data and the current and updated status. Every
 * member is a private field with a public getter and setter that read or write it directly, with
 * no validation, copying or defaulting. A caller fills only the fields it needs, and the rest stay
 * null, or zero for rowNumber.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBulkSelectionStageStatusUpdateModel {

	private Long id;
	private Long academyLocationId;
	private Long applicationProgramStageId;
	private Long applicationId;
	private Long applicationProgramId;
	private Long intakeYearId;
	/**
	 * The id list fields default to null, not to empty lists, so readers must tell "not set" apart
	 * from "empty" themselves. Nothing here removes or rejects duplicate ids.
	 */
	private List<Long> programGroupIds;
	private List<Long> programIds;
	private List<Long> batchIds;
	private List<Long> seatTypeIds;
	private List<Long> programProcessStageIds;
	/**
	 * currentStatus and updatedStatus share one enum type but are set independently. This class
	 * does not check that they differ or that one may follow the other.
	 */
	private ApplicationProgramStageStatusEnum currentStatus;
	private ApplicationProgramStageStatusEnum updatedStatus;
	private String applicantCode;
	private String applicantName;
	private String academyLocationName;
	private String programCode;
	private String programName;
	private String batchName;
	private String seatTypeName;
	private String selectionStage;
	private String approvedBy;
	private String unsuccessfulReasonTest;
	private String remark;
	private Date approvedDate;
	private Long selectionProcessId;
	/**
	 * These statuses are plain strings, unlike currentStatus and updatedStatus, so the values are
	 * not limited to the enum's constants.
	 */
	private List<String> stageStatuses;
	private String userName;
	/**
	 * A primitive int, so an instance that was never set reports 0 rather than null. Every other
	 * field in the class is a reference that defaults to null.
	 */
	private int rowNumber;
	private Long rejectedReasonId;
	/**
	 * A Boolean rather than a boolean, so it has three states: true, false, and null when never
	 * set. Callers that unbox it must handle null first.
	 */
	private Boolean forceToPromote;
	/**
	 * The field name starts with an upper-case letter, but its accessors are getLastUpdate and
	 * setLastUpdate. JAXB maps through those accessors, so the property is still named lastUpdate.
	 */
	private Date LastUpdate;
	private Long lastAppovedById;
	private String version;
	private Long programSelectionProcessStageId;
	private String applicationStatus;
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public List<Long> getProgramIds() {
		// Returns the stored list itself, not a copy, so any change a caller makes to it shows up
		// in this model. The same holds for every list getter in this class.
		return programIds;
	}

	public void setProgramIds(List<Long> programIds) {
		// Keeps the caller's list reference exactly as given and accepts null. A later change the
		// caller makes to that list also changes this model.
		this.programIds = programIds;
	}

	public List<Long> getBatchIds() {
		return batchIds;
	}

	public void setBatchIds(List<Long> batchIds) {
		this.batchIds = batchIds;
	}

	public List<Long> getSeatTypeIds() {
		return seatTypeIds;
	}

	public void setSeatTypeIds(List<Long> seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

	public ApplicationProgramStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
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

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public List<Long> getProgramProcessStageIds() {
		return programProcessStageIds;
	}

	public void setProgramProcessStageIds(List<Long> programProcessStageIds) {
		this.programProcessStageIds = programProcessStageIds;
	}

	public List<String> getStageStatuses() {
		return stageStatuses;
	}

	public void setStageStatuses(List<String> stageStatuses) {
		this.stageStatuses = stageStatuses;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getUnsuccessfulReasonTest() {
		return unsuccessfulReasonTest;
	}

	public void setUnsuccessfulReasonTest(String unsuccessfulReasonTest) {
		this.unsuccessfulReasonTest = unsuccessfulReasonTest;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	public Long getSelectionProcessId() {
		return selectionProcessId;
	}

	public void setSelectionProcessId(Long selectionProcessId) {
		this.selectionProcessId = selectionProcessId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

	public ApplicationProgramStageStatusEnum getUpdatedStatus() {
		return updatedStatus;
	}

	public void setUpdatedStatus(ApplicationProgramStageStatusEnum updatedStatus) {
		this.updatedStatus = updatedStatus;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public Long getRejectedReasonId() {
		return rejectedReasonId;
	}

	public void setRejectedReasonId(Long rejectedReasonId) {
		this.rejectedReasonId = rejectedReasonId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getForceToPromote() {
		return forceToPromote;
	}

	public void setForceToPromote(Boolean forceToPromote) {
		this.forceToPromote = forceToPromote;
	}

	public Date getLastUpdate() {
		return LastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		// The parameter lastUpdate differs from the field LastUpdate only in case, so the
		// assignment needs no this prefix and still writes the field.
		LastUpdate = lastUpdate;
	}

	public Long getLastAppovedById() {
		return lastAppovedById;
	}

	public void setLastAppovedById(Long lastAppovedById) {
		this.lastAppovedById = lastAppovedById;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}



	public Long getApplicationProgramStageId() {
		return applicationProgramStageId;
	}

	public void setApplicationProgramStageId(Long applicationProgramStageId) {
		this.applicationProgramStageId = applicationProgramStageId;
	}

	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}

	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}

	public String getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(String selectionStage) {
		this.selectionStage = selectionStage;
	}
 public List<Long> getProgramGroupIds() {
		return programGroupIds;
	}


	public void setProgramGroupIds(List<Long> programGroupIds) {
		this.programGroupIds = programGroupIds;
	}
	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

}
