/*
 * Builds an Excel workbook that serves as a student remark entry template and returns whatever the
 * inherited generateExcelFile produces for it. generate is the entry point: it resets the shared
 * instance state, creates an entry sheet and a hidden data sheet, and has
 * addALLAcademicTopicToHiddenSheet fill the hidden sheet with the program's remarks. That method
 * also defines a workbook name that the exam remark column's dropdown refers to. Header labels
 * come from two loaderHeaderService maps, then one row is written per remark model, with each cell
 * chosen by matching its column label. The workbook, sheets and row counter are fields shared by
 * both methods, and generate is synchronized so calls on this bean run one at a time.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.rs.CourseRemarkResource;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.util.MathUtil;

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
public class StudentLevelRemarkTemplate extends CommonLoaderTemplate {
	/**
	 * Each header constant is a code looked up in loaderCodeLabelMap. The label it maps to is
	 * written into the header cell and is later matched again to decide what each data cell holds.
	 */
	private static final String ID_HEADER = "ID_HEADER";
	private static final String ADMISSION_DB_ID_HEADER = "ADMISSION_DB_ID_HEADER";
	private static final String BATCH_ID_HEADER = "BATCH_ID_HEADER";
	private static final String LEVEL_NAME_HEADER = "LEVEL_NAME_HEADER";
	private static final String LEVEL_VALUE_HEADER = "LEVEL_VALUE_HEADER";
	private static final String PERIOD_ID_HEADER = "PERIOD_ID_HEADER";
	private static final String SECTION_ID_HEADER = "SECTION_ID_HEADER";
	private static final String USER_TYPE_HEADER = "USER_TYPE_HEADER";
	private static final String ADMISSION_ID_HEADER = "ADMISSION_ID_HEADER";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME_HEADER";
	private static final String SECTION_HEADER = "SECTION_HEADER";
	private static final String AVERAGE_MARKS_HEADER = "AVERAGE_MARKS_HEADER";
	private static final String EXAM_REMARKS_HEADER = "EXAM_REMARKS_HEADER";
	/**
	 * Unlike the other constants, this one is used directly as a header label and is never looked
	 * up in the label map.
	 */
	private static final String GENRIC_REMARK = "genric_remark";
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";

	@Autowired
	private CourseRemarkResource courseRemarkResource;

	@Autowired
	private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * generate resets this to 0 at the start of each call.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * generate sets these fields fresh on every call before any use, and
	 * addALLAcademicTopicToHiddenSheet reads them, so that method only works after generate has
	 * created the workbook and sheets.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Name of the workbook-level name that the exam remark dropdown uses as its list source.
	 */
	private static final String SRN_EXAM_REMARK = "exam_remark";
	/**
	 * Written into the template name column of every data row and also passed as the file name to
	 * generateExcelFile.
	 */
	private static final String TN_STUDENT_LEVEL_REMARK_TEMPLATE = "StudentLevelRemarkTemplate";
	/**
	 * Loader code used for both header map lookups, so that labels and LoaderHeader entries come
	 * from the same definition.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "assignremark";

	/**
	 * Writes the program's remark values across one row of the hidden sheet at hiddenSheetRowCount
	 * and points the named range at that row. For example, with the counter at 0 and three
	 * remarks, cells A1 to C1 are filled, the name refers to hiddenDataSheet!$A$1:$C$1, and the
	 * counter becomes 1.
	 */
	private void addALLAcademicTopicToHiddenSheet(Long programId) {
		List<WSNameValue> list = courseRemarkResource.findAllRemarkByCourseId(null, null, programId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(SRN_EXAM_REMARK);

		XSSFCell lastCell = null;
		// On a null or empty list no cell is written and the name refers to one empty cell.
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WSNameValue wsNameValue = list.get(i);
				String desigForhideenSheet = wsNameValue.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// The row number is the counter plus one because POI rows start at 0 while Excel
			// references start at 1. convertNumToColString turns the last zero-based column index
			// into letters, for example 2 into C.
			nameddesigantionRow
					.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// The counter is advanced only when a row was actually filled.
			this.hiddenSheetRowCount++;
		} else {
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
		}
	}

	/**
	 * Returns the result of generateExcelFile. The filter arguments are passed unchanged to
	 * findAllClassTeacherRemarks, and isSchool selects which header terminology is used.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, List<Long> sectionList, EvaluationLevelEnum levelName, String levelValue, String userType, Long academyLocationId,
			boolean isSchool, Long facultyId) {
		// Resetting the counter here matters because the bean instance is reused. Without it, the
		// named range would point past rows that exist in the new workbook.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();// Excel WorkBook
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this sheet is at index 1, which setSheetVisibility relies on near the
		// end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Add all remarks of the program to the hidden sheet, used as dropdown source
		addALLAcademicTopicToHiddenSheet(programId);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Maps header labels to LoaderHeader entries, which carry the mandatory and visible flags.
		// The next map goes from header code to label.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// The order of this array fixes the column indexes: template name 0, IDs and filters 1 to
		// 8, admission ID 9, student ID 10, student name 11, section 12, average 13, exam remarks
		// 14, generic remark 15. The hidden-column calls below depend on this order.
		String[] headerArray = { loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER), loaderCodeLabelMap.get(ID_HEADER), loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER),
				loaderCodeLabelMap.get(BATCH_ID_HEADER), loaderCodeLabelMap.get(LEVEL_NAME_HEADER), loaderCodeLabelMap.get(LEVEL_VALUE_HEADER), loaderCodeLabelMap.get(PERIOD_ID_HEADER),
				loaderCodeLabelMap.get(SECTION_ID_HEADER), loaderCodeLabelMap.get(USER_TYPE_HEADER), loaderCodeLabelMap.get(ADMISSION_ID_HEADER), loaderCodeLabelMap.get(STUDENT_ID_HEADER),
				loaderCodeLabelMap.get(STUDENT_NAME_HEADER), loaderCodeLabelMap.get(SECTION_HEADER), loaderCodeLabelMap.get(AVERAGE_MARKS_HEADER), loaderCodeLabelMap.get(EXAM_REMARKS_HEADER),
				GENRIC_REMARK };
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(31.0f);

		xssfEntrySheet.setDefaultColumnWidth(15);

		// Mandatory Header Coloring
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

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);// Dropdown Applied

		// i counts header columns and is already one past the current column after createCell. j
		// is the next data row, starting below the header. firstRow and lastRow are the zero-based
		// rows covered by the dropdown.
		int i = 0;
		int j = 1;
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String headers : headerArray) {
			// Only the else branch below reads this entry. Any label outside the fixed list must
			// therefore have a LoaderHeader, or the flag reads fail.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Every label here gets the coral header with white bold font, whatever its
			// LoaderHeader says. Of the sixteen columns, only level value and exam remarks fall
			// through to the flag-driven else branch.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_ID_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(LEVEL_NAME_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(AVERAGE_MARKS_HEADER))
					|| headers.equalsIgnoreCase(GENRIC_REMARK)) {
				// A new style is created for each header cell, so changing one cell's fill or font
				// does not change the others.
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
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				if (!loaderHeader.getIsVisible()) {
					// columnCount advances with i, so it is the index of the current column.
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

			// Because i was already incremented at createCell, i - 1 is this column. For exam
			// remarks, as the fifteenth entry, the dropdown covers column index 14 from Excel row
			// 2 downward.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_REMARKS_HEADER))) {
				// The constraint refers to the workbook name rather than a literal list. This
				// keeps the dropdown in step with however many remarks the hidden row holds.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_EXAM_REMARK);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
		}

		// The result is used directly with isEmpty, so the service is expected to return a list,
		// possibly empty, rather than null.
		List<EvaluationStudentRemarkModel> list = classTeacherStudentRemarkService.findAllClassTeacherRemarks(null, levelName, levelValue, programId, batchId, periodId, sectionList, academyLocationId,
				userType, facultyId, null, null, null);

		// One style object is shared by every data cell. setFont inside the loop sets the same
		// font each time.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		if (!list.isEmpty()) {
			for (EvaluationStudentRemarkModel model : list) {
				// Data rows start at index 1, right below the header row.
				XSSFRow EmployeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				for (String column : headerArray) {
					XSSFCell cell = EmployeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					// Cells are matched by comparing the column label with each code's label,
					// ignoring case. If a model value is null, its cell is left created but empty.
					if (column.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
						cell.setCellValue(TN_STUDENT_LEVEL_REMARK_TEMPLATE);
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))) {
						if (model.getClassTeacherStudentRemarkId() != null) {
							cell.setCellValue(model.getClassTeacherStudentRemarkId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER))) {
						if (model.getAdmissionId() != null) {
							cell.setCellValue(model.getAdmissionId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_ID_HEADER))) {
						if (model.getBatchId() != null) {
							cell.setCellValue(model.getBatchId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(LEVEL_NAME_HEADER))) {
						if (model.getLevelName() != null) {
							cell.setCellValue(model.getLevelName().getCodeName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(LEVEL_VALUE_HEADER))) {
						if (model.getLevelValue() != null) {
							cell.setCellValue(model.getLevelValue());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))) {
						if (model.getPeriodId() != null) {
							cell.setCellValue(model.getPeriodId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER))) {
						if (model.getSectionId() != null) {
							cell.setCellValue(model.getSectionId());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))) {
						if (model.getUserType() != null) {
							cell.setCellValue(model.getUserType());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER))) {
						if (model.getAdmissionCode() != null) {
							cell.setCellValue(model.getAdmissionCode());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
						if (model.getStudentCode() != null) {
							cell.setCellValue(model.getStudentCode());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
						if (model.getStudentName() != null) {
							cell.setCellValue(model.getStudentName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
						if (model.getSectionName() != null) {
							cell.setCellValue(model.getSectionName());
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(AVERAGE_MARKS_HEADER))) {
						if (model.getMarksAverage() != null) {
							// The average goes through MathUtil with scale 2 and HALF_UP, is
							// parsed back to a Double, and is written as text from
							// Double.toString. For example, a result that parses to 78 appears as
							// "78.0", and the cell holds a string rather than a number.
							Double average = Double.parseDouble(MathUtil.getRoundModeByCriteria(2, model.getMarksAverage(), RoundingModeEnum.HALF_UP));
							cell.setCellValue(average != null ? average.toString() : "");
						}
					} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_REMARKS_HEADER)) && model.getRemark() != null) {
						cell.setCellValue(model.getRemark());
					} else if (column.equalsIgnoreCase(GENRIC_REMARK)) {
						if (model.getGenericRemark() != null) {
							cell.setCellValue(model.getGenericRemark());
						}
					}
				}
			}
		}

		// Hide Column
		xssfEntrySheet.setColumnHidden(0, true);
		// With column 0 above, this hides indexes 0 to 8 (template name through user type) and 15
		// (generic remark), whatever the LoaderHeader visibility flags say. Columns 9 to 14 stay
		// visible for entry.
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);
		xssfEntrySheet.setColumnHidden(7, true);
		xssfEntrySheet.setColumnHidden(8, true);
		xssfEntrySheet.setColumnHidden(15, true);

		// Index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's unhide menu, while
		// the named range and dropdown still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The workbook is handed over once fully built. The fields still reference it until the
		// next generate call replaces them.
		return generateExcelFile(TN_STUDENT_LEVEL_REMARK_TEMPLATE, xssfWorkBook);
	}

}
