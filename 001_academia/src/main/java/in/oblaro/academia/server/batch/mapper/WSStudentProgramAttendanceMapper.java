/*
 * Turns one tokenized row of a student attendance upload into a WSStudentProgramAttendance
 * covering one student over a date range. Column 0 picks one of two layouts: complete-day or
 * multiple-session. Each layout resolves academy location, program, batch, period, section and
 * student in a chain, where each lookup is keyed by the id found before it. It then checks the
 * faculty, the back-allowed date window and the attendance type, and reads one status column per
 * day, or per session per day, into detail objects. Column positions, date strings and the result
 * live in instance fields that mapFieldSet resets on entry and advances while reading, so calls on
 * one instance depend on running one at a time.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendance;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceDetail;
import in.oblaro.academia.server.batch.util.AttendanceMarkingUtiles;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * As a Spring Batch FieldSetMapper, mapFieldSet receives each line already split into a FieldSet
 * and returns the item for that line. Validation problems go to throwBindException, inherited from
 * CommonLoaderMapper, which matches the BindException in the method signature.
 */
public class WSStudentProgramAttendanceMapper extends CommonLoaderMapper implements FieldSetMapper<WSStudentProgramAttendance> {


    /**
     * Supplies two things used below: the admissions of a section as of a date, and the number of
     * days back that attendance may be marked for a location and attendance type.
     */
    @Autowired
    private AttendanceMarkingUtiles attendanceMarkingUtiles;

    /**
     * Resolves a program from an academy location id and the code part of the program cell.
     */
    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private BatchService batchService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private SectionService sectionService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private UserService userService;

    @Autowired
    private AttendanceMarkingTypeService attendanceMarkingTypeService;

    /**
     * Looks up staff by print name. The result is filtered below to an exact, case-insensitive
     * faculty match.
     */
    @Autowired
    private StaffService staffService;

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Matched exactly and case-sensitively against column 0, unlike the other cells, which are
     * compared ignoring case.
     */
    private static final String COMPLETE_DAY_ATTENDANCE_TEMPLATE = "StudentCompleteDayAttendanceTemplate";
    private static final String MULTIPLE_SESSION_ATTENDANCE_TEMPLATE = "StudentMultipleSessionAttendanceTemplate";

    /**
     * Columns 0 to 2 hold the template name, start date and end date. Both layouts read them at
     * these same positions.
     */
    private static final int TEMPLATE_NAME_HEADER_POSITION = 0;
    private static final int START_DATE_HEADER_POSITION = 1;
    private static final int END_DATE_HEADER_POSITION = 2;
    private static final int CD_ACADEMY_LOCATION_HEADER_POSITION = 3;
    private static final int CD_PROGRAM_HEADER_POSITION = 4;
    private static final int CD_BATCH_HEADER_POSITION = 5;
    private static final int CD_PERIOD_HEADER_POSITION = 6;
    private static final int CD_SECTION_HEADER_POSITION = 7;
    private static final int CD_FACULTY_HEADER_POSITION = 8;
    private static final int CD_STUDENT_ID_HEADER_POSITION = 9;
    private static final int CD_ATTENDANCE_TYPE_HEADER_POSITION = 11;
    /**
     * Not final because the complete-day loop advances it by one per day. mapFieldSet sets it back
     * to 12 on entry, so every row starts reading status at column 12.
     */
    private int CD_ATTENDANCE_STATUS_HEADER_POSITION = 12;


    /**
     * The multiple-session layout places the type and lookup columns further right than the
     * complete-day layout, starting at column 5.
     */
    private static final int MS_ATTENDANCE_TYPE_HEADER_POSITION = 5;
    private static final int MS_ACADEMY_LOCATION_HEADER_POSITION = 6;
    private static final int MS_PROGRAM_HEADER_POSITION = 7;
    private static final int MS_BATCH_HEADER_POSITION = 8;
    private static final int MS_PERIOD_HEADER_POSITION = 9;
    private static final int MS_SECTION_HEADER_POSITION = 10;
    private static final int MS_FACULTY_HEADER_POSITION = 11;
    private static final int MS_STUDENT_ID_HEADER_POSITION = 13;
    /**
     * Advanced by one per session per day while reading a row, and reset to 15 on entry. For
     * example, 2 sessions over 3 days read columns 15 to 20, and the second day's first session is
     * column 17.
     */
    private int MS_ATTENDANCE_STATUS_HEADER_POSITION = 15;
    /**
     * Column holding the number of sessions per day for the multiple-session layout, parsed as an
     * int.
     */
    private int MS_SESSION_NUMBER_HEADER_POSITION = 3;

    /**
     * Key in each admission map returned by getAllStudentAdmissionsForProgram. Its value is cast
     * to long, so it must hold a Long.
     */
    private static final String ADMISSIONID = "admissionId";

