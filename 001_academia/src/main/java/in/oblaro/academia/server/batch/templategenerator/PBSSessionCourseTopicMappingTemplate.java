/*
 * Builds an Excel template that maps planned course sessions to topics. generate creates a
 * workbook with a visible EntrySheet and a hiddenDataSheet. getAllTopicsHiddenSheet then fills the
 * hidden sheet with one row of topic names per course and registers each row as a workbook name.
 * EntrySheet gets a styled header, a Topic dropdown whose list formula is built from the Course
 * cell of the same row, and one row per timetable record that has no attendance id. The workbook,
 * hidden sheet and row counter are instance fields that generate resets, so the hidden-sheet
 * method must only run after generate has set them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseTopicService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
public class PBSSessionCourseTopicMappingTemplate extends CommonLoaderTemplate {

	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager
			.getLogger("ProgramAndCourseModuleLogger");


	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseTopicService courseTopicService;

	/**
	 * Labels matched case-insensitively against headerArray to decide which model value each cell
	 * receives, so they must keep exactly the text of the matching array entries.
	 */
	private static final String COURSE_COVERAGE_PLAN_ID = "Course Courage Plan Id";
	private static final String COURSE_ID = "Course Id";
	private static final String PROGRAM = "Program";
	private static final String BATCH = "Batch";
	private static final String COURSE = "Course";
	private static final String COURSE_VARIANT = "Course Variant";
	private static final String SECTION = "Section";
	private static final String SESSION_DATE = "Session Date";
	private static final String SESSION_TIME = "Session Time";
	private static final String FACULTY = "Faculty";
	private static final String TOPIC = "Topic";

	/**
	 * Writes each listed course's topic names into the next free row of hiddenDataSheet and names
	 * that row, so the Topic dropdown can find the list by course. It depends on xssfWorkBook,
	 * xhiddenDataSheet and hiddenSheetRowCount being set by generate. A row is created only after
	 * every skip check has passed, so skipped courses leave no empty rows.
	 */
	private void getAllTopicsHiddenSheet(List<Long> CourseIdList) {
		for (Long courseId : CourseIdList) {

			Map<Long, String> parentMap = this.courseService.findCourseComponentMapByChildCourseId(courseId);

			// If the map holds several entries, the loop leaves the last one. An empty map leaves
			// both values null and sends the course down the lookup without a component id.
			Long courseComponentId = null;
			String courseName = null;
			for (Map.Entry<Long, String> map1 : parentMap.entrySet()) {
				courseComponentId = map1.getKey();
				courseName = map1.getValue();
			}
			List<CourseTopic> courseTopics = new ArrayList<>();
			if (courseComponentId != null) {
				courseTopics = this.courseTopicService.findCourseTopicsByCourseId(courseId, courseComponentId, null);
			} else {
				courseTopics = this.courseTopicService.findCourseTopicsByCourseId(courseId, null, null);
				if (courseTopics == null || courseTopics.isEmpty()) {
					continue;
				}
				// Without a component, the name comes from the first topic's course, so this
				// branch needs at least one topic before it can name the range.
				courseName = courseTopics.get(0).getCourseComponent().getCourse().getNameToBePrinted();
			}
			if (courseTopics == null || courseTopics.isEmpty()) {
				continue;
			}

			// One hidden row per course, exposed as a named range "<course name>_course_topic"
			String replaceStr = courseName + "_course_topic";
			// Each listed character becomes an underscore, so "Physics (Lab)" gives
			// "Physics__Lab__course_topic". The regex below also catches other whitespace,
			// backslashes, brackets and braces.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			// A name already defined by an earlier course keeps its first range.
			if (xssfWorkBook.getName(replaceStr) != null) {
				// Courses that sanitize to the same text collide. For example, "Maths I" and
				// "Maths-I" both give "Maths_I_course_topic", so the second course's topics are
				// not written.
				continue;
			}
			// The row index is read from hiddenSheetRowCount before the name is defined, so the
			// name and its range point at the same row.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedbatchRow = xssfWorkBook.createName();
			namedbatchRow.setNameName(replaceStr);

			// A course without topics is skipped above, so every defined name gets a range.
			if (courseTopics != null && !courseTopics.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < courseTopics.size(); i++) {
					CourseTopic courseTopic = courseTopics.get(i);
					String topichideenSheet = courseTopic.getTopicName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(topichideenSheet);
				}
				// Excel rows are 1-based, hence the +1. Row index 0 with three topics in columns 0
				// to 2 gives "hiddenDataSheet!$A$1:$C$1". lastCell is non-null here because the
				// list has at least one topic.
				namedbatchRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Index of the next free row on hiddenDataSheet; generate sets it back to 0 at the start of
	 * each call.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Characters replaced by UNDERSCORE when a course name becomes a workbook name; the last two
	 * are the en dash and the em dash.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014" };
	private static final String UNDERSCORE = "_";

	/**
	 * Builds the template and returns whatever generateExcelFile yields for the finished workbook.
	 * It is synchronized because each call rebuilds the workbook, sheets and row counter held in
	 * shared instance fields, and overlapping calls would otherwise write into one another's
	 * workbook. The filters go unchanged to the coverage-plan query, which supplies the session
	 * rows and, when no course ids are given, the courses whose topics are loaded.
	 */
	public synchronized String generate(Long academicTermId, List<Long> batchIdList, Long periodId, List<Long> courseIdList,
			Long facultyId) {
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<ExtendedTimeTablePBSModel> recordList = this.courseCoveragePlanService
				.getExtendedTimeTablePBSRecordForLoader(null, academicTermId, batchIdList, periodId, courseIdList,
						facultyId);

		if (courseIdList != null && !courseIdList.isEmpty()) {
			getAllTopicsHiddenSheet(courseIdList);
		} else {
			List<Long> courseIdList2 = new ArrayList<>();
			recordList.forEach(model -> {
				if (!courseIdList2.contains(model.getCourseId())) {
					courseIdList2.add(model.getCourseId());
				}
			});
			getAllTopicsHiddenSheet(courseIdList2);
		}

		// sdf1 reads the stored date text as year-month-day, sdf2 writes it as day/month/year, and
		// sdf3 formats planned times as 24-hour hours and minutes. SimpleDateFormat is not
		// thread-safe, so these stay local to the call.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");

		// This order fixes every cell position: the ids are in columns 0 and 1 (hidden later),
		// Course is in column 4 and Topic is in column 10.
		String[] headerArray = { "Course Courage Plan Id", "Course Id", "Program", "Batch", "Course", "Course Variant",
				"Section", "Session Date", "Session Time", "Faculty", "Topic" };
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(25);
		this.xssfEntrySheet.setDefaultColumnWidth(19);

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

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i counts header columns and j is the next EntrySheet row. The validation covers 0-based
		// rows firstRow to lastRow, which is every row below the header down to Excel row 65537.
		int i = 0, j = 1, firstRow = 1, lastRow = 65536;

		for (String header : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Each header cell gets its own new style object with identical settings.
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
			if (header.equalsIgnoreCase(TOPIC)) {
				// Topic dropdown resolves the named range of the course in the same row
				String str = createValidation("INDIRECT(\"RC[-6]\",0),\"_course_topic\"");
				// In R1C1 notation, which INDIRECT uses when its second argument is 0, RC[-6] is
				// the cell six columns to the left in the same row. From Topic in column 10, that
				// is column 4, Course.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				// i was already incremented when the Topic cell was created, so i - 1 is the Topic
				// column itself.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}

		}

		// One style and one font are shared by every data cell; setting the font again inside the
		// loop reassigns the same font each time.
		XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = this.xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		if (recordList != null && !recordList.isEmpty()) {

			for (ExtendedTimeTablePBSModel model : recordList) {
				// Only sessions without an attendance id get a row. j advances only here, so
				// skipped records leave no gaps.
				if (model.getStudentCourseAttendanceId() == null) {
					// Faculty falls back to the first non-null of the three alternate names,
					// checked in order, so an earlier match blocks the later ones.
					if (model.getFaculty() == null && model.getFacultyNameOne() != null) {
						model.setFaculty(model.getFacultyNameOne());
					}
					if (model.getFaculty() == null && model.getFacultyNameTwo() != null) {
						model.setFaculty(model.getFacultyNameTwo());
					}
					if (model.getFaculty() == null && model.getFacultyNameThree() != null) {
						model.setFaculty(model.getFacultyNameThree());
					}

					String sessionDate = null;
					String startTime = null;
					String endTime = null;
					// If the date parse fails, the time formatting is skipped too, so Session Date
					// and Session Time stay blank while the row is still written.
					try {

						// The planned date passes through its string form, which must be in
						// year-month-day order to parse, and comes out as day/month/year.
						sessionDate = sdf2.format(sdf1.parse(model.getSessionPlannedDate().toString()));
						startTime = sdf3.format(model.getStartPlannedTime());
						endTime = sdf3.format(model.getEndPlannedTime());
					} catch (ParseException e) {
						PROGRAMANDCOURSEMODULELOGGER.error(e.getMessage());

					}

					XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
					int k = 0;

					// Topic has no branch below, so that cell gets only the style and is left for
					// the user to fill from the dropdown.
					for (String column : headerArray) {
						XSSFCell cell = employeeROW.createCell(k++);
						xssfCell.setFont(cellFont);
						cell.setCellStyle(xssfCell);

						if (column.equalsIgnoreCase(COURSE_COVERAGE_PLAN_ID) && model.getId() != null) {
							cell.setCellValue(model.getId());
						}
						if (column.equalsIgnoreCase(COURSE_ID) && model.getCourseId() != null) {
							cell.setCellValue(model.getCourseId());
						}
						if (column.equalsIgnoreCase(PROGRAM) && model.getProgramName() != null) {
							cell.setCellValue(model.getProgramName());
						}

						if (column.equalsIgnoreCase(BATCH) && model.getBatchName() != null) {
							cell.setCellValue(model.getBatchName());
						}
						if (column.equalsIgnoreCase(COURSE) && model.getCourseName() != null) {
							cell.setCellValue(model.getCourseName());
						}
						if (column.equalsIgnoreCase(COURSE_VARIANT) && model.getCourseVariantName() != null) {
							cell.setCellValue(model.getCourseVariantName());
						}

						if (column.equalsIgnoreCase(SECTION) && model.getSectionName() != null) {
							cell.setCellValue(model.getSectionName());
						}
						if (column.equalsIgnoreCase(SESSION_DATE) && sessionDate != null) {
							cell.setCellValue(sessionDate);
						}

						// Both times must be present; planned 09:00 to 10:30 gives "09:00-10:30".
						if (column.equalsIgnoreCase(SESSION_TIME) && startTime != null && endTime != null) {
							cell.setCellValue(startTime + "-" + endTime);
						}

						if (column.equalsIgnoreCase(FACULTY) && model.getFaculty() != null) {
							cell.setCellValue(model.getFaculty());
						}

					}
				}
			}

		}

		// Hides the two id columns from view; their values stay in the file.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);

		// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide list, while
		// the named ranges still resolve against it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return this.generateExcelFile("PBS Session Topic Mapping Template", this.xssfWorkBook);

	}

}
