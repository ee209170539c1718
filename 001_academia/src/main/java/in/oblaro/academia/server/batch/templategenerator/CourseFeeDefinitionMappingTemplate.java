/*
 * Builds an Excel template for mapping course fee definitions onto program, batch, period and
 * course rows, and returns what the inherited generateExcelFile gives for it. generate creates a
 * fresh workbook with an entry sheet and a hidden data sheet, styles the header row and attaches
 * dropdown validations. It then fills the hidden sheet with one named range per course and one for
 * the enabled flag, writes one prefilled entry row per course detail, and hides the data sheet.
 * The helpers share the workbook, the sheets and the hidden-row counter through instance fields,
 * and generate resets them first.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CourseFeeDefinitionMappingTemplate extends CommonLoaderTemplate {
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	/**
	 * Prefix of an absolute reference into the hidden sheet. The helpers append the row and end
	 * column, so row counter 0 with three values gives "hiddenDataSheet!$A$1:$C$1".
	 */
	private final static String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Loader code passed to loaderHeaderService to fetch this template's header labels.
	 */
	private final static String IMPORT_UTILITY_MASTER_CODE = "CourseFeeDefinitionMapping";
	/**
	 * Zero-based index of the next free hidden-sheet row. Each helper writes at this index and
	 * then increments it, so every named range gets its own row.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Replaced on every generate call and read by both helpers, so the helpers must only run after
	 * generate has set it.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Each of these is replaced by an underscore when building a named-range name from a course
	 * code and name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Serves both as the name of the yes/no named range and as the code key looked up in
	 * loaderCodeLabelMap.
	 */
	private final static String WHETHER_ENABLED = "WHETHER_ENABLED";
	/**
	 * These static defaults are overwritten on every generate call with the labels for the
	 * requested terminology, and the new values apply to all users of the class.
	 */
	private static String ACADEMY_LOCATIO_HEADER = "ACADEMY_LOCATION";
	private static String PROGRAM_CODE_NAME_HEADER = "PROGRAM_CODE_NAME";
	private static String BATCH_HEADER = "BATCH";
	private static String PERIOD_HEADER = "PERIOD";
	private static String COURSE_CODE_NAME_HEADER = "COURSE_CODE_NAME";
	private static String COURSE_FEE_DEFINITION_HEADER = "COURSE_FEE_DEFINITION";
	private static String BILLING_DATE_HEADER = "BILLING_DATE";
	private static String WHETHER_ENABLED_HEADER = "WHETHER_ENABLED";

	/**
	 * Gives each course a row of fee definition names on the hidden sheet under a workbook name.
	 * It then drops detail rows whose course has no definitions; if no course has any, the list is
	 * left unchanged.
	 */
	private void addCourseFeeDefinitionToHiddenSheet(List<CourseFeeDefinationProgramModel> programCoursePeriodDetail,
			List<Long> courseFeeDefinitionIds) {
		Map<String, String> replacestrMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(programCoursePeriodDetail)) {
			List<Long> courseIdList = new ArrayList<>();
			for (CourseFeeDefinationProgramModel programCourseDetail : programCoursePeriodDetail) {
				// Called once per detail row, so a course that appears in several batches or
				// periods is queried once for each row.
				List<CourseFeeDefinationProgramModel> courseFeeDefination = courseFeeDefinationService
						.findCourseFeeDefination(programCourseDetail.getCourseId(), courseFeeDefinitionIds);
				if (CollectionUtils.isNotEmpty(courseFeeDefination)) {
					courseIdList.add(programCourseDetail.getCourseId());
					String appendedCourse = programCourseDetail.getCourseCode() + " / "
							+ programCourseDetail.getCourseName();
					Name courseFeeDefinationRow = null;
					// Named ranges may not contain special characters
					String replaceStr = "Course" + "_" + appendedCourse + "_" + "Course";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					// A workbook name can exist only once. When the course was already seen, no
					// name is created and courseFeeDefinationRow stays null, so no second hidden
					// row is written and the first row's range is reused.
					if (!replacestrMap.containsKey(replaceStr)) {
						courseFeeDefinationRow = xssfWorkBook.createName();
						courseFeeDefinationRow.setNameName(replaceStr);
							replacestrMap.put(replaceStr, replaceStr);
					}
					if (courseFeeDefinationRow != null && !courseFeeDefination.isEmpty()) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int i = 0;
						for (CourseFeeDefinationProgramModel cfDModel : courseFeeDefination) {
							lastCell = xhiddenSheetRow.createCell(i++);
							lastCell.setCellValue(cfDModel.getCourseFeeDefinitionName());
						}
						// The range spans column A through the last written column of the current
						// row, in one-based Excel row numbering.
						courseFeeDefinationRow
								.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (this.hiddenSheetRowCount + 1));
						this.hiddenSheetRowCount++;
					}
				}
			}
			if (CollectionUtils.isNotEmpty(courseIdList)) {
				// Keeps only rows whose course got a named range, so every fee definition dropdown
				// on the entry sheet can resolve.
				programCoursePeriodDetail.removeIf(course -> !courseIdList.contains(course.getCourseId()));
			}
		}
	}

	/**
	 * The name is always created. The hidden row is filled, the formula set and the counter
	 * advanced only when the enum list is non-empty.
	 */
	private void addWhetherEnabledToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(WHETHER_ENABLED);
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			int i = 0;
			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(yesNoEnum.getCodeValue());
			}
			// With two values and row counter 4, this refers to "hiddenDataSheet!$A$5:$B$5".
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Synchronized because every call rewrites the shared instance fields, so calls on the same
	 * bean run one at a time. deptIds and courseFeeDefId are always parsed; programId, batchId and
	 * peridId may be null or empty, which leaves those filters as empty lists.
	 */
	public synchronized String generate(String deptIds, String courseFeeDefId, String programId, String batchId, String peridId,
			boolean isSchool, AcademyLocation academyLocation) {
		// Resets the shared state so the ranges start at hidden row 1 in a new workbook. The
		// hidden sheet is created second, so it has index 1, which the last step depends on.
		this.hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		// The first map goes from header label to its LoaderHeader, with the mandatory and visible
		// flags. The second maps each column code to the label shown for the chosen terminology.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		ACADEMY_LOCATIO_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION");
		PROGRAM_CODE_NAME_HEADER = loaderCodeLabelMap.get("PROGRAM_CODE_NAME");
		BATCH_HEADER = loaderCodeLabelMap.get("BATCH");
		PERIOD_HEADER = loaderCodeLabelMap.get("PERIOD");
		COURSE_CODE_NAME_HEADER = loaderCodeLabelMap.get("COURSE_CODE_NAME");
		COURSE_FEE_DEFINITION_HEADER = loaderCodeLabelMap.get("COURSE_FEE_DEFINITION");
		BILLING_DATE_HEADER = loaderCodeLabelMap.get("BILLING_DATE");
		WHETHER_ENABLED_HEADER = loaderCodeLabelMap.get("WHETHER_ENABLED");

		// Column order fixes the cell positions. The fee definition column sits right after the
		// course column, which the relative INDIRECT lookup below depends on.
		String[] headerSheet = { ACADEMY_LOCATIO_HEADER, PROGRAM_CODE_NAME_HEADER, BATCH_HEADER, PERIOD_HEADER,
				COURSE_CODE_NAME_HEADER, COURSE_FEE_DEFINITION_HEADER, BILLING_DATE_HEADER, WHETHER_ENABLED_HEADER };
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		headerRow.setHeightInPoints(45);

		xssfEntrySheet.setDefaultColumnWidth(15);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(Boolean.FALSE);

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(Boolean.FALSE);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());

		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(Boolean.FALSE);

		// Validations cover zero-based rows 1 to 65536, leaving the header row unconstrained.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;

		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerNonMandatoryFont);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Mandatory columns get the coral style and are never hidden. Other columns are hidden
			// only when their header is marked not visible.
			if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null
					&& loaderHeaderLabelMap.get(headers).getIsMandatory() == true) {
				cell.setCellStyle(xssfCellStyleForMandatory);
			} else {
				cell.setCellStyle(xssfCellStyle);
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			}
			// The label is compared against the code's label, so this matches the fee definition
			// column whatever terminology is used.
			if ((loaderCodeLabelMap.get("COURSE_FEE_DEFINITION")).equals(headers)) {
				// Dropdown resolves the named range built from the course in the preceding column
				String str = createValidation("\"Course_\",INDIRECT(\"RC[-1]\",0),\"_Course\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			// The list refers to the WHETHER_ENABLED name by text, so it can be attached before
			// addWhetherEnabledToHiddenSheet defines the range.
			if ((loaderCodeLabelMap.get(WHETHER_ENABLED).equals(headers))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(WHETHER_ENABLED);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
		}
		List<Long> courseFeeDefinitionIds = Arrays.asList(DAOUtil.toLongArray(courseFeeDefId));
		List<Long> courseDeptIds = Arrays.asList(DAOUtil.toLongArray(deptIds));
		List<Long> programIds = new ArrayList<>();
		if (programId != null && !programId.isEmpty()) {
			programIds = Arrays.asList(DAOUtil.toLongArray(programId));
		}
		List<Long> batchIds = new ArrayList<>();
		if (batchId != null && !batchId.isEmpty()) {
			batchIds = Arrays.asList(DAOUtil.toLongArray(batchId));
		}
		List<Long> periodIds = new ArrayList<>();
		if (peridId != null && !peridId.isEmpty()) {
			periodIds = Arrays.asList(DAOUtil.toLongArray(peridId));
		}
		List<CourseFeeDefinationProgramModel> programCoursePeriodDetail = new ArrayList<>();
		// With no program courses for the departments, the detail list stays empty and only the
		// header row is written, although the enabled-flag range is still added.
		List<Long> programCourseIds = departmentService.findProgramCourseIdsByDeptId(courseDeptIds);
		if (!programCourseIds.isEmpty()) {
			programCoursePeriodDetail = programCoursePeriodService.findprogramCoursePeriodDetails(programCourseIds,
					courseDeptIds, programIds, batchIds, periodIds, null);
		}
		// Runs before the entry rows are written because it also prunes the detail list to courses
		// that have fee definitions.
		addCourseFeeDefinitionToHiddenSheet(programCoursePeriodDetail, courseFeeDefinitionIds);
		addWhetherEnabledToHiddenSheet();
		// Data rows start at index 1, directly below the header.
		int j = 1;
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(Boolean.FALSE);
		xssfCell.setFont(cellFont);
		if (CollectionUtils.isNotEmpty(programCoursePeriodDetail)) {
			for (CourseFeeDefinationProgramModel programcoursePeriodDetail : programCoursePeriodDetail) {
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// A cell is created for every column, but only the five descriptive columns are
				// filled and styled. Fee definition, billing date and enabled cells are left blank
				// for the user to fill in.
				for (String columns : headerSheet) {
					XSSFCell cell = studentROW.createCell(k++);
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION"))) {
						cell.setCellValue(programcoursePeriodDetail.getAcademyLocationName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_CODE_NAME"))) {
						cell.setCellValue(programcoursePeriodDetail.getProgramCode() + " / "
								+ programcoursePeriodDetail.getProgramName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH"))) {
						cell.setCellValue(programcoursePeriodDetail.getBatchName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD"))) {
						cell.setCellValue(programcoursePeriodDetail.getProgramPeriodName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CODE_NAME"))) {
						cell.setCellValue(programcoursePeriodDetail.getCourseCode() + " / "
								+ programcoursePeriodDetail.getCourseName());
						cell.setCellStyle(xssfCell);
					}
				}
			}
		}
		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide menu while its
		// named ranges still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("CourseFeeDefinitionMappingTemplate", xssfWorkBook);
	}

}
