/*
 * Builds an Excel workbook template for entering students' course marks and grades, with a visible
 * entry sheet of 25 headed columns and a hidden sheet that holds the lists behind its drop-downs.
 * generate resets the shared state, creates both sheets, then calls the builders in a fixed order.
 * Each builder writes one hidden-sheet row per list, defines a workbook name on that row and
 * advances the shared row counter. The header loop then attaches list validations to entry
 * columns, either by a fixed name or through a formula joining values already chosen in earlier
 * columns of the same row, so later lists narrow with earlier choices. The finished workbook is
 * passed to the inherited generateExcelFile under the template name.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationPlanAcademyLocationService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;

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

/**
 * The workbook, both sheets and the row counter are instance fields on this component, so one
 * instance can serve only one generate call at a time; generate is synchronized for that reason.
 */
@Component
public class ImportLegacyMarksTemplate extends CommonLoaderTemplate {

	/**
	 * These values are written as the entry-sheet column titles in the order of the header array
	 * in generate. AL_NAMES, COURSE_GRADEMARKS_HEADER, WHETHERSPECIALGRADE_HEADER,
	 * WHETHEROPTIONAL_HEADER, PASSFAILSTATUS_HEADER, FACULTYNAME_HEADER and HOMEROOM_HEADER also
	 * serve as the validation list names, and their builders define names with the same text, so
	 * changing one of these values without its builder breaks that column's drop-down.
	 */
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	private static final String AL_NAMES = "AcademyLocation";
	private static final String PROGRAM_HEADER = "ProgramName";
	private static final String PROGRAM_BATCH_HEADER = "BatchName";
	private static final String PERIOD_HEADER = "PeriodName";
	private static final String STUDENT_CODE_HEADER = "StudentCode";
	private static final String STUDENT_NAME_HEADER = "StudentName";
	private static final String ADMISSION_HEADER = "AdmissionCode";
	private static final String COURSENAME_HEADER = "CourseCode/CourseName";
	private static final String COURSE_GRADEMARKS_HEADER = "CourseGradeMarks";
	private static final String COURSEGRADETYPE_HEADER = "CourseGradeType";
	private static final String COURSE_PASS_MIN_CUT_OFF_MARKS_HEADER = "CoursePassMinCutOffMarks";
	private static final String COURSE_PASS_MAX_CUT_OFF_MARKS_HEADER = "CoursePassMaxCutOffMarks";
	private static final String COURSE_PASS_MIN_CUT_OFF_GRADE_HEADER = "CoursePassMinCutOffGrade";
	private static final String COURSE_PASS_MAX_CUT_OFF_GRADE_HEADER = "CoursePassMaxCutOffGrade";
	private static final String OBTAINEDGRADE_HEADER = "Obtainedgrade";
	private static final String OBTAINEDMARKS_HEADER = "Obtainedmarks";
	private static final String WHETHERSPECIALGRADE_HEADER = "WhetherSpecialGrade";
	private static final String WHETHEROPTIONAL_HEADER = "WhetherOptional";
	private static final String COURSECREDIT_HEADER = "CourseCredit";
	private static final String PASSFAILSTATUS_HEADER = "PassFailStatus";
	private static final String FACULTYNAME_HEADER = "FacultyName";
	private static final String HOMEROOM_HEADER = "HomeRoom";
	private static final String ASSESSMENT_SCHEME_HEADER = "AssessmentScheme";
	private static final String EVENT_HEADER = "Event";

	/**
	 * Prefix of every refers-to formula; its sheet part must equal the sheet name created in
	 * generate, and every list starts in column A. The appended row is 1-based, so counter 3 and a
	 * last cell at index 4 give "hiddenDataSheet!$A$4:$E$4".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String YES = "Yes";
	private static final String NO = "No";
	/**
	 * Besides being a cell value of the GradeMarks list, "Grade" is the first piece the grade-type
	 * and cut-off formulas take from that column, and the grade builders start their names with
	 * the same literal text.
	 */
	private static final String GRADE = "Grade";
	private static final String MARKS = "Marks";
	private static final String PASS = "Pass";
	private static final String FAIL = "Fail";

