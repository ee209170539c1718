/*
 * Turns one row of the service-level attendance upload into a WSStudentServiceAttendance for a
 * Spring Batch file reader. The row is resolved top-down: academy location, then program, batch,
 * service and student, each lookup using the id found by the step before. The start date is
 * checked against a back-days window, and the attendance type is matched. The mapper then reads
 * one status cell per day from the start date to the end date and builds a detail for each day,
 * then checks for an existing record. The result object, date formats and the moving status column
 * live in instance fields, which mapFieldSet resets at the start of each call.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentServiceAttendance;
import in.oblaro.academia.common.wsentity.WSStudentServiceAttendanceDetail;
import in.oblaro.academia.server.batch.util.AttendanceMarkingUtiles;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentServiceWiseAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ServiceService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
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
 * Checks are reported through throwBindException inherited from CommonLoaderMapper, with a message
 * constant and the offending cell value; the method's BindException comes from there.
 */
public class WSStudentServiceAttendanceMapper extends CommonLoaderMapper implements FieldSetMapper<WSStudentServiceAttendance> {

    @Autowired
    private AttendanceMarkingUtiles attendanceMarkingUtiles;
    @Autowired
    private ProgramDAO programDAO;
    @Autowired
    private BatchService batchService;
    @Autowired
    private ServiceService serviceService;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private UserService userService;
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;
    @Autowired
    private AttendanceMarkingTypeService attendanceMarkingTypeService;
    @Autowired
    private StudentServiceWiseAttendanceDAO studentServiceWiseAttendanceDAO;

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Text that column 0 must equal exactly, case-sensitive, for the row to be mapped at all.
     */
    private static final String SERVICE_LEVEL_ATTENDANCE_TEMPLATE = "StudentServiceLevelAttendanceTemplate";

    /**
     * Zero-based column indexes read through FieldSet.readString; column 8 is never read by this
     * mapper.
     */
    private static final int TEMPLATE_NAME_HEADER_POSITION = 0;
    private static final int START_DATE_HEADER_POSITION = 1;
    private static final int END_DATE_HEADER_POSITION = 2;
    private static final int CD_ACADEMY_LOCATION_HEADER_POSITION = 3;
    private static final int CD_PROGRAM_HEADER_POSITION = 4;
    private static final int CD_BATCH_HEADER_POSITION = 5;

    private static final int CD_SERVICE_HEADER_POSITION = 6;
    private static final int CD_STUDENT_ID_HEADER_POSITION = 7;
    private static final int CD_ATTENDANCE_TYPE_HEADER_POSITION = 9;
    private static final int CD_PROG_BATCH_SEAT_CONFIG_HEADER_POSITION = 10;
    /**
     * Not final because the day loop increments it once per day; mapFieldSet sets it back to 11
     * first, so every row's first status cell is column 11.
     */
    private int CD_ATTENDANCE_STATUS_HEADER_POSITION = 11;

    private static final String ACADEMY_LOCATION_VALID_ERROR_MSG = "AcademyLocation is not valid";
    private static final String ACADEMY_LOCATION_ERROR_MSG = "AcademyLocation can't be empty or null";
    private static final String PROGRAM_VALID_ERROR_MSG = "Program is not valid";
    private static final String PROGRAM_ERROR_MSG = "Program can't be null or Empty";
    private static final String BATCH_VALID_ERROR_MSG = "Batch is not valid";
    private static final String BATCH_ERROR_MSG = "Batch can't be null or Empty";
    private static final String SERVICE_VALID_ERROR_MSG = "Service Name is not valid";
    private static final String SERVICE_ERROR_MSG = "Service Can't be null or Empty";
    private static final String STUDENT_ID_VALID_ERROR_MSG = "StudentID is not Valid";
    private static final String STUDENT_ID_ERROR_MSG = "StudentID can't be empty or Null";
    private static final String DATE_OF_ATTENDANCE_ERROR_MSG = "Date of Attendance can't be null or Empty";
    private static final String DATE_OF_ATTENDANCE_VALID_ERROR_MSG = "Date of Attendance is not valid or not in date format";
    private static final String BACK_ALLOWED_DATE_ERROR_MSG = "The Date of Attendance shouldn't be less than backallowed date";
    private static final String FUTURE_DATE_ERROR_MSG = "The future attendance will not allowed here";
    private static final String ATTENDANCE_TYPE_VALID_ERROR_MSG = "Attendance type is not valid";
    private static final String ATTENDANCE_TYPE_ERROR_MSG = "Attendance Type can't empty or Null";
    private static final String ATTENDANCE_STATUS_ERROR_MSG = "Attendance Marking Status can't empty or Null";
    /**
     * The $DateParam token is replaced with the day whose status cell failed to match.
     */
    private static final String ATTENDANCE_STATUS_VALID_ERROR_MSG = "Attendance Status is not valid on $DateParam";
    private static final String TEMPLATE_NAME_ERROR_MSG = "Template Name can't be or Empty";
    private static final String ADMISSIONID = "admissionId";
    private static final String WRONG_TEMPLATE_UPLOADED_ERROR_MSG = "Wrong Template uploaded";

