/*
 * Builds an Excel timetable-loading template with Apache POI. The workbook has a visible entry
 * sheet whose columns offer drop-down lists, and a second sheet that holds the list values.
 * generate loads the calendar, its courses, course variants, sections and faculties, then calls
 * the addALL methods in a fixed order. Each of those methods writes rows to the data sheet at
 * hiddenSheetRowCount, binds a workbook name to each written row and advances the counter. The
 * entry sheet's validations refer to those names, either directly or by building a name from a
 * neighbouring cell with INDIRECT, so a choice in one column narrows the list in the next. The
 * workbook, both sheets and the row counter are instance fields that every generate call resets
 * first.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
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

@Component
public class CBSTimeTableTemplate extends CommonLoaderTemplate{

	/**
	 * Key read from each course map; its Boolean value is one part of the key built by
	 * generateUniqueKey.
	 */
	private static final String SECTION_AT_COMPONENT_LEVEL = "sectionAtComponentLevel";

	private static final String COMPONENT_ID = "componentId";

	private static final String COURSE_ID = "courseId";

	/**
	 * Prefix for an absolute reference into the data sheet; callers append the 1-based row number,
	 * a colon and the last column, e.g. "hiddenDataSheet!$A$3:$C$3".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private CourseService courseService;
	
	@Autowired
	private SectionService sectionService;
	
	@Autowired
	private CalendarSlotService calendarSlotService;
	
	@Autowired
	private InternalResourceService internalResourceService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private CourseVariantService courseVariantService;
	
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private CalendarService calendarService;
	
	@Autowired
	private CalendarWorkingWeekdayService calendarWorkingWeekdayService;
	
	@Autowired
	private StaffService staffService;
	
	/**
	 * Workbook names that the course, day and room columns use directly as list sources; the names
	 * are created by the addALL methods before the validations that use them.
	 */
	private static final String COURSES="courses";
	
	private static final String WEEKDAYS="weekdays";
	
	private static final String CLASS_ROOM="class_rooms";
	
	/**
	 * Literal header text for the first column, which row 1 fills with the calendar id and which
	 * is then hidden.
	 */
	private static final String CAL_ID_HEADER="Cal Id";
	/**
	 * Codes looked up in the label map that loaderHeaderService returns, giving the visible header
	 * text of each entry column.
	 */
	private static final String FIELD_COURSE_HEADER="COURSE_HEADER";
	private static final String FIELD_COURSE_VARIANT_HEADER="COURSE_VARIANT_HEADER";
	private static final String FIELD_SECTION_HEADER="SECTION_HEADER";
	private static final String FIELD_ROOM_HEADER="ROOM_HEADER";
	private static final String FIELD_FACULTY_HEADER="FACULTY_HEADER";
	private static final String FIELD_DAY_HEADER="DAY_HEADER";
	private static final String FIELD_FROM_TIME_SLOT_HEADER="FROM_TIME_SLOT_HEADER";
	private static final String FIELD_TO_TIME_SLOT_HEADER="TO_TIME_SLOT_HEADER";
	
	/**
	 * Header text for a hidden column that row 1 fills with the logged-in academy location id; the
	 * loader code below selects the label map for this template.
	 */
	private static final String AL_ID_HEADER="AcademyLocationID";
	private static final String IMPORT_UTILITY_MASTER_CODE = "cbstimetable";

	/**
	 * Shared per-call state: the workbook and its two sheets are replaced at the start of every
	 * generate call, and the add methods write into them.
	 */
	private XSSFWorkbook xssfWorkbook=null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	
	
	
	/**
	 * Index of the next free row on the data sheet (0-based). Each add method writes at this index
	 * and increments it only after it binds a name to a filled row.
	 */
	int hiddenSheetRowCount=0;
	
	/**
	 * Characters swapped for an underscore when building workbook names, because a defined name
	 * may contain letters, digits, underscores and periods but no spaces or punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ","/","|","'","-","(",")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%","–","—"};
		
    private static final String UNDERSCORE = "_";
	
	/**
	 * @param courseMap
	 */
	private void addALLCoursesToHiddenSheet(List<Map> courseMap) {
		// Writes every course's code-name into one row, one cell per course, and binds the name
		// "courses" to that row for the course column's drop-down.
		XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedcourseRow = xssfWorkbook.createName();
	/*
	 * Add all the courses to a named range
	 */
		namedcourseRow.setNameName(COURSES);
		// On a null or empty list the name gets no formula and the counter stays put, so the next
		// method writes at the same row index.
		if (courseMap != null && !courseMap.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courseMap.size(); i++) {
				Map course = courseMap.get(i);
				String courseForhideenSheet = (String) course.get("courseCodeName");			
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(courseForhideenSheet);
			}
		// The 1-based row is hiddenSheetRowCount + 1. For example, with the counter at 0 and three
		// courses, the last cell index 2 becomes column C, giving "hiddenDataSheet!$A$1:$C$1".
		namedcourseRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Writes one row per course that has variants and names it "CS_<course
	 * code-name>_coursevariants" after sanitising. The variant column builds this same name from
	 * the chosen course, so the two texts must match.
	 */
	private void addALLCourseVariantsToHiddenSheet(List<Map> courseMap,Map courseVariantMap,Long programId,Long batchId) {
		for(Map course : courseMap) {
			XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
			String courseCode = (String) course.get("courseCodeName"); // Code-Name 
			Long courseId = (Long) course.get("courseId");
			Long componentId = (Long) course.get("componentId");
			Boolean sectionAtComponent = (Boolean) course.get(SECTION_AT_COMPONENT_LEVEL);
			// The lookup works only if this key is built the same way as the keys in
			// courseVariantMap; courses with no entry are skipped and the counter stays put.
			String key = generateUniqueKey(courseId, componentId, sectionAtComponent, programId, batchId, academiaHelper);
			if(courseVariantMap.containsKey(key)) {
				List<CourseVariant> courseVariants = (List)courseVariantMap.get(key);
				Name namedCVRow = xssfWorkbook.createName();
				//normalizing the course code as it has spaces and range names allow no special character other than underscore(_)
				String replaceStr = "CS_" + courseCode + "_coursevariants";
				// Two passes: the literal replacements first, then a regex for the remaining
				// brackets, braces and backslash. For example, "CS_MA101 - Maths
				// (A)_coursevariants" becomes "CS_MA101___Maths__A__coursevariants".
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
/* 				
 *  \s		" "
  			\-		-
  			\/		/
  			\\		\
  			\(		(
  			\)		)
  			\[		[
  			\]		]
  			\{		{
  			\}		}
  			\.		.
  			,		,
  			;		;
  			:		:
 */
				namedCVRow.setNameName(replaceStr);
				if (!courseVariants.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < courseVariants.size(); i++) {
						CourseVariant courseVariant = courseVariants.get(i);
						lastCell = xhiddenSheetRow.createCell(i);
						// NFD decomposition followed by removal of non-ASCII characters strips
						// accents, so "Café" is stored as "Cafe". The section and faculty names
						// are built from the same stripped code, so the text in this list leads to
						// those names.
						String courseVariantCode = Normalizer.normalize(courseVariant.getCourseVariantCode(),
								Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
						lastCell.setCellValue(courseVariantCode);
					}
					namedCVRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
					+ "$" + (hiddenSheetRowCount + 1));
				// Advances only when the variant list had entries; otherwise the name exists
				// without a formula.
				hiddenSheetRowCount++;
				}
			}	
		} 
	}
	
	/**
	 * Creates one name per course variant, "SEC_<variant code>_sections", and fills a row with
	 * that variant's section codes. The section column builds the name from the chosen variant
	 * text.
	 */
	private void addALLSectionsToHiddenSheet(List<Map> courseMap,Map courseVariantMap,Map<Long, List<Section>> sectionsOfVariants,Long programId,Long batchId) {
		for (Map course : courseMap) {
			Long courseId = (Long) course.get("courseId");
			Long componentId = (Long) course.get("componentId");
			Boolean sectionAtComponent = (Boolean) course.get(SECTION_AT_COMPONENT_LEVEL);
			String key = generateUniqueKey(courseId, componentId, sectionAtComponent, programId, batchId, academiaHelper);
			if (courseVariantMap.containsKey(key)) {
				List<CourseVariant> courseVariants = (List) courseVariantMap.get(key);
				for(CourseVariant courseVariant : courseVariants) {
					// Sections are grouped by variant id in the map that generate built from
					// sectionService; a variant without an entry gets null here.
					List<Section> sections = sectionsOfVariants.get(courseVariant.getId());
					Name namedSectionRow = xssfWorkbook.createName();
					String courseVariantCode = Normalizer.normalize(courseVariant.getCourseVariantCode(),Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
					String rangeName = "SEC_" + courseVariantCode + "_sections";
			
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
					}
					
					rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedSectionRow.setNameName(rangeName);
					// The row is created only when there are sections, and the name's formula is
					// set only in that case.
					if (sections != null && !sections.isEmpty()) {
						XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						for (int i = 0; i < sections.size(); i++) {
							Section section = sections.get(i);
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(section.getSectionCode());
						}
						namedSectionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
						+ "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
					}
				}
			}	
		} 
	}
	
	/**
	 * Creates one name per course variant, "CV_<variant code>_faculties", listing faculties as
	 * "code/name". With isAllFaculties set, every variant gets the academy location's full faculty
	 * list; otherwise each variant gets only the faculties mapped to its id.
	 */
	private void addALLFacultyiesToHiddenSheet(List<Map> courseMap,Map<String, List<CourseVariant>> courseVariantMap,Map<Long,List<Map>> allProgramBatchCourseFaculties,Long programId,Long batchId,Boolean isAllFaculties) {
		if(isAllFaculties) {
			for (Map map : courseMap) {
				Long courseId = (Long) map.get("courseId");
				Long componentId = (Long) map.get("componentId");
				Boolean sectionAtComponent = (Boolean) map.get(SECTION_AT_COMPONENT_LEVEL);
				String key = generateUniqueKey(courseId, componentId, sectionAtComponent, programId, batchId, academiaHelper);
				if (courseVariantMap.containsKey(key)) {
					List<CourseVariant> courseVariants = courseVariantMap.get(key);
					for (CourseVariant courseVariant : courseVariants) {
						// Fetched inside the variant loop, so staffService is queried once per
						// variant, each time with the same location and filter arguments.
						List<Map> allFaculties = staffService.findFacultiesByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(), false, null, null, null);
						XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
						Name namedFacultyNameRow = xssfWorkbook.createName();
						String courseVariantCode = Normalizer.normalize(courseVariant.getCourseVariantCode(),
								Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
						String rangeName = "CV_" + courseVariantCode + "_faculties";

						for (String specialCharacter : SPECIAL_CHARACTERS) {
							rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
						}
						rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
						namedFacultyNameRow.setNameName(rangeName);
						if (allFaculties != null && !allFaculties.isEmpty()) {
							XSSFCell lastCell = null;
							for (int j = 0; j < allFaculties.size(); j++) {
								Map facultyMap = allFaculties.get(j);
								lastCell = xhiddenSheetRow.createCell(j);
								// The cell text is the faculty map's "code" and "value" joined by
								// a slash, e.g. "F01/Jane Doe"-style entries, and the faculty
								// column offers these strings as choices.
								lastCell.setCellValue((String)facultyMap.get("code")+ "/" +(String)facultyMap.get("value"));
							}
							namedFacultyNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
							+ (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
						}
					}
				}
			}
		}else {
			for (Map map : courseMap) {
				Long courseId = (Long) map.get("courseId");
				Long componentId = (Long) map.get("componentId");
				Boolean sectionAtComponent = (Boolean) map.get(SECTION_AT_COMPONENT_LEVEL);
				String key = generateUniqueKey(courseId, componentId, sectionAtComponent, programId, batchId, academiaHelper);
				if (courseVariantMap.containsKey(key)) {
					List<CourseVariant> courseVariants = courseVariantMap.get(key);
					for (CourseVariant courseVariant : courseVariants) {
						// Faculties assigned to this variant, taken from the map that
						// programBatchCourseFacultyService returned in generate; it is null when
						// the variant has none, and then no formula is set.
						List<Map> batchCourseFaculties = allProgramBatchCourseFaculties.get(courseVariant.getId());
						XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
						Name namedFacultyNameRow = xssfWorkbook.createName();
						String courseVariantCode = Normalizer.normalize(courseVariant.getCourseVariantCode(),
								Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
						String rangeName = "CV_" + courseVariantCode + "_faculties";
						for (String specialCharacter : SPECIAL_CHARACTERS) {
							rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
						}
						rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
						namedFacultyNameRow.setNameName(rangeName);
						if (batchCourseFaculties != null && !batchCourseFaculties.isEmpty()) {
							XSSFCell lastCell = null;
							for (int j = 0; j < batchCourseFaculties.size(); j++) {
								Map facultyMap = batchCourseFaculties.get(j);
								lastCell = xhiddenSheetRow.createCell(j);
								// This branch shows "nameToBePrinted" after the code, where the
								// all-faculties branch shows "value".
								lastCell.setCellValue((String) facultyMap.get("code") + "/" + (String) facultyMap.get("nameToBePrinted"));
							}
							namedFacultyNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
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
	
	/**
	 * Builds the "weekdays" list for the day column. With a day-wise schedule it lists the codes
	 * generate collected from the calendar's working weekdays; otherwise it lists every Weekday
	 * code name except Sunday.
	 */
	private void addALLWeeKdaysToHiddenSheet(Calendar calendar,List<WSNameValue> wsCalendarWorkingWeekDays) {
		if (calendar.getDayWiseSchedule()) {
			XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedAcademyLocationRow = xssfWorkbook.createName();
			namedAcademyLocationRow.setNameName(WEEKDAYS);
			XSSFCell lastCell = null;
			// lastCell stays null when the list is empty, and the formula below dereferences it.
			for (int i = 0; i < wsCalendarWorkingWeekDays.size(); i++) {
				WSNameValue wsNameValue = wsCalendarWorkingWeekDays.get(i);
				String weekDayForhideenSheet = wsNameValue.getCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(weekDayForhideenSheet);
			}
			namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
					+ "$" + (hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		} else {
			XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedAcademyLocationRow = xssfWorkbook.createName();
			namedAcademyLocationRow.setNameName(WEEKDAYS);
			XSSFCell lastCell = null;
			List<Weekday> weekdaysList = Weekday.getWeekdays();
			for (int i = 0; i < weekdaysList.size(); i++) {
				Weekday weekday = weekdaysList.get(i);
				String weekDayForhideenSheet = weekday.getCodeName();
				// The cell index is the weekday's position in Weekday.getWeekdays(), so skipping
				// Sunday leaves its column slot empty rather than shifting the later days left.
				if (!weekday.equals(Weekday.SUNDAY)) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(weekDayForhideenSheet);
				}
			}
			namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}
	
	/**
	 * For each calendar slot, writes the names of the classrooms available in that slot at the
	 * logged-in location into a row. The single name "class_rooms" is pointed at a filled row each
	 * time.
	 */
	private void addALLClassRoomsToHiddenSheet(Long calendarId) {
		List<CalendarSlot> calendarSlotList = calendarSlotService.findCalendarSlotsByCalendarId(calendarId);
		Name namedClassRoomRow = xssfWorkbook.createName();
		namedClassRoomRow.setNameName(CLASS_ROOM);
		for(CalendarSlot calendarSlot : calendarSlotList) {
			XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
			List<InternalResource> internalResources = internalResourceService.findAllClassRoomByCalendarSlot(calendarSlot.getId(), academiaHelper.getLoggedInAcademyLocationId(),null);
			XSSFCell lastCell = null;
			if(internalResources != null && !internalResources.isEmpty()) {
				for(int i = 0; i < internalResources.size(); i++) {
					InternalResource internalResource = internalResources.get(i);
					String classRoomForhideenSheet = internalResource.getName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(classRoomForhideenSheet);
				}
			// The formula is reassigned on every slot that has rooms, so the name keeps whichever
			// assignment came last.
			namedClassRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					 + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			}
		}
		
	}
	
	/**
	 * Creates, per weekday, a name "<day code>_fromtimeslots" listing that day's slot start times
	 * as HH:mm:ss text. The from-time column builds the name from the day chosen one column to its
	 * left.
	 */
	private void addALLFromTimeSlotToHiddenSheet(Calendar calendar,List<WSNameValue> wsCalendarWorkingWeekDays) {
		if (calendar.getDayWiseSchedule()) {
			for(WSNameValue weekday : wsCalendarWorkingWeekDays) {
				Name namedTimeFromRow = xssfWorkbook.createName();
				String replaceStr = weekday.getCode() + "_fromtimeslots";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedTimeFromRow.setNameName(replaceStr);
				// The WSNameValue code is turned back into a Weekday with fromCodeName, so the
				// codes collected in generate must be valid Weekday code names.
				List<CalendarSlot> calendarSlotList = calendarSlotService.getTimeSlot(calendar.getId(),Weekday.fromCodeName(weekday.getCode()), null);
				
				XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				if(calendarSlotList != null && !calendarSlotList.isEmpty()) {
					for(int i = 0; i<calendarSlotList.size(); i++) {
						CalendarSlot calSlot = calendarSlotList.get(i);
						String fromTimeSlothideenSheet = DateUtil.formatTimeHHmmss(calSlot.getStartTime());
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(fromTimeSlothideenSheet);
					}
				// A weekday with no slots gets a name but no formula, and no row index is
				// consumed.
				namedTimeFromRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
				}
			}
		}else {
			// Without a day-wise schedule every Weekday value gets a from-time name, Sunday
			// included, although the weekdays list above leaves Sunday out.
			List<Weekday> weekdaysList = Weekday.getWeekdays();
			for(Weekday weekday : weekdaysList) {
				Name namedTimeFromRow = xssfWorkbook.createName();
				String replaceStr = weekday.getCodeName() + "_fromtimeslots";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedTimeFromRow.setNameName(replaceStr);
				List<CalendarSlot> calendarSlotList = calendarSlotService.getTimeSlot(calendar.getId(),weekday, null);
				
				XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				if(calendarSlotList != null && !calendarSlotList.isEmpty()) {
					for(int i = 0; i<calendarSlotList.size(); i++) {
						CalendarSlot calSlot = calendarSlotList.get(i);
						String fromTimeSlothideenSheet = DateUtil.formatTimeHHmmss(calSlot.getStartTime());
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(fromTimeSlothideenSheet);
					}
				namedTimeFromRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
				}
			}
		}

	}
	
	/**
	 * Mirrors the from-time method but lists slot end times under "<day code>_totimeslots". The
	 * to-time column reaches the day cell two columns to its left.
	 */
	private void addALLToTimeSlotToHiddenSheet(Calendar calendar,List<WSNameValue> wsCalendarWorkingWeekDays) {
		if (calendar.getDayWiseSchedule()) {
			for(WSNameValue weekday : wsCalendarWorkingWeekDays) {
				Name namedTimeFromRow = xssfWorkbook.createName();
				String rangeName = weekday.getCode() + "_totimeslots";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
				}
				rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedTimeFromRow.setNameName(rangeName);
				List<CalendarSlot> calendarSlotList = calendarSlotService.getTimeSlot(calendar.getId(),Weekday.fromCodeName(weekday.getCode()), null);
				
				XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				if(calendarSlotList != null && !calendarSlotList.isEmpty()) {
					for(int i = 0; i<calendarSlotList.size(); i++) {
						CalendarSlot calSlot = calendarSlotList.get(i);
						// End time, not start time, so the to-time list for a day has the same
						// length and order as its from-time list when getTimeSlot returns the same
						// slots.
						String fromTimeSlothideenSheet = DateUtil.formatTimeHHmmss(calSlot.getEndTime());
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(fromTimeSlothideenSheet);
					}
				namedTimeFromRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
				}
			}
		} else {
			// As in the from-time method, all Weekday values are covered here, including Sunday.
			List<Weekday> weekdaysList = Weekday.getWeekdays();
			for(Weekday weekday : weekdaysList) {
				Name namedTimeFromRow = xssfWorkbook.createName();
				String rangeName = weekday.getCodeName() + "_totimeslots";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
				}
				rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedTimeFromRow.setNameName(rangeName);
				List<CalendarSlot> calendarSlotList = calendarSlotService.getTimeSlot(calendar.getId(),weekday, null);
				
				XSSFRow xhiddenSheetRow=xssfHiddenSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				if(calendarSlotList != null && !calendarSlotList.isEmpty()) {
					for(int i = 0; i<calendarSlotList.size(); i++) {
						CalendarSlot calSlot = calendarSlotList.get(i);
						String fromTimeSlothideenSheet = DateUtil.formatTimeHHmmss(calSlot.getEndTime());
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(fromTimeSlothideenSheet);
					}
				namedTimeFromRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+ (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
				}
			}
		}
	}

	
	/**
	 * Builds the whole template and passes it to generateExcelFile, returning that method's
	 * result. It is synchronized because the workbook, sheets and row counter are fields of a
	 * Spring singleton, so two overlapping calls would otherwise write into each other's workbook.
	 */
	public synchronized String generate(Long calendarId,Boolean isSchool,Long programId,Long batchId,Boolean isAllFaculties) {
		 xssfWorkbook = new XSSFWorkbook();
		 // Reset before any add method runs, so each template's data sheet starts at row 0.
		 hiddenSheetRowCount = 0;
        xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
        // Created second, so the data sheet is sheet index 1, the index made very hidden at the
        // end.
        xssfHiddenSheet = xssfWorkbook.createSheet("hiddenDataSheet");
        Map<String, List<CourseVariant>> courseVariantMap;
        Calendar calendar = calendarService.findById(calendarId);
        List<Map> courseMap = courseService.findCourseByCalendarId(calendarId,"CourseSection", null, null,programId,batchId);
        List<WSNameValue> wsCalendarWorkingWeekDays = new ArrayList();
        // Only a day-wise calendar builds this list; otherwise it stays empty and the weekday and
        // slot methods use Weekday.getWeekdays() instead.
        if (calendar.getDayWiseSchedule()) {
        	List<CalendarWorkingWeekday> calendarWorkingWeekdays = calendarWorkingWeekdayService.findAllByCalendar(null, calendar.getId());
        	for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays ) {
        		// Any working weekday equal to one of these seven constants is skipped and not
        		// added to the list.
        		if(calendarWorkingWeekday.getWeekday().equals(Weekday.MONDAY) || calendarWorkingWeekday.getWeekday().equals(Weekday.TUESDAY) || calendarWorkingWeekday.getWeekday().equals(Weekday.WEDNESDAY) 
        				|| calendarWorkingWeekday.getWeekday().equals(Weekday.THURSDAY) || calendarWorkingWeekday.getWeekday().equals(Weekday.FRIDAY) || calendarWorkingWeekday.getWeekday().equals(Weekday.SATURDAY)
        						|| calendarWorkingWeekday.getWeekday().equals(Weekday.SUNDAY))
        			continue;
        		WSNameValue wsCalendarWorkingWeekDay = new WSNameValue();
        		wsCalendarWorkingWeekDay.setId(calendarWorkingWeekday.getId());
        		wsCalendarWorkingWeekDay.setCode(calendarWorkingWeekday.getWeekday().getCodeName());
        		wsCalendarWorkingWeekDay.setValue(calendarWorkingWeekday.getWeekday().getCodeValue());
        		wsCalendarWorkingWeekDays.add(wsCalendarWorkingWeekDay);
        	}
        }
        // Maps the key from generateUniqueKey to the variants of each course; the add methods
        // rebuild the same key per course to look up entries here.
        courseVariantMap  = courseVariantService.findAllCourseVariantForLoader(courseMap, null, null,programId,batchId,academiaHelper.getLoggedInAcademyLocationId());
        // Flattens every variant list into distinct ids, so a variant that appears under two keys
        // is fetched once for sections and faculties.
        List<Long> variantIdList = courseVariantMap.values().stream().flatMap(List::stream).map(CourseVariant::getId).distinct().collect(Collectors.toList());
		Map<Long, List<Section>> sectionsOfVariants = new HashMap<Long, List<Section>>();
		Map<Long,List<Map>> allProgramBatchCourseFaculties = new HashMap<Long, List<Map>>();
		// With no variants the two maps stay empty, and the section and faculty methods then find
		// nothing per variant.
		if (variantIdList!=null && !variantIdList.isEmpty()) {
			sectionsOfVariants = sectionService.getSectionsOfVariants(variantIdList);
			allProgramBatchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesForLoader(variantIdList);
		}
		// The order fixes the row layout of the data sheet; each method starts at the row where
		// the previous one stopped.
		addALLCoursesToHiddenSheet(courseMap);
		addALLCourseVariantsToHiddenSheet(courseMap, courseVariantMap,programId,batchId);
		addALLSectionsToHiddenSheet(courseMap,courseVariantMap,sectionsOfVariants,programId,batchId);
		addALLFacultyiesToHiddenSheet(courseMap, courseVariantMap, allProgramBatchCourseFaculties,programId,batchId,isAllFaculties);
		addALLWeeKdaysToHiddenSheet(calendar,wsCalendarWorkingWeekDays);
		addALLClassRoomsToHiddenSheet(calendar.getId());
		addALLFromTimeSlotToHiddenSheet(calendar,wsCalendarWorkingWeekDays);
		addALLToTimeSlotToHiddenSheet(calendar,wsCalendarWorkingWeekDays);
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);// @TODO case to be check since method is not used 
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		// Column order matters: the INDIRECT offsets below assume course, variant, section, room,
		// faculty, day, from-time and to-time in columns 1 to 8, with the calendar id at 0, the
		// location id at 9 and the isAllFaculties flag at 10.
		String[] headerColumns = {CAL_ID_HEADER,loaderCodeLabelMap.get(FIELD_COURSE_HEADER),loaderCodeLabelMap.get(FIELD_COURSE_VARIANT_HEADER),loaderCodeLabelMap.get(FIELD_SECTION_HEADER),loaderCodeLabelMap.get(FIELD_ROOM_HEADER),
				loaderCodeLabelMap.get(FIELD_FACULTY_HEADER),loaderCodeLabelMap.get(FIELD_DAY_HEADER),loaderCodeLabelMap.get(FIELD_FROM_TIME_SLOT_HEADER),loaderCodeLabelMap.get(FIELD_TO_TIME_SLOT_HEADER),AL_ID_HEADER,"isAllFaculties"};
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(22.0F);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		int i = 0;
		int firstRow=1;
		// Validations cover rows 1 to 65536 (0-based), i.e. every data row below the header up to
		// that limit.
		int lastRow=65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		CellRangeAddressList cellRangeAddressList = null;
		for (String headers : headerColumns) {
			// i is incremented here, so the current column inside the loop body is i - 1.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Every entry in headerColumns is one of these values, so each header cell gets its
			// own style object with the white bold Arial font.
			if (headers.equalsIgnoreCase(CAL_ID_HEADER) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_VARIANT_HEADER))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_SECTION_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ROOM_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_FACULTY_HEADER)) 
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_DAY_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_FROM_TIME_SLOT_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_TO_TIME_SLOT_HEADER))
				|| headers.equalsIgnoreCase(AL_ID_HEADER) || headers.equalsIgnoreCase("isAllFaculties")) {
				XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
				if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_HEADER))) {
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(COURSES);
					// The course column takes its list straight from the "courses" name.
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
				if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_VARIANT_HEADER))) {
					// "CS_" & previous cell & "_coursevariants"
					String validationStr = createValidation("\"CS_\",INDIRECT(\"RC[-1]\",0),\"_coursevariants\"");
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(validationStr);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
				if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_SECTION_HEADER))) {
					// "SEC_" & previous cell & "_sections"
					String validationStr = createValidation("\"SEC_\",INDIRECT(\"RC[-1]\",0),\"_sections\"");
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(validationStr);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
				if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_DAY_HEADER))) {
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(WEEKDAYS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
				
				if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_FROM_TIME_SLOT_HEADER))) {
					// The from-time column is at 7 and the day at 6, so RC[-1] reads the chosen
					// day and selects "<day>_fromtimeslots".
					String validationStr = createValidation("INDIRECT(\"RC[-1]\",0),\"_fromtimeslots\"");
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(validationStr);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
				if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_TO_TIME_SLOT_HEADER))) {
					// The to-time column is at 8, so RC[-2] skips the from-time column and reads
					// the day again.
					String validationStr = createValidation("INDIRECT(\"RC[-2]\",0),\"_totimeslots\"");
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(validationStr);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ROOM_HEADER))){
					// Every row's room list points at the single "class_rooms" name, whatever day
					// or slot is chosen.
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(CLASS_ROOM);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_FACULTY_HEADER))){
					// "CV_" & course variant cell & "_faculties"
					String validationStr = createValidation("\"CV_\",INDIRECT(\"RC[-3]\",0),\"_faculties\"");
					DataValidationConstraint dataValidationConstraint =  validationHelper.createFormulaListConstraint(validationStr);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
		}
		int l=1;
		int k=0;
		// Row 1 carries the calendar id, location id and isAllFaculties flag in columns that are
		// then hidden; other cells in the row are created empty.
		XSSFRow studentROW = xssfEntrySheet.createRow(l++);
		for(String columns : headerColumns) {
			XSSFCell cell = studentROW.createCell(k++);
			if(columns.equalsIgnoreCase(CAL_ID_HEADER)) {
				cell.setCellValue(calendarId);
				// k was already incremented when the cell was created, so k - 1 is this cell's
				// column.
				xssfEntrySheet.setColumnHidden((k-1), true);
			}
			if(columns.equalsIgnoreCase(AL_ID_HEADER)) {
				cell.setCellValue(alId);
				xssfEntrySheet.setColumnHidden((k-1), true);
			}
			if(columns.equalsIgnoreCase("isAllFaculties")) {
				cell.setCellValue(isAllFaculties);
				xssfEntrySheet.setColumnHidden((k-1), true);
			}
		}
		// Making the hidden sheet as very hidden, Very Hidden sheet can only be open using the vba code or in a macro mode
		xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The sheet name passed here is the template name given to the inherited
		// generateExcelFile, together with the finished workbook.
		return generateExcelFile("CBSTimeTableTemplate", xssfWorkbook);
	}
	
	
	/**
	 * Joins the non-null parts in a fixed order (course, component, section-at-component flag,
	 * program, batch, logged-in location) with hyphens. For example, course 10, no component,
	 * true, program 4, batch 7 and location 2 give "10-true-4-7-2". Null parts are dropped without
	 * a placeholder, so different null patterns can produce the same key.
	 */
	private String generateUniqueKey(Long courseId, Long componentId, Boolean sectionAtComponent, Long programId, Long batchId, AcademiaHelper academiaHelper) {
	    StringBuilder keyBuilder = new StringBuilder();

	    if (courseId != null) {
	        keyBuilder.append(courseId);
	    }

	    if (componentId != null) {
	        // A hyphen is added only when something precedes it, so the key never starts with a
	        // separator.
	        if (keyBuilder.length() > 0) {
	            keyBuilder.append("-");
	        }
	        keyBuilder.append(componentId);
	    }

	    if (sectionAtComponent != null) {
	        if (keyBuilder.length() > 0) {
	            keyBuilder.append("-");
	        }
	        keyBuilder.append(sectionAtComponent);
	    }

	    if (programId != null) {
	    	 if (keyBuilder.length() > 0) {
	 	        keyBuilder.append("-");
	 	    }
	        keyBuilder.append(programId);
	    }

	    if (batchId != null) {
	    	 if (keyBuilder.length() > 0) {
	 	        keyBuilder.append("-");
	 	    }
	        keyBuilder.append(batchId);
	    }

	    // The location comes from the helper at call time, not from a parameter, so every key made
	    // in one request ends with the same location id.
	    Long academyLocId = academiaHelper.getLoggedInAcademyLocationId();
	    if (academyLocId != null) {
	    	 if (keyBuilder.length() > 0) {
			        keyBuilder.append("-");
			 }
	        keyBuilder.append(academyLocId);
	    }

	    return keyBuilder.toString();
	}

}
