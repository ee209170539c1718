/*
 * Builds an Excel template that users fill in to assign examiners to students, and returns
 * whatever generateExcelFile makes of it. generate creates the workbook and two sheets and stores
 * them in instance fields. The two private helpers then write the dropdown choices into the hidden
 * sheet and define workbook names over them. generate then writes a styled header row, adds
 * dropdown validations that refer to those names, and adds one prefilled row per student status
 * detail. The helpers share hiddenSheetRowCount and the workbook fields, so they must run after
 * the sheets exist and before the validations.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.common.wsentity.WSStudentUpdateImportModel;
import in.oblaro.academia.server.entity.ExaminerType;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ExamTypeService;
import in.oblaro.academia.server.service.ExaminerTypeService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentStatusService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring creates one shared instance by default, and all per-call state lives in fields, so
 * generate is synchronized and concurrent calls run one at a time.
 */
@Component
public class StudentExaminerDetailUpdateTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference into column A of the hidden sheet; callers append a 1-based row number,
	 * so row index 0 becomes "hiddenDataSheet!$A$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentStatusService studentStatusService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ExaminerTypeService examinerTypeService;

	@Autowired
	private ExamTypeService examTypeService;

	@Autowired
	private StaffService staffService;

	/**
	 * Zero-based index of the next free hidden-sheet row. Each helper fills one row and increments
	 * it, so from generate the examiner types land in row index 0 (Excel row 1) and the examiners
	 * in row index 1 (row 2).
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Workbook for the call in progress; generate replaces it, together with both sheet fields, on
	 * every call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The data loop matches columns to these header texts case-insensitively, so the order of
	 * headerSheet alone decides column positions.
	 */
	private static final String STUDENTCODE_HEADER = "Student ID";
	private static final String ADMISSIONCODE_HEADER = "Admission ID";
	private static final String STUDENTNAME_HEADER = "Student Name";
	private static final String PROGRAM_HEADER = "Program Code/Name";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String SECTION_HEADER = "Section";
	private static final String EXTERNAL_SYSTEM_REFERENCE_1_HEADER = "External Reference Number 1";
	private static final String EXAMINER_PANNEL_TYPE_HEADER = "Examiner Pannel Type";
	private static final String EXAMINER_ID_NAME_HEADER = "Examiner ID/Name";
	private static final String DESCRIPTION_HEADER = "Description";
	/**
	 * Each of these strings is both a workbook name over a hidden-sheet row and the formula of a
	 * list validation on the entry sheet.
	 */
	private static final String EXAMINER_PANNEL_TYPE = "ExaminerPannelType";
	private static final String EXAMINER_ID_NAME = "ExaminerIDName";
	private static final String EXAM_TYPE = "ExamType";
	private static final String PERSON_ID_HIDDEN_HEADER = "Person Id";

	/**
	 * Writes each examiner type value across one hidden-sheet row and points the
	 * EXAMINER_PANNEL_TYPE name at that row. For example, three types at row index 0 fill A1 to
	 * C1, and the name refers to "hiddenDataSheet!$A$1:$C$1".
	 */
	@SuppressWarnings("deprecation")
	private void addALLExaminerTypesToHiddenSheet() {
		List<ExaminerType> examinerTypes = examinerTypeService.findAllExaminerType();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(EXAMINER_PANNEL_TYPE);
		if (examinerTypes != null && !examinerTypes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < examinerTypes.size(); i++) {
				ExaminerType examinerType = examinerTypes.get(i);
				String examinerTypeSheet = examinerType.getValue();
				// lastCell ends on the final cell written, so its index gives the range's last
				// column; convertNumToColString turns index 2 into "C".
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(examinerTypeSheet);
			}
			// Adding 1 turns the zero-based row index into Excel's 1-based row number.
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// If the list is null or empty, the name refers to the empty first cell of its own row.
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern for staff: each cell holds "code / nameToBePrinted" in list order, and the
	 * EXAMINER_ID_NAME name spans the filled cells of the next free hidden-sheet row.
	 */
	@SuppressWarnings("deprecation")
	private void addALLExaminerIdAndCodeToHiddenSheet() {
		List<UserSmartSearchModel> usersList = staffService.findAllUserSearch(null,null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(EXAMINER_ID_NAME);
		if (usersList != null && !usersList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < usersList.size(); i++) {
				UserSmartSearchModel userSmartSearchModel = usersList.get(i);
				String examinerIdAndNameSheet = userSmartSearchModel.getCode() + " / "
						+ userSmartSearchModel.getNameToBePrinted();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(examinerIdAndNameSheet);
			}
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Each input model supplies program, batch, period and section ids for one lookup. A null or
	 * empty list yields a workbook with the header row and dropdowns but no student rows.
	 */
	public synchronized String generate(List<WSStudentUpdateImportModel> studentsToConsider) {
		// Reset so each new workbook's hidden data starts at its first row.
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so its sheet index is 1, which both setSheetVisibility calls depend on.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Must run before the header loop, whose list validations refer to the names these calls
		// define.
		addALLExaminerTypesToHiddenSheet();
		addALLExaminerIdAndCodeToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);
		// Style for the header cells
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11); // font size
		headerFont.setFontName("Arial"); // font name
		headerFont.setColor(IndexedColors.WHITE.getIndex()); // font color
		headerFont.setBold(true); // bold
		headerFont.setItalic(false); // non-italic

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11); // font size
		readOnlyHeaderFont.setFontName("Arial"); // font name
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex()); // font color
		readOnlyHeaderFont.setBold(true); // bold
		readOnlyHeaderFont.setItalic(false); // non-italic

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11); // font size
		headerNonMandatoryFont.setFontName("Arial"); // font name
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex()); // font color
		headerNonMandatoryFont.setBold(true); // bold
		headerNonMandatoryFont.setItalic(false); // non-italic

		// Sheet headers
		String[] headerSheet = new String[] { PERSON_ID_HIDDEN_HEADER, STUDENTCODE_HEADER, ADMISSIONCODE_HEADER,
				EXTERNAL_SYSTEM_REFERENCE_1_HEADER, STUDENTNAME_HEADER, PROGRAM_HEADER, BATCH_HEADER, PERIOD_HEADER,
				SECTION_HEADER, EXAMINER_PANNEL_TYPE_HEADER, EXAMINER_ID_NAME_HEADER, DESCRIPTION_HEADER };

		// k is the next header column; after createCell(k++) the current column is k - 1. firstRow
		// 1 keeps the dropdowns off the header row, and they reach down to row index 65536.
		int k = 0;
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String header : headerSheet) {
			XSSFCell cell = headerRow.createCell(k++);
			cell.setCellValue(header);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Admission ID and the two examiner columns get a coral fill with white bold text; all
			// other headers get a white fill with black bold text.
			if (header.equals(ADMISSIONCODE_HEADER) || header.equals(EXAMINER_PANNEL_TYPE_HEADER)
					|| header.equals(EXAMINER_ID_NAME_HEADER)) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				if (header.equals(PERSON_ID_HIDDEN_HEADER)) {
					// Hides column 0, which holds the person id; the fixed index matches only
					// while PERSON_ID_HIDDEN_HEADER stays first in headerSheet.
					xssfEntrySheet.setColumnHidden(0, true);
				}
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
			}
			// Both header style branches use this dotted pattern together with the background
			// colour set above.
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);

			// Adds a dropdown to this column for rows 1 to 65536, with choices from the named
			// hidden-sheet range. At position 9 in headerSheet this is column J.
			if (header.equals(EXAMINER_PANNEL_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(EXAMINER_PANNEL_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Same kind of dropdown for the examiner column, fed by the staff row on the hidden
			// sheet.
			if (header.equals(EXAMINER_ID_NAME_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(EXAMINER_ID_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			columnCount++;
			// Sheet index 1 is the data sheet. VERY_HIDDEN keeps it out of Excel's unhide menu
			// while its cells still feed the dropdown names.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		// Style for the cell
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		// One shared style for every prefilled data cell.
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		// Create cell font
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8); // font size
		cellFont.setFontName("sans-serif"); // font name

		cellFont.setColor(IndexedColors.BLACK.getIndex()); // font color
		cellFont.setBold(false); // non-bold
		cellFont.setItalic(false); // non-italic
		xssfCell.setFont(cellFont);

		// Add the fetched Student List data into excel sheet rows
		List<WSStudentStatusDetail> studentStatusDetailsList = new ArrayList<>();

		// Details are fetched once per model and appended in input order; addAll keeps duplicates,
		// so a student returned by two models appears in two rows.
		if (CollectionUtils.isNotEmpty(studentsToConsider)) {

			for (WSStudentUpdateImportModel model : studentsToConsider) {
				List<WSStudentStatusDetail> studentStatusDetails = admissionService.findStudentStatusDetails(
						model.getProgramId(), model.getBatchId(), model.getPeriodId(), model.getSectionId());
				if (CollectionUtils.isNotEmpty(studentStatusDetails)) {
					studentStatusDetailsList.addAll(studentStatusDetails);
				}
			}
		}

		if (CollectionUtils.isNotEmpty(studentStatusDetailsList)) {

			// Row 0 is the header, so student rows start at 1.
			int rowNumber = 1;
			// Adding Entry data into the created excel sheet
			for (WSStudentStatusDetail studentStatusDetail : studentStatusDetailsList) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
				int columnNumber = 0;
				// Walks the headers so each value lands under its own header. The examiner and
				// Description columns match no branch, so they get empty, unstyled cells for the
				// user to fill.
				for (String columns : headerSheet) {
					XSSFCell cell = studentROW.createCell(columnNumber++);

					if (columns.equalsIgnoreCase(PERSON_ID_HIDDEN_HEADER)) {
						cell.setCellValue(studentStatusDetail.getPersonId());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(STUDENTCODE_HEADER)) {
						cell.setCellValue(studentStatusDetail.getStudentId());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(ADMISSIONCODE_HEADER)) {
						cell.setCellValue(studentStatusDetail.getAdmissionCode());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_1_HEADER)) {
						cell.setCellValue(studentStatusDetail.getSuNumber());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(STUDENTNAME_HEADER)) {
						cell.setCellValue(studentStatusDetail.getPrintName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
						// Joins code and name with "/", so code BSC and name Physics give
						// "BSC/Physics".
						cell.setCellValue(
								studentStatusDetail.getProgramCode() + "/" + studentStatusDetail.getProgramName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(BATCH_HEADER)) {
						cell.setCellValue(studentStatusDetail.getBatchName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(PERIOD_HEADER)) {
						cell.setCellValue(studentStatusDetail.getPeriodName());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(SECTION_HEADER)) {
						cell.setCellValue(studentStatusDetail.getSectonName());
						cell.setCellStyle(xssfCell);
					}
				}
			}
		}

		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The name and the finished workbook go to generateExcelFile from CommonLoaderTemplate,
		// which decides the returned string.
		return generateExcelFile("StudentExaminerDetailUpdationTempalte", xssfWorkBook);
	}

}
