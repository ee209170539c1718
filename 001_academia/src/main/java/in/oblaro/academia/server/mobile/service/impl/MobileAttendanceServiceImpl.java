/*
 * Pushes locally recorded attendance to an external mobile API and records the outcome on the
 * MobileAttendance row that asked for it. liveSync builds a request from the day-level or
 * course-level attendance entity that the row points at, posts it under the "groupAttendance"
 * action, and writes SYNCHRONIZED or FAILED, plus any error message, back through the DAO. ERP
 * student and faculty ids are translated to mobile user ids, and students without a mobile account
 * are left out of the payload. The other public methods are read-only lookups and counts handed to
 * MobileAttendanceDAO.
 */
package in.oblaro.academia.server.mobile.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.MobileAttendance;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileAttendanceDAO;
import in.oblaro.academia.server.mobile.dao.MobileUserDAO;
import in.oblaro.academia.server.mobile.model.MobileAttendanceModel;
import in.oblaro.academia.server.mobile.model.MobileAttendanceStatusModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileAttendanceService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileAttendanceService")
public class MobileAttendanceServiceImpl extends GenericServiceImpl<MobileAttendance> implements MobileAttendanceService {

	MobileAttendanceServiceImpl() {
	}

	/**
	 * Passes the DAO to the generic base class, but getBaseDAO below returns the field-injected
	 * mobileAttendanceDAO, not this argument.
	 */
	public MobileAttendanceServiceImpl(GenericDAO<MobileAttendance, Long> genericDao) {
		super(genericDao);
	}

	private static final Logger logger = LogManager.getLogger(MobileAttendanceServiceImpl.class);

	@Autowired
	@Qualifier("mobileAttendanceDAO")
	private MobileAttendanceDAO mobileAttendanceDAO;

	@Autowired
	private MobileApiManager mobileApiManager;

	@Autowired
	private StudentProgramAttendanceDAO programAttendanceDAO;

	@Autowired
	private StudentCourseAttendanceDAO courseAttendanceDAO;

	@Autowired
	private MobileUserDAO mobileUserDAO;

	@Override
	public GenericDAO<MobileAttendance, Long> getBaseDAO() {
		return mobileAttendanceDAO;
	}

