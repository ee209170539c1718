/*
 * Builds a downloadable Excel template for recording scholarship awards against students, using
 * Apache POI. generate resets the shared workbook, sheet and row-counter fields. It then fills a
 * very hidden data sheet with one row per dropdown list, each row exposed through a workbook
 * defined name, both before and after it writes the entry sheet's header row. Header labels come
 * from the loader header configuration and drive styling, column hiding and the list validations
 * on the status, reason and transaction columns. Student rows go under the header when the request
 * targets students, and the finished workbook is handed to the inherited generateExcelFile. The
 * private helpers write through the shared instance fields, so they only work after generate has
 * set those fields up.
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
import in.oblaro.academia.server.model.ScholarshipNominationModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.AwardRejectionReasonService;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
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
public class ScholarshipAwardForStudentTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference to column A of the hidden sheet; callers append the 1-based row number,
	 * and optionally ":$<col>$<row>" to span the whole list row.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private AccountingYearService accountingYearService;

	@Autowired
	private ScholarshipDAO scholarshipDAO;

	@Autowired
	private AwardRejectionReasonService awardRejectionReasonService;

	@Autowired
	private CostCentreChildTransactionService costCentreChildTransactionService;

	/**
	 * 0-based index of the next free hidden-sheet row; each helper advances it once per list so
	 * rows never overlap, and Excel references add 1 to it.
	 */
	int hiddenSheetRowCount = 00;
	/**
	 * Workbook and sheets are rebuilt on every generate call and read by the private helpers.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters replaced by underscores when a scholarship label is turned into a defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Loader code whose header configuration supplies the column labels, mandatory flags and
	 * visibility.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "awardStudent";

	private static final String APPLICABLE_FOR = "APPLICABLE_FOR";

	private static final String STUDENT_ID = "STUDENT_ID";

	private static final String STUDENT_NAME = "STUDENT_NAME";

	private static final String EXTERNAL_REFERENCE_NUMBER_1 = "EXTERNAL_REFERENCE_NUMBER_1";

	private static final String PROGRAM_ID_NAME = "PROGRAM_ID_NAME";

	private static final String BATCH = "BATCH";

	private static final String BURSARY_NAME_ID = "BURSARY_NAME_ID";

	private static final String ACCOUNTING_YEAR = "ACCOUNTING_YEAR";

	private static final String SCHOLARSHIP_CATEGORY = "SCHOLARSHIP_CATEGORY";

	/**
	 * STATUS and REASON serve both as loader header codes and as the names of the defined ranges
	 * their dropdowns read.
	 */
	private static final String STATUS = "STATUS";

	private static final String AMOUNT = "AMOUNT";

	private static final String REASON = "REASON";

	private static final String TRANSACTION_ID = "TRANSACTION_ID";

	/**
	 * Writes the fixed AWARDED and REJECTED choices across the next hidden row and names that row
	 * STATUS; with the counter at 0 the name refers to hiddenDataSheet!$A$1:$B$1.
	 */
	private void addStatusForAwardToHiddenSheet() {
		List<String> statusTypes = new ArrayList<String>();
		statusTypes.add("AWARDED");
		statusTypes.add("REJECTED");

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(STATUS);
		XSSFCell lastCell = null;

		for (int i = 0; i < statusTypes.size(); i++) {
			String statusType = statusTypes.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(statusType);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	/**
	 * Lists every configured rejection reason across the next hidden row and names it REASON; it
	 * runs right after the status row, so with three reasons it refers to
	 * hiddenDataSheet!$A$2:$C$2.
	 */
	private void addRejectionReasonForAwardToHiddenSheet() {
		List<AwardRejectionReason> listOfRejectionResons = awardRejectionReasonService.findAll();

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(REASON);
		XSSFCell lastCell = null;


		if (!listOfRejectionResons.isEmpty()) {
			for (int i = 0; i < listOfRejectionResons.size(); i++) {
				String rejectionReason = listOfRejectionResons.get(i).getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(rejectionReason);
			}
		}

		// With no rejection reasons, REASON refers to the empty first cell of its own row.
		if (lastCell != null) {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			// The counter still advances so the next list starts on a fresh row.
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Adds one hidden row and one defined name per distinct scholarship among the students,
	 * listing the codes of that scholarship's cost-centre child transactions; each name carries
	 * the same Bursury prefix and suffix that the transaction column's validation wraps around the
	 * bursary cell.
	 */
	private void addTransectionIdForAwardToHiddenSheet(List<StudentNominationLoaderModel> studentNominationModels) {
		Map<String, String> replacestrMap = new HashMap<String, String>();

		for (StudentNominationLoaderModel studentNominationModel : studentNominationModels) {
			String appendScholarship = studentNominationModel.getScholarshipCode() + " / " + studentNominationModel.getScholarshipName();

			// For example, "SC01 / Merit Award" becomes "Bursury_SC01 / Merit Award_Bursury", and
			// after the replacements below "Bursury_SC01___Merit_Award_Bursury".
			String replaceStr = "Bursury" + UNDERSCORE + appendScholarship + "_" + "Bursury";

			// replace characters not allowed in a named range with underscores
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}  

			// Many students share a scholarship, and a workbook cannot hold two defined names with
			// the same text, so each name is created only the first time it appears.
			if (replacestrMap.containsKey(replaceStr)) {
				continue;
			}
			replacestrMap.put(replaceStr, replaceStr);
			Name transectionIdRow = xssfWorkBook.createName();
			transectionIdRow.setNameName(replaceStr);

			// Transactions are looked up by the scholarship id of the first student seen for this
			// name.
			List<CostCentreChildTransaction> listOfTransectionId = costCentreChildTransactionService.findAllTransectionIdByScholarshipId(studentNominationModel.getScholarshipId());
			// A scholarship without transactions gets a name on the empty first cell of its row.
			if (!listOfTransectionId.isEmpty()) {

				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				int i = 0;
				for (CostCentreChildTransaction courseCenChildTrans : listOfTransectionId) {
					lastCell = hiddenSheetRow.createCell(i++);
					lastCell.setCellValue(courseCenChildTrans.getCode());
				}
				transectionIdRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;

			} else {
				transectionIdRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * Synchronized because every call rebuilds and mutates the same instance fields, and Spring
	 * keeps a single instance of a component by default, so concurrent calls would otherwise write
	 * into each other's workbook.
	 */
	public synchronized String generate(ScholarshipNominationModel studentsToConsider, Boolean isSchool) {

		AccountingYear accountingYear = accountingYearService.findById(studentsToConsider.getAccountingYear());

		// Resetting the counter and creating fresh sheets keeps rows and names from an earlier
		// call out of this workbook; the hidden sheet must be created second, because its
		// visibility is later set by index 1.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<Long> academyLocationIds = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<StudentNominationLoaderModel> studentNominationModels = null;
		Scholarship scholarship = null;

		if (studentsToConsider != null) {
			// Ids arrive as comma-separated text, e.g. "3, 7" becomes [3, 7]; location and program
			// ids are required, and a non-numeric entry throws NumberFormatException.
			academyLocationIds = Stream.of(studentsToConsider.getAcademyLocationId().split(",")).map(String::trim)
					.map(Long::parseLong).collect(Collectors.toList());
			programIds = Stream.of(studentsToConsider.getProgramId().split(",")).map(String::trim).map(Long::parseLong)
					.collect(Collectors.toList());

			// Batch and period filters are optional and stay empty lists when absent.
			if (studentsToConsider.getBatchId() != null && !studentsToConsider.getBatchId().isEmpty())
				batchIds = Stream.of(studentsToConsider.getBatchId().split(",")).map(String::trim).map(Long::parseLong)
						.collect(Collectors.toList());

			if (studentsToConsider.getPeriodId() != null && !studentsToConsider.getPeriodId().isEmpty())
				periodIds = Stream.of(studentsToConsider.getPeriodId().split(",")).map(String::trim).map(Long::parseLong)
						.collect(Collectors.toList());
		}

		scholarshipService.findAllScholarshipIdsByProgramAndAcademyLocationsIds(academyLocationIds,
				programIds, studentsToConsider.getScholarshipCategory(), studentsToConsider.getAccountingYear());

		// Status must be written first and reasons second, since each takes the next hidden row;
		// both names exist before the header loop references them in validations.
		addStatusForAwardToHiddenSheet();
		addRejectionReasonForAwardToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);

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

		// One map goes from label to header configuration, the other from code to label; every
		// code used below needs a label, because each header is compared with equalsIgnoreCase.
		final Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		final Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);

		// Column order is fixed here: index 6 is the bursary column and index 12 the transaction
		// column, a gap of six that the RC[-6] reference below relies on.
		String[] headerSheet = { loaderCodeLabelMap.get(APPLICABLE_FOR), loaderCodeLabelMap.get(STUDENT_ID),
				loaderCodeLabelMap.get(STUDENT_NAME), loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1),
				loaderCodeLabelMap.get(PROGRAM_ID_NAME), loaderCodeLabelMap.get(BATCH),
				loaderCodeLabelMap.get(BURSARY_NAME_ID), loaderCodeLabelMap.get(ACCOUNTING_YEAR),
				loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY), loaderCodeLabelMap.get(STATUS),
				loaderCodeLabelMap.get(AMOUNT), loaderCodeLabelMap.get(REASON), loaderCodeLabelMap.get(TRANSACTION_ID) };

		int headerCellIndex = 0;
		XSSFCell cell = null;
		int firstRow = 1;
		// Validations cover 0-based rows 1 through 65536, leaving the header row 0 free.
		int lastRow = 65536;
		int columnCount = 0;

		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			cell = headerRow.createCell(headerCellIndex++);
			cell.setCellValue(headers);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

			// Headers without a configuration entry keep the default style and stay visible.
			if (loaderHeader != null) {
				// Mandatory columns other than amount and reason get coral with white bold text,
				// other columns except those two get white with black bold text, and amount and
				// reason get light yellow with white bold text.
				if (loaderHeader.getIsMandatory() && !headers.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT))
						&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(REASON))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else if (!headers.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT))
						&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(REASON))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
					xssfCellStyle.setFont(headerFont);
				}

				if (!loaderHeader.getIsVisible()) {
					// columnCount holds the current column index, the same value as
					// headerCellIndex - 1 after its increment.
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

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(STATUS))) {
				// The list constraint names the STATUS defined range, so the dropdown offers
				// AWARDED and REJECTED; headerCellIndex - 1 is this column because the index was
				// already advanced.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(REASON))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(REASON);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(TRANSACTION_ID))) {
				// With the second argument 0, INDIRECT reads "RC[-6]" in R1C1 style as the cell
				// six columns left in the same row, which is the bursary column, and places its
				// text between the Bursury prefix and suffix used for the hidden transaction
				// names; the combined text passes through the inherited createValidation before it
				// becomes the list source.
				String transactionIdFormula = createValidation(
						"\"Bursury" + UNDERSCORE + "\"" + "," + "INDIRECT(\"RC[-6]\"," + "0)" + "," + "\"" + UNDERSCORE
								+ "Bursury" + "\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(transactionIdFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			columnCount++;
			// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's unhide menu
			// while formulas can still read it.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		// Students are fetched only when applicable-for is STUDENT in any letter case; otherwise
		// the template has just the header row and no transaction names.
		if (studentsToConsider.getApplicableFor() != null
				&& studentsToConsider.getApplicableFor().equalsIgnoreCase("STUDENT"))
			studentNominationModels = studentService.fetchTheListofStudentForImportUtiltyForScholarshipAward(
					academyLocationIds, programIds, batchIds, periodIds, studentsToConsider.getAccountingYear(),
					studentsToConsider.getScholarshipCategory());

		// Transaction names come after the status and reason rows, so they start at Excel row 3 of
		// the hidden sheet.
		if (studentNominationModels != null)
			addTransectionIdForAwardToHiddenSheet(studentNominationModels);

		// One style shared by every filled data cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// Data starts at row 1 under the header, one row per student; each cell is filled by
		// matching its column label, so status, reason and transaction cells stay blank for the
		// user.
		int studentRowIndex = 1;
		if (studentNominationModels != null && !studentNominationModels.isEmpty()) {
			for (StudentNominationLoaderModel studentRec : studentNominationModels) {
				XSSFRow studentROW = xssfEntrySheet.createRow(studentRowIndex++);
				int cellIndex = 0;
				for (String columns : headerSheet) {
					XSSFCell cell1 = studentROW.createCell(cellIndex++);
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICABLE_FOR))) {
						cell1.setCellValue("Student");
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID))) {
						cell1.setCellValue(studentRec.getStudentCode());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME))) {
						cell1.setCellValue(studentRec.getStudentName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1))) {
						cell1.setCellValue(studentRec.getExternalReferenceNumber1());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_ID_NAME))) {
						// Program code and name are joined with "/", e.g. "P10/Science".
						cell1.setCellValue(studentRec.getProgramCode() + "/" + studentRec.getProgramName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH))) {
						cell1.setCellValue(studentRec.getBatchName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACCOUNTING_YEAR))) {
						cell1.setCellValue(accountingYear.getAccountingYear());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BURSARY_NAME_ID))) {
						// Written as code, " / ", name, the same form the hidden transaction names
						// are built from before sanitising.
						cell1.setCellValue(studentRec.getScholarshipCode() + " / " + studentRec.getScholarshipName());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT))) {

						// An amount is filled only for fixed-amount scholarships with a stored
						// amount; otherwise the cell is styled but left empty.
						if (studentRec.getAmount() != null
								&& studentRec.getScholarshipAmountType().getCodeName().equals("FIX"))
							cell1.setCellValue(studentRec.getAmount().doubleValue());
						cell1.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY))) {
						// Category text from the request maps case-insensitively to enum names;
						// any other category leaves the cell blank and unstyled.
						if (studentsToConsider != null
								&& studentsToConsider.getScholarshipCategory().equalsIgnoreCase("NOMINATION BASED")) {
							cell1.setCellValue(ScholarshipCategoryEnum.NOMINATION.toString());
							cell1.setCellStyle(xssfCell);
						} else if (studentsToConsider != null
								&& studentsToConsider.getScholarshipCategory().equalsIgnoreCase("NSFAS BASED")) {
							cell1.setCellValue(ScholarshipCategoryEnum.NSFAS.toString());
							cell1.setCellStyle(xssfCell);
						} else if (studentsToConsider != null
								&& studentsToConsider.getScholarshipCategory().equalsIgnoreCase("NRF BASED")) {
							cell1.setCellValue(ScholarshipCategoryEnum.NRF.toString());
							cell1.setCellStyle(xssfCell);
						}
					}
				}
			}
		}

		// Applied again after all hidden rows, including the transaction rows, have been written.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The workbook is handed to the inherited generateExcelFile, and its string result is
		// returned.
		return generateExcelFile("ScholarshipAwardForStudentTemplate", xssfWorkBook);
	}
}
