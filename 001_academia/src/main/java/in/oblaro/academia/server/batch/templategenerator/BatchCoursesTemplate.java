/*
 * Builds an Excel workbook for entering batch-course rows: an entry sheet with a header row and
 * dropdown validations on each column, backed by a second sheet holding every list those dropdowns
 * draw from. generate() loads the user's academy locations, their programs, the batches of those
 * programs and the periods of those batches, and groups each level in a map by its parent id. It
 * then calls the addALL writers in a fixed order. Each writer appends rows to the data sheet at
 * the shared hiddenSheetRowCount cursor and defines a workbook name over them. The header loop
 * attaches list validations that refer to those names, either directly or through INDIRECT lookups
 * built from the columns to the left, and the workbook, sheets and cursor live in instance fields
 * that generate() resets at the start of every call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;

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
 * A Spring component is by default one shared instance serving every caller, so the mutable fields
 * below are shared between calls; this is why generate() is synchronized.
 */
@Component
public class BatchCoursesTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute-reference prefix for column A of the data sheet. Callers append a 1-based row
	 * number, and for multi-cell lists also ":$" plus an end column and row; row index 0 with
	 * three cells gives hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private CourseSpecializationService courseSpecializationService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Next free 0-based row on the data sheet, shared by every addALL writer. Each writer places
	 * its data there and advances it when it keeps a row, and formulas add 1 because spreadsheet
	 * rows are 1-based.
	 */
	int hiddenSheetRowCount = 0;
	int lastColumnNum;
	/**
	 * Created fresh by generate() and used by every writer through these fields, so they hold
	 * meaningful state only during a generate() call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Workbook name constants. Each one is defined by one writer and referenced by the matching
	 * list validation in generate(), so the two places must stay in step.
	 */
	private static final String GROUPS = "groups";
	private static final String COURSE = "courses";
	private static final String AL_NAMES = "academylocations";
	private static final String OPTIONAL = "Optional";
	private static final String MANDATORY = "Mandatory";
	private static final String COURSETYPES = "coursetypes";
	private static final String ENROLLMENT_CRITERIA = "enrollmentcriteria";
	private static final String FIRST_COME_FIRST_SERVE = "First Come First Serve";
	private static final String FACULTY_APPROVED = "Faculty Approved";
	private static final String IS_OFFERED_YEARLY_CRITERIA = "isOfferedYearlycriteria";
	private static final String IS_BY_PASS_RULE = "isByPassRules";
	private static final String WHETHER_MAJOR = "whetherMajor";
	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final String UNDERSCORE = "_";
	/**
	 * Characters replaced by an underscore when a location, program or batch label is turned into
	 * a workbook name, because defined names cannot contain spaces or this punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	/**
	 * Header texts. generate() matches on them case-insensitively to pick a style and a
	 * validation, so a header that matches several checks gets each of those treatments in turn.
	 */
	private static final String AL_HEADER = "Aacdemy Location";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_NAME_HEADER = "Batch Name";
	private static final String COURSE_GROUP_HEADER = "Course Group Code/Name";
	private static final String COURSE_CODE_NAME_HEADER = "Course Code/Name";
	private static final String COURSE_TYPE_HEADER = "Course Optional/Mandatory";
	private static final String ENROLLMENT_TYPE_HEADER = "Enrollment Type";
	private static final String PERIOD_HEADER = "Period";
	private static final String IS_OFFERED_YEARLY_HEADER = "Is Offered Yearly";
	private static final String IS_BY_PASS_RULE_HEADER = "By Pass Rules";
	private static final String WHETHER_MAJOR_HEADER = "Whether Major";

	/**
	 * Writes every location as "academy-location" across one data row and names that row
	 * academylocations, the list behind the first entry column. With three locations at cursor 0,
	 * the cells are A1 to C1 and the name refers to hiddenDataSheet!$A$1:$C$1.
	 */
	private void addALLAcademyLocationsHiddenSheet(List<AcademyLocation> academyLocations) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(AL_NAMES);
		XSSFCell lastCell = null;
		// With no locations the name refers to the empty first cell of its row.
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String alForhideenSheet = academyLocation.getAcademyName() + "-"
						+ academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			// lastCell holds the final location's cell, so its column index gives the end of the
			// range. The cursor is advanced in both branches so that the next writer starts on a
			// new row.
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + +(hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one data row per location, listing its programs as "code//value", and names the row
	 * after the sanitized location label plus _programs. That label is built from the same text as
	 * the location dropdown, which lets the program column's validation find the row from the cell
	 * to its left.
	 */
	private void addALLProgramsHiddenSheet(List<AcademyLocation> academyLocations,
			Map<Long, List<WSNameValue>> progMap) {
		List<String> tempList = new ArrayList<String>();
		for (AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> progarms = progMap.get(academyLocation.getId());
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedPRGRow = null;
			// For academy "North Academy" and location "Main Campus", this gives "North
			// Academy-Main Campus_programs", which becomes "North_Academy_Main_Campus_programs"
			// after both replacement passes.
			String replaceStr = academyLocation.getAcademyName() + "-"
					+ academyLocation.getLocationName() + UNDERSCORE + "programs";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// This regex pass also catches other whitespace, backslashes, square brackets and
			// braces, none of which are in the character list.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			// Only the first location whose label sanitizes to a given name gets that name. A
			// later location with the same sanitized label gets no name, and its row is reused.
			if (!tempList.contains(replaceStr)) {
				namedPRGRow = xssfWorkBook.createName();
				namedPRGRow.setNameName(replaceStr);
			}
			// The label is recorded even when no name was created, so every later repeat of it is
			// recognised.
			tempList.add(replaceStr);
			XSSFCell lastCell = null;
			// A location without programs gets a name that refers to the empty first cell of its
			// row.
			if (namedPRGRow != null && progarms != null && !progarms.isEmpty()) {
				for (int i = 0; i < progarms.size(); i++) {
					WSNameValue program = progarms.get(i);
					String prgForhideenSheet = program.getCode() + "//" + program.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(prgForhideenSheet);
				}
				namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else if (namedPRGRow != null) {
				namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}

	/**
	 * Lists every program course group as "code//groupName" across one row under the name groups.
	 * With no groups, the name refers to the single empty cell at the start of the row.
	 */
	private void addALLCourseGroup() {

		List<CourseGroup> courseGroups = courseSpecializationService.getProgramCourseGroups();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedIntakeRow = xssfWorkBook.createName();
		namedIntakeRow.setNameName(GROUPS);
		if (courseGroups != null && !courseGroups.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courseGroups.size(); i++) {
				CourseGroup courseGroup = courseGroups.get(i);
				String intakeForhideenSheet = courseGroup.getCode() + "//" + courseGroup.getGroupName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(intakeForhideenSheet);
			}
			namedIntakeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedIntakeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Unlike the other writers, this one puts one course per row in column A, so the named range
	 * runs downward. Starting at cursor 5 with three courses, it writes 0-based rows 5 to 7, the
	 * cursor ends at 8, and the name refers to hiddenDataSheet!$A$6:$A$8.
	 */
	private void addALLCoursesToHiddenSheet() {
		List<ParentCourseModel> courses = courseService.findAllParentCourses(null);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(COURSE);
		// The start row is kept because the loop advances the cursor past it.
		int initalRowNum = hiddenSheetRowCount;
		if (courses != null && !courses.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courses.size(); i++) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				ParentCourseModel course = courses.get(i);
				String coursehideenSheet = null;
				coursehideenSheet = course.getCourseCode() + "//" + course.getCourseName();
				lastCell = xhiddenSheetRow.createCell(0);
				lastCell.setCellValue(coursehideenSheet);
			}
			// The cursor already points one past the last written 0-based row, which equals that
			// row's 1-based number, so the end of the range needs no +1.
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (initalRowNum + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + hiddenSheetRowCount);
		} else {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each location and each of its programs, writes the program's batch values across one row
	 * and names it from the location label, program code, "//", program value and _batches. This
	 * matches what the location and program dropdowns leave in the two columns to the left. A
	 * program without batches gets no name and does not advance the cursor, so the next write
	 * reuses its row index.
	 */
	private void addALLBatchesHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap,
			Map<Long, List<WSNameValue>> batchMap) {
		for (AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> programs = progMap.get(academyLocation.getId());
			if (programs != null && !programs.isEmpty()) {
				for (WSNameValue program : programs) {
					List<WSNameValue> batches = batchMap.get(program.getId());
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedbatchRow = null;
					// There is no separator between the location label and the program code: "A-B"
					// with program "P1//BSc" gives "A-BP1//BSc_batches", which is sanitized to
					// "A_BP1__BSc_batches".
					String replaceStr = academyLocation.getAcademyName() + "-"
							+ academyLocation.getLocationName() + program.getCode() + "//" + program.getValue()
							+ UNDERSCORE + "batches";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					if (batches != null && batches.size() > 0) {
						namedbatchRow = xssfWorkBook.createName();
						namedbatchRow.setNameName(replaceStr);
						XSSFCell lastCell = null;
						for (int i = 0; i < batches.size(); i++) {
							WSNameValue batch = batches.get(i);
							String batchhideenSheet = batch.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(batchhideenSheet);
						}
						namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}

				}
			}
		}
	}

	/**
	 * Follows the same walk one level deeper. Each batch's periods go across one row, named from
	 * the location label, program code//value, batch value and _periods, so the period column's
	 * validation can combine the three cells to its left. tempList keeps only the first use of a
	 * name, and a repeated name or a batch with no periods leaves the cursor unchanged.
	 */
	private void addALLProgramBatchPeriods(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap,
			Map<Long, List<WSNameValue>> batchMap, Map<Long, List<WSNameValue>> periodMap) {
		List<String> tempList = new ArrayList<String>();
		for (AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> programs = progMap.get(academyLocation.getId());
			if (programs != null && !programs.isEmpty()) {
				for (WSNameValue program : programs) {
					List<WSNameValue> batches = batchMap.get(program.getId());
					if (batches != null && !batches.isEmpty()) {
						for (WSNameValue batche : batches) {
							List<WSNameValue> periods = periodMap.get(batche.getId());
							XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
							Name namedPeriodRow = null;
							String replaceStr = academyLocation.getAcademyName() + "-"
									+ academyLocation.getLocationName() + program.getCode() + "//" + program.getValue()
									+ batche.getValue() + UNDERSCORE + "periods";
							for (String specialCharacter : SPECIAL_CHARACTERS) {
								replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
							}
							replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
							if (!tempList.contains(replaceStr) && periods != null && periods.size() > 0) {
								namedPeriodRow = xssfWorkBook.createName();
								namedPeriodRow.setNameName(replaceStr);
							}
							tempList.add(replaceStr);
							// namedPeriodRow is non-null only when periods is non-empty, so the
							// loop below writes at least one cell and lastCell is set.
							if (namedPeriodRow != null) {
								XSSFCell lastCell = null;
								for (int i = 0; i < periods.size(); i++) {
									WSNameValue period = periods.get(i);
									String periodSheet = period.getValue();
									lastCell = xhiddenSheetRow.createCell(i);
									lastCell.setCellValue(periodSheet);
								}
								namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
										+ (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
								hiddenSheetRowCount++;
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Writes the fixed Optional and Mandatory pair across one row under coursetypes, giving
	 * hiddenDataSheet!$A$n:$B$n. The list is never empty, so lastCell is always set.
	 */
	private void addALLCourseTYpesToHiddenSheet() {
		List<String> coursetypes = new ArrayList<String>();
		coursetypes.add(OPTIONAL);
		coursetypes.add(MANDATORY);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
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
	 * Same fixed two-cell pattern for the two enrollment criteria, under the name
	 * enrollmentcriteria.
	 */
	private void addALLEnrollmentTypeToHiddenSheet() {
		List<String> enrollmentcriterias = new ArrayList<String>();
		enrollmentcriterias.add(FIRST_COME_FIRST_SERVE);
		enrollmentcriterias.add(FACULTY_APPROVED);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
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

	/**
	 * Writes Yes and No under isOfferedYearlycriteria. This writer and the next two run for every
	 * terminology, though only the college headers use their names.
	 */
	private void addALLIsOfferedYearlyToHiddenSheet() {
		List<String> isOfferedYearlycriterias = new ArrayList<String>();
		isOfferedYearlycriterias.add(YES);
		isOfferedYearlycriterias.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(IS_OFFERED_YEARLY_CRITERIA);
		XSSFCell lastCell = null;
		for (int i = 0; i < isOfferedYearlycriterias.size(); i++) {
			String enrollmentcriteria = isOfferedYearlycriterias.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Writes Yes and No under isByPassRules, read by the By Pass Rules column.
	 */
	private void addALLIsByPassRuleToHiddenSheet() {
		List<String> isByPassRuleCriteria = new ArrayList<String>();
		isByPassRuleCriteria.add(YES);
		isByPassRuleCriteria.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(IS_BY_PASS_RULE);
		XSSFCell lastCell = null;
		for (int i = 0; i < isByPassRuleCriteria.size(); i++) {
			String byPassRulecriteria = isByPassRuleCriteria.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(byPassRulecriteria);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Writes Yes and No under whetherMajor, read by the Whether Major column.
	 */
	private void addALLWhetherMajorToHiddenSheet() {
		List<String> whetherMajorCriteria = new ArrayList<String>();
		whetherMajorCriteria.add(YES);
		whetherMajorCriteria.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(WHETHER_MAJOR);
		XSSFCell lastCell = null;
		for (int i = 0; i < whetherMajorCriteria.size(); i++) {
			String whetherMajorcriteria = whetherMajorCriteria.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(whetherMajorcriteria);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Builds the whole template and returns what generateExcelFile produces for it. Every step
	 * writes the shared workbook, sheet and cursor fields, so two concurrent calls without the
	 * lock would interleave rows and names in one workbook.
	 */
	public synchronized String generate() {
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The logged-in location's terminology decides the layout: a code name of College, in any
		// letter case, adds the three yes/no columns.
		boolean isCollege = "College".equalsIgnoreCase(terminology) ? true : false;
		// Reset on each call so every download starts its data rows at 0 in a new workbook.
		hiddenSheetRowCount = 0;
		lastColumnNum = 0;
		xssfWorkBook = new XSSFWorkbook();
		// The data sheet is created second, making it sheet index 1, which the visibility call at
		// the end relies on.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		List<Long> academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		// The set removes repeated location ids before the lookup; the program loader below still
		// receives the original list.
		Set<Long> alIds = new HashSet<Long>();
		alIds.addAll(academyLocaitonIds);
		List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds, null, null);
		List<Long> progIds = new ArrayList<Long>();
		List<Long> batchId = new ArrayList<Long>();
		Map<Long, List<WSNameValue>> progMap = new HashMap<Long, List<WSNameValue>>();
		Map<Long, List<WSNameValue>> batchMap = new HashMap<Long, List<WSNameValue>>();
		Map<Long, List<WSNameValue>> periodMap = new HashMap<Long, List<WSNameValue>>();
		// Each loader row carries its own id, a value and a secondId. The maps group children by
		// that secondId, which the writers look up with the parent's id: programs by location id,
		// batches by program id and periods by batch id.
		List<NameValueModel> progarms = programService.findByAcademyLocationIdLoader(academyLocaitonIds);

		if (progarms != null && !progarms.isEmpty()) {
			progarms.stream().forEach(program -> {
				progIds.add(program.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(program.getId());
				wsNameValue.setCode(program.getCode());
				wsNameValue.setValue(program.getValue());
				if (!progMap.containsKey(program.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					progMap.put(program.getSecondId(), list);
				} else {
					progMap.get(program.getSecondId()).add(wsNameValue);
				}
			});
		}

		// Batches are requested only for the program ids gathered above, and periods only for the
		// batch ids gathered here, so each level is limited to what the level above found.
		List<NameValueModel> batches = batchService.findAllBatchByProgramIdLoader(progIds);
		if (batches != null && !batches.isEmpty()) {
			batches.stream().forEach(batch -> {
				batchId.add(batch.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(batch.getId());
				// Batches get no code; only their value is written to the data sheet and used in
				// period names.
				wsNameValue.setValue(batch.getValue());
				if (!batchMap.containsKey(batch.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					batchMap.put(batch.getSecondId(), list);
				} else {
					batchMap.get(batch.getSecondId()).add(wsNameValue);
				}
			});
		}

		List<NameValueModel> periods = programBatchPeriodConfigurationService.findAllPeriodBybatchIdLoader(batchId);
		if (periods != null && !periods.isEmpty()) {
			periods.stream().forEach(period -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(period.getId());
				wsNameValue.setValue(period.getValue());
				if (!periodMap.containsKey(period.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					periodMap.put(period.getSecondId(), list);
				} else {
					periodMap.get(period.getSecondId()).add(wsNameValue);
				}
			});
		}
		// The writers share the cursor and run in this order, so each list lands on rows after the
		// previous one. The validations below refer to these names by text only.
		addALLAcademyLocationsHiddenSheet(academyLocations);
		addALLProgramsHiddenSheet(academyLocations, progMap);
		addALLBatchesHiddenSheet(academyLocations, progMap, batchMap);
		addALLProgramBatchPeriods(academyLocations, progMap, batchMap, periodMap);
		addALLCourseGroup();
		addALLCoursesToHiddenSheet();
		addALLCourseTYpesToHiddenSheet();
		addALLEnrollmentTypeToHiddenSheet();
		addALLIsOfferedYearlyToHiddenSheet();
		addALLIsByPassRuleToHiddenSheet();
		addALLWhetherMajorToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Program, Batch Name and Period validations use the relative references RC[-1], RC[-2]
		// and RC[-3], so these three columns must stay directly after the location column, in this
		// order.
		String[] headerSheet = { AL_HEADER, PROGRAM_HEADER, BATCH_NAME_HEADER, PERIOD_HEADER, COURSE_GROUP_HEADER,
				COURSE_CODE_NAME_HEADER, COURSE_TYPE_HEADER, ENROLLMENT_TYPE_HEADER };
		if (isCollege) {
			headerSheet = new String[] { AL_HEADER, PROGRAM_HEADER, BATCH_NAME_HEADER, PERIOD_HEADER,
					COURSE_GROUP_HEADER, COURSE_CODE_NAME_HEADER, COURSE_TYPE_HEADER, ENROLLMENT_TYPE_HEADER,
					IS_OFFERED_YEARLY_HEADER, IS_BY_PASS_RULE_HEADER, WHETHER_MAJOR_HEADER };
		}

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		// fixed header row height
		headerRow.setHeightInPoints(25);
		xssfEntrySheet.setDefaultColumnWidth(19);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// This font has the same settings as headerFont. The coral headers use headerFont and the
		// other headers use this one, so either font can be changed without affecting the other
		// group.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.WHITE.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		CellRangeAddressList cellRangeAddressList;
		DataValidation dv;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		DataValidationConstraint dataValidationConstraint;
		// i is the next header column. createCell(i++) advances it, so every validation below
		// targets column i - 1, the one just written.
		int i = 0;
		int firstRow = 1;
		// Validations cover 0-based rows 1 to 65536, which are spreadsheet rows 2 to 65537,
		// leaving the header row free.
		int lastRow = 65536;
		String str;
		for (String header : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// white color
			if (header.equalsIgnoreCase(COURSE_GROUP_HEADER) || header.equalsIgnoreCase(COURSE_CODE_NAME_HEADER)
					|| header.equalsIgnoreCase(ENROLLMENT_TYPE_HEADER)
					|| header.equalsIgnoreCase(IS_OFFERED_YEARLY_HEADER) || header.equalsIgnoreCase(IS_BY_PASS_RULE_HEADER)
					|| header.equalsIgnoreCase(WHETHER_MAJOR_HEADER)) {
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

			// light yellow color
			if (header.equalsIgnoreCase(COURSE_TYPE_HEADER)) {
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

			// coral color
			if (header.equalsIgnoreCase(AL_HEADER) || header.equalsIgnoreCase(PROGRAM_HEADER)
					|| header.equalsIgnoreCase(BATCH_NAME_HEADER) || header.equalsIgnoreCase(PERIOD_HEADER)
					|| header.equalsIgnoreCase(COURSE_CODE_NAME_HEADER)) {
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
			}

			// The plain named lists restrict the column to the values in the named data row.
			if (header.equalsIgnoreCase(AL_HEADER)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(AL_NAMES);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			if (header.equalsIgnoreCase(COURSE_GROUP_HEADER)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(GROUPS);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(COURSE_CODE_NAME_HEADER)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSE);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(COURSE_TYPE_HEADER)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSETYPES);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (header.equalsIgnoreCase(ENROLLMENT_TYPE_HEADER)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(ENROLLMENT_CRITERIA);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (header.equalsIgnoreCase(PROGRAM_HEADER)) {
				// createValidation receives an INDIRECT reference to the cell one column to the
				// left and the "_programs" suffix, matching the names written by
				// addALLProgramsHiddenSheet, so the program list follows the chosen location.
				str = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");
				dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(BATCH_NAME_HEADER)) {
				// Two cells to the left (location and program) plus "_batches", matching the
				// concatenation used for batch names in addALLBatchesHiddenSheet.
				str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"");
				dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			if (header.equalsIgnoreCase(PERIOD_HEADER)) {
				// Three cells to the left (location, program and batch) plus "_periods", matching
				// the names written by addALLProgramBatchPeriods.
				str = createValidation(
						"INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_periods\"");
				dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			// These headers appear only in the college layout, so the isCollege guard does not
			// change which columns get lists.
			if (isCollege) {
				if (header.equalsIgnoreCase(IS_OFFERED_YEARLY_HEADER)) {
					dataValidationConstraint = validationHelper.createFormulaListConstraint(IS_OFFERED_YEARLY_CRITERIA);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if (header.equalsIgnoreCase(IS_BY_PASS_RULE_HEADER)) {
					dataValidationConstraint = validationHelper.createFormulaListConstraint(IS_BY_PASS_RULE);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

			}

			// This check sits outside the isCollege guard, but Whether Major is only in the
			// college header list, so it is reached only for colleges.
			if (header.equalsIgnoreCase(WHETHER_MAJOR_HEADER)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(WHETHER_MAJOR);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of the spreadsheet's unhide menu,
		// while its named ranges still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Passes the finished workbook and its base name to the inherited generateExcelFile, whose
		// result is what generate() returns.
		return generateExcelFile("BatchCoursesTemplate", xssfWorkBook);
	}

}
