/*
 * Builds a spreadsheet of payment requests from the payment records for a date window, turns it
 * into a file through the inherited generateCsvFile helper, writes a matching property file, zips
 * the result and can upload it over FTP. generate first lays out a fixed list of column template
 * values as a header row. It then writes one row per record, where each cell starts as the
 * template value and is overwritten when that value matches a mapped column. The header row is
 * then removed and the data rows moved up, so the sheet handed to generateCsvFile holds only data
 * rows. The workbook and sheet are kept in instance fields, which is why generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.PostDisbursementDetailModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.PaymentHeaderService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Each constant below is one output column, and headerSheet lists them in column order. A
 * constant's value is both the default text of its cell and the key the row loop matches on, so
 * adding or moving a column means editing that array and, if the column is mapped, adding a check
 * in the loop.
 */
@Service("postDisbursementDetailTemplate")
public class PostDisbursementDetailTemplate extends PostGLSummarizationFTP {

	/**
	 * Records IO errors from zipping, and the note written when the FTP upload is skipped.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager
			.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Below are hardcoded Details
	 */
	// Header Column Data
	private static final String TRANSACTION_IDENTIFIRE = "20201028002";
	private static final String PARTY_NAME = "Jane Sample";
	/**
	 * In every row this is replaced by the record's location original system, followed by '-' and
	 * the party original system when that is not null.
	 */
	private static final String PARTY_ORIGINAL_SYSTEM = "APP/0149202-1130948";
	private static final String PARTY_TYPE = "PERSON";
	private static final String LOCATION_ORIGINAL_SYSTEM = "OTP-LOC-002";
	/**
	 * The account country code column holds the same value, so the COUNTRY check matches both
	 * columns and both keep "ZA".
	 */
	private static final String COUNTRY = "ZA";
	/**
	 * Every empty column shares the value "" and no check matches it, so all of these stay empty
	 * in every data row.
	 */
	private static final String ADDRESS_LINE1 = "";
	private static final String ADDRESS_LINE2 = "";
	private static final String ADDRESS_LINE3 = "";
	private static final String ADDRESS_LINE4 = "";
	private static final String PHONETIC_ADDRESS_LINE = "";
	private static final String ADDRESS_ELEMENT1 = "";
	private static final String ADDRESS_ELEMENT2 = "";
	private static final String ADDRESS_ELEMENT3 = "";
	private static final String ADDRESS_ELEMENT4 = "";
	private static final String ADDRESS_ELEMENT5 = "";
	private static final String BUILDING = "";
	private static final String FLOOR_NUMBER = "";
	private static final String CITY = "";
	private static final String STATE = "";
	private static final String PROVINCE = "";
	private static final String COUNTY = "";
	private static final String POSTAL_CODE = "";
	private static final String POSTAL_PLUS_CODE = "";
	private static final String ADDRESSEE = "";
	private static final String GLOBAL_LOCATION = "";
	private static final String LANGUAGE = "";
	private static final String PHONE_COUNTRY_CODE = "";
	private static final String PHONE_AREA_CODE = "";
	private static final String PHONE = "";
	private static final String PHONE_EXTENSION = "";
	/**
	 * Replaced per row by the record's payee email, as are the account number, account type and
	 * bank columns below.
	 */
	private static final String PAYEE_EMAIL = "payee@university.example";
	private static final String PARTRY_TAX_REGISTRATION = "";
	private static final String ACCOUNT_COUNTRY_CODE = "ZA";
	private static final String ACCOUNT_CURRENCY_CODE = "ZAR";
	private static final String ACCOUNT_NUMBER = "12345678901";
	private static final String IBAN = "";
	private static final String SECONDARY_ACCOUNT = "";
	private static final String ACCOUNT_SUFFIX = "";
	private static final String ACCOUNT_NAME = "";
	private static final String ACCOUNT_TYPE_CODE = "SAVINGS";
	private static final String BANK_NAME = "FIRS NATIONAL BANK";
	private static final String BANK_NUMBER = "";
	private static final String BANK_BRANCH_NAME = "Bank Branch Name";
	private static final String BANK_BRANCH_NUMBER = "250655";
	private static final String BIC = "";
	private static final String CHECK_DIGITS = "";
	private static final String ACCOUNT_DESCRIPTION = "";
	private static final String ACCOUNT_ALTERNATE_NAME = "";
	/**
	 * No check matches this value, so the business unit is copied unchanged into every row, like
	 * the currency, payment terms and other unmapped non-empty constants.
	 */
	private static final String BUSINESS_UNIT = "US1 Sample University Main";
	private static final String SOURCE = "STUDENT_FEES_REPAY_FSG";
	private static final String INVOICE_NUMBER = "HW00002";
	/**
	 * Only identifies the column; each row gets the record's invoice date formatted as yyyy/MM/dd.
	 */
	private static final String INVOICE_DATE = "2020/10/28";
	private static final String CURRENCY = "ZAR";
	private static final String DESCRIPTION = "Description";
	/**
	 * Each row gets this text, a space and the run date as yyyyMMdd, the same import set name that
	 * generatePropertyFile writes into its content line.
	 */
	private static final String IMPORT_SET = "Student Fees Payables";
	private static final String LEGAL_ENTITY = "";
	private static final String PAYMENT_TERMS = "Immediate";
	/**
	 * Used as the row value only when the record has no payment mode name.
	 */
	private static final String PAYMENT_METHOD = "EFT";
	private static final String PAY_GROUP = "";
	private static final String LIABILITY_COMBINATION = "";
	private static final String DOCUMENT_CATEGORY_CODE = "";
	private static final String VOUCHER_NUMBER = "";
	private static final String REQUESTER_FIRST_NAME = "";
	private static final String REQUESTER_LAST_NAME = "";
	/**
	 * LINE_NUMBER also equals "1", so the literal "1" check in the row loop matches both columns
	 * and both keep "1".
	 */
	private static final String PAYMENT_PRIORITY = "1";
	private static final String PAYMENT_REASON = "";

