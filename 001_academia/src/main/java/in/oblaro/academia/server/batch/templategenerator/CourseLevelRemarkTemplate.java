/*
 * Builds an Excel workbook for entering course-level exam remarks. It has a visible entry sheet
 * with one header row and one row per returned result model, plus a very hidden sheet that holds
 * the course's remark values. generate creates the workbook and fills the hidden sheet through
 * addALLAcademicTopicToHiddenSheet. It then writes header labels taken from the loader header
 * configuration, attaches a drop-down to the remark column when remark values exist, and writes
 * data rows from the examination result service. The workbook, both sheets and the hidden-sheet
 * row counter are instance fields shared by the two methods, so the helper must run after the
 * sheets exist and before the header loop looks up the named range.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.rs.CourseRemarkResource;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Spring component whose generate method holds all the work; the inherited generateExcelFile turns
 * the finished workbook into the returned string.
 */
@Component
public class CourseLevelRemarkTemplate extends CommonLoaderTemplate {

	/**
	 * Header codes are keys into the code-to-label map for loader code IMPORT_UTILITY_MASTER_CODE.
	 * Their resolved labels become the header text and are also how each data cell finds which
	 * model field to write.
	 */
	private static final String EXAM_REMARKS_HEADER = "EXAM_REMARKS_HEADER";
	private static final String COURSE_VARIANT_HEADER = "COURSE_VARIANT_HEADER";
	private static final String SECTION_HEADER = "SECTION_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PROGRAM_CODE_NAME_HEADER = "PROGRAM_CODE_NAME_HEADER";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME_HEADER";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
	private static final String ADMISSION_ID_HEADER = "ADMISSION_ID_HEADER";
	private static final String SECTION_ID_HEADER = "SECTION_ID_HEADER";
	private static final String PERIOD_ID_HEADER = "PERIOD_ID_HEADER";
	private static final String EVALUATION_SEQUENCE_ID_HEADER = "EVALUATION_SEQUENCE_ID_HEADER";
	private static final String EVALUATION_PLAN_LEVEL_TWO_ID_HEADER = "EVALUATION_PLAN_LEVEL_TWO_ID_HEADER";

	private static final String EVALUATION_PLAN_LEVEL_ONE_ID_HEADER = "EVALUATION_PLAN_LEVEL_ONE_ID_HEADER";
	private static final String EVALUATION_PLAN_ID_HEADER = "EVALUATION_PLAN_ID_HEADER";
	private static final String COURSE_VARIANT_ID_HEADER = "COURSE_VARIANT_ID_HEADER";
	private static final String ADMISSION_DB_ID_HEADER = "ADMISSION_DB_ID_HEADER";
	private static final String ID_HEADER = "ID_HEADER";
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	/**
	 * Used directly as header text, without a map lookup, so this column's header reads exactly
	 * "genric_remark" whatever the configured labels are.
	 */
	private static final String GENRIC_REMARK = "genric_remark";
	private static final String EVIDENCE="EVIDENCE_IMAGE_FILE_NAME_HEADER";

	/**
	 * Supplies the course's remark values that feed the hidden sheet and the remark drop-down.
	 */
	@Autowired
	private CourseRemarkResource courseRemarkResource;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Row index on the hidden sheet for the next named list. addALLAcademicTopicToHiddenSheet
	 * writes at this row and advances it only when it defines the range.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Set fresh by each generate call and read by the helper, which is why generate is
	 * synchronized.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Workbook-level name of the remark list range; generate checks for it and uses it as the
	 * list-validation formula.
	 */
	private static final String SRN_EXAM_REMARK = "exam_remark";

	/**
	 * Written into the first column of every data row and passed as the file name argument to
	 * generateExcelFile.
	 */
	private static final String TN_COURSE_LEVEL_REMARK_TEMPLATE = "CourseLevelRemarkTemplate";
	private static final String IMPORT_UTILITY_MASTER_CODE = "assignremark";