    private static final String ACADEMY_LOCATION_VALID_ERROR_MSG = "AcademyLocation is not valid";
    private static final String ACADEMY_LOCATION_ERROR_MSG = "AcademyLocation can't be empty or null";
    private static final String PROGRAM_VALID_ERROR_MSG = "Program is not a valid";
    private static final String PROGRAM_ERROR_MSG = "Program can't be null or Empty";
    private static final String BATCH_VALID_ERROR_MSG = "Batch is not a valid";
    private static final String BATCH_ERROR_MSG = "Batch can't be null or Empty";
    private static final String PERIOD_VALID_ERROR_MSG = "Period is not a valid";
    private static final String PERIOD_ERROR_MSG = "Period Can't be null or Empty";
    private static final String SECTION_VALID_ERROR_MSG = "Section is not a valid";
    private static final String SECTION_ERROR_MSG = "Section can't be null or Empty";
    private static final String STUDENT_ID_VALID_ERROR_MSG = "StudentID is not a Valid";
    private static final String STUDENT_ID_ERROR_MSG = "StudentID can't be empty or Null";
    private static final String INVALID_FACULTY = "Invalid Faculty";
    private static final String FACULTY_ERROR_MSG = "Faculty can't be empty or Null";
    private static final String DATE_OF_ATTENDANCE_ERROR_MSG = "Date of Attendance can't be null or Empty";
    private static final String DATE_OF_ATTENDANCE_VALID_ERROR_MSG = "Date of Attendance is not valid or not in date format";
    private static final String BACK_ALLOWED_DATE_ERROR_MSG = "The Date of Attendance shouldn't be less than backallowed date";
    private static final String FUTURE_DATE_ERROR_MSG = "The future attendance will not allowed here";
    private static final String ATTENDANCE_TYPE_VALID_ERROR_MSG = "Attendance type is not valid";
    private static final String ATTENDANCE_TYPE_ERROR_MSG = "Attendance Type can't empty or Null";
    /**
     * The placeholder $DateParam is filled with the day being read, in yyyy-MM-dd form, through
     * String.replace.
     */
    private static final String ATTENDANCE_STATUS_VALID_ERROR_MSG = "Attendance Status is not valid on $DateParam";
    /**
     * Both placeholders are replaced, giving messages that name the day and the session number,
     * starting at 1.
     */
    private static final String MULTI_ATTENDANCE_STATUS_VALID_ERROR_MSG = "Attendance Status is not valid on '$DateParam Session $SessionNumber'";
    private static final String TEMPLATE_NAME_ERROR_MSG = "Template Name can't be or Empty";
    private static final String WRONG_TEMPLATE_UPLOADED_ERROR_MSG = "Wrong Template uploaded";
    /**
     * sdf1 writes dates in the yyyy-MM-dd upload form. sdf (dd-MM-yyyy) is used only to format and
     * reparse a date, which drops its time of day.
     */
    SimpleDateFormat sdf1 = null;
    SimpleDateFormat sdf = null;
    /**
     * Range bounds parsed from columns 1 and 2. The day loops advance startDate in place, so after
     * a call it holds the day after the range.
     */
    Date startDate = null;
    Date endDate = null;
    /**
     * Raw date cells. The start string is rewritten on each loop pass to name the current day in
     * error messages.
     */
    String startDateOfAttendanceFromFS = null;
    String endDateOfAttendanceFromFS = null;
    String sessionNumber = null;
    /**
     * The item being built. It is replaced with a new object when a known template is read, and it
     * is what the final return hands back.
     */
    WSStudentProgramAttendance wSStudentProgramAttendance = null;