	// Attributes
	private static final String ATTRIBUTE_CATEGORY = "";
	private static final String ATTRIBUTE1 = "";
	private static final String ATTRIBUTE2 = "";
	private static final String ATTRIBUTE3 = "";
	private static final String ATTRIBUTE4 = "";
	private static final String ATTRIBUTE5 = "";
	private static final String ATTRIBUTE6 = "";
	private static final String ATTRIBUTE7 = "";
	private static final String ATTRIBUTE8 = "";
	private static final String ATTRIBUTE9 = "";
	private static final String ATTRIBUTE10 = "";
	private static final String ATTRIBUTE11 = "";
	private static final String ATTRIBUTE12 = "";
	private static final String ATTRIBUTE13 = "";
	private static final String ATTRIBUTE14 = "";
	private static final String ATTRIBUTE15 = "";
	private static final String ATTRIBUTE_NUMBER1 = "";
	private static final String ATTRIBUTE_NUMBER2 = "";
	private static final String ATTRIBUTE_NUMBER3 = "";
	private static final String ATTRIBUTE_NUMBER4 = "";
	private static final String ATTRIBUTE_NUMBER5 = "";
	private static final String ATTRIBUTE_DATE1 = "";
	private static final String ATTRIBUTE_DATE2 = "";
	private static final String ATTRIBUTE_DATE3 = "";
	private static final String ATTRIBUTE_DATE4 = "";
	private static final String ATTRIBUTE_DATE5 = "";

	// Line Columns
	private static final String LINE_NUMBER = "1";
	/**
	 * Matched by this value and replaced by the record amount, stored as a numeric cell rather
	 * than text.
	 */
	private static final String AMOUNT = "*Amount";
	private static final String LINE_DESCRIPTION = "Line Description";
	/**
	 * No check matches this value, so every row carries this distribution combination unchanged.
	 */
	private static final String DISTRIBUTION_COMBINATION = "US1-B001-8612-UU-0000-0000000000-0000-0000-US1";
	private static final String DISTRIBUTION_SET = "";
	private static final String LINE_REQUESTER_FIRST_NAME = "";
	private static final String LINE_REQUESTER_LAST_NAME = "";

