/*
 * Turns one time-table import row, read by header name, into a WSMasterTimeTable holding ids for
 * course variant, section, faculty, weekday, calendar slot and room. The columns are resolved in
 * order through the injected services, and later lookups depend on earlier results. The variant id
 * scopes the section, faculty and parameter lookups; the calendar decides which weekday set is
 * valid; the chosen slot plus the variant's academic term select the candidate rooms. Calendar id,
 * location id and the isAllFaculties flag are kept in static fields, so blank cells inherit the
 * last non-blank value from earlier rows. A row matching an existing master time-table entry is
 * rejected.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSMasterTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.MasterTimeTableService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CBSTimeTableMapper extends CommonLoaderMapper implements FieldSetMapper<WSMasterTimeTable> {

	@Autowired
	private CalendarSlotService calendarSlotService;
	@Autowired
	private InternalResourceService internalResourceService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private CourseVariantService courseVariantService;
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private MasterTimeTableService masterTimeTableService;
	@Autowired
	private CalendarService calendarService;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private StaffService staffService;

	/**
	 * Column names looked up in the FieldSet, so the reader must supply these exact header names.
	 */
	private static final String CAL_ID_HEADER = "Cal Id";
	private static final String COURSE_HEADER = "Course";
	private static final String COURSE_VARIANT_HEADER = "Course Variant";
	private static final String SECTION_HEADER = "Section";
	private static final String ROOM_HEADER = "Room";
	private static final String FACULTY_HEADER = "Faculty";
	private static final String DAY_HEADER = "Day";
	private static final String FROM_TIME_SLOT_HEADER = "From Time Slot";
	private static final String TO_TIME_SLOT_HEADER = "To Time Slot";
	private static final String AL_ID_HEADER = "AcademyLocationID";

	private static final String INVALID_WEEK_DAY = "Invalid week day";
	private static final String WEEK_DAY_ERROR_MSG = "Week day can't be empty or null";
	private static final String INVALID_TIME = "timeFrom & timeTo, Invalid time format";
	private static final String TIME_IS_NOT_EXIST = "timeFrom & timeTo are not found";
	private static final String CLASS_ROOM_IS_NOT_EXIST = "Room is already utilized.";
	private static final String CLASS_ROOM_ERROR_MSG = "Class room can't be empty or null";
	private static final String INVALID_CV = "Invalid Course Variant";
	private static final String CV_IS_NOT_EMPTY = "Course Variant can't be empty or null";
	private static final String COURSE_IS_NOT_EMPTY = "Course can't be empty or null";
	private static final String INVALID_FACULTY = "Invalid faculty";
	private static final String FACULTY_ERROR_MSG = "Faculty can't be empty or null";
	private static final String INVALID_SECTION = "Invalid Section";
	private static final String SECTION_IS_NOT_EMPTY = "Section can't be empty or null";
	private static final String SAME_TIME_SLOT_IS_EXIST = "Already Time Slot is exist in the system on the same day";
	private static final String COURSE_IS_INVALID = "Invalid Course Code/Name";
	private static final String INVALID_CLASS_ROOM = "Invalid Room";

	/**
	 * Shared by all rows and all instances of this class: each holds the last non-blank value seen
	 * for its column, so a row with a blank Cal Id, AcademyLocationID or isAllFaculties cell
	 * reuses an earlier row's value. Example: row 1 with Cal Id 7 and row 2 with it blank both use
	 * calendar 7.
	 */
	static Long calendarId = 0L;
	static Long alId = 0L;
	static String isAllFacultie = "";

	@Override
	public WSMasterTimeTable mapFieldSet(FieldSet fieldSet) throws BindException {
		WSMasterTimeTable wsMasterTimeTable = new WSMasterTimeTable();
		Calendar calendar = new Calendar();
		Long calId = 0L;
		Long cvId = 0L;

		String calIdFromFS = fieldSet.readString(CAL_ID_HEADER);
		// Falls back to the remembered id only when the cell is null or exactly empty; a
		// non-numeric value makes Long.valueOf throw NumberFormatException.
		if (calIdFromFS != null && !"".trim().equals(calIdFromFS)) {
			calId = Long.valueOf(calIdFromFS);
			calendarId = calId;
		} else {
			calId = calendarId;
		}
		String alFromFS = fieldSet.readString(AL_ID_HEADER);
		Long academyLocationId = 0L;
		if (alFromFS != null && !"".equals(alFromFS.trim())) {
			academyLocationId = Long.valueOf(alFromFS);
			alId = academyLocationId;
		} else {
			academyLocationId = alId;
		}

		// The flag column is read by the literal name "isAllFaculties". Until some row supplies
		// it, the remembered value is the empty string, which does not equal TRUE and so selects
		// the name-based faculty search.
		String isAllFacultiesFS = fieldSet.readString("isAllFaculties");
		String isAllFaculties;
		if (isAllFacultiesFS != null && !"".equals(isAllFacultiesFS.trim())) {

			isAllFaculties = isAllFacultiesFS;
			isAllFacultie = isAllFaculties;
		} else {
			isAllFaculties = isAllFacultie;
		}

		Long variantId = null;
		String courseFromFS = fieldSet.readString(COURSE_HEADER);
		if (courseFromFS != null && !"".trim().equals(courseFromFS)) {
			// The course cell is cut at its last slash and the left part is used as the course
			// code: "MATH101/Algebra" gives "MATH101", and a cell with no slash is used whole.
			String courseCode = StringUtils.substringBeforeLast(courseFromFS, "/");
			Course course = courseDAO.findCourseByCode(courseCode);

			if (course != null) {
				String cvFromFS = fieldSet.readString(COURSE_VARIANT_HEADER);
				if (cvFromFS != null && !"".trim().equals(cvFromFS)) {
					// The course only has to exist; the variant is then found by its own code, and
					// its id becomes both variantId and cvId.
					CourseVariant courseVariant = courseVariantService.findCourseVariantByCode(cvFromFS);
					if (courseVariant != null) {
						variantId = courseVariant.getId();
						wsMasterTimeTable.setCourseVariantId(courseVariant.getId());
						cvId = courseVariant.getId();
					} else {
						throwBindException(INVALID_CV, cvFromFS);
					}
				} else {
					throwBindException(CV_IS_NOT_EMPTY, cvFromFS);
				}
			} else {
				throwBindException(COURSE_IS_INVALID, courseFromFS);
			}

		} else {
			throwBindException(COURSE_IS_NOT_EMPTY, courseFromFS);
		}

		String sectionFromFS = fieldSet.readString(SECTION_HEADER);
		if (sectionFromFS != null && !"".trim().equals(sectionFromFS)) {
			// cvId is still 0 when no variant was resolved, so the section is searched under that
			// id.
			Section section = sectionService.findSectionsByCVandCode(cvId, sectionFromFS);
			if (section != null) {
				wsMasterTimeTable.setSectionId(section.getId());
			} else {
				throwBindException(INVALID_SECTION, sectionFromFS);
			}
		} else {
			throwBindException(SECTION_IS_NOT_EMPTY, sectionFromFS);
		}

		String facultyFromFS = fieldSet.readString(FACULTY_HEADER);
		if (facultyFromFS != null && !facultyFromFS.trim().equals("")) {
			// The faculty cell must split on "/" into exactly two parts, code then printed name,
			// e.g. "F01/Name"; "F01" alone or "A/B/C" is rejected as INVALID_FACULTY.
			String[] splitFaculty = facultyFromFS.split("/");
			if (splitFaculty.length == 2) {
				// With the flag equal to TRUE in any case, a staff member is looked up by the code
				// part. Otherwise the printed name must belong to a faculty returned for the
				// course variant.
				if(isAllFaculties.equalsIgnoreCase("TRUE")) {
					Staff faculty = staffService.findFacultyByCode(splitFaculty[0]);
					if(faculty != null) {
						wsMasterTimeTable.setFacultyId(faculty.getId());
					}else {
						throwBindException(INVALID_FACULTY, facultyFromFS);
					}
				}else {
					// getAllFaculties returns one entry per service row, so a non-empty list does
					// not by itself mean that a name matched.
					List<WSNameValue> faucltyWSList = getAllFaculties(splitFaculty[1], cvId);

					if (faucltyWSList.size() > 0) {
						// The id kept is the one from the first entry whose printed name matched.
						// Entries whose printed name did not match carry no id.
						boolean facultyFound = false;
						for (WSNameValue facultyNameValue : faucltyWSList) {
							if (facultyNameValue.getId() != null) {
								wsMasterTimeTable.setFacultyId(facultyNameValue.getId());
								facultyFound = true;
								break;
							}
						}
						if (!facultyFound) {
							throwBindException(INVALID_FACULTY, facultyFromFS);
						}
					} else {
						throwBindException(INVALID_FACULTY, facultyFromFS);
					}
				}
				
			} else {
				throwBindException(INVALID_FACULTY, facultyFromFS);
			}
		} else {
			throwBindException(FACULTY_ERROR_MSG, facultyFromFS);
		}

		String weekDayFromFS = fieldSet.readString(DAY_HEADER);
		if (calId != null) {
			calendar = calendarService.findById(calId);
			// Day-wise schedule calendars check the day against the cycle weekdays, other
			// calendars against the regular weekdays. In both branches the cell is compared
			// ignoring case with each weekday's code name, and the first match is stored.
			if (calendar.getDayWiseSchedule()) {
				List<Weekday> weekdays = Weekday.getCycleWiseWeekDays();
				if (weekDayFromFS != null && !weekDayFromFS.trim().equals("")) {
					boolean found = false;
					for (Weekday weekday : weekdays) {
						if (weekDayFromFS.equalsIgnoreCase(weekday.toCodeName())) {
							found = true;
							wsMasterTimeTable.setWeekday(weekday);
							break;
						}
					}
					if (!found) {
						throwBindException(INVALID_WEEK_DAY, weekDayFromFS);
					}
				} else {
					throwBindException(WEEK_DAY_ERROR_MSG, weekDayFromFS);
				}
			} else {
				List<Weekday> weekdays = Weekday.getWeekdays();
				if (weekDayFromFS != null && !weekDayFromFS.trim().equals("")) {
					boolean found = false;
					for (Weekday weekday : weekdays) {
						if (weekDayFromFS.equalsIgnoreCase(weekday.toCodeName())) {
							found = true;
							wsMasterTimeTable.setWeekday(weekday);
							break;
						}
					}
					if (!found) {
						throwBindException(INVALID_WEEK_DAY, weekDayFromFS);
					}
				} else {
					throwBindException(WEEK_DAY_ERROR_MSG, weekDayFromFS);
				}
			}
		}

		// Slots are fetched with the raw day text from the file, not with the Weekday matched
		// above.
		List<CalendarSlot> calendarSlotsList = calendarSlotService.findCalendarSlotsByCalendarIdAndWeekDay(calId,
				weekDayFromFS);

		String timeFromFS = fieldSet.readString(FROM_TIME_SLOT_HEADER);
		String timeToFS = fieldSet.readString(TO_TIME_SLOT_HEADER);
		// Both times must parse with the pattern HH:mm:ss, e.g. "09:30:00"; if either fails,
		// INVALID_TIME is reported with both values joined by a colon.
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		Date dateFrom = null;
		Date dateTo = null;
		try {
			dateFrom = df.parse(timeFromFS);
			dateTo = df.parse(timeToFS);
		} catch (ParseException e) {
			throwBindException(INVALID_TIME, timeFromFS + ":" + timeToFS);
		}

		boolean calSlotFound = false;
		// The first slot whose start and end both agree with the file times to the minute is
		// taken. Seconds are ignored, so a slot starting at 09:30:45 matches 09:30:00 in the file.
		for (CalendarSlot cs : calendarSlotsList) {
			if (timeComparisionFunction(cs.getStartTime(), dateFrom)
					&& timeComparisionFunction(cs.getEndTime(), dateTo)) {
				wsMasterTimeTable.setCalendarSlotId(cs.getId());
				calSlotFound = true;
				break;
			}
		}

		if (!calSlotFound) {
			throwBindException(TIME_IS_NOT_EXIST, timeFromFS + ":" + timeToFS);
		}
		// The academic term is reached through the variant's program batch parameters. Together
		// with the chosen slot and the academy location, it selects the rooms offered as
		// candidates.
		ProgramBatchCourseParam param = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(variantId);
		Long academicTermId = param.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
		List<WSNameValue> resourceWSList = getAllResouceNames(wsMasterTimeTable.getCalendarSlotId(), academyLocationId,academicTermId);

		String roomFromFS = fieldSet.readString(ROOM_HEADER);
		if (roomFromFS != null && !roomFromFS.trim().equals("")) {
			// The room text is resolved to a resource, which counts only if its code or name
			// equals the cell ignoring case. Its name must then appear among the candidate rooms,
			// and the id comes from that candidate entry; otherwise the room is reported as
			// already utilized.
			InternalResource resource = internalResourceService.getExistingResource(null,null,roomFromFS);
			if (resource != null && (resource.getCode().equalsIgnoreCase(roomFromFS) || resource.getName().equalsIgnoreCase(roomFromFS))) {
				WSNameValue resourceNameVaue = commonCodeImportUtility.findValueOrCodeOrId(resourceWSList,resource.getName(), WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
				if(resourceNameVaue != null){
					wsMasterTimeTable.setClassRoomId(resourceNameVaue.getId());
				}else {
					throwBindException(CLASS_ROOM_IS_NOT_EXIST, roomFromFS);
				}
				
			} else {
				throwBindException(INVALID_CLASS_ROOM, roomFromFS);
			}
		} else {
			throwBindException(CLASS_ROOM_ERROR_MSG, roomFromFS);
		}
		// A stored time-table entry with the same slot, section, variant, faculty and weekday
		// makes this row a duplicate.
		MasterTimeTable masterTimeTable = masterTimeTableService.getExistingTimeSlot(
				wsMasterTimeTable.getCalendarSlotId(), wsMasterTimeTable.getSectionId(),
				wsMasterTimeTable.getCourseVariantId(), wsMasterTimeTable.getFacultyId(),
				wsMasterTimeTable.getWeekday());

		if (masterTimeTable != null) {
			throwBindException(SAME_TIME_SLOT_IS_EXIST, "Faculty:" + facultyFromFS + ",WeekDay:" + weekDayFromFS);
		}
		// The effective flag, possibly inherited from an earlier row, travels with the result.
		wsMasterTimeTable.setIsAllFaculty(isAllFaculties);

		return wsMasterTimeTable;
	}

	/**
	 * Compares only the hour of day and minute of two dates, both read in the default time zone,
	 * so the date part and seconds never affect the result.
	 */
	private boolean timeComparisionFunction(Date d1, Date d2) {

		java.util.Calendar c1 = java.util.Calendar.getInstance();
		java.util.Calendar c2 = java.util.Calendar.getInstance();

		c1.setTime(d1);
		c2.setTime(d2);

		if (c1.get(java.util.Calendar.HOUR_OF_DAY) == c2.get(java.util.Calendar.HOUR_OF_DAY)
				&& c1.get(java.util.Calendar.MINUTE) == c2.get(java.util.Calendar.MINUTE)) {
			return true;
		}
		return false;
	}

	/**
	 * Converts the rooms returned for the slot, location and term into id and name pairs, keeping
	 * the service's order.
	 */
	private List<WSNameValue> getAllResouceNames(Long calendarSlotId, Long academyLocationId,Long academicTermId) {
		List<InternalResource> internalResources = internalResourceService.findAllClassRoomByCalendarSlot(calendarSlotId, academyLocationId,academicTermId);
		List<WSNameValue> wNameValues = new ArrayList<WSNameValue>(internalResources.size());
		for (InternalResource internalResource : internalResources) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(internalResource.getId());
			wsNameValue.setValue(internalResource.getName());
			wNameValues.add(wsNameValue);
		}
		return wNameValues;
	}

	/**
	 * Builds one entry per faculty row. Only rows whose trimmed nameToBePrinted equals the given
	 * name exactly, case included, get an id and value; the rest stay empty, so callers must look
	 * for a non-null id.
	 */
	private List<WSNameValue> getAllFaculties(String faculty, Long courseVaraintId) {
		List<Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(faculty,courseVaraintId,null);
		List<WSNameValue> wNameValues = new ArrayList<>(batchCourseFaculties.size());
		for (Map facultyMap : batchCourseFaculties) {
			WSNameValue wsNameValue = new WSNameValue();
			String facut = (String) facultyMap.get("nameToBePrinted");
			if (facut.trim().equals(faculty)) {
				wsNameValue.setId((Long) facultyMap.get("id"));
				wsNameValue.setValue((String) facultyMap.get("nameToBePrinted"));
			}
			wNameValues.add(wsNameValue);

		}

		return wNameValues;
	}

}
