/*
 * One row of an advance fee report: receipt, student and user ids, student and user names in
 * parts, program and batch names, amount, receipt status, currency ids and names, and the balance
 * in the academy location base currency.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ReceiptStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdvanceFeeReportModel {

	private Double amount;
	/**
	 * admssionId is a String, unlike the Long ids.
	 */
	private String admssionId;
	private Double balanceAmountInALBaseCurrency;
	private Long baseCurrencyId;
	private Long receiptId;
	private Long studentId;
	private Long userId;
	private String studentCode;
	private Long id;
	private String batchName;
	private String programName;
	private ReceiptStatus receiptStatus;
	private String studentName;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String baseCurrencyName;
	private String userFirstName;
	private String userLastName;
	private Long currencyId;
	private String userMiddleName;
}
