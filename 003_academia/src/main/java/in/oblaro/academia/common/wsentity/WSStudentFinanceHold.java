/*
 * Finance hold on a student under a seat config, a period config and a hold criterion, with its
 * status, unblock details, and billable, pending, percentage and condition amounts.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.UnblockType;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentFinanceHold extends WSBaseEntity {

	private String remarks;
	private WSNameValue student;
	private WSNameValue progBatchSeatConfig;
	private WSNameValue progBatchPeriodConfig;
	private WSNameValue financeHoldCriteria;
	private FinanceHoldStatus financeHoldStatus;
	private WSNameValue unblockedBy;
	private UnblockType unblockType;
	private Date unblockedDate;
	private Double billableAmount;
	/**
	 * These amounts are stored as given, and nothing here computes one from the others.
	 */
	private Double percentage;
	private Double pendingAmount;
	private Double conditionAmount;
}
