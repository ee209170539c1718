/*
 * Turns one delimited row of a bulk payment import into a WSPaymentHeader, reading columns by
 * fixed position according to whether column 0 says CASH or BANK. mapFieldSet first settles the
 * academy location. It then uses that location's terminology to load the configured header labels,
 * which feed every error message and every mandatory-column check. After that it validates and
 * copies each column, resolving codes to ids through the injected services and passing rejected
 * values to the inherited throwBindException or empty helpers. State carries between rows:
 * autoSettleValue and the shared PaymentAcademyLocationHeaders bean remember the last explicit
 * location and autosettle setting, so a row's result depends on the rows mapped before it by the
 * same instances.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentHeader;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.PaymentAcademyLocationHeaders;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per parsed row; getAllBilledUserTypes and
 * whetherExchangeRatesDefined serve only that method. Because autoSettleValue is a mutable
 * instance field, one mapper instance carries the last explicit autosettle cell from row to row.
 */
public class WSPaymentHeaderMapper extends CommonLoaderMapper implements FieldSetMapper<WSPaymentHeader> {

	/**
	 * Field name passed to throwBindException for each failure to fix a row's academy location
	 * from the payer's own records.
	 */
	private static final String ACADEMY_LOCATION_ERROR = "ACADEMY_LOCATION_ERROR";

	private static final Logger LOGGER = LogManager.getLogger(WSPaymentHeaderMapper.class);

	@Autowired
	private BilledUserTypeService billedUserTypeService;

	@Autowired
	private BankService bankService;

	/**
	 * Dozer mapper used only by getAllBilledUserTypes to turn billed user types into name/value
	 * pairs.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePaymentModeService feePaymentModeService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private SponsorService sponsorService;

	/**
	 * Shared holder for the last academy location id and autosettle string set by an earlier row;
	 * it is read whenever a row leaves those cells blank.
	 */
	@Autowired
	private PaymentAcademyLocationHeaders paymentAcademyLocationHeaders;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private CurrencyService currencyService;

	/**
	 * Supplies date parsing, the amount range check and name/value matching used by both row
	 * layouts.
	 */
	@Autowired
	private CommonCodeImportUtility commoncodeImportUtility;

	@Autowired
	private StudentService studentService;

	@Autowired
	private UserService userService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Used only by whetherExchangeRatesDefined to look up rate records for a currency pair on a
	 * date.
	 */
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	@Autowired
	PaymentHeaderService paymentHeaderService;

	/**
	 * Loader code under which this import's header labels are stored; passed with the School flag
	 * to both label lookups.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "payments";

	/**
	 * The four payer-type values are compared case-insensitively with the payer-type column (2 for
	 * CASH, 3 for BANK) to decide which service resolves the payer code and how the location is
	 * found.
	 */
	private static final String STUDENT = "STUDENT";

	private static final String APPLICANT = "APPLICANT";

	private static final String USER = "USER";

	private static final String SPONSOR = "SPONSOR";

	/**
	 * Last non-blank autosettle cell seen by this instance (column 12 for CASH, 17 for BANK). Only
	 * a non-blank cell overwrites it, so a later row with a blank cell inherits it; it is null
	 * until the first such cell.
	 */
	private String autoSettleValue = null;

	/**
	 * Zero-based column indexes: 18 holds the BANK cost center, 13 holds the BANK narration and
	 * the CASH cost center, and 19 holds the BANK payment-on value.
	 */
	private static final int COL_NUM_18 = 18;

	private static final int COL_NUM_13 = 13;

	private static final int COL_NUM_19 = 19;

