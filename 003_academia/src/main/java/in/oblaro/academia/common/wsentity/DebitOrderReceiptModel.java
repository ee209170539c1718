/*
 * Groups the data for a debit order receipt: the payment plan schedule lines it covers, cost
 * centre and currency as name-value pairs, narration, external receipt number, payment date and an
 * auto-settle flag, all behind plain accessors with no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

public class DebitOrderReceiptModel {

	/**
	 * The list is stored and returned as the same reference, not a copy, so later changes by the
	 * caller show through; it stays null until set.
	 */
	private List<StudentPaymentPlanScheduleModel> studentPaymentPlanSchedule;
	private WSNameValue costCentre;
	private String narration;
	private WSNameValue currency;
	/**
	 * A Boolean, so it can be null as well as true or false, and readers must handle the unset
	 * case.
	 */
	private Boolean isAutoSettle;
	private Date paymentDate;
	private String externalReceiptNo;

	public List<StudentPaymentPlanScheduleModel> getStudentPaymentPlanSchedule() {
		return studentPaymentPlanSchedule;
	}

	public void setStudentPaymentPlanSchedule(List<StudentPaymentPlanScheduleModel> studentPaymentPlanSchedule) {
		this.studentPaymentPlanSchedule = studentPaymentPlanSchedule;
	}

	public WSNameValue getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(WSNameValue costCentre) {
		this.costCentre = costCentre;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public Boolean getIsAutoSettle() {
		return isAutoSettle;
	}

	public void setIsAutoSettle(Boolean isAutoSettle) {
		this.isAutoSettle = isAutoSettle;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}

	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}

}
