/*
 * Manages scheduled course sessions. It creates, reschedules, substitutes and cancels them
 * together with their resource bookings, and it reshapes their data into lookups, progress
 * figures, workloads, attendance summaries, timetables and PDF or Excel exports. Create and update
 * first ask the resource booking service for conflicts; when any exist they return the joined
 * conflict text and save nothing. Each saved session is tied to its booking by a
 * CourseCoverageResourceBooking row and may carry a calendar event id, plus a Teams event while
 * the Teams setting reads "yes". Cancelling updates sessions in the caller's transaction and hands
 * booking status, messages and notifications to background threads.
 */
package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseCoverageResourceBookingDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageDAO;
import in.oblaro.academia.server.dao.CourseTopicCoverageStatusDAO;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.msteams.MicrosoftTeamsMeetingProperties;
import in.oblaro.academia.server.msteams.service.MicrosoftTeamsMeetingService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CourseCoveragePlanMsgService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseCoverageResourceBookingService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.SectionGroupVariantModel;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseProgressTrackerDetailData;
import in.oblaro.academia.server.model.FacultyWorkloadModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.DailyLogOrSessionReportModel;
import in.oblaro.academia.server.model.FacultyWorkloadExcelReportModel;
import in.oblaro.academia.server.model.SessionListModel;
import java.util.Collections;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import java.util.Calendar;
import java.util.Locale;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.model.ExtendedTimeTableDModel;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.model.CourseTopicsModel;
import in.oblaro.academia.common.model.CourseTopicsSessionwiseReportModel;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.model.CourseTopicsSessionwiseModel;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceForMobileChart;

