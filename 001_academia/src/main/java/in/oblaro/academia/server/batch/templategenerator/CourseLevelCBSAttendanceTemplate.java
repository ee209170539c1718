/*
 * Builds an Excel attendance-upload workbook for one course variant section. The workbook has a
 * visible EntrySheet, with a header row and one pre-filled row per enrolled student, and a very
 * hidden hiddenDataSheet whose rows hold pick-list values. generate drives everything. It reads
 * the location's course-level attendance settings to choose a header layout, then calls the add*
 * helpers, each of which writes one hidden row (or one row per date) and registers a workbook name
 * pointing at that row. Header columns then get list validations that refer to those names by
 * their text, so the names and the validation strings must stay identical. The helpers share the
 * workbook, sheet and hiddenSheetRowCount fields, so they only work after generate has created the
 * workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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
 * As a Spring component with default singleton scope, one instance and its mutable workbook fields
 * serve every caller; generate is synchronized so two requests cannot interleave writes into those
 * shared fields.
 */
@Component
public class CourseLevelCBSAttendanceTemplate extends CommonLoaderTemplate {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;
	@Autowired
	CourseVariantService courseVariantService;

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	@Autowired
	StudentCourseAttendanceService studentCourseAttendanceService;

	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Autowired
	private CalendarService calendarService;

	@Autowired
	private CalendarSlotService calendarSlotService;

	/**
	 * Queried with the isSchool flag and IMPORT_UTILITY_MASTER_CODE to obtain the header labels
	 * and their LoaderHeader records for this template.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Index of the next free row on the hidden sheet. Each lookup writer creates its row at this
	 * index and points its name at Excel row count + 1, because names use 1-based rows while POI
	 * rows are 0-based. It then advances the counter; a writer that finds no values may leave it
	 * unchanged.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Replaced at the start of every generate call; the helper methods dereference these fields,
	 * so calling a helper before any generate call throws a NullPointerException.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Workbook name of the HH:mm:00 list used by the from and to time columns; generate passes the
	 * same text as a literal, so the two must stay equal.
	 */
	private static final String TIME_SLOT = "slots";
	/**
	 * Workbook name of the attendance status list; generate also uses this text as a literal in
	 * the status column's validation.
	 */
	private static final String ATTENDANCE_STATUS = "attendancestatus";

	/**
	 * Fixed headers written as plain text rather than looked up by code; together with
	 * ATTENDANCE_SLOTS they form the first seven columns of every layout, which generate hides at
	 * the end.
	 */
	private static final String SECTION_TYPE_HEADER = "Section Type";
	private static final String SECTION_ID_HEADER = "Section Id";
	private static final String COURSE_ID_HEADER = "Course Id";
	private static final String COURSE_COMPONENT_ID_HEADER = "Course Component Id";
	private static final String COURSE_VARIANT_ID_HEADER = "Course Variant Id";
	private static final String FACULTY_ID_HEADER = "Faculty Id";
	/**
	 * Names of the hidden-sheet ranges for time table slots and session dates; the time slot and
	 * date columns' list validations refer to them.
	 */
	private static final String AL_TIME_SLOTS = "TimeSlots";
	private static final String SESSION_DATE = "SessionDate";
	/**
	 * Header of the second column; each student row stores the slot code and ad hoc flag here as
	 * "<code>#<flag>", for example CALENDAR_SLOTS#true.
	 */
	private static final String ATTENDANCE_SLOTS = "AttendanceSlot";