	// Line Attributes
	private static final String LINE_ATTRIBUTE_CATEGORY = "";
	private static final String LINE_ATTRIBUTE1 = "";
	private static final String LINE_ATTRIBUTE2 = "";
	private static final String LINE_ATTRIBUTE3 = "";
	private static final String LINE_ATTRIBUTE4 = "";
	private static final String LINE_ATTRIBUTE5 = "";
	private static final String LINE_ATTRIBUTE6 = "";
	private static final String LINE_ATTRIBUTE7 = "";
	private static final String LINE_ATTRIBUTE8 = "";
	private static final String LINE_ATTRIBUTE9 = "";
	private static final String LINE_ATTRIBUTE10 = "";
	private static final String LINE_ATTRIBUTE11 = "";
	private static final String LINE_ATTRIBUTE12 = "";
	private static final String LINE_ATTRIBUTE13 = "";
	private static final String LINE_ATTRIBUTE14 = "";
	private static final String LINE_ATTRIBUTE15 = "";
	private static final String LINE_ATTRIBUTE_NUMBER1 = "";
	private static final String LINE_ATTRIBUTE_NUMBER2 = "";
	private static final String LINE_ATTRIBUTE_NUMBER3 = "";
	private static final String LINE_ATTRIBUTE_NUMBER4 = "";
	private static final String LINE_ATTRIBUTE_NUMBER5 = "";
	private static final String LINE_ATTRIBUTE_DATE1 = "";
	private static final String LINE_ATTRIBUTE_DATE2 = "";
	private static final String LINE_ATTRIBUTE_DATE3 = "";
	private static final String LINE_ATTRIBUTE_DATE4 = "";
	private static final String LINE_ATTRIBUTE_DATE5 = "";

	@Autowired
	private PaymentHeaderService paymentHeaderService;

	@Autowired
	private PostGLSummarizationFTP postGLSummarizationFTP;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	DozerBeanMapper maper;

