/*
 * Declares lookups for MobileAttendance rows beyond the GenericDAO basics. It finds one record
 * that matches attendance id, attendance type and group id together, lists records by sync status
 * within an institute, and counts the rows of one institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileAttendance;

import java.util.List;

public interface MobileAttendanceDAO extends GenericDAO<MobileAttendance, Long>
{
	public MobileAttendance findMobileAttendance(final Long attendanceId, AttendanceType attendanceType,
			final Long groupId);

	public List<MobileAttendance> findUnSyncedRecords(String instituteId);
	
	public List<MobileAttendance> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);
}
