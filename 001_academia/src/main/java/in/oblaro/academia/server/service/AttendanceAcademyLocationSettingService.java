package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;

import java.util.List;

public interface AttendanceAcademyLocationSettingService extends GenericService<AttendanceAcademyLocationSetting> {

    List<AttendanceAcademyLocationSetting> attendanceSettingGrid();

    /**
     * Returns the matching setting rather than a boolean.
     */
    AttendanceAcademyLocationSetting checkDuplicate(Long allocationGroupId, Long programId, AttendanceType attendanceType);

    /**
     * Checking whether update and delete is allowed or not
     * Is already used for mapping then we are not allowing update and delete
     *
     * @param attendanceAcademyLocationSettingId
     * @return
     */
    boolean whetherUpdateDeleteAllowed(Long attendanceAcademyLocationSettingId);

    /**
     * Overloaded with the list form below; this one also filters by attendance type.
     */
    List<AttendanceAcademyLocationSetting> findByAcademyLocationId(Long locationId,AttendanceType attendanceType);

    List<AttendanceAcademyLocationSetting> findSettingsForCourseLevelAttendance();

    /**
     * Returns a boxed Boolean.
     */
    Boolean checkFacultyConflictCheck(Long locationId, AttendanceType attendanceType);
    
    /**
     * Takes several location ids and no attendance type.
     */
    List<AttendanceAcademyLocationSetting> findByAcademyLocationId(List<Long> academyLocationIds);
    
    /**
     * This method is used to fetch records for compete day attendance while biometric integration.
     * @return
     */
    List<AttendanceAcademyLocationSetting> findSettingsForCompleteDayAttendance();
    
    /**
     * This is used to fetch records using ALSetting using A.L. and Attendance Type ID.
     * @param academyLocationId
     * @param attendanceType
     * @return
     */
    AttendanceAcademyLocationSetting getQRCodeExpByALAndAttendanceType(Long academyLocationId, AttendanceType attendanceType);
}
