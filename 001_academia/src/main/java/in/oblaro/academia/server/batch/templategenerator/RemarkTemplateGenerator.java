/*
 * Builds a downloadable Excel template for entering remarks. The template has an entry sheet with
 * four header columns, and three of those columns get drop-down lists fed by named ranges on a
 * second, very hidden sheet. generate resets the shared row counter, creates a new workbook and
 * both sheets, then fills one hidden row each with courses, other assessment schemes and programs.
 * Only after that does it style the headers and attach the validations, and finally it passes the
 * workbook to the inherited generateExcelFile. The workbook, sheet and row-counter fields are
 * shared between generate and the three fill methods, and generate is synchronized so calls on one
 * instance do not interleave on them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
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
public class RemarkTemplateGenerator extends CommonLoaderTemplate {
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;

	@Autowired
	private EvaluationPlanService evaluationPlanService;
	
	@Autowired
	private ProgramService programService;

	private static final String REMARK_HEADER = "Remark";
	private static final String COURSE_HEADER = "Course";
	private static final String OTHER_EVALUATION_PLAN_HEADER = "Other Assessment Scheme";
	private static final String PROGRAM_HEADER = "Program";
	/**
	 * Each of these three strings is used twice: as a workbook name in the fill methods and as the
	 * list formula in generate. Both uses must change together or the drop-down loses its source.
	 */
	private static final String COURSE = "courses";
	private static final String OTHER_EVL_PLANS = "otherevalutionplans";
	private static final String PROGRAMS = "programs";
	/**
	 * These fields are replaced on every generate call and read by the fill methods, so those
	 * methods must run after the sheets are created.
	 */
	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	/**
	 * Holds the zero-based hidden-sheet row for the next list. Courses land in row index 0 (A1),
	 * assessment schemes in 1 (A2) and programs in 2 (A3).
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Writes one "code-value" cell per course across a single hidden row and names that row COURSE
	 * for the entry sheet's drop-down.
	 */
	private void addALLCoursesToHiddenSheet(List<Long> acadIds) {
		List<NameValueModel> courseAcademyLocations = courseAcademyLocationService.findCourses(acadIds);
		// The row and the name are created before the emptiness check, so an empty result points
		// the name at the blank first cell of its row.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedCourseRow = xssfWorkbook.createName();
		namedCourseRow.setNameName(COURSE);

		if (courseAcademyLocations != null && !courseAcademyLocations.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courseAcademyLocations.size(); i++) {
				NameValueModel nameValueModel = courseAcademyLocations.get(i);
				// String concatenation never yields null, even when code or value is null, so
				// every course gets a cell and lastCell is set whenever the list is non-empty.
				String coursehideenSheet = nameValueModel.getCode() + "-" + nameValueModel.getValue();
				if (coursehideenSheet != null) {
					// With the row counter at 0 and three courses, cells A1 to C1 are filled,
					// lastCell has column index 2 ("C"), and the name refers to
					// hiddenDataSheet!$A$1:$C$1.
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(coursehideenSheet);
				}
			}
			// Named range spans the row of the hidden sheet from column A to the last filled cell
			namedCourseRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advanced after each list, so the next list takes the following row and each named
			// range points at its own row.
			hiddenSheetRowCount++;
		} else {
			// The empty case names a single blank cell, so the drop-down offers one empty entry.
			namedCourseRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern as the course list, but holds only evaluation-plan values, fetched with the
	 * "OTHER" and "COURSE_EXECUTION" filters and a null second argument.
	 */
	private void addALLOtherEvalPlanToHiddenSheet(List<Long> acadIds) {
		List<NameValueModel> nameValueModels = evaluationPlanService.findAllEvaluationPlanByAcademyLocations(acadIds,
				null, "OTHER", "COURSE_EXECUTION");
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedevalplanRow = xssfWorkbook.createName();
		namedevalplanRow.setNameName(OTHER_EVL_PLANS);

		if (nameValueModels != null && !nameValueModels.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < nameValueModels.size(); i++) {
				NameValueModel valueModel = nameValueModels.get(i);
				String evalPlanhideenSheet = valueModel.getValue();
				if (evalPlanhideenSheet != null) {
					// Cells use the list index i rather than a running count, which is why a
					// skipped null leaves an empty column.
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(evalPlanhideenSheet);
				}
			}
			// Null values are skipped and leave gaps in the row. If every value is null, lastCell
			// stays null and the name refers to the empty first cell of the row.
			if (lastCell != null) {
				namedevalplanRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedevalplanRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			namedevalplanRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists program display names for the locations passed in; generate passes only the logged-in
	 * location here, unlike the other two lists.
	 */
	private void addALLProgramsToHiddenSheet(List<Long> acadIds) {
		List<Program> programs = programService.findProgramsByAlIds(acadIds);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedProgramRow = xssfWorkbook.createName();
		namedProgramRow.setNameName(PROGRAMS);

		if (programs != null && !programs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programs.size(); i++) {
				Program program = programs.get(i);
				String programhideenSheet = program.getProgramNameToBePrint();
				if (programhideenSheet != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(programhideenSheet);
				}
			}
			// For programs [P1, null, P3] at row index 2, cells A3 and C3 are filled and the name
			// becomes $A$3:$C$3, so the blank B3 also appears as a choice.
			if (lastCell != null) {
				namedProgramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedProgramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			namedProgramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}


	/**
	 * Builds the whole template and returns whatever generateExcelFile produces for the workbook.
	 */
	public synchronized String generate() {
		// The counter outlives each call, so it is reset here to put the first list back in row 1
		// of the new hidden sheet.
		hiddenSheetRowCount = 0;
		List<Long> acadIds = academiaHelper.getUserAcademyLocationIds();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// A one-element list holding just the current location, used only for the program list.
		List<Long> acadIdssList = new ArrayList<>();
		acadIdssList.add(academyLocationId);
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		// The hidden sheet must be the second sheet created, because the visibility call below
		// finds it by index 1. Its name must also match the literal used in every named-range
		// formula.
		xssfHiddenSheet = xssfWorkbook.createSheet("hiddenDataSheet");

		// Drop-down lists live in the hidden sheet and are referenced through named ranges
		addALLCoursesToHiddenSheet(acadIds);
		addALLOtherEvalPlanToHiddenSheet(acadIds);
		addALLProgramsToHiddenSheet(acadIdssList);

		String[] headerEntry = new String[] { REMARK_HEADER, COURSE_HEADER, OTHER_EVALUATION_PLAN_HEADER,
				PROGRAM_HEADER };
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
		XSSFFont headerFont = null;
		XSSFFont headerNonMandatoryFont = null;
		headerRow.setHeightInPoints((float) 22);

		xssfEntrySheet.setDefaultColumnWidth(13);

		headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// i is incremented inside createCell, so after that call i - 1 is the current column index
		// used for the validation range.
		int i = 0;
		// Rows are zero-based: 1 skips the header, and 65536 extends the validations down to
		// spreadsheet row 65537.
		int firstRow = 1;
		int lastRow = 65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (String headers : headerEntry) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Only the Remark header takes this branch, getting a coral fill with a white bold
			// font. Course, assessment scheme and program get a white fill with a black bold font.
			if (!headers.equalsIgnoreCase(COURSE_HEADER) && !headers.equalsIgnoreCase(OTHER_EVALUATION_PLAN_HEADER) &&!headers.equalsIgnoreCase(PROGRAM_HEADER)) {
				xssfCellStyle = xssfWorkbook.createCellStyle();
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
				xssfCellStyle = xssfWorkbook.createCellStyle();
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

			// Each drop-down column gets a list constraint whose formula is the workbook name
			// created earlier. The range covers only that column, from firstRow to lastRow.
			if (headers.equalsIgnoreCase(COURSE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(OTHER_EVALUATION_PLAN_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(OTHER_EVL_PLANS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(PROGRAM_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROGRAMS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Runs on every loop pass with the same arguments, so the end state is just the hidden
			// sheet set to VERY_HIDDEN. Excel's unhide dialog does not list such a sheet.
			xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		// "ExamRemarkTemplate" is the base name handed to the inherited generateExcelFile together
		// with the finished workbook.
		return generateExcelFile("ExamRemarkTemplate", xssfWorkbook);

	}

}
