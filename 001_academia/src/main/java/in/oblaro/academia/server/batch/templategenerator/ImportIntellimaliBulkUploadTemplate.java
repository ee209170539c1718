/*
 * Builds a downloadable Excel workbook for bulk entry of payments to students of one scholarship,
 * with one pre-filled row per student on a visible entry sheet. The choice lists behind the entry
 * cells live on a second sheet that the user cannot see: the private helpers each append rows to
 * it in turn and give each row a workbook-level defined name, and the header loop then points list
 * validations at those names. The helpers and generate share the workbook, both sheets and the
 * running hidden-row counter as fields, so the helpers must run after the sheets exist and before
 * the validations that use their names.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.PaymentTypeEnum;
import in.oblaro.academia.common.enumeration.TransactionTypeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LivingArrangementService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipRaiseRequestService;
import in.oblaro.academia.server.service.ScholarshipService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * As a Spring component this is normally one shared instance, which is why generate is
 * synchronized: every call resets and rebuilds the same workbook and counter fields.
 */
@Component
public class ImportIntellimaliBulkUploadTemplate extends CommonLoaderTemplate {

	////// Services Used
	@Autowired
	private AccountingYearService accountingYearService;

	/**
	 * Supplies the student rows for departmental scholarships; the nominate-or-award service below
	 * serves the other listed categories.
	 */
	@Autowired
	private ScholarshipRaiseRequestService scholarshipRaiseRequestService;

	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Looks up accommodation providers per person for the per-student provider lists.
	 */
	@Autowired
	private LivingArrangementService livingArrangementService;

	@Autowired
	private ScholarshipService scholarshipService;

	/////////////////////////////////////////////

	int hiddenSheetRowCount = 0;

	/**
	 * Reset at the start of each generate call.
	 */
	int lastColumnNum;
	/**
	 * Replaced by a fresh workbook on every generate call; the helper methods write into whichever
	 * workbook is current.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Holds one list per row; hiddenSheetRowCount is the index of the next free row, and each
	 * helper advances it by one per defined name it creates.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	///////// Date formate//////////////
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	//////// Import Utility Master Code//////////
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkintellimali";

	/////// Define the pre Map name /////////

	private static final String ACCOUNTING_YEAR = "accountingyear";
	private static final String ACADEMY_LOCATION = "academyLocations";
	private static final String INSTITUTE = "institute";
	private static final String STUDENT_ID_NAME = "studentIdName";
	private static final String PROGRAM_ID_NAME = "programIdName";
	private static final String PAYMENT_START_DATE = "paymentStartDate";
	private static final String NUMBER_OF_INSTALLMENT = "numberOfInstallment";
	private static final String TOTAL_AMOUNT = "totalAmount";
	/**
	 * Used both as the defined name of the payment-type row and as the list formula of the Fund
	 * Allocation column, so the two must stay equal.
	 */
	private static final String FUND_ALLOCATION = "fundAllocation";
	private static final String ACCOMODATION_PROVIDER = "accommodationProvider";

	/**
	 * Same double role as FUND_ALLOCATION, for the Transaction type column.
	 */
	private static final String TRANSACTION_TYPE = "transactiontype";

	private static final String SCHOLARSHIP_ID_NAME = "scholarshipIdName";
	private static final String ALLOWANCE_PROPOSED = "allowanceProposed";

	private static final String UNDERSCORE = "_";

