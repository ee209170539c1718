package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.util.ArrayList;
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
public class CourseLevelPBSAttendanceTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of every named-range formula; each range starts at column A of a single hidden row,
	 * and the sheet name must match the sheet created in generate.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Next free 0-based row on the hidden sheet; each helper claims one row and advances this
	 * after writing its range.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Assigned in generate; the public helper methods use these fields, so they can run only after
	 * generate has created the workbook.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters replaced before a code becomes part of a defined name; the regex applied
	 * afterwards also covers whitespace, brackets, braces and backslash.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`",
			"=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	private static final String UNDERSCORE = "_";

	// Named range keys
	private static final String COURSE = "course";
	private static final String TIME_SLOT = "slots";
	private static final String ATTENDANCE_STATUS = "attendancestatus";

	private static final String SECTION_TYPE_HEADER = "Section Type";
	private static final String SECTION_ID_HEADER = "Section Id";
	
	private static final String IMPORT_UTILITY_MASTER_CODE = "courselevelattendance";

	/*
	 * Adds the course codes of all program batch course params to the hidden
	 * sheet. The hidden sheet is used for data validation in the Excel template.
	 */

	private void addAllCoursesToHiddenSheet(List<ProgramBatchCourseParam> programBatchCourseParams) {

		// The row index is 0-based but the formula is 1-based: with hiddenSheetRowCount 2 and five
		// codes the range is hiddenDataSheet!$A$3:$E$3.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// Create a named range for the courses
		Name namedCourseVarintRow = xssfWorkBook.createName();
		namedCourseVarintRow.setNameName(COURSE);

		XSSFCell lastCell = null;
		if (programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {

			for (int i = 0; i < programBatchCourseParams.size(); i++) {
				Course course = programBatchCourseParams.get(i).getCourse();

				String coursehideenSheet = course.getCourseCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(coursehideenSheet.toString());
			}

			// Set the named range for the course codes
			namedCourseVarintRow
					.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no courses the name refers to the empty first cell of its own row.
			namedCourseVarintRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/*
	 * Adds all the course variants corresponding to each course to the hidden
	 * sheet.
	 * Named ranges are created for each course to track the variants.
	 */

	private void addAllCourseVariantsToHiddenSheet(List<ProgramBatchCourseParam> programBatchCourseParams) {
		// Iterate through all program batch course params
		if (programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {
			for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

				Course course = programBatchCourseParam.getCourse();

				List<CourseVariant> courseVariantList = courseVariantService
						.findAllCourseVariantsByStatus(course.getId());

				// This name has to equal "CS_" plus the code shown in the Course column for the
				// INDIRECT lookup to find it; e.g. code "MA 101/A" gives
				// "CS_MA_101_A_courseVariants". Defined names must be unique in a workbook, so two
				// params with the same course code yield the same name; only the first is written.
				String replaceStr = "CS" + UNDERSCORE + course.getCourseCode();

				// Loop through special characters and replace each with an underscore
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					// Replace the special character with an underscore
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}

				// Use a regular expression to handle other invalid characters
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				if (xssfWorkBook.getName(replaceStr + "_courseVariants") != null) {
					continue;
				}

				// Create a named range for the course variants
				Name namedCourseVariantsRow = xssfWorkBook.createName();

				// Set the range name with the sanitized string appended with "_courseVariants"
				namedCourseVariantsRow.setNameName(replaceStr + "_courseVariants");

				XSSFCell lastCell = null;

				// Populate the hidden sheet with the course variants
				if (courseVariantList != null && !courseVariantList.isEmpty()) {
					for (int i = 0; i < courseVariantList.size(); i++) {
						CourseVariant courseVariant = courseVariantList.get(i);

						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(courseVariant.getCourseVariantCode());

					}

					// Set the named range for the course variants
					namedCourseVariantsRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					xssfWorkBook.removeName(namedCourseVariantsRow);
				}
			}
		}
	}

	/*
	 * Adds all teachers available with each course variant to the hidden sheet.
	 * This uses the course variant and section details to map appropriate
	 * teachers.
	 */

	public void addAllFacultiesToHiddenSheet(List<ProgramBatchCourseParam> programBatchCourseParams, Long sectionId) {
		// Iterate through all program batch course params
		if (programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {
			for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

				CourseVariant courseVariant = programBatchCourseParam.getCourseVariant();

				// Faculties are looked up by section and course variant only.
				List<Map> mapList = programBatchCourseFacultyService.findFacultiesByCriteria(null, null, null,
						sectionId, courseVariant.getId(), null);

				// Create a named range for the faculties
				Name namedFacultiesRow = xssfWorkBook.createName();

				// Keyed on the variant code so the Faculty dropdown can reach it from the variant
				// picked one column to the left.
				String replaceStr = "CS" + UNDERSCORE + courseVariant.getCourseVariantCode();

				// Loop through special characters and replace each with an underscore
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					// Replace the special character with an underscore
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}

				// Use a regular expression to handle other invalid characters
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

				// Set the range name with the sanitized string appended with "_faculties"
				namedFacultiesRow.setNameName(replaceStr + "_faculties");

				XSSFCell lastCell = null;

				// Populate the hidden sheet with the faculties
				if (mapList != null && !mapList.isEmpty()) {
					for (int i = 0; i < mapList.size(); i++) {
						Map map = mapList.get(i);

						lastCell = xhiddenSheetRow.createCell(i);
						// Each faculty cell shows the "printName" entry of its result map.
						lastCell.setCellValue((String) map.get("printName"));

					}
					// Set the named range for the faculties

					namedFacultiesRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					xssfWorkBook.removeName(namedFacultiesRow);
				}
			}
		}
	}

	/*
	 * Adds time slots selectable by the teacher during the excel upload. It
	 * generates time slots based on a minute interval and stores them in the hidden
	 * sheet.
	 */

	public void addSelectableStartTimeSlotsToHiddenSheet(int distance) {

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedAcademyLocationRow = xssfWorkBook.createName();

		namedAcademyLocationRow.setNameName(TIME_SLOT);

		List<String> hours = new ArrayList<>();
		List<String> minutes = new ArrayList<>();

		// Generate hours (00-23)
		for (int i = 0; i < 24; i++) {
			String formatedString = "";
			if (i < 10) {
				formatedString = formatedString + "0" + i;
			} else {
				formatedString = formatedString + i;
			}
			hours.add(formatedString);
		}

		// distance must be positive; zero or a negative step never leaves the loop. With 10 this
		// gives 00, 10 … 50, six per hour, so 144 slots from "00:00:00" to "23:50:00" filling
		// columns A to EN.
		for (int i = 0; i < 60; i = i + distance) {
			String formatedString = "";
			if (i < 10) {
				formatedString = formatedString + "0" + i;
			} else {
				formatedString = formatedString + i;
			}
			minutes.add(formatedString);
		}

		List<String> finalStrings = new ArrayList<>();

		for (String hrs : hours) {
			for (String mns : minutes) {
				finalStrings.add(hrs + ":" + mns + ":00");
			}
		}

		int i = 0;

		XSSFCell xssfCell = null;

		for (String finals : finalStrings) {
			xssfCell = xhiddenSheetRow.createCell(i++);
			xssfCell.setCellValue(finals);
		}

		namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(xssfCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Writes every AttendanceMarkingType value into one hidden row named attendancestatus, which
	 * feeds the status dropdown.
	 */
	public void addAllAttendanceStatusToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAttendanceStatusRow = xssfWorkBook.createName();
		namedAttendanceStatusRow.setNameName(ATTENDANCE_STATUS);
		XSSFCell lastCell = null;

		List<AttendanceMarkingType> attendanceMarkingType = this.attendanceMarkingTypeService.findAll();

		// Populate the hidden sheet with the attendance statuses
		if (attendanceMarkingType != null && !attendanceMarkingType.isEmpty()) {
			for (int i = 0; i < attendanceMarkingType.size(); i++) {
				AttendanceMarkingType markingType = attendanceMarkingType.get(i);

				String attendanceStatusForHideenSheet = markingType.getValue();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(attendanceStatusForHideenSheet.toString());
			}

			// Set the named range for the attendance statuses
			namedAttendanceStatusRow
					.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}
	
	/**
	 * Builds the entry sheet with dropdowns fed by named ranges on a hidden sheet, writes one
	 * prefilled row per enrolled student, and returns the result of generateExcelFile.
	 */
	public synchronized String generate(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId,
			String sectionType, Boolean isSchool) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		Section sections = null;

		// With no program, batch or period given they are taken from the section, so sectionId
		// must then refer to a section that has a period, batch and program.
		if (programId == null && batchId == null && periodId == null) {
			sections = sectionService.findSectionAndFacultyDetailBySectionId(sectionId);
			programId = sections.getPeriod().getBatch().getProgram().getId();
			batchId = sections.getPeriod().getBatch().getId();
			periodId = sections.getPeriod().getId();
		}

		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService
				.findAllCourseForPBSTemplate(academyLocationId, programId, batchId, periodId, sectionId);

		// Minute step between selectable time slots.
		int distance = 10;

		// this has been added to store all courses corresponding to the selected
		// subjects in available hidden sheet
		addAllCoursesToHiddenSheet(programBatchCourseParams);
		// this has been added to store all course variants related to the available
		// courses in hidden sheet
		addAllCourseVariantsToHiddenSheet(programBatchCourseParams);
		// this has been added to store all faculties corresponding to the section for
		// the available course variants
		addAllFacultiesToHiddenSheet(programBatchCourseParams, sectionId);
		// this has been added to store time slots to the hidden sheet so that they can
		// be selected in grid format.
		addSelectableStartTimeSlotsToHiddenSheet(distance);
		// this has been added to store attendance status details to the hidden sheet
		// to pick from in the drop down.
		addAllAttendanceStatusToHiddenSheet();

		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// excel sheet headers
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		String[] employeeHeaderSheet = {
		        SECTION_TYPE_HEADER,
		        SECTION_ID_HEADER,
		        loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"),
		        loaderCodeLabelMap.get("STUDENT_CODE_HEADER"),
		        loaderCodeLabelMap.get("STUDENT_NAME_HEADER"),
		        loaderCodeLabelMap.get("COURSE_HEADER"),
		        loaderCodeLabelMap.get("COURSE_VARIANT_HEADER"),
		        loaderCodeLabelMap.get("FACULTY_HEADER"),
		        loaderCodeLabelMap.get("DATE_HEADER"),
		        loaderCodeLabelMap.get("FROM_TIME_HEADER"),
		        loaderCodeLabelMap.get("TO_TIME_HEADER"),
		        loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"),
		        loaderCodeLabelMap.get("REMARK_HEADER")
		};


		headerRow.setHeightInPoints(22f);

		xssfEntrySheet.setDefaultColumnWidth(13);

		// header font
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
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

		// Student data List
		List<NameValueModel> list = this.studentCourseEnrollmentService
				.findByPeriodIdAndSectionIdAndSectionType(periodId, sectionId, sectionType);

		// values for row starting position, end position and column starting position,
		// end position
		int i = 0;
		int j = 1;
		int firstRow = 1;
		int columnCount = 0;
		// Validations cover 0-based rows 1 to 65536, i.e. Excel rows 2 to 65537, leaving the
		// header row without a dropdown.
		int lastRow = 65536;

		for (String headers : employeeHeaderSheet) {
			// Every label code used in the header array must be present in loaderCodeLabelMap; a
			// missing one leaves a null header and the comparisons below throw.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is advanced here, so i - 1 below is the current header's column index.
			XSSFCell cell = headerRow.createCell(i++);
			// Set:- Header Text
			cell.setCellValue(headers);

			// Only the remark column takes its mandatory and visibility settings from
			// LoaderHeader; every other header gets the mandatory style.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("REMARK_HEADER"))) {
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

				if (loaderHeader != null) {
					if (loaderHeader.getIsMandatory()) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);

					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);

					}

					if (!loaderHeader.getIsVisible()) {
						// columnCount equals i - 1 at this point, so this hides the remark column
						// itself.
						xssfEntrySheet.setColumnHidden(columnCount, true);
					}

				}
				cell.setCellStyle(xssfCellStyle);
			} else {
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_HEADER"))) {

				// Create a formula constraint that refers to the named range
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE);

				// Define the range of cells for the data validation in the current column
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));

				// Create the data validation object and add it to the sheet
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_VARIANT_HEADER"))) {
				// The list comes from a defined name assembled per row: "CS_", then the value one
				// column to the left (INDIRECT with a false second argument reads "RC[-1]" in R1C1
				// style), then "_courseVariants". For course code ABC1 this resolves
				// CS_ABC1_courseVariants, so the Course Variant column must sit directly right of
				// the Course column.
				String str = createValidation("\"CS" + UNDERSCORE + "\","
						+ "INDIRECT(\"RC[-1]\",0)," + "\"_courseVariants\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				// Define the range of cells for the data validation in the current column
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));

				// Create the data validation object and add it to the sheet
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("FACULTY_HEADER"))) {
				// Same scheme with "_faculties", keyed on the chosen variant code, so the Faculty
				// column must sit directly right of the Course Variant column.
				String str = createValidation("\"CS" + UNDERSCORE + "\","
						+ "INDIRECT(\"RC[-1]\",0)," + "\"_faculties\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				// Define the range of cells for the data validation in the current column
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));

				// Create the data validation object and add it to the sheet
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("FROM_TIME_HEADER"))) {
				// Create a formula constraint that refers to the named range
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TIME_SLOT);

				// Define the range of cells for the data validation contraint.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));

				// Create the data validation object and add it to the sheet
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TO_TIME_HEADER"))) {
				// Create a formula constraint that refers to the named range
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TIME_SLOT);

				// Define the range of cells for the data validation contraint.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));

				// Create the data validation object and add it to the sheet
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"))) {
				// Create a formula constraint that refers to the named range
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ATTENDANCE_STATUS);

				// Define the range of cells for the data validation contraint.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));

				// Create the data validation object and add it to the sheet
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			columnCount++;
		}

		// cell style for data
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		// font for cell data
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		// Exporting student details
		if (!list.isEmpty()) {
			for (NameValueModel nameValueModel : list) {

				// j starts at 1 so student rows begin directly below the header.
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;

				for (String columns : employeeHeaderSheet) {

					XSSFCell cell = employeeROW.createCell(k++);

					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);

					if (columns.equalsIgnoreCase(SECTION_TYPE_HEADER)) {
						if (sectionType != null) {
							cell.setCellValue(sectionType);
						}
					}

					if (columns.equalsIgnoreCase(SECTION_ID_HEADER)) {
						if (sectionId != null) {
							cell.setCellValue(sectionId.longValue());
						}
					}

					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"))) {
						if (nameValueModel != null) {
							// secondValue holds the admission code, getCode the student code and
							// getValue the student name.
							cell.setCellValue(nameValueModel.getSecondValue());
						}
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_CODE_HEADER"))) {
						if (nameValueModel != null) {
							cell.setCellValue(nameValueModel.getCode());
						}
					}

					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
						if (nameValueModel != null) {
							cell.setCellValue(nameValueModel.getValue());
						}
					}
				}
			}
		}
		// Columns 0 and 1 carry Section Type and Section Id on every student row for the loader
		// but are hidden from the user.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		// Sheet index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's Unhide list while
		// the named ranges on it still resolve.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return generateExcelFile("CourseLevelPBSAttendanceTemplate", xssfWorkBook);

	}
}
