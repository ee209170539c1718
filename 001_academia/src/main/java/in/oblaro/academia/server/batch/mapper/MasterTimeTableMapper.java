/*
 * Turns one delimited row of a master time-table import into a WSMasterTimeTable, checking each
 * value against the database along the way. Calendar, batch, period, section and the all-faculties
 * flag live in public static fields. A row that leaves one of them blank therefore reuses the last
 * non-blank value read by any row or instance. The course variant is checked against the section's
 * variants, and the faculty against that variant's faculty list or the whole staff table. The
 * weekday is checked against the calendar's day set, the times against the calendar's slots for
 * that day, and the room against the rooms returned for the chosen slot; any failed check goes
 * through throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSMasterTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class MasterTimeTableMapper extends CommonLoaderMapper implements FieldSetMapper<WSMasterTimeTable> {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
    @Autowired
    private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
    @Autowired
    private InternalResourceService internalResourceService;
    @Autowired
    private CalendarSlotService calendarSlotService;
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    @Autowired
    private CalendarService calendarService;
    @Autowired
    private StaffDAO staffDao;

    private static final Logger LOGGER = LogManager.getLogger();
    private static final String LOGGER_INFO = "Wel comes to Master Time table Mapper";

    /**
     * These are static and public, so values carry over from row to row and are shared by every
     * instance. A blank cell keeps the earlier value, and a blank on the first row leaves the 0L
     * or empty-string default.
     */
    public static Long calendarId = 0L;
    public static Long batchId = 0L;
    public static Long sectionId = 0L;
    public static Long periodId = 0L;
    /**
     * Only the text "TRUE", in any letter case, switches faculty lookup to the whole staff table.
     * Any other non-blank value keeps the lookup limited to the course variant's own faculties.
     */
    public static String isAllFaculties = "";

    private static final String INVALID_COURSEVARIANT = "Invalid coursevariant";
    private static final String COURSE_VARIANT_ERROR_MSG = "Coursevariant can't be empty or null";

    private static final String INVALID_FACULTY = "Invalid faculty";
    private static final String FACULTY_ERROR_MSG = "Faculty can't be empty or null";

    private static final String INVALID_WEEK_DAY = "Invalid week day";
    private static final String WEEK_DAY_ERROR_MSG = "Week day can't be empty or null";

    private static final String INVALID_TIME = "timeFrom & timeTo, Invalid time format";
    private static final String TIME_IS_NOT_EXIST = "timeFrom & timeTo are not found";

    /**
     * Raised when the room name is not among the rooms returned for the resolved calendar slot.
     */
    private static final String CLASS_ROOM_IS_NOT_EXIST = "Room is already utilized.";
    private static final String CLASS_ROOM_ERROR_MSG = "Class room can't be empty or null";

    /**
     * Column names that the FieldSet must carry. "timeFrom" and "timeTo" are read by literal name,
     * and the all-faculties flag is read by position instead.
     */
    private static final String COURSEVARIANT = "courseVariant";
    private static final String CALENDAR_ID = "calendarId";
    private static final String BATCH_ID = "batchId";
    private static final String PERIOD_ID = "periodId";
    private static final String SECTION_ID = "sectionId";
    private static final String FACULTY = "faculty";
    private static final String WEEKDAY = "weekDay";
    private static final String ROOMNAME = "roomName";

    @Override
    public WSMasterTimeTable mapFieldSet(FieldSet fieldSet) throws BindException {

        WSMasterTimeTable wsMasterTimeTable = new WSMasterTimeTable();
        LOGGER.info(LOGGER_INFO);
        // Long.valueOf throws NumberFormatException for non-numeric text, and that exception is
        // not turned into a BindException here.
        String calendarIdFromFS = fieldSet.readString(CALENDAR_ID);
        if (calendarIdFromFS != null && calendarIdFromFS.length() > 0) {
            calendarId = Long.valueOf(calendarIdFromFS);
        }
        String batchIdFromFS = fieldSet.readString(BATCH_ID);
        if (batchIdFromFS != null && batchIdFromFS.length() > 0) {
            batchId = Long.valueOf(batchIdFromFS);
        }
        String periodIdFromFS = fieldSet.readString(PERIOD_ID);
        if (periodIdFromFS != null && periodIdFromFS.length() > 0) {
            periodId = Long.valueOf(periodIdFromFS);
        }
        // Set after the update, so the result carries this row's period or else the one remembered
        // from an earlier row.
        wsMasterTimeTable.setPeriodId(periodId);
        String sectionIdFromFS = fieldSet.readString(SECTION_ID);
        if (sectionIdFromFS != null && sectionIdFromFS.length() > 0) {
            sectionId = Long.valueOf(sectionIdFromFS);
        }
        wsMasterTimeTable.setSectionId(sectionId);
        // Read by zero-based index 10, the eleventh column, rather than by name.
        String isAllFacultieFS = fieldSet.readString(10);
        if(isAllFacultieFS != null && isAllFacultieFS.length() > 0) {
            isAllFaculties = isAllFacultieFS;
        }

        // Variants are fetched with the section id that may have been remembered from an earlier
        // row.
        List<WSNameValue> courseVaraintWSList = this.getAllCourseVaraints(sectionId);
        String courseVariantFromFS = fieldSet.readString(COURSEVARIANT);
        WSNameValue coursenameValue = null;
        // Each check below runs only after the one before it passes. A blank cell gets the "can't
        // be empty" message, while a value with no match gets the "Invalid" message.
        if (courseVariantFromFS != null && !"".equals(courseVariantFromFS.trim())) {
            coursenameValue = checkVariantCode(courseVaraintWSList, courseVariantFromFS);
            if (coursenameValue != null) {
                wsMasterTimeTable.setCourseVariantId(coursenameValue.getId());
                //Faculty
                List<WSNameValue> faucltyWSList = this.getAllFaculties(coursenameValue.getId());
                String facultyFromFS = fieldSet.readString(FACULTY);
                if (facultyFromFS != null && !"".equals(facultyFromFS.trim())) {
                    // The cell must split into exactly two parts on "/". For example, "F01/Display
                    // Name" gives ["F01", "Display Name"], while "F01" or "a/b/c" are rejected.
                    // "F01/" is also rejected, because split drops the trailing empty part and
                    // leaves length 1.
                    String splitFaculty[] = facultyFromFS.split("/");
                    if (splitFaculty.length == 2) {
                        if (isAllFaculties.equalsIgnoreCase("TRUE")) {
                            // With the flag set, the part before "/" is looked up as a staff code,
                            // and any matching faculty is accepted, whether or not it is tied to
                            // this course variant.
                            Staff faculty = staffDao.findFacultyByCode(splitFaculty[0]);
                            if (faculty != null) {
                                wsMasterTimeTable.setFacultyId(faculty.getId());
                            } else {
                                this.throwBindException(INVALID_FACULTY, facultyFromFS);
                            }
                        } else {
                            // Otherwise, the part after "/" is matched against the variant's
                            // nameToBePrinted values, so the code part is ignored.
                            WSNameValue facultyNameValue = commonCodeImportUtility.findValueOrCodeOrId(faucltyWSList, splitFaculty[1], WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
                            if (facultyNameValue != null) {
                                wsMasterTimeTable.setFacultyId(facultyNameValue.getId());
                            } else {
                                this.throwBindException(INVALID_FACULTY, facultyFromFS);
                            }
                        }
                    } else {
                        this.throwBindException(INVALID_FACULTY, facultyFromFS);
                    }
                } else {
                    this.throwBindException(FACULTY_ERROR_MSG, facultyFromFS);
                }
            } else {
                this.throwBindException(INVALID_COURSEVARIANT, courseVariantFromFS);
            }
        } else {
            this.throwBindException(COURSE_VARIANT_ERROR_MSG, courseVariantFromFS);
        }
        // The calendar comes from the static calendarId, which stays 0 if no row has supplied one
        // yet.
        Calendar calendar = calendarService.findById(calendarId);

        List<Weekday> weekdays = null;
        // Day-wise calendars accept the cycle-wise day codes, and other calendars accept ordinary
        // weekdays.
        if (calendar.getDayWiseSchedule()) {
            weekdays = Weekday.getCycleWiseWeekDays();
        } else {
            weekdays = Weekday.getWeekdays();
        }
        String weekDayFromFS = fieldSet.readString(WEEKDAY);
        if (weekDayFromFS != null && !"".equals(weekDayFromFS.trim())) {
            boolean found = false;
            // The loop only validates the cell. Matching is case-insensitive against toCodeName,
            // and the cell text itself, not the enum, is what goes on to the slot lookup.
            for (Weekday weekday : weekdays) {
                if (weekDayFromFS.equalsIgnoreCase(weekday.toCodeName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.throwBindException(INVALID_WEEK_DAY, weekDayFromFS);
            }
        } else {
            this.throwBindException(WEEK_DAY_ERROR_MSG, weekDayFromFS);
        }

        // The weekday is passed exactly as typed, including its letter case.
        List<CalendarSlot> calendarSlotsList = calendarSlotService.findCalendarSlotsByCalendarIdAndWeekDay(calendarId, weekDayFromFS);
        String timeFromFS = fieldSet.readString("timeFrom");
        String timeToFS = fieldSet.readString("timeTo");
        // The pattern needs hours, minutes and seconds, and HH reads hours on a 24-hour clock.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date dateFrom = null;
        Date dateTo = null;
        try {
            dateFrom = df.parse(timeFromFS);
            dateTo = df.parse(timeToFS);
        } catch (ParseException e) {
            this.throwBindException(INVALID_TIME, timeFromFS + ":" + timeToFS);
        }

        boolean calSlotFound = false;
        // A slot matches only when both its start and its end equal the row's times to the minute,
        // with seconds ignored. For example, a 09:00–09:50 slot matches "09:00:30" and "09:50:00".
        // The first matching slot wins.
        for (CalendarSlot cs : calendarSlotsList) {
            if (timeComparisionFunction(cs.getStartTime(), dateFrom) && timeComparisionFunction(cs.getEndTime(), dateTo)) {
                wsMasterTimeTable.setCalendarSlotId(cs.getId());
                calSlotFound = true;
                break;
            }
        }
        if (!calSlotFound) {
            this.throwBindException(TIME_IS_NOT_EXIST, timeFromFS + ":" + timeToFS);
        }

        // Rooms are fetched for the slot just resolved, so the room check depends on the time
        // check having set a slot id.
        List<WSNameValue> resourceWSList = this.getAllResouceNames(wsMasterTimeTable.getCalendarSlotId());
        String roomFromFS = fieldSet.readString(ROOMNAME);
        if (roomFromFS != null && !"".equals(roomFromFS.trim())) {
            WSNameValue resourceNameVaue = commonCodeImportUtility.findValueOrCodeOrId(resourceWSList, roomFromFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
            if (resourceNameVaue != null) {
                wsMasterTimeTable.setClassRoomId(resourceNameVaue.getId());
            } else {
                this.throwBindException(CLASS_ROOM_IS_NOT_EXIST, roomFromFS);
            }
        } else {
            this.throwBindException(CLASS_ROOM_ERROR_MSG, roomFromFS);
        }
        // The flag copied here may also be the value remembered from an earlier row.
        wsMasterTimeTable.setIsAllFaculty(isAllFaculties);
        return wsMasterTimeTable;
    }

    /**
     * Both sides have each character outside a–z, A–Z and 0–9 replaced by a space, are trimmed,
     * and are then compared ignoring case. For example, "CS-101 (A)" and "cs 101 (a)" both become
     * "CS 101  A" apart from case, so they match. Runs of spaces are not collapsed, though, so
     * "CS-101" and "CS  101" do not match. Rewriting the input on every pass gives the same result
     * each time.
     */
    private WSNameValue checkVariantCode(List<WSNameValue> courseVaraintWSList, String courseVariantFromFS) {
        String variantToBeChecked = "";
        for (WSNameValue wsNameValue : courseVaraintWSList) {
            variantToBeChecked = wsNameValue.getValue();
            variantToBeChecked = variantToBeChecked.replaceAll("[^a-zA-Z0-9]", " ");
            courseVariantFromFS = courseVariantFromFS.replaceAll("[^a-zA-Z0-9]", " ");
            if (variantToBeChecked.trim().equalsIgnoreCase(courseVariantFromFS.trim())) {
                return wsNameValue;
            }
        }
        return null;
    }

    /**
     * Dozer first copies matching properties, and then the id and value are overwritten with the
     * course variant's id and code. The list is therefore keyed by course variant, not by the
     * parameter row.
     */
    public List<WSNameValue> getAllCourseVaraints(Long sectionId) {
        List<ProgramBatchCourseParam> programBatchCourseParamsList = programBatchCourseParamameterService.getCourseVariantBasedOnSection(sectionId);
        List<WSNameValue> wNameValues = new ArrayList<>(programBatchCourseParamsList.size());
        for(ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
            WSNameValue wsNameValue = mapper.map(programBatchCourseParam, WSNameValue.class);
            wsNameValue.setId(programBatchCourseParam.getCourseVariant().getId());
            wsNameValue.setValue(programBatchCourseParam.getCourseVariant().getCourseVariantCode());
            wNameValues.add(wsNameValue);
        }
        return wNameValues;
    }

    public List<WSNameValue> getAllFaculties(Long courseVaraintId) {
        // Only the course variant id is given, and null is passed for the other two arguments.
        // Each returned map must hold a Long under "id" and a String under "nameToBePrinted", or
        // the casts below throw ClassCastException.
        List<Map> batchCourseFaculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(null, courseVaraintId, null);
        List<WSNameValue> wNameValues = new ArrayList<>(batchCourseFaculties.size());
        for (Map facultyMap : batchCourseFaculties) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId((Long) facultyMap.get("id"));
            wsNameValue.setValue((String) facultyMap.get("nameToBePrinted"));
            wNameValues.add(wsNameValue);
        }
        return wNameValues;
    }

    /**
     * Each entry pairs a room's id with its name, and the name is what the row's room cell is
     * matched against.
     */
    public List<WSNameValue> getAllResouceNames(Long calendarSlotId) {
        // Null is passed for both extra filter arguments, so rooms are looked up by slot id alone.
        List<InternalResource> internalResources = internalResourceService.findAllClassRoomByCalendarSlot(calendarSlotId, null, null);
        List<WSNameValue> wNameValues = new ArrayList<>(internalResources.size());
        for (InternalResource internalResource : internalResources) {
            WSNameValue wsNameValue = mapper.map(internalResource, WSNameValue.class);
            wsNameValue.setId(internalResource.getId());
            wsNameValue.setValue(internalResource.getName());
            wNameValues.add(wsNameValue);
        }
        return wNameValues;
    }

    /**
     * Compares only hour of day and minute, read through Calendar instances in the default time
     * zone and locale. The date part and seconds of both values play no part.
     */
    private boolean timeComparisionFunction(Date d1, Date d2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);

        if ((c1.get(c1.HOUR_OF_DAY) == c2.get(c2.HOUR_OF_DAY)) && (c1.get(c1.MINUTE) == c2.get(c2.MINUTE))) {
            return true;
        }
        return false;
    }
}
