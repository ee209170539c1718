package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.server.dao.BiometricPunchTimeDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student course attendance. It also builds all-absent program attendance models and
 * finds biometric punch-outs for complete-day attendance.
 */
@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

	private static final Logger LOGGER = LogManager.getLogger(StudentCourseAttendanceServiceImpl.class);

	@Autowired
	@Qualifier("studentCourseAttendanceDAO")
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
	@Autowired
	private BiometricPunchTimeDetailDAO biometricPunchTimeDetailDAO;

	/**
	 * The function prepares a list of StudentProgramAttendance models, one per
	 * section and day from the start date up to the job date, with every student
	 * marked absent.
	 * 
	 * @param academyLocation        represents the location of the academy where
	 *                               the student program attendance is being
	 *                               recorded.
	 * @param programBatchStudentLst It is a list of all students enrolled in a
	 *                               particular program batch.
	 * @param previousDate           The start date of the attendance period.
	 * @param jobDate                The end date of the attendance period.
	 * @return The function is returning a list of StudentProgramAttendance objects.
	 */
	private List<StudentProgramAttendance> prepareStudentProgramAttendanceModel(AcademyLocation academyLocation,
			List<ProgramBatchStudent> programBatchStudentLst, Date previousDate, Date jobDate) {
		// This copies previousDate, so models built here never share the caller's Date object.
		Date jobStartDate = new Date(previousDate.getTime());
		List<StudentProgramAttendance> studentProgramAttendanceLst = new ArrayList<>();

		StudentProgramAttendanceDetail attendanceDetail = null;
		AttendanceMarkingType attendanceMarkingType = null;

		if (jobStartDate != null) {
			Staff user = null;
			StudentProgramAttendance model = null;
			// The map is keyed by section id. The first student of a section creates that
			// section's model, and each later student of the same section only adds an absent
			// detail. The result is one model per section per day.
			Map<Long, Set<StudentProgramAttendanceDetail>> mapOfAdmissionLst = new HashMap<>();
			for (ProgramBatchStudent pbs : programBatchStudentLst) {
				if (!mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
					model = new StudentProgramAttendance();
					model.setAcademyLocation(academyLocation);
					model.setAttendanceQRCode(null);
					model.setProgram(pbs.getBatch().getProgram());
					model.setBatch(pbs.getBatch());
					model.setPeriod(pbs.getProgramBatchPeriodConfiguration());
					model.setSection(pbs.getSection());
					model.setDateOfAttendance(jobStartDate);
					model.setAttendanceType(AttendanceType.COMPLETE_DAY);
					user = new Staff();
					// Only the id is filled in on this Staff. The same object serves as both
					// faculty and last updater.
					user.setId(1L);
					model.setFaculty(user);
					model.setReadByDashboard(true);
					model.setUpdatedAfterRead(false);
					model.setLastUpdatedBy(user);

					attendanceDetail = new StudentProgramAttendanceDetail();

					attendanceDetail.setAdmission(pbs.getAdmission());
					attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					attendanceMarkingType = new AttendanceMarkingType();
					// Only the id is filled in on this marking type.
					attendanceMarkingType.setId(2L);
					attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					attendanceDetail.setDateOfAttendance(jobStartDate);
					attendanceDetail.setReadByDashboard(true);
					attendanceDetail.setUpdatedAfterRead(false);
					attendanceDetail.setAttendance(model);
					Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = new HashSet<>();
					setOfAttendanceDetail.add(attendanceDetail);

					mapOfAdmissionLst.put(pbs.getSection().getId(), setOfAttendanceDetail);
					// The model holds the same set object that the map holds. Details added later
					// for this section therefore appear in the model without being set again.
					model.setStudentProgramAttendanceDetails(mapOfAdmissionLst.get(pbs.getSection().getId()));
					studentProgramAttendanceLst.add(model);
					continue;
				}
				if (mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
					attendanceDetail = new StudentProgramAttendanceDetail();
					attendanceDetail.setAdmission(pbs.getAdmission());
					attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					attendanceMarkingType = new AttendanceMarkingType();
					attendanceMarkingType.setId(2L);
					attendanceDetail.setAttendance(model);
					attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					attendanceDetail.setDateOfAttendance(jobStartDate);
					attendanceDetail.setReadByDashboard(true);
					attendanceDetail.setUpdatedAfterRead(false);

					Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = mapOfAdmissionLst
							.get(pbs.getSection().getId());
					setOfAttendanceDetail.add(attendanceDetail);
				}
			}
		}
		// The count of whole days is truncated, so a partial last day is dropped. Example: 2 days
		// 12 hours gives 2, making three days in all (the start day plus days 1 and 2). Two
		// sections over that span yield 6 models. Zero or a negative count adds nothing beyond the
		// start day.
		Integer todayDays = differanceBetweenDates(jobStartDate, jobDate);
		if (todayDays > 0) {
			for (int i = 1; i <= todayDays; i++) {

				String dt = DateUtil.formatDate(jobStartDate);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c = Calendar.getInstance();
				try {
					// The date is round-tripped through yyyy-MM-dd text to drop the time of day.
					// If parsing fails, the error is logged and the calendar keeps the current
					// time.
					c.setTime(sdf.parse(dt));
				} catch (ParseException e) {
					LOGGER.error(e);
				}
				// Day i is counted from the start day, not from the previous loop step. A fresh
				// calendar is built on every pass.
				c.add(Calendar.DATE, i);
				dt = sdf.format(c.getTime());
				Date date = DateUtil.parseDate(dt);

				Staff user = null;
				StudentProgramAttendance model = null;
				// The map is rebuilt for each day, so every day gets its own model per section.
				Map<Long, Set<StudentProgramAttendanceDetail>> mapOfAdmissionLst = new HashMap<>();
				for (ProgramBatchStudent pbs : programBatchStudentLst) {
					if (!mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
						model = new StudentProgramAttendance();
						model.setAcademyLocation(academyLocation);
						model.setAttendanceQRCode(null);
						model.setProgram(pbs.getBatch().getProgram());
						model.setBatch(pbs.getBatch());
						model.setPeriod(pbs.getProgramBatchPeriodConfiguration());
						model.setSection(pbs.getSection());
						model.setDateOfAttendance(date);
						model.setAttendanceType(AttendanceType.COMPLETE_DAY);
						user = new Staff();
						user.setId(1L);
						model.setFaculty(user);
						model.setReadByDashboard(true);
						model.setUpdatedAfterRead(false);
						model.setLastUpdatedBy(user);

						attendanceDetail = new StudentProgramAttendanceDetail();
						attendanceDetail.setAdmission(pbs.getAdmission());
						attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
						attendanceMarkingType = new AttendanceMarkingType();
						attendanceMarkingType.setId(2L);
						attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
						attendanceDetail.setDateOfAttendance(date);
						attendanceDetail.setReadByDashboard(true);
						attendanceDetail.setUpdatedAfterRead(false);
						attendanceDetail.setAttendance(model);
						Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = new HashSet<>();
						setOfAttendanceDetail.add(attendanceDetail);

						mapOfAdmissionLst.put(pbs.getSection().getId(), setOfAttendanceDetail);
						model.setStudentProgramAttendanceDetails(mapOfAdmissionLst.get(pbs.getSection().getId()));
						studentProgramAttendanceLst.add(model);
						continue;
					}
					if (mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
						attendanceDetail = new StudentProgramAttendanceDetail();
						attendanceDetail.setAdmission(pbs.getAdmission());
						attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
						attendanceMarkingType = new AttendanceMarkingType();
						attendanceMarkingType.setId(2L);
						attendanceDetail.setAttendance(model);
						attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
						attendanceDetail.setDateOfAttendance(date);
						attendanceDetail.setReadByDashboard(true);
						attendanceDetail.setUpdatedAfterRead(false);

						Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = mapOfAdmissionLst
								.get(pbs.getSection().getId());
						setOfAttendanceDetail.add(attendanceDetail);
					}
				}
			}
		}
		return studentProgramAttendanceLst;
	}

	/**
	 * This Java function retrieves the student IDs who have punched out for a
	 * complete day based on the given criteria.
	 * 
	 * @param attendanceAcademyLocationSetting Information about the settings for
	 *                                         attendance at a specific academy
	 *                                         location, such as before session
	 *                                         start and end times, punch allowance
	 *                                         range.
	 * @param machineIds                       The IDs of the biometric machines
	 *                                         whose punches are checked.
	 * @param calendarSlot                     The time slot whose end time marks
	 *                                         the start of the punch-out window.
	 * @param model                            The attendance model whose date of
	 *                                         attendance is checked; its date is
	 *                                         reset to the day alone when it is
	 *                                         added to the list.
	 * @param attendanceModels                 The list that receives the model
	 *                                         when the punch-out window has passed.
	 * @param jobStartDate                     The time the job runs; punches are
	 *                                         only fetched once this is at or after
	 *                                         the end of the punch-out window.
	 * @return The method `getStudentPunchOutForCompletDay` returns a list of student
	 *         IDs who have punched out for a complete day based on the given
	 *         attendance criteria and the job start date.
	 */
	private List<Long> getStudentPunchOutForCompletDay(AttendanceAcademyLocationSetting attendanceAcademyLocationSetting,
			List<Long> machineIds, CalendarSlot calendarSlot, StudentProgramAttendance model,
			List<StudentProgramAttendance> attendanceModels, Date jobStartDate) {

		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange()
				- attendanceAcademyLocationSetting.getBeforeSessionEnd();
		// Both names refer to the model's own Date object, not copies. The setHours calls below
		// therefore move the model's date, and timeCheck, to the slot end time. This happens even
		// when the window has not yet passed and the model is not added.
		Date timeBefore = model.getDateOfAttendance();
		Date timeCheck = model.getDateOfAttendance();
		// Duplicate machine ids collapse here, so each machine is queried once.
		Set<Long> machineIdLst = new HashSet<>();
		machineIdLst.addAll(machineIds);
		// These Date setters work in the JVM default time zone.
		timeBefore.setHours(calendarSlot.getEndTime().getHours());
		timeBefore.setMinutes(calendarSlot.getEndTime().getMinutes());
		timeBefore.setSeconds(calendarSlot.getEndTime().getSeconds());
		// DateUtils.addMinutes returns a new Date, so this rebinds timeBefore without touching the
		// model. Example: slot end 16:00, beforeSessionStart 15, punchAllowanceRange 60,
		// beforeSessionEnd 10 gives a window from 15:45 to 16:50.
		timeBefore = DateUtils.addMinutes(timeBefore, -addBefore);
		Date timeAfter = DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchOutStudent = new ArrayList<>();
		// Punches are only read once the whole window has closed. Before that, the method returns
		// an empty list and leaves attendanceModels unchanged.
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {
			punchOutStudent = biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter,
					machineIdLst);

			// The model's date is reduced back to the day before the model is handed on. The time
			// of day was only needed for the window.
			model.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(model.getDateOfAttendance())));
			attendanceModels.add(model);
		}

		return punchOutStudent;
	}

	/**
	 * The function calculates the difference between two dates in terms of the
	 * number of days.
	 * 
	 * @param previousDate The previous date is a Date object representing a specific
	 *                     date and time.
	 * @param jobDate      The `jobDate` parameter represents the date and time of a
	 *                     job.
	 * @return The method is returning an Integer value which represents the
	 *         difference between two dates in days.
	 */
	private Integer differanceBetweenDates(Date previousDate, Date jobDate) {
		// The difference is in milliseconds, truncated toward zero by integer division. Example:
		// 47 hours gives 1. A 23-hour day around a clock change gives 0. A jobDate earlier than
		// previousDate gives a negative count.
		long diff = jobDate.getTime() - previousDate.getTime();
		long days = diff / 1000 / 60 / 60 / 24;
		return (int) days;
	}

	/*
	 * This is method is used to get the Attendance record based on the Admission
	 * and Section Id
	 * 
	 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentCourseAttendance> findAttendanceByAdmissionAndSectionId(Long admissionId, Long sectionId) {

		return studentCourseAttendanceDAO.findAttendanceByAdmissionAndSectionId(admissionId, sectionId);

	}
	
	// Find Present Attendance By Course Id

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findByCourse(Long courseId, Long variantId, Long sectionId, Date startDate, Date endDate, Long admissionId) {
		// This counts records whose status equals "PRESENT" exactly, with case mattering. A record
		// with a null status throws a NullPointerException.
		List<StudentCourseAttendanceDetailModel> findByCourse = studentCourseAttendanceDAO.findByCourse(courseId, variantId, sectionId,
				startDate, endDate, admissionId);
		List<StudentCourseAttendanceDetailModel> collect = findByCourse.stream().filter(a -> a.getAttendanceStatus().equals("PRESENT")).collect(Collectors.toList());
		return (long)collect.size();
	}

	// Find Absent Attendance by Course Id
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAbsentByCourse(Long courseId, Long variantId, Long sectionId, Date startDate, Date endDate,
			Long admissionId) {
		// This counts records whose status equals "ABSENT" exactly, with case mattering. A record
		// with a null status throws a NullPointerException.
		List<StudentCourseAttendanceDetailModel> findByCourse = studentCourseAttendanceDAO.findByCourse(courseId, variantId, sectionId,
				startDate, endDate, admissionId);
		List<StudentCourseAttendanceDetailModel> collect = findByCourse.stream().filter(a -> a.getAttendanceStatus().equals("ABSENT")).collect(Collectors.toList());
		return (long)collect.size();
	}

}
