/*
 * Serves both as a statement-of-account filter and as its rows. Date range, location, program,
 * batch and user-type fields select what to report, while amount, currency, transaction, fee-payer
 * and sponsor fields describe one line. Lists of this same type hold transaction, study fee and
 * payment plan rows, so one instance can act as a header with its lines. clone gives a shallow
 * copy whose fields can be reassigned without affecting the original.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TransStatementAccountModel implements Cloneable {

	private String courseName;
	private String courseCode;
	private Long programId;
	private String courseNameOtherLanguage;
	private Double tutionFees;
	private Double moduleCost;
	private Double programCost;
	private Double totalTutionFees;
	private Double totalModuleCost;
	private Double totalProgramCost;
	/**
	 * The statement range as Dates; statementFromDate and statementToDate further down are
	 * separate String fields and are not derived from these.
	 */
	private Date statementFrom;
	private Date statementTo;
	private String billUserType;
	/**
	 * A single location id; academyLocationIds and academyLocations below are two more id lists,
	 * each set independently.
	 */
	private Long academyLocation;
	private List<Long> academyLocationIds;
	private String portalId;
	private String screenName;
	private Long programCategoryId;
	private Long programGroupId;
	private Long batchId;
	private Long seatTypeId;
	private Boolean studentStatus;
	private String status;
	private Long id;
	private String templateName;
	private String eft;
	private Double totalBalanceAmount;
	private String programName;
	private String programCode;
	private String hostelName;
	private String hostelNameOtherLanguage;
	private String suNumber;
	/**
	 * These self-typed lists let one instance hold child rows, and each child can hold lists in
	 * turn. Any traversal should expect nesting and null lists.
	 */
	private List<TransStatementAccountModel> transStatementAccountList;
	private List<TransStatementAccountModel> studyFeeList;
	private List<TransStatementAccountModel> paymentPlanList;
	private List<ScholarshipDataModelForSOA> scholarshipDataModelForSOA;
	private Boolean whetherCancelledTransaction;
	private String statementFromDate;
	private Long personId;
	private Boolean isFeeHeadInclude;
	private Long sponsorId;
	private String feePayerDetails;
	private String installmentNo;
	private Double installmentAmount;
	private Date paymentDate;
	private Double outStandingAmount;
	private Date installmentFirstDate;
	private Double firstInstallmentAmount;
	private Date installmentSecondDate;
	private Double secondInstallmentAmount;
	private String feePayerFirstNameOtherLanguage;
	private String feePayerMiddleNameOtherLanguage;
	private String feePayerLastNameOtherLanguage;
	private String feePayerCompanyNameOtherLanguage;
	private String feePayerContactPersonOtherLanguage;
	private String feePayerpinCode;
	private String feePayerCountryNameOtherLanguage;
	private String feePayerCountryRegionNameOtherLanguage;
	private String feePayerAddressTextOtherLanguage;
	private List<Long> academyLocations;
	private String statementToDate;
	private String currencyExchangeRate;
	private Boolean whetherDisplayTotal;
	private String baseCurrencyName;
	private String baseCurrencyCode;
	/**
	 * Amounts are boxed Doubles, so unset ones are null and unboxing them in arithmetic throws
	 * NullPointerException. The baseCurrency amounts sit beside creditAmount and debitAmount, and
	 * nothing here converts between them using exchangeRate.
	 */
	private Double balanceAmount;
	private Double baseCurrencyCreditAmount;
	private Double baseCurrencyDebitAmount;
	private Long baseCurrencyId;
	private Double cancelledOpeningBalanceAmount;
	private String createdCurrencyCode;
	private String createdCurrencyName;
	private Double creditAmount;
	private Long currencyId;
	private Double debitAmount;
	private String debitCreditCode;
	private Double exchangeRate;
	private String printName;
	private String programNameOtherLanguage;
	private Long studentId;
	private String userName;
	private Date transactionDate;
	private String category;
	private String narration;
	private Long admissionId;
	/**
	 * A boxed Boolean with an is prefix, so Lombok generates getIsOpeningBalance and
	 * setIsOpeningBalance; isFeeHeadInclude works the same way.
	 */
	private Boolean isOpeningBalance;
	private String feePayerCityNameOtherLanguage;
	private Long txnNo;
	private String studentCode;
	private String transactionNo;
	private Double amount;
	private PaymentStatus paymentStatus;
	private String currencyName;
	private String cancellationNarration;
	private String sponsorName;
	private String sponsorCode;
	private String type;
	private Double instrumentAmount;
	private String instrumentNo;
	private Date instrumentDate;
	private String period;
	private String admissionCode;
	private String batchName;
	private String intakeYearName;
	private String studentMobileNumber;
	private String departmentName;
	private ReceiptStatus receiptStatus;
	private String academyLocationPrint;
	private Double baseCurrencyAmount;
	private Date cancellationDate;
	private String paymentInstrumentBankName;
	private String sponsorAddress;

	/**
	 * A shallow copy. The class is Cloneable, so Object.clone does not throw here.
	 */
	@Override
	public Object clone() {
		// super.clone copies each field's reference, so the clone shares its lists and Dates with
		// the original. Adding a row to the clone's transStatementAccountList therefore changes
		// the original's list too, while reassigning a field on the clone does not.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Wrapped as an unchecked exception so that clone declares no checked exception and
			// callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
