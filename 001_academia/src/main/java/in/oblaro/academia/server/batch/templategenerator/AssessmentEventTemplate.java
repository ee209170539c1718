/*
 * Builds an Excel upload template for assessment events: a visible EntrySheet with one header row
 * and one row per event record, plus a very hidden hiddenDataSheet that holds dropdown source
 * lists. generate drives everything; it resets the shared workbook fields, fills hiddenDataSheet
 * through addALLStatusToHiddenSheet and, when grades apply, addALLGradesToHiddenSheet, then writes
 * the headers with styles and list validations, then the data rows. The helpers depend on generate
 * having set up the workbook, both sheets and hiddenSheetRowCount first. Each helper registers a
 * workbook-level named range, and the EntrySheet validations refer to those ranges by name.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.text.SimpleDateFormat;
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

/**
 * As a Spring component this bean is a singleton by default, so its workbook fields are shared
 * across callers and only generate's synchronized lock keeps calls apart.
 */
@Component
public class AssessmentEventTemplate extends CommonLoaderTemplate {

	/**
	 * These constants are label codes, not header text: loaderCodeLabelMap turns each one into the
	 * column caption shown in the sheet, and every column match below compares against that
	 * looked-up caption.
	 */
	private static final String ROW_COUNT = "ROW_COUNT";
	private static final String EXAM_CONDUCTED_DATE = "EXAM_CONDUCTED_DATE";
	private static final String EXAM_TIME = "EXAM_TIME_HEADER";
	private static final String EXAM_STATUS_HEADER = "EXAM_STATUS_HEADER";
	private static final String MAX_MARK_GRADE_HEADER = "MAX_MARK_GRADE_HEADER";
	private static final String MIN_MARKS_GRADE_HEADER = "MIN_MARKS_GRADE_HEADER";
	private static final String WEIGHTAGE_HEADER = "WEIGHTAGE_HEADER";
	private static final String EVENT_NEW_NAME_HEADER = "EVENT_NEW_NAME_HEADER";
	private static final String SUBJECT_HEADER = "SUBJECT_HEADER";
	private static final String ASSESSMENT_EVENT_HEADER = "ASSESSMENT_EVENT_HEADER";
	private static final String ASSESSMENT_METHOD_HEADER = "ASSESSMENT_METHOD_HEADER";
	private static final String ASSESSMENT_SUBTYPE_HEADER = "ASSESSMENT_SUBTYPE_HEADER";
	private static final String ASSESSMENT_TYPE_HEADER = "ASSESSMENT_TYPE_HEADER";
	private static final String ASSESSMENT_SCHEME_HEADER = "ASSESSMENT_SCHEME_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String INTAKE_HEADER = "INTAKE_HEADER";
	private static final String GRADE_HEADER = "GRADE_HEADER";
	private static final String EVENT_ID_HEADER = "EVENT_ID_HEADER";
	private static final String COURSE_ID_HEADER = "COURSE_ID_HEADER";
	private static final String ASSESSMENT_SCHEME_ID_HEADER = "ASSESSMENT_SCHEME_ID_HEADER";
	private static final String ID_HEADER = "ID_HEADER";
	private static final String GRADE_TYPE_HEADER = "GRADE_TYPE_HEADER";
	private static final String GRADE = "GRADE";
	/**
	 * Unlike the other header keys, this one is used as the caption itself and is never looked up
	 * in loaderCodeLabelMap.
	 */
	private static final String PERIOD_ID_HEADER = "Period Id";

	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Next free 0-based row index on hiddenDataSheet; each helper writes one list on this row and
	 * then advances it, so lists never overlap.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Workbook and sheet handles that generate replaces on every call; the helper methods read
	 * them, so they are only valid during a generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Characters swapped for underscores before a string becomes a defined name, because Excel
	 * defined names cannot contain spaces or most punctuation.
	 */
	private static final String SPECIAL_CHARACTERS[] = new String[] { " ", "/", "'", "-", "(", ")", "@", "+", "$",
			"#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	/**
	 * Defined name of the exam status list; the EXAM_STATUS column validation refers to it by this
	 * same literal.
	 */
	private static final String PENDING_COMPLETED = "pending_completed";
	/**
	 * Loader code that selects which header labels and LoaderHeader settings the label service
	 * returns.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "assessmentevent";

	/**
	 * Formats the conducted date as year-month-day text; SimpleDateFormat is not thread-safe, so
	 * it is only used inside the synchronized generate.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Writes one hiddenDataSheet row per model that has grades, each row being that event's grade
	 * names from column A onward, and names the row so a dropdown can find it by event id. If a
	 * model has no grades, the row is created but the counter does not advance, so the next model
	 * writes over the same row index.
	 */
	private void addALLGradesToHiddenSheet(List<ExamEventLoaderModel> listForGrade) {
		for (ExamEventLoaderModel model : listForGrade) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			List<Grade> gradeList = model.getGrades();

			if (gradeList != null && !gradeList.isEmpty()) {
				Name namedCourseVariantsRow = xssfWorkBook.createName();
				// Example: a detail id of 57 gives AT_57, then AT_57_grade below; two models with
				// the same id would give the same name, and the workbook rejects a second defined
				// name with a name that is already used.
				String replaceStr = "AT_" + model.getEvaluationSequenceDetailId();
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedCourseVariantsRow.setNameName(replaceStr + "_grade");

				XSSFCell lastCell = null;
				for (int i = 0; i < gradeList.size(); i++) {
					Grade grade = gradeList.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(grade.getGradeName());
				}
				// Row indices start at 0 in the sheet API but at 1 in Excel, hence the plus one;
				// three grades on row index 1 give hiddenDataSheet!$A$2:$C$2.
				namedCourseVariantsRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				// Advanced only after a list is written, so the next list starts on a fresh row.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes the exam status codes as one row on hiddenDataSheet and names that row
	 * pending_completed for the EXAM_STATUS dropdown. generate calls it first, when
	 * hiddenSheetRowCount is still 0, so the status list sits on Excel row 1.
	 */
	private void addALLStatusToHiddenSheet() {
		List<PendingCompletedStatusEnum> list = PendingCompletedStatusEnum.findAllPendingConductedClosedStatus();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name nameddesigantionRow = xssfWorkBook.createName();
		// The name is created before the list is checked, so with an empty list it exists but is
		// never given a range.
		nameddesigantionRow.setNameName(PENDING_COMPLETED);

		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			String valueForhideenSheet;
			for (int i = 0; i < list.size(); i++) {
				PendingCompletedStatusEnum obj = list.get(i);
				valueForhideenSheet = obj.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForhideenSheet);
			}
			// With three status codes on row index 0, the formula becomes
			// hiddenDataSheet!$A$1:$C$1.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the whole template and returns whatever generateExcelFile produces for it. The same
	 * filter arguments go to both downloadAssessmentEventConfig calls, the first with true to
	 * fetch grade lists and the second with false to fetch the rows written to the sheet. The
	 * method is synchronized because it rebuilds the shared workbook fields from scratch.
	 */
	public synchronized String generate(Long evaluationPlanId, List<Long> courseIds, Long programId, Long batchId, Long periodId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			boolean isSchool) {
		// Resets the shared state so that a second call starts with an empty workbook and a hidden
		// row index of 0.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Must run before the grade lists, because it expects hiddenSheetRowCount to be 0 and
		// claims row 1 for the status list.
		addALLStatusToHiddenSheet();
		List<ExamEventLoaderModel> listForGrade = examEventDetailService.downloadAssessmentEventConfig(
				evaluationPlanId, courseIds, programId, batchId, periodId, evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId, evaluationSequenceId, true);
		boolean isGradeDropDownApplicable = false;
		// Only the first model's grade type decides whether the grade dropdowns are built, so a
		// mixed list is treated entirely by its first entry.
		if (listForGrade != null && listForGrade.size() > 0 && listForGrade.get(0) != null && GRADE.equals(listForGrade.get(0).getGradeType())) {
			isGradeDropDownApplicable = true;
			addALLGradesToHiddenSheet(listForGrade);
		}

		// Keyed by the displayed header label; used to read each column's visibility and mandatory
		// flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Maps each label code to its caption; the order of this array fixes the column indices
		// that are hidden by number and used in the RC offsets further down.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Column indices: 0 grade type, 1 id, 2 period id, 3 scheme id, 4 course id, 5 event id, 6
		// to 16 the descriptive fields with weightage at 16, 17 min, 18 max, 19 exam status, 20
		// date, 21 time, 22 row count.
		String[] headerArray = {loaderCodeLabelMap.get(GRADE_TYPE_HEADER),
				loaderCodeLabelMap.get(ID_HEADER),
				PERIOD_ID_HEADER, loaderCodeLabelMap.get(ASSESSMENT_SCHEME_ID_HEADER),
				loaderCodeLabelMap.get(COURSE_ID_HEADER), loaderCodeLabelMap.get(EVENT_ID_HEADER),
				 loaderCodeLabelMap.get(GRADE_HEADER),
				loaderCodeLabelMap.get(INTAKE_HEADER), loaderCodeLabelMap.get(PERIOD_HEADER),
				loaderCodeLabelMap.get(ASSESSMENT_SCHEME_HEADER), loaderCodeLabelMap.get(ASSESSMENT_TYPE_HEADER),
				loaderCodeLabelMap.get(ASSESSMENT_SUBTYPE_HEADER), 
				loaderCodeLabelMap.get(ASSESSMENT_METHOD_HEADER),
				loaderCodeLabelMap.get(ASSESSMENT_EVENT_HEADER), loaderCodeLabelMap.get(SUBJECT_HEADER),
				loaderCodeLabelMap.get(EVENT_NEW_NAME_HEADER), loaderCodeLabelMap.get(WEIGHTAGE_HEADER),
				loaderCodeLabelMap.get(MIN_MARKS_GRADE_HEADER),
				loaderCodeLabelMap.get(MAX_MARK_GRADE_HEADER), loaderCodeLabelMap.get(EXAM_STATUS_HEADER),
				loaderCodeLabelMap.get(EXAM_CONDUCTED_DATE), loaderCodeLabelMap.get(EXAM_TIME),
				loaderCodeLabelMap.get(ROW_COUNT) };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints((float) 31);
		xssfEntrySheet.setDefaultColumnWidth(13);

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
		// i is the next header column and j the next data row, which starts at 1 because row 0
		// holds the headers.
		int i = 0, j = 1;
		int firstRow = 1;
		// Validations cover row indices 1 to 65536, that is Excel rows 2 to 65537, so rows the
		// user adds below the data also get dropdowns.
		int lastRow = 65536;
		int columnCount = 0;
		for (String headers : headerArray) {
			// Null when the label service has no LoaderHeader for this caption; both uses below
			// check for that.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Columns in this group always get a coral header with a white bold font, whatever
			// their LoaderHeader flags say.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_SCHEME_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(EVENT_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(GRADE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(INTAKE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_SCHEME_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_TYPE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_SUBTYPE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_METHOD_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_EVENT_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(SUBJECT_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(EVENT_NEW_NAME_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(WEIGHTAGE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(MIN_MARKS_GRADE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_MARK_GRADE_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_STATUS_HEADER))
					|| headers.equalsIgnoreCase(PERIOD_ID_HEADER)) {
				// A new style per header cell keeps the cells from sharing one style object, where
				// changing the fill for one header would repaint every header that uses it.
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
				// Only these columns read their look from LoaderHeader: they are hidden when
				// marked not visible and turn coral only when marked mandatory.
				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(GRADE_TYPE_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_CONDUCTED_DATE))
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_TIME))
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ROW_COUNT))) {
					// columnCount equals i - 1 here, the index of the cell just created, because
					// it only advances at the end of the loop.
					if (loaderHeader != null && !loaderHeader.getIsVisible()) {
						xssfEntrySheet.setColumnHidden(columnCount, true);
					}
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
					// The final fill and font are set only here, so a null LoaderHeader gives a
					// white header.
					if (loaderHeader != null && loaderHeader.getIsMandatory()) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					}
					cell.setCellStyle(xssfCellStyle);
				}
			}

			// i was already incremented when the header cell was created, so i - 1 is this
			// column's index.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_STATUS_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("pending_completed");
				// The list source is the pending_completed named row on hiddenDataSheet.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (isGradeDropDownApplicable && headers.equalsIgnoreCase(loaderCodeLabelMap.get(MIN_MARKS_GRADE_HEADER))) {
				// The dropdown must come from the grade list of this row's own event. RC[-12] from
				// the min column at index 17 points to index 5, the event id column, so for id 57
				// the pieces build AT_57_grade, which is the name addALLGradesToHiddenSheet gave
				// that event's grade row. createValidation's result is used as the list source
				// formula.
				String str = createValidation(
						"\"AT_\",INDIRECT(\"RC[-12]\",0),\"" + UNDERSCORE + "grade\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (isGradeDropDownApplicable && headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_MARK_GRADE_HEADER))) {
				// From the max column at index 18, RC[-13] also reaches index 5, the event id, so
				// both columns read from the same grade list.
				String str = createValidation(
						"\"AT_\",INDIRECT(\"RC[-13]\",0),\"" + UNDERSCORE + "grade\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} 
			columnCount++;
		}
		// Fetched again with false; these models become the data rows, separate from the
		// grade-list models fetched above.
		List<ExamEventLoaderModel> list = examEventDetailService.downloadAssessmentEventConfig(evaluationPlanId,
				courseIds, programId, batchId, periodId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, false);

		// The total number of data rows, written into the ROW_COUNT column of every row.
		Integer rowCount = list.size();
		// All data cells share this one style, so the workbook does not gain a new style for every
		// cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		String gradeType;
		// These keep the values of the last model in the loop and later decide, for the whole
		// sheet, whether the weightage column is hidden.
		Boolean isDynamicScheme = false;
		String dynamicGradeType = "";
		if (!list.isEmpty()) {
			gradeType = "";
			for (ExamEventLoaderModel model : list) {
				// Cleared for each row so that a model with no grade type leaves min and max blank
				// instead of taking the previous row's type.
				gradeType = "";
				isDynamicScheme = model.getWhetherDynamicScheme();
				dynamicGradeType = model.getGradeType();

				// Each model becomes one row, starting under the headers at index 1.
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);

				int k = 0;

				for (String column : headerArray) {

					XSSFCell cell = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);

					// The grade type column is first in headerArray, so gradeType is set before
					// the min and max columns of the same row read it.
					if (column.equalsIgnoreCase(loaderCodeLabelMap.get(GRADE_TYPE_HEADER))) {
						if (model.getGradeType() != null) {
							gradeType = model.getGradeType();
							cell.setCellValue(model.getGradeType());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_CONDUCTED_DATE))) {
						if (model.getConductedDate() != null) {
							String date = sdf.format(model.getConductedDate());
							cell.setCellValue(date);
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_TIME))) {
						if (model.getTime() != null) {
							String time = new SimpleDateFormat("HH:mm").format(model.getTime().getTime());
							cell.setCellValue(time);
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))) {
						if (model.getId() != null) {
							cell.setCellValue(model.getId());
						}
					} else if (column.equalsIgnoreCase(PERIOD_ID_HEADER)) {
						if (model.getPeriodId() != null) {
							cell.setCellValue(model.getPeriodId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_SCHEME_ID_HEADER))) {
						if (model.getEvaluationPlanId() != null) {
							cell.setCellValue(model.getEvaluationPlanId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_ID_HEADER))) {
						if (model.getCourseId() != null) {
							cell.setCellValue(model.getCourseId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVENT_ID_HEADER))) {
						if (model.getEvaluationSequenceDetailId() != null) {
							cell.setCellValue(model.getEvaluationSequenceDetailId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(GRADE_HEADER))) {
						if (model.getProgramName() != null) {
							cell.setCellValue(model.getProgramName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(INTAKE_HEADER))) {
						if (model.getBatchName() != null) {
							cell.setCellValue(model.getBatchName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
						if (model.getPeriodName() != null) {
							cell.setCellValue(model.getPeriodName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_SCHEME_HEADER))) {
						if (model.getAssessmentScheme() != null) {
							cell.setCellValue(model.getAssessmentScheme());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_TYPE_HEADER))) {
						if (model.getAssessmentType() != null) {
							cell.setCellValue(model.getAssessmentType());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_SUBTYPE_HEADER))) {
						if (model.getAssessmentSubType() != null) {
							cell.setCellValue(model.getAssessmentSubType());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_METHOD_HEADER))) {
						if (model.getAssessmentMethod() != null) {
							cell.setCellValue(model.getAssessmentMethod());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ASSESSMENT_EVENT_HEADER))) {
						if (model.getAssessmentEvent() != null) {
							cell.setCellValue(model.getAssessmentEvent());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SUBJECT_HEADER))) {
						if (model.getCourseName() != null) {
							cell.setCellValue(model.getCourseName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVENT_NEW_NAME_HEADER))) {
						if (model.getEventName() != null) {
							cell.setCellValue(model.getEventName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(WEIGHTAGE_HEADER))) {
						// For a dynamic scheme with GRADE type the weightage is written as the
						// text 100, not taken from the model; other rows write the stored number,
						// or leave the cell blank when it is null.
						if(model.getWhetherDynamicScheme() && GRADE.equals(model.getGradeType())) {
							cell.setCellValue("100");
						} else if (model.getWeightage() != null) {
							cell.setCellValue(model.getWeightage().doubleValue());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(MIN_MARKS_GRADE_HEADER))) {

						// GRADE writes the grade name, MARK writes the numeric mark, and any other
						// type leaves the cell empty.
						if (GRADE.equals(gradeType)) {
							if (model.getMinGrade() != null) {
								cell.setCellValue(model.getMinGrade());
							}
						} else if ("MARK".equals(gradeType)) {
							if (model.getMinMarks() != null) {
								cell.setCellValue(model.getMinMarks().doubleValue());
							}
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_MARK_GRADE_HEADER))) {

						if (GRADE.equals(gradeType)) {
							if (model.getMaxGrade() != null) {
								cell.setCellValue(model.getMaxGrade());
							}
						} else if ("MARK".equals(gradeType)) {
							if (model.getMaxMarks() != null) {
								cell.setCellValue(model.getMaxMarks().doubleValue());
							}
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_STATUS_HEADER))) {
						if (model.getExamStatus() != null) {
							cell.setCellValue(model.getExamStatus().getCodeValue());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROW_COUNT))) {
						// Every row gets the same total; with 40 models each row reads 40.
						cell.setCellValue(rowCount);
					}
				}
			}
		}
		// Columns 0 to 5 are the grade type and id columns, hidden on every template whatever
		// LoaderHeader says.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		// Index 22 is the row count column.
		xssfEntrySheet.setColumnHidden(22, true);
		// Index 8 is the period column, hidden on the school variant.
		if (isSchool)
			xssfEntrySheet.setColumnHidden(8, true);
		// Index 16 is weightage; it is hidden when the last data row is a dynamic GRADE scheme,
		// the same case in which the rows get a fixed 100.
		if (isDynamicScheme && GRADE.equals(dynamicGradeType))
			xssfEntrySheet.setColumnHidden(16, true);

		// Sheet index 1 is hiddenDataSheet; very hidden means Excel's unhide menu does not list
		// it, while the named ranges on it still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The filled workbook goes to the inherited generateExcelFile under this base name, and
		// its result is returned to the caller.
		return generateExcelFile("AssessmentEventTemplate", xssfWorkBook);
	}
}
