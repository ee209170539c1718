/*
 * One line of a statement of account: voucher number, date, type and ledger with debit and credit,
 * plus the party's name, code, contacts, program, batch, currency and the statement range.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StatementOfAccountReportModel {

	private Date statementFrom;
	private Date statementTo;
	/**
	 * Stored as given; nothing here computes it from debit and credit.
	 */
	private Double balanceAmount;
	private String mobile;
	private String address;
	private Boolean whetherDisplayTotal;
	private Long admissioId;
	private Double credit;
	private Long currencyId;
	private Double debit;
	private String email;
	private Long id;
	private String voucherNo;
	private Date voucherDate;
	private String voucherType;
	private String ledgerName;
	private String name;
	private String batchName;
	private String programName;
	private String currencyCode;
	private String code;
	private Long applicantId;
	private String perticulars;
}
