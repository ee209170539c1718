/*
 * Describes one cancelled bill: its amounts, fee head, number, type, dates, settlement status, the
 * student it belongs to, and the same five event header strings as
 * ServiceRequestCompletedEventModel. Only billType and settlementStatus are typed as enums. The
 * bill and due dates stay strings, so their format is whatever the sender used.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAIMBillCancelledDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * feeAmount, amountPending and amountPaid are stored independently. Nothing here enforces that
	 * pending plus paid equals the fee, so 1000.0, 400.0 and 500.0 are kept exactly as set.
	 */
	private Double feeAmount;

	private Double amountPending;

	private Double amountPaid;

	private String feeHeadName;

	private String billNo;

	private RaiseBillType billType;

	private String billDate;

	/**
	 * settlementStatus is the BillStatus enum here, whereas WSAIMServiceRequestDetail keeps the
	 * same name as a String, so copying between the two means converting the type.
	 */
	private BillStatus settlementStatus;

	/**
	 * studentID and externalReference1 are free-form strings; they are neither validated nor
	 * linked to any numeric id here.
	 */
	private String studentID;

	private String externalReference1;

	private String dueDate;

	/**
	 * These five event header fields repeat those of ServiceRequestCompletedEventModel by name and
	 * type, but they are declared again here, not inherited.
	 */
	private String eventID;

	private String eventType;

	private String eventUserSource;

	private String eventTime;

	private String eventTrigger;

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

	public BillStatus getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(BillStatus settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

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

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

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
}
