package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.ImportEmployeeAttendanceModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.writer.EmployeeAttendanceWriter;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.service.AttendanceMachineUserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Maps one row of an employee attendance import into an ImportEmployeeAttendanceModel. The first
 * cell names one of four fixed column layouts. Each layout has its own required cells, date format
 * and punch-time shape. Every row needs a client id that resolves to a biometric machine user with
 * an Academia user id.
 */
public class EmployeeAttendanceMapper extends CommonLoaderMapper implements FieldSetMapper<ImportEmployeeAttendanceModel> {

    private static final String HH_MM = "HH:mm";

    private static final String DD_MM_YY = "dd/MM/yy";
    @Autowired
    private EmployeeAttendanceWriter employeeAttendanceWriter;

    @Autowired
    private AttendanceMachineUserService attendanceMachineUserService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    private static final Logger employeeAttendanceLogger = LogManager.getLogger("EmployeeAttanceMapperLogger");

    /*
     * Define 4 formate which this import can handel there is specific requirement
     * of specific attendance machine
     */
    private static final String TEMPLATE_1 = "TEMPLATE_1";

    private static final String TEMPLATE_2 = "TEMPLATE_2";

    private static final String TEMPLATE_3 = "TEMPLATE_3";

    private static final String TEMPLATE_4 = "TEMPLATE_4";

    /**
     * Column 0 holds the template name in every layout. The per-template positions below are
     * zero-based indexes into the same row.
     */
    private static final int TEMPLATE_NAME_HEADER_POSITION = 0;

    private static final int TEMPLATE_1_DATE_HEADER_POSITION = 1;

    private static final int TEMPLATE_1_CLIENTID_HEADER_POSITION = 2;

    private static final int TEMPLATE_1_EMPCODE_HEADER_POSITION = 3;

    private static final int TEMPLATE_1_EMP_NAME_HEADER_POSITION = 4;

    private static final int TEMPLATE_1_ORGANIZATION_HEADER_POSITION = 5;

    private static final int TEMPLATE_1_DEPARTMENT_HEADER_POSITION = 6;

    private static final int TEMPLATE_1_PUNCHTIME_HEADER_POSITION = 7;

    private static final int TEMPLATE_2_DEPARTMENT_HEADER_POSITION = 1;

    private static final int TEMPLATE_2_NAME_HEADER_POSITION = 2;

    private static final int TEMPLATE_2_JOBID_HEADER_POSITION = 3;

    private static final int TEMPLATE_2_SLOTCARDDATE_HEADER_POSITION = 4;

    private static final int TEMPLATE_2_WEEK_HEADER_POSITION = 5;

    private static final int TEMPLATE_2_SLOTCARDTIME_HEADER_POSITION = 6;

    private static final int TEMPLATE_3_CLIENTID_HEADER_POSITION = 1;

    private static final int TEMPLATE_3_EMPLOYEE_ID_HEADER_POSITION = 2;

    private static final int TEMPLATE_3_NAME_HEADER_POSITION = 3;

    private static final int TEMPLATE_3_DEPARTMENT_HEADER_POSITION = 4;

    private static final int TEMPLATE_3_OTHER_NAME_HEADER_POSITION = 5;

    private static final int TEMPLATE_3_DATE_HEADER_POSITION = 6;

    private static final int TEMPLATE_4_DATE_HEADER_POSITION = 1;

    private static final int TEMPLATE_4_CLIENTID_HEADER_POSITION = 2;

    private static final int TEMPLATE_4_PUNCHTIME_HEADER_POSITION = 3;

    /*
     * Error messages for the different templates
     */
    private static final String FUTURE_DATE_ATTENDANCE_ERROR_MSG_T2 = "Future date in SlotCardDate :: couldn't mark future date attendance";

    private static final String FUTURE_DATE_ATTENDANCE_ERROR_MSG_T1_T3 = "Future date in Date :: couldn't mark future date attendance";

    private static final String WRONG_TEMPLATE_UPLOADED_ERROR_MSG = "Wrong Template uploaded";

    private static final String EMPTY_TEMPLATE_NAME_ERROR_MSG = "Template can't be empty";