	/**
	 * Loader code passed to LoaderHeaderService to fetch this template's header labels and
	 * settings.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "courselevelattendance";

	/**
	 * distance is the minute step and must be positive, because with 0 the minute loop never ends.
	 * With distance 10 the minutes are 00, 10, ..., 50, giving 24 x 6 = 144 values from 00:00:00
	 * to 23:50:00 in columns A to EN. The name "slots" covers exactly that row.
	 */
	public void addSelectableStartTimeSlotsToHiddenSheet(int distance) {

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAcademyLocationRow = xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(TIME_SLOT);

		List<String> hours = new ArrayList<>();
		List<String> minutes = new ArrayList<>();

		// Builds two-digit hour strings 00 to 23; the manual zero padding keeps every entry in HH
		// form.
		for (int i = 0; i < 24; i++) {
			String formatedString = "";
			if (i < 10) {
				formatedString = formatedString + "0" + i;
			} else {
				formatedString = formatedString + i;
			}
			hours.add(formatedString);
		}
		// Minutes step from 0 while below 60, so a step that does not divide 60, such as 7, ends
		// at 56 rather than at 60.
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
		// Pairs every hour with every minute, hour first, so the cells come out in clock order.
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
		// xssfCell is the last cell written, so its column closes the range. The list always has
		// at least 00:00:00 when distance is positive, so xssfCell is not null here.
		namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(xssfCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each marking type's value across one hidden row for the status column's list. The
	 * name "attendancestatus" is always created, but its formula is set and the row consumed only
	 * when findAll returns at least one type.
	 */
	public void addAllAttendanceStatusToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAttendanceStatusRow = xssfWorkBook.createName();
		namedAttendanceStatusRow.setNameName(ATTENDANCE_STATUS);
		XSSFCell lastCell = null;

		List<AttendanceMarkingType> attendanceMarkingType = attendanceMarkingTypeService.findAll();
		if (attendanceMarkingType != null && !attendanceMarkingType.isEmpty()) {
			for (int i = 0; i < attendanceMarkingType.size(); i++) {
				AttendanceMarkingType markingType = attendanceMarkingType.get(i);
				String attendanceStatusForHideenSheet = markingType.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(attendanceStatusForHideenSheet.toString());
			}
			namedAttendanceStatusRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the template for one section and faculty and returns the result of generateExcelFile.
	 * isSchool selects the label set used for headers, and variantId determines the academy
	 * location and therefore the attendance settings. When the location has no course-level
	 * setting, only the time list row is written and the entry sheet gets no header or student
	 * rows. The column hiding, sheet hiding and file generation still run in that case.
	 */
	public synchronized String generate(Long courseId, Long componentId, Long variantId, Long sectionId, Long facultyId,
			String sectionType, Boolean isSchool) {
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Ten-minute steps give 144 selectable times for the from and to columns.
		int distance = 10;
		addSelectableStartTimeSlotsToHiddenSheet(distance);

		// Maps each label to its LoaderHeader. Below, these records only affect the remark and
		// component id headers, where they control colour, font and visibility.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Maps each code to its display label. Every code-based header and every column comparison
		// below goes through this map, so columns are matched by their label text.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// The variant's academy location selects which COURSE_LEVEL attendance settings apply.
		Long academyLocatonId = courseVariantService.findAcademyLocationIdByCourseVariantId(variantId);
		List<AttendanceAcademyLocationSetting> lstAttendanceSetting = attendanceAcademyLocationSettingService
				.findByAcademyLocationId(academyLocatonId, AttendanceType.COURSE_LEVEL);
		// Each pass of the loop below overwrites these values, so with several settings the last
		// one's values win. employeeHeaderSheet changes only when the slot code and ad hoc flag
		// match one of the five branches.
		Integer backDateAllowed = 0;
		String attendanceSlot = null;
		boolean whetherAdhocRequired = false;
		String employeeHeaderSheet[] = null;
		if (!lstAttendanceSetting.isEmpty()) {
			for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : lstAttendanceSetting) {
				backDateAllowed = attendanceAcademyLocationSetting.getBackDateAllowed();
				attendanceSlot = attendanceAcademyLocationSetting.getAttendanceSlot().getCodeValue();
				whetherAdhocRequired = attendanceAcademyLocationSetting.getWhetherAdhocRequired();
				// Five layouts share the seven fixed columns and the admission code, student code
				// and name columns; the rest depends on slot type and ad hoc flag.
				// TIME_TABLE_SLOTS with ad hoc adds time slot, date, from and to before status and
				// remark, giving 16 columns.
				if (attendanceAcademyLocationSetting.getAttendanceSlot().getCodeValue()
						.equalsIgnoreCase("TIME_TABLE_SLOTS") && whetherAdhocRequired) {

					employeeHeaderSheet = new String[] { SECTION_TYPE_HEADER, ATTENDANCE_SLOTS, SECTION_ID_HEADER,
							COURSE_ID_HEADER, COURSE_COMPONENT_ID_HEADER, COURSE_VARIANT_ID_HEADER, FACULTY_ID_HEADER,
							loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_NAME_HEADER"), loaderCodeLabelMap.get("TIME_SLOT_HEADER"),
							loaderCodeLabelMap.get("DATE_HEADER"), loaderCodeLabelMap.get("FROM_TIME_HEADER"),
							loaderCodeLabelMap.get("TO_TIME_HEADER"),
							loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"),
							loaderCodeLabelMap.get("REMARK_HEADER") };

				} else if (attendanceAcademyLocationSetting.getAttendanceSlot().getCodeValue()
						.equalsIgnoreCase("TIME_TABLE_SLOTS") && !whetherAdhocRequired) {

					// TIME_TABLE_SLOTS without ad hoc keeps only the time slot column before
					// status and remark, giving 13 columns.
					employeeHeaderSheet = new String[] { SECTION_TYPE_HEADER, ATTENDANCE_SLOTS, SECTION_ID_HEADER,
							COURSE_ID_HEADER, COURSE_COMPONENT_ID_HEADER, COURSE_VARIANT_ID_HEADER, FACULTY_ID_HEADER,
							loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_NAME_HEADER"), loaderCodeLabelMap.get("TIME_SLOT_HEADER"),
							loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"),
							loaderCodeLabelMap.get("REMARK_HEADER") };
				} else if (attendanceAcademyLocationSetting.getAttendanceSlot().getCodeValue()
						.equalsIgnoreCase("CALENDAR_SLOTS") && whetherAdhocRequired) {

					// Calendar layouts place date immediately before time slot. The time slot list
					// formula reads the cell one column to its left, so it relies on this order.
					// With ad hoc, from and to follow, giving 16 columns.
					employeeHeaderSheet = new String[] { SECTION_TYPE_HEADER, ATTENDANCE_SLOTS, SECTION_ID_HEADER,
							COURSE_ID_HEADER, COURSE_COMPONENT_ID_HEADER, COURSE_VARIANT_ID_HEADER, FACULTY_ID_HEADER,
							loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_NAME_HEADER"), loaderCodeLabelMap.get("DATE_HEADER"),
							loaderCodeLabelMap.get("TIME_SLOT_HEADER"), loaderCodeLabelMap.get("FROM_TIME_HEADER"),
							loaderCodeLabelMap.get("TO_TIME_HEADER"),
							loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"),
							loaderCodeLabelMap.get("REMARK_HEADER") };

				} else if (attendanceAcademyLocationSetting.getAttendanceSlot().getCodeValue()
						.equalsIgnoreCase("CALENDAR_SLOTS") && !whetherAdhocRequired) {

					// CALENDAR_SLOTS without ad hoc has date and time slot only, giving 14
					// columns.
					employeeHeaderSheet = new String[] { SECTION_TYPE_HEADER, ATTENDANCE_SLOTS, SECTION_ID_HEADER,
							COURSE_ID_HEADER, COURSE_COMPONENT_ID_HEADER, COURSE_VARIANT_ID_HEADER, FACULTY_ID_HEADER,
							loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_NAME_HEADER"), loaderCodeLabelMap.get("DATE_HEADER"),
							loaderCodeLabelMap.get("TIME_SLOT_HEADER"), loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"),
							loaderCodeLabelMap.get("REMARK_HEADER") };

				} else if (attendanceAcademyLocationSetting.getAttendanceSlot().getCodeValue()
						.equalsIgnoreCase("AD_HOC_SLOTS") && whetherAdhocRequired) {

					// AD_HOC_SLOTS with the ad hoc flag gets date, from and to but no time slot
					// column, giving 15 columns. AD_HOC_SLOTS with the flag false matches no
					// branch and leaves the header array as it was.
					employeeHeaderSheet = new String[] { SECTION_TYPE_HEADER, ATTENDANCE_SLOTS, SECTION_ID_HEADER,
							COURSE_ID_HEADER, COURSE_COMPONENT_ID_HEADER, COURSE_VARIANT_ID_HEADER, FACULTY_ID_HEADER,
							loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_CODE_HEADER"),
							loaderCodeLabelMap.get("STUDENT_NAME_HEADER"), loaderCodeLabelMap.get("DATE_HEADER"),
							loaderCodeLabelMap.get("FROM_TIME_HEADER"), loaderCodeLabelMap.get("TO_TIME_HEADER"),
							loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"),
							loaderCodeLabelMap.get("REMARK_HEADER") };
					// Cleared after the layout is chosen, so each student row's Attendance Slot
					// cell reads AD_HOC_SLOTS#false unless a later setting sets the flag again.
					whetherAdhocRequired = false;
				}
			}

			// Calendar id used for every calendar slot lookup below.
			Long calendarId = courseVariantService.findCalendarId(variantId);

			// attendanceSlot comes from the last setting. Calendar mode writes SessionDate and the
			// per-date CS_ ranges, and time table mode also writes the TimeSlots range first.
			// AD_HOC_SLOTS writes none of these ranges.
			if (attendanceSlot.equalsIgnoreCase("CALENDAR_SLOTS")) {
				// Slots already marked for this variant and faculty are fetched once per date and
				// passed to both writers, so the date list and the per-date slot lists subtract
				// the same marked slots.
				Map<Date, List<String>> sessionSlot = addAllSessionSlot(variantId, facultyId, backDateAllowed);
				// Returns only dates that still have a free calendar slot, so addALLCalendarSlot
				// creates names just for those dates.
				List<Date> lstSessionDate = addALLSessionDate(backDateAllowed, sessionSlot, calendarId);
				addALLCalendarSlot(lstSessionDate, calendarId, sessionSlot);
			} else if (attendanceSlot.equalsIgnoreCase("TIME_TABLE_SLOTS")) {
				addALLTimeSlot(variantId, facultyId, backDateAllowed);
				Map<Date, List<String>> sessionSlot = addAllSessionSlot(variantId, facultyId, backDateAllowed);
				List<Date> lstSessionDate = addALLSessionDate(backDateAllowed, sessionSlot, calendarId);
				addALLCalendarSlot(lstSessionDate, calendarId, sessionSlot);
			}

			// Written after the slot and date rows; its name is independent of row position, so
			// the order only affects which hidden row it takes.
			addAllAttendanceStatusToHiddenSheet();

			// The header occupies row index 0; student rows start at index 1, matching firstRow of
			// the validation ranges.
			XSSFRow headerRow = xssfEntrySheet.createRow(0);
			headerRow.setHeightInPoints(22.0F);

			xssfEntrySheet.setDefaultColumnWidth(13);

			// create header fonts
			XSSFFont headerFont = xssfWorkBook.createFont();
			headerFont.setFontHeightInPoints((short) 11);
			headerFont.setFontName("Arial");
			headerFont.setColor(IndexedColors.WHITE.getIndex());
			headerFont.setBold(true);
			headerFont.setItalic(false);

			// A smaller black bold font that marks headers as optional.
			XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
			headerNonMandatoryFont.setFontHeightInPoints((short) 10);
			headerNonMandatoryFont.setFontName("Arial");
			headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
			headerNonMandatoryFont.setBold(true);
			headerNonMandatoryFont.setItalic(false);

			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			// Each map supplies admissionCode, studentCode and studentName for one enrolled
			// student; no other keys are read here.
			List<Map> list = studentCourseEnrollmentService.getStudentsEnrolledInVariant(courseId, componentId,
					sectionId, null);

			// i is the next header column, so after createCell the current column is i - 1. j is
			// the next student row, and columnCount tracks the current column for hiding.
			// Validations cover 0-based rows 1 through 65536, which is everything below the
			// header.
			int i = 0;
			int j = 1;
			int firstRow = 1;
			int columnCount = 0;
			int lastRow = 65536;
			for (String headers : employeeHeaderSheet) {

				// Null when the label has no LoaderHeader record; the else branch below then keeps
				// its default white, optional style.
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
				XSSFCell cell = headerRow.createCell(i++);
				cell.setCellValue(headers);

				// Every header except remark and component id is styled as required, with a coral
				// background and a white bold font.
				if (!headers.equalsIgnoreCase(loaderCodeLabelMap.get("REMARK_HEADER"))
						&& !headers.equalsIgnoreCase(COURSE_COMPONENT_ID_HEADER)) {

					// In ad hoc mode the slot and time headers get light yellow instead.
					// TIME_TABLE_SLOTS with ad hoc colours time slot, date, from and to yellow,
					// while CALENDAR_SLOTS with ad hoc leaves date coral.
					if (attendanceSlot.equalsIgnoreCase("TIME_TABLE_SLOTS") && whetherAdhocRequired && (
							headers.equalsIgnoreCase(loaderCodeLabelMap.get("TIME_SLOT_HEADER"))
									|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("DATE_HEADER"))
									|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("FROM_TIME_HEADER"))
									|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("TO_TIME_HEADER")))) {
						XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
						xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
						xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
						xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
						xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
						xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
						xssfCellStyle.setBorderBottom(BorderStyle.THIN);
						xssfCellStyle.setWrapText(true);
						xssfCellStyle.setFont(headerFont);
						cell.setCellStyle(xssfCellStyle);
					} else if (attendanceSlot.equalsIgnoreCase("CALENDAR_SLOTS") && whetherAdhocRequired
							&& (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TIME_SLOT_HEADER"))
									|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("FROM_TIME_HEADER"))
									|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("TO_TIME_HEADER")))) {

						XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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
				} else {

					// Remark and component id start with the optional look; a LoaderHeader record
					// can switch them to the required look and can hide the column.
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

						// columnCount equals i - 1 at this point, so this hides the column of the
						// current header.
						if (!loaderHeader.getIsVisible()) {
							xssfEntrySheet.setColumnHidden(columnCount, true);
						}
					}
					cell.setCellStyle(xssfCellStyle);
				}