	/**
	 * Each of these is replaced by an underscore, one after another, so that text built from data
	 * fits the characters allowed in a defined name; for example "A B/C" becomes "A_B_C".
	 */
	private static final String SPECIAL_CHARACTERS[] = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };

	/////// Dropdown
	private static final String COST_CENTER = "COSTCENTER";

	//// Entry sheet headers
	private static final String ACCOUNTING_YEAR_HEADER = "Accounting year";
	/**
	 * The order of the header array in generate sets each column's index, and the relative
	 * references in the dependent validations count on those positions.
	 */
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
	private static final String INSTITUTE_HEADER = "Institute";
	private static final String STUDENT_ID_NAME_HEADER = "Student ID/Name";
	private static final String PROGRAM_ID_NAME_HEADER = "Program ID/Name";
	private static final String PAYMENT_START_DATE_HEADER = "Payment Start Date";
	private static final String NUMBER_OF_INSTALLMENT_HEADER = "Number of Installment";
	private static final String TOTAL_AMOUNT_HEADER = "Total Amount";
	private static final String FUND_ALLOCATION_HEADER = "Fund Allocation";
	private static final String ACCOMODATION_PROVIDER_HEADER = "Accommodation Provider";
	/**
	 * The trailing space is part of the header text, and the equalsIgnoreCase checks compare
	 * against this same constant.
	 */
	private static final String TRANSACTION_TYPE_HEADER = "Transaction type ";

	private static final String SCHOLARSHIP_ID_NAME_HEADER = "Scholarship ID/Name";
	private static final String ALLOWANCE_PROPOSED_HEADER = "Allowance Proposed";

	/**
	 * Column 13, the last in the header array, which generate hides after filling it with the
	 * student code.
	 */
	private static final String STUDENT_ID_HIDDEN = "Student Id Hidden";

	/**
	 * Returns whatever generateExcelFile yields for the finished workbook. A null scholarshipId,
	 * or a category other than the four handled below, leaves the student list null, so the file
	 * then has only the header row and the fixed lists.
	 */
	public synchronized String generate(Long scholarshipId) {

		// Reset the global variables
		hiddenSheetRowCount = 0;
		lastColumnNum = 0;

		// / Create Excel, Worksheet
		xssfWorkBook = new XSSFWorkbook();
		// The entry sheet is created first and gets sheet index 0; the hidden sheet gets index 1,
		// which the visibility call near the end depends on.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		String schCategory = null;

		if (scholarshipId != null) {
			Scholarship sc = scholarshipService.findById(scholarshipId);
			schCategory = sc.getScholarshipCategory().toString();
		}

		List<StudentIntellimaliDataModel> studentDetail = null;
		// The category is compared as text from the enum's toString, so only these exact values
		// pick a student source.
		if ("DEPARTMENTAL".equals(schCategory)) {
			studentDetail = this.scholarshipRaiseRequestService.findDepartmentalStudentById(scholarshipId);
		} else if ("NOMINATION".equals(schCategory) || "NRF".equals(schCategory) || "NSFAS".equals(schCategory))
			studentDetail = this.scholarshipNominateOrAwardService.findNominateStudentById(scholarshipId);

		/////////////////////////////////////////////
		// Payment Type
		/////////////////////////////////////////////

		PaymentType();

		/////////////////////////////////////////////
		// Transaction Type
		/////////////////////////////////////////////

		TransactionType();

		/////////////////////////////////////////////
		// ACCOUNTING YEAR
		/////////////////////////////////////////////

		AccountingYear();

		/////////////////////////////////////////////
		// Allowance Proposed
		////////////////////////////////////////////

		AllowanceProposed();

		/////////////////////////////////////////////
		///// Accommodation
		////////////////////////////////////////////

		getAccomodationBasedOnStudents(studentDetail);

		/////////////////////////////////////////////
		// Entry sheet headers
		/////////////////////////////////////////////

		String[] headersEntrySheet = new String[] { ACCOUNTING_YEAR_HEADER, ACADEMY_LOCATION_HEADER,
				STUDENT_ID_NAME_HEADER, PROGRAM_ID_NAME_HEADER, INSTITUTE_HEADER, PAYMENT_START_DATE_HEADER,
				NUMBER_OF_INSTALLMENT_HEADER, TOTAL_AMOUNT_HEADER, FUND_ALLOCATION_HEADER, ACCOMODATION_PROVIDER_HEADER,
				TRANSACTION_TYPE_HEADER, SCHOLARSHIP_ID_NAME_HEADER, ALLOWANCE_PROPOSED_HEADER, STUDENT_ID_HIDDEN };

		// By this point the hidden sheet holds row 0 for fund allocation, row 1 for transaction
		// types, row 2 for accounting years, then allowance rows and accommodation rows.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(22);

		xssfEntrySheet.setDefaultColumnWidth(13);
		// / Set the header font size, color and background
		XSSFFont headerFont = xssfWorkBook.createFont();
		// White bold text on coral marks the mandatory columns; the font below, black, is for the
		// others.
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		/// Write header to the row start from 0 ////
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();// Cell style.

		// Column counter for headers; it is incremented when the cell is made, so inside the loop
		// the current column is i - 1.
		int i = 0;
		// Row range [firstRow, lastRow] of the cells to apply the drop-down lists to
		int firstRow = 1;
		// Validations cover zero-based rows 1 to 65536, which are sheet rows 2 to 65537, leaving
		// the header row free of lists.
		int lastRow = 65536;

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// Each header gets its own new cell style, so changing one branch's style does not affect
		// cells styled by another.
		for (String header : headersEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Set the color filling
			if (header.equalsIgnoreCase(ACCOUNTING_YEAR_HEADER) || header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)
					|| header.equalsIgnoreCase(STUDENT_ID_NAME_HEADER) || header.equalsIgnoreCase(PROGRAM_ID_NAME_HEADER)
					|| header.equalsIgnoreCase(INSTITUTE_HEADER) || header.equalsIgnoreCase(PAYMENT_START_DATE_HEADER)
					|| header.equalsIgnoreCase(NUMBER_OF_INSTALLMENT_HEADER)
					|| header.equalsIgnoreCase(TOTAL_AMOUNT_HEADER) || header.equalsIgnoreCase(FUND_ALLOCATION_HEADER)
					|| header.equalsIgnoreCase(TRANSACTION_TYPE_HEADER)
					|| header.equalsIgnoreCase(SCHOLARSHIP_ID_NAME_HEADER)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else if (header.equalsIgnoreCase(ACCOMODATION_PROVIDER_HEADER)) {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
			} else {

				// Reached by Allowance Proposed and Student Id Hidden, the headers not named in
				// the two branches above.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle);
			}

			// A list validation whose source is the named row written by PaymentType.
			if (header.equalsIgnoreCase(FUND_ALLOCATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FUND_ALLOCATION);
				// Limited to the current column, i - 1, across the full row range.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (header.equalsIgnoreCase(TRANSACTION_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TRANSACTION_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Source is the accounting-year row written by AccountingYear.
			if (header.equalsIgnoreCase(ACCOUNTING_YEAR_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACCOUNTING_YEAR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Accommodation provider list depends on the student and program columns of the same row
			if (header.equalsIgnoreCase(ACCOMODATION_PROVIDER_HEADER)) {
				// This column is index 9, so in R1C1 style, chosen by the 0 argument of INDIRECT,
				// RC[-7] is column 2 (Student ID/Name) and RC[-6] is column 3 (Program ID/Name) of
				// the same row; the pieces are joined around "pre_" and "_accomodation" to point
				// at one per-student name.
				String validationFormula = createValidation(
						"\"pre_\",INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),\"_accomodation\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			if (header.equalsIgnoreCase(ALLOWANCE_PROPOSED_HEADER)) {
				// This column is index 12, so RC[-4] is column 8, Fund Allocation; the chosen
				// payment type joined with "_allowanceProposed" selects a row written by
				// AllowanceProposed.
				String validationFormula = createValidation(
						"INDIRECT(\"RC[-4]\",0),\"" + "_" + "allowanceProposed\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(validationFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// //styling entry sheet
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		// Light turquoise fill and 8-point font mark the cells pre-filled from data; cells left
		// for the user keep no style.
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// The loop keeps only the last value, so with several INTELLIMALI entries the last wins,
		// and with none the institute cell gets null.
		List<DropDown> dropDownListByType = this.dropDownService.getDropDownListByType("INTELLIMALI");
		String institute = null;
		for (DropDown d : dropDownListByType) {
			institute = d.getValue();
		}

		// Data rows start at index 1, just below the header row.
		int j = 1;
		String studentPrintName = null;

		if (studentDetail != null && !studentDetail.isEmpty()) {
			for (StudentIntellimaliDataModel studentRec : studentDetail) {
				// One row per student, in the order the service returned them.
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Walks the same header array so each value lands under its header.
				for (String columns : headersEntrySheet) {
					XSSFCell cell = studentROW.createCell(k++);
					if (columns.equalsIgnoreCase(ACCOUNTING_YEAR_HEADER)) {
						// Blank cells are the ones the user fills in, several of them through the
						// lists set up above.
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
						cell.setCellValue(studentRec.getAcademyLocationName());
						cell.setCellStyle(xssfCell);
					}
					// Built as "code / print name"; either part is left out when null, so a
					// student with only a code shows "code / ".
					if (columns.equalsIgnoreCase(STUDENT_ID_NAME_HEADER)) {
						studentPrintName = "";
						if (studentRec.getStudentCode() != null) {
							studentPrintName = studentRec.getStudentCode() + " / ";
						}
						if (studentRec.getPrintName() != null) {
							studentPrintName = studentPrintName + studentRec.getPrintName();
						}
						cell.setCellValue(studentPrintName);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(PROGRAM_ID_NAME_HEADER)) {
						// Joined by string concatenation, so a null code or name appears as the
						// text "null".
						cell.setCellValue(studentRec.getProgramCode() + "/" + studentRec.getProgramName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(INSTITUTE_HEADER)) {
						// The same institute value goes into every row.
						cell.setCellValue(institute);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(PAYMENT_START_DATE_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(NUMBER_OF_INSTALLMENT_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(TOTAL_AMOUNT_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(FUND_ALLOCATION_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(ACCOMODATION_PROVIDER_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(TRANSACTION_TYPE_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(SCHOLARSHIP_ID_NAME_HEADER)) {
						// Scholarship id and name, again by plain concatenation.
						cell.setCellValue(studentRec.getScholarshipId() + "/" + studentRec.getScolarshipName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ALLOWANCE_PROPOSED_HEADER)) {
						cell.setCellValue("");
					}
					if (columns.equalsIgnoreCase(STUDENT_ID_HIDDEN)) {
						// Copied into the hidden column 13.
						cell.setCellValue(studentRec.getStudentCode());
					}
				}
			}

		}

		// Hide the student code column and the lookup data sheet
		xssfEntrySheet.setColumnHidden(13, true);

		// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's unhide menu while
		// its named ranges still feed the lists.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("Bulk Import Intellimali Template", xssfWorkBook);
	}

	/**
	 * Writes the payment type code names as the FUND_ALLOCATION list. With no payment types the
	 * name refers to the empty first cell of its row.
	 */
	private void PaymentType() {
		// The row index is the counter's current value; the defined name built below uses that
		// index plus one because sheet formulas count rows from 1.
		XSSFRow hiddenSheetRow;
		hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAcademyLocationRow = xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(FUND_ALLOCATION);

		if (PaymentTypeEnum.PaymentTypeEnum != null && !PaymentTypeEnum.PaymentTypeEnum.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < PaymentTypeEnum.PaymentTypeEnum.size(); i++) {
				PaymentTypeEnum paymentType = PaymentTypeEnum.PaymentTypeEnum.get(i);
				String paymentTypeName = paymentType.getCodeName();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(paymentTypeName);
			}

			// With three payment types in row index 0, cells A1 to C1 are filled and the name
			// refers to hiddenDataSheet!$A$1:$C$1.
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern as PaymentType, for the transaction type code names under the TRANSACTION_TYPE
	 * name; with none it refers to the empty first cell of its row.
	 */
	private void TransactionType() {
		XSSFRow hiddenSheetRow;
		hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAcademyLocationRow = xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(TRANSACTION_TYPE);

		if (TransactionTypeEnum.TransactionTypeEnum != null
				&& !TransactionTypeEnum.TransactionTypeEnum.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < TransactionTypeEnum.TransactionTypeEnum.size(); i++) {
				TransactionTypeEnum transactionType = TransactionTypeEnum.TransactionTypeEnum
						.get(i);
				String transactionTypeName = transactionType.getCodeName();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(transactionTypeName);
			}

			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern again, for the accounting years returned by the service, under the
	 * ACCOUNTING_YEAR name.
	 */
	private void AccountingYear() {
		// The service result is the only source; a null or empty list gives a name over one empty
		// cell.
		List<AccountingYear> accountingYearList = this.accountingYearService.getwhetherCurrentYear();
		XSSFRow hiddenSheetRow;
		hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAcademyLocationRow = xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(ACCOUNTING_YEAR);

		if (accountingYearList != null && !accountingYearList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < accountingYearList.size(); i++) {
				AccountingYear accountingYear = accountingYearList.get(i);
				String accountingYearName = accountingYear.getAccountingYear();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(accountingYearName);
			}

			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one hidden row per payment type, named after its code name plus "_allowanceProposed",
	 * holding the allowance values a user may pick once that payment type is chosen in Fund
	 * Allocation.
	 */
	private void AllowanceProposed() {
		Map<PaymentTypeEnum, List<DropDown>> map = new HashMap<>();
		Map<String, String> allowenceName = new HashMap<String, String>();
		List<PaymentTypeEnum> paymentTypeEnum = PaymentTypeEnum.getPaymentTypeEnum();
		for (PaymentTypeEnum paymentTypeEnumObj : paymentTypeEnum) {
			List<DropDown> dropdownList = new ArrayList<>();
			// The default list for a payment type is the one dropdown whose name equals its code
			// value, or nothing if none matches.
			DropDown dropdown = dropDownService.findByName(paymentTypeEnumObj.getCodeValue());
			if (dropdown != null) {
				dropdownList.add(dropdown);
			}
			// CASH gets every AllowanceProposed dropdown instead of the default.
			if (paymentTypeEnumObj.getCodeName().equals(PaymentTypeEnum.CASH.getCodeName())) {
				List<DropDown> dropDownListByType = dropDownService.getDropDownListByType("AllowanceProposed");
				map.put(paymentTypeEnumObj, dropDownListByType);
			} else if (paymentTypeEnumObj.getCodeName().equals(PaymentTypeEnum.BOOKS.getCodeName())) {
				// BOOKS gets only the AllowanceProposed entries named Study-materials, compared
				// without case.
				List<DropDown> dropDownList = dropDownService.getDropDownListByType("AllowanceProposed");
				List<DropDown> dropdownStudyMaterial = new ArrayList<>();
				for (DropDown dd : dropDownList) {
					if (dd.getName().equalsIgnoreCase("Study-materials")) {
						dropdownStudyMaterial.add(dd);
					}
				}
				map.put(paymentTypeEnumObj, dropdownStudyMaterial);
			} else {
				// Any other payment type keeps the default list of at most one entry.
				map.put(paymentTypeEnumObj, dropdownList);
			}

			XSSFRow hiddenSheetRow;
			// The row is created before the duplicate check, so when a name repeats,
			// hiddenSheetRowCount is not advanced and the next iteration creates its row at the
			// same index.
			hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			String replaceStr = paymentTypeEnumObj.getCodeName() + "_allowanceProposed";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Guards against giving two rows the same defined name, which the workbook would
			// reject: a Name is created only for a new one.
			if (allowenceName.containsKey(replaceStr)) {
				continue;
			}
			allowenceName.put(replaceStr, replaceStr);
			Name batchRow = xssfWorkBook.createName();
			batchRow.setNameName(replaceStr);

			// Read back from the map just filled for this payment type, so it is never absent
			// here.
			List<DropDown> list = map.get(paymentTypeEnumObj);
			if (list != null && !list.isEmpty()) {
				XSSFCell lastCell = null;
				for (int k = 0; k < list.size(); k++) {
					DropDown obj = list.get(k);
					lastCell = hiddenSheetRow.createCell(k);
					lastCell.setCellValue(obj.getValue());
				}
				// Reached only with a non-empty list, so lastCell is set; an empty list gets the
				// empty first cell of its row.
				batchRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;
			} else {
				// No matching dropdowns: the name covers only the empty first cell, giving a
				// one-blank list.
				batchRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * @param studentDetail
	 */
	private void getAccomodationBasedOnStudents(List<StudentIntellimaliDataModel> studentDetail) {

		// With no students, no accommodation names exist and the provider lists in the entry sheet
		// have nothing to resolve to.
		if (studentDetail == null) {
			return;
		}

		Map<String, String> accomodationName = new HashMap<String, String>();

		for (StudentIntellimaliDataModel student : studentDetail) {

			XSSFRow hiddenSheetRow;
			// Each student gets the next hidden row, in list order.
			hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			String studentName = "";

			if (student.getStudentCode() != null) {
				studentName = student.getStudentCode() + " / ";
			}

			if (student.getFirstName() != null) {
				studentName = studentName + student.getFirstName();
			}

			if (student.getMiddleName() != null) {
				studentName = studentName + " " + student.getMiddleName();
			}

			if (student.getLastName() != null) {
				studentName = studentName + " " + student.getLastName();
			}

			// The program part is appended with no separator after the name, for example code
			// "S1", names "Ann" and "Lee", program "P1"/"Math" give "S1 / Ann LeeP1/Math".
			if (student.getProgramCode() != null && student.getProgramName() != null) {
				studentName = studentName + student.getProgramCode() + "/" + student.getProgramName();
			}

			// Continuing that example, the text after replacement becomes
			// "pre_S1___Ann_LeeP1_Math_accomodation".
			String replaceStr = "pre_" + studentName + "_accomodation";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}

			// The same name can come from two students, and the workbook rejects a second defined
			// name with the same text, so a Name is created only for the first one.
			if (accomodationName.containsKey(replaceStr)) {
				continue;
			}
			accomodationName.put(replaceStr, replaceStr);
			Name batchRow = xssfWorkBook.createName();
			batchRow.setNameName(replaceStr);

			XSSFCell lastCell = null;
			int k = 0;
			// Looked up by person id, so two rows that share a name get the providers of the first
			// student only.
			List<WSNameValue> findPrintNameAndAddressByPersonId = livingArrangementService
					.findAccommodationProviderByPersonId(student.getPersonId());

			if (findPrintNameAndAddressByPersonId != null && !findPrintNameAndAddressByPersonId.isEmpty()) {
				for (WSNameValue wsNameValue : findPrintNameAndAddressByPersonId) {
					// Provider values are laid across the row from column A, one per cell.
					lastCell = hiddenSheetRow.createCell(k);
					lastCell.setCellValue(wsNameValue.getValue());
					k++;
				}
				// A student with no providers gets the empty first cell of its row.
				batchRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;
			} else {
				// No providers: the name covers one empty cell, so the list offers a single blank.
				batchRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}

		}

	}

}
