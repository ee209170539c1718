/*
 * Builds an Excel workbook that lists the students awaiting demotion approval at one academy
 * location, for the "demotionApproval" loader. Column labels, and each column's mandatory and
 * visible flags, come from loader header configuration chosen by the school flag. Data rows come
 * from the promotion service, with cells placed by matching each column's label. A second sheet is
 * created and made very hidden. The finished workbook then goes to the inherited file generator,
 * whose string result is returned.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.DemotionApprovalModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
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
public class DemotionApprovalTemplate extends CommonLoaderTemplate {

	int hiddenSheetRowCount = 0;
	/**
	 * Set afresh at the start of each generate call and read by later steps of the same call, so
	 * the instance keeps state between steps.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String IMPORT_UTILITY_MASTER_CODE = "demotionApproval";
	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final String YES_OR_NO_NAMES = "yesornonames";

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private PromotionService promotionService;

	/**
	 * Synchronized because the workbook and sheet fields are instance state that each call
	 * replaces; two overlapping calls on this shared component would otherwise write into each
	 * other's workbook.
	 */
	public synchronized String generate(Long academyLocationId, Boolean isSchool) {
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet"); // ENTRY SHEET
		// Created second, so it is sheet index 1, which the visibility call near the end depends
		// on.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet"); // To hide all data

		LOGGER.info("Initilization Of drop down Started");
		LOGGER.info("Initilization Of drop down End");

		XSSFRow headerRow;
		headerRow = xssfEntrySheet.createRow(0);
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

		XSSFDataValidationHelper dataValidationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// Two views of the same configuration: one is keyed by display label and gives the
		// mandatory and visible flags, the other maps fixed codes to labels. The labels depend on
		// the school flag.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// The array order fixes the column order, both in the header row and in every data row.
		String[] headerSheet = { loaderCodeLabelMap.get("STUDENT_ID"), loaderCodeLabelMap.get("STUDENT_NAME"),
				loaderCodeLabelMap.get("SU_NUMBER"), loaderCodeLabelMap.get("ADMISSION_ID"),
				loaderCodeLabelMap.get("ACADEMY_LOCATION"), loaderCodeLabelMap.get("ACADEMIC_TERM"),
				loaderCodeLabelMap.get("PROGRAM_GROUP"), loaderCodeLabelMap.get("PROGRAM"),
				loaderCodeLabelMap.get("BATCH"), loaderCodeLabelMap.get("PERIOD"),
				loaderCodeLabelMap.get("CURRENT_PROMOTION_STATUS"), loaderCodeLabelMap.get("PERIOD_TO_BE_DEMOTED") };

		int columnCount = 0;
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;

		for (String header : headerSheet) {
			// The lookup is by the label just taken from the code map, so a label present in one
			// map but not the other yields null and falls back to the non-mandatory style with the
			// column left visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);

			// Post-increment means i already points past this cell afterwards; for the first
			// header the cell goes in column 0 and i becomes 1.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// A new style per header cell, since mandatory columns get a coral fill with the white
			// bold font and the others a white fill with the black bold font.
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

			if (loaderHeader != null && loaderHeader.getIsMandatory()) {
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

			if (loaderHeader != null) {
				if (!loaderHeader.getIsVisible()) {
					// Subtracting one undoes the earlier increment, so with i at 1 this hides
					// column 0, the column just written.
					xssfEntrySheet.setColumnHidden((i - 1), true);
				}
			}
			columnCount++;
		}
		// One style object is shared by every data cell rather than one being created per cell.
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

		LOGGER.info("Pre Define Data Fetching and set Started");

		List<DemotionApprovalModel> demotionApprovalList = promotionService
				.findDemotionRecordsForApproval(academyLocationId);

		// Data starts on row 1, directly under the header row at 0.
		int rowNumber = 1;
		for (DemotionApprovalModel studentListDetail : demotionApprovalList) {

			XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
			int columnNumber = 0;

			// Columns are walked in header order, so columnNumber stays aligned with the header
			// cell of the same label.
			for (String columns : headerSheet) {

				XSSFCell cell = studentROW.createCell(columnNumber++);
				cell.setCellStyle(xssfCell);

				// Matching is by label, case-insensitive, and the first matching branch wins. If
				// two codes were configured with the same label, both columns would get the
				// earlier code's value, such as the student code. A label matching no branch
				// leaves its cell styled but empty.
				if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID"))) {
					cell.setCellValue(studentListDetail.getStudentCode());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME"))) {
					cell.setCellValue(studentListDetail.getStudentName());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SU_NUMBER"))) {
					cell.setCellValue(studentListDetail.getSuNumber());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_ID"))) {
					cell.setCellValue(studentListDetail.getAdmissionCode());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION"))) {
					cell.setCellValue(studentListDetail.getAcademyLocationName());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMIC_TERM"))) {
					cell.setCellValue(studentListDetail.getAcademicTerm());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_GROUP"))) {
					cell.setCellValue(studentListDetail.getProgramGroup());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM"))) {
					cell.setCellValue(studentListDetail.getProgramName());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH"))) {
					cell.setCellValue(studentListDetail.getBatchName());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD"))) {
					cell.setCellValue(studentListDetail.getCurrentPeriod());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_PROMOTION_STATUS"))) {
					cell.setCellValue(studentListDetail.getCurrentPromotionStatus());
				} else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_TO_BE_DEMOTED"))) {
					cell.setCellValue(studentListDetail.getDemotedToPeriod());
				}
			}
		}

		LOGGER.info("Pre Define Data Fetching and set End");

		// Index 1 is the second sheet created; VERY_HIDDEN keeps it out of Excel's unhide dialog,
		// unlike plain hidden.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The loader code is passed along with the workbook.
		return generateExcelFile(IMPORT_UTILITY_MASTER_CODE, xssfWorkBook);
	}

}