    private static final String INVALID_DATE_ERROR_MSGF1 = "Invalid date formate,please enter date in dd/MM/yy formate";

    private static final String EMPTY_DATE_ERROR_MSG = "Date can't be empty";

    private static final String EMPTY_CLIENT_ID_ERROR_MSG = "Client Id can't be empty";

    private static final String EMPTY_PUNCHTIME_ERROR_MSG = "Punchtime can't be empty";

    private static final String INVALID_PUNCH_TIME_ERROR_MSG = "Punchtime is not valid";

    private static final String EMPTY_SLOTDATE_ERROR_MSG = "SlotCardDate can't be empty";

    private static final String EMPTY_JOB_ID_ERROR_MSG = "jobId can't be empty";

    private static final String EMPTY_SLOT_CARD_TIME_ERROR_MSG = "SlotCardTime can't be empty";

    private static final String INVALID_SLOT_CARD_TIME_ERROR_MSG = "SlotCardTime is not valid";

    private static final String INVALID_WEEK_DAY_ERROR_MSG = "Week is not valid";

    private static final String INVALID_DATE_ERROR_MSGF2 = "Invalid date formate ,please enter date in yyyy-MM-dd formate";

    private static final String EMPTY_IN_OUT_TIME_ERROR_MSG = "Atleast single In time entry must not empty for mark attendance";

    private static final String EMPTY_EMPLOYEE_ID_ERROR_MSG = "Employee Id can't be empty";

    private static final String BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG = "User - Biometric Machine mapping does not exist.";

    /**
     * Blank until a row supplies a template name. After that it fixes the column layout for every
     * row this mapper instance sees.
     */
    private String templateName;

