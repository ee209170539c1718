/*
 * Carries one mapping of a payment plan to an academy location, program, batch and seat type,
 * bound by JAXB and Jackson through its accessors. Several linked entities appear both as a
 * WSNameValue and as a separate id or display name. A few fields hold text and flags alongside the
 * mapping: a StringBuilder message, a duplicate message, a student-enrolled flag and a general
 * flag. No accessor validates or derives a value, and each setter stores what it is given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPaymentPlanAcadLocation extends WSBaseEntity {

	/**
	 * academyLocation, program and paymentPlan have parallel scalar fields below
	 * (academyLocationName and Id, programName and Id, paymentPlanName and Id); setting one form
	 * never updates the other.
	 */
	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;
	private WSNameValue paymentPlan;
	private MappingStatus mappingStatus;
	/**
	 * createdById is a WSNameValue despite its name, while createdByIdDisplay below is a separate
	 * Long.
	 */
	private WSNameValue createdById;
	/**
	 * Null until set, unlike flag, which starts as false.
	 */
	private Boolean whetherDefault;

	private String academyLocationName;

	/**
	 * academy and location are plain Strings kept apart from the academyLocation WSNameValue and
	 * from academyLocationName.
	 */
	private String academy;
	private String location;

	private WSNameValue programBatchSeatConfiguration;

	private String programName;
	private String batchName;
	private String seatTypeName;
	private String paymentPlanName;
	private Long createdByIdDisplay;
	/**
	 * Uses the same PaymentPlanStatus enum as WSPaymentPlan's planStatus.
	 */
	private PaymentPlanStatus approvalStatus;
	/**
	 * A Long here, whereas WSPaymentPlan keeps its paymentPlanId as a String.
	 */
	private Long paymentPlanId;
	private Long academyLocationId;
	private Long programId;
	/**
	 * A StringBuilder rather than a String, so getMessage hands out the same builder and text
	 * appended through it is seen by every holder of this object; it starts null, so a builder
	 * must be set before anything can be appended.
	 */
	private StringBuilder message;
	private Long ppalId;
	/**
	 * pbstId and pbstIds are independent of each other; pbstIds starts null, not empty, so code
	 * that iterates it must check for null first.
	 */
	private Long pbstId;
	private List<Long> pbstIds;

	private Boolean whetherStudentEnrolled;
	private String duplicateMessage;
	/**
	 * The only field here with a default, so getFlag returns false rather than null until a caller
	 * sets it.
	 */
	private Boolean flag = false;

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public PaymentPlanStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(PaymentPlanStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public WSNameValue getPaymentPlan() {
		return paymentPlan;
	}

	public void setPaymentPlan(WSNameValue paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	public String getPaymentPlanName() {
		return paymentPlanName;
	}

	public void setPaymentPlanName(String paymentPlanName) {
		this.paymentPlanName = paymentPlanName;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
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

	public WSNameValue getCreatedById() {
		return createdById;
	}

	public void setCreatedById(WSNameValue createdById) {
		this.createdById = createdById;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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

	public Long getCreatedByIdDisplay() {
		return createdByIdDisplay;
	}

	public void setCreatedByIdDisplay(Long createdByIdDisplay) {
		this.createdByIdDisplay = createdByIdDisplay;
	}

	public Boolean getWhetherDefault() {
		return whetherDefault;
	}

	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}

	public Long getPaymentPlanId() {
		return paymentPlanId;
	}

	public void setPaymentPlanId(Long paymentPlanId) {
		this.paymentPlanId = paymentPlanId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * Returns the stored list itself, or null if none was set; no copy is made.
	 */
	public List<Long> getPbstIds() {
		return pbstIds;
	}

	public void setPbstIds(List<Long> pbstIds) {
		this.pbstIds = pbstIds;
	}

	public Long getPpalId() {
		return ppalId;
	}

	public void setPpalId(Long ppalId) {
		this.ppalId = ppalId;
	}

	public Boolean getWhetherStudentEnrolled() {
		return whetherStudentEnrolled;
	}

	public void setWhetherStudentEnrolled(Boolean whetherStudentEnrolled) {
		this.whetherStudentEnrolled = whetherStudentEnrolled;
	}

	public Long getPbstId() {
		return pbstId;
	}

	public void setPbstId(Long pbstId) {
		this.pbstId = pbstId;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public StringBuilder getMessage() {
		return message;
	}

	public void setMessage(StringBuilder message) {
		this.message = message;
	}

	public String getDuplicateMessage() {
		return duplicateMessage;
	}

	public void setDuplicateMessage(String duplicateMessage) {
		this.duplicateMessage = duplicateMessage;
	}
}
