/*
 * Builds an Excel workbook for moderating marks and returns the path of the saved file. generate
 * picks one evaluation level from the request and fetches that level's student rows from the
 * matching rank service. It writes a styled header row, with labels from the loader header
 * service, then one data row per record. It limits the reasons column to a list drawn from a named
 * range on a second sheet. The workbook, both sheets and the row counter are instance fields that
 * generate resets on each call, so the private helpers work only while generate runs. When no
 * level or no rows are found, a text file with a message is written instead.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.batch.util.MarkModerationLoaderUtils;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ManageMarksModerationReason;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneRankService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageMarksModerationReasonService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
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
public class MarksModerationTemplate extends CommonLoaderTemplate {

	/**
	 * Row on the reasons sheet where the next named list goes. generate resets it to 0 at the
	 * start.
	 */
	int hiddenSheetRowCount = 0;

	private Logger LOGGER = Logger.getAnonymousLogger();

	/**
	 * Current workbook; generate replaces it on every call, and the style and font helpers all
	 * read it.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Second sheet holding the reason values that the REASONS named range points at.
	 */
	private XSSFSheet xssfHiddenSheet = null;

	public static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME";

	public static final String LEVEL_ID = "LEVEL_ID";

	public static final String LEVEL_TYPE = "LEVEL_TYPE";

	public static final String ADMISSION_ID = "ADMISSION_ID";

	public static final String STUDENT_ID = "STUDENT_ID";

	public static final String STUDENT_NAME = "STUDENT_NAME";

	public static final String PROGRAM = "PROGRAM";

	public static final String BATCH = "BATCH";

	public static final String PERIOD = "PERIOD";

	public static final String COURSE_CODE_NAME = "COURSE_CODE_NAME";

	public static final String COURSE_VARIANT = "COURSE_VARIANT";

	public static final String ASSESSMENT_SCHEME_LEVEL_NAME = "ASSESSMENT_SCHEME_LEVEL_NAME";

	public static final String OBTAINED_MARKS = "OBTAINED_MARKS";

	public static final String MODERATION_MARKS = "MODERATION_MARKS";

	public static final String REASONS = "REASONS";

	/**
	 * Loader code passed to both header lookups and used as the base name given to
	 * generateExcelFile.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "importMarksModeration";

	@Autowired
	private EvaluationPlanLevelOneRankService typeLevelservice;

	@Autowired
	private EvaluationPlanLevelTwoRankService subTypeLevelservice;

	@Autowired
	private EvaluationSequenceRankService methodLevelservice;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ManageMarksModerationReasonService manageMarksModerationReasonService;

	/**
	 * Written into the template-name column of every data row; it has the same value as the loader
	 * code above.
	 */
	private static final String TEMPLATE_NAME = "importMarksModeration";

	/**
	 * Synchronized because the workbook, sheets and row counter live in fields of this bean, so
	 * overlapping calls would write into one another's workbook. Returns the path from
	 * generateExcelFile, or from generateTempFile when there are no rows; isSchool is passed to
	 * both label lookups.
	 */
	public synchronized String generate(WSMarkModerationModel wsModel, boolean isSchool) {
		hiddenSheetRowCount = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		this.xssfHiddenSheet = xssfWorkBook.createSheet("hiddenEntrySheet");
		// Fills the first row of the reasons sheet and defines the REASONS name that the reasons
		// column's validation refers to.
		addModerationReasonsToHiddenSheet();
		EvaluationLevelEnum levelEnum = getEvaluationLevelType(wsModel);
		List<MarkModerationModel> list = this.getDataList(wsModel, levelEnum);
		// A null level (no id set, or several set) also gives an empty list, so both cases end
		// here with a message file instead of a workbook.
		if (list.isEmpty()) {
			return generateTempFile("No records found for selected filter!");
		}
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = this.loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Header texts are the labels mapped from each code, in this fixed order; the same labels
		// are then used as keys into loaderHeaderLabelMap and to pick each data cell's value, so
		// this order sets the column order everywhere.
		String[] headerArr = new String[] { loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER),
				loaderCodeLabelMap.get(LEVEL_ID), loaderCodeLabelMap.get(LEVEL_TYPE),
				loaderCodeLabelMap.get(ADMISSION_ID), loaderCodeLabelMap.get(STUDENT_ID),
				loaderCodeLabelMap.get(STUDENT_NAME), loaderCodeLabelMap.get(PROGRAM), loaderCodeLabelMap.get(BATCH),
				loaderCodeLabelMap.get(PERIOD), loaderCodeLabelMap.get(COURSE_CODE_NAME),
				loaderCodeLabelMap.get(COURSE_VARIANT), loaderCodeLabelMap.get(ASSESSMENT_SCHEME_LEVEL_NAME),
				loaderCodeLabelMap.get(OBTAINED_MARKS), loaderCodeLabelMap.get(MODERATION_MARKS),
				loaderCodeLabelMap.get(REASONS) };
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 31);
		this.xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = this.getHeaderFont();
		XSSFFont headerNonMandatoryFont = getNonMandatoryHeaderFont();
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i is incremented as soon as a header cell is made, so columnCount, bumped at the end of
		// the loop, equals i - 1 inside the body; j starts at 1 so data begins under the header.
		int i = 0, j = 1, columnCount = 0;
		int firstRow = 1;
		// Validation rows are 0-based, so 1 to 65536 covers every row below the header up to sheet
		// row 65537.
		int lastRow = 65536;
		for (String header : headerArr) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			xssfCellStyle = xssfWorkBook.createCellStyle();
			// A header with no LoaderHeader entry stays visible; only an entry marked not visible
			// hides its column.
			if (null != loaderHeader && !loaderHeader.getIsVisible()) {
				this.xssfEntrySheet.setColumnHidden(columnCount, true);
			}
			// Only the moderation marks and reasons columns can get the optional style, and only
			// when their LoaderHeader exists and is not mandatory; every other column gets the
			// mandatory style.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(MODERATION_MARKS))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(REASONS))) {
				if (null != loaderHeader && !loaderHeader.getIsMandatory()) {
					this.buildNonMandatoryStyle(xssfCellStyle, headerNonMandatoryFont, cell);
				} else {
					this.buildMandatoryStyle(xssfCellStyle, headerFont, cell);
				}
			} else {
				this.buildMandatoryStyle(xssfCellStyle, headerFont, cell);
			}
			// reasons header - add data validation
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(REASONS))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("REASONS");
				// i was already incremented by createCell, so i - 1 is this header's own column.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
		}
		// One style and one font are shared by all data cells, so each gets the same light
		// turquoise dotted fill and 8-point black text.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = this.xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		for (MarkModerationModel model : list) {
			XSSFRow dataRow = this.xssfEntrySheet.createRow(j++);
			int k = 0;
			// Each cell's value is chosen by matching its header label back to a code, ignoring
			// case; a header that matches no branch leaves a styled empty cell.
			for (String header : headerArr) {
				XSSFCell dataCell = dataRow.createCell(k++);
				xssfCell.setFont(cellFont);
				dataCell.setCellStyle(xssfCell);
				if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
					dataCell.setCellValue(TEMPLATE_NAME);
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(LEVEL_ID))) {
					dataCell.setCellValue(model.getLevelId().longValue());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(LEVEL_TYPE))) {
					dataCell.setCellValue(levelEnum.toCodeName());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(ADMISSION_ID))) {
					dataCell.setCellValue(model.getAdmissionCode());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(STUDENT_ID))) {
					dataCell.setCellValue(model.getStudentCode());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(STUDENT_NAME))) {
					String studentName = MarkModerationLoaderUtils
							.removeCourseSpecialCharacterIfExists(model.getStudentName());
					dataCell.setCellValue(studentName);
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(PROGRAM))) {
					dataCell.setCellValue(model.getProgramName());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(BATCH))) {
					dataCell.setCellValue(model.getBatch());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(PERIOD))) {
					dataCell.setCellValue(model.getPeriod());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(COURSE_CODE_NAME))) {
					// Code "C1" with name "Math" gives "C1 / Math"; the code alone gives "C1 / ",
					// the name alone "Math", and neither gives an empty string.
					StringBuffer courseCodeName = new StringBuffer();
					if (StringUtils.isNotEmpty(model.getCourseCode())) {
						courseCodeName.append(model.getCourseCode() + " / ");
					}
					if (StringUtils.isNotEmpty(model.getCourseName())) {
						courseCodeName.append(model.getCourseName());
					}
					dataCell.setCellValue(courseCodeName.toString());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(COURSE_VARIANT))) {
					dataCell.setCellValue(model.getCourseVariantName());
				} else if (StringUtils.equalsIgnoreCase(header,
						loaderCodeLabelMap.get(ASSESSMENT_SCHEME_LEVEL_NAME))) {
					dataCell.setCellValue(model.getLevelName());
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(OBTAINED_MARKS))) {
					// Null marks leave the cell blank instead of writing 0; moderation marks below
					// are handled the same way.
					if (null != model.getObtainedMarks()) {
						dataCell.setCellValue(model.getObtainedMarks().doubleValue());
					}
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(MODERATION_MARKS))) {
					if (null != model.getModerationMarks()) {
						dataCell.setCellValue(model.getModerationMarks().doubleValue());
					}
				} else if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(REASONS))) {
					if (StringUtils.isNotEmpty(model.getReason())) {
						dataCell.setCellValue(model.getReason());
					}
				}
			}
		}
		// Saving is left to the inherited generateExcelFile, whose returned path is passed back to
		// the caller.
		return generateExcelFile(IMPORT_UTILITY_MASTER_CODE, xssfWorkBook);
	}

	/**
	 * Dispatches to the service for the resolved level. A null or any other level returns the empty
	 * list, which generate reports as no records.
	 */
	private List<MarkModerationModel> getDataList(WSMarkModerationModel model, EvaluationLevelEnum levelEnum) {
		List<MarkModerationModel> returnList = new ArrayList<MarkModerationModel>();
		if (null == levelEnum) {
			return returnList;
		}
		switch (levelEnum) {
		case EVALUATION_TYPE:
			returnList = typeLevelservice.findDataForLoader(model);
			break;
		case EVALUATION_SUB_TYPE:
			returnList = subTypeLevelservice.findDataForLoader(model);
			break;
		case EVALUATION_METHOD:
			returnList = methodLevelservice.findDataForLoader(model);
			break;

		default:
			break;
		}
		return returnList;
	}

	/**
	 * Writes every reason value across one row of the reasons sheet and defines the workbook name
	 * REASONS over that row. For three reasons with the counter at 0, cells A1 to C1 are filled
	 * and the name refers to hiddenEntrySheet!$A$1:$C$1. Relies on generate having created the
	 * workbook and the sheet first.
	 */
	private void addModerationReasonsToHiddenSheet() {
		List<ManageMarksModerationReason> allReasons = this.manageMarksModerationReasonService.findAll();
		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName("REASONS");
		XSSFCell lastCell = null;
		for (int i = 0; i < allReasons.size(); i++) {
			ManageMarksModerationReason reason = allReasons.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(reason.getValue());
		}
		// With no reasons, the name refers to one empty cell.
		if (null != lastCell) {
			// Sheet rows in the formula are 1-based, hence hiddenSheetRowCount + 1;
			// convertNumToColString turns a last index of 2 into "C".
			namedRangeRow.setRefersToFormula("hiddenEntrySheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// The counter moves past the used row in both branches, so any later list would start
			// on the next row.
			hiddenSheetRowCount++;
		} else {
			namedRangeRow.setRefersToFormula("hiddenEntrySheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Mandatory header look: coral dotted fill, centred wrapped text, a double top and thin bottom
	 * border, and the given font. Each call also sets column 4 (the fifth column) to 5000 units of
	 * 1/256 character width, so repeated calls leave the same width.
	 */
	private void buildMandatoryStyle(XSSFCellStyle xssfCellStyle, XSSFFont headerFont, XSSFCell cell) {
		this.xssfEntrySheet.setColumnWidth(4, 5000);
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

	/**
	 * Same as the mandatory style except for a white fill; generate pairs it with the black header
	 * font.
	 */
	protected void buildNonMandatoryStyle(XSSFCellStyle xssfCellStyle, XSSFFont headerFont, XSSFCell cell) {
		this.xssfEntrySheet.setColumnWidth(4, 5000);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerFont);
		cell.setCellStyle(xssfCellStyle);
	}

	/**
	 * Black bold 11-point Arial, used on optional headers so they stay readable on the white fill.
	 */
	private XSSFFont getNonMandatoryHeaderFont() {
		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		return headerNonMandatoryFont;
	}

	/**
	 * White bold 11-point Arial, used on mandatory headers over the coral fill.
	 */
	private XSSFFont getHeaderFont() {
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		return headerFont;
	}

	/**
	 * The level comes from which single id is set: typeId alone gives EVALUATION_TYPE, subTypeId
	 * alone EVALUATION_SUB_TYPE, methodId alone EVALUATION_METHOD. Any other mix, such as no id or
	 * two ids, returns null.
	 */
	private EvaluationLevelEnum getEvaluationLevelType(WSMarkModerationModel model) {
		if (model.getTypeId() != null && model.getSubTypeId() == null && model.getMethodId() == null) {
			return EvaluationLevelEnum.EVALUATION_TYPE;
		} else if (model.getTypeId() == null && model.getSubTypeId() != null && model.getMethodId() == null) {
			return EvaluationLevelEnum.EVALUATION_SUB_TYPE;// sub
		} else if (model.getTypeId() == null && model.getSubTypeId() == null && model.getMethodId() != null) {
			return EvaluationLevelEnum.EVALUATION_METHOD; // method
		}
		return null;
	}

	/**
	 * Writes "Resource: " + field + " not found." into a new temp file named error*.txt and
	 * returns its absolute path, or logs and returns null on an IOException. With generate's
	 * message the file reads "Resource: No records found for selected filter! not found."
	 */
	private String generateTempFile(String field) {

		BufferedWriter br = null;

		try {

			File file = File.createTempFile("error", ".txt");
			String str = "Resource: " + field + " not found.";
			br = new BufferedWriter(new FileWriter(file));
			br.write(str);
			br.flush();
			br.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			LOGGER.info("Error in creating temp file");
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
		return null;
	}

}