				// Branch order matters, because a header matching an earlier test gets only that
				// list. From and to both pick from the 144 "slots" times.
				if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("FROM_TIME_HEADER"))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint("slots");
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TO_TIME_HEADER"))) {

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint("slots");
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ATTENDANCE_STATUS_HEADER"))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint("attendancestatus");
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TIME_SLOT_HEADER"))
						&& attendanceSlot.equalsIgnoreCase("TIME_TABLE_SLOTS")) {

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(AL_TIME_SLOTS);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("DATE_HEADER"))) {

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(SESSION_DATE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TIME_SLOT_HEADER"))
						&& attendanceSlot.equalsIgnoreCase("CALENDAR_SLOTS")) {
					// In calendar mode the time slot list depends on the row's date.
					// INDIRECT("RC[-1]",0) reads, in R1C1 style, the cell one column to the left,
					// which is the date column in both calendar layouts. The built text passes
					// through createValidation to become the list formula. The names it targets
					// are the CS_<date>_timeSlot ranges from addALLCalendarSlot.
					String timeSlotFormula = createValidation("\"" + "CS_\"," + "INDIRECT(\"RC[-1]\",0),\"_timeSlot\"");

					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(timeSlotFormula);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// Kept in step with i so the hide call above addresses the current column.
				columnCount++;
			}
			// To add data into the cellStyle on the excel sheet
			XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
			// One style object is shared by every student cell, so any change to it affects all
			// data cells.
			xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
			xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

			// create cell font
			XSSFFont cellFont = xssfWorkBook.createFont();
			cellFont.setFontHeightInPoints((short) 8);
			cellFont.setFontName("sans-serif");
			cellFont.setColor(IndexedColors.BLACK.getIndex());
			cellFont.setBold(false);
			cellFont.setItalic(false);

			// Writes one row per student. Columns this loop does not fill, such as date, time,
			// status and remark, stay blank for the user.
			if (!list.isEmpty()) {

				for (Map map : list) {
					XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					for (String columns : employeeHeaderSheet) {
						XSSFCell cell2 = employeeROW.createCell(k++);
						xssfCell.setFont(cellFont);
						cell2.setCellStyle(xssfCell);

						// Each column is matched by its header text. Ids are written as numbers
						// only when they are non-null; otherwise the cell stays empty.
						if (columns.equalsIgnoreCase(SECTION_TYPE_HEADER) && sectionType != null) {
							cell2.setCellValue(sectionType);
						}
						if (columns.equalsIgnoreCase(ATTENDANCE_SLOTS)) {
							// Records the slot code and ad hoc flag in every row, for example
							// TIME_TABLE_SLOTS#false.
							cell2.setCellValue(attendanceSlot + "#" + whetherAdhocRequired);
						}
						if (columns.equalsIgnoreCase(SECTION_ID_HEADER) && sectionId != null) {
							cell2.setCellValue(sectionId.longValue());
						}
						if (columns.equalsIgnoreCase(COURSE_ID_HEADER) && courseId != null) {
							cell2.setCellValue(courseId.longValue());
						}
						if (columns.equalsIgnoreCase(COURSE_VARIANT_ID_HEADER) && variantId != null) {
							cell2.setCellValue(variantId.longValue());
						}
						if (columns.equalsIgnoreCase(FACULTY_ID_HEADER) && facultyId != null) {
							cell2.setCellValue(facultyId.longValue());
						}
						if (columns.equalsIgnoreCase(COURSE_COMPONENT_ID_HEADER) && componentId != null) {
							cell2.setCellValue(componentId.longValue());
						}
						// Student columns are matched through the same code-to-label map used to
						// build the header row.
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_CODE_HEADER"))
								&& map.get("admissionCode") != null) {
							cell2.setCellValue((String) map.get("admissionCode"));
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_CODE_HEADER"))
								&& map.get("studentCode") != null) {
							cell2.setCellValue((String) map.get("studentCode"));
						}
						if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))
								&& map.get("studentName") != null) {
							cell2.setCellValue((String) map.get("studentName"));
						}
					}
				}
			}
		}

		// Hides the seven fixed context columns, section type through faculty id, which are still
		// filled on every student row. This runs even when no setting was found.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		xssfEntrySheet.setColumnHidden(6, true);
		// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide list, while
		// names and validations can still read it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Returns whatever generateExcelFile produces for this workbook under the given template
		// name.
		return generateExcelFile("CourseLevelCBSAttendanceTemplate", xssfWorkBook);

	}

	/**
	 * Collects the dates within the back-dated range that still have free calendar
	 * time slots and writes them to the hidden sheet as a named range
	 * 
	 * @param backDaysAllowed
	 * @param sessionSlot
	 * @param calendarId
	 */
	private List<Date> addALLSessionDate(Integer backDaysAllowed, Map<Date, List<String>> sessionSlot, Long calendarId) {

		// Collects the dates that still have at least one calendar slot not yet marked.
		List<Date> attendanceDate = new ArrayList<Date>();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date startDate = null;
		Date endDate = null;

		// The range runs from backDaysAllowed days ago to today. backDaysAllowed is unboxed here,
		// so it must not be null, and a negative value puts the start after the end and yields no
		// dates.
		cal.add(Calendar.DATE, -backDaysAllowed);
		startDate = cal.getTime();
		// The format and parse round trip cuts both bounds to midnight. Because
		// getDaysBetweenDates excludes the end, today is never offered: 3 back days give the three
		// previous days, and 0 gives none.
		try {
			endDate = sdf.parse(sdf.format(new Date()));
			startDate = sdf.parse(sdf.format(startDate));
		} catch (ParseException e) {
			// The fallback keeps the current time on endDate and leaves startDate with its time of
			// day.
			endDate = new Date();
		}

		List<Date> lstSessionDate = getDaysBetweenDates(startDate, endDate);

		for (Date date : lstSessionDate) {
			// Normalises the date through DateUtil.parseDate before using it as the sessionSlot
			// key.
			DateFormat formatSessionSlot = new SimpleDateFormat("yyyy-MM-dd");
			Date parseDate = DateUtil.parseDate(formatSessionSlot.format(date));
			List<String> lstSessionSlot = sessionSlot.get(parseDate);
			// Free slots are the calendar's slots for that date minus those already marked. Slots
			// [A, B, C] with [B] marked leave [A, C], so the date is kept. removeAll changes the
			// list returned by the service.
			List<String> timeSlots = calendarSlotService.getTimeSlot(calendarId, date);
			if (lstSessionSlot != null) {
				timeSlots.removeAll(lstSessionSlot);
			}

			if (timeSlots != null && !timeSlots.isEmpty()) {
				attendanceDate.add(date);
			}
		}

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(SESSION_DATE);
		XSSFCell lastCell = null;

		// Dates are stored as dd-MM-yyyy text, the form users pick in the date column.
		SimpleDateFormat sdfrmt = new SimpleDateFormat("dd-MM-yyyy");
		// With no dates, the "SessionDate" name refers to the single empty cell of this row, so the
		// date column's list still points at a name that exists.
		if (attendanceDate != null && !attendanceDate.isEmpty()) {

			for (int i = 0; i < attendanceDate.size(); i++) {
				Date sessionDt = attendanceDate.get(i);
				String sessionDate = sdfrmt.format(sessionDt);
				String sessionDateForhideenSheet = sessionDate;
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(sessionDateForhideenSheet);
			}
			namedALRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedALRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		return attendanceDate;
	}

	/**
	 * To map each session slots in a list which are already marked by the faculty
	 *
	 * @param courseVariantId
	 * @param facultyId
	 * @param backDaysAllowed
	 */
	private Map<Date, List<String>> addAllSessionSlot(Long courseVariantId, Long facultyId, Integer backDaysAllowed) {
		// Uses the same range as addALLSessionDate, from midnight backDaysAllowed days ago to
		// today's midnight. The map of marked slots per date comes from
		// studentCourseAttendanceService for that range.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date startDate = null;
		Date endDate = null;

		cal.add(Calendar.DATE, -backDaysAllowed);
		startDate = cal.getTime();
		try {
			endDate = sdf.parse(sdf.format(new Date()));
			startDate = sdf.parse(sdf.format(startDate));
		} catch (ParseException e) {
			endDate = new Date();
		}
		return studentCourseAttendanceService.getSessionTimeSlot(courseVariantId, facultyId, startDate, endDate);
	}

	/**
	 * Writes the remaining calendar time slots of each session date to the hidden
	 * sheet, one named range per date
	 * 
	 * @param lstSessionDate
	 * @param calendarId
	 * @param sessionSlot
	 */
	private void addALLCalendarSlot(List<Date> lstSessionDate, Long calendarId,
			Map<Date, List<String>> sessionSlot) {

		// generate passes the list already filtered by addALLSessionDate, so each date normally
		// still has free slots.
		if (lstSessionDate != null && !lstSessionDate.isEmpty()) {

			for (Date date : lstSessionDate) {
				DateFormat formatSessionSlot = new SimpleDateFormat("yyyy-MM-dd");
				Date parseDate = DateUtil.parseDate(formatSessionSlot.format(date));
				List<String> lstSessionSlot = sessionSlot.get(parseDate);

				// Repeats the subtraction from addALLSessionDate for each date, so only slots not
				// yet marked are listed.
				List<String> timeSlots = calendarSlotService.getTimeSlot(calendarId, date);
				if (lstSessionSlot != null) {
					timeSlots.removeAll(lstSessionSlot);
				}
				// The row is created before knowing whether any slot remains. When none remains,
				// the counter is not advanced, the next date writes to the same row index, and
				// this date's name gets no formula.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedbatchRow = xssfWorkBook.createName();
				DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
				String sessionDate = format.format(date);
				// Names follow CS_<dd-MM-yyyy>_timeSlot. The SPECIAL_CHARACTERS pass and the regex
				// then turn whitespace, dashes, slashes, backslashes, brackets, braces, periods,
				// commas, semicolons and colons into underscores, so the date's dashes yield
				// CS_dd_MM_yyyy_timeSlot.
				String replaceStr = "CS_" + sessionDate + "_timeSlot";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, "_");
				}

				String regex = "[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]";
				replaceStr = replaceStr.replaceAll(regex, "_");

				namedbatchRow.setNameName(replaceStr);
				if (timeSlots != null && !timeSlots.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < timeSlots.size(); i++) {
						String timeSlot = timeSlots.get(i);
						String timeSlotHideenSheet = timeSlot;
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(timeSlotHideenSheet);
					}
					// Each date gets its own row, so each name covers exactly that date's
					// remaining slots.
					namedbatchRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Writes the time table slots of the course variant and faculty within the
	 * back-dated range to the hidden sheet as a named range
	 * 
	 * @param courseVariantId
	 * @param facultyId
	 * @param backDaysAllowed
	 */
	private void addALLTimeSlot(Long courseVariantId, Long facultyId, Integer backDaysAllowed) {
		// Uses the same midnight-to-midnight range as the other back-dated helpers;
		// backDaysAllowed must not be null.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date startDate = null;
		Date endDate = null;

		cal.add(Calendar.DATE, -backDaysAllowed);
		startDate = cal.getTime();
		try {
			endDate = sdf.parse(sdf.format(new Date()));
			startDate = sdf.parse(sdf.format(startDate));
		} catch (ParseException e) {
			endDate = new Date();
		}
		// Each returned WSTimeSlotModel value becomes one cell. The name "TimeSlots" is always
		// created, but its formula and row are used only when at least one slot comes back.
		List<WSTimeSlotModel> detailedSessionTimeSlot = courseCoveragePlanService
				.getDetailedSessionTimeSlot(courseVariantId, facultyId, startDate, endDate);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(AL_TIME_SLOTS);
		XSSFCell lastCell = null;
		if (detailedSessionTimeSlot != null && !detailedSessionTimeSlot.isEmpty()) {
			for (int i = 0; i < detailedSessionTimeSlot.size(); i++) {
				WSTimeSlotModel wsTimeSlotModel = detailedSessionTimeSlot.get(i);
				String alForhideenSheet = wsTimeSlotModel.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			namedALRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Returns one Date per day from startdate inclusive to enddate exclusive, each at startdate's
	 * time of day. Equal dates, or a start after the end, give an empty list. A start at midnight
	 * of day D and an end at midnight of D + 2 give D and D + 1.
	 */
	public static List<Date> getDaysBetweenDates(Date startdate, Date enddate) {
		List<Date> dates = new ArrayList<Date>();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(startdate);

		while (calendar.getTime().before(enddate)) {
			Date result = calendar.getTime();
			dates.add(result);
			calendar.add(Calendar.DATE, 1);
		}
		return dates;
	}
}
