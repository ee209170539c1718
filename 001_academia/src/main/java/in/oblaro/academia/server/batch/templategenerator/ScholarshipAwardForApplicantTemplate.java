/*
 * Builds an Excel upload template for awarding scholarships to applicants. The workbook has an
 * entry sheet with a header row and one prefilled row per applicant, plus a very hidden sheet that
 * holds the dropdown lists. generate drives the work in this order: it parses the request ids,
 * writes the status and rejection-reason lists as named ranges, and builds the styled headers with
 * their hidden columns and list validations. It then fetches the applicants, writes one named
 * range of transaction codes per bursary, and fills the data rows. The workbook, the sheets and
 * the row counter are instance fields shared with the helper methods, so the helpers only work
 * after generate has created the sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.ScholarshipNominationModel;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.AwardRejectionReasonService;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

@Component
public class ScholarshipAwardForApplicantTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference to column A of the hidden sheet. Helpers append a row number, and for
	 * multi-cell lists they also append ":$<last column>$<row>".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ManageHoldCategoryMappingService manageHoldCategoryMappingService;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private AccountingYearService accountingYearService;

	@Autowired
	private AwardRejectionReasonService awardRejectionReasonService;

	@Autowired
	private ScholarshipDAO scholarshipDAO;

	@Autowired
	private CostCentreChildTransactionService costCentreChildTransactionService;

	/**
	 * Each helper writes one list into the row at this index and then advances it, so no two lists
	 * share a row. It is reset at the start of generate.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * A new workbook and new sheets are assigned on every generate call. The hidden-sheet helpers
	 * write through these fields, so they must not run before generate sets them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Each of these characters in a bursary label is replaced with an underscore to form a
	 * workbook name, because Excel names cannot contain spaces, slashes and similar symbols.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Loader code passed with isSchool to fetch this template's header labels and their mandatory
	 * and visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "awardApplicant";

	/**
	 * Header codes used as keys into the code-to-label map. The values of STATUS and REASON also
	 * serve as the named-range names that the list validations refer to, so they must equal the
	 * names set in the two hidden-sheet helpers.
	 */
	private static final String APPLICABLE_FOR = "APPLICABLE_FOR";
	private static final String APPLICANT_ID = "APPLICANT_ID";
	private static final String APPLICANT_NAME = "APPLICANT_NAME";
	private static final String EXTERNAL_REFERENCE_NUMBER_1 = "EXTERNAL_REFERENCE_NUMBER_1";
	private static final String PROGRAM_ID_NAME = "PROGRAM_ID_NAME";
	private static final String BATCH = "BATCH";
	private static final String BURSARY_NAME_ID = "BURSARY_NAME_ID";
	private static final String ACCOUNTING_YEAR = "ACCOUNTING_YEAR";
	private static final String SCHOLARSHIP_CATEGORY = "SCHOLARSHIP_CATEGORY";
	private static final String STATUS = "STATUS";
	private static final String AMOUNT = "AMOUNT";
	private static final String REASON = "REASON";
	private static final String TRANSACTION_ID = "TRANSACTION_ID";

	List<Long> scholarshipIdsList = new ArrayList<Long>();

	Scholarship scholarship = new Scholarship();

	/*
	 * Description : To Fetch Status Of Award for Dropdown.Also called hiddenSheet
	 */

	private void addStatusForAwardToHiddenSheet() {
		// Fixed list of the two award outcomes offered in the status dropdown, written one value
		// per cell across a single hidden row.
		List<String> statusTypes = new ArrayList<>();
		statusTypes.add("AWARDED");
		statusTypes.add("REJECTED");
		
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		// This name must stay equal to the STATUS constant, because the status column's list
		// validation refers to the range by that name.
		namedRangeRow.setNameName("STATUS");
		XSSFCell lastCell = null;
		for (int i = 0; i < statusTypes.size(); i++) {
			String courseType = statusTypes.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseType);
		}
		// For example, with the counter at 0 the two values fill A1 and B1, so the formula becomes
		// hiddenDataSheet!$A$1:$B$1. The +1 converts the zero-based POI row index to Excel's
		// one-based row number.
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		// Advances the counter so the next list starts on a fresh row. Since generate calls this
		// helper first, the status list sits in row 1.
		hiddenSheetRowCount++;
	}

	/*
	 * Description : To Fetch Rejection reason Of Award for Dropdown.Also called
	 * hiddenSheet
	 */

	private void addRejectionReasonForAwardToHiddenSheet() {
		// Reason values are written in the order findAll returns them, one per cell on the row
		// after the status list.
		List<AwardRejectionReason> listOfRejectionResons = awardRejectionReasonService.findAll();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		// This name must stay equal to the REASON constant used by the reason column's list
		// validation.
		namedRangeRow.setNameName("REASON");
		XSSFCell lastCell = null;
		for (int i = 0; i < listOfRejectionResons.size(); i++) {
			String rejectionReason = listOfRejectionResons.get(i).getValue();
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(rejectionReason);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/*
	 * Description : To Fetch all Transection Id of Scholarsip Id Of Award for
	 * Dropdown.Also called hiddenSheet
	 */
	private void addTransectionIdForAwardToHiddenSheet(List<ApplicantNominationLoaderModel> applicantNominationModels) {
		// Used as a set of the names already created in this call; each key maps to itself.
		Map<String, String> replacestrMap = new HashMap<>();
		for (ApplicantNominationLoaderModel applicantNominationModel : applicantNominationModels) {
			String appendScholarship = applicantNominationModel.getScholarshipCode() + " / "
					+ applicantNominationModel.getScholarshipName();
			// Example: code SC01 and name Merit Award give Bursury_SC01 / Merit Award_Bursury,
			// which after replacement becomes Bursury_SC01___Merit_Award_Bursury.
			String replaceStr = "Bursury_" + appendScholarship + "_Bursury";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Several applicants can share one bursary, so the name is created only the first
			// time it is seen in this call.
			if (replacestrMap.containsKey(replaceStr)) {
				continue;
			}
			Name transectionIdRow = xssfWorkBook.createName();
			transectionIdRow.setNameName(replaceStr);
			replacestrMap.put(replaceStr, replaceStr);
			// Transactions are looked up by the scholarship id of the first applicant that
			// produced this name. Each transaction's code becomes one cell of the row.
			List<CostCentreChildTransaction> listOfTransectionId = costCentreChildTransactionService
					.findAllTransectionIdByScholarshipId(applicantNominationModel.getScholarshipId());
			// A bursary with no transactions gets its name on the empty first cell of its row.
			if (!listOfTransectionId.isEmpty()) {
				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				int i = 0;
				for (CostCentreChildTransaction courseCenChildTrans : listOfTransectionId) {
					lastCell = hiddenSheetRow.createCell(i++);
					lastCell.setCellValue(courseCenChildTrans.getCode());
				}
				// For example, three codes written on counter 2 give hiddenDataSheet!$A$3:$C$3.
				transectionIdRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				transectionIdRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * @description Generate the template of the scholarship award for applicant
	 *              loader template
	 * @param applicantNominationRequestModel
	 * @param isSchool
	 * @return name of the generated Excel file
	 */
	public synchronized String generate(ScholarshipNominationModel applicantNominationRequestModel, Boolean isSchool) {
		// Reset on each call, so the status list lands on hidden row 0, the reasons on row 1 and
		// the bursary lists from row 2 onward.
		hiddenSheetRowCount = 0;
		// Loaded once so its accounting-year value can be written into the accounting-year cell of
		// every data row.
		AccountingYear accountingYear = accountingYearService
				.findById(applicantNominationRequestModel.getAccountingYear());
		academiaHelper.getLoggedInAcademyLocationId();
		// The entry sheet is created first, so it has index 0 and the hidden sheet has index 1.
		// The setSheetVisibility(1, ...) calls rely on that order.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		List<Long> academyLocationIds = new ArrayList<Long>();
		List<Long> programIds = new ArrayList<Long>();
		List<Long> batchIds = new ArrayList<Long>();
		List<Long> periodIds = new ArrayList<Long>();
		List<ApplicantNominationLoaderModel> applicantNominationModels = null;
		if (applicantNominationRequestModel != null) {
			// Comma-separated ids are trimmed and parsed, so "3, 7" becomes [3, 7].
			academyLocationIds = Stream.of(applicantNominationRequestModel.getAcademyLocationId().split(","))
					.map(String::trim)
					.map(Long::parseLong)
					.collect(Collectors.toList());

			programIds = Stream.of(applicantNominationRequestModel.getProgramId().split(",")).map(String::trim)
					.map(Long::parseLong)
					.collect(Collectors.toList());

			// Batch and period filters are optional. When missing or empty they stay as empty
			// lists.
			if (applicantNominationRequestModel.getBatchId() != null
					&& !applicantNominationRequestModel.getBatchId().isEmpty()) {
				batchIds = Stream.of(applicantNominationRequestModel.getBatchId().split(",")).map(String::trim)
						.map(Long::parseLong)
						.collect(Collectors.toList());
			}
			if (applicantNominationRequestModel.getPeriodId() != null
					&& !applicantNominationRequestModel.getPeriodId().isEmpty()) {
				periodIds = Stream.of(applicantNominationRequestModel.getPeriodId().split(",")).map(String::trim)
						.map(Long::parseLong)
						.collect(Collectors.toList());
			}
		}
		scholarshipService.findAllScholarshipIdsByProgramAndAcademyLocationsIds(
				academyLocationIds, programIds, applicantNominationRequestModel.getScholarshipCategory(),
				applicantNominationRequestModel.getAccountingYear());
		// Status and reason lists are written before any bursary list so that they take the first
		// two hidden rows.
		addStatusForAwardToHiddenSheet();
		addRejectionReasonForAwardToHiddenSheet();
		// Row 0 holds the headers, and data rows start at row 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints((float) 31);
		xssfEntrySheet.setDefaultColumnWidth(18);
		// White bold font for the headers with coloured fills (mandatory, amount and reason). The
		// black bold font below is used for all other styled headers.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// The first map goes from label to header settings, the second from code to label. The
		// header cells hold labels, so every later column match compares labels, ignoring case.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// The column order is fixed. The bursary label is at index 6 and the transaction id at
		// index 12, which is the six-column offset the transaction dropdown formula relies on.
		String[] headerSheet = { loaderCodeLabelMap.get(APPLICABLE_FOR), loaderCodeLabelMap.get(APPLICANT_ID),
				loaderCodeLabelMap.get(APPLICANT_NAME), loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1),
				loaderCodeLabelMap.get(PROGRAM_ID_NAME), loaderCodeLabelMap.get(BATCH),
				loaderCodeLabelMap.get(BURSARY_NAME_ID), loaderCodeLabelMap.get(ACCOUNTING_YEAR),
				loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY), loaderCodeLabelMap.get(STATUS),
				loaderCodeLabelMap.get(AMOUNT), loaderCodeLabelMap.get(REASON),
				loaderCodeLabelMap.get(TRANSACTION_ID) };
		int headerIndex = 0;
		XSSFCell cell = null;
		// Zero-based row bounds for the list validations: from the first row under the header down
		// to row index 65536.
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// headerIndex is incremented after the cell is created, so headerIndex - 1 is the
			// current column in the validation ranges below.
			cell = headerRow.createCell(headerIndex++);
			cell.setCellValue(headers);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// A label with no header settings gets no style and is never hidden, but it can still
			// receive a dropdown.
			if (loaderHeader != null) {
				// Mandatory headers other than amount and reason get coral. Amount and reason get
				// light yellow whether mandatory or not. All remaining headers get white with a
				// black font.
				if (loaderHeader.getIsMandatory() && !headers.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT))
						&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(REASON))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT))
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(REASON))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				// A hidden column keeps its validations. Only its display is affected.
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			}
			// The list constraint names the STATUS range, so every cell in this column offers
			// AWARDED and REJECTED.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(STATUS))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerIndex - 1, headerIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(REASON))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(REASON);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerIndex - 1, headerIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(TRANSACTION_ID))) {
				// Dropdown source is the named range built from the bursary column six cells to the left
				String transactionIdFormula = createValidation(
						"\"Bursury_\",INDIRECT(\"RC[-6]\",0),\"_Bursury\"");
				// Because the formula uses a relative R1C1 reference, each data row looks up the
				// bursary cell in its own row and so gets its own transaction list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(transactionIdFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerIndex - 1, headerIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Kept equal to headerIndex - 1 so that setColumnHidden targets the column just
			// written.
			columnCount++;
			// Sets sheet index 1, the hidden data sheet, to very hidden, which Excel's unhide menu
			// cannot reveal.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		// Applicants are fetched only when program ids are present. The bursary names are built
		// from the same list that fills the rows, so every bursary shown in the rows has a named
		// range.
		if (!programIds.isEmpty()) {
			applicantNominationModels = applicationService.fetchTheListofApplicantForImportUtiltyForScholarshipAward(
					academyLocationIds, programIds, batchIds, periodIds,
					applicantNominationRequestModel.getAccountingYear(),
					applicantNominationRequestModel.getScholarshipCategory());
			addTransectionIdForAwardToHiddenSheet(applicantNominationModels);
		}
		// One style object is shared by all prefilled data cells instead of creating a style per
		// cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		// Data rows follow the order of the fetched applicant list, starting directly under the
		// header.
		int rowIndex = 1;
		if (applicantNominationModels != null && !applicantNominationModels.isEmpty()) {
			for (ApplicantNominationLoaderModel applicantRec : applicantNominationModels) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowIndex++);
				int columnIndex = 0;
				// Each header label is matched against the known codes' labels. Status, reason and
				// transaction id have no branch, so they are left blank for the user to pick from
				// their dropdowns.
				for (String columns : headerSheet) {
					XSSFCell dataCell = studentROW.createCell(columnIndex++);
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICABLE_FOR))) {
						dataCell.setCellValue("Applicant");
						dataCell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICANT_ID))) {
						dataCell.setCellValue(applicantRec.getApplicantCode());
						dataCell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICANT_NAME))) {
						dataCell.setCellValue(applicantRec.getApplicantName());
						dataCell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1))) {
						dataCell.setCellValue(applicantRec.getExternalReferenceNumber1());
						dataCell.setCellStyle(xssfCell);
					}
					// Written as code and name joined by a slash, for example P01/BSc.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_ID_NAME))) {
						dataCell.setCellValue(
								applicantRec.getProgramCode() + "/" + applicantRec.getProgramName());
						dataCell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH))) {
						dataCell.setCellValue(applicantRec.getBatchName());
						dataCell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACCOUNTING_YEAR))) {
						dataCell.setCellValue(accountingYear.getAccountingYear());
						dataCell.setCellStyle(xssfCell);
					}
					// Written as "code / name", the same text the hidden-sheet helper turns into a
					// bursary name. The transaction dropdown rebuilds its range name from this
					// cell.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BURSARY_NAME_ID))) {
						dataCell.setCellValue(
								applicantRec.getScholarshipCode() + " / " + applicantRec.getScholarshipName());
						dataCell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT))) {
						// The amount is prefilled only for the FIX amount type. Otherwise the cell
						// is styled but left empty for entry.
						if (applicantRec.getAmount() != null
								&& applicantRec.getScholarshipAmountType().getCodeName().equals("FIX")) {
							dataCell.setCellValue(applicantRec.getAmount().doubleValue());
						}
						dataCell.setCellStyle(xssfCell);
					}
					// The request's category text is matched without regard to case: NOMINATION
					// BASED maps to NOMINATION, NSFAS BASED to NSFAS and NRF BASED to NRF. Any
					// other value leaves the cell empty and unstyled.
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY))) {
						if (applicantNominationRequestModel != null && applicantNominationRequestModel
								.getScholarshipCategory().equalsIgnoreCase("NOMINATION BASED")) {
							dataCell.setCellValue(ScholarshipCategoryEnum.NOMINATION.toString());
							dataCell.setCellStyle(xssfCell);

						} else if (applicantNominationRequestModel != null && applicantNominationRequestModel
								.getScholarshipCategory().equalsIgnoreCase("NSFAS BASED")) {
							dataCell.setCellValue(ScholarshipCategoryEnum.NSFAS.toString());
							dataCell.setCellStyle(xssfCell);

						} else if (applicantNominationRequestModel != null && applicantNominationRequestModel
								.getScholarshipCategory().equalsIgnoreCase("NRF BASED")) {
							dataCell.setCellValue(ScholarshipCategoryEnum.NRF.toString());
							dataCell.setCellStyle(xssfCell);

						}
					}
				}
			}
		}
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The finished workbook is handed to the inherited generateExcelFile under this base name,
		// and its result is returned as the file name.
		return generateExcelFile("ScholarshipAwardForApplicantTemplate", xssfWorkBook);
	}
}
