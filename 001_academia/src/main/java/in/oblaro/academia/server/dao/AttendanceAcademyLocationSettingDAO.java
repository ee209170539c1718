/*
 * Declares queries for AttendanceAcademyLocationSetting records keyed by Long, mostly scoped by
 * academy location and AttendanceType. It covers a grid listing, a duplicate check and a faculty
 * conflict check, lookups per location, and lists of settings for course-level and complete-day
 * attendance.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;

import java.util.List;

public interface AttendanceAcademyLocationSettingDAO extends GenericDAO<AttendanceAcademyLocationSetting, Long> {

	List<AttendanceAcademyLocationSetting> attendanceSettingGrid();

	/**
	 * The Long id beside the location lets a caller tell an existing record apart from a new one
	 * when checking duplicates.
	 */
	AttendanceAcademyLocationSetting checkDuplicate(Long academyLocationId, Long id,AttendanceType attendanceType);

	/**
	 * This overload filters by one location and a type; the overload taking a list of location ids
	 * has no type filter.
	 */
	List<AttendanceAcademyLocationSetting> findByAcademyLocationId(Long academyLocationId,AttendanceType attendanceType);
	
	List<AttendanceAcademyLocationSetting> findSettingsForCourseLevelAttendance();

	Boolean checkFacultyConflictCheck(Long id,AttendanceType type);

	List<AttendanceAcademyLocationSetting> findByAcademyLocationId(List<Long> academyLocationIds);

	List<AttendanceAcademyLocationSetting> findSettingsForCompleteDayAttendance();
	
	AttendanceAcademyLocationSetting getQRCodeExpByALAndAttendanceType(Long academyLocationId,AttendanceType attendanceType);

}