/**
 * Registered as the Spring bean courseCoveragePlanService. The generic CRUD inherited from
 * GenericServiceImpl runs against the DAO that getBaseDAO returns. createObject,
 * checkSessionBookingConflict and createSessionObjectForLoader all synchronize on
 * ResourceBooking.class, so within one JVM a conflict check and the inserts that follow it cannot
 * interleave with another of those calls. sessionUpdate runs its conflict check without that lock.
 */
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan>
		implements CourseCoveragePlanService {
	/**
	 * Used only to log time-parsing failures while colouring the section-group timetable. Every
	 * other failure in this class goes to ERRORDETAILSERVICELOGS, the named error-detail logger
	 * declared below.
	 */
	private static final Logger LOGGER = LogManager.getLogger(CourseCoveragePlanServiceImpl.class);
	/**
	 * The logger.
	 */
	/** Logger for service error details. */
	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	/**
	 * Key names of the map rows that DAO queries return, plus the date and time patterns used when
	 * comparing slot times. getTimeSlot and findFaculties read rows through these keys, so each
	 * key must equal the alias the DAO query gives its column, or the lookup yields null.
	 */
	private static final String IS_ATTENDANCE_MARKED = "isAttendanceMarked";
	private static final String CANCELLED_SESSIONS = "cancelledSessions";
	private static final String TOPICS_ID = "topicsId";
	private static final String ROOM_ID = "roomId";
	private static final String SECTION_TYPE = "sectionType";
	private static final String COMPONENT_ID = "componentId";
	private static final String ACADEMIC_TERM_ID = "academicTermId";
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	private static final String SESSION_DATE = "sessionDate";
	private static final String TO_DATE = "toDate";
	private static final String FROM_DATE = "fromDate";
	private static final String SECTION_ID = "sectionId";
	private static final String ALACADEMY_LOCATION_IDS = "alacademyLocationIds";
	private static final String PERIOD_ID = "periodId";
	private static final String BATCH_ID = "batchId";
	private static final String PROGRAM_ID = "programId";
	private static final String COURSE_ID = "courseId";
	private static final String ATTENDED_COUNT = "attendedCount";
	private static final String CONDUCTED_COUNT = "conductedCount";
	private static final String COURSE_TOPIC_ID = "courseTopicId";
	private static final String STATUS = "status";
	private static final String ALTERNATE_FACULTY_2_ID = "alternateFaculty_2Id";
	private static final String ALTERNATE_FACULTY_1_ID = "alternateFaculty_1Id";
	private static final String VARIANT_ID = "variantId";
	private static final String FACULTY_NAME = "facultyName";
	private static final String FACULTY_ID = "facultyId";
	private static final String SLOT_TO = "slotTo";
	/**
	 * Twelve-hour clock with an am/pm marker. getTimeSlot prints each slot start with it so the
	 * clock time can be appended to a separate date string and parsed back as one moment.
	 */
	private static final String HH_MM_AA = "hh:mm aa";
	private static final String SLOT_FROM = "slotFrom";
	/**
	 * Date plus twelve-hour time at minute precision. Printing the current time with this pattern
	 * and parsing it back drops seconds and milliseconds before slot comparisons.
	 */
	private static final String YYYY_MM_DD_HH_MM_AA = "yyyy-MM-dd hh:mm aa";
	private static final String H_MM_A = "h:mm a";
	private static final String Date = null;
	/** DAO for course coverage plans */
	@Lazy
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;
	@Autowired
	private CourseTopicCoverageDAO courseTopicCoverageDAO;
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	@Autowired
	private CourseTopicCoverageStatusDAO courseTopicCoverageStatusDAO;
	/**
	 * Performs the conflict checks that decide whether a session may be created, moved or
	 * batch-loaded. After a cancellation it also receives the collected booking ids for the status
	 * update.
	 */
	@Autowired
	private ResourceBookingService resourceBookingService;
	@Autowired
	private ResourceBookingDAO resourceBookingDAO;
	/** DAO for student course enrollments */
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private SectionDAO sectionDAO;
	@Autowired
	private SectionGroupDAO sectionGroupDAO;
	@Autowired
	private CourseTopicDAO courseTopicDAO;
	@Autowired
	private CourseCoverageResourceBookingDAO courseCoverageResourceBookingDAO;
	@Autowired
	private ProgramBatchCourseParamameterDAO paramameterDAO;
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
	/** DAO for daily or session attendance */
	@Autowired
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;
	/** DAO for Session Diary */
	@Autowired
	private CourseSessionDiaryDAO sessionDiaryDAO;

	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceAcademyLocationSettingDAO;
	/**
	 * Writes the message record that accompanies an update or a cancellation. sessionUpdate passes
	 * the old message with the deletion flag false; cancellation passes null with the flag true.
	 */
	@Autowired
	private CourseCoveragePlanMsgService courseCoveragePlanMsgService;
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Receives the five TIME_TABLE_DELETE_FOR_* events that processResourceBooking raises for each
	 * cancelled session, each with the plan id as its only context value.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	/** DAO for course home work assignment */
	@Autowired
	private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;
	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	private CourseCoverageResourceBookingService courseCoverageResourceBookingService;
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private CalendarService calendarService;
	@Autowired
	OrganizationService organizationService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;
	/**
	 * Injected from the ms.isEventTriggerInPrimaryEmailId property. It is passed unchanged to the
	 * enrollment and faculty lookups that supply calendar attendee values, and to the lookup of a
	 * session's stored faculty.
	 */
	@Value("${ms.isEventTriggerInPrimaryEmailId}")
	private Boolean isEventTriggerInPrimaryEmailId;

	/**
	 * sessionUpdate and delete compare getActive() on these properties with "yes", ignoring case,
	 * before any Teams work; any other value skips that work, and in delete it clears each
	 * session's calendar event id instead. createMSTeamsSession calls the Teams service without
	 * this check.
	 */
	@Autowired
	private MicrosoftTeamsMeetingProperties msTeamsMeetingProperties;
	@Autowired
	private MicrosoftTeamsMeetingService msTeamsService;

	/**
	 * Takes no arguments so Spring can instantiate the bean. Every dependency arrives afterwards
	 * through the annotated fields, so none of them can be used inside this constructor.
	 */
	CourseCoveragePlanServiceImpl() {
	}

	/**
	 * Points the inherited generic operations at the course coverage plan DAO.
	 */
	@Override
	public GenericDAO<CourseCoveragePlan, Long> getBaseDAO() {
		return this.courseCoveragePlanDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CourseCoveragePlan findById(Long id) {

		return this.courseCoveragePlanDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findFacultyList(Long courseId, Long componentId, Long sectionId, Date date, Long courseVariantId,
			List<Long> couseVariantIds, Long facultyId) {

		return this.courseCoveragePlanDAO.findFacultyList(courseId, componentId, sectionId, date, courseVariantId,
				couseVariantIds, facultyId);
	}

	/**
	 * Returns a "from - to" label for each slot the DAO finds on the given date that has already
	 * started. A null date yields an empty list without looking at the rows. A slot's date plus
	 * start time is compared with the present, so a slot on an earlier date is always kept and one
	 * on a later date always skipped. Example: at 10:30 on the requested day, a slot starting
	 * 09:00 is kept and one starting 11:00 is dropped.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> getTimeSlot(Long courseId, Long componentId, Long sectionId, Long facultyId, Date date)
			throws ParseException {

		List<Map> timeSlotList = this.courseCoveragePlanDAO.getTimeSlot(courseId, componentId, sectionId, facultyId,
				date);
		List<String> timSlots = new ArrayList<>();
		// Captured once, so every slot in the loop is judged against the same instant.
		Date newDate = new Date();
		// Both formatters use the same pattern. The first prints now and the second parses it
		// back, which truncates now to the minute. A slot starting in the current minute then
		// compares equal and counts as started, because only a strictly earlier now is skipped.
		DateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_AA);
		SimpleDateFormat simpledateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_AA);
		String strAttendaceDate = null;
		if (date != null) {
			// The day comes from the requested date and the clock time from each slot start.
			// Together they form one point in time that can be compared with now.
			DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			strAttendaceDate = dateFormat1.format(date.getTime());
			for (Map map : timeSlotList) {
				String fromTime = null;
				String toTime = null;
				DateFormat dateFormat2 = new SimpleDateFormat(HH_MM_AA);
				if (map.get(SLOT_FROM) != null) {
				// Only the slot's clock time is taken. Its own date part is replaced by the
				// requested day when the string is built.
				String s1 = dateFormat2.format(((Date) map.get(SLOT_FROM)).getTime());
				String s2 = strAttendaceDate + " " + s1;
				try {
					Date d1 = simpledateFormat.parse(dateFormat.format(newDate.getTime()));
					Date d2 = simpledateFormat.parse(s2);
					// A negative result means now is still earlier than the slot start, so the
					// slot has not begun and gets no label.
					if (d1.compareTo(d2) < 0) {
						continue;
					}

				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
				}

				// Start and end are formatted separately. A missing end leaves that side of the
				// label empty but keeps the " - " separator, so no "null" appears in the text.
				if (map.get(SLOT_FROM) != null)
					fromTime = OrgDateTimeUtils.getFormattedTime((Date) map.get(SLOT_FROM));
				if (map.get(SLOT_TO) != null)
					toTime = OrgDateTimeUtils.getFormattedTime((Date) map.get(SLOT_TO));
				timSlots.add((fromTime != null ? fromTime : "") + " - " + (toTime != null ? toTime : ""));
			}
		}
		return timSlots;
	}

	/**
	 * Lists the faculty that the DAO returns for a slot label produced by getTimeSlot. The label
	 * is split on " - ", each half is prefixed with the epoch day and parsed as a time, and the
	 * DAO is queried with both times and the parsed attendance date. The label must contain the
	 * separator, because the second half is read unconditionally.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findFaculties(Long courseId, Long componentId, Long sectionId, String date, String timeSlot)
			throws ParseException {

		String[] stringArray = timeSlot.split(" - ");
		Date fromTime = DateParam.formatDate("1970-01-01 " + stringArray[0]).getDate();
		Date toTime = DateParam.formatDate("1970-01-01 " + stringArray[1]).getDate();
		Date attendanceDate = DateParam.valueOf(date).getDate();
		List<Map> facultyList = this.courseCoveragePlanDAO.findFaculty(courseId, componentId, sectionId, attendanceDate,
				fromTime, toTime);
		List<Map> returnList = new ArrayList<>();
		Map map = null;
		// Holds every faculty id already emitted, from the primary or an alternate column, so each
		// person appears once. The first row that names a person decides their variant id.
		// Example: rows (primary 5, alternate 7) then (primary 7) yield 5 and 7 once each, both
		// with the first row's variant.
		Set<Long> idSet = new HashSet<>();
		for (Map faculty : facultyList) {
			if (!idSet.contains(faculty.get(FACULTY_ID))) {
				map = new HashMap<>();
				map.put(FACULTY_ID, faculty.get(FACULTY_ID));
				map.put(FACULTY_NAME, faculty.get(FACULTY_NAME));
				map.put(VARIANT_ID, faculty.get(VARIANT_ID));
				returnList.add(map);
				idSet.add((Long) faculty.get(FACULTY_ID));
			}
			// Alternate faculty become entries of their own. They take their names from the
			// alternate name columns and the variant of the row they appear in.
			if (faculty.get(ALTERNATE_FACULTY_1_ID) != null && !idSet.contains(faculty.get(ALTERNATE_FACULTY_1_ID))) {
				map = new HashMap<>();
				map.put(FACULTY_ID, faculty.get(ALTERNATE_FACULTY_1_ID));
				map.put(FACULTY_NAME, faculty.get("alternateFaculty_1Name"));
				map.put(VARIANT_ID, faculty.get(VARIANT_ID));
				returnList.add(map);
				idSet.add((Long) faculty.get(ALTERNATE_FACULTY_1_ID));
			}
			if (faculty.get(ALTERNATE_FACULTY_2_ID) != null && !idSet.contains(faculty.get(ALTERNATE_FACULTY_2_ID))) {
				map = new HashMap<>();
				map.put(FACULTY_ID, faculty.get(ALTERNATE_FACULTY_2_ID));
				map.put(FACULTY_NAME, faculty.get("alternateFaculty_2Name"));
				map.put(VARIANT_ID, faculty.get(VARIANT_ID));
				returnList.add(map);
				idSet.add((Long) faculty.get(ALTERNATE_FACULTY_2_ID));
			}
		}
		return returnList;
	}

	/**
	 * Returns the session's topics that are not yet complete. Each topic is enriched with its
	 * coverage status, its total minutes spent so far and the minutes recorded against the given
	 * attendance id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> getTopicList(Long courseId, Long componentId, Long sectionId, Date attendanceDate, Date fromTime,
			Date toTime, Long facultyCourseAttendanceId) throws ParseException {

		List<Map> topics = this.courseCoveragePlanDAO.getTopicList(courseId, componentId, sectionId, attendanceDate,
				fromTime, toTime);

		// The DAOUtil helper is used to copy the listed columns from the status rows onto topic
		// rows sharing a courseTopicId. The same list object is cleared and refilled for the
		// minutes column, so it must hold only the wanted column name before each call.
		List<Map> topicStatus = this.courseTopicCoverageStatusDAO.getTopicStatus(courseId, componentId, sectionId);
		List<String> list = new ArrayList<>();
		list.add(STATUS);
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, topicStatus, COURSE_TOPIC_ID, list);

		List<Map> timeSpent = this.courseTopicCoverageDAO.getTopicTimeSpent(courseId, componentId, sectionId);
		list.clear();
		list.add("minuteSpent");
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, timeSpent, COURSE_TOPIC_ID, list);
		List<Map> inComplteTopics = new ArrayList<>();
		// A topic without a status row counts as incomplete. Only a status equal to the COMPLETE
		// code name, ignoring case, removes it. The filter runs before this session's minutes are
		// attached, so a topic completed earlier never shows them.
		for (Map map : topics) {
			if (!(map.get(STATUS) != null && map.get(STATUS).toString()
					.equalsIgnoreCase(CourseTopicCoverageStatusEnum.COMPLETE.getCodeName())))
				inComplteTopics.add(map);
		}
		// Coverage rows of the given attendance. For each incomplete topic, a matching row's
		// minuteSpent becomes thisSessionMinutes; if the topic appears twice, the last match wins.
		List<Map> mapList = this.courseTopicCoverageDAO.findTopicCoverage(facultyCourseAttendanceId);
		for (Map outerMap : inComplteTopics) {
			for (Map innerMap : mapList) {
				if (outerMap.get(COURSE_TOPIC_ID).equals(innerMap.get(COURSE_TOPIC_ID)))
					outerMap.put("thisSessionMinutes", innerMap.get("minuteSpent"));
			}

		}
		return inComplteTopics;
	}

	/**
	 * Transactional entry point. createObject carries no transaction annotation of its own and
	 * relies on whatever transaction its caller holds.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String create(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking) {

		return createObject(courseCoveragePlan, resourceBooking);
	}

	/**
	 * Creates a session and its booking unless a conflict exists. The returned string is either
	 * the new plan id or the conflict messages, each followed by "<br/>"; in the second case
	 * nothing has been saved, and callers must tell the two apart by content. Example: messages
	 * "Room busy" and "Faculty busy" return "Room busy<br/>Faculty busy<br/>".
	 */
	@Override
	public String createObject(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking) {
		// The class-level lock keeps this conflict check and the inserts below from interleaving
		// with another create, loader create or batch conflict check in the same JVM.
		synchronized (ResourceBooking.class) {
			// Only the first course-level setting of the session's academy location is read. When
			// it allows concurrent attendance, the faculty clash check is switched off and only
			// the other clashes are reported.
			List<AttendanceAcademyLocationSetting> settings = this.attendanceAcademyLocationSettingDAO
					.findByAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId(),
							AttendanceType.COURSE_LEVEL);
			Boolean facultyConfiltCheck = true;
			if (settings != null && settings.size() > 0 && settings.get(0).isConcurrentAttendanceAllowed()) {
				facultyConfiltCheck = false;
			}

			// check for the conflict in resource , room, faculty
			Conflict confilct = this.resourceBookingService.checkConflicts(resourceBooking, facultyConfiltCheck, null);
			if (confilct != null && confilct.getMessages().size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (String string : confilct.getMessages()) {
					buffer.append(string);
					buffer.append("<br/>");
				}
				return buffer.toString();
			}
			// A plan that arrives without a deletion flag is stored as not deleted.
			if (courseCoveragePlan.getWhetherDeleted() == null) {
				courseCoveragePlan.setWhetherDeleted(false);
			}
			try {
				{
					String calendarEventId = null;

					{
						// The calendar event is built before the insert. If the plan has no id
						// yet, calendarEventCreation skips the lookup of former faculty to remove.
						calendarEventId = calendarEventCreation(courseCoveragePlan);

						// Event ids of 100 characters or more are not stored, and the plan is then
						// saved without one.
						if (calendarEventId != null && !calendarEventId.isEmpty()) {
							if (calendarEventId.length() < 100) {
								courseCoveragePlan.setCalendarEventId(calendarEventId);
							}
						}

					}
				}
			} catch (ParseException e) {

				// A parse failure while building the event is only logged, and the session is
				// still saved without a calendar id.
				ERRORDETAILSERVICELOGS.error(e);
			}
			// The plan is inserted first because its generated id is part of the booking's event
			// name: variant code, session number and plan id joined by hyphens, e.g. "CV1-3-42".
			Long courseCoveragePlanId = this.courseCoveragePlanDAO.create(courseCoveragePlan);
			CourseVariant courseVariant = this.courseVariantDAO
					.findById(courseCoveragePlan.getCourseVariant().getId());
			String eventName = courseVariant.getCourseVariantCode() + "-" + courseCoveragePlan.getSessionNumber() + "-"
					+ courseCoveragePlanId;
			resourceBooking.setEventName(eventName);
			resourceBooking.setEventDesc(eventName);
			Long resuorceBookingId = this.resourceBookingDAO.create(resourceBooking);

			CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();

			// The link row is given new objects that hold only the two generated ids. It therefore
			// references the saved rows by id alone rather than the full incoming instances.
			courseCoveragePlan = new CourseCoveragePlan();
			courseCoveragePlan.setId(courseCoveragePlanId);

			resourceBooking = new ResourceBooking();
			resourceBooking.setId(resuorceBookingId);

			courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
			courseCoverageResourceBooking.setResourceBooking(resourceBooking);
			// This link row is how delete later reaches the booking through the plan's booking
			// links.
			this.courseCoverageResourceBookingDAO.create(courseCoverageResourceBooking);
			return courseCoveragePlanId.toString();
		}
	}

	/**
	 * Passes false as the DAO's extra flag between the topic id and the course id; the other
	 * arguments keep their order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int getTopicSessionNo(Long sectionId, Long topicId, Long courseId) {
		return this.courseCoveragePlanDAO.getTopicSessionNo(sectionId, topicId, false, courseId);
	}



  /**
   * Applies an edit to an existing session after a conflict check, returning the messages joined
   * with "</br>" when there is a conflict. With isSubstituteSession true, the stored session is
   * cancelled and the edited one is inserted as a new plan that takes over the old booking; null
   * or false updates the plan and booking in place. Returns "SUCCESS", extended to "SUCCESS-<new
   * id>" only for a substitution while Teams is active. Both paths then write a message record
   * against oldCoveragePlanMsg.
   */
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  @Override
  public String sessionUpdate(CourseCoveragePlan courseCoveragePlan,ResourceBooking resourceBooking,CourseCoveragePlanMsg oldCoveragePlanMsg,Boolean isSubstituteSession) {
    String calendarEventId = null;
	// As in createObject, only the first setting is read, and allowing concurrent attendance
	// disables the faculty clash check.
	List<AttendanceAcademyLocationSetting> setting= attendanceAcademyLocationSettingDAO.findByAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId(),AttendanceType.COURSE_LEVEL);
	Boolean facultyConfiltCheck=true;
	String response="SUCCESS";
	if(setting!=null&&setting.size()>0) {
		if(setting.get(0).isConcurrentAttendanceAllowed()) {
			facultyConfiltCheck=false;
		}
	}
	Conflict confilct = resourceBookingService.checkSessionConflicts(resourceBooking,facultyConfiltCheck);
	if (confilct != null && confilct.getMessages().size() > 0) {
	StringBuffer buffer  =new StringBuffer(); 
	for(String string:confilct.getMessages()) {
		buffer.append(string);
		buffer.append("</br>");
	}
		return buffer.toString();	
	}
	if (isSubstituteSession != null && isSubstituteSession == true) {

		// The link and the stored row are read while the incoming plan still carries the old id.
		// That id is cleared further down so the insert creates a new row.
		CourseCoverageResourceBooking courseCoverageResourceBooking=courseCoverageResourceBookingDAO.findByCourseCoveragePlanId(courseCoveragePlan.getId());
		CourseCoveragePlan ccpUpdate = courseCoveragePlanDAO.findById(courseCoveragePlan.getId());
		// The old row is cancelled rather than removed. It stays in place with its substitution
		// reason, marked deleted and with status "Cancel".
		ccpUpdate.setWhetherDeleted(true);
		ccpUpdate.setSessionStatus("Cancel");
		ccpUpdate.setReasonForSubstituteSession(courseCoveragePlan.getReasonForSubstituteSession());
		courseCoveragePlanDAO.update(ccpUpdate);
		// The new plan records now as its creation time and the user in the security context as
		// its creator. Its substitution reason is cleared, because the reason stays on the
		// cancelled row.
		User timeTableCreatedBy = new User();

		timeTableCreatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
		courseCoveragePlan.setId(null);
		courseCoveragePlan.setReasonForSubstituteSession(null);
		courseCoveragePlan.setTimeTableCreateDate(new Date());
		courseCoveragePlan.setTimeTableCreatedBy(timeTableCreatedBy);
		Long courseCoveragePlanId=courseCoveragePlanDAO.create(courseCoveragePlan);
		 
		if(msTeamsMeetingProperties.getActive().equalsIgnoreCase("yes")) {
			List<String[]> toBeDelete =new ArrayList<String[]>();
			// The old event is deleted using the cancelled row's event id, date and times. That
			// row's status was just set to "Cancel", so the last element is always "SINGLE" on
			// this path. No Teams event is created here; the new plan id is appended to the
			// response instead.
			String toDelEvent[]= { ccpUpdate.getCalendarEventId(), DateUtil.formatDate(ccpUpdate.getSessionDate()), DateUtil.formatTimeHHmmss(ccpUpdate.getSlotFrom()), DateUtil.formatTimeHHmmss(ccpUpdate.getSlotTo()), ccpUpdate.getSessionStatus().equalsIgnoreCase("Active")?null:"SINGLE" };
			toBeDelete.add(toDelEvent);
			msTeamsService.deleteMsTeamsEvent(toBeDelete, ccpUpdate.getSessionDate());
			response=response+"-"+courseCoveragePlanId;
		}

		// The reused booking is renamed after the new plan, adding the topic name when there is
		// one: e.g. "CV1-Algebra-3-57", or "CV1-3-57" without a topic.
		CourseVariant courseVariant = courseVariantDAO.findById(courseCoveragePlan.getCourseVariant().getId());
		String eventName = null;
		if (courseCoveragePlan.getCourseTopic() != null) {
			eventName = courseVariant.getCourseVariantCode() + "-" + courseCoveragePlan.getCourseTopic().getTopicName() + "-" + courseCoveragePlan.getSessionNumber()
					+ "-"+courseCoveragePlanId;
		} else {
			eventName = courseVariant.getCourseVariantCode() + "-" + courseCoveragePlan.getSessionNumber()+ "-"+courseCoveragePlanId;
		}
		resourceBooking.setEventName(eventName);
		resourceBooking.setEventDesc(eventName);
		resourceBookingDAO.update(resourceBooking);
		// Repointing the existing link to an id-only stub moves the booking from the cancelled
		// plan to the new one, so a substitution never creates a second booking.
		CourseCoveragePlan courseCoveragePlanObj=new CourseCoveragePlan();
		courseCoveragePlanObj.setId(courseCoveragePlanId);
		courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlanObj);
		courseCoverageResourceBookingDAO.update(courseCoverageResourceBooking);
	}else {
		try{	       		
			// The plan's existing event id goes along, so calendarEventCreation also compares the
			// old and new faculty. Any failure here, not just a parse error, is logged and the
			// update proceeds.
			calendarEventId = calendarEventCreation(courseCoveragePlan);	
		}catch (Exception e) {
			ERRORDETAILSERVICELOGS.error(e);
		}
	       
		// The same rule as on create: an event id is kept only when it is non-empty and shorter
		// than 100 characters.
		if (calendarEventId != null && !calendarEventId.isEmpty() && calendarEventId.length() < 100) {
			courseCoveragePlan.setCalendarEventId(calendarEventId);
		}
		// session moved in date or time: replace the Teams event
		if(msTeamsMeetingProperties.getActive().equalsIgnoreCase("yes") && (!courseCoveragePlan.getSessionDate().equals(oldCoveragePlanMsg.getSessionDate()) || courseCoveragePlan.getSlotFrom().getTime()!=oldCoveragePlanMsg.getSlotFrom().getTime() || courseCoveragePlan.getSlotTo().getTime() != oldCoveragePlanMsg.getSlotTo().getTime())) {
			List<String[]> toBeDelete =new ArrayList<String[]>();
			// Deletion uses the old message's date, times and status together with the plan's
			// current event id; a new event is then created from the edited plan.
			// oldCoveragePlanMsg and all slot times must be non-null, because the condition above
			// reads them.
			String toDelEvent[]= { courseCoveragePlan.getCalendarEventId(), DateUtil.formatDate(oldCoveragePlanMsg.getSessionDate()), DateUtil.formatTimeHHmmss(oldCoveragePlanMsg.getSlotFrom()), DateUtil.formatTimeHHmmss(oldCoveragePlanMsg.getSlotTo()), oldCoveragePlanMsg.getSessionStatus().equalsIgnoreCase("Active")?null:"SINGLE" };
			toBeDelete.add(toDelEvent);
			msTeamsService.deleteMsTeamsEvent(toBeDelete, courseCoveragePlan.getSessionDate());
			msTeamsService.createSingleMsTeamsEvent(courseCoveragePlan);
		}
		// The save comes after the Teams calls, so any change those calls make to the plan object
		// is included in this update.
		courseCoveragePlanDAO.update(courseCoveragePlan);
		resourceBookingDAO.update(resourceBooking);
	}
	// Runs for both branches. After a substitution, the plan passed here carries the new id.
	courseCoveragePlanMsgService.createUpdateCourseCoveragePlanMsg(courseCoveragePlan, oldCoveragePlanMsg, false);
    return response;
  }

  /**
   * Builds the calendar request for a session and returns the id the calendar service gives back,
   * or null. The summary is the variant code, section code and session number joined by " / ",
   * e.g. "CV1 / S1 / 4"; the description puts the course code first, "MA101 / CV1 / S1 / 4". The
   * location is the room code, else its name, and the time zone is fixed to Asia/Kolkata.
   */
  private String calendarEventCreation(CourseCoveragePlan courseCoveragePlan) throws ParseException {
	GoogleCalendarModel googleCalendarModel = new GoogleCalendarModel();
	String courseVariantName = "";
	
	if (courseCoveragePlan.getCalendarEventId() != null) {
		googleCalendarModel.setEventId(courseCoveragePlan.getCalendarEventId());
	}
	CourseVariant courseVariant = courseVariantDAO.findById(courseCoveragePlan.getCourseVariant().getId());
	// A null course code becomes a single space and a null variant code an empty string, so
	// neither prints as "null" in the summary or description.
	String courseCode = courseCoveragePlan.getCourse().getCourseCodeName() != null
			? courseCoveragePlan.getCourse().getCourseCodeName()
			: " ";

	if (courseVariant != null) {
		courseVariantName = courseVariant.getCourseVariantCode() != null ? courseVariant.getCourseVariantCode()
				: "";
	}
	String sectionSlot = courseCoveragePlan.getSection().getSectionCode() + " / " + courseCoveragePlan.getSessionNumber();

	String classRoom = courseCoveragePlan.getClassRoom().getCode() != null
			? courseCoveragePlan.getClassRoom().getCode()
			: courseCoveragePlan.getClassRoom().getName();
	googleCalendarModel.setSummary(courseVariantName + " / " + sectionSlot);
	googleCalendarModel.setDesciption(courseCode + " / " + courseVariantName + " / " + sectionSlot);
	googleCalendarModel.setLocation(classRoom);
	googleCalendarModel.setTimeZone("Asia/Kolkata");

	Long courseId = courseCoveragePlan.getCourse() != null ? courseCoveragePlan.getCourse().getId() : null;
	Long courseVariantId = courseCoveragePlan.getCourseVariant() != null ? courseCoveragePlan.getCourseVariant().getId() : null;
	Long periodId = courseCoveragePlan.getPeriod() != null ? courseCoveragePlan.getPeriod().getId() : null;
	Long sectionId = courseCoveragePlan.getSection() != null ? courseCoveragePlan.getSection().getId() : null;
	// The value column of each enrollment row becomes an attendee entry, students first. A null
	// course, variant, period or section is passed to the query as is.
	List<NameValueModel> studentList = studentCourseEnrollmentDAO.findAllEnrollStudentByCourseId(courseId,
			courseVariantId, periodId, sectionId,isEventTriggerInPrimaryEmailId);
	List<String> attendees = new ArrayList<>();
	studentList.forEach(studentModel -> {
		attendees.add(studentModel.getValue());
	});

	// Collects up to three ids: the main faculty and the two additional faculty, in that order,
	// skipping any that are absent.
	List<Long> staffIds = new ArrayList<>();
	if (courseCoveragePlan.getFacultyByFacultyId() != null)
		staffIds.add(courseCoveragePlan.getFacultyByFacultyId().getId());
	if (courseCoveragePlan.getFacultyByAdditionalFacultyOne() != null)
		staffIds.add(courseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());
	if (courseCoveragePlan.getFacultyByAdditionalFacultyTwo() != null)
		staffIds.add(courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());

	List<NameValueModel> facultyList = null;
	// The faculty query runs only when at least one faculty is set; its value column supplies the
	// faculty attendee entries, added after the students.
	if (!staffIds.isEmpty()) {
		facultyList = programBatchCourseFacultyDAO.findFacultyByUserId(staffIds,isEventTriggerInPrimaryEmailId);
		
	}
	if (facultyList != null && !facultyList.isEmpty()) {
		facultyList.forEach(facultyModel -> {
			attendees.add(facultyModel.getValue());
		});
	}

	// existing session: drop faculty no longer assigned from the event
	if (courseCoveragePlan.getId() != null) {
		List<String> removeAttendees = new ArrayList<>();
		// Only the first row of the stored faculty is read. Each stored id missing from the
		// current ids contributes its email column: e.g. stored 5 and 7 with current 5 and 9
		// removes 7's address. When the plan now has no faculty at all, nobody is removed.
		List<Map> oldFacultyList = courseCoveragePlanDAO.findAllFacultyByCourseCoveragePlanId(courseCoveragePlan.getId(),isEventTriggerInPrimaryEmailId);
		if (oldFacultyList != null && !oldFacultyList.isEmpty()) {
			if (!staffIds.isEmpty()) {
				Map<String, Object> oldFacultyMap = oldFacultyList.get(0);
				if (oldFacultyMap.get("facultyId") != null
						&& !staffIds.contains(oldFacultyMap.get("facultyId")))
					removeAttendees.add(oldFacultyMap.get("facultyEmailId").toString());
				if (oldFacultyMap.get("additionalFacultyOneId") != null
						&& !staffIds.contains(oldFacultyMap.get("additionalFacultyOneId")))
					removeAttendees.add(oldFacultyMap.get("additionalFacultyOneEmailId").toString());
				if (oldFacultyMap.get("additionalFacultyTwoId") != null
						&& !staffIds.contains(oldFacultyMap.get("additionalFacultyTwoId")))
					removeAttendees.add(oldFacultyMap.get("additionalFacultyTwoEmailId").toString());
			}
		}
		if (!removeAttendees.isEmpty())
			googleCalendarModel.setRemoveAttendees(removeAttendees);
	}
	googleCalendarModel.setAddAttendees(attendees);
	googleCalendarModel.setEventId(courseCoveragePlan.getCalendarEventId());
	// Start and end combine the session date with each slot time into milliseconds.
	googleCalendarModel.setStartDateTime(
			DateUtil.convertDateToMiliSecondsWithTime(courseCoveragePlan.getSessionDate(), courseCoveragePlan.getSlotFrom()));
	googleCalendarModel.setEndDateTime(
			DateUtil.convertDateToMiliSecondsWithTime(courseCoveragePlan.getSessionDate(), courseCoveragePlan.getSlotTo()));
	Object calendarObject = calendarService.createSingleCalendarEvent(googleCalendarModel);


	// Whatever object the calendar service returns is converted with toString. Callers store it
	// only when it is non-empty and shorter than 100 characters.
	return calendarObject != null ? calendarObject.toString() : null;
}

  /**
   * Cancels one session or a list of them; a non-empty comma-separated ids string takes precedence
   * over id. Calendar events named in calendarEventIds are passed for deletion first. Every plan
   * is then marked deleted with status "Cancel" and the reason, and all are saved together. Teams
   * deletion and booking clean-up run on new threads, so "SUCCESS" returns before they finish and
   * their failures are only logged. Those raw threads do not join this method's transaction.
   */
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  @Override
  public String delete(Long id, String ids,String reasonForCancellation,String calendarEventIds) {
    List<Long> idsToDelete = new ArrayList<>();
    // Synchronized because the worker tasks in processResourceBooking add booking ids to it from
    // several threads at once.
    List<Long> resourceBookings = Collections.synchronizedList(new ArrayList<>());
    if (ids != null && !ids.isEmpty()) {
      // Arrays.asList gives a fixed-size view. Only the single-id branch needs a list that can
      // grow.
      idsToDelete = Arrays.asList(DAOUtil.toLongArray(ids));
    } else {
      idsToDelete.add(id);
    }
	if(calendarEventIds != null && !calendarEventIds.isEmpty()) {
    	List<String> calendarEventIdList = Arrays.asList(DAOUtil.toStringArray(calendarEventIds));
    	calendarService.deleteMultipleCalendarEvent(calendarEventIdList);
    }
    List<CourseCoveragePlan> ccpUpdates = courseCoveragePlanDAO.findAllInstances(idsToDelete);
    List<String[]> toBeDelete =new ArrayList<String[]>();
	String msTeamsActive=msTeamsMeetingProperties.getActive();
    ccpUpdates.stream().forEach(ccpUpdate1->{
    	if(msTeamsActive.equalsIgnoreCase("yes")) {
    		 // The tuple reads the status before it is overwritten below, so a session that was
    		 // active sends null and any other status sends "SINGLE".
    		 toBeDelete.add(new String[] { ccpUpdate1.getCalendarEventId(), DateUtil.formatDate(ccpUpdate1.getSessionDate()), DateUtil.formatTimeHHmmss(ccpUpdate1.getSlotFrom()), DateUtil.formatTimeHHmmss(ccpUpdate1.getSlotTo()), ccpUpdate1.getSessionStatus().equalsIgnoreCase("Active")?null:"SINGLE" });
    	}else {
    		// Without Teams the row's calendar id is cleared; with Teams the row keeps its id.
    		ccpUpdate1.setCalendarEventId(null);
    	}
    	ccpUpdate1.setWhetherDeleted(true);
    	ccpUpdate1.setSessionStatus("Cancel");
    	ccpUpdate1.setReasonForSubstituteSession(reasonForCancellation);
		
	});
    courseCoveragePlanDAO.updateAll(ccpUpdates);
	if(msTeamsActive.equalsIgnoreCase("yes")) {
		// The first non-null session date is handed to the Teams service together with the tuples.
		// A holder object is used because the lambda may capture only effectively final variables.
		// It stays null when every date is null.
		AtomicReference<Date> dateToTimeOffSet = new AtomicReference<>();
		for(CourseCoveragePlan ccpUpdate :ccpUpdates) {
			if (ccpUpdate.getSessionDate()!= null) {
				dateToTimeOffSet.set(ccpUpdate.getSessionDate());
				break;
			}
		}
	    // The Teams deletion runs on its own thread so the request does not wait for it; any
	    // exception there is logged and nothing is rethrown.
	    new Thread(() -> {
			try {
				msTeamsService.deleteMsTeamsEvent(toBeDelete, dateToTimeOffSet.get());			
			} catch (Exception e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
		}).start();
	}
    // Booking updates, messages and notifications run off the request thread. The synchronized id
    // list and the updated plan objects are shared with that thread.
    new Thread(() -> {
      try {
          processResourceBooking(resourceBookings,ccpUpdates);
      } catch (Exception e) {
    	  ERRORDETAILSERVICELOGS.error(e);
      }

    }).start();

    return "SUCCESS";
  }


    /***
     * Marks the resource bookings of the given plans as deleted, updates their status
     * and then sends the timetable deletion messages and events.
     * @param resourceBookings
     * @param ccpUpdates
     */
    private void processResourceBooking(final List<Long> resourceBookings,
    		final List<CourseCoveragePlan> ccpUpdates) {
	    // Two executors come from ThreadPool: executor2 flags the bookings, and executor sends the
	    // follow-up messages and events.
	    ExecutorService executor =ThreadPool.getExecutor();

        ExecutorService executor2 =ThreadPool.getExecutor();
        // Phase one runs one task per plan to flag every linked booking as deleted and collect its
        // id. The latch is sized to the plan count, so await returns at once for an empty list and
        // otherwise blocks until every task has counted down.
        CountDownLatch latch =new CountDownLatch(ccpUpdates.size());

	    List<Future<String>> futureResultList =new ArrayList<Future<String>>();

		   ccpUpdates.stream().forEach(model -> executor2.execute(() -> {
			   try {
				   // Flagging is done on the booking objects reached through the plan. The status
				   // service below then receives only their ids.
				   final Set<CourseCoverageResourceBooking> courseCoverageResourceBookings = model.getCourseCoverageresourceBooking();
                   courseCoverageResourceBookings.stream().forEach(courseCoverageResourceBooking -> {
                       if (courseCoverageResourceBooking != null) {
                           final ResourceBooking resourceBooking =
                                   courseCoverageResourceBooking.getResourceBooking();
                           resourceBooking.setWhetherDeleted(true);
                           resourceBookings.add(resourceBooking.getId());
                       }
                   });
			   }
			   catch (final Exception e1) {
                   ERRORDETAILSERVICELOGS.error(e1);
			   }
			   // The count-down sits after the catch, so a plan whose task fails still releases
			   // its share of the latch and await cannot stay blocked.
			   latch.countDown();
		   }
	    ));
		// shutdown only stops new submissions; waiting for the queued tasks is left to the latch.
		executor2.shutdown();
		try {
		  latch.await();
		}
		catch (final InterruptedException e) {
            ERRORDETAILSERVICELOGS.error(e);

		}
	   // Runs once, after the wait, with every collected id. A booking whose task failed is simply
	   // absent from the list. An interrupt ends the wait early and the update proceeds with the
	   // ids gathered so far.
	   resourceBookingService.updateResourceBookingStatus(resourceBookings);

	   // Phase two, per plan: each linked plan gets its last-updated-by cleared and a deletion
	   // message written, then five deletion events are raised. The futures are collected but
	   // never awaited, and shutdown does not wait either, so this method can return while these
	   // tasks are still running.
	   ccpUpdates.stream().forEach(model -> futureResultList.add(executor.submit(() -> {
	    	    try {
   		            final Set<CourseCoverageResourceBooking> courseCoverageResourceBookings =model.getCourseCoverageresourceBooking();
                    courseCoverageResourceBookings.stream().forEach(courseCoverageResourceBooking -> {
                        if (null != courseCoverageResourceBooking && courseCoverageResourceBooking.getCourseCoveragePlan()!=null) {
                            courseCoverageResourceBooking.getCourseCoveragePlan().setLastUpdatedBy(null);
                            courseCoveragePlanMsgService.createUpdateCourseCoveragePlanMsg(courseCoverageResourceBooking.getCourseCoveragePlan(), null, true);

							// Timetable deletion events for student, father, mother, faculty and HOD
							final Object[] contextData = new Object[] { courseCoverageResourceBooking.getCourseCoveragePlan().getId()};
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_STUDENT", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_FATHER", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_MOTHER", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_FACULTY", contextData);
							userTriggeredEventProcessorService.processEvent(
									"TIME_TABLE_DELETE_FOR_HOD", contextData);
						}
					});
	    	    }
	    	    catch (final Exception e1) {
                    ERRORDETAILSERVICELOGS.error(e1);
	    	    }
	    	    return "Success";

	    })));
	    executor.shutdown();

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseProgressData(Date startDate, Date endDate, List<Long> courses,
    		                            List<Long> sections, List<Long> topics) {
        // A topic id of 0 in topics means all topics. The planned and actual totals are then keyed
        // by course and section only, instead of by course, section and topic.
        Boolean allTopics = topics.contains(0L);
        List<CourseCoveragePlan> courseCoveragePlans =
        		courseCoveragePlanDAO.getCourseProgressData(startDate, endDate, courses, sections, topics);
        HashMap<String, Long> plannedData = processCoverageData(courseCoveragePlans, topics, allTopics);
        List<CourseTopicCoverage> courseTopicCoverageList = courseTopicCoverageDAO.getCourseProgressData(startDate, endDate, courses, sections, topics);
        HashMap<String, Long> actualData = processAttendanceData(courseTopicCoverageList, allTopics);
        return merge(plannedData, actualData, courses, sections, allTopics);
    }

    /**
     * Joins planned and actual minutes by key into rows holding "planned", "actual", "key",
     * "keyType" and "name". Keys are "course-section" or "course-section-topic". The keys of both
     * maps are walked, so a key found in either map gives a row.
     */
    private List<Map> merge(HashMap<String, Long> plannedData, HashMap<String, Long> actualData,
    		                    List<Long> courses, List<Long> sections, Boolean allTopics) {
        // Rows are built here and names are attached at the end through one lookup by id.
        List<Map> mapList = new ArrayList<>();
        String keyType = null;
        HashMap<String, Long> outerMap = null;
        if(plannedData == null && actualData == null){
            return new ArrayList<>();
        }
        if(plannedData == null) {
            outerMap = actualData;
        } else if(actualData == null) {
            outerMap = plannedData;
        } else if(plannedData.size() >= actualData.size()) {
            outerMap = plannedData;
        } else {
            outerMap = actualData;
        }
        // The larger map seeds the ordered key set and the other map's keys follow it, so rows
        // come out in that map's iteration order, which is unspecified for a HashMap.
        Set<String> allKeys = new LinkedHashSet<>(outerMap.keySet());
        if(plannedData != null) {
            allKeys.addAll(plannedData.keySet());
        }
        if(actualData != null) {
            allKeys.addAll(actualData.keySet());
        }
        Iterator<String> iterator = allKeys.iterator();
        List<Long> idList = new ArrayList<>();
        while(iterator.hasNext()) {
            HashMap<String, Object> map = new HashMap<>();
            String key = iterator.next();
            Long plannedValue = null;
            Long actualValue = null;
            if(plannedData != null) {
                plannedValue = plannedData.get(key);
            }
            if(actualData != null) {
                actualValue = actualData.get(key);
            }
            // Each row holds whichever of planned and actual exists for the key. A key that has
            // neither leaves the row empty, and an empty row is not added.
            if(plannedData.size() != 0 && plannedValue != null) {
                map.put("planned", plannedValue);
            }
            if(actualData.size() != 0 &&  actualValue != null) {
                map.put("actual", actualValue);
            }
            if(map.size() !=  0) {
                // The label comes from one part of the key: the course (first part) when several
                // courses were asked for; else the section (second part) when several sections
                // were; else the course again for all topics, whose keys have only two parts; else
                // the topic (third part). Example: key "10-3-7" with one course and one section
                // gives Topic 7. Rows are not combined, so under two courses, keys "10-3" and
                // "10-4" both become Course 10.
                if(courses.size() > 1) {
                    key = key.split("-")[0];
                    keyType = "Course";
                } else if(sections.size() > 1) {
                    key = key.split("-")[1];
                    keyType = "Section";
                } else if(allTopics) {
                    keyType = "Course";
                    key = key.split("-")[0];
                } else {
                    keyType = "Topic";
                    key = key.split("-")[2];
                }
                // Ids are collected for the single name lookup below. The label is stored as a
                // string and parsed back into a Long when names are joined.
                idList.add(new Long(key));
                map.put("key", key);
                map.put("keyType", keyType);
            }
            if(map.size() !=  0) {
                mapList.add(map);
            }
        }
        if(mapList.size() > 0) {
            Map<Long, String> nameMap = new HashMap<>();
            // Names come from courses when several courses or all topics were asked for, from
            // section codes when several sections were, and otherwise from topic names. A label
            // whose id has no match gets a null name.
            if(courses.size() > 1 || allTopics) {
                List<Course> courseList = courseDAO.findAll(idList);
                for(Course course: courseList) {
                    nameMap.put(course.getId(), course.getNameToBePrinted());
                }
            } else if(sections.size() > 1) {
                List<Section> sectionList = sectionDAO.findAll(idList);
                for(Section section: sectionList) {
                    nameMap.put(section.getId(), section.getSectionCode());
                }
            } else {
                List<CourseTopic> courseTopicList = null;
                if(allTopics) {
                    courseTopicList = courseTopicDAO.findAllCourseTopicsByCourseId(courses.get(0));
                } else {
                    courseTopicList = courseTopicDAO.findAll(idList);
                }
                for(CourseTopic courseTopic: courseTopicList) {
                    nameMap.put(courseTopic.getId(), courseTopic.getTopicName());
                }
            }
            for(Map map: mapList) {
                  Long id = new Long((String)map.get("key"));
                  String entityName = nameMap.get(id);
                  map.put("name", entityName);
            }
        }
        return mapList;
    }

    /**
     * Gives each plan its share of the slot's length in topicMinutes and returns the plans for the
     * wanted topics. Plans on the same date with the same variant, start and end share one slot,
     * whose minutes are divided evenly and truncated: a 60-minute slot with three topic rows gives
     * 20 each, a 50-minute one 16. An empty topics list keeps every plan, and so does allTopics.
     */
    public List<CourseCoveragePlan> processCoverageDetailData(List<CourseCoveragePlan> courseCoveragePlans,
    		                                          List<Long> topics, Boolean allTopics) {
        // First pass: counts plans per date and slot key. The key joins the variant id with the
        // start and end times in their Date string form.
        HashMap<Date, HashMap<String, Integer> > sessionMap = new HashMap<>();
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                    courseCoveragePlan.getSlotFrom() + "-" + courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) == null) {
                HashMap<String, Integer> map = new HashMap<>();
                map.put(sessionKey, new Integer(1));
                sessionMap.put(courseCoveragePlan.getSessionDate(), map);
            } else {
               HashMap<String, Integer> dateObject = sessionMap.get(courseCoveragePlan.getSessionDate());
               if(dateObject.get(sessionKey) == null) {
                   dateObject.put(sessionKey, new Integer(1));
               } else {
                   dateObject.put(sessionKey,
                		   dateObject.get(sessionKey).intValue() + 1);
               }
            }
        }
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                    courseCoveragePlan.getSlotFrom() + "-" +courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) != null) {
                final Integer parts = sessionMap.get(courseCoveragePlan.getSessionDate()).get(sessionKey);
                final Long timeDiff = courseCoveragePlan.getSlotTo().getTime() -
                		courseCoveragePlan.getSlotFrom().getTime();
                // Milliseconds are divided by 60000 as a float and truncated. The share then uses
                // integer division by the number of plans in the slot.
                final Long minuteDiff = (long)(timeDiff / (1000 * 60.0f));
                final Long topicMinutes = minuteDiff / parts.intValue();
                courseCoveragePlan.setTopicMinutes(topicMinutes);
            }
        }
        List<CourseCoveragePlan> filteredCourseCoveragePlans = new ArrayList<>();
        if( allTopics || topics.size() == 0) {
            filteredCourseCoveragePlans = courseCoveragePlans;
        } else {
            // Plans are filtered only after every share is set, so a slot's other topics still
            // reduce the minutes of the ones kept.
            for(CourseCoveragePlan courseCoveragePlan: courseCoveragePlans) {
                if(topics.contains(courseCoveragePlan.getCourseTopic().getId())) {
                    filteredCourseCoveragePlans.add(courseCoveragePlan);
                }
            }
        }
        return filteredCourseCoveragePlans;
    }

    /**
     * Totals planned minutes per course-section or course-section-topic key, splitting each shared
     * slot as processCoverageDetailData does. Unlike that method, an empty topics list without
     * allTopics keeps no plan, so the result is empty. Example: two 20-minute shares for course
     * 10, section 3 and topic 7 total 40 under "10-3-7".
     */
    public HashMap<String, Long> processCoverageData(List<CourseCoveragePlan> courseCoveragePlans,
    		                                         List<Long> topics, Boolean allTopics) {
        HashMap<Date, HashMap<String, Integer> > sessionMap = new HashMap<>();
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                                courseCoveragePlan.getSlotFrom() + "-" + courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) == null) {
                HashMap<String, Integer> map = new HashMap<>();
                map.put(sessionKey, new Integer(1));
                sessionMap.put(courseCoveragePlan.getSessionDate(), map);
            } else {
               HashMap<String, Integer> dateObject = sessionMap.get(courseCoveragePlan.getSessionDate());
               if(dateObject.get(sessionKey) == null) {
                   dateObject.put(sessionKey, new Integer(1));
               } else {
                   dateObject.put(sessionKey,
                		   dateObject.get(sessionKey).intValue() + 1);
               }
            }
        }
        for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans){
            String sessionKey = courseCoveragePlan.getCourseVariant().getId() + "-" +
                    courseCoveragePlan.getSlotFrom() + "-" + courseCoveragePlan.getSlotTo();
            if(sessionMap.get(courseCoveragePlan.getSessionDate()) != null) {
                final Integer parts    = sessionMap.get(courseCoveragePlan.getSessionDate()).get(sessionKey);
                final Long timeDiff = courseCoveragePlan.getSlotTo().getTime() -
                		courseCoveragePlan.getSlotFrom().getTime();
                final Long minuteDiff = (long)(timeDiff / (1000 * 60.0f));
                final Long topicMinutes = minuteDiff / parts.intValue();
                courseCoveragePlan.setTopicMinutes(topicMinutes);
            }
        }

        List<CourseCoveragePlan> filteredCourseCoveragePlans = new ArrayList<>();
        if( allTopics) {
            filteredCourseCoveragePlans = courseCoveragePlans;
        } else {
            for(CourseCoveragePlan courseCoveragePlan: courseCoveragePlans) {
                if(topics.contains(courseCoveragePlan.getCourseTopic().getId())) {
                    filteredCourseCoveragePlans.add(courseCoveragePlan);
                }
            }
        }
        HashMap<String, Long> returnMap = new HashMap<>();
        // Sums per key. With allTopics the topic part is left out, so all topics of one course and
        // section add up to a single total.
        for(CourseCoveragePlan courseCoveragePlan : filteredCourseCoveragePlans) {
            String key = null;
            if(allTopics) {
                key = courseCoveragePlan.getCourse().getId()+ "-" + courseCoveragePlan.getSection().getId();
            } else {
                key = courseCoveragePlan.getCourse().getId()+ "-" + courseCoveragePlan.getSection().getId() +
                      "-" + courseCoveragePlan.getCourseTopic().getId();
            }
            returnMap.put(key, (returnMap.get(key) != null ? returnMap.get(key).longValue():0L) +
                               courseCoveragePlan.getTopicMinutes());
        }
        return returnMap;
    }

    /**
     * Sums each coverage row's recorded minuteSpent under the same key shape used for planned
     * minutes, so merge can pair the two totals by key. Example: coverage of 30 and 15 minutes for
     * course 10, section 3 gives "10-3" = 45 when allTopics is set.
     */
    public HashMap<String, Long> processAttendanceData(List<CourseTopicCoverage> courseTopicCoverages,
    		                                           Boolean allTopics) {
        HashMap<String, Long> returnMap = new HashMap<>();
        for(CourseTopicCoverage courseTopicCoverage : courseTopicCoverages) {
            String key = null;
            if(allTopics) {
                key = courseTopicCoverage.getCourse().getId()+ "-" + courseTopicCoverage.getSection().getId();
            } else {
                key = courseTopicCoverage.getCourse().getId()+ "-" + courseTopicCoverage.getSection().getId() +
                       "-" + courseTopicCoverage.getCourseTopic().getId();
            }
            returnMap.put(key, (returnMap.get(key) != null ? returnMap.get(key).longValue():0L) +
                                courseTopicCoverage.getMinuteSpent());
        }
        return returnMap;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseCoveragePlan> getCourseCoveragePlanListOfAttendance(Long courseId, Long sectionId,
                                                                          Date sessionDate, Date slotFrom, Date slotTo,
                                                                          Long componentId, Long facultyId) {
		return courseCoveragePlanDAO.getCourseCoveragePlanListOfAttendance(courseId,
				 												   sectionId, sessionDate, slotFrom, slotTo,
				 												   componentId, facultyId);
	}

    /**
     * Finds sessions for a calendar view. Course type "PBS" queries by resource id and section id
     * within the dates. A "sectionGroup" resource uses the group's course variant ids; other
     * resource names go to the generic criteria query. When nothing is found and the resource is a
     * "section", the variants configured for the section's period are queried instead. That
     * fallback applies after any of the first paths.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseCoveragePlan> findByCriteria(String resourceName, Long resourceId, List<Long> topicIdList, Long sectionId, String courseType,List<Long> academyLocationList,Date startDate,Date endDate) {
        List<CourseCoveragePlan> coveragePlans = new ArrayList<>();
        if(courseType!=null && !courseType.isEmpty() && courseType.equals("PBS")) {
            coveragePlans = courseCoveragePlanDAO.findByCriteriaWithCourseType( resourceId, sectionId,  startDate, endDate);
        }
        else {
            if (resourceName != null && resourceName.equals("sectionGroup")) {
                List<Long> courseVariantIds = new ArrayList<>();
                List<SectionGroupVariantModel> listofVariant = sectionGroupDAO.findCourseVariantBySectionGroupId(null, resourceId, null);
                for (SectionGroupVariantModel sectionGroupVariantModel : listofVariant) {
                    courseVariantIds.add(sectionGroupVariantModel.getCourseVariantId());
                }
                // sectionId is compared against variant ids here. Passing one of the group's
                // variant ids in this argument narrows the query to that variant alone.
                if (courseVariantIds.contains(sectionId)) {
                    courseVariantIds.clear();
                    courseVariantIds.add(sectionId);
                }
                // With no variants in the group, no query runs and the list stays empty, which
                // lets the section fallback below be considered.
                if (courseVariantIds.size() > 0)
                    coveragePlans = courseCoveragePlanDAO.findByCriteria(courseVariantIds, startDate, endDate);
            } else
                coveragePlans = courseCoveragePlanDAO.findByCriteria(resourceName, resourceId, topicIdList, academyLocationList, startDate, endDate);
        }
        if (coveragePlans != null && coveragePlans.size() > 0)
            return coveragePlans;
        if (resourceName != null && resourceName.equals("section")) {
            List<Long> courseVariantIds = new ArrayList<>();
            Section secion = sectionDAO.findById(resourceId);
            if (secion.getPeriod() != null) {
                List<ProgramBatchCourseParam> courseVariants = paramameterDAO.findCourseVariantIds(secion.getPeriod().getId());
                for (ProgramBatchCourseParam param : courseVariants)
                    courseVariantIds.add(param.getCourseVariant().getId());
                if (courseVariantIds.size() > 0)
                    coveragePlans = courseCoveragePlanDAO.findByCriteria(courseVariantIds, startDate, endDate);
            }
        }
        return coveragePlans;
    }

    /**
     * Returns per-course conducted and attended session counts for one admission, with
     * attendancePercentage added. Attended counts are counted with PRESENT and attached to the
     * conducted rows by courseId; a course with no attended row reads 0. Example: 18 of 24 gives
     * 75.0 as a Float. Zero conducted stores the Integer 0, so the value's type differs between
     * rows.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getStudentAttendance(Long admissionId) {
        List<Map> sessionsConducted = courseCoveragePlanDAO.getStudentConductedAttended(
                admissionId, null, "conductedCount");
        List<Map> sessionsAttended = courseCoveragePlanDAO.getStudentConductedAttended(
                admissionId, AttendanceStatus.PRESENT, "attendedCount");
        List<String> list = new ArrayList<>();
        list.add("attendedCount");
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(sessionsConducted,
                sessionsAttended, "courseId", list);
        for(Map map: sessionsConducted) {
            Long attendanceCount =
                    map.get("attendedCount") != null ? ((Long)map.get("attendedCount")).longValue():0L;
            Long totalCount =
                    map.get("conductedCount") != null ? ((Long)map.get("conductedCount")).longValue():0L;
            if(totalCount == 0) {
                map.put("attendancePercentage", 0);
            } else {
                map.put("attendancePercentage", (float)(attendanceCount) / totalCount * 100);
            }
        }
        return sessionsConducted;
    }

	/**
	 * Lists planned and actual minutes entry by entry for a detail chart, rather than totals.
	 * Planned entries use the split shares and DateUtil.formatDate; actual entries use the raw
	 * toString of the attendance date.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseProgressTrackerDetailData getCourseProgressDetailData(Date startDate, Date endDate, List<Long> courses,
			List<Long> sections, List<Long> topics) {
		Boolean allTopics = topics.contains(0L);
		CourseProgressTrackerDetailData detailData = new CourseProgressTrackerDetailData();

		// Planned minutes per session date
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.getCourseProgressData(startDate, endDate,
				courses, sections, topics);
		courseCoveragePlans = processCoverageDetailData(courseCoveragePlans, topics, allTopics);
		CourseProgressTrackerDetailData.Data data = null;
		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			data = detailData.new Data();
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
		// A null course id returns an empty list without querying.
		if (courseId == null) {
			return new ArrayList<>();
		}
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.getPendingAttendance(courseId, programId,
				batchId, periodId, sectionId, student, dataListCriteria);
		List<PendingAttendanceModel> missingRecords = new ArrayList<PendingAttendanceModel>(courseCoveragePlans.size());
		PendingAttendanceModel model = null;
		// Each plan becomes a row of course, section, period, batch and program ids and names,
		// plus the session date. Period, batch and the batch's program must be set on every plan
		// the query returns.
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

	/**
	 * Returns the sessions of the variants a student is enrolled in for a course, keeping only
	 * dates inside an enrollment span of that variant. A student may hold several spans per
	 * variant, so enrollment and exit dates are kept in two parallel lists whose positions pair
	 * up. Every session considered also receives the period's start and end dates.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CourseCoveragePlan> getStudentCalendar(Long studentId, Long courseId, Date startDate, Date endDate,
			Long periodId) {

		List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findAllVariantByStudentId(studentId,
				courseId);

		if (enrollments != null && !enrollments.isEmpty()) {

			List<Long> courseVariantIds = new ArrayList<>();
			Map<Long, List<Date>> enrollmentDateMap = new HashMap<>();
			Map<Long, List<Date>> exitDateMap = new HashMap<>();

			// For filtering variant wise enroll and exit date.
			for (StudentCourseEnrollment enrollment : enrollments) {
				courseVariantIds.add(enrollment.getCourseVariant().getId());

				// The exit list is created alongside the enrollment list, so the two stay aligned
				// position by position.
				if (enrollmentDateMap.get(enrollment.getCourseVariant().getId()) == null) {
					enrollmentDateMap.put(enrollment.getCourseVariant().getId(), new ArrayList<Date>());
					exitDateMap.put(enrollment.getCourseVariant().getId(), new ArrayList<Date>());
				}

				enrollmentDateMap.get(enrollment.getCourseVariant().getId()).add(enrollment.getEnrollmentDate());
				exitDateMap.get(enrollment.getCourseVariant().getId()).add(enrollment.getExitDate());
			}

			List<CourseCoveragePlan> sessions = courseCoveragePlanDAO.findByCriteria(courseVariantIds, startDate,
					endDate);

			// Expected to hold at least two dates, start then end, since filterSessions reads both
			// positions for every session.
			Date[] startEndDates = programBatchPeriodConfigurationDAO.findByPeriodId(periodId);

			// Date wise filtering with (start date, end date, sessions)
			return filterSessions(sessions, enrollmentDateMap, exitDateMap, startEndDates);
		}
		return new ArrayList<>();
	}

	// Date wise & student wise filtration.
	private List<CourseCoveragePlan> filterSessions(List<CourseCoveragePlan> sessions,
			Map<Long, List<Date>> enrollmentDateMap, Map<Long, List<Date>> exitDateMap, Date[] startEndDates) {

		// Duplicate plan ids are skipped after their first occurrence. A session is kept when its
		// date is on or after an enrollment date and on or before the paired exit date; a null
		// exit counts as open. Example: a closed span and a later open span keep sessions inside
		// either one and drop those in the gap between them.
		List<CourseCoveragePlan> filteredSessions = new ArrayList<>();

		Set<Long> planId = new HashSet<>();
		Date endDate = null;
		for (CourseCoveragePlan session : sessions) {
			if (!planId.isEmpty() && planId.contains(session.getId())) {
				continue;
			}
			planId.add(session.getId());

			Long courseVariantId = session.getCourseVariant().getId();

			List<Date> startDates = enrollmentDateMap.get(courseVariantId);
			List<Date> endDates = exitDateMap.get(courseVariantId);

			// Period start and end are written onto every session reached here, whether or not it
			// is kept.
			session.setStartDate(startEndDates[0]);
			session.setEndDate(startEndDates[1]);
			int index = 0;
			Boolean include = false;
			// Walks the spans in order, pairing each start with the exit at the same index. The
			// first span that contains the date includes the session and ends the walk.
			for (Date startDate : startDates) {

				endDate = endDates.get(index);

				Date sessionDate = session.getSessionDate();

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

	/**
	 * Returns one row per section and course component, built from the first session of each pair;
	 * later sessions of the pair are skipped. Every session must have a course topic with a
	 * component. For each row, two topic queries give the total topics of the course and those
	 * assigned to the first session's faculty, section and variant.
	 */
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
			// The key is "sectionId-componentId", so sessions of the same section and component
			// with different faculty still collapse into one row.
			if (set.contains(session.getSection().getId() + "-" + session.getCourseTopic().getCourseComponent().getId())) {
				continue;
			} else {
				set.add(session.getSection().getId() + "-" + session.getCourseTopic().getCourseComponent().getId());
			}
			// Program, batch and period are filled only when the session has a batch, and its
			// period is then expected to be set as well.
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
				model.setAlternateFacultyId2(session.getFacultyByAdditionalFacultyTwo().getId());
				model.setAlternateFacultyName2(session.getFacultyByAdditionalFacultyTwo().getPrintName());
			}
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

	/**
	 * No date bounds: both are passed as null.
	 */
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

	/**
	 * Aggregates sessions per faculty member across the main and both additional faculty columns.
	 * Each filled column counts the session once for that person, adds the slot length to their
	 * hours through DateUtil.getTimeBetweenDates, which takes the running value and returns the
	 * new one as a string, and records the variant for the course count. Example: main faculty on
	 * two sessions of variants 100 and 101 and additional faculty on one of 100 gives 3 sessions
	 * and 2 courses.
	 */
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
			// A null id finds no entry, so these stay null when the column is empty; the blocks
			// below are then skipped.
			workload1 = facultyMap.get(empId1);
			workload2 = facultyMap.get(empId2);

			// The location fields are taken from the first session seen for the person and are not
			// changed by later sessions.
			if (workload == null) {
				workload = new FacultyWorkloadModel();
				workload.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
				workload.setAcademyLocation(courseCoveragePlan.getAcademyLocation().getDisplayName());
				workload.setFacultyId(courseCoveragePlan.getFacultyByFacultyId().getId());
				workload.setFacultyName(courseCoveragePlan.getFacultyByFacultyId().getPrintName());
				String strHours = DateUtil.getTimeBetweenDates(workload.getHours(), courseCoveragePlan.getSlotFrom(),
						courseCoveragePlan.getSlotTo());
				workload.setHours(strHours);
				workload.setNoOfSessions(workload.getNoOfSessions() + 1);
				facultyMap.put(empId, workload);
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

			// With a faculty filter, only that person's entry is returned. Colleagues picked up
			// from the additional columns of the same sessions are dropped.
			if (facultyId != null && !facultyId.equals(model.getFacultyId())) {
				continue;
			}
			Set<Long> courses = facultyCourses.get(entry.getKey());
			model.setNoOfCourses(courses.size());

			workloads.add(model);
		}
		return workloads;
	}

	/**
	 * Sums slot durations per "facultyId-variantId" key, for the main faculty only. Plans are
	 * loaded by faculty id and filtered here: a period filter drops plans with another period or
	 * none, and the date bounds are inclusive. Each duration comes back as a string and is parsed
	 * to a float before it is added. Example: durations 1.5 and 1.0 on one key give 2.5.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Float> getFacultiesWorkload(List<Long> facultyId, Long periodId, Date fromDateParam, Date toDateParam,
			List<Long> courseVariantId) {

		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanDAO.findByFilters(facultyId);
		Map<String, Float> facultyLoad = new HashMap<>();
		Float facultyWorkLoad = null;

		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			if ((periodId != null && (courseCoveragePlan.getPeriod() == null
					|| !periodId.equals(courseCoveragePlan.getPeriod().getId())))
					|| (fromDateParam != null && courseCoveragePlan.getSessionDate().before(fromDateParam))
					|| (toDateParam != null && courseCoveragePlan.getSessionDate().after(toDateParam))) {
				continue;
			}
			if (!facultyLoad.containsKey(
					courseCoveragePlan.getFacultyByFacultyId().getId() + "-" + courseCoveragePlan.getCourseVariant().getId())) {
				String strHours = DateUtil.getTimeinFloatBetweenDates(null, courseCoveragePlan.getSlotFrom(),
						courseCoveragePlan.getSlotTo());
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


	/**
	 * One flat row per session; a session without a topic shows a single space. The trailing false
	 * is the DAO's last flag; getCourseList passes true to the same query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SessionListModel> getSessionList(List<Long> alIds, Long facultyId, Long programId, Long batchId, Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam) {
		final List<SessionListModel> sessions = new ArrayList<>();
		SessionListModel session = null;
		 final List<CourseCoveragePlan> courseCoveragePlans = this.courseCoveragePlanDAO.findByCriteria(alIds, facultyId, programId, batchId, periodId, sectionId, fromDateParam, toDateParam, false);
		for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			session = new SessionListModel();
			session.setCourseCode(courseCoveragePlan.getCourseVariant().getCourse().getCourseCode());
			session.setCourse(courseCoveragePlan.getCourseVariant().getCourse().getCourseName());
			session.setTopic(courseCoveragePlan.getCourseTopic() != null ? courseCoveragePlan.getCourseTopic().getTopicName() : " ");
			session.setSection(courseCoveragePlan.getSection().getSectionCode());
			session.setSessionDate(courseCoveragePlan.getSessionDate());
			session.setStartTime(courseCoveragePlan.getSlotFrom());
			session.setEndTime(courseCoveragePlan.getSlotTo());
			
			sessions.add(session);
		}
		
		return sessions;
	}

	/**
	 * Program and batch are filled only when the plan has a batch, and the period only when the
	 * plan has one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseListModel> getCourseList(List<Long> alIds, Long facultyId, Long programId, Long batchId, Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam) {
		
		List<CourseListModel> courses = new ArrayList<>();
		CourseListModel course = null;
		 final List<CourseCoveragePlan> courseCoveragePlans = this.courseCoveragePlanDAO.findByCriteria(alIds, facultyId, programId, batchId, periodId, sectionId, fromDateParam, toDateParam, true);
		for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			course = new CourseListModel();
			course.setCourseCode(courseCoveragePlan.getCourseVariant().getCourse().getCourseCode());
			course.setCourseName(courseCoveragePlan.getCourseVariant().getCourse().getCourseName());
			course.setCourseVariant(courseCoveragePlan.getCourseVariant().getCourseVariantCode());
			if(courseCoveragePlan.getBatch() != null) {
				course.setProgram(courseCoveragePlan.getBatch().getProgram().getProgramName());
				course.setBatch(courseCoveragePlan.getBatch().getBatchName());
			}
			if(courseCoveragePlan.getPeriod() != null) {
				course.setPeriod(courseCoveragePlan.getPeriod().getPrintName());
			}
			courses.add(course);
		}
		
		return courses;
	}

	/**
	 * Builds the faculty workload Excel export. Report parameters are read as text: null or blank
	 * values are ignored, numeric ones must parse as longs, locations come as a comma-separated
	 * list, and dates go through DateParam. The first DAO row of each faculty becomes that
	 * faculty's aggregate row and accumulates hours, sessions and variants from all of its rows.
	 * Student counts and credits are then added, and custom column titles attached, before the
	 * workbook is generated.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelReport(ExportDocumentData exportDocumentData) throws ParseException {
		
		List<Long> alacademyLocationIdList = new ArrayList<>(0);
		Long facultyId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		String fromDate = null;
		String toDate = null;
		DateParam startDate = null;
		DateParam endDate = null;
	
		 if(exportDocumentData.getReportParams().get("facultyId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("facultyId").toString())){
			 facultyId = Long.parseLong(exportDocumentData.getReportParams().get("facultyId").toString());
		 }
		 
		 if(exportDocumentData.getReportParams().get("programId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())){
			 programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
		 }
		 
		 if(exportDocumentData.getReportParams().get("batchId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())){
			 batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
		 }
		 
		 if(exportDocumentData.getReportParams().get("periodId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())){
			 periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
		 }
		 if(exportDocumentData.getReportParams().get("alacademyLocationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("alacademyLocationIds").toString())){
			 alacademyLocationIdList = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("alacademyLocationIds").toString()));
		 }
		 
		 if(exportDocumentData.getReportParams().get("sectionId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())){
			 sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
		 }
	
		 if(exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())){
			 fromDate = exportDocumentData.getReportParams().get("fromDate").toString();
		 }
		 
		 if(exportDocumentData.getReportParams().get("toDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("toDate").toString())){
			 toDate = exportDocumentData.getReportParams().get("toDate").toString();
		 }
		 
		 if (fromDate != null) {
				startDate = DateParam.valueOf(fromDate);
			}
		 if (toDate!= null) {
				endDate = DateParam.valueOf(toDate);
			}
		List<FacultyWorkloadExcelReportModel> workloads = new ArrayList<>();
		
		final List<FacultyWorkloadExcelReportModel> courseCoveragePlans = this.courseCoveragePlanDAO.generateExcelReport(alacademyLocationIdList, facultyId, programId, batchId, periodId, sectionId, startDate, endDate);
		
		final Map<Long, FacultyWorkloadExcelReportModel> facultyMap = new HashMap<>();
		final Map<Long, Set<Long>> facultyCourses = new HashMap<>();
		Set<Long> cvs = null;
		EmployeeType employeeTypeStatus = null;
		final Set<Long> allCourseVariantIds = new HashSet<>(0);
		for (final FacultyWorkloadExcelReportModel courseCoveragePlan : courseCoveragePlans) {
			final Long empId = courseCoveragePlan.getFacultyId();
			FacultyWorkloadExcelReportModel workload = facultyMap.get(empId);

			// The first row for a faculty is kept as their aggregate object. Its own hours and
			// count are accumulated below just like every other row's.
			if (workload == null) {
				
				// A status of true shows as "Active" and false as "Inactive".
				if(courseCoveragePlan.getStatus()){
					courseCoveragePlan.setIsActive("Active");
				}	
				else{
					courseCoveragePlan.setIsActive("Inactive");
				}
				
				// Employment type: a faculty type wins when present, "REGULAR" meaning full time
				// and anything else part time. Otherwise the employee type text "FULL_TIME" or
				// "Full Time" means full time and any other text part time. With neither set, the
				// person counts as full time.
				if(null == courseCoveragePlan.getEmployeeType() && courseCoveragePlan.getFacultyType() == null){
					employeeTypeStatus = EmployeeType.FULL_TIME;
				}else {
					
					if(courseCoveragePlan.getFacultyType() != null){
						if(courseCoveragePlan.getFacultyType().getCodeName().equals("REGULAR")){
							employeeTypeStatus = EmployeeType.FULL_TIME;
						}else {
							employeeTypeStatus = EmployeeType.PART_TIME;
						}
					}else if(courseCoveragePlan.getEmployeeType() != null){
						if(courseCoveragePlan.getEmployeeType().equals("FULL_TIME") || courseCoveragePlan.getEmployeeType().equals("Full Time")){
							employeeTypeStatus = EmployeeType.FULL_TIME;
						}else {
							employeeTypeStatus = EmployeeType.PART_TIME;
						}
					}else {
						employeeTypeStatus = EmployeeType.FULL_TIME;
					}
				}
				
				courseCoveragePlan.setEmployeeType(employeeTypeStatus);
				workload = courseCoveragePlan;
				facultyMap.put(empId, workload);
				
				cvs = new HashSet<>();
				cvs.add(courseCoveragePlan.getCourseVariantId());
				// allCourseVariantIds gains a variant only from each faculty's first row. Variants
				// of later rows join that faculty's own set but not this lookup set.
				allCourseVariantIds.add(courseCoveragePlan.getCourseVariantId());
				facultyCourses.put(empId, cvs);
			}			
			// Runs for every row, the first included, adding the row's slot length to the
			// aggregate's hours and one to its session count.
			final String strHours = DateUtil.getTimeBetweenDates(workload.getHours(), courseCoveragePlan.getSlotFrom(), courseCoveragePlan.getSlotTo());
			workload.setHours(strHours);
			workload.setNoOfSessions(workload.getNoOfSessions() + 1);
			workload.setAcademicTerm(workload.getAcademicTerm());
			facultyCourses.get(empId).add(courseCoveragePlan.getCourseVariantId());
		}

		Map<Long, Long> studentCount = new HashMap<Long, Long>();
		// Each enrollment row's id is read as the variant and its secondId as that variant's
		// student count.
		List<NameValueModel> courseEnrollmentList  = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariants(allCourseVariantIds, null, true);
		for(NameValueModel nameValueModel : courseEnrollmentList){
			studentCount.put(nameValueModel.getId(), nameValueModel.getSecondId());
		}
		
		for (final Map.Entry<Long, FacultyWorkloadExcelReportModel> entry : facultyMap.entrySet()) {
			FacultyWorkloadExcelReportModel model = entry.getValue();

			final Set<Long> courses = facultyCourses.get(entry.getKey());
			Long stusentCount = 0l;
			Float totalCreditDelivered = 0f;
	
			// A faculty's students are summed over all of their variants, and credits delivered
			// are the aggregate row's course credits times that sum. Example: credits 4 with
			// variants of 30 and 25 students gives 55 students and 220.
			for (Long courseVariantId : courses) {
				if (studentCount.get(courseVariantId) != null) {
					stusentCount += studentCount.get(courseVariantId);
				}
			}
			totalCreditDelivered += model.getCourseCredits() * stusentCount;
			model.setNoOfCourses(courses.size());

			model.setNoOfStudent(stusentCount);
			model.setCourseCredits(totalCreditDelivered);

			workloads.add(model);
		}
		
		Map<String,String> customFieldMap = new HashMap<>(0);
		// Custom field codes map to display names. The names found for cf1 to cf19 become the
		// column titles, null where a code has no entry.
		List<NameValueModel> customFieldDataList = this.courseCoveragePlanDAO.findAllCustomFieldsByTableName(new String("staff_other_information"));
		
		for(NameValueModel nameValueModel : customFieldDataList){
			customFieldMap.put(nameValueModel.getCode(), nameValueModel.getValue());
		}
		
		workloads.removeAll(Collections.singleton(null));
		FacultyWorkloadExcelReportModel excelReportModels = new FacultyWorkloadExcelReportModel();
		excelReportModels.setExcelReportModels(workloads);
		excelReportModels.setCf1ColumnName(customFieldMap.get("cf1"));
		excelReportModels.setCf2ColumnName(customFieldMap.get("cf2"));
		excelReportModels.setCf3ColumnName(customFieldMap.get("cf3"));
		excelReportModels.setCf4ColumnName(customFieldMap.get("cf4"));
		excelReportModels.setCf5ColumnName(customFieldMap.get("cf5"));
		excelReportModels.setCf6ColumnName(customFieldMap.get("cf6"));
		excelReportModels.setCf7ColumnName(customFieldMap.get("cf7"));
		excelReportModels.setCf8ColumnName(customFieldMap.get("cf8"));
		excelReportModels.setCf9ColumnName(customFieldMap.get("cf9"));
		excelReportModels.setCf10ColumnName(customFieldMap.get("cf10"));
		excelReportModels.setCf11ColumnName(customFieldMap.get("cf11"));
		excelReportModels.setCf12ColumnName(customFieldMap.get("cf12"));
		excelReportModels.setCf13ColumnName(customFieldMap.get("cf13"));
		excelReportModels.setCf14ColumnName(customFieldMap.get("cf14"));
		excelReportModels.setCf15ColumnName(customFieldMap.get("cf15"));
		excelReportModels.setCf16ColumnName(customFieldMap.get("cf16"));
		excelReportModels.setCf17ColumnName(customFieldMap.get("cf17"));
		excelReportModels.setCf18ColumnName(customFieldMap.get("cf18"));
		excelReportModels.setCf19ColumnName(customFieldMap.get("cf19"));
		
		return reportTemplateService.generateXcelReport(exportDocumentData, null, excelReportModels);
	}

	/**
	 * Builds a session log from course session diaries. With student ids, the variant filter is
	 * the given variant, or else every variant those students are enrolled in, with 0 added when
	 * none are found so the set is never empty; without students, it is just the given variant, if
	 * any. Each diary row gets present and total counts from course attendance details, plus its
	 * assignments and documents.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DailyLogOrSessionReportModel> getCourseLevelSessionReport(Long academyLocationId, Long sectionId, Long courseId, Long courseVariantId, Long facultyId, List<Long> admissionIds,
			Date startDate, Date endDate, String sectionType, Integer portalId, Long academicTermId, Long programId, Long batchId, Long periodId, List<Long> studentIds) {
		
		final List<DailyLogOrSessionReportModel> sessionLogs = new ArrayList<>();
		DailyLogOrSessionReportModel sessionLog = null;
		
		final Set<Long> courseVariantIds = new HashSet<>();
		if(studentIds != null && !studentIds.isEmpty()) {
			List<Map> courseEnrollmentList  = this.studentCourseEnrollmentDAO.getEnrollments(null, studentIds, false);
			if(courseVariantId != null) {
				courseVariantIds.add(courseVariantId);
			}
			else {
				for(Map enrollment : courseEnrollmentList) {
					courseVariantIds.add((Long)enrollment.get("courseVariantId"));
				}
			}
			if(courseVariantIds.isEmpty()) {
				courseVariantIds.add(0L);
			}
		}
		else if(courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		
		final List<CourseSessionDiary> sessions = this.sessionDiaryDAO.findSessionDetails(academyLocationId, courseVariantIds, startDate, endDate, portalId, sectionId, facultyId, sectionType, academicTermId, programId, batchId, periodId, courseId);
		for(final CourseSessionDiary session : sessions) {
			
			sessionLog = new DailyLogOrSessionReportModel();
			// portalId is unboxed here, so it must be non-null. For portals 3 and 7, the reference
			// is today at midnight, obtained by formatting and reparsing the date, and a diary is
			// skipped when it starts after that moment or ends before it.
			if(portalId == 3 || portalId == 7) {
				Date currentDate = new Date();
				currentDate = DateUtil.parseDate(DateUtil.formatDate(currentDate));
				if((session.getTimeFrom() != null && currentDate.compareTo(session.getTimeFrom()) == -1) || (session.getTimeTo() != null && session.getTimeTo().compareTo(currentDate) == -1)) {
					continue;
				}
			}
			Date startTime = null;
			Date endTime = null;
			Integer presents = null;
			Integer totalStudents = null;
			List<StudentCourseAttendanceDetail> attendances = null;
			// With a calendar slot, the attendance query is narrowed to the slot's start and end
			// times and those times fill the row. Without one, the query covers the whole day and
			// the row's times stay null.
			if(session.getCalendarSlot() != null) {
				presents  = 0;
				startTime = session.getCalendarSlot().getStartTime();
				endTime   = session.getCalendarSlot().getEndTime();
				
				attendances = this.studentCourseAttendanceDAO.getAttendanceDetails(academyLocationId, sectionId, null, session.getCourseVariant().getId(), session.getSessionDate(), session.getSessionDate(), facultyId, sectionType, startTime, endTime);
				totalStudents = attendances.size();
				for(final StudentCourseAttendanceDetail detail : attendances) {
					if(AttendanceStatus.PRESENT.equals(detail.getAttendanceMarkingType().getAttendanceStatus())) {
						presents++;
					}
				}
			}
			else {
				presents  = 0;
				
				attendances = this.studentCourseAttendanceDAO.getAttendanceDetails(academyLocationId, sectionId, null, session.getCourseVariant().getId(), session.getSessionDate(), session.getSessionDate(), facultyId, sectionType, null, null);
				totalStudents = attendances.size();
				for(final StudentCourseAttendanceDetail detail : attendances) {
					if(AttendanceStatus.PRESENT.equals(detail.getAttendanceMarkingType().getAttendanceStatus())) {
						presents++;
					}
				}
			}
			
			sessionLog .setId(session.getId());
			sessionLog.setTotalStudents(totalStudents);
			sessionLog.setDate(session.getSessionDate());
			sessionLog.setFromSlot(startTime);
			sessionLog.setFromTimeString(DateUtil.formatTime(startTime));
			sessionLog.setToSlot(endTime);
			sessionLog.setToTimeString(DateUtil.formatTime(endTime));
			sessionLog.setDate_long(session.getSessionDate() != null ? session.getSessionDate().getTime() : null);
			sessionLog.setFromSlot_long(startTime != null ? startTime.getTime() : null);
			sessionLog.setToSlot_long(endTime != null ? endTime.getTime() : null);
			sessionLog.setPresentStudents(presents);
			sessionLog.setSessionNo(session.getSessionNumber());
			sessionLog.setCourse(session.getCourseVariant().getCourse().getCourseName());
			sessionLog.setCourseVariant(session.getCourseVariant().getCourseVariantCode());
			sessionLog.setTopic(session.getTopics());
			sessionLog.setDescription(session.getDescription());
			if(session.getFaculty() != null) {
				sessionLog.setFacultyName(session.getFaculty().getPrintName());
			}
			
			// Homework assignment names for the diary's variant, faculty and date are joined with
			// ", ". Without a faculty, no lookup is made.
			List<String> assignments = session.getFaculty() == null ? null : courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentName(session.getCourseVariant().getId(), session.getFaculty().getId(), session.getSessionDate(), session.getSessionDate());
			
			if(assignments != null && !assignments.isEmpty()) {
				sessionLog.setAssignment(StringUtils.join(assignments, ", "));
			}
			final Set<NameValueModel> nameValueModels = new HashSet<>();
			// Each document becomes an entry with its id encrypted as the code, its name as the
			// value and its path as the second value. The single-document case builds the same
			// entry from the one element.
			if(session.getDiaryDocuments().size() > 1){
				for(CourseSessionDiaryDocument diaryDoc : session.getDiaryDocuments()){
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setCode(DAOUtil.encryptData(diaryDoc.getDocument().getId()));
					nameValueModel.setValue(diaryDoc.getDocument().getName());
					nameValueModel.setSecondValue(diaryDoc.getDocument().getPath());
					nameValueModels.add(nameValueModel);
				}
			}else if(session.getDiaryDocuments().size() != 0){
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setCode(DAOUtil.encryptData(session.getDiaryDocuments().iterator().next().getDocument().getId()));
			nameValueModel.setValue(session.getDiaryDocuments().iterator().next().getDocument().getName());
			nameValueModel.setSecondValue(session.getDiaryDocuments().iterator().next().getDocument().getPath());
			nameValueModels.add(nameValueModel);
			}
			
			sessionLog.setDocuments(nameValueModels);
			
			sessionLogs.add(sessionLog);
		}
		
		return sessionLogs;
	}


    /**
     * Builds a day-wise log from session diaries with program-level attendance. With student ids,
     * the filter is the variants those students are enrolled in. If a variant is also given, it
     * must be among them or an empty list returns; it then becomes the only filter. Without
     * students, a map from variant to enrolled student ids is built, reusing the studentIds
     * parameter as a scratch list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DailyLogOrSessionReportModel> getCompleteDaySessionReport(Long academyLocationId, Long sectionId,
            Date startDate, Date endDate, Long courseVariantId, Long facultyId, List<Long> admissionIds,
            Integer portalId, String sectionType, Long academicTermId, Long programId, Long batchId, Long periodId,
            List<Long> studentIds, AttendanceType attendanceType, Integer sessionNo, Long courseId) {
        List<DailyLogOrSessionReportModel> dailyLogs = new ArrayList<>();
        DailyLogOrSessionReportModel dailyLog = null;
        Set<Long> courseVariantIds = new HashSet<>();
        if (studentIds != null && !studentIds.isEmpty()) {
            // to get the course variantId where the student is enrolled
            List<Map> courseEnrollments = studentCourseEnrollmentDAO.getEnrollments(null, studentIds, false);
            for (Map map : courseEnrollments) {
                courseVariantIds.add((Long) map.get("courseVariantId"));
            }
            // if both student and course variantId is provided
            if (courseVariantId != null) {
                // A variant the students are not enrolled in ends the request here, before any
                // diary query.
                if (!courseVariantIds.contains(courseVariantId)) {
                    return new ArrayList<>();
                }
                courseVariantIds = new HashSet<>();
                courseVariantIds.add(courseVariantId);
            }
        } else if (courseVariantId != null) {
            courseVariantIds.add(courseVariantId);
        }
        List<CourseSessionDiary> sessionDiaries = sessionDiaryDAO.findSessionDetails(academyLocationId, courseVariantIds,
                startDate, endDate, portalId, sectionId, facultyId, sectionType, academicTermId, programId, batchId,
                periodId, courseId);
        Set<Long> variantIds = new HashSet<>();
        // to fetch all the courseVariants in the sessions as per filter
        for (CourseSessionDiary sessionDiary : sessionDiaries) {
            variantIds.add(sessionDiary.getCourseVariant().getId());
        }
        Map<Long, List<Long>> courseVarientMap = null;
        if (studentIds == null || studentIds.isEmpty()) {
            // to get a map of courseVariantId and student enrolled to course variantId
            courseVarientMap = new HashMap<>();
            List<NameValueModel> list = studentCourseEnrollmentDAO.findAllStudentByCourseVariant(variantIds);
            for (NameValueModel nameValueModel : list) {
                if (!courseVarientMap.containsKey(nameValueModel.getId())) {
                    studentIds = new ArrayList<>();
                    studentIds.add(nameValueModel.getSecondId());
                    courseVarientMap.put(nameValueModel.getId(), studentIds);
                } else {
                    courseVarientMap.get(nameValueModel.getId()).add(nameValueModel.getSecondId());
                }
            }
        }
        // for portals 3 and 7 only sessions running at the current time are reported
        for (CourseSessionDiary sessionDiary : sessionDiaries) {
            // Unlike the course-level report, the comparison here uses the current instant rather
            // than today's midnight.
            if ((portalId == 3 || portalId == 7)) {
                Date date = new Date();
                if ((sessionDiary.getTimeFrom() != null && date.compareTo(sessionDiary.getTimeFrom()) == -1) || (sessionDiary.getTimeTo() != null && sessionDiary.getTimeTo().compareTo(date) == -1)) {
                    continue;
                }
            }
            dailyLog = new DailyLogOrSessionReportModel();
            dailyLog.setId(sessionDiary.getId());
            dailyLog.setDate(sessionDiary.getSessionDate());
            dailyLog.setSessionNo(sessionDiary.getSessionNumber());
            dailyLog.setFromSlot(sessionDiary.getTimeFrom());
            dailyLog.setToSlot(sessionDiary.getTimeTo());
            dailyLog.setDate_long(sessionDiary.getSessionDate() != null ? sessionDiary.getSessionDate().getTime() : null);
            dailyLog.setFromSlot_long(sessionDiary.getTimeFrom() != null ? sessionDiary.getTimeFrom().getTime() : null);
            dailyLog.setToSlot_long(sessionDiary.getTimeTo() != null ? sessionDiary.getTimeTo().getTime() : null);
            dailyLog.setCourse(sessionDiary.getCourseVariant().getCourse().getCourseName());
            dailyLog.setCourseVariant(sessionDiary.getCourseVariant().getCourseVariantCode());
            dailyLog.setTopic(sessionDiary.getTopics());
            dailyLog.setDescription(sessionDiary.getDescription());
            // Attendance is read for each diary date with the request's section, faculty,
            // attendance type and session number. Present and total counts are set only when rows
            // exist and stay null otherwise.
            List<StudentProgramAttendanceDetail> attendances = studentProgramAttendanceDAO.getAttendances(academyLocationId,
                    sectionId, sessionDiary.getSessionDate(), sessionDiary.getSessionDate(), facultyId, attendanceType,
                    sessionNo);
            if (attendances != null && !attendances.isEmpty()) {
                int presents = 0;
                int totalAdmissions = attendances.size();
                for (StudentProgramAttendanceDetail attendanceDetail : attendances) {
                    if (AttendanceStatus.PRESENT.equals(attendanceDetail.getAttendanceMarkingType().getAttendanceStatus())) {
                        presents++;
                    }
                }
                dailyLog.setTotalStudents(totalAdmissions);
                dailyLog.setPresentStudents(presents);
            }
            if (sessionDiary.getFaculty() != null) {
                dailyLog.setFacultyName(sessionDiary.getFaculty().getPrintName());
            }
            // setting course assignments
            List<String> assignments = sessionDiary.getFaculty() == null ? null : courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentName(sessionDiary.getCourseVariant().getId(),
                    sessionDiary.getFaculty().getId(), sessionDiary.getSessionDate(),
                    sessionDiary.getSessionDate());
            if (assignments != null && !assignments.isEmpty()) {
                dailyLog.setAssignment(StringUtils.join(assignments, ", "));
            }
            // setting diary documents(Files)
            Set<NameValueModel> nameValueModels = new HashSet<>();
            if (sessionDiary.getDiaryDocuments().size() > 1) {
                for (CourseSessionDiaryDocument diaryDoc : sessionDiary.getDiaryDocuments()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setCode(DAOUtil.encryptData(diaryDoc.getDocument().getId()));
                    nameValueModel.setValue(diaryDoc.getDocument().getName());
                    nameValueModel.setSecondValue(diaryDoc.getDocument().getPath());
                    nameValueModels.add(nameValueModel);
                }
            } else if (sessionDiary.getDiaryDocuments().size() != 0) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setCode(DAOUtil.encryptData(sessionDiary.getDiaryDocuments().iterator().next().getDocument().getId()));
                nameValueModel.setValue(sessionDiary.getDiaryDocuments().iterator().next().getDocument().getName());
                nameValueModel.setSecondValue(sessionDiary.getDiaryDocuments().iterator().next().getDocument().getPath());
                nameValueModels.add(nameValueModel);
            }
            dailyLog.setDocuments(nameValueModels);
            dailyLogs.add(dailyLog);
        }
        return dailyLogs;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseCoveragePlan> getRoomWiseCalendar(Long roomId, Date startDate, Date endDate) {
        return courseCoveragePlanDAO.getRoomWiseCalendar(roomId, startDate, endDate);
    }

    /**
     * Each resource usage row gets its weekday and the enrolled count of its variant. The
     * enrollment query returns one row per enrolled student, with the variant in secondId, so
     * counting rows per secondId gives the number; a variant with no rows gets 0.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ResourceUtilizationModel> getResourceUtilizationRecord(List<Long> alIds, Long roomId,
                                                                       List<Long> facultyIds, Date fromDate, Date toDate, String fromTime, String toTime, DataListCriteria dataListCriteria) {
        Set<Long> courseVarientIds = new HashSet<>();
        List<ResourceUtilizationModel> getResourceUtilization = courseCoveragePlanDAO.getResourceUtilizationRecord(alIds, roomId,facultyIds,fromDate, toDate,fromTime,toTime,dataListCriteria,null);
        List<ResourceUtilizationModel> resourceUtilization = new ArrayList<>();
        for (ResourceUtilizationModel rum : getResourceUtilization)
        {
            // The calendar uses the JVM's default time zone, and the day name is forced to US
            // English in capitals, e.g. "MONDAY", so it does not vary with the server locale.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(rum.getDate());
            String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).toUpperCase();
            rum.setDay(dayOfWeek);
            resourceUtilization.add(rum);
        }
        resourceUtilization.forEach(r-> courseVarientIds.add(r.getCourseVarientId()));
        List<NameValueModel> nameValueList = studentCourseEnrollmentDAO.getStudentEnrolledCoursesByCourseVarientId(courseVarientIds);
        Map<Long, Integer> enrollStudentCount = new HashMap<>();
        for(NameValueModel nvm: nameValueList)
        {
            if(enrollStudentCount.containsKey(nvm.getSecondId()))
            {
                Integer value = enrollStudentCount.get(nvm.getSecondId());
                value+=1;
                enrollStudentCount.put(nvm.getSecondId(),value);
            }
            else
            {
                Integer value = 1;
                enrollStudentCount.put(nvm.getSecondId(),value);
            }
        }
        if(!resourceUtilization.isEmpty())
        {
            resourceUtilization.forEach(r->{
                Integer enrollCount = enrollStudentCount.get(r.getCourseVarientId()) != null ? enrollStudentCount.get(r.getCourseVarientId()) : 0;
                r.setEnrolledCount(enrollCount);
            });
            return resourceUtilization;
        }
        else{
            return new ArrayList<>(0);
        }

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getSessionCommonFaculty(List<Long> sessionIds,Set<Long> facultyIds){
        return courseCoveragePlanDAO.getSessionCommonFaculty(sessionIds,facultyIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getClassRoomIdsByCourseVarient(Long courseVariantId,Date slotFrom,Date slotTo)
    {
        return courseCoveragePlanDAO.getClassRoomIdsByCourseVarient(courseVariantId,slotFrom,slotTo);
    }

    @Override
    @Transactional(readOnly = true)
    public List<CourseCoveragePlan> getFacultyCalendarWithDate(Long facultyId,Date startDate, Date endDate) {
        return courseCoveragePlanDAO.getFacultySessionsWithDate(facultyId,startDate, endDate);
    }

    /**
     * Lists a variant's sessions for a faculty within a date range as "date - from - to" labels.
     * Rows missing the date or either time are left out. Sessions on other days are always listed;
     * today's are compared by clock time only, with both sides formatted and reparsed as "hh:mm
     * aa".
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
    public List<WSTimeSlotModel> getDetailedSessionTimeSlot(Long courseVariantId, Long facultyId, Date startDate, Date endDate) {

        List<WSTimeSlotModel> timeSlotList1 = new ArrayList<>();
        Date nowdate1 = new Date();
        String nowtime = null;
        List<Map> testTimeSlot = courseCoveragePlanDAO.getDetailedSessionTimeSlot(courseVariantId,facultyId,startDate,endDate);

        for(Map map :testTimeSlot) {
            WSTimeSlotModel wsTimeSlotModel1 = new WSTimeSlotModel();
            String FormattedfromTime = null;
            String FormattedtoTime = null;
            String sessiondate = null;
            if(map.get("slotFrom")!=null && map.get("slotTo")!=null && map.get("sessionDate")!=null) {
                // Whether the session is today is decided by comparing formatted date strings, so
                // the session's own time of day plays no part in that test.
                if(DateUtil.formatDate(nowdate1).equals(DateUtil.formatDate((Date) map.get("sessionDate")))) {
                    FormattedfromTime = OrgDateTimeUtils.getFormattedTime((Date) map.get("slotFrom"));
                    nowtime = OrgDateTimeUtils.getFormattedTime(new Date());
                    SimpleDateFormat parser = new SimpleDateFormat("hh:mm aa");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = parser.parse(FormattedfromTime);
                        date2 = parser.parse(nowtime);
                    } catch (ParseException e) {
                        // If either time cannot be parsed, the failure is logged and the session
                        // is listed rather than skipped.
                        ERRORDETAILSERVICELOGS.error(e);
                    }
                    // today's slots that have not started yet are skipped
                    if (date1 != null && date2 != null && (!date1.before(date2) || date1.equals(date2))) {
                        continue;
                    }
                }
                wsTimeSlotModel1.setSessionDate((Date) map.get("sessionDate"));
                wsTimeSlotModel1.setFromTime((Date) map.get("slotFrom"));
                wsTimeSlotModel1.setToTime((Date) map.get("slotTo"));
                FormattedfromTime = OrgDateTimeUtils.getFormattedTime((Date) map.get("slotFrom"));
                FormattedtoTime = OrgDateTimeUtils.getFormattedTime((Date) map.get("slotTo"));
                sessiondate = OrgDateTimeUtils.getFormattedDate((Date)map.get("sessionDate"));
                wsTimeSlotModel1.setValue(sessiondate + " - " + FormattedfromTime + " - " + FormattedtoTime);
                wsTimeSlotModel1.setId((Long) map.get("id"));
                timeSlotList1.add(wsTimeSlotModel1);
            }
        }
        return timeSlotList1;
    }

    /**
     * Copies the planned date and times into the displayed fields and joins up to six faculty
     * names with " , ", skipping null or empty ones. When the first name is absent, the joined
     * text begins with the separator, e.g. " , B".
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExtendedTimeTablePBSModel> getExtendedTimeTableRecord(Long academyLoctionId, Long programId, Long batchId, Long periodId,
                                                                        Long courseId, Long componentId, Long sectionId, List<Long> facultyIds,
                                                                        List<Long> topicIds, Long roomId, DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked,  DataListCriteria dataListCriteria, Boolean cancelledSessions, List<Long> departmentIds) {
        List<ExtendedTimeTablePBSModel> extendedTimeTableResult = courseCoveragePlanDAO.getExtendedTimeTableRecord(academyLoctionId, programId, batchId, periodId, courseId, componentId, sectionId, facultyIds, topicIds, roomId, fromDate, toDate, isAttendanceMarked, dataListCriteria, cancelledSessions, departmentIds);
        for(ExtendedTimeTablePBSModel data : extendedTimeTableResult) {
            data.setSessionDate(data.getSessionPlannedDate());
            data.setStartTime(data.getStartPlannedTime());
            data.setEndTime(data.getEndPlannedTime());
            String facultyName = "";
            if (data.getFacultyNameOne() != null && !data.getFacultyNameOne().isEmpty()) {
                facultyName = data.getFacultyNameOne();
            }
            if (data.getFacultyNameTwo() != null && !data.getFacultyNameTwo().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameTwo();
            }
            if (data.getFacultyNameThree() != null && !data.getFacultyNameThree().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameThree();
            }
            if (data.getFacultyNameFour() != null && !data.getFacultyNameFour().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameFour();
            }
            if (data.getFacultyNameFive() != null && !data.getFacultyNameFive().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameFive();
            }
            if (data.getFacultyNameSix() != null && !data.getFacultyNameSix().isEmpty()) {
                facultyName = facultyName + " , " + data.getFacultyNameSix();
            }

            data.setFaculty(facultyName);
        }
        return extendedTimeTableResult;
    }


	/**
	 * Same shaping as the program-based timetable, plus three derived fields. weatherEventTrigger
	 * is true exactly when a calendar event id exists. lastupdatedOn is formatted from lastUpdate
	 * when attendance was marked or an update time exists. The creation date is formatted when it
	 * is present.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(Long academyLoctionId, Long academicTerm, Long courseId,
			Long componentId, Long sectionId, List<Long> facultyIds, List<Long> topicIds, Long roomId,
			DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria,
			Boolean cancelledSessions, Long programId, Long batchId, Long periodId, Long courseVariantId,Boolean sectionTypeCheck , List<Long> departmentIds) {
		List<ExtendedTimeTableCBSModel> extendedTimeTableCBSModelList = courseCoveragePlanDAO.getExtendedTimeTableCBSRecord(academyLoctionId,
				academicTerm, courseId, componentId, sectionId, facultyIds, topicIds, roomId, fromDate, toDate,
				isAttendanceMarked, dataListCriteria, cancelledSessions, programId, batchId, periodId, courseVariantId,
				sectionTypeCheck, departmentIds);

		for (ExtendedTimeTableCBSModel extendedTimeTableCBSModel : extendedTimeTableCBSModelList) {
			extendedTimeTableCBSModel.setSessionDate(extendedTimeTableCBSModel.getSessionPlannedDate());
			extendedTimeTableCBSModel.setStartTime(extendedTimeTableCBSModel.getStartPlannedTime());
			extendedTimeTableCBSModel.setEndTime(extendedTimeTableCBSModel.getEndPlannedTime());

			String faculty = "";

			if (extendedTimeTableCBSModel.getFacultyNameOne() != null
					&& !"".equals(extendedTimeTableCBSModel.getFacultyNameOne())) {
				faculty = extendedTimeTableCBSModel.getFacultyNameOne();
			}
			if (extendedTimeTableCBSModel.getFacultyNameTwo() != null
					&& !"".equals(extendedTimeTableCBSModel.getFacultyNameTwo())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
			}
			if (extendedTimeTableCBSModel.getFacultyNameThree() != null
					&& !"".equals(extendedTimeTableCBSModel.getFacultyNameThree())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFour() != null
					&& !"".equals(extendedTimeTableCBSModel.getFacultyNameFour())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFour();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFive() != null
					&& !"".equals(extendedTimeTableCBSModel.getFacultyNameFive())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFive();
			}
			if (extendedTimeTableCBSModel.getFacultyNameSix() != null
					&& !"".equals(extendedTimeTableCBSModel.getFacultyNameSix())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameSix();
			}
			if (extendedTimeTableCBSModel.getCalendarEventId() != null) {
				extendedTimeTableCBSModel.setWeatherEventTrigger(true);
			} else {
				extendedTimeTableCBSModel.setWeatherEventTrigger(false);
			}

			extendedTimeTableCBSModel.setFaculty(faculty);
			if(extendedTimeTableCBSModel.getAttendanceMarkedAt() != null || extendedTimeTableCBSModel.getLastUpdate() != null) {
				extendedTimeTableCBSModel.setLastupdatedOn(OrgDateTimeUtils.getFormattedDateTime(extendedTimeTableCBSModel.getLastUpdate()));
			}
			if(extendedTimeTableCBSModel.getTimeTableCreateDate() != null) {
				extendedTimeTableCBSModel.setTimeTableCreationDate(OrgDateTimeUtils.getFormattedDateTime(extendedTimeTableCBSModel.getTimeTableCreateDate()));
			}
		}
		return extendedTimeTableCBSModelList;
	}

	/**
	 * Returns sessions still lacking attendance and drops those that have not started yet. Each
	 * row is copied into a new model with the faculty names joined, and its academic term is
	 * replaced by the requested one. A row without a plan date is always kept. Otherwise its date
	 * and start time are compared with now truncated to the minute, as in getTimeSlot, and a parse
	 * failure drops the row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PendingAttendanceReportModel> getPendingAttendanceRecord(Long academyLocationId, Long academicTermId,
			Long intakeYearId, Long courseId, Long courseVariantId, Long facultyId, String attendanceStatus,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Date fromDate, Date toDate,
			Boolean isAttendanceMarked, DataListCriteria dataListCriteria) {
		List<PendingAttendanceReportModel> pendingAttendanceRecord = courseCoveragePlanDAO.getPendingAttendanceRecord(
				academyLocationId, academicTermId, intakeYearId, courseId, courseVariantId, facultyId, attendanceStatus, programCategoryId, programId, batchId, periodId, fromDate, toDate, 
                isAttendanceMarked, dataListCriteria);

		// Now is captured once. The three formats repeat getTimeSlot's approach of joining a date
		// string with a slot's clock time.
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");

		List<PendingAttendanceReportModel> listOfModel = new ArrayList<PendingAttendanceReportModel>();
		PendingAttendanceReportModel model = null;
		for (PendingAttendanceReportModel pendingAttendanceReportModel : pendingAttendanceRecord) {
			model = new PendingAttendanceReportModel();
			model.setProgramId(pendingAttendanceReportModel.getProgramId());
			model.setAcademicTermId(pendingAttendanceReportModel.getAcademicTermId());
			model.setBatchId(pendingAttendanceReportModel.getBatchId());
			model.setPeriodId(pendingAttendanceReportModel.getPeriodId());
			model.setCourseId(pendingAttendanceReportModel.getCourseId());
			model.setCourseName(pendingAttendanceReportModel.getCourseName());
			model.setCourseVariantId(pendingAttendanceReportModel.getCourseVariantId());
			model.setCourseVaraintName(pendingAttendanceReportModel.getCourseVaraintName());
			model.setFromDateTime(pendingAttendanceReportModel.getFromDateTime());
			model.setToDateTime(pendingAttendanceReportModel.getToDateTime());
			model.setPlanDate(pendingAttendanceReportModel.getPlanDate());
			model.setFacultyNameOne(pendingAttendanceReportModel.getFacultyNameOne());
			model.setFacultyOneId(pendingAttendanceReportModel.getFacultyOneId());
			model.setFacultyNameTwo(pendingAttendanceReportModel.getFacultyNameTwo());
			model.setFacultyTwoId(pendingAttendanceReportModel.getFacultyTwoId());
			model.setFacultyNameThree(pendingAttendanceReportModel.getFacultyNameThree());
			model.setFacultyThreeId(pendingAttendanceReportModel.getFacultyThreeId());
			model.setCourseCoveragePlanId(pendingAttendanceReportModel.getCourseCoveragePlanId());
			String faculty = "";
			// Ends as 0 when no faculty name is present. Otherwise it holds the id of the first
			// faculty whose name is present.
			Long facultysId = null;
			if (pendingAttendanceReportModel.getFacultyNameOne() != null
					&& !"".equals(pendingAttendanceReportModel.getFacultyNameOne())) {
				faculty = pendingAttendanceReportModel.getFacultyNameOne();
				facultysId = pendingAttendanceReportModel.getFacultyOneId();
			}
			if (pendingAttendanceReportModel.getFacultyNameTwo() != null
					&& !"".equals(pendingAttendanceReportModel.getFacultyNameTwo())) {
				faculty = faculty + " , " + pendingAttendanceReportModel.getFacultyNameTwo();
				facultysId = facultysId != null ? facultysId : pendingAttendanceReportModel.getFacultyTwoId();

			}
			if (pendingAttendanceReportModel.getFacultyNameThree() != null
					&& !"".equals(pendingAttendanceReportModel.getFacultyNameThree())) {
				faculty = faculty + " , " + pendingAttendanceReportModel.getFacultyNameThree();
				facultysId = facultysId != null ? facultysId : pendingAttendanceReportModel.getFacultyThreeId();
			}

			model.setFacultyName(faculty);

			if (pendingAttendanceReportModel.getPlanDate() != null) {
				model.setSessionDate(pendingAttendanceReportModel.getPlanDate());
			}

			model.setFacultyId(facultysId != null ? facultysId : 0L);
			model.setAcademicTermId(academicTermId);

			// Rows without a plan date skip the time comparison, since there is no day to combine
			// the start time with.
			if (pendingAttendanceReportModel.getPlanDate() == null) {
				listOfModel.add(model);
				continue;
			}
			String strAttendaceDate = dateFormat1.format(pendingAttendanceReportModel.getPlanDate());
			DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");

			// fromDateTime must be set whenever the plan date is, because its time of day is read
			// here.
			String s1 = dateFormat2.format(pendingAttendanceReportModel.getFromDateTime().getTime());
			String s2 = strAttendaceDate + " " + s1;

			try {
				Date d1 = simpledateFormat.parse(dateFormat.format(date.getTime()));
				Date d2 = simpledateFormat.parse(s2);
				// A negative result means now is still before the planned start, so the session is
				// not yet pending and is left out.
				if (d1.compareTo(d2) < 0) {
					continue;
				}
				listOfModel.add(model);
			} catch (ParseException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}

		}
		return listOfModel;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseCoveragePlan> getFacultyDetailedSchedule(Long academyLocationId, Long academicTermId,
			Long programId, Long batchId, Long periodId, String courseTopicIds, Long courseVarianId, Long facultyId,
			Date startDateTime, Date endDateTime) {
		return courseCoveragePlanDAO.getFacultyDetailedSchedule(academyLocationId, academicTermId, programId, batchId,
				periodId, courseTopicIds, courseVarianId, facultyId, startDateTime, endDateTime);
	}

	/**
	 * Builds the teaching plan PDF. Ids arrive as Integer values and are widened; topic and
	 * faculty filters arrive as comma-separated strings, flags as Boolean, and dates as text
	 * parsed by DateParam. A date parse failure is logged and that bound is left null. Without
	 * report parameters, the PDF is produced from an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] getExtendedTimeTableExportReport(ExportDocumentData exportDocumentData) {

		Long academyLocationId = null;
		Long academicTermId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long courseId = null;
		Long componentId = null;
		Long sectionId = null;
		Long roomId = null;
		String sectionType = "";
		List<Long> topicsId = new ArrayList<Long>();
		List<Long> facultyId = new ArrayList<Long>();
		Boolean cancelledSessions = null;
		Boolean isAttendanceMarked = null;
		DateParam fromDate = null;
		DateParam toDate = null;
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		List<ExtendedTimeTableReportModel> returnList = new ArrayList<ExtendedTimeTableReportModel>();

		if (paramsMap != null) {

			if (paramsMap.get("academyLocationId") != null && paramsMap.get("academyLocationId") != "") {
				academyLocationId = ((Integer) paramsMap.get("academyLocationId")).longValue();
			}
			if (paramsMap.get("academicTermId") != null && paramsMap.get("academicTermId") != "") {
				academicTermId = ((Integer) paramsMap.get("academicTermId")).longValue();
			}
			if (paramsMap.get("programId") != null && paramsMap.get("programId") != "") {
				programId = ((Integer) paramsMap.get("programId")).longValue();
			}
			if (paramsMap.get("batchId") != null && paramsMap.get("batchId") != "") {
				batchId = ((Integer) paramsMap.get("batchId")).longValue();
			}
			if (paramsMap.get("periodId") != null && paramsMap.get("periodId") != "") {
				periodId = ((Integer) paramsMap.get("periodId")).longValue();
			}
			if (paramsMap.get("courseId") != null && paramsMap.get("courseId") != "") {
				courseId = ((Integer) paramsMap.get("courseId")).longValue();
			}
			if (paramsMap.get("componentId") != null && paramsMap.get("componentId") != "") {
				componentId = ((Integer) paramsMap.get("componentId")).longValue();
			}
			if (paramsMap.get("sectionId") != null && paramsMap.get("sectionId") != "") {
				sectionId = ((Integer) paramsMap.get("sectionId")).longValue();
			}
			if (paramsMap.get("roomId") != null && paramsMap.get("roomId") != "") {
				roomId = ((Integer) paramsMap.get("roomId")).longValue();
			}
			if (paramsMap.get("topicsId") != null && (String) paramsMap.get("topicsId") != "") {
				topicsId = Arrays.asList(DAOUtil.toLongArray((String) paramsMap.get("topicsId")));
			}
			if (paramsMap.get("facultyId") != null && paramsMap.get("facultyId") != "") {
				if ((String) paramsMap.get("facultyId") != "") {
					facultyId = Arrays.asList(DAOUtil.toLongArray((String) paramsMap.get("facultyId")));
				}

			}
			if (paramsMap.get("cancelledSessions") != null && paramsMap.get("cancelledSessions") != "") {
				cancelledSessions = ((Boolean) paramsMap.get("cancelledSessions"));
			}
			if (paramsMap.get("isAttendanceMarked") != null && paramsMap.get("isAttendanceMarked") != "") {
				isAttendanceMarked = ((Boolean) paramsMap.get("isAttendanceMarked"));
			}
			if (paramsMap.get("fromDate") != null && paramsMap.get("fromDate") != "") {
				try {
					fromDate = DateParam.valueOf((String) paramsMap.get("fromDate"));
				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			}
			if (paramsMap.get("toDate") != null && paramsMap.get("toDate") != "") {
				try {
					toDate = DateParam.valueOf((String) paramsMap.get("toDate"));
				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			}
			if (paramsMap.get("sectionType") != null && (String) paramsMap.get("sectionType") != "") {
				sectionType = (String) paramsMap.get("sectionType");
			}
			
			// A course without an explicit component falls back to the course's own component, if
			// it has one.
			if(courseId != null && componentId == null) {
				Course course = courseDAO.findById(courseId);
				
				if(course.getComponent() != null) {
					componentId = course.getComponent().getId();
				}
			}
			
			List<ExtendedTimeTableReportDBModel> reportData;
			
			// sectionType "PBS" selects the program-based query. Any other value, including the
			// default empty string, selects the other one.
			if (sectionType.equals("PBS")) {
				reportData = courseCoveragePlanDAO.getExtendedTimeTablePBSReportRecord(academyLocationId, academicTermId,
						programId, batchId, periodId, courseId, componentId, sectionId, facultyId, topicsId, roomId,
						fromDate, toDate, isAttendanceMarked, cancelledSessions);
			} else {
				reportData = courseCoveragePlanDAO.getExtendedTimeTableCBSReportRecord(academyLocationId,
						academicTermId, programId, batchId, periodId, courseId, componentId, sectionId, facultyId,
						topicsId, roomId, fromDate, toDate, isAttendanceMarked, cancelledSessions);
			}
			// Without a faculty filter, the rows are grouped for every faculty the assignment
			// service finds for these criteria, because the builders below list only faculty in
			// this list.
			if (facultyId.isEmpty()) {
				List<Long> facultyList = programBatchCourseFacultyService.getFacultiesByCriteria(academyLocationId,
						academicTermId, programId, batchId, periodId, courseId, componentId, sectionId);

				facultyId = facultyList;
			}
			List<NameValueModel> sectionIds = new ArrayList<NameValueModel>();
			// Without a section, the course's parameterized sections for the term are used. The
			// builders list only sections that appear in this list.
			if (sectionId == null) {
				List<Long> courseIds = new ArrayList<Long>();
				courseIds.add(courseId);
				sectionIds = sectionService.getParameterizedCourseSection(null, courseIds, academicTermId, null, null, null, null, null);
			} else {
				NameValueModel model = new NameValueModel();
				model.setId(sectionId);
				sectionIds.add(model);
			}
			

			
			// The "code" parameter must be present. "D1_TEACHING_PLAN" appends the D1 rows and
			// "D2_TEACHING_PLAN" replaces the list with the D2 rows; an empty query result adds
			// nothing.
			if (paramsMap.get("code").equals("D1_TEACHING_PLAN") && reportData.size() > 0) {
				returnList.addAll(getD1ReportData(reportData,academicTermId,facultyId,programId,periodId,sectionIds));
			}
			if (paramsMap.get("code").equals("D2_TEACHING_PLAN") && reportData.size() > 0) {
				returnList = getD2ReportData(reportData,academicTermId,facultyId,programId,periodId,sectionIds);
			}
			
		}
		
		// All rows go into a single sub-report, which is handed to the PDF template service.
		List<SubReport> listForCommonReport= new ArrayList<SubReport>();
		SubReport subReport=new SubReport();
		List<Object> temp=new ArrayList<Object>();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH,null, listForCommonReport);
	}

  // Builds one report row per faculty and section, grouping the topic sessions of the first,
  // second and third faculty columns.
    List<ExtendedTimeTableReportModel> getD1ReportData( List<ExtendedTimeTableReportDBModel> reportData, Long academicTermId, List<Long> facultyId, Long programId, Long periodId, List<NameValueModel> sectionIds) {
    // First pass, per faculty column: rows are grouped under "facultyId-sectionId", their session
    // dates collected under "topicId-facultyId-sectionId" in arrival order, and rows counted under
    // "topicSequence-facultyId-sectionId". A row with several faculty columns filled is recorded
    // under each of their keys.
    List<ExtendedTimeTableReportModel> returnModelList = new ArrayList<>();
    Map<String , List<Date>> dateMap = new HashMap<>();
    Map<String , Integer> sequesnceMap = new HashMap<>();
    Map<String, List<ExtendedTimeTableReportDBModel>> facultyOneMap = new HashMap<>();
    Map<String, List<ExtendedTimeTableReportDBModel>> facultyTwoMap = new HashMap<>();
    Map<String, List<ExtendedTimeTableReportDBModel>> facultyThreeMap = new HashMap<>();
    for(ExtendedTimeTableReportDBModel model : reportData) {
      if(model.getFacultyNameOneId() != null) {
        String modelKeyOne="";
        modelKeyOne = model.getFacultyNameOneId()+"-"+model.getSectionId();
        if(facultyOneMap.containsKey(modelKeyOne)) {
          facultyOneMap.get(modelKeyOne).add(model);
        }else {
          List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<>();
          modelList.add(model);
          facultyOneMap.put(modelKeyOne, modelList);
        }

        if(dateMap.containsKey(model.getTopicId()+"-"+modelKeyOne)) {
          dateMap.get(model.getTopicId()+"-"+modelKeyOne).add(model.getSessionDate());
        }else {
          List<Date> dateList = new ArrayList<>();
          dateList.add(model.getSessionDate());
          dateMap.put(model.getTopicId()+"-"+modelKeyOne, dateList);
        }
        if(sequesnceMap.containsKey(model.getTopicSequence()+"-"+modelKeyOne)) {
          Integer newCout = sequesnceMap.get(model.getTopicSequence()+"-"+modelKeyOne)+1;
          sequesnceMap.remove(model.getTopicSequence()+"-"+modelKeyOne);
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyOne, newCout);
        }else {
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyOne, 1);
        }
      }
      if(model.getFacultyNameTwoId() != null) {
        String modelKeyTwo="";
        modelKeyTwo = model.getFacultyNameTwoId()+"-"+model.getSectionId();
        if(facultyTwoMap.containsKey(modelKeyTwo)) {
          facultyTwoMap.get(modelKeyTwo).add(model);
        }else {
          List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<>();
          modelList.add(model);
          facultyTwoMap.put(modelKeyTwo, modelList);
        }

        if(dateMap.containsKey(model.getTopicId()+"-"+modelKeyTwo)) {
          dateMap.get(model.getTopicId()+"-"+modelKeyTwo).add(model.getSessionDate());
        }else {
          List<Date> dateList = new ArrayList<>();
          dateList.add(model.getSessionDate());
          dateMap.put(model.getTopicId()+"-"+modelKeyTwo, dateList);
        }
        if(sequesnceMap.containsKey(model.getTopicSequence()+"-"+modelKeyTwo)) {
          Integer newCout = sequesnceMap.get(model.getTopicSequence()+"-"+modelKeyTwo)+1;
          sequesnceMap.remove(model.getTopicSequence()+"-"+modelKeyTwo);
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyTwo, newCout);
        }else {
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyTwo, 1);
        }
      }
      if(model.getFacultyNameThreeId() != null) {
        String modelKeyThree="";
        modelKeyThree = model.getFacultyNameThreeId()+"-"+model.getSectionId();
        if(facultyThreeMap.containsKey(modelKeyThree)) {
          facultyThreeMap.get(modelKeyThree).add(model);
        }else {
          List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<>();
          modelList.add(model);
          facultyThreeMap.put(modelKeyThree, modelList);
        }

        if(dateMap.containsKey(model.getTopicId()+"-"+modelKeyThree)) {
          dateMap.get(model.getTopicId()+"-"+modelKeyThree).add(model.getSessionDate());
        }else {
          List<Date> dateList = new ArrayList<>();
          dateList.add(model.getSessionDate());
          dateMap.put(model.getTopicId()+"-"+modelKeyThree, dateList);
        }
        if(sequesnceMap.containsKey(model.getTopicSequence()+"-"+modelKeyThree)) {
          Integer newCout = sequesnceMap.get(model.getTopicSequence()+"-"+modelKeyThree)+1;
          sequesnceMap.remove(model.getTopicSequence()+"-"+model.getFacultyNameThreeId()+"-"+model.getSectionId());
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyThree, newCout);
        }else {
          sequesnceMap.put(model.getTopicSequence()+"-"+modelKeyThree, 1);
        }
      }
    }
    // Output follows the faculty list crossed with the section list, faculty first. Only pairs in
    // these lists can produce a report row.
    List<String> sectionFacultyList = new ArrayList<>();
    for(Long faculty : facultyId) {
      for(NameValueModel model : sectionIds) {
        sectionFacultyList.add(faculty+"-"+model.getId());
      }
    }
    Map<String, ExtendedTimeTableReportModel> finalMap = new HashMap<>();
    // Shared by all three column passes, so a topic already placed for a faculty and section is
    // not repeated when the same pair is reached through a later column. The column that reaches a
    // pair first sets its faculty name and header.
    Set<String> modelOne = new HashSet<>();

    if(!facultyOneMap.isEmpty()) {
      for(String key : sectionFacultyList) {
        List<ExtendedTimeTableReportDBModel> modeList = facultyOneMap.get(key);
        if(modeList != null && !modeList.isEmpty()) {
          for(ExtendedTimeTableReportDBModel model : modeList) {
            if(!modelOne.contains(model.getTopicId()+"-"+key)) {
              modelOne.add(model.getTopicId()+"-"+key);

              ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();

              if(academicTermId != null) {
                returnModel.setAcademicTerm(model.getAcademicTerm());
              }
              if(programId != null) {
                returnModel.setProgramName(model.getProgramName());
              }
              if(periodId != null) {
                returnModel.setPeriodName(model.getPeriodName());
              }
              if(model.getParentCourseCode() != null) {
                returnModel.setCourseCode(model.getParentCourseCode());
                returnModel.setCourseName(model.getParentCourseName());
              }else {
                returnModel.setCourseCode(model.getCourseCode());
                returnModel.setCourseName(model.getCourseName());
              }

              returnModel.setSectionName(model.getSectionName());
              returnModel.setFacultyName(model.getFacultyNameOne());
              Date fromDate = null;
              Date toDate = null;
              ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
              subModel.setTopicId(model.getTopicId());
              subModel.setTopicSequence(model.getTopicSequence());
              // topicCount is the number of rows that share the topic's sequence for this pair.
              // The plan text spans the first and last collected dates as listed, not their
              // minimum and maximum, written as "day/month to day/month (count)", with months
              // taken from the zero-based getMonth plus one. Five sessions end the text with
              // "(5)".
              subModel.setTopicCount(sequesnceMap.get(model.getTopicSequence()+"-"+key));
              List<Date> list = dateMap.get(model.getTopicId()+"-"+key);
              fromDate = dateMap.get(model.getTopicId()+"-"+key).get(0);
              toDate = dateMap.get(model.getTopicId()+"-"+key).get(list.size()-1);
              subModel.setPlan(fromDate.getDate()+"/"+(fromDate.getMonth()+1)+" to "+toDate.getDate()+"/"+(toDate.getMonth()+1)+" ("+list.size()+")");
              subModel.setTopicDescription(model.getTopicDescription());
              subModel.setCoValue(model.getCoValue());
              subModel.setUoValue(model.getUoValue());
              subModel.setTeachingMethod(model.getTeachingMethod());
              // The first topic of a pair creates the report row. Later topics only append
              // sub-entries, and the header built on their pass is discarded.
              if(finalMap.containsKey(key)) {
                finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
              }else {
                List<ExtendedTimeTableDModel> subModelList = new ArrayList<>();
                subModelList.add(subModel);
                returnModel.setExtendedTimeTableDModel(subModelList);
                finalMap.put(key, returnModel);
              }
            }
          }
        }
      }
    }


    // The second-column pass repeats the first with the second faculty name, skipping topics
    // already placed for the pair.
    if(!facultyTwoMap.isEmpty()) {
      for(String key : sectionFacultyList) {
        List<ExtendedTimeTableReportDBModel> modeList = facultyTwoMap.get(key);
        if(modeList != null && !modeList.isEmpty()) {
          for(ExtendedTimeTableReportDBModel model : modeList) {
            if(!modelOne.contains(model.getTopicId()+"-"+key)) {
              modelOne.add(model.getTopicId()+"-"+key);
              ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
              if(academicTermId != null) {
                returnModel.setAcademicTerm(model.getAcademicTerm());
              }
              if(programId != null) {
                returnModel.setProgramName(model.getProgramName());
              }
              if(periodId != null) {
                returnModel.setPeriodName(model.getPeriodName());
              }
              if(model.getParentCourseCode() != null) {
                returnModel.setCourseCode(model.getParentCourseCode());
                returnModel.setCourseName(model.getParentCourseName());
              }else {
                returnModel.setCourseCode(model.getCourseCode());
                returnModel.setCourseName(model.getCourseName());
              }

              returnModel.setSectionName(model.getSectionName());
              returnModel.setFacultyName(model.getFacultyNameTwo());
              Date fromDate = null;
              Date toDate = null;
              ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
              subModel.setTopicId(model.getTopicId());
              subModel.setTopicSequence(model.getTopicSequence());
              subModel.setTopicCount(sequesnceMap.get(model.getTopicSequence()+"-"+key));
              List<Date> list = dateMap.get(model.getTopicId()+"-"+key);
              fromDate = dateMap.get(model.getTopicId()+"-"+key).get(0);
              toDate = dateMap.get(model.getTopicId()+"-"+key).get(list.size()-1);
              subModel.setPlan(fromDate.getDate()+"/"+(fromDate.getMonth()+1)+" to "+toDate.getDate()+"/"+(toDate.getMonth()+1)+" ("+list.size()+")");
              subModel.setTopicDescription(model.getTopicDescription());
              subModel.setCoValue(model.getCoValue());
              subModel.setUoValue(model.getUoValue());
              subModel.setTeachingMethod(model.getTeachingMethod());
              if(finalMap.containsKey(key)) {
                finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
              }else {
                List<ExtendedTimeTableDModel> subModelList = new ArrayList<>();
                subModelList.add(subModel);
                returnModel.setExtendedTimeTableDModel(subModelList);
                finalMap.put(key, returnModel);
              }
            }
          }
        }
      }
    }

    // The third-column pass repeats the first with the third faculty name, under the same skipping
    // rule.
    if(!facultyThreeMap.isEmpty()) {
      for(String key : sectionFacultyList) {
        List<ExtendedTimeTableReportDBModel> modeList = facultyThreeMap.get(key);
        if(modeList != null && !modeList.isEmpty()) {
          for(ExtendedTimeTableReportDBModel model : modeList) {
            if(!modelOne.contains(model.getTopicId()+"-"+key)) {
              modelOne.add(model.getTopicId()+"-"+key);
              ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
              if(academicTermId != null) {
                returnModel.setAcademicTerm(model.getAcademicTerm());
              }
              if(programId != null) {
                returnModel.setProgramName(model.getProgramName());
              }
              if(periodId != null) {
                returnModel.setPeriodName(model.getPeriodName());
              }
              if(model.getParentCourseCode() != null) {
                returnModel.setCourseCode(model.getParentCourseCode());
                returnModel.setCourseName(model.getParentCourseName());
              }else {
                returnModel.setCourseCode(model.getCourseCode());
                returnModel.setCourseName(model.getCourseName());
              }

              returnModel.setSectionName(model.getSectionName());
              returnModel.setFacultyName(model.getFacultyNameThree());
              Date fromDate = null;
              Date toDate = null;
              ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
              subModel.setTopicId(model.getTopicId());
              subModel.setTopicSequence(model.getTopicSequence());
              subModel.setTopicCount(sequesnceMap.get(model.getTopicSequence()+"-"+key));
              List<Date> list = dateMap.get(model.getTopicId()+"-"+key);
              fromDate = dateMap.get(model.getTopicId()+"-"+key).get(0);
              toDate = dateMap.get(model.getTopicId()+"-"+key).get(list.size()-1);
              subModel.setPlan(fromDate.getDate()+"/"+(fromDate.getMonth()+1)+" to "+toDate.getDate()+"/"+(toDate.getMonth()+1)+" ("+list.size()+")");
              subModel.setTopicDescription(model.getTopicDescription());
              subModel.setCoValue(model.getCoValue());
              subModel.setUoValue(model.getUoValue());
              subModel.setTeachingMethod(model.getTeachingMethod());
              if(finalMap.containsKey(key)) {
                finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
              }else {
                List<ExtendedTimeTableDModel> subModelList = new ArrayList<>();
                subModelList.add(subModel);
                returnModel.setExtendedTimeTableDModel(subModelList);
                finalMap.put(key, returnModel);
              }
            }
          }
        }
      }
    }
    // Pairs with no row are skipped, so faculty and sections without sessions produce nothing.
    for(String key : sectionFacultyList) {
      if(finalMap.get(key) != null) {
        returnModelList.add(finalMap.get(key));
      }
    }

    return returnModelList;
  }


    /**
     * Groups rows the same way as getD1ReportData but without sequence counts. Each topic entry
     * carries its first date as plan and its last date separately as todate, both as "day/month",
     * and sets no teaching method.
     */
    List<ExtendedTimeTableReportModel> getD2ReportData(List<ExtendedTimeTableReportDBModel> reportData, Long academicTermId, List<Long> facultyId, Long programId, Long periodId, List<NameValueModel> sectionIds) {
        List<ExtendedTimeTableReportModel> returnModelList = new ArrayList<ExtendedTimeTableReportModel>();

        Map<String, List<java.util.Date>> dateMap = new HashMap<String, List<java.util.Date>>();
        Map<String, List<ExtendedTimeTableReportDBModel>> facultyOneMap = new HashMap<String, List<ExtendedTimeTableReportDBModel>>();
        Map<String, List<ExtendedTimeTableReportDBModel>> facultyTwoMap = new HashMap<String, List<ExtendedTimeTableReportDBModel>>();
        Map<String, List<ExtendedTimeTableReportDBModel>> facultyThreeMap = new HashMap<String, List<ExtendedTimeTableReportDBModel>>();
        for (ExtendedTimeTableReportDBModel model : reportData) {
            if (model.getFacultyNameOneId() != null) {
                if (facultyOneMap.containsKey(model.getFacultyNameOneId() + "-" + model.getSectionId())) {
                    facultyOneMap.get(model.getFacultyNameOneId() + "-" + model.getSectionId()).add(model);
                } else {
                    List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<ExtendedTimeTableReportDBModel>();
                    modelList.add(model);
                    facultyOneMap.put(model.getFacultyNameOneId() + "-" + model.getSectionId(), modelList);
                }
                if (dateMap.containsKey(model.getTopicId() + "-" + model.getFacultyNameOneId() + "-" + model.getSectionId())) {
                    dateMap.get(model.getTopicId() + "-" + model.getFacultyNameOneId() + "-" + model.getSectionId()).add(model.getSessionDate());
                } else {
                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                    dateList.add(model.getSessionDate());
                    dateMap.put(model.getTopicId() + "-" + model.getFacultyNameOneId() + "-" + model.getSectionId(), dateList);
                }
            }
            if (model.getFacultyNameTwoId() != null) {
                if (facultyTwoMap.containsKey(model.getFacultyNameTwoId() + "-" + model.getSectionId())) {
                    facultyTwoMap.get(model.getFacultyNameTwoId() + "-" + model.getSectionId()).add(model);
                } else {
                    List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<ExtendedTimeTableReportDBModel>();
                    modelList.add(model);
                    facultyTwoMap.put(model.getFacultyNameTwoId() + "-" + model.getSectionId(), modelList);
                }
                if (dateMap.containsKey(model.getTopicId() + "-" + model.getFacultyNameTwoId() + "-" + model.getSectionId())) {
                    dateMap.get(model.getTopicId() + "-" + model.getFacultyNameTwoId() + "-" + model.getSectionId()).add(model.getSessionDate());
                } else {
                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                    dateList.add(model.getSessionDate());
                    dateMap.put(model.getTopicId() + "-" + model.getFacultyNameTwoId() + "-" + model.getSectionId(), dateList);
                }
            }
            if (model.getFacultyNameThreeId() != null) {
                if (facultyThreeMap.containsKey(model.getFacultyNameThreeId() + "-" + model.getSectionId())) {
                    facultyThreeMap.get(model.getFacultyNameThreeId() + "-" + model.getSectionId()).add(model);
                } else {
                    List<ExtendedTimeTableReportDBModel> modelList = new ArrayList<ExtendedTimeTableReportDBModel>();
                    modelList.add(model);
                    facultyThreeMap.put(model.getFacultyNameThreeId() + "-" + model.getSectionId(), modelList);
                }
                if (dateMap.containsKey(model.getTopicId() + "-" + model.getFacultyNameThreeId() + "-" + model.getSectionId())) {
                    dateMap.get(model.getTopicId() + "-" + model.getFacultyNameThreeId() + "-" + model.getSectionId()).add(model.getSessionDate());
                } else {
                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                    dateList.add(model.getSessionDate());
                    dateMap.put(model.getTopicId() + "-" + model.getFacultyNameThreeId() + "-" + model.getSectionId(), dateList);
                }
            }
        }

        List<String> sectionFacultyList = new ArrayList<String>();
        for (Long faculty : facultyId) {
            for (NameValueModel model : sectionIds) {
                sectionFacultyList.add(faculty + "-" + model.getId());
            }
        }
        Map<String, ExtendedTimeTableReportModel> finalMap = new HashMap<String, ExtendedTimeTableReportModel>();

        // As in the D1 builder, one set across the three column passes keeps each topic once per
        // faculty and section, and the first column to reach a pair sets its header.
        Set<String> modelOne = new HashSet<String>();
        if (!facultyOneMap.isEmpty()) {
            for (String key : sectionFacultyList) {
                List<ExtendedTimeTableReportDBModel> modeList = facultyOneMap.get(key);
                if (modeList == null) {
                    continue;
                }
                if (modeList.isEmpty()) {
                    continue;
                }
                for (ExtendedTimeTableReportDBModel model : modeList) {
                    if (modelOne.contains(model.getTopicId() + "-" + key)) {
                        continue;
                    }
                    modelOne.add(model.getTopicId() + "-" + key);
                    ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
                    if (academicTermId != null) {
                        returnModel.setAcademicTerm(model.getAcademicTerm());
                    }
                    if (programId != null) {
                        returnModel.setProgramName(model.getProgramName());
                    }
                    if (periodId != null) {
                        returnModel.setPeriodName(model.getPeriodName());
                    }

                    if (model.getParentCourseCode() != null) {
                        returnModel.setCourseCode(model.getParentCourseCode());
                        returnModel.setCourseName(model.getParentCourseName());
                    } else {
                        returnModel.setCourseCode(model.getCourseCode());
                        returnModel.setCourseName(model.getCourseName());
                    }
                    returnModel.setSectionName(model.getSectionName());
                    returnModel.setFacultyName(model.getFacultyNameOne());
                    Date fromDate = null;
                    Date toDate = null;
                    ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
                    subModel.setTopicId(model.getTopicId());
                    subModel.setTopicSequence(model.getTopicSequence());

                    List<java.util.Date> list = dateMap.get(model.getTopicId() + "-" + key);
                    fromDate = dateMap.get(model.getTopicId() + "-" + key).get(0);
                    toDate = dateMap.get(model.getTopicId() + "-" + key).get(list.size() - 1);
                    // The first and last dates are taken as listed, and months are shifted from
                    // zero-based to one-based.
                    subModel.setPlan(fromDate.getDate() + "/" + (fromDate.getMonth() + 1));
                    subModel.setTodate(toDate.getDate() + "/" + (toDate.getMonth() + 1));
                    subModel.setTopicDescription(model.getTopicDescription());
                    subModel.setCoValue(model.getCoValue());
                    subModel.setUoValue(model.getUoValue());
                    if (finalMap.containsKey(key)) {
                        finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
                    } else {
                        List<ExtendedTimeTableDModel> subModelList = new ArrayList<ExtendedTimeTableDModel>();
                        subModelList.add(subModel);
                        returnModel.setExtendedTimeTableDModel(subModelList);
                        finalMap.put(key, returnModel);
                    }
                }
            }
        }
        if (!facultyTwoMap.isEmpty()) {
            for (String key : sectionFacultyList) {
                List<ExtendedTimeTableReportDBModel> modeList = facultyTwoMap.get(key);
                if (modeList == null) {
                    continue;
                }
                if (modeList.isEmpty()) {
                    continue;
                }
                for (ExtendedTimeTableReportDBModel model : modeList) {
                    if (modelOne.contains(model.getTopicId() + "-" + key)) {
                        continue;
                    }
                    modelOne.add(model.getTopicId() + "-" + key);
                    ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
                    if (academicTermId != null) {
                        returnModel.setAcademicTerm(model.getAcademicTerm());
                    }
                    if (programId != null) {
                        returnModel.setProgramName(model.getProgramName());
                    }
                    if (periodId != null) {
                        returnModel.setPeriodName(model.getPeriodName());
                    }
                    if (model.getParentCourseCode() != null) {
                        returnModel.setCourseCode(model.getParentCourseCode());
                        returnModel.setCourseName(model.getParentCourseName());
                    } else {
                        returnModel.setCourseCode(model.getCourseCode());
                        returnModel.setCourseName(model.getCourseName());
                    }
                    returnModel.setSectionName(model.getSectionName());
                    returnModel.setFacultyName(model.getFacultyNameTwo());
                    Date fromDate = null;
                    Date toDate = null;
                    ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
                    subModel.setTopicId(model.getTopicId());
                    subModel.setTopicSequence(model.getTopicSequence());

                    List<java.util.Date> list = dateMap.get(model.getTopicId() + "-" + key);
                    fromDate = dateMap.get(model.getTopicId() + "-" + key).get(0);
                    toDate = dateMap.get(model.getTopicId() + "-" + key).get(list.size() - 1);
                    subModel.setPlan(fromDate.getDate() + "/" + (fromDate.getMonth() + 1));
                    subModel.setTodate(toDate.getDate() + "/" + (toDate.getMonth() + 1));

                    subModel.setTopicDescription(model.getTopicDescription());
                    subModel.setCoValue(model.getCoValue());
                    subModel.setUoValue(model.getUoValue());
                    if (finalMap.containsKey(key)) {
                        finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
                    } else {
                        List<ExtendedTimeTableDModel> subModelList = new ArrayList<ExtendedTimeTableDModel>();
                        subModelList.add(subModel);
                        returnModel.setExtendedTimeTableDModel(subModelList);
                        finalMap.put(key, returnModel);
                    }
                }
            }
        }

        if (!facultyThreeMap.isEmpty()) {
            for (String key : sectionFacultyList) {
                List<ExtendedTimeTableReportDBModel> modeList = facultyThreeMap.get(key);
                if (modeList == null) {
                    continue;
                }
                if (modeList.isEmpty()) {
                    continue;
                }
                for (ExtendedTimeTableReportDBModel model : modeList) {
                    if (modelOne.contains(model.getTopicId() + "-" + key)) {
                        continue;
                    }
                    modelOne.add(model.getTopicId() + "-" + key);
                    ExtendedTimeTableReportModel returnModel = new ExtendedTimeTableReportModel();
                    if (academicTermId != null) {
                        returnModel.setAcademicTerm(model.getAcademicTerm());
                    }
                    if (programId != null) {
                        returnModel.setProgramName(model.getProgramName());
                    }
                    returnModel.setCourseCode((model.getCourseCode()));
                    returnModel.setCourseName((model.getCourseName()));
                    if (periodId != null) {
                        returnModel.setPeriodName(model.getPeriodName());
                    }
                    if (model.getParentCourseCode() != null) {
                        returnModel.setCourseCode(model.getParentCourseCode());
                        returnModel.setCourseName(model.getParentCourseName());
                    } else {
                        returnModel.setCourseCode(model.getCourseCode());
                        returnModel.setCourseName(model.getCourseName());
                    }
                    returnModel.setSectionName(model.getSectionName());
                    returnModel.setFacultyName(model.getFacultyNameThree());
                    Date fromDate = null;
                    Date toDate = null;
                    ExtendedTimeTableDModel subModel = new ExtendedTimeTableDModel();
                    subModel.setTopicId(model.getTopicId());
                    subModel.setTopicSequence(model.getTopicSequence());

                    List<java.util.Date> list = dateMap.get(model.getTopicId() + "-" + key);
                    fromDate = dateMap.get(model.getTopicId() + "-" + key).get(0);
                    toDate = dateMap.get(model.getTopicId() + "-" + key).get(list.size() - 1);
                    subModel.setPlan(fromDate.getDate() + "/" + (fromDate.getMonth() + 1));
                    subModel.setTodate(toDate.getDate() + "/" + (toDate.getMonth() + 1));
                    subModel.setTopicDescription(model.getTopicDescription());
                    subModel.setCoValue(model.getCoValue());
                    subModel.setUoValue(model.getUoValue());
                    if (finalMap.containsKey(key)) {
                        finalMap.get(key).getExtendedTimeTableDModel().add(subModel);
                    } else {
                        List<ExtendedTimeTableDModel> subModelList = new ArrayList<ExtendedTimeTableDModel>();
                        subModelList.add(subModel);
                        returnModel.setExtendedTimeTableDModel(subModelList);
                        finalMap.put(key, returnModel);
                    }
                }
            }
        }
        for (String key : sectionFacultyList) {
            if (finalMap.get(key) != null) {
                returnModelList.add(finalMap.get(key));
            }
        }
        return returnModelList;
    }

    /**
     * Queues a session for a batch save instead of writing it. The plan, its booking and a link
     * holding those same instances are appended to the caller's lists, so the caller must persist
     * all three together. A missing deletion flag becomes false.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createSessionBookingObject(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking, List<CourseCoveragePlan> courseCourseCoveragePlans,
            List<ResourceBooking> resourceBookings,
            List<CourseCoverageResourceBooking> courseCoverageResourceBookings) {
        if (courseCoveragePlan.getWhetherDeleted() == null) {
            courseCoveragePlan.setWhetherDeleted(false);
        }
        courseCourseCoveragePlans.add(courseCoveragePlan);
        resourceBookings.add(resourceBooking);
        CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();
        courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
        courseCoverageResourceBooking.setResourceBooking(resourceBooking);
        courseCoverageResourceBookings.add(courseCoverageResourceBooking);
    }

    /**
     * Batch conflict check under the same lock as createObject, so it does not interleave with
     * single creates. The three maps are handed unchanged to the booking service. Returns "" when
     * there is no conflict, otherwise the messages each followed by "</br>".
     */
    @Override
    public String checkSessionBookingConflict(Boolean facultyConfiltCheck, ResourceBooking resourceBooking, Map<String, List<ResourceBookingConflictModel>> resourceBookingCourseMap, Map<String, List<ResourceBookingConflictModel>> resourceBookingUserMap, Map<String, List<ResourceBookingConflictModel>> resourceBookingResourceMap) {
        synchronized (ResourceBooking.class) {
            Conflict conflict = resourceBookingService.checkExtendedTimeTableConflicts(resourceBooking, facultyConfiltCheck, resourceBookingCourseMap, resourceBookingUserMap, resourceBookingResourceMap);
            if (conflict != null && !conflict.getMessages().isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                for (String string : conflict.getMessages()) {
                    buffer.append(string);
                    buffer.append("</br>");
                }
                return buffer.toString();
            }
        }
        return "";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseCoveragePlanId(Long courseVariantId, Long facultyId, Long roomId, Date sessionDate, Date fromTime, Date toTime) {
        return courseCoveragePlanDAO.getCourseCoveragePlanId(courseVariantId, facultyId, roomId, sessionDate, fromTime, toTime);
    }

    /**
     * Joins up to three faculty names with " , ", skipping null or empty ones; the result replaces
     * the row's faculty field.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FacultyTeachingHourModel> getFacultyTeachingHour(Long academyLocationId, Long academicTerm, Long facultyId, DataListCriteria dataListCriteria) {
        List<FacultyTeachingHourModel> facultyTeachingHourModellList = courseCoveragePlanDAO.getFacultyTeachingHour(academyLocationId, academicTerm, facultyId, dataListCriteria);

        for (FacultyTeachingHourModel extendedTimeTableCBSModel : facultyTeachingHourModellList) {
            String faculty = "";
            if (extendedTimeTableCBSModel.getFacultyNameOne() != null && !extendedTimeTableCBSModel.getFacultyNameOne().isEmpty()) {
                faculty = extendedTimeTableCBSModel.getFacultyNameOne();
            }
            if (extendedTimeTableCBSModel.getFacultyNameTwo() != null && !extendedTimeTableCBSModel.getFacultyNameTwo().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
            }
            if (extendedTimeTableCBSModel.getFacultyNameThree() != null && !extendedTimeTableCBSModel.getFacultyNameThree().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
            }
            extendedTimeTableCBSModel.setFaculty(faculty);
        }

        return facultyTeachingHourModellList;
    }

    /**
     * The row's existing faculty value is put in front of the first name with "/" when non-empty,
     * and the other two names follow after " , "; when that value is empty, the first name is left
     * out. The course name becomes "code/name".
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(Long facultyId, Long periodId, DataListCriteria dataListCriteria) {
        List<FacultyTeachingHourModel> facultyTeachingHourModellList = courseCoveragePlanDAO.getFacultyActualAndEstimatedTeachingHour(facultyId, periodId, dataListCriteria);

        for (FacultyTeachingHourModel extendedTimeTableCBSModel : facultyTeachingHourModellList) {
            String faculty = "";
            String courseName = "";
            if (extendedTimeTableCBSModel.getFaculty() != null && !extendedTimeTableCBSModel.getFaculty().isEmpty()) {
                faculty = extendedTimeTableCBSModel.getFaculty() + "/" + extendedTimeTableCBSModel.getFacultyNameOne();
            }
            if (extendedTimeTableCBSModel.getFacultyNameTwo() != null && !extendedTimeTableCBSModel.getFacultyNameTwo().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
            }
            if (extendedTimeTableCBSModel.getFacultyNameThree() != null && !extendedTimeTableCBSModel.getFacultyNameThree().isEmpty()) {
                faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
            }
            extendedTimeTableCBSModel.setFaculty(faculty);
            courseName = extendedTimeTableCBSModel.getCourseCode() + "/" + extendedTimeTableCBSModel.getCourseName();
            extendedTimeTableCBSModel.setCourseName(courseName);
        }

        return facultyTeachingHourModellList;
    }

    /**
     * Builds one row per section group for a grid timetable: sectionGroupId, SECTION_GROUP_NAME
     * and one column per time-slot label holding that group's sessions in that slot. Labels are
     * "start-end" formatted with the organization's TF setting, else "h:mm a", in the order first
     * met across all sessions. Every group gets every column, empty when it has no session there.
     * Group order follows a HashMap and is not fixed.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Map> getDetailedTimeTableSectionGroupWise(Long academyLocationId, Long facultyId) {
		List<Map> sectiongroupList = new ArrayList<>();
		Set<String> timeSlots = new LinkedHashSet<>(); // Use LinkedHashSet to maintain order
		List<WSSectionGroupModel> list = courseCoveragePlanDAO.getDetailedTimeTableSectionGroupWise(academyLocationId, facultyId, null, null, null, null);

		// find time format setting From Organization 
		Organization organization = organizationService.findOrganization();
		Map<String, Object> organizationDateSettingsMap = new HashMap<>();
		if (organization != null) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);
		}
		SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a");
		String timeFormatKey = (String) organizationDateSettingsMap.get("TF");
		// TF must name a TimeFormat constant, since valueOf throws for any other text. Without an
		// organization or a TF setting, the default pattern stays in place.
		TimeFormat tformat = timeFormatKey != null ? TimeFormat.valueOf(timeFormatKey) : null;
		if (tformat != null) {
			timeformatter = new SimpleDateFormat(tformat.getCodeValue());
		}
		// Labels are gathered from all groups before any group is filled, so each group's column
		// set is the same.
		for (WSSectionGroupModel wsSectionGroupModel : list) {
			timeSlots.add(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime()));
		}

		Map<Long, Map<String, List<WSSectionGroupModel>>> sectionMap = new HashMap<>();
		Date today = new Date();
		for (WSSectionGroupModel wsSectionGroupModel : list) {

			// A group seen for the first time gets a fresh map with every label in order; later
			// sessions of the group go into the matching column.
			if (!sectionMap.containsKey(wsSectionGroupModel.getSectionGroupId())) {

				Map<String, List<WSSectionGroupModel>> slotsMap = new LinkedHashMap<>();
				for (String timeSlot : timeSlots) {
					List<WSSectionGroupModel> courseList = new ArrayList<>();
					slotsMap.put(timeSlot, courseList);
				}

				if (slotsMap.containsKey(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime()))) {
					slotsMap.get(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime())).add(wsSectionGroupModel);
				}
				sectionMap.put(wsSectionGroupModel.getSectionGroupId(), slotsMap);
			} else {
				Map<String, List<WSSectionGroupModel>> slotsMap = sectionMap.get(wsSectionGroupModel.getSectionGroupId());
				if (slotsMap.containsKey(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime()))) {
					slotsMap.get(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime())).add(wsSectionGroupModel);
				}
			}
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a");
		for (Map.Entry<Long, Map<String, List<WSSectionGroupModel>>> entry : sectionMap.entrySet()) {
			Map map = new LinkedHashMap();
			map.put("sectionGroupId", entry.getKey());
			map.put("SECTION_GROUP_NAME", "");
			for (Map.Entry<String, List<WSSectionGroupModel>> coursesVariantSlot : entry.getValue().entrySet()) {
				List<WSSectionGroupModel> wSSectionGroupModels = coursesVariantSlot.getValue();
				if (wSSectionGroupModels != null && !wSSectionGroupModels.isEmpty()) {
					// The group name is taken from each non-empty slot in turn, so the last
					// non-empty slot's first session decides it.
					String sectionGroupName = wSSectionGroupModels.get(0).getSectionGroupName();
					map.put("SECTION_GROUP_NAME", sectionGroupName);
				}

				for (WSSectionGroupModel wSSectionGroupModel : wSSectionGroupModels) {

					// Every session starts red. Only a session without marked attendance whose end
					// time of day is still after the current time of day is cleared; the date is
					// ignored. Both times are reformatted with the chosen pattern and reparsed as
					// "h:mm a", and a parse failure is logged with the flag left red.
					wSSectionGroupModel.setWhetherRedColor(Boolean.TRUE);
					if (wSSectionGroupModel.getStudentCourseAttendanceId() != null && wSSectionGroupModel.getStudentCourseAttendanceId() > 0) {
						wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.TRUE);
					} else {
						wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.FALSE);
						try {
							if (dateFormat.parse(timeformatter.format(wSSectionGroupModel.getEndTime())).after(dateFormat.parse(timeformatter.format(today)))) {
								wSSectionGroupModel.setWhetherRedColor(Boolean.FALSE);
							}
						} catch (Exception e) {
							LOGGER.error(e.getMessage());
						}
					}

				}

				map.put(coursesVariantSlot.getKey(), wSSectionGroupModels);
			}
			sectiongroupList.add(map);
		}

		return sectiongroupList;
	}

    /**
     * Column names for that grid: "SECTION_GROUP_NAME" plus one "start,end" entry per distinct
     * slot, with the times in their Date toString form, all sorted as strings by the TreeSet.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<String> getDetailedTimeTableColumnName(Long academyLocationId, Long facultyId) {
		Set<String> timeSlots = new TreeSet<>();
		List<WSSectionGroupModel> list = courseCoveragePlanDAO.getDetailedTimeTableSectionGroupWise(academyLocationId, facultyId, null, null, null, null);
		timeSlots.add("SECTION_GROUP_NAME");
		for (WSSectionGroupModel wsSectionGroupModel : list) {
				timeSlots.add(wsSectionGroupModel.getStartTime() + "," + wsSectionGroupModel.getEndTime());
		}
		return new ArrayList(timeSlots);
	}

    /**
     * Sets the attendance flag from a positive attendance id, and appends the second and third
     * faculty names to the first with " , " when they are non-empty.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<WSSectionGroupModel> getDetailedTimeTableByIds(List<Long> ids,DataListCriteria dataListCriteria) {
    	
    	List<WSSectionGroupModel> wSSectionGroupModels=courseCoveragePlanDAO.getDetailedTimeTableSectionGroupWise(null, null, null, null, ids,dataListCriteria);
    	for(WSSectionGroupModel wSSectionGroupModel:wSSectionGroupModels) {
    		if(wSSectionGroupModel.getStudentCourseAttendanceId()!=null && wSSectionGroupModel.getStudentCourseAttendanceId()>0 ) {
    			wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.TRUE);
    		} else {	
    			wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.FALSE);
    		}
    		String faculty= wSSectionGroupModel.getFacultyName();
    		if(wSSectionGroupModel.getFacultyNameTwo()!=null && !"".equals(wSSectionGroupModel.getFacultyNameTwo())) {
    			faculty=faculty+" , "+wSSectionGroupModel.getFacultyNameTwo();
    		}
    		if(wSSectionGroupModel.getFacultyNameThree()!=null && !"".equals(wSSectionGroupModel.getFacultyNameThree())) {
    			faculty=faculty+" , "+wSSectionGroupModel.getFacultyNameThree();
    		}
    		wSSectionGroupModel.setFacultyName(faculty);
    		
    	}
		return wSSectionGroupModels;
	}

	/**
	 * Keeps only the date format (DF) and time format (TF) settings. If a code appears twice, the
	 * setting met later wins.
	 */
	private Map<String, Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
		Map<String, Object> organizationDateSettingsMap = new HashMap<>();
		for (OrganizationSetting organizationSetting : organizationSettings) {
			if (organizationSetting.getEntitySetting().getFieldCode().equals("DF")) {
				organizationDateSettingsMap.put("DF", organizationSetting.getOrgSettingvalue());
			} else if (organizationSetting.getEntitySetting().getFieldCode().equals("TF")) {
				organizationDateSettingsMap.put("TF", organizationSetting.getOrgSettingvalue());
			}
		}
		return organizationDateSettingsMap;
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Date> findAllSessionDateBycourseAndvariantId(Long courseId, Long courseVariantId, Long facultyId) {
    	return courseCoveragePlanDAO.findAllSessionDateBycourseAndvariantId(courseId, courseVariantId,facultyId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecordForLoader(Long academyLocationId, Long academicTerm, List<Long> courseIdList, List<Long> batchIdList, List<Long> courseVariantIdList, Long facultyId) {
		return courseCoveragePlanDAO.getExtendedTimeTableCBSRecordForLoader(academyLocationId, academicTerm, courseIdList, batchIdList, courseVariantIdList, facultyId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecordForLoader(Long academyLocationId, Long academicTerm, List<Long> batchIdList, Long periodId, List<Long> courseIdList, Long facultyId) {
		return courseCoveragePlanDAO.getExtendedTimeTablePBSRecordForLoader(academyLocationId, academicTerm, batchIdList, periodId, courseIdList, facultyId);
	}

    /**
     * Builds the course topic PDF. Ids must arrive as Integer values, since each is cast to int
     * before widening. All faculty and alternate faculty names for the course and section are
     * joined with commas, the trailing one removed, e.g. "A,B,C", and that one string is placed on
     * every course entry. Without parameters, the PDF is built from an empty list.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public byte[] getCourseTopicSessionReport(ExportDocumentData exportDocumentData) {
		
		Long   academyLocationId = null;
		Long   academicTermId = null;
		Long   courseId = null;
		Long   sectionId = null;
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		List<CourseTopicsSessionwiseReportModel> returnList = new ArrayList<CourseTopicsSessionwiseReportModel>();
		
		if(paramsMap!=null ) {
			if( paramsMap.get("academyLocationId")!=null && !"".equals(paramsMap.get("academyLocationId")) ) {
				academyLocationId = (long) (int) paramsMap.get("academyLocationId");
			}
			if( paramsMap.get("academicTermId")!=null && !"".equals(paramsMap.get("academicTermId")) ) {
				academicTermId = (long) (int) paramsMap.get("academicTermId");
			}
			if( paramsMap.get("courseId")!=null && !"".equals(paramsMap.get("courseId")) ) {
				courseId = (long) (int) paramsMap.get("courseId");
			}
			if( paramsMap.get("sectionId")!=null && !"".equals(paramsMap.get("sectionId")) ) {
				sectionId = (long) (int)  paramsMap.get("sectionId");
			}
			
			List<WSAssignFaculty> facultyLst = courseCoveragePlanDAO.findFacultiesByCourseVariantIds(courseId, sectionId);
			StringBuilder facultyName = new StringBuilder();
			for (WSAssignFaculty facultyModel : facultyLst) {
				 facultyName.append(facultyModel.getFacultyName()+",");
				 if(facultyModel.getAlternatfacultyName()!=null) {
					 facultyName.append(facultyModel.getAlternatfacultyName()+",");
				 }
			}
			// Removes the final comma left by the loop; an empty builder is left untouched.
			if(facultyName.length()!=0) {
				facultyName.deleteCharAt(facultyName.length()-1);
			}
			
			List<CourseTopicsSessionwiseModel> courseTopicSessionReport = courseCoveragePlanDAO.getCourseTopicSessionReport( academyLocationId,  academicTermId,  courseId,  sectionId);
			
			if(courseTopicSessionReport!=null && !courseTopicSessionReport.isEmpty()) {
				CourseTopicsSessionwiseReportModel courseTopicsSessionwiseReportModel = null;
				List<Long> courseLst = new ArrayList<Long>();
				List<CourseTopicsModel> lstOfCourseTopicModel = null;
				CourseTopicsModel courseTopicModel = null;
				// Rows are grouped as they arrive. An unseen course id closes the open entry and
				// starts a new one; a row whose course was seen earlier is appended to whichever
				// entry is currently open.
				for (CourseTopicsSessionwiseModel model : courseTopicSessionReport) {
					
					if(!courseLst.contains(model.getCourseId())) {
						if(courseTopicsSessionwiseReportModel != null) {
							courseTopicsSessionwiseReportModel.setListOfCourseTopic(lstOfCourseTopicModel);
							returnList.add(courseTopicsSessionwiseReportModel);
						}
						courseTopicsSessionwiseReportModel = new CourseTopicsSessionwiseReportModel();
						courseTopicModel = new CourseTopicsModel();
						lstOfCourseTopicModel = new ArrayList<CourseTopicsModel>();
						courseTopicsSessionwiseReportModel.setAcademyLocationId(model.getAcademyLocationId());
						courseTopicsSessionwiseReportModel.setAcademyLocationName(model.getAcademyLocationName());
						courseTopicsSessionwiseReportModel.setAcademicTermNameId(model.getAcademicTermNameId());
						courseTopicsSessionwiseReportModel.setAcademicTermName(model.getAcademicTermName());
						courseTopicsSessionwiseReportModel.setCourseId(model.getCourseId());
						courseTopicsSessionwiseReportModel.setCourseCode(model.getCourseCode());
						courseTopicsSessionwiseReportModel.setCourseName(model.getCourseName());
						courseTopicsSessionwiseReportModel.setFacultyName(facultyName.toString());
						courseTopicModel.setTopicId(model.getTopicId());
						courseTopicModel.setTopicCode(model.getTopicCode());
						courseTopicModel.setTopicDescription(model.getTopicDescription());
						courseTopicModel.setSectionName(model.getSectionName());
						courseTopicModel.setSessionDate(model.getSessionDate());
						courseTopicModel.setTopicName(model.getTopicName());
						lstOfCourseTopicModel.add(courseTopicModel);
						courseLst.add(model.getCourseId());
					} else {
						courseTopicModel = new CourseTopicsModel();
						courseTopicModel.setTopicId(model.getTopicId());
						courseTopicModel.setTopicCode(model.getTopicCode());
						courseTopicModel.setTopicDescription(model.getTopicDescription());
						courseTopicModel.setSectionName(model.getSectionName());
						courseTopicModel.setSessionDate(model.getSessionDate());
						courseTopicModel.setTopicName(model.getTopicName());
						lstOfCourseTopicModel.add(courseTopicModel);
					}
					 
				}
				// Closes the last open entry, which the loop itself never adds.
				courseTopicsSessionwiseReportModel.setListOfCourseTopic(lstOfCourseTopicModel);
				returnList.add(courseTopicsSessionwiseReportModel);
			}
		}
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<Object>();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<CourseCoveragePlan> findByAttendanceId(List<Long> attendanceId) {	
		return courseCoveragePlanDAO.findByAttendanceId(attendanceId);
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(Long academyLocationId, List<Long> courseIds, DateParam fromDate, DateParam toDate, Long admissionId, DataListCriteria dataListCriteria) {

		// Same shaping as the CBS timetable, for cancelled sessions on the student portal.
		// lastupdatedOn is filled only when attendance was marked, and no event flag or creation
		// date is set.
		List<ExtendedTimeTableCBSModel> extendedTimeTableCBSModelList = courseCoveragePlanDAO.getCancleSessionForStudentPortal(academyLocationId, courseIds, fromDate, toDate, admissionId, dataListCriteria);

		for (ExtendedTimeTableCBSModel extendedTimeTableCBSModel : extendedTimeTableCBSModelList) {
			extendedTimeTableCBSModel.setSessionDate(extendedTimeTableCBSModel.getSessionPlannedDate());
			extendedTimeTableCBSModel.setStartTime(extendedTimeTableCBSModel.getStartPlannedTime());
			extendedTimeTableCBSModel.setEndTime(extendedTimeTableCBSModel.getEndPlannedTime());
			String faculty = "";
			if (extendedTimeTableCBSModel.getFacultyNameOne() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameOne())) {
				faculty = extendedTimeTableCBSModel.getFacultyNameOne();
			}
			if (extendedTimeTableCBSModel.getFacultyNameTwo() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameTwo())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
			}
			if (extendedTimeTableCBSModel.getFacultyNameThree() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameThree())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFour() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameFour())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFour();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFive() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameFive())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFive();
			}
			if (extendedTimeTableCBSModel.getFacultyNameSix() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameSix())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameSix();
			}
			extendedTimeTableCBSModel.setFaculty(faculty);
			if(extendedTimeTableCBSModel.getAttendanceMarkedAt()!=null) {
				extendedTimeTableCBSModel.setLastupdatedOn(OrgDateTimeUtils.getFormattedDateTime(extendedTimeTableCBSModel.getLastUpdate()));
			}				
		}
		return extendedTimeTableCBSModelList;
	}

	/**
	 * Builds a per-course attendance card for today or yesterday for one admission. isToday must
	 * be non-null: true queries today's plans and attendance, false the range from yesterday to
	 * date. One card per course comes from the first plan of that course. totalSession counts that
	 * variant's attendance records and totalAttendedSession its PRESENT ones.
	 * markedAttendanceStatus is 1 for present or 2 for absent on the target day, or 0 when the
	 * plan has no attendance.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceForMobileChart> findAttendanceDashboardForMobile(Long admissionId, Long periodId,Date date,Date yesterdayDate,Boolean isToday) {
		List<CourseCoveragePlan> findAttendanceDashboardLst = new ArrayList<>(); 
		String yesterdayDate2 = DateUtil.formatDate(yesterdayDate);
		List<StudentCourseAttendanceDetail> findAttendanceDashboardList = new ArrayList<>();
		if(isToday.equals(Boolean.TRUE)) {
			 findAttendanceDashboardLst = courseCoveragePlanDAO.findAttendanceDashboardForMobile(admissionId,periodId,date,yesterdayDate,true);
			 findAttendanceDashboardList = studentCourseAttendanceDetailService.findAttendanceDashboardForMobile(admissionId,periodId,date,null,true);
		}else {
			 findAttendanceDashboardLst = courseCoveragePlanDAO.findAttendanceDashboardForMobile(admissionId,periodId,yesterdayDate,date,false);
			 findAttendanceDashboardList = studentCourseAttendanceDetailService.findAttendanceDashboardForMobile(admissionId,periodId,yesterdayDate,date,false);
		}
		
		Map<Long,List<WSStudentCourseAttendanceForMobileChart>> mapOfLstCoursetwo =new HashMap<>();
		List<WSStudentCourseAttendanceForMobileChart> model = new ArrayList<>();
		WSStudentCourseAttendanceForMobileChart attendanceModel = null;
		// Both branches store the same entry, so every record lands in its variant's list
		// regardless of status.
		for(StudentCourseAttendanceDetail ccP : findAttendanceDashboardList) {
			if(!ccP.getAttendanceStatus().equals("ABSENT")) {
				if(mapOfLstCoursetwo.containsKey(ccP.getAttendance().getCourseVariant().getId())) {
					List<WSStudentCourseAttendanceForMobileChart> list = mapOfLstCoursetwo.get(ccP.getAttendance().getCourseVariant().getId());
					attendanceModel = new WSStudentCourseAttendanceForMobileChart();
					attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
					attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
					attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
					attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
					attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
					list.add(attendanceModel);
					
				}else {
					List<WSStudentCourseAttendanceForMobileChart> list = new ArrayList<>();
					attendanceModel = new WSStudentCourseAttendanceForMobileChart();
					attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
					attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
					attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
					attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
					attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
					list.add(attendanceModel);
					mapOfLstCoursetwo.put(ccP.getAttendance().getCourseVariant().getId(), list);
				}
			}else {
				if(ccP.getAttendanceStatus().equals("ABSENT")) {
					if(mapOfLstCoursetwo.containsKey(ccP.getAttendance().getCourseVariant().getId())) {
						List<WSStudentCourseAttendanceForMobileChart> list = mapOfLstCoursetwo.get(ccP.getAttendance().getCourseVariant().getId());
						attendanceModel = new WSStudentCourseAttendanceForMobileChart();
						attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
						attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
						attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
						attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
						attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
						list.add(attendanceModel);
						
					}else {
						List<WSStudentCourseAttendanceForMobileChart> list = new ArrayList<>();
						attendanceModel = new WSStudentCourseAttendanceForMobileChart();
						attendanceModel.setCourseId(ccP.getAttendance().getCourse().getId());
						attendanceModel.setCourseName(ccP.getAttendance().getCourse().getCourseName());
						attendanceModel.setCourseVarientId(ccP.getAttendance().getCourseVariant().getId());
						attendanceModel.setDateOfAttendance(ccP.getAttendance().getDateOfAttendance());
						attendanceModel.setAttendanceStatus(ccP.getAttendanceStatus());
						list.add(attendanceModel);
						mapOfLstCoursetwo.put(ccP.getAttendance().getCourseVariant().getId(), list);
					}
				}
			}
		}
		
		//CourseVarient map
		Map<Long,List<WSStudentCourseAttendanceForMobileChart>> mapOfLstCourse =new HashMap<>();
		// Tracks courses already given a card, so only the first plan of each course produces one.
		List<Long> courseIdLst = new ArrayList<>();
		for(CourseCoveragePlan ccPlan : findAttendanceDashboardLst) {
			attendanceModel = new WSStudentCourseAttendanceForMobileChart();
			if(mapOfLstCourse.containsKey(ccPlan.getCourseVariant().getId())) {
				List<WSStudentCourseAttendanceForMobileChart> list = mapOfLstCourse.get(ccPlan.getCourseVariant().getId());
				attendanceModel.setCourseId(ccPlan.getCourse().getId());
				attendanceModel.setCourseName(ccPlan.getCourse().getCourseName());
				attendanceModel.setCourseVarientId(ccPlan.getCourseVariant().getId());
				list.add(attendanceModel);
			}else {
				List<WSStudentCourseAttendanceForMobileChart> list = new ArrayList<>();
				attendanceModel = new WSStudentCourseAttendanceForMobileChart();
				attendanceModel.setCourseId(ccPlan.getCourse().getId());
				attendanceModel.setCourseName(ccPlan.getCourse().getCourseName());
				attendanceModel.setCourseVarientId(ccPlan.getCourseVariant().getId());
				list.add(attendanceModel);
				mapOfLstCourse.put(ccPlan.getCourseVariant().getId(), list);
			}
		}
		
		for(CourseCoveragePlan ccPlan : findAttendanceDashboardLst) {
			String todayDate = DateUtil.formatDate(new Date());
			if(!courseIdLst.contains(ccPlan.getCourse().getId())){
				courseIdLst.add(ccPlan.getCourse().getId());
				attendanceModel = new WSStudentCourseAttendanceForMobileChart();
				attendanceModel.setCourseId(ccPlan.getCourse().getId());
				attendanceModel.setCourseName(ccPlan.getCourse().getCourseName());
				attendanceModel.setCourseVarientId(ccPlan.getCourseVariant().getId());
				List<WSStudentCourseAttendanceForMobileChart> ccPlanLst = mapOfLstCoursetwo.get(ccPlan.getCourseVariant().getId());
				attendanceModel.setTotalSession(ccPlanLst != null ? ccPlanLst.size() : 0);
				List<WSStudentCourseAttendanceForMobileChart> totalAttendanceLst = mapOfLstCoursetwo.get(ccPlan.getCourseVariant().getId());
				attendanceModel.setIsMarkedAttendance(false);
				if(totalAttendanceLst != null && !totalAttendanceLst.isEmpty()) {
					// Later records overwrite earlier ones, and within one record the absent check
					// runs after the present one. The last matching record of the target day
					// therefore decides between 1 and 2.
					for(WSStudentCourseAttendanceForMobileChart attendanceModelDetail : totalAttendanceLst) {
						if(isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(todayDate)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("PRESENT")) {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setMarkedAttendanceStatus(1);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
						}else if(!isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(yesterdayDate2)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("PRESENT"))  {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
							attendanceModel.setMarkedAttendanceStatus(1);
						}
						
						if(isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(todayDate)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("ABSENT")) {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
							attendanceModel.setMarkedAttendanceStatus(2);
						}else if(!isToday && attendanceModelDetail.getDateOfAttendance().compareTo(DateUtil.parseDate(yesterdayDate2)) == 0 && attendanceModelDetail.getAttendanceStatus().equalsIgnoreCase("ABSENT"))  {
							attendanceModel.setIsMarkedAttendance(true);
							attendanceModel.setDateOfAttendance(attendanceModelDetail.getDateOfAttendance());
							attendanceModel.setMarkedAttendanceStatus(2);
						}
					}
				}
				
				// The plan's date sets isCurrent or isYesterday. In every case, a plan without a
				// student attendance record resets the status to 0, overriding any value set from
				// the records above.
				if(ccPlan.getSessionDate().compareTo(DateUtil.parseDate(todayDate)) == 0) {
					attendanceModel.setIsCurrent(true);
					attendanceModel.setIsYesterday(false);
					if(ccPlan.getStudentCourseAttendance() == null) {
						attendanceModel.setMarkedAttendanceStatus(0);
					}
				}else if(ccPlan.getSessionDate().compareTo(DateUtil.parseDate(yesterdayDate2)) == 0) {
					attendanceModel.setIsCurrent(false);
					attendanceModel.setIsYesterday(true);
					if(ccPlan.getStudentCourseAttendance() == null) {
						attendanceModel.setMarkedAttendanceStatus(0);
					}
				} else {
					attendanceModel.setIsCurrent(false);
					attendanceModel.setIsYesterday(false);
					if(ccPlan.getStudentCourseAttendance() == null) {
						attendanceModel.setMarkedAttendanceStatus(0);
					}
				}
				Integer count = 0;
				if(totalAttendanceLst != null && !totalAttendanceLst.isEmpty()) {
				   // Counts the variant's PRESENT records; e.g. statuses PRESENT, ABSENT, PRESENT
				   // give 2 attended out of 3 sessions.
				   count = (int) totalAttendanceLst.stream().filter(entry -> entry.getAttendanceStatus().equalsIgnoreCase("PRESENT")).count();
				}
				attendanceModel.setTotalAttendedSession(totalAttendanceLst !=null ? count : 0);
				model.add(attendanceModel);
				
			}
		}
		
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSectionGroupModel> findAllCurrentSession(Long batchId,Long periodId) {
		// Moves each session's start and end onto today's date, keeping the clock time read as
		// "HH:mm:ss". For example, a start of 09:30:00 stored on any date becomes today at
		// 09:30:00, so the times can be compared with now.
		List<WSSectionGroupModel> allCurrentSession = courseCoveragePlanDAO.findAllCurrentSession(batchId,periodId);
		allCurrentSession.forEach(model ->{
			Date date = new Date();
			DateFormat format = new SimpleDateFormat("HH:mm:ss");
		    String startTime = format.format(model.getSessionStartTime());
		    String endTime = format.format(model.getSessionEndTime());
		    String parseDate = DateUtil.formatDate(date);
		    String startDate = parseDate+" "+startTime;
		    String endDate = parseDate+" "+endTime;
		    Date startSessioDate = DateUtil.parseDateTime(startDate);
		    Date endSessioDate = DateUtil.parseDateTime(endDate);
		    model.setSessionStartTime(startSessioDate);
		    model.setSessionEndTime(endSessioDate);
		});
		return allCurrentSession;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findFacultyListByCourseVariantId(Long courseVariantId) {
		return courseCoveragePlanDAO.findFacultyListByCourseVariantId(courseVariantId);
	}

	/**
	 * This method creates a Microsoft Teams event for the session and saves the session.
	 * 
	 * @param courseCoveragePlanId id of the CourseCoveragePlan
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createMSTeamsSession(Long courseCoveragePlanId) {
		// The plan is loaded, handed to the Teams service and then saved, so any change the
		// service makes to the loaded object is persisted in this transaction.
		CourseCoveragePlan newCourseCoveragePlan = courseCoveragePlanDAO.findById(courseCoveragePlanId);
		msTeamsService.createSingleMsTeamsEvent(newCourseCoveragePlan);
		courseCoveragePlanDAO.update(newCourseCoveragePlan);
	}

	/**
	 * Loader version of createObject. It takes the same lock and writes the plan, the named
	 * booking and the id-only link the same way, but runs no conflict check and builds no calendar
	 * event, so it always returns the new plan id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createSessionObjectForLoader(CourseCoveragePlan courseCoveragePlan,ResourceBooking resourceBooking) {
		synchronized (ResourceBooking.class) {
			if(courseCoveragePlan.getWhetherDeleted() == null) {
				courseCoveragePlan.setWhetherDeleted(false);
			}
			Long courseCoveragePlanId = courseCoveragePlanDAO.create(courseCoveragePlan);
			
			// The event name joins the variant code, session number and new plan id with hyphens,
			// matching the names createObject gives.
			CourseVariant courseVariant = courseVariantDAO.findById(courseCoveragePlan.getCourseVariant().getId());
			String eventName = courseVariant.getCourseVariantCode()+"-"+courseCoveragePlan.getSessionNumber()+"-"+courseCoveragePlanId;
			resourceBooking.setEventName(eventName);
			resourceBooking.setEventDesc(eventName);
			
			Long resuorceBookingId = resourceBookingDAO.create(resourceBooking);
			
			CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();
			courseCoveragePlan = new CourseCoveragePlan();
			courseCoveragePlan.setId(courseCoveragePlanId);
			resourceBooking = new ResourceBooking();
			resourceBooking.setId(resuorceBookingId);
			
			courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
			courseCoverageResourceBooking.setResourceBooking(resourceBooking);
			
			courseCoverageResourceBookingDAO.create(courseCoverageResourceBooking);
			
			return courseCoveragePlanId.toString();
		}
	}
}