	/**
	 * Builds one header per row. The academy location is fixed first because the label lookups,
	 * the IAU lookup and the currency check all depend on it. Voucher mode is validated next, and
	 * then the CASH or BANK block reads its own column layout. Cost center and payment-on are
	 * handled after both blocks.
	 */
	@Override
	public WSPaymentHeader mapFieldSet(FieldSet fieldSet) throws BindException {

		// Stays 0 when column 0 is neither CASH nor BANK, or when a row with a location name gives
		// a payer type other than the four handled below; the location lookup after the branches
		// then runs with 0.
		Long academyLocationId = 0L;
		WSPaymentHeader wsPaymentHeader = new WSPaymentHeader();
		/** Reading voucher Type from CSV file */
		String voucherTypeFromFS = fieldSet.readString(0);

		// CASH layout for location purposes: column 2 payer type, 3 location display name, 4 payer
		// code, 11 location id for sponsor or user payers.
		if (voucherTypeFromFS != null && VoucherMode.CASH.toString().equalsIgnoreCase(voucherTypeFromFS)) {
			/** Reading receipt for, academy location and payer code from CSV file */
			String receiptFor = fieldSet.readString(2);
			String acadLocDisplayName = fieldSet.readString(3);
			String codeFromFS = fieldSet.readString(4);
			// A blank location column falls back first to the location remembered from an earlier
			// row, then to the logged-in user's location. The header's own location id is set here
			// to whichever is used.
			if (acadLocDisplayName == null || "".equals(acadLocDisplayName.trim())) {

				academyLocationId = paymentAcademyLocationHeaders.getAcademyLocationId();
				if (academyLocationId == null) {
					academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				}
				wsPaymentHeader.setAcademyLocationId(academyLocationId);

			} else if (receiptFor != null) {
				if (STUDENT.equalsIgnoreCase(receiptFor)) {
					// Payer codes may carry a suffix after the last '/': 'ST01/Full Name' becomes
					// 'ST01'. A code without '/' is used whole, because
					// StringUtils.substringBeforeLast returns the input when the separator is
					// absent.
					String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					List<Long> studentAcadLocs = studentService.findStudentAcademyLocationByStudentCode(studentCode);
					if (!studentAcadLocs.isEmpty() && studentAcadLocs != null) {
						// Duplicates are collapsed before counting, so a lookup returning [7, 7]
						// fixes location 7, while [7, 9] is reported as multiple locations. The
						// chosen id is also remembered for later rows that have a blank location.
						Set<Long> studentAcadLocsSet = new HashSet<Long>();
						studentAcadLocsSet.addAll(studentAcadLocs);
						if (studentAcadLocsSet.size() == 1) {
							academyLocationId = studentAcadLocs.get(0);
							paymentAcademyLocationHeaders.setAcademyLocationId(academyLocationId);
							wsPaymentHeader.setAcademyLocationId(academyLocationId);
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR,
									"Multiple Academy Location's Exists for Student!");
						}
					} else {
						throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Student!");
					}

				}

				// Same single-location rule as for students, resolved through the applicant's
				// code.
				if (APPLICANT.equalsIgnoreCase(receiptFor)) {
					String applicantCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					List<Long> applicantAcadLocs = applicationService
							.findApplicantAcademyLocationByApplicantCode(applicantCode);
					if (!applicantAcadLocs.isEmpty() && applicantAcadLocs != null) {
						Set<Long> applicantAcadLocsSet = new HashSet<Long>();
						applicantAcadLocsSet.addAll(applicantAcadLocs);
						if (applicantAcadLocsSet.size() == 1) {
							academyLocationId = applicantAcadLocs.get(0);
							paymentAcademyLocationHeaders.setAcademyLocationId(academyLocationId);
							wsPaymentHeader.setAcademyLocationId(academyLocationId);
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR,
									"Multiple Academy Location's Exists for Applicant!");
						}
					} else {
						throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Applicant!");
					}
				}
				// For sponsor and user payers a numeric column 11 is used and remembered, and a
				// blank cell falls back as a blank display name does. A non-numeric value makes
				// Long.valueOf throw NumberFormatException, which this method does not catch.
				if (SPONSOR.equalsIgnoreCase(receiptFor) || USER.equalsIgnoreCase(receiptFor)) {
					String academyLocationIdFromFS = fieldSet.readString(11);
					if (academyLocationIdFromFS == null || "".equals(academyLocationIdFromFS.trim())) {
						academyLocationId = paymentAcademyLocationHeaders.getAcademyLocationId();
						if (academyLocationId == null) {
							academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
						}
					} else {
						academyLocationId = Long.valueOf(academyLocationIdFromFS);
						paymentAcademyLocationHeaders.setAcademyLocationId(academyLocationId);
					}
					wsPaymentHeader.setAcademyLocationId(academyLocationId);
				}
			} else {
				// Reached when the location name is present but the payer-type column is null.
				throwBindException("PAYMENT FOR Cannot be null or empty!", receiptFor);
			}
		}

		// The BANK layout shifts the same data one column right: column 3 payer type, 4 location
		// display name, 5 payer code, 16 location id for sponsor or user payers. Resolution
		// follows the same rules as the CASH block above.
		if (voucherTypeFromFS != null && voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString())) {
			/** Reading academy location, payment for and payer code from CSV file */
			String acadLocDisplayName = fieldSet.readString(4);
			String paymentFor = fieldSet.readString(3);
			String codeFromFS = fieldSet.readString(5);

			if (acadLocDisplayName == null || "".equals(acadLocDisplayName.trim())) {

				academyLocationId = paymentAcademyLocationHeaders.getAcademyLocationId();
				if (academyLocationId == null) {
					academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				}
				wsPaymentHeader.setAcademyLocationId(academyLocationId);

			} else if (paymentFor != null) {
				if (STUDENT.equalsIgnoreCase(paymentFor)) {
					String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					List<Long> studentAcadLocs = studentService.findStudentAcademyLocationByStudentCode(studentCode);
					if (!studentAcadLocs.isEmpty() && studentAcadLocs != null) {
						Set<Long> studentAcadLocsSet = new HashSet<Long>();
						studentAcadLocsSet.addAll(studentAcadLocs);
						if (studentAcadLocsSet.size() == 1) {
							academyLocationId = studentAcadLocs.get(0);
							paymentAcademyLocationHeaders.setAcademyLocationId(academyLocationId);
							wsPaymentHeader.setAcademyLocationId(academyLocationId);
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR,
									"Multiple Academy Location's Exists for Student!");
						}
					} else {
						throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Student!");
					}

				}

				if (APPLICANT.equalsIgnoreCase(paymentFor)) {
					String applicantCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					List<Long> applicantAcadLocs = applicationService
							.findApplicantAcademyLocationByApplicantCode(applicantCode);
					if (!applicantAcadLocs.isEmpty() && applicantAcadLocs != null) {
						Set<Long> applicantAcadLocsSet = new HashSet<Long>();
						applicantAcadLocsSet.addAll(applicantAcadLocs);
						if (applicantAcadLocsSet.size() == 1) {
							academyLocationId = applicantAcadLocs.get(0);
							paymentAcademyLocationHeaders.setAcademyLocationId(academyLocationId);
							wsPaymentHeader.setAcademyLocationId(academyLocationId);
						} else {
							throwBindException(ACADEMY_LOCATION_ERROR,
									"Multiple Academy Location's Exists for Applicant!");
						}
					} else {
						throwBindException(ACADEMY_LOCATION_ERROR, "No Academy Location found for Applicant!");
					}
				}
				if (SPONSOR.equalsIgnoreCase(paymentFor) || USER.equalsIgnoreCase(paymentFor)) {
					// Column 16 plays the role that column 11 plays for CASH rows.
					String academyLocationIdFromFS = fieldSet.readString(16);
					if (academyLocationIdFromFS == null || "".equals(academyLocationIdFromFS.trim())) {
						academyLocationId = paymentAcademyLocationHeaders.getAcademyLocationId();
						if (academyLocationId == null) {
							academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
						}
					} else {
						academyLocationId = Long.valueOf(academyLocationIdFromFS);
						paymentAcademyLocationHeaders.setAcademyLocationId(academyLocationId);
					}
					wsPaymentHeader.setAcademyLocationId(academyLocationId);
				}
			} else {
				throwBindException("Payment FOR Cannot be null or empty!", paymentFor);
			}
		}
		// Loads the chosen location to read its terminology; a code name of 'School', in any
		// letter case, selects the school variant of the header labels.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);

		// Code-to-label map for the payments loader, for example BULK_PAYMENT_AMOUNT to the amount
		// column's display label. The labels only shape messages and the mandatory lookups; they
		// never change which column index is read.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Label-to-header map. The labels fetched below are used as keys here to read each
		// column's mandatory flag, and a label with no entry is treated as optional.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		String VOUCHER_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_VOUCHER_TYPE");
		String RECEIPT_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_TYPE");
		String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_FOR");
		String RECEIPT_FOR_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_TO");
		String PAYER_CODE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYER_CODE/PAYER_NAME");
		String RECEIVING_CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_CURRENCY");
		String RECEIPT_DATE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_DATE");
		String PAYMENT_MODE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_MODE");
		String INSTRUMENT_NO_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_INSTRUMENT_NO");
		String INSTRUMENT_DATE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_INSTRUMENT_DATE");
		String AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_AMOUNT");
		String NARRATION_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_NARRATION");
		String RECEIPT_NO_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_VOUCHER_NO");
		String RECEIVING_IAU_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYING_IAU");
		String OUR_BANK_ACCOUNT_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_OUR_BANK_ACCOUNT");
		// Cost center label; it is used only to build errorCostCenter.
		String costCenter = loaderCodeLabelMap.get("BULK_COST_CENTER");

		// Messages are built by string concatenation, so a code missing from the label map
		// produces a message beginning with 'null'.
		String RECEIPT_DATE_VALID_ERROR_MSG = RECEIPT_DATE_HEADER + " is not a valid or not in a date format";
		String AMOUNT_ERROR_MSG = AMOUNT_HEADER + " can't be null or empty";
		String PAYER_CODE_VALID_ERROR_MSG = PAYER_CODE_HEADER + " is not valid.";
		String VOUCHER_TYPE_ERROR_MSG = VOUCHER_TYPE_HEADER + " can't be null or empty";
		String BILL_TYPE_ERROR_MSG = BILL_TYPE_HEADER + " can't be null  or empty";
		String RECEIVING_CURRENCY_ERROR_MSG = RECEIVING_CURRENCY_HEADER + " can't be null or Empty";
		String INSTRUMENT_NO_ERROR_MSG = INSTRUMENT_NO_HEADER + " can't be null or empty";
		String INSTRUMENT_NO_ERROR_MSG_SPECIAL_CHARACTERS = INSTRUMENT_NO_HEADER
				+ " can not contain special characters";
		String INSTRUMENT_NO_ERROR_MSG_MAX_CHARACTERS = INSTRUMENT_NO_HEADER + " can not contain more than 40 chars";
		String RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS = RECEIPT_NO_HEADER + " can not contain special characters";
		String INSTRUMENT_DATE_VALID_ERROR_MSG = INSTRUMENT_DATE_HEADER + " is not a valid or not in date format.";
		String INSTRUMENT_DATE_ERROR_MSG = INSTRUMENT_DATE_HEADER + " can't be null or empty";
		String DROWN_ON_BANK_ERROR_MSG = OUR_BANK_ACCOUNT_HEADER + " can't be null or empty";

		String INVALID_VOUCHER_TYPE = "Invalid " + VOUCHER_TYPE_HEADER;

		String INVALID_BILL_TYPE = "Invalid " + BILL_TYPE_HEADER;

		String RECEIPT_FOR_CANNOT_EMPTY = RECEIPT_FOR_HEADER + " cannot be empty";

		String INVALID_RECEIPT_FOR = "Invalid " + RECEIPT_FOR_HEADER + " cannot be empty";

		String INVALID_RECEVING_IAU = "Invalid " + RECEIVING_IAU_HEADER;

		String INVALID_RECEVING_CURRENCY = "Invalid " + RECEIVING_CURRENCY_HEADER;

		String INVALID_AMOUNT_FIELD = "Invalid " + AMOUNT_HEADER + " ,it can be either numeric or double value";

		String INVALID_AMOUNT_FIELD_NUMBER = "Invalid " + AMOUNT_HEADER + ",it should be between 0 to 9999999999";

		String INVALID_RECEIPT_TYPE = "Invalid " + RECEIPT_TYPE_HEADER;

		String INVALID_OUR_BANK_ACCOUNT = "Invalid " + OUR_BANK_ACCOUNT_HEADER;

		String INVALID_PAYMENT_MODE = "Invalid " + PAYMENT_MODE_HEADER;

		String INVALID_RECEIPT_DATE = RECEIPT_DATE_HEADER + " can not be a future date";

		String INVALID_PDC_INSTRUMENT_DATE = "In case of PDC Payment Mode Instrument Date cannot be a past date";

		String INVALID_REGULAR_INSTRUMENT_DATE = "In case of Regular Payment Mode Instrument Date can not be a future date";

		String PAYMENT_MODE_ERROR_MSG = PAYMENT_MODE_HEADER + " can't be empty or Null";

		String NARRATION_HEADER_ERROR = NARRATION_HEADER + " can't be empty or Null";

		String NARRATION_HEADER_CHARACTER_ERROR = "Invalid Narration, it should be between 0 to 255 Characters";

		String RECEVING_IAU_ERROR = RECEIVING_IAU_HEADER + " can't be empty or Null";

		String EXCHANGE_RATES_NOT_DEFINED = "Currency exchange rate is not defined";

		String errorCostCenter = costCenter + " Invalid";

		String BULK_PAYMENT_ON_HEADER = "it should be between 0 to 255 Characters";

		// The "Payment On" cell is checked against column 19 for BANK rows only, and only when
		// that label is configured as mandatory.
		if (loaderHeaderLabelMap.get("Payment On") != null
				&& loaderHeaderLabelMap.get("Payment On").getIsMandatory() == Boolean.TRUE
				&& VoucherMode.BANK.toString().equalsIgnoreCase(voucherTypeFromFS)) {
			String payment = fieldSet.readString(COL_NUM_19);
			if (payment == null || "".equals(payment.trim())) {
				throwBindException("Payment on cannot be null or empty", payment);
			}
		}

		// The single payment instrument; only the BANK block fills it and attaches it to the
		// header.
		WSReceiptPaymentInstrument wsReceiptPaymentInstrument = new WSReceiptPaymentInstrument();

		// Column 0 must match a VoucherMode constant ignoring case, and the first match sets the
		// mode. The location logic above has already run for CASH and BANK text before this check.
		List<VoucherMode> voucherModesList = VoucherMode.getVoucherMode();
		if (voucherTypeFromFS != null && !"".equals(voucherTypeFromFS.trim())) {
			Boolean isVoucherMode = false;
			for (VoucherMode voucherMode : voucherModesList) {
				if (voucherTypeFromFS.equalsIgnoreCase(voucherMode.toString())) {
					wsPaymentHeader.setVoucherMode(voucherMode);
					isVoucherMode = true;
					break;
				}

			}
			if (!isVoucherMode) {
				throwBindException(INVALID_VOUCHER_TYPE, voucherTypeFromFS);
			}

		} else {
			throwBindException(VOUCHER_TYPE_ERROR_MSG, voucherTypeFromFS);
		}

		// CASH block columns: 1 bill type, 2 payer type, 4 payer code, 5 currency, 6 date, 7
		// amount, 8 voucher number, 9 IAU, 10 narration, 12 autosettle.
		if (voucherTypeFromFS != null && VoucherMode.CASH.toString().equalsIgnoreCase(voucherTypeFromFS)) {

			// A non-blank autosettle cell replaces autoSettleValue; a blank cell keeps whatever an
			// earlier row left there.
			if (fieldSet.readString(12) != null && !"".equals(fieldSet.readString(12).trim())) {
				autoSettleValue = fieldSet.readString(12);
			}
			String autosettle = autoSettleValue;
			// Normalizes '1' or 'TRUE' to 'true' and '0' or 'FALSE' to 'false',
			// case-insensitively, and stores the result in the shared holder. Any other value,
			// including null, takes the holder's current string instead. Boolean.valueOf turns
			// null or any text other than 'true' into false.
			if ((("1".equalsIgnoreCase(autosettle)) || ("TRUE".equalsIgnoreCase(autosettle)))) {
				autosettle = "true";
				paymentAcademyLocationHeaders.setAutosettle(autosettle);
			} else if ((("0".equalsIgnoreCase(autosettle)) || ("FALSE".equalsIgnoreCase(autosettle)))) {
				autosettle = "false";
				paymentAcademyLocationHeaders.setAutosettle(autosettle);
			} else {
				autosettle = paymentAcademyLocationHeaders.getAutosettle();
			}

			wsPaymentHeader.setAutoSettle(Boolean.valueOf(autosettle));

			String receiptNoFromFS = fieldSet.readString(8);
			if (receiptNoFromFS != null && !"".equals(receiptNoFromFS.trim())) {

				// Flags any character other than an ASCII letter, digit or space: 'RC 104' passes,
				// while 'RC-104' is rejected for the hyphen. A blank voucher number is allowed and
				// leaves the field unset.
				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

				Matcher matcher = pattern.matcher(receiptNoFromFS);

				boolean specialCharacterPresent = matcher.find();

				if (specialCharacterPresent) {
					throwBindException(RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS, receiptNoFromFS);
				} else {
					wsPaymentHeader.setPaymentVoucherNo(receiptNoFromFS);
				}
			}

			// Fetching the bill Type
			String billTypeFromFS = fieldSet.readString(1);
			// Bill Type enum list
			List<RaiseBillType> raiseBillTypesList = RaiseBillType.getRaiseBillType();
			// Checking the equality of the enum list and it's corresponding value
			if (billTypeFromFS != null && !"".equals(billTypeFromFS.trim())) {
				// The bill type must match a RaiseBillType constant ignoring case; a blank value
				// is reported.
				Boolean isBillType = false;
				for (RaiseBillType raiseBillType : raiseBillTypesList) {
					if (billTypeFromFS.equalsIgnoreCase(raiseBillType.toString())) {
						wsPaymentHeader.setRaiseBillType(raiseBillType);
						isBillType = true;
						break;
					}
				}
				if (!isBillType) {
					throwBindException(INVALID_BILL_TYPE, billTypeFromFS);
				}
			} else {
				throwBindException(BILL_TYPE_ERROR_MSG, billTypeFromFS);
			}

			// Fetching the receipt For
			String receiptForFromFS = fieldSet.readString(2);

			if (receiptForFromFS != null && !"".equals(receiptForFromFS.trim())) {
				// The allowed payer types depend on the bill type, so the payer-type text is
				// checked against the billed user types returned for this bill type and matched on
				// their value field.
				List<WSNameValue> nameValuesBilltype = getAllBilledUserTypes(billTypeFromFS, receiptForFromFS);
				WSNameValue nameValue = commoncodeImportUtility.findValueOrCodeOrId(nameValuesBilltype,
						receiptForFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
				if (nameValue != null) {

					wsPaymentHeader.setPaymentFor(nameValue);
				} else {
					throwBindException(INVALID_RECEIPT_FOR, receiptForFromFS);
				}

			}

			else {
				throwBindException(RECEIPT_FOR_CANNOT_EMPTY, receiptForFromFS);

			}

			// Payment header IAU
			String receivingIAUFromFS = fieldSet.readString(9);
			if (receivingIAUFromFS != null && !"".equals(receivingIAUFromFS.trim())) {

				// The IAU code is looked up within the row's academy location and accepted only if
				// the returned unit's code equals the cell ignoring case. When no unit is
				// returned, no IAU is set and nothing is reported. A blank cell is reported only
				// when its header is mandatory.
				OrganizationUnit organizationUnit = organizationUnitService
						.findOrganizationUnitByIAUCode(academyLocationId, receivingIAUFromFS);
				WSNameValue wsNameValueIAU = new WSNameValue();
				if (organizationUnit != null) {

					if (receivingIAUFromFS.equalsIgnoreCase(organizationUnit.getCode())) {

						wsNameValueIAU.setId(organizationUnit.getId());
						wsPaymentHeader.setIau(wsNameValueIAU);

					} else {
						throwBindException(INVALID_RECEVING_IAU, receivingIAUFromFS);

					}

				}
			} else {

				if (loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER) != null
						&& loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER).getIsMandatory() == Boolean.TRUE) {
					throwBindException(RECEVING_IAU_ERROR, receivingIAUFromFS);
				} else {
					wsPaymentHeader.setIau(null);
				}

			}

			// Currency csv file

			String receivingCurrencyFromFS = fieldSet.readString(5);

			WSNameValue currencyWSNamevalue = new WSNameValue();

			// Currency is looked up by name. When both the location and its organization have a
			// currency, the row's date in column 6 is parsed here too and must not be in the
			// future, and rate records pairing the payment currency with each of those currencies
			// must exist on that date. Otherwise the currency is accepted without a rate check.
			if (receivingCurrencyFromFS != null && !"".equals(receivingCurrencyFromFS.trim())) {

				Currency currency = currencyService.findBycurrencyName(receivingCurrencyFromFS);

				if (currency != null) {

					AcademyLocation academyLoc = academyLocationService.findById(academyLocationId);

					if (academyLoc.getCurrency() != null
							&& academyLoc.getAcademy().getOrganization().getCurrency() != null) {
						String paymentDateFromFS = fieldSet.readString(6);
						Date todayDate = new Date();
						Date paymentDate = commoncodeImportUtility.getConvertedDateFromFieldSet(paymentDateFromFS);
						if (paymentDate != null) {
							SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
							// Not-future test: the date passes if the current instant is after it,
							// or if both fall on the same calendar day as yyyyMMdd text. Any time
							// today passes, while a date parsed as midnight tomorrow fails both
							// checks.
							if (todayDate.after(paymentDate) || (fmt.format(todayDate).equals(fmt.format(paymentDate)))) {
								wsPaymentHeader.setTransactionDate(paymentDate);
							} else {
								throwBindException(INVALID_RECEIPT_DATE, paymentDateFromFS);
							}
						} else {
							throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, paymentDateFromFS);
						}
						if (whetherExchangeRatesDefined(academyLoc, paymentDate, currency.getId())) {

							currencyWSNamevalue.setId(currency.getId());

							wsPaymentHeader.setCurrency(currencyWSNamevalue);

						} else {

							throwBindException(EXCHANGE_RATES_NOT_DEFINED,
									" From " + currency.getName() + " To " + academyLoc.getCurrency().getName()
											+ " for Date : " + paymentDateFromFS);
						}

					} else {

						currencyWSNamevalue.setId(currency.getId());

						wsPaymentHeader.setCurrency(currencyWSNamevalue);
					}

				} else {
					throwBindException(INVALID_RECEVING_CURRENCY, receivingCurrencyFromFS);
				}

			} else {
				throwBindException(RECEIVING_CURRENCY_ERROR_MSG, receivingCurrencyFromFS);
			}

			// Fetching the Receipt Date if it is not empty
			String receiptDateFromFS = fieldSet.readString(6);

			if (receiptDateFromFS != null && !(receiptDateFromFS.trim()).equals("")) {
				Date receiptDate = commoncodeImportUtility.getConvertedDateFromFieldSet(receiptDateFromFS);
				Date todayDate = new Date();

				if (receiptDate != null) {
					SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
					if (todayDate.after(receiptDate) || (fmt.format(todayDate).equals(fmt.format(receiptDate)))) {
						wsPaymentHeader.setTransactionDate(receiptDate);
					} else {
						throwBindException(INVALID_RECEIPT_DATE, receiptDateFromFS);
					}
				} else {
					throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, receiptDateFromFS);
				}
			} else {
				empty(RECEIPT_DATE_HEADER);
			}

			// Fetching the Receipt Amount
			String amountFromFS = fieldSet.readString(7);

			// A true result from isValidAmount is reported as out of range; otherwise the text is
			// parsed with Double.valueOf. A NumberFormatException from either call, for example on
			// 'abc', is reported as a non-numeric amount.
			if (amountFromFS != null && !"".equals(amountFromFS.trim())) {
				try {
					if (commoncodeImportUtility.isValidAmount(amountFromFS)) {
						throwBindException(INVALID_AMOUNT_FIELD_NUMBER, amountFromFS);
					} else {
						wsPaymentHeader.setAmount(Double.valueOf(amountFromFS));
					}
				} catch (NumberFormatException nfe) {
					throwBindException(INVALID_AMOUNT_FIELD, amountFromFS);

				}

			} else {
				throwBindException(AMOUNT_ERROR_MSG, amountFromFS);
			}

			// A narration of 1 to 255 characters is kept and 256 or more is reported. A blank
			// narration is reported only when its header is mandatory.
			String narrationFromFS = fieldSet.readString(10);
			if (narrationFromFS != null && !"".equals(narrationFromFS.trim())) {
				if (narrationFromFS.length() < 256) {
					wsPaymentHeader.setNarration(narrationFromFS);
				} else {
					throwBindException(NARRATION_HEADER_CHARACTER_ERROR, narrationFromFS);
				}
			} else {
				if (loaderHeaderLabelMap.get(NARRATION_HEADER) != null
						&& loaderHeaderLabelMap.get(NARRATION_HEADER).getIsMandatory() == Boolean.TRUE) {
					throwBindException(NARRATION_HEADER_ERROR, narrationFromFS);
				} else {
					wsPaymentHeader.setNarration(null);
				}

			}

			// Fetching Student
			if (STUDENT.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					Student student = studentService.findByStudentCode(studentCode);
					if (student != null) {
						WSNameValue studentNameValue = new WSNameValue();
						studentNameValue.setId(student.getId());
						wsPaymentHeader.setStudent(studentNameValue);

					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}

				} else {
					empty(PAYER_CODE_HEADER);
				}

			}
			// Fetching Applicant
			if (APPLICANT.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String applicantCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					Application appication = applicationService.getApplicationByCode(applicantCode);

					if (appication != null) {
						WSNameValue applicantNameValue = new WSNameValue();
						applicantNameValue.setId(appication.getId());
						wsPaymentHeader.setApplicant(applicantNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}

				} else {
					empty(PAYER_CODE_HEADER);
				}

			}
			// Fetching Users
			if (USER.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(4);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String userCode = StringUtils.substringBeforeLast(codeFromFS, "/");

					User user = userService.findUsersByCode(userCode);

					if (user != null) {

						WSNameValue usersNameValue = new WSNameValue();

						usersNameValue.setId(user.getId());

						wsPaymentHeader.setUser(usersNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}

				} else {
					empty(PAYER_CODE_HEADER);
				}

			}

			// Fetching Sponsor
			if (SPONSOR.equalsIgnoreCase(receiptForFromFS)) {

				// The sponsor lookup runs before the blank check; its result is used only when the
				// code is non-blank.
				String codeFromFS = fieldSet.readString(4);
				String sponsorCode = StringUtils.substringBeforeLast(codeFromFS, "/");
				Sponsor sponsor = sponsorService.findSponsorBycode(sponsorCode);

				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					if (sponsor != null) {
						WSNameValue sponosrNameValue = new WSNameValue();
						sponosrNameValue.setId(sponsor.getId());
						wsPaymentHeader.setSponsor(sponosrNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}

				} else {
					empty(PAYER_CODE_HEADER);
				}

			}

		}

		// BANK block columns: 1 receipt type, 2 bill type, 3 payer type, 5 payer code, 6 currency,
		// 7 date, 8 payment mode, 9 instrument number, 10 instrument date, 11 amount, 12 our bank
		// account, 13 narration, 14 voucher number, 15 IAU, 17 autosettle. The autosettle string
		// is worked out here but set on the header only at the end of this block.
		if (voucherTypeFromFS != null && voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString())) {

			if (fieldSet.readString(17) != null && !"".equals(fieldSet.readString(17).trim())) {
				autoSettleValue = fieldSet.readString(17);
			}
			String autosettle = autoSettleValue;

			if ((("1".equalsIgnoreCase(autosettle)) || ("TRUE".equalsIgnoreCase(autosettle)))) {
				autosettle = "true";
				paymentAcademyLocationHeaders.setAutosettle(autosettle);
			} else if ((("0".equalsIgnoreCase(autosettle)) || ("FALSE".equalsIgnoreCase(autosettle)))) {
				autosettle = "false";
				paymentAcademyLocationHeaders.setAutosettle(autosettle);
			} else {
				autosettle = paymentAcademyLocationHeaders.getAutosettle();
			}

			String receiptTyeFromFS = fieldSet.readString(1); // fieldset is Receipt type

			// Receipt type is optional: a blank value leaves the payment type null, and any value
			// given must match a ReceiptType constant ignoring case. The instrument date check
			// below depends on this value.
			List<ReceiptType> receiptTypesLIst = ReceiptType.getReceiptType();

			if (receiptTyeFromFS != null && !"".equals(receiptTyeFromFS.trim())) {
				Boolean isReceiptType = false;
				for (ReceiptType receiptType : receiptTypesLIst) {
					if (receiptTyeFromFS.equalsIgnoreCase(receiptType.toString())) {
						wsPaymentHeader.setPaymentType(receiptType);
						isReceiptType = true;
						break;
					}
				}
				if (!isReceiptType) {
					throwBindException(INVALID_RECEIPT_TYPE, receiptTyeFromFS);
				}
			} else {
				wsPaymentHeader.setPaymentType(null);
			}

			String receiptNoFromFS = fieldSet.readString(14);
			if (receiptNoFromFS != null && !"".equals(receiptNoFromFS.trim())) {

				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

				Matcher matcher = pattern.matcher(receiptNoFromFS);

				boolean specialCharacterPresent = matcher.find();

				if (specialCharacterPresent) {
					throwBindException(RECEIPT_NO_ERROR_MSG_SPECIAL_CHARACTERS, receiptNoFromFS);
				} else {
					wsPaymentHeader.setPaymentVoucherNo(receiptNoFromFS);
				}
			}

			String billTypeFromFS = fieldSet.readString(2);

			List<RaiseBillType> raiseBillTypesList = RaiseBillType.getRaiseBillType();

			if (billTypeFromFS != null && !"".equals(billTypeFromFS.trim())) {
				Boolean isBillType = false;
				// This loop does not stop at the first match; every matching constant sets the
				// bill type in turn.
				for (RaiseBillType raiseBillType : raiseBillTypesList) {
					if (billTypeFromFS.equalsIgnoreCase(raiseBillType.toString())) {
						wsPaymentHeader.setRaiseBillType(raiseBillType);
						isBillType = true;
					}
				}
				if (!isBillType) {
					throwBindException(INVALID_BILL_TYPE, billTypeFromFS);
				}
			} else {
				throwBindException(BILL_TYPE_ERROR_MSG, billTypeFromFS);
			}

			String receiptForFromFS = fieldSet.readString(3);

			if (receiptForFromFS != null && !"".equals(receiptForFromFS.trim())) {
				List<WSNameValue> nameValuesBilltype = getAllBilledUserTypes(billTypeFromFS, receiptForFromFS);
				WSNameValue nameValue = commoncodeImportUtility.findValueOrCodeOrId(nameValuesBilltype,
						receiptForFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);

				if (nameValue != null) {

					wsPaymentHeader.setPaymentFor(nameValue);
				} else {
					throwBindException(INVALID_RECEIPT_FOR, receiptForFromFS);
				}

			} else {
				throwBindException(RECEIPT_FOR_CANNOT_EMPTY, receiptForFromFS);

			}

			// Payment header IAU
			String receivingIAUFromFS = fieldSet.readString(15);

			if (receivingIAUFromFS != null && !"".equals(receivingIAUFromFS.trim())) {

				OrganizationUnit organizationUnit = organizationUnitService
						.findOrganizationUnitByIAUCode(academyLocationId, receivingIAUFromFS);
				WSNameValue wsNameValueIAU = new WSNameValue();
				if (organizationUnit != null) {

					if (receivingIAUFromFS.equalsIgnoreCase(organizationUnit.getCode())) {
						wsNameValueIAU.setId(organizationUnit.getId());
						wsPaymentHeader.setIau(wsNameValueIAU);
					} else {
						throwBindException(INVALID_RECEVING_IAU, receivingIAUFromFS);

					}

				}
			} else {
				if (loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER) != null
						&& loaderHeaderLabelMap.get(RECEIVING_IAU_HEADER).getIsMandatory() == Boolean.TRUE) {
					throwBindException(RECEVING_IAU_ERROR, receivingIAUFromFS);
				} else {
					wsPaymentHeader.setIau(null);
				}
			}

			// Same currency and exchange-rate rules as the CASH block, with the date taken from
			// column 7.
			String receivingCurrencyFromFS = fieldSet.readString(6);

			WSNameValue currencyWSNamevalue = new WSNameValue();

			if (receivingCurrencyFromFS != null && !"".equals(receivingCurrencyFromFS.trim())) {

				Currency currency = currencyService.findBycurrencyName(receivingCurrencyFromFS);

				if (currency != null) {

					AcademyLocation academyLoc = academyLocationService.findById(academyLocationId);

					if (academyLoc.getCurrency() != null
							&& academyLoc.getAcademy().getOrganization().getCurrency() != null) {
						String paymentDateFromFS = fieldSet.readString(7);
						Date todayDate = new Date();
						Date paymentDate = commoncodeImportUtility.getConvertedDateFromFieldSet(paymentDateFromFS);
						if (paymentDate != null) {
							SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
							if (todayDate.after(paymentDate) || (fmt.format(todayDate).equals(fmt.format(paymentDate)))) {
								wsPaymentHeader.setTransactionDate(paymentDate);
							} else {
								throwBindException(INVALID_RECEIPT_DATE, paymentDateFromFS);
							}
						} else {
							throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, paymentDateFromFS);
						}
						if (whetherExchangeRatesDefined(academyLoc, paymentDate, currency.getId())) {
							currencyWSNamevalue.setId(currency.getId());
							wsPaymentHeader.setCurrency(currencyWSNamevalue);
						} else {
							throwBindException(EXCHANGE_RATES_NOT_DEFINED,
									" From " + currency.getName() + " To " + academyLoc.getCurrency().getName()
											+ " for Date : " + paymentDateFromFS);
						}
					} else {
						currencyWSNamevalue.setId(currency.getId());
						wsPaymentHeader.setCurrency(currencyWSNamevalue);
					}
				} else {
					throwBindException(INVALID_RECEVING_CURRENCY, receivingCurrencyFromFS);
				}

			} else {
				throwBindException(RECEIVING_CURRENCY_ERROR_MSG, receivingCurrencyFromFS);
			}

			String ourBankAccountFromFS = fieldSet.readString(12);

			// All banks are loaded, and the first one whose name equals the cell ignoring case
			// supplies the id. A blank cell is reported only when the header is mandatory.
			List<Bank> bankList = bankService.findAll();

			if (ourBankAccountFromFS != null && !"".equals(ourBankAccountFromFS.trim())) {
				Boolean isOurBankAccount = false;
				for (Bank bank : bankList) {
					if (ourBankAccountFromFS.equalsIgnoreCase(bank.getBankName())) {

						WSNameValue bankWSNV = new WSNameValue();
						bankWSNV.setId(bank.getId());

						wsPaymentHeader.setPaymentBank(bankWSNV);

						isOurBankAccount = true;
						break;
					}

				}
				if (!isOurBankAccount) {
					throwBindException(INVALID_OUR_BANK_ACCOUNT, ourBankAccountFromFS);
				}

			} else {
				if (loaderHeaderLabelMap.get(OUR_BANK_ACCOUNT_HEADER) != null
						&& loaderHeaderLabelMap.get(OUR_BANK_ACCOUNT_HEADER).getIsMandatory() == Boolean.TRUE) {
					throwBindException(DROWN_ON_BANK_ERROR_MSG, ourBankAccountFromFS); // Drown on bank
				} else {
					wsPaymentHeader.setPaymentBank(null);
				}
			}

			// Fetching the Receipt Date if it is not empty
			String receiptDateFromFS = fieldSet.readString(7);
			if (receiptDateFromFS != null && !(receiptDateFromFS.trim()).equals("")) {
				Date receiptDate = commoncodeImportUtility.getConvertedDateFromFieldSet(receiptDateFromFS);
				Date todayDate = new Date();
				if (receiptDate != null) {
					SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
					if (todayDate.after(receiptDate) || (fmt.format(todayDate).equals(fmt.format(receiptDate)))) {
						wsPaymentHeader.setTransactionDate(receiptDate);
					} else {
						throwBindException(INVALID_RECEIPT_DATE, receiptDateFromFS);
					}
				} else {
					throwBindException(RECEIPT_DATE_VALID_ERROR_MSG, receiptDateFromFS);
				}
			} else {
				empty(RECEIPT_DATE_HEADER);
			}

			// Fetching the paymentMode
			String paymentModeFromFS = fieldSet.readString(8);
			if (paymentModeFromFS != null && !"".equals(paymentModeFromFS.trim())) {
				// A mode found by name is used only if its name equals the cell ignoring case. A
				// found mode whose name differs leaves the instrument without a payment mode and
				// reports nothing. A blank mode is reported.
				FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(paymentModeFromFS);
				if (feePaymentMode != null) {
					if (paymentModeFromFS.equalsIgnoreCase(feePaymentMode.getPaymentModeName())) {
						WSNameValue wsPaymentMode = new WSNameValue();
						wsPaymentMode.setId(feePaymentMode.getId());
						wsReceiptPaymentInstrument.setPaymentMode(wsPaymentMode);
					}
				} else {
					throwBindException(INVALID_PAYMENT_MODE, paymentModeFromFS);
				}
			} else if (paymentModeFromFS == null || "".equals(paymentModeFromFS.trim())) {
				throwBindException(PAYMENT_MODE_ERROR_MSG, paymentModeFromFS);
			}

			// Fetching the insturment number
			String instrumentNoFromFS = fieldSet.readString(9);
			// Same character rule as voucher numbers, plus a length cap: 40 characters pass and 41
			// are reported. A blank instrument number is reported.
			if (instrumentNoFromFS != null && !"".equals(instrumentNoFromFS.trim())) {

				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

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

			// Fetching the instrument date if it is not empty
			String instrumentDateFromFS = fieldSet.readString(10);
			// The instrument date is required and must parse; its allowed range depends on the
			// payment type read from column 1.
			if (instrumentDateFromFS != null && !"".equals(instrumentDateFromFS.trim())) {
				Date instrumentDate = commoncodeImportUtility.getConvertedDateFromFieldSet(instrumentDateFromFS);
				Date todayDate = new Date();
				if (instrumentDate != null) {
					// A PDC instrument date must be strictly after the current instant, so a later
					// time today passes. A REGULAR date must be today or earlier. With no payment
					// type, the date is stored as read.
					if (wsPaymentHeader.getPaymentType() == ReceiptType.PDC) {

						if (instrumentDate.after(todayDate)) {
							wsReceiptPaymentInstrument.setInstrumentDate(instrumentDate);
						} else {
							throwBindException(INVALID_PDC_INSTRUMENT_DATE, instrumentDateFromFS);
						}
					} else if (wsPaymentHeader.getPaymentType() == ReceiptType.REGULAR) {

						SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
						if (todayDate.after(instrumentDate)
								|| (fmt.format(todayDate).equals(fmt.format(instrumentDate)))) {
							wsReceiptPaymentInstrument.setInstrumentDate(instrumentDate);
						} else {
							throwBindException(INVALID_REGULAR_INSTRUMENT_DATE, instrumentDateFromFS);
						}

					} else {
						wsReceiptPaymentInstrument.setInstrumentDate(instrumentDate);
					}
				} else {
					throwBindException(INSTRUMENT_DATE_VALID_ERROR_MSG, instrumentDateFromFS);
				}
			} else {
				throwBindException(INSTRUMENT_DATE_ERROR_MSG, instrumentDateFromFS);
			}

			// Fetching the Receipt Amount
			String amountFromFS = fieldSet.readString(11);
			// Same amount rules as the CASH block; the parsed value goes to both the header and
			// the instrument.
			if (amountFromFS != null && !"".equals(amountFromFS.trim())) {
				try {
					if (commoncodeImportUtility.isValidAmount(amountFromFS)) {
						throwBindException(INVALID_AMOUNT_FIELD_NUMBER, amountFromFS);
					} else {

						wsPaymentHeader.setAmount(Double.valueOf(amountFromFS));
						wsReceiptPaymentInstrument.setAmount(Double.valueOf(amountFromFS));
					}
				} catch (NumberFormatException nfe) {
					throwBindException(INVALID_AMOUNT_FIELD, amountFromFS);

				}
			} else {
				throwBindException(AMOUNT_ERROR_MSG, amountFromFS);
			}

			String narrationFromFS = fieldSet.readString(COL_NUM_13);
			if (narrationFromFS != null && !"".equals(narrationFromFS.trim())) {
				if (narrationFromFS.length() < 256) {
					wsPaymentHeader.setNarration(narrationFromFS);
				} else {
					throwBindException(NARRATION_HEADER_CHARACTER_ERROR, narrationFromFS);
				}

			} else {
				if (loaderHeaderLabelMap.get(NARRATION_HEADER) != null
						&& loaderHeaderLabelMap.get(NARRATION_HEADER).getIsMandatory() == Boolean.TRUE) {
					throwBindException(NARRATION_HEADER_ERROR, narrationFromFS);
				} else {
					wsPaymentHeader.setNarration(null);
				}
			}

			// Fetching Student
			if (STUDENT.equalsIgnoreCase(receiptForFromFS)) {
				// The student payer for BANK rows is resolved through the student service.
				String codeFromFS = fieldSet.readString(5);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
					Student student = studentService.findByStudentCode(studentCode);
					if (student != null) {
						WSNameValue studentNameValue = new WSNameValue();
						studentNameValue.setId(student.getId());
						wsPaymentHeader.setStudent(studentNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}
				} else {
					empty(PAYER_CODE_HEADER);

				}
			}
			// Fetching Applicant
			if (APPLICANT.equalsIgnoreCase(receiptForFromFS)) {
				// These payer blocks mirror the CASH ones but read the code from column 5.
				String codeFromFS = fieldSet.readString(5);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String code = StringUtils.substringBeforeLast(codeFromFS, "/");
					Application appication = applicationService.getApplicationByCode(code);

					if (appication != null) {
						WSNameValue applicantNameValue = new WSNameValue();
						applicantNameValue.setId(appication.getId());
						wsPaymentHeader.setApplicant(applicantNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}
				} else {
					empty(PAYER_CODE_HEADER);
				}

			}
			// Fetching Users
			if (USER.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(5);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String userCode = StringUtils.substringBeforeLast(codeFromFS, "/");

					User user = userService.findUsersByCode(userCode);

					if (user != null) {

						WSNameValue usersNameValue = new WSNameValue();
						usersNameValue.setId(user.getId());
						wsPaymentHeader.setUser(usersNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}

				} else {
					empty(PAYER_CODE_HEADER);
				}

			}

			// Fetching Sponsor
			if (SPONSOR.equalsIgnoreCase(receiptForFromFS)) {
				String codeFromFS = fieldSet.readString(5);
				if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
					String sponsorCode = StringUtils.substringBeforeLast(codeFromFS, "/");

					Sponsor sponsor = sponsorService.findSponsorBycode(sponsorCode);
					if (sponsor != null) {
						WSNameValue sponosrNameValue = new WSNameValue();
						sponosrNameValue.setId(sponsor.getId());
						wsPaymentHeader.setSponsor(sponosrNameValue);
					} else {
						throwBindException(PAYER_CODE_VALID_ERROR_MSG, codeFromFS);
					}

				} else {
					empty(PAYER_CODE_HEADER);
				}

			}
			// The instrument built above becomes the header's only instrument, and autosettle is
			// applied last.
			Set<WSReceiptPaymentInstrument> wsList = new HashSet<>();
			wsList.add(wsReceiptPaymentInstrument);
			wsPaymentHeader.setReceiptPaymentInstruments(wsList);
			wsPaymentHeader.setAutoSettle(Boolean.valueOf(autosettle));
		}

		// For bank
		if (voucherTypeFromFS != null && (voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString()))) {
			// The cost center cell holds 'id/label', and only the text before the first '/' is
			// parsed. '12/Admin' gives id 12, while 'Admin/12' throws NumberFormatException and is
			// reported with the cost center label.
			if (fieldSet.readString(COL_NUM_18) != null && !"".equals(fieldSet.readString(COL_NUM_18).trim())) {

				String costCenterFS = fieldSet.readString(COL_NUM_18);
				try {

					String costIdPlusValue[] = costCenterFS.split("/");
					Long costCenterId = Long.parseLong(costIdPlusValue[0]);
					WSNameValue costCenterr = new WSNameValue();
					costCenterr.setId(costCenterId);
					wsPaymentHeader.setCostCentre(costCenterr);

				} catch (NumberFormatException e) {
					throwBindException(errorCostCenter, costCenterFS);
				}

			}

		}

		// CASH rows read the cost center from column 13 with the same 'id/label' rule, and log
		// before reporting a parse failure.
		if (voucherTypeFromFS != null && (voucherTypeFromFS.equalsIgnoreCase(VoucherMode.CASH.toString()))) {
			if (fieldSet.readString(COL_NUM_13) != null && !"".equals(fieldSet.readString(COL_NUM_13).trim())) {
				String costCenterFS = fieldSet.readString(COL_NUM_13);
				try {
					String costIdPlusValue[] = costCenterFS.split("/");
					Long costCenterId = Long.parseLong(costIdPlusValue[0]);
					WSNameValue costCenterr = new WSNameValue();
					costCenterr.setId(costCenterId);
					wsPaymentHeader.setCostCentre(costCenterr);

				} catch (NumberFormatException e) {
					LOGGER.info("Error while reading cost center");
					throwBindException(errorCostCenter, costCenterFS);
				}
			}
		}

		// for payment on
		if (voucherTypeFromFS != null && (voucherTypeFromFS.equalsIgnoreCase(VoucherMode.BANK.toString()))) {
			// Payment-on in column 19 is kept for BANK rows when it is 1 to 255 characters long;
			// for APPLICANT payers it must also name an existing beneficiary.
			if (fieldSet.readString(COL_NUM_19) != null && !"".equals(fieldSet.readString(COL_NUM_19).trim())) {

				String paymentOnFS = fieldSet.readString(COL_NUM_19);
				if (APPLICANT.equalsIgnoreCase(fieldSet.readString(3))) {
					// The account number is used only when there are exactly two parts:
					// 'Holder/1234' checks ('Holder', '1234'), while 'Holder' and 'A/B/C' are
					// checked with an empty account number.
					String[] parts = paymentOnFS.split("/");
					String beneficiaryName = parts[0];
					String accountNo = "";
					if (parts.length == 2) {
						accountNo = parts[1];
					}
					Boolean checkBeneficiaryNameAndAccountNoExist = paymentHeaderService
							.checkBeneficiaryNameAndAccountNoExist(beneficiaryName, accountNo);
					if (!checkBeneficiaryNameAndAccountNoExist) {
						throwBindException("Invalid payment on", paymentOnFS);
					}
				}

				if (paymentOnFS != null && !"".equals(paymentOnFS.trim())) {
					if (paymentOnFS.length() < 256) {
						wsPaymentHeader.setPaymentOn(paymentOnFS);
					} else {
						throwBindException(BULK_PAYMENT_ON_HEADER, paymentOnFS);
					}

				}

			}

		}

		return wsPaymentHeader;

	}

	/**
	 * Fetches the billed user types for the bill type and payer-type text and converts each one to
	 * a WSNameValue through Dozer. It then sets the value to the billed user type name and sets
	 * the id explicitly, so the caller's VALUE_FIELD match compares the cell against that name.
	 */
	private List<WSNameValue> getAllBilledUserTypes(String billTypeFromFS, String receiptForFromFS) {
		List<BilledUserType> billledUserTypes = billedUserTypeService.findBilledUserTypeByRaiseBilType(billTypeFromFS,
				receiptForFromFS);

		List<WSNameValue> wsBilledUserTypes = new ArrayList<WSNameValue>();

		for (BilledUserType billedUserType : billledUserTypes) {
			WSNameValue wsBilledUserType = mapper.map(billedUserType, WSNameValue.class);
			wsBilledUserType.setValue(billedUserType.getBilledUserType());
			wsBilledUserType.setId(billedUserType.getId());
			wsBilledUserTypes.add(wsBilledUserType);
		}
		return wsBilledUserTypes;
	}

	/**
	 * Returns true only when, on the transaction date, one rate record pairs the payment currency
	 * with the location's currency and another pairs it with the organization's currency; if
	 * either is missing it returns false. Callers invoke it only after checking that both
	 * currencies are non-null, since it reads both ids.
	 */
	private Boolean whetherExchangeRatesDefined(AcademyLocation academyLoc, Date transactionDate,
			Long paymentCurrencyId) {
			
		CurrencyExchangeHistory acadLocExchangeRate = currencyExchangeHistoryDAO
				.findByToAndFromCurrencyAndBillingDate(paymentCurrencyId, academyLoc.getCurrency().getId(),
						transactionDate);
		
		CurrencyExchangeHistory orgExchangeRate = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(
				paymentCurrencyId, academyLoc.getAcademy().getOrganization().getCurrency().getId(), transactionDate);
		
		if(acadLocExchangeRate!=null && orgExchangeRate!=null) {
			
			return true;
			
		}
		
		return false;
	}
	

}
