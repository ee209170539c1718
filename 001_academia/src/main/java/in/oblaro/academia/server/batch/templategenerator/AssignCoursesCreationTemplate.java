/*
 * Builds a downloadable Excel template for assigning courses to course groups: an entry sheet
 * whose columns offer dropdown lists, backed by a second, very hidden sheet that holds the list
 * values. Each private helper writes one row of values at the index held in hiddenSheetRowCount,
 * defines a workbook name covering that row, then advances the counter, so the helpers share the
 * workbook, sheet and counter fields. generate() resets that state and calls the helpers in a
 * fixed order: groups, then per-group courses, then per-course credits, then the fixed Yes/No and
 * enrollment lists. Only then does it lay out the header row, whose validations refer to those
 * names. The course and credit columns depend on the cell to their left, choosing a named range by
 * text built from the selected value.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseService;

import java.util.ArrayList;
import java.util.HashMap;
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
 * Spring creates one shared instance by default, so the workbook fields below are reused across
 * requests; generate() being synchronized keeps one build at a time on them.
 */
@Component
public class AssignCoursesCreationTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference to column A of the hidden sheet; callers append a 1-based row number, a
	 * colon and the end cell, e.g. "hiddenDataSheet!$A$1:$C$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseGroupsService courseGroupsService;

	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;

	/**
	 * hiddenSheetRowCount is the 0-based index of the next free hidden row; the formulas add 1
	 * because sheet references are 1-based.
	 */
	int hiddenSheetRowCount = 0, lastColumnNum; // guarded by the lock taken in generate()

	/**
	 * Recreated on every generate() call; the helpers read these fields instead of taking
	 * parameters, so they must not run before generate() sets them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Names of workbook-level ranges; the entry-sheet validations look them up by these exact
	 * strings, so each must match between the helper that defines it and the header loop.
	 */
	private static final String GROUPS = "groups";
	private static final String COURSETYPES = "coursetypes";
	private static final String ENROLLMENT_CRITERIA = "enrollmentcriteria";
	private static final String FIRST_COME_FIRST_SERVE = "First Come First Serve";
	private static final String FACULTY_APPROVED = "Faculty Approved";

	private static final String WHETHER_MAJOR = "whetherMajor";
	private static final String YES = "Yes";
	private static final String NO = "No";

	private static final String UNDERSCORE = "_";

	/**
	 * Each of these is replaced by an underscore before course and credit text becomes a workbook
	 * name; the last two entries are the en dash and em dash.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$",
			"#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014", };

	private static final String COURSE_GROUP_HEADER = "Course Group Code/Name";
	private static final String COURSE_CODE_NAME_HEADER = "Course Code/Name";
	private static final String CREDIT_HEADER = "Credits";
	private static final String COURSE_TYPE_HEADER = "Course Mandatory";
	private static final String ENROLLMENT_TYPE_HEADER = "Enrollment Type";
	private static final String COURSE_CLUSTER_ID_HEADER = "Course Cluster ID";
	private static final String WHETHER_MAJOR_HEADER = "Whether Major";

	/**
	 * Writes every course group as "code//value" into one hidden row, names that row GROUPS, and
	 * returns a map of group id to "code_//value" for the course step. Example: with the counter
	 * at 0 and three groups, cells A1 to C1 are filled and the name refers to
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private Map<Long, String> addALLCourseGroup() {

		List<Long> courseGroupIdLst = new ArrayList<Long>();
		Map<Long, String> courseGroupMap = new HashMap<Long, String>();

		List<WSNameValue> courseGroups = courseGroupsService.fetchAllCourseGroups();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); // lets create row in
		// hiddenDataSheet
		// On a null or empty list no name is created and the counter stays put, so the next
		// method creates its row at this same index.
		if (courseGroups != null && !courseGroups.isEmpty()) {

			Name namedIntakeRow = xssfWorkBook.createName();
			namedIntakeRow.setNameName(GROUPS);

			XSSFCell lastCell = null;

			for (int i = 0; i < courseGroups.size(); i++) {

				WSNameValue courseGroup = courseGroups.get(i);
				// The cell text is what the user picks in the group column; the map value below
				// uses "_//" instead, so addALLCoursesToHiddenSheet can split the code from the
				// value.
				String courseGrouphideenSheet = courseGroup.getCode() + "//" + courseGroup.getValue();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(courseGrouphideenSheet);
				courseGroupIdLst.add(courseGroup.getId());

				courseGroupMap.put(courseGroup.getId(), courseGroup.getCode() + "_//" + courseGroup.getValue());

			}

			// lastCell is set because the list is non-empty; the +1 turns the 0-based row index
			// into the 1-based row in the reference.
			namedIntakeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		}

		return courseGroupMap;

	}

	/**
	 * Fetches one course list for all group ids together and adds it to lstOfCourses for the
	 * credit step. It then writes that same list into a separate hidden row for every group,
	 * naming each row after its group. The group set is filled with the "code_//value" of each
	 * group that got a row.
	 */
	private void addALLCoursesToHiddenSheet(Map<Long, String> courseGroupMap, List<WSNameValueModel> lstOfCourses,
			Set<String> courseGroupCodeNameLst) {

		// The HashMap's key order decides which hidden row each group gets; lookups go by name, so
		// this order does not change the dropdowns.
		Set<Long> courseGroupIds = courseGroupMap.keySet();
		List<Long> courseGroupIdLst = new ArrayList<Long>();
		courseGroupIdLst.addAll(courseGroupIds);
		List<Long> courseIds = courseGroupsCourseServcie.findAllCourseIdsOfCourseGroup(courseGroupIdLst);
		List<WSNameValueModel> courses = courseService.findAllCoursesExceptCurrentIds(courseIds);
		lstOfCourses.addAll(courses);

		for (Long courseGroupId : courseGroupIds) {

			String courseGroupNameCode = courseGroupMap.get(courseGroupId);

			// Undoes the "_//" join from addALLCourseGroup: index 0 is the group code and index 1
			// is its value.
			String[] courseGroupNameCodeArray = courseGroupNameCode.split("_//");

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); // lets create row in
			// hiddenDataSheet

			String replaceStr = "courses_" + courseGroupNameCodeArray[0] + "//" + courseGroupNameCodeArray[1]
					+ "_courses";
			// Example: code "CS" and value "Core Sem" give "courses_CS//Core Sem_courses", which
			// the space and slash passes turn into "courses_CS__Core_Sem_courses".
			for (String specialCharacter : SPECIAL_CHARACTERS) {

				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// A second, regex-based pass; whitespace other than a plain space, backslashes, square
			// brackets and braces are caught only here, since the loop above does not list them.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

			// With no courses, the group's name is not created and no hidden row is used.
			if (courses != null && courses.size() > 0) {

				Name namedbatchRow = xssfWorkBook.createName();
				namedbatchRow.setNameName(replaceStr);

				XSSFCell lastCell = null;

				for (int i = 0; i < courses.size(); i++) {

					WSNameValueModel course = courses.get(i);
					String coursehideenSheet = course.getCode() + "//" + course.getValue();

					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(coursehideenSheet);

					// The set ignores repeats, so each group's string is kept once however many
					// courses it lists.
					courseGroupCodeNameLst.add(courseGroupNameCode);

				}

				// The range spans column A through the last course's column of this group's row.
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;

			}
		}

	}

	/**
	 * Gives each course in lstOfCourses its own hidden row, with the credit value in column A. Its
	 * name is built from "CCREDIT_", the course's "code//value" text and "_credits", then
	 * sanitized in the same way as the course names. The credit column's validation builds the
	 * same prefix and suffix around the chosen course.
	 */
	private void addALLCourseCreditsToHiddenSheet(Set<String> courseGroupCodeNameLst,
			List<WSNameValueModel> courses) {

		for (WSNameValueModel course : courses) {

			Float credits = course.getCourseCredits();

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); // lets create row in
			// hiddenDataSheet

			String replaceStr = "CCREDIT_" + course.getCode() + "//" + course.getValue() + "_credits";

			for (String specialCharacter : SPECIAL_CHARACTERS) {

				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

			// Null or negative credits create no name, and the next course
			// reuses this row index.
			if (credits != null && credits >= 0) {

				Name creditRow = xssfWorkBook.createName();
				creditRow.setNameName(replaceStr);

				XSSFCell lastCell = null;

				// Only column A is used, so the range is a single cell, e.g.
				// hiddenDataSheet!$A$5:$A$5 when the counter is 4.
				lastCell = xhiddenSheetRow.createCell(0);
				lastCell.setCellValue((double) credits);

				creditRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;

			}
		}

	}

	/**
	 * A fixed two-entry list, so lastCell is always column B and the name COURSETYPES covers
	 * columns A to B of the current row.
	 */
	private void addALLCourseTYpesToHiddenSheet() {

		List<String> coursetypes = new ArrayList<String>();

		coursetypes.add(YES);
		coursetypes.add(NO);

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); // lets create row in hiddenDataSheet

		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(COURSETYPES);

		XSSFCell lastCell = null;

		for (int i = 0; i < coursetypes.size(); i++) {

			String courseType = coursetypes.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseType);

		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * The same Yes/No row as the course types, under its own name, so the Whether Major column has
	 * a separate list.
	 */
	private void addALLWhetherMajorToHiddenSheet() {

		List<String> coursetypes = new ArrayList<String>();

		coursetypes.add(YES);
		coursetypes.add(NO);

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); // lets create row in hiddenDataSheet

		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(WHETHER_MAJOR);

		XSSFCell lastCell = null;

		for (int i = 0; i < coursetypes.size(); i++) {

			String courseType = coursetypes.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseType);

		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Writes the two enrollment options into one row named ENROLLMENT_CRITERIA for the Enrollment
	 * Type dropdown.
	 */
	private void addALLEnrollmentTypeToHiddenSheet() {

		List<String> enrollmentcriterias = new ArrayList<String>();

		enrollmentcriterias.add(FIRST_COME_FIRST_SERVE);
		enrollmentcriterias.add(FACULTY_APPROVED);

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); // lets create row in hiddenDataSheet

		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(ENROLLMENT_CRITERIA);

		XSSFCell lastCell = null;

		for (int i = 0; i < enrollmentcriterias.size(); i++) {

			String enrollmentcriteria = enrollmentcriterias.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);

		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	// our entry point
	public synchronized String generate() {
		
		// Builds a fresh workbook on each call and returns what generateExcelFile gives for it;
		// concurrent callers wait on the lock instead of sharing the fields mid-build.
		List<WSNameValueModel> lstOfCourses = null;
		Set<String> courseGroupCodeNameLst = null;
		
		// Resetting the counter is required: the helpers place rows and names at
		// hiddenSheetRowCount, which would otherwise carry on from the previous call.
		hiddenSheetRowCount = 0;
		lastColumnNum = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this sheet is index 1, the index that is hidden at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		lstOfCourses = new ArrayList<WSNameValueModel>();
		courseGroupCodeNameLst = new HashSet<String>();

		// Order matters: the course step needs the group map, and the credit step needs
		// lstOfCourses as the course step fills it.
		Map<Long, String> courseGroupMap = addALLCourseGroup();
		addALLCoursesToHiddenSheet(courseGroupMap, lstOfCourses, courseGroupCodeNameLst);
		addALLCourseCreditsToHiddenSheet(courseGroupCodeNameLst, lstOfCourses);
		addALLCourseTYpesToHiddenSheet();
		addALLEnrollmentTypeToHiddenSheet();
		addALLWhetherMajorToHiddenSheet();

		// SHEET #1
		// create header row
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		String[] headerSheet = { COURSE_GROUP_HEADER, COURSE_CODE_NAME_HEADER, CREDIT_HEADER, COURSE_TYPE_HEADER,
				ENROLLMENT_TYPE_HEADER, COURSE_CLUSTER_ID_HEADER, WHETHER_MAJOR_HEADER };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(25);
		xssfEntrySheet.setDefaultColumnWidth(19);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.WHITE.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// Rows are 0-based, so the validations cover rows 1 to 65536, i.e. Excel rows 2 to 65537
		// below the header. i is post-incremented when each cell is made, so i - 1 below is the
		// current header's column, e.g. column 1 (B) for the course header.
		int i = 0, firstRow = 1, lastRow = 65536;
		for (String header : headerSheet) {

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);

			// Every header falls into exactly one of the three style groups below, so each header
			// cell gets its own new style; these four get a coral fill.
			if (header.equalsIgnoreCase(COURSE_GROUP_HEADER) || header.equalsIgnoreCase(COURSE_CODE_NAME_HEADER)
					|| header.equalsIgnoreCase(CREDIT_HEADER) || header.equalsIgnoreCase(COURSE_TYPE_HEADER)) {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);

				xssfCellStyle.setFont(headerNonMandatoryFont);

				cell.setCellStyle(xssfCellStyle);

			}

			if (header.equalsIgnoreCase(ENROLLMENT_TYPE_HEADER)) {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);

				xssfCellStyle.setFont(headerNonMandatoryFont);

				cell.setCellStyle(xssfCellStyle);

			}

			// Course Cluster ID gets no list validation further down, so it stays free text.
			if (header.equalsIgnoreCase(COURSE_CLUSTER_ID_HEADER) || header.equalsIgnoreCase(WHETHER_MAJOR_HEADER)) {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);

				xssfCellStyle.setFont(headerNonMandatoryFont);

				cell.setCellStyle(xssfCellStyle);

			}

			// With no course groups the name is not created, so the column gets no list.
			if (header.equalsIgnoreCase(COURSE_GROUP_HEADER) && xssfWorkBook.getName(GROUPS) != null) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(GROUPS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			
			if (header.equalsIgnoreCase(COURSE_CODE_NAME_HEADER)) {

				// INDIRECT("RC[-1]",0) reads the same row one column to the left in R1C1 style,
				// which is the chosen group. The prefix and suffix match those used when naming
				// each group's course row, and createValidation turns this fragment into the list
				// formula.
				String str = createValidation("\"courses_\",INDIRECT(\"RC[-1]\",0),\"_courses\"");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			if (header.equalsIgnoreCase(CREDIT_HEADER)) {

				// The same pattern one column further on: the chosen course text goes between
				// "CCREDIT_" and "_credits", matching the prefix and suffix of the per-course
				// credit names.
				String str = createValidation("\"CCREDIT_\",INDIRECT(\"RC[-1]\",0),\"_credits\"");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			if (header.equalsIgnoreCase(COURSE_TYPE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSETYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			
			if (header.equalsIgnoreCase(ENROLLMENT_TYPE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ENROLLMENT_CRITERIA);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			if (header.equalsIgnoreCase(WHETHER_MAJOR_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(WHETHER_MAJOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
		}

		// SHEET #2
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		lstOfCourses = null;
		courseGroupCodeNameLst = null;
		// The data sheet was set very hidden just before this; Excel's unhide menu cannot show
		// such a sheet, yet its names still feed the dropdowns. generateExcelFile receives the
		// base file name and the finished workbook.
		return generateExcelFile("AssignCoursesTemplate", xssfWorkBook);

	}

	
}
