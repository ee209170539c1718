/*
 * Copies pending employee daily attendance into a table of an external MS SQL database and keeps a
 * local record of what was sent. executeInternal fetches the attendance rows returned for this
 * export and hands them to pushEmployeeAttendanceInSaral. That method opens the external
 * connection through getConnection, turns each mapped staff member's attendance into an external
 * status code using the lookup from getAttendanceStatusAndSaralStatusMap, and inserts the rows as
 * one batched transaction. Only after that commit are the source rows flagged as processed and a
 * local copy of each inserted row saved. The static fields carry state between these methods:
 * getConnection sets the target table name, and executeInternal sets the attendance service the
 * push uses at the end.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HRAttendanceSaralRecord;
import in.oblaro.academia.server.entity.HRAttendanceSaralStatusMapping;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.ClientBiometricInformationService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HRAcademiaSaralUserMappingService;
import in.oblaro.academia.server.service.HRAttendanceSaralRecordService;
import in.oblaro.academia.server.service.HRAttendanceSaralStatusMappingService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is in progress, which matters because
 * each run writes the static fields below.
 */
@DisallowConcurrentExecution
public class SaralIntegrationJob extends AbstractAcademiaJob {

    /**
     * Assigned in executeInternal and read at the end of pushEmployeeAttendanceInSaral to save the
     * processed flags, so the push depends on executeInternal having set it first.
     */
    private static EmployeeAttendanceService employeeDailyAttendanceService = null;

    /**
     * Target table for the insert. getConnection writes it as a side effect and
     * pushEmployeeAttendanceInSaral reads it when building its query; an empty configured name is
     * stored as null.
     */
    private static String tableName;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

        Date startDate = new Date();
        String jobClassName = getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");

        // Resolved before the try, so a failure in this lookup leaves the method without reaching
        // logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            // The log object returned here is the one passed to the completion call and to
            // logJobException, so all three calls work on the same entry.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

            employeeDailyAttendanceService = (EmployeeAttendanceService) ServerApplicationContextUtil.getBeanById("employeeDailyAttendanceService");
            // The service goes into the static field before the push runs, because
            // pushEmployeeAttendanceInSaral uses it to save the processed flags.
            List<EmployeeDailyAttendance> employeeDailyAttendanceList = employeeDailyAttendanceService.findEmployeeDailyAttendancesForSaral();

