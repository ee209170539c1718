/*
 * Builds the fixed-width text lines of a debit-order export file: installation header (02), user
 * header (04), one standard transaction per data model (50), contra (52), user trailer (92) and
 * installation trailer (94). Each builder appends constants, caller-supplied values and padded
 * fields in a fixed order, and returns one line. The caller supplies the action date, which
 * findNextMonthWorkingDate finds by skipping holidays in the academy calendar. It also supplies
 * the four-digit generation number from getDebitOrderFileAutoIncrement, which the headers and
 * installation trailer all take. Counts and amount totals for the trailer lines are computed by
 * the caller and passed in. The remaining methods are shared helpers for padding, date conversion
 * and name cleaning.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.DebitOrderExportDataModel;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.DebitOrderFileAutoIncrement;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.DebitOrderFileAutoIncrementService;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean under an explicit name. Every builder writes its fields purely by append order, so
 * changing one pad width or swapping two appends moves every later field in that line.
 */
@Component(value = "manageDebitOrderExportUtils")
public class ManageDebitOrderExportUtils {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Looked up in findNextMonthWorkingDate to find the academic calendar of a location.
	 */
	@Autowired
	private AcademyLocationPurposeService academyLocationPurposeService;

	/**
	 * Holds the persisted generation counter that getDebitOrderFileAutoIncrement reads and
	 * advances on every call.
	 */
	@Autowired
	private DebitOrderFileAutoIncrementService debitOrderFileAutoIncrementService;

	/**
	 * Answers, for one date, whether it is a holiday or a weekly day off in a calendar.
	 */
	@Autowired
	private CalendarService calendarService;

	/**
	 * DEBIT ORDER FILE Attribute
	 */

	private static final String IH_RECORD_IDENTIFIER = "02";
	private static final String IH_VOLUME_NUMBER = "1001";
	private static final String IH_INSTALLATION_ID_CODE_FROM = "1644";
	private static final String IH_INSTALLATION_ID_CODE_TO = "0021";
	/**
	 * Evaluated once when the class is loaded, like UR_CREATION_DATE and ITR_CREATION_DATE. The
	 * header and trailer records format the current date on each call instead.
	 */
	private static final String IH_CREATION_DATE = DateUtil.formatDateYYYYMMDD(new Date());
	private static final String IH_BLOCK_LENGTH = "1800";
	private static final String IH_RECORD_LENGTH = "0180";
	private static final String IH_MAGTAPE = "MAGTAPE_";

	private static final String UR_RECORD_IDENTIFIER = "04";
	private static final String UR_CLIENTS_USER_CODE = "1644";
	private static final String UR_CREATION_DATE = DateUtil.formatDateYYYYMMDD(new Date());
	private static final String UR_FIRST_SEQUENCE_NUMBER = "000001";
	private static final String UR_TYPE_OF_SERVICE = "TWO DAY";

	private static final String CR_RECORD_IDENTIFIER = "52";
	private static final String CR_USER_BRANCH = "050610";
	private static final String CR_USER_NOMINATED_ACCOUNT_NUMBER = "00072243953";
	private static final String CR_CLIENT_USER_CODE = "1644";
	private static final String CR_HOMING_BRANCH = "050610";
	private static final String CR_HOMING_ACCOUNT_NUMBER = "00072243953";
	private static final String CR_TYPE_OF_ACCOUNT = "1";
	private static final String CR_CLASS_OF_ENTRY = "32";
	private static final String CR_FILLER = "0000";
	private static final String CR_USSDEBIET = "USSDEBIET";
	private static final String CR_NOMINATED_ACCOUNT_NAME = "US DEBIETORDERS STUDENTEGELDE";

	private static final String UTR_RECORD_IDENTIFIER = "92";
	private static final String UTR_CLIENT_USER_CODE = "1644";
	private static final String UTR_FIRST_SEQUENCE_NUMBER = "000001";
	private static final String UTR_NUMBER_OF_CREDIT_RECORDS = "000001";
	private static final String UTR_NUMBER_OF_CONTRA_RECORDS = "000001";