	/**
	 * hiddenSheetRowCount has no effect in the shown code; the two workbook fields are set fresh
	 * at the start of each generate call and read by its later steps.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	private static final String NEXTLINE = System.lineSeparator();

	/**
	 * Returns "path:::name.zip:::base64", built from the map that generateCsvFile returns. dateMap
	 * is passed on to the payment query and to the file helpers. isFtp must not be null, because
	 * it is compared with "yes".
	 */
	public synchronized String generate(String ftpPath, String ftpServer, String ftpPort, String username, String password,
			String fileBasePath, String isFtp, Map<String, Date> dateMap) {

		// hardcode Data and Column Start
		// create workbook, create sheet, create row1, Collection of Header Cell name,
		// style of header cell
		xssfWorkBook = new XSSFWorkbook();
		// A new workbook is built on every call, so no rows carry over from an earlier run.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Row 0 holds the template values; it is styled here but removed before the file is
		// written.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// The order of this array sets the column order in the output.
		String[] headerSheet = new String[] { TRANSACTION_IDENTIFIRE, PARTY_NAME, PARTY_ORIGINAL_SYSTEM, PARTY_TYPE,
				LOCATION_ORIGINAL_SYSTEM, COUNTRY, ADDRESS_LINE1, ADDRESS_LINE2, ADDRESS_LINE3, ADDRESS_LINE4,
				PHONETIC_ADDRESS_LINE, ADDRESS_ELEMENT1, ADDRESS_ELEMENT2, ADDRESS_ELEMENT3, ADDRESS_ELEMENT4,
				ADDRESS_ELEMENT5, BUILDING, FLOOR_NUMBER, CITY, STATE, PROVINCE, COUNTY, POSTAL_CODE, POSTAL_PLUS_CODE,
				ADDRESSEE, GLOBAL_LOCATION, LANGUAGE, PHONE_COUNTRY_CODE, PHONE_AREA_CODE, PHONE, PHONE_EXTENSION,
				PAYEE_EMAIL, PARTRY_TAX_REGISTRATION, ACCOUNT_COUNTRY_CODE, ACCOUNT_CURRENCY_CODE, ACCOUNT_NUMBER, IBAN,
				SECONDARY_ACCOUNT, ACCOUNT_SUFFIX, ACCOUNT_NAME, ACCOUNT_TYPE_CODE, BANK_NAME, BANK_NUMBER,
				BANK_BRANCH_NAME, BANK_BRANCH_NUMBER, BIC, CHECK_DIGITS, ACCOUNT_DESCRIPTION, ACCOUNT_ALTERNATE_NAME,
				BUSINESS_UNIT, SOURCE, INVOICE_NUMBER, INVOICE_DATE, CURRENCY, DESCRIPTION, IMPORT_SET, LEGAL_ENTITY,
				PAYMENT_TERMS, PAYMENT_METHOD, PAY_GROUP, LIABILITY_COMBINATION, DOCUMENT_CATEGORY_CODE, VOUCHER_NUMBER,
				REQUESTER_FIRST_NAME, REQUESTER_LAST_NAME, PAYMENT_PRIORITY, PAYMENT_REASON, ATTRIBUTE_CATEGORY,
				ATTRIBUTE1, ATTRIBUTE2, ATTRIBUTE3, ATTRIBUTE4, ATTRIBUTE5, ATTRIBUTE6, ATTRIBUTE7, ATTRIBUTE8,
				ATTRIBUTE9, ATTRIBUTE10, ATTRIBUTE11, ATTRIBUTE12, ATTRIBUTE13, ATTRIBUTE14, ATTRIBUTE15,
				ATTRIBUTE_NUMBER1, ATTRIBUTE_NUMBER2, ATTRIBUTE_NUMBER3, ATTRIBUTE_NUMBER4, ATTRIBUTE_NUMBER5,
				ATTRIBUTE_DATE1, ATTRIBUTE_DATE2, ATTRIBUTE_DATE3, ATTRIBUTE_DATE4, ATTRIBUTE_DATE5, LINE_NUMBER, AMOUNT,
				LINE_DESCRIPTION, DISTRIBUTION_COMBINATION, DISTRIBUTION_SET, LINE_REQUESTER_FIRST_NAME,
				LINE_REQUESTER_LAST_NAME, LINE_ATTRIBUTE_CATEGORY, LINE_ATTRIBUTE1, LINE_ATTRIBUTE2, LINE_ATTRIBUTE3,
				LINE_ATTRIBUTE4, LINE_ATTRIBUTE5, LINE_ATTRIBUTE6, LINE_ATTRIBUTE7, LINE_ATTRIBUTE8, LINE_ATTRIBUTE9,
				LINE_ATTRIBUTE10, LINE_ATTRIBUTE11, LINE_ATTRIBUTE12, LINE_ATTRIBUTE13, LINE_ATTRIBUTE14,
				LINE_ATTRIBUTE15, LINE_ATTRIBUTE_NUMBER1, LINE_ATTRIBUTE_NUMBER2, LINE_ATTRIBUTE_NUMBER3,
				LINE_ATTRIBUTE_NUMBER4, LINE_ATTRIBUTE_NUMBER5, LINE_ATTRIBUTE_DATE1, LINE_ATTRIBUTE_DATE2,
				LINE_ATTRIBUTE_DATE3, LINE_ATTRIBUTE_DATE4, LINE_ATTRIBUTE_DATE5 };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		// Header row is 31 points high; every column defaults to a width of 25 characters.
		headerRow.setHeightInPoints(31F);
		xssfEntrySheet.setDefaultColumnWidth(25);

		// White bold header font
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// Black bold font used for the header cells
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// provide column headers of entry sheet
		int i = 0;
		// A new style object is created for each header cell. Every cell uses the black bold font,
		// centred, with wrapped text and a double top border.
		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			xssfCellStyle = xssfWorkBook.createCellStyle();
			xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			xssfCellStyle.setFont(headerNonMandatoryFont);
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
		}

		// Loads the records for the date window; an empty or null list produces a sheet with no
		// data rows.
		List<PostDisbursementDetailModel> paymentData = paymentHeaderService
				.findPaymentDetailsForPostDisbursment(dateMap);

