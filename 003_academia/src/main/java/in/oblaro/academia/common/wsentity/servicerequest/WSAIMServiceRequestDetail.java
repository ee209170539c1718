/*
 * Gathers everything about one service request event in a single flat record: the five event
 * header strings, intake and program details, the student's contact details, bill and payment
 * figures, and the request's own ids, category, type, status and text. Only serviceRequestDate is
 * a java.util.Date, decoded through DateDeserializer by the annotation on its setter. Every other
 * date or time, such as eventTime, requestDate, billDate and dueDate, is stored as a raw string.
 * The fields are independent, with no defaults and no checks, so any subset may be filled.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAIMServiceRequestDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The event header fields match ServiceRequestCompletedEventModel and WSAIMBillCancelledDetail
	 * by name and type, so values can be copied across by property name.
	 */
	private String eventID;

	private String eventType;

	private String eventUserSource;

	private String eventTime;

	private String eventTrigger;

	/**
	 * intakeYear is a String, not a number, so a value is kept exactly as received and no range is
	 * checked.
	 */
	private String intakeName;

	private String intakeYear;

	private String programCode;

	/**
	 * The three programName fields with the Afr, Eng and Xho suffixes are stored independently;
	 * none falls back to another when it is null.
	 */
	private String programNameAfr;

	private String programNameEng;

	private String programNameXho;

	private String emailAddressAlternate;

	/**
	 * mobileNumber and mobileCountryCode are held apart and are never joined here, so a caller
	 * that needs a full number must combine them itself.
	 */
	private String mobileNumber;

	private String mobileCountryCode;

	private String preferredName;

	private String emailAddressPrimary;

	/**
	 * externalReference1 is an opaque string; the trailing 1 is part of the name, and this class
	 * has no second reference field.
	 */
	private String externalReference1;

	private String facultyCode;

	private String campusCode;

	/**
	 * The three Double amounts are separate values with no check between them; for example,
	 * feeAmount 500.0 with amountPaid 600.0 is stored as set.
	 */
	private Double feeAmount;

	private Double amountPending;

	private Double amountPaid;

	private String feeHeadName;

	private String billNo;

	/**
	 * billType is the RaiseBillType enum, while settlementStatus below stays a String, unlike the
	 * BillStatus enum used for it in WSAIMBillCancelledDetail.
	 */
	private RaiseBillType billType;

	private String billDate;

	private String settlementStatus;

	private String dueDate;

	private String receiptNo;

	private String message;

	/**
	 * requestDate is text while serviceRequestDate is a Date. The two are not kept in step, so a
	 * request may carry either, both or neither.
	 */
	private String requestDate;

	private String studentID;

	/**
	 * requesterId and serviceRequestId are numeric Long ids, distinct from the string requestID
	 * and studentID fields; nothing here ties one to another.
	 */
	private Long requesterId;

	private Long serviceRequestId;

	private Date serviceRequestDate;

	private String correspondenceLanguage;

	private String firstName;

	private String lastName;

	/**
	 * requestID differs from serviceRequestId in type and capitalisation. Both exist side by side
	 * and are set independently.
	 */
	private String requestID;

	private String requestBy;

	/**
	 * enteredByFullName is held as one string and is not built from firstName and lastName.
	 */
	private String enteredByFullName;

	/**
	 * Category and type each come as a code and a value. The value is not looked up from the code
	 * here, so the two must be set together.
	 */
	private String requestCategoryCode;

	private String requestCategoryValue;

	private String requestTypeCode;

	private String requestTypeValue;

	/**
	 * status is a plain String, so any text is accepted; no enum restricts it.
	 */
	private String status;

	private String requestDetails;

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventUserSource() {
		return eventUserSource;
	}

	public void setEventUserSource(String eventUserSource) {
		this.eventUserSource = eventUserSource;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventTrigger() {
		return eventTrigger;
	}

	public void setEventTrigger(String eventTrigger) {
		this.eventTrigger = eventTrigger;
	}

	public String getIntakeName() {
		return intakeName;
	}

	public void setIntakeName(String intakeName) {
		this.intakeName = intakeName;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramNameAfr() {
		return programNameAfr;
	}

	public void setProgramNameAfr(String programNameAfr) {
		this.programNameAfr = programNameAfr;
	}

	public String getProgramNameEng() {
		return programNameEng;
	}

	public void setProgramNameEng(String programNameEng) {
		this.programNameEng = programNameEng;
	}

	public String getProgramNameXho() {
		return programNameXho;
	}

	public void setProgramNameXho(String programNameXho) {
		this.programNameXho = programNameXho;
	}

	public String getEmailAddressAlternate() {
		return emailAddressAlternate;
	}

	public void setEmailAddressAlternate(String emailAddressAlternate) {
		this.emailAddressAlternate = emailAddressAlternate;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getPreferredName() {
		return preferredName;
	}

	public void setPreferredName(String preferredName) {
		this.preferredName = preferredName;
	}

	public String getEmailAddressPrimary() {
		return emailAddressPrimary;
	}

	public void setEmailAddressPrimary(String emailAddressPrimary) {
		this.emailAddressPrimary = emailAddressPrimary;
	}

	public String getExternalReference1() {
		return externalReference1;
	}

	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}

	public String getFacultyCode() {
		return facultyCode;
	}

	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}

	public String getCampusCode() {
		return campusCode;
	}

	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Double getAmountPending() {
		return amountPending;
	}

	public void setAmountPending(Double amountPending) {
		this.amountPending = amountPending;
	}

	public Double getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(Double amountPaid) {
		this.amountPaid = amountPaid;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public RaiseBillType getBillType() {
		return billType;
	}

	public void setBillType(RaiseBillType billType) {
		this.billType = billType;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public Long getRequesterId() {
		return requesterId;
	}

	public void setRequesterId(Long requesterId) {
		this.requesterId = requesterId;
	}

	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it alters this record's
	 * value too.
	 */
	public Date getServiceRequestDate() {
		return serviceRequestDate;
	}

	/**
	 * The annotation makes Jackson 1.x use DateDeserializer when it reads this property from JSON.
	 * The getter carries no matching annotation, so output follows the mapper's default handling
	 * of Date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setServiceRequestDate(Date serviceRequestDate) {
		this.serviceRequestDate = serviceRequestDate;
	}

	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String getRequestBy() {
		return requestBy;
	}

	public void setRequestBy(String requestBy) {
		this.requestBy = requestBy;
	}

	public String getEnteredByFullName() {
		return enteredByFullName;
	}

	public void setEnteredByFullName(String enteredByFullName) {
		this.enteredByFullName = enteredByFullName;
	}

	public String getRequestCategoryCode() {
		return requestCategoryCode;
	}

	public void setRequestCategoryCode(String requestCategoryCode) {
		this.requestCategoryCode = requestCategoryCode;
	}

	public String getRequestCategoryValue() {
		return requestCategoryValue;
	}

	public void setRequestCategoryValue(String requestCategoryValue) {
		this.requestCategoryValue = requestCategoryValue;
	}

	public String getRequestTypeCode() {
		return requestTypeCode;
	}

	public void setRequestTypeCode(String requestTypeCode) {
		this.requestTypeCode = requestTypeCode;
	}

	public String getRequestTypeValue() {
		return requestTypeValue;
	}

	public void setRequestTypeValue(String requestTypeValue) {
		this.requestTypeValue = requestTypeValue;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRequestDetails() {
		return requestDetails;
	}

	public void setRequestDetails(String requestDetails) {
		this.requestDetails = requestDetails;
	}
}