	private static final String ITR_RECORD_IDENTIFIER = "94";
	private static final String ITR_VOLUME_NUMBER = "1001";
	private static final String ITR_INSTALLATION_ID_CODE_FROM = "1644";
	private static final String ITR_FIXED_VALUE = "0021";
	private static final String ITR_CREATION_DATE = DateUtil.formatDateYYYYMMDD(new Date());
	private static final String ITR_BLOCK_LENGTH = "1800";
	private static final String ITR_RECORD_LENGTH = "0180";
	private static final String ITR_MAGTAPE = "MAGTAPE_";
	private static final String ITR_USER_HEADER_TRAILER_COUNT = "000002";

	/*
	 * Standard Transaction record
	 */
	private static final String STR_RECORD_IDENTIFIER = "50";
	private static final String STR_USER_BRANCH = "050610";
	private static final String STR_USER_NOMINATED_ACCOUNT_NUMBER = "00072243953";
	private static final String STR_BEFT_USER_CODE = "1644";
	private static final String STR_CLASS_OF_ENTRY = "32";
	private static final String STR_TAX_CODE = "0";
	private static final String STR_FILLER = "000";
	private static final String STR_USSDEBIET = "USSDEBIET";
	private static final String STR_INSTITUTION = "21";

	/* Standard Transaction Record - 50 */
	public String getStandardTransactionRecord(LocalDate nextMonthWorkingDay, int transactionSequenceNumber,
			DebitOrderExportDataModel singleRecord) {

		StringBuilder standardTransactionRecord = new StringBuilder();
		// The first four fields are fixed constants, followed by the caller's sequence number
		// zero-padded to six digits, e.g. 7 becomes "000007".
		standardTransactionRecord.append(STR_RECORD_IDENTIFIER);
		standardTransactionRecord.append(STR_USER_BRANCH);
		standardTransactionRecord.append(STR_USER_NOMINATED_ACCOUNT_NUMBER);
		standardTransactionRecord.append(STR_BEFT_USER_CODE);
		standardTransactionRecord.append(intToString(transactionSequenceNumber, 6));

		// Append IFSC code zero-padded to six digits as Home branch Code / if IFSC
		// value is null, longer than six or not numeric use 000000
		if (singleRecord.getStdIFSCCODE() != null) {

			// More than six characters, or anything Long.parseLong rejects, gives six zeros; "123"
			// becomes "000123" and "12AB" becomes "000000".
			if (singleRecord.getStdIFSCCODE().length() > 6) {
				standardTransactionRecord.append("000000");
			} else {
				try {
					standardTransactionRecord.append(intToString(Long.parseLong(singleRecord.getStdIFSCCODE()), 6));
				} catch (NumberFormatException e) {
					standardTransactionRecord.append("000000");
				}
			}
		} else {
			standardTransactionRecord.append("000000");
		}

		// Homing account number (11 digits)
		if (singleRecord.getStdAccountNumber() != null) {

			// Numbers up to 11 characters go in this 11-digit field, and the 20-digit field
			// further on gets zeros. Longer numbers get zeros here and are written in the 20-digit
			// field instead.
			if (singleRecord.getStdAccountNumber().length() > 11) {
				standardTransactionRecord.append("00000000000");
			} else {
				try {
					standardTransactionRecord
							.append(intToString(Long.parseLong(singleRecord.getStdAccountNumber()), 11));
				} catch (NumberFormatException e) {
					standardTransactionRecord.append("00000000000");
				}
			}

		} else {
			standardTransactionRecord.append("00000000000");
		}

		// Set Account Type as (1=Cheque / 2=Savings / 3=Transmission / 4=Bond /
		// 6=Subscription ) /if null use 0
		if (singleRecord.getStdTypeOfAccount() != null) {

			// The code value is lower-cased and tested by substring in this order, so the first
			// match wins, e.g. "Savings Account" gives "2". A value matching none of the words
			// gives "0".
			if (singleRecord.getStdTypeOfAccount().getCodeValue().toLowerCase().contains("cheque")) {
				standardTransactionRecord.append("1");
			} else if (singleRecord.getStdTypeOfAccount().getCodeValue().toLowerCase().contains("savings")) {
				standardTransactionRecord.append("2");
			} else if (singleRecord.getStdTypeOfAccount().getCodeValue().toLowerCase().contains("transmission")) {
				standardTransactionRecord.append("3");
			} else if (singleRecord.getStdTypeOfAccount().getCodeValue().toLowerCase().contains("bond")) {
				standardTransactionRecord.append("4");
			} else if (singleRecord.getStdTypeOfAccount().getCodeValue().toLowerCase().contains("subscription")) {
				standardTransactionRecord.append("6");
			} else {
				standardTransactionRecord.append("0");
			}
		} else {
			// A null account type writes STR_TAX_CODE, which holds the same "0" as an unmatched
			// type.
			standardTransactionRecord.append(STR_TAX_CODE);
		}

		// Remove decimal point and append amount
		if (singleRecord.getAmount() != null) {
			// The decimal point is removed from the amount's string form, so 150.00 becomes 15000
			// and is written as "00000015000". A null amount writes nothing here.
			String upcomingInstallationAmount = String.valueOf(singleRecord.getAmount()).replace(".", "");
			standardTransactionRecord.append(intToString(Long.parseLong(upcomingInstallationAmount), 11));
		}

		// Action date as YYMMDD
		if (nextMonthWorkingDay != null) {
			// Drops the first two characters of the formatted date to get the six-character action
			// date; a null date gives six zeros.
			standardTransactionRecord.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2));
		} else {
			standardTransactionRecord.append("000000");
		}

		// Class of Entry Type
		standardTransactionRecord.append(STR_CLASS_OF_ENTRY);

		// Tax Code
		standardTransactionRecord.append(STR_TAX_CODE);

		// Filler value as 0
		standardTransactionRecord.append(STR_FILLER);

		// User reference
		standardTransactionRecord.append(STR_USSDEBIET);

		// DATA ITEMS For Commercial Record
		// Left space added
		standardTransactionRecord.append(addRightSpaceInExistingString(" ", 1));

		// SU number, last 8 characters or left-padded with spaces
		if (singleRecord.getStdSUNumber() != null) {
			// The length test uses the trimmed value, but StringUtils.right takes the last eight
			// characters of the untrimmed value. Shorter values are right-aligned with leading
			// spaces, so "12345" becomes three spaces then "12345".
			if (singleRecord.getStdSUNumber().trim().length() >= 8) {
				String showLast8digit = StringUtils.right(singleRecord.getStdSUNumber(), 8);
				standardTransactionRecord.append(showLast8digit);
			} else {
				int suLength = singleRecord.getStdSUNumber().trim().length();
				int addSpace = 8 - suLength;
				standardTransactionRecord.append(addRightSpaceInExistingString(" ", addSpace));
				standardTransactionRecord.append(singleRecord.getStdSUNumber().trim());
			}
		} else {
			standardTransactionRecord.append("00000000");
		}

		// Space Added
		standardTransactionRecord.append(addRightSpaceInExistingString(" ", 1));

		// ENROLLED with the current-period flag TRUE writes "7". ENROLLED with the flag false or
		// null writes "9", as does any other status. A null status writes "0".
		if (singleRecord.getStdCurrentPeriodEnrolled() != null) {
			if (singleRecord.getStdCurrentPeriodEnrolled().equals(PromotionEnrollmentStatus.ENROLLED)) {
				if (Boolean.TRUE.equals(singleRecord.getIsCurrentPeriodOfProgram())) {
					standardTransactionRecord.append("7");
				} else {
					standardTransactionRecord.append("9");
				}
			} else {
				standardTransactionRecord.append("9");
			}
		} else {
			standardTransactionRecord.append("0");
		}

		// Space Added
		standardTransactionRecord.append(addRightSpaceInExistingString(" ", 1));

		// Action date as YYMMDD
		if (nextMonthWorkingDay != null) {
			// The same action date is written a second time here, with the same six-zero fallback.
			standardTransactionRecord.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2));
		} else {
			standardTransactionRecord.append("000000");
		}

		// Space Added
		standardTransactionRecord.append(addRightSpaceInExistingString(" ", 3));

		// Student Name
		if (singleRecord.getStdAccountName() != null) {
			// Accented letters are first mapped to plain ones. A trimmed length of 30 or more
			// keeps the first 30 characters of the untrimmed name; shorter names are trimmed and
			// padded on the right, so "ABC" is followed by 27 spaces.
			String studentAcName = replaceAccountNameSpecialCharacter(singleRecord.getStdAccountName());
			if (studentAcName.trim().length() >= 30) {
				standardTransactionRecord.append(studentAcName.substring(0, 30));
			} else {
				int acLength = studentAcName.trim().length();
				int addSpace = 30 - acLength;
				standardTransactionRecord.append(studentAcName.trim());
				standardTransactionRecord.append(addRightSpaceInExistingString(" ", addSpace));
			}
		} else {
			standardTransactionRecord.append(addRightSpaceInExistingString(" ", 30));
		}

		// Account number (20 digits) ---- zeros if the number fits in 11 digits
		if (singleRecord.getStdAccountNumber() != null) {

			// Mirrors the 11-digit field above: numbers of at most 11 characters get twenty zeros
			// here. Longer ones are parsed and zero-padded to 20, and values that do not parse as
			// a long, including those past Long.MAX_VALUE, fall back to twenty zeros.
			if (singleRecord.getStdAccountNumber().length() <= 11) {
				standardTransactionRecord.append("00000000000000000000");
			} else {
				try {
					standardTransactionRecord
							.append(intToString(Long.parseLong(singleRecord.getStdAccountNumber()), 20));
				} catch (NumberFormatException e) {
					standardTransactionRecord.append("00000000000000000000");
				}
			}
		} else {
			standardTransactionRecord.append("00000000000000000000");
		}

		// Space Added
		standardTransactionRecord.append(addRightSpaceInExistingString(" ", 16));

		// Fixed as 21 - account ID Code
		standardTransactionRecord.append(STR_INSTITUTION);

		// Space Added
		standardTransactionRecord.append(addRightSpaceInExistingString(" ", 11));

		return standardTransactionRecord.toString();
	}

	/* Install trailer record header - 94 */
	public String getIntallationTrailerRecordHeader(LocalDate nextMonthWorkingDay, String installationGenerationNumber,
			int transactionSequenceNumber) {

		// The creation date is the date of the call. The action date is appended only when
		// nextMonthWorkingDay is non-null.
		StringBuilder installationTrailerRecordHeader = new StringBuilder();

		installationTrailerRecordHeader.append(ITR_RECORD_IDENTIFIER);
		installationTrailerRecordHeader.append(ITR_VOLUME_NUMBER);

		// Add Space
		installationTrailerRecordHeader.append(addRightSpaceInExistingString(" ", 8));

		// The fields written before and after this point repeat the installation header's layout,
		// with the record and block counts added at the end.
		installationTrailerRecordHeader.append(ITR_INSTALLATION_ID_CODE_FROM);
		installationTrailerRecordHeader.append(ITR_FIXED_VALUE);
		installationTrailerRecordHeader.append(DateUtil.formatDateYYYYMMDD(new Date()).substring(2));

		if (nextMonthWorkingDay != null) {
			installationTrailerRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2));
		}

		// The generation number is appended as given; getDebitOrderFileAutoIncrement always
		// returns it as at least four digits.
		installationTrailerRecordHeader.append(installationGenerationNumber);

		installationTrailerRecordHeader.append(ITR_BLOCK_LENGTH);

		installationTrailerRecordHeader.append(ITR_RECORD_LENGTH);

		installationTrailerRecordHeader.append(ITR_MAGTAPE);

		installationTrailerRecordHeader.append(addRightSpaceInExistingString(" ", 2));

		// transactionSequenceNumber + 5 feeds both the block count and the six-digit record count
		// written next. For example, 23 gives 28, a block count of "000003" and a record count of
		// "000028".
		installationTrailerRecordHeader.append(getBlockCountOfINSTALLATIONTRAILERRECORD(transactionSequenceNumber + 5));

		installationTrailerRecordHeader.append(intToString(transactionSequenceNumber + 5, 6));

		installationTrailerRecordHeader.append(ITR_USER_HEADER_TRAILER_COUNT);

		// Add Space
		installationTrailerRecordHeader.append(addRightSpaceInExistingString(" ", 105));

		return installationTrailerRecordHeader.toString();
	}

	/* User trailer record header - 92 */
	public String getTrailerRecordHeader(LocalDate nextMonthWorkingDay, int userSequenceNumber,
			int lastTransactionSequenceNumber, BigDecimal sumOfAmount, long totalAccountNumberFor11Digit,
			long totalAccountNumberFor20Digit) {

		StringBuilder trailerRecordHeader = new StringBuilder();

		// Static variable
		trailerRecordHeader.append(UTR_RECORD_IDENTIFIER);
		trailerRecordHeader.append(UTR_CLIENT_USER_CODE);
		trailerRecordHeader.append(UTR_FIRST_SEQUENCE_NUMBER);
		// The caller's user sequence number follows the fixed first sequence number, zero-padded
		// to six digits.
		trailerRecordHeader.append(intToString(userSequenceNumber, 6));

		// Both date fields are skipped entirely when the action date is null, which makes the line
		// twelve characters shorter.
		if (nextMonthWorkingDay != null) {
			trailerRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); /* DT Data */
		}

		if (nextMonthWorkingDay != null) {
			trailerRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); /* OD Date */
		}

		trailerRecordHeader.append(intToString(lastTransactionSequenceNumber, 6));

		trailerRecordHeader.append(UTR_NUMBER_OF_CREDIT_RECORDS);

		trailerRecordHeader.append(UTR_NUMBER_OF_CONTRA_RECORDS);

		// Decimal point removed as in the transaction record, so 1234.50 becomes "123450". The
		// same 12-digit total, "000000123450", is then written twice.
		String totalSumOfAmount = String.valueOf(sumOfAmount).replace(".", "");

		trailerRecordHeader.append(intToString(Long.parseLong(totalSumOfAmount), 12)); /* Total Amount */
		trailerRecordHeader.append(intToString(Long.parseLong(totalSumOfAmount), 12)); /* Total Amount */

		// Home Account hash total
		long hashTotal = totalAccountNumberFor11Digit + totalAccountNumberFor20Digit
				+ Long.parseLong(CR_HOMING_ACCOUNT_NUMBER);
		// Adds the caller's two account-number totals and the fixed homing account number. A sum
		// longer than 12 digits keeps only its last 12, e.g. 1234567890123 becomes "234567890123";
		// shorter sums are zero-padded to 12.
		String hashTotalInString = String.valueOf(hashTotal);
		if (hashTotalInString.length() > 12) {
			int startIndex = hashTotalInString.length() - 12;
			// Getting the last 12 characters
			String last12Chars = hashTotalInString.substring(startIndex);
			trailerRecordHeader.append(last12Chars);
		} else {
			trailerRecordHeader.append(intToString(Long.parseLong(hashTotalInString), 12));
		}

		// Filler
		trailerRecordHeader.append(addRightSpaceInExistingString(" ", 95));

		return trailerRecordHeader.toString();
	}

	/* Total contra record header - 52 */
	public String getContraRecordHeader(LocalDate nextMonthWorkingDay, int userSequenceNumber, BigDecimal sumOfAmount) {

		StringBuilder contraRecordHeader = new StringBuilder();

		contraRecordHeader.append(CR_RECORD_IDENTIFIER);
		contraRecordHeader.append(CR_USER_BRANCH);
		contraRecordHeader.append(CR_USER_NOMINATED_ACCOUNT_NUMBER);
		contraRecordHeader.append(CR_CLIENT_USER_CODE);
		// The contra line carries the caller's user sequence number, then the fixed homing branch,
		// account and account type.
		contraRecordHeader.append(intToString(userSequenceNumber, 6));

		contraRecordHeader.append(CR_HOMING_BRANCH);
		contraRecordHeader.append(CR_HOMING_ACCOUNT_NUMBER);
		contraRecordHeader.append(CR_TYPE_OF_ACCOUNT);

		// The total is written in an 11-digit field here, whereas the user trailer writes it in
		// 12.
		String totalSumOfAmount = String.valueOf(sumOfAmount).replace(".", "");
		/* Total Amount */
		contraRecordHeader.append(intToString(Long.parseLong(totalSumOfAmount), 11));

		// The action date appears twice in this line; each copy is omitted when the date is null.
		if (nextMonthWorkingDay != null) {
			contraRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); // /DT Details1
		}

		contraRecordHeader.append(CR_CLASS_OF_ENTRY);
		contraRecordHeader.append(CR_FILLER);
		contraRecordHeader.append(CR_USSDEBIET);
		// Space Added
		contraRecordHeader.append(addRightSpaceInExistingString(" ", 1));

		if (nextMonthWorkingDay != null) {
			contraRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); // DT
		}

		// Space Added
		contraRecordHeader.append(addRightSpaceInExistingString(" ", 14));

		/* Nominated Account */
		contraRecordHeader.append(CR_NOMINATED_ACCOUNT_NAME);

		// Space Added
		contraRecordHeader.append(addRightSpaceInExistingString(" ", 1));

		// Space Added
		contraRecordHeader.append(addRightSpaceInExistingString(" ", 49));

		return contraRecordHeader.toString();
	}

	/* User Header Record -04 */
	public String getUserRecordHeader(LocalDate nextMonthWorkingDay, String installationGenerationNumber) {

		// Record identifier and user code are followed by today's date and then the action date,
		// which is written three times when non-null.
		StringBuilder userRecordHeader = new StringBuilder();
		userRecordHeader.append(UR_RECORD_IDENTIFIER);
		userRecordHeader.append(UR_CLIENTS_USER_CODE);

		userRecordHeader.append(DateUtil.formatDateYYYYMMDD(new Date()).substring(2)); /* DT Data Time To be Filed Today Date */

		if (nextMonthWorkingDay != null) {
			userRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); /* DA Data Active */
		}

		if (nextMonthWorkingDay != null) {
			userRecordHeader.append(
					DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); /* DA Data */ /* OD Date */
		}

		if (nextMonthWorkingDay != null) {
			userRecordHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); /* DA Data Active */
		}

		// The fixed first sequence number and the caller's generation number follow the dates,
		// then the service type text and space fillers.
		userRecordHeader.append(UR_FIRST_SEQUENCE_NUMBER);

		userRecordHeader.append(installationGenerationNumber);

		userRecordHeader.append(UR_TYPE_OF_SERVICE);

		// Space Added
		userRecordHeader.append(addRightSpaceInExistingString(" ", 3)); /* Filler */

		// Space Added
		userRecordHeader.append(addRightSpaceInExistingString(" ", 129)); /* Filler */

		return userRecordHeader.toString();
	}

	/* Head Installation Record -02 */
	public String getInstallationHeader(LocalDate nextMonthWorkingDay, String installationGenerationNumber) {

		// 1. Constant Variable
		StringBuilder installationHeader = new StringBuilder();

		// Starts with the same identifier and installation code fields as the installation
		// trailer, then today's date and the optional action date.
		installationHeader.append(IH_RECORD_IDENTIFIER);
		installationHeader.append(IH_VOLUME_NUMBER);

		// 2 Space Added
		installationHeader.append(addRightSpaceInExistingString(" ", 8)); /* Filler Data */

		installationHeader.append(IH_INSTALLATION_ID_CODE_FROM);
		installationHeader.append(IH_INSTALLATION_ID_CODE_TO);

		installationHeader.append(DateUtil.formatDateYYYYMMDD(new Date()).substring(2)); /* Today Date */

		if (nextMonthWorkingDay != null) {
			installationHeader
					.append(DateUtil.formatDateYYYYMMDD(asDate(nextMonthWorkingDay)).substring(2)); /* Future Date */
		}

		// The generation number written here should match the one passed to the other builders for
		// the same file.
		installationHeader.append(installationGenerationNumber);

		installationHeader.append(IH_BLOCK_LENGTH);

		installationHeader.append(IH_RECORD_LENGTH);

		installationHeader.append(IH_MAGTAPE);

		// Space Addition for 3 item
		installationHeader.append(addRightSpaceInExistingString(" ", 2));

		// Space Addition for 4 item
		installationHeader.append(addRightSpaceInExistingString(" ", 123));

		return installationHeader.toString();
	}

	public LocalDate getNextMonthWorkingDayWithDate(int days) {
		// Moves the current date in the JVM's default zone to the first day of next month, then
		// adds days. For example, days = 2 gives the third day of next month.
		TemporalAdjuster ta = TemporalAdjusters.firstDayOfNextMonth();
		LocalDate ld = LocalDate.now().with(ta);
		return ld.plusDays(days);
	}

	/**
	 * DebitOrderFile Method Defined
	 */

	// This Method for right space added in String
	public String addRightSpaceInExistingString(String inputString, int numberOfSpace) {
		// StringUtils.rightPad returns the input unchanged when numberOfSpace is not more than its
		// length. Given " ", it therefore returns exactly numberOfSpace spaces for any count of
		// one or more.
		return StringUtils.rightPad(inputString, numberOfSpace);
	}

	// This Method for left space added in String
	public String addLeftSpaceInExistingString(String inputString, int numberOfSpace) {
		// Pads on the left with spaces to numberOfSpace characters, and leaves longer input
		// unchanged.
		return StringUtils.leftPad(inputString, numberOfSpace);
	}

	// This Method for convert LocalDate to Date format
	public Date asDate(LocalDate localDate) {
		// Midnight in the JVM's default time zone, so the resulting instant depends on the server
		// zone setting.
		return Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
	}

	public Date asDate(LocalDateTime localDateTime) {
		// Interprets the local date-time in the JVM's default zone.
		return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
	}

	// This Method for convert Date to LocalDate format
	public LocalDate asLocalDate(Date date) {
		// Uses the JVM's default zone, so an instant near midnight can fall on different days on
		// servers in different zones.
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	// This Method for convert Date to LocalDateTime format
	public LocalDateTime asLocalDateTime(Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	/* Find Next Month first working data (HoliDay / WeekOff Excluded) */
	public LocalDate findNextMonthWorkingDate(Long academyLocationId) {
		// Stays null, and is returned as null, when the location has no academic-calendar purpose,
		// no calendar or no calendar id.
		LocalDate nextMonthHolidayDate = null;
		// academicCalendar
		AcademyLocationPurpose alp = academyLocationPurposeService
				.findAcademyLocationPurposeAcademicCalendar(academyLocationId);

		if (alp != null && alp.getCalendar() != null) {
			if (alp.getCalendar().getId() != null) {
				Long calendarId = alp.getCalendar().getId();

				boolean isHoliday = true;
				int nextMonthWorkingDay = 0;
				// Tries the first day of next month, then each following day, until the calendar
				// service reports a day that is neither a holiday nor a weekly day off. For
				// example, if the first is a Saturday and weekends are off, offsets 0 and 1 fail
				// and offset 2 is returned.
				while (isHoliday) {

					nextMonthHolidayDate = getNextMonthWorkingDayWithDate(nextMonthWorkingDay);
					// The same date is passed as both range start and end, together with its
					// weekday name for the weekly day-off check.
					boolean checkIsHoliday = calendarService.findHolidayCalendarWithWeeklyDayOffCheck(calendarId,
							asDate(nextMonthHolidayDate), asDate(nextMonthHolidayDate),
							nextMonthHolidayDate.getDayOfWeek().name());

					if (checkIsHoliday) {
						nextMonthWorkingDay += 1;
					} else {
						isHoliday = false;
					}
				}
			}
		}
		return nextMonthHolidayDate;
	}

	/* Get Debit Order File Auto Increment Setup */
	public String getDebitOrderFileAutoIncrement() {

		// Defined Base Value
		long returnInstallationGenerationNumber = Long.parseLong("0090");

		DebitOrderFileAutoIncrement dofai = debitOrderFileAutoIncrementService.findLastInsertedRecord();
		// On the first call a record holding 90 is created and 90 is returned. Later calls store
		// and return the incremented value.
		if (dofai == null) {
			// Create New Record
			DebitOrderFileAutoIncrement createNewAutoIncrementRecord = new DebitOrderFileAutoIncrement();
			createNewAutoIncrementRecord.setInstallationGenerationNumber(Long.parseLong("0090"));
			debitOrderFileAutoIncrementService.create(createNewAutoIncrementRecord);
		} else if (dofai.getInstallationGenerationNumber() == 9999) {
			dofai.setInstallationGenerationNumber(Long.parseLong("0001"));
			debitOrderFileAutoIncrementService.update(dofai);
			returnInstallationGenerationNumber = dofai.getInstallationGenerationNumber();
		} else {
			// The stored value is advanced before it is returned, so each call uses up one number,
			// e.g. 90 becomes "0091".
			dofai.setInstallationGenerationNumber(dofai.getInstallationGenerationNumber() + 1);
			debitOrderFileAutoIncrementService.update(dofai);
			returnInstallationGenerationNumber = dofai.getInstallationGenerationNumber();
		}

		// Padded to four digits, matching the width the header records give this field.
		return intToString(returnInstallationGenerationNumber, 4);

	}

	// Pass long value and required length, left-padded with zeros
	public String intToString(long num, int digits) {

		// Only pads with leading zeros and never truncates: intToString(7, 6) is "000007", but
		// intToString(1234567, 6) stays "1234567".
		String output = Long.toString((num));
		while (output.length() < digits)
			output = "0" + output;

		return output;
	}

	/* Replace account name special character */

	public String replaceAccountNameSpecialCharacter(String accountNameBeforeReplace) {
		// Maps each listed accented capital or small letter to its plain ASCII letter, keeping the
		// case. Characters not listed, including digits and spaces, pass through unchanged, so the
		// string keeps its length.
		String replacedAccountName = accountNameBeforeReplace.replace('\u00D6', 'O') // Ö
				.replace('\u00D8', 'O').replace('\u00D2', 'O') // Ò
				.replace('\u00D3', 'O') // Ó
				.replace('\u00D4', 'O').replace('\u00D5', 'O').replace('\u00D9', 'U').replace('\u00DA', 'U') // Ú
				.replace('\u00DB', 'U').replace('\u00DC', 'U').replace('\u00DD', 'Y').replace('\u0178', 'Y')
				.replace('\u00E0', 'a').replace('\u00E1', 'a').replace('\u00E2', 'a').replace('\u00E3', 'a')
				.replace('\u00E4', 'a').replace('\u00E5', 'a').replace('\u00E8', 'e').replace('\u00E9', 'e')
				.replace('\u00EA', 'e').replace('\u00EB', 'e').replace('\u00C0', 'A').replace('\u00C1', 'A')
				.replace('\u00C2', 'A').replace('\u00C3', 'A').replace('\u00C4', 'A').replace('\u00F2', 'o')
				.replace('\u00F3', 'o').replace('\u00F4', 'o').replace('\u00F6', 'o').replace('\u00F5', 'o')
				.replace('\u00C8', 'E').replace('\u00C9', 'E').replace('\u00CB', 'E').replace('\u00CA', 'E')
				.replace('\u00CC', 'I').replace('\u00CD', 'I').replace('\u00CE', 'I').replace('\u00CF', 'I')
				.replace('\u00FB', 'u').replace('\u00FC', 'u').replace('\u00F9', 'u').replace('\u00FA', 'u')
				.replace('\u00EC', 'i').replace('\u00ED', 'i').replace('\u00EE', 'i').replace('\u00EF', 'i')
				.replace('\u00FD', 'y').replace('\u00FF', 'y');
		return replacedAccountName;
	}

	/* Installation Trailer Block Count */

	public String getBlockCountOfINSTALLATIONTRAILERRECORD(int totalRecords) {

		int dividend = totalRecords;
		int divisor = 10;
		int quotient = 0;
		int remainder = 0;

		// Uses integer division by ten plus one: 28 records give 2 + 1 = 3 blocks, and 30 records
		// give 3 + 1 = 4. The remainder is computed but not used in the result.
		quotient = dividend / divisor;
		remainder = dividend % divisor;
		int blockCount = quotient + 1;

		return intToString(blockCount, 6);
	}

}
