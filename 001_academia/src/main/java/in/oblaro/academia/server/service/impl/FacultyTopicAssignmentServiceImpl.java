/*
 * Turns master timetable rows into dated course coverage plan sessions for a section or for a
 * whole academic term, and also saves and looks up faculty topic assignments. A generation call
 * first gathers course variant ids, working dates, per-variant student counts and the highest
 * existing session numbers. It then builds sessions in parallel tasks, which a single lock makes
 * run one at a time, because they all update one section-id set and one max-session map.
 * Session-number renumbering, resource booking models and a conflict pass that drops clashing
 * entries follow. Calendar events are created and the remaining plans and bookings are persisted
 * last, and a status text is returned.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseCoverageResourceBookingDAO;
import in.oblaro.academia.server.dao.FacultyTopicAssignmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ResourceBookingAcademyLocationDAO;
import in.oblaro.academia.server.dao.ResourceBookingCourseDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.dao.ResourceBookingResourceDAO;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.impl.CalendarSlotDAOImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.msteams.MicrosoftTeamsMeetingProperties;
import in.oblaro.academia.server.msteams.service.MicrosoftTeamsMeetingService;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.FacultyTopicAssignmentService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.CourseCoveragePlanUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose generic create and find operations run on the faculty topic assignment DAO
 * returned by getBaseDAO.
 */
@Service("facultyTopicAssignmentService")
public class FacultyTopicAssignmentServiceImpl extends GenericServiceImpl<FacultyTopicAssignment> implements FacultyTopicAssignmentService {

	private static final Logger LOGGER = LogManager.getLogger(FacultyTopicAssignmentServiceImpl.class);

	/**
	 * Base DAO for this service; it also serves every faculty and topic lookup below.
	 */
	@Autowired
	@Qualifier("facultyTopicAssignmentDAO")
	private FacultyTopicAssignmentDAO facultyTopicAssignmentDAO;

	@Autowired
	private SectionDAO sectionDAO;

	/**
	 * Its active flag is compared with "yes", ignoring case, and decides whether
	 * doAllTopicAssignments asks the meeting service for events.
	 */
	@Autowired
	private MicrosoftTeamsMeetingProperties msTeamsMeetingProperties;

	@Autowired
	private MicrosoftTeamsMeetingService msTeamsService;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private MasterTimeTableDAO masterTimeTableDAO;

	@Autowired
	private CalendarUtil calendarUtil;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private CourseCoveragePlanUtil courseCoveragePlanUtil;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Autowired
	private CalendarSlotDAOImpl calendarSlotDAOImpl;

	@Autowired
	private CourseComponentService courseComponentService;

	/**
	 * Maps each built session into a new CourseCoveragePlan instance before it is added to a
	 * task's result list.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ResourceBookingDAO resourceBookingDAO;

	@Autowired
	private ResourceBookingUserDAO resourceBookingUserDAO;

	@Autowired
	private ResourceBookingAcademyLocationDAO resourceBookingAcademyLocationDAO;

	@Autowired
	private ResourceBookingCourseDAO resourceBookingCourseDAO;

	@Autowired
	private ResourceBookingResourceDAO resourceBookingResourceDAO;

	/**
	 * Writes the link rows between stored plans and their resource bookings at the end of
	 * saveObjects.
	 */
	@Autowired
	private CourseCoverageResourceBookingDAO courseCoverageResourceBookingDAO;
	
	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceAcademyLocationSettingDAO;
	
	@Autowired
	private CalendarService calendarService;

	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	
	@Autowired
	private CalendarWorkingWeekdayService calendarWorkingWeekdayService;
	
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	
	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	/**
	 * Package-private no-argument constructor; every dependency arrives through field injection.
	 */
	FacultyTopicAssignmentServiceImpl() {
	}

	/**
	 * Points the inherited generic service methods at the faculty topic assignment DAO.
	 */
	@Override
	public GenericDAO<FacultyTopicAssignment, Long> getBaseDAO() {
		return facultyTopicAssignmentDAO;
	}
	
	/**
	 * Shared by every call on this service instance. It makes session-building tasks run one at a
	 * time, because they add to a plain HashSet of section ids and read and write a plain HashMap
	 * of session numbers.
	 */
	private final ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Passed to the student and faculty lookups that supply calendar attendee addresses, as their
	 * choice of e-mail id.
	 */
	@Value("${ms.isEventTriggerInPrimaryEmailId}")
	private Boolean isEventTriggerInPrimaryEmailId;

	/**
	 * The assignment must already hold a section, because its id is read before anything else.
	 * When no course variant is set, the section's own variant is copied in before the row is
	 * created, and the new id is returned.
	 */
	@Transactional
	@Override
	public Long saveFacultyAssignmentDetails(FacultyTopicAssignment facultyTopicAssignment) {
		Long sectionId = facultyTopicAssignment.getSection().getId();
		if (facultyTopicAssignment.getCourseVariant() == null) {
			Section section = sectionDAO.findById(sectionId);
			facultyTopicAssignment.setCourseVariant(section.getCourseVariant());
		}
		return facultyTopicAssignmentDAO.create(facultyTopicAssignment);
	}

	/**
	 * When no course variant is given, one is built from the rows found for section, period and
	 * course. Index 1 of each row is read as the variant id and index 2 as its code. If there are
	 * several rows the last one wins, and if there are none the variant stays null.
	 */
	@Transactional
	@Override
	public Long saveProgramBatchSectionDetails(final FacultyTopicAssignment assignment, final Long periodId,
			final Long courseId) {
		Long sectionId = assignment.getSection().getId();
		if (assignment.getCourseVariant() == null) {
			final List<ProgramBatchCourseParam> programbatchCourseParameter = programBatchCourseParamameterDAO.findCourseVariantId(sectionId, periodId, courseId);
			// The raw iterator lets each element be cast to Object[], which is how the rows are
			// read despite the list's declared type.
			final Iterator iterator = programbatchCourseParameter.iterator();
			while (iterator.hasNext()) {
				final Object[] row = (Object[]) iterator.next();
				final CourseVariant courseVariant = new CourseVariant();
				final Long courseVariantId = (Long) row[1];
				final String courseVariantCode = (String) row[2];
				courseVariant.setId(courseVariantId);
				courseVariant.setCourseVariantCode(courseVariantCode);
				assignment.setCourseVariant(courseVariant);
			}
		}
		return facultyTopicAssignmentDAO.create(assignment);
	}

