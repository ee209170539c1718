/*
 * Builds an Excel workbook pre-filled with program/batch/period records and returns whatever the
 * inherited generateExcelFile produces for it. Column headers come from a code-to-label map that
 * the loader header service looks up by terminology flag and loader code. A fixed period-id header
 * is placed first. Each record becomes one row whose first five columns are filled by matching
 * header text. The remaining term, print-name and date columns are left blank but styled. The
 * workbook and both sheets are instance fields that each call replaces.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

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
public class GradeTermCreationTemplate extends CommonLoaderTemplate {

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Fixed header text used as-is, whereas the FIELD_ constants below are map keys whose
	 * looked-up labels become the headers.
	 */
	private static final String PERIOD_ID_HEADER = "Period Id";
	/**
	 * Key into the code-to-label map; the label it maps to, not this key, is written as the header
	 * and compared when filling cells.
	 */
	private static final String FIELD_ACADEMY_lOCATION_HEADER = "ACADEMY_lOCATION_HEADER";
	private static final String FIELD_PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String FIELD_BATCH_HEADER = "BATCH_HEADER";
	private static final String FIELD_PERIOD_HEADER = "PERIOD_HEADER";
	private static final String FIELD_PROGRAM_TERM_HEADER = "PROGRAM_TERM_HEADER";
	private static final String FIELD_TERM_PRINT_NAME_HEADER = "TERM_PRINT_NAME_HEADER";
	private static final String FIELD_START_DATE_HEADER = "START_DATE_HEADER";
	private static final String FIELD_END_DATE_HEADER = "END_DATE_HEADER";

	private static final String IMPORT_UTILITY_MASTER_CODE = "programTermMapping";

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";

	public synchronized String generate(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList,
			Boolean isSchool) {

		// The workbook and sheets are instance fields and are replaced on every call, so generate
		// is synchronized.
		xssfWorkBook = new XSSFWorkbook();
		// Creation order fixes EntrySheet at index 0 and the hidden sheet at index 1, which the
		// visibility call near the end relies on.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<ProgramBatchPeriodModel> recordList = programBatchPeriodConfigurationService
				.findAllProgBatchPeriodByAlAndBatchIds(academyLocationIdList, programIdList, batchIdList);

		loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Array order sets the column order, so period id is column 0 and location through period
		// are columns 1 to 4. Each code is expected to have a label. A null label would make
		// headerValue.equalsIgnoreCase throw once any record is processed.
		String[] headOfColumn = { PERIOD_ID_HEADER, loaderCodeLabelMap.get(FIELD_ACADEMY_lOCATION_HEADER),
				loaderCodeLabelMap.get(FIELD_PROGRAM_HEADER), loaderCodeLabelMap.get(FIELD_BATCH_HEADER),
				loaderCodeLabelMap.get(FIELD_PERIOD_HEADER), loaderCodeLabelMap.get(FIELD_PROGRAM_TERM_HEADER),
				loaderCodeLabelMap.get(FIELD_TERM_PRINT_NAME_HEADER), loaderCodeLabelMap.get(FIELD_START_DATE_HEADER),
				loaderCodeLabelMap.get(FIELD_END_DATE_HEADER) };

		// Row for Header
		XSSFRow headerRow = this.xssfEntrySheet.createRow((short) 0);
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25);
		this.xssfEntrySheet.setDefaultColumnWidth(19);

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
		new XSSFDataValidationHelper(xssfEntrySheet);

		// Header Styles
		int columnWiseStrValue = 0;
		// Data rows start at index 1, just below the header row at index 0.
		int rowiseIntValue = columnWiseStrValue + 1;
		int initialRow = 1;
		int lastRow = 65536;

		// Each header cell gets a freshly created style, so the style created above the fonts is
		// never applied.
		for (String headerValue : headOfColumn) {
			XSSFCell headerCell = headerRow.createCell(columnWiseStrValue++);
			headerCell.setCellValue(headerValue);
			xssfCellStyle = xssfWorkBook.createCellStyle();
			// With a dotted fill pattern, this background colour shows between the dots; no
			// foreground colour is set here.
			xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);

			xssfCellStyle.setFont(headerFont);
			headerCell.setCellStyle(xssfCellStyle);
		}

		// One style object is shared by every value cell, so changing it changes all data cells at
		// once.
		XSSFCellStyle xsfValueCellStyle = xssfWorkBook.createCellStyle();
		xsfValueCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xsfValueCellStyle.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont valueFont = xssfWorkBook.createFont();
		valueFont.setFontHeightInPoints((short) 8);
		valueFont.setFontName("sans-serif");
		valueFont.setColor(IndexedColors.BLACK.getIndex());
		valueFont.setBold(false);
		valueFont.setItalic(false);

		if (recordList != null && !recordList.isEmpty()) {
			for (ProgramBatchPeriodModel value : recordList) {
				// Rows follow the list order, e.g. three records land in rows 1, 2 and 3.
				XSSFRow valueRow = this.xssfEntrySheet.createRow(rowiseIntValue++);
				int columnWiseIntValue = 0;
				for (String headerValue : headOfColumn) {
					XSSFCell xssfContentCellList = valueRow.createCell(columnWiseIntValue++);
					xsfValueCellStyle.setFont(valueFont);
					xssfContentCellList.setCellStyle(xsfValueCellStyle);
					// Cells are filled by comparing the header text case-insensitively, not by
					// column index. A null field leaves its cell empty. If two labels are equal
					// ignoring case, each matching branch writes into both of those columns.
					if (headerValue.equalsIgnoreCase(PERIOD_ID_HEADER) && value.getPeriodId() != null) {
						xssfContentCellList.setCellValue(value.getPeriodId());
					}

					if (headerValue.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ACADEMY_lOCATION_HEADER))
							&& value.getAcademyLocationName() != null) {
						xssfContentCellList.setCellValue(value.getAcademyLocationName());
					}

					if (headerValue.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_PROGRAM_HEADER))
							&& value.getProgramName() != null) {
						xssfContentCellList.setCellValue(value.getProgramName());
					}

					if (headerValue.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_BATCH_HEADER))
							&& value.getBatchName() != null) {
						xssfContentCellList.setCellValue(value.getBatchName());
					}

					if (headerValue.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_PERIOD_HEADER))
							&& value.getPeriodName() != null) {
						xssfContentCellList.setCellValue(value.getPeriodName());
					}
				}
			}
		}

		// Period ids stay in the file but column 0 is hidden from view.
		this.xssfEntrySheet.setColumnHidden(0, true);
		// VERY_HIDDEN keeps index 1 out of Excel's unhide menu; only code can make it visible
		// again.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The title string is passed along with the workbook, and this method returns
		// generateExcelFile's result unchanged.
		return this.generateExcelFile("Program Term Mapping Template", xssfWorkBook);
	}

}
