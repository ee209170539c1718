/*
 * Builds an Excel template for entering course parameters by program, batch, period and section,
 * where some dropdowns narrow their choices by cells to their left. generate resets the shared
 * instance state and loads programs, batches, periods, sections, courses and components for the
 * logged-in academy location, grouping each child level into a map keyed by its parent id. The
 * addALL… methods then write one row per choice list onto a hidden sheet, give each row a workbook
 * name, and advance hiddenSheetRowCount. Finally generate writes the styled header row, attaches
 * list validations that refer to those names, and passes the workbook to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
 * Spring component whose working state lives in instance fields that every call shares. generate
 * is therefore synchronized, and each call has to reset those fields before any addALL method
 * runs.
 */
@Component
public class PBSCourseParameterTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference prefix for column A of the hidden sheet. Callers append a 1-based row
	 * number and, for a multi-cell list, ":$" plus the last column letter and the row again, for
	 * example "hiddenDataSheet!$A$3:$D$3".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet" + "!$A$";
	@Autowired private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired private SectionService sectionService;
	@Autowired private StaffService staffService;
	@Autowired private CourseComponentService courseComponentService;
	@Autowired private AcademiaHelper academiaHelper;
	@Autowired private ProgramService programService;
	@Autowired private BatchService batchService;
	@Autowired private CourseService courseService;
	@Autowired private AcademyLocationService academyLocationService;
	@Autowired private CourseCategoryService courseCategoryService;
	@Autowired private LoaderHeaderService loaderHeaderService;

	/**
	 * This constant, ASIGN_TYPE_HEADER and AL_ID_HEADER are written as literal header text into
	 * columns 0, 1 and 2. generate hides those columns and fills them in row 2 with context
	 * values.
	 */
	private static final String WHEATHER_SCHOOL_HEADER = "WheatherSchool";
	private static final String AL_ID_HEADER = "AcademyLocationId";
	/**
	 * These are codes, not labels: each one is the key for fetching its column title from
	 * loaderCodeLabelMap. Header cells are matched back to these codes by comparing the fetched
	 * label case-insensitively.
	 */
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String COURSE_HEADER = "COURSE_HEADER";
	private static final String COURSE_COMPONENT_HEADER = "COURSE_COMPONENT_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String SECTION_HEADER = "SECTION_HEADER";
	private static final String APPROVER_HEADER = "APPROVER_HEADER";
	private static final String ASIGN_TYPE_HEADER = "AsignsectionType";
	private static final String MIN_ENROLLMENT_HEADER = "MIN_ENROLLMENT_HEADER";
	private static final String MAX_ENROLLMENT_HEADER = "MAX_ENROLLMENT_HEADER";
	private static final String WITHDRAW_ENROLLMENT_HEADER = "WITHDRAW_ENROLLMENT_HEADER";
	private static final String COURSE_TYPE_HEADER = "COURSE_TYPE_HEADER";
	private static final String CREDIT_HEADER = "CREDIT_HEADER";
	private static final String BILLING_CREDIT_HEADER = "BILLING_CREDIT_HEADER";
	private static final String COURSE_CATEGORY_HEADER="COURSE_CATEGORY_HEADER";
	private static final String MARK_IMPROVEMENT_RE_APPEAR = "MARK_IMPROVEMENT_RE_APPEAR";
	/**
	 * Loader code passed to both loaderHeaderService lookups, so that they return the header
	 * labels and flags for this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "PBSCourseParameter";
	
	/**
	 * Workbook names for the flat lists. An addALL method sets each name on a hidden-sheet row,
	 * and generate uses the same name as a dropdown's list formula, so both uses must keep
	 * identical text.
	 */
	private static final String COURSE = "courses";
	private static final String APPROVERS = "approvers";
	private static final String WITHDRAWS = "withdraws";
	private static final String PROGRAMS = "programs";
	private static final String COURSETYPES = "coursetypes";
	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final String OPTIONAL = "Optional";
	private static final String MANDATORY = "Mandatory";
	private static final String GRADEREIMPROVE = "YESORNO";
	private static final String COURSE_CATEGORIES = "coursecategories";

	/**
	 * Characters replaced with an underscore when a dependent list name is built from program,
	 * batch, period or course text, because workbook names cannot contain spaces or this
	 * punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "–", "—" };
	private static final String UNDERSCORE = "_";

	/**
	 * Filled by generate and read by the addALL methods. The maps go from program id to batches,
	 * batch id to periods, period id to sections, and course id to components. Every list inside a
	 * map comes from groupingBy, so any list found there has at least one element.
	 */
	private List<WSProgBatchPeriodModel> programList = null;
	private Map<Long, List<WSProgBatchPeriodModel>> batchMap = null;
	private Map<Long, List<WSProgBatchPeriodModel>> periodMap = null;
	private Map<Long, List<WSProgBatchPeriodModel>> sectionMap = null;
	private List<WSCourseComponentModel> courseList = null;
	private Map<Long, List<WSCourseComponentModel>> componentMap = null;
	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	/**
	 * Zero-based index of the next free row on the hidden sheet. Every addALL method writes at
	 * this index and then advances it, so a name built at index 2 refers to Excel row 3.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Writes the staff returned by the location-specific loader query into the next hidden row,
	 * one per cell, and names that row "approvers" for the approver column.
	 */
	private void addALLApproversToHiddenSheet(
			Long academyLocationId) {
		final List<IdValueModel> staffs = staffService
				.findUsersBasedOnAcademyLocationForLoader(academyLocationId);
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(APPROVERS);
		if (staffs != null && !staffs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				final IdValueModel staff = staffs.get(i);
				// Each cell holds code and value joined by a single slash, for example "T7/Tutor",
				// and this text is what the user picks.
				final String approverhideenSheet = staff.getCode() + "/" + staff.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(approverhideenSheet);
			}
			// The range runs from column A to the last cell written. With three staff, lastCell is
			// at column index 2, so a row at index 4 gives "hiddenDataSheet!$A$5:$C$5".
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no staff the name still exists and points at the empty cell A of this row. The
			// approver dropdown therefore has a valid source that holds no value.
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Fixed two-entry list named "withdraws". lastCell always ends at column B, so the range is A
	 * to B of the current row.
	 */
	private void addALLWithdrawEnrollmentsToHiddenSheet() {
		final List<String> withdrws = new ArrayList<>();
		withdrws.add(YES);
		withdrws.add(NO);
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(WITHDRAWS);
		XSSFCell lastCell = null;
		for (int i = 0; i < withdrws.size(); i++) {
			final String withdraw = withdrws.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(withdraw);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Same fixed two-cell shape as the withdraw list, holding Optional and Mandatory under the
	 * name "coursetypes".
	 */
	private void addALLCourseTYpesToHiddenSheet() {
		final List<String> coursetypes = new ArrayList<>();
		coursetypes.add(OPTIONAL);
		coursetypes.add(MANDATORY);
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(COURSETYPES);
		XSSFCell lastCell = null;
		for (int i = 0; i < coursetypes.size(); i++) {
			final String courseType = coursetypes.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseType);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the program choices into one row under the name "programs". If there are no programs
	 * the name refers to one empty cell.
	 */
	private void addALLProgramsToHiddenSheet(
			Long academyLocationId) {
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(PROGRAMS);
		if (programList != null && !programList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programList.size(); i++) {
				final WSProgBatchPeriodModel program = programList.get(i);
				// Each cell holds code and name joined by a double slash, for example
				// "BSC//Physics". The batch, period and section names are built from the same
				// code, "//" and name pieces that the dependent dropdown formulas read from this
				// chosen cell.
				final String programhideenSheet = program.getProgramCode() + "//" + program.getProgramName();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(programhideenSheet);
			}
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes every loaded course into one row named "courses" as code and name joined by "//".
	 * This is the list behind the course column. A null or empty course list leaves the name
	 * pointing at one empty cell.
	 */
	private void addALLCoursesToHiddenSheet(
			String assignType,
			Long academyLocationId) {
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(COURSE);
		if (courseList != null && !courseList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courseList.size(); i++) {
				final WSCourseComponentModel course = courseList.get(i);
				String coursehideenSheet = null;
				coursehideenSheet = course.getCourseCode() + "//" + course.getCourseName();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(coursehideenSheet);
			}
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * For each course that has an entry in componentMap, writes that course's component types into
	 * a new row and names it from the course text. Courses without components get no row and no
	 * name.
	 */
	private void addALLComponentsToHiddenSheet(
			String assignType,
			Long academyLocationId) {
		for (final WSCourseComponentModel course : courseList) {
			if (componentMap != null && componentMap.containsKey(course.getCourseId())) {
				final List<WSCourseComponentModel> courseComponents = componentMap.get(course.getCourseId());
				final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
				final Name namedRangeRow = xssfWorkbook.createName();
				String namedRange = "";
				// For course code "C1" named "Lab Work", the raw text is "CO_C1//Lab
				// Work_coursecomponents". The replacement loop turns it into
				// "CO_C1__Lab_Work_coursecomponents".
				namedRange = "CO" + UNDERSCORE + course.getCourseCode() + "//" + course.getCourseName()
						+ UNDERSCORE + "coursecomponents";
				for (final String specialCharacter : SPECIAL_CHARACTERS) {
					namedRange = namedRange.replace(specialCharacter, UNDERSCORE);
				}
				// Second pass after the literal loop. Every character this pattern shares with
				// SPECIAL_CHARACTERS is already gone, so it only changes other whitespace,
				// backslashes and braces.
				namedRange = namedRange.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedRangeRow.setNameName(namedRange);
				// Lists taken from componentMap come from groupingBy and are never empty, so every
				// course present in the map gets a named, filled row and advances the counter.
				if (courseComponents != null && !courseComponents.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < courseComponents.size(); i++) {
						final WSCourseComponentModel courseComponent = courseComponents.get(i);
						final String componenthideenSheet = courseComponent.getComponentType();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(componenthideenSheet);
					}
					namedRangeRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * For each program that has batches, writes the batch names into one row. The row's name is
	 * built from "PR_", the program cell text and "_batches", the same three pieces the batch
	 * column's formula passes on.
	 */
	private void addALLBatchesToHiddenSheet(
			Long academyLocationId) {
		for (final WSProgBatchPeriodModel program : programList) {
			if (batchMap != null && batchMap.containsKey(program.getProgramId())) {
				final List<WSProgBatchPeriodModel> batchs = batchMap.get(program.getProgramId());
				final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
				final Name namedRangeRow = xssfWorkbook.createName();
				// For program code "P1" named "Arts 2", the raw text "PR_P1//Arts 2_batches"
				// becomes "PR_P1__Arts_2_batches" after replacement.
				String namedRange = "PR" + UNDERSCORE + program.getProgramCode() + "//" + program.getProgramName()
						+ UNDERSCORE + "batches";
				for (final String specialCharacter : SPECIAL_CHARACTERS) {
					namedRange = namedRange.replace(specialCharacter, UNDERSCORE);
				}
				namedRange = namedRange.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedRangeRow.setNameName(namedRange);
				if (batchs != null && !batchs.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < batchs.size(); i++) {
						final WSProgBatchPeriodModel batch = batchs.get(i);
						final String batchhideenSheet = batch.getBatchName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(batchhideenSheet);
					}
					namedRangeRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Walks program then batch. The name joins program code, "//", program name and batch name
	 * with no separator, then adds "_periods". This matches the period column's formula, which
	 * places the program and batch cells side by side.
	 */
	private void addALLPeriodsToHiddenSheet(
			Long academyLocationId) {
		for (final WSProgBatchPeriodModel program : programList) {
			if (batchMap != null && batchMap.containsKey(program.getProgramId())) {
				final List<WSProgBatchPeriodModel> batchs = batchMap.get(program.getProgramId());
				for (final WSProgBatchPeriodModel batch : batchs) {
					if (periodMap != null && periodMap.containsKey(batch.getBatchId())) {
						final List<WSProgBatchPeriodModel> batchPeriodConfigurations = periodMap.get(
								batch.getBatchId());
						final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
						final Name namedRangeRow = xssfWorkbook.createName();
						// For program P1 named "Arts" and batch "B 1", the raw text "PR_P1//ArtsB
						// 1_periods" becomes "PR_P1__ArtsB_1_periods".
						String namedRange = "PR" + UNDERSCORE + program.getProgramCode() + "//"
								+ program.getProgramName() + batch.getBatchName() + UNDERSCORE + "periods";
						for (final String specialCharacter : SPECIAL_CHARACTERS) {
							namedRange = namedRange.replace(specialCharacter, UNDERSCORE);
						}
						namedRange = namedRange.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
						namedRangeRow.setNameName(namedRange);
						if (batchPeriodConfigurations != null && batchPeriodConfigurations.size() > 0) {
							XSSFCell lastCell = null;
							for (int i = 0; i < batchPeriodConfigurations.size(); i++) {
								final WSProgBatchPeriodModel period = batchPeriodConfigurations.get(i);
								final String periodhideenSheet = period.getProgramPeriodName();
								lastCell = hiddenSheetRow.createCell(i);
								lastCell.setCellValue(periodhideenSheet);
							}
							namedRangeRow
									.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
											+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
											+ (hiddenSheetRowCount + 1));
						}
						// The counter advances for every batch found in periodMap. Because
						// groupingBy lists are never empty, the check above always holds in
						// practice, and each step leaves a filled row.
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}

	/**
	 * Walks program, batch and period. The name appends the period name straight after program and
	 * batch text, then adds "_sections". A period with no entry in sectionMap gets no row.
	 */
	private void addALLSectionsToHiddenSheet(
			Long academyLocationId) {
		for (final WSProgBatchPeriodModel program : programList) {
			if (batchMap != null && batchMap.containsKey(program.getProgramId())) {
				final List<WSProgBatchPeriodModel> batchs = batchMap.get(program.getProgramId());
				for (final WSProgBatchPeriodModel batch : batchs) {
					if (periodMap != null && periodMap.containsKey(batch.getBatchId())) {
						final List<WSProgBatchPeriodModel> batchPeriodConfigurations = periodMap.get(
								batch.getBatchId());
						for (final WSProgBatchPeriodModel programBatchPeriodConfiguration : batchPeriodConfigurations) {
							if (sectionMap != null && sectionMap.containsKey(programBatchPeriodConfiguration.getPeriodId())) {
								final List<WSProgBatchPeriodModel> sections = sectionMap
										.get(programBatchPeriodConfiguration.getPeriodId());
								final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
								final Name namedRangeRow = xssfWorkbook.createName();
								// For program P1 named "Arts", batch "B1" and period "Term 1", the
								// raw text "PR_P1//ArtsB1Term 1_sections" becomes
								// "PR_P1__ArtsB1Term_1_sections".
								String namedRange = "PR" + UNDERSCORE + program.getProgramCode() + "//"
										+ program.getProgramName() + batch.getBatchName()
										+ programBatchPeriodConfiguration.getProgramPeriodName() + UNDERSCORE
										+ "sections";
								for (final String specialCharacter : SPECIAL_CHARACTERS) {
									namedRange = namedRange.replace(specialCharacter, UNDERSCORE);
								}
								namedRange = namedRange.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
								namedRangeRow.setNameName(namedRange);
								if (sections != null && !sections.isEmpty()) {
									XSSFCell lastCell = null;
									for (int i = 0; i < sections.size(); i++) {
										final WSProgBatchPeriodModel section = sections.get(i);
										// Cells hold section codes rather than names, so the
										// section column offers codes.
										final String periodhideenSheet = section.getSectionCode();
										lastCell = hiddenSheetRow.createCell(i);
										lastCell.setCellValue(periodhideenSheet);
									}
									namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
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
	}
	/**
	 * Writes Yes and No into one row named "YESORNO", in the same fixed two-cell shape as the
	 * withdraw list.
	 */
	private void addAllGradeImprovementReAppear() {
		final List<String> gradeImprove = new ArrayList<>();
		gradeImprove.add(YES);
		gradeImprove.add(NO);
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(GRADEREIMPROVE);
		XSSFCell lastCell = null;
		for (int i = 0; i < gradeImprove.size(); i++) {
			final String withdraw = gradeImprove.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(withdraw);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Loads every course category through findAll with no location filter and writes the category
	 * names into one row named "coursecategories". An empty result leaves the name on a single
	 * empty cell.
	 */
	private void addALLCourseCategorysToHiddenSheet() {
		List<CourseCategory> courseCategories = courseCategoryService.findAll();
		final XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		final Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(COURSE_CATEGORIES);
		if (courseCategories != null && !courseCategories.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courseCategories.size(); i++) {
				final CourseCategory courseCategory = courseCategories.get(i);
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(courseCategory.getCategoryName());
			}
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Returns what generateExcelFile gives for the finished workbook under the base name
	 * "PBSCourseParameterTemplate". assignType filters the courses and is stored in a hidden row-2
	 * cell. isSchool selects which header labels and flags loaderHeaderService returns.
	 */
	public synchronized String generate(
			String assignType,
			Boolean isSchool) {
		// The maps are only assigned when data comes back, so without this reset a call with no
		// batches would still see the previous call's batchMap, and a stale counter would start
		// names below old rows. programList and courseList are always reassigned below.
		hiddenSheetRowCount = 0;
		batchMap = null;
		periodMap = null;
		sectionMap = null;
		componentMap = null;
		// A new workbook is created on each call. Sheet 0 is the entry sheet and sheet 1 the
		// hidden data sheet, and the later setSheetVisibility(1, …) relies on this creation order.
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkbook.createSheet("hiddenDataSheet");

		final Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// Stays empty when no location is logged in. Otherwise it holds the code name of the
		// location's terminology, which is written later into the hidden column 0 of row 2.
		String whetherSchool="";
		if(academyLocationId!=null) {
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			whetherSchool = academyLocation.getTerminology().getCodeName();
		}

		// The first map is keyed by displayed label and gives each header's mandatory and visible
		// flags. The second maps header codes to those labels. Both are needed because header
		// cells carry labels but are recognised by code.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Loading runs top-down: program ids select batches, batch ids select periods, and period
		// ids select sections. Each deeper query runs only if the level above returned rows, and
		// distinct keeps any id from being passed twice.
		programList = programService.findByProgramByAcademyLocationId(academyLocationId);

		if (programList != null && !programList.isEmpty()) {
			final List<Long> programIds = programList.stream().map(WSProgBatchPeriodModel::getProgramId).distinct()
					.collect(Collectors.toList());

			if (!programIds.isEmpty()) {
				final List<WSProgBatchPeriodModel> batches = batchService.findAllBatches(programIds);

				if (batches != null && !batches.isEmpty()) {
					// When nothing comes back at a level, the map field stays null.
					batchMap = batches.stream().collect(Collectors.groupingBy(WSProgBatchPeriodModel::getProgramId));
					final List<Long> batchIds = batches.stream().map(WSProgBatchPeriodModel::getBatchId).distinct()
							.collect(Collectors.toList());

					if (!batchIds.isEmpty()) {
						final List<WSProgBatchPeriodModel> periods = programBatchPeriodConfigurationService
								.findPeriods(batchIds);
						if (periods != null && !periods.isEmpty()) {
							periodMap = periods.stream()
									.collect(Collectors.groupingBy(WSProgBatchPeriodModel::getBatchId));
							final List<Long> periodIds = periods.stream().map(WSProgBatchPeriodModel::getPeriodId)
									.distinct().collect(Collectors.toList());

							if (!periodIds.isEmpty()) {
								final List<WSProgBatchPeriodModel> sections = sectionService.findPBSSections(periodIds);

								if (sections != null && !sections.isEmpty()) {
									sectionMap = sections.stream()
											.collect(Collectors.groupingBy(WSProgBatchPeriodModel::getPeriodId));
								}
							}
						}
					}
				}
			}
		}
		// Courses and their components load independently of the program chain, filtered by
		// assignType and the location.
		courseList = courseService.findAllCoursesForPBSParamLoader(assignType, academyLocationId);

		if (courseList != null && !courseList.isEmpty()) {
			final List<Long> courseIds = courseList.stream().map(WSCourseComponentModel::getCourseId).distinct()
					.collect(Collectors.toList());

			if (!courseIds.isEmpty()) {
				final List<WSCourseComponentModel> components = courseComponentService
						.findCourseComponentsForPBSParamLoader(courseIds);

				if (components != null && !components.isEmpty()) {
					componentMap = components.stream()
							.collect(Collectors.groupingBy(WSCourseComponentModel::getCourseId));
				}
			}
		}
		// Each call claims the next hidden-sheet rows in this order. Dropdowns refer to names
		// rather than row numbers, so the order only moves rows. The lists and maps above must be
		// filled first because these methods read them.
		addALLProgramsToHiddenSheet(academyLocationId);
		addALLCoursesToHiddenSheet(assignType, academyLocationId);
		addALLPeriodsToHiddenSheet(academyLocationId);
		addALLSectionsToHiddenSheet(academyLocationId);
		addALLComponentsToHiddenSheet(assignType, academyLocationId);
		addALLBatchesToHiddenSheet(academyLocationId);
		addALLApproversToHiddenSheet(academyLocationId);
		addALLWithdrawEnrollmentsToHiddenSheet();
		addALLCourseTYpesToHiddenSheet();
		addAllGradeImprovementReAppear();
		addALLCourseCategorysToHiddenSheet();
		// Column order is load-bearing. Dependent dropdowns find their parent cells by fixed
		// offsets: program is column 3, batch 4, course 5, component 7, period 8 and section 9.
		// Moving any header breaks the RC[-n] lookups below.
		String[] headerEntry = {WHEATHER_SCHOOL_HEADER,ASIGN_TYPE_HEADER,AL_ID_HEADER,loaderCodeLabelMap.get(PROGRAM_HEADER),loaderCodeLabelMap.get(BATCH_HEADER),loaderCodeLabelMap.get(COURSE_HEADER),loaderCodeLabelMap.get(COURSE_TYPE_HEADER),
				loaderCodeLabelMap.get(COURSE_COMPONENT_HEADER),loaderCodeLabelMap.get(PERIOD_HEADER),loaderCodeLabelMap.get(SECTION_HEADER),loaderCodeLabelMap.get(CREDIT_HEADER),loaderCodeLabelMap.get(BILLING_CREDIT_HEADER),loaderCodeLabelMap.get(COURSE_CATEGORY_HEADER),
				loaderCodeLabelMap.get(APPROVER_HEADER),loaderCodeLabelMap.get(MIN_ENROLLMENT_HEADER),loaderCodeLabelMap.get(MAX_ENROLLMENT_HEADER),loaderCodeLabelMap.get(WITHDRAW_ENROLLMENT_HEADER),loaderCodeLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR)};
		final XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();

		headerRow.setHeightInPoints(26);
		xssfEntrySheet.setDefaultColumnWidth(16);
		XSSFFont headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// CellRangeAddressList takes zero-based rows, so rows 1 to 65536 cover Excel rows 2 to
		// 65537, everything below the header.
		final int firstRow = 1, lastRow = 65536;
		final XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// val is incremented as each cell is created, so val - 1 is the current column for hiding
		// and for validation ranges.
		int val = 0;
		for (String headers : headerEntry) {
			// Looked up by label. The flags are read only in the first styling branch.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(val++);
			cell.setCellValue(headers);
			// Headers in this group are coral with white bold text when flagged mandatory, white
			// with black text otherwise, and hidden when flagged invisible. The component header
			// is light yellow, and every other header is coral.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(MIN_ENROLLMENT_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_ENROLLMENT_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(WITHDRAW_ENROLLMENT_HEADER))
					|| headers.equalsIgnoreCase(WHEATHER_SCHOOL_HEADER) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_CATEGORY_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(CREDIT_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(BILLING_CREDIT_HEADER))) {
				// Each header gets its own style object. Sharing one object would make every cell
				// take the colours set last.
				xssfCellStyle = xssfWorkbook.createCellStyle();
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(val - 1, true);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_COMPONENT_HEADER))) {
				xssfCellStyle = xssfWorkbook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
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
			// Validation is chosen separately from styling. Flat lists point straight at a
			// workbook name, while dependent columns build a formula from their parent cells.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROGRAMS);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
				// INDIRECT("RC[-1]",0) reads, in R1C1 style, the cell one column to the left in
				// the same row, which is the program. The pieces go to createValidation, and its
				// result becomes this column's list formula.
				final String formula = createValidation(
						"\"PR_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_HEADER))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
				// From the period column at 8, RC[-5] and RC[-4] reach program (3) and batch (4).
				// This matches how addALLPeriodsToHiddenSheet joins program and batch text.
				final String formula = createValidation(
						"\"PR_\",INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_periods\"");
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
				// From column 9, RC[-6], RC[-5] and RC[-1] reach program, batch and period, the
				// three parts addALLSectionsToHiddenSheet joins in that order.
				final String formula = createValidation(
						"\"PR_\",INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-1]\",0),\"_sections\"");
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_TYPE_HEADER))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSETYPES);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_COMPONENT_HEADER))) {
				// From column 7, RC[-2] reaches the course column at 5, whose text the "CO_" names
				// were built from.
				final String formula = createValidation(
						"\"CO_\",INDIRECT(\"RC[-2]\",0),\"_coursecomponents\"");
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(APPROVER_HEADER))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(APPROVERS);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(WITHDRAW_ENROLLMENT_HEADER))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(WITHDRAWS);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_CATEGORY_HEADER))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_CATEGORIES);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR))) {
				final DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(WITHDRAWS);
				final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						val - 1, val - 1);
				final DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Row 2 carries the context held by the three hidden columns: terminology code, assign
		// type and location id. The other cells of this row are created empty.
		int j = 0;
		final XSSFRow secondRow = xssfEntrySheet.createRow(1);
		for(String headers:headerEntry) {
			XSSFCell cell = secondRow.createCell(j++);
			if(headers.equalsIgnoreCase(WHEATHER_SCHOOL_HEADER)) {
				cell.setCellValue(whetherSchool);
			}
			if(headers.equalsIgnoreCase(ASIGN_TYPE_HEADER)) {
				cell.setCellValue(assignType);
			}else if(headers.equalsIgnoreCase(AL_ID_HEADER)) {
				// The location id is unboxed here, so this step requires academyLocationId to be
				// non-null.
				cell.setCellValue(academyLocationId.longValue());
			}
		}
		// The three context columns are hidden regardless of the header flags.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		// VERY_HIDDEN keeps the data sheet out of Excel's unhide menu, while the names and list
		// validations still read from it.
		xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return generateExcelFile("PBSCourseParameterTemplate", xssfWorkbook);

	}
}
