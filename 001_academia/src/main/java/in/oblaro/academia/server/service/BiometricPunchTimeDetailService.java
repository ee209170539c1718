/*
 * Serves BiometricPunchTimeDetail records. Reads select records by entry numbers, dates or a
 * location id, and one write marks records as processed. Two lookups return the highest punch log
 * id, by location or by device serial number. Report queries return web-service models, and two
 * methods take lists of web-service punch or attendance objects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.AttendancePunchLogDetail;
import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.common.wsentity.WSBiometricPunchTimeDetail;
import in.oblaro.academia.common.wsentity.WSFacultyAttendance;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface BiometricPunchTimeDetailService extends GenericService<BiometricPunchTimeDetail> {

    List<BiometricPunchTimeDetail> findForEmployeeAttendance(List<Long> entryNo);

    /**
     * Returns nothing, so its effect shows only through later reads; it takes the same entryNo
     * list shape as findForEmployeeAttendance, plus a from and to date.
     */
    void setIsProcessedAsTrue(Date fromDate, Date toDate, List<Long> entryNo);

    Long findMaxPunchLogId(Long alId);

    List<Long> getStudentBiometricPunch(Date date, Date nextDate, Set<Long> employeeEntrNo);

    List<AttendancePunchLogDetail> findAttendancePunchLogReport(Long companyLocationId, Long programmeId, Long batchId, Long periodId, Date fromDate, Date toDate);

    List<BiometricPunchTimeDetail> getRecordsOfAttendanceDate(Date attendanceDate, Long companyLocationId);

    List<StudentPunchTimeDetailModel> findStudentAttendancePunchLogReport(Long companyLocationId, Long programmeId, Long batchId, Long programPlanId, Date date, Date date1);

    /**
     * Returns void despite its find prefix, so the supplied WSBiometricPunchTimeDetail list is
     * consumed and nothing comes back to the caller.
     */
    void findBiometricSyncData(List<WSBiometricPunchTimeDetail> punchTimeDetails);

    Long findBiometricMaxPunchLogId(String deviceSerialNumber);

    /**
     * Takes and returns lists of the same WSFacultyAttendance type, so the caller gets a list back
     * rather than a count or flag.
     */
    List<WSFacultyAttendance> submitFacultyAttendanceByAPI(List<WSFacultyAttendance> punchTimeDetail);
}