		// j is the next sheet row index and starts below the header. rowNumber is a 1-based record
		// counter, used as the transaction identifier and stored on the model.
		int j = 1;
		Integer rowNumber = 1;
		if (CollectionUtils.isNotEmpty(paymentData)) {
			for (PostDisbursementDetailModel data : paymentData) {
				XSSFRow courseROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				data.setRowNumber(rowNumber);

				// each data cell starts with the template value and is replaced where a column is mapped
				for (String header : headerSheet) {
					// Every column gets a cell; the template value stays unless one of the checks
					// below overwrites it.
					XSSFCell newCell = courseROW.createCell(k++);
					newCell.setCellValue(header);
					if (header.equalsIgnoreCase(SOURCE)) {
						newCell.setCellValue(SOURCE);
					}
					if (header.equalsIgnoreCase(TRANSACTION_IDENTIFIRE)) {
						// The transaction identifier is the record's position, so the third record
						// gets "3".
						newCell.setCellValue(rowNumber.toString());
					}
					if (header.equalsIgnoreCase(PARTY_ORIGINAL_SYSTEM)) {
						// For location "L1" and party "P9" the cell is "L1-P9"; with a null party
						// it is just "L1".
						newCell.setCellValue(data.getLocationOriginalSystem().concat(
								data.getPartyOriginalSystem() != null ? "-" + data.getPartyOriginalSystem() : ""));
					}
					if (header.equalsIgnoreCase(PARTY_NAME)) {
						newCell.setCellValue(data.getPartyName());
					}
					if (header.equalsIgnoreCase(LOCATION_ORIGINAL_SYSTEM)) {
						newCell.setCellValue(data.getLocationOriginalSystem());
					}
					if (header.equalsIgnoreCase(COUNTRY)) {
						newCell.setCellValue(COUNTRY);
					}
					if (header.equalsIgnoreCase(PAYEE_EMAIL)) {
						newCell.setCellValue(data.getPayeeEmail());
					}
					if (header.equalsIgnoreCase(ACCOUNT_NUMBER)) {
						newCell.setCellValue(data.getAccountNumber());
					}
					if (header.equalsIgnoreCase(ACCOUNT_TYPE_CODE)) {
						newCell.setCellValue(data.getAccountTypeCode());
					}
					if (header.equalsIgnoreCase(BANK_NAME)) {
						newCell.setCellValue(data.getBankName());
					}
					if (header.equalsIgnoreCase(BANK_BRANCH_NAME)) {
						newCell.setCellValue(data.getBankBranchName());
					}
					if (header.equalsIgnoreCase(BANK_BRANCH_NUMBER)) {
						newCell.setCellValue(data.getBankBranchNumber());
					}
					if (header.equalsIgnoreCase(INVOICE_NUMBER)) {
						newCell.setCellValue(data.getInvoiceNumber());
					}
					if (header.equalsIgnoreCase(INVOICE_DATE)) {
						newCell.setCellValue(new SimpleDateFormat("yyyy/MM/dd").format(data.getInvoicDate()));
					}
					if (header.equalsIgnoreCase(DESCRIPTION)) {
						newCell.setCellValue(data.getDescription());
					}
					if (header.equalsIgnoreCase(IMPORT_SET)) {
						// Uses the current date at run time, not a date from dateMap.
						newCell.setCellValue(IMPORT_SET + " "
								+ new SimpleDateFormat("yyyyMMdd").format(new Date()));
					}
					if (header.equalsIgnoreCase(AMOUNT)) {
						// doubleValue turns the amount into a double so the cell is numeric.
						newCell.setCellValue(data.getAmount().doubleValue());
					}
					if (header.equalsIgnoreCase(LINE_DESCRIPTION)) {
						newCell.setCellValue(data.getDescription());
					}
					// Writes back the same "1"; both the priority and the line number columns hold
					// that value.
					if (header.equalsIgnoreCase("1")) {
						newCell.setCellValue("1");
					}
					if (header.equalsIgnoreCase(PAYMENT_METHOD)) {
						// For a record with a payment mode name, that name replaces the default
						// payment method.
						newCell.setCellValue(
								data.getPaymentModeName() != null ? data.getPaymentModeName() : PAYMENT_METHOD);
					}

				}
				rowNumber++;
			}
		}

