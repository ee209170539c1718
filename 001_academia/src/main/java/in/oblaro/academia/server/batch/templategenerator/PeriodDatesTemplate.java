/*
 * Builds an Excel workbook template in which each configured period of the chosen program and
 * batch gets one row for entering a category, a start date and an end date. generate creates the
 * workbook and its two sheets, then calls addRequestCategory, which writes the visible category
 * values into the hidden sheet and binds the workbook name CategoryName to them. The Category
 * column of the entry sheet is then given a drop-down list that reads that name. The workbook, the
 * sheets and the hidden-row counter are instance fields that generate resets on each call, so
 * addRequestCategory works only after generate has set them up.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PeriodEventNameCSM;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.PeriodEventNameCSMService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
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
public class PeriodDatesTemplate extends CommonLoaderTemplate {

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private PeriodEventNameCSMService periodEventNameCSMService;

	/**
	 * Next free row on the hidden sheet; each addRequestCategory call writes one row and advances
	 * it, and generate resets it to 0.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Hidden sheet that holds the drop-down source values; it must exist before addRequestCategory
	 * runs.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	private static final String PROGRAM_NAME_HEADER = "Program Name";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String CATEGORY_HEADER = "Category";
	private static final String START_DATE_HEADER = "Start Date";
	private static final String END_DATE_HEADER = "End Date";

	private static final String PERIOD_ID_HEADER = "Period Id";
	private static final String PROGRAM_ID_HEADER = "Program Id";
	private static final String BATCH_ID_HEADER = "Batch Id";

	/**
	 * Workbook-level name used both for the hidden value row and for the Category list validation,
	 * so both uses must keep the same text.
	 */
	private static final String REQUEST_CATEGORY = "CategoryName";

	/**
	 * Collects each PeriodEventNameCSM whose visibility flag is true, writes their values left to
	 * right into one new hidden-sheet row, and points the CategoryName name at that row.
	 */
	private void addRequestCategory(ServiceRequestGroup transfer, Long academyLocationId,
			ServiceRequestCategory studentRequest, Object object) {
		List<PeriodEventNameCSM> periodEventNameCSM = periodEventNameCSMService.findAllPeriodEventNameCSM();
		List<WSNameValue> nameValues = new ArrayList<>(periodEventNameCSM.size());
		for (PeriodEventNameCSM records : periodEventNameCSM) {
			if (records.getVisibility()) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(records.getId());
				wsNameValue.setCode(records.getCode());
				wsNameValue.setValue(records.getValue());
				wsNameValue.setSequence(records.getSequence());
				nameValues.add(wsNameValue);
			}
		}
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name workBook = xssfWorkBook.createName();
		workBook.setNameName(REQUEST_CATEGORY);
		// With no visible records, no cells are written and the name refers to the empty first cell
		// of its row; the row counter still advances.
		if (nameValues != null && !nameValues.isEmpty() && nameValues.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < nameValues.size(); i++) {
				WSNameValue model = nameValues.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(model.getValue());
			}
			// Builds an absolute one-row range from column A to the last written column of the
			// current row. Example: with the row counter at 0 and three visible values, the last
			// cell index is 2, so the name refers to hiddenDataSheet!$A$1:$C$1.
			workBook.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			workBook.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * synchronized because every call reuses the same workbook, sheet and counter fields, and
	 * overlapping calls would otherwise write into each other's workbook. Returns whatever the
	 * inherited generateExcelFile returns for the finished workbook.
	 */
	public synchronized String generate(Long academyLocationId, Long programGroupId, Long programId, Long batchId) {
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Hiding the data sheet keeps the category source out of view, while the named range and
		// the validation can still read it.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);

		// This column order fixes each cell's column index below: the three id columns are indexes
		// 0 to 2, which are hidden at the end, and Category is index 6.
		String[] headerColumns = { PERIOD_ID_HEADER, PROGRAM_ID_HEADER, BATCH_ID_HEADER, PROGRAM_NAME_HEADER,
				BATCH_HEADER, PERIOD_HEADER, CATEGORY_HEADER, START_DATE_HEADER, END_DATE_HEADER };

		// Must run after xhiddenDataSheet is created and the counter is reset, and before the
		// Category validation below refers to CategoryName.
		addRequestCategory(ServiceRequestGroup.TRANSFER, academyLocationId, ServiceRequestCategory.STUDENT_REQUEST,
				null); // Fetching Request Category

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25f);
		xssfEntrySheet.setDefaultColumnWidth(19);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		int i = 0;
		// Each header cell gets its own style: white bold Arial on a dotted coral fill, centred
		// and wrapped, with a double top border and a thin bottom border.
		for (String header : headerColumns) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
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
		}

		// Rows are written in the order the service returns them; an empty list leaves only the
		// header row.
		List<ProgramBatchPeriodConfiguration> Periods = programBatchPeriodConfigurationService
				.getPeriodSequenceForImport(academyLocationId, programGroupId, programId, batchId);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		int j = 1;
		int firstRow = 1;
		int lastRow = 65536;

		for (ProgramBatchPeriodConfiguration period : Periods) {
			// j starts at 1, so the first period lands on spreadsheet row 2, under the header.
			XSSFRow studentROW = xssfEntrySheet.createRow(j++);
			int k = 0;

			for (String columns : headerColumns) {

				// A fresh default style. Every header name below matches exactly one branch, and
				// each branch applies this style last, so every data cell ends up with it rather
				// than the style set just after the cell is created.
				XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();

				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);

				xssfCellStyle.setFont(headerFont);

				XSSFCell cell = studentROW.createCell(k++);
				cell.setCellStyle(xssfCellStyle);

				if (columns.equalsIgnoreCase(PERIOD_ID_HEADER)) {
					if (period.getId() != null) {
						cell.setCellValue(period.getId());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_ID_HEADER)) {
					if (period.getBatch().getProgram().getId() != null) {
						cell.setCellValue(period.getBatch().getProgram().getId());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(BATCH_ID_HEADER)) {
					if (period.getBatch().getId() != null) {
						cell.setCellValue(period.getBatch().getId());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PROGRAM_NAME_HEADER)) {
					if (period.getBatch().getProgram().getProgramNameToBePrint() != null) {
						cell.setCellValue(period.getBatch().getProgram().getProgramNameToBePrint());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(BATCH_HEADER)) {
					if (period.getBatch().getBatchName() != null) {
						cell.setCellValue(period.getBatch().getBatchName());
					}
					cell.setCellStyle(xssfCell);
				}
				if (columns.equalsIgnoreCase(PERIOD_HEADER)) {
					if (period.getPrintName() != null) {
						cell.setCellValue(period.getPrintName());
					}
					cell.setCellStyle(xssfCell);
				}

				if (columns.equalsIgnoreCase(CATEGORY_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(REQUEST_CATEGORY);
					// createCell(k++) has already incremented k, so k - 1 is this cell's own
					// column; for Category that is index 6, column G. The list covers row indexes
					// 1 to 65536 of that column, so rows typed below the generated ones also get
					// the drop-down.
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
					cell.setCellStyle(xssfCell);

				}
				// Date cells are written as empty text for the user to fill in.
				if (columns.equalsIgnoreCase(START_DATE_HEADER)) {
					cell.setCellValue("");
					cell.setCellStyle(xssfCell);
				}

				if (columns.equalsIgnoreCase(END_DATE_HEADER)) {
					cell.setCellValue("");
					cell.setCellStyle(xssfCell);
				}

			}
		}

		// Hides Period Id, Program Id and Batch Id, so users see only the names while the ids stay
		// in every row of the file.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		return generateExcelFile("PeriodDatesTemplate", xssfWorkBook);
	}

}
