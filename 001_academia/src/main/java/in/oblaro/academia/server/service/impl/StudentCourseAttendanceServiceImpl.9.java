package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.PunchType;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BiometricPunchTimeDetailDAO;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.DateUtil;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance>
		implements StudentCourseAttendanceService {
	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private SectionDAO sectionDAO;
	@Autowired
	private BiometricPunchTimeDetailDAO biometricPunchTimeDetailDAO;
	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	@Qualifier("studentProgramAttendanceDAO")
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;
	@Autowired
	@Qualifier("calendarDAO")
	private CalendarDAO calendarDAO;

	/**
	 * Creates complete-day attendance for each location setting, date in range and current period.
	 * Students are marked present from biometric punches according to the location's punch type.
	 * Returns true only if at least one student was marked.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markAttendanceCompleteDayUsingBiometric(Long timeValue, Date jobStartDate) {
		List<StudentProgramAttendance> attendanceModels = null;
		Boolean isMarkedAttendance = false;
		List<AttendanceAcademyLocationSetting> attendanceSetting = attendanceAcademyLocationSettingService
				.findSettingsForCompleteDayAttendance();
		for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceSetting) {
			Date previousDate = null;
			Date jobDate = null;
			if (timeValue != null) {
				// convert long to date
				previousDate = new Date(timeValue);
				// The format and parse round trip truncates both dates to the precision of the
				// formatted date-time. Without timeValue, the job date keeps the day only.
				previousDate = DateUtil.parseDateTime(DateUtil.formatDateTime(previousDate));
				jobDate = DateUtil.parseDateTime(DateUtil.formatDateTime(jobStartDate));

			} else {
				jobDate = DateUtil.parseDate(DateUtil.formatDate(jobStartDate));
			}
			List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO
					.findAllCurrentPeriodsBYAcademyLocation(attendanceAcademyLocationSetting.getAcademyLocation().getId());
			// find list of given date between previous job run and current job start date
			List<Date> lstOfJobRunDate = DateUtil.getDatesBetween(previousDate, jobDate);
			for (Date currentJobDate : lstOfJobRunDate) {
				for (ProgramBatchPeriodConfiguration periodModel : periodList) {
					// Reset per period, so the attendance saved after each section also includes
					// models queued for earlier sections of the same period.
					attendanceModels = new ArrayList<StudentProgramAttendance>();
					Set<Long> academiaUserId = new HashSet<Long>();
					List<Date> lstOfJobDate = new ArrayList<Date>();
					List<Long> programIds = new ArrayList<Long>();
					programIds.add(periodModel.getBatch().getProgram().getId());
					Set<Section> semesterhs = periodModel.getSectionses();
					List<Long> semesterhIds = semesterhs.stream().map(semester -> semester.getId())
							.collect(Collectors.toList());
					List<Long> machineIds = sectionDAO.findMachineIdBySectionId(semesterhIds);
					Boolean isHolidayCalendar = calendarDAO.findHolidayCalendar(
							periodModel.getBatch().getCalendar().getId(), currentJobDate, currentJobDate);
					List<CalendarSlot> calendarSlotLst = calendarDAO
							.findByCalendarId(periodModel.getBatch().getCalendar().getId());
					List<String> weekDayLst = calendarSlotLst.stream()
							.map(x -> x.getWeekday().getCodeValue().toUpperCase()).collect(Collectors.toList());
					Date weekDayCheck = new Date(currentJobDate.getTime());
					// getDay() is 0 on Sunday, so Sundays are skipped even when the calendar has a
					// Sunday slot.
					int day = weekDayCheck.getDay();
					// DayOfWeek.name() is an upper-case English day such as MONDAY, so calendar
					// weekday code values must match those names.
					if (weekDayLst.contains(weekDayCheck.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
							.getDayOfWeek().name()) && isHolidayCalendar == false
							&& day != 0) {
						CalendarSlot calendarSlot = null;
						if (calendarSlotLst != null && !calendarSlotLst.isEmpty()) {
							// Only the first slot's start time is used for every date and section.
							calendarSlot = calendarSlotLst.get(0);
						}
						for (Long id : semesterhIds) {
							List<Long> sectiondIdLst = new ArrayList<Long>();
							sectiondIdLst.add(id);
							List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.getPendingAttendance(programIds,
									periodModel.getBatch().getId(), periodModel.getId(), sectiondIdLst, null, currentJobDate, currentJobDate, null, AttendanceType.COMPLETE_DAY, null);
							// A section that already has complete-day attendance for this date and
							// period is skipped, which keeps reruns from creating duplicates.
							if (attendanceRecords == null || attendanceRecords.isEmpty()) {
								List<ProgramBatchStudent> programBatchStudentLst = programBatchStudentDAO.findByStudentByAcademyLocationId(
										attendanceAcademyLocationSetting.getAcademyLocation().getId(), periodModel.getBatch().getProgram().getId(),
										periodModel.getBatch().getId(), periodModel.getId(), id);
								List<StudentProgramAttendance> StudentProgramAttendanceLst = prepareStudentProgramAttendanceModel(
										attendanceAcademyLocationSetting.getAcademyLocation(), programBatchStudentLst,
										currentJobDate, currentJobDate);

								for (StudentProgramAttendance model : StudentProgramAttendanceLst) {
									// With no machines on these sections nothing is queued, so no
									// attendance is saved for the section.
									if (!machineIds.isEmpty()) {
										if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.PUNCH_IN)) {
											List<Long> punchInStudent = getStudentPunchInForCompletDay(
													attendanceAcademyLocationSetting, machineIds, calendarSlot, model,
													attendanceModels, currentJobDate, lstOfJobDate);
											if (!punchInStudent.isEmpty()) {
												List<Long> punchedAdmissionIds = admissionDAO
														.findByAdmissionByStudenId(punchInStudent);
												for (StudentProgramAttendanceDetail programAttendanceDetail : model
														.getStudentProgramAttendanceDetails()) {
													if (punchedAdmissionIds
															.contains(programAttendanceDetail.getAdmission().getId())) {
														programAttendanceDetail
																.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
														// The punch-in path collects student ids from the
														// matched details, while the other paths add the
														// punch ids directly.
														academiaUserId.add(programAttendanceDetail.getAdmission().getStudent()
																.getId());
														AttendanceMarkingType attendanceMarkingType=new AttendanceMarkingType();
														attendanceMarkingType.setId(1l);
														programAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
													}
												}
											}
										} else if (attendanceAcademyLocationSetting.getPunchType()
												.equals(PunchType.PUNCH_OUT)) {
											List<Long> punchOutStudent = getStudentPunchOutForCompletDay(
													attendanceAcademyLocationSetting, machineIds, calendarSlot, model,
													attendanceModels, jobStartDate);
											if (!punchOutStudent.isEmpty()) {
												academiaUserId.addAll(punchOutStudent);
												List<Long> punchedAdmissionIds = admissionDAO
														.findByAdmissionByStudenId(punchOutStudent);
												for (StudentProgramAttendanceDetail programAttendanceDetail : model
														.getStudentProgramAttendanceDetails()) {
													if (punchedAdmissionIds
															.contains(programAttendanceDetail.getAdmission().getId())) {
														programAttendanceDetail
																.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
														AttendanceMarkingType attendanceMarkingType=new AttendanceMarkingType();
														attendanceMarkingType.setId(1l);
														programAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
													}
												}
											}
										} else if (attendanceAcademyLocationSetting.getPunchType()
												.equals(PunchType.BOTH)) {
											Integer addBefore = attendanceAcademyLocationSetting
													.getBeforeSessionStart();
											// This is the minutes after slot start, and it goes
											// negative when beforeSessionStart exceeds
											// punchAllowanceRange.
											Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange()
													- attendanceAcademyLocationSetting.getBeforeSessionStart();
											Date timeBefore = model.getDateOfAttendance();
											Date timeCheck = model.getDateOfAttendance();

											timeBefore.setHours(calendarSlot.getStartTime().getHours());
											timeBefore.setMinutes(calendarSlot.getStartTime().getMinutes());
											timeBefore.setSeconds(calendarSlot.getStartTime().getSeconds());
											Date currentDate = new Date();
											timeBefore = DateUtils.addMinutes(timeBefore, -addBefore);
											Date timeAfter = DateUtils.addMinutes(timeCheck, addAfter);

											List<Long> punchInStudent = new ArrayList<Long>();
											// This compares against the wall clock, while the
											// helper checks jobStartDate again. Both must be past
											// the window end for punch-in ids to be returned.
											if (currentDate.after(timeAfter) || currentDate.equals(timeAfter)) {
												punchInStudent = getStudentPunchInForCompletDay(
														attendanceAcademyLocationSetting, machineIds, calendarSlot,
														model, attendanceModels, jobStartDate, lstOfJobDate);
											}
											List<Long> punchOutStudent = getStudentPunchOutForCompletDay(
													attendanceAcademyLocationSetting, machineIds, calendarSlot, model,
													attendanceModels, jobStartDate);
											//Atnd in and Out
											punchInStudent.retainAll(punchOutStudent);
											if (!punchInStudent.isEmpty()) {
												academiaUserId.addAll(punchInStudent);
												List<Long> punchedAdmissionIds = admissionDAO
														.findByAdmissionByStudenId(punchInStudent);
												for (StudentProgramAttendanceDetail programAttendanceDetail : model
														.getStudentProgramAttendanceDetails()) {
													if (punchedAdmissionIds
															.contains(programAttendanceDetail.getAdmission().getId())) {
														programAttendanceDetail
																.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
														AttendanceMarkingType attendanceMarkingType=new AttendanceMarkingType();
														attendanceMarkingType.setId(1l);
														programAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
													}
												}
											}
										}
									}
								}
								// Attendance is saved even when no student was marked present. The
								// punches are only flagged processed when someone was marked.
								if (attendanceModels != null && !attendanceModels.isEmpty()) {
									studentProgramAttendanceDAO.createAll(attendanceModels);
									if (academiaUserId != null && !academiaUserId.isEmpty()) {
										List<BiometricPunchTimeDetail> biometricPunchTimeDetails = biometricPunchTimeDetailDAO
												.findByAcademiaUserIdByUpdateDate(academiaUserId, lstOfJobDate.get(0),
														lstOfJobDate.get(1));
										for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) {
											biometricPunchTimeDetail.setIsProcessed(true);
										}
										biometricPunchTimeDetailDAO.updateAll(biometricPunchTimeDetails);
										isMarkedAttendance = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return isMarkedAttendance;
	}

	/**
	 * Returns the student ids with a biometric punch on any of the section machines inside the
	 * punch-in window. As a side effect, it queues the model into attendanceModels and records the
	 * window in lstOfJobStartDate.
	 */
	private List<Long> getStudentPunchInForCompletDay(AttendanceAcademyLocationSetting attendanceAcademyLocationSetting,
			List<Long> machineIds, CalendarSlot calendarSlot, StudentProgramAttendance model,
			List<StudentProgramAttendance> attendanceModels, Date jobStartDate, List<Date> lstOfJobStartDate) {
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange()
				- attendanceAcademyLocationSetting.getBeforeSessionStart();
		// timeBefore and timeCheck are the same Date object as the model's attendance date, so the
		// setHours calls below also move timeCheck and the model's own date to the slot start
		// time.
		Date timeBefore = model.getDateOfAttendance();
		Date timeCheck = model.getDateOfAttendance();
		Set<Long> machineIdSet = new HashSet<Long>();
		machineIdSet.addAll(machineIds);

		timeBefore.setHours(calendarSlot.getStartTime().getHours());
		timeBefore.setMinutes(calendarSlot.getStartTime().getMinutes());
		timeBefore.setSeconds(calendarSlot.getStartTime().getSeconds());
		timeBefore = DateUtils.addMinutes(timeBefore, -addBefore);
		// The window runs from slot start minus beforeSessionStart to slot start plus
		// (punchAllowanceRange - beforeSessionStart). For a 09:00 start, 15 before and a 60 range,
		// that is 08:45 to 09:45.
		Date timeAfter = DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchInStudent = new ArrayList<Long>();
		// Punches are read only once the window has closed by jobStartDate. Otherwise the model is
		// not queued and the returned list is empty.
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {
			// The window bounds are appended as start then end. The caller reads only indexes 0
			// and 1, so only the first queued model's window decides which punches are flagged
			// processed.
			lstOfJobStartDate.add(timeBefore);
			lstOfJobStartDate.add(timeAfter);
			punchInStudent = biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIdSet);
			// Drops the time of day again, because the setHours calls above changed the stored
			// attendance date.
			model.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(model.getDateOfAttendance())));
			attendanceModels.add(model);
		}
		return punchInStudent;
	}

}
