/*
 * Reads and saves how far each topic of a course section was covered in one faculty attendance
 * session, and keeps the faculty's attendance status and leave reports in step with it.
 * findTopicCoverage builds a read view by taking the coverage rows of one attendance and merging
 * into them each topic's section-wide status and total minutes, matched on courseTopicId. update
 * first changes an attendance detail's status, setting dashboard flags and creating or deleting a
 * leave report, then upserts coverage and status rows. Unmatched topics are inserted, and matched
 * rows are written only when their value differs. Each public method runs inside a Spring
 * transaction, joining one already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.server.dao.CourseTopicCoverageDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageStatusDAO;
import in.oblaro.academia.server.dao.FacultyCourseAttendanceDAO;
import in.oblaro.academia.server.dao.FacultyCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.CourseTopicCoverageStatus;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.service.CourseTopicCoverageService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseTopicCoverageService")
public class CourseTopicCoverageServiceImpl extends GenericServiceImpl<CourseTopicCoverage>
		implements CourseTopicCoverageService {

	/**
	 * Key of the status row id, read both when merging status data into the view and when
	 * collecting status ids in update.
	 */
	private static final String COURSE_TOPIC_STATUS_ID = "courseTopicStatusId";
	
	/**
	 * Chosen by bean name; getBaseDAO hands this same DAO to the generic base service.
	 */
	@Autowired
	@Qualifier("courseTopicCoverageDAO")
	private CourseTopicCoverageDAO courseTopicCoverageDAO;

	@Autowired
	private CourseTopicCoverageStatusDAO courseTopicCoverageStatusDAO;
	
	@Autowired
	private FacultyCourseAttendanceDetailDAO facultyCourseAttendanceDetailDAO;
	
	@Autowired
	private FacultyCourseAttendanceDAO facultyCourseAttendanceDAO;
	
	/**
	 * Searched in getUserGroup for the group set on new leave reports.
	 */
	@Autowired
	private UserGroupDAO userGroupDAO;

	/**
	 * Gives the default status that each new absence report starts with.
	 */
	@Autowired
	private LeaveStatusDAO leaveStatusDAO;
	
	@Autowired
	private LeaveReportDAO leaveReportDAO;
	
	/**
	 * Package-private no-argument constructor; Spring creates the bean and injects the fields
	 * afterwards.
	 */
	CourseTopicCoverageServiceImpl() {
	}
	
	/**
	 * Gives the generic base service its DAO for coverage entities.
	 */
	@Override
	public GenericDAO<CourseTopicCoverage, Long> getBaseDAO() {
		return this.courseTopicCoverageDAO;
	}

	/**
	 * Returns a map with two keys: coverageList holds the coverage rows of the given attendance,
	 * enriched with status and time data, and facultyCourseAttendanceDetails holds the detail
	 * record for attendanceDetailId. courseId, componentId and sectionId only narrow the status
	 * and time lookups.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map findTopicCoverage(Long courseId, Long componentId, Long sectionId, Long attendanceId, Long attendanceDetailId) {
		Map<String, Object> returnMap = new HashMap<String, Object>();
		// Both merges below take this list as their target and match rows on courseTopicId, so it
		// is the list returned.
		List<Map> coverageList = this.courseTopicCoverageDAO.findTopicCoverage(attendanceId);
		List<Map> statusList = this.courseTopicCoverageStatusDAO.getTopicStatus(courseId, componentId, sectionId);
		List<String> fields = new ArrayList<String>();
		fields.add("status");
		fields.add(COURSE_TOPIC_STATUS_ID);
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(coverageList, statusList, "courseTopicId", fields);
		
		List<Map> timeSpentList = this.courseTopicCoverageDAO.getTopicTimeSpent(courseId, componentId, sectionId, attendanceId);
		// The field list is cleared and reused, so only totalMinuteSpent is taken from the time
		// rows; the status fields were merged in the step before.
		fields.clear();
		fields.add("totalMinuteSpent");
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(coverageList, timeSpentList, "courseTopicId", fields);
		Map facultyCourseAttendanceDetails = this.facultyCourseAttendanceDetailDAO.findFacultyCourseAttendanceDetails(attendanceDetailId);
		returnMap.put("facultyCourseAttendanceDetails", facultyCourseAttendanceDetails);
		returnMap.put("coverageList", coverageList);
		return returnMap;
	};

	/**
	 * Does two independent things, and either can be skipped by passing null: it changes one
	 * attendance detail's status, and it saves a batch of topic coverages. The course, section and
	 * attendance ids are read from the first coverage only, so the whole batch is expected to
	 * share them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Long attendanceDetailId, AttendanceStatus attendancStatus,  List<CourseTopicCoverage> courseTopicCoverages) {
		if (attendanceDetailId != null && attendancStatus != null) {
			FacultyCourseAttendanceDetails facultyCourseAttendanceDetails = facultyCourseAttendanceDetailDAO
					.findById(attendanceDetailId);
			// When the new status equals the stored one, nothing changes, not even the leave
			// report. The detail returned by findById is used directly, so the id is expected to
			// exist.
			if (!facultyCourseAttendanceDetails.getAttendanceStatus().equals(attendancStatus)) {
				
				// A detail the dashboard has already read is flagged as changed afterwards. Its
				// parent attendance gets the same flag, and that row is written only when the flag
				// was not set yet.
				if (facultyCourseAttendanceDetails.getReadByDashboard()) {
					facultyCourseAttendanceDetails.setUpdatedAfterRead(true);
					FacultyCourseAttendance facultyCourseAttendance = facultyCourseAttendanceDetails
							.getFacultyCourseAttendance();
					if (!facultyCourseAttendance.getUpdatedAfterRead()) {
						facultyCourseAttendance.setUpdatedAfterRead(true);
						facultyCourseAttendanceDAO.update(facultyCourseAttendance);
					}
				}

				facultyCourseAttendanceDetails.setAttendanceStatus(attendancStatus);
				facultyCourseAttendanceDetailDAO.update(facultyCourseAttendanceDetails);
		
				// The report is built before the branch, but it is stored only for an absence.
				LeaveReport leaveReport = prepareLeaveReport(facultyCourseAttendanceDetails);
				
				// ABSENT creates an unauthorized-absence leave report. Any other status deletes
				// the leave reports matching faculty, date, time span, course, component and
				// section, so switching away from absent removes the report made earlier.
				if (facultyCourseAttendanceDetails.getAttendanceStatus().equals(AttendanceStatus.ABSENT)) {
					leaveReportDAO.create(leaveReport);
				} else {
					FacultyCourseAttendance facultyCourseAttendance = facultyCourseAttendanceDetails
							.getFacultyCourseAttendance();

					leaveReportDAO.deleteAttendance(facultyCourseAttendanceDetails.getFaculty().getId(),
							facultyCourseAttendance.getDateOfAttendance(), facultyCourseAttendance.getFromTime(),
							facultyCourseAttendance.getToTime(), facultyCourseAttendance.getCourse().getId(),
							facultyCourseAttendance.getCourseComponent() != null
									? facultyCourseAttendance.getCourseComponent().getId()
									: null,
							facultyCourseAttendance.getSection().getId());
				}
			}
		}
		// A null or empty list skips the coverage save entirely.
		if (courseTopicCoverages != null && courseTopicCoverages.size() != 0) {
			Long courseId = courseTopicCoverages.get(0).getCourse().getId();
			Long sectionId = courseTopicCoverages.get(0).getSection().getId();
			Long facultyCourseAttendanceId = courseTopicCoverages.get(0).getFacultyCourseAttendance().getId();

			// Existing coverage rows for this session, and status rows for the course section with
			// no component filter; both are matched to the input by courseTopicId.
			List<Map> topicCoverages = courseTopicCoverageDAO.findTopicCoverage(facultyCourseAttendanceId);
			List<Map> statuses = courseTopicCoverageStatusDAO.getTopicStatus(courseId, null, sectionId);

			// The id lists collect every existing row so it can be loaded as an entity later. The
			// maps hold the new value per row id, and only rows that appear in them get updated.
			List<Long> courseTopicCoverageIds = new ArrayList<>();
			List<Long> courseTopicCoverageStatusIds = new ArrayList<>();
			Map<Long, Long> coverageMap = new HashMap<>();
			Map<Long, CourseTopicCoverageStatusEnum> statusMap = new HashMap<>();

			if (topicCoverages.size() != 0) {
				for (Map map : topicCoverages) {
					courseTopicCoverageIds.add((Long) map.get("courseTopicCoverageId"));
				}
			}

			if (statuses.size() != 0) {
				for (Map map : statuses) {
					courseTopicCoverageStatusIds.add((Long) map.get("courseTopicStatusId"));
				}
			}

			// Example: if coverage exists for topics 1 and 2 and the input has topics 2 and 3,
			// topic 3 is created, and topic 2's coverage row id is queued in coverageMap with its
			// new minutes.
			for (CourseTopicCoverage courseTopicCoverage : courseTopicCoverages) {
				Boolean createNewTopicCoverage = true;
				Boolean createNewTopicStatus = true;
				for (Map map : topicCoverages) {
					if (courseTopicCoverage.getCourseTopic().getId().equals(map.get("courseTopicId"))) {
						createNewTopicCoverage = false;
						coverageMap.put((Long) map.get("courseTopicCoverageId"),
								courseTopicCoverage.getMinuteSpent());
					}
				}
				if (createNewTopicCoverage) {
					// The new coverage is persisted as given, with its minutes and status.
					courseTopicCoverageDAO.create(courseTopicCoverage);
				}

				for (Map map : statuses) {
					if (courseTopicCoverage.getCourseTopic().getId().equals(map.get("courseTopicId"))) {
						createNewTopicStatus = false;
						statusMap.put((Long) map.get(COURSE_TOPIC_STATUS_ID), courseTopicCoverage.getStatus());
						
					}
				}

				// Status rows belong to the course section rather than to one session. A topic
				// with no status row gets one built from the coverage's course, topic, variant,
				// section and status.
				if (createNewTopicStatus) {
					CourseTopicCoverageStatus courseTopicCoverageStatus = new CourseTopicCoverageStatus();
					courseTopicCoverageStatus.setCourse(courseTopicCoverage.getCourse());
					courseTopicCoverageStatus.setCourseTopic(courseTopicCoverage.getCourseTopic());
					courseTopicCoverageStatus.setCourseVariant(courseTopicCoverage.getCourseVariant());
					courseTopicCoverageStatus.setSection(courseTopicCoverage.getSection());
					courseTopicCoverageStatus.setStatus(courseTopicCoverage.getStatus());
					courseTopicCoverageStatusDAO.create(courseTopicCoverageStatus);
				}
			}
			// Rows with no map entry, or whose minutes already equal the new value, are left
			// unwritten; a null new value is also skipped.
			if (courseTopicCoverageIds.size() != 0) {
				List<CourseTopicCoverage> dbCourseTopicCoverages = courseTopicCoverageDAO
						.findAll(courseTopicCoverageIds);
				for (CourseTopicCoverage dbcourseTopicCoverage : dbCourseTopicCoverages) {
					Long minuteSpent = coverageMap.get(dbcourseTopicCoverage.getId());
					if (minuteSpent != null && !minuteSpent.equals(dbcourseTopicCoverage.getMinuteSpent())) {
						dbcourseTopicCoverage.setMinuteSpent(minuteSpent);
						courseTopicCoverageDAO.update(dbcourseTopicCoverage);
					}
				}
			}
			
			// The same rule applies to statuses: only rows whose queued status differs from the
			// stored one are updated.
			if (courseTopicCoverageStatusIds.size() != 0) {
				List<CourseTopicCoverageStatus> dbCourseTopicCoveragesStatus = courseTopicCoverageStatusDAO
						.findAll(courseTopicCoverageStatusIds);
				for (CourseTopicCoverageStatus dbCourseTopicCoverageStatus : dbCourseTopicCoveragesStatus) {
					CourseTopicCoverageStatusEnum courseTopicCoverageStatus = statusMap.get(dbCourseTopicCoverageStatus.getId());
					if (courseTopicCoverageStatus != null && !courseTopicCoverageStatus.equals(dbCourseTopicCoverageStatus.getStatus())) {
						dbCourseTopicCoverageStatus.setStatus(courseTopicCoverageStatus);
						courseTopicCoverageStatusDAO.update(dbCourseTopicCoverageStatus);
					}
				}
			}
		}
	}
	
	/**
	 * Builds, but does not save, a course-level leave report for the detail's faculty. Course,
	 * section, date, component and time span are copied from the parent attendance only when
	 * present, so a null value leaves that field unset.
	 */
	private LeaveReport prepareLeaveReport(FacultyCourseAttendanceDetails facultyCourseAttendanceDetails) {
		LeaveReport leaveReport = new LeaveReport();
		UsersGroup usersGroup = getUserGroup("faculty");
		LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");
		FacultyCourseAttendance facultyCourseAttendance = facultyCourseAttendanceDetails.getFacultyCourseAttendance();
		if(facultyCourseAttendance.getCourse() != null) {
			leaveReport.setCourse(facultyCourseAttendance.getCourse());
		}

		if(facultyCourseAttendance.getSection() != null) {
			leaveReport.setSection(facultyCourseAttendance.getSection());
		}

		if(facultyCourseAttendance.getDateOfAttendance() != null) {
			leaveReport.setDateOfAbsence(facultyCourseAttendance.getDateOfAttendance());
		}

		leaveReport.setAttendanceType(AttendanceType.COURSE_LEVEL);

		if(facultyCourseAttendance.getCourseComponent() != null) {
			leaveReport.setCourseComponent(facultyCourseAttendance.getCourseComponent());
		}

		if(facultyCourseAttendance.getFromTime() != null) {
			leaveReport.setFromTime(facultyCourseAttendance.getFromTime());
		}
		if(facultyCourseAttendance.getToTime() != null) {
			leaveReport.setToTime(facultyCourseAttendance.getToTime());
		}

		leaveReport.setAcademyLocation(facultyCourseAttendance.getAcademyLocation());

		leaveReport.setUsersGroup(usersGroup);

		leaveReport.setLeaveStatus(leaveStatus);

		leaveReport.setUser(facultyCourseAttendanceDetails.getFaculty());

		return leaveReport;
	}

	/**
	 * Case-insensitive name search over the non-admin groups, skipping null entries. It returns
	 * the first match, or null when no group matches.
	 */
	private UsersGroup getUserGroup(String groupType) {
		List<UsersGroup> userGroupList = userGroupDAO.findAllExceptAdmin();
		UsersGroup usersGroup = null;
		for (UsersGroup usergrp : userGroupList) {
			if (usergrp != null && usergrp.getUserGroupName().equalsIgnoreCase(groupType)) {
				usersGroup = usergrp;
				break;
			}
		}
		return usersGroup;
	}
	
}