    /**
     * Entry point for one row. It resets the advancing column positions, reads the date cells and
     * template name, then runs the branch for the template. Each branch validates in a fixed
     * order: the lookup chain, faculty, date window, attendance type, then the per-day status
     * columns. An unknown or blank template name goes to throwBindException with the matching
     * message.
     */
    @Override
    public WSStudentProgramAttendance mapFieldSet(FieldSet fieldSet) throws BindException {

        // Reset is needed because the loops below leave these fields pointing past the last status
        // column of the previous row. Without it, each later row would read the wrong cells.
        CD_ATTENDANCE_STATUS_HEADER_POSITION = 12;
        MS_SESSION_NUMBER_HEADER_POSITION = 3;
        MS_ATTENDANCE_STATUS_HEADER_POSITION = 15;

        //updating start and end date
        startDateOfAttendanceFromFS = fieldSet.readString(START_DATE_HEADER_POSITION);
        endDateOfAttendanceFromFS = fieldSet.readString(END_DATE_HEADER_POSITION);
        // New formatters per call, so neither field keeps a formatter state from an earlier row.
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        LOGGER.info("Mapping Fileds");
        String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
        // A null or whitespace-only template name skips both branches and reports
        // TEMPLATE_NAME_ERROR_MSG.
        if (templateNameFS != null && !"".equals(templateNameFS.trim())) {

            if (COMPLETE_DAY_ATTENDANCE_TEMPLATE.equals(templateNameFS)) {

                wSStudentProgramAttendance = new WSStudentProgramAttendance();
                // Holds only the admission id. Each per-day detail below starts from a copy of it
                // made by DAOUtil.getCopyOfInstance.
                WSStudentProgramAttendanceDetail studentProgramAttendanceDetails = new WSStudentProgramAttendanceDetail();

                //Academy Location
                String findALNameFromFS = fieldSet.readString(CD_ACADEMY_LOCATION_HEADER_POSITION);
                // String.valueOf turns a null cell into the text "null". That text fails the later
                // date parse and reaches the not-valid message rather than the empty-date message.
                String dateOfAttendanceFromFS = String.valueOf(startDateOfAttendanceFromFS);
                AcademyLocation academyLocation = null;
                if ((findALNameFromFS == null || "".equals(findALNameFromFS.trim()))) {
                    throwBindException(ACADEMY_LOCATION_ERROR_MSG, findALNameFromFS);
                } else {
                    // First link of the lookup chain. The location's id scopes the program lookup
                    // and later the admissions and back-allowed-days lookups.
                    academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(findALNameFromFS);
                    if (academyLocation == null) {
                        throwBindException(ACADEMY_LOCATION_VALID_ERROR_MSG, findALNameFromFS);
                    } else {
                        //Program fields
                        String findProgramFromFS = fieldSet.readString(CD_PROGRAM_HEADER_POSITION);
                        if ((findProgramFromFS == null || "".equals(findProgramFromFS.trim()))) {
                            throwBindException(PROGRAM_ERROR_MSG, findProgramFromFS);
                        } else {
                            // Keeps the text before the last "//" as the program code, for example
                            // "ABC//Name" gives "ABC". A cell without "//" is used whole, per
                            // commons-lang substringBeforeLast.
                            String programCode = StringUtils.substringBeforeLast(findProgramFromFS, "//");
                            Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(), programCode);
                            if (program == null) {
                                throwBindException(PROGRAM_VALID_ERROR_MSG, findProgramFromFS);
                            } else {
                                //Batch Filed
                                String findBatchFromFS = fieldSet.readString(CD_BATCH_HEADER_POSITION);
                                if ((findBatchFromFS == null || "".equals(findBatchFromFS.trim()))) {
                                    throwBindException(BATCH_ERROR_MSG, findBatchFromFS);
                                } else {
                                    // A batch name is looked up only within the program just
                                    // found, so the same name under another program does not
                                    // match.
                                    Batch batch = batchService.findByProgramIdAndBatchName(program.getId(), findBatchFromFS);
                                    if (batch == null) {
                                        throwBindException(BATCH_VALID_ERROR_MSG, findBatchFromFS);
                                    } else {
                                        //Period fields
                                        String findPeriodFromFS = fieldSet.readString(CD_PERIOD_HEADER_POSITION);
                                        if ((findPeriodFromFS == null || "".equals(findPeriodFromFS.trim()))) {
                                            throwBindException(PERIOD_ERROR_MSG, findPeriodFromFS);
                                        } else {
                                            // Period names are resolved within the batch id. The
                                            // configuration's id then scopes the section lookup.
                                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findPeriodByPeriodName(findPeriodFromFS, batch.getId());
                                            if (programBatchPeriodConfiguration == null) {
                                                throwBindException(PERIOD_VALID_ERROR_MSG, findPeriodFromFS);
                                            } else {
                                                //Section Field
                                                String findSectionFromFS = fieldSet.readString(CD_SECTION_HEADER_POSITION);
                                                if (findSectionFromFS == null || "".equals(findSectionFromFS.trim())) {
                                                    throwBindException(SECTION_ERROR_MSG, findSectionFromFS);
                                                } else {
                                                    // Section codes are resolved within the period
                                                    // configuration. The section id then selects the
                                                    // admissions to search for the student.
                                                    Section section = sectionService.findSectionBySectionCode(programBatchPeriodConfiguration.getId(), findSectionFromFS);
                                                    if (section == null) {
                                                        throwBindException(SECTION_VALID_ERROR_MSG, findSectionFromFS);
                                                    } else {
                                                        //StudentID(StudentCOde) Field
                                                        String studentCodeFromFS = fieldSet.readString(CD_STUDENT_ID_HEADER_POSITION);
                                                        if ((studentCodeFromFS == null || "".equals(studentCodeFromFS.trim()))) {
                                                            throwBindException(STUDENT_ID_ERROR_MSG, studentCodeFromFS);
                                                        } else {
                                                            // The roster is taken as of the range start date
                                                            // parsed from column 1. A start cell that does not
                                                            // parse passes null here.
                                                            List<Map> studentMAp = attendanceMarkingUtiles.getAllStudentAdmissionsForProgram(section.getId(), stringToDateConvertion(dateOfAttendanceFromFS), academyLocation.getId());
                                                            // The student code is matched ignoring case against
                                                            // each admission's studentCode. The first match
                                                            // supplies the admission id.
                                                            Map studentMapFound = validateStudent(studentMAp, studentCodeFromFS);
                                                            if (studentMapFound == null) {
                                                                throwBindException(STUDENT_ID_VALID_ERROR_MSG, studentCodeFromFS);
                                                            } else {
                                                                // Casting the map's Object value to long unboxes it
                                                                // as a Long. A value of another type would raise
                                                                // ClassCastException.
                                                                long admiIdparsed = (long) studentMapFound.get(ADMISSIONID);
                                                                studentProgramAttendanceDetails.setAdmissionId(admiIdparsed);
                                                            }
                                                        }
                                                        // Ids are stored innermost first, after each nested
                                                        // block finishes, so every set id belongs to a
                                                        // record that passed its own lookup.
                                                        wSStudentProgramAttendance.setSectionId(section.getId());
                                                    }
                                                }
                                                wSStudentProgramAttendance.setPeriodId(programBatchPeriodConfiguration.getId());
                                            }
                                        }
                                        wSStudentProgramAttendance.setBatchId(batch.getId());
                                    }
                                }
                                wSStudentProgramAttendance.setProgramId(program.getId());
                            }
                        }
                        wSStudentProgramAttendance.setAcademyLocationId(academyLocation.getId());
                    }
                }

                // Valiate Faculty
                String facultyNameFromFS = fieldSet.readString(CD_FACULTY_HEADER_POSITION);
                if ((facultyNameFromFS == null || "".equals(facultyNameFromFS.trim()))) {
                    throwBindException(FACULTY_ERROR_MSG, facultyNameFromFS);
                } else {

                    // The service result is checked again here: only a staff member whose print
                    // name equals the cell ignoring case and who is flagged as faculty is
                    // accepted. The first such staff member supplies the faculty id.
                    List<Staff> staffs = staffService.findByUserPrintName(facultyNameFromFS);
                    Boolean isFaculty = false;
                    for (Staff staff : staffs) {
                        if (staff.getPrintName().equalsIgnoreCase(facultyNameFromFS) && staff.getWhetherFaculty()) {
                            wSStudentProgramAttendance.setFacultyId(staff.getId());
                            isFaculty = true;
                            break;
                        }
                    }
                    if (!isFaculty)
                        throwBindException(INVALID_FACULTY, facultyNameFromFS);
                }
                // Validate Date of Attendence
                if ((dateOfAttendanceFromFS == null || "".equals(dateOfAttendanceFromFS.trim()))) {
                    throwBindException(DATE_OF_ATTENDANCE_ERROR_MSG, dateOfAttendanceFromFS);
                } else {
                    Date converted = stringToDateConvertion(dateOfAttendanceFromFS);
                    if (converted != null) {
                        // The location id is passed as null if the location was never resolved.
                        // The returned Integer is negated below, so it must not be null.
                        Integer noOfBackDaysAllowed = attendanceMarkingUtiles.getBackAllowedDays((academyLocation != null ? academyLocation.getId() : null), AttendanceType.COMPLETE_DAY);
                        Date currentDate = new Date(System.currentTimeMillis());
                        Calendar cal = Calendar.getInstance();
                        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        // These locals shadow the startDate and endDate fields, so the window
                        // bounds computed here leave the range fields untouched until they are
                        // parsed from the cells further down.
                        Date startDate = null;
                        Date endDate = null;
                        // Moves the calendar back by the allowed number of days from now, keeping
                        // the current time of day.
                        cal.add(Calendar.DATE, -(noOfBackDaysAllowed));
                        startDate = cal.getTime();
                        try {
                            // Formatting and reparsing with sdf sets both bounds to midnight,
                            // making the window whole days. If parsing fails, endDate falls back
                            // to the current instant and startDate keeps its time of day.
                            endDate = sdf.parse(sdf.format(new Date()));
                            startDate = sdf.parse(sdf.format(startDate));
                        } catch (ParseException e) {
                            endDate = new Date();
                        }
                        // The date must lie within the window, ends included. With 2 back days
                        // allowed, today's date parses to midnight, equals endDate and passes. A
                        // date three days back is before startDate and fails. Tomorrow is after
                        // endDate, so it also fails, and gets the back-allowed message.
                        if ((!((endDate).before(converted))) && (!((startDate).after(converted)))) {
                            if (converted.after(currentDate))
                                throwBindException(FUTURE_DATE_ERROR_MSG, dateOfAttendanceFromFS);
                            else {
                                wSStudentProgramAttendance.setDateOfAttendance(converted);
                            }
                        } else {
                            throwBindException(BACK_ALLOWED_DATE_ERROR_MSG, dateOfAttendanceFromFS);
                        }
                    } else {
                        throwBindException(DATE_OF_ATTENDANCE_VALID_ERROR_MSG, dateOfAttendanceFromFS);
                    }
                }

                // Any listed attendance type is accepted by either template. The type cell is not
                // tied to the template name.
                List<AttendanceType> attendanceTypes = AttendanceType.getAttendanceTypes();

                //AttendanceType Field
                String attendanceTypeFromFS = fieldSet.readString(CD_ATTENDANCE_TYPE_HEADER_POSITION);
                if ((attendanceTypeFromFS == null || "".equals(attendanceTypeFromFS.trim()))) {
                    throwBindException(ATTENDANCE_TYPE_ERROR_MSG, attendanceTypeFromFS);
                } else {
                    Boolean isAttendanceType = false;
                    for (AttendanceType attendanceType : attendanceTypes) {
                        // Compares against the enum's toString, ignoring case, and keeps the first
                        // match.
                        if (attendanceType.toString().equalsIgnoreCase(attendanceTypeFromFS)) {
                            wSStudentProgramAttendance.setAttendanceType(attendanceType);
                            isAttendanceType = true;
                            break;
                        }
                    }
                    if (!isAttendanceType)
                        throwBindException(ATTENDANCE_TYPE_VALID_ERROR_MSG, attendanceTypeFromFS);
                }

                //Comman Fileds for all the attendance status
                startDate = stringToDateConvertion(startDateOfAttendanceFromFS);
                endDate = stringToDateConvertion(endDateOfAttendanceFromFS);
                // Only the end date needs checking here, because the start date comes from the
                // same cell already checked as the date of attendance.
                if (endDate == null) {
                    throwBindException(DATE_OF_ATTENDANCE_VALID_ERROR_MSG, endDateOfAttendanceFromFS);
                }

                wSStudentProgramAttendance.setStartDateOfAttendance(startDate);
                wSStudentProgramAttendance.setEndDateOfAttendance(endDate);

                // to get the collection of Student Attendence Details
                Set<WSStudentProgramAttendanceDetail> temp = new HashSet();

                // This day loop is inclusive: compareTo < 1 keeps going while startDate is on or
                // before endDate, so a three-day range reads status columns 12, 13 and 14. An end
                // date before the start date gives an empty detail set. Both dates are checked
                // above, so neither is null here.
                while (startDate.compareTo(endDate) < 1) {
                    // The detail starts from the template detail that holds the admission id.
                    // Date, status and marking type are filled in per day.
                    WSStudentProgramAttendanceDetail details = DAOUtil.getCopyOfInstance(studentProgramAttendanceDetails);
                    String attendanceStatusFromFS = fieldSet.readString(CD_ATTENDANCE_STATUS_HEADER_POSITION);
                    // A blank status cell adds no detail for that day, but the column still
                    // advances below, so later days keep their own columns.
                    if ((attendanceStatusFromFS != null && !"".equals(attendanceStatusFromFS.trim()))) {
                        // startDate is at midnight, so today passes and only a day after today is
                        // reported, naming that day.
                        if (startDate.after(new Date()))
                            throwBindException(FUTURE_DATE_ERROR_MSG, startDateOfAttendanceFromFS);
                        //ATTENDANCE STSTUS VALUE
                        details.setDateOfAttendance(startDate);
                        Boolean isAttendanceStatus = false;
                        // All marking types are fetched again on every day of the range. The cell
                        // must equal one marking value ignoring case, and the first match wins.
                        List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();
                        for (AttendanceMarkingType attendanceMarkingType : attendanceMarkingTypes) {
                            if (attendanceStatusFromFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
                                // The detail stores the code name of the marking's attendance
                                // status, and the marking type's id is wrapped in a WSNameValue.
                                details.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
                                WSNameValue nameValue = new WSNameValue();
                                nameValue.setId(attendanceMarkingType.getId());
                                details.setAttendanceMarkingType(nameValue);
                                isAttendanceStatus = true;
                                break;
                            }
                        }
                        if (!isAttendanceStatus) {
                            String errorMsg = ATTENDANCE_STATUS_VALID_ERROR_MSG.replace("$DateParam", startDateOfAttendanceFromFS);
                            throwBindException(errorMsg, attendanceStatusFromFS);
                        }
                        temp.add(details);
                    }
                    sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    // DateUtils.addDays returns a new Date, so details already added keep the day
                    // they were given.
                    startDate = DateUtils.addDays(startDate, 1);
                    // Keeps the start string in step with the day being read, so a status or
                    // future-date message names that day in yyyy-MM-dd form.
                    startDateOfAttendanceFromFS = sdf1.format(startDate);
                    // the next day's status is in the next column
                    CD_ATTENDANCE_STATUS_HEADER_POSITION = CD_ATTENDANCE_STATUS_HEADER_POSITION + 1;
                }
                // For a range that is empty or has only blank status cells, an empty set is
                // stored, not null.
                wSStudentProgramAttendance.setStudentProgramAttendanceDetails(temp);
                return wSStudentProgramAttendance;

            } else if (MULTIPLE_SESSION_ATTENDANCE_TEMPLATE.equals(templateNameFS)) {

                // The session count is parsed before any other check. A non-numeric cell raises
                // NumberFormatException from Integer.parseInt instead of a BindException. A count
                // of zero or less reads no status columns.
                sessionNumber = fieldSet.readString(MS_SESSION_NUMBER_HEADER_POSITION);
                int sessionNo = Integer.parseInt(sessionNumber);
                wSStudentProgramAttendance = new WSStudentProgramAttendance();
                WSStudentProgramAttendanceDetail studentProgramAttendanceDetails = new WSStudentProgramAttendanceDetail();

                //Academy Location
                String findALNameFromFS = fieldSet.readString(MS_ACADEMY_LOCATION_HEADER_POSITION);
                String dateOfAttendanceFromFS = String.valueOf(startDateOfAttendanceFromFS);
                AcademyLocation academyLocation = null;
                if ((findALNameFromFS == null || "".equals(findALNameFromFS.trim()))) {
                    throwBindException(ACADEMY_LOCATION_ERROR_MSG, findALNameFromFS);
                } else {
                    academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(findALNameFromFS);
                    if (academyLocation == null) {
                        throwBindException(ACADEMY_LOCATION_VALID_ERROR_MSG, findALNameFromFS);
                    } else {
                        //Program fields
                        String findProgramFromFS = fieldSet.readString(MS_PROGRAM_HEADER_POSITION);
                        if ((findProgramFromFS == null || "".equals(findProgramFromFS.trim()))) {
                            throwBindException(PROGRAM_ERROR_MSG, findProgramFromFS);
                        } else {
                            String programCode = StringUtils.substringBeforeLast(findProgramFromFS, "//");
                            Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(), programCode);
                            if (program == null) {
                                throwBindException(PROGRAM_VALID_ERROR_MSG, findProgramFromFS);
                            } else {
                                //Batch Filed
                                String findBatchFromFS = fieldSet.readString(MS_BATCH_HEADER_POSITION);
                                if ((findBatchFromFS == null || "".equals(findBatchFromFS.trim()))) {
                                    throwBindException(BATCH_ERROR_MSG, findBatchFromFS);
                                } else {
                                    Batch batch = batchService.findByProgramIdAndBatchName(program.getId(), findBatchFromFS);
                                    if (batch == null) {
                                        throwBindException(BATCH_VALID_ERROR_MSG, findBatchFromFS);
                                    } else {
                                        //Period fields
                                        String findPeriodFromFS = fieldSet.readString(MS_PERIOD_HEADER_POSITION);
                                        if ((findPeriodFromFS == null || "".equals(findPeriodFromFS.trim()))) {
                                            throwBindException(PERIOD_ERROR_MSG, findPeriodFromFS);
                                        } else {
                                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findPeriodByPeriodName(findPeriodFromFS, batch.getId());
                                            if (programBatchPeriodConfiguration == null) {
                                                throwBindException(PERIOD_VALID_ERROR_MSG, findPeriodFromFS);
                                            } else {
                                                //Section Field
                                                String findSectionFromFS = fieldSet.readString(MS_SECTION_HEADER_POSITION);
                                                if (findSectionFromFS == null || "".equals(findSectionFromFS.trim())) {
                                                    throwBindException(SECTION_ERROR_MSG, findSectionFromFS);
                                                } else {
                                                    Section section = sectionService.findSectionBySectionCode(programBatchPeriodConfiguration.getId(), findSectionFromFS);
                                                    if (section == null) {
                                                        throwBindException(SECTION_VALID_ERROR_MSG, findSectionFromFS);
                                                    } else {
                                                        //StudentID(StudentCOde) Field
                                                        String studentCodeFromFS = fieldSet.readString(MS_STUDENT_ID_HEADER_POSITION);
                                                        if ((studentCodeFromFS == null || "".equals(studentCodeFromFS.trim()))) {
                                                            throwBindException(STUDENT_ID_ERROR_MSG, studentCodeFromFS);
                                                        } else {
                                                            // As in the complete-day branch, the roster is taken
                                                            // as of the range start date.
                                                            List<Map> studentMAp = attendanceMarkingUtiles.getAllStudentAdmissionsForProgram(section.getId(), stringToDateConvertion(dateOfAttendanceFromFS), academyLocation.getId());
                                                            Map studentMapFound = validateStudent(studentMAp, studentCodeFromFS);
                                                            if (studentMapFound == null) {
                                                                throwBindException(STUDENT_ID_VALID_ERROR_MSG, studentCodeFromFS);
                                                            } else {
                                                                long admiIdparsed = (long) studentMapFound.get(ADMISSIONID);
                                                                studentProgramAttendanceDetails.setAdmissionId(admiIdparsed);
                                                            }
                                                        }
                                                        wSStudentProgramAttendance.setSectionId(section.getId());
                                                    }
                                                }
                                                wSStudentProgramAttendance.setPeriodId(programBatchPeriodConfiguration.getId());
                                            }
                                        }
                                        wSStudentProgramAttendance.setBatchId(batch.getId());
                                    }
                                }
                                wSStudentProgramAttendance.setProgramId(program.getId());
                            }
                        }
                        wSStudentProgramAttendance.setAcademyLocationId(academyLocation.getId());
                    }
                }

                // Valiate Faculty
                String facultyNameFromFS = fieldSet.readString(MS_FACULTY_HEADER_POSITION);
                if ((facultyNameFromFS == null || "".equals(facultyNameFromFS.trim()))) {
                    throwBindException(FACULTY_ERROR_MSG, facultyNameFromFS);
                } else {

                    List<Staff> staffs = staffService.findByUserPrintName(facultyNameFromFS);
                    Boolean isFaculty = false;
                    for (Staff staff : staffs) {
                        if (staff.getPrintName().equalsIgnoreCase(facultyNameFromFS) && staff.getWhetherFaculty()) {
                            wSStudentProgramAttendance.setFacultyId(staff.getId());
                            isFaculty = true;
                            break;
                        }
                    }
                    if (!isFaculty)
                        throwBindException(INVALID_FACULTY, facultyNameFromFS);
                }
                // Validate Date of Attendence
                if ((dateOfAttendanceFromFS == null || "".equals(dateOfAttendanceFromFS.trim()))) {
                    throwBindException(DATE_OF_ATTENDANCE_ERROR_MSG, dateOfAttendanceFromFS);
                } else {
                    Date converted = stringToDateConvertion(dateOfAttendanceFromFS);
                    if (converted != null) {
                        // Back-allowed days are looked up for MULTIPLE_SESSION here, so the window
                        // can differ from the complete-day one for the same location.
                        Integer noOfBackDaysAllowed = attendanceMarkingUtiles.getBackAllowedDays((academyLocation != null ? academyLocation.getId() : null), AttendanceType.MULTIPLE_SESSION);
                        Date currentDate = new Date(System.currentTimeMillis());
                        Calendar cal = Calendar.getInstance();
                        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date startDate = null;
                        Date endDate = null;
                        cal.add(Calendar.DATE, -(noOfBackDaysAllowed));
                        startDate = cal.getTime();
                        try {
                            endDate = sdf.parse(sdf.format(new Date()));
                            startDate = sdf.parse(sdf.format(startDate));
                        } catch (ParseException e) {
                            endDate = new Date();
                        }
                        // The same window test as the complete-day branch, applied to the start
                        // date.
                        if ((!((endDate).before(converted))) && (!((startDate).after(converted)))) {
                            if (converted.after(currentDate))
                                throwBindException(FUTURE_DATE_ERROR_MSG, dateOfAttendanceFromFS);
                            else {
                                wSStudentProgramAttendance.setDateOfAttendance(converted);
                            }
                        } else {
                            throwBindException(BACK_ALLOWED_DATE_ERROR_MSG, dateOfAttendanceFromFS);
                        }
                    } else {
                        throwBindException(DATE_OF_ATTENDANCE_VALID_ERROR_MSG, dateOfAttendanceFromFS);
                    }
                }

                List<AttendanceType> attendanceTypes = AttendanceType.getAttendanceTypes();

                //AttendanceType Field
                String attendanceTypeFromFS = fieldSet.readString(MS_ATTENDANCE_TYPE_HEADER_POSITION);
                if ((attendanceTypeFromFS == null || "".equals(attendanceTypeFromFS.trim()))) {
                    throwBindException(ATTENDANCE_TYPE_ERROR_MSG, attendanceTypeFromFS);
                } else {
                    Boolean isAttendanceType = false;
                    for (AttendanceType attendanceType : attendanceTypes) {
                        if (attendanceType.toString().equalsIgnoreCase(attendanceTypeFromFS)) {
                            wSStudentProgramAttendance.setAttendanceType(attendanceType);
                            isAttendanceType = true;
                            break;
                        }
                    }
                    if (!isAttendanceType)
                        throwBindException(ATTENDANCE_TYPE_VALID_ERROR_MSG, attendanceTypeFromFS);
                }

                //Comman Fileds for all the attendance status
                startDate = stringToDateConvertion(startDateOfAttendanceFromFS);
                // As in the other branch, only the end date is checked here.
                endDate = stringToDateConvertion(endDateOfAttendanceFromFS);
                if (endDate == null) {
                    throwBindException(DATE_OF_ATTENDANCE_VALID_ERROR_MSG, endDateOfAttendanceFromFS);
                }
                // Both dates are parsed again from the strings, giving the same values as the two
                // fields just set.
                wSStudentProgramAttendance.setStartDateOfAttendance(stringToDateConvertion(startDateOfAttendanceFromFS));
                wSStudentProgramAttendance.setEndDateOfAttendance(stringToDateConvertion(endDateOfAttendanceFromFS));
                // to get the collection of Student Attendence Details
                Set<WSStudentProgramAttendanceDetail> temp = new HashSet();
                // Marking types are fetched once per row here and reused for every day and
                // session.
                List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();
                while (startDate.compareTo(endDate) < 1) {
                    // Session numbers run from 1 to sessionNo. Each pass consumes one status
                    // column whether or not the cell is blank.
                    for (int i=1; i <= sessionNo; i++) {
                        WSStudentProgramAttendanceDetail details = DAOUtil.getCopyOfInstance(studentProgramAttendanceDetails);
                        // Reads the column for the current day and session. For 3 sessions, day d,
                        // session i is column 15 + 3(d-1) + (i-1).
                        String attendanceStatusFromFS = fieldSet.readString(MS_ATTENDANCE_STATUS_HEADER_POSITION);
                        // Blank cells add no detail. The sessions that are present each carry
                        // their own date and session number.
                        if ((attendanceStatusFromFS != null && !"".equals(attendanceStatusFromFS.trim()))) {
                            //ATTENDANCE STSTUS VALUE
                            details.setDateOfAttendance(startDate);
                            details.setSessionNo(i);
                            Boolean isAttendanceStatus = false;
                            for (AttendanceMarkingType attendanceMarkingType : attendanceMarkingTypes) {
                                if (attendanceStatusFromFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
                                    details.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
                                    WSNameValue nameValue = new WSNameValue();
                                    nameValue.setId(attendanceMarkingType.getId());
                                    details.setAttendanceMarkingType(nameValue);
                                    isAttendanceStatus = true;
                                    break;
                                }
                            }
                            if (!isAttendanceStatus) {
                                // The message names both the day and the session that did not
                                // match a marking value.
                                String errorMsg = MULTI_ATTENDANCE_STATUS_VALID_ERROR_MSG.replace("$DateParam", startDateOfAttendanceFromFS).replace("$SessionNumber", String.valueOf(i));
                                throwBindException(errorMsg, attendanceStatusFromFS);
                            }
                            temp.add(details);
                        }
                        // each session of each day has its own status column
                        MS_ATTENDANCE_STATUS_HEADER_POSITION = MS_ATTENDANCE_STATUS_HEADER_POSITION + 1;
                    }
                    sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    // Moves to the next day and refreshes the day string used in the messages of
                    // the next pass.
                    startDate = DateUtils.addDays(startDate, 1);
                    startDateOfAttendanceFromFS = sdf1.format(startDate);
                    // The same set object is stored on every pass. When the end date precedes the
                    // start date the loop never runs and the details are never set on the result.
                    wSStudentProgramAttendance.setStudentProgramAttendanceDetails(temp);

                }
                return wSStudentProgramAttendance;

            } else {
                // An unrecognized template name is reported with an empty value.
                throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG, "");
            }
        } else {
            throwBindException(TEMPLATE_NAME_ERROR_MSG, templateNameFS);
        }
        // Returns the instance field, which is assigned only inside the two template branches.
        return wSStudentProgramAttendance;
    }



    public enum FiledValidate {
        CODE_FIELD,
        VALUE_FIELD,
        ID_FIELD
    }

    /**
     * Scans the admissions in order and returns the whole map of the first record whose
     * studentCode equals the cell ignoring case. The caller then reads admissionId from it. An
     * empty list or no match gives null. Each record needs a non-null studentCode, since
     * equalsIgnoreCase is called on it.
     */
    Map validateStudent(List<Map> studentList, String studentFromFieldSet) {

        for (Map studentRecord : studentList) {
            String admCode = (String) studentRecord.get("studentCode");
            if (admCode.equalsIgnoreCase(studentFromFieldSet)) {
                return studentRecord;
            }
        }
        return null;
    }

    /**
     * Parses yyyy-MM-dd text into a Date at local midnight, or returns null. Blank or null input
     * gives null without logging. Unparseable text is logged and also gives null, so callers tell
     * failure only by the null.
     */
    public static Date stringToDateConvertion(String dateString) {

        // A new formatter per call means no SimpleDateFormat instance is shared between callers.
        // It is lenient by default, so an out-of-range month such as 13 rolls into the next year
        // instead of failing.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String inputDateFormat = dateString;
        Date outputDateFormat = null;
        if (StringUtils.isNotBlank(inputDateFormat)) {
            try {
                // parse(String) reads from the start of the text and ignores anything after a
                // complete date.
                outputDateFormat = formatter.parse(inputDateFormat);
            } catch (final ParseException e) {
                LOGGER.error("Failed to parse input Date (value: " + inputDateFormat + ")", e);
            }
        }
        return outputDateFormat;

    }


}
