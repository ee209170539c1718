/*
 * Describes one pending bill for a student: bill number, generation type, category, total, status,
 * billing and due dates, and its head-wise line items. It adds plain accessors to BaseEntity. The
 * two date setters carry Jackson 1.x annotations, so JSON binding routes those values through
 * DateDeserializer instead of the default date handling.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class StudentPendingPaymentDetailModel extends BaseEntity {		
	private String billNo;
	private BillGenerationType billGenerationType;
	private RaiseBillCategory raiseBillCategory;
	/**
	 * Stored as given, not summed from the head-wise rows.
	 */
	private Double totalAmount; 
	private BillStatus billStatus; 
	private Date billingDate;		
	/**
	 * No order between billingDate and dueDate is checked.
	 */
	private Date dueDate;
	/**
	 * Held by reference and may be null, so changes made to the list after it is set show up here.
	 */
	private List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails;
	
	
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}
	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}
	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}
	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}
	public Double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public BillStatus getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}
	public Date getBillingDate() {
		return billingDate;
	}
	/**
	 * The annotation sits on the setter, so it applies when Jackson fills this property from JSON.
	 * Moving or removing it changes how incoming date text is read.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	public Date getDueDate() {
		return dueDate;
	}
	@JsonDeserialize(using=DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	
	
	public List<StudentPendingPaymentHeadWiseDetails> getStudentPendingPaymentHeadWiseDetails() {
		return studentPendingPaymentHeadWiseDetails;
	}
	public void setStudentPendingPaymentHeadWiseDetails(List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails) {
		this.studentPendingPaymentHeadWiseDetails = studentPendingPaymentHeadWiseDetails;
	}	
	
}