	private static final Set<String> headerCodeSet = new HashSet<>();
	static {
		headerCodeSet.add(TEMPLATE_NAME_HEADER);
		headerCodeSet.add(ID_HEADER);
		headerCodeSet.add(ADMISSION_DB_ID_HEADER);
		headerCodeSet.add(COURSE_VARIANT_ID_HEADER);
		headerCodeSet.add(EVALUATION_PLAN_ID_HEADER);
		
		headerCodeSet.add(EVALUATION_PLAN_LEVEL_ONE_ID_HEADER);
		headerCodeSet.add(EVALUATION_PLAN_LEVEL_TWO_ID_HEADER);
		headerCodeSet.add(EVALUATION_SEQUENCE_ID_HEADER);
		headerCodeSet.add(PERIOD_ID_HEADER);
		headerCodeSet.add(SECTION_ID_HEADER);
		
	
		headerCodeSet.add(ADMISSION_ID_HEADER);
		headerCodeSet.add(STUDENT_ID_HEADER);
		headerCodeSet.add(STUDENT_NAME_HEADER);
		headerCodeSet.add(PROGRAM_CODE_NAME_HEADER);
		headerCodeSet.add(BATCH_HEADER);
	
		headerCodeSet.add(PERIOD_HEADER);
		headerCodeSet.add(SECTION_HEADER);
		headerCodeSet.add(COURSE_VARIANT_HEADER);
		headerCodeSet.add(EXAM_REMARKS_HEADER);
		headerCodeSet.add(EVIDENCE);
	}

