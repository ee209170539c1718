/*
 * Builds an Excel upload template for mapping students to flags and returns whatever the inherited
 * generateExcelFile yields for it. generate resets the per-call fields, creates an entry sheet and
 * a data sheet, and calls addFlagsHiddenSheet, which writes each approved, active flag into one
 * data-sheet row and names that row FLAG_ITEMS. The entry sheet then gets three headers, a
 * drop-down on the flag column bound to FLAG_ITEMS, and a template marker in its hidden first
 * column. The workbook, sheets and row counter are instance fields of a Spring singleton, so
 * generate is synchronized to keep concurrent calls from sharing them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.exam.flag.service.FlagService;

import java.util.List;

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
public class StudentMappingTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute column-A reference prefix; the sheet name must match the one created in generate,
	 * and callers append a 1-based row number.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String STUDENT_ID = "Student ID";
	private static final String FLAG_ID_NAME = "Flag ID/Name";
	private static final String TEMPLATE = "Template";
	@Autowired
	private FlagService flagService;

	/**
	 * 0-based index of the next free data-sheet row; each list written there advances it by one,
	 * and formulas add 1 because Excel rows are 1-based.
	 */
	int hiddenSheetRowCount = 0;
	int lastColumnNum;

	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * Needs xssfWorkBook and xssfHiddenSheet already set by generate. With three flags on row 0,
	 * cells A1 to C1 are filled and FLAG_ITEMS refers to hiddenDataSheet!$A$1:$C$1.
	 */
	private void addFlagsHiddenSheet() {
		List<Flag> flagList = this.flagService.findAllApprovedAndActiveFlag();
		XSSFRow xhiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
		Name namedFlagRow = this.xssfWorkBook.createName();
		namedFlagRow.setNameName("FLAG_ITEMS");
		// With no flags, FLAG_ITEMS refers to the empty first cell of this row.
		if (flagList == null || flagList.isEmpty()) {
			namedFlagRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
			return;
		}
		XSSFCell lastCell = null;
		for (int i = 0; i < flagList.size(); i++) {
			Flag flag = flagList.get(i);
			// This code/name text is exactly what the user picks from the drop-down.
			String flagName = flag.getFlagCode() + "/" + flag.getFlagName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(flagName);
		}
		// lastCell is the cell written in the last loop pass; the empty case returned earlier, so
		// it is set here.
		namedFlagRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
		this.hiddenSheetRowCount++;

	}

	/**
	 * Each call builds a new workbook, so earlier results are not affected by later calls.
	 */
	public synchronized String generate() {
		this.hiddenSheetRowCount = 0;
		this.lastColumnNum = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xssfHiddenSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		// Runs before the validation below, so the FLAG_ITEMS name exists when the list constraint
		// refers to it.
		this.addFlagsHiddenSheet();
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		String[] headerSheet = { TEMPLATE, STUDENT_ID, FLAG_ID_NAME };
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25);
		this.xssfEntrySheet.setDefaultColumnWidth(19);
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.WHITE.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
		int i = 0;
		int firstRow = 1;
		// 0x10000 is 65536; with firstRow 1, the validation covers 0-based rows 1 to 65536, below
		// the header.
		int lastRow = 0x10000;
		for (String header : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Only these two headers get the coral style; the Template header keeps the default
			// style because its column is hidden later.
			if (header.equalsIgnoreCase(STUDENT_ID) || header.equalsIgnoreCase(FLAG_ID_NAME)) {
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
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
			if (header.equalsIgnoreCase(FLAG_ID_NAME)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("FLAG_ITEMS");
				// i was already incremented by createCell(i++), so i - 1 is this header's own
				// column, index 2 for Flag ID/Name.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}
		}
		int j = 1;
		// Row 1 is the first data row; only its Template cell gets a value, and the other cells
		// are created blank.
		XSSFRow newRow = this.xssfEntrySheet.createRow(j++);
		int k = 0;
		for (String header : headerSheet) {
			XSSFCell newCell = newRow.createCell(k++);
			if (header.equalsIgnoreCase(TEMPLATE)) {
				newCell.setCellValue("ImportStudentMapping");
			}
		}
		// Column A holds the template marker; sheet index 1 is hiddenDataSheet, and VERY_HIDDEN
		// keeps it out of Excel's unhide menu while FLAG_ITEMS still reads from it.
		this.xssfEntrySheet.setColumnHidden(0, true);
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return this.generateExcelFile("ImportStudentMapping", this.xssfWorkBook);

	}

}