            // With nothing pending, no external connection is opened and the run is simply logged
            // as complete.
            if (employeeDailyAttendanceList != null && !employeeDailyAttendanceList.isEmpty()) {

                pushEmployeeAttendanceInSaral(employeeDailyAttendanceList);

            }

            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

        } catch (Exception exception) {

            // Any failure from the push ends here and is recorded instead of propagating to
            // Quartz, including a batch error rethrown after rollback.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }

    }

    /**
     * Exports only rows whose staff id has an entry in the academia-to-Saral user mapping. Rows
     * without a mapping are skipped and keep their unprocessed flag.
     */
    public static void pushEmployeeAttendanceInSaral(List<EmployeeDailyAttendance> employeeDailyAttendanceList) throws ClassNotFoundException, SQLException, ParseException {
        String saralEmpId = "";
        String saralName = "";
        String saralStatus;
        String saralOverTime;
        String saralDate;

        // Built once per push, so every row is translated against the same snapshot of the mapping
        // table.
        Map<String, String> attendanceStatusSaralStatusMap = getAttendanceStatusAndSaralStatusMap();
        HRAcademiaSaralUserMappingService hrAcademiaSaralUserMappingService = (HRAcademiaSaralUserMappingService) ServerApplicationContextUtil.getBeanById("hrAcademiaSaralUserMappingService");
        HRAttendanceSaralRecordService hrAttendanceSaralRecordService = (HRAttendanceSaralRecordService) ServerApplicationContextUtil.getBeanById("hrAttendanceSaralRecordService");

        // Must run before the insert query is built, because it sets tableName. A null result,
        // meaning no configuration was found or the database type isn't MS_SQL, skips the whole
        // push and leaves every row unflagged.
        Connection connection = getConnection();

        //Identify the employees who are marked with Saral Mapping and having attendance
        List<EmployeeDailyAttendance> employeeDailyAttendanceListToUpdate = new ArrayList<EmployeeDailyAttendance>();
        if (connection != null) {

            Map<Long, String> academiaUserAndSaralIdMap = hrAcademiaSaralUserMappingService.getAcademiaUserAndSaralIdMap();
            // An empty mapping means no staff can be exported; the connection is then closed
            // further down without any insert.
            if (!academiaUserAndSaralIdMap.isEmpty()) {

                // Column names containing spaces are double-quoted so the external database reads
                // them as single identifiers; the overtime column name keeps a trailing space
                // inside its quotes.
                String query = "insert into " + tableName + " (" + "\"Emp Id\"" + "," + "Name" + "," + "Date" + "," + "Status" + "," + "\"OT Mins \"" + ") values(?,?,?,?,?)";
                PreparedStatement preparedStatement = connection.prepareStatement(query);

                try {
                    // Auto-commit is turned off so the batch lands as one transaction that the
                    // catch block can roll back as a whole.
                    connection.setAutoCommit(false);
                    // Becomes true on the first mapped row, so a list with no mapped staff never
                    // executes or commits an empty batch.
                    boolean isExecute = false;

                    List<HRAttendanceSaralRecord> hrAttendanceSaralRecordList = new ArrayList<HRAttendanceSaralRecord>();
                    for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {


                        Staff staff = employeeDailyAttendance.getStaff();
                        Long staffId = staff.getId();

                        if (academiaUserAndSaralIdMap.containsKey(staffId)) {
                            HRAttendanceSaralRecord hrAttendanceSaralRecord = new HRAttendanceSaralRecord();
                            isExecute = true;
                            // The flag is set only on the in-memory row here; it reaches the
                            // database through updateAll, after the external commit.
                            employeeDailyAttendance.setIsProcessedForSaral(true);
                            employeeDailyAttendanceListToUpdate.add(employeeDailyAttendance);

                            //Saral name and Saral emp id of the mapped staff
                            saralName = staff.getPrintName();
                            saralEmpId = academiaUserAndSaralIdMap.get(staffId);
                            saralStatus = "";
                            saralOverTime = "";
                            // An attendance date is reduced to its calendar day in yyyy-MM-dd.
                            // That string is sent externally and, parsed back below, becomes the
                            // local record's date at midnight.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            saralDate = simpleDateFormat.format(employeeDailyAttendance.getAttendanceDate());


                            // Without a status, only the remarks decide: weekly-off and
                            // non-working days share the "Weekly Off" mapping, extra working has
                            // its own, and any other remark leaves the status empty.
                            if (employeeDailyAttendance.getStatus() == null) {
                                if (employeeDailyAttendance.getRemarks().equals("Weekly Off") || employeeDailyAttendance.getRemarks().equals("Non Working Day")) {
                                    saralStatus = attendanceStatusSaralStatusMap.get("Weekly Off");

                                } else if (employeeDailyAttendance.getRemarks().equals("Extra Working")) {
                                    saralStatus = attendanceStatusSaralStatusMap.get("Extra Working");

                                }
                            } else if ((employeeDailyAttendance.getEmployeeAttendanceMarkingType() != null)) {
                                // With a marking type, half days and holidays are looked up by the
                                // status text itself, and every other status by the marking type's
                                // value.
                                EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendance.getEmployeeAttendanceMarkingType();
                                String status = employeeDailyAttendance.getStatus();

                                if (status.equalsIgnoreCase("Half Day") || status.equalsIgnoreCase("HoliDay")) {
                                    // A half day with a leave remark combines a present half with
                                    // a leave half. The code after the first hyphen, for example
                                    // "CL" from "Leave-CL", is looked up and its mapping appended
                                    // to "1/2P+1/2".
                                    if (status.equalsIgnoreCase("Half Day") && employeeDailyAttendance.getRemarks() != null && employeeDailyAttendance.getRemarks().contains("Leave-")) {
                                        String remark = employeeDailyAttendance.getRemarks();
                                        saralStatus = "1/2P" + "+1/2" + attendanceStatusSaralStatusMap.get(remark.substring((remark.indexOf('-')) + 1, remark.length()));

                                    } else {
                                        saralStatus = attendanceStatusSaralStatusMap.get(status);
                                    }
                                } else {
                                    saralStatus = attendanceStatusSaralStatusMap.get(employeeAttendanceMarkingType.getValue());
                                }

                            } else if (employeeDailyAttendance.getRemarks() != null && employeeDailyAttendance.getRemarks().contains("Leave-")) {
                                // Leave remark without a marking type: the leave code after the
                                // first hyphen is looked up first, then the status decides how
                                // that code is used.
                                String remark = employeeDailyAttendance.getRemarks();
                                saralStatus = attendanceStatusSaralStatusMap.get(remark.substring((remark.indexOf('-')) + 1, remark.length()));

                                // Present and Absent discard the leave code and use their own
                                // mapping.
                                if (employeeDailyAttendance.getStatus().equalsIgnoreCase("Present") || employeeDailyAttendance.getStatus().equalsIgnoreCase("Absent")) {
                                    saralStatus = attendanceStatusSaralStatusMap.get(employeeDailyAttendance.getStatus());
                                } else if (employeeDailyAttendance.getStatus().equalsIgnoreCase("Half Day")) {
                                    // A half day gives "1/2P+1/2" followed by the leave code's
                                    // mapping, as in the marking-type branch.
                                    saralStatus = "1/2P" + "+1/2" + saralStatus;
                                } else if (employeeDailyAttendance.getStatus().equalsIgnoreCase("Half Day Leave") || employeeDailyAttendance.getStatus().equalsIgnoreCase("Half Day Leave Availed")) {
                                    // A half-day leave pairs half of the leave with half LWP,
                                    // giving "1/2", the mapped leave, then "+1/2LWP". Any other
                                    // status keeps the plain leave mapping.
                                    saralStatus = "1/2" + saralStatus + "+1/2LWP";
                                }
                            } else if ((employeeDailyAttendance.getRemarks() != null && employeeDailyAttendance.getRemarks().equals("Extra Working"))) {
                                saralStatus = attendanceStatusSaralStatusMap.get("Extra Working");

                            } else {
                                // Fallback for every remaining case: the raw status text is the
                                // lookup key.
                                saralStatus = attendanceStatusSaralStatusMap.get(employeeDailyAttendance.getStatus());

                            }

                            if (employeeDailyAttendance.getOvertime() != null) {

                                // The overtime Date's millisecond value is treated as a duration
                                // and cut down to whole minutes.
                                Long overTimeInMin = (employeeDailyAttendance.getOvertime().getTime()) / (1000 * 60);

                                // Written as hours:minutes; for example, 5,400,000 ms gives 90
                                // minutes and "1:30".
                                saralOverTime = ((overTimeInMin) / 60) + ":" + (overTimeInMin) % 60;
                            }

                            // All five parameters, including the date, are bound as strings in the
                            // column order of the insert.
                            preparedStatement.setString(1, saralEmpId);
                            preparedStatement.setString(2, saralName);
                            preparedStatement.setString(3, saralDate);
                            preparedStatement.setString(4, saralStatus);
                            preparedStatement.setString(5, saralOverTime);


                            // The local record repeats exactly the values queued for the external
                            // insert, so the saved history matches what was sent.
                            hrAttendanceSaralRecord.setEmpId(saralEmpId);
                            hrAttendanceSaralRecord.setName(saralName);
                            hrAttendanceSaralRecord.setDate(simpleDateFormat.parse(saralDate));
                            hrAttendanceSaralRecord.setStatus(saralStatus);
                            hrAttendanceSaralRecord.setOverTime(saralOverTime);
                            hrAttendanceSaralRecordList.add(hrAttendanceSaralRecord);

                            // Queued only after every parameter is set; executeBatch sends all
                            // queued rows together.
                            preparedStatement.addBatch();

                        }

                    }

                    // The external commit comes first, and the processed flags and local copies
                    // are saved only once the insert has succeeded.
                    if (isExecute == true) {
                        preparedStatement.executeBatch();
                        connection.commit();
                        employeeDailyAttendanceService.updateAll(employeeDailyAttendanceListToUpdate);
                        hrAttendanceSaralRecordService.createAll(hrAttendanceSaralRecordList);

                    }
                } catch (Exception e) {

                    // Undoes the uncommitted external batch, then rethrows so executeInternal
                    // records the failure.
                    connection.rollback();
                    throw e;
                } finally {
                    // Runs on success and failure alike, releasing the statement and the
                    // connection.
                    preparedStatement.close();
                    connection.close();
                }


            }
            // Also reached when the user mapping is empty, so the connection opened for this push
            // is closed on that path too.
            connection.close();
        }
    }


    /**
     * Opens a JDBC connection to the external database described by the biometric configuration
     * that findByCriteria returns, and sets tableName as a side effect. Returns null when no
     * configuration is found or its type isn't MS_SQL.
     */
    public static Connection getConnection() throws ClassNotFoundException, SQLException {

        Connection connection = null;
        ClientBiometricInformationService clientBiometricInformationService = (ClientBiometricInformationService) ServerApplicationContextUtil.getBeanById("clientBiometricInformationService");
        ClientBiometricInformation clientBiometricInformation = clientBiometricInformationService.findByCriteria(null, null, null, true);
        String connetionString = null;

        if (clientBiometricInformation != null) {
            // Set before the type check, so tableName changes even when no connection is returned.
            tableName = clientBiometricInformation.getTableName();
            if (tableName.equals("")) {
                tableName = null;
            }
            //Only MS SQL databases are supported
            if (clientBiometricInformation.getDbType().equalsIgnoreCase("MS_SQL")) {
                // The type match is case-insensitive. Loading the driver class makes it available
                // to DriverManager, and a missing driver reaches the caller as
                // ClassNotFoundException.
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                connetionString = "jdbc:sqlserver://"
                        + clientBiometricInformation.getSystemIp() + ":"
                        + clientBiometricInformation.getPort()
                        + ";databaseName=" + clientBiometricInformation.getDbName()
                        + ";SelectMethod=cursor;";
                connection = DriverManager.getConnection(connetionString, clientBiometricInformation.getUserName(), clientBiometricInformation.getPassword());
                return connection;
            }

        }
        return connection;
    }

    /**
     * Reads every row of the status mapping table into a map from attendance status to external
     * status code. Keys match exactly, so lookups must use the stored spelling; when two rows
     * share an attendance status, the later one in findAll order wins.
     */
    public static Map<String, String> getAttendanceStatusAndSaralStatusMap() {

        Map<String, String> attendanceStatusSaralStatusMap = new HashMap<String, String>();


        HRAttendanceSaralStatusMappingService hrAttendanceSaralStatusMappingService = (HRAttendanceSaralStatusMappingService) ServerApplicationContextUtil.getBeanById("hrAttendanceSaralStatusMappingService");


        List<HRAttendanceSaralStatusMapping> hRAttendanceSaralStatusMappingList = hrAttendanceSaralStatusMappingService.findAll();

        for (HRAttendanceSaralStatusMapping hRAttendanceSaralStatusMapping : hRAttendanceSaralStatusMappingList)
            attendanceStatusSaralStatusMap.put(hRAttendanceSaralStatusMapping.getAttendanceStatus(), hRAttendanceSaralStatusMapping.getSaralStatus());

        return attendanceStatusSaralStatusMap;
    }
}