	/**
	 * The logged-in academy location id from this helper scopes the location, program, batch,
	 * period, course, faculty, evaluation-plan and event lists; grade types, grades and rooms are
	 * fetched without it.
	 */
	@Autowired
	AcademiaHelper academiaHelper;
	@Autowired
	private ProgramService programService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private GradeTypeService gradeTypeService;
	@Autowired
	private GradeService gradeService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private InternalResourceService internalResourceService;
	@Autowired
	private EvaluationPlanAcademyLocationService evaluationPlanAcademyLocationService;
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * 0-based index of the next free hidden-sheet row, shared by all builders in call order. Each
	 * builder advances it once per name, also when the list is empty.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Replaced by a new workbook on each generate call and written through by every builder; it
	 * and the two sheet fields stay null until generate first runs, so the builders only work when
	 * called from there.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	// Characters replaced by underscores so that the text can be used as an Excel range name
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "\'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "[", "]" };
	private static final String UNDERSCORE = "_";

	/**
	 * Writes each location found for the logged-in id as "academyName//locationName" into one row
	 * named "AcademyLocation". That text is what the location column offers, and the program,
	 * batch, period, course, evaluation-plan and event builders start their names with the same
	 * text, so the chosen value can pick the matching list.
	 */
	private void addALLAcademyLocationsHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		// One row is created whether zero or many locations come back; with counter 0 and one
		// location the name refers to "hiddenSheetRowCount!$A$1:$A$1" shape, that is
		// "hiddenDataSheet!$A$1:$A$1", and the counter becomes 1.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName("AcademyLocation");
		XSSFCell lastCell = null;
		// With no location found, the name refers to the empty first cell of its row.
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); ++i) {
				AcademyLocation academyLocation = academyLocations.get(i);
				// The "//" separator stays in the cell but becomes "__" inside range names,
				// because "/" is one of the SPECIAL_CHARACTERS.
				String alForhideenSheet = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			// lastCell is the cell written last, so the range ends at the column of the final
			// location; counter 0 and three locations give "hiddenDataSheet!$A$1:$C$1".
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		}
	}

	/**
	 * Writes one row per location, named after the location text plus "_programs" with special
	 * characters replaced; "Main Academy//East Campus" becomes
	 * "Main_Academy__East_Campus_programs". Cells hold "programCode//programName", the text the
	 * program column shows and the batch and period names embed.
	 */
	private void addALLProgramsHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			// The query takes alIds, which holds only the logged-in id, not the id of the loop's
			// location.
			List<Program> progarms = this.programService.findAllProgramsByAcademyLocations(alIds, null, null, null,
					null, null);
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedPRGRow = xssfWorkBook.createName();
			String replaceStr = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName()
					+ "_programs";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Unlike the batch and period builders, no check for an existing name is made before
			// the name is set.
			namedPRGRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			if (progarms != null && !progarms.isEmpty()) {
				for (int i = 0; i < progarms.size(); ++i) {
					Program program = progarms.get(i);
					String prgForhideenSheet = program.getProgramCode() + "//" + program.getProgramName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(prgForhideenSheet);
				}
				namedPRGRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount += 1;
			} else {
				namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount += 1;
			}
		}
	}

	/**
	 * Writes one row per program, named from the location text, the program text and "_batches"
	 * joined with no separator between them. Location "Main Academy//East Campus" and program
	 * "P01//Science" give "Main_Academy__East_CampusP01__Science_batches". Cells hold batch names,
	 * which the batch column offers and the period builder appends.
	 */
	private void addALLBatchesHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<Program> programs = this.programService.findAllProgramsByAcademyLocations(alIds, null, null, null,
					null, null);
			for (Program program : programs) {
				List<WSBatchModel> batches = this.batchService.findBatchesOfPrograms(program.getId(), null, null, null);
				String replaceStr = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName()
						+ program.getProgramCode() + "//" + program.getProgramName() + "_batches";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				// setNameName rejects a name that is already defined at workbook scope, so a second
				// program whose joined text sanitizes to the same string is skipped.
				if (xssfWorkBook.getName(replaceStr) != null) {
					// A skipped program writes no row and leaves the counter alone, so the hidden
					// rows stay contiguous and the name keeps pointing at the first program's
					// batches.
					continue;
				}
				// The row is created only after the duplicate check, so a skip leaves no blank row
				// behind.
				XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
				Name namedbatchRow = xssfWorkBook.createName();
				namedbatchRow.setNameName(replaceStr);
				if (batches != null && !batches.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < batches.size(); i++) {
						WSBatchModel batch = batches.get(i);
						String batchhideenSheet = batch.getBatchName();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(batchhideenSheet);
					}
					namedbatchRow.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount += 1;
				} else {
					namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount += 1;
				}
			}
		}
	}

	/**
	 * Writes one row per batch, named from the location text, the program text, the batch name and
	 * "_period", again joined without separators, with the period values from
	 * findAllPeriodByBatchId as cells. These are the same three texts the period column reads from
	 * the three cells to its left.
	 */
	private void addALLPeriodsHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<Program> programs = this.programService.findAllProgramsByAcademyLocations(alIds, null, null, null,
					null, null);
			for (Program program : programs) {
				List<WSBatchModel> batches = this.batchService.findBatchesOfPrograms(program.getId(), null, null, null);
				for (WSBatchModel batche : batches) {
					List<NameValueModel> periods = this.programBatchPeriodConfigurationService
							.findAllPeriodByBatchId(batche.getId());
					String replaceStr = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName()
							+ program.getProgramCode() + "//" + program.getProgramName() + batche.getBatchName()
							+ "_period";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					// The first batch to produce a given sanitized name keeps it; later batches
					// with the same text are skipped without writing a row or moving the counter.
					if (xssfWorkBook.getName(replaceStr) != null) {
						continue;
					}
					XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
					Name namedPeriodRow = xssfWorkBook.createName();
					namedPeriodRow.setNameName(replaceStr);
					if (periods != null && !periods.isEmpty()) {
						XSSFCell lastCell = null;
						for (int i = 0; i < periods.size(); i++) {
							NameValueModel period = periods.get(i);
							String setTypehideenSheet = period.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(setTypehideenSheet);
						}
						namedPeriodRow.setRefersToFormula(
								HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount += 1;
					} else {
						namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount += 1;
					}
				}
			}
		}
	}

	/**
	 * Writes one row per location named location text plus "_courseName", holding each course of
	 * the logged-in location as "courseCode/courseName" with a single slash. The course column
	 * looks seven columns left, back to the location column, to reach this name.
	 */
	private void addALLCourseNameeHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<CourseAcademyLocation> courseAcademyLocation = courseAcademyLocationService
					.findCourseByAcademyLocation(academiaHelper.getLoggedInAcademyLocationId());
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedPRGRow = xssfWorkBook.createName();
			String replaceStr = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName()
					+ "_courseName";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			namedPRGRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			if (courseAcademyLocation != null && !courseAcademyLocation.isEmpty()) {
				for (int i = 0; i < courseAcademyLocation.size(); ++i) {
					CourseAcademyLocation ca = courseAcademyLocation.get(i);
					String prgForhideenSheet = ca.getCourse().getCourseCode() + "/" + ca.getCourse().getCourseName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(prgForhideenSheet);
				}
				namedPRGRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount += 1;
			} else {
				namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount += 1;
			}
		}
	}

	/**
	 * Fixed two-entry list "Grade" and "Marks" under the name CourseGradeMarks; counter 5 gives
	 * "hiddenDataSheet!$A$6:$B$6". With two fixed entries lastCell is set before the range is
	 * built.
	 */
	private void addALLGradeMarksHiddenSheet() {
		List<String> isGradeMarks = new ArrayList<>();
		isGradeMarks.add(GRADE);
		isGradeMarks.add(MARKS);
		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName("CourseGradeMarks");
		XSSFCell lastCell = null;
		for (int i = 0; i < isGradeMarks.size(); ++i) {
			String enrollmentcriteria = isGradeMarks.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		++hiddenSheetRowCount;
	}

	/**
	 * All grade types go into one row named "Grade_gradeType"; the replacement loop leaves this
	 * text unchanged, since it holds none of the listed characters. The grade-type column joins
	 * the GradeMarks cell with "_gradeType", so only the value "Grade" leads to a defined name; no
	 * "Marks_gradeType" name is defined here.
	 */
	private void addALLGradeTypeHiddenSheet() {
		List<GradeType> gradeTypeList = this.gradeTypeService.findAll();
		XSSFCell lastCell = null;
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedCourseNameRow = xssfWorkBook.createName();
		String replaceStr = "Grade_gradeType";
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		namedCourseNameRow.setNameName(replaceStr);
		for (int i = 0; i < gradeTypeList.size(); ++i) {
			String setCourseNamehideenSheet = gradeTypeList.get(i).getGradeType();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(setCourseNamehideenSheet);
		}
		// An empty grade-type list leaves lastCell null, so the name then refers to the empty
		// first cell of its row; the counter advances in both cases.
		if (lastCell != null) {
			namedCourseNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedCourseNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		++hiddenSheetRowCount;
	}

	/**
	 * Writes one row per grade type, named "Grade" plus the grade type plus "_grades", listing
	 * that type's grade names; type "Letter" gives "GradeLetter_grades". The min cut-off grade
	 * column joins the GradeMarks and grade-type cells with "_grades" to reach it.
	 */
	private void addALLGradePassMinCutOffsToHiddenSheet() {
		List<GradeType> gradeTypes = this.gradeTypeService.findAll();
		for (GradeType gradeType : gradeTypes) {
			List<Grade> grades = this.gradeService.findAllByGradeType(gradeType.getGradeType());
			XSSFRow hinddenSheetRow = this.xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedRangeRow = this.xssfWorkBook.createName();
			// The suffixes "_grades", "_gradess" and "_gradesss" let the min, max and obtained
			// builders define the same grade lists under separate names, because a name cannot be
			// defined twice in one workbook and each column's formula asks for its own suffix.
			String rangeName = "Grade" + gradeType.getGradeType() + "_grades";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			namedRangeRow.setNameName(rangeName);
			if (grades != null && !grades.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < grades.size(); ++i) {
					Grade grade = grades.get(i);
					lastCell = hinddenSheetRow.createCell(i);
					lastCell.setCellValue(grade.getGradeName());
				}
				namedRangeRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				++hiddenSheetRowCount;
			} else {
				namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				++hiddenSheetRowCount;
			}
		}
	}

	/**
	 * Repeats the min cut-off rows under the "_gradess" suffix for the max cut-off grade column;
	 * with n grade types the three grade builders together take 3n hidden rows.
	 */
	private void addALLGradePassMaxCutOffsToHiddenSheet() {
		List<GradeType> gradeTypes = this.gradeTypeService.findAll();
		for (GradeType gradeType : gradeTypes) {
			List<Grade> grades = this.gradeService.findAllByGradeType(gradeType.getGradeType());
			XSSFRow hinddenSheetRow = this.xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedRangeRow = this.xssfWorkBook.createName();
			String rangeName = "Grade" + gradeType.getGradeType() + "_gradess";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			namedRangeRow.setNameName(rangeName);
			if (grades != null && !grades.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < grades.size(); ++i) {
					Grade grade = grades.get(i);
					lastCell = hinddenSheetRow.createCell(i);
					lastCell.setCellValue(grade.getGradeName());
				}
				namedRangeRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				++hiddenSheetRowCount;
			} else {
				namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				++hiddenSheetRowCount;
			}
		}
	}

	/**
	 * Third copy of the grade lists, under "_gradesss", read by the obtained-grade column together
	 * with the GradeMarks and grade-type cells.
	 */
	private void addALLObtainedGradeHiddenSheet() {
		List<GradeType> gradeTypes = this.gradeTypeService.findAll();
		for (GradeType gradeType : gradeTypes) {
			List<Grade> grades = this.gradeService.findAllByGradeType(gradeType.getGradeType());
			XSSFRow hinddenSheetRow = this.xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedRangeRow = this.xssfWorkBook.createName();
			String rangeName = "Grade" + gradeType.getGradeType() + "_gradesss";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			namedRangeRow.setNameName(rangeName);
			if (grades != null && !grades.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < grades.size(); ++i) {
					Grade grade = grades.get(i);
					lastCell = hinddenSheetRow.createCell(i);
					lastCell.setCellValue(grade.getGradeName());
				}
				namedRangeRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				++hiddenSheetRowCount;
			} else {
				namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				++hiddenSheetRowCount;
			}
		}
	}

	/**
	 * Fixed Yes and No list named WhetherSpecialGrade. The optional column gets a separate name
	 * with the same two values, because each column's validation refers to its own name.
	 */
	private void addALLWhetherSpecialGradeHiddenSheet() {
		List<String> whetherSpecialGrade = new ArrayList<>();
		whetherSpecialGrade.add(YES);
		whetherSpecialGrade.add(NO);
		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName("WhetherSpecialGrade");
		XSSFCell lastCell = null;
		for (int i = 0; i < whetherSpecialGrade.size(); ++i) {
			String enrollmentcriteria = whetherSpecialGrade.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		++hiddenSheetRowCount;
	}

	/**
	 * Same Yes and No pair as the special-grade list, named WhetherOptional.
	 */
	private void addALLWhetherOptionalHiddenSheet() {
		List<String> whetherOptional = new ArrayList<>();
		whetherOptional.add(YES);
		whetherOptional.add(NO);
		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName("WhetherOptional");
		XSSFCell lastCell = null;
		for (int i = 0; i < whetherOptional.size(); ++i) {
			String enrollmentcriteria = whetherOptional.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		++hiddenSheetRowCount;
	}

	/**
	 * Fixed Pass and Fail list named PassFailStatus, read by the pass-fail column by that name.
	 */
	private void addALLPassFailStatusHiddenSheet() {
		List<String> isStudentPassFail = new ArrayList<>();
		isStudentPassFail.add(PASS);
		isStudentPassFail.add(FAIL);
		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName("PassFailStatus");
		XSSFCell lastCell = null;
		for (int i = 0; i < isStudentPassFail.size(); ++i) {
			String enrollmentcriteria = isStudentPassFail.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		++hiddenSheetRowCount;
	}

	/**
	 * Entries read "name (code)" under the FACULTYNAME_HEADER name. The counter advances even when
	 * no staff is found, and the name then refers to the empty first cell of its row.
	 */
	private void addALLFacultyToHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<UserSmartSearchModel> staffList = this.staffService.findAllActiveFacultySearch(null, id);
		XSSFRow xhiddenSheetRow = this.xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = this.xssfWorkBook.createName();
		namedprogramRow.setNameName(FACULTYNAME_HEADER);
		if (staffList != null && staffList.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffList.size(); ++i) {
				UserSmartSearchModel userSmartSearchModel = staffList.get(i);
				String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted() + " ("
						+ userSmartSearchModel.getCode() + ")";

				if (classTeacherNameHideenSheet != null) {

					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(classTeacherNameHideenSheet);
				}
			}
			// This literal prefix has the same text as HIDDEN_DATA_SHEET_COLUMN_REF, so the range
			// lands on the same hidden sheet as the other lists.
			namedprogramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedprogramRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Room names listed under HOMEROOM_HEADER. An empty result gives a name on the empty first
	 * cell of its row.
	 */
	private void addALLInternalResourceToHiddenSheet() {
		// No location id is passed here, unlike the faculty list.
		List<InternalResource> internalResources = this.internalResourceService
				.findAllClassRoomForCourseCoverage(null, null);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(HOMEROOM_HEADER);
		if (internalResources != null && !internalResources.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < internalResources.size(); i++) {
				InternalResource internalResource = internalResources.get(i);
				String internalResourcehideenSheet = internalResource.getName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(internalResourcehideenSheet);
			}
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		} else {
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		}
	}

	/**
	 * Writes one row per location named location text plus "_evaluationPlan"; each plan id from
	 * findAllEvaluationPlanByAl is looked up with findById, and its evaluationPlanNumber is
	 * written. The assessment-scheme column looks 22 columns left, back to the location column, to
	 * reach this name.
	 */
	private void addALLEvaluationPlanHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<NameValueModel> epal = this.evaluationPlanAcademyLocationService
					.findAllEvaluationPlanByAl(academyLocation.getId(), null);
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedCourseNameRow = xssfWorkBook.createName();
			String replaceStr = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName()
					+ "_evaluationPlan";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			namedCourseNameRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			for (int i = 0; i < epal.size(); i++) {
				EvaluationPlan evaluationPlans = this.evaluationPlanService.findById(epal.get(i).getId());
				String setPlanNamehideenSheet = evaluationPlans.getEvaluationPlanNumber();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(setPlanNamehideenSheet);
				// The refers-to formula is rewritten after every cell, so only the last one,
				// covering the whole row, remains; three plans set it to $A:$A, then $A:$B, and
				// finally $A:$C.
				namedCourseNameRow
						.setRefersToFormula(
								HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
			}
			// Advances even when no plans exist, which leaves a blank row; the name then refers to
			// its empty first cell.
			if (lastCell == null) {
				namedCourseNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount += 1;
		}
	}

	/**
	 * For each evaluation plan of the location writes one row named location text plus the plan's
	 * value plus "_event", holding the values from findAllEventByPlanId. The event column joins
	 * the location cell and the assessment-scheme cell to reach it; no existing-name check is made
	 * before the name is set here.
	 */
	private void addALLEventHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = this.academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<NameValueModel> epal = this.evaluationPlanAcademyLocationService
					.findAllEvaluationPlanByAl(academyLocation.getId(), null);
			for (NameValueModel model : epal) {
				List<NameValueModel> event = examinationResultService.findAllEventByPlanId(model.getId());
				XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
				Name namedEventRow = xssfWorkBook.createName();
				String replaceStr = academyLocation.getAcademyName() + "//" + academyLocation.getLocationName()
						+ model.getValue() + "_event";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedEventRow.setNameName(replaceStr);
				if (event != null && !event.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < event.size(); i++) {
						NameValueModel events = event.get(i);
						String setEventhideenSheet = events.getValue();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(setEventhideenSheet);
					}
					namedEventRow.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount += 1;
				} else {
					namedEventRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount += 1;
				}
			}
		}
	}

	/**
	 * Synchronized because the builders pass data through instance fields; overlapping calls on
	 * one instance would write into each other's workbook and counter. The counter is reset first
	 * because it keeps its value from the previous call, and without the reset the lists would
	 * start below blank rows.
	 */
	public synchronized String generate() {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Hiding keeps the lists out of view while the names, and the validations that use them,
		// still resolve to its cells.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);
		// The header row is created before the builders run; they touch only the hidden sheet, so
		// its cells can be filled afterwards.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Call order decides only which hidden row each list lands on; each name records the row
		// current when it was set, so reordering the builders moves rows but every name still
		// points at its own list.
		addALLAcademyLocationsHiddenSheet();
		addALLProgramsHiddenSheet();
		addALLBatchesHiddenSheet();
		addALLPeriodsHiddenSheet();
		addALLCourseNameeHiddenSheet();
		addALLGradeMarksHiddenSheet();
		addALLGradeTypeHiddenSheet();
		addALLGradePassMinCutOffsToHiddenSheet();
		addALLGradePassMaxCutOffsToHiddenSheet();
		addALLObtainedGradeHiddenSheet();
		addALLWhetherSpecialGradeHiddenSheet();
		addALLWhetherOptionalHiddenSheet();
		addALLPassFailStatusHiddenSheet();
		addALLFacultyToHiddenSheet();
		addALLInternalResourceToHiddenSheet();
		addALLEvaluationPlanHiddenSheet();
		addALLEventHiddenSheet();
		// header columns of the entry sheet
		String[] headerSheet = new String[] { TEMPLATE_NAME_HEADER, AL_NAMES, PROGRAM_HEADER, PROGRAM_BATCH_HEADER,
				PERIOD_HEADER, STUDENT_CODE_HEADER, STUDENT_NAME_HEADER, ADMISSION_HEADER, COURSENAME_HEADER,
				COURSE_GRADEMARKS_HEADER, COURSEGRADETYPE_HEADER, COURSE_PASS_MIN_CUT_OFF_MARKS_HEADER,
				COURSE_PASS_MAX_CUT_OFF_MARKS_HEADER, COURSE_PASS_MIN_CUT_OFF_GRADE_HEADER,
				COURSE_PASS_MAX_CUT_OFF_GRADE_HEADER, OBTAINEDGRADE_HEADER, OBTAINEDMARKS_HEADER,
				WHETHERSPECIALGRADE_HEADER, WHETHEROPTIONAL_HEADER, COURSECREDIT_HEADER, PASSFAILSTATUS_HEADER,
				FACULTYNAME_HEADER, HOMEROOM_HEADER, ASSESSMENT_SCHEME_HEADER, EVENT_HEADER };
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(31F);
		xssfEntrySheet.setDefaultColumnWidth(25);
		// Font Style
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		// Used only for the CourseCredit and StudentName headers, which get a white fill.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// Every validation made through this helper is added to the entry sheet below.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// Header array position is the column index: 0 template name, 1 location, 2 program, 3
		// batch, 4 period, 8 course, 9 GradeMarks, 10 grade type, 13 to 15 cut-off and obtained
		// grades, 21 faculty, 22 home room, 23 assessment scheme, 24 event. The RC offsets below
		// count back from these, so inserting or moving a header shifts every relative formula.
		int i = 0;
		// Rows are 0-based, so validations cover sheet rows 2 to 65537, leaving the header row
		// free.
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String header : headerSheet) {
			// The post-increment means the current column is i - 1 for the rest of the pass; for
			// ProgramName at index 2, i is 3 after this line and its validation covers column 2.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			xssfCellStyle = xssfWorkBook.createCellStyle();

			// Headers fall into three style groups, matched case-insensitively: the six cut-off
			// and obtained columns get light yellow, CourseCredit and StudentName get white with
			// black text, and all others get coral with white text.
			if (header.equalsIgnoreCase(COURSE_PASS_MIN_CUT_OFF_MARKS_HEADER)
					|| header.equalsIgnoreCase(COURSE_PASS_MAX_CUT_OFF_MARKS_HEADER)
					|| header.equalsIgnoreCase(COURSE_PASS_MIN_CUT_OFF_GRADE_HEADER)
					|| header.equalsIgnoreCase(COURSE_PASS_MAX_CUT_OFF_GRADE_HEADER)
					|| header.equalsIgnoreCase(OBTAINEDGRADE_HEADER) || header.equalsIgnoreCase(OBTAINEDMARKS_HEADER)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else if (header.equalsIgnoreCase(COURSECREDIT_HEADER) || header.equalsIgnoreCase(STUDENT_NAME_HEADER)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			} else {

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
			// The location column lists the "AcademyLocation" name directly, so it offers the
			// location texts from the hidden sheet.
			if (header.equalsIgnoreCase(AL_NAMES)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(AL_NAMES);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}
			if (header.equalsIgnoreCase(PROGRAM_HEADER)) {

				// In R1C1 style RC[-1] is the cell one column left in the same row, here the
				// chosen location; the 0 argument makes INDIRECT read the text that way. The
				// pieces go to the inherited createValidation, whose result becomes the list
				// formula; the location text plus "_programs" is the program builder's name before
				// character replacement.
				String str = "INDIRECT(\"RC[-1]\",0),\"_programs\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			if (header.equalsIgnoreCase(PROGRAM_BATCH_HEADER)) {
				// The batch column reads the location and program cells and adds "_batches", the
				// same order the batch builder joins them, with no separator.
				String str = "INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			if (header.equalsIgnoreCase(PERIOD_HEADER)) {
				// The period column reads the location, program and batch cells, three, two and
				// one columns left, then adds "_period", matching the period builder's joined
				// name.
				String str = "INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_period\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			if (header.equalsIgnoreCase(COURSENAME_HEADER)) {
				// Seven columns back from the course column is the location column, so every
				// student row offers the courses of the chosen location.
				String str = "INDIRECT(\"RC[-7]\",0),\"_courseName\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}

			// The special-grade, optional, pass-fail, grade-marks, faculty and home-room columns
			// each use a fixed name that equals their header text, defined by their builders.
			if (header.equalsIgnoreCase(WHETHERSPECIALGRADE_HEADER)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(WHETHERSPECIALGRADE_HEADER);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}

			if (header.equalsIgnoreCase(WHETHEROPTIONAL_HEADER)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(WHETHEROPTIONAL_HEADER);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}

			if (header.equalsIgnoreCase(PASSFAILSTATUS_HEADER)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(PASSFAILSTATUS_HEADER);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}

			if (header.equalsIgnoreCase(COURSE_GRADEMARKS_HEADER)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(COURSE_GRADEMARKS_HEADER);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}

			if (header.equalsIgnoreCase(COURSEGRADETYPE_HEADER)) {
				// One column left of the grade-type column is the GradeMarks column; choosing
				// "Grade" there yields "Grade_gradeType", the single grade-type name.
				String str = "INDIRECT(\"RC[-1]\",0),\"_gradeType\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}

			if (header.equalsIgnoreCase(COURSE_PASS_MIN_CUT_OFF_GRADE_HEADER)) {
				// Four and three columns back are the GradeMarks and grade-type columns; "Grade",
				// type "Letter" and "_grades" join to the min cut-off name.
				String str = "INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),\"_grades\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}

			if (header.equalsIgnoreCase(COURSE_PASS_MAX_CUT_OFF_GRADE_HEADER)) {
				// From this column, five and four back reach the same GradeMarks and grade-type
				// cells, joined with "_gradess".
				String str = "INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_gradess\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			if (header.equalsIgnoreCase(OBTAINEDGRADE_HEADER)) {
				// Six and five back again reach GradeMarks and grade type, joined with "_gradesss"
				// for the obtained-grade list.
				String str = "INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),\"_gradesss\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			if (header.equalsIgnoreCase(FACULTYNAME_HEADER)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(FACULTYNAME_HEADER);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}
			if (header.equalsIgnoreCase(HOMEROOM_HEADER)) {
				DataValidationConstraint dataValidationConstraint2 = validationHelper
						.createFormulaListConstraint(HOMEROOM_HEADER);
				CellRangeAddressList cellRangeAddressList2 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv2 = validationHelper.createValidation(dataValidationConstraint2, cellRangeAddressList2);
				xssfEntrySheet.addValidationData(dv2);
			}
			if (header.equalsIgnoreCase(ASSESSMENT_SCHEME_HEADER)) {
				// Twenty-two columns back from the assessment-scheme column is the location
				// column, matching the evaluation-plan builder's name.
				String str = "INDIRECT(\"RC[-22]\",0),\"_evaluationPlan\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			if (header.equalsIgnoreCase(EVENT_HEADER)) {
				// Joins the location cell, 23 columns back, and the assessment-scheme cell just
				// left, with "_event", matching the event builder's name.
				String str = "INDIRECT(\"RC[-23]\",0),INDIRECT(\"RC[-1]\",0),\"_event\"";
				String dynamicFormula = createValidation(str);
				DataValidationConstraint dataValidationConstraint3 = validationHelper
						.createFormulaListConstraint(dynamicFormula);
				CellRangeAddressList cellRangeAddressList3 = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv3 = validationHelper.createValidation(dataValidationConstraint3, cellRangeAddressList3);
				xssfEntrySheet.addValidationData(dv3);
			}
			// Columns with no branch above, such as student code, admission code, cut-off marks,
			// obtained marks and course credit, get no validation and accept free entry.
			columnCount++;
		}

		// Placing Values for Generator process to understand
		i = 1;
		int j = 0;
		// The marker row is sheet row 2, the first data row, and falls inside the validation
		// ranges; every header column gets a cell, blank except column 0.
		XSSFRow courseROW = xssfEntrySheet.createRow(i++);
		XSSFCell newCell;
		for (String header : headerSheet) {
			newCell = courseROW.createCell(j++);
			// Only the template-name column gets a value, the same text later passed to
			// generateExcelFile.
			if (header.equalsIgnoreCase(TEMPLATE_NAME_HEADER))
				newCell.setCellValue("ImportLegacyMarksTemplate");

		}
		// Hiding column 0 keeps the marker in the file without showing it on the entry sheet.
		xssfEntrySheet.setColumnHidden(0, true);
		return generateExcelFile("ImportLegacyMarksTemplate", xssfWorkBook);
	}
}
