/*
 * Turns one delimited row of a bulk fee-receipt upload into a WSReceiptHeader for Spring Batch. It
 * reads two layouts: 16 columns for CASH vouchers and 21 columns for BANK vouchers. mapFieldSet
 * first resolves the academy location from the payer's code or from an explicit id. It then loads
 * that location's loader-header labels to build the error messages and mandatory flags, and checks
 * each column through the private helpers and the value-to-id maps that the initialize methods
 * fill. State carries from row to row: the lookup maps, the row counter, a sticky auto-settle
 * value, the instruments already accepted, and the location held in the shared
 * ReceiptAcademyLocationHeaders bean. Each rejected value is reported through the inherited
 * throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.ReceiptAcademyLocationHeaders;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeLedgerMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeeLedgerMasterService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Maps a bulk fee receipt row (CASH or BANK voucher) to a WSReceiptHeader.
 */
public class WSReceiptHeaderMapper extends CommonLoaderMapper implements FieldSetMapper<WSReceiptHeader> {
	/**
	 * Message key used when a row's academy location cannot be resolved. Inside mapFieldSet, a
	 * local variable of the same name built from the loader label hides this constant once the
	 * labels have been read.
	 */
	private static final String ACADEMY_LOCATION_ERROR = "ACADEMY_LOCATION_ERROR";
	private static final String LOGGER_INFO = "Fee Receipt Mapper";
	/**
	 * Lookup tables from display value to id. They are filled once, on the first row or, for an
	 * empty payer map, on its first lookup, and never cleared. Lookups are exact and case-sensitive,
	 * because they use HashMap keys.
	 */
	private Map<String, Long> bankDrawnOnMasterValueAndIdMap = new HashMap<>(0);
	/**
	 * Keyed by our bank account display value; a BANK row's deposit account must match a key
	 * exactly.
	 */
	private Map<String, Long> ourBankAccountValueAndIdMap = new HashMap<>(0);
	/**
	 * Keyed by currency display value and loaded for every upload; both layouts look the receiving
	 * currency up here.
	 */
	private Map<String, Long> currencyValueAndIdMap = new HashMap<>(0);
	private Map<String, Long> studentValueAndIdMap = new HashMap<>(0);
	private Map<String, Long> applicationValueAndIdMap = new HashMap<>(0);
	private Map<String, Long> userValueAndIdMap = new HashMap<>(0);
	private Map<String, Long> sponsorValueAndIdMap = new HashMap<>(0);
	/**
	 * Payment modes by display value, read only by the BANK payment-mode check.
	 */
	private Map<String, Long> feePaymentValueAndIdMap = new HashMap<>(0);

	private static final Logger LOGGER = LogManager.getLogger(WSReceiptHeaderMapper.class);

	/** The billed user type service. */
	@Autowired
	private BilledUserTypeService billedUserTypeService;

	@Autowired
	private BankService bankService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePaymentModeService feePaymentModeService;

	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;

	@Autowired
	private FeeLedgerMasterService feeLedgerMasterService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private SponsorService sponsorService;

	/** The receipt aacedmy location headres. */
	@Autowired
	private ReceiptAcademyLocationHeaders receiptAacedmyLocationHeadres;

	/** The organization unit service. */
	@Autowired
	private OrganizationUnitService organizationUnitService;

	/** The currency service. */
	@Autowired
	private CurrencyService currencyService;

	/**
	 * Supplies date conversion, the amount check and the value-field lookup used to resolve
	 * receipt-for.
	 */
	@Autowired
	private CommonCodeImportUtility commoncodeImportUtility;

	/** The student service. */
	@Autowired
	private StudentService studentService;
	
	/** The user service. */
	@Autowired
	private UserService userService;

	/**
	 * Supplies the logged-in academy location, the last fallback when a row resolves none.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	LoaderHeaderService loaderHeaderService;
	
	/**
	 * Queried twice per currency check: once for the location currency and once for the
	 * organization currency.
	 */
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;
	
