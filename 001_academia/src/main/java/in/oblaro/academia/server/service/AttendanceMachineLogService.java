/*
 * Service contract for AttendanceMachineLog entries, with a date-range grid, a user information
 * lookup and a dedicated save.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.entity.AttendanceMachineLog;
import in.oblaro.academia.server.model.AttendanceMachineLogModel;

import java.util.Date;
import java.util.List;

public interface AttendanceMachineLogService extends GenericService<AttendanceMachineLog> {

    /**
     * Lists log rows from attendanceDate to toDate, filtered by the given admission status types.
     */
    List<AttendanceMachineLogModel> attendanceLogGrid(Date attendanceDate, Date toDate, List<AdmissionStatusType> admissionStatusTypeList);

    List<AttendanceMachineLogModel> findUserInformation(Long userId);

    void saveAttendanceLog(AttendanceMachineLog machineLog);

}
