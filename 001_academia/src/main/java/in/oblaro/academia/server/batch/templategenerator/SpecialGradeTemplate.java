/*
 * Builds an Excel template for entering special grades. It has a visible entry sheet, with one
 * header row and one row per student from the exam attendance query, and a hidden sheet that lists
 * the allowed grade names. generate rebuilds the workbook fields and fills the hidden sheet first,
 * through addALLSpecialGradeToHiddenSheet, which defines the "Grade" name. It then writes the
 * headers, puts a dropdown on the special grade column, writes the student rows and hides the ten
 * code columns. The workbook, both sheets and the row counter are instance fields shared by the
 * two methods, so generate is synchronized and resets them on each call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.List;
import java.util.Map;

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
public class SpecialGradeTemplate extends CommonLoaderTemplate {

	/**
	 * These ten codes are written literally as the first ten headers, at columns 0 to 9, and are
	 * the columns hidden at the end of generate.
	 */
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	private static final String ADMISSION_ID_DB = "ADMISSION_ID_DB";
	private static final String STUDENT_ID_DB = "STUDENT_ID_DB";
	private static final String PROGRAM_ID_DB = "PROGRAM_ID_DB";
	private static final String BATCH_ID_DB = "BATCH_ID_DB";
	private static final String PERIOD_ID_DB = "PERIOD_ID_DB";
	private static final String SECTION_ID_DB = "SECTION_ID_DB";
	private static final String COURSE_ID_DB = "COURSE_ID_DB";
	private static final String COURSE_VARIENT_ID_DB = "COURSE_VARIENT_ID_DB";
	private static final String GRADE_TYPE = "GRADE_TYPE";

	/**
	 * Keys into the label map from the loader header service; the header text written is the
	 * mapped label, not the key.
	 */
	private static final String ADMISSION_ID_HEADER = "ADMISSION_ID_HEADER";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String SECTION_HEADER = "SECTION_HEADER";
	private static final String COURSE_HEADER = "COURSE_HEADER";
	private static final String COURSE_VARIANT_HEADER = "COURSE_VARIANT_HEADER";
	private static final String SPECIAL_GRADE_HEADER = "SPECIAL_GRADE_HEADER";

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	AcademiaHelper academiaHelper;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private GradeService gradeService;

	/**
	 * Next free row on the hidden sheet; each call to addALLSpecialGradeToHiddenSheet uses one
	 * row, and generate sets it back to 0.
	 */
	int hiddenSheetRowCount = 0;


	/**
	 * Replaced at the start of each generate call; the helper writes into whatever workbook and
	 * hidden sheet these fields hold at that moment.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Loader code used to look up the header labels for this template.
	 */
	private static final String MASTER_CODE = "importSpecialGrade";
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * Writes the grade names of the given type across one hidden sheet row and defines the
	 * workbook name "Grade" over them. If no grades are found, no cells are written and the name
	 * refers to the empty first cell of that row.
	 */
	private void addALLSpecialGradeToHiddenSheet(String gradeType) {

		// A null result is handled the same way as an empty list by the branch below.
		List<Grade> list = gradeService.findAllByGradeType(gradeType);

		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(this.hiddenSheetRowCount);

		Name namedTypesRow = this.xssfWorkBook.createName();
		namedTypesRow.setNameName("Grade");

		if (list != null && !list.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < list.size(); i++) {
				Grade type = list.get(i);
				String gradeHiddenSheet = type.getGradeName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(gradeHiddenSheet);
			}
			// Example: with hiddenSheetRowCount 0 and three grades, cells A1 to C1 are written and
			// the name refers to hiddenDataSheet!$A$1:$C$1, because the row is 1-based in the
			// formula but 0-based in createRow.
			namedTypesRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			// Advancing the counter means a later call would write to the next row and not
			// overwrite this one.
			hiddenSheetRowCount++;

		} else {
			namedTypesRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * specialGradeName has two uses: it selects the grade type for the dropdown list and is
	 * written into the GRADE_TYPE column of every student row. The other arguments only filter the
	 * student query.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, Long courseId, List<Long> courseVariantIds, String specialGradeName) {

		// Resetting here makes each call start a fresh workbook with the hidden grade list on row
		// 1.
		this.hiddenSheetRowCount = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xssfHiddenSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		// The hidden sheet keeps the list source out of view, while the "Grade" name can still
		// point at it.
		this.xssfWorkBook.setSheetHidden(this.xssfWorkBook.getSheetIndex(this.xssfHiddenSheet), true);

		// This must run before the loop below, because the special grade column's validation
		// refers to the "Grade" name that this call defines.
		addALLSpecialGradeToHiddenSheet(specialGradeName);

		// Each of the ten header keys needs a label here. A missing key gives a null entry in
		// headerSheet, and headers.equalsIgnoreCase in the loop would then throw
		// NullPointerException.
		Map<String, String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);

		int i = 0;
		XSSFRow headerRow = this.xssfEntrySheet.createRow(i);
		// Column index equals array position: codes at 0 to 9 and labels at 10 to 19, so the
		// course variant label sits at 18 and the special grade label at 19.
		String[] headerSheet = { TEMPLATE_NAME_HEADER, ADMISSION_ID_DB, STUDENT_ID_DB, PROGRAM_ID_DB, BATCH_ID_DB, PERIOD_ID_DB, SECTION_ID_DB, COURSE_ID_DB, COURSE_VARIENT_ID_DB, GRADE_TYPE,
				loaderCodeLabelMap.get(ADMISSION_ID_HEADER), loaderCodeLabelMap.get(STUDENT_ID_HEADER), loaderCodeLabelMap.get(STUDENT_NAME_HEADER), loaderCodeLabelMap.get(PROGRAM_HEADER),
				loaderCodeLabelMap.get(BATCH_HEADER), loaderCodeLabelMap.get(PERIOD_HEADER), loaderCodeLabelMap.get(SECTION_HEADER), loaderCodeLabelMap.get(COURSE_HEADER),
				loaderCodeLabelMap.get(COURSE_VARIANT_HEADER), loaderCodeLabelMap.get(SPECIAL_GRADE_HEADER) };

		// Only a placeholder; the loop gives each header cell its own new style.
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints((float) 31);
		this.xssfEntrySheet.setDefaultColumnWidth(25);

		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);

		// These bounds are 0-based, so the validation covers sheet rows 2 to 65537 and leaves the
		// header row out.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerSheet) {
			// The post-increment leaves i one past the current column, which is why the validation
			// below uses i - 1.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// A new style per cell keeps the width and validation branches from changing other
			// header cells.
			xssfCellStyle = this.xssfWorkBook.createCellStyle();
			xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			xssfCellStyle.setFont(headerFont);
			cell.setCellStyle(xssfCellStyle);
			// Width is in 1/256 of a character, so 18000 gives about 70 characters. Index 18 is
			// the course variant column's position in headerSheet, and it must change if that
			// order changes.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))) {
				xssfEntrySheet.setColumnWidth(18, 18000);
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


			// Dropdown of the grades listed in the "Grade" named range on the hidden sheet
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(SPECIAL_GRADE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("Grade");
				// For the special grade header this is column 19, column T, on every data row.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}
		}

		List<ExamAttendanceModel> studentList = examinationResultService.planAndStudentWiseAttendance(null, null, null, null, courseId, null, programId, batchId, periodId, null, null, null, null, true, courseVariantIds, true, null, null);
		// Student rows start directly under the header row at index 0.
		i = 1;
		if (studentList != null && !studentList.isEmpty()) {
			for (ExamAttendanceModel students : studentList) {
				XSSFRow courseROW = this.xssfEntrySheet.createRow(i++);
				int k = 0;
				// k walks the columns in step with headerSheet. A cell is created for every header
				// even when no branch matches, so the TEMPLATE_NAME_HEADER, STUDENT_ID_DB and
				// BATCH_ID_DB cells stay blank. If two labels are equal ignoring case, every
				// matching branch runs and the last value set is kept.
				for (String header : headerSheet) {

					XSSFCell newCell = courseROW.createCell(k++);
					if (header.equalsIgnoreCase(ADMISSION_ID_DB)) {
						newCell.setCellValue(students.getAdmissionId());
					}
					if (header.equalsIgnoreCase(PROGRAM_ID_DB)) {
						newCell.setCellValue(students.getProgramId());
					}
					if (header.equalsIgnoreCase(PERIOD_ID_DB)) {
						newCell.setCellValue(students.getPeriodId());
					}
					if (header.equalsIgnoreCase(SECTION_ID_DB)) {
						newCell.setCellValue(students.getSectionId());
					}
					if (header.equalsIgnoreCase(COURSE_ID_DB)) {
						newCell.setCellValue(students.getCourseId());
					}
					if (header.equalsIgnoreCase(COURSE_VARIENT_ID_DB)) {
						newCell.setCellValue(students.getCourseVariantId());
					}
					if (header.equalsIgnoreCase(GRADE_TYPE)) {
						newCell.setCellValue(specialGradeName);
					}
					// Label matching is case-insensitive, as it is in the header loop, so cells
					// are placed by label text rather than by position.
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER))) {
						newCell.setCellValue(students.getAdmissionCode());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
						newCell.setCellValue(students.getStudentCode());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
						newCell.setCellValue(students.getStudentName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
						newCell.setCellValue(students.getProgramPrintName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
						newCell.setCellValue(students.getBatchName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
						newCell.setCellValue(students.getPeriodName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
						newCell.setCellValue(students.getSectionName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_HEADER))) {
						// Java string concatenation writes a null code or name as the text "null",
						// for example "null / Physics".
						newCell.setCellValue(students.getCourseCode() + " / " + students.getCourseName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))) {
						newCell.setCellValue(students.getCourseVariantName());

					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SPECIAL_GRADE_HEADER))) {
						// The student's current special grade is filled in, so it shows as the
						// selected value in the dropdown column.
						newCell.setCellValue(students.getSpecialGrade());
					}

				}
			}
		}

		// Hide the internal id columns
		this.xssfEntrySheet.setColumnHidden(0, true);
		// Indices 0 to 9 are exactly the ten fixed code headers; reordering headerSheet means
		// updating these calls.
		this.xssfEntrySheet.setColumnHidden(1, true);
		this.xssfEntrySheet.setColumnHidden(2, true);
		this.xssfEntrySheet.setColumnHidden(3, true);
		this.xssfEntrySheet.setColumnHidden(4, true);
		this.xssfEntrySheet.setColumnHidden(5, true);
		this.xssfEntrySheet.setColumnHidden(6, true);
		this.xssfEntrySheet.setColumnHidden(7, true);
		this.xssfEntrySheet.setColumnHidden(8, true);
		this.xssfEntrySheet.setColumnHidden(9, true);

		// The finished workbook is passed to the inherited generateExcelFile with this base name,
		// and its String result is returned unchanged.
		return generateExcelFile("ImportSpecialGradeTemplate", this.xssfWorkBook);
	}

}
