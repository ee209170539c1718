package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageDAO;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseProgressTrackerDetailData;
import in.oblaro.academia.server.model.FacultyWorkloadModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.util.DateParam;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {

	private static final String Date = null;

	@Lazy
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private CourseTopicCoverageDAO courseTopicCoverageDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private CourseTopicDAO courseTopicDAO;

	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseProgressTrackerDetailData getCourseProgressDetailData(Date startDate, Date endDate, List<Long> courses,
			List<Long> sections, List<Long> topics) {
		// A 0 in topics stands for all topics and is passed on as a flag. topics must not be null,
		// since contains() is called on it.
		Boolean allTopics = topics.contains(0L);
		CourseProgressTrackerDetailData detailData = new CourseProgressTrackerDetailData();

		// Planned minutes per session date
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.getCourseProgressData(startDate, endDate,
				courses, sections, topics);
		// The processed list replaces the DAO result, and only its entries become planned points.
		courseCoveragePlans = processCoverageDetailData(courseCoveragePlans, topics, allTopics);
		CourseProgressTrackerDetailData.Data data = null;
		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			data = detailData.new Data();
			// Planned dates go through DateUtil.formatDate, while actual dates below use
			// toString() of the attendance date. Whatever reads the two series by date depends on
			// both forms.
			data.setDate(DateUtil.formatDate(courseCoveragePlan.getSessionDate()));
			data.setMinutes(courseCoveragePlan.getTopicMinutes());
			detailData.getPlanned().add(data);
		}

		// Actual minutes per attendance date
		List<CourseTopicCoverage> courseTopicCoverageList = courseTopicCoverageDAO.getCourseProgressData(startDate,
				endDate, courses, sections, topics);
		for (CourseTopicCoverage courseTopicCoverage : courseTopicCoverageList) {
			data = detailData.new Data();
			data.setDate(courseTopicCoverage.getFacultyCourseAttendance().getDateOfAttendance().toString());
			data.setMinutes(courseTopicCoverage.getMinuteSpent());
			detailData.getActual().add(data);
		}
		return detailData;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getPendingAttendance(Long courseId, Long programId, Long batchId, Long periodId,
			Long sectionId, Boolean student, DataListCriteria dataListCriteria) {
		// With no course, an empty list is returned without querying.
		if (courseId == null) {
			return new ArrayList<>();
		}
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.getPendingAttendance(courseId, programId,
				batchId, periodId, sectionId, student, dataListCriteria);
		// One model is made per returned plan, with no merging. Each plan must carry a course,
		// section, period and a batch with a program, or the getters below throw.
		List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>(courseCoveragePlans.size());
		PendingAttendanceModel model = null;
		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			model = new PendingAttendanceModel();
			model.setCourseId(courseCoveragePlan.getCourse().getId());
			model.setCourseName(courseCoveragePlan.getCourse().getNameToBePrinted());
			model.setSectionId(courseCoveragePlan.getSection().getId());
			model.setSectionCode(courseCoveragePlan.getSection().getSectionCode());
			model.setPeriodId(courseCoveragePlan.getPeriod().getId());
			model.setPeriodName(courseCoveragePlan.getPeriod().getProgramPeriodName());
			model.setBatchId(courseCoveragePlan.getBatch().getId());
			model.setBatchName(courseCoveragePlan.getBatch().getBatchName());
			model.setProgramId(courseCoveragePlan.getBatch().getProgram().getId());
			model.setProgramName(courseCoveragePlan.getBatch().getProgram().getProgramNameToBePrint());
			model.setDate(courseCoveragePlan.getSessionDate());
			missingRecords.add(model);
		}
		return missingRecords;
	}

	@Override
	@Transactional(readOnly = true)
	public List<CourseCoveragePlan> findByCriteria(Long courseId, Long sectionId, Long componentId, Date startDate,
			Date endDate) {
		return courseCoveragePlanDAO.findByCriteria(courseId, sectionId, componentId, startDate, endDate);
	}

	@Override
	@Transactional(readOnly = true)
	public List<CourseCoveragePlan> getStudentCalendar(Long studentId, Long courseId, Date startDate, Date endDate,
			Long periodId) {

		List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findAllVariantByStudentId(studentId,
				courseId);

		// When there are no enrolments, whether the list is null or empty, the result is an empty
		// list.
		if (enrollments != null && !enrollments.isEmpty()) {

			List<Long> courseVariantIds = new ArrayList<>();
			Map<Long, List<Date>> enrollmentDateMap = new HashMap<>();
			Map<Long, List<Date>> exitDateMap = new HashMap<>();

			// For filtering variant wise enroll and exit date.
			for (StudentCourseEnrollment enrollment : enrollments) {
				// A variant is added once per enrolment, so it repeats when the student enrolled
				// in it more than once.
				courseVariantIds.add(enrollment.getCourseVariant().getId());

				// Both maps get their lists at the same time and are appended in step, so position
				// i in each list belongs to the same enrolment. A null exit date is still added,
				// which keeps the two lists the same length.
				if (enrollmentDateMap.get(enrollment.getCourseVariant().getId()) == null) {
					enrollmentDateMap.put(enrollment.getCourseVariant().getId(), new ArrayList<Date>());
					exitDateMap.put(enrollment.getCourseVariant().getId(), new ArrayList<Date>());
				}

				enrollmentDateMap.get(enrollment.getCourseVariant().getId()).add(enrollment.getEnrollmentDate());
				exitDateMap.get(enrollment.getCourseVariant().getId()).add(enrollment.getExitDate());
			}

			List<CourseCoveragePlan> sessions = courseCoveragePlanDAO.findByCriteria(courseVariantIds, startDate,
					endDate);

			// Only elements 0 and 1 are read, as the period start and end. The array must have at
			// least two entries.
			Date[] startEndDates = programBatchPeriodConfigurationDAO.findByPeriodId(periodId);

			// Date wise filtering with (start date, end date, sessions)
			return filterSessions(sessions, enrollmentDateMap, exitDateMap, startEndDates);
		}
		return new ArrayList<>();
	}

	// Date wise & student wise filtration.
	private List<CourseCoveragePlan> filterSessions(List<CourseCoveragePlan> sessions,
			Map<Long, List<Date>> enrollmentDateMap, Map<Long, List<Date>> exitDateMap, Date[] startEndDates) {

		List<CourseCoveragePlan> filteredSessions = new ArrayList<>();

		Set<Long> planId = new HashSet<>();
		Date endDate = null;
		for (CourseCoveragePlan session : sessions) {
			// A plan id already seen is skipped, so each plan appears at most once in the result.
			if (!planId.isEmpty() && planId.contains(session.getId())) {
				continue;
			}
			planId.add(session.getId());

			Long courseVariantId = session.getCourseVariant().getId();

			// These are null when the session's variant has no enrolment entry, and the loop below
			// would then throw. Sessions are fetched with the same variant ids, which keeps them
			// covered.
			List<Date> startDates = enrollmentDateMap.get(courseVariantId);
			List<Date> endDates = exitDateMap.get(courseVariantId);

			// Every session gets the period's start and end set on it, whether or not it passes
			// the filter.
			session.setStartDate(startEndDates[0]);
			session.setEndDate(startEndDates[1]);
			int index = 0;
			Boolean include = false;
			for (Date startDate : startDates) {

				// This relies on the index alignment set up in getStudentCalendar. Without it, a
				// start date would be paired with another enrolment's exit date.
				endDate = endDates.get(index);

				Date sessionDate = session.getSessionDate();

				// The window is inclusive at both ends, and a null exit date means the student has
				// not left. Date.equals compares exact milliseconds, so if the exit is 10 Mar
				// 00:00, a session at 10 Mar 09:00 falls after it and is excluded. A session is
				// kept if any one of the student's enrolment windows for that variant holds it.
				if ((sessionDate.after(startDate) || sessionDate.equals(startDate))
						&& (endDate == null || sessionDate.before(endDate) || sessionDate.equals(endDate))) {
					include = true;
					break;
				}
				index++;
			}

			if (include) {
				filteredSessions.add(session);
			}
		}
		return filteredSessions;
	}

	@Override
	@Transactional(readOnly = true)
	public List<CourseCoveragePlan> getFacultyCalendar(Long facultyId) {
		return courseCoveragePlanDAO.getFacultySessions(facultyId);
	}

	@SuppressWarnings("rawtypes")
	@Override
	@Transactional(readOnly = true)
	public List<SessionModel> findByCriteria(Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			Long componentId, Long alternateFacultyId, Long facultyId) {
		List<CourseCoveragePlan> sessions = courseCoveragePlanDAO.findByCriteria(programId, batchId, periodId, sectionId,
				courseId, componentId, alternateFacultyId, facultyId);
		List<SessionModel> sessionModelList = new ArrayList<>();
		SessionModel model = null;
		Set<String> set = new HashSet<>();
		for (CourseCoveragePlan session : sessions) {
			model = new SessionModel();
			// Only the first session for each section and component pair becomes a model, under a
			// key such as "12-7". Later sessions of that pair are skipped, so faculty and variant
			// come from whichever session the DAO lists first.
			if (set.contains(session.getSection().getId() + "-" + session.getCourseTopic().getCourseComponent().getId())) {
				continue;
			} else {
				set.add(session.getSection().getId() + "-" + session.getCourseTopic().getCourseComponent().getId());
			}
			// When the plan has no batch, the program, batch and period fields stay unset. The
			// period is only read when a batch is present.
			if (session.getBatch() != null) {
				model.setProgramId(session.getBatch().getProgram().getId());
				model.setProgramName(session.getBatch().getProgram().getProgramNameToBePrint());
				model.setBatchId(session.getBatch().getId());
				model.setBatchName(session.getBatch().getBatchName());
				model.setPeriodId(session.getPeriod().getId());
				model.setPeriodName(session.getPeriod().getProgramPeriodName());
			}
			model.setSectionId(session.getSection().getId());
			model.setSectionCode(session.getSection().getSectionCode());
			model.setCourseId(session.getCourse().getId());
			model.setCourseName(session.getCourse().getCourseName());
			model.setComponentId(session.getCourseTopic().getCourseComponent().getId());
			model.setComponentName(session.getCourseTopic().getCourseComponent().getComponentType().getComponentType());
			model.setComponentId(session.getCourseTopic().getCourseComponent().getId());
			model.setComponentName(session.getCourseTopic().getCourseComponent().getComponentType().getComponentType());
			model.setVariantId(session.getCourseVariant().getId());
			if (session.getFacultyByAdditionalFacultyOne() != null) {
				model.setAlternateFacultyId1(session.getFacultyByAdditionalFacultyOne().getId());
				model.setAlternateFacultyName1(session.getFacultyByAdditionalFacultyOne().getPrintName());
			}
			if (session.getFacultyByAdditionalFacultyTwo() != null) {
				model.setAlternateFacultyId1(session.getFacultyByAdditionalFacultyTwo().getId());
				model.setAlternateFacultyName1(session.getFacultyByAdditionalFacultyTwo().getPrintName());
			}
			// Two topic queries run for each distinct pair. Total topics are counted per course,
			// and assigned topics per primary faculty, section and variant. A null result counts
			// as 0.
			List<CourseTopic> totalTopics = courseTopicDAO.findAllCourseTopics(null, null, session.getCourse().getId(),
					null);
			List<Map> assignedTopics = courseTopicDAO.findAllTopicsByFacultySection(session.getFacultyByFacultyId().getId(),
					session.getSection().getId(), session.getCourseVariant().getId());
			model.setTotalTopic(totalTopics != null ? totalTopics.size() : 0);
			model.setAssignedTopic(assignedTopics != null ? assignedTopics.size() : 0);
			sessionModelList.add(model);
		}
		return sessionModelList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCoveragePlan> findByCriteria(List<Long> courseVariantIds) {
		return courseCoveragePlanDAO.findByCriteria(courseVariantIds, null, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getSessionCountOfTopic(Long topicId) {
		return courseCoveragePlanDAO.getSessionCountOfTopic(topicId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCoveragePlan> findAllInstances(List<Long> sessionIds) {
		return courseCoveragePlanDAO.findAllInstances(sessionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyWorkloadModel> getFacultyWorkload(List<Long> alIds, Long facultyId, Long programId, Long batchId,
			Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam) {

		List<FacultyWorkloadModel> workloads = new ArrayList<>();

		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.findByCriteria(alIds, facultyId, programId,
				batchId, periodId, sectionId, fromDateParam, toDateParam, false);

		Map<Long, FacultyWorkloadModel> facultyMap = new HashMap<>();
		Map<Long, Set<Long>> facultyCourses = new HashMap<>();

		Set<Long> cvs = null;
		FacultyWorkloadModel workload = null;
		FacultyWorkloadModel workload1 = null;
		FacultyWorkloadModel workload2 = null;

		// Each plan counts for its primary faculty and for up to two additional faculties. Each of
		// them gets one more session, the plan's slot time and the plan's course variant.
		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			Long empId = courseCoveragePlan.getFacultyByFacultyId().getId();
			Long empId1 = null;
			if (courseCoveragePlan.getFacultyByAdditionalFacultyOne() != null) {
				empId1 = courseCoveragePlan.getFacultyByAdditionalFacultyOne().getId();
			}

			Long empId2 = null;
			if (courseCoveragePlan.getFacultyByAdditionalFacultyTwo() != null) {
				empId2 = courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId();
			}

			workload = facultyMap.get(empId);
			// When an additional faculty is absent, the id is null and HashMap.get(null) returns
			// null. That result is only used when the id is non-null.
			workload1 = facultyMap.get(empId1);
			workload2 = facultyMap.get(empId2);

			if (workload == null) {
				workload = new FacultyWorkloadModel();
				// The academy location comes from the first plan seen for each faculty.
				workload.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
				workload.setAcademyLocation(courseCoveragePlan.getAcademyLocation().getDisplayName());
				workload.setFacultyId(courseCoveragePlan.getFacultyByFacultyId().getId());
				workload.setFacultyName(courseCoveragePlan.getFacultyByFacultyId().getPrintName());
				// The running total is passed in, and the returned string replaces it. Hours are
				// therefore accumulated one plan at a time in list order.
				String strHours = DateUtil.getTimeBetweenDates(workload.getHours(), courseCoveragePlan.getSlotFrom(),
						courseCoveragePlan.getSlotTo());
				workload.setHours(strHours);
				workload.setNoOfSessions(workload.getNoOfSessions() + 1);
				facultyMap.put(empId, workload);
				// This set of distinct course variants per faculty is what later becomes
				// noOfCourses.
				cvs = new HashSet<>();
				cvs.add(courseCoveragePlan.getCourseVariant().getId());
				facultyCourses.put(empId, cvs);
			} else {
				Set<Long> courses = facultyCourses.get(empId);
				courses.add(courseCoveragePlan.getCourseVariant().getId());
				String strHours = DateUtil.getTimeBetweenDates(workload.getHours(), courseCoveragePlan.getSlotFrom(),
						courseCoveragePlan.getSlotTo());

				workload.setHours(strHours);
				workload.setNoOfSessions(workload.getNoOfSessions() + 1);
			}

			if (empId1 != null) {
				if (workload1 == null) {
					workload1 = new FacultyWorkloadModel();
					workload1.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
					workload1.setAcademyLocation(courseCoveragePlan.getAcademyLocation().getDisplayName());
					workload1.setFacultyId(courseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());
					workload1.setFacultyName(courseCoveragePlan.getFacultyByAdditionalFacultyOne().getPrintName());

					String strHours = DateUtil.getTimeBetweenDates(workload1.getHours(),
							courseCoveragePlan.getSlotFrom(), courseCoveragePlan.getSlotTo());
					workload1.setHours(strHours);
					workload1.setNoOfSessions(workload1.getNoOfSessions() + 1);
					facultyMap.put(empId1, workload1);
					cvs = new HashSet<>();
					cvs.add(courseCoveragePlan.getCourseVariant().getId());
					facultyCourses.put(empId1, cvs);
				} else {
					Set<Long> courses = facultyCourses.get(empId1);
					courses.add(courseCoveragePlan.getCourseVariant().getId());
					String strHours = DateUtil.getTimeBetweenDates(workload1.getHours(),
							courseCoveragePlan.getSlotFrom(), courseCoveragePlan.getSlotTo());
					workload1.setHours(strHours);
					workload1.setNoOfSessions(workload1.getNoOfSessions() + 1);
				}
			}

			if (empId2 != null) {
				if (workload2 == null) {
					workload2 = new FacultyWorkloadModel();
					workload2.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
					workload2.setAcademyLocation(courseCoveragePlan.getAcademyLocation().getDisplayName());
					workload2.setFacultyId(courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());
					workload2.setFacultyName(courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getPrintName());

					String strHours = DateUtil.getTimeBetweenDates(workload2.getHours(),
							courseCoveragePlan.getSlotFrom(), courseCoveragePlan.getSlotTo());
					workload2.setHours(strHours);
					workload2.setNoOfSessions(workload2.getNoOfSessions() + 1);
					facultyMap.put(empId2, workload2);
					cvs = new HashSet<>();
					cvs.add(courseCoveragePlan.getCourseVariant().getId());
					facultyCourses.put(empId2, cvs);
				} else {
					Set<Long> courses = facultyCourses.get(empId2);
					courses.add(courseCoveragePlan.getCourseVariant().getId());
					String strHours = DateUtil.getTimeBetweenDates(workload2.getHours(),
							courseCoveragePlan.getSlotFrom(), courseCoveragePlan.getSlotTo());
					workload2.setHours(strHours);
					workload2.setNoOfSessions(workload2.getNoOfSessions() + 1);
				}
			}
		}

		for (Map.Entry<Long, FacultyWorkloadModel> entry : facultyMap.entrySet()) {
			FacultyWorkloadModel model = entry.getValue();

			// The map holds every faculty found on the returned plans, including additional ones.
			// When a facultyId is given, only that faculty's entry is returned.
			if (facultyId != null && !facultyId.equals(model.getFacultyId())) {
				continue;
			}
			Set<Long> courses = facultyCourses.get(entry.getKey());
			model.setNoOfCourses(courses.size());

			workloads.add(model);
		}
		return workloads;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Float> getFacultiesWorkload(List<Long> facultyId, Long periodId, Date fromDateParam, Date toDateParam,
			List<Long> courseVariantId) {

		// The result is keyed "facultyId-variantId", for example "5-42", and only the primary
		// faculty is credited. The value is the sum of the parsed slot lengths, so slots of 1.5
		// and 2.0 give 3.5.
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.findByFilters(facultyId);
		Map<String, Float> facultyLoad = new HashMap<>();
		Float facultyWorkLoad = null;

		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			if (!facultyLoad.containsKey(
					courseCoveragePlan.getFacultyByFacultyId().getId() + "-" + courseCoveragePlan.getCourseVariant().getId())) {
				String strHours = DateUtil.getTimeinFloatBetweenDates(null, courseCoveragePlan.getSlotFrom(),
						courseCoveragePlan.getSlotTo());
				// Float.parseFloat throws if the returned string is not a number.
				facultyWorkLoad = Float.parseFloat(strHours);
				facultyLoad.put(
						courseCoveragePlan.getFacultyByFacultyId().getId() + "-" + courseCoveragePlan.getCourseVariant().getId(),
						facultyWorkLoad);
			} else {
				String strHours = DateUtil.getTimeinFloatBetweenDates(null, courseCoveragePlan.getSlotFrom(),
						courseCoveragePlan.getSlotTo());
				facultyWorkLoad = facultyLoad.get(
						courseCoveragePlan.getFacultyByFacultyId().getId() + "-" + courseCoveragePlan.getCourseVariant().getId());
				facultyWorkLoad = (Float.parseFloat(strHours) + facultyWorkLoad);
				facultyLoad.put(
						courseCoveragePlan.getFacultyByFacultyId().getId() + "-" + courseCoveragePlan.getCourseVariant().getId(),
						facultyWorkLoad);
			}

		}

		return facultyLoad;
	}
}
