/*
 * Declares mobile attendance record operations beyond the generic service: lookup by group,
 * attendance type and attendance id, a live sync of one record, and per-institute counting and
 * listing of unsynced records.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.entity.MobileAttendance;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileAttendanceService extends GenericService<MobileAttendance> {
	MobileAttendance findMobileAttendance(Long groupId, AttendanceType attendanceType, Long attendanceId);
	
	void liveSync(MobileAttendance mobileAttendance);
	
	Long count(String instituteId);
	
	List<MobileAttendance> findUnSyncedRecords(String instituteId);
}
