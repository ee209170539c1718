/*
 * Builds an Excel template for updating student statuses in bulk. generate resets the shared state
 * and creates an entry sheet and a second data sheet. addStatus writes every status value into one
 * row of that data sheet and names the range, so the Student Status column can offer the values as
 * a drop-down. generate then styles the headers and fills one row per detail returned by the
 * admission service for the models' program, batch, period and section ids, and passes the
 * workbook to generateExcelFile. The workbook, sheets and row counter are instance fields shared
 * between the two methods, so addStatus only works once generate has created the sheets.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.common.wsentity.WSStudentStatusImportModel;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.AdmissionService;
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

@Component
public class StudentStatusTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of an absolute reference to column A of the data sheet; addStatus appends the
	 * one-based row number and the end column.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentStatusService studentStatusService;

	@Autowired
	private AdmissionService admissionService;
	/**
	 * Zero-based index of the next free row on the data sheet; generate resets it to zero and
	 * addStatus advances it after writing a row.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Set by generate for the current call and read by addStatus, so calling addStatus before
	 * generate would dereference null fields.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };

	private static final String UNDERSCORE = "_";

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	private static final String STUDENT_ID = "Student Id";

	/**
	 * Puts each status value in consecutive cells of the data sheet's current row, then defines a
	 * workbook name covering exactly those cells. With no statuses, nothing is written, no name is
	 * defined and the row counter stays put.
	 */
	public void addStatus(XSSFSheet sheet) {
		List<StudentStatus> studentStatus = studentStatusService.findAll();
		if (CollectionUtils.isNotEmpty(studentStatus)) {
			// Named range over one hidden-sheet row holding all status values, used as the drop-down source
			Name statusCodeRow = xssfWorkBook.createName();
			statusCodeRow.setNameName("STUATUSCODE");
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int i = 0;
			for (StudentStatus status : studentStatus) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(status.getValue());
			}
			// lastCell is non-null here because the list was checked as non-empty. For example,
			// row index 0 and three statuses give columns A to C and the formula
			// hiddenDataSheet!$A$1:$C$1; the +1 turns the zero-based row index into the one-based
			// row that formulas use.
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			// Advances to a fresh row so that later writes to the data sheet do not overwrite the
			// status values.
			hiddenSheetRowCount++;

		}

	}

	public synchronized String generate(List<WSStudentStatusImportModel> studentsToConsider) {
		// Resetting the counter and building a new workbook on every call keeps rows and names
		// from an earlier call out of this template; synchronized stops two callers from sharing
		// these fields at once.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Must run after both sheets exist, because it writes to the data sheet and defines its
		// name on this workbook.
		addStatus(xssfEntrySheet);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31f);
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

		// The fill loop below walks this same array, so its order sets both the header positions
		// and the column of each data value.
		String[] headerSheet = { "Admission Code", "Student Id", "SU number", "Student Name", "Program", "Batch",
				"Period", "Section", "Student Status" };

		int k = 0;
		int firstRow = 1;
		// The validation spans zero-based rows 1 to 65536, which is everything below the header
		// row.
		int lastRow = 65536;
		int columnCount = 0;

		for (String header : headerSheet) {
			XSSFCell cell = headerRow.createCell(k++);

			cell.setCellValue(header);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Admission Code and Student Status headers get a coral fill with a white bold font;
			// all other headers get a white fill with a black bold font.
			if (header.equals("Admission Code") || header.equals("Student Status")) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);

			if (header.equals("Student Status")) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("STUATUSCODE");

				// k was already incremented when the cell was created, so k - 1 is this header's
				// column; Student Status is ninth, giving index 8 (column I).
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			columnCount++;
			// Index 1 is the data sheet because it was the second sheet created; VERY_HIDDEN keeps
			// it out of Excel's unhide menu. This repeats on every loop pass and again after the
			// rows are filled.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		}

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

		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();

		List<StudentDetailModel> studentDetailModels = null;
		// Ids from every model are collected with duplicates kept; a null id is skipped, so a
		// model missing a field adds nothing to that list.
		for (WSStudentStatusImportModel model : studentsToConsider) {
			if (model.getProgramId() != null) {
				programIds.add(model.getProgramId());
			}
			if (model.getBatchId() != null) {
				batchIds.add(model.getBatchId());
			}
			if (model.getPeriodId() != null) {
				periodIds.add(model.getPeriodId());
			}
			if (model.getSectionId() != null) {
				sectionIds.add(model.getSectionId());
			}
		}
		// The service selects the student details that match these id lists.
		List<WSStudentStatusDetail> studentStatusDetails = admissionService.findStudentStatusDetails(programIds,
				batchIds, periodIds, sectionIds);

		if (CollectionUtils.isNotEmpty(studentStatusDetails)) {
			// Data rows start at index 1, directly below the header row.
			int rowNumber = 1;
			for (WSStudentStatusDetail studentStatusDetail : studentStatusDetails) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
				int columnNumber = 0;
				// Each column is matched case-insensitively against its header name to pick the
				// getter, so renaming a header above without changing its branch here leaves that
				// column's cells empty.
				for (String columns : headerSheet) {
					XSSFCell cell = studentROW.createCell(columnNumber++);
					if (columns.equalsIgnoreCase("Admission Code")) {
						cell.setCellValue(studentStatusDetail.getAdmissionCode());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(STUDENT_ID)) {

						cell.setCellValue(studentStatusDetail.getStudentId());
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase("SU number")) {
						cell.setCellValue(studentStatusDetail.getSuNumber());
						cell.setCellStyle(xssfCell);

					} else if (columns.equalsIgnoreCase("Student Name")) {
						cell.setCellValue(studentStatusDetail.getPrintName());
						cell.setCellStyle(xssfCell);

					} else if (columns.equalsIgnoreCase("Program")) {
						cell.setCellValue(studentStatusDetail.getProgramName());
						cell.setCellStyle(xssfCell);

					} else if (columns.equalsIgnoreCase("Batch")) {
						cell.setCellValue(studentStatusDetail.getBatchName());
						cell.setCellStyle(xssfCell);

					} else if (columns.equalsIgnoreCase("Period")) {
						cell.setCellValue(studentStatusDetail.getPeriodName());
						cell.setCellStyle(xssfCell);

					} else if (columns.equalsIgnoreCase("Section")) {
						cell.setCellValue(studentStatusDetail.getSectonName());
						cell.setCellStyle(xssfCell);

					} else if (columns.equalsIgnoreCase("Student Status")) {
						cell.setCellValue(studentStatusDetail.getStudentStatus());
						cell.setCellStyle(xssfCell);

					}

				}
			}
		}
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Passes the base name and the finished workbook to the inherited generateExcelFile and
		// returns whatever string it produces.
		return generateExcelFile("StudentStatusTemplate", xssfWorkBook);

	}

}
