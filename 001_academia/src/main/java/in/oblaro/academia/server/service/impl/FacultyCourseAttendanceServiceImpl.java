/*
 * Records faculty course attendance and builds reports from it. Saving walks the topic coverages
 * of each attendance and creates or updates one coverage status per course, section, variant and
 * topic. It then updates the attendance and can link matching coverage plans to it. Last, it
 * rebuilds the leave reports for faculty marked absent or on leave. The report methods load
 * attendance by faculty code, location and date range, then either compare it with the working
 * days of the location's first calendar or set class time against planned working hours. Paged
 * results come back as GridData, or null when there is nothing to show.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.server.dao.CalendarAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageStatusDAO;
import in.oblaro.academia.server.dao.FacultyCourseAttendanceDAO;
import in.oblaro.academia.server.dao.FacultyCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarAcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.CourseTopicCoverageStatus;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.model.FacultyUtilizationModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.FacultyCourseAttendanceService;
import in.oblaro.academia.server.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyCourseAttendanceService")
public class FacultyCourseAttendanceServiceImpl extends GenericServiceImpl<FacultyCourseAttendance>
		implements FacultyCourseAttendanceService {

	FacultyCourseAttendanceServiceImpl() {
	}

	@Override
	public GenericDAO<FacultyCourseAttendance, Long> getBaseDAO() {
		// Gives the inherited generic operations this service's attendance DAO.
		return facultyCourseAttendanceDAO;
	}

	@Autowired
	@Qualifier("facultyCourseAttendanceDAO")
	private FacultyCourseAttendanceDAO facultyCourseAttendanceDAO;

	@Autowired
	private CourseTopicCoverageStatusDAO courseTopicCoverageStatusDAO;

	@Autowired
	private LeaveStatusDAO leaveStatusDAO;

	@Autowired
	private UserGroupDAO userGroupDAO;

	@Autowired
	private LeaveReportDAO leaveReportDAO;

	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	@Autowired
	private StaffServiceImpl staffServiceImpl;

	@Autowired
	private CalendarUtil calendarUtil;

	@Autowired
	private CalendarAcademyLocationDAO calendarAcademyLocationDAO;

	@Autowired
	private FacultyCourseAttendanceDetailDAO facultyCourseAttendanceDetailsDAO;

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveFacultyCourseAttendance(List<FacultyCourseAttendance> facultyCourseAttendanceList,
			List<WSDateTime> dateTimeList, boolean whetherCoveragePlanUpdate) {
		for (FacultyCourseAttendance facultyCourseAttendance : facultyCourseAttendanceList) {
			// Declared outside the inner loop and reassigned for each coverage, so nothing carries
			// over between coverages.
			CourseTopicCoverageStatus courseTopicCoverageStatus = null;
			for (CourseTopicCoverage courseTopicCoverage : facultyCourseAttendance.getCourseTopicCoverages()) {
				// These fresh objects carry only ids. A newly created status therefore points at
				// existing rows by id and not at the incoming entity graph.
				Course course = new Course();
				Section section = new Section();
				CourseVariant courseVariant = new CourseVariant();
				CourseTopic courseTopic = new CourseTopic();
				// The lookup needs all four ids, so each coverage must have a non-null course,
				// section, variant and topic.
				courseTopicCoverageStatus = courseTopicCoverageStatusDAO.find(courseTopicCoverage.getCourse().getId(),
						courseTopicCoverage.getSection().getId(), courseTopicCoverage.getCourseVariant().getId(),
						courseTopicCoverage.getCourseTopic().getId());
				course.setId(courseTopicCoverage.getCourse().getId());
				section.setId(courseTopicCoverage.getSection().getId());
				courseVariant.setId(courseTopicCoverage.getCourseVariant().getId());
				courseTopic.setId(courseTopicCoverage.getCourseTopic().getId());
				if (courseTopicCoverageStatus == null) {
					courseTopicCoverageStatus = new CourseTopicCoverageStatus();
					courseTopicCoverageStatus.setCourse(course);
					courseTopicCoverageStatus.setSection(section);
					courseTopicCoverageStatus.setCourseVariant(courseVariant);
					courseTopicCoverageStatus.setCourseTopic(courseTopic);
					courseTopicCoverageStatus.setStatus(courseTopicCoverage.getStatus());
					courseTopicCoverageStatusDAO.create(courseTopicCoverageStatus);
				} else {
					// Writes only when the status has changed. The incoming coverage must have a
					// non-null status, or the equals call fails.
					if (!courseTopicCoverage.getStatus().equals(courseTopicCoverageStatus.getStatus())) {
						courseTopicCoverageStatus.setStatus(courseTopicCoverage.getStatus());
						courseTopicCoverageStatusDAO.update(courseTopicCoverageStatus);
					}
				}
			}
			// Runs after the coverage statuses are stored, for every attendance, whether or not
			// plans are linked.
			facultyCourseAttendanceDAO.update(facultyCourseAttendance);
			if (whetherCoveragePlanUpdate) {
				// Zero stands for "no course" or "no section", so plan linking is skipped unless
				// both are present. The component id may stay null and is passed through as is.
				Long courseId = 0l;
				Long sectionId = 0l;
				Long componentId = null;
				if (facultyCourseAttendance.getCourse() != null) {
					courseId = facultyCourseAttendance.getCourse().getId();
				}
				if (facultyCourseAttendance.getSection() != null) {
					sectionId = facultyCourseAttendance.getSection().getId();
				}
				if (facultyCourseAttendance.getCourseComponent() != null) {
					componentId = facultyCourseAttendance.getCourseComponent().getId();
				}
				if (courseId != 0l && sectionId != 0) {
					List<CourseCoveragePlan> courseCovPlanList = courseCoveragePlanService
							.getCourseCoveragePlanListOfAttendance(courseId, sectionId,
									facultyCourseAttendance.getDateOfAttendance(),
									facultyCourseAttendance.getFromTime(), facultyCourseAttendance.getToTime(),
									componentId, null);
					// Every plan returned for this course, section, date and time slot is pointed
					// at the attendance just saved.
					for (CourseCoveragePlan courseCoveragePlan : courseCovPlanList) {
						courseCoveragePlan.setFacultyCourseAttendance(facultyCourseAttendance);
						courseCoveragePlanService.update(courseCoveragePlan);
					}
				}
			}
		}
		// Runs once for the whole list, after every attendance is updated.
		saveAbsentInLeaveReport(facultyCourseAttendanceList);

		// Always returns this constant on success. Errors surface as exceptions, and under
		// Spring's default rules an unchecked exception rolls back the whole transaction, leave
		// reports included.
		return "SUCCESS";
	}

	/**
	 * Prepare List of faculty absent in an attendance. Existing faculty leave
	 * records for the date and academy location of the first attendance get
	 * deleted and new leave report records get created
	 * 
	 * @param facultyCourseAttendanceList
	 */
	private void saveAbsentInLeaveReport(List<FacultyCourseAttendance> facultyCourseAttendanceList) {
		List<UsersGroup> userGroupList = userGroupDAO.findAllExceptAdmin();
		UsersGroup usersGroup = null;
		// Takes the first non-admin group whose name matches "faculty", ignoring case. Every leave
		// report created below is filed under this group.
		for (UsersGroup usergrp : userGroupList) {
			if (usergrp != null && usergrp.getUserGroupName().equalsIgnoreCase("faculty")) {
				usersGroup = usergrp;
				break;
			}
		}

		// This one default status is set on every leave report created below.
		LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");
		// An empty list deletes nothing and, since the loops below have nothing to visit, creates
		// nothing.
		if (facultyCourseAttendanceList.size() > 0) {
			FacultyCourseAttendance attendance = facultyCourseAttendanceList.get(0);
			List<LeaveReport> leaves = leaveReportDAO.findBySectionAndDate(null, attendance.getDateOfAttendance(), null,
					null, attendance.getAcademyLocation().getId(), usersGroup.getId());
			for (LeaveReport leave : leaves) {
				leaveReportDAO.delete(leave);
			}
		}
		for (FacultyCourseAttendance facultyCourseAttendance : facultyCourseAttendanceList) {
			for (FacultyCourseAttendanceDetails facultyCourseAttendanceDetail : facultyCourseAttendance
					.getFacultyCourseAttendanceDetails()) {
				// Only details whose status code name matches ABSENT or LEAVE, ignoring case,
				// produce a leave report. All other statuses, and details with no status, are
				// skipped.
				if (facultyCourseAttendanceDetail != null && facultyCourseAttendanceDetail.getAttendanceStatus() != null
						&& ((facultyCourseAttendanceDetail.getAttendanceStatus().getCodeName()
								.equalsIgnoreCase(AttendanceStatus.ABSENT.getCodeName()))
						|| (facultyCourseAttendanceDetail.getAttendanceStatus().getCodeName()
								.equalsIgnoreCase(AttendanceStatus.LEAVE.getCodeName())))) {
					LeaveReport leaveReport = new LeaveReport();

					// Optional fields are copied only when present, so a missing value leaves the
					// report's default in place.
					if (facultyCourseAttendance.getCourse() != null)
						leaveReport.setCourse(facultyCourseAttendance.getCourse());

					if (facultyCourseAttendance.getSection() != null)
						leaveReport.setSection(facultyCourseAttendance.getSection());

					if (facultyCourseAttendance.getDateOfAttendance() != null)
						leaveReport.setDateOfAbsence(facultyCourseAttendance.getDateOfAttendance());

					leaveReport.setAttendanceType(AttendanceType.COURSE_LEVEL);

					if (facultyCourseAttendance.getFromTime() != null)
						leaveReport.setFromTime(facultyCourseAttendance.getFromTime());

					if (facultyCourseAttendance.getToTime() != null) {
						leaveReport.setToTime(facultyCourseAttendance.getToTime());

					}

					if (facultyCourseAttendance.getCourseComponent() != null) {
						leaveReport.setCourseComponent(facultyCourseAttendance.getCourseComponent());
					}

					leaveReport.setLeaveStatus(leaveStatus);

					// One report is created per absent or on-leave faculty detail, so one faculty
					// member absent from three classes gets three reports.
					leaveReport.setUser(facultyCourseAttendanceDetail.getFaculty());

					leaveReport.setUsersGroup(usersGroup);

					leaveReport.setAcademyLocation(facultyCourseAttendance.getAcademyLocation());

					leaveReportDAO.create(leaveReport);

				}
			}
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyCourseAttendance> isDuplicate(Long courseId, Long courseComponentId, Long sectionId,
			Date dateOfAttendance, Date fromTime, Date toTime) {
		return isDuplicate(courseId, courseComponentId, sectionId, dateOfAttendance, fromTime, toTime);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public FacultyCourseAttendance validateAcademyLocation(Long academyLocationId) {
		return facultyCourseAttendanceDAO.validateAcademyLocation(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyUtilizationModel> getFacultyUtilization(List<Long> academyLocationIds) {
		// Collects only the locations whose faculty attendance is tracked per course. Utilization
		// is computed over these alone.
		List<Long> alIds = new ArrayList<>();

		for (Long academyLocationId : academyLocationIds) {
			List<?> locationSettings = attendanceAcademyLocationSettingService.findByAcademyLocationId(academyLocationId,
					null);
			// A location with no settings is skipped. Only the first setting of a location is
			// looked at.
			if (locationSettings.isEmpty()) {
				continue;
			}
			AttendanceAcademyLocationSetting academyLocationSettingService = (AttendanceAcademyLocationSetting) locationSettings
					.get(0);
			if (academyLocationSettingService == null) {
				continue;
			}

			if (academyLocationSettingService.getFacultyAttendanceType().equals(AttendanceType.COURSE_LEVEL)) {
				alIds.add(academyLocationId);
			} else {
				continue;
			}

		}

		// Returns an empty list, not null, when no location qualifies.
		if (alIds.size() == 0) {
			return new ArrayList<>();
		}

		List<FacultyCourseAttendance> facultyCourseAttendances = facultyCourseAttendanceDAO
				.findAllByAcademyLocations(alIds);
		Map<Long, Long> userTimeSpent = new HashMap<>();

		for (FacultyCourseAttendance facultyCourseAttendance : facultyCourseAttendances) {
			// Class length in milliseconds. For example, 10:00 to 11:30 gives 5,400,000 ms. It is
			// credited to every faculty listed in the details, whatever their attendance status.
			Long timeSpent = facultyCourseAttendance.getToTime().getTime() - facultyCourseAttendance.getFromTime().getTime();

			for (FacultyCourseAttendanceDetails facultyCourseAccountDetail : facultyCourseAttendance
					.getFacultyCourseAttendanceDetails()) {
				Long facultyId = facultyCourseAccountDetail.getFaculty().getId();

				// Adds up class time per faculty id. The first class sets the total and later
				// classes add to it.
				if (userTimeSpent.get(facultyId) == null) {
					userTimeSpent.put(facultyId, timeSpent);
				} else {
					userTimeSpent.put(facultyId, userTimeSpent.get(facultyId) + timeSpent);
				}
			}
		}
		List<FacultyUtilizationModel> modelList = new ArrayList<>();

		if (userTimeSpent.size() != 0) {

			Set<Long> facultyIds = userTimeSpent.keySet();

			for (Long facultyId : facultyIds) {
				Staff faculty = staffServiceImpl.findById(facultyId);
				// Inactive staff are dropped from the result even though their time was counted.
				if (!faculty.getWhetherActivated()) {
					continue;
				}
				Calendar facultyCalendar = faculty.getCalendar();
				Date joiningDate = faculty.getJoiningDate();
				Date today = new Date();
				// Planned time runs from the joining date up to now on the faculty's own calendar.
				// It is treated as milliseconds, as the hour conversion below shows.
				Long plannedDuration = calendarUtil.getTotalWorkingHours(facultyCalendar.getId(), joiningDate, today);
				Long facultyTimeSpent = userTimeSpent.get(facultyId);

				FacultyUtilizationModel facultyUtilizationModel = new FacultyUtilizationModel();
				facultyUtilizationModel.setFacultyId(facultyId);
				facultyUtilizationModel.setFacultyName(faculty.getPrintName());
				// Converts milliseconds to hours. For example, 7,200,000 / 3,600,000 = 2.0 hours.
				facultyUtilizationModel.setNoOfScheduleHours(((float) plannedDuration / (60 * 60 * 1000)));

				// Zero planned time is reported as full use and stops a division by zero.
				// Otherwise spent / planned × 100 is used: for example, 90 h spent against 120 h
				// planned gives 75.
				if (plannedDuration == 0) {
					facultyUtilizationModel.setUtilization(100f);
				} else if (facultyTimeSpent == 0) {
					facultyUtilizationModel.setUtilization(0f);
				} else {
					facultyUtilizationModel.setUtilization(((float) facultyTimeSpent / plannedDuration) * 100);
				}

				modelList.add(facultyUtilizationModel);
			}

			return modelList;
		}

		return new ArrayList<>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyCourseAttendanceDetails> getAttendanceDetail(Long courseId, Long sectionId, Date date, Date fromTime,
			Date toTime) {
		return facultyCourseAttendanceDAO.getAttendanceDetail(courseId, sectionId, date, fromTime, toTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<PendingAttendanceModel> getCountOfPendingAttendance(String facultyCode, Date startDate, Date endDate,
			Long academyLocationId, DataListCriteria dataListCriteria) {
		List<FacultyCourseAttendance> attendanceRecords = facultyCourseAttendanceDAO.getRecordOfAttendance(facultyCode,
				academyLocationId, startDate, endDate);

		List<CalendarAcademyLocation> cal = calendarAcademyLocationDAO.findByAcademyLocation(academyLocationId);
		// A null calendar list gives null. An empty list builds no summary, so the total stays 0
		// and null is also returned below.
		if (cal == null) {
			return null;
		}

		List<PendingAttendanceModel> missingRecords = new ArrayList<>();
		if (!cal.isEmpty()) {
			// Builds one summary row from the location's first calendar, so the grid holds at most
			// one record.
			missingRecords.add(findCountOfMissingRecords(startDate, endDate, attendanceRecords, cal.get(0).getCalendar().getId()));
		}

		Long total = (long) missingRecords.size();

		if (total > 0) {
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			// Builds the page from the page number, the total, the full row list and the page
			// size, so the criteria must supply both numbers.
			gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), missingRecords,
					dataListCriteria.getRecordPerPage().intValue());
			return gridData;
		}

		return null;
	}

	private PendingAttendanceModel findCountOfMissingRecords(Date startDate, Date endDate,
			List<FacultyCourseAttendance> attendanceRecords, Long calendarId) {
		// The working-days list is changed in place below, so it must be a mutable list.
		List<Date> dates = calendarUtil.getWorkingDays(calendarId, startDate, endDate);
		PendingAttendanceModel missingRecords = new PendingAttendanceModel();
		Long totalDays = (long) dates.size();
		for (FacultyCourseAttendance attendance : attendanceRecords) {
			// Removes a day only when the Date equals it exactly, to the millisecond, and only
			// once per record. Attendance dates outside the working days change nothing. For
			// example, 22 working days with attendance on 20 of them gives 2 pending and 20
			// marked.
			dates.remove(attendance.getDateOfAttendance());
		}
		Long totalPending = (long) dates.size();

		missingRecords.setTotalDays(totalDays);
		missingRecords.setTotalPendings(totalPending);
		missingRecords.setTotalMarkedAttendance(totalDays - totalPending);
		return missingRecords;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<PendingAttendanceModel> getPendingAttendanceDates(String facultyCode, Date startDate, Date endDate,
			Long academyLocationId, DataListCriteria dataListCriteria) {
		List<FacultyCourseAttendance> attendanceRecords = facultyCourseAttendanceDAO.getRecordOfAttendance(facultyCode,
				academyLocationId, startDate, endDate);

		List<CalendarAcademyLocation> cal = calendarAcademyLocationDAO.findByAcademyLocation(academyLocationId);

		List<PendingAttendanceModel> missingRecords = new ArrayList<>();

		// Unlike the count method, a null calendar list is treated like an empty one here. Either
		// way the result is null.
		if (cal != null && !cal.isEmpty()) {
			missingRecords.addAll(findMissingRecords(startDate, endDate, attendanceRecords, cal.get(0).getCalendar().getId()));
		}

		Long total = (long) missingRecords.size();

		if (total > 0) {
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), missingRecords,
					dataListCriteria.getRecordPerPage().intValue());
			return gridData;
		}

		return null;
	}

	private Collection<? extends PendingAttendanceModel> findMissingRecords(Date startDate, Date endDate,
			List<FacultyCourseAttendance> attendanceRecords, Long calendarId) {
		List<Date> dates = calendarUtil.getWorkingDays(calendarId, startDate, endDate);
		List<PendingAttendanceModel> missingRecords = new ArrayList<>();

		for (FacultyCourseAttendance attendance : attendanceRecords) {
			// Same exact-match removal as the count method: what is left are working days with no
			// attendance record.
			dates.remove(attendance.getDateOfAttendance());
		}

		// Each unmatched working day becomes a row with only its date set.
		for (Date missingDate : dates) {
			PendingAttendanceModel model = new PendingAttendanceModel();
			model.setDate(missingDate);

			missingRecords.add(model);
		}

		return missingRecords;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<PendingAttendanceModel> getFacultyMarkedAttendance(String facultyCode, Date startDate, Date endDate,
			Long academyLocationId, DataListCriteria dataListCriteria) {
		List<FacultyCourseAttendanceDetails> attendanceDetailsRecords = new ArrayList<>();

		List<PendingAttendanceModel> markedAttendance = new ArrayList<>();

		List<FacultyCourseAttendance> attendanceRecords = facultyCourseAttendanceDAO.getRecordOfAttendance(facultyCode,
				academyLocationId, startDate, endDate);

		for (FacultyCourseAttendance record : attendanceRecords) {
			Long count = 0L;
			// Details are fetched separately for each attendance record, one query per record.
			attendanceDetailsRecords = facultyCourseAttendanceDetailsDAO.findByAttendanceId(record.getId());
			PendingAttendanceModel data = new PendingAttendanceModel();
			data.setTotalFaculty((long) attendanceDetailsRecords.size());
			data.setFromTime(record.getFromTime());
			data.setToTime(record.getToTime());
			data.setDate(record.getDateOfAttendance());
			for (FacultyCourseAttendanceDetails countPresent : attendanceDetailsRecords) {
				// Counts a faculty member as present by the status code value "Present", ignoring
				// case. The absence check in the save path uses the code name instead.
				if (countPresent.getAttendanceStatus() != null
						&& countPresent.getAttendanceStatus().getCodeValue().equalsIgnoreCase("Present")) {
					count += 1l;
				}
				// Totals are recomputed after each detail, so the final values reflect all
				// details. For example, 3 present out of 4 gives 75.0. A record with no details
				// keeps the present count and percentage unset, which also avoids dividing by
				// zero.
				data.setTotalPresents(count);

				data.setAttendancePercentage(
						(double) Math.round((double) count / attendanceDetailsRecords.size() * 100.0d));

			}
			markedAttendance.add(data);
		}

		// An empty result gives null and not an empty grid, matching the other paged reports.
		Long total = new Long(markedAttendance.size());

		if (total > 0) {
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), markedAttendance,
					dataListCriteria.getRecordPerPage().intValue());
			return gridData;
		}
		return null;
	}

}
