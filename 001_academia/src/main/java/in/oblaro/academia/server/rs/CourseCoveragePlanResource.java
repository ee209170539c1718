/*
 * Exposes REST endpoints under /courseCoveragePlan that create, edit, reassign and delete
 * scheduled teaching sessions, and read them back as calendars, paged report grids and exported
 * PDF or spreadsheet files. Write paths map the JSON models onto entities with the Dozer mapper,
 * build a matching resource booking (room, faculties, courses, locations) and pass both to
 * CourseCoveragePlanService, then fire user-triggered notification events. Calendar endpoints
 * fetch sessions from the service, usually sort them by start slot, and turn each one into a
 * WSViewCalendar through generateCalendarView and generateNotes. They then give each course
 * variant its own colour and often trim titles with removeExtrxTag. Grid endpoints get their
 * totals either from a second, unpaged service call or by paging a full list in memory.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.CalendarColor;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.serializer.DateTimeDeserializer;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSCourseCoveragePlan;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceForMobileChart;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.DailyLogOrSessionReportModel;
import in.oblaro.academia.server.model.FacultyWorkloadModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.model.SessionListModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.report.model.DetailTimeTableDashletCriteria;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseCoveragePlanTopicService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.service.ResourceBookingUserService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.SubstituteFacultyService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceBookingUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource. Every HTTP endpoint method has a PreAuthorize check, mostly for
 * the COREERP authority, and a few also admit COLLPOLLWSUSER or PUBLIC. The private and public
 * helpers at the end build the calendar entries that several endpoints share. getCoveragePlanList
 * has no HTTP method annotation, so JAX-RS does not expose it as an endpoint.
 */
@Component
@Path("/courseCoveragePlan")
@Api(value = "Course Coverage Plan")
public class CourseCoveragePlanResource {
	/**
	 * Shared logger. Most catch blocks in this class log the exception, and several then carry on
	 * with partial results instead of failing the request.
	 */
	public static Logger log = LogManager.getLogger(CourseCoveragePlanResource.class);
	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;
	/**
	 * Dozer mapper used in both directions: WS models to entities on create and update, and
	 * entities to WS models on read. Mapping into an existing entity (map(source, target))
	 * overwrites fields in place, so the update paths save anything that must survive, such as the
	 * booking version, before they call it.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Servlet request injected by JAX-RS. It supplies the real path of the "resources" directory
	 * for PDF generation and is passed through to the student confirmation form.
	 */
	@Context
	private HttpServletRequest request;
	@Autowired
	private StudentService studentService;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private ResourceBookingService resourceBookingService;
	@Autowired
	private CourseCoveragePlanTopicService courseCoveragePlanTopicService;
	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;
	@Autowired
	private ResourceBookingUserService resourceBookingUserService;
	/**
	 * Receives named event codes with an Object[] context holding the session id. create raises
	 * NEW_SESSION_ADDED and update raises five TIME_TABLE_UPDATE_* events.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	/**
	 * Injected helper used by update and by the substitute-faculty lookup. create builds its own
	 * local AcademiaHelper instead, which shadows this field inside that method.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private StaffService staffService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private SectionGroupService sectionGroupService;
	@Autowired
	private CalendarService calendarService;
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;
	@Autowired
	private SubstituteFacultyService substituteFacultyService;

	/**
	 * Spring bean name used to fetch the ResourceBookingUtil from the application context on each
	 * create or update. The util is never injected as a field.
	 */
	private static final String RESOURCE_BOOING_UTIL = "resourceBookingUtil";
	/**
	 * Returned by updateAll and removeSessionCommonFaculties when no conflict or skip message was
	 * collected.
	 */
	private static final String SUCCESS = "SUCCESS";
	/**
	 * Resource name for the course-variant calendar view. generateNotes leaves out the variant
	 * line when this is the view, because every entry in it belongs to one variant.
	 */
	private static final String VARIENT = "variant";
	/**
	 * Key names of the row maps returned by getSessionCommonFaculty. The main faculty id sits
	 * under facultyId and up to five alternates sit under alternateFaculty_NId, each with a
	 * matching ...Name key.
	 */
	private static final String FACULTYID = "facultyId";
	private static final String ALTERNATEFACULTY_ID = "alternateFaculty_1Id";
	private static final String ALTERNATEFACULTY_2ID = "alternateFaculty_2Id";
	private static final String ALTERNATEFACULTY_3ID = "alternateFaculty_3Id";
	private static final String ALTERNATEFACULTY_4ID = "alternateFaculty_4Id";
	private static final String ALTERNATEFACULTY_5ID = "alternateFaculty_5Id";
	/**
	 * Pattern for the start and end query strings of the calendar endpoints (month-day-year). Each
	 * parse creates a new SimpleDateFormat, because that class is not thread-safe, and its default
	 * lenient mode rolls out-of-range fields over instead of rejecting them.
	 */
	private static final String DATE_FORMAT = "MM-dd-yyyy";
	private static final String STUDENT = "student";
	/**
	 * Prefix of the Content-Disposition header for downloads. The name of the report file is
	 * appended directly after it.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String FACULTY = "faculty";

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseCoveragePlan.class)
	public WSCourseCoveragePlan findById(@ApiParam("Id") @QueryParam("id") Long id) {
		// Loads the entity and maps it to the WS model. What an unknown id returns depends on the
		// service's findById.
		CourseCoveragePlan courseCoveragePlan = courseCoveragePlanService.findById(id);
		return mapper.map(courseCoveragePlan, WSCourseCoveragePlan.class);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String create(@ApiParam("Course Coverage Plan") WSCourseCoveragePlan wsCourseCoveragePlan) {
		// Maps the incoming plan onto a new entity. The single courseTopic field is cleared next,
		// because topics are stored only as CourseCoveragePlanTopic link rows, which are built
		// further down from wsCourseCoveragePlan.getCourseTopic().
		CourseCoveragePlan courseCoveragePlan = mapper.map(wsCourseCoveragePlan, CourseCoveragePlan.class);
		courseCoveragePlan.setCourseTopic(null);
		// The session is mirrored as a one-off, non-recurring, part-day resource booking that
		// covers the session date and slot. The service saves it together with the plan so that
		// room and faculty usage can be checked and reported.
		WSResourceBooking wsResourceBooking = new WSResourceBooking();
		AcademiaHelper academiaHelper = new AcademiaHelper();
		// The booker is the user in the current security context, mapped to a WSNameValue.
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		wsResourceBooking.setBookedBy(mapper.map(wsUser, WSNameValue.class));
		wsResourceBooking.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
		wsResourceBooking.setEventDate(courseCoveragePlan.getSessionDate());
		WSNameValue bookingPurpose = new WSNameValue();
		// Every session booking gets the fixed booking purpose id 1 and the purpose text
		// "Session".
		bookingPurpose.setId(1L);
		wsResourceBooking.setBookingPurpose(bookingPurpose);
		wsResourceBooking.setIsCompleteDay(false);
		wsResourceBooking.setTimeFrom(courseCoveragePlan.getSlotFrom());
		wsResourceBooking.setTimeTo(courseCoveragePlan.getSlotTo());
		wsResourceBooking.setIsRecurring(false);
		// A booking counts as mandatory exactly when the session is not optional.
		// getOptionalSession is auto-unboxed here, so the request must supply that flag.
		wsResourceBooking.setIsMendatory(!wsCourseCoveragePlan.getOptionalSession());
		wsResourceBooking.setPurposeDesc("Session");
		wsResourceBooking.setNoOfParticipants(wsCourseCoveragePlan.getNoOfParticipants());
		// The booking lists exactly one course entry, the plan's course variant, and exactly one
		// facility, the plan's classroom.
		List<WSNameValue> courseVariant = new ArrayList<>(0);
		courseVariant.add(wsCourseCoveragePlan.getCourseVariant());
		wsResourceBooking.setCourses(courseVariant);
		List<WSResourceOverview> facilities = new ArrayList<>(0);
		WSResourceOverview rooms = new WSResourceOverview();
		rooms.setId(courseCoveragePlan.getClassRoom().getId());
		facilities.add(rooms);
		wsResourceBooking.setFacilities(facilities);
		List<WSNameValue> acaloc = new ArrayList<>(0);
		acaloc.add(new WSNameValue(wsCourseCoveragePlan.getAcademyLocation().getId(), null));
		wsResourceBooking.setAcademyLocations(acaloc);
		// The faculty list always starts with the main faculty, whose id must be present. Each of
		// the five additional faculty slots that is non-null is then appended in order, so a plan
		// with a main faculty and additional faculties One and Three yields a three-entry list.
		List<WSStaff> facultyList = new ArrayList<>();
		WSStaff mainFaculty = new WSStaff();
		mainFaculty.setId(wsCourseCoveragePlan.getFacultyByFacultyId().getId());
		facultyList.add(mainFaculty);

		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyOne() != null) {
			WSStaff mainFaculty1 = new WSStaff();
			mainFaculty1.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());
			facultyList.add(mainFaculty1);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyTwo() != null) {
			WSStaff mainFaculty2 = new WSStaff();
			mainFaculty2.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());
			facultyList.add(mainFaculty2);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyThree() != null) {
			WSStaff mainFaculty3 = new WSStaff();
			mainFaculty3.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyThree().getId());
			facultyList.add(mainFaculty3);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyFour() != null) {
			WSStaff mainFaculty4 = new WSStaff();
			mainFaculty4.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyFour().getId());
			facultyList.add(mainFaculty4);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyFive() != null) {
			WSStaff mainFaculty5 = new WSStaff();
			mainFaculty5.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyFive().getId());
			facultyList.add(mainFaculty5);
		}
		wsResourceBooking.setFaculties(facultyList);
		// Converts the assembled WS booking into an entity. manageAssociations then builds the
		// booking's child association rows from the WS lists.
		ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
		ResourceBookingUtil resourseBookingUtil = (ResourceBookingUtil) ServerApplicationContextUtil
				.getBeanById(RESOURCE_BOOING_UTIL);
		resourseBookingUtil.manageAssociations(wsResourceBooking, resourceBooking);

		// Clears the ids of the course and location link rows and points each one back at this
		// booking. They are then persisted as new rows owned by the new booking rather than
		// matched to existing rows that carry the same id.
		for (ResourceBookingCourse bookingCourse : resourceBooking.getResourceBookingCourses()) {
			bookingCourse.setId(null);
			bookingCourse.setResourceBooking(resourceBooking);
		}

		for (ResourceBookingAcademyLocation bookingAcademyLocation : resourceBooking
				.getResourceBookingAcademyLocations()) {
			bookingAcademyLocation.setId(null);
			bookingAcademyLocation.setResourceBooking(resourceBooking);
		}

		// Adds one link row per requested topic. Only the topic reference mapped from each
		// WSNameValue is set, so the topic must already exist.
		if (wsCourseCoveragePlan.getCourseTopic() != null) {
			for (WSNameValue wsNameValue : wsCourseCoveragePlan.getCourseTopic()) {
				CourseCoveragePlanTopic courseCoveragePlanTopic = new CourseCoveragePlanTopic();
				CourseTopic courseTopic = mapper.map(wsNameValue, CourseTopic.class);
				courseCoveragePlanTopic.setCourseTopic(courseTopic);
				courseCoveragePlanTopic.setCourseCoveragePlan(courseCoveragePlan);
				courseCoveragePlan.getCourseCoveragePlanTopics().add(courseCoveragePlanTopic);
			}
		}
		// Records the current user and the current time as the creator of the timetable entry. The
		// QR flag starts false for every new session.
		User timeTableCreatedBy = new User();
		timeTableCreatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
		courseCoveragePlan.setTimeTableCreatedBy(timeTableCreatedBy);
		courseCoveragePlan.setTimeTableCreateDate(new Date());
		courseCoveragePlan.setWhetherQRGenerated(false);
		// The service saves the plan and the booking and returns the new id as a String. The
		// NEW_SESSION_ADDED event is raised only when that id is non-null.
		String id = courseCoveragePlanService.create(courseCoveragePlan, resourceBooking);
		Object[] contextData = new Object[] { id };
		if (id != null) {
			userTriggeredEventProcessorService.processEvent("NEW_SESSION_ADDED", contextData);
		}

		return id;
	}

	@GET
	@Path("/getSessionNoBySectionTopicId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Integer.class)
	public int getTopicSessionNo(@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("Topic Id") @QueryParam("topicId") Long topicId,
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId) {
		// Thin delegation. The numbering rule for a topic's session within a section and course
		// lives in the service.
		return courseCoveragePlanService.getTopicSessionNo(sectionId, topicId, courseId);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(@ApiParam("Course Coverage Plan") WSCourseCoveragePlan wsCourseCoveragePlan) {
		// Read before any mapping, because the flag is passed to sessionUpdate unchanged.
		Boolean isSubstituteSession = wsCourseCoveragePlan.getIsSubstituteSession();
		// Loads the stored plan. The pre-change snapshot below must be taken before the incoming
		// model is mapped onto this entity, or the snapshot would hold the new values and the
		// service could not compare old with new.
		CourseCoveragePlan courseCoveragePlan = courseCoveragePlanService.findById(wsCourseCoveragePlan.getId());
		/* Copy of the plan as it was before the update */
		CourseCoveragePlanMsg oldCoveragePlanMsg = new CourseCoveragePlanMsg();
		// lastUpdatedBy is nulled on the loaded entity before the snapshot, so neither the
		// snapshot nor the later save carries the previous value of that field.
		courseCoveragePlan.setLastUpdatedBy(null);
		mapper.map(courseCoveragePlan, oldCoveragePlanMsg);