	/**
	 * Writes the remark values for a course across one hidden-sheet row and names that row
	 * SRN_EXAM_REMARK so list validation can point at it.
	 */
	private void addALLAcademicTopicToHiddenSheet(Long courseId) {

		// Only the course id is passed; the other two filters are null.
		List<WSNameValue> list = courseRemarkResource.findAllRemarkByCourseId(courseId, null, null);
		// The row is created before the emptiness check, so an empty or null list still leaves a
		// blank row at hiddenSheetRowCount.
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			// The name exists only when at least one value came back; generate relies on that to
			// decide whether to add the drop-down.
			final Name nameddesigantionRow = xssfWorkBook.createName();
			nameddesigantionRow.setNameName(SRN_EXAM_REMARK);

			for (int i = 0; i < list.size(); i++) {
				final WSNameValue wsNameValue = list.get(i);
				// Only the value part of each pair is written, one per column starting at column
				// A, so the drop-down offers these values.
				String desigForhideenSheet = wsNameValue.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}

			// The named range covers one row of the hidden sheet, from column A to the last filled
			// cell. Row numbers in the formula are 1-based, so hiddenSheetRowCount 0 with three
			// remarks gives "hiddenDataSheet!$A$1:$C$1". If the list is null or empty, no name
			// is defined and no row is filled.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advanced only after a range is defined, so an empty list leaves the counter where it
			// was.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the whole template in one pass: hidden remark list, styled header row, remark
	 * validation, data rows, then column and sheet hiding. It returns what generateExcelFile gives
	 * back.
	 */
	@SuppressWarnings("deprecation")
	public synchronized String generate(Long courseId, List<Long> courseVariantList, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Long academyLocationId, boolean isSchool, Long facultyId) {
		// Creation order fixes sheet indexes: EntrySheet is 0 and hiddenDataSheet is 1, the index
		// that is made very hidden at the end.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Must run before the header loop, which adds the drop-down only if the named range exists
		// by then.
		addALLAcademicTopicToHiddenSheet(courseId);

		final XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// The first map goes from label to LoaderHeader and gives mandatory and visible flags. The
		// second goes from header code to label and gives the header texts.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// i is the next header column; j is the next data row, starting at 1 just below the
		// header.
		int i = 0, j = 1;
		// Validation rows are 0-based, so 1 to 65536 covers every sheet row below the header.
		// columnCount always equals the column just written (i - 1).
		int firstRow = 1, lastRow = 65536, columnCount = 0;
		// Array order fixes column positions. Columns 0 to 9 run from the template name through
		// the section id, 10 to 17 are the admission id through the course variant, 18 is
		// mark/grade, 19 is the remark, 20 is the generic remark and 21 is evidence. The hide
		// calls below depend on these positions.
		String[] headerArray = { loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER),
				loaderCodeLabelMap.get(ID_HEADER), 
				loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER),
				loaderCodeLabelMap.get(COURSE_VARIANT_ID_HEADER),
				loaderCodeLabelMap.get(EVALUATION_PLAN_ID_HEADER),
				loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_ONE_ID_HEADER),
				loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_TWO_ID_HEADER),
				loaderCodeLabelMap.get(EVALUATION_SEQUENCE_ID_HEADER), 
				loaderCodeLabelMap.get(PERIOD_ID_HEADER), 
				loaderCodeLabelMap.get(SECTION_ID_HEADER),
				loaderCodeLabelMap.get(ADMISSION_ID_HEADER),
				loaderCodeLabelMap.get(STUDENT_ID_HEADER),
				loaderCodeLabelMap.get(STUDENT_NAME_HEADER),
				loaderCodeLabelMap.get(PROGRAM_CODE_NAME_HEADER), loaderCodeLabelMap.get(BATCH_HEADER),
				loaderCodeLabelMap.get(PERIOD_HEADER), loaderCodeLabelMap.get(SECTION_HEADER), loaderCodeLabelMap.get(COURSE_VARIANT_HEADER),
				loaderCodeLabelMap.get("MARK_GRADE_OBTAINED_HEADER"),loaderCodeLabelMap.get(EXAM_REMARKS_HEADER), GENRIC_REMARK,loaderCodeLabelMap.get(EVIDENCE) };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(31f);
		xssfEntrySheet.setDefaultColumnWidth(15);

		// White bold font for mandatory or fixed headers; the next font is black bold for optional
		// headers.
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
		for (String headers : headerArray) {
			// The LoaderHeader is read only in the else branch, which relies on the label map
			// holding an entry for those labels.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			final XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// These seventeen labels always get the coral, white-font style, regardless of
			// configuration. Only the level-one id, level-two id, sequence id, remark and evidence
			// headers reach the else branch.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER)) 
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_CODE_NAME_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("MARK_GRADE_OBTAINED_HEADER"))
					|| headers.equalsIgnoreCase(GENRIC_REMARK)) {
				// A new style is created for each header cell, so each cell keeps its own fill and
				// font.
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
				// Mandatory headers look like the fixed ones; optional ones get a white fill with
				// black text.
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				// Columns 0 to 9 are hidden unconditionally later, so this flag changes the result
				// only for the remark and evidence columns.
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}

				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			}

			// The drop-down is attached only to the remark column, and only when the hidden list
			// was created.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_REMARKS_HEADER))
					&& xssfWorkBook.getName(SRN_EXAM_REMARK) != null) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_EXAM_REMARK);
				// i was already advanced by createCell(i++), so i - 1 is this column. For the
				// remark at position 19, i is 20 and the validation covers column 19 (T), rows 1
				// to 65536.
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
						i - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
		}

		// Filters by plan, levels, sequence, location, course, variants and faculty, with the
		// remaining filters passed as null.
		List<EvaluationStudentRemarkModel> list = examinationResultService
				.findAllExaminationResultForRemark(null, null, null, evaluationPlanId, evaluationPlanLevelOneId,
						evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, null, null, null, null,
						courseId, courseVariantList, null, facultyId);

		// One style object is shared by every data cell, and setFont below sets it to the same
		// font each time.
		final XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		XSSFRow employeeROW;
		// With no results the sheet holds only the header row and its validation.
		if (!list.isEmpty()) {
			for (EvaluationStudentRemarkModel model : list) {
				employeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Columns are walked in header order, so cell k lines up with header k. Each label
				// is matched case-insensitively and the first matching branch wins; a null field
				// leaves the cell empty.
				for (String column : headerArray) {
					final XSSFCell cell = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					// Every data row repeats the template name in the first column.
					if (column.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
						cell.setCellValue(TN_COURSE_LEVEL_REMARK_TEMPLATE);
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))) {
						if (model.getId() != null)
							cell.setCellValue(model.getId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER))) {
						if (model.getAdmissionId() != null)
							cell.setCellValue(model.getAdmissionId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_ID_HEADER))) {
						if (model.getCourseVariantId() != null)
							cell.setCellValue(model.getCourseVariantId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_ID_HEADER))) {
						if (model.getEvaluationPlanId() != null)
							cell.setCellValue(model.getEvaluationPlanId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_ONE_ID_HEADER))) {
						if (model.getEvaluationPlanLevelOneId() != null)
							cell.setCellValue(model.getEvaluationPlanLevelOneId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_TWO_ID_HEADER))) {
						if (model.getEvaluationPlanLevelTwoId() != null)
							cell.setCellValue(model.getEvaluationPlanLevelTwoId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_SEQUENCE_ID_HEADER))) {
						if (model.getEvaluationSequenceId() != null)
							cell.setCellValue(model.getEvaluationSequenceId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))) {
						if (model.getPeriodId() != null)
							cell.setCellValue(model.getPeriodId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER))) {
						if (model.getSectionId() != null)
							cell.setCellValue(model.getSectionId());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER))) {
						if (model.getAdmissionCode() != null)
							cell.setCellValue(model.getAdmissionCode());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
						if (model.getStudentCode() != null)
							cell.setCellValue(model.getStudentCode());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
						if (model.getStudentName() != null)
							cell.setCellValue(model.getStudentName());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_CODE_NAME_HEADER))) {
						// Written only when the program name is present, as code, slash, name:
						// code "BSC" and name "Physics" give "BSC/Physics".
						if (model.getProgramName() != null)
							cell.setCellValue(model.getProgramCode() + "/" + model.getProgramName());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
						if (model.getBatchName() != null)
							cell.setCellValue(model.getBatchName());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
						if (model.getPeriodName() != null)
							cell.setCellValue(model.getPeriodName());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
						if (model.getSectionName() != null)
							cell.setCellValue(model.getSectionName());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))) {
						if (model.getCourseVariantCode() != null)
							cell.setCellValue(model.getCourseVariantCode());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get("MARK_GRADE_OBTAINED_HEADER"))) {
						// When the type matches the MARK value, ignoring case, the average is
						// written as text. Any other non-null type writes the grade. A null type
						// leaves the cell empty.
						if (model.getMarksOrGrade() != null) {
							if (model.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
								cell.setCellValue(model.getMarksAverage() != null ? model.getMarksAverage().toString() : "");
							} else {
								cell.setCellValue(model.getGrade() != null ? model.getGrade() : "");
							}
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_REMARKS_HEADER))
							&& model.getRemark() != null) {
						cell.setCellValue(model.getRemark());
					} else if (column.equalsIgnoreCase(GENRIC_REMARK) && model.getGenericRemark() != null) {
						cell.setCellValue(model.getGenericRemark());
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EVIDENCE))
							&& model.getEvidence() != null) {
						cell.setCellValue(model.getEvidence());
					}
				}
			}

		}

		// Hides the template name, the ids and the generic remark (positions 0 to 9 and 20),
		// leaving the student, program, period, section, variant, mark, remark and evidence
		// columns to the user.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);
		xssfEntrySheet.setColumnHidden(7, true);
		xssfEntrySheet.setColumnHidden(8, true);
		xssfEntrySheet.setColumnHidden(9, true);
		xssfEntrySheet.setColumnHidden(20, true);

		// Index 1 is hiddenDataSheet. Very hidden sheets cannot be unhidden from the Excel
		// interface, while the named range on it still feeds the drop-down.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Hands the workbook to the inherited generateExcelFile and returns its result unchanged.
		return generateExcelFile(TN_COURSE_LEVEL_REMARK_TEMPLATE, xssfWorkBook);
	}
}
