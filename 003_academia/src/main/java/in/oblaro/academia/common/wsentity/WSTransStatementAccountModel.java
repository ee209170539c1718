/*
 * Carries statement-of-account filters such as program, batch, a date range, location ids and
 * flags, together with per-student row fields such as balances, currencies and sponsor details.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTransStatementAccountModel extends WSBaseEntity {

	private Long batchId;
	private Long programId;
	private Date statementFrom;
	private Date statementTo;
	private String status;
	private String billUserType;
	/**
	 * A single location id, while academyLocationIds below holds many; both can be set at once and
	 * nothing here reconciles them.
	 */
	private Long academyLocation;
	private String screenName;
	private Long programCategoryId;
	private Long programGroupId;
	private Long seatTypeId;
	private List<Long> academyLocationIds;
	/**
	 * Boolean wrappers, so null is a third state besides true and false.
	 */
	private Boolean whetherShowAllStudents;
	private Boolean whetherCancelledTransaction;
	private Long baseCurrencyId;
	private String debitCreditCode;
	private String portalId;
	private String admissionCode;
	private Date admissiondate;
	private Double amount;
	private Double balanceAmount;
	private Double balanceAmountCR;
	private Double balanceAmountDR;
	private Double baseCurrencyBalanceAmount;
	private Double baseCurrencyCreditAmount;
	private Double baseCurrencyDebitAmount;
	private String batchName;
	/**
	 * creditAmount and debitAmount are text, while the balance and base-currency amounts are
	 * Double, so arithmetic on these two needs parsing first.
	 */
	private String creditAmount;
	private String currencyCode;
	private String currencyName;
	private String debitAmount;
	private Double openingBalanceCR;
	private Double openingBalanceDR;
	private String printName;
	private String programCode;
	private String programName;
	private String sponsorCode;
	private Long sponsorId;
	private String studentCode;
	private Long studentId;
	private Boolean studentStatus;
	private String createdCurrencyCode;
}