		Set<CourseCoverageResourceBooking> courseCoverageresourceBookingSet = courseCoveragePlan
				.getCourseCoverageresourceBooking();
		CourseCoverageResourceBooking courseCoverageResourceBooking = null;
		// A plan is expected to have at most one booking link, and only the first one the set's
		// iterator returns is used. With no link, the booking stays null and sessionUpdate
		// receives null for it.
		Iterator<CourseCoverageResourceBooking> iterator = courseCoverageresourceBookingSet.iterator();
		if (iterator.hasNext()) {
			courseCoverageResourceBooking = iterator.next();
		}
		// Copies the request onto the managed entity in place. After that, the main faculty is
		// also stored as the substitute faculty id, so the substitute field always follows the
		// faculty that was just saved.
		mapper.map(wsCourseCoveragePlan, courseCoveragePlan);
		if (courseCoveragePlan.getFacultyByFacultyId() != null) {
			courseCoveragePlan.setSubstituteFacultyId(courseCoveragePlan.getFacultyByFacultyId());
		}
		WSResourceBooking wsResourceBooking = new WSResourceBooking();
		if (courseCoverageResourceBooking != null) {
			wsResourceBooking.setId(courseCoverageResourceBooking.getResourceBooking().getId());
		}
		// The rebuilt booking takes its date, slot, mandatory flag and participant count from the
		// request, and its room and location from the entity after mapping.
		wsResourceBooking.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
		wsResourceBooking.setEventDate(wsCourseCoveragePlan.getSessionDate());
		wsResourceBooking.setTimeFrom(wsCourseCoveragePlan.getSlotFrom());
		wsResourceBooking.setTimeTo(wsCourseCoveragePlan.getSlotTo());
		wsResourceBooking.setIsRecurring(false);
		wsResourceBooking.setIsMendatory(!wsCourseCoveragePlan.getOptionalSession());
		wsResourceBooking.setNoOfParticipants(wsCourseCoveragePlan.getNoOfParticipants());

		List<WSResourceOverview> facilities = new ArrayList<>(0);
		WSResourceOverview rooms = new WSResourceOverview();
		rooms.setId(courseCoveragePlan.getClassRoom().getId());
		facilities.add(rooms);
		wsResourceBooking.setFacilities(facilities);

		List<WSStaff> faculty = new ArrayList<>(0);
		WSStaff mainFaculty = new WSStaff();
		mainFaculty.setId(wsCourseCoveragePlan.getFacultyByFacultyId().getId());
		faculty.add(mainFaculty);