    @Override
    public ImportEmployeeAttendanceModel mapFieldSet(FieldSet fieldSet) throws BindException {
        ImportEmployeeAttendanceModel importEmployeeAttendanceModel = new ImportEmployeeAttendanceModel();

        /*
         * Perform hard coded validation on header it said that template can be any one
         * of these 4 use whatever sutaible and it should be on first cell of the excel
         * sheet first cell(first line)
         */
        String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
        // The template name lives in an instance field, so it comes from the first row whose first
        // cell is non-blank and is reused for every later row. Once it is set, column 0 is never
        // read for dispatch again, so a row naming a different template is still parsed with the
        // first template's layout.
        if (StringUtils.isBlank(templateName)) {
            if (null != templateNameFS && !StringUtils.EMPTY.equals(templateNameFS.trim())) {
                // collect template name on first line only
                templateName = templateNameFS;
            } else {// template can't be located "TEMPLATE_NAME_HEADER_POSITION"
                throwBindException(EMPTY_TEMPLATE_NAME_ERROR_MSG, StringUtils.EMPTY);
            }
        }
        // A blank name reaches here only when the template cell was blank, so that row reports the
        // empty-template message first and then falls into the wrong-template branch below.
        if (StringUtils.isNotBlank(templateName)) {
            // template name is known, dispatch on it
            importEmployeeAttendanceModel.setTemplateName(templateName);
            // Template 1 columns are 1 date, 2 client id, 3 employee code, 4 name, 5 organization,
            // 6 department and 7 a single optional punch time.
            if (TEMPLATE_1.equals(templateName)) {
                // read Date value from fileset
                String dateFS = fieldSet.readString(TEMPLATE_1_DATE_HEADER_POSITION);
                String clientidFS = fieldSet.readString(TEMPLATE_1_CLIENTID_HEADER_POSITION);
                String empcodeFS = fieldSet.readString(TEMPLATE_1_EMPCODE_HEADER_POSITION);
                String emp_nameFS = fieldSet.readString(TEMPLATE_1_EMP_NAME_HEADER_POSITION);
                String organizationFS = fieldSet.readString(TEMPLATE_1_ORGANIZATION_HEADER_POSITION);
                String departmentFS = fieldSet.readString(TEMPLATE_1_DEPARTMENT_HEADER_POSITION);
                String punchtimeFS = fieldSet.readString(TEMPLATE_1_PUNCHTIME_HEADER_POSITION);

                Long empCode = null;

                // If date cell is blank then it breaks the batch process
                if (null != dateFS && !StringUtils.EMPTY.equals(dateFS.trim())) {
                    Date attendanceDate = null;

                    // parse Fat Date from fieldset into java date and if it is date future date
                    // then break the batch job if it is invalid date formate then also it breaks
                    // the bach job
                    try {
                        // Template 1 hands date parsing to the shared import utility instead of
                        // using a fixed pattern. The broad catch below covers any other exception
                        // raised in this block; the future-date error passes through as it is.
                        attendanceDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateFS, Boolean.TRUE);

                        if (attendanceDate.after(new Date())) {

                            throwBindException(FUTURE_DATE_ATTENDANCE_ERROR_MSG_T1_T3, StringUtils.EMPTY);
                        }
                    } catch (BindException e) {
                        throw e;
                    } catch (Exception e) {
                        employeeAttendanceLogger.error(INVALID_DATE_ERROR_MSGF1 + e.getMessage(), e);
                        throwBindException(INVALID_DATE_ERROR_MSGF1, StringUtils.EMPTY);
                    }

                    importEmployeeAttendanceModel.setDate(attendanceDate);
                } else {// If date cell is empty it breaks the batch job
                    throwBindException(EMPTY_DATE_ERROR_MSG, StringUtils.EMPTY);
                }

                // EmpID can't be blank or invalid in case of invalid client id it break the
                // batch job
                if (null != clientidFS && !StringUtils.EMPTY.equals(clientidFS.trim())) {
                    importEmployeeAttendanceModel.setClientid(clientidFS);

                    // method to get Biometric Machine mapped employee info
                    AttendanceMachineUser attendanceMachineUser = attendanceMachineUserService.findUser(clientidFS, null,
                            null);

                    if (attendanceMachineUser != null) {

                        // set Employee Code into Import Employee Attendance Model
                        empCode = attendanceMachineUser.getUserMapping().getAcademiaUser().getId();
                        if (empCode != null) {
                            importEmployeeAttendanceModel.setEmpId(empCode);
                        } else {
                            throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                        }
                    } else {

                        // if Employee Id set but there Attendance machine ID in their EmpCode in not
                        // updated
                        throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                    }

                } // clientid cell is null then break the job impossible to insert Attendance
                else {
                    throwBindException(EMPTY_CLIENT_ID_ERROR_MSG, StringUtils.EMPTY);
                }

                // Employee code is optional
                if (null != empcodeFS && !StringUtils.EMPTY.equals(empcodeFS.trim())) {
                    importEmployeeAttendanceModel.setEmpcode(empcodeFS);
                }

                // Employee name is optional
                if (null != emp_nameFS && !StringUtils.EMPTY.equals(emp_nameFS.trim())) {
                    importEmployeeAttendanceModel.setName(emp_nameFS);
                }

                // Organization is optional
                if (null != organizationFS && !StringUtils.EMPTY.equals(organizationFS.trim())) {
                    importEmployeeAttendanceModel.setOrganization(organizationFS);
                }

                // Department is optional
                if (null != departmentFS && !StringUtils.EMPTY.equals(departmentFS.trim())) {
                    importEmployeeAttendanceModel.setDepartment(departmentFS);
                }

                // PunchTime is optional here, but must be valid when given
                if (null != punchtimeFS && !StringUtils.EMPTY.equals(punchtimeFS.trim())) {
                    Date punchTime = null;

                    // if PumchTime has invalid time formate then also it break the batch process
                    try {
                        // Only hours and minutes are parsed, so the result falls on 1 January 1970
                        // in the default time zone; "09:15" becomes 1970-01-01 09:15. Parsing
                        // stops at the first character it cannot use, so trailing text such as
                        // "09:15x" is accepted.
                        punchTime = new SimpleDateFormat(HH_MM).parse(punchtimeFS);
                    } catch (ParseException e) {
                        employeeAttendanceLogger.error(INVALID_PUNCH_TIME_ERROR_MSG + e.getMessage(), e);
                        throwBindException(INVALID_PUNCH_TIME_ERROR_MSG, StringUtils.EMPTY);
                    }

                    importEmployeeAttendanceModel.setPunchtime(punchTime);
                }
            } else if (TEMPLATE_2.equals(templateName)) {
                // Template 2 columns are 1 department, 2 name, 3 job id used as client id, 4 slot
                // card date, 5 week day and 6 space-separated slot card times.
                String departmentFST2 = fieldSet.readString(TEMPLATE_2_DEPARTMENT_HEADER_POSITION);
                String empNameFST2 = fieldSet.readString(TEMPLATE_2_NAME_HEADER_POSITION);
                String jobIdFST2 = fieldSet.readString(TEMPLATE_2_JOBID_HEADER_POSITION);
                String sloteCardDateFST2 = fieldSet.readString(TEMPLATE_2_SLOTCARDDATE_HEADER_POSITION);
                String weekFST2 = fieldSet.readString(TEMPLATE_2_WEEK_HEADER_POSITION);
                String slotCardTimeFST2 = fieldSet.readString(TEMPLATE_2_SLOTCARDTIME_HEADER_POSITION);
                Long empCode = null;
                // Department is optional
                if (null != departmentFST2 && !StringUtils.EMPTY.equals(departmentFST2.trim())) {
                    importEmployeeAttendanceModel.setDepartment(departmentFST2);
                }

                // Employee name is optional
                if (null != empNameFST2 && !StringUtils.EMPTY.equals(empNameFST2.trim())) {
                    importEmployeeAttendanceModel.setName(empNameFST2);
                }
                if (null != jobIdFST2 && !StringUtils.EMPTY.equals(jobIdFST2.trim())) {
                    // The job id plays the client id role for this layout and goes through the
                    // same biometric mapping lookup.
                    importEmployeeAttendanceModel.setClientid(jobIdFST2);

                    // method to get Biometric Machine mapped employee info
                    AttendanceMachineUser attendanceMachineUser = attendanceMachineUserService.findUser(jobIdFST2, null,
                            null);

                    if (attendanceMachineUser != null) {

                        // set Employee Code into Import Employee Attendance Model
                        empCode = attendanceMachineUser.getUserMapping().getAcademiaUser().getId();
                        if (empCode != null) {
                            importEmployeeAttendanceModel.setEmpId(empCode);
                        } else {
                            throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                        }
                    } else {
                        // if Employee Id set but there Attendance machine ID in their EmpCode in not
                        // updated
                        throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                    }
                }

                // If JobId is empty then break the batch job
                else {

                    throwBindException(EMPTY_JOB_ID_ERROR_MSG, StringUtils.EMPTY);

                }
                // If SlotCardDate is empty then break the batch job sloteCardDateFST2 is date
                if (null != sloteCardDateFST2 && !StringUtils.EMPTY.equals(sloteCardDateFST2.trim())) {
                    Date attendanceDate = null;

                    // if slotCardDate has invalid date formate then break the bath process
                    try {
                        // Template 2 alone uses yyyy-MM-dd, and its error message names that
                        // format to match.
                        attendanceDate = new SimpleDateFormat("yyyy-MM-dd").parse(sloteCardDateFST2);
                        // The parsed date carries midnight, so a row dated today passes this check
                        // and only dates from tomorrow on count as future. Example: "2024-03-05"
                        // becomes 5 March 2024 00:00 local time.
                        if (attendanceDate.after(new Date())) {

                            throwBindException(FUTURE_DATE_ATTENDANCE_ERROR_MSG_T2, StringUtils.EMPTY);
                        }
                    } catch (ParseException e) {
                        employeeAttendanceLogger.error(INVALID_DATE_ERROR_MSGF2 + e.getMessage(), e);
                        throwBindException(INVALID_DATE_ERROR_MSGF2, StringUtils.EMPTY);
                    }

                    importEmployeeAttendanceModel.setDate(attendanceDate);
                } else {// If SlotCardDate is empty then break the batch job
                    throwBindException(EMPTY_SLOTDATE_ERROR_MSG, StringUtils.EMPTY);
                }
                // Week is optional, but an invalid week day breaks the batch job
                if (null != weekFST2 && !StringUtils.EMPTY.equals(weekFST2.trim())) {
                    // The week cell is only checked as a day name in the default locale, such as
                    // "Mon" or "Monday". The parsed value is discarded, and nothing from this cell
                    // reaches the model.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("E");
                    try {
                        dayFormat.parse(weekFST2);
                    } catch (ParseException e) {
                        employeeAttendanceLogger.error(INVALID_WEEK_DAY_ERROR_MSG + e.getMessage(), e);
                        throwBindException(INVALID_WEEK_DAY_ERROR_MSG, StringUtils.EMPTY);
                    }
                }

                // If SlotCardTime is empty then break the batch job
                if (null != slotCardTimeFST2 && !StringUtils.EMPTY.equals(slotCardTimeFST2.trim())) {
                    // split attendance Time Array and create list of date
                    String[] attendanceTimeArray = slotCardTimeFST2.split(" ");
                    List<Date> punchTimeList = new ArrayList<Date>();
                    // Times are separated by single spaces, so "09:00 13:05 18:30" gives three
                    // entries. Two spaces in a row or a leading space yields an empty token, which
                    // fails to parse and reports the invalid slot card time message.
                    for (String punchTime : attendanceTimeArray) {
                        Date attendanceTime;

                        // in case of any invalid slot card time break the batch process
                        try {
                            attendanceTime = new SimpleDateFormat(HH_MM).parse(punchTime);
                            punchTimeList.add(attendanceTime);
                        } catch (ParseException e) {
                            employeeAttendanceLogger.error(INVALID_SLOT_CARD_TIME_ERROR_MSG + e.getMessage(), e);
                            throwBindException(INVALID_SLOT_CARD_TIME_ERROR_MSG, StringUtils.EMPTY);
                        }

                    }
                    // Set List of Date in punchTimeList in model
                    if (!punchTimeList.isEmpty()) {
                        importEmployeeAttendanceModel.setPunchTimeList(punchTimeList);
                    }

                } else {// If SlotCardTime is empty then break the batch job
                    throwBindException(EMPTY_SLOT_CARD_TIME_ERROR_MSG, StringUtils.EMPTY);
                }
            } else if (TEMPLATE_3.equals(templateName)) {
                // Template 3 columns are 1 client id, 2 employee id, 3 name, 4 department, 5 other
                // name, 6 date, and 7 onward punch times. getFieldCount counts the fields of this
                // row, not the rows of the sheet.
                int totalNoOfRows = fieldSet.getFieldCount();

                String empIdFST3 = fieldSet.readString(TEMPLATE_3_EMPLOYEE_ID_HEADER_POSITION);
                String empNameFST3 = fieldSet.readString(TEMPLATE_3_NAME_HEADER_POSITION);
                String departmentFST3 = fieldSet.readString(TEMPLATE_3_DEPARTMENT_HEADER_POSITION);
                // Column 5 is read, but its value is not kept.
                fieldSet.readString(TEMPLATE_3_OTHER_NAME_HEADER_POSITION);
                String dateFST3 = fieldSet.readString(TEMPLATE_3_DATE_HEADER_POSITION);
                String clientidFS = fieldSet.readString(TEMPLATE_3_CLIENTID_HEADER_POSITION);
                Long empCode = null;
                // EmpID can't be blank or invalid in case of invalid client id it break the
                // batch job
                if (null != clientidFS && !StringUtils.EMPTY.equals(clientidFS.trim())) {
                    // This layout looks up the client id with findUserUniqueResult, while the
                    // other three layouts use findUser.
                    importEmployeeAttendanceModel.setClientid(clientidFS);

                    // method to get Biometric Machine mapped employee info
                    AttendanceMachineUser attendanceMachineUser = attendanceMachineUserService
                            .findUserUniqueResult(clientidFS, null, null);

                    if (attendanceMachineUser != null) {

                        // set Employee Code into Import Employee Attendance Model
                        empCode = attendanceMachineUser.getUserMapping().getAcademiaUser().getId();
                        if (empCode != null) {
                            importEmployeeAttendanceModel.setEmpId(empCode);
                        } else {
                            throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                        }
                    } else {
                        // if Employee Id set but there Attendance machine ID in their EmpCode in
                        // not updated
                        throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                    }

                } // clientid cell is null then break the job impossible to insert Attendance
                else {
                    throwBindException(EMPTY_CLIENT_ID_ERROR_MSG, StringUtils.EMPTY);
                }

                // The employee id cell must be non-blank, but its value is not stored; the
                // employee is identified by the client id lookup above.
                if (null == empIdFST3 || StringUtils.EMPTY.equals(empIdFST3.trim())) {
                    throwBindException(EMPTY_EMPLOYEE_ID_ERROR_MSG, StringUtils.EMPTY);
                }

                // Employee name is optional
                if (null == empNameFST3 || StringUtils.EMPTY.equals(empNameFST3.trim())) {

                } else {
                    importEmployeeAttendanceModel.setName(empNameFST3);
                }

                // Department is optional
                if (null == departmentFST3 || StringUtils.EMPTY.equals(departmentFST3.trim())) {
                } else {
                    importEmployeeAttendanceModel.setDepartment(departmentFST3);
                }

                if (null == dateFST3 || StringUtils.EMPTY.equals(dateFST3.trim())) {
                    throwBindException(EMPTY_DATE_ERROR_MSG, StringUtils.EMPTY);
                } else {
                    Date attendanceDate = null;
                    // parse Fat Date from fieldset into java date and if it is date future date
                    // then break the batch job if it is invalid date formate then also it breaks
                    // the bach job
                    try {
                        attendanceDate = new SimpleDateFormat(DD_MM_YY).parse(dateFST3);
                        // dd/MM/yy takes a two-digit year, which SimpleDateFormat resolves within
                        // a window around the current year, so "05/03/24" reads as 5 March 2024.
                        // The formatter is lenient, so an out-of-range day such as "31/02/24"
                        // rolls over to 2 March 2024 instead of failing.
                        if (attendanceDate.after(new Date())) {

                            throwBindException(FUTURE_DATE_ATTENDANCE_ERROR_MSG_T1_T3, StringUtils.EMPTY);
                        }
                    } catch (ParseException e) {
                        employeeAttendanceLogger.error(INVALID_DATE_ERROR_MSGF1 + e.getMessage(), e);
                        throwBindException(INVALID_DATE_ERROR_MSGF1, StringUtils.EMPTY);
                    }

                    importEmployeeAttendanceModel.setDate(attendanceDate);
                }

                // Punch times start at column 7 and run to the last field of the row, so this
                // layout accepts any number of in and out times. Blank cells in between are
                // skipped without error.
                List<Date> punchTimeList = new ArrayList<Date>();
                int punchCount = 0;
                // blank cell in excel for InTime or OutTime means employee missed the punch for
                // entry or Exit respectively so Null value of that cell won't create any
                // upload exception while upload excel sheet
                for (int i = 7; i < totalNoOfRows; i++) {
                    String punchTime = fieldSet.readString(i);
                    if (null == punchTime || StringUtils.EMPTY.equals(punchTime.trim())) {
                        // do nothing
                    } else {
                        punchTimeList.add(employeeAttendanceWriter.stringToDate(punchTime, HH_MM));
                        punchCount++;
                    }
                }
                // Set List of Date in punchTimeList in model
                if (!punchTimeList.isEmpty()) {
                    importEmployeeAttendanceModel.setPunchTimeList(punchTimeList);
                }
                // This count always equals punchTimeList.size(). A row whose punch cells are all
                // blank is reported here, even when every other required cell was valid.
                if (punchCount == 0) {
                    throwBindException(EMPTY_IN_OUT_TIME_ERROR_MSG, StringUtils.EMPTY);
                }
            } else if (TEMPLATE_4.equals(templateName)) {
                // If date cell is blank then it breaks the batch process
                String dateFS = fieldSet.readString(TEMPLATE_4_DATE_HEADER_POSITION);
                String clientidFS = fieldSet.readString(TEMPLATE_4_CLIENTID_HEADER_POSITION);
                String punchtimeFS = fieldSet.readString(TEMPLATE_4_PUNCHTIME_HEADER_POSITION);
                // Template 4 is the shortest layout: 1 date, 2 client id and 3 a single punch
                // time, which is required here, unlike in template 1.
                Long empCode = null;

                if (null != dateFS && !StringUtils.EMPTY.equals(dateFS.trim())) {
                    Date attendanceDate = null;

                    // parse Fat Date from fieldset into java date and if it is date future date
                    // then break the batch job if it is invalid date formate then also it breaks
                    // the bach job
                    try {
                        // Same two-digit-year and lenient rules as template 3: "15/08/23" becomes
                        // 15 August 2023 at midnight, and a date of today is not rejected as
                        // future.
                        attendanceDate = new SimpleDateFormat(DD_MM_YY).parse(dateFS);
                        if (attendanceDate.after(new Date())) {

                            throwBindException(FUTURE_DATE_ATTENDANCE_ERROR_MSG_T1_T3, StringUtils.EMPTY);
                        }
                    } catch (ParseException e) {
                        employeeAttendanceLogger.error(INVALID_DATE_ERROR_MSGF1 + e.getMessage(), e);
                        throwBindException(INVALID_DATE_ERROR_MSGF1, StringUtils.EMPTY);
                    }

                    importEmployeeAttendanceModel.setDate(attendanceDate);
                } else {// If date cell is empty it breaks the batch job
                    throwBindException(EMPTY_DATE_ERROR_MSG, StringUtils.EMPTY);
                }

                // ClientID can't be blank or invalid in case of invalid client id it break the
                // batch job
                if (null != clientidFS && !StringUtils.EMPTY.equals(clientidFS.trim())) {
                    importEmployeeAttendanceModel.setClientid(clientidFS);

                    // method to get Biometric Machine mapped employee info
                    AttendanceMachineUser attendanceMachineUser = attendanceMachineUserService.findUser(clientidFS, null,
                            null);

                    if (attendanceMachineUser != null) {

                        // set Employee Code into Import Employee Attendance Model
                        empCode = attendanceMachineUser.getUserMapping().getAcademiaUser().getId();
                        if (empCode != null) {
                            importEmployeeAttendanceModel.setEmpId(empCode);
                        } else {
                            throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                        }
                    } else {
                        // if Employee Id set but there Attendance machine ID in their EmpCode in not
                        // updated
                        throwBindException(BMA_MAPPING_DOES_NOT_EXISTS_ERROR_MSG, StringUtils.EMPTY);
                    }

                } // clientid cell is null then break the job impossible to insert Attendance
                else {
                    throwBindException(EMPTY_CLIENT_ID_ERROR_MSG, StringUtils.EMPTY);
                }

                // If PunchTime is empty then break the batch job
                if (null != punchtimeFS && !StringUtils.EMPTY.equals(punchtimeFS.trim())) {
                    Date punchTime = null;

                    // if PumchTime has invalid time formate then also it break the batch process
                    try {
                        punchTime = new SimpleDateFormat(HH_MM).parse(punchtimeFS);
                    } catch (ParseException e) {
                        employeeAttendanceLogger.error(INVALID_PUNCH_TIME_ERROR_MSG + e.getMessage(), e);
                        throwBindException(INVALID_PUNCH_TIME_ERROR_MSG, StringUtils.EMPTY);
                    }

                    importEmployeeAttendanceModel.setPunchtime(punchTime);
                } else {// If PunchTime is empty then break the batch job
                    throwBindException(EMPTY_PUNCHTIME_ERROR_MSG, StringUtils.EMPTY);
                }

            } else {
                /*
                 * this Exception occur when the template name is not on predefine list of
                 * template
                 */
                throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG, StringUtils.EMPTY);
            }
        } else {
            /*
             * this Exception occur when all the template_name column cell is empty in excel
             */
            throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG, StringUtils.EMPTY);
        }

        // The model holds only the fields of the layout that matched; the setters of the other
        // layouts are never called for this row.
        return importEmployeeAttendanceModel;

    }

}