	/**
	 * Read-only pass-through to the DAO query for faculty details by topic and section.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<FacultyTopicAssignment> findFacultyDetailsByTopicId(Long topicId, final Long sectionId) {
		return facultyTopicAssignmentDAO.findFacultyDetailsByTopicId(topicId, sectionId);
	}

	/**
	 * Read-only pass-through returning the DAO's map rows of faculty for a topic and section.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map> findAllFacultyByTopicIdAndSectionId(Long topicId, Long sectionId) {
		return facultyTopicAssignmentDAO.findAllFacultyByTopicIdAndSectionId(topicId, sectionId);
	}

	/**
	 * Read-only pass-through returning the DAO's topic rows for a faculty member and course
	 * variant.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map> findAllTopicByFIdAndCVId(Long facultyId, Long courseVariantId) {
		return facultyTopicAssignmentDAO.findAllTopicByFIdAndCVId(facultyId, courseVariantId);
	}

	/**
	 * Builds the detailed timetable of one section between two dates by weekday-name matching. It
	 * returns "0" on success, a code string on an early exit, or the collected conflict messages.
	 * Nothing is saved unless no conflict is found.
	 */
	@Override
	@Transactional
	public String doAllTopicAssignments(Long sectionId, Date startDate, Date endDate) throws AcademiaApplicationException {
		Section section = sectionDAO.findById(sectionId);
		StringBuffer stringBuffer = new StringBuffer();
		// The academy location comes from the logged-in user's context, not from the section.
		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());
		// These fresh objects are kept only when the section has no period; otherwise they are
		// replaced by the section's period, batch and calendar.
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		Batch batch = new Batch();
		Calendar calendar = new Calendar();
		Set<Long> allVariantIds = new HashSet<Long>();
		if (section.getPeriod() != null) {
			period = section.getPeriod();
			batch = period.getBatch();
			calendar = batch.getCalendar();
		}
		List<ProgramBatchCourseParam> params = programBatchCourseParamameterDAO.findBySection(sectionId);
		if (params != null && !params.isEmpty()) {
			for (ProgramBatchCourseParam param : params) {
				// For a course with section type "CourseSection", the calendar comes from that
				// param's period and batch. Period and batch are then nulled, so the sessions
				// carry neither. When several params match, the last one sets the calendar.
				if (param.getCourse().getAssignSectionType().equalsIgnoreCase("CourseSection")) {
					period = param.getProgramBatchPeriodConfiguration();
					calendar = period.getBatch().getCalendar();
					period = null;
					batch = null;
				}
				// The set collapses params that share a variant, so each variant is counted and
				// queried once.
				allVariantIds.add(param.getCourseVariant().getId());
			}
			List<Date> workingDates = calendarUtil.getWorkingDays(calendar.getId(), startDate, endDate);
			if (workingDates != null && !workingDates.isEmpty()) {
				// Student counts are summed per variant with merge. For example, rows (7, 20) and
				// (7, 12) leave 32 for variant 7.
				List<NameValueModel> noOfStudents = studentCourseEnrollmentDAO.findStudentsCountInCourseVariants(allVariantIds, null, true);
                Map<Long, Long> studentCounts = new HashMap<Long, Long>();
                noOfStudents.stream().forEach(value -> {
                    Long l = studentCounts.merge(value.getId(), value.getSecondId(), Long::sum);
                });
				// Any session already in the date range for any of these variants stops the whole
				// section, before master timetables are read.
				List<NameValueModel> sessions = courseCoveragePlanDAO.findSessionCountInCourseVariants(allVariantIds, startDate, endDate);
				if (!sessions.isEmpty()) {
					return stringBuffer.append("DETAILED_TIME_TABLE_EXISTS").toString();
				}
				// Only the variant ids filter the master timetable rows here; the other three
				// filters are passed as null.
				List<MasterTimeTableModel> masterTimeTables = masterTimeTableDAO.getVariantMasterTimeTable(null, null, null, allVariantIds);
				if (masterTimeTables != null && !masterTimeTables.isEmpty()) {
					Map<Long, Integer> maxSessionMap = new HashMap<Long, Integer>();
					// A null sequence counts as 0, and rows for the same variant are added
					// together. Sessions for a variant continue after this number.
					List<NameValueModel> maxSessions = courseCoveragePlanDAO.findMaxSessionNumberInCourseVariants(allVariantIds);
					maxSessions.stream().forEach(value -> {
						Integer maxSession = maxSessionMap.merge(value.getId(), value.getSequence() == null ? 0 : value.getSequence(), (oldValue, newValue) -> {
							return Integer.sum(oldValue, newValue);
						});
					});
					// Starts with this section, and each session-building task adds the section of
					// its timetable row.
					Set<Long> sectionIds = new HashSet<Long>();
					sectionIds.add(sectionId);
					// Each master timetable row yields one session per working date whose English
					// day name equals the row's weekday.
					List<CourseCoveragePlan> courseCoveragePlanList = prepareCCPModel(academyLocation, sectionIds,
							workingDates, studentCounts, masterTimeTables, maxSessionMap, period, batch);
					Map<Long, Integer> variantMinSessionMap = new HashMap<Long, Integer>();
					// groupingBy never creates an empty group, so the min(...).get() below always
					// finds a value.
					Map<Long, List<CourseCoveragePlan>> ccp = courseCoveragePlanList.stream()
							.collect(Collectors.groupingBy(CourseCoveragePlan::getCourseVariantId));
					
					// sort the record based on date and time
					// and find the minimum session number of each entry
					Map<Long, List<CourseCoveragePlan>> sortedMap = new HashMap<Long, List<CourseCoveragePlan>>();
					
					// Each variant's sessions are sorted by date and then start slot. The smallest
					// session number is taken from the same sessions, and sort order does not
					// change it.
					for (Map.Entry<Long, List<CourseCoveragePlan>> entry : ccp.entrySet()) {
						List<CourseCoveragePlan> ist = entry.getValue();
						List<CourseCoveragePlan> ls = ist.stream()
								.sorted(Comparator.comparing(CourseCoveragePlan::getSessionDate)
										.thenComparing(Comparator.comparing(CourseCoveragePlan::getSlotFrom)))
								.collect(Collectors.toList());
						Integer session =  ist.stream().min(Comparator.comparing(CourseCoveragePlan::getSessionNumber)).get().getSessionNumber();
						sortedMap.put(entry.getKey(), ls);
						variantMinSessionMap.put(entry.getKey(), session);
					}

					// reassign session number to each entry as per the sorted
					// list
					Integer session = 0;
					// Rows of one variant are numbered in the order their tasks take the lock, so
					// numbers follow rows, not dates. With a max of 10 and two Mondays from one
					// row and two Wednesdays from another, tasks give 11, 12 and 13, 14. After
					// this pass, in date order, they read Mon 11, Wed 12, Mon 13, Wed 14.
					List<CourseCoveragePlan> ccpList = new ArrayList<CourseCoveragePlan>();
					for (Map.Entry<Long, List<CourseCoveragePlan>> entry : sortedMap.entrySet()) {
						session = variantMinSessionMap.get(entry.getKey());
						List<CourseCoveragePlan> value = entry.getValue();
						for (CourseCoveragePlan ccp1 : value) {
							ccp1.setSessionNumber(session);
							session++;
						}
						ccpList.addAll(value);
					}
					// Both maps are filled by the booking helper under keys it builds. The linked
					// map keeps insertion order, which is the order the conflict check walks.
					HashMap<String, CourseCoveragePlan> courseCoveragePlanMap = new HashMap<String, CourseCoveragePlan>();
					LinkedHashMap<String, ResourceBooking> resourceBookingMap = new LinkedHashMap<String, ResourceBooking>();
					// The user is read once on the calling thread and handed to every booking
					// task.
					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					prepareResourceBookingModels(ccpList, courseCoveragePlanMap, resourceBookingMap, wsUser);
					// Each conflicting key is dropped from both maps and its message is appended
					// to the buffer.
					checkSessionConflict(academyLocation.getId(), stringBuffer, courseCoveragePlanMap, resourceBookingMap);
					// Meetings are requested only when no conflict was found and the meeting
					// property is "yes".
					if(stringBuffer.length() == 0 && msTeamsMeetingProperties.getActive().equalsIgnoreCase("yes")) {
						msTeamsService.createMsTeamsEvent(masterTimeTables, startDate, endDate, courseCoveragePlanMap);
					}
					// All or nothing for a section: a single conflict means no calendar events and
					// no saved plans or bookings.
					if (stringBuffer.length() == 0) {
						// Events are created before saving, so any event id they return is stored
						// with its plan.
						createUpdationCalendarEventModel(courseCoveragePlanMap);
						saveObjects(courseCoveragePlanMap, resourceBookingMap);
					}
					// An empty buffer means success, reported as "0".
					if(stringBuffer.toString() == null || stringBuffer.toString().isEmpty()) {
						stringBuffer.append("0");
					}
					// Conflict messages may hold "</br>" markers, which are removed from the
					// returned text.
					return stringBuffer.toString().replace("</br>","");
				}
				// Reached when the variants have no master timetable rows.
				return stringBuffer.append("MASTER_TIME_TABLE_MISSING_FOR_VARIANT").toString();
			}
			// Reached when the calendar has no working dates in the range.
			stringBuffer.append("No working Date Found between Period Start and End Date: \n");
			return stringBuffer.toString();
		}
		// Reached when the section has no course parameters.
		return stringBuffer.append("NO_VARIANTS_FOUND_FOR_SECTION").toString();
	}

	/**
	 * Creates one calendar event per plan still in the map and records the returned event id on
	 * the plan. The attendees are the enrolled students of the plan's course, variant and period,
	 * plus the plan's faculty member when set.
	 */
	private void createUpdationCalendarEventModel(HashMap<String, CourseCoveragePlan> courseCoveragePlanMap) {
		for (Map.Entry<String, CourseCoveragePlan> map : courseCoveragePlanMap.entrySet()) {
			GoogleCalendarModel googleCalendarModel = new GoogleCalendarModel();
			String courseVariantName = map.getValue().getCourseVariant().getCourseVariantCode() != null
					? map.getValue().getCourseVariant().getCourseVariantCode()
					: "";
			String classRoom = map.getValue().getClassRoom().getName() != null ? map.getValue().getClassRoom().getName()
					: "";
			// A missing section code becomes a single space, while a missing variant code or room
			// name becomes an empty string.
			String sectionName = map.getValue().getSection().getSectionCode() != null
					? map.getValue().getSection().getSectionCode()
					: " ";
			googleCalendarModel.setSummary(courseVariantName + " / " + sectionName);
			googleCalendarModel.setDesciption(courseVariantName + " / " + sectionName);
			googleCalendarModel.setLocation(classRoom);
			// Every event gets this fixed time zone, whatever the academy location.
			googleCalendarModel.setTimeZone("Asia/Kolkata");
			// Missing course, variant or period are passed to the enrollment lookup as null ids.
			Long courseId = map.getValue().getCourse() != null ? map.getValue().getCourse().getId() : null;
			Long courseVariantId = map.getValue().getCourseVariant() != null
					? map.getValue().getCourseVariant().getId()
					: null;
			Long periodId = map.getValue().getPeriod() != null ? map.getValue().getPeriod().getId() : null;
			List<NameValueModel> studentList = studentCourseEnrollmentDAO.findAllEnrollStudentByCourseId(courseId,
					courseVariantId, periodId, null, isEventTriggerInPrimaryEmailId);
			List<String> attendees = new ArrayList<String>();
			studentList.forEach(studentModel -> {
				attendees.add(studentModel.getValue());
			});
			// At most one staff id is collected, so the faculty lookup runs only when the plan
			// names a faculty member.
			List<Long> staffIds = new ArrayList<Long>();
			if (map.getValue().getFacultyByFacultyId() != null) {
				staffIds.add(map.getValue().getFacultyByFacultyId().getId());
			}
			List<NameValueModel> facultyList = null;
			if (!staffIds.isEmpty()) {
				facultyList = programBatchCourseFacultyDAO.findFacultyByUserId(staffIds, isEventTriggerInPrimaryEmailId);
			}
			if (facultyList != null && !facultyList.isEmpty()) {
				facultyList.forEach(facultyModel -> {
					attendees.add(facultyModel.getValue());
				});
			}
			googleCalendarModel.setAddAttendees(attendees);
			// Start and end join the session date with the slot times. A ParseException is only
			// logged, and the event is still sent without the times this step would have set.
			try {
				googleCalendarModel.setStartDateTime(DateUtil.convertDateToMiliSecondsWithTime(
						map.getValue().getSessionDate(), DateUtil.getDateWithTime(map.getValue().getSlotFrom())));
				googleCalendarModel.setEndDateTime(DateUtil.convertDateToMiliSecondsWithTime(
						map.getValue().getSessionDate(), DateUtil.getDateWithTime(map.getValue().getSlotTo())));
			} catch (ParseException e) {
				e.printStackTrace();
				LOGGER.error(e.getMessage());
			}
			// The call's result is used through toString as the event id.
			Object calendarObject = calendarService.createSingleCalendarEvent(googleCalendarModel);
			String calendarEventId = calendarObject != null ? calendarObject.toString() : null;
			// An id is stored only when it is non-empty and shorter than 100 characters; otherwise
			// the plan keeps the id it had.
			if (calendarEventId != null && !calendarEventId.isEmpty() && calendarEventId.length() < 100) {
				map.getValue().setCalendarEventId(calendarEventId);
			}
		}
	}

	@Override
	@Transactional
	public String doAllDetailedTimeTableForAcademicTerm(Long calenderId, Long academicTermId, Date startDate,
			Date endDate) throws AcademiaApplicationException {
		return "";
	}

	/**
	 * Same flow as doAllTopicAssignments, but a working date matches a row by its place in the
	 * calendar's day cycle, not by its day name. Session numbers are not renumbered and no
	 * meetings are requested.
	 */
	@Override
	@Transactional
	public String generateDayWiseDetailedTimeTable(Long sectionId, Date startDate, Date endDate) throws AcademiaApplicationException {
		Section section = sectionDAO.findById(sectionId);
		StringBuffer stringBuffer = new StringBuffer();
		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		Batch batch = new Batch();
		Calendar calendar = new Calendar();
		Set<Long> allVariantIds = new HashSet<Long>();
		if (section.getPeriod() != null) {
			period = section.getPeriod();
			batch = period.getBatch();
			calendar = batch.getCalendar();
		}
		List<ProgramBatchCourseParam> params = programBatchCourseParamameterDAO.findBySection(sectionId);
		if (params != null && !params.isEmpty()) {
			// Maps each variant to its period start, which is where cycle counting begins. The
			// last param of a variant wins.
			Map<Long, Date> periodDates = new HashMap<Long, Date>();
			for (ProgramBatchCourseParam param : params) {
				periodDates.put(param.getCourseVariant().getId(), param.getProgramBatchPeriodConfiguration().getProgramPeriodStart());
				if (param.getCourse().getAssignSectionType().equalsIgnoreCase("CourseSection")) {
					period = param.getProgramBatchPeriodConfiguration();
					calendar = period.getBatch().getCalendar();
					period = null;
					batch = null;
				}
				allVariantIds.add(param.getCourseVariant().getId());
			}
			List<Date> workingDates = calendarUtil.getWorkingDays(calendar.getId(), startDate, endDate);
			if (workingDates != null && !workingDates.isEmpty()) {
				List<NameValueModel> noOfStudents = studentCourseEnrollmentDAO.findStudentsCountInCourseVariants(allVariantIds, null, true);
                Map<Long, Long> studentCounts = new HashMap<Long, Long>();
                noOfStudents.stream().forEach(value -> {
                    Long l = studentCounts.merge(value.getId(), value.getSecondId(), Long::sum);
                });
				List<NameValueModel> sessions = courseCoveragePlanDAO.findSessionCountInCourseVariants(allVariantIds, startDate, endDate);
				if (!sessions.isEmpty()) {
					return stringBuffer.append("DETAILED_TIME_TABLE_EXISTS").toString();
				}
				List<MasterTimeTableModel> masterTimeTables = masterTimeTableDAO.getVariantMasterTimeTable(null, null, null, allVariantIds);
				if (masterTimeTables != null && !masterTimeTables.isEmpty()) {
					Map<Long, Integer> maxSessionMap = new HashMap<Long, Integer>();
					List<NameValueModel> maxSessions = courseCoveragePlanDAO.findMaxSessionNumberInCourseVariants(allVariantIds);
					maxSessions.stream().forEach(value -> {
						// Unlike doAllTopicAssignments, a null sequence is passed to merge as it
						// is.
						Integer maxSession = maxSessionMap.merge(value.getId(), value.getSequence(), Integer::sum);
					});
					Set<Long> sectionIds = new HashSet<Long>();
					sectionIds.add(sectionId);
					// The day-per-cycle count, holidays and working weekdays are loaded once and
					// shared by all tasks, so cycle positions are computed in memory and not with
					// a calendar query per date.
					Integer dayPerCycle = calendarUtil.getDayPerCycle(calendar.getId());
					List<CalendarHoliday> calendarHolidays = calendarHolidayService.findAllByCalendar(calendar.getId());
					List<CalendarWorkingWeekday> calendarWorkingWeekDays = calendarWorkingWeekdayService.findAllByCalendar(calendar.getId());
					// The section's period and batch, or nulls for course-section courses, are
					// passed on and set on every session.
					List<CourseCoveragePlan> courseCoveragePlanList = prepareCCPModelForDayWiseCalender(academyLocation,
							sectionIds, workingDates, studentCounts, masterTimeTables, maxSessionMap, period, batch, calendarHolidays, calendarWorkingWeekDays, dayPerCycle, periodDates);
					HashMap<String, CourseCoveragePlan> courseCoveragePlanMap = new HashMap<String, CourseCoveragePlan>();
					LinkedHashMap<String, ResourceBooking> resourceBookingMap = new LinkedHashMap<String, ResourceBooking>();
					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					// Session numbers go straight from the tasks into the booking models, in lock
					// order.
					prepareResourceBookingModels(courseCoveragePlanList, courseCoveragePlanMap, resourceBookingMap, wsUser);
					checkSessionConflict(academyLocation.getId(), stringBuffer, courseCoveragePlanMap, resourceBookingMap);
					// As in the section flow, one conflict blocks every event and save.
					if (stringBuffer.length() == 0) {
						createUpdationCalendarEventModel(courseCoveragePlanMap);
						saveObjects(courseCoveragePlanMap, resourceBookingMap);
					}
					if(stringBuffer.toString() == null || stringBuffer.toString().isEmpty()) {
						stringBuffer.append("0");
					}
					return stringBuffer.toString().replace("</br>","");
				}
				return stringBuffer.append("MASTER_TIME_TABLE_MISSING_FOR_VARIANT").toString();
			}
			stringBuffer.append("No working Date Found between Period Start and End Date: \n");
			return stringBuffer.toString();
		}
		return stringBuffer.append("NO_VARIANTS_FOUND_FOR_SECTION").toString();
	}

	/**
	 * Builds one calendar event model per master timetable row and sends them all in one call.
	 * Each returned id goes back onto its row. An existing event id is reused, and the row id is
	 * the model's unique id, which later links results back to rows.
	 */
	private void createUpdationCalendarEvent(List<MasterTimeTable> masterTimeTables, Date startDate, Date endDate) {
		List<GoogleCalendarModel> googleCalendarModelList = new ArrayList<GoogleCalendarModel>();
		for (MasterTimeTable masterTimeTable : masterTimeTables) {
			GoogleCalendarModel googleCalendarModel = new GoogleCalendarModel();
			if (masterTimeTable.getCalendarEventId() != null) {
				googleCalendarModel.setEventId(masterTimeTable.getCalendarEventId());
			}
			String courseVariantName = masterTimeTable.getCourseVariant().getCourseVariantCode() != null
					? masterTimeTable.getCourseVariant().getCourseVariantCode()
					: "";
			// The room code is used as the location, and the room name when there is no code.
			String classRoom = masterTimeTable.getClassRoom().getCode() != null
					? masterTimeTable.getClassRoom().getCode()
					: masterTimeTable.getClassRoom().getName();
			String sectionName = masterTimeTable.getSection().getSectionCode() != null
					? masterTimeTable.getSection().getSectionCode()
					: " ";
			googleCalendarModel.setSummary(courseVariantName + " / " + sectionName);
			googleCalendarModel.setDesciption(courseVariantName + " / " + sectionName);
			googleCalendarModel.setLocation(classRoom);
			googleCalendarModel.setTimeZone("Asia/Kolkata");
			Long courseId = masterTimeTable.getCourseVariant().getCourse() != null
					? masterTimeTable.getCourseVariant().getCourse().getId()
					: null;
			Long courseVariantId = masterTimeTable.getCourseVariant().getId() != null
					? masterTimeTable.getCourseVariant().getId()
					: null;
			Long periodId = masterTimeTable.getPeriod() != null ? masterTimeTable.getPeriod().getId() : null;
			List<NameValueModel> studentList = studentCourseEnrollmentDAO.findAllEnrollStudentByCourseId(courseId,
					courseVariantId, periodId, null, isEventTriggerInPrimaryEmailId);
			List<String> attendees = new ArrayList<String>();
			studentList.forEach(studentModel -> {
				attendees.add(studentModel.getValue());
			});
			List<Long> staffIds = new ArrayList<Long>();
			if (masterTimeTable.getFaculty() != null) {
				staffIds.add(masterTimeTable.getFaculty().getId());
			}
			List<NameValueModel> facultyList = null;
			if (!staffIds.isEmpty()) {
				facultyList = programBatchCourseFacultyDAO.findFacultyByUserId(staffIds, isEventTriggerInPrimaryEmailId);
			}
			if (facultyList != null && !facultyList.isEmpty()) {
				facultyList.forEach(facultyModel -> {
					attendees.add(facultyModel.getValue());
				});
			}
			googleCalendarModel.setAddAttendees(attendees);
			// The start uses startDate with the slot start time and the end uses endDate with the
			// slot end time, so one event spans the whole range.
			try {
				googleCalendarModel.setStartDateTime(DateUtil.convertDateToMiliSecondsWithTime(startDate,
						masterTimeTable.getCalendarSlot().getStartTime()));
				googleCalendarModel.setEndDateTime(DateUtil.convertDateToMiliSecondsWithTime(endDate,
						masterTimeTable.getCalendarSlot().getEndTime()));
			} catch (ParseException e) {
				e.printStackTrace();
				LOGGER.error(e.getMessage());
			}
			googleCalendarModel.setUniqueId(masterTimeTable.getId());
			googleCalendarModelList.add(googleCalendarModel);
		}

		// Returned keys are read as row ids. Entries with a null key or value are skipped. An
		// exception at any step is logged and swallowed, and then no row is updated, because
		// updateAll runs only after the loop.
		try {
			Map<String, Object> calendarObject = calendarService.createMultipleCalendarEvent(googleCalendarModelList);
			List<MasterTimeTable> masterTimeTableObj = new ArrayList<MasterTimeTable>();
			for (Map.Entry<String, Object> key : calendarObject.entrySet()) {
				if (key.getKey() != null && key.getValue() != null) {
					MasterTimeTable masterTimeTable = masterTimeTableDAO.findById(Long.parseLong(key.getKey()));
					masterTimeTable.setCalendarEventId(String.valueOf(key.getValue()));
					masterTimeTableObj.add(masterTimeTable);
				}
			}
			masterTimeTableDAO.updateAll(masterTimeTableObj);
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(e.getMessage());
		}
	}
	
	/**
	 * Finds a date's day in the cycle by counting working days from the period start to the date,
	 * minus one, modulo dayPerCycle, then offsetting by 7 into the Weekday ordinals. With 9
	 * working days and a cycle of 6: 8 % 6 = 2, ordinal 9. A dayPerCycle of zero throws
	 * ArithmeticException.
	 */
	private Weekday weekdayCalculation(Date periodStartDate,Date date, Integer dayPerCycle, Long calendarId) {
		int diffInDays = calendarUtil.getWorkingDays(calendarId, periodStartDate, date).size()-1;
        int data = diffInDays%dayPerCycle;
		return Weekday.getWeekdayByOrdinal(data+7);
	}
	
	/**
	 * Same count as weekdayCalculation, but working days come from the holiday and working-weekday
	 * lists passed in, not from a calendar id.
	 */
	private Weekday weekdayCalculationForDayWiseCaledar(Date periodStartDate,Date date, Integer dayPerCycle, List<CalendarHoliday> calendarHolidayList, List<CalendarWorkingWeekday> calendarWorkingWeekDays) {
		int diffInDays = calendarUtil.getWorkingDaysForDayWiseCalender(periodStartDate, date, calendarHolidayList, calendarWorkingWeekDays).size()-1;
        int data = diffInDays%dayPerCycle;
		return Weekday.getWeekdayByOrdinal(data+7);
	}

	/**
	 * Term-wide day-cycle generation. Batch, period, course and section lists can narrow the
	 * variants. Variants that already have sessions in the range are reported and skipped while
	 * the rest go on. Non-conflicting sessions are saved even when messages were collected, and no
	 * calendar events are created.
	 */
	@Override
	@Transactional
	public String generateDayWiseDetailedTimeTableForAcademicTerm(Long calenderId, Long academicTermId, Date startDate, Date endDate, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, List<Long> sectionIdList) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		Set<Long> sectionIds = new HashSet<Long>();
		Set<Long> allCourseVariantIds = new HashSet<Long>();
		StringBuffer stringBuffer = new StringBuffer();
		Integer dayPerCycle = 0;
		List<Date> workingDates = calendarUtil.getWorkingDays(calenderId, startDate, endDate);
		if (workingDates != null && !workingDates.isEmpty()) {
			Set<Long> cvids = null;
			// The variant filter is built only when at least one list is non-empty; otherwise
			// cvids stays null for the master timetable query.
			if ((batchIdList != null && !batchIdList.isEmpty()) || (periodIdList != null && !periodIdList.isEmpty())
					|| (courseIdList != null && !courseIdList.isEmpty()) || (sectionIdList != null && !sectionIdList.isEmpty())) {
				List<Long> dbCourseVariantId = programBatchCourseParamameterDAO.getCBSCourseVariantIdList(batchIdList,
						periodIdList, courseIdList, sectionIdList, academyLocationId, academicTermId);
				cvids = new HashSet<Long>(dbCourseVariantId);
			}
			List<MasterTimeTableModel> masterTimeTables = masterTimeTableDAO
					.getVariantMasterTimeTable(academicTermId, academyLocationId, calenderId, cvids);
			masterTimeTables.stream().forEach(model -> allCourseVariantIds.add(model.getCourseVariantId()));
			// No master timetable rows for the term means there is nothing to build.
			if (allCourseVariantIds.isEmpty()) {
				return "The Selected Academic Term Master Timetable is Missing";
			}
			List<NameValueModel> noOfStudents = studentCourseEnrollmentDAO.findStudentsCountInCourseVariants(allCourseVariantIds, null, true);
			Map<Long, Long> studentCounts = new HashMap<Long, Long>();
			noOfStudents.stream().forEach(value -> {
				Long l = studentCounts.merge(value.getId(), value.getSecondId(), Long::sum);
			});
			// Existing session counts per variant in the range are summed like student counts,
			// then split the rows into the two groups below.
			Map<Long, Long> sessionCounts = new HashMap<Long, Long>();
			List<NameValueModel> sessions = courseCoveragePlanDAO
					.findSessionCountInCourseVariants(allCourseVariantIds, startDate, endDate);
			sessions.stream().forEach(value -> {
				Long l = sessionCounts.merge(value.getId(), value.getSecondId(), Long::sum);
			});
			Predicate<MasterTimeTableModel> sessionExist = timeTable -> {
				Long sessionCount = sessionCounts.get(timeTable.getCourseVariantId());
				return sessionCount != null && sessionCount > 0;
			};
			List<MasterTimeTableModel> sessionExistModel = masterTimeTables.stream().filter(sessionExist).collect(Collectors.toList());
			// The parallel stream appends to a StringBuffer, whose synchronized append keeps each
			// line whole, but the lines come in no fixed order.
			sessionExistModel.parallelStream().forEach(timeTable -> {
				stringBuffer.append("Detailed Timetable Exits For Course Variant : " + timeTable.getCourseVariantCode() + "\n");
			});
			Predicate<MasterTimeTableModel> sessionNotExist = timeTable -> {
				Long sessionCount = sessionCounts.get(timeTable.getCourseVariantId());
				return sessionCount == null || sessionCount == 0L;
			};
			// Only rows of variants without sessions go on to be built. The max-session query
			// below still covers every variant.
			masterTimeTables = masterTimeTables.stream().filter(sessionNotExist).collect(Collectors.toList());
			Map<Long, Integer> maxSessionMap = new HashMap<Long, Integer>();
			List<NameValueModel> maxSessions = courseCoveragePlanDAO.findMaxSessionNumberInCourseVariants(allCourseVariantIds);
			maxSessions.stream().forEach(value -> {
				Integer maxSession = maxSessionMap.merge(value.getId(), value.getSequence(), Integer::sum);
			});
			
			dayPerCycle = calendarUtil.getDayPerCycle(calenderId);
			List<CalendarHoliday> calendarHolidays = calendarHolidayService.findAllByCalendar(calenderId);
			List<CalendarWorkingWeekday> calendarWorkingWeekDays = calendarWorkingWeekdayService.findAllByCalendar(calenderId);
			// Period start dates come from the term's sections, and startDate is used when a
			// section has none.
			List<Map> cbsMap = sectionDAO.findAllSectionOfAcademicTerm(academicTermId, academyLocationId, calenderId,
					allCourseVariantIds);
			Map<Long, Date> periodDates = new HashMap<Long, Date>();
			for (Map map : cbsMap) {
				periodDates.put((Long) map.get("courseVariantId"),
						((Date) map.get("programPeriodStart")) == null ? startDate : (Date) map.get("programPeriodStart"));
			}
			// A calendar with no day-per-cycle value stops the run here, before any session is
			// built.
			if(dayPerCycle == null) {
				return "The Selected Calender day per cycle is null";
			}
			// sectionIds starts empty and is filled by the tasks. Period and batch are null, so
			// the sessions carry neither.
			List<CourseCoveragePlan> courseCoveragePlanList = prepareCCPModelForDayWiseCalender(
					academyLocation, sectionIds, workingDates, studentCounts, masterTimeTables, maxSessionMap, null, null, calendarHolidays, calendarWorkingWeekDays, dayPerCycle, periodDates);
			HashMap<String, CourseCoveragePlan> courseCoveragePlanMap = new HashMap<String, CourseCoveragePlan>();
			LinkedHashMap<String, ResourceBooking> resourceBookingMap = new LinkedHashMap<String, ResourceBooking>();
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			prepareResourceBookingModels(courseCoveragePlanList, courseCoveragePlanMap, resourceBookingMap, wsUser);
			// Conflicting entries are removed from both maps, so the save that follows stores only
			// the rest.
			checkSessionConflict(academyLocationId, stringBuffer, courseCoveragePlanMap, resourceBookingMap);
			saveObjects(courseCoveragePlanMap, resourceBookingMap);
			// No "0" is added here, so success returns an empty string unless skipped variants or
			// conflicts were reported.
			return stringBuffer.toString().replace("</br>","");
		}
		stringBuffer.append("No working Date Found between Period Start and End Date: \n");
		return stringBuffer.toString();
	}

	@Transactional(readOnly = true)
	@Override
	public List<NameValueModel> findCommonFaculty(Long topicId, List<Long> courseVariantIds, String name) {
		return facultyTopicAssignmentDAO.findCommonFaculty(topicId, courseVariantIds, name);
	}

	/**
	 * Term-wide extension by weekday-name matching. Filtering and skipping work as in
	 * generateDayWiseDetailedTimeTableForAcademicTerm, sessions are renumbered in date order as in
	 * doAllTopicAssignments, and events are created and plans saved even when messages were
	 * collected.
	 */
	@Override
	@Transactional
	public String doExtendTimeTableForAcademicTerm(Long calenderId,Long academicTermId,Date startDate,Date endDate, List<Long> batchIdList,List<Long> periodIdList,List<Long> courseIdList,List<Long> sectionIdList) throws AcademiaApplicationException {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		Set<Long> sectionIds = new HashSet<Long>();
		Set<Long> allCourseVariantIds = new HashSet<Long>();
		StringBuffer stringBuffer = new StringBuffer();
		List<Date> workingDates = calendarUtil.getWorkingDays(calenderId, startDate, endDate);
		if(workingDates != null && !workingDates.isEmpty()) {
			Set<Long> cvids = null;
			if((batchIdList != null && !batchIdList.isEmpty()) || (periodIdList != null && !periodIdList.isEmpty()) || (courseIdList != null && !courseIdList.isEmpty()) || (sectionIdList != null && !sectionIdList.isEmpty())){
				List<Long> dbCourseVariantId = programBatchCourseParamameterDAO.getCBSCourseVariantIdList(batchIdList, periodIdList, courseIdList, sectionIdList, academyLocationId, academicTermId);
				cvids = new HashSet<Long>(dbCourseVariantId);
			}
			List<MasterTimeTableModel> masterTimeTables = masterTimeTableDAO.getVariantMasterTimeTable(academicTermId,academyLocationId, calenderId, cvids);
			masterTimeTables.stream().forEach(model->allCourseVariantIds.add(model.getCourseVariantId()));
			if(allCourseVariantIds.isEmpty()) {
				return "The Selected Academic Term Master Timetable is Missing";
			}
			List<NameValueModel> noOfStudents = studentCourseEnrollmentDAO.findStudentsCountInCourseVariants(allCourseVariantIds, null, true);
	        Map<Long, Long> studentCounts = new HashMap<Long, Long>();
	        noOfStudents.stream().forEach(value -> {
	            Long l = studentCounts.merge(value.getId(), value.getSecondId(), Long::sum);
	        });
	        Map<Long, Long> sessionCounts = new HashMap<Long, Long>();
			List<NameValueModel> sessions = courseCoveragePlanDAO.findSessionCountInCourseVariants(allCourseVariantIds, startDate, endDate);
			sessions.stream().forEach(value -> {
				Long l = sessionCounts.merge(value.getId(), value.getSecondId(), Long::sum);
			});
			Predicate<MasterTimeTableModel> sessionExist = timeTable -> {
				Long sessionCount = sessionCounts.get(timeTable.getCourseVariantId());
				return sessionCount != null && sessionCount > 0;
			};
			List<MasterTimeTableModel> sessionExistModel = masterTimeTables.stream().filter(sessionExist).collect(Collectors.toList());
			sessionExistModel.parallelStream().forEach(timeTable -> {
				stringBuffer.append("Detailed Timetable Exits For Course Variant : " + timeTable.getCourseVariantCode() +"\n");
			});
			Predicate<MasterTimeTableModel> sessionNotExist = timeTable -> {
				Long sessionCount = sessionCounts.get(timeTable.getCourseVariantId());
				return sessionCount == null || sessionCount == 0L;
			};
			masterTimeTables = masterTimeTables.stream().filter(sessionNotExist).collect(Collectors.toList());
			Map<Long, Integer> maxSessionMap = new HashMap<Long, Integer>();
			List<NameValueModel> maxSessions = courseCoveragePlanDAO.findMaxSessionNumberInCourseVariants(allCourseVariantIds);
			maxSessions.stream().forEach(value -> {
				Integer maxSession = maxSessionMap.merge(value.getId(), value.getSequence(), Integer::sum);
			});
			// sectionIds is empty at first and period and batch are null, so the sessions carry no
			// period or batch.
			List<CourseCoveragePlan> courseCoveragePlanList = prepareCCPModel(academyLocation, sectionIds, workingDates, studentCounts,masterTimeTables, maxSessionMap, null, null);
			Map<Long, Integer> variantMinSessionMap = new HashMap<Long, Integer>();
			Map<Long, List<CourseCoveragePlan>> ccp = courseCoveragePlanList.stream().collect(Collectors.groupingBy(CourseCoveragePlan::getCourseVariantId));
			// sort the record based on date and time
			// and find the minimum session number of each entry
			Map<Long, List<CourseCoveragePlan>> sortedMap = new HashMap<Long, List<CourseCoveragePlan>>();
			// As in doAllTopicAssignments, each variant is sorted by date and start slot, and its
			// lowest session number is where renumbering starts.
			for (Map.Entry<Long, List<CourseCoveragePlan>> entry : ccp.entrySet()) {
				List<CourseCoveragePlan> ist = entry.getValue();
				List<CourseCoveragePlan> ls = ist.stream()
						.sorted(Comparator.comparing(CourseCoveragePlan::getSessionDate)
								.thenComparing(Comparator.comparing(CourseCoveragePlan::getSlotFrom)))
						.collect(Collectors.toList());
				Integer session = ist.stream().min(Comparator.comparing(CourseCoveragePlan::getSessionNumber)).get()
						.getSessionNumber();
				sortedMap.put(entry.getKey(), ls);
				variantMinSessionMap.put(entry.getKey(), session);
			}

			// reassign session number to each entry as per the sorted
			// list
			Integer session = 0;
			List<CourseCoveragePlan> ccpList = new ArrayList<CourseCoveragePlan>();
			// Renumbers each variant from its lowest number in date-and-slot order, so a variant
			// whose rows drew 11 to 14 keeps that range, ordered by date.
			for (Map.Entry<Long, List<CourseCoveragePlan>> entry : sortedMap.entrySet()) {
				session = variantMinSessionMap.get(entry.getKey());
				List<CourseCoveragePlan> value = entry.getValue();
				for (CourseCoveragePlan ccp1 : value) {
					ccp1.setSessionNumber(session);
					session++;
				}
				ccpList.addAll(value);
			}

			HashMap<String, CourseCoveragePlan> courseCoveragePlanMap = new HashMap<String, CourseCoveragePlan>();
			LinkedHashMap<String, ResourceBooking> resourceBookingMap = new LinkedHashMap<String, ResourceBooking>();
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			prepareResourceBookingModels(ccpList, courseCoveragePlanMap, resourceBookingMap, wsUser);
			checkSessionConflict(academyLocationId, stringBuffer, courseCoveragePlanMap, resourceBookingMap);
			// Events are created only for plans that passed the conflict check, because
			// conflicting keys were already removed.
			createUpdationCalendarEventModel(courseCoveragePlanMap);
			saveObjects(courseCoveragePlanMap, resourceBookingMap);
			return stringBuffer.toString().replace("</br>","");
		}
		stringBuffer.append("No working Date Found between Period Start and End Date: \n");
		return stringBuffer.toString();
	}

	/**
	 * Runs the booking helper over each booking in map order. The three maps are created here and
	 * passed to every call, so whatever the helper keeps in them carries from one booking to the
	 * next. A non-empty result removes that key's plan and booking and adds the message.
	 */
	private void checkSessionConflict(Long academyLocationId, StringBuffer stringBuffer, HashMap<String, CourseCoveragePlan> courseCoveragePlanMap, LinkedHashMap<String, ResourceBooking> resourceBookingMap) {
		Map<String, List<ResourceBookingConflictModel>> resourceBookingCourseMap = new HashMap<String, List<ResourceBookingConflictModel>>();
		Map<String, List<ResourceBookingConflictModel>> resourceBookingUserMap = new HashMap<String, List<ResourceBookingConflictModel>>();
		Map<String, List<ResourceBookingConflictModel>> resourceBookingResourceMap = new HashMap<String, List<ResourceBookingConflictModel>>();
		// A null setting counts as concurrent attendance not allowed: the flag passed on is the
		// negated setting, or true when the setting is null.
		Boolean concurrentAttendanceAllowed = attendanceAcademyLocationSettingService.checkFacultyConflictCheck(academyLocationId, AttendanceType.COURSE_LEVEL);
		List<String> resourceBookingKeyList = new ArrayList<String>();
		resourceBookingMap.keySet().stream().forEach(mapKey -> {
			String returnValue = courseCoveragePlanUtil.checkSessionBookingConflict((concurrentAttendanceAllowed != null ? !concurrentAttendanceAllowed:true), resourceBookingMap.get(mapKey), resourceBookingCourseMap, resourceBookingUserMap, resourceBookingResourceMap);
			if (returnValue != null && !returnValue.isEmpty() && !returnValue.equals("")) {
				courseCoveragePlanMap.remove(mapKey);
				resourceBookingKeyList.add(mapKey);
				stringBuffer.append(returnValue + " \n");
			}
		});
		// Bookings are removed only after the stream over their key set ends, because removing
		// during that stream would throw ConcurrentModificationException.
		if (!resourceBookingKeyList.isEmpty()) {
			for (String key : resourceBookingKeyList) {
				resourceBookingMap.remove(key);
			}
		}
	}

	/**
	 * Does nothing when no plans are left. Otherwise plans are stored first, then bookings and
	 * their child rows, and finally the plan-to-booking links, which need the stored plan ids.
	 */
	private void saveObjects(Map<String, CourseCoveragePlan> courseCoveragePlanMap, Map<String, ResourceBooking> resourceBookingMap) {
		if (courseCoveragePlanMap != null && !courseCoveragePlanMap.isEmpty()) {
			courseCoveragePlanDAO.createAllObject(courseCoveragePlanMap);
			// Plans are written on the calling thread. Booking rows are then written on the same
			// thread, after the plans are stored. Failures are logged and rethrown, so the caller
			// does not report success.
			((Runnable) ()->{
				try {
					List<CourseCoverageResourceBooking> courseCoverageResourceBookings = new ArrayList<CourseCoverageResourceBooking>();
					List<ResourceBookingAcademyLocation> resourceBookingAcademyLocations = new ArrayList<ResourceBookingAcademyLocation>();
					List<ResourceBookingCourse> resourceBookingCourses = new ArrayList<ResourceBookingCourse>();
					List<ResourceBookingUser> resourceBookingUsers = new ArrayList<ResourceBookingUser>();
					List<ResourceBookingResource> resourceBookingResources = new ArrayList<ResourceBookingResource>();
					// Stores the bookings and fills the five lists with the child rows and links
					// built from them.
					resourceBookingDAO.createAllObject(resourceBookingMap, courseCoverageResourceBookings, resourceBookingAcademyLocations, resourceBookingCourses, resourceBookingUsers, resourceBookingResources);
					resourceBookingAcademyLocationDAO.createAllObject(resourceBookingAcademyLocations);
					// Each list is cleared after it is written; the booking-to-plan links stay,
					// because they are needed below.
					resourceBookingAcademyLocations = null;
					resourceBookingCourseDAO.createAllObject(resourceBookingCourses);
					resourceBookingCourses = null;
					resourceBookingUserDAO.createAllObject(resourceBookingUsers);
					resourceBookingUsers = null;
					resourceBookingResourceDAO.createAllObject(resourceBookingResources);
					resourceBookingResources = null;
					// Each link's plan gets its id looked up by variant, faculty, room, date and
					// slot, because the plans were stored from a map and not through these
					// objects.
					courseCoverageResourceBookings.stream().forEach(courseCoverageResourceBooking -> {
						CourseCoveragePlan plan = courseCoverageResourceBooking.getCourseCoveragePlan();
						Long planId = courseCoveragePlanService.getCourseCoveragePlanId(plan.getCourseVariant().getId(),
								plan.getFacultyByFacultyId().getId(), plan.getClassRoom().getId(),
								plan.getSessionDate(), plan.getSlotFrom(), plan.getSlotTo());
						courseCoverageResourceBooking.getCourseCoveragePlan().setId(planId);
					});
					courseCoverageResourceBookingDAO.createAllObject(courseCoverageResourceBookings);
				} catch (Exception e) {
					e.printStackTrace();
					LOGGER.error(e.getMessage());
					// Rethrowing as unchecked lets a Spring @Transactional caller roll back by
					// default, instead of reporting success with partial data.
					throw new RuntimeException(e);
				}
			}).run();
		}
	}

	/**
	 * Submits one task per plan to the pool, each building that plan's booking objects into the
	 * same three maps. Every future is waited on for up to two minutes. A failure or timeout is
	 * only logged and the task is not cancelled.
	 */
	private void prepareResourceBookingModels(List<CourseCoveragePlan> courseCoveragePlanList,
			HashMap<String, CourseCoveragePlan> courseCoveragePlanMap,
			LinkedHashMap<String, ResourceBooking> resourceBookingMap, WSUser wsUser) {
		HashMap<Long, InternalResource> resourceMap = new HashMap<Long, InternalResource>();
		ExecutorService executorService = ThreadPool.getExecutor();
		List<Future<String>> sessionFutureResultList = new ArrayList<Future<String>>();
		// Counted down in finally after each submission, so it reaches zero once all tasks are
		// handed over; the futures, not the latch, wait for the work.
		CountDownLatch latch = new CountDownLatch(courseCoveragePlanList.size());
		courseCoveragePlanList.stream().forEach(session -> {
			try {
				Future<String> s1 = executorService.submit(() -> {
					courseCoveragePlanUtil.createAllRequiredObjects(session, courseCoveragePlanMap, resourceBookingMap, resourceMap, wsUser);
					return "SUCCESS";
				});
				sessionFutureResultList.add(s1);
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.error(e.getMessage());
			} finally {
				latch.countDown();
			}
		});
		sessionFutureResultList.stream().forEach(future -> {
			try {
				future.get(2, TimeUnit.MINUTES);
			} catch (Exception e) {
				LOGGER.error(e.getMessage());
			}
		});
		executorService.shutdown();
		try {
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Submits one session-building task per master timetable row and gathers their sessions into a
	 * synchronized list. The shared lock makes the tasks run one after another.
	 */
	private List<CourseCoveragePlan> prepareCCPModel(AcademyLocation academyLocation, Set<Long> sectionIds,
			List<Date> workingDates, Map<Long, Long> studentCounts, List<MasterTimeTableModel> masterTimeTables, Map<Long, Integer> maxSessionMap, ProgramBatchPeriodConfiguration period, Batch batch) {
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> futureResultList = new ArrayList<Future<String>>();
		List<CourseCoveragePlan> courseCoveragePlanList = Collections.synchronizedList(new ArrayList<CourseCoveragePlan>());
		// The latch is sized from the list while it is still empty, so its count is zero and await
		// returns at once. Completion is waited for through the futures below, each for at most
		// two minutes. A task that fails or times out is logged and cancelled, and the returned
		// copy holds only the sessions added by then.
		CountDownLatch latch = new CountDownLatch(courseCoveragePlanList.size());
		masterTimeTables.stream().forEach(timeTable -> {
			try {
				futureResultList.add(executor.submit(() -> {
					// Each task adds a whole row's sessions at once, so one row's sessions are
					// never mixed with another's.
					courseCoveragePlanList.addAll(prepareSessionModel(academyLocation, sectionIds, workingDates,
							studentCounts, timeTable, maxSessionMap, period, batch));
					return "SUCCESS";
				}));
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.error(e.getMessage());
			} finally {
				latch.countDown();
			}
		});
		futureResultList.stream().forEach(future -> {
			try {
				future.get(2, TimeUnit.MINUTES);
			} catch (Exception e) {
				// A failed or timed-out task is interrupted so it does not go on after the results
				// are copied.
				future.cancel(true);
				LOGGER.error(e.getMessage());
			}
		});
		executor.shutdown();
		try {
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A copy is returned, so a cancelled task that still finishes cannot change the list while the caller reads it.
		return new ArrayList<>(courseCoveragePlanList);
	}

	/**
	 * Under the shared lock, builds one session for each working date whose full English day name
	 * equals the row's weekDay. Numbering continues from the variant's current maximum and is
	 * written back after each session, so the next row of the variant carries on. A max of 10 and
	 * three matching Mondays give 11, 12, 13 and leave 13.
	 */
	private List<CourseCoveragePlan> prepareSessionModel(AcademyLocation academyLocation, Set<Long> sectionIds,
			List<Date> workingDates, Map<Long, Long> studentCounts, MasterTimeTableModel timeTable, Map<Long, Integer> maxSessionMap, ProgramBatchPeriodConfiguration period, Batch batch) {
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<CourseCoveragePlan>();
		try {
			// Holding the lock for the whole body keeps the reads and writes of sectionIds and
			// maxSessionMap from different tasks apart.
			lock.lock();
			sectionIds.add(timeTable.getSectionId());
			// These objects are built once per row and given to every session of that row before
			// mapping.
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(timeTable.getCourseVariantId());
			courseVariant.setCourseVariantDescription(timeTable.getCourseVariantCode());
			courseVariant.setCourseVariantCode(timeTable.getCourseVariantCode());
			Section section = new Section();
			section.setId(timeTable.getSectionId());
			section.setSectionCode(timeTable.getSectionName());
			Course course = new Course();
			course.setId(timeTable.getCourseId());
			InternalResource classRoom = new InternalResource();
			classRoom.setId(timeTable.getRoomId());
			classRoom.setName(timeTable.getClassRoom());
			Staff staff = new Staff();
			staff.setFirstName(timeTable.getFacultyName());
			staff.setId(timeTable.getFacultyId());
			User timeTableCreatedBy = new User();
			timeTableCreatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
			// A new formatter per call, because SimpleDateFormat is not thread-safe; it uses the
			// default time zone.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
			Integer sessionNo = maxSessionMap.get(timeTable.getCourseVariantId()) != null ? maxSessionMap.get(timeTable.getCourseVariantId()) : 0;
			// A date matches when its full English day name equals the
			// timetable's weekDay text, ignoring case.
			Predicate<Date> byDay = date -> timeTable.getWeekDay().toString().equalsIgnoreCase(dateFormatter.format(date));
			List<Date> listOfWorkingDates = workingDates.stream().filter(byDay).collect(Collectors.toList());
			for(Date date:listOfWorkingDates) {
				sessionNo++;
				maxSessionMap.put(timeTable.getCourseVariantId(), sessionNo);
				CourseCoveragePlan session = new CourseCoveragePlan();
				session.setSessionDate(date);
				session.setSessionNumber(sessionNo);
				session.setSlotFrom(timeTable.getStartTime());
				session.setSlotTo(timeTable.getEndTime());
				session.setOptionalSession(false);
				session.setNoOfParticipants(
						studentCounts.get(courseVariant.getId()) != null ? studentCounts.get(courseVariant.getId()).intValue() : 0);
				session.setCourseVariant(courseVariant);
				// The variant id is set separately because the callers group the sessions by
				// getCourseVariantId.
				session.setCourseVariantId(courseVariant.getId());
				session.setClassRoom(classRoom);
				session.setAcademyLocation(academyLocation);
				session.setFacultyByFacultyId(staff);
				session.setCourseTopic(null);
				session.setCourse(course);
				session.setSection(section);
				session.setBatch(batch);
				session.setPeriod(period);
				session.setWhetherAttendanceToBeEntered(true);
				session.setSessionStatus("Active");
				session.setCalendarEventId(timeTable.getCalendarEventId());
				session.setTimeTableCreateDate(new Date());
				session.setTimeTableCreatedBy(timeTableCreatedBy);
				// Each built session is mapped into a new CourseCoveragePlan instance, and only
				// that instance goes into the result.
				final CourseCoveragePlan session2 = mapper.map(session, CourseCoveragePlan.class);
				courseCoveragePlanList.add(session2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return courseCoveragePlanList;
	}
	
	/**
	 * Same task and waiting pattern as prepareCCPModel, including the zero-sized latch and the
	 * copied result, but each row is matched by day-cycle position.
	 */
	private List<CourseCoveragePlan> prepareCCPModelForDayWiseCalender(AcademyLocation academyLocation, Set<Long> sectionIds,
			List<Date> workingDates, Map<Long, Long> studentCounts, List<MasterTimeTableModel> masterTimeTables, Map<Long, Integer> maxSessionMap, 
			ProgramBatchPeriodConfiguration period, Batch batch, List<CalendarHoliday> calendarHolidayList, List<CalendarWorkingWeekday> calendarWorkingWeekDays
			,Integer dayPerCycle, Map<Long, Date> periodDates) {
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> futureResultList = new ArrayList<Future<String>>();
		List<CourseCoveragePlan> courseCoveragePlanList = Collections.synchronizedList(new ArrayList<CourseCoveragePlan>());
		CountDownLatch latch = new CountDownLatch(courseCoveragePlanList.size());
		masterTimeTables.stream().forEach(timeTable -> {
			try {
				// Submission failures are logged, and the other rows are still submitted.
				futureResultList.add(executor.submit(() -> {
					courseCoveragePlanList.addAll(prepareSessionModelForDayWiseCalender(academyLocation, sectionIds, workingDates,
							studentCounts, timeTable, maxSessionMap, period, batch, calendarHolidayList, calendarWorkingWeekDays, dayPerCycle, periodDates));
					return "SUCCESS";
				}));
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.error(e.getMessage());
			} finally {
				latch.countDown();
			}
		});
		futureResultList.stream().forEach(future -> {
			try {
				future.get(2, TimeUnit.MINUTES);
			} catch (Exception e) {
				future.cancel(true);
				LOGGER.error(e.getMessage());
			}
		});
		executor.shutdown();
		try {
			latch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A copy is returned, so a cancelled task that still finishes cannot change the list while the caller reads it.
		return new ArrayList<>(courseCoveragePlanList);
	}

	/**
	 * Day-cycle counterpart of prepareSessionModel, run under the same lock. A date matches when
	 * its cycle day, counted from the variant's period start, equals the row's weekDay. Unlike the
	 * weekday version, it sets no variant code, section code, room name, course variant id,
	 * creation date or creator.
	 */
	private List<CourseCoveragePlan> prepareSessionModelForDayWiseCalender(AcademyLocation academyLocation, Set<Long> sectionIds,
			List<Date> workingDates, Map<Long, Long> studentCounts, MasterTimeTableModel timeTable, Map<Long, Integer> maxSessionMap, 
			ProgramBatchPeriodConfiguration period, Batch batch, List<CalendarHoliday> calendarHolidayList, List<CalendarWorkingWeekday> calendarWorkingWeekDays,
			Integer dayPerCycle, Map<Long, Date> periodDates) {
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<CourseCoveragePlan>();
		try {
			lock.lock();
			sectionIds.add(timeTable.getSectionId());
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(timeTable.getCourseVariantId());
			courseVariant.setCourseVariantDescription(timeTable.getCourseVariantCode());
			Section section = new Section();
			section.setId(timeTable.getSectionId());
			Course course = new Course();
			course.setId(timeTable.getCourseId());
			InternalResource classRoom = new InternalResource();
			classRoom.setId(timeTable.getRoomId());
			Staff staff = new Staff();
			staff.setFirstName(timeTable.getFacultyName());
			staff.setId(timeTable.getFacultyId());
			
			Integer sessionNo = maxSessionMap.get(timeTable.getCourseVariantId()) != null ? maxSessionMap.get(timeTable.getCourseVariantId()) : 0;
			// A variant missing from periodDates gives a null start date to the cycle calculation.
			Date periodStartDate = periodDates.get(timeTable.getCourseVariantId());
			// a working date matches when its position in the day cycle equals the timetable's cycle day
			Predicate<Date> byDay = date -> timeTable.getWeekDay().toString().equalsIgnoreCase(weekdayCalculationForDayWiseCaledar(periodStartDate,date, dayPerCycle, calendarHolidayList, calendarWorkingWeekDays).toString());
			// The cycle position is computed once per working date for each row, each time with a
			// fresh working-day count from the period start.
			List<Date> listOfWorkingDates = workingDates.stream().filter(byDay).collect(Collectors.toList());
			for(Date date:listOfWorkingDates) {
				sessionNo ++;
				// Written back on every step, so a later row of the same variant continues from
				// the last number used here.
				maxSessionMap.put(timeTable.getCourseVariantId(), sessionNo);
				CourseCoveragePlan session = new CourseCoveragePlan();
				session.setSessionDate(date);
				session.setSessionNumber(sessionNo);
				session.setSlotFrom(timeTable.getStartTime());
				session.setSlotTo(timeTable.getEndTime());
				session.setOptionalSession(false);
				session.setNoOfParticipants(
						studentCounts.get(courseVariant.getId()) != null ? studentCounts.get(courseVariant.getId()).intValue() : 0);
				session.setCourseVariant(courseVariant);
				session.setClassRoom(classRoom);
				session.setAcademyLocation(academyLocation);
				session.setFacultyByFacultyId(staff);
				session.setCourseTopic(null);
				session.setCourse(course);
				session.setSection(section);
				session.setBatch(batch);
				session.setPeriod(period);
				session.setWhetherAttendanceToBeEntered(true);
				session.setSessionStatus("Active");
				session.setCalendarEventId(timeTable.getCalendarEventId());
				// As in the weekday version, only the mapped instance is returned.
				final CourseCoveragePlan session2 = mapper.map(session, CourseCoveragePlan.class);
				courseCoveragePlanList.add(session2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return courseCoveragePlanList;
	}
}
