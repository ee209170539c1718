/*
 * Builds an empty Excel upload sheet for one of four employee attendance layouts and passes the
 * workbook to the inherited generateExcelFile. generate picks an ordered header map by template
 * code, in which each key is a column title and each value marks that column as mandatory. It then
 * writes and styles the header row, writes the template code under the "Template Name" column in
 * the second row, and hides that column. The four getHeaderListForTemplate methods differ only in
 * the columns they return, and getTemplateName turns the code into the file name prefix.
 */
package in.oblaro.academia.server.batch.templategenerator;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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
import org.springframework.stereotype.Component;

@Component
public class EmployeeAttendanceTemplate extends CommonLoaderTemplate {

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Number of In/Out pairs that Template 3 appends after its Date column; a value of 3 adds six
	 * columns, In_1 through Out_3.
	 */
	private static final int NO_OF_IN_OUT_COLOUMNS = 3;
	/**
	 * Excel number format applied to the Template 3 Date column: two-digit day, month and year.
	 */
	private static final String DATE_FORMAT = "dd/MM/yy";
	/**
	 * Template codes accepted by generate; the chosen code is also written into the hidden first
	 * column and mapped to a display name by getTemplateName.
	 */
	private static final String TEMPLATE_1 = "TEMPLATE_1";
	private static final String TEMPLATE_2 = "TEMPLATE_2";
	private static final String TEMPLATE_3 = "TEMPLATE_3";
	private static final String TEMPLATE_4 = "TEMPLATE_4";

	// Header shared by all templates
	private static final String TEMPLATE_NAME_HEADER = "Template Name";

	// Template 1 headers
	private static final String TEMPLATE_1_NAME_HEADER = "name";
	private static final String TEMPLATE_1_DEPARTMENT_HEADER = "department";
	private static final String TEMPLATE_1_DATE_HEADER = "date";
	private static final String TEMPLATE_1_CLIENTID_HEADER = "clientid";
	private static final String TEMPLATE_1_EMPCODE_HEADER = "empCode";
	private static final String TEMPLATE_1_ORGANIZATION_HEADER = "organization";
	private static final String TEMPLATE_1_PUNCHTIME_HEADER = "punchtime";

	// Template 2 headers
	private static final String TEMPLATE_2_NAME_HEADER = "name";
	private static final String TEMPLATE_2_DEPARTMENT_HEADER = "department";
	private static final String TEMPLATE_2_JOBID_HEADER = "JobId";
	private static final String TEMPLATE_2_SLOTCARDDATE_HEADER = "SlotCardDate";
	private static final String TEMPLATE_2_WEEK_HEADER = "Week";
	private static final String TEMPLATE_2_SLOTCARDTIME_HEADER = "SlotCardTime";

	// Template 3 headers
	private static final String TEMPLATE_3_CLIENTID_HEADER_POSITION = "ClientId";
	private static final String TEMPLATE_3_EMPLOYEE_ID_HEADER = "Employee Id";
	private static final String TEMPLATE_3_NAME_HEADER = "Name";
	private static final String TEMPLATE_3_DEPARTMENT_HEADER = "Department";
	private static final String TEMPLATE_3_OTHER_NAME_HEADER = "Other Name";
	private static final String TEMPLATE_3_DATE_HEADER = "Date";
	private static final String TEMPLATE_3_IN_HEADER = "In";
	private static final String TEMPLATE_3_OUT_HEADER = "Out";

	// Template 4 headers
	private static final String TEMPLATE_4_DATE_HEADER = "date";
	private static final String TEMPLATE_4_CLIENTID_HEADER = "clientid";
	private static final String TEMPLATE_4_PUNCHTIME_HEADER = "punchtime";

