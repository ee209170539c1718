/*
 * Pairs a student's pending-payment total with a pending-refund total on a BaseEntity subclass,
 * using plain accessors over nullable Doubles.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class StudentPendingAmountAndRefundAmountModel extends BaseEntity {
 /**
  * The two totals are independent, and neither is netted against the other here.
  */
 private Double pendingPayments;
 private Double pendingRefunds;
public Double getPendingPayments() {
	return pendingPayments;
}
public void setPendingPayments(Double pendingPayments) {
	this.pendingPayments = pendingPayments;
}
public Double getPendingRefunds() {
	return pendingRefunds;
}
public void setPendingRefunds(Double pendingRefunds) {
	this.pendingRefunds = pendingRefunds;
}
 
 
}