		// Data row Ends

		xssfEntrySheet.removeRow(xssfEntrySheet.getRow(0));// remove the header row
		xssfEntrySheet.shiftRows(1, j, -1);// shift the data rows one row up

		// Starts as three empty fields joined by ":::" and is replaced inside the try block.
		String filePathAndName = " ::: ::: ";

		String reportName = "ApPaymentRequest";
		// The returned map supplies the GlfilePath and GlfileName keys read by the rest of this
		// method.
		Map<String, String> glFilePath = generateCsvFile(reportName, xssfWorkBook, ftpPath, ftpServer, ftpPort,
				username, password, fileBasePath, dateMap);
		// The property file is written only when a folder path came back from the CSV step; its
		// returned map is not used here.
		if (glFilePath.get("GlfilePath") != null && glFilePath.get("GlfilePath") != "") {
			generatePropertyFile(ftpPath, ftpServer, ftpPort, username, password, fileBasePath, dateMap,
					glFilePath.get("GlfilePath"));
		}
		try {
			// Turns the records' text form into one string and stores its Base64 form under
			// DataBase64 for the return value.
			if (paymentData != null && !paymentData.isEmpty()) {
				String concatenateDataRow = "";
				concatenateDataRow = paymentData.toString();
				// List.toString wraps the records in "[" and "]"; the substring drops those two
				// characters.
				concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
				// Wherever the marker string is followed by a line separator and ", ", that is
				// replaced by a single line separator. Any remaining marker occurrences are then
				// removed.
				concatenateDataRow = concatenateDataRow.replace("JaneDoe" + NEXTLINE + ", ", NEXTLINE);
				concatenateDataRow = concatenateDataRow.replace("JaneDoe", "");
				glFilePath.put("DataBase64", academiaHelper.getBase64EncodedString(concatenateDataRow));
			}
			// The return value is set before zipping, so it is already assigned if createZipFileGL
			// throws.
			filePathAndName = glFilePath.get("GlfilePath") + ":::" + glFilePath.get("GlfileName") + ".zip:::"
					+ glFilePath.get("DataBase64");
			// Zips the generated folder under the same name that the return value and the upload
			// refer to with ".zip".
			postGLSummarizationFTP.createZipFileGL(glFilePath.get("GlfilePath"), glFilePath.get("GlfileName"),
					fileBasePath);
		} catch (FileNotFoundException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		} catch (IOException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		// Upload happens only when isFtp equals "yes" in any letter case; any other value just
		// logs the current setting.
		if (isFtp.equalsIgnoreCase("yes")) {
			postGLSummarizationFTP.uploadFileonFTPServer(ftpPath, ftpServer, ftpPort, username, password,
					glFilePath.get("GlfileName") + ".zip", fileBasePath, glFilePath.get("GlfilePath"));
		} else {
			PROGRAMANDCOURSEMODULELOGGER.info("Make post disbursement isFTP true current value is :" + isFtp);
		}

		return filePathAndName;
	}

	/**
	 * Builds the single comma-separated content line for the property file and passes it to the
	 * inherited generatePropFile. folderPath is the directory returned by the CSV step.
	 */
	private Map<String, String> generatePropertyFile(String ftpPath, String ftpServer, String ftpPort, String username,
			String password, String fileBasePath, Map<String, Date> dateMap, String folderPath) {
		// The import set name is formed as in the row loop, from the same text plus the current
		// yyyyMMdd date, so the property file and the data rows name the same import set when both
		// run on the same day.
		String content = "/oracle/apps/ess/financials/payables/invoices/transactions,APXPRIMPT,ApPaymentRequest,300000008092325,#NULL,1000,STUDENT_FEES_REPAY_FSG,Student Fees Payables "
				+ new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ ",N,N,300000008078004,#NULL,1";
		// Same report name as the CSV step in generate, so both files are produced under one
		// report name.
		String reportName = "ApPaymentRequest";

		return postGLSummarizationFTP.generatePropFile(reportName, content, ftpPath, ftpServer, ftpPort, username,
				password, fileBasePath, dateMap, folderPath);
	}
}
