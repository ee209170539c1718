/*
 * Builds an Excel template for loading hostels with their buildings, floors and rooms, and returns
 * the result of generateExcelFile. generate creates an entry sheet and a hidden data sheet and
 * writes every academy location name into the first hidden row under the name "academyLocations".
 * It then writes a styled header row of nine columns and attaches a drop-down to the Primary
 * Academy Location column that draws from that name. The workbook, sheets and row counter are
 * instance fields reset at the start of each call, and generate is synchronized so that
 * overlapping calls do not fill one workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.service.AcademyLocationService;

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
public class HostelCreationTemplate extends CommonLoaderTemplate {

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Next free hidden-sheet row; reset to 0 per call and advanced once by the location row.
	 */
	int hiddenSheetRowCount = 0;

	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	private static final String ACADEMY_LOCATION = "academyLocations";
	private static final String HOSTEL_ID_HEADER = "HostelID";
	private static final String HOSTEL_NAME_HEADER = "Hostel Name";
	private static final String BUILDING_ID_HEADER = "BuildingID";
	private static final String BUILDING_NAME_HEADER = "Building Name";
	private static final String FLOOR_ID_HEADER = "FloorID";
	private static final String FLOOR_NAME_HEADER = "Floor Name";
	private static final String ROOM_ID_HEADER = "RoomID";
	private static final String ROOM_NAME_HEADER = "Room Name";
	private static final String PRIMARY_AL_HEADER = "Primary Academy Location";

	/**
	 * Writes all academy location names in service order across one hidden row and defines the
	 * workbook name that the Primary Academy Location validation refers to.
	 */
	private void addAcademyLocationsToHiddenSheet() {
		List<AcademyLocation> academyLocationsList = academyLocationService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(ACADEMY_LOCATION);
		XSSFCell lastCell = null;
		int i = 0;
		for (AcademyLocation al : academyLocationsList) {
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(al.getAcademyLocationName());
		}
		// Example: first row with five locations gives hiddenDataSheet!$A$1:$E$1. With no
		// locations the name refers to the empty cell A of its own row.
		range.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell == null ? 0 : lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	public synchronized String generate() {
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Runs right after the sheets are created, so the location list takes hidden row 1.
		addAcademyLocationsToHiddenSheet();
		String headerSheet[] = { HOSTEL_ID_HEADER, HOSTEL_NAME_HEADER, BUILDING_ID_HEADER, BUILDING_NAME_HEADER,
				FLOOR_ID_HEADER, FLOOR_NAME_HEADER, ROOM_ID_HEADER, ROOM_NAME_HEADER, PRIMARY_AL_HEADER };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(25);

		// Default width in characters for every column of the entry sheet.
		xssfEntrySheet.setDefaultColumnWidth(16);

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

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		int i = 0;
		int firstRow = 1;
		// The drop-down covers 0-based rows 1 to 65536, every row below the header.
		int lastRow = 65536;

		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Every header in the array passes this test, so each header cell gets its own new
			// style: coral fine-dot fill, centered wrapped text, a double top and thin bottom
			// border, and the bold white Arial font.
			if (headers.equalsIgnoreCase(HOSTEL_ID_HEADER) || headers.equalsIgnoreCase(HOSTEL_NAME_HEADER)
					|| headers.equalsIgnoreCase(BUILDING_ID_HEADER) || headers.equalsIgnoreCase(BUILDING_NAME_HEADER)
					|| headers.equalsIgnoreCase(FLOOR_ID_HEADER) || headers.equalsIgnoreCase(FLOOR_NAME_HEADER)
					|| headers.equalsIgnoreCase(ROOM_ID_HEADER) || headers.equalsIgnoreCase(ROOM_NAME_HEADER)
					|| headers.equalsIgnoreCase(PRIMARY_AL_HEADER)) {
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

			if (PRIMARY_AL_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMY_LOCATION);
				// i was already advanced past this cell, so i - 1 is its column, index 8 (column
				// I) for the last header.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}
		// Index 1 is the hidden data sheet, the second sheet created; VERY_HIDDEN keeps it out of
		// Excel's unhide menu while its named range still feeds the drop-down.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("HostelTemplate", xssfWorkBook);
	}
}
