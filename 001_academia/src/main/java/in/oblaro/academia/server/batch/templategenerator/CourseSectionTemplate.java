/*
 * Builds a student course enrollment upload workbook with Apache POI. It has an entry sheet with a
 * header row and dropdown validations, and a very hidden data sheet that holds the allowed values.
 * generate creates the workbook and both sheets in instance fields, resets the hidden-row counter
 * and groups course groups by their long value. It then calls the three add methods in order; each
 * writes rows to the hidden sheet and registers a workbook name over each non-empty row. The
 * header loop attaches list validations that refer to those names, and the finished workbook is
 * passed to generateExcelFile. The add methods write into fields that generate sets, so they only
 * work after generate has initialized them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
public class CourseSectionTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of an absolute reference on the hidden sheet that starts at column A. The add methods
	 * append the 1-based row, a colon, and the last column and row, giving for example
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Codes used as keys into the code-to-label map; generate gets each column's display label by
	 * these codes and compares headers against the labels case-insensitively.
	 */
	private static final String COURSE_VARIANT_HEADER = "COURSE_VARIANT_HEADER";
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	
	private static final String EXAM_CENTER = "EXAM_CENTER";
	private static final String COURSE_GROUP = "COURSE_GROUP";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
	
	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ExamCenterService examCenterService;

	@Autowired
	private CourseGroupsService courseGroupService;
	
	/**
	 * Zero-based index of the next free row on the hidden sheet. Each list takes one row, and
	 * generate resets the counter to 0 before any row is written.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * State of the template being built. generate replaces all three on each call, and the add
	 * methods write into them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Loader code passed to both header lookups to select this template's headers.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "studentcourseenrollment";

	/**
	 * Workbook names for the variant and exam center lists. Each string is used both to create the
	 * name and in the dropdown formula, so the two uses must stay equal.
	 */
	private static final String COURSEVARIANT = "courseVariant";
	private static final String EXAMCENTER="examCenter";
	private static final String COURSEGROUP="courseGroup";


	/**
	 * Fetches the variants for the given ids and writes their codes across one hidden row, then
	 * points the courseVariant name at that row. The formula is rewritten on every pass, so the
	 * last pass covers the full span: with three variants on row index 0, the last column index is
	 * 2 and the range is hiddenDataSheet!$A$1:$C$1.
	 */
	public void addAllCourseVariantsToHiddenShet(List<Long> varientIds) {

		List<CourseVariant> courseVariants = courseVariantService.getVarientsByIds(varientIds);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		if (courseVariants != null && ! courseVariants.isEmpty()) {
			Name namedCourseVarintRow = xssfWorkBook.createName();
			namedCourseVarintRow.setNameName(COURSEVARIANT);
			int i = 0;
			XSSFCell lastCell = null;
			
			for (i = 0; i < courseVariants.size(); i++) {
				CourseVariant courseVariant = courseVariants.get(i);
				String varientCode = courseVariant.getCourseVariantCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(varientCode);
				namedCourseVarintRow
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}
			// The counter moves on only when values were written. With an empty or null list no
			// name is created, and the next method creates its row at the same index.
			hiddenSheetRowCount++;
		}
	}	

	/**
	 * Same pattern as the variant row, writing the value of each exam center returned for a null
	 * argument under the examCenter name.
	 */
	public void addAllExamCenters() {

		List<WSNameValue> examCenters = examCenterService.findAllExamCenterCSM(null);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		if (examCenters != null && !examCenters.isEmpty()) {
			Name namedExamCenterRow = xssfWorkBook.createName();
			namedExamCenterRow.setNameName(EXAMCENTER);
			int i = 0;
			XSSFCell lastCell = null;
			for (i = 0; i < examCenters.size(); i++) {
				WSNameValue examCenter = examCenters.get(i);
				String exaMCenterValue = examCenter.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(exaMCenterValue);
				namedExamCenterRow
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		}
	}
	
	
	/**
	 * Writes one hidden row for each variant that has course groups and names it PR_ plus the
	 * sanitized code plus _courseGroups, so each variant gets its own dropdown source.
	 */
	public void addAllCourseGroup(List<NameValueModel> variantIds, Map<Long, List<WSNameValue>> courseGroupMap) {

		for (NameValueModel varient : variantIds) {

			// Looks up groups by secondId when present and by id otherwise; the map is keyed by
			// each course group's long value, as built in generate.
			List<WSNameValue> courseGroups = courseGroupMap
					.get(varient.getSecondId() != null ? varient.getSecondId() : varient.getId());

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			// The name is sanitized in two steps. First each entry of SPECIAL_CHARACTERS becomes
			// an underscore, then the regex turns whitespace, hyphens, slashes, backslashes,
			// brackets, parentheses, braces, periods, commas, semicolons and colons into
			// underscores. By the regex step, code A-1.B yields PR_A_1_B_courseGroups.
			String replaceStr = "PR_" + varient.getCode() + "_courseGroups";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, "_");
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

			if (courseGroups != null && !courseGroups.isEmpty()) {
				Name namedbatchRow = xssfWorkBook.createName();
				namedbatchRow.setNameName(replaceStr);
				int i = 0;
				XSSFCell lastCell = null;
				for (i = 0; i < courseGroups.size(); i++) {
					WSNameValue courseGroup = courseGroups.get(i);
					String batchhideenSheet = courseGroup.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(batchhideenSheet);
				}

				// The formula is set once, after the loop. lastCell is non-null here because the
				// list was checked to be non-empty.
				namedbatchRow
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				// The counter moves on only for variants that have groups. Variants without groups
				// get no named range, and their row index is reused.
				hiddenSheetRowCount++;
			}
		}
	}

	
	/**
	 * Synchronized because the workbook, sheets and row counter are instance fields of a singleton
	 * Spring component, so concurrent calls would otherwise write into each other's workbook.
	 */
	public synchronized String generate(List<Long> variantIds,String templateType ,boolean isSchool) {

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		hiddenSheetRowCount = 0;

		// Groups course groups by getLongValue, and each entry holds the group's id and code. For
		// example, groups with long values 5, 5 and 7 give key 5 with two entries and key 7 with
		// one.
		Map<Long, List<WSNameValue>> courseGroupMap = new HashMap<>();
		List<NameValueModel> courseVarients = courseVariantService.findAllCourseVariantsByIds(variantIds);

		List<NameValueModel> courseGroups = courseGroupService
				.findCourseGroupsByVariantIds(variantIds);

		if (courseGroups != null && !courseGroups.isEmpty()) {
			for (NameValueModel courseGroup : courseGroups) {

				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(courseGroup.getId());
				wsNameValue.setValue(courseGroup.getCode());

				if (courseGroupMap.containsKey(courseGroup.getLongValue())) {
					List<WSNameValue> listOfCourseGroup = courseGroupMap.get(courseGroup.getLongValue());
					listOfCourseGroup.add(wsNameValue);
				} else {
					List<WSNameValue> list = new ArrayList<WSNameValue>();
					list.add(wsNameValue);
					courseGroupMap.put(courseGroup.getLongValue(), list);
				}
			}
		}

		// This order fixes the hidden rows: variants first, then exam centers, then one row per
		// variant that has groups. Every name must exist before the header loop checks for it with
		// getName.
		addAllCourseVariantsToHiddenShet(variantIds);
		addAllExamCenters();
		addAllCourseGroup(courseVarients, courseGroupMap);

		int i = 0;
		// Validations cover zero-based rows 1 through 65536, which skips header row 0.
		int firstRow = 1;
		int lastRow = 65536;
		// The label-keyed map supplies each column's mandatory and visible flags, and the
		// code-keyed map supplies the display text. The checks below dereference these lookups, so
		// every code used here needs a label, and the exam center, course group and student id
		// labels need a LoaderHeader.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		// Column order matters. The course group column sits three columns right of the course
		// variant column, which RC[-3] relies on, and the template name is column 0, which is
		// hidden at the end.
		String[] headersEntrySheet = {
				loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER),
				loaderCodeLabelMap.get(STUDENT_ID_HEADER),
				loaderCodeLabelMap.get("ADMISSION_ID_HEADER"),
				loaderCodeLabelMap.get(COURSE_VARIANT_HEADER),
				loaderCodeLabelMap.get("DATE_OF_ENROLLMENT_DD_MM_YYYY"),
				loaderCodeLabelMap.get(EXAM_CENTER),
				loaderCodeLabelMap.get(COURSE_GROUP),
				};

		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		int columnCount = 0;
		headerRow.setHeightInPoints(22);

		xssfEntrySheet.setDefaultColumnWidth(13);

		XSSFCell cell = null;
		XSSFCellStyle xssfCellStyle = null;
		// White bold font for mandatory headers on coral, black bold font for optional headers on
		// white.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i is incremented when the cell is created, so i - 1 is the current column in the
		// validation ranges below. columnCount holds the same index until it is incremented at the
		// end of each pass.
		for (String header : headersEntrySheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Admission id, course variant and date headers always get the mandatory style,
			// whatever their loader header flags say. The template name header matches no branch
			// and keeps the default style.
			if (loaderCodeLabelMap.get("ADMISSION_ID_HEADER").equalsIgnoreCase(header)
					|| loaderCodeLabelMap.get(COURSE_VARIANT_HEADER).equalsIgnoreCase(header)
					|| loaderCodeLabelMap.get("DATE_OF_ENROLLMENT_DD_MM_YYYY").equalsIgnoreCase(header)) {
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
			} else if(loaderCodeLabelMap.get(EXAM_CENTER).equalsIgnoreCase(header)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);

				} else {

					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);

				}
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				cell.setCellStyle(xssfCellStyle);
			}
			else if(loaderCodeLabelMap.get(COURSE_GROUP).equalsIgnoreCase(header)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);

				} else {

					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);

				}
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				cell.setCellStyle(xssfCellStyle);
			}
			else if(loaderCodeLabelMap.get(STUDENT_ID_HEADER).equalsIgnoreCase(header)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);

				} else {

					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);

				}
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				cell.setCellStyle(xssfCellStyle);
			}
			// The list is attached only if the name exists; the add methods create no name for an
			// empty list. The constraint refers to the name rather than to cells.
			if (loaderCodeLabelMap.get(COURSE_VARIANT_HEADER).equalsIgnoreCase(header) && xssfWorkBook.getName(COURSEVARIANT) != null) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSEVARIANT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get(EXAM_CENTER).equalsIgnoreCase(header) && xssfWorkBook.getName(EXAMCENTER) != null) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(EXAMCENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// There is no getName check here, because each variant has its own name. The formula
			// picks the name at entry time from the same row's variant cell through INDIRECT.
			if (loaderCodeLabelMap.get(COURSE_GROUP).equalsIgnoreCase(header)) {
				// Course group list depends on the course variant chosen three columns to the left
				String courseGroupFormula = createValidation("\"PR_\",INDIRECT(\"RC[-3]\",0),\"_courseGroups\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(courseGroupFormula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
		}

		int j = 1;
		XSSFCell kcell = null;
		int k = 0;

		// Row 1 receives the template type under the template name header. The loop creates cells
		// left to right and stops at that header, which is first, so only column 0 of this row is
		// set.
		XSSFRow enrollmentROW = xssfEntrySheet.createRow(j++);
		k = 0;
		for (String col : headersEntrySheet) {
			kcell = enrollmentROW.createCell(k++);
			if (loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER).equalsIgnoreCase(col)) {
				kcell.setCellValue(templateType);
				break;
			}
		}
		// Hides the template name column. Sheet index 1 is the hidden data sheet, and VERY_HIDDEN
		// keeps it out of Excel's Unhide list while its names still feed the dropdowns.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return generateExcelFile("StudentCourseEnrollmentCBS", xssfWorkBook);
	}

	

}