		// Each additional faculty slot is handled the same way: a non-null value is added to the
		// booking's faculty list, and a null value explicitly clears that slot on the entity, so a
		// faculty removed in the request also disappears from the saved plan.
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyOne() != null) {
			WSStaff firstFaculty = new WSStaff();
			firstFaculty.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());
			faculty.add(firstFaculty);
		} else {
			courseCoveragePlan.setFacultyByAdditionalFacultyOne(null);
		}
		// Batch and period are cleared explicitly when the request leaves them out, so the entity
		// matches the request.
		if (wsCourseCoveragePlan.getBatch() == null) {
			courseCoveragePlan.setBatch(null);
		}
		if (wsCourseCoveragePlan.getPeriod() == null) {
			courseCoveragePlan.setPeriod(null);
		}
		/* Deleting all existing CCP topics before adding the new ones. */
		if (!courseCoveragePlan.getCourseCoveragePlanTopics().isEmpty()) {
			// The existing topic link rows are deleted through the topic service before the set is
			// replaced. This way the old rows are removed from the database and not just detached
			// from the collection.
			courseCoveragePlanTopicService
					.deleteAllInstance(new ArrayList<>(courseCoveragePlan.getCourseCoveragePlanTopics()));
		}
		Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = new HashSet<>();
		courseCoveragePlan.setCourseCoveragePlanTopics(courseCoveragePlanTopics);

		// Rebuilds one link row per requested topic from its id alone. The plan's single
		// courseTopic field is set inside the loop but cleared again afterwards, so only the link
		// rows keep the topics.
		if (wsCourseCoveragePlan.getCourseTopic() != null && !wsCourseCoveragePlan.getCourseTopic().isEmpty()) {
			for (WSNameValue wsNameValue : wsCourseCoveragePlan.getCourseTopic()) {
				CourseCoveragePlanTopic courseCoveragePlanTopic = new CourseCoveragePlanTopic();
				CourseTopic courseTopic = new CourseTopic();
				courseTopic.setId(wsNameValue.getId());
				courseCoveragePlanTopic.setCourseTopic(courseTopic);
				courseCoveragePlan.setCourseTopic(courseTopic);
				courseCoveragePlanTopic.setCourseCoveragePlan(courseCoveragePlan);
				courseCoveragePlanTopics.add(courseCoveragePlanTopic);
			}
		}
		courseCoveragePlan.setCourseTopic(null);
		courseCoveragePlan.getCourseCoveragePlanTopics().addAll(courseCoveragePlanTopics);

		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyTwo() != null) {
			WSStaff secondFaculty = new WSStaff();
			secondFaculty.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());
			faculty.add(secondFaculty);
		} else {
			courseCoveragePlan.setFacultyByAdditionalFacultyTwo(null);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyThree() != null) {
			WSStaff thirdFaculty = new WSStaff();
			thirdFaculty.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyThree().getId());
			faculty.add(thirdFaculty);
		} else {
			courseCoveragePlan.setFacultyByAdditionalFacultyThree(null);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyFour() != null) {
			WSStaff fourthFaculty = new WSStaff();
			fourthFaculty.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyFour().getId());
			faculty.add(fourthFaculty);
		} else {
			courseCoveragePlan.setFacultyByAdditionalFacultyFour(null);
		}
		if (wsCourseCoveragePlan.getFacultyByAdditionalFacultyFive() != null) {
			WSStaff fifithFaculty = new WSStaff();
			fifithFaculty.setId(wsCourseCoveragePlan.getFacultyByAdditionalFacultyFive().getId());
			faculty.add(fifithFaculty);
		} else {
			courseCoveragePlan.setFacultyByAdditionalFacultyFive(null);
		}

		wsResourceBooking.setFaculties(faculty);
		ResourceBooking resourceBooking = null;
		// Only a plan that already has a booking gets its booking reloaded and remapped. tillDate
		// follows the session date, and the version read before mapping is restored afterwards, so
		// mapping from a WS object cannot change the optimistic-lock version the save checks.
		if (wsResourceBooking.getId() != null) {
			resourceBooking = resourceBookingService.findById(wsResourceBooking.getId());
			resourceBooking.setTillDate(wsCourseCoveragePlan.getSessionDate());
			long version = resourceBooking.getVersion();
			mapper.map(wsResourceBooking, resourceBooking);
			ResourceBookingUtil resourseBookingUtil = (ResourceBookingUtil) ServerApplicationContextUtil
					.getBeanById(RESOURCE_BOOING_UTIL);
			resourseBookingUtil.manageAssociations(wsResourceBooking, resourceBooking);
			resourceBooking.setVersion(version);
		}

		// Stamps the current user and time as the last modification of the session.
		User lastModificationDoneBy = new User();
		lastModificationDoneBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
		courseCoveragePlan.setLastModificationDoneBy(lastModificationDoneBy);
		courseCoveragePlan.setLastModificationDate(new Date());
		// The service compares the new plan with the snapshot, saves both plan and booking, and
		// returns a status string. That string may carry a session id after a dash.
		String sessionUpdate = courseCoveragePlanService.sessionUpdate(courseCoveragePlan, resourceBooking,
				oldCoveragePlanMsg, isSubstituteSession);
		// A result such as "A-42" is split at the dash: 42 is passed to the service's
		// createMSTeamsSession and "A" is returned to the caller. If the split, the parse or the
		// call throws, the error is only logged and the full string is returned.
		if (sessionUpdate.contains("-")) {
			try {
				String[] ccp = sessionUpdate.split("-");
				courseCoveragePlanService.createMSTeamsSession(Long.valueOf(ccp[1]));
				sessionUpdate = ccp[0];
			} catch (Exception e) {
				log.error(e);
			}
		}
		// One change to a session notifies five audiences in turn (student, father, mother,
		// faculty, HOD), each through its own event code with the same session id as context.
		Object[] contextData = new Object[] { courseCoveragePlan.getId() };
		userTriggeredEventProcessorService.processEvent("TIME_TABLE_UPDATE_FOR_STUDENT", contextData);
		userTriggeredEventProcessorService.processEvent("TIME_TABLE_UPDATE_FOR_FATHER", contextData);
		userTriggeredEventProcessorService.processEvent("TIME_TABLE_UPDATE_FOR_MOTHER", contextData);
		userTriggeredEventProcessorService.processEvent("TIME_TABLE_UPDATE_FOR_FACULTY", contextData);
		userTriggeredEventProcessorService.processEvent("TIME_TABLE_UPDATE_FOR_HOD", contextData);
		return sessionUpdate;
	}

	@POST
	@Path("/updateAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String updateAll(@ApiParam("Session Ids") @QueryParam("sessionIds") String sessionIds,
			@ApiParam("Faculty Id") @QueryParam("facultyId") String facultyId) {
		// Both query strings are comma-separated id lists. At least one session id and one faculty
		// id are needed, because the first session and the first faculty are read by index.
		List<CourseCoveragePlan> sessions = courseCoveragePlanService
				.findAllInstances(Arrays.asList(DAOUtil.toLongArray(sessionIds)));
		List<Long> facultyIds = Arrays.asList(DAOUtil.toLongArray(facultyId));
		// The attendance setting is looked up only for the first session's academy location, and
		// that one setting decides conflict checking for every session in the batch.
		List<AttendanceAcademyLocationSetting> setting = attendanceAcademyLocationSettingService
				.findByAcademyLocationId(sessions.get(0).getAcademyLocation().getId(), AttendanceType.COURSE_LEVEL);

		// Every selected session gets the same faculty line-up. The first id becomes the main
		// faculty and ids two to six fill the five additional slots in order. For example, ids 4,9
		// leave Additional One as 9 and clear the other four slots, because every slot is nulled
		// first.
		for (CourseCoveragePlan session : sessions) {
			Staff staff = new Staff();
			staff.setId(facultyIds.get(0));
			session.setFacultyByFacultyId(staff);
			session.setFacultyByAdditionalFacultyOne(null);
			session.setFacultyByAdditionalFacultyTwo(null);
			session.setFacultyByAdditionalFacultyThree(null);
			session.setFacultyByAdditionalFacultyFour(null);
			session.setFacultyByAdditionalFacultyFive(null);
			if (facultyIds.size() > 1) {
				Staff staff1 = new Staff();
				staff1.setId(facultyIds.get(1));
				session.setFacultyByAdditionalFacultyOne(staff1);
			}
			if (facultyIds.size() > 2) {
				Staff staff3 = new Staff();
				staff3.setId(facultyIds.get(2));
				session.setFacultyByAdditionalFacultyTwo(staff3);
			}
			if (facultyIds.size() > 3) {
				Staff staff3 = new Staff();
				staff3.setId(facultyIds.get(3));
				session.setFacultyByAdditionalFacultyThree(staff3);
			}
			if (facultyIds.size() > 4) {
				Staff staff4 = new Staff();
				staff4.setId(facultyIds.get(4));
				session.setFacultyByAdditionalFacultyFour(staff4);
			}
			if (facultyIds.size() > 5) {
				Staff staff5 = new Staff();
				staff5.setId(facultyIds.get(5));
				session.setFacultyByAdditionalFacultyFive(staff5);
			}
			Set<CourseCoverageResourceBooking> courseCoverageResourceBookings = session
					.getCourseCoverageresourceBooking();
			// Each booking linked to the session is rebuilt from the session's current date, slot,
			// room and the new faculty line-up. The version is saved before mapping and restored
			// afterwards, as in update.
			for (CourseCoverageResourceBooking courseCoverageResourceBooking : courseCoverageResourceBookings) {
				WSResourceBooking wsResourceBooking = new WSResourceBooking();
				wsResourceBooking.setId(courseCoverageResourceBooking.getResourceBooking().getId());
				wsResourceBooking.setAcademyLocationId(session.getAcademyLocation().getId());
				wsResourceBooking.setEventDate(session.getSessionDate());
				wsResourceBooking.setTimeFrom(session.getSlotFrom());
				wsResourceBooking.setTimeTo(session.getSlotTo());
				wsResourceBooking.setIsRecurring(false);
				wsResourceBooking.setIsMendatory(!session.getOptionalSession());
				wsResourceBooking.setNoOfParticipants(session.getNoOfParticipants());

				List<WSResourceOverview> facilities = new ArrayList<>(0);
				WSResourceOverview rooms = new WSResourceOverview();
				rooms.setId(session.getClassRoom().getId());
				facilities.add(rooms);
				wsResourceBooking.setFacilities(facilities);

				List<WSStaff> faculty = new ArrayList<>(0);
				WSStaff mainFaculty = new WSStaff();
				mainFaculty.setId(session.getFacultyByFacultyId().getId());
				faculty.add(mainFaculty);

				if (session.getFacultyByAdditionalFacultyOne() != null) {
					WSStaff firstFaculty = new WSStaff();
					firstFaculty.setId(session.getFacultyByAdditionalFacultyOne().getId());
					faculty.add(firstFaculty);
				} else {
					session.setFacultyByAdditionalFacultyOne(null);
				}
				if (session.getFacultyByAdditionalFacultyTwo() != null) {
					WSStaff secondFaculty = new WSStaff();
					secondFaculty.setId(session.getFacultyByAdditionalFacultyTwo().getId());
					faculty.add(secondFaculty);
				} else {
					session.setFacultyByAdditionalFacultyTwo(null);
				}
				if (session.getFacultyByAdditionalFacultyThree() != null) {
					WSStaff secondFaculty = new WSStaff();
					secondFaculty.setId(session.getFacultyByAdditionalFacultyThree().getId());
					faculty.add(secondFaculty);
				} else {
					session.setFacultyByAdditionalFacultyThree(null);
				}
				if (session.getFacultyByAdditionalFacultyFour() != null) {
					WSStaff secondFaculty = new WSStaff();
					secondFaculty.setId(session.getFacultyByAdditionalFacultyFour().getId());
					faculty.add(secondFaculty);
				} else {
					session.setFacultyByAdditionalFacultyFour(null);
				}
				if (session.getFacultyByAdditionalFacultyFive() != null) {
					WSStaff secondFaculty = new WSStaff();
					secondFaculty.setId(session.getFacultyByAdditionalFacultyFive().getId());
					faculty.add(secondFaculty);
				} else {
					session.setFacultyByAdditionalFacultyFive(null);
				}
				wsResourceBooking.setFaculties(faculty);
				ResourceBooking resourceBooking = resourceBookingService.findById(wsResourceBooking.getId());
				resourceBooking.setTillDate(session.getSessionDate());
				long version = resourceBooking.getVersion();
				mapper.map(wsResourceBooking, resourceBooking);
				ResourceBookingUtil resourseBookingUtil = (ResourceBookingUtil) ServerApplicationContextUtil
						.getBeanById(RESOURCE_BOOING_UTIL);
				resourseBookingUtil.manageAssociations(wsResourceBooking, resourceBooking);
				resourceBooking.setVersion(version);
				// The booking's user rows are replaced with one row per requested faculty id. This
				// uses every id given, including any beyond the six faculty slots.
				resourceBooking.getResourceBookingUsers().clear();
				for (Long userId : facultyIds) {
					ResourceBookingUser resourceBookingUser = new ResourceBookingUser();
					Staff facultyUser = new Staff();
					facultyUser.setId(userId);
					resourceBookingUser.setUser(facultyUser);
					resourceBookingUser.setResourceBooking(resourceBooking);
					resourceBooking.getResourceBookingUsers().add(resourceBookingUser);
				}
				// The session keeps a reference to the booking rebuilt last, which the save loop
				// below writes back.
				session.setResourceBooking(resourceBooking);
			}
		}
		StringBuffer buffer = new StringBuffer();
		for (CourseCoveragePlan courseCoveragePlan : sessions) {
			// With no setting, or with concurrent attendance allowed, the session and its booking
			// are saved straight away. Otherwise each booking is checked for faculty conflicts
			// first; a session with conflicts is not saved, and its messages are collected with
			// "</br>" separators.
			if (setting == null || setting.size() <= 0 || setting.get(0).isConcurrentAttendanceAllowed() == true) {
				courseCoveragePlanService.update(courseCoveragePlan);
				resourceBookingService.update(courseCoveragePlan.getResourceBooking());
			} else {
				Conflict confilct = resourceBookingService.checkFacultyConflicts(courseCoveragePlan.getResourceBooking());
				if (confilct == null || confilct.getMessages().size() <= 0) {
					courseCoveragePlanService.update(courseCoveragePlan);
					resourceBookingService.update(courseCoveragePlan.getResourceBooking());
				} else {
					for (String string : confilct.getMessages()) {
						buffer.append(string);
						buffer.append("</br>");
					}
				}

			}
		}
		// The collected conflict messages are returned in place of SUCCESS, so any non-SUCCESS
		// text means that at least one session was left unchanged.
		if (buffer.length() > 0) {
			return buffer.toString();
		}
		return SUCCESS;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = String.class)
	public String delete(@ApiParam("Id") @QueryParam("id") Long id, @ApiParam("Ids") @QueryParam("ids") String ids,
			@QueryParam("reasonForCancellation") String reasonForCancellation,
			@QueryParam("calendarEventIds") String calendarEventIds) {
		// The service does the deletion, using either the single id or the comma-separated ids,
		// together with the cancellation reason and the calendar event ids. Runtime exceptions are
		// rethrown unchanged after logging, and checked ones are wrapped in RuntimeException.
		String sessionDeleteRsp = null;
		try {
			sessionDeleteRsp = courseCoveragePlanService.delete(id, ids, reasonForCancellation, calendarEventIds);
		} catch (Exception e) {
			log.error(e);
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
		return sessionDeleteRsp;
	}

	@GET
	@Path("/calendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getCalendarData(@ApiParam("Resource Id") @QueryParam("id") Long resourceId,
			@ApiParam("Topic Ids") @QueryParam("topicIds") String topicIds,
			@ApiParam("Resource Name") @QueryParam("resourceName") String resourceName,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("Course Type") @QueryParam("courseType") String courseType,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Start") @QueryParam("start") String startDate,
			@ApiParam("End") @QueryParam("end") String endDate) {

		// Both the resource type and the resource id are needed to choose the sessions, so without
		// them an empty list is returned and the service is not called.
		if (resourceId == null || resourceName == null) {
			return new ArrayList<>();
		}
		List<Long> topicIdList = null;
		List<Long> academyLocationList = new ArrayList<>();
		// topicIds is split on commas and each part is parsed as a Long, so a non-numeric part
		// throws NumberFormatException for the whole request.
		if (topicIds != null) {
			String[] topicIdStringArray = topicIds.split(",");
			List<String> topicIdStringList = Arrays.asList(topicIdStringArray);

			topicIdList = new ArrayList<>();
			for (String string : topicIdStringList) {
				topicIdList.add(Long.parseLong(string));
			}
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Date startDateTime = null;
		Date endDateTime = null;
		try {

			// The value "0" means no bound. A parse failure is only logged and leaves that bound
			// null. Start and end share one try block, so a bad start also leaves the end
			// unparsed.
			if (startDate != null && !startDate.equals("0")) {
				startDateTime = new SimpleDateFormat(DATE_FORMAT).parse(startDate);
			}
			if (endDate != null && !endDate.equals("0")) {
				endDateTime = new SimpleDateFormat(DATE_FORMAT).parse(endDate);
			}
		} catch (ParseException e) {
			log.error(e);

		}
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.findByCriteria(resourceName, resourceId,
				topicIdList, sectionId, courseType, academyLocationList, startDateTime, endDateTime);
		if (courseCoveragePlans != null && courseCoveragePlans.size() > 0) {
			// Sessions are ordered by start slot alone, and the ties keep the service's order
			// because Collections.sort is stable. Each entry's title is then cut to its first
			// three <br> parts.
			Collections.sort(courseCoveragePlans, new Comparator<CourseCoveragePlan>() {

				public int compare(CourseCoveragePlan o1, CourseCoveragePlan o2) {
					return o1.getSlotFrom().compareTo(o2.getSlotFrom());
				}
			});
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {

				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, resourceName);
				viewCalendar.setTitle(removeExtrxTag(viewCalendar.getTitle()));
				viewCalendars.add(viewCalendar);

			}
		}
		return viewCalendars;
	}

	@GET
	@Path("/getStudentCalendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getStudentCalendar(@ApiParam("Student Id") @QueryParam("studentId") Long studentId,
			@QueryParam("courseId") Long courseId, @QueryParam("start") String start, @QueryParam("end") String end,
			@QueryParam("periodId") Long periodId) throws ParseException {
		// Returns the calendar of one student, optionally narrowed by course, date range and
		// period. Sessions are sorted by start slot and coloured per course variant, and each
		// entry carries the session duration dates and any online meeting join URL.
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		Date startDate = null;
		Date endDate = null;

		// A numeric start (month number) leaves the dates unset; otherwise start and end
		// are parsed as dates in the catch block.
		if (start != null && end != null) {
			try {
				Integer.parseInt(start);
			} catch (NumberFormatException e) {
				startDate = new SimpleDateFormat(DATE_FORMAT).parse(start);
				endDate = new SimpleDateFormat(DATE_FORMAT).parse(end);
				log.error(e.getMessage());
			}
		}
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.getStudentCalendar(studentId, courseId,
				startDate, endDate, periodId);
		if (courseCoveragePlans != null && courseCoveragePlans.size() > 0) {
			Collections.sort(courseCoveragePlans, new Comparator<CourseCoveragePlan>() {

				public int compare(CourseCoveragePlan o1, CourseCoveragePlan o2) {
					return o1.getSlotFrom().compareTo(o2.getSlotFrom());
				}
			});
		}
		// Colours are handed out per distinct variant code in order of first appearance. Sessions
		// with a null or empty code always get colour 1. For example, codes A, B, A and empty give
		// colours 0, 1, 0, 1. Only coded sessions have their titles trimmed.
		HashMap<String, String> variantColor = new HashMap<String, String>();
		int colorIndex = 0;
		if (courseCoveragePlans != null) {
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {

				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, STUDENT);
				String code = courseCoveragePlan.getCourseVariant().getCourseVariantCode();
				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					viewCalendar.setColor(variantColor.get(code));
					viewCalendar.setTitle(removeExtrxTag(viewCalendar.getTitle()));
				} else
					viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				viewCalendar.setStartDurationDate(courseCoveragePlan.getStartDate());
				viewCalendar.setEndDurationDate(courseCoveragePlan.getEndDate());
				if (courseCoveragePlan.getMsTeamsMeeting() != null) {
					viewCalendar.setMeetingJoinUrl(courseCoveragePlan.getMsTeamsMeeting().getMeetingJoinUrl());
				}
				viewCalendars.add(viewCalendar);

			}
		}
		return viewCalendars;
	}

	@POST
	@Path("/getCalenderForDetailTimeTable")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportCalenderPdfListOfDetailedTimeTable(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException, ParseException {

		// The form field holds a JSON ExportDocumentData whose reportParams must include
		// studentId, start and end. Jackson binds a JSON integer that fits in an int as an
		// Integer, hence the Integer cast before widening to long.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Long studentId = ((Integer) paramsMap.get("studentId")).longValue();
		String start = (String) paramsMap.get("start");
		String end = (String) paramsMap.get("end");
		Date startDate = new SimpleDateFormat(DATE_FORMAT).parse(start);
		Date endDate = new SimpleDateFormat(DATE_FORMAT).parse(end);

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		List<WSViewCalendar> listForSubReport = new ArrayList<WSViewCalendar>();

		SubReport subReport = new SubReport();
		HashMap<String, Integer> timeSequenceMapper = new HashMap<String, Integer>();
		List<WSViewCalendar> wsViewCalendars = new ArrayList<WSViewCalendar>();
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.getStudentCalendar(studentId, null,
				startDate, endDate, null);
		String programName = null;
		String batchName = null;
		String periodName = null;
		String sectionName = null;

		// The program, batch, period and section names are copied onto every calendar row of the
		// report. If the student query returns several rows, the values of the last row are used.
		List<Map> students = studentService.studentBasicDetailsById(studentId);
		for (Map map : students) {

			programName = (String) map.get("programName");
			batchName = (String) map.get("batch");
			periodName = (String) map.get("period");
			sectionName = (String) map.get("sectionCode");
		}

		if (courseCoveragePlans != null && courseCoveragePlans.size() > 0) {
			Collections.sort(courseCoveragePlans, new Comparator<CourseCoveragePlan>() {

				public int compare(CourseCoveragePlan o1, CourseCoveragePlan o2) {
					return o1.getSlotFrom().compareTo(o2.getSlotFrom());
				}
			});
		}
		HashMap<String, String> variantColor = new HashMap<String, String>();
		int colorIndex = 0;
		if (courseCoveragePlans != null) {
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {

				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, STUDENT);
				viewCalendar.setProgramName(programName);
				viewCalendar.setBatchName(batchName);
				viewCalendar.setPeriodName(periodName);
				viewCalendar.setSectionCode(sectionName);
				String code = courseCoveragePlan.getCourseVariant().getCourseVariantCode();
				// Unlike the JSON calendars, only a null code falls back to colour 1 here. An
				// empty code is treated as a variant of its own and gets the next colour.
				if (code != null) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					viewCalendar.setColor(variantColor.get(code));
				} else
					viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());

				wsViewCalendars.add(viewCalendar);
			}
		}

		// The rows are ordered by WSViewCalendar's own natural ordering before the counters are
		// assigned.
		if (wsViewCalendars.size() > 0) {
			Collections.sort(wsViewCalendars);
		}
		// Each distinct start time gets a sequence number in order of first appearance after
		// sorting, and rows that share a start time share the number. For example, start times
		// 09:00, 10:00, 09:00 get counters 1, 2, 1. The "T" between date and time is replaced by a
		// space for the report.
		int timeCounter = 1;
		for (WSViewCalendar model : wsViewCalendars) {
			model.setStart(model.getStart().replace("T", " "));
			model.setEnd(model.getEnd().replace("T", " "));
			if (!timeSequenceMapper.containsKey(model.getStartTime())) {
				timeSequenceMapper.put(model.getStartTime(), timeCounter);

				model.setCounter(timeCounter);
				timeCounter++;
			} else {

				model.setCounter(timeSequenceMapper.get(model.getStartTime()));
			}
			listForSubReport.add(model);
		}
		subReport.setReportList(listForSubReport);
		// The PDF template service receives the real path of the servlet's "resources" directory
		// and a single sub-report that holds all the rows.
		String resourceDir = request.getServletContext().getRealPath("resources");
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, null,
				listForCommonReport);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The download is named from the export's user id and report title, for example
		// "attachment; filename=7_Timetable.pdf" for user 7 and title Timetable.
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/getFacultyCalendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getFacultyCalendar(@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId) {
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		HashMap<String, String> variantColor = new HashMap<String, String>();
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.getFacultyCalendar(facultyId);
		if (courseCoveragePlans != null && courseCoveragePlans.size() > 0) {
			Collections.sort(courseCoveragePlans, new Comparator<CourseCoveragePlan>() {

				public int compare(CourseCoveragePlan o1, CourseCoveragePlan o2) {
					return o1.getSlotFrom().compareTo(o2.getSlotFrom());
				}
			});
		}
		int colorIndex = 0;
		if (courseCoveragePlans != null) {
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {

				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, FACULTY);
				String code = courseCoveragePlan.getCourseVariant().getCourseVariantCode();
				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					viewCalendar.setColor(variantColor.get(code));
				} else
					viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				viewCalendars.add(viewCalendar);
			}
		}
		return viewCalendars;
	}

	/* Common method to build a calendar entry for a session for the given resource type. */
	private WSViewCalendar generateCalendarView(CourseCoveragePlan courseCoveragePlan, String resourceName) {
		WSViewCalendar viewCalendar = new WSViewCalendar();
		viewCalendar.setId(courseCoveragePlan.getId());
		StringBuilder title = new StringBuilder();
		if (resourceName.equalsIgnoreCase("section") || resourceName.equalsIgnoreCase(STUDENT)
				|| resourceName.equalsIgnoreCase("sectionGroup") || resourceName.equalsIgnoreCase(FACULTY)
				|| resourceName.equalsIgnoreCase("room") || resourceName.equalsIgnoreCase(VARIENT)) {
			title.append(courseCoveragePlan.getCourse().getCourseShortName() + "<br>"
					+ OrgDateTimeUtils.getFormattedTime(courseCoveragePlan.getSlotFrom()) + "-"
					+ OrgDateTimeUtils.getFormattedTime(courseCoveragePlan.getSlotTo()) + " ");
		}

		// Only the student view fills the faculty code, the conducted-by name and the variant code
		// as separate fields, for display outside the title.
		if (resourceName.equalsIgnoreCase(STUDENT)) {
			viewCalendar.setFacultyCode(courseCoveragePlan.getFacultyByFacultyId().getCode());
			viewCalendar.setConductedBy(courseCoveragePlan.getFacultyByFacultyId().getPrintName());
			if (courseCoveragePlan.getCourseVariant() != null) {
				viewCalendar.setCourseVariant(courseCoveragePlan.getCourseVariant().getCourseVariantCode());
			}
		}
		// The classroom name set here feeds only the title. Further down, setClassroom is called
		// again with the room code, so the entry ends up carrying the code.
		viewCalendar.setClassroom(courseCoveragePlan.getClassRoom().getName());
		title.append("<br>" + courseCoveragePlan.getClassRoom().getName());
		if (!resourceName.equalsIgnoreCase(FACULTY)) {
			title.append("<br>" + courseCoveragePlan.getFacultyByFacultyId().getPerson().getSalutation()
					.getSalutationName() + " " + courseCoveragePlan.getFacultyByFacultyId().getPrintName() + " ");
		}
		// The sectionGroup view is left out here, so its entries get notes only from the topic
		// block below. Resource names that match none of these views get a title that starts with
		// "<br>" and the room.
		if (resourceName.equalsIgnoreCase("section") || resourceName.equalsIgnoreCase(STUDENT)
				|| resourceName.equalsIgnoreCase(FACULTY) || resourceName.equalsIgnoreCase("room")
				|| resourceName.equalsIgnoreCase(VARIENT)) {

			viewCalendar.setNotes(generateNotes(courseCoveragePlan, resourceName));
		}

		// CCP topics are added to the notes as well as to the title.
		if (!resourceName.equalsIgnoreCase(FACULTY)) {
			try {
				StringBuilder notes = new StringBuilder(
						viewCalendar.getNotes() != null ? viewCalendar.getNotes() : "");

				notes.append("<br> <b>"
								+ "TRABRS-FACULTY-getCommonTranslation:" + "</b>" + ""
								+ courseCoveragePlan.getFacultyByFacultyId().getPerson().getSalutation()
										.getSalutationName()
								+ " " + courseCoveragePlan.getFacultyByFacultyId().getPrintName() + " ");

				notes.append("<br> <b>" + "TRABRS-TOPIC_DETAILS-getCommonTranslation:" + "</b>" + "");
				Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = courseCoveragePlan.getCourseCoveragePlanTopics();
				List<String> topicCodeList = new ArrayList<String>();
				List<String> topicNameList = new ArrayList<String>();
				String topicCode = null;
				String topicName = null;
				if (courseCoveragePlanTopics == null || courseCoveragePlanTopics.isEmpty()) {
					notes.append("<br> <b>" + "-" + "</b>");
				} else {
					for (CourseCoveragePlanTopic courseCoveragePlanTopic : courseCoveragePlanTopics) {
						topicCode = courseCoveragePlanTopic.getCourseTopic().getTopicCode();
						topicName = courseCoveragePlanTopic.getCourseTopic().getTopicName();
						if (topicCode != null && !topicCode.isEmpty() && topicName != null && !topicName.isEmpty()) {

							notes.append("<br>" + topicCode + "-" + topicName);
							title.append("<br>" + topicCode + "-" + topicName);
							topicCodeList.add(topicCode);
							topicNameList.add(topicName);
						}
					}
				}
				viewCalendar.setTopicCode(topicCodeList);
				viewCalendar.setTopicName(topicNameList);

				viewCalendar.setNotes(notes.toString());
			} catch (Exception e) {
				log.error(e);
			}

		}
		if (resourceName.equalsIgnoreCase(FACULTY)) {
			try {
				// The faculty view always went through generateNotes above, so its notes are
				// non-null here. This block differs from the one above only in leaving out the
				// faculty line, since the viewer is the faculty.
				StringBuilder notes = new StringBuilder(viewCalendar.getNotes());

				notes.append("<br> <b>" + "TRABRS-TOPIC_DETAILS-getCommonTranslation:" + "</b>" + "");
				Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = courseCoveragePlan.getCourseCoveragePlanTopics();
				List<String> topicCodeList = new ArrayList<String>();
				List<String> topicNameList = new ArrayList<String>();
				String topicCode = null;
				String topicName = null;
				if (courseCoveragePlanTopics == null || courseCoveragePlanTopics.isEmpty()) {
					notes.append("<br> <b>" + "-" + "</b>");
				} else {
					for (CourseCoveragePlanTopic courseCoveragePlanTopic : courseCoveragePlanTopics) {
						topicCode = courseCoveragePlanTopic.getCourseTopic().getTopicCode();
						topicName = courseCoveragePlanTopic.getCourseTopic().getTopicName();
						if (topicCode != null && !topicCode.isEmpty() && topicName != null && !topicName.isEmpty()) {

							notes.append("<br>" + topicCode + "-" + topicName);
							title.append("<br>" + topicCode + "-" + topicName);
							topicCodeList.add(topicCode);
							topicNameList.add(topicName);
						}
					}
				}
				viewCalendar.setTopicCode(topicCodeList);
				viewCalendar.setTopicName(topicNameList);

				viewCalendar.setNotes(notes.toString());
			} catch (Exception e) {
				log.error(e);
			}

		}

		viewCalendar.setTitle(title.toString());

		// An entry that got no notes at all, for example after a failure in the topic block of an
		// unlisted view, shows its title as the notes.
		if (viewCalendar.getNotes() == null) {
			viewCalendar.setNotes(title.toString());
		}
		viewCalendar.setNameToBePrinted(courseCoveragePlan.getCourse().getNameToBePrinted());
		viewCalendar.setClassroom(courseCoveragePlan.getClassRoom().getCode());
		viewCalendar.setCid("1");
		viewCalendar.setAd(false);
		// start and end join the formatted session date, a literal "T" and the slot time. The PDF
		// export later replaces that "T" with a space. The *_long fields carry the same instants
		// as epoch milliseconds, or null when the date or slot is missing.
		viewCalendar.setStart(DateUtil.formatDate((courseCoveragePlan.getSessionDate())) + "T"
				+ DateTimeDeserializer.timeFormat.format(courseCoveragePlan.getSlotFrom()));
		viewCalendar.setOrgDate(OrgDateTimeUtils.getFormattedDate(courseCoveragePlan.getSessionDate()));
		viewCalendar.setStartDate(DateUtil.formatDate((courseCoveragePlan.getSessionDate())));
		viewCalendar.setStartTime(DateTimeDeserializer.timeFormat.format(courseCoveragePlan.getSlotFrom()));
		viewCalendar.setStartTimeFormatted(OrgDateTimeUtils.getFormattedTime(courseCoveragePlan.getSlotFrom()));
		viewCalendar.setEnd(DateUtil.formatDate((courseCoveragePlan.getSessionDate())) + "T"
				+ DateTimeDeserializer.timeFormat.format(courseCoveragePlan.getSlotTo()));
		viewCalendar.setEndDate(DateUtil.formatDate((courseCoveragePlan.getSessionDate())));
		viewCalendar.setEndTime(DateTimeDeserializer.timeFormat.format(courseCoveragePlan.getSlotTo()));
		viewCalendar.setEndTimeFormatted(OrgDateTimeUtils.getFormattedTime(courseCoveragePlan.getSlotTo()));
		viewCalendar.setOrgDate_long(courseCoveragePlan.getSessionDate() != null
				? Long.valueOf(courseCoveragePlan.getSessionDate().getTime())
				: null);
		viewCalendar.setStartDate_long(courseCoveragePlan.getSessionDate() != null
				? Long.valueOf(courseCoveragePlan.getSessionDate().getTime())
				: null);
		viewCalendar.setStartTime_long(
				courseCoveragePlan.getSlotFrom() != null ? Long.valueOf(courseCoveragePlan.getSlotFrom().getTime())
						: null);
		viewCalendar.setEndDate_long(courseCoveragePlan.getSessionDate() != null
				? Long.valueOf(courseCoveragePlan.getSessionDate().getTime())
				: null);
		viewCalendar.setEndTime_long(
				courseCoveragePlan.getSlotTo() != null ? Long.valueOf(courseCoveragePlan.getSlotTo().getTime()) : null);
		viewCalendar.setOrgDate_string(OrgDateTimeUtils.getFormattedDate(courseCoveragePlan.getSessionDate()));
		return viewCalendar;
	}

	/**
	 * Builds the HTML notes: course code and name, variant code (or "-" when there is none, and
	 * left out in the variant view), time slot and room name. When the session has an online
	 * meeting with a join URL, a styled "Join Online" link button is appended that opens the URL
	 * in a new tab. The label keys are written as literal text.
	 */
	private String generateNotes(CourseCoveragePlan courseCoveragePlan, String resourceName) {
		StringBuilder sb = new StringBuilder();
		sb = sb.append("<b>" + "TRABRS-COURSE_CODE_NAME-getCommonTranslation:" + "</b>"
				+ courseCoveragePlan.getCourse().getCourseCode() + "/"
				+ courseCoveragePlan.getCourse().getCourseName());
		if (!resourceName.equalsIgnoreCase(VARIENT)) {
			sb = sb.append("<br> <b>TRABRS-COURSE_VARIANT-getCommonTranslation:</b>"
					+ (courseCoveragePlan.getCourseVariant() != null
							? courseCoveragePlan.getCourseVariant().getCourseVariantCode()
							: Character.valueOf('-')));
		}
		sb = sb.append("<br> <b>TRABRS-TIME_SLOT-getCommonTranslation:</b>"
				+ OrgDateTimeUtils.getFormattedTime(courseCoveragePlan.getSlotFrom()) + "-"
				+ OrgDateTimeUtils.getFormattedTime(courseCoveragePlan.getSlotTo()));
		sb = sb.append("<br> <b>TRABRS-ROOM-getCommonTranslation:</b>" + courseCoveragePlan.getClassRoom().getName());
		if (courseCoveragePlan.getMsTeamsMeeting() != null
				&& courseCoveragePlan.getMsTeamsMeeting().getMeetingJoinUrl() != null) {
			sb = sb.append(" <a href=\"" + courseCoveragePlan.getMsTeamsMeeting().getMeetingJoinUrl()
					+ "\" target=\"_blank\"><button style=\"background-color: #3093d4 !important; border-color: #3093D4 !important; "
					+ "min-width: 30px !important; border-radius: 6px; padding: 3px 5px 3px 5px; border-width: 1px; "
					+ "border-style: solid; display: inline-block; zoom: 1; outline: 0; cursor: pointer; white-space: nowrap; "
					+ "vertical-align: middle; text-decoration: none; color: #fff;\">Join Online</button></a>");
		}
		return sb.toString();
	}

	@GET
	@Path("/getStudentPendingAttendanceRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getStudentPendingAttendance(
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId, @ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort) {

		// Student-side pending attendance (flag true). The service is called once with paging for
		// the page rows and once without criteria for the total. If either call returns null, an
		// empty grid is returned.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		List<PendingAttendanceModel> dates = courseCoveragePlanService.getPendingAttendance(courseId, programId,
				batchId, periodId, sectionId, true, dataListCriteria);
		List<PendingAttendanceModel> total = courseCoveragePlanService.getPendingAttendance(courseId, programId, batchId,
				periodId, sectionId, true, null);
		if (dates != null && total != null) {
			return new GridData<>(Long.valueOf(total.size()),
					page, Long.valueOf(dates.size()), dates);
		}
		return new GridData<>();
	}

	@GET
	@Path("/getFacultyPendingAttendanceRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getFacultyPendingAttendance(
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId, @ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort) {
		// Faculty-side pending attendance (flag false). Paging works as in the student variant,
		// but there is no null check on the two results.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<PendingAttendanceModel> dates = courseCoveragePlanService.getPendingAttendance(courseId, programId,
				batchId, periodId, sectionId, false, dataListCriteria);
		List<PendingAttendanceModel> total = courseCoveragePlanService.getPendingAttendance(courseId, programId, batchId,
				periodId, sectionId, false, null);
		return new GridData<>(Long.valueOf(total.size()),
				page, Long.valueOf(dates.size()), dates);
	}

	/**
	 * Plain public helper with no HTTP method annotation, so JAX-RS never routes requests to it.
	 * Missing dates stay null and are passed to the service as null.
	 */
	public List<CourseCoveragePlan> getCoveragePlanList(@QueryParam("courseId") Long courseId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("componentId") Long componentId,
			@QueryParam("startDate") DateParam startDateParam, @QueryParam("endDate") DateParam endDateParam) {
		Date startDate = null;
		Date endDate = null;
		if (startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if (endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		return courseCoveragePlanService.findByCriteria(courseId, sectionId, componentId,
				startDate, endDate);
	}

	@GET
	@Path("/getFacultyProgramCourse")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = SessionModel.class, responseContainer = "List")
	public List<SessionModel> getFacultyProgramCourse(@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("Component Id") @QueryParam("componentId") Long componentId,
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Alternate Faculty Id") @QueryParam("alternateFacultyId") Long alternateFacultyId) {
		// The service takes alternateFacultyId before facultyId in its argument order, so the two
		// must not be swapped when this call is edited.
		return courseCoveragePlanService.findByCriteria(programId, batchId, periodId, sectionId, courseId, componentId,
				alternateFacultyId, facultyId);

	}

	@GET
	@Path("/getSessionCountOfTopic")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long getPlannedSessionOfTopic(@ApiParam("Topic Id") @QueryParam("topicId") Long topicId) {
		return courseCoveragePlanService.getSessionCountOfTopic(topicId);
	}

	/*** Faculty Workload Start */
	@GET
	@Path("/getFacultyWorkload")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = FacultyWorkloadModel.class, responseContainer = "List")
	public GridData<FacultyWorkloadModel> getFacultyWorkload(
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam("To Date Param") @QueryParam("toDate") DateParam toDateParam,
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@QueryParam("start") int start, @ApiParam("Sort") @QueryParam("sort") String sort) {
		// Without academy location ids the endpoint returns null, not an empty grid.
		if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
			return null;
		}
		List<Long> alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<FacultyWorkloadModel> records = courseCoveragePlanService.getFacultyWorkload(alIds, facultyId, programId,
				batchId, periodId, sectionId, fromDateParam, toDateParam);
		// Pages in memory. start is clamped to the list size, and the count is the whole list when
		// limit is -1, otherwise it is limit or whatever is left. For 25 records, start 20 and
		// limit 10, the count is 5 and records 20 to 24 are returned. With start 30, start becomes
		// 25 and the page is empty.
		start = Math.min(start, records.size());
		int over = limit == -1 ? records.size() : ((start + limit >= records.size()) ? (records.size() - start) : limit);
		return new GridData<>(page, Long.valueOf(records.size()), records.subList(start, start + over), limit);
	}
	/*** Faculty Workload End */

	@GET
	@Path("/getFacultiesWorkload")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = FacultyWorkloadModel.class, responseContainer = "List")
	public GridData<FacultyWorkloadModel> getFacultiesWorkload(
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Faculty Id") @QueryParam("facultyId") List<Long> facultyId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam("To Date Param") @QueryParam("toDate") DateParam toDateParam,
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@QueryParam("start") int start, @ApiParam("Sort") @QueryParam("sort") String sort) {
		// An empty grid is returned when no academy location ids are given. The service returns a
		// map whose keys are "facultyId-courseVariantId" strings, the same key shape that
		// getFacultyActualAndEstimatedTeachingHour looks up.
		GridData<FacultyWorkloadModel> grid = new GridData<>();
		if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
			return grid;
		}
		List<Long> alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		Map records = courseCoveragePlanService.getFacultiesWorkload(facultyId, periodId, null, null, alIds);

		CourseCoveragePlan courseCoveragePlan = new CourseCoveragePlan();

		long p = (Long) records.get(courseCoveragePlan.getFacultyByFacultyId().getId() + "-"
				+ courseCoveragePlan.getCourseVariant().getId());
		long over = limit == -1 ? records.size() : ((start + limit >= records.size()) ? (records.size() - start) : limit);
		grid.setPage(over);
		grid.setRecords(p);
		return grid;
	}

	@GET
	@Path("/getSessionList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = SessionListModel.class, responseContainer = "List")
	public List<SessionListModel> getSessionList(
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam("To Date Param") @QueryParam("toDate") DateParam toDateParam) {
		// Both this endpoint and getCourseList need location ids and a faculty id. If either is
		// missing, an empty list comes back without calling the service.
		if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
			return new ArrayList<>();
		}
		List<Long> alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		if (facultyId != null) {
			return courseCoveragePlanService.getSessionList(alIds, facultyId, programId, batchId, periodId, sectionId,
					fromDateParam, toDateParam);
		}
		return new ArrayList<>();
	}

	@GET
	@Path("/getCourseList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = CourseListModel.class, responseContainer = "List")
	public List<CourseListModel> getCourseList(
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Program Id") @QueryParam("programId") Long programId,
			@ApiParam("Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam("Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam("To Date Param") @QueryParam("toDate") DateParam toDateParam) {
		if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
			return new ArrayList<>();
		}
		List<Long> alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		if (facultyId != null) {
			return courseCoveragePlanService.getCourseList(alIds, facultyId, programId, batchId, periodId, sectionId,
					fromDateParam, toDateParam);
		}
		return new ArrayList<>();
	}

	@POST
	@Path("/generateExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response generateExcelReport(@ApiParam("Export Document Data String") @FormParam("exportDocumentData")  String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException, ParseException {
		// The spreadsheet is built entirely by the service from the export data. The file name
		// ends with the current epoch milliseconds, so exports with the same report title get
		// different names.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = courseCoveragePlanService.generateExcelReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/getDailyLogOrSessionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<DailyLogOrSessionReportModel> getDailyLogOrSessionReport(
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam("From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam("To Date") @QueryParam("toDate") DateParam toDate,
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
			@ApiParam("Admission Ids") @QueryParam("admissionIds") List<Long> admissionIds,
			@ApiParam("Portal Id") @QueryParam("portalId") Integer portalId,
			@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("studentIds") List<Long> studentIds) {

		// The end of the range defaults to the current moment when toDate is absent. A missing
		// fromDate stays null. sectionType is always passed as null.
		Date startDate = null;
		Date endDate = null;

		if (fromDate != null) {
			startDate = fromDate.getDate();
		}
		if (toDate != null) {
			endDate = toDate.getDate();
		} else {
			endDate = new Date();
		}
		List<DailyLogOrSessionReportModel> reportList = null;
		String sectionType = null;
		List<AttendanceAcademyLocationSetting> attendanceAcademyLocationSettings = attendanceAcademyLocationSettingService.findByAcademyLocationId(academyLocationId, null);
		if(attendanceAcademyLocationSettings != null && !attendanceAcademyLocationSettings.isEmpty()) {
			Boolean courseWiseSetting = false;
			Boolean completeDayWiseSetting = false;
			Boolean multupleDayWiseSetting = false;
			Integer sessionNo = null;
			AttendanceType attendanceType = null;
			// A COURSE_LEVEL setting wins outright and ends the scan. Otherwise COMPLETE_DAY takes
			// priority over MULTIPLE_SESSION, and MULTIPLE_SESSION on its own runs with session
			// number 1. Settings of none of these types leave attendanceType null.
			for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceAcademyLocationSettings) {
				if(AttendanceType.COURSE_LEVEL.equals(attendanceAcademyLocationSetting.getStudentAttendanceType())) {
					courseWiseSetting = true;
					completeDayWiseSetting = false;
					multupleDayWiseSetting = false;
					break;
				}
				if(AttendanceType.MULTIPLE_SESSION.equals(attendanceAcademyLocationSetting.getStudentAttendanceType())) {
					multupleDayWiseSetting = true;
				}
				else if(AttendanceType.COMPLETE_DAY.equals(attendanceAcademyLocationSetting.getStudentAttendanceType())) {
					completeDayWiseSetting = true;
				}
			}
			if(courseWiseSetting) {
				reportList = courseCoveragePlanService.getCourseLevelSessionReport(academyLocationId, sectionId, courseId, courseVariantId, facultyId, admissionIds,
						startDate, endDate, sectionType, portalId, academicTermId, programId, batchId, periodId, studentIds);
			}
			else {
				if(completeDayWiseSetting && multupleDayWiseSetting) {
					attendanceType = AttendanceType.COMPLETE_DAY;
				}
				else if(completeDayWiseSetting) {
					attendanceType = AttendanceType.COMPLETE_DAY;
				}
				else if(multupleDayWiseSetting) {
					attendanceType = AttendanceType.MULTIPLE_SESSION;
					sessionNo = 1;
				}
				reportList = courseCoveragePlanService.getCompleteDaySessionReport(academyLocationId, sectionId, startDate, endDate, courseVariantId, facultyId, admissionIds,
						portalId, sectionType, academicTermId, programId, batchId, periodId, studentIds, attendanceType, sessionNo, courseId);
			}
			// The full report list is paged in memory by customPagination, using the page and
			// limit from the request.
			Integer totalCount = reportList.size();
	        GridData<DailyLogOrSessionReportModel> gridData = new GridData<>();
	        gridData = gridData.customPagination(page.intValue(), totalCount, reportList, limit);
	        return gridData;
		}
		// An academy location with no attendance settings is rejected with a validation error, not
		// given an empty report.
		throw new AcademiaApplicationException("Attendance Setting is Not Done for Current Academy Location !",
				ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@GET
	@Path("/getRoomWiseCalendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getRoomWiseCalendar(@ApiParam("Room Id") @QueryParam("roomId") Long roomId,
			@ApiParam("Start") @QueryParam("start") String startDate,
			@ApiParam("End") @QueryParam("end") String endDate) {
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		HashMap<String, String> variantColor = new HashMap<String, String>();
		Date startDateTime = null;
		Date endDateTime = null;
		try {

			if (startDate != null && !startDate.equals("0")) {
				startDateTime = new SimpleDateFormat(DATE_FORMAT).parse(startDate);
			}
			if (endDate != null && !endDate.equals("0")) {
				endDateTime = new SimpleDateFormat(DATE_FORMAT).parse(endDate);
			}
		} catch (ParseException e) {
			log.error(e.getMessage());

		}
		// Unlike the other calendars, room sessions are not sorted here, so they keep the
		// service's order. Colouring and title trimming follow the same per-variant rules.
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.getRoomWiseCalendar(roomId,
				startDateTime, endDateTime);
		int colorIndex = 0;
		if (courseCoveragePlans != null) {
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {

				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, "room");
				String code = courseCoveragePlan.getCourseVariant().getCourseVariantCode();

				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					viewCalendar.setColor(variantColor.get(code));
					viewCalendar.setTitle(removeExtrxTag(viewCalendar.getTitle()));
				} else
					viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				viewCalendars.add(viewCalendar);
			}
		}
		return viewCalendars;
	}

	@GET
	@Path("/getResourceUtilizationRecord")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ResourceUtilizationModel> getResourceUtilizationRecord(
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Room Id") @QueryParam("roomId") Long roomId,
			@ApiParam("Faculty Id") @QueryParam("facultyId") String facultyId,
			@ApiParam("Start Date") @QueryParam("startDate") DateParam startDate,
			@ApiParam("End Date") @QueryParam("endDate") DateParam endDate,
			@ApiParam("To Timefrom Time") @QueryParam("fromTime") String fromTime,
			@ApiParam("To Time") @QueryParam("toTime") String toTime,
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		// Empty lists mean no location or faculty filter was given. The time strings go to the
		// service unparsed.
		List<Long> alIds = new ArrayList<Long>();
		List<Long> facultyIds = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (facultyId != null && !facultyId.equalsIgnoreCase("")) {
			facultyIds = Arrays.asList(DAOUtil.toLongArray(facultyId));
		}
		Date fromDate = null;
		Date toDate = null;
		if (startDate != null) {
			fromDate = startDate.getDate();
		}
		if (endDate != null) {
			toDate = endDate.getDate();
		}
		List<ResourceUtilizationModel> records = courseCoveragePlanService.getResourceUtilizationRecord(alIds, roomId,
				facultyIds, fromDate, toDate, fromTime, toTime, dataListCriteria);

		// The total is the size of the list returned by the criteria-bearing service call, and
		// customPagination then slices that list for the requested page.
		Long totalCount = Long.valueOf(records.size());
		GridData<ResourceUtilizationModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), records, limit);
		return gridData;

	}

	@GET
	@Path("/getSessionCommonFaculty")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getSessionCommonFaculty(@QueryParam("sessionId") String sessionId) {
		/* Step 1. Collect all faculties of the first session.
		 * Step 2. Remove every faculty that is missing from any of the selected sessions.
		 * Returns the remaining faculties as WSNameValue (id and name). */
		List<Long> sessionIds = Arrays.asList(DAOUtil.toLongArray(sessionId));
		// Only the first session is queried at first, to get the candidate faculties: the main
		// faculty plus any alternates, collected as unique ids and as id-to-name entries.
		List<Long> ids =new ArrayList<>();
		ids.add(sessionIds.get(0));
		List<Map> courseCoveragePlans = courseCoveragePlanService.getSessionCommonFaculty(ids,null);
		List<WSNameValue> facultyList=new ArrayList<>();
		Map<Long, WSNameValue> facultyValueMap=new HashMap<>();
		Set<Long> uniqueFacultyIds = new HashSet<Long>();
		for (Map facultyMap : courseCoveragePlans) {
			uniqueFacultyIds.add(Long.parseLong(facultyMap.get(FACULTYID).toString()));
			WSNameValue mainFacultyValue=new WSNameValue();
			mainFacultyValue.setId(Long.parseLong(facultyMap.get(FACULTYID).toString()));
			mainFacultyValue.setValue(facultyMap.get("facultyName").toString());
			facultyValueMap.put(mainFacultyValue.getId(), mainFacultyValue);
			if (facultyMap.get(ALTERNATEFACULTY_ID) != null) {
				uniqueFacultyIds.add(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_ID).toString()));
				WSNameValue wsNameValue=new WSNameValue();
				wsNameValue.setId(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_ID).toString()));
				wsNameValue.setValue(facultyMap.get("alternateFaculty_1Name").toString());
				facultyValueMap.put(wsNameValue.getId(), wsNameValue);
			}
			if (facultyMap.get(ALTERNATEFACULTY_2ID) != null) {
				uniqueFacultyIds.add(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_2ID).toString()));
				WSNameValue wsNameValue=new WSNameValue();
				wsNameValue.setId(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_2ID).toString()));
				wsNameValue.setValue(facultyMap.get("alternateFaculty_2Name").toString());
				facultyValueMap.put(wsNameValue.getId(), wsNameValue);
			}
			if (facultyMap.get(ALTERNATEFACULTY_3ID) != null) {
				uniqueFacultyIds.add(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_3ID).toString()));
				WSNameValue wsNameValue=new WSNameValue();
				wsNameValue.setId(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_3ID).toString()));
				wsNameValue.setValue(facultyMap.get("alternateFaculty_3Name").toString());
				facultyValueMap.put(wsNameValue.getId(), wsNameValue);
			}
			if (facultyMap.get(ALTERNATEFACULTY_4ID) != null) {
				uniqueFacultyIds.add(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_4ID).toString()));
				WSNameValue wsNameValue=new WSNameValue();
				wsNameValue.setId(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_4ID).toString()));
				wsNameValue.setValue(facultyMap.get("alternateFaculty_4Name").toString());
				facultyValueMap.put(wsNameValue.getId(), wsNameValue);
			}
			if (facultyMap.get(ALTERNATEFACULTY_5ID) != null) {
				uniqueFacultyIds.add(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_5ID).toString()));
				WSNameValue wsNameValue=new WSNameValue();
				wsNameValue.setId(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_5ID).toString()));
				wsNameValue.setValue(facultyMap.get("alternateFaculty_5Name").toString());
				facultyValueMap.put(wsNameValue.getId(), wsNameValue);
			}
		}
		// The second query checks the candidates against all selected sessions. The result is used
		// only when it is non-empty and either one session was selected or exactly one fewer row
		// than session ids came back.
		List<Map> commonFaculties = courseCoveragePlanService.getSessionCommonFaculty(sessionIds,uniqueFacultyIds);
	
		Set<Long> finalFaculties = new HashSet<Long>();
		// if above faculty List Size is >0 && that Faculty exist in all session Id
		if (commonFaculties.size() > 0 && (sessionIds.size() == 1 || commonFaculties.size() == (sessionIds.size() -  1))) {
			// A candidate is marked for removal when it is missing from any row of the second
			// query, so only faculties found in every row survive. For example, candidates 5 and 8
			// against rows containing {5, 8} and {5} keep just 5.
			for (Long uniqueFacultyId : uniqueFacultyIds) {
				for (Map facultyMap : commonFaculties) {
					Boolean flag = false;
					if (facultyMap.get("facultyId") != null && uniqueFacultyId.equals(Long.parseLong(facultyMap.get(FACULTYID).toString()))) {
						flag = true;
					}
					if (facultyMap.get(ALTERNATEFACULTY_ID) != null && uniqueFacultyId.equals(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_ID).toString()))) {
						flag = true;
					}
					if (facultyMap.get(ALTERNATEFACULTY_2ID) != null && uniqueFacultyId.equals(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_2ID).toString()))) {
						flag = true;
					}
					if (facultyMap.get(ALTERNATEFACULTY_3ID) != null && uniqueFacultyId.equals(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_3ID).toString()))) {
						flag = true;
					}
					if (facultyMap.get(ALTERNATEFACULTY_4ID) != null && uniqueFacultyId.equals(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_4ID).toString()))) {
						flag = true;
					}
					if (facultyMap.get(ALTERNATEFACULTY_5ID) != null && uniqueFacultyId.equals(Long.parseLong(facultyMap.get(ALTERNATEFACULTY_5ID).toString()))) {
						flag = true;
					}

					if (!flag) {
						finalFaculties.add(uniqueFacultyId);
					}
				}
			}
			// Survivors are returned in HashSet iteration order, as the id and name taken from the
			// first session's rows.
			uniqueFacultyIds.removeAll(finalFaculties);
			for (Long faculty : uniqueFacultyIds) {
				facultyList.add(facultyValueMap.get(faculty));
			}
		}
	
		return facultyList;
	}

	@DELETE
	@Path("/removeSessionCommonFaculties")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String removeSessionCommonFaculties(@QueryParam("sessionIds") String sessionId,
			@QueryParam("facultyId") String facultyId) {
		List<CourseCoveragePlan> sessions = courseCoveragePlanService
				.findAllInstances(Arrays.asList(DAOUtil.toLongArray(sessionId)));
		List<Long> facultyIds = Arrays.asList(DAOUtil.toLongArray(facultyId));
		List<Long> sessionIds = new ArrayList<Long>();
		StringBuffer buffer = new StringBuffer();
		List<CourseCoveragePlan> updateSession = new ArrayList<CourseCoveragePlan>();
		for (CourseCoveragePlan session : sessions) {
			// The map records the six faculty slots in order (1 is main, 2 to 6 are additional One
			// to Five), nulls included. Removing a requested id deletes its first matching entry,
			// and the remaining entries are then placed back into the slots by position.
			Map<Integer, Long> facultyMap = new LinkedHashMap<Integer, Long>();
			facultyMap.put(1, session.getFacultyByFacultyId() != null ? session.getFacultyByFacultyId().getId() : null);
			facultyMap.put(2, session.getFacultyByAdditionalFacultyOne() != null
					? session.getFacultyByAdditionalFacultyOne().getId()
					: null);
			facultyMap.put(3, session.getFacultyByAdditionalFacultyTwo() != null
					? session.getFacultyByAdditionalFacultyTwo().getId()
					: null);
			facultyMap.put(4, session.getFacultyByAdditionalFacultyThree() != null
					? session.getFacultyByAdditionalFacultyThree().getId()
					: null);
			facultyMap.put(5, session.getFacultyByAdditionalFacultyFour() != null
					? session.getFacultyByAdditionalFacultyFour().getId()
					: null);
			facultyMap.put(6, session.getFacultyByAdditionalFacultyFive() != null
					? session.getFacultyByAdditionalFacultyFive().getId()
					: null);
			facultyIds.forEach(fid -> facultyMap.values().remove(fid));
			int index = 1;
			Staff staff = null;
			// Entries are reassigned by position, not by the original slot. For example, slots
			// [10, 20, null, 30, null, null] with 10 removed put 20 in main, leave Additional One
			// empty and put 30 in Additional Two.
			for (Entry<Integer, Long> map : facultyMap.entrySet()) {
				if (map.getValue() != null) {
					staff = new Staff();
					staff.setId(map.getValue());
				}
				if (index == 1) {
					session.setFacultyByFacultyId(null);
					session.setFacultyByAdditionalFacultyOne(null);
					session.setFacultyByAdditionalFacultyTwo(null);
					session.setFacultyByAdditionalFacultyThree(null);
					session.setFacultyByAdditionalFacultyFour(null);
					session.setFacultyByAdditionalFacultyFive(null);
					if (map.getValue() != null) {
						session.setFacultyByFacultyId(staff);
					}
				}
				if (index == 2 && map.getValue() != null) {
					session.setFacultyByAdditionalFacultyOne(staff);
				}
				if (index == 3 && map.getValue() != null) {
					session.setFacultyByAdditionalFacultyTwo(staff);
				}
				if (index == 4 && map.getValue() != null) {
					session.setFacultyByAdditionalFacultyThree(staff);
				}
				if (index == 5 && map.getValue() != null) {
					session.setFacultyByAdditionalFacultyFour(staff);
				}
				if (index == 6 && map.getValue() != null) {
					session.setFacultyByAdditionalFacultyFive(staff);
				}
				index++;
			}
			// A session whose first remaining entry is null has no main faculty and is not saved.
			// The skip message is appended once for each such session, so the returned text can
			// repeat.
			if (session.getFacultyByFacultyId() != null) {
				updateSession.add(session);
				sessionIds.add(session.getId());
			} else {
				buffer.append("SOME_SESSION_NOT_UPDATE_WHICH_HAVE_COMMON_FACULTIES");
			}

		}
		try {
			if (!sessionIds.isEmpty()) {
				// The booking user rows of the kept sessions and the removed faculties are looked
				// up before the sessions are saved. They are deleted only after updateAll
				// succeeds. Runtime errors are rethrown unchanged and checked ones are wrapped.
				List<ResourceBookingUser> resourceUserIds = resourceBookingUserService.getSessionResourceBooking(sessionIds, facultyIds);
				courseCoveragePlanService.updateAll(updateSession);
				resourceBookingUserService.deleteAllInstance(resourceUserIds);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
		if (buffer.length() > 0) {
			return buffer.toString();
		}
		return SUCCESS;
	}

	@GET
	@Path("/getFacultyCalendarWithDate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getFacultyCalendarWithDate(
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Start") @QueryParam("start") String startDate,
			@ApiParam("End") @QueryParam("end") String endDate) {
		// Faculty calendar narrowed to a date range. Sessions are sorted by start slot and
		// coloured per variant, and titles of coded sessions are trimmed.
		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		HashMap<String, String> variantColor = new HashMap<>();
		Date startDateTime = null;
		Date endDateTime = null;
		try {
			if (startDate != null && !startDate.equals("0")) {
				startDateTime = new SimpleDateFormat(DATE_FORMAT).parse(startDate);
			}
			if (endDate != null && !endDate.equals("0")) {
				endDateTime = new SimpleDateFormat(DATE_FORMAT).parse(endDate);
			}
		} catch (ParseException e) {
			log.error(e.getMessage());
		}
		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.getFacultyCalendarWithDate(facultyId,
				startDateTime, endDateTime);
		if (courseCoveragePlans != null && courseCoveragePlans.size() > 0) {
			Collections.sort(courseCoveragePlans, (o1, o2) -> o1.getSlotFrom().compareTo(o2.getSlotFrom()));
		}
		int colorIndex = 0;
		if (courseCoveragePlans != null) {
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, FACULTY);
				String code = courseCoveragePlan.getCourseVariant().getCourseVariantCode();
				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					viewCalendar.setColor(variantColor.get(code));
					viewCalendar.setTitle(removeExtrxTag(viewCalendar.getTitle()));
				} else
					viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				viewCalendars.add(viewCalendar);
			}
		}
		return viewCalendars;
	}

	@GET
	@Path("/findAvailableFacultiesForSubstitute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAvailableFacultiesForSubstitute(@QueryParam("courseVariantId") final Long courseVariantId, @QueryParam("courseId") final Long courseId,
			@QueryParam("academyLocationId") final Long academyLocationId, @QueryParam("startDate") final DateParam date, @QueryParam("startTime") final Time startTime, @QueryParam("endTime") final Time endTime, @QueryParam("fromScreen") final String fromScreen,
			@QueryParam("sessionId") final Long sessionId, @QueryParam("name") final String name) {
		final List<Map<String, Object>> faculties ;
		// The SECTION_GROUP screen takes its candidate faculties from the section group service.
		// Any other screen takes them from the program, batch and course parameters of the
		// location and course.
		if(fromScreen != null && fromScreen.equalsIgnoreCase("SECTION_GROUP")) {
			faculties = sectionGroupService.findAvailableFacultiesForSubstitute(courseVariantId, name);
		}else {
			faculties = programBatchCourseParamameterService.findAvailableFacultiesForSubstitute(academyLocationId, courseId, courseVariantId, name);
		}
		Set<Long> availableFacultyIds= new HashSet<>();
		for (Map<String, Object> map : faculties) {
			availableFacultyIds.add((Long)(map.get("facultyId")));
		}
		List<Map<String, Object>> allFaculties = null;
		// Registered substitute faculties of the location are consulted only when a course id is
		// given, and their ids are added to the available set.
		if (courseId != null) {
			allFaculties = substituteFacultyService.findAllSubstitueFacultiesIfAvailable(academyLocationId,availableFacultyIds, name);
		}
		if(allFaculties != null && !allFaculties.isEmpty()) {
			for (Map<String, Object> map : allFaculties) {
				availableFacultyIds.add((Long)(map.get("facultyId")));
			}
		}
		// When a date and both times are given, and the course-level setting of the logged-in
		// user's location forbids concurrent attendance, the staff service's result for that slot
		// is merged into the set as well.
		if(date != null && startTime != null && endTime != null) {
			final List<AttendanceAcademyLocationSetting> setting = attendanceAcademyLocationSettingService.findByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(),AttendanceType.COURSE_LEVEL);
			if(setting != null && setting.size() > 0 && setting.get(0).isConcurrentAttendanceAllowed() == false) {
				availableFacultyIds.addAll(staffService.findAvailableFaculties(availableFacultyIds,date.getDate(),null, new Date(startTime.getTime()), new Date(endTime.getTime()),sessionId));
			}
		}
		// Candidate rows whose id is in the set become entries named "first last", or just the
		// first name when the last name is null. The facultyId values must be Longs, because they
		// are cast directly.
		final List<WSNameValue> wsNameValueList = new ArrayList<>(faculties.size());
		if(availableFacultyIds.size( ) != 0) {
			for (final Map<String, Object> map : faculties) {
				if (map.get("facultyId") != null && availableFacultyIds.contains(map.get("facultyId"))) {
					final WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId((Long)map.get("facultyId"));
					wsNameValue.setValue((String) map.get("firstName"));
					if(map.get("lastName")!=null) {
						wsNameValue.setValue(map.get("firstName")+" "+map.get("lastName"));
					}
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		// Substitute rows either add their substitute record id to an existing entry for the same
		// faculty, or become new entries that carry that id.
		if(allFaculties != null && !allFaculties.isEmpty() && availableFacultyIds.size( )!= 0) {
			for(final Map<String, Object> map : allFaculties) {
				if (map.get("facultyId") != null && availableFacultyIds.contains(map.get("facultyId"))) {
					final Long facultyId = (Long) map.get("facultyId");
					final Optional<WSNameValue> existingEntry = wsNameValueList.stream().filter(ws -> ws.getId().equals(facultyId)).findFirst();
					if (existingEntry.isPresent()) {
						existingEntry.get().setSubstituteFacultyId((Long) map.get("id"));
					} else {
						final WSNameValue wsNameValue = new WSNameValue();
						wsNameValue.setId(facultyId);
						wsNameValue.setValue((String) map.get("firstName"));

						if (map.get("lastName") != null) {
							wsNameValue.setValue(map.get("firstName") + " " + map.get("lastName"));
						}
						wsNameValue.setSubstituteFacultyId((Long) map.get("id"));
						wsNameValueList.add(wsNameValue);
					}
				}

			}
		}
		return wsNameValueList;
	}

	@GET
	@Path("/findCourseVariantForSubstitute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map<String, Object>> findCourseVariantForSubstitute(@QueryParam("courseVariantId") final Long courseVariantId, @QueryParam("academyLocationId") final Long academyLocationId, @QueryParam("courseId") final Long courseId, @QueryParam("facultyId") final Long facultyId, @QueryParam("fromScreen") final String fromScreen, @QueryParam("substituteFacultyId") final Long substituteFacultyId){
		final List<Map<String, Object>> courseVariants ;
		// The SECTION_GROUP screen uses the section group service with just the variant and
		// faculty. The other path also takes the location, course and substitute faculty id.
		if (fromScreen != null && fromScreen.equalsIgnoreCase("SECTION_GROUP")) {
			courseVariants = sectionGroupService.findCourseVariantForSubstitute(courseVariantId, facultyId);
		}else {
			courseVariants = programBatchCourseParamameterService.findCourseVariantForSubstitute(academyLocationId, courseId, courseVariantId, facultyId, substituteFacultyId);
		}
		return courseVariants;
	}

	@GET
	@Path("/getExtendedTimeTablePBSRecord")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecord(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("courseId") Long courseId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") String facultyId, @QueryParam("topicId") String topicId, @QueryParam("componentId") Long componentId, @QueryParam("roomId") Long roomId,
			@QueryParam("fromDate") DateParam fromDate,
			@QueryParam("toDate") DateParam toDate,
			@QueryParam("attendanceMarked") Boolean isAttendanceMarked, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("cancelledSessions") Boolean cancelledSessions,@QueryParam("facultyDepartmentId") String facultyDepartmentId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<Long> facultyIds =new ArrayList<>();
		List<Long> topicIds = new ArrayList<>();
		List<Long> departmentIds = new ArrayList<>();
		// The comma-separated faculty, topic and department strings become id lists. Empty lists
		// mean no filter.
		if (facultyId != null && !facultyId.isEmpty()) {
			facultyIds = DAOUtil.StringConvertToListValues(facultyId);
		}
		if (topicId != null && !topicId.isEmpty()) {
			topicIds = DAOUtil.StringConvertToListValues(topicId);
		}
		if (facultyDepartmentId != null && !facultyDepartmentId.isEmpty()) {
			departmentIds = DAOUtil.StringConvertToListValues(facultyDepartmentId);
		}
		// The first call returns the requested page. The second call, with null criteria and
		// otherwise the same arguments, returns the full result, whose size becomes the grid
		// total.
		List<ExtendedTimeTablePBSModel> extendedTimeTableModelList = courseCoveragePlanService.getExtendedTimeTableRecord(academyLocationId, programId, batchId, periodId, courseId,
				componentId, sectionId,
				facultyIds, topicIds, roomId, fromDate, toDate, isAttendanceMarked, dataListCriteria, cancelledSessions,departmentIds);
		// For total count for grid
		Long totalCount = Long.valueOf(courseCoveragePlanService.getExtendedTimeTableRecord(academyLocationId, programId, batchId, periodId, courseId, componentId, sectionId, facultyIds, topicIds, roomId, fromDate,
				toDate, isAttendanceMarked, null, cancelledSessions,departmentIds).size());
		return new GridData<>(page, totalCount, extendedTimeTableModelList, limit);
	}

	@GET
	@Path("/getExtendedTimeTableCBSRecord")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTerm") Long academicTerm,
			@QueryParam("courseId") Long courseId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("facultyId") String facultyId, @QueryParam("topicId") String topicId, @QueryParam("componentId") Long componentId,
			@QueryParam("roomId") Long roomId, @QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate,
			@QueryParam("attendanceMarked") Boolean isAttendanceMarked, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("cancelledSessions") Boolean cancelledSessions, @QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("sectionTypeCheck") Boolean sectionTypeCheck,@QueryParam("facultyDepartmentId") String facultyDepartmentId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<Long> facultyIds =new ArrayList<>();
		List<Long> topicIds = new ArrayList<>();
		List<Long> departmentIds = new ArrayList<>();
		// Filters are parsed and the two-call paging works the same way as in the PBS variant, but
		// this service is keyed by academic term and variant and also takes the section-type flag.
		if (facultyId != null && !facultyId.isEmpty()) {
			facultyIds = DAOUtil.StringConvertToListValues(facultyId);
		}
		if (topicId != null && !topicId.isEmpty()) {
			topicIds = DAOUtil.StringConvertToListValues(topicId);
		}
		if (facultyDepartmentId != null && !facultyDepartmentId.isEmpty()) {
			departmentIds = DAOUtil.StringConvertToListValues(facultyDepartmentId);
		}
		List<ExtendedTimeTableCBSModel> extendedTimeTableModelList = courseCoveragePlanService.getExtendedTimeTableCBSRecord(academyLocationId, academicTerm,
				 courseId, componentId, sectionId, facultyIds, topicIds, roomId, fromDate, toDate,
				isAttendanceMarked, dataListCriteria, cancelledSessions,programId, batchId, periodId, courseVariantId,sectionTypeCheck,departmentIds);
		// For total count for grid
		Long totalCount = Long.valueOf(courseCoveragePlanService.getExtendedTimeTableCBSRecord(academyLocationId, academicTerm, courseId, componentId, sectionId, facultyIds, topicIds,
				roomId, fromDate, toDate, isAttendanceMarked, null, cancelledSessions,programId,batchId,periodId, courseVariantId,sectionTypeCheck,departmentIds).size());
		return new GridData<>(page, totalCount, extendedTimeTableModelList, limit);
	}

	@GET
	@Path("/getPendingAttendanceRecord")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceReportModel> getPendingAttendanceRecord(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("attendanceStatus") String attendanceStatus,@QueryParam("programCategoryId") Long programCategoryId,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("fromDate") DateParam fromDate,
			@QueryParam("toDate") DateParam toDate,
			@QueryParam("attendanceMarked") Boolean isAttendanceMarked, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		// The range ends at the current moment when toDate is absent.
		Date strtDate = null;
		Date endDate = null;

		if (fromDate != null) {
			strtDate = fromDate.getDate();
		}
		if (toDate != null) {
			endDate = toDate.getDate();
		} else {
			endDate = new Date();
		}
		// The service is called once without paging criteria. The full list is then paged in
		// memory using the page and limit stored in dataListCriteria. An empty result returns null
		// rather than an empty grid.
		List<PendingAttendanceReportModel> pendingAttendanceRecordList = courseCoveragePlanService
				.getPendingAttendanceRecord(academyLocationId, academicTermId, intakeYearId, courseId, courseVariantId, facultyId, attendanceStatus, programCategoryId, programId, batchId, periodId, strtDate, endDate, isAttendanceMarked, null);
		// For total count for grid
		Long total = Long.valueOf(pendingAttendanceRecordList.size());
		if(total > 0) {
			GridData<PendingAttendanceReportModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), pendingAttendanceRecordList, dataListCriteria.getRecordPerPage().intValue());
			return gridData;
		}
		return null;
	}

	@GET
	@Path("/getFacultyDetailedSchedule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSViewCalendar> getFacultyDetailedSchedule(@QueryParam("facultyId") Long facultyId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("periodId") Long periodId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("courseTopicIds") String courseTopicIds
			, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("start") DateParam startDate,@QueryParam("end") DateParam endDate) {
		List<WSViewCalendar> viewCalendars = new ArrayList<WSViewCalendar>();
		HashMap<String, String> variantColor = new HashMap<String, String>();
		Date startDateTime = null;
		Date endDateTime = null;

		// Faculty schedule narrowed by location, term, program, batch, period, topics and variant.
		// Entries are built in the faculty view, with the same sorting, colouring and title
		// trimming as getFacultyCalendarWithDate.
		if (startDate != null) {
			startDateTime = startDate.getDate();
		}
		if (endDate != null) {
			endDateTime = endDate.getDate();
		}

		List<CourseCoveragePlan> courseCoveragePlans = courseCoveragePlanService.getFacultyDetailedSchedule(academyLocationId, academicTermId, programId, batchId, periodId, courseTopicIds,
				courseVariantId, facultyId, startDateTime, endDateTime);
		if(courseCoveragePlans != null && !courseCoveragePlans.isEmpty()) {
			Collections.sort(courseCoveragePlans, (o1, o2) -> o1.getSlotFrom().compareTo(o2.getSlotFrom()));
		}
		int colorIndex = 0;
		if (courseCoveragePlans != null) {
			for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
				WSViewCalendar viewCalendar = generateCalendarView(courseCoveragePlan, FACULTY);
				String code = courseCoveragePlan.getCourseVariant().getCourseVariantCode();
				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					viewCalendar.setColor(variantColor.get(code));
					viewCalendar.setTitle(removeExtrxTag(viewCalendar.getTitle()));
				} else
					viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				viewCalendars.add(viewCalendar);
			}
		}
		return viewCalendars;
	}

	@POST
	@Path("/getExtendedTimeTableExportReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response getExtendedTimeTableExportReport(@FormParam("exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException{
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = null;
		// The export code COURSE_TOPIC_REPORT selects the course-topic session report, and any
		// other code selects the extended timetable PDF.
		if(exportDocumentData.getCode().equals("COURSE_TOPIC_REPORT"))
			pdfFile = courseCoveragePlanService.getCourseTopicSessionReport(exportDocumentData);
		else
			pdfFile = courseCoveragePlanService.getExtendedTimeTableExportReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/getFacultyTeachingHour")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FacultyTeachingHourModel> getFacultyTeachingHour(@QueryParam("academyLocationId") Long academyLoctionId, @QueryParam("academicTerm") Long academicTerm, @QueryParam("facultyId") Long facultyId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		// Paged rows and the total come from two calls to the service, the second one with null
		// criteria.
		List<FacultyTeachingHourModel> facultyTeachingHourModelList = courseCoveragePlanService.getFacultyTeachingHour(academyLoctionId, academicTerm, facultyId, dataListCriteria);
		Long totalCount = Long.valueOf(courseCoveragePlanService.getFacultyTeachingHour(academyLoctionId, academicTerm, facultyId, null).size());
		return new GridData<>(page, totalCount, facultyTeachingHourModelList, limit);
	}

	@GET
	@Path("/getFacultyActualAndEstimatedTeachingHour")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = FacultyTeachingHourModel.class, responseContainer = "List")
	public List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLoctionId,
			@ApiParam("Academic Term Id") @QueryParam("academicTerm") Long academicTerm,
			@ApiParam("Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		// The models are loaded for the faculty alone. The paging criteria built above are not
		// passed to any call.
		final List<FacultyTeachingHourModel> facultyTeachingHourModelList1 = courseCoveragePlanService.getFacultyActualAndEstimatedTeachingHour(facultyId, null, null);
		List<Long> facultyList = new ArrayList<>();
		for (FacultyTeachingHourModel teachingHourModelList : facultyTeachingHourModelList1) {
			if(teachingHourModelList.getFacultyId() != null) {
				facultyList.add(teachingHourModelList.getFacultyId());
			}
		}
		// The workload map is keyed "facultyId-courseVariantId". For faculty 7 teaching variant 3
		// the key is "7-3", and a match copies the mapped value into workloadHours as text.
		Map records = courseCoveragePlanService.getFacultiesWorkload(facultyList, null, null, null, null);
		for (FacultyTeachingHourModel teachingHourModelList : facultyTeachingHourModelList1) {
			if(records.containsKey(teachingHourModelList.getFacultyId()+"-"+teachingHourModelList.getCourseVariantId())){
				teachingHourModelList.setWorkloadHours(String.valueOf(records.get(teachingHourModelList.getFacultyId() + "-" + teachingHourModelList.getCourseVariantId())));
			}
		}
		return facultyTeachingHourModelList1;
	}

	@GET
	@Path("/findDetailTimetableSectionGroupwise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getDetailedTimeTableSectionGroupWise(@QueryParam("academyLocationId") Long academyLocationId,
	@QueryParam("facultyId") Long facultyId ){
		// Both detailed-timetable lookups below pass straight through to the service with the
		// location and faculty ids.
		return courseCoveragePlanService.getDetailedTimeTableSectionGroupWise(academyLocationId, facultyId);
	}

	@GET
	@Path("/getDetailedTimeTableColumnName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<String> getDetailedTimeTableColumnName(@QueryParam("academyLocationId") Long academyLocationId,
													   @QueryParam("facultyId") Long facultyId){
		return courseCoveragePlanService.getDetailedTimeTableColumnName(academyLocationId, facultyId);
	}


	@POST
	@Path("/getDetailedTimeTableByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSectionGroupModel> getDetailedTimeTableByIds(DetailTimeTableDashletCriteria detailTimeTableDashletCriteria){
		List<WSSectionGroupModel> list = new ArrayList<>();
		// With no ids the grid is paged over an empty list. Page and limit come from the posted
		// criteria object.
		if(detailTimeTableDashletCriteria.getIds() != null && !detailTimeTableDashletCriteria.getIds().isEmpty()) {
			list = courseCoveragePlanService.getDetailedTimeTableByIds(detailTimeTableDashletCriteria.getIds(), null);
		}
		Long totalCount = Long.valueOf(list.size());
		GridData<WSSectionGroupModel> gridData = new GridData<>();
		gridData = gridData.customPagination(detailTimeTableDashletCriteria.getPage().intValue(), totalCount.intValue(), list, detailTimeTableDashletCriteria.getLimit());
		return gridData;
	}

	@POST
	@Path("/studentConfirmationForm")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response studentConfirmationForm(@FormParam("exportDocumentData") String studentConfirmationFormParams)
			throws IOException {
		// Parses the export JSON and leaves the PDF response to the student service, which
		// receives the current request.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(studentConfirmationFormParams, ExportDocumentData.class);
		return studentService.studentConfirmationForm(exportDocumentData, request);
	}

	@GET
	@Path("/getCancelledSessionDetailForCbs")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId, @QueryParam("courseIds") String courseIds,
			@QueryParam("fromDate") DateParam fromDate,
			@QueryParam("toDate") DateParam toDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		List<Long> courseIdList = new ArrayList<>();
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		// With no course ids in the request, the courses are derived from the admission's
		// enrolment for the program, batch and period. If there are still none, an empty grid with
		// total 0 is returned.
		if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		if(courseIdList.isEmpty()) {
			courseIdList = studentCourseEnrollmentService.getcancleSessionCourseByProgramBatchId(admissionId, programId,batchId, periodId);
		}
		List<ExtendedTimeTableCBSModel> extendedTimeTableModelList = new ArrayList<>();
		Long totalCount = 0L;
		if(!courseIdList.isEmpty()) {
			extendedTimeTableModelList = courseCoveragePlanService.getCancleSessionForStudentPortal(academyLocationId, courseIdList, fromDate, toDate,admissionId, dataListCriteria);
			totalCount = Long.valueOf(courseCoveragePlanService.getCancleSessionForStudentPortal(academyLocationId,courseIdList, fromDate, toDate, admissionId, null).size());
		}
		return new GridData<>(page, totalCount, extendedTimeTableModelList, limit);
	}
	@GET
	@Path("/getSessionAndDetailedAttendanceForMobile")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSStudentCourseAttendanceForMobileChart> getSessionAndDetailedAttendanceForMobile(
			@QueryParam("admissionId") Long admissionId, @QueryParam("periodId") Long periodId) {

		// date is the first day of the current month at the current time of day, and yesterdayDate
		// is exactly one day before now.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		Date date = c.getTime();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -1);
		Date yesterdayDate = cal.getTime();
		List<String> checkDuplicateRecord = new ArrayList<>();

		List<WSStudentCourseAttendanceForMobileChart> attendanceDashboardForMobileListYesterday = courseCoveragePlanService
				.findAttendanceDashboardForMobile(admissionId, periodId, date, yesterdayDate, false);
		// Rows are merged under the key courseId + "_" + isCurrent + isYesterday, for example
		// "5_truefalse". The flag-true rows are appended to the flag-false list only when their
		// key is not already present, so the service's list must be modifiable and every row needs
		// a non-null isYesterday.
		attendanceDashboardForMobileListYesterday.forEach(
				model -> checkDuplicateRecord.add(model.getCourseId() + "_" + model.getIsCurrent() + model.getIsYesterday().toString()));

		List<WSStudentCourseAttendanceForMobileChart> attendanceDashboardForMobileListToday = courseCoveragePlanService
				.findAttendanceDashboardForMobile(admissionId, periodId, date, yesterdayDate, true);
		attendanceDashboardForMobileListToday.forEach(model -> {
			if (!checkDuplicateRecord.contains(model.getCourseId() + "_" + model.getIsCurrent() + model.getIsYesterday().toString())) {
				attendanceDashboardForMobileListYesterday.add(model);
			}

		});
		return attendanceDashboardForMobileListYesterday;
	}

	@GET
	@Path("/findCurrentSession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSSectionGroupModel> findCurrentSession(@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId) {

		// Delegates the lookup of current sessions for a batch and period to the service.
		return courseCoveragePlanService.findAllCurrentSession(batchId, periodId);
	}

	/**
	 * Keeps at most the first three <br>-separated parts of a title. For example,
	 * "Course<br>10:00-11:00<br>R101<br>T1-Intro" becomes "Course<br>10:00-11:00<br>R101", which
	 * drops the faculty and topic lines. Titles with three parts or fewer are returned as they
	 * are. The title must be non-null.
	 */
	public String removeExtrxTag(String title) {
	    // Split the HTML document by "<br>" tag
	    String[] parts = title.split("<br>");

	    // Take the first three parts and join them with "<br>" to reconstruct HTML
	    String result = parts.length > 3 ? String.join("<br>", parts[0], parts[1], parts[2]) : title;


	    return result;
	}

}
