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

@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan>
		implements CourseCoveragePlanService {
	private static final Logger LOGGER = LogManager.getLogger(CourseCoveragePlanServiceImpl.class);
	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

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
	private static final String HH_MM_AA = "hh:mm aa";
	private static final String SLOT_FROM = "slotFrom";
	private static final String YYYY_MM_DD_HH_MM_AA = "yyyy-MM-dd hh:mm aa";
	private static final String H_MM_A = "h:mm a";
	private static final String Date = null;
	@Lazy
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;
	@Autowired
	private CourseTopicCoverageDAO courseTopicCoverageDAO;
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	@Autowired
	private CourseTopicCoverageStatusDAO courseTopicCoverageStatusDAO;
	@Autowired
	private ResourceBookingService resourceBookingService;
	@Autowired
	private ResourceBookingDAO resourceBookingDAO;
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
	@Autowired
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;
	@Autowired
	private CourseSessionDiaryDAO sessionDiaryDAO;

	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceAcademyLocationSettingDAO;
	@Autowired
	private CourseCoveragePlanMsgService courseCoveragePlanMsgService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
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
	@Value("${ms.isEventTriggerInPrimaryEmailId}")
	private Boolean isEventTriggerInPrimaryEmailId;

	@Autowired
	private MicrosoftTeamsMeetingProperties msTeamsMeetingProperties;
	@Autowired
	private MicrosoftTeamsMeetingService msTeamsService;

	CourseCoveragePlanServiceImpl() {
	}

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

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> getTimeSlot(Long courseId, Long componentId, Long sectionId, Long facultyId, Date date)
			throws ParseException {

		List<Map> timeSlotList = this.courseCoveragePlanDAO.getTimeSlot(courseId, componentId, sectionId, facultyId,
				date);
		List<String> timSlots = new ArrayList<>();
		Date newDate = new Date();
		DateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_AA);
		SimpleDateFormat simpledateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_AA);
		String strAttendaceDate = null;
		// With a null date, no slots are listed and an empty list is returned.
		if (date != null) {
			DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			strAttendaceDate = dateFormat1.format(date.getTime());
			for (Map map : timeSlotList) {
				String fromTime = null;
				String toTime = null;
				DateFormat dateFormat2 = new SimpleDateFormat(HH_MM_AA);
				String s1 = dateFormat2.format(((Date) map.get(SLOT_FROM)).getTime());
				String s2 = strAttendaceDate + " " + s1;
				try {
					// Current time, cut to minute precision through the same pattern, so it
					// compares like-for-like with the slot start built from the requested date.
					Date d1 = simpledateFormat.parse(dateFormat.format(newDate.getTime()));
					Date d2 = simpledateFormat.parse(s2);
					// Slots that start after the current moment on the requested date are dropped,
					// so only slots that have already begun are offered.
					if (d1.compareTo(d2) < 0) {
						continue;
					}

				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}

				if (map.get(SLOT_FROM) != null)
					fromTime = OrgDateTimeUtils.getFormattedTime((Date) map.get(SLOT_FROM));
				if (map.get(SLOT_TO) != null)
					toTime = OrgDateTimeUtils.getFormattedTime((Date) map.get(SLOT_TO));
				// A missing end of either slot bound becomes an empty string, e.g. " - 10:30 AM",
				// which keeps the "from - to" shape that findFaculties splits on.
				timSlots.add((fromTime != null ? fromTime : "") + " - " + (toTime != null ? toTime : ""));
			}
		}
		return timSlots;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findFaculties(Long courseId, Long componentId, Long sectionId, String date, String timeSlot)
			throws ParseException {

		// Expects "from - to" as built by getTimeSlot. Both times are anchored to 1970-01-01 so
		// that only the time of day is carried into the query.
		String[] stringArray = timeSlot.split(" - ");
		Date fromTime = DateParam.formatDate("1970-01-01 " + stringArray[0]).getDate();
		Date toTime = DateParam.formatDate("1970-01-01 " + stringArray[1]).getDate();
		Date attendanceDate = DateParam.valueOf(date).getDate();
		List<Map> facultyList = this.courseCoveragePlanDAO.findFaculty(courseId, componentId, sectionId, attendanceDate,
				fromTime, toTime);
		List<Map> returnList = new ArrayList<>();
		Map map = null;
		// Primary and both alternate faculties from each row are merged into one list, unique by
		// faculty id. The first occurrence wins, and its row's variant id is kept. Input order is
		// preserved.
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

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> getTopicList(Long courseId, Long componentId, Long sectionId, Date attendanceDate, Date fromTime,
			Date toTime, Long facultyCourseAttendanceId) throws ParseException {

		List<Map> topics = this.courseCoveragePlanDAO.getTopicList(courseId, componentId, sectionId, attendanceDate,
				fromTime, toTime);

		List<Map> topicStatus = this.courseTopicCoverageStatusDAO.getTopicStatus(courseId, componentId, sectionId);
		List<String> list = new ArrayList<>();
		list.add(STATUS);
		// Copies each topic's coverage status onto the topic map, matched by courseTopicId.
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, topicStatus, COURSE_TOPIC_ID, list);

		List<Map> timeSpent = this.courseTopicCoverageDAO.getTopicTimeSpent(courseId, componentId, sectionId);
		list.clear();
		list.add("minuteSpent");
		// Adds the total minutes spent so far on each topic, matched the same way.
		DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(topics, timeSpent, COURSE_TOPIC_ID, list);
		List<Map> inComplteTopics = new ArrayList<>();
		for (Map map : topics) {
			// Keeps topics with no status or with any status other than COMPLETE, compared
			// case-insensitively.
			if (!(map.get(STATUS) != null && map.get(STATUS).toString()
					.equalsIgnoreCase(CourseTopicCoverageStatusEnum.COMPLETE.getCodeName())))
				inComplteTopics.add(map);
		}
		// Minutes already recorded for this attendance are attached as thisSessionMinutes. If
		// several coverage rows share a topic, the last one wins, and topics without a row get no
		// entry.
		List<Map> mapList = this.courseTopicCoverageDAO.findTopicCoverage(facultyCourseAttendanceId);
		for (Map outerMap : inComplteTopics) {
			for (Map innerMap : mapList) {
				if (outerMap.get(COURSE_TOPIC_ID).equals(innerMap.get(COURSE_TOPIC_ID)))
					outerMap.put("thisSessionMinutes", innerMap.get("minuteSpent"));
			}

		}
		return inComplteTopics;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String create(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking) {

		// Wraps createObject in a read-write transaction, so the plan, the booking and the link
		// row are written together.
		return createObject(courseCoveragePlan, resourceBooking);
	}

	@Override
	public String createObject(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking) {
		// Holding the class-wide monitor on ResourceBooking makes the conflict check and the
		// inserts below one step within this JVM, so two concurrent requests cannot both pass the
		// check and book the same room, resource or faculty slot.
		synchronized (ResourceBooking.class) {
			List<AttendanceAcademyLocationSetting> settings = this.attendanceAcademyLocationSettingDAO
					.findByAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId(),
							AttendanceType.COURSE_LEVEL);
			Boolean facultyConfiltCheck = true;
			// Only the first course-level setting for the location is consulted. When it allows
			// concurrent attendance, faculty clashes are not reported; room and resource conflicts
			// are still checked.
			if (settings != null && settings.size() > 0 && settings.get(0).isConcurrentAttendanceAllowed()) {
				facultyConfiltCheck = false;
			}

			// check for the conflict in resource , room, faculty
			Conflict confilct = this.resourceBookingService.checkConflicts(resourceBooking, facultyConfiltCheck, null);
			// On a conflict, the messages are joined with "<br/>" and returned in place of the
			// plan id. Nothing is written, so callers have to tell an HTML message from a numeric
			// id by its content.
			if (confilct != null && confilct.getMessages().size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (String string : confilct.getMessages()) {
					buffer.append(string);
					buffer.append("<br/>");
				}
				return buffer.toString();
			}
			// A null deleted flag is stored as false, never as null.
			if (courseCoveragePlan.getWhetherDeleted() == null) {
				courseCoveragePlan.setWhetherDeleted(false);
			}
			try {
				{
					String calendarEventId = null;

					{
						calendarEventId = calendarEventCreation(courseCoveragePlan);

						// A calendar event id is stored only when it is non-empty and shorter than
						// 100 characters. Otherwise the plan is saved without one.
						if (calendarEventId != null && !calendarEventId.isEmpty()) {
							if (calendarEventId.length() < 100) {
								courseCoveragePlan.setCalendarEventId(calendarEventId);
							}
						}

					}
				}
			} catch (ParseException e) {

				// A ParseException while creating the calendar event is logged only. The plan and
				// its booking are still created.
				ERRORDETAILSERVICELOGS.error(e);
			}
			Long courseCoveragePlanId = this.courseCoveragePlanDAO.create(courseCoveragePlan);
			CourseVariant courseVariant = this.courseVariantDAO
					.findById(courseCoveragePlan.getCourseVariant().getId());
			// The event name is the variant code, the session number and the new plan id, e.g.
			// code "CS101", session 3, id 42 gives "CS101-3-42". It needs the generated id, so the
			// plan must be inserted before the booking.
			String eventName = courseVariant.getCourseVariantCode() + "-" + courseCoveragePlan.getSessionNumber() + "-"
					+ courseCoveragePlanId;
			resourceBooking.setEventName(eventName);
			resourceBooking.setEventDesc(eventName);
			Long resuorceBookingId = this.resourceBookingDAO.create(resourceBooking);

			CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();

			// The link row needs only the two generated ids, so id-only entities are built rather
			// than reusing the objects passed in.
			courseCoveragePlan = new CourseCoveragePlan();
			courseCoveragePlan.setId(courseCoveragePlanId);

			resourceBooking = new ResourceBooking();
			resourceBooking.setId(resuorceBookingId);

			courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
			courseCoverageResourceBooking.setResourceBooking(resourceBooking);
			this.courseCoverageResourceBookingDAO.create(courseCoverageResourceBooking);
			String courseCoveragePlanIdString = courseCoveragePlanId.toString();
			return courseCoveragePlanIdString;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int getTopicSessionNo(Long sectionId, Long topicId, Long courseId) {
		return this.courseCoveragePlanDAO.getTopicSessionNo(sectionId, topicId, false, courseId);
	}

}
