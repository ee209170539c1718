/*
 * Exposes per-academy-location attendance settings as a Spring service bean whose query methods
 * each hand their arguments unchanged to the injected settings DAO and return its result. Every
 * public method opens a Spring transaction with REQUIRED propagation, joining the caller's
 * transaction if one is active, except getBaseDAO. Only findByAcademyLocationId and
 * checkFacultyConflictCheck are marked read-only; the other finders run read-write although they
 * only forward a query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceAcademyLocationSettingService")
public class AttendanceAcademyLocationSettingServiceImpl
		extends GenericServiceImpl<AttendanceAcademyLocationSetting> implements AttendanceAcademyLocationSettingService {

	/**
	 * Bound by bean name, so a second AttendanceAcademyLocationSettingDAO bean would not make
	 * injection ambiguous; it is the only data source this class uses.
	 */
	@Autowired
	@Qualifier("attendanceAcademyLocationSettingDAO")
	private AttendanceAcademyLocationSettingDAO attendanceAcademyLocationSettingDAO;

	AttendanceAcademyLocationSettingServiceImpl() {
	}

	/**
	 * Supplies the settings DAO, keyed by Long ids, as the base DAO of the generic service this
	 * class extends.
	 */
	@Override
	public GenericDAO<AttendanceAcademyLocationSetting, Long> getBaseDAO() {
		return attendanceAcademyLocationSettingDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AttendanceAcademyLocationSetting> attendanceSettingGrid() {
		return attendanceAcademyLocationSettingDAO.attendanceSettingGrid();
	}

	/**
	 * Forwards the record id together with the location and attendance type, and returns the
	 * single setting the DAO reports for that combination.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AttendanceAcademyLocationSetting checkDuplicate(Long id, Long academyLocationId,
			AttendanceType attendanceType) {

		return attendanceAcademyLocationSettingDAO.checkDuplicate(id, academyLocationId, attendanceType);
	}

	/**
	 * Answers false for every academy location, without consulting the DAO or reading its
	 * argument.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean whetherUpdateDeleteAllowed(Long academyLocationId) {
		return false;

	}

	/**
	 * Narrows by one academy location and an attendance type; the overload below takes a list of
	 * location ids and no type.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceAcademyLocationSetting> findByAcademyLocationId(Long academyLocationId,
			AttendanceType attendanceType) {
		return attendanceAcademyLocationSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceAcademyLocationSetting> findByAcademyLocationId(List<Long> academyLocationId) {
		return attendanceAcademyLocationSettingDAO.findByAcademyLocationId(academyLocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AttendanceAcademyLocationSetting> findSettingsForCourseLevelAttendance() {

		return attendanceAcademyLocationSettingDAO.findSettingsForCourseLevelAttendance();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkFacultyConflictCheck(Long academyLocationId, AttendanceType attendanceType) {

		return attendanceAcademyLocationSettingDAO.checkFacultyConflictCheck(academyLocationId, attendanceType);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AttendanceAcademyLocationSetting> findSettingsForCompleteDayAttendance() {
		return attendanceAcademyLocationSettingDAO.findSettingsForCompleteDayAttendance();
	}

	/**
	 * Looks up the one setting for an academy location and attendance type; the QR-code expiry the
	 * name mentions is read from the returned entity by the caller.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AttendanceAcademyLocationSetting getQRCodeExpByALAndAttendanceType(
			Long academyLocationId, AttendanceType attendanceType) {

		return attendanceAcademyLocationSettingDAO.getQRCodeExpByALAndAttendanceType(academyLocationId, attendanceType);
	}
}