	/**
	 * Returns whatever generateExcelFile returns for the built workbook. templateName must equal
	 * one of the TEMPLATE_ codes. Any other value, including null, leaves headerMap empty, so no
	 * header cells are written, and getTemplateName yields null, which makes the prefix "null_".
	 */
	public String generate(final String templateName) {
		// The workbook and sheet are locals that shadow the fields of the same names, so each call
		// builds a new workbook.
		final XSSFWorkbook xssfWorkBook = new XSSFWorkbook();
		final XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		Map<String, Boolean> headerMap = new LinkedHashMap<>();

		if (TEMPLATE_1.equals(templateName)) {
			headerMap = getHeaderListForTemplate1();
		} else if (TEMPLATE_2.equals(templateName)) {
			headerMap = getHeaderListForTemplate2();
		} else if (TEMPLATE_3.equals(templateName)) {
			headerMap = getHeaderListForTemplate3();
		} else if (TEMPLATE_4.equals(templateName)) {
			headerMap = getHeaderListForTemplate4();
		}

		// Row 0 holds the headers; the default width of 13 applies to every column that is not
		// sized otherwise.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) (22));
		xssfEntrySheet.setDefaultColumnWidth(13);

		// Two bold Arial 11 pt fonts are shared by all header cells: white text for mandatory
		// columns and black for optional ones.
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

		int headerIndex = 0;
		String header = "";
		XSSFCell cell;
		// Walks the map in insertion order, so the order of the put calls in the header methods is
		// the column order; headerIndex is post-incremented, which leaves it one past the column
		// just written.
		for (Map.Entry<String, Boolean> entry : headerMap.entrySet()) {
			header = entry.getKey();
			final Boolean isMandatory = entry.getValue();
			cell = headerRow.createCell(headerIndex++);
			cell.setCellValue(header);
			// Unboxes the flag; every shown header map stores a non-null value. Each header cell
			// gets its own new style, and mandatory cells get a coral background under a fine-dot
			// fill with the white font.
			if (isMandatory) {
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
			} else {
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
			
			// Applies only to Template 3's Date header. Because headerIndex has already moved on,
			// headerIndex - 1 is that column: Date is the seventh key, createCell(6) leaves
			// headerIndex at 7, and column 6 gets the dd/MM/yy default style for values entered
			// later.
			if(TEMPLATE_3.equals(templateName) && header.equals(TEMPLATE_3_DATE_HEADER)) {
				final DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(headerIndex - 1, dateStyle);
			}

		}

		int columnIndex = 0;
		// Row 1 carries the template code under the Template Name header, matched
		// case-insensitively. Since that key is first in every map, the loop creates cell 0,
		// writes the code and stops at once.
		XSSFRow secondRow = xssfEntrySheet.createRow(1);
		for (Map.Entry<String, Boolean> entry : headerMap.entrySet()) {
			header = entry.getKey();
			XSSFCell newCell = secondRow.createCell(columnIndex++);
			if (header.equalsIgnoreCase(TEMPLATE_NAME_HEADER)) {
				newCell.setCellValue(templateName);
				break;
			}

		}
		// Hides column 0, the Template Name column, so the code in cell A2 stays in the file but
		// out of view.
		xssfEntrySheet.setColumnHidden(0, true);
		// The display name plus an underscore, such as "Template 3_", is the prefix passed to
		// generateExcelFile.
		return generateExcelFile(getTemplateName(templateName) + "_", xssfWorkBook);
	}

	/**
	 * Maps a template code to its display name and returns null for an unknown code; the map is
	 * rebuilt on every call.
	 */
	private String getTemplateName(final String tempName) {
		final Map<String, String> templateNameMap = new LinkedHashMap<>();
		templateNameMap.put(TEMPLATE_1, "Template 1");
		templateNameMap.put(TEMPLATE_2, "Template 2");
		templateNameMap.put(TEMPLATE_3, "Template 3");
		templateNameMap.put(TEMPLATE_4, "Template 4");

		return templateNameMap.get(tempName);

	}

	/**
	 * Template 1 has eight columns, with Template Name, date and clientid mandatory.
	 */
	private Map<String, Boolean> getHeaderListForTemplate1() {
		Map<String, Boolean> headerMap = new LinkedHashMap<>();
		headerMap.put(TEMPLATE_NAME_HEADER, true);
		headerMap.put(TEMPLATE_1_DATE_HEADER, true);
		headerMap.put(TEMPLATE_1_CLIENTID_HEADER, true);
		headerMap.put(TEMPLATE_1_EMPCODE_HEADER, false);
		headerMap.put(TEMPLATE_1_NAME_HEADER, false);
		headerMap.put(TEMPLATE_1_ORGANIZATION_HEADER, false);
		headerMap.put(TEMPLATE_1_DEPARTMENT_HEADER, false);
		headerMap.put(TEMPLATE_1_PUNCHTIME_HEADER, false);
		return headerMap;
	}

	/**
	 * Template 2 has seven columns; JobId, SlotCardDate and SlotCardTime are mandatory besides
	 * Template Name.
	 */
	private Map<String, Boolean> getHeaderListForTemplate2() {
		Map<String, Boolean> headerMap = new LinkedHashMap<>();
		headerMap.put(TEMPLATE_NAME_HEADER, true);
		headerMap.put(TEMPLATE_2_DEPARTMENT_HEADER, false);
		headerMap.put(TEMPLATE_2_NAME_HEADER, false);
		headerMap.put(TEMPLATE_2_JOBID_HEADER, true);
		headerMap.put(TEMPLATE_2_SLOTCARDDATE_HEADER, true);
		headerMap.put(TEMPLATE_2_WEEK_HEADER, false);
		headerMap.put(TEMPLATE_2_SLOTCARDTIME_HEADER, true);
		return headerMap;
	}

	private Map<String, Boolean> getHeaderListForTemplate3() {
		Map<String, Boolean> headerMap = new LinkedHashMap<>();
		headerMap.put(TEMPLATE_NAME_HEADER, true);
		headerMap.put(TEMPLATE_3_CLIENTID_HEADER_POSITION, true);
		headerMap.put(TEMPLATE_3_EMPLOYEE_ID_HEADER, true);
		headerMap.put(TEMPLATE_3_NAME_HEADER, false);
		headerMap.put(TEMPLATE_3_DEPARTMENT_HEADER, false);
		headerMap.put(TEMPLATE_3_OTHER_NAME_HEADER, false);
		headerMap.put(TEMPLATE_3_DATE_HEADER, true);
		
		// Adds In_i and Out_i for i from 1 to NO_OF_IN_OUT_COLOUMNS, with only In_1 mandatory.
		// With 3 pairs the sheet has 13 columns, and the last six are In_1, Out_1, In_2, Out_2,
		// In_3, Out_3.
		for (int i = 1; i <= NO_OF_IN_OUT_COLOUMNS; i++) {
			if (i == 1) {
				headerMap.put(TEMPLATE_3_IN_HEADER + "_" + i, true);
				headerMap.put(TEMPLATE_3_OUT_HEADER + "_" + i, false);
			} else {
				headerMap.put(TEMPLATE_3_IN_HEADER + "_" + i, false);
				headerMap.put(TEMPLATE_3_OUT_HEADER + "_" + i, false);
			}
		}
		return headerMap;
	}

	/**
	 * Template 4 has four columns, all mandatory.
	 */
	private Map<String, Boolean> getHeaderListForTemplate4() {
		Map<String, Boolean> headerMap = new LinkedHashMap<>();
		headerMap.put(TEMPLATE_NAME_HEADER, true);
		headerMap.put(TEMPLATE_4_DATE_HEADER, true);
		headerMap.put(TEMPLATE_4_CLIENTID_HEADER, true);
		headerMap.put(TEMPLATE_4_PUNCHTIME_HEADER, true);
		return headerMap;
	}
}
