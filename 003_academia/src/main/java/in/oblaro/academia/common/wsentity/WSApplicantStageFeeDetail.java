/*
 * Holds one applicant's fee at one admission stage as a flat data holder. Each field is private
 * and has a plain getter and setter, and no method computes, validates or cross-checks anything.
 * Callers fill it field by field in any order, and any field left unset stays null, including the
 * boxed numbers. Several facts are carried twice, once as a WSNameValue reference and once as a
 * separate name string (academy, location, program, batch, seat type), and nothing here keeps the
 * two in step.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.BillStatus;

/**
 * Every field below is a wrapper or reference type rather than a primitive, so null is always a
 * possible value on read.
 */
public class WSApplicantStageFeeDetail extends WSBaseEntity {
	private Long applicationId;
	private ApplicationStatus currentStatus;
	private String applicantName;
	private Long feePlanId;
	private String feePlanName;
	/**
	 * Boxed Double, so unboxing an unset value into a double throws NullPointerException. Check
	 * for null before doing arithmetic. Being binary floating point, adding 0.1 and 0.2 here gives
	 * 0.30000000000000004 rather than exactly 0.3.
	 */
	private Double feeAmount;
	private String receiptNo;
	private String feePlanType;
	private String stageName;
	/**
	 * The field name is capitalized, unlike its neighbours. The setter can assign it without this.
	 * because its parameter, feeHeadName, differs in case and so does not shadow it. Renaming the
	 * parameter to FeeHeadName would turn that bare assignment into a self-assignment of the
	 * parameter.
	 */
	private String FeeHeadName;
	private Long feeHeadId;
	private Long billId;
	/**
	 * These are the reference forms of academy, location and program. The matching academyName,
	 * locationName and programName strings are set through their own setters, so updating one form
	 * leaves the other unchanged.
	 */
	private WSNameValue academy;
	private WSNameValue location;
	private WSNameValue program;
	private String code;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatTypeName;
	private String billNo;
	private BillStatus billStatus;
	private Long feeId;
	private Long currencyId;
	private String currencyName;
	private Long academyLocationId;
	/**
	 * Boxed Integer counts with no range check. Null means never set, and zero or negative values
	 * are stored exactly as given.
	 */
	private Integer numberOfSlot;
	private Integer batchSlot;
	/**
	 * These pair with batchName and seatTypeName in the same way that academy pairs with
	 * academyName. They are independent fields.
	 */
	private WSNameValue batch;
	private WSNameValue seatType;	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Long getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	public ApplicationStatus getCurrentStatus() {
		return currentStatus;
	}
	public void setCurrentStatus(ApplicationStatus currentStatus) {
		this.currentStatus = currentStatus;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	public String getReceiptNo() {
		return receiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	public String getFeePlanType() {
		return feePlanType;
	}
	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}	
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getFeeHeadName() {
		return FeeHeadName;
	}
	/**
	 * Writes the capitalized field that getFeeHeadName reads. JavaBeans-style tools still see the
	 * property as feeHeadName, because the name comes from the accessor pair, not from the field.
	 */
	public void setFeeHeadName(String feeHeadName) {
		FeeHeadName = feeHeadName;
	}
	public Long getFeeHeadId() {
		return feeHeadId;
	}
	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}
	public WSNameValue getAcademy() {
		return academy;
	}
	public void setAcademy(WSNameValue academy) {
		this.academy = academy;
	}
	public WSNameValue getLocation() {
		return location;
	}
	public void setLocation(WSNameValue location) {
		this.location = location;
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
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public Long getBillId() {
		return billId;
	}
	public void setBillId(Long billId) {
		this.billId = billId;
	}
	public BillStatus getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}
	public Long getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	public Long getFeeId() {
		return feeId;
	}
	public void setFeeId(Long feeId) {
		this.feeId = feeId;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Integer getNumberOfSlot() {
		return numberOfSlot;
	}
	public void setNumberOfSlot(Integer numberOfSlot) {
		this.numberOfSlot = numberOfSlot;
	}
	public Integer getBatchSlot() {
		return batchSlot;
	}
	public void setBatchSlot(Integer batchSlot) {
		this.batchSlot = batchSlot;
	}
	
}
