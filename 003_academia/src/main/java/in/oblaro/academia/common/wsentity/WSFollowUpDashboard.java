/*
 * Holds one flattened enquiry follow-up record as a plain bean: each private field has a
 * getter/setter pair, with no logic, validation or defaults. Display text (names, stage, priority,
 * status, type) sits beside numeric ids for the same records (enquiry, stage, priority, assignee,
 * student details), so the text and the ids can be set separately. Dates cover the enquiry, the
 * planned follow-up and the actual follow-up. @XmlRootElement lets JAXB marshal an instance as a
 * top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Every field is a boxed type with no initializer, so each one reads null until its setter runs.
 * Unboxing a null Boolean or Long into a primitive throws NullPointerException.
 */
@XmlRootElement
public class WSFollowUpDashboard extends WSBaseEntity {
	
	private String enqCode;

	private String academyLocationName;

	/**
	 * registrationType is a three-state Boolean (true, false, null) and is stored apart from the
	 * registrationTypeValue text. Nothing here keeps the two in step, so a caller that changes one
	 * must set the other as well.
	 */
	private Boolean registrationType;

	private String registrationTypeValue;

	private String enquirerName;

	private String programName;

	/**
	 * The intake year is kept only as an id, while program and batch are kept only as names.
	 */
	private Long intakeYearId;

	private String batchName;

	private String ownerName;

	private String status;

	private String priority;

	/**
	 * The three Date fields keep the exact reference passed to the setter, and each getter returns
	 * that same object. Mutating a returned Date therefore changes this record.
	 */
	private Date enquiryDate;

	private Date followUpDate;

	private Date actualFollowUpDate;

	private String reasonForFollowUp;

	private String followUpActivityStatus;

	private String enqStage;

	/**
	 * A null whetherDeleted is distinct from false, so a check such as Boolean.TRUE.equals(...)
	 * treats null as not deleted without unboxing.
	 */
	private Boolean whetherDeleted;

	private Long studentDetailsId;
	
	private String enqType;
	
	private Long assignToUserId;
	
	private String assignToUserName;
	
	/**
	 * These upper-case field names are used as they stand. Their accessors getSTUDENT_NAME and
	 * setSTUDENT_NAME form the bean property, so renaming the field or the accessors changes the
	 * property name.
	 */
	private String STUDENT_NAME;
	
	private String TRACK_ENQUIRER_NAME;
	
	/**
	 * enquiryStageId and enqPriorityId are the ids matching the enqStage and priority text above,
	 * and each pair is set independently.
	 */
	private Long enquiryStageId;
	
	private Long enqPriorityId;

	private Long enqId;


	public String getEnqCode() {
		return enqCode;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public Boolean getRegistrationType() {
		return registrationType;
	}

	public String getRegistrationTypeValue() {
		return registrationTypeValue;
	}

	public String getEnquirerName() {
		return enquirerName;
	}

	public String getProgramName() {
		return programName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getPriority() {
		return priority;
	}

	public Date getEnquiryDate() {
		return enquiryDate;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public String getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	public String getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public String getEnqStage() {
		return enqStage;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public Long getStudentDetailsId() {
		return studentDetailsId;
	}

	public String getEnqType() {
		return enqType;
	}

	public Long getAssignToUserId() {
		return assignToUserId;
	}

	public String getAssignToUserName() {
		return assignToUserName;
	}

	public String getSTUDENT_NAME() {
		return STUDENT_NAME;
	}

	public String getTRACK_ENQUIRER_NAME() {
		return TRACK_ENQUIRER_NAME;
	}

	public Long getEnquiryStageId() {
		return enquiryStageId;
	}

	public Long getEnqPriorityId() {
		return enqPriorityId;
	}

	public Long getEnqId() {
		return enqId;
	}

	public void setEnqCode(String enqCode) {
		this.enqCode = enqCode;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setRegistrationType(Boolean registrationType) {
		this.registrationType = registrationType;
	}

	public void setRegistrationTypeValue(String registrationTypeValue) {
		this.registrationTypeValue = registrationTypeValue;
	}

	public void setEnquirerName(String enquirerName) {
		this.enquirerName = enquirerName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public void setReasonForFollowUp(String reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	public void setFollowUpActivityStatus(String followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
	}

	public void setEnqStage(String enqStage) {
		this.enqStage = enqStage;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public void setStudentDetailsId(Long studentDetailsId) {
		this.studentDetailsId = studentDetailsId;
	}

	public void setEnqType(String enqType) {
		this.enqType = enqType;
	}

	public void setAssignToUserId(Long assignToUserId) {
		this.assignToUserId = assignToUserId;
	}

	public void setAssignToUserName(String assignToUserName) {
		this.assignToUserName = assignToUserName;
	}

	/**
	 * The parameter differs from the field only in case, which is why the assignment needs no
	 * this. prefix. Renaming the parameter to STUDENT_NAME would make the line assign the
	 * parameter to itself and leave the field unchanged.
	 */
	public void setSTUDENT_NAME(String sTUDENT_NAME) {
		STUDENT_NAME = sTUDENT_NAME;
	}

	public void setTRACK_ENQUIRER_NAME(String tRACK_ENQUIRER_NAME) {
		TRACK_ENQUIRER_NAME = tRACK_ENQUIRER_NAME;
	}

	public void setEnquiryStageId(Long enquiryStageId) {
		this.enquiryStageId = enquiryStageId;
	}

	public void setEnqPriorityId(Long enqPriorityId) {
		this.enqPriorityId = enqPriorityId;
	}

	public void setEnqId(Long enqId) {
		this.enqId = enqId;
	}

	/**
	 * The status accessors follow the others in declaration order, which has no effect on how they
	 * behave.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
