/*
 * Builds the blank upload workbook for financial-support rows: a single sheet whose first row
 * carries the five column headers in the order the row mapper reads them. Four headers get a coral
 * dotted style to mark them as required, and the support-type header gets a grey solid style to
 * mark it optional. The finished workbook is handed to generateExcelFile under a fixed base name.
 */
package in.oblaro.academia.server.batch.templategenerator;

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

public class FinancialSupportTemplate extends CommonLoaderTemplate {

	/**
	 * The order of HEADERS must stay in step with the column indexes the mapper reads; reordering
	 * here would make uploads fill the wrong fields.
	 */
	private static final String SHEET_NAME = "EntrySheet";
	private static final String[] HEADERS = {
			"Admission ID",
			"Semester",
			"Financial Institution Name",
			"Financial Support Percentage",
			"Financial Support Type"
	};
	/**
	 * Compared case-insensitively with each header to pick its style, so it must equal one entry
	 * of HEADERS or every column is styled as required.
	 */
	private static final String NON_MANDATORY_COLUMN = "Financial Support Type";

	public String generate() {
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet sheet = workbook.createSheet(SHEET_NAME);

		XSSFFont mandatoryFont = workbook.createFont();
		mandatoryFont.setFontName("Arial");
		mandatoryFont.setFontHeightInPoints((short) 11);
		mandatoryFont.setBold(true);
		mandatoryFont.setColor(IndexedColors.WHITE.getIndex());

		XSSFFont nonMandatoryFont = workbook.createFont();
		nonMandatoryFont.setFontName("Arial");
		nonMandatoryFont.setFontHeightInPoints((short) 11);
		nonMandatoryFont.setBold(true);
		nonMandatoryFont.setColor(IndexedColors.WHITE.getIndex());

		// Coral is set as the background colour under a FINE_DOTS pattern, while the optional
		// style below uses a solid foreground fill of grey.
		XSSFCellStyle mandatoryHeaderStyle = workbook.createCellStyle();
		mandatoryHeaderStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mandatoryHeaderStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mandatoryHeaderStyle.setAlignment(HorizontalAlignment.CENTER);
		mandatoryHeaderStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mandatoryHeaderStyle.setWrapText(true);
		mandatoryHeaderStyle.setBorderTop(BorderStyle.DOUBLE);
		mandatoryHeaderStyle.setBorderBottom(BorderStyle.THIN);
		mandatoryHeaderStyle.setFont(mandatoryFont);

		XSSFCellStyle nonMandatoryHeaderStyle = workbook.createCellStyle();
		nonMandatoryHeaderStyle.setAlignment(HorizontalAlignment.CENTER);
		nonMandatoryHeaderStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		nonMandatoryHeaderStyle.setWrapText(true);
		nonMandatoryHeaderStyle.setBorderTop(BorderStyle.DOUBLE);
		nonMandatoryHeaderStyle.setBorderBottom(BorderStyle.THIN);
		nonMandatoryHeaderStyle.setBorderLeft(BorderStyle.THIN);
		nonMandatoryHeaderStyle.setBorderRight(BorderStyle.THIN);
		nonMandatoryHeaderStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		nonMandatoryHeaderStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		nonMandatoryHeaderStyle.setFont(nonMandatoryFont);

		// The row is 31 points tall and wrap is on, so longer headers such as 'Financial Support
		// Percentage' break onto a second line within the 18-character default width.
		XSSFRow headerRow = sheet.createRow(0);
		headerRow.setHeightInPoints(31F);
		sheet.setDefaultColumnWidth(18);

		for (int i = 0; i < HEADERS.length; i++) {
			XSSFCell cell = headerRow.createCell(i);
			cell.setCellValue(HEADERS[i]);

			if (HEADERS[i].equalsIgnoreCase(NON_MANDATORY_COLUMN)) {
				cell.setCellStyle(nonMandatoryHeaderStyle);
			} else {
				cell.setCellStyle(mandatoryHeaderStyle);
			}
		}

		return generateExcelFile("FinancialSupport_Template", workbook);
	}
}
