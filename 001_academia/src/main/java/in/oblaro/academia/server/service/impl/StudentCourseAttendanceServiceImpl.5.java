package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PunchType;
import in.oblaro.academia.common.model.CourseVarientAdmissionModel;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BiometricPunchTimeDetailDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceTopicDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds course-level attendance from biometric punches and deletes attendance rows and their
 * details and topics; every public method runs in one required, writable transaction.
 */
@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

	@Autowired
	@Qualifier("studentCourseAttendanceDAO")
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private StudentCourseAttendanceTopicDAO studentCourseAttendanceTopicDAO;

	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private BiometricPunchTimeDetailDAO biometricPunchTimeDetailDAO;

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	/**
	 * Attendance ids that still have detail rows are skipped without notice, and the method still
	 * returns "SUCCESS".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteSelectedAttendance(final Set<Long> attendancees) {
		for (Long attendance : attendancees) {
			StudentCourseAttendance studentAttendance = this.studentCourseAttendanceDAO.findByAttendanceId(attendance);
			Set<StudentCourseAttendanceTopic> attendanceTopics = studentAttendance.getStudentCourseAttendanceTopics();
			// Topics are copied into a list before deletion so the delete call gets a plain list
			// rather than the entity's own set.
			List<StudentCourseAttendanceTopic> topics = new ArrayList<StudentCourseAttendanceTopic>();
			topics.addAll(attendanceTopics);
			int detailCount = studentAttendance.getStudentCourseAttendanceDetails().size();
			if (detailCount == 0) {
				try {
					this.studentCourseAttendanceTopicDAO.deleteAllInstance(topics);
					this.studentCourseAttendanceDAO.delete(studentAttendance);
				} catch (final Exception e) {
					throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		return "SUCCESS";
	}

	/**
	 * Deletes only detail rows, never the attendance rows; attendanceId is an out-parameter that
	 * must be mutable, and it gains the parent attendance id of every deleted detail.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deEnrollStudentOfCourseAttendance(final Set<Long> admissionIds, final Set<Long> courseVariantIds, final Set<Long> attendanceId) {
		// Only admission and course variant ids filter this lookup; the other criteria are passed
		// as null.
		List<StudentCourseAttendanceDetailModel> studentCourseAttendanceDetailModels = this.studentCourseAttendanceDAO.findAllForDetention(null, null, admissionIds, courseVariantIds, null);
		List<Long> detailId = new ArrayList<Long>();
		for (StudentCourseAttendanceDetailModel studentCourseAttendanceDetailModel : studentCourseAttendanceDetailModels) {
			detailId.add(studentCourseAttendanceDetailModel.getDetailId());
			attendanceId.add(studentCourseAttendanceDetailModel.getAttendanceId());

		}
		try {
			this.studentCourseAttendanceDetailDAO.deleteAll(detailId);
			return "SUCCESS";
		} catch (final Exception e) {
			throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAll(final List<Long> attendanceIds) {
		this.deleteAllAttendanceRelevantData(attendanceIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void markAttendanceUsingBiometric(final Long timeValue, Date jobStartDate) {	
			List<StudentCourseAttendance> attendanceModels = null;
			// Collects punching user ids across all settings in this run, unlike attendanceModels,
			// which restarts for each setting.
			Set<Long> academiaUserId = new HashSet<Long>();
			List<AttendanceAcademyLocationSetting> attendanceSetting = this.attendanceAcademyLocationSettingService.findSettingsForCourseLevelAttendance();
			for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceSetting) {
				attendanceModels = new ArrayList<StudentCourseAttendance>();
				Date previousDate = null;
				Date jobDate = null;
				
				if (timeValue != null) {
					previousDate = new Date(timeValue);
					previousDate = DateUtil.parseDate(DateUtil.formatDate(previousDate));
					jobDate = DateUtil.parseDate(DateUtil.formatDate(jobStartDate));
				} else {
					jobDate = DateUtil.parseDate(DateUtil.formatDate(jobStartDate));
				}

				List<CourseVarientAdmissionModel> wsCourseVarientAdmissionModelList = this.courseCoveragePlanDAO.findCourseVarientandAdmissionId(attendanceAcademyLocationSetting.getAcademyLocation(), previousDate, jobDate, null, null);

				Map<Long, StudentCourseAttendance> courseAttendanceMap = new HashMap<>();
				Map<Long, Set<Long>> varaintAdmissionIds = new HashMap<>();
				Map<Long, Set<Long>> machineIdMap = new HashMap<>();
				Set<Long> biometricMachineIds = new HashSet<Long>();
				for (CourseVarientAdmissionModel wsCourseVarientAdmissionModel : wsCourseVarientAdmissionModelList) {
					this.prepareAttendanceModel(courseAttendanceMap, varaintAdmissionIds, machineIdMap, biometricMachineIds, wsCourseVarientAdmissionModel);
				}
				// A setting whose rows carry no machine ids produces no attendance and marks no
				// punches as processed.
				if (!biometricMachineIds.isEmpty()) {
					for (Map.Entry<Long, StudentCourseAttendance> markAttendanceEntry : courseAttendanceMap.entrySet()) {
						Long sessionId = markAttendanceEntry.getKey();
						Set<Long> machineIds = machineIdMap.get(sessionId);
						StudentCourseAttendance courseAttendance = markAttendanceEntry.getValue();
						if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.PUNCH_IN)) {
							List<Long> punchInStudent = this.getStudentPunchIn(attendanceAcademyLocationSetting, machineIds, courseAttendance, attendanceModels, jobStartDate);
							if (!punchInStudent.isEmpty()) {
								academiaUserId.addAll(punchInStudent);
								List<Long> punchedAdmissionIds = this.admissionDAO.findByAdmissionByStudenId(punchInStudent);
								// Only details already created as absent by prepareAttendanceModel
								// can turn present; a punching user with no detail here is
								// ignored.
								for (StudentCourseAttendanceDetail courseAttendanceDetail : courseAttendance.getStudentCourseAttendanceDetails()) {
									if (punchedAdmissionIds.contains(courseAttendanceDetail.getAdmission().getId())) {
										courseAttendanceDetail.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
										AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
										// Marking type 1 replaces the 2 set when the detail was
										// prepared.
										attendanceMarkingType.setId(1L);
										courseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
									}
								}
							}
						} else if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.PUNCH_OUT)) {
							List<Long> punchOutStudent = this.getStudentPunchOut(attendanceAcademyLocationSetting, machineIds, courseAttendance, attendanceModels, jobStartDate);
							if (!punchOutStudent.isEmpty()) {
								academiaUserId.addAll(punchOutStudent);
								List<Long> punchedAdmissionIds = this.admissionDAO.findByAdmissionByStudenId(punchOutStudent);
								for (StudentCourseAttendanceDetail courseAttendanceDetail : courseAttendance.getStudentCourseAttendanceDetails()) {
									if (punchedAdmissionIds.contains(courseAttendanceDetail.getAdmission().getId())) {
										courseAttendanceDetail.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
										AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
										attendanceMarkingType.setId(1L);
										courseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
									}
								}
							}

						} else if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.BOTH)) {
							Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
							// Example: punch allowance range 30 and 10 minutes before start give
							// addBefore 10 and addAfter 20. If the range is smaller than the
							// before value, addAfter is negative.
							Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange() - attendanceAcademyLocationSetting.getBeforeSessionStart();

							Date timeBefore = courseAttendance.getDateOfAttendance();
							Date timeCheck = courseAttendance.getDateOfAttendance();
							timeBefore.setHours(courseAttendance.getFromTime().getHours());
							timeBefore.setMinutes(courseAttendance.getFromTime().getMinutes());
							timeBefore.setSeconds(courseAttendance.getFromTime().getSeconds());
							Date currentDate = new Date();
							timeBefore = org.apache.commons.lang3.time.DateUtils.addMinutes(timeBefore, -addBefore);
							Date timeAfter = org.apache.commons.lang3.time.DateUtils.addMinutes(timeCheck, addAfter);
							List<Long> punchInStudent = new ArrayList<>();
							// The start window is checked against the current clock, while
							// getStudentPunchOut checks against jobStartDate; only the punch-out
							// call queues the session for saving.
							if (currentDate.after(timeAfter) || currentDate.equals(timeAfter)) {
								punchInStudent = this.biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIds);
							}
							List<Long> punchOutStudent = this.getStudentPunchOut(attendanceAcademyLocationSetting, machineIds, courseAttendance, attendanceModels, jobStartDate);
							punchInStudent.retainAll(punchOutStudent);
							if (!punchInStudent.isEmpty()) {
								academiaUserId.addAll(punchInStudent);
								List<Long> punchedAdmissionIds = this.admissionDAO.findByAdmissionByStudenId(punchInStudent);
								for (StudentCourseAttendanceDetail courseAttendanceDetail : courseAttendance.getStudentCourseAttendanceDetails()) {
									if (punchedAdmissionIds.contains(courseAttendanceDetail.getAdmission().getId())) {
										courseAttendanceDetail.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
										AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
										attendanceMarkingType.setId(1L);
										courseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
									}
								}
							}
						}
					}
					// Nothing is saved and no punches are flagged until at least one session's
					// window has closed.
					if (!attendanceModels.isEmpty()) {
						this.createStudentCourseAttendance(attendanceModels, attendanceAcademyLocationSetting.isConcurrentAttendanceAllowed(), true, false, null, attendanceAcademyLocationSetting.getAcademyLocation().getId());
						// Every punch row returned for the collected user ids is flagged as
						// processed, including users gathered under earlier settings in this run.
						List<BiometricPunchTimeDetail> biometricPunchTimeDetails = this.biometricPunchTimeDetailDAO.findByAcademiaUserIds(academiaUserId);
						for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) {
							biometricPunchTimeDetail.setIsProcessed(true);
						}
						this.biometricPunchTimeDetailDAO.updateAll(biometricPunchTimeDetails);
					}
				}
			}	
	}

	/**
	 * Looks for punches around the session end time. It returns an empty list, and leaves the
	 * session out of attendanceModels, until jobStartDate reaches the end of the window.
	 */
	private List<Long> getStudentPunchOut(final AttendanceAcademyLocationSetting attendanceAcademyLocationSetting, final Set<Long> machineIds, final StudentCourseAttendance courseAttendance, final List<StudentCourseAttendance> attendanceModels, final Date jobStartDate) {
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionEnd();
		// Example: range 30 and 5 minutes before end give 5 minutes subtracted and 25 added.
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange() - attendanceAcademyLocationSetting.getBeforeSessionEnd();

		Date timeBefore = courseAttendance.getDateOfAttendance();
		Date timeCheck = courseAttendance.getDateOfAttendance();
		// setHours, setMinutes and setSeconds change the Date object returned by
		// getDateOfAttendance.
		timeBefore.setHours(courseAttendance.getToTime().getHours());
		timeBefore.setMinutes(courseAttendance.getToTime().getMinutes());
		timeBefore.setSeconds(courseAttendance.getToTime().getSeconds());
		timeBefore = org.apache.commons.lang3.time.DateUtils.addMinutes(timeBefore, -addBefore);

		// timeAfter is counted from timeCheck, so it lies addAfter minutes after the time of day
		// that Date holds at this point.
		Date timeAfter = org.apache.commons.lang3.time.DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchOutStudent = new ArrayList<>();
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {

			punchOutStudent = this.biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIds);
			// Resets the attendance date through DateUtil's format/parse round trip before it is
			// queued, undoing the time set on the Date above.
			courseAttendance.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(courseAttendance.getDateOfAttendance())));
			attendanceModels.add(courseAttendance);
		}
		return punchOutStudent;
	}

	/**
	 * Same as getStudentPunchOut but anchored on the session start time, using beforeSessionStart.
	 */
	private List<Long> getStudentPunchIn(final AttendanceAcademyLocationSetting attendanceAcademyLocationSetting, final Set<Long> machineIds, final StudentCourseAttendance courseAttendance, final List<StudentCourseAttendance> attendanceModels, final Date jobStartDate) {
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange() - attendanceAcademyLocationSetting.getBeforeSessionStart();

		Date timeBefore = courseAttendance.getDateOfAttendance();
		Date timeCheck = courseAttendance.getDateOfAttendance();
		timeBefore.setHours(courseAttendance.getFromTime().getHours());
		timeBefore.setMinutes(courseAttendance.getFromTime().getMinutes());
		timeBefore.setSeconds(courseAttendance.getFromTime().getSeconds());
		timeBefore = org.apache.commons.lang3.time.DateUtils.addMinutes(timeBefore, -addBefore);

		Date timeAfter = org.apache.commons.lang3.time.DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchInStudent = new ArrayList<>();
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {
			punchInStudent = this.biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIds);
			courseAttendance.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(courseAttendance.getDateOfAttendance())));
			attendanceModels.add(courseAttendance);
		}
		return punchInStudent;
	}

	// Groups the rows by session id: one attendance per session, with every admitted student first marked absent
	private void prepareAttendanceModel(final Map<Long, StudentCourseAttendance> courseAttendanceMap, final Map<Long, Set<Long>> varaintAdmissionIds, final Map<Long, Set<Long>> machineIdMap, final Set<Long> biometricMachineIds, final CourseVarientAdmissionModel wsCourseVarientAdmissionModel) {
		if (courseAttendanceMap.get(wsCourseVarientAdmissionModel.getId()) == null) {
			StudentCourseAttendance studentCourseAttendance = new StudentCourseAttendance();
			AcademyLocation acl = new AcademyLocation();
			acl.setId(wsCourseVarientAdmissionModel.getAcademyLocationId());
			studentCourseAttendance.setAcademyLocation(acl);
			// With a parent course id, the parent becomes the attendance course and the course
			// component is set; otherwise the row's own course is used and no component is set.
			if (wsCourseVarientAdmissionModel.getParentCourseId() != null) {
				Course parentCourse = new Course();
				parentCourse.setId(wsCourseVarientAdmissionModel.getParentCourseId());
				studentCourseAttendance.setCourse(parentCourse);
				CourseComponent courseComponent = new CourseComponent();
				courseComponent.setId(wsCourseVarientAdmissionModel.getCoursecomponentId());
				studentCourseAttendance.setCourseComponent(courseComponent);
			} else {
				Course course = new Course();
				course.setId(wsCourseVarientAdmissionModel.getCourseId());
				studentCourseAttendance.setCourse(course);
			}
			CourseVariant cv = new CourseVariant();
			cv.setId(wsCourseVarientAdmissionModel.getCourseVariantId());
			studentCourseAttendance.setCourseVariant(cv);
			Section s = new Section();
			s.setId(wsCourseVarientAdmissionModel.getSectionId());
			studentCourseAttendance.setSection(s);

			Staff feculty = new Staff();
			feculty.setId(wsCourseVarientAdmissionModel.getFacultyId());
			studentCourseAttendance.setFaculty(feculty);
			User user = new User();
			// User id 1 is recorded both as the last updater and as the marker.
			user.setId(1L);
			studentCourseAttendance.setLastUpdatedBy(user);
			studentCourseAttendance.setAttendanceMarkedBy(user);
			studentCourseAttendance.setDateOfAttendance(wsCourseVarientAdmissionModel.getDateOfAttendance());
			studentCourseAttendance.setFromTime(wsCourseVarientAdmissionModel.getSlotFrom());
			studentCourseAttendance.setToTime(wsCourseVarientAdmissionModel.getSlotTo());

			StudentCourseAttendanceDetail studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
			studentCourseAttendanceDetail.setAttendance(studentCourseAttendance);
			Admission adm = new Admission();
			adm.setId(wsCourseVarientAdmissionModel.getAdmissionId());
			studentCourseAttendanceDetail.setAdmission(adm);
			studentCourseAttendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
			AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
			// Marking type 2 stays on every student without a matching punch.
			attendanceMarkingType.setId(2L);
			studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);

			studentCourseAttendance.getStudentCourseAttendanceDetails().add(studentCourseAttendanceDetail);

			Set<Long> admissionIds = new HashSet<>();
			Set<Long> machineIds = new HashSet<>();
			admissionIds.add(wsCourseVarientAdmissionModel.getAdmissionId());
			varaintAdmissionIds.put(wsCourseVarientAdmissionModel.getId(), admissionIds);
			courseAttendanceMap.put(wsCourseVarientAdmissionModel.getId(), studentCourseAttendance);
			machineIds.add(wsCourseVarientAdmissionModel.getMachineId());
			machineIdMap.put(wsCourseVarientAdmissionModel.getId(), machineIds);
			// biometricMachineIds is only tested for emptiness by the caller; the per-session sets
			// in machineIdMap drive the punch queries.
			biometricMachineIds.add(wsCourseVarientAdmissionModel.getMachineId());
		} else {
			StudentCourseAttendance attendance = courseAttendanceMap.get(wsCourseVarientAdmissionModel.getId());
			Set<Long> admissionIds = varaintAdmissionIds.get(wsCourseVarientAdmissionModel.getId());
			Set<Long> machineIds = machineIdMap.get(wsCourseVarientAdmissionModel.getId());
			// Duplicate rows for the same admission in a session are ignored, so each student gets
			// at most one detail per session.
			if (!admissionIds.contains(wsCourseVarientAdmissionModel.getAdmissionId())) {
				StudentCourseAttendanceDetail studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
				studentCourseAttendanceDetail.setAttendance(attendance);
				Admission adm = new Admission();
				adm.setId(wsCourseVarientAdmissionModel.getAdmissionId());
				studentCourseAttendanceDetail.setAdmission(adm);
				studentCourseAttendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
				AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
				attendanceMarkingType.setId(2L);
				studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
				attendance.getStudentCourseAttendanceDetails().add(studentCourseAttendanceDetail);
				admissionIds.add(wsCourseVarientAdmissionModel.getAdmissionId());
			}
			if (!machineIds.contains(wsCourseVarientAdmissionModel.getMachineId())) {
				machineIds.add(wsCourseVarientAdmissionModel.getMachineId());
			}

			biometricMachineIds.add(wsCourseVarientAdmissionModel.getMachineId());
		}
	}
}