    private static final String DUPLICATE_ATTENDANCE_RECORD = "Attendance record already exists";

    /**
     * Per-call working state shared by mapFieldSet; values from one row stay here until the next
     * call overwrites them.
     */
    SimpleDateFormat sdf1 = null;
    SimpleDateFormat sdf = null;
    Date startDate = null;
    Date endDate = null;
    String startDateOfAttendanceFromFS = null;
    String endDateOfAttendanceFromFS = null;
    String sessionNumber = null;
    WSStudentServiceAttendance wSStudentServiceAttendance = null;

    public enum FiledValidate {
        CODE_FIELD, VALUE_FIELD, ID_FIELD
    }

    @Override
    public WSStudentServiceAttendance mapFieldSet(FieldSet fieldSet) throws BindException {
        // Must be reset here, since the previous row left it advanced past its last day column.
        CD_ATTENDANCE_STATUS_HEADER_POSITION = 11;
        // Kept as raw text: the start string is both the attendance date and the loop's first day,
        // and it is later rewritten to each day in turn.
        startDateOfAttendanceFromFS = fieldSet.readString(START_DATE_HEADER_POSITION);
        endDateOfAttendanceFromFS = fieldSet.readString(END_DATE_HEADER_POSITION);
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        LOGGER.info("Mapping Fileds");
        String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
        // Blank and null template names get the empty-name message; any other name that does not
        // match gets the wrong-template message.
        if (templateNameFS != null && !"".equals(templateNameFS.trim())) {
            if (SERVICE_LEVEL_ATTENDANCE_TEMPLATE.equals(templateNameFS)) {
                wSStudentServiceAttendance = new WSStudentServiceAttendance();
                WSStudentServiceAttendanceDetail studentServiceAttendanceDetails = new WSStudentServiceAttendanceDetail();

                String findALNameFromFS = fieldSet.readString(CD_ACADEMY_LOCATION_HEADER_POSITION);
                // String.valueOf turns a null start cell into the text "null", which is not blank,
                // so it fails parsing and is reported as not valid rather than empty.
                String dateOfAttendanceFromFS = String.valueOf(startDateOfAttendanceFromFS);
                if (findALNameFromFS != null && !"".equals(findALNameFromFS.trim())) {
                    AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(findALNameFromFS);
                    if (academyLocation != null) {
                        String findProgramFromFS = fieldSet.readString(CD_PROGRAM_HEADER_POSITION);
                        if (findProgramFromFS != null && !"".equals(findProgramFromFS.trim())) {
                            // Keeps only the text before the last "//", so a cell like "ABC//12"
                            // looks up program "ABC"; a cell without "//" is used whole.
                            String programCode = StringUtils.substringBeforeLast(findProgramFromFS, "//");
                            Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(), programCode);
                            if (program != null) {
                                String findBatchFromFS = fieldSet.readString(CD_BATCH_HEADER_POSITION);
                                if (findBatchFromFS != null && !"".equals(findBatchFromFS.trim())) {
                                    Batch batch = batchService.findByProgramIdAndBatchName(program.getId(), findBatchFromFS);
                                    if (batch != null) {
                                        String findServiceFromFS = fieldSet.readString(CD_SERVICE_HEADER_POSITION);
                                        if (findServiceFromFS != null && !"".equals(findServiceFromFS.trim())) {
                                            List<Service> serviceList = serviceService.findAllByServiceNameForLoader(academyLocation.getId(), findServiceFromFS, batch.getId());
                                            // Collapses entries that are equal under
                                            // Service.equals; an empty set means no service of
                                            // that name for this location and batch.
                                            Set<Service> serviceSet = new HashSet<>(serviceList);
                                            if (serviceSet != null && !serviceSet.isEmpty()) {
                                                String studentCodeFromFS = fieldSet.readString(CD_STUDENT_ID_HEADER_POSITION);
                                                if (studentCodeFromFS != null && !"".equals(studentCodeFromFS.trim())) {
                                                    if (serviceSet != null && !serviceSet.isEmpty()) {
                                                        // One-element array so the lambda below can record a
                                                        // match, since captured locals must be effectively
                                                        // final.
                                                        boolean[] studentFound = {false};
                                                        serviceSet.stream().forEach(service -> {
                                                            // Fetches the students who opted for this service on
                                                            // the start date, limited to this one batch and
                                                            // program, then looks for the row's student code
                                                            // among them.
                                                            List<Map> studentMAp = programBatchStudentService.getServicesOptedStudentListForLoader(academyLocation.getId(),service.getId(), stringToDateConvertion(dateOfAttendanceFromFS), null, Arrays.asList(new Long[]{batch.getId()}), Arrays.asList(new Long[]{program.getId()}));
                                                            Map studentMapFound = validateStudent(studentMAp, studentCodeFromFS);
                                                            if (studentMapFound != null) {
                                                                // On a match, the admission id goes on the detail
                                                                // template and the service id on the header; if
                                                                // several services match, the last one iterated
                                                                // wins, and HashSet order is unspecified.
                                                                long admiIdparsed = (Long) studentMapFound.get(ADMISSIONID);
                                                                studentServiceAttendanceDetails.setAdmissionId(admiIdparsed);
                                                                wSStudentServiceAttendance.setServiceId(service.getId());
                                                                studentFound[0] = true;
                                                            } else {
                                                                // A miss for one service is only logged, because a
                                                                // checked exception cannot leave the lambda; the row
                                                                // fails below only when no service matched.
                                                                try {
                                                                    throwBindException(STUDENT_ID_VALID_ERROR_MSG, studentCodeFromFS);
                                                                } catch (BindException e1) {
                                                                    LOGGER.error("Student Id is not vellid", e1);
                                                                }
                                                            }
                                                        });
                                                        if (!studentFound[0]) {
                                                            throwBindException(STUDENT_ID_VALID_ERROR_MSG, studentCodeFromFS);
                                                        }
                                                    }
                                                } else {
                                                    throwBindException(STUDENT_ID_ERROR_MSG, studentCodeFromFS);
                                                }
                                                // Seat config is optional: a blank cell leaves it
                                                // unset, while non-numeric text makes Long.valueOf
                                                // throw NumberFormatException.
                                                String findConfigIdFromFS = fieldSet.readString(CD_PROG_BATCH_SEAT_CONFIG_HEADER_POSITION);
                                                if (findConfigIdFromFS != null && !"".equals(findConfigIdFromFS.trim())) {
                                                    Long seatConfigId = Long.valueOf(findConfigIdFromFS);
                                                    studentServiceAttendanceDetails.setSeatConfigId(seatConfigId);
                                                }
                                            } else {
                                                throwBindException(SERVICE_VALID_ERROR_MSG, findServiceFromFS);
                                            }
                                        } else {
                                            throwBindException(SERVICE_ERROR_MSG, findServiceFromFS);
                                        }
                                        // The batch, program and academy location ids are set
                                        // after their nested checks, so they are recorded only
                                        // once every inner step has passed.
                                        wSStudentServiceAttendance.setBatchId(batch.getId());
                                    } else {
                                        throwBindException(BATCH_VALID_ERROR_MSG, findBatchFromFS);
                                    }
                                } else {
                                    throwBindException(BATCH_ERROR_MSG, findBatchFromFS);
                                }
                                wSStudentServiceAttendance.setProgramId(program.getId());
                            } else {
                                throwBindException(PROGRAM_VALID_ERROR_MSG, findProgramFromFS);
                            }
                        } else {
                            throwBindException(PROGRAM_ERROR_MSG, findProgramFromFS);
                        }
                        wSStudentServiceAttendance.setAcademyLocationId(academyLocation.getId());
                    } else {
                        throwBindException(ACADEMY_LOCATION_VALID_ERROR_MSG, findALNameFromFS);
                    }
                } else {
                    throwBindException(ACADEMY_LOCATION_ERROR_MSG, findALNameFromFS);
                }
                // Looked up again because the earlier lookup is scoped to the branch above; a null
                // result passes a null location id to getBackAllowedDays.
                AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(findALNameFromFS);
                if (dateOfAttendanceFromFS != null && !"".equals(dateOfAttendanceFromFS.trim())) {
                    Date converted = stringToDateConvertion(dateOfAttendanceFromFS);
                    if (converted != null) {
                        // The window is based on the COMPLETE_DAY setting for the location,
                        // whatever attendance type the row gives.
                        Integer noOfBackDaysAllowed = attendanceMarkingUtiles.getBackAllowedDays(academyLocation != null ? academyLocation.getId() : null, AttendanceType.COMPLETE_DAY);
                        Date currentDate = new Date(System.currentTimeMillis());
                        Calendar cal = Calendar.getInstance();
                        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date startDate = null;
                        Date endDate = null;
                        // Subtracts the allowed back days from now: with 3 allowed, the window
                        // starts three days before today.
                        cal.add(Calendar.DAY_OF_MONTH, -noOfBackDaysAllowed);
                        startDate = cal.getTime();
                        try {
                            // The format-then-parse round trip drops the time of day, so both
                            // bounds fall at midnight and compare cleanly with the midnight dates
                            // parsed from the file.
                            endDate = sdf.parse(sdf.format(new Date()));
                            startDate = sdf.parse(sdf.format(startDate));
                        } catch (ParseException e) {
                            // If the round trip fails, the end bound becomes the current instant
                            // and the start bound keeps its time of day.
                            endDate = new Date();
                        }
                        // Accepts the date only when it lies between the window start and today,
                        // both inclusive; with 3 back days, a date four days ago is rejected with
                        // the back-allowed message.
                        if (!endDate.before(converted) && !startDate.after(converted)) {
                            if (converted.after(currentDate)) {
                                throwBindException(FUTURE_DATE_ERROR_MSG, dateOfAttendanceFromFS);
                            } else {
                                wSStudentServiceAttendance.setDateOfAttendance(converted);
                            }
                        } else {
                            throwBindException(BACK_ALLOWED_DATE_ERROR_MSG, dateOfAttendanceFromFS);
                        }
                    } else {
                        throwBindException(DATE_OF_ATTENDANCE_VALID_ERROR_MSG, dateOfAttendanceFromFS);
                    }
                } else {
                    throwBindException(DATE_OF_ATTENDANCE_ERROR_MSG, dateOfAttendanceFromFS);
                }

                // The type cell is compared case-insensitively with each enum constant's toString,
                // and the first match wins.
                List<AttendanceType> attendanceTypes = AttendanceType.getAttendanceTypes();
                String attendanceTypeFromFS = fieldSet.readString(CD_ATTENDANCE_TYPE_HEADER_POSITION);
                if (attendanceTypeFromFS != null && !"".equals(attendanceTypeFromFS.trim())) {
                    Boolean isAttendanceType = false;
                    for (AttendanceType attendanceType : attendanceTypes) {
                        if (attendanceType.toString().equalsIgnoreCase(attendanceTypeFromFS)) {
                            wSStudentServiceAttendance.setAttendanceType(attendanceType);
                            isAttendanceType = true;
                            break;
                        }
                    }
                    if (!isAttendanceType) {
                        throwBindException(ATTENDANCE_TYPE_VALID_ERROR_MSG, attendanceTypeFromFS);
                    }
                } else {
                    throwBindException(ATTENDANCE_TYPE_ERROR_MSG, attendanceTypeFromFS);
                }
                // Recomputed from the raw cells, replacing the window bounds above, to drive the
                // per-day loop; an unparsable end cell gives null and is reported.
                startDate = stringToDateConvertion(startDateOfAttendanceFromFS);
                endDate = stringToDateConvertion(endDateOfAttendanceFromFS);
                // The range end may not be after the current instant, while the start date was
                // already limited to the back-days window.
                if (endDate == null) {
                    throwBindException(DATE_OF_ATTENDANCE_VALID_ERROR_MSG, endDateOfAttendanceFromFS);
                } else if (endDate.after(new Date())) {
                    throwBindException(FUTURE_DATE_ERROR_MSG, endDateOfAttendanceFromFS);
                }
                // Collects one detail per day; the HashSet relies on
                // WSStudentServiceAttendanceDetail equality to keep the days apart.
                Set<WSStudentServiceAttendanceDetail> temp = new HashSet<>();
                // one status column per day of the range, starting after the fixed columns
                while (startDate.compareTo(endDate) < 1) {
                    // Each day's detail starts from the template carrying the admission id and
                    // seat config, so those values are shared across all days.
                    WSStudentServiceAttendanceDetail details = DAOUtil.getCopyOfInstance(studentServiceAttendanceDetails);
                    // Reads the column for the current day: a range of three days reads columns
                    // 11, 12 and 13.
                    String attendanceStatusFromFS = fieldSet.readString(CD_ATTENDANCE_STATUS_HEADER_POSITION);
                    if (attendanceStatusFromFS != null && !"".equals(attendanceStatusFromFS.trim())) {
                        details.setDateOfAttendance(startDate);
                        Boolean isAttendanceStatus = false;
                        // Reloads all marking types for every day, and matches the cell
                        // case-insensitively against each type's value.
                        List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();
                        for (AttendanceMarkingType attendanceMarkingType : attendanceMarkingTypes) {
                            if (attendanceStatusFromFS.equalsIgnoreCase(attendanceMarkingType.getValue())) {
                                // Stores the status code name of the matched marking type, and
                                // also its id wrapped in a WSNameValue.
                                details.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
                                WSNameValue nameValue = new WSNameValue();
                                nameValue.setId(attendanceMarkingType.getId());
                                details.setAttendanceMarkingType(nameValue);
                                isAttendanceStatus = true;
                                break;
                            }
                        }
                        if (!isAttendanceStatus) {
                            // By now startDateOfAttendanceFromFS holds the day being read, so the
                            // message names the failing day, not the range start.
                            String errorMsg = ATTENDANCE_STATUS_VALID_ERROR_MSG.replace("$DateParam", startDateOfAttendanceFromFS);
                            throwBindException(errorMsg, attendanceStatusFromFS);
                        }
                        temp.add(details);
                    } else {
                        throwBindException(ATTENDANCE_STATUS_ERROR_MSG, attendanceStatusFromFS);
                    }
                    // Moves to the next day and the next column together, and rewrites the day
                    // text in yyyy-MM-dd so the next error message shows that day.
                    sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    startDate = DateUtils.addDays(startDate, 1);
                    startDateOfAttendanceFromFS = sdf1.format(startDate);
                    CD_ATTENDANCE_STATUS_HEADER_POSITION++;
                }
                // All day details are attached together after the loop, replacing any set the
                // header held before.
                wSStudentServiceAttendance.setStudentServiceAttendanceDetails(temp);
                if (wSStudentServiceAttendance != null) {
                    // Looks for a stored attendance with the same date, batch, id and service; any
                    // hit is reported as a duplicate.
                    StudentServiceAttendance tempStudentServiceAttendance = studentServiceWiseAttendanceDAO.isDuplicateAttendance(wSStudentServiceAttendance.getDateOfAttendance(), wSStudentServiceAttendance.getBatchId(), wSStudentServiceAttendance.getId(), wSStudentServiceAttendance.getServiceId());
                    if(tempStudentServiceAttendance!=null){
                        throwBindException(DUPLICATE_ATTENDANCE_RECORD, "");
                    }
                }
            } else {
                throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG, "");
            }
        } else {
            throwBindException(TEMPLATE_NAME_ERROR_MSG, templateNameFS);
        }
        // Returns the shared instance field, so each call hands out the object built by that call.
        return wSStudentServiceAttendance;
    }

    /**
     * Returns the first record whose studentCode equals the given code ignoring case, or null when
     * none does; an empty list gives null.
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
     * Parses yyyy-MM-dd and returns null for blank input or text that cannot be parsed, logging
     * the parse error.
     */
    public static Date stringToDateConvertion(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String inputDateFormat = str;
        Date outputDateFormat = null;
        // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
        // failing: month 13 becomes January of the next year.
        if (StringUtils.isNotBlank(inputDateFormat)) {
            try {
                outputDateFormat = formatter.parse(inputDateFormat);
            } catch (ParseException e) {
                LOGGER.error("failed to parse input date ", e);
            }
        }
        return outputDateFormat;
    }

}