	/**
	 * A row is identified by the combination of the attendance id, the attendance type and the
	 * mobile group id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileAttendance findMobileAttendance(Long attendanceId, AttendanceType type, Long groupId) {
		return mobileAttendanceDAO.findMobileAttendance(attendanceId, type, groupId);
	}

	/**
	 * Runs in a write transaction, so the status update and error message are committed together
	 * after the remote call returns or fails.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void liveSync(MobileAttendance mobileAttendance) {

		try {
			long startTime = System.currentTimeMillis();
			MobileAttendanceModel attendanceModel = null;
			MobileResponseModel response = null;
			String actionUri = "groupAttendance";

			// call mobile api for attendance entry
			attendanceModel = createAttendanceModel(mobileAttendance);
			// A null response would throw at the status check and end up in the catch block below.
			response = mobileApiManager.postData(actionUri, attendanceModel);

			if (response.getStatus()) {
				mobileAttendance.setStatus(MobileSyncStatus.SYNCHRONIZED);
				mobileAttendance.setErrorMessage(null);
			} else {
				mobileAttendance.setStatus(MobileSyncStatus.FAILED);
				mobileAttendance.setErrorMessage(response.getError_message());
			}
			// Persists the outcome on both the success and the API-failure paths.
			mobileAttendanceDAO.update(mobileAttendance);
			long stopTime = System.currentTimeMillis();

			logger.info("Attendance took : " + (stopTime - startTime) + " ms");
		} catch (Exception e) {
			// Only the error message is recorded here; the status keeps its previous value, unlike
			// an API-reported failure, which sets FAILED.
			mobileAttendance.setErrorMessage(e.getLocalizedMessage());
			mobileAttendanceDAO.update(mobileAttendance);
			logger.error(e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MobileAttendance> findUnSyncedRecords(String instituteId) {
		return mobileAttendanceDAO.findUnSyncedRecords(instituteId);
	}

	/**
	 * Builds the payload in three steps: map ERP student ids to mobile ids, load the referenced
	 * attendance by type, then copy faculty, per-student marks, period and date.
	 */
	private MobileAttendanceModel createAttendanceModel(MobileAttendance mobileAttendance) {
		MobileAttendanceModel attendanceModel = new MobileAttendanceModel();
		attendanceModel.setInstitute_id(mobileAttendance.getInstituteId());
		attendanceModel.setGroup_id(mobileAttendance.getGroup().getGroupId());

		List<MobileAttendanceStatusModel> statuses = new ArrayList<>();
		Map<Long, String> studentMap = new HashMap<>();
		// Every student mobile user of the institute is loaded once, and ERP user id is mapped to
		// mobile user id; if two users share an ERP id, the later one overwrites the earlier.
		List<MobileUser> mobileUsers = mobileUserDAO.findUsersForAttendance(MobileUserType.STUDENT, mobileAttendance.getInstituteId());
		for (MobileUser mobileUser : mobileUsers) {
			studentMap.put(mobileUser.getUserId(), mobileUser.getMobileUserId());
		}

		// Only COMPLETE_DAY and COURSE_LEVEL are handled; any other type yields a model with
		// institute, group and an empty attendance list, and no date, period or taken_by.
		if (mobileAttendance.getAttendanceType().equals(AttendanceType.COMPLETE_DAY)) {
			StudentProgramAttendance attendance = programAttendanceDAO.findByAttendanceId(mobileAttendance.getAttendanceId());
			// find for employee
			MobileUser faculty = mobileUserDAO.findMobileUser(attendance.getFaculty().getId(), mobileAttendance.getInstituteId(), MobileUserType.FACULTY);
			// taken_by stays unset when the faculty member has no mobile account of FACULTY type.
			if (faculty != null) {
				attendanceModel.setTaken_by(faculty.getMobileUserId());
			}
			MobileAttendanceStatusModel status = null;
			for (StudentProgramAttendanceDetail detail : attendance.getStudentProgramAttendanceDetails()) {
				// Students missing from the map have no mobile account and are skipped, so the
				// payload can list fewer students than the attendance has.
				String mobileUserId = studentMap.get(detail.getAdmission().getStudent().getId());
				if (mobileUserId != null) {
					status = new MobileAttendanceStatusModel();
					status.setUser_id(mobileUserId);
					status.setAttendance(detail.getAttendanceMarkingType().getValue());
					statuses.add(status);
				}
			}
			// Day-level attendance is always sent as period "1".
			attendanceModel.setPeriod("1");
			attendanceModel.setDate(DateUtil.formatDateToDDMMYYYY(attendance.getDateOfAttendance()));
		} else if (mobileAttendance.getAttendanceType().equals(AttendanceType.COURSE_LEVEL)) {
			StudentCourseAttendance attendance = courseAttendanceDAO.findByAttendanceId(mobileAttendance.getAttendanceId());
			// find for employee
			MobileUser faculty = mobileUserDAO.findMobileUser(attendance.getFaculty().getId(), mobileAttendance.getInstituteId(), MobileUserType.FACULTY);
			if (faculty != null) {
				attendanceModel.setTaken_by(faculty.getMobileUserId());
			}

			MobileAttendanceStatusModel status = null;
			for (StudentCourseAttendanceDetail detail : attendance.getStudentCourseAttendanceDetails()) {
				String mobileUserId = studentMap.get(detail.getAdmission().getStudent().getId());
				if (mobileUserId != null) {
					status = new MobileAttendanceStatusModel();
					status.setUser_id(mobileUserId);
					status.setAttendance(detail.getAttendanceMarkingType().getValue());
					statuses.add(status);
				}
			}
			// For course-level attendance, the period is the position of this record among that
			// day's attendances for the same course variant.
			attendanceModel.setPeriod(getPeriod(attendance));
			attendanceModel.setDate(DateUtil.formatDateToDDMMYYYY(attendance.getDateOfAttendance()));
		}

		attendanceModel.setUser_attendance(statuses);
		return attendanceModel;
	}

	/**
	 * Counts records, in the order the DAO returns them, until this attendance's id is found; the
	 * count is 1-based. Example: the list holds ids 10, 12 and 15, and the attendance id is 12, so
	 * period goes 1 then 2 and "2" is returned. If the id is absent, the result is the list size
	 * plus one, here "4".
	 */
	private String getPeriod(StudentCourseAttendance attendance) {
		List<StudentCourseAttendance> list = courseAttendanceDAO.getAttendances(attendance.getCourseVariant().getId(), attendance.getDateOfAttendance());
		int period = 1;

		for (StudentCourseAttendance att : list) {
			if (att.getId().equals(attendance.getId())) {
				break;
			}
			period++;
		}

		return String.valueOf(period);
	}

	/**
	 * Counts this institute's mobile attendance rows through the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) {
		return mobileAttendanceDAO.count(instituteId);
	}

}