	/**
	 * Reports whether an instrument with the same details is already stored; it backs the first of
	 * the two BANK duplicate checks.
	 */
	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	/**
	 * Loader code under which the receipt column labels are stored, for both label sets.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "receipt";
	private static final String STUDENT = "STUDENT";
	private static final String APPLICANT = "APPLICANT";
	private static final String USER = "USER";
	private static final String SPONSOR = "SPONSOR";
	/**
	 * Last non-blank auto-settle cell seen in any row, kept across rows.
	 */
	private String autoSettleValue = null;
	/**
	 * Each instrument accepted from a BANK row is appended here after all its checks pass, and
	 * later rows are compared against it. It therefore holds every accepted instrument for the
	 * mapper's lifetime; nothing in this class clears it.
	 */
	List<WSReceiptPaymentInstrument> paymentInstrument = new ArrayList<>();
	/**
	 * Cost-centre column in the 16-column CASH layout.
	 */
	private static final int COL_NUM_14 = 14;
	/**
	 * Cost-centre column in the 21-column BANK layout.
	 */
	private static final int COL_NUM_19 = 19;
	/**
	 * Reported when a row's width fits neither layout.
	 */
	String correctTemplate = "Select the correct Template Name while uploading";
	/**
	 * Raised above zero only by the width check. Once raised, every later call returns null before
	 * reading its row.
	 */
	private int count = 0;
	/**
	 * Counts calls that pass the width check. Zero marks the first row, which triggers the map
	 * loading.
	 */
	private int rowNumber = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.batch.item.file.mapping.FieldSetMapper#mapFieldSet(org.springframework.batch.item.file.
	 * transform.FieldSet)
	 */
	@Override
	public WSReceiptHeader mapFieldSet(FieldSet fieldSet) throws BindException {
		// Maps one row in four stages: resolve the academy location for the voucher type, load
		// that location's labels into messages, check the voucher column, then fill the CASH or
		// BANK fields. A BANK row also yields one payment instrument.
		LOGGER.info(LOGGER_INFO);
		// After any row fails the width check, every later call lands here and returns null
		// without looking at its row.
		if (this.count != 0)
			return null;
		// 16 is the CASH width and 21 the BANK width, but the width is not tied to the voucher
		// type here. The count is bumped before reporting, which arms the null return above for
		// the rows that follow.
		if (fieldSet.getValues().length != 21 && fieldSet.getValues().length != 16) {
			this.count = this.count + 1;
			throwBindException(this.correctTemplate, "");
		}
		// Column 0 holds the voucher type, compared ignoring case with the VoucherMode names in
		// every branch below.
		String voucherTypeFromFS = fieldSet.readString(0);
		// The payer maps for the first row's receipt-for value are loaded here. A later row with a
		// different receipt-for loads its payer map on first lookup.
		if (this.rowNumber == 0) {
			// The receipt-for column moves with the layout: index 3 for BANK, and 2 for anything
			// else, including an unknown or null voucher type.
			String rf;
			if (voucherTypeFromFS != null && voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString())) {
				rf = fieldSet.readString(3);
			} else {
				rf = fieldSet.readString(2);
			}
			// Bank, account, currency and payment-mode maps are loaded on the first row whatever
			// the receipt-for value, because their lookups never load them later.
			initializeBankDrawnOnMasterMap();
			initializeOurBankAccountMap();
			initializeCurrencyMap();
			// STUDENT also loads the user map. The BANK student lookup (setStudentForbank) reads
			// studentValueAndIdMap, like the CASH one.
			if (STUDENT.equalsIgnoreCase(rf) || USER.equalsIgnoreCase(rf)) {
				initializeUserMap();
				initializeStudentMap();
			}
			if (APPLICANT.equalsIgnoreCase(rf)) {
				initializeApplicationMap();
			}
			if (SPONSOR.equalsIgnoreCase(rf)) {
				initializeSponsorMap();
			}
			initializeFeePaymentModeMap();
		}
		// Incremented before any check, so a row rejected below still advances the counter.
		this.rowNumber++;
		// 0L stays in place when no branch below resolves a location, for instance when the
		// voucher type is neither CASH nor BANK. In that case the location lookup after both
		// blocks decides whether the row fails, before the voucher type itself is checked.
		Long academyLocationId = 0L;
		WSReceiptHeader wsReceiptHeader = new WSReceiptHeader();
		String receiptFor = null;
		// CASH layout: receipt-for in column 2, location display name in 3, payer code in 4. The
		// receipt type becomes REGULAR unless the new header already carries one.
		if (voucherTypeFromFS != null && VoucherMode.CASH.toString().equalsIgnoreCase(voucherTypeFromFS)) {
			if (wsReceiptHeader.getReceiptType() == null) {
				wsReceiptHeader.setReceiptType(ReceiptType.REGULAR);
			}
			receiptFor = fieldSet.readString(2);
			String acadLocDisplayName = fieldSet.readString(3);
			String codeFromFS = fieldSet.readString(4);
			// A filled location name lets the payer decide the location. When the name is blank,
			// the location comes from the shared bean, as set by an earlier row, or else from the
			// logged-in location, and the payer is not looked up in this block.
			if (acadLocDisplayName != null && !"".equals(acadLocDisplayName.trim())) {
				if (receiptFor != null) {
					if (STUDENT.equalsIgnoreCase(receiptFor)) {
						// The part before the last '/' is the payer key: 'ABC12/Some Name' becomes
						// 'ABC12', and a value with no '/' is used whole.
						String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
						// The payer is checked here with fixed messages, and the same lookup runs
						// again later with the label-based messages. An unknown code on a row with
						// a location name is therefore reported with these fixed texts.
						setStudentForCash(codeFromFS, wsReceiptHeader, "Enter valid STUDENT ID", "can't be empty or null");
						List<Long> studentAcadLocs = this.studentService
								.findStudentAcademyLocationByStudentCodeForReceipt(studentCode);
						// Repeated ids are folded through a set, so the list [7, 7] counts as one
						// location and 7 is taken. With two or more distinct ids, each is loaded
						// and its display name compared with the trimmed cell, and the last match
						// wins. If none matches, academyLocationId keeps its previous value.
						if (!studentAcadLocs.isEmpty() && studentAcadLocs != null) {
							Set<Long> studentAcadLocsSet = new HashSet<>();
							studentAcadLocsSet.addAll(studentAcadLocs);
							if (studentAcadLocsSet.size() == 1) {
								academyLocationId = studentAcadLocs.get(0);
								this.receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
								wsReceiptHeader.setAcademyLocationId(academyLocationId);
							} else if (studentAcadLocsSet.size() > 1) {
								for (Long alId : studentAcadLocs) {
									AcademyLocation academyLocation = this.academyLocationService.findById(alId);
									if (academyLocation.getDisplayName().equals(acadLocDisplayName.trim())) {
										this.receiptAacedmyLocationHeadres.setAcademyLocationId(alId);
										academyLocationId = alId;
										wsReceiptHeader.setAcademyLocationId(academyLocationId);
									}
								}
							} else {
								throwBindException(ACADEMY_LOCATION_ERROR,
										"Multiple Academy Location's Exists for Student!");
							}
						} else {
							// An empty list means no location is recorded for the student code.
							throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Student!");
						}
					}
					// An applicant must map to exactly one distinct location; two or more distinct
					// ids are rejected instead of being matched by name as for students.
					if (APPLICANT.equalsIgnoreCase(receiptFor)) {
						String applicantCode = StringUtils.substringBeforeLast(codeFromFS, "/");
						setApplicantForLocader(codeFromFS, wsReceiptHeader, "Enter valid APPLICANT ID",
								"can't be empty or null");
						List<Long> applicantAcadLocs = this.applicationService
								.findApplicantAcademyLocationByApplicantCode(applicantCode);
						if (!applicantAcadLocs.isEmpty() && applicantAcadLocs != null) {
							Set<Long> applicantAcadLocsSet = new HashSet<>();
							applicantAcadLocsSet.addAll(applicantAcadLocs);
							if (applicantAcadLocsSet.size() == 1) {
								academyLocationId = applicantAcadLocs.get(0);
								this.receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
								wsReceiptHeader.setAcademyLocationId(academyLocationId);
							} else {
								throwBindException(ACADEMY_LOCATION_ERROR,
										"Multiple Academy Location's Exists for Applicant!");
							}
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Applicant!");
						}
					}
					if (SPONSOR.equalsIgnoreCase(receiptFor) || USER.equalsIgnoreCase(receiptFor)) {
						if (USER.equalsIgnoreCase(receiptFor)) {
							setUserForLocader(codeFromFS, wsReceiptHeader, "Enter valid USER ID",
									"can't be empty or null");
						} else {
							setSponsorForLoader(codeFromFS, wsReceiptHeader, "Enter valid SPONSOR ID",
									"can't be empty or null");
						}
						// For SPONSOR and USER the location comes from a numeric id in column 12.
						// A non-numeric value raises NumberFormatException, not a BindException.
						String academyLocationIdFromFS = fieldSet.readString(12);
						if (academyLocationIdFromFS != null && !"".equals(academyLocationIdFromFS.trim())) {
							academyLocationId = Long.valueOf(Long.parseLong(academyLocationIdFromFS));
							this.receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
						} else {
							// No explicit id: the location a previous row stored in the shared
							// bean is used, then the logged-in location.
							academyLocationId = this.receiptAacedmyLocationHeadres.getAcademyLocationId();
							if (academyLocationId == null)
								academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
						}
						wsReceiptHeader.setAcademyLocationId(academyLocationId);
					}
				} else {
					// Reached only when the receipt-for cell is null. An empty non-null value
					// matches none of the payer types above and leaves the location unresolved.
					throwBindException("RECEIPT FOR Cannot be null or empty!", receiptFor);
				}
			} else {
				academyLocationId = this.receiptAacedmyLocationHeadres.getAcademyLocationId();
				if (academyLocationId == null)
					academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
			}
		}
		// The BANK layout shifts each payer column by one: receipt-for in 3, location display name
		// in 4, payer code in 5. Otherwise location resolution follows the CASH rules.
		if (voucherTypeFromFS != null && voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString())) {
			String acadLocDisplayName = fieldSet.readString(4);
			receiptFor = fieldSet.readString(3);
			String codeFromFS = fieldSet.readString(5);
			if (acadLocDisplayName != null && !"".equals(acadLocDisplayName.trim())) {
				if (receiptFor != null) {
					if (STUDENT.equalsIgnoreCase(receiptFor)) {
						String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
						setStudentForbank(codeFromFS, wsReceiptHeader, "Enter valid STUDENT ID", "can't be empty or null");
						List<Long> studentAcadLocs = this.studentService
								.findStudentAcademyLocationByStudentCodeForReceipt(studentCode);
						if (!studentAcadLocs.isEmpty() && studentAcadLocs != null) {
							Set<Long> studentAcadLocsSet = new HashSet<>();
							studentAcadLocsSet.addAll(studentAcadLocs);
							if (studentAcadLocsSet.size() == 1) {
								academyLocationId = studentAcadLocs.get(0);
								this.receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
								wsReceiptHeader.setAcademyLocationId(academyLocationId);
							} else if (studentAcadLocsSet.size() > 1) {
								for (Long alId : studentAcadLocs) {
									AcademyLocation academyLocation = this.academyLocationService.findById(alId);
									if (academyLocation.getDisplayName().equals(acadLocDisplayName.trim())) {
										this.receiptAacedmyLocationHeadres.setAcademyLocationId(alId);
										academyLocationId = alId;
										wsReceiptHeader.setAcademyLocationId(alId);
									}
								}
							} else {
								throwBindException(ACADEMY_LOCATION_ERROR,
										"Multiple Academy Location's Exists for Student!");
							}
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Student!");
						}
					}
					if (APPLICANT.equalsIgnoreCase(receiptFor)) {
						String applicantCode = StringUtils.substringBeforeLast(codeFromFS, "/");
						setApplicantForLocader(codeFromFS, wsReceiptHeader, "Enter valid APPLICANT ID",
								"can't be empty or null");
						List<Long> applicantAcadLocs = this.applicationService
								.findApplicantAcademyLocationByApplicantCode(applicantCode);
						if (!applicantAcadLocs.isEmpty() && applicantAcadLocs != null) {
							Set<Long> applicantAcadLocsSet = new HashSet<>();
							applicantAcadLocsSet.addAll(applicantAcadLocs);
							if (applicantAcadLocsSet.size() == 1) {
								academyLocationId = applicantAcadLocs.get(0);
								this.receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
								wsReceiptHeader.setAcademyLocationId(academyLocationId);
							} else {
								throwBindException(ACADEMY_LOCATION_ERROR,
										"Multiple Academy Location's Exists for Applicant!");
							}
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Applicant!");
						}
					}
					if (SPONSOR.equalsIgnoreCase(receiptFor) || USER.equalsIgnoreCase(receiptFor)) {
						if (USER.equalsIgnoreCase(receiptFor)) {
							setUserForLocader(codeFromFS, wsReceiptHeader, "Enter valid USER ID",
									"can't be empty or null");
						} else {
							setSponsorForLoader(codeFromFS, wsReceiptHeader, "Enter valid SPONSOR ID",
									"can't be empty or null");
						}
						// Column 17 carries the numeric location id for SPONSOR and USER rows in
						// the BANK layout. A value that is not numeric raises
						// NumberFormatException.
						String academyLocationIdFromFS = fieldSet.readString(17);
						if (academyLocationIdFromFS != null && !"".equals(academyLocationIdFromFS.trim())) {
							academyLocationId = Long.valueOf(Long.parseLong(academyLocationIdFromFS));
							this.receiptAacedmyLocationHeadres.setAcademyLocationId(academyLocationId);
						} else {
							academyLocationId = this.receiptAacedmyLocationHeadres.getAcademyLocationId();
							if (academyLocationId == null)
								academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
						}
						wsReceiptHeader.setAcademyLocationId(academyLocationId);
					}
				} else {
					throwBindException("RECEIPT FOR Cannot be null or empty!", receiptFor);
				}
			} else {
				academyLocationId = this.receiptAacedmyLocationHeadres.getAcademyLocationId();
				if (academyLocationId == null)
					academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
			}
		}
		Map<String, String> loaderCodeLabelMap = new HashMap<>();
		// The resolved location chooses the label set. A terminology code of 'School' in any case
		// selects the school labels and any other code selects the default ones; every message and
		// mandatory flag below comes from that set.
		AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
		if (academyLocation == null) {
			throwBindException(ACADEMY_LOCATION_ERROR, String.valueOf(academyLocationId));
		}
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Each label is looked up by its fixed loader code. A code missing from the map leaves the
		// label null, and string concatenation then writes 'null' into the messages built from it.
		String VOUCHER_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_VOUCHER_TYPE");
		String RECEIPT_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_MODE");
		String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_TYPE");
		String RECEIPT_FOR_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_FOR");
		String PAYER_CODE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_PAYER_CODE/PAYER_NAME");
		String RECEIVING_CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIVING_CURRENCY");
		String RECEIPT_DATE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_DATE");
		String PAYMENT_MODE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_PAYMENT_MODE");
		String INSTRUMENT_NO_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_INSTRUMENT_NO");
		String INSTRUMENT_DATE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_INSTRUMENT_DATE");
		String AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_AMOUNT");
		String DRAWN_ON_BANK_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_DRAWN_ON_BANK");
		String RECEIPT_NO_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_NO");
		String RECEIVING_IAU_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIVING_IAU");
		String EXTERNAL_RECEIPT_HEADER = loaderCodeLabelMap.get("BULK_EXTERNAL_RECEIPT_NO");
		String OUR_BANK_ACCOUNT_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_OUR_BANK_ACCOUNT");
		String NARRATION_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_NARRATION");
		String ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION");
		String COST_CENTER_HEADER = loaderCodeLabelMap.get("BULK_COST_CENTER");
		// The messages are rebuilt for every row because the labels depend on that row's location.
		String RECEIPT_DATE_VALID_ERROR_MSG = RECEIPT_DATE_HEADER + " is not a valid or not in a date format";
		String RECEIPT_DATE_ERROR_MSG = RECEIPT_DATE_HEADER + " can't be empty or Null";
		String AMOUNT_ERROR_MSG = AMOUNT_HEADER + " can't be null or empty";
		String PAYER_CODE_VALID_ERROR_MSG = PAYER_CODE_HEADER + " is not valid.";
		String PAYER_CODE_ERROR_MSG = PAYER_CODE_HEADER + " can't be empty or null";
		String VOUCHER_TYPE_ERROR_MSG = VOUCHER_TYPE_HEADER + " can't be null or empty";
		String BILL_TYPE_ERROR_MSG = BILL_TYPE_HEADER + " can't be null  or empty";
		String RECEIVING_CURRENCY_ERROR_MSG = RECEIVING_CURRENCY_HEADER + " can't be null or Empty";
		String INSTRUMENT_NO_ERROR_MSG = INSTRUMENT_NO_HEADER + " can't be null or empty";
		String INSTRUMENT_NO_ERROR_MSG_SPECIAL_CHARACTERS = INSTRUMENT_NO_HEADER + " can not contain special characters";
		String INSTRUMENT_NO_ERROR_MSG_MAX_CHARACTERS = INSTRUMENT_NO_HEADER + " can not contain more than 40 chars";
		String RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS = RECEIPT_NO_HEADER + " can not contain special characters";
		String INSTRUMENT_DATE_VALID_ERROR_MSG = INSTRUMENT_DATE_HEADER + " is not a valid or not in date format.";
		String INSTRUMENT_DATE_ERROR_MSG = INSTRUMENT_DATE_HEADER + " can't be null or empty";
		String DROWN_ON_BANK_ERROR_MSG = OUR_BANK_ACCOUNT_HEADER + " can't be null or empty";
		String DROWN_ON_BANK_VALID_ERROR_MSG = OUR_BANK_ACCOUNT_HEADER + " is not valid";
		String INVALID_VOUCHER_TYPE = "Invalid " + VOUCHER_TYPE_HEADER;
		String INVALID_BILL_TYPE = "Invalid " + BILL_TYPE_HEADER;
		String RECEIPT_FOR_CANNOT_EMPTY = RECEIPT_FOR_HEADER + " cannot be empty";
		String INVALID_RECEIPT_FOR = "Invalid " + RECEIPT_FOR_HEADER + " cannot be empty";
		String INVALID_RECEVING_IAU = "Invalid " + RECEIVING_IAU_HEADER;
		String INVALID_RECEVING_CURRENCY = "Invalid " + RECEIVING_CURRENCY_HEADER;
		String INVALID_AMOUNT_FIELD = "Invalid " + AMOUNT_HEADER + " ,it can be eihter numeric or double value";
		String INVALID_AMOUNT_FIELD_NUMBER = "Invalid " + AMOUNT_HEADER + ",it should be between 0 to 9999999999";
		String INVALID_DEPOSIT_LEDGER = "Invalid DepositLedger";
		String INVALID_RECEIPT_TYPE = "Invalid " + RECEIPT_TYPE_HEADER;
		String INVALID_OUR_BANK_ACCOUNT = "Invalid " + OUR_BANK_ACCOUNT_HEADER;
		String INVALID_PAYMENT_MODE = "Invalid " + PAYMENT_MODE_HEADER;
		String INVALID_BANK_DROWN_ON = "Invalid " + DRAWN_ON_BANK_HEADER;
		String INVALID_RECEIPT_DATE = RECEIPT_DATE_HEADER + " can not be a future date";
		String INVALID_PDC_INSTRUMENT_DATE = "In case of PDC Receipt Mode Instrument Date must be a future date";
		String INVALID_REGULAR_INSTRUMENT_DATE = "In case of Regular Receipt Mode Instrument Date can not be a future date";
		String PAYMENT_MODE_ERROR_MSG = PAYMENT_MODE_HEADER + " can't be empty or Null";
		String NARRATION_HEADER_ERROR = NARRATION_HEADER + " can't be empty or Null";
		String NARRATION_HEADER_CHARACTER_ERROR = "Invalid Narration, it should be between 0 to 255 Characters";
		String RECEVING_IAU_ERROR = RECEIVING_IAU_HEADER + " can't be empty or Null";
		String EXTERNAL_RECEIPT_ERROR = EXTERNAL_RECEIPT_HEADER + " can't be empty or Null";
		// Hides the class constant of the same name for the rest of this method, so location
		// errors from here on read 'Invalid <label>' instead of the fixed key.
		String ACADEMY_LOCATION_ERROR = "Invalid " + ACADEMY_LOCATION_HEADER;
		String EXCHANGE_RATES_NOT_DEFINED = "Currency exchange rate is not defined";
		String DUPLICATE_INSTRUMENT_DATA = "Duplicate instrument data, can't save the record";
		String errorCostCenter = COST_CENTER_HEADER + " Invalid";
		// Label row of the location column; its visible flag decides later whether a blank
		// location name is an error.
		LoaderHeader acadLocLoaderHeader = loaderHeaderLabelMap.get(ACADEMY_LOCATION_HEADER);
		// Created for every row but filled and attached only in the BANK branch.
		WSReceiptPaymentInstrument wsReceiptPaymentInstrument = new WSReceiptPaymentInstrument();
		List<VoucherMode> voucherModesList = VoucherMode.getVoucherMode();
		// The voucher type is checked only now, after the location work. A known value is stored
		// on the header; an unknown or blank one is rejected.
		if (voucherTypeFromFS != null && !"".equals(voucherTypeFromFS.trim())) {
			Boolean isVoucherMode = Boolean.valueOf(false);
			for (VoucherMode voucherMode : voucherModesList) {
				if (voucherTypeFromFS.equalsIgnoreCase(voucherMode.toString())) {
					wsReceiptHeader.setVoucherMode(voucherMode);
					isVoucherMode = Boolean.valueOf(true);
					break;
				}
			}
			if (!isVoucherMode.booleanValue()) {
				throwBindException(INVALID_VOUCHER_TYPE, voucherTypeFromFS);
			}
		} else {
			throwBindException(VOUCHER_TYPE_ERROR_MSG, voucherTypeFromFS);
		}
		// CASH columns: 1 bill type, 2 receipt-for, 4 payer, 5 currency, 6 receipt date, 7 amount,
		// 8 receipt number, 9 IAU, 10 deposit ledger, 11 narration, 13 auto-settle, 14 cost
		// centre, 15 external receipt number.
		if (voucherTypeFromFS != null && VoucherMode.CASH.toString().equalsIgnoreCase(voucherTypeFromFS)) {
			// A non-blank auto-settle cell replaces the remembered value. A blank one keeps what
			// an earlier row set, so one filled cell applies to each following row until another
			// cell replaces it.
			if (fieldSet.readString(13) != null && !"".equals(fieldSet.readString(13).trim())) {
				this.autoSettleValue = fieldSet.readString(13);
			}
			String autosettle = this.autoSettleValue;
			// Accepted spellings are 1 or TRUE and 0 or FALSE, in any case. Anything else takes
			// the last value stored in the shared bean, and if that is null, parseBoolean yields
			// false. Example: the cells '1', '', 'yes' give true, true from the kept '1', and then
			// true from the bean.
			if ("1".equalsIgnoreCase(autosettle) || "TRUE".equalsIgnoreCase(autosettle)) {
				autosettle = "true";
				this.receiptAacedmyLocationHeadres.setAutosettle(autosettle);
			} else if ("0".equalsIgnoreCase(autosettle) || "FALSE".equalsIgnoreCase(autosettle)) {
				autosettle = "false";
				this.receiptAacedmyLocationHeadres.setAutosettle(autosettle);
			} else {
				autosettle = this.receiptAacedmyLocationHeadres.getAutosettle();
			}
			wsReceiptHeader.setAutoSettle(Boolean.valueOf(Boolean.parseBoolean(autosettle)));
			String receiptNoFromFS = fieldSet.readString(8);
			setReceiptNoFromFs(receiptNoFromFS, wsReceiptHeader, RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS);
			String billTypeFromFS = fieldSet.readString(1);
			List<RaiseBillType> raiseBillTypesList = RaiseBillType.getRaiseBillType();
			setRaiseBillTyprForCash(billTypeFromFS, raiseBillTypesList, wsReceiptHeader, INVALID_BILL_TYPE,
					BILL_TYPE_ERROR_MSG);
			String receiptForFromFS = fieldSet.readString(2);
			setReceiptForFromFS(receiptForFromFS, billTypeFromFS, INVALID_RECEIPT_FOR, RECEIPT_FOR_CANNOT_EMPTY,
					wsReceiptHeader);
			// The IAU code is looked up within the row's location. If the unit found has a code
			// that differs ignoring case, the IAU stays unset with no error. If no unit is found,
			// the row is rejected. A blank cell is rejected only when the label is marked
			// mandatory.
			String receivingIAUFromFS = fieldSet.readString(9);
			if (receivingIAUFromFS != null && !"".equals(receivingIAUFromFS.trim())) {
				OrganizationUnit organizationUnit = this.organizationUnitService
						.findOrganizationUnitByIAUCode(academyLocationId, receivingIAUFromFS);
				if (organizationUnit != null) {
					WSNameValue wsNameValueIAU = new WSNameValue();
					if (receivingIAUFromFS.equalsIgnoreCase(organizationUnit.getCode())) {
						wsNameValueIAU.setId(organizationUnit.getId());
						wsReceiptHeader.setIau(wsNameValueIAU);
					}
				} else {
					throwBindException(INVALID_RECEVING_IAU, receivingIAUFromFS);
				}
			} else if (loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER) != null
					&& loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(RECEVING_IAU_ERROR, receivingIAUFromFS);
			} else {
				wsReceiptHeader.setIau(null);
			}
			// Currency and receipt date are checked together. setReceivingCurrencyFromFS checks
			// the date when it needs it for the exchange-rate lookup, and setReceiptDateFromFS
			// then checks and sets it again on its own.
			String receivingCurrencyFromFS = fieldSet.readString(5);
			WSNameValue currencyWSNamevalue = new WSNameValue();
			String receiptDateFromFS = fieldSet.readString(6);
			setReceivingCurrencyFromFS(receivingCurrencyFromFS, wsReceiptHeader, currencyWSNamevalue, academyLocationId,
					receiptDateFromFS, INVALID_RECEIPT_DATE, RECEIPT_DATE_VALID_ERROR_MSG, EXCHANGE_RATES_NOT_DEFINED,
					INVALID_RECEVING_CURRENCY, RECEIVING_CURRENCY_ERROR_MSG);
			setReceiptDateFromFS(receiptDateFromFS, wsReceiptHeader, INVALID_RECEIPT_DATE, RECEIPT_DATE_VALID_ERROR_MSG,
					RECEIPT_DATE_ERROR_MSG);
			String amountFromFS = fieldSet.readString(7);
			// A true result from isValidAmount is reported as out of range; otherwise the text is
			// parsed as a double. A NumberFormatException from either call produces the
			// numeric-format message.
			if (amountFromFS != null && !"".equals(amountFromFS.trim())) {
				try {
					if (this.commoncodeImportUtility.isValidAmount(amountFromFS)) {
						throwBindException(INVALID_AMOUNT_FIELD_NUMBER, amountFromFS);
					} else {
						wsReceiptHeader.setAmount(Double.valueOf(Double.parseDouble(amountFromFS)));
					}
				} catch (NumberFormatException nfe) {
					throwBindException(INVALID_AMOUNT_FIELD, amountFromFS);
				}
			} else {
				throwBindException(AMOUNT_ERROR_MSG, amountFromFS);
			}
			String narrationFromFS = fieldSet.readString(11);
			if (narrationFromFS != null && !"".equals(narrationFromFS.trim())) {
				// Length is measured on the raw text: up to 255 characters are kept and 256 or
				// more are rejected. A blank narration is an error only when its label is
				// mandatory.
				if (narrationFromFS.length() < 256) {
					wsReceiptHeader.setNarration(narrationFromFS);
				} else {
					throwBindException(NARRATION_HEADER_CHARACTER_ERROR, narrationFromFS);
				}
			} else if (loaderHeaderLabelMap.get(NARRATION_HEADER) != null
					&& loaderHeaderLabelMap.get(NARRATION_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(NARRATION_HEADER_ERROR, narrationFromFS);
			} else {
				wsReceiptHeader.setNarration(null);
			}
			// The location's ledgers are loaded for every CASH row and matched on name ignoring
			// case; the first match supplies the deposited-cash id. A blank cell leaves it unset,
			// with no mandatory check.
			String depositedLedgerFromFS = fieldSet.readString(10);
			List<FeeLedgerMaster> feeLedgerMasters = this.feeLedgerMasterService
					.findAllFeeLedgersByAcademyLocationId(academyLocationId, null);
			if (depositedLedgerFromFS != null && !"".equals(depositedLedgerFromFS.trim())) {
				Boolean isDepositLedger = Boolean.valueOf(false);
				for (FeeLedgerMaster feeLedgerMaster : feeLedgerMasters) {
					if (depositedLedgerFromFS.equalsIgnoreCase(feeLedgerMaster.getLedgerName())) {
						WSNameValue depositedCashValue = new WSNameValue();
						depositedCashValue.setId(feeLedgerMaster.getId());
						wsReceiptHeader.setDepositedCash(depositedCashValue);
						isDepositLedger = Boolean.valueOf(true);
						break;
					}
				}
				if (!isDepositLedger.booleanValue()) {
					throwBindException(INVALID_DEPOSIT_LEDGER, depositedLedgerFromFS);
				}
			}
			// Second payer lookup, this time with the label-based messages. When the location name
			// was filled, the first lookup already rejected an unknown code, so these messages
			// reach only rows whose location name was blank.
			if (STUDENT.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				setStudentForCash(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			if (APPLICANT.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				setApplicantForLocader(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			if (USER.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				setUserForLocader(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			if (SPONSOR.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				setSponsorForLoader(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			// When the location column is visible in the label set, a blank display name is
			// rejected here, even though a fallback location was already used to read the labels.
			if (acadLocLoaderHeader.getIsVisible().booleanValue()) {
				String academyLocationField = fieldSet.readString(3);
				if (academyLocationField == null || "".equals(academyLocationField.trim())) {
					throwBindException(ACADEMY_LOCATION_ERROR, academyLocationField);
				}
			}
			// The cost centre is read as 'id/name', and only the part before the first '/' is
			// parsed: '12/Main' gives id 12, while 'Main' alone fails to parse and is rejected.
			if (fieldSet.readString(COL_NUM_14) != null && !"".equals(fieldSet.readString(COL_NUM_14).trim())) {
				String costCenterFS = fieldSet.readString(COL_NUM_14);
				try {
					String[] costIdPlusValue = costCenterFS.split("/");
					wsReceiptHeader.setCostCentre(new WSNameValue(Long.valueOf(Long.parseLong(costIdPlusValue[0]))));
				} catch (NumberFormatException e) {
					throwBindException(errorCostCenter, costCenterFS);
				}
			}
			// The external receipt number is kept as given; a blank cell is an error only when its
			// label is mandatory.
			String externalReceiptNo = fieldSet.readString(15);
			if (externalReceiptNo != null && !"".equals(externalReceiptNo.trim())) {
				wsReceiptHeader.setExternalReceiptNo(externalReceiptNo);
			} else if (loaderHeaderLabelMap.get(EXTERNAL_RECEIPT_HEADER) != null
					&& loaderHeaderLabelMap.get(EXTERNAL_RECEIPT_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(EXTERNAL_RECEIPT_ERROR, externalReceiptNo);
			} else {
				wsReceiptHeader.setExternalReceiptNo(null);
			}
		}
		// BANK columns: 1 receipt type, 2 bill type, 3 receipt-for, 5 payer, 6 currency, 7 receipt
		// date, 8 payment mode, 9 instrument number, 10 instrument date, 11 amount, 12 drawn-on
		// bank, 13 narration, 14 receipt number, 15 IAU, 16 our bank account, 18 auto-settle, 19
		// cost centre, 20 external receipt number.
		if (voucherTypeFromFS != null && voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString())) {
			// Same sticky auto-settle rule as the CASH branch, read from column 18. The result is
			// stored on the header only at the end of this branch.
			if (fieldSet.readString(18) != null && !"".equals(fieldSet.readString(18).trim())) {
				this.autoSettleValue = fieldSet.readString(18);
			}
			String autosettle = this.autoSettleValue;
			if ("1".equalsIgnoreCase(autosettle) || "TRUE".equalsIgnoreCase(autosettle)) {
				autosettle = "true";
				this.receiptAacedmyLocationHeadres.setAutosettle(autosettle);
			} else if ("0".equalsIgnoreCase(autosettle) || "FALSE".equalsIgnoreCase(autosettle)) {
				autosettle = "false";
				this.receiptAacedmyLocationHeadres.setAutosettle(autosettle);
			} else {
				autosettle = this.receiptAacedmyLocationHeadres.getAutosettle();
			}
			String receiptTyeFromFS = fieldSet.readString(1);
			List<ReceiptType> receiptTypesLIst = ReceiptType.getReceiptType();
			// The receipt type is optional for BANK. A blank cell leaves it null, and the
			// instrument date is then parsed but neither range-checked nor stored.
			if (receiptTyeFromFS != null && !"".equals(receiptTyeFromFS.trim())) {
				Boolean isReceiptType = Boolean.valueOf(false);
				for (ReceiptType receiptType : receiptTypesLIst) {
					if (receiptTyeFromFS.equalsIgnoreCase(receiptType.toString())) {
						wsReceiptHeader.setReceiptType(receiptType);
						isReceiptType = Boolean.valueOf(true);
						break;
					}
				}
				if (!isReceiptType.booleanValue()) {
					throwBindException(INVALID_RECEIPT_TYPE, receiptTyeFromFS);
				}
			} else {
				wsReceiptHeader.setReceiptType(null);
			}
			String receiptNoFromFS = fieldSet.readString(14);
			setReceiptNoFromFs(receiptNoFromFS, wsReceiptHeader, RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS);
			String billTypeFromFS = fieldSet.readString(2);
			List<RaiseBillType> raiseBillTypesList = RaiseBillType.getRaiseBillType();
			// Same bill-type rule as setRaiseBillTyprForCash, written inline.
			if (billTypeFromFS != null && !"".equals(billTypeFromFS.trim())) {
				Boolean isBillType = Boolean.valueOf(false);
				for (RaiseBillType raiseBillType : raiseBillTypesList) {
					if (billTypeFromFS.equalsIgnoreCase(raiseBillType.toString())) {
						wsReceiptHeader.setRaiseBillType(raiseBillType);
						isBillType = Boolean.valueOf(true);
						break;
					}
				}
				if (!isBillType.booleanValue()) {
					throwBindException(INVALID_BILL_TYPE, billTypeFromFS);
				}
			} else {
				throwBindException(BILL_TYPE_ERROR_MSG, billTypeFromFS);
			}
			String receiptForFromFS = fieldSet.readString(3);
			// Same receipt-for rule as setReceiptForFromFS, written inline for the BANK columns.
			if (receiptForFromFS != null && !"".equals(receiptForFromFS.trim())) {
				List<WSNameValue> nameValuesBilltype = getAllBilledUserTypes(billTypeFromFS, receiptForFromFS);
				WSNameValue nameValue = this.commoncodeImportUtility.findValueOrCodeOrId(nameValuesBilltype,
						receiptForFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
				if (nameValue != null) {
					wsReceiptHeader.setReceiptFor(nameValue);
				} else {
					throwBindException(INVALID_RECEIPT_FOR, receiptForFromFS);
				}
			} else {
				throwBindException(RECEIPT_FOR_CANNOT_EMPTY, receiptForFromFS);
			}
			// BANK IAU handling differs from CASH: when no unit is found the IAU stays unset
			// without error, while a unit whose code differs ignoring case is rejected.
			String receivingIAUFromFS = fieldSet.readString(15);
			if (receivingIAUFromFS != null && !"".equals(receivingIAUFromFS.trim())) {
				OrganizationUnit organizationUnit = this.organizationUnitService
						.findOrganizationUnitByIAUCode(academyLocationId, receivingIAUFromFS);
				WSNameValue wsNameValueIAU = new WSNameValue();
				if (organizationUnit != null) {
					if (receivingIAUFromFS.equalsIgnoreCase(organizationUnit.getCode())) {
						wsNameValueIAU.setId(organizationUnit.getId());
						wsReceiptHeader.setIau(wsNameValueIAU);
					} else {
						throwBindException(INVALID_RECEVING_IAU, receivingIAUFromFS);
					}
				}
			} else if (loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER) != null
					&& loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(RECEVING_IAU_ERROR, receivingIAUFromFS);
			} else {
				wsReceiptHeader.setIau(null);
			}
			// Inline copy of setReceivingCurrencyFromFS that reads the date from column 7. The
			// currency must match a key exactly, and the exchange-rate check runs only when both
			// the location and its organization have a currency.
			String receivingCurrencyFromFS = fieldSet.readString(6);
			WSNameValue currencyWSNamevalue = new WSNameValue();
			if (receivingCurrencyFromFS != null && !"".equals(receivingCurrencyFromFS.trim())) {
				if (this.currencyValueAndIdMap.containsKey(receivingCurrencyFromFS)) {
					AcademyLocation academyLoc = this.academyLocationService.findById(academyLocationId);
					if (academyLoc.getCurrency() != null
							&& academyLoc.getAcademy().getOrganization().getCurrency() != null) {
						String receiptDateFromFS = fieldSet.readString(7);
						Date todayDate = new Date();
						Date receiptDate = this.commoncodeImportUtility
								.getConvertedDateFromFieldSet(receiptDateFromFS);
						if (receiptDate != null) {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
							if (todayDate.after(receiptDate)
									|| sdf.format(todayDate).equals(sdf.format(receiptDate))) {
								wsReceiptHeader.setTransactionDate(receiptDate);
							} else {
								throwBindException(INVALID_RECEIPT_DATE, receiptDateFromFS);
							}
						} else {
							throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, receiptDateFromFS);
						}
						if (whetherExchangeRatesDefined(academyLoc, receiptDate,
								this.currencyValueAndIdMap.get(receivingCurrencyFromFS)).booleanValue()) {
							wsReceiptHeader.setCurrency(
									new WSNameValue(this.currencyValueAndIdMap.get(receivingCurrencyFromFS)));
						} else {
							throwBindException(EXCHANGE_RATES_NOT_DEFINED,
									" From " + receivingCurrencyFromFS + " To " + academyLoc.getCurrency().getName()
											+ " for Date : " + receiptDateFromFS);
						}
					} else {
						currencyWSNamevalue.setId(this.currencyValueAndIdMap.get(receivingCurrencyFromFS));
						wsReceiptHeader.setCurrency(currencyWSNamevalue);
					}
				} else {
					throwBindException(INVALID_RECEVING_CURRENCY, receivingCurrencyFromFS);
				}
			} else {
				throwBindException(RECEIVING_CURRENCY_ERROR_MSG, receivingCurrencyFromFS);
			}
			// Our bank account must match a key exactly. A blank cell is an error only when the
			// label is mandatory; otherwise the deposited bank is cleared.
			String ourBankAccountFromFS = fieldSet.readString(16);
			if (ourBankAccountFromFS != null && !"".equals(ourBankAccountFromFS.trim())) {
				Boolean isOurBankAccount = Boolean.valueOf(false);
				if (this.ourBankAccountValueAndIdMap.containsKey(ourBankAccountFromFS)) {
					WSNameValue depositBank = new WSNameValue(this.ourBankAccountValueAndIdMap.get(ourBankAccountFromFS));
					wsReceiptHeader.setDepositedBank(depositBank);
					isOurBankAccount = Boolean.valueOf(true);
				}
				if (!isOurBankAccount.booleanValue()) {
					throwBindException(INVALID_OUR_BANK_ACCOUNT, ourBankAccountFromFS);
				}
			} else if (loaderHeaderLabelMap.get(OUR_BANK_ACCOUNT_HEADER) != null
					&& loaderHeaderLabelMap.get(OUR_BANK_ACCOUNT_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(DROWN_ON_BANK_ERROR_MSG, ourBankAccountFromFS);
			} else {
				wsReceiptHeader.setDepositedBank(null);
			}
			String receiptDateFromFS = fieldSet.readString(7);
			setReceiptDateFromFS(receiptDateFromFS, wsReceiptHeader, INVALID_RECEIPT_DATE,
					RECEIPT_DATE_VALID_ERROR_MSG, RECEIPT_DATE_ERROR_MSG);
			// The payment mode has to be set before the duplicate checks, which read its id.
			String paymentModeFromFS = fieldSet.readString(8);
			setPaymentModeFromFSForBank(paymentModeFromFS, wsReceiptPaymentInstrument, INVALID_PAYMENT_MODE,
					PAYMENT_MODE_ERROR_MSG);
			String instrumentNoFromFS = fieldSet.readString(9);
			// Flag 2 is Pattern.CASE_INSENSITIVE, so the class matches any character other than
			// ASCII letters, digits and space: 'CHQ 0042' passes and 'CHQ-0042' is rejected for
			// its '-'. The length limit is checked only after that; 41 characters is the first
			// length rejected.
			if (instrumentNoFromFS != null && !"".equals(instrumentNoFromFS.trim())) {
				Pattern pattern = Pattern.compile("[^a-z0-9 ]", 2);
				Matcher matcher = pattern.matcher(instrumentNoFromFS);
				boolean specialCharacterPresent = matcher.find();
				if (specialCharacterPresent) {
					throwBindException(INSTRUMENT_NO_ERROR_MSG_SPECIAL_CHARACTERS, instrumentNoFromFS);
				} else if (instrumentNoFromFS.length() > 40) {
					throwBindException(INSTRUMENT_NO_ERROR_MSG_MAX_CHARACTERS, instrumentNoFromFS);
				} else {
					wsReceiptPaymentInstrument.setInstrumentNo(instrumentNoFromFS);
				}
			} else {
				throwBindException(INSTRUMENT_NO_ERROR_MSG, instrumentNoFromFS);
			}
			String instrumentDateFromFS = fieldSet.readString(10);
			// For PDC the instrument date must be strictly after now. For REGULAR it may be any
			// earlier moment or any moment on today's calendar day, compared in yyyyMMdd form, so
			// a date later today still passes REGULAR. A blank or unconvertible date is rejected.
			if (instrumentDateFromFS != null && !"".equals(instrumentDateFromFS.trim())) {
				Date instrumentDate = this.commoncodeImportUtility.getConvertedDateFromFieldSet(instrumentDateFromFS);
				Date todayDate = new Date();
				if (instrumentDate != null) {
					if (wsReceiptHeader.getReceiptType() == ReceiptType.PDC) {
						if (instrumentDate.after(todayDate)) {
							wsReceiptPaymentInstrument.setInstrumentDate(instrumentDate);
						} else {
							throwBindException(INVALID_PDC_INSTRUMENT_DATE, instrumentDateFromFS);
						}
					} else if (wsReceiptHeader.getReceiptType() == ReceiptType.REGULAR) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						if (todayDate.after(instrumentDate)
								|| sdf.format(todayDate).equals(sdf.format(instrumentDate))) {
							wsReceiptPaymentInstrument.setInstrumentDate(instrumentDate);
						} else {
							throwBindException(INVALID_REGULAR_INSTRUMENT_DATE, instrumentDateFromFS);
						}
					}
				} else {
					throwBindException(INSTRUMENT_DATE_VALID_ERROR_MSG, instrumentDateFromFS);
				}
			} else {
				throwBindException(INSTRUMENT_DATE_ERROR_MSG, instrumentDateFromFS);
			}
			// The same parsed amount goes on both the header and the instrument, and the duplicate
			// checks below compare it.
			String amountFromFS = fieldSet.readString(11);
			if (amountFromFS != null && !"".equals(amountFromFS.trim())) {
				try {
					if (this.commoncodeImportUtility.isValidAmount(amountFromFS)) {
						throwBindException(INVALID_AMOUNT_FIELD_NUMBER, amountFromFS);
					} else {
						wsReceiptHeader.setAmount(Double.valueOf(Double.parseDouble(amountFromFS)));
						wsReceiptPaymentInstrument.setAmount(Double.valueOf(Double.parseDouble(amountFromFS)));
					}
				} catch (NumberFormatException nfe) {
					throwBindException(INVALID_AMOUNT_FIELD, amountFromFS);
				}
			} else {
				throwBindException(AMOUNT_ERROR_MSG, amountFromFS);
			}
			// The drawn-on bank must match a key exactly. A blank cell clears both instrument bank
			// fields unless the label is mandatory.
			String drownOnBankFromFS = fieldSet.readString(12);
			if (drownOnBankFromFS != null && !"".equals(drownOnBankFromFS.trim())) {
				if (this.bankDrawnOnMasterValueAndIdMap.containsKey(drownOnBankFromFS)) {
					wsReceiptPaymentInstrument
							.setInstrumentBank(new WSNameValue(this.bankDrawnOnMasterValueAndIdMap.get(drownOnBankFromFS)));
				} else {
					throwBindException(DROWN_ON_BANK_VALID_ERROR_MSG, drownOnBankFromFS);
				}
			} else if (loaderHeaderLabelMap.get(DRAWN_ON_BANK_HEADER) != null
					&& loaderHeaderLabelMap.get(DRAWN_ON_BANK_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(DROWN_ON_BANK_ERROR_MSG, drownOnBankFromFS);
			} else {
				wsReceiptPaymentInstrument.setInstrumentBank(null);
				wsReceiptPaymentInstrument.setPaymentInstrumentBank(null);
			}
			// This local count hides the field of the same name; it records only whether an
			// earlier row in this upload carried the same instrument.
			int count = 0;
			String msg = null;
			// First duplicate check, against stored instruments: payment mode id, amount, number,
			// date and drawn-on bank id, with null passed when no bank was given.
			Boolean whetherInstrumentDetailExist = this.receiptPaymentInstrumentService.whetherInstrumentDetailExist(
					wsReceiptPaymentInstrument.getPaymentMode().getId(), wsReceiptPaymentInstrument.getAmount(),
					wsReceiptPaymentInstrument.getInstrumentNo(), wsReceiptPaymentInstrument.getInstrumentDate(),
					(wsReceiptPaymentInstrument.getInstrumentBank() != null)
							? wsReceiptPaymentInstrument.getInstrumentBank().getId() : null);
			if (whetherInstrumentDetailExist.booleanValue()) {
				msg = "Duplicate instrument data, can't save the records----";
				throwBindException(DUPLICATE_INSTRUMENT_DATA, "");
			}
			// Duplicate check against the instruments already read in this upload
			if (!this.paymentInstrument.isEmpty()) {
				// Without a drawn-on bank, a previous instrument with equal mode, amount, number
				// and date counts as a duplicate whatever its bank. With a bank, the previous
				// instrument must also have a bank with the same id. Objects.equals lets two null
				// dates match, which happens when the receipt type is blank.
				for (WSReceiptPaymentInstrument previousInstrument : this.paymentInstrument) {
					if (wsReceiptPaymentInstrument.getInstrumentBank() == null) {
						if (wsReceiptPaymentInstrument.getPaymentMode().getId().equals(previousInstrument.getPaymentMode().getId())
								&& wsReceiptPaymentInstrument.getAmount().equals(previousInstrument.getAmount())
								&& wsReceiptPaymentInstrument.getInstrumentNo().equals(previousInstrument.getInstrumentNo())
								&& Objects.equals(wsReceiptPaymentInstrument.getInstrumentDate(), previousInstrument.getInstrumentDate())) {
							count++;
							break;
						}
						continue;
					}
					if (previousInstrument.getInstrumentBank() != null
							&& wsReceiptPaymentInstrument.getPaymentMode().getId().equals(previousInstrument.getPaymentMode().getId())
							&& wsReceiptPaymentInstrument.getAmount().equals(previousInstrument.getAmount())
							&& wsReceiptPaymentInstrument.getInstrumentNo().equals(previousInstrument.getInstrumentNo())
							&& Objects.equals(wsReceiptPaymentInstrument.getInstrumentDate(), previousInstrument.getInstrumentDate())
							&& wsReceiptPaymentInstrument.getInstrumentBank()
									.getId()
									.equals(previousInstrument.getInstrumentBank().getId())) {
						count++;
						break;
					}
				}
			}
			if (count > 0) {
				msg = "Duplicate instrument data, can't save the records----";
				throwBindException(DUPLICATE_INSTRUMENT_DATA, "this is the actual check");
			}
			String narrationFromFS = fieldSet.readString(13);
			if (narrationFromFS != null && !"".equals(narrationFromFS.trim())) {
				if (narrationFromFS.length() < 256) {
					wsReceiptHeader.setNarration(narrationFromFS);
				} else {
					throwBindException(NARRATION_HEADER_CHARACTER_ERROR, narrationFromFS);
				}
			} else if (loaderHeaderLabelMap.get(NARRATION_HEADER) != null
					&& loaderHeaderLabelMap.get(NARRATION_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(NARRATION_HEADER_ERROR, narrationFromFS);
			} else {
				wsReceiptHeader.setNarration(null);
			}
			// Second payer lookup for BANK, reading column 5 with the label-based messages.
			if (STUDENT.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(5);
				setStudentForbank(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			if (APPLICANT.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(5);
				setApplicantForLocader(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			if (USER.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(5);
				setUserForLocader(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			if (SPONSOR.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(5);
				setSponsorForLoader(codeFromFS, wsReceiptHeader, PAYER_CODE_VALID_ERROR_MSG, PAYER_CODE_ERROR_MSG);
			}
			// When the location column is visible, a blank display name in column 4 is rejected.
			if (acadLocLoaderHeader.getIsVisible().booleanValue()) {
				String academyLocationField = fieldSet.readString(4);
				if (academyLocationField == null || "".equals(academyLocationField.trim())) {
					throwBindException(ACADEMY_LOCATION_ERROR, academyLocationField);
				}
			}
			// Cost centre in column 19, with the same 'id/name' rule as CASH.
			if (fieldSet.readString(COL_NUM_19) != null && !"".equals(fieldSet.readString(COL_NUM_19).trim())) {
				String costCenterFS = fieldSet.readString(COL_NUM_19);
				try {
					String[] costIdPlusValue = costCenterFS.split("/");
					wsReceiptHeader.setCostCentre(new WSNameValue(Long.valueOf(Long.parseLong(costIdPlusValue[0]))));
				} catch (NumberFormatException e) {
					throwBindException(errorCostCenter, costCenterFS);
				}
			}
			String externalReceiptNo = fieldSet.readString(20);
			if (externalReceiptNo != null && !"".equals(externalReceiptNo.trim())) {
				wsReceiptHeader.setExternalReceiptNo(externalReceiptNo);
			} else if (loaderHeaderLabelMap.get(EXTERNAL_RECEIPT_HEADER) != null
					&& loaderHeaderLabelMap.get(EXTERNAL_RECEIPT_HEADER).getIsMandatory() == Boolean.TRUE) {
				throwBindException(EXTERNAL_RECEIPT_ERROR, externalReceiptNo);
			} else {
				wsReceiptHeader.setExternalReceiptNo(null);
			}
			// The instrument is recorded for later duplicate checks only here, after each check
			// has passed, so a rejected row leaves the list unchanged.
			Set<WSReceiptPaymentInstrument> wsList = new HashSet<>();
			wsList.add(wsReceiptPaymentInstrument);
			this.paymentInstrument.add(wsReceiptPaymentInstrument);
			wsReceiptHeader.setReceiptPaymentInstruments(wsList);
			// When the auto-settle cell is empty or unrecognised and the shared bean holds
			// nothing, the result is false.
			wsReceiptHeader.setAutoSettle(Boolean.valueOf(Boolean.parseBoolean(autosettle)));
		}
		// rowNumber has already been incremented, so the first row is returned with 2 and the
		// second with 3.
		wsReceiptHeader.setRowNumber(Integer.valueOf(this.rowNumber + 1));
		return wsReceiptHeader;
	}

	/**
	 * Loads the billed user types for the given bill type and receipt-for pair and turns each into
	 * a WSNameValue. The Dozer-mapped value and id are overwritten with the type's name and id so
	 * that callers can match on the value field.
	 */
	private List<WSNameValue> getAllBilledUserTypes(String billTypeFromFS, String receiptForFromFS) {
		List<BilledUserType> billledUserTypes = this.billedUserTypeService.findBilledUserTypeByRaiseBilType(billTypeFromFS,
				receiptForFromFS);
		List<WSNameValue> wsBilledUserTypes = new ArrayList<>();
		for (BilledUserType billedUserType : billledUserTypes) {
			WSNameValue wsBilledUserType = this.mapper.map(billedUserType, WSNameValue.class);
			wsBilledUserType.setValue(billedUserType.getBilledUserType());
			wsBilledUserType.setId(billedUserType.getId());
			wsBilledUserTypes.add(wsBilledUserType);
		}
		return wsBilledUserTypes;
	}

	/**
	 * An optional receipt number is kept only when it holds ASCII letters, digits and spaces
	 * alone, matched ignoring case: 'R 101' is kept and 'R/101' is rejected. A blank cell leaves
	 * the number unset without error, and no length limit applies.
	 */
	private void setReceiptNoFromFs(String receiptNoFromFS, WSReceiptHeader wsReceiptHeader,
			String RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS) throws BindException {
		if (receiptNoFromFS != null && !"".equals(receiptNoFromFS.trim())) {
			Pattern pattern = Pattern.compile("[^a-z0-9 ]", 2);
			Matcher matcher = pattern.matcher(receiptNoFromFS);
			boolean specialCharacterPresent = matcher.find();
			if (specialCharacterPresent) {
				throwBindException(RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS, receiptNoFromFS);
			} else {
				wsReceiptHeader.setReceiptNo(receiptNoFromFS);
			}
		}
	}

	/**
	 * Matches the bill type ignoring case against the RaiseBillType names and stores the first
	 * match. No match, or a blank cell, is rejected with the message the caller passes.
	 */
	private void setRaiseBillTyprForCash(String billTypeFromFS, List<RaiseBillType> raiseBillTypesList,
			WSReceiptHeader wsReceiptHeader, String INVALID_BILL_TYPE, String BILL_TYPE_ERROR_MSG)
					throws BindException {
		if (billTypeFromFS != null && !"".equals(billTypeFromFS.trim())) {
			Boolean isBillType = Boolean.valueOf(false);
			for (RaiseBillType raiseBillType : raiseBillTypesList) {
				if (billTypeFromFS.equalsIgnoreCase(raiseBillType.toString())) {
					wsReceiptHeader.setRaiseBillType(raiseBillType);
					isBillType = Boolean.valueOf(true);
					break;
				}
			}
			if (!isBillType) {
				throwBindException(INVALID_BILL_TYPE, billTypeFromFS);
			}
		} else {
			throwBindException(BILL_TYPE_ERROR_MSG, billTypeFromFS);
		}
	}

	/**
	 * Resolves receipt-for through the billed user types valid for the given bill type, matching
	 * on the value field. The bill-type cell is passed in as read and is not checked here. No
	 * match, or a blank cell, is rejected.
	 */
	private void setReceiptForFromFS(String receiptForFromFS, String billTypeFromFS, String INVALID_RECEIPT_FOR,
			String RECEIPT_FOR_CANNOT_EMPTY, WSReceiptHeader wsReceiptHeader) throws BindException {
		if (receiptForFromFS != null && !"".equals(receiptForFromFS.trim())) {
			List<WSNameValue> nameValuesBilltype = getAllBilledUserTypes(billTypeFromFS, receiptForFromFS);
			WSNameValue nameValue = this.commoncodeImportUtility.findValueOrCodeOrId(nameValuesBilltype,
					receiptForFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
			if (nameValue != null) {
				wsReceiptHeader.setReceiptFor(nameValue);
			} else {
				throwBindException(INVALID_RECEIPT_FOR, receiptForFromFS);
			}
		} else {
			throwBindException(RECEIPT_FOR_CANNOT_EMPTY, receiptForFromFS);
		}
	}

	/**
	 * Requires the currency name to be an exact key of the currency map. When the location and its
	 * organization both have a currency, it also checks that the receipt date is not after today
	 * and requires exchange rates from the receipt currency to both. Otherwise it puts the
	 * currency id alone into the WSNameValue passed in.
	 */
	private void setReceivingCurrencyFromFS(String receivingCurrencyFromFS, WSReceiptHeader wsReceiptHeader,
			WSNameValue currencyWSNamevalue, Long academyLocationId, String receiptDateFromFS,
			String INVALID_RECEIPT_DATE, String RECEIPT_DATE_VALID_ERROR_MSG, String EXCHANGE_RATES_NOT_DEFINED,
			String INVALID_RECEVING_CURRENCY, String RECEIVING_CURRENCY_ERROR_MSG) throws BindException {
		if (receivingCurrencyFromFS != null && !"".equals(receivingCurrencyFromFS.trim())) {
			if (this.currencyValueAndIdMap.containsKey(receivingCurrencyFromFS)) {
				AcademyLocation academyLoc = this.academyLocationService.findById(academyLocationId);
				if (academyLoc.getCurrency() != null && academyLoc.getAcademy().getOrganization().getCurrency() != null) {
					Date todayDate = new Date();
					Date receiptDate = this.commoncodeImportUtility.getConvertedDateFromFieldSet(receiptDateFromFS);
					if (receiptDate != null) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						if (todayDate.after(receiptDate) || sdf.format(todayDate).equals(sdf.format(receiptDate))) {
							wsReceiptHeader.setTransactionDate(receiptDate);
						} else {
							throwBindException(INVALID_RECEIPT_DATE, receiptDateFromFS);
						}
					} else {
						throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, receiptDateFromFS);
					}
					if (whetherExchangeRatesDefined(academyLoc, receiptDate,
							this.currencyValueAndIdMap.get(receivingCurrencyFromFS)).booleanValue()) {
						wsReceiptHeader
								.setCurrency(new WSNameValue(this.currencyValueAndIdMap.get(receivingCurrencyFromFS)));
					} else {
						throwBindException(EXCHANGE_RATES_NOT_DEFINED,
								" From " + receivingCurrencyFromFS + " To " + academyLoc.getCurrency().getName()
										+ " for Date : " + receiptDateFromFS);
					}
				} else {
					currencyWSNamevalue.setId(this.currencyValueAndIdMap.get(receivingCurrencyFromFS));
					wsReceiptHeader.setCurrency(currencyWSNamevalue);
				}
			} else {
				throwBindException(INVALID_RECEVING_CURRENCY, receivingCurrencyFromFS);
			}
		} else {
			throwBindException(RECEIVING_CURRENCY_ERROR_MSG, receivingCurrencyFromFS);
		}
	}

	/**
	 * A blank date is rejected, and a date that cannot be converted gets the format message. A
	 * date before now, or on today's calendar day by its yyyyMMdd form, becomes the transaction
	 * date, so any time today passes and tomorrow does not.
	 */
	private void setReceiptDateFromFS(String receiptDateFromFS, WSReceiptHeader wsReceiptHeader,
			String INVALID_RECEIPT_DATE, String RECEIPT_DATE_VALID_ERROR_MSG, String RECEIPT_DATE_ERROR_MSG)
					throws BindException {
		if (receiptDateFromFS != null && !receiptDateFromFS.trim().equals("")) {
			Date receiptDate = this.commoncodeImportUtility.getConvertedDateFromFieldSet(receiptDateFromFS);
			Date todayDate = new Date();
			if (receiptDate != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				if (todayDate.after(receiptDate) || sdf.format(todayDate).equals(sdf.format(receiptDate))) {
					wsReceiptHeader.setTransactionDate(receiptDate);
				} else {
					throwBindException(INVALID_RECEIPT_DATE, receiptDateFromFS);
				}
			} else {
				throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, receiptDateFromFS);
			}
		} else {
			throwBindException(RECEIPT_DATE_ERROR_MSG, receiptDateFromFS);
		}
	}

	/**
	 * Looks the payer code, without any '/name' suffix, up in the student map. An empty map is
	 * loaded first, which covers uploads whose first row was not for a student. An unknown code or
	 * a blank cell is rejected with the caller's messages.
	 */
	private void setStudentForCash(String codeFromFS, WSReceiptHeader wsReceiptHeader, String PAYER_CODE_VALID_ERROR_MSG,
			String PAYER_CODE_ERROR_MSG) throws BindException {
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			if (this.studentValueAndIdMap.isEmpty())
				initializeStudentMap();
			if (this.studentValueAndIdMap.containsKey(studentCode)) {
				wsReceiptHeader.setStudent(new WSNameValue(this.studentValueAndIdMap.get(studentCode)));
			} else {
				throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
			}
		} else {
			throwBindException(PAYER_CODE_ERROR_MSG, codeFromFS);
		}
	}

	/**
	 * Same lookup as for students but against the applicant map, loaded on first use when empty;
	 * the id goes to the header's applicant.
	 */
	private void setApplicantForLocader(String codeFromFS, WSReceiptHeader wsReceiptHeader,
			String PAYER_CODE_VALID_ERROR_MSG, String PAYER_CODE_ERROR_MSG) throws BindException {
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			String applicantCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			if (this.applicationValueAndIdMap.isEmpty())
				initializeApplicationMap();
			if (this.applicationValueAndIdMap.containsKey(applicantCode)) {
				wsReceiptHeader.setApplicant(new WSNameValue(this.applicationValueAndIdMap.get(applicantCode)));
			} else {
				throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
			}
		} else {
			throwBindException(PAYER_CODE_ERROR_MSG, codeFromFS);
		}
	}

	/**
	 * Same lookup against the user map, loaded on first use when empty; the id goes to the
	 * header's user.
	 */
	private void setUserForLocader(String codeFromFS, WSReceiptHeader wsReceiptHeader, String PAYER_CODE_VALID_ERROR_MSG,
			String PAYER_CODE_ERROR_MSG) throws BindException {
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			String userCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			if (this.userValueAndIdMap.isEmpty())
				initializeUserMap();
			if (this.userValueAndIdMap.containsKey(userCode)) {
				wsReceiptHeader.setUser(new WSNameValue(this.userValueAndIdMap.get(userCode)));
			} else {
				throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
			}
		} else {
			throwBindException(PAYER_CODE_ERROR_MSG, codeFromFS);
		}
	}

	/**
	 * Same lookup against the sponsor map, loaded on first use when empty; the id goes to the
	 * header's sponsor.
	 */
	private void setSponsorForLoader(String codeFromFS, WSReceiptHeader wsReceiptHeader,
			String PAYER_CODE_VALID_ERROR_MSG, String PAYER_CODE_ERROR_MSG) throws BindException {
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			String sponsorCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			if (this.sponsorValueAndIdMap.isEmpty())
				initializeSponsorMap();
			if (this.sponsorValueAndIdMap.containsKey(sponsorCode)) {
				wsReceiptHeader.setSponsor(new WSNameValue(this.sponsorValueAndIdMap.get(sponsorCode)));
			} else {
				throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
			}
		} else {
			throwBindException(PAYER_CODE_ERROR_MSG, codeFromFS);
		}
	}

	/**
	 * The payment mode must match a key of the payment-mode map exactly, and that map is loaded
	 * only on the first row. An unknown or blank mode is rejected.
	 */
	private void setPaymentModeFromFSForBank(String paymentModeFromFS,
			WSReceiptPaymentInstrument wsReceiptPaymentInstrument, String INVALID_PAYMENT_MODE,
			String PAYMENT_MODE_ERROR_MSG) throws BindException {
		if (paymentModeFromFS != null && !"".equals(paymentModeFromFS.trim())) {
			if (this.feePaymentValueAndIdMap.containsKey(paymentModeFromFS)) {
				wsReceiptPaymentInstrument
						.setPaymentMode(new WSNameValue(this.feePaymentValueAndIdMap.get(paymentModeFromFS)));
			} else {
				throwBindException(INVALID_PAYMENT_MODE, paymentModeFromFS);
			}
		} else if (paymentModeFromFS == null || "".equals(paymentModeFromFS.trim())) {
			throwBindException(PAYMENT_MODE_ERROR_MSG, paymentModeFromFS);
		}
	}

	/**
	 * The BANK student lookup resolves the code through studentValueAndIdMap, like the CASH
	 * variant.
	 */
	private void setStudentForbank(String codeFromFS, WSReceiptHeader wsReceiptHeader,
			String PAYER_CODE_VALID_ERROR_MSG, String PAYER_CODE_ERROR_MSG) throws BindException {
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			// Loading an empty map here lets a BANK upload whose first row was not for a student
			// still resolve student codes.
			if (this.studentValueAndIdMap.isEmpty())
				initializeStudentMap();
			if (this.studentValueAndIdMap.containsKey(studentCode)) {
				wsReceiptHeader.setStudent(new WSNameValue(this.studentValueAndIdMap.get(studentCode)));
			} else {
				throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
			}
		} else {
			throwBindException(PAYER_CODE_ERROR_MSG, codeFromFS);
		}
	}

	/**
	 * Returns true only when both lookups find a rate record for the transaction date: one with
	 * the receipt currency id and the location currency id, the other with the receipt currency id
	 * and the organization currency id. A missing record for either gives false.
	 */
	private Boolean whetherExchangeRatesDefined(AcademyLocation academyLoc, Date transactionDate,
			Long receiptCurrencyId) {
		CurrencyExchangeHistory acadLocExchangeRate = this.currencyExchangeHistoryDAO
				.findByToAndFromCurrencyAndBillingDate(receiptCurrencyId, academyLoc.getCurrency().getId(),
						transactionDate);
		CurrencyExchangeHistory orgExchangeRate = this.currencyExchangeHistoryDAO
				.findByToAndFromCurrencyAndBillingDate(receiptCurrencyId,
						academyLoc.getAcademy().getOrganization().getCurrency().getId(), transactionDate);
		if (acadLocExchangeRate != null && orgExchangeRate != null) {
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	/**
	 * Fills the drawn-on bank map from the service's value-id list. A null or empty list leaves
	 * the map unchanged, and a repeated value keeps the id of its last occurrence.
	 */
	private void initializeBankDrawnOnMasterMap() {
		List<WSNameValue> list = this.bankDrawnOnMasterService.getBankDrawnOnMasterMap();
		if (!CollectionUtils.isEmpty(list))
			list.forEach(bankDrawnOnMaster -> {
				Long l = this.bankDrawnOnMasterValueAndIdMap.put(bankDrawnOnMaster.getValue(),
						bankDrawnOnMaster.getId());
			});
	}

	/**
	 * Fills the bank account map the same way; a repeated display value keeps its last id.
	 */
	private void initializeOurBankAccountMap() {
		List<WSNameValue> list = this.bankService.getOurBankAccountMap();
		if (!CollectionUtils.isEmpty(list))
			list.forEach(bank -> {
				Long l = this.ourBankAccountValueAndIdMap.put(bank.getValue(), bank.getId());
			});
	}

	/**
	 * Loads the currency list fetched with the arguments TRUE and null; rows must match its
	 * display values exactly.
	 */
	private void initializeCurrencyMap() {
		List<WSNameValue> list = this.currencyService.getCurrencyMap(Boolean.TRUE, null);
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(currency -> {
				Long l = this.currencyValueAndIdMap.put(currency.getValue(), currency.getId());
			});
		}
	}

	/**
	 * Filled on the first row of STUDENT or USER uploads and otherwise on the first student
	 * lookup. If the service returns nothing, the map stays empty and each lookup queries the
	 * service again.
	 */
	private void initializeStudentMap() {
		List<WSNameValue> list = this.studentService.getStudentMap();
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(student -> {
				Long l = this.studentValueAndIdMap.put(student.getValue(), student.getId());
			});
		}
	}

	/**
	 * Filled on the first row of APPLICANT uploads and otherwise on the first applicant lookup.
	 */
	private void initializeApplicationMap() {
		List<WSNameValue> list = this.applicationService.getApplicationMap();
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(application -> {
				Long l = this.applicationValueAndIdMap.put(application.getValue(), application.getId());
			});
		}
	}

	/**
	 * Filled on the first row of STUDENT or USER uploads and otherwise on the first user lookup.
	 */
	private void initializeUserMap() {
		List<WSNameValue> list = this.userService.getUserMap();
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(user -> {
				Long l = this.userValueAndIdMap.put(user.getValue(), user.getId());
			});
		}
	}
	
	/**
	 * Filled on the first row of SPONSOR uploads and otherwise on the first sponsor lookup.
	 */
	private void initializeSponsorMap() {
		List<WSNameValue> list = this.sponsorService.getSponsorMap();
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(sponsor -> {
				Long l = this.sponsorValueAndIdMap.put(sponsor.getValue(), sponsor.getId());
			});
		}
	}

	/**
	 * Loaded only on the first row; the BANK payment-mode check never reloads it.
	 */
	private void initializeFeePaymentModeMap() {
		List<WSNameValue> list = this.feePaymentModeService.getFeePaymentModeMap();
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(feePaymentMode -> {
				Long l = this.feePaymentValueAndIdMap.put(feePaymentMode.getValue(), feePaymentMode.getId());
			});
		}
	}
}
