/*
 * Reads AttendanceMachineLog entries as models: a grid between two dates filtered by
 * AdmissionStatusType values, or user information for one log.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.entity.AttendanceMachineLog;
import in.oblaro.academia.server.model.AttendanceMachineLogModel;

import java.util.Date;
import java.util.List;

public interface AttendanceMachineLogDAO extends GenericDAO<AttendanceMachineLog, Long> {

	List<AttendanceMachineLogModel> attendanceLogGrid(Date fromDate, Date toDate, List<AdmissionStatusType> status);

	List<AttendanceMachineLogModel> findUserInformation(Long attendanceMachineLogId);

}
