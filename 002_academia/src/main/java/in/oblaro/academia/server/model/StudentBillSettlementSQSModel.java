/*
 * A flat carrier for one bill-settlement record that combines bill amounts, receipt and voucher
 * details, event metadata and the student's profile fields. Date values enter through setters that
 * take Date and are stored only as day/month/year text, so the matching getters return String.
 * Several enum-typed fields and the id are marked transient, and each sits beside String fields
 * set separately. Apart from the date formatting, every setter assigns its argument unchanged.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no superclass and no explicit constructor, so instances start with all fields null and are
 * filled through the setters.
 */
public class StudentBillSettlementSQSModel {

	private String studentID;
	private String externalReference1;
	private String billNo;
	/**
	 * The transient modifier makes serializers that honour it, such as Java serialization or
	 * Gson's defaults, skip this field along with the other transient enums and id. Those values
	 * then exist only in memory, and the String fields here are never derived from them.
	 */
	private transient RaiseBillCategory raiseBillCategory;
	private String billType;
	private String feeHeadName;
	private Double feeAmount;
	private Double amountPaid;
	private Double amountPending;
	/**
	 * The dates are held as text because their setters format the incoming Date at once, and the
	 * original Date is not kept.
	 */
	private String billDate;
	private String dueDate;
	private transient BillStatus billStatus;
	private String settlementStatus;
	private String receiptNo;
	private transient RaiseBillType raiseBillType;
	private String receiptType;
	private String settlementDate;
	private Double settledAmount;
	private transient VoucherMode voucherT;
	private String voucherType;
	private transient ReceiptType voucherM;
	private String voucherMode;
	private String eventID;
	private String eventTime;
	private String eventType;
	private String eventUserSource;
	private String eventTrigger;
	private String firstName;
	private String lastName;
	private String preferredName;
	private String emailAddressPrimary;
	private String correspondenceLanguage;
	private String programCode;
	private String programNameEng;
	private String applicationID;
	private String genderCode;
	/**
	 * Also transient, so the id is dropped by serializers that honour the modifier.
	 */
	private transient Long id;
	
	public String getStudentID() {
		return studentID;
	}
	
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	
	public String getExternalReference1() {
		return externalReference1;
	}
	
	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}

	public String getBillNo() {
		return billNo;
	}
	
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	
	public String getBillType() {
		return billType;
	}
	
	public void setBillType(String billType) {
		this.billType = billType;
	}
	
	public String getFeeHeadName() {
		return feeHeadName;
	}
	
	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}
	
	public Double getFeeAmount() {
		return feeAmount;
	}
	
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	
	public Double getAmountPaid() {
		return amountPaid;
	}
	
	public void setAmountPaid(Double amountPaid) {
		this.amountPaid = amountPaid;
	}
	
	public Double getAmountPending() {
		return amountPending;
	}
	
	public void setAmountPending(Double amountPending) {
		this.amountPending = amountPending;
	}
	
	public String getBillDate() {
		return billDate;
	}
	
	/**
	 * A new SimpleDateFormat is created on each call because that class is not thread-safe to
	 * share. It formats in the JVM's default time zone, so the same instant can land on a
	 * different day string under a different zone. A null Date stores null instead of throwing.
	 */
	public void setBillDate(Date billDate) {
		this.billDate = (billDate != null) ? new SimpleDateFormat("dd/MM/yyyy").format(billDate) : null;
	}
	
	public String getDueDate() {
		return dueDate;
	}
	
	public void setDueDate(Date dueDate) {
		this.dueDate = (dueDate != null) ? new SimpleDateFormat("dd/MM/yyyy").format(dueDate) : null;
	}
	
	public String getSettlementStatus() {
		return settlementStatus;
	}
	
	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public String getReceiptNo() {
		return receiptNo;
	}
	
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	
	public String getReceiptType() {
		return receiptType;
	}
	
	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}
	
	public String getSettlementDate() {
		return settlementDate;
	}
	
	public void setSettlementDate(Date settlementDate) {
		// Uses the same per-call formatting as the bill and due dates, giving a two-digit day,
		// two-digit month and four-digit year separated by slashes.
		this.settlementDate = (settlementDate != null) ? new SimpleDateFormat("dd/MM/yyyy").format(settlementDate) : null;
	}
	
	public Double getSettledAmount() {
		return settledAmount;
	}
	
	public void setSettledAmount(Double settledAmount) {
		this.settledAmount = settledAmount;
	}
	
	public String getVoucherType() {
		return voucherType;
	}
	
	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}
	
	public String getVoucherMode() {
		return voucherMode;
	}
	
	public void setVoucherMode(String voucherMode) {
		this.voucherMode = voucherMode;
	}
	
	public String getEventID() {
		return eventID;
	}
	
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	
	public String getEventTime() {
		return eventTime;
	}
	
	/**
	 * Unlike the date setters, this stores the given text verbatim, so its format is whatever the
	 * caller supplies.
	 */
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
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
	
	public String getEventTrigger() {
		return eventTrigger;
	}
	
	public void setEventTrigger(String eventTrigger) {
		this.eventTrigger = eventTrigger;
	}

	/**
	 * Returns the transient enum value, which is kept separate from the free-text settlementStatus
	 * field, and no method copies one into the other.
	 */
	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public VoucherMode getVoucherT() {
		return voucherT;
	}

	public void setVoucherT(VoucherMode voucherT) {
		this.voucherT = voucherT;
	}

	public ReceiptType getVoucherM() {
		return voucherM;
	}

	public void setVoucherM(ReceiptType voucherM) {
		this.voucherM = voucherM;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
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

	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramNameEng() {
		return programNameEng;
	}

	public void setProgramNameEng(String programNameEng) {
		this.programNameEng = programNameEng;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	/**
	 * Returns null after deserialization by any serializer that skips transient fields, since the
	 * id is never written out by those serializers.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
