/*
 * Holds the date windows tied to one fee plan: start and end dates for a new payment term, for
 * changing the current term, and for newly registered students. It is a plain holder with getters
 * and setters and no logic. Unlike its neighbours it extends nothing, so it inherits no
 * base-entity fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSPaymentTermsConfiguration {

	/**
	 * A wrapper Long, so it stays null until set.
	 */
	private Long feePlanId;
	/**
	 * Each window is a start and end pair. Both ends are independent and may be null or in any
	 * order, since nothing here compares them.
	 */
	private Date newPaymentTermStartDate;
	private Date newPaymentTermEndDate;
	private Date changingCurrentTermStartDate;
	private Date changingCurrentTermEndDate;
	private Date newRegisteredStudentStartDate;
	private Date newRegisteredStudentEndDate;
	
	public Date getNewPaymentTermStartDate() {
		return newPaymentTermStartDate;
	}
	/**
	 * Setters keep the given Date reference rather than a copy, so mutating that Date elsewhere
	 * changes the value seen here.
	 */
	public void setNewPaymentTermStartDate(Date newPaymentTermStartDate) {
		this.newPaymentTermStartDate = newPaymentTermStartDate;
	}
	public Date getNewPaymentTermEndDate() {
		return newPaymentTermEndDate;
	}
	public void setNewPaymentTermEndDate(Date newPaymentTermEndDate) {
		this.newPaymentTermEndDate = newPaymentTermEndDate;
	}
	public Date getChangingCurrentTermStartDate() {
		return changingCurrentTermStartDate;
	}
	public void setChangingCurrentTermStartDate(Date changingCurrentTermStartDate) {
		this.changingCurrentTermStartDate = changingCurrentTermStartDate;
	}
	public Date getChangingCurrentTermEndDate() {
		return changingCurrentTermEndDate;
	}
	public void setChangingCurrentTermEndDate(Date changingCurrentTermEndDate) {
		this.changingCurrentTermEndDate = changingCurrentTermEndDate;
	}
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	public Date getNewRegisteredStudentStartDate() {
		return newRegisteredStudentStartDate;
	}
	public void setNewRegisteredStudentStartDate(Date newRegisteredStudentStartDate) {
		this.newRegisteredStudentStartDate = newRegisteredStudentStartDate;
	}
	public Date getNewRegisteredStudentEndDate() {
		return newRegisteredStudentEndDate;
	}
	public void setNewRegisteredStudentEndDate(Date newRegisteredStudentEndDate) {
		this.newRegisteredStudentEndDate = newRegisteredStudentEndDate;
	}

}
