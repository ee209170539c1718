/*
 * Serves the /studentAttendance REST endpoints for recording, editing, deleting, reporting and
 * exporting student attendance at day, session, course and service level, and for QR-based
 * self-marking. Write endpoints use Dozer to map incoming WS payloads to entities and link each
 * child detail back to its parent before calling the attendance services. When a save returns a
 * numeric attendance id, they fire notification events keyed by that id. Report endpoints turn
 * query parameters into Dates, AttendanceType values and a DataListCriteria, and wrap the results
 * in GridData. Export endpoints return one xls or pdf, or zip per-student files through a
 * temporary folder.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AttendanceSettingSlot;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.CalendarColor;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.StudentAttendanceCompleteDayModel;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.model.StudentProgramAttendanceModel;
import in.oblaro.academia.common.model.WSCourseWiseAttendanceModel;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAttendanceCompleteDayModel;
import in.oblaro.academia.common.wsentity.WSStudentAttendanceCourseModel;
import in.oblaro.academia.common.wsentity.WSStudentAttendanceModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceDetail;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendance;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceBulkUpdate;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceDetail;
import in.oblaro.academia.common.wsentity.WSStudentServiceAttendance;
import in.oblaro.academia.common.wsentity.WSTimeSlot;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceSummaryPieChartModel;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;
import in.oblaro.academia.server.model.EditAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.service.StudentServiceWiseAttendanceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MathUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentAttendance")
public class StudentAttendanceResourse {

	/**
	 * Label and map key of the absent bucket in both pie-chart endpoints. ABSENT below is a
	 * different value: it is the upper-case filter that the summary endpoint widens to several
	 * absence-like statuses.
	 */
	private static final String							ABSENT2					= "Absent";
	/**
	 * Label and map key of the bucket that collects every marking type other than ids 1 and 2 in
	 * the pie-chart endpoints.
	 */
	private static final String							LEAVE					= "Leave";
	/**
	 * Label and map key of the bucket that counts marking type id 1 in the pie-chart endpoints.
	 */
	private static final String							PRESENT					= "Present";
	/**
	 * Query-parameter name and report-parameter key that carries the attendance type code name
	 * through the report, export and QR endpoints.
	 */
	private static final String							ATTENDANCE_TYPE			= "attendanceType";
	/**
	 * Export type used when the report parameters give none; only this value goes to the
	 * course-level generator, and every other value goes to the program-level one.
	 */
	private static final String							COURSE_LEVEL			= "COURSE_LEVEL";
	/**
	 * Filter value in getStudentAttendanceRecords that matches not just ABSENT but also partially
	 * present, sick leave, excuse, leave and absent-but-not-compulsory details.
	 */
	private static final String							ABSENT					= "ABSENT";
	/**
	 * Keys of the row maps built by getStudentAttendanceRecords, next to the literal keys "date",
	 * "time" and "courseVariant".
	 */
	private static final String							FACULTY					= "faculty";
	private static final String							SECTION					= "section";
	private static final String							TO_TIME					= "toTime";
	private static final String							STATUS					= "status";
	/**
	 * Keys read from and written to the faculty row maps in getFacultyList; the alternate-faculty
	 * name keys there are written as string literals, not constants.
	 */
	private static final String							ALTERNATE_FACULTY_2_ID	= "alternateFaculty_2Id";
	private static final String							ALTERNATE_FACULTY_1_ID	= "alternateFaculty_1Id";
	private static final String							COURSE_VARIANT_ID		= "courseVariantId";
	private static final String							FACULTY_NAME			= "facultyName";
	private static final String							FACULTY_ID				= "facultyId";
	private static final String							FACULTY_LIST			= "facultyList";
	/**
	 * Maps WS payloads to entities and models back to WS types; each map call with a target class
	 * builds a new instance of that class.
	 */
	@Autowired
	private DozerBeanMapper								mapper;
	@Autowired
	private StudentProgramAttendanceService				studentProgramAttendanceService;
	@Autowired
	private StudentCourseAttendanceService				studentCourseAttendanceService;
	@Autowired
	private StudentCourseAttendanceDetailService		studentCourseAttendanceDetailService;
	@Autowired
	private CourseCoveragePlanService					courseCoveragePlanService;
	@Autowired
	private ProgramBatchCourseFacultyService			programBatchCourseFacultyService;
	@Autowired
	private StudentProgramAttendanceDetailService		studentProgramAttendanceDetailService;
	@Autowired
	private AcademiaHelper								academiaHelper;
	@Autowired
	private CalendarSlotService							calendarSlotService;
	@Autowired
	private UserTriggeredEventProcessorService			userTriggeredEventProcessorService;
	@Autowired
	private SectionService								sectionService;
	@Autowired
	private ReportTemplateServiceImpl					reportTemplateService;
	@Autowired
	private ProgramBatchStudentService					programBatchStudentService;
	@Autowired
	private StudentServiceWiseAttendanceService			studentServiceWiseAttendanceService;
	@Autowired
	private CourseCoveragePlanDAO						courseCoveragePlanDao;
	/**
	 * Request injected by JAX-RS; only used to resolve the real path of the resources folder for
	 * temporary export files.
	 */
	@Context
	private HttpServletRequest							request;
	/**
	 * Dedicated named logger that receives every log line of this resource, including the
	 * per-request trace written by setParentModel.
	 */
	private static final Logger							ATTENDANCELOGGER	= LogManager.getLogger("AttendanceLogger");
	/**
	 * Label fragments that setParentModel joins with request and entity values into one log line
	 * per mapped course attendance.
	 */
	private static String								attendanceMarkedFor	= "WS Attendance Model Attendance Mark for the Course - ";
	private static String								cv					= " Course Variant - ";
	private static String								section				= " SectionId - ";
	private static String								date				= " Date of Attendance - ";
	private static String								fromTime			= " From Time - ";
	private static String								toTime				= " to Time - ";
	private static String								planning			= " Session Planning Flag is - ";
	private static String								app					= " Attendance Marked By Mobile App - ";
	/**
	 * Folder under the servlet context's real path; each multi-file export writes into a fresh
	 * UUID-named subfolder of it and deletes that subfolder afterwards.
	 */
	private static final String							RESOURCES			= "resources";
	/**
	 * Prefix of the Content-Disposition value; the file name is appended directly after it.
	 */
	private static final String							ATTACHMENT_FILENAME	= "attachment; filename=";
	private static final String							CONTENT_DISPOSITION	= "Content-Disposition";
	/**
	 * Character class used in the zip file names: each of - + . ^ : , in the user code becomes an
	 * underscore, after spaces have become underscores and slashes hyphens.
	 */
	private static final String							REGEX				= "[-+.^:,]";

	/**
	 * Saves one day-level or multiple-session program attendance. The service returns the new
	 * attendance id as a numeric string on success, or a message otherwise. A number becomes
	 * "SUCCESS" after notification events fire; any non-numeric message is returned as is. Runs
	 * synchronized on this instance.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveProgramAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String save(WSStudentProgramAttendance wsStudentProgramAttendance) {
		String msg = null;
		// The type is compared by code name ignoring case; a null attendance type on the payload
		// throws before any branch is chosen.
		if (wsStudentProgramAttendance.getAttendanceType().getCodeName().equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())) {
			StudentProgramAttendance studentProgramAttendance = mapper.map(wsStudentProgramAttendance, StudentProgramAttendance.class);

			// The mapped details need their parent reference set by hand so that they are saved
			// against this attendance record.
			studentProgramAttendance.getStudentProgramAttendanceDetails().forEach(studentProgramAttendanceDetail -> studentProgramAttendanceDetail.setAttendance(studentProgramAttendance));

			msg = studentProgramAttendanceService.saveStudentProgramAttendance(studentProgramAttendance);
			try {
				// A numeric reply is the saved attendance id; anything else, such as a validation
				// message, makes parseLong throw and is returned to the caller unchanged.
				Long attendanceId = Long.parseLong(msg);
				Object[] contextData = new Object[] { attendanceId };
				// Day-wise saves fire eight events, all with the saved attendance id as their only
				// context value; the first two are not fired for multiple-session saves.
				userTriggeredEventProcessorService.processEvent("STUDENT_MARKED_ABSENT_FOR_THE_DAY", contextData);
				userTriggeredEventProcessorService.processEvent("MSG_ATTENDANCE_STUDENT_CD", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_PRESENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_GUARDIAN_PRESENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_ABSENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_ABSENT_PUSH_FATHER", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_ABSENT_PUSH_MOTHER", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_GUARDIAN_ABSENT_ONLY", contextData);
				return "SUCCESS";
			}
			catch (NumberFormatException e) {
				return msg;
			}

		}
		else if (wsStudentProgramAttendance.getAttendanceType().getCodeName().equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
			StudentProgramAttendance studentProgramAttendance = mapper.map(wsStudentProgramAttendance, StudentProgramAttendance.class);

			studentProgramAttendance.getStudentProgramAttendanceDetails().forEach(studentProgramAttendanceDetail -> studentProgramAttendanceDetail.setAttendance(studentProgramAttendance));

			msg = studentProgramAttendanceService.saveStudentMultipleSesstionAttendance(studentProgramAttendance);
			try {
				Long attendanceId = Long.parseLong(msg);
				Object[] contextData = new Object[] { attendanceId };
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_PRESENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_GUARDIAN_PRESENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_ABSENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_ABSENT_PUSH_FATHER", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_PARENT_ABSENT_PUSH_MOTHER", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_DAY_WISE_GUARDIAN_ABSENT_ONLY", contextData);
				return "SUCCESS";
			}
			catch (NumberFormatException e) {
				return msg;
			}

		}

		// Reached only for attendance types other than complete-day and multiple-session; the
		// caller then gets null.
		return msg;
	}

	/**
	 * Sets one status on many attendance detail rows at once. Course-level and other non-program
	 * types go to the course detail service; complete-day and multiple-session also pass the type
	 * to the program detail service. Always answers "SUCCESS" once the service returns.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/bulkUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	public String bulkUpdate(WSStudentProgramAttendanceBulkUpdate wsStudentProgramAttendanceBulkUpdate) {
		if ((!wsStudentProgramAttendanceBulkUpdate.getAttendanceType().equals(AttendanceType.COMPLETE_DAY)) && (!wsStudentProgramAttendanceBulkUpdate.getAttendanceType().equals(AttendanceType.MULTIPLE_SESSION))) {
			studentCourseAttendanceDetailService.bulkUpdate(wsStudentProgramAttendanceBulkUpdate.getAttendanceids(), wsStudentProgramAttendanceBulkUpdate.getAttendanceStatus());
		}
		else {
			studentProgramAttendanceDetailService.bulkUpdate(wsStudentProgramAttendanceBulkUpdate.getAttendanceids(), wsStudentProgramAttendanceBulkUpdate.getAttendanceStatus(), wsStudentProgramAttendanceBulkUpdate.getAttendanceType());
		}

		return "SUCCESS";
	}

	/**
	 * Saves one course attendance per time slot in the payload. Slots come either as "from - to"
	 * strings parsed here or as a ready dateTimeList. Every slot gets its own mapped entity with
	 * its own from and to time, and all of them are saved in one service call. A numeric reply
	 * fires the course-wise notification events; anything else is returned as is.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveCourseAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveStudentCourseAttendance(WSStudentCourseAttendance wsStudentCourseAttendance) {
		String msg = null;
		List<WSTimeSlot>		timeSlotList			= wsStudentCourseAttendance.getTimeSlots();
		// The slot strings are taken out of the payload first, so the mapper does not copy them
		// onto the entities.
		wsStudentCourseAttendance.setTimeSlots(null);
		List<WSDateTime>		fromAndToTimeList		= null;
		boolean					whetherCoveragePlanUpdate	= false;
		// Starts true and turns false when the payload carries an id; the flag is passed to the
		// service as its last argument.
		boolean					editAttendance			= true;
		if(wsStudentCourseAttendance.getId() != null) {
			editAttendance = false;
		}
		if(timeSlotList != null) {
			// Coverage-plan updating is read from the payload only when slot strings were sent;
			// with a dateTimeList it stays false.
			whetherCoveragePlanUpdate	= wsStudentCourseAttendance.getSessionPlanningDone();
			fromAndToTimeList			= new ArrayList<>();
			for(WSTimeSlot wsTimeSlot : timeSlotList) {
				Date fromDate = null;
				Date toDate	= null;
				if(wsTimeSlot != null) {
					// A slot such as "09:00 AM - 10:00 AM" splits on " - " into "09:00 AM" and
					// "10:00 AM". Its two halves are parsed as 24-hour times when the organisation
					// format is "HH:mm", or as 12-hour times with AM/PM otherwise.
					String[] temp = wsTimeSlot.getTimeSlot().split(" - ");
					String timeFormat = OrgDateTimeUtils.orgTimeFormat;
					if(timeFormat.equals("HH:mm")){
						fromDate	= DateUtil.parseTimeHHMM(temp[0]);
						toDate	= DateUtil.parseTimeHHMM(temp[1]);
					}
					else {
						fromDate	= DateUtil.parseTimeHHMMA(temp[0]);
						toDate	= DateUtil.parseTimeHHMMA(temp[1]);
					}
					WSDateTime wsDateTime = new WSDateTime();
					wsDateTime.setFromTime(fromDate);
					wsDateTime.setToTime(toDate);
					fromAndToTimeList.add(wsDateTime);
				}
			}
			// Stored on the payload for completeness, but cleared again inside the loop below
			// before each mapping.
			wsStudentCourseAttendance.setDateTimeList(fromAndToTimeList);
		}else {
			// Without slot strings the caller's own from/to list drives the loop.
			fromAndToTimeList		= wsStudentCourseAttendance.getDateTimeList();
		}
		List<StudentCourseAttendance> studentCourseAttendanceList = new ArrayList<>();
		for(WSDateTime dateTime : fromAndToTimeList) {
			// The list is nulled before each mapping so the mapped entity does not carry every
			// slot; each entity gets exactly one slot's times below.
			wsStudentCourseAttendance.setDateTimeList(null);
			StudentCourseAttendance studentCourseAttendance = mapper.map(wsStudentCourseAttendance, StudentCourseAttendance.class);
			// java.sql.Time is built from the epoch milliseconds of the parsed Date; a null slot
			// or null time leaves that time as mapped.
			if((dateTime != null) && (dateTime.getFromTime() != null)) {
				studentCourseAttendance.setFromTime(new Time((dateTime.getFromTime().getTime())));
			}
	
			if((dateTime != null) && (dateTime.getToTime()   != null)) {
				studentCourseAttendance.setToTime(new Time((dateTime.getToTime()  .getTime())));
			}
			// Each detail row must point at its own per-slot parent, since every slot produces a
			// separate entity with separate details.
			for(StudentCourseAttendanceDetail studentCouAttendanceDetail: studentCourseAttendance.getStudentCourseAttendanceDetails()) {
				studentCouAttendanceDetail.setAttendance(studentCourseAttendance);
			}
			studentCourseAttendanceList.add(studentCourseAttendance);
		}
		// The service receives the entities, the same slot list, the coverage-plan flag, null for
		// its fourth argument and the edit flag.
		msg = studentCourseAttendanceService.saveStudentCourseAttendance(studentCourseAttendanceList,fromAndToTimeList, whetherCoveragePlanUpdate,null,editAttendance);
		try {
			// A numeric reply is the attendance id and fires the five course-wise events below;
			// any other reply is passed through.
			Long attendanceId = Long.parseLong(msg);
			Object[] contextData = new Object[] { attendanceId };
			userTriggeredEventProcessorService.processEvent("STUDENT_MARKED_ABSENT_FOR_THE_SESSION", contextData);
			userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_PARENT_PRESENT_ONLY", contextData);
			userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_PARENT_ABSENT_ONLY", contextData);
			userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_GUARDIAN_PRESENT_ONLY", contextData);
			userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_GUARDIAN_ABSENT_ONLY", contextData);
			return "SUCCESS";
		}
		catch (NumberFormatException e) {
			return msg;
		}
	}

	/**
	 * Lists the faculties who can mark attendance for a course, component, section or variant.
	 * With time-table slots the list comes from the coverage plan for the date, and a row's
	 * alternate faculties become entries too. Otherwise it merges assigned faculties with
	 * coverage-plan faculties of the variant. Both paths drop repeated faculty ids, keeping the
	 * first one seen.
	 */
	@GET
	@Path("/getFacultyList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map getFacultyList(@QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId, @QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam dateParam,
			@QueryParam(COURSE_VARIANT_ID) Long couseVariantId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("courseVariantIds") String couseVariantIds, @QueryParam("name") String name,
			@QueryParam("attendanceSlot") String attendanceSlot) {
		Map<String, Object> returnMap = new HashMap<>();
		List<Map> facultyList = new ArrayList<>();
		List<Long> cvIds =new ArrayList<>();
		// A non-blank comma-style id list is parsed by DAOUtil into the variant-id list; otherwise
		// an empty list is passed on.
		if(couseVariantIds  != null && !couseVariantIds.equalsIgnoreCase("")) {
			cvIds =Arrays.asList(DAOUtil.toLongArray(couseVariantIds));
		}
		// Puts an empty list in first, so the key is present even when the time-table lookup
		// returns no rows.
		returnMap.put(FACULTY_LIST, facultyList);
		// Time-table mode only when the slot setting equals the TIME_TABLE_SLOTS code name; null
		// or any other value takes the assigned-faculty branch.
		if((attendanceSlot != null) && AttendanceSettingSlot.TIME_TABLE_SLOTS.getCodeName().equals(attendanceSlot)) {
			List<Map> facultiesList = new ArrayList<>();
			Set<Long>faculty =new HashSet<>();
			// Needs attendanceDate in this mode, since the date is read straight from the
			// parameter.
			facultyList = courseCoveragePlanService.findFacultyList(courseId, componentId, sectionId, dateParam.getDate(), couseVariantId,cvIds,facultyId);
			for(Map faculties:facultyList) {
				// The primary faculty is added when no facultyId filter was given or it matches.
				// The set of ids already added keeps one entry per faculty even if the same person
				// appears on several rows.
				if((facultyId==null|| (facultyId.equals(faculties.get(FACULTY_ID)))&& faculties.get(FACULTY_ID)!=null)&&!faculty.contains(faculties.get(FACULTY_ID))) {
					Map<String, Object> fac = new HashMap<>();
					fac.put(FACULTY_ID, faculties.get(FACULTY_ID));
					fac.put(FACULTY_NAME, faculties.get(FACULTY_NAME));
					fac.put(COURSE_VARIANT_ID, faculties.get(COURSE_VARIANT_ID));
					faculty.add((Long)faculties.get(FACULTY_ID));
					facultiesList.add(fac);
				}if(((facultyId==null)||(facultyId.equals(faculties.get("alternateFaculty_1Id")))) && (faculties.get("alternateFaculty_1Id")!=null)&&!faculty.contains(faculties.get("alternateFaculty_1Id"))) {
					Map<String, Object> fac = new HashMap<>();
					fac.put(FACULTY_ID, faculties.get("alternateFaculty_1Id"));
					fac.put(FACULTY_NAME, faculties.get("alternateFaculty_1Name"));
					fac.put(COURSE_VARIANT_ID, faculties.get(COURSE_VARIANT_ID));
					faculty.add((Long)faculties.get("alternateFaculty_1Id"));
					facultiesList.add(fac);
				}if(((facultyId==null)||(facultyId.equals(faculties.get("alternateFaculty_2Id")))) && faculties.get("alternateFaculty_2Id")!=null&&!faculty.contains(faculties.get("alternateFaculty_2Id"))) {
					Map<String, Object> fac = new HashMap<>();
					fac.put(FACULTY_ID, faculties.get("alternateFaculty_2Id"));
					fac.put(FACULTY_NAME, faculties.get("alternateFaculty_2Name"));
					fac.put(COURSE_VARIANT_ID, faculties.get(COURSE_VARIANT_ID));
					faculty.add((Long)faculties.get("alternateFaculty_2Id"));
					facultiesList.add(fac);
				}
				// Replaces the initial empty list with the deduplicated one; done inside the loop,
				// so it runs once per row, always with the same list.
				returnMap.put(FACULTY_LIST, facultiesList);
			}
		}
		else {
			List<Map> facultiesList = new ArrayList<>();
			// Assigned faculties are read first, so on a repeated id the assigned faculty's row
			// wins over the coverage-plan row.
			facultyList = programBatchCourseFacultyService.findAllFaculties(courseId, componentId, sectionId, couseVariantId,cvIds,name,facultyId);
			// Coverage-plan faculties for the single variant id are appended when there are any.
			facultiesList = courseCoveragePlanService.findFacultyListByCourseVariantId(couseVariantId);
			if (facultiesList != null && !facultiesList.isEmpty()) {
				facultyList .addAll(facultiesList);
			}
	        Set<Object> uniqueFacultyIds = new HashSet<>();
	        List<Map> uniqueFacultyList = new ArrayList<>();
			// A HashSet add returns false for an id already seen, so only the first row per
			// faculty id is kept, and rows without an id are dropped.
			for (Map<String, Object> faculty : facultyList) {
				Object facultyIdKey = faculty.get(FACULTY_ID);
				if(facultyIdKey != null) {
					if (uniqueFacultyIds.add(facultyIdKey)) {
						uniqueFacultyList.add(faculty);
					}
				}
			}
			returnMap.put(FACULTY_LIST, uniqueFacultyList);
		}
		return returnMap;
	}

	/**
	 * Returns the time-slot strings for a date. Time-table mode reads them from the coverage plan
	 * for course, component, section and faculty; otherwise from the calendar's slots. A parse
	 * failure in either service is logged and yields an empty list.
	 */
	@GET
	@Path("/getTimeSlotList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<String> getTimeSlot(@QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId, @QueryParam("sectionId") Long sectionId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("attendanceDate") DateParam dateParam, @QueryParam("calendarId") Long calendarId, @QueryParam("attendanceSlot") String attendanceSlot) {
		Date attendanceDate = null;
		// A missing date is passed on as null rather than rejected.
		if(dateParam != null){
			attendanceDate = dateParam.getDate();
		}
		try {
			if((attendanceSlot != null) && AttendanceSettingSlot.TIME_TABLE_SLOTS.getCodeName().equals(attendanceSlot)){
				return courseCoveragePlanService.getTimeSlot( courseId,componentId, sectionId, facultyId, attendanceDate);
			}
			else {
				return calendarSlotService.getTimeSlot(calendarId,attendanceDate);
			}
		}
		catch (ParseException e) {
			ATTENDANCELOGGER.error(e);
			return new ArrayList<>();
		}
	}

	/**
	 * Returns detailed session slots for a variant and faculty from the start of the day
	 * backDaysAllowed days ago to the start of today. For example, with 3 allowed days, a call at
	 * 14:30 on the 10th covers the 7th 00:00 to the 10th 00:00. Any service error is logged and
	 * yields an empty list.
	 */
	@GET
	@Path("/getDetailedSessionTimeSlot")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTimeSlotModel> getDetailedSessionTimeSlot(@QueryParam(COURSE_VARIANT_ID) Long courseVariantId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("backDaysAllowed") Integer backDaysAllowed) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = null;
		Date endDate = null;
		// backDaysAllowed must be present; it is unboxed and subtracted from the current date.
		cal.add(Calendar.DATE, -backDaysAllowed.intValue());
		startDate = cal.getTime();
		try {
			// Formatting to yyyy-MM-dd and parsing back drops the time of day, giving midnight of
			// each date.
			endDate = sdf.parse(sdf.format(new Date()));
			startDate = sdf.parse(sdf.format(startDate));
		}
		catch (ParseException e) {
			// If parsing fails, the end falls back to the current moment, and the start keeps
			// whatever value it had when the failure happened.
			endDate = new Date();
		}
		try {
			return courseCoveragePlanService.getDetailedSessionTimeSlot(courseVariantId, facultyId, startDate, endDate);
		}
		catch (Exception e) {
			ATTENDANCELOGGER.error(e);
			return new ArrayList<>();
		}
	}

	/**
	 * Returns the slots of a calendar for one date; any failure, including a missing date
	 * parameter, is logged and gives an empty list.
	 */
	@GET
	@Path("/getCalendarTimeSlots")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTimeSlotModel> getCalendarTimeSlots(@QueryParam("attendanceDate") DateParam dateParam, @QueryParam("calendarId") Long calendarId) {
		try {
			return calendarSlotService.getCalendarTimeSlots(calendarId, dateParam.getDate());
		}
		catch (Exception e) {
			ATTENDANCELOGGER.error(e);
			return new ArrayList<>();
		}
	}

	/**
	 * Changes the status of a single attendance detail. Complete-day and multiple-session ids go
	 * to the program detail service; any other type goes to the course detail service. The type
	 * must be given, since it is compared before branching.
	 */
	@GET
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAttendance(@QueryParam("attendanceId") Long attendanceId, @QueryParam(ATTENDANCE_TYPE) AttendanceType attendanceType, @QueryParam(STATUS) AttendanceStatus status) {
		if ((!attendanceType.equals(AttendanceType.COMPLETE_DAY)) && (!attendanceType.equals(AttendanceType.MULTIPLE_SESSION))) {
			studentCourseAttendanceDetailService.update(attendanceId, status);
		}
		else {
			studentProgramAttendanceDetailService.update(attendanceId, status);
		}
		return "SUCCESS";
	}

	/**
	 * Passes the admission id straight to the coverage-plan service and returns its rows
	 * unchanged.
	 */
	@GET
	@Path("/getStudentAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getStudentAttendance(@QueryParam("admissionId") Long admissionId) {
		return courseCoveragePlanService.getStudentAttendance(admissionId);
	}

	/**
	 * Lists program-level pending attendance for the filters, paged by the service through
	 * DataListCriteria built from sort, page and limit. Missing dates stay null; the type code,
	 * when given, is turned into an AttendanceType.
	 */
	@GET
	@Path("/getStudentPendingAttendanceRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getPendingAttendance(
			@QueryParam("programId")
			Long programId,
			@QueryParam("batchId")
			Long batchId,
			@QueryParam("periodId")
			Long periodId,
			@QueryParam("sectionId")
			Long sectionId,
			@QueryParam("programGroupId")
			Long programGroupId,
			@QueryParam("academyLocationId")
			Long academyLocationId,
			@QueryParam(FACULTY_ID)
			Long facultyId,
			@QueryParam("startDate")
			DateParam startDate,
			@QueryParam("endDate")
			DateParam endDate,
			@QueryParam("page")
			Long page,
			@QueryParam("limit")
			int limit,
			@QueryParam("sort")
			String sort,@QueryParam(ATTENDANCE_TYPE) String attendanceType) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit arrives as 0 and is passed as 0 records per
		// page.
		dataListCriteria.setRecordPerPage(new Long(limit));

		Date strtDate=null;
		Date edDate=null;
		if(startDate!=null){
			strtDate=startDate.getDate();
		}
		if(endDate!=null){
			edDate=endDate.getDate();
		}
		AttendanceType aType = null;
		// fromCodeName turns the code name into the enum; a missing type is passed as null.
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}

		return studentProgramAttendanceService.getPendingAttendance(programId, batchId, periodId, sectionId, programGroupId, academyLocationId, facultyId, strtDate, edDate, dataListCriteria, aType);
	}

	/**
	 * Lists one student's attendance rows for a section, filtered by status and paged in memory.
	 * Complete-day and multiple-session types read program records; other types read course
	 * records. Each detail becomes a map with date, status, time, section and faculty. The total
	 * in the result is the number of rows after filtering, not the number of records read.
	 */
	@GET
	@Path("/getAttendanceSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<HashMap<String, Object>> getStudentAttendanceRecords(
			@QueryParam("sectionId")
			Long sectionId,
			@QueryParam("admissionId")
			Long admissionId,
			@QueryParam(ATTENDANCE_TYPE)
			String attendanceType,
			@QueryParam("startDate")
			DateParam startDateParam,
			@QueryParam("endDate")
			DateParam endDateParam,
			@QueryParam("attendaneStatus")
			String attendaneStatus,
			@QueryParam("courseId")
			Long courseId,
			@QueryParam("componentId")
			Long componentId,
			@QueryParam("page")
			Integer pageNo,
			@QueryParam("start")
			int start,
			@QueryParam("limit")
			Integer limit) {
		// Section, admission and attendance type are required; any missing one is rejected as a
		// validation error.
		if ((sectionId == null) || (admissionId == null) || (attendanceType == null)) {
			throw new AcademiaApplicationException("INSUFFICIENT_DATA", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Date startDate = null;
		Date endDate = null;
		if(startDateParam!= null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam!= null) {
			endDate = endDateParam.getDate();
		}
		List<StudentProgramAttendance>	programRecords			= null;
		List<StudentCourseAttendance>	courseRecords			= null;
		AttendanceType					atype					= AttendanceType.fromCodeName(attendanceType);
		// Program records are fetched without a period filter; course records pass course,
		// component and section, and null for the last two filters.
		if (attendanceType.equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName()) || attendanceType.equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
			programRecords = studentProgramAttendanceService.findByCriteria(admissionId, null, startDate, endDate, sectionId, atype);
		}
		else {
			courseRecords = studentCourseAttendanceService.findByCriteria(admissionId, courseId, startDate, endDate, sectionId, componentId, null, null);
		}
		List<HashMap<String,Object>>	records	= new ArrayList<>();
		HashMap<String, Object> record	= null;
		if((programRecords != null) || (courseRecords != null)) {
			if (attendanceType.equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName()) || attendanceType.equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
				if(programRecords != null) {
					for(StudentProgramAttendance programRecord: programRecords) {
						for(StudentProgramAttendanceDetail detail: programRecord.getStudentProgramAttendanceDetails()){
							// An empty status string means no filter, and every detail becomes a
							// row. A null status adds nothing at all, because both branches need a
							// non-null value.
							if((attendaneStatus != null) && attendaneStatus.equalsIgnoreCase("")) {
								record = new HashMap<>();
								record.put("date", new Date(programRecord.getDateOfAttendance().getTime()));
								record.put(STATUS, detail.getAttendanceMarkingType().getAttendanceStatus().getCodeValue());
								if(attendanceType.equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())) {
									// Complete-day rows carry the literal "Complete Day" as their
									// time; multiple-session rows carry the record's from and to
									// times.
									record.put("time", "Complete Day");
								}else {
									record.put("time", programRecord.getFromTime());
									record.put(TO_TIME, programRecord.getToTime());
								}
								record.put(SECTION, programRecord.getSection().getSectionCode());
								record.put(FACULTY, programRecord.getFaculty().getPrintName());
								records.add(record);
							}else {
								if(attendaneStatus != null) {
									AttendanceStatus attStat = detail.getAttendanceMarkingType().getAttendanceStatus();
									// A status matches its own code value, ignoring case. The
									// exact value ABSENT also takes in the five absence-like
									// statuses, so filtering by ABSENT returns absent, partially
									// present, sick leave, excuse, leave and
									// absent-but-not-compulsory rows.
									if (	(attendaneStatus.equalsIgnoreCase((detail.getAttendanceMarkingType().getAttendanceStatus().getCodeValue()))) ||
											((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.ABSENT.getCodeValue()))) ||
											((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.PARTIALLY_PRESENT.getCodeValue()))) ||
											((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.SICK_LEAVE.getCodeValue()))) ||
											((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.EXCUSE.getCodeValue()))) ||
											((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.LEAVE.getCodeValue()))) ||
											((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.ABSENT_BUT_NOT_COMPULSORY.getCodeValue())))
										) {
										record = new HashMap<>();
										record.put("date", new Date(programRecord.getDateOfAttendance().getTime()));
										record.put(STATUS, detail.getAttendanceMarkingType().getAttendanceStatus().getCodeValue());
										if(attendanceType.equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())) {
											record.put("time", "Complete Day");
										}else {
											record.put("time", programRecord.getFromTime());
											record.put(TO_TIME, programRecord.getToTime());
										}
										record.put(SECTION, programRecord.getSection().getSectionCode());
										record.put(FACULTY, programRecord.getFaculty().getPrintName());
										records.add(record);
									}
								}
							}
						}
					}
				}
			}
			else {
				if(courseRecords != null) {
					for(StudentCourseAttendance courseRecord: courseRecords){
						for(StudentCourseAttendanceDetail detail: courseRecord.getStudentCourseAttendanceDetails()){
							// Course rows also carry the variant code; from and to times are
							// always taken from the record.
							if((attendaneStatus != null) && attendaneStatus.equalsIgnoreCase("")) {
								record = new HashMap<>();
								record.put("courseVariant", courseRecord.getCourseVariant().getCourseVariantCode());
								record.put("date", new Date(courseRecord.getDateOfAttendance().getTime()));
								// In this unfiltered branch the status stored is the
								// AttendanceStatus value itself, while the filtered branch stores
								// its code value.
								record.put(STATUS, detail.getAttendanceMarkingType().getAttendanceStatus());
								record.put("time", courseRecord.getFromTime());
								record.put(TO_TIME, courseRecord.getToTime());
								record.put(SECTION, courseRecord.getSection().getSectionCode());
								record.put(FACULTY, courseRecord.getFaculty().getPrintName());
								records.add(record);
							}else if (attendaneStatus != null) {
								AttendanceStatus attStat = detail.getAttendanceMarkingType().getAttendanceStatus();
								if (	(attendaneStatus.equalsIgnoreCase(attStat.getCodeValue())) ||
										((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.ABSENT.getCodeValue()))) ||
										((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.PARTIALLY_PRESENT.getCodeValue()))) ||
										((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.SICK_LEAVE.getCodeValue()))) ||
										((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.EXCUSE.getCodeValue()))) ||
										((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.LEAVE.getCodeValue()))) ||
										((attendaneStatus.equals(ABSENT)) && (attStat.getCodeValue().equalsIgnoreCase(AttendanceStatus.ABSENT_BUT_NOT_COMPULSORY.getCodeValue())))
									) {
									record = new HashMap<>();
									record.put("courseVariant", courseRecord.getCourseVariant().getCourseVariantCode());
									record.put("date", new Date(courseRecord.getDateOfAttendance().getTime()));
									record.put(STATUS, detail.getAttendanceMarkingType().getAttendanceStatus().getCodeValue());
									record.put("time", courseRecord.getFromTime());
									record.put(TO_TIME, courseRecord.getToTime());
									record.put(SECTION, courseRecord.getSection().getSectionCode());
									record.put(FACULTY, courseRecord.getFaculty().getPrintName());
									records.add(record);
								}
							}
						}
					}
				}
			}

		}
		// start is capped at the row count so subList never starts past the end. With 25 rows,
		// start 20 and limit 10, start+limit is 30 and reaches the end, so over is 5 and rows 20
		// to 24 are returned. A limit of -1 returns everything from start on.
		start = Math.min(start, records.size());
		int over = (limit == -1) ? records.size() - start : ((start + limit) >= records.size() ? records.size() - start : limit);
		return new GridData(Long.valueOf(pageNo), Long.valueOf(records.size()), records.subList(start, start + over), limit);
	}

	/**
	 * Lists the courses with course-level attendance that the caller can reach in the given
	 * academy locations, as name/value pairs. A missing or blank id list, no accessible course, or
	 * no matching course each give an empty list.
	 */
	@GET
	@Path("/getCoursesWhichHaveCourseLevelAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllCoursesWhichHaveCourseLevelAttendance(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name) {
		List<WSNameValue> wsNameValues = new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
			List<Long> academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			List<Long>accessibleCourseIds = new ArrayList<>();
			for (Long acadmeyLocationId : academyLocationIdList) {
				// Accessible course ids from all listed locations are pooled into one list, and
				// duplicates do no harm since it is only searched.
				accessibleCourseIds.addAll(academiaHelper.findAllAccessibleCoursesByAcademyLocation(acadmeyLocationId));
			}
			// If no course is accessible in any listed location, the service is not queried at
			// all.
			if(accessibleCourseIds.size() == 0) {
				return wsNameValues;
			}
			List<Course> courses = studentCourseAttendanceService.getAllCoursesWhichHaveCourseLevelAttendance(academyLocationIdList,name);
			if((courses != null) && (courses.size() != 0)){
				for(Course course: courses) {
					// Keeps only courses whose id is in the accessible pool; the service may
					// return courses outside it.
					if(accessibleCourseIds.contains(course.getId())) {
						wsNameValues.add(mapper.map(course, WSNameValue.class));
					}
				}
				return wsNameValues;
			}
		}
		return wsNameValues;
	}

	/**
	 * Day-level attendance report for the logged-in academy location, with many optional filters.
	 * The whole result is fetched and mapped to WS models, then one page is cut out in memory with
	 * the same start/limit rule as the summary endpoint. Returns null when the service returns
	 * null.
	 */
	@GET
	@Path("/findStudentCompleteDayAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAttendanceCompleteDayModel> getCompleteDayAttendanceReport(
			@QueryParam("programId") 					Long programId,
			@QueryParam("sessionNo") 					Integer sessionNo,
			@QueryParam("batchId") 						Long batchId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam("startDate") 					DateParam startDateParam,
			@QueryParam("endDate") 						DateParam endDateParam,
			@QueryParam("attendanceStatus") 			Long attendanceMarkingTypeId,
			@QueryParam("absentForLast") 				Integer absentForLast,
			@QueryParam("admissionCode") 				String admissionCode,
			@QueryParam("studentName") 					String studentName,
			@QueryParam("page") 						Long page,
			@QueryParam("start") 						int start,
			@QueryParam("limit") 						Integer limit,
			@QueryParam("sort")							String sort,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("admissionId") 					Long admissionId,
			@QueryParam(ATTENDANCE_TYPE)				String attendanceType,
			@QueryParam("attendanceGroupId") 			Long attendanceGroupId,
			@QueryParam("programGroupId") 				Long programGroupId,
			@QueryParam("studentId") 					Long studentId,
			@QueryParam("activeStatus") 				Boolean activeStatus,
			@QueryParam("academicTermId") 				Long academicTermId
	) {
		Date startDate = null;
		Date endDate = null;
		if(startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		AttendanceType aType = null;
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}
		// The academy location comes from the logged-in user, not from the request.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<StudentAttendanceCompleteDayModel> details = studentProgramAttendanceDetailService
				.getCompleteDayAttendanceReport(programId, batchId,	periodId, sectionId, startDate, endDate, attendanceMarkingTypeId, absentForLast, admissionCode, studentName, academyLocationId, facultyId,sessionNo, admissionId,aType,attendanceGroupId,programGroupId,studentId,activeStatus,academicTermId);
		if(details!= null){
			List<WSStudentAttendanceCompleteDayModel> wsStudentAttendanceCompleteDayModel	= new ArrayList<>(details.size());
			for(StudentAttendanceCompleteDayModel detail:details){
				wsStudentAttendanceCompleteDayModel.add(mapper.map(detail, WSStudentAttendanceCompleteDayModel.class));
			}
			// Pagination on the mapped list: for 8 rows, start 5 and limit 10, over is 3 and rows
			// 5 to 7 are returned; a limit of -1 returns all rows from start.
			start = Math.min(start, wsStudentAttendanceCompleteDayModel.size());
			int over = (limit == -1) ? wsStudentAttendanceCompleteDayModel.size() - start : ((start + limit) >= wsStudentAttendanceCompleteDayModel.size() ? wsStudentAttendanceCompleteDayModel.size() - start : limit);
			return new GridData(page, Long.valueOf(wsStudentAttendanceCompleteDayModel.size()), wsStudentAttendanceCompleteDayModel.subList(start, start + over), limit);
		}
		return null;
	}

	/**
	 * Per-student course-level attendance report, paged by the service through DataListCriteria.
	 * The page is sorted newest date first and mapped to WS models. The total comes from a
	 * separate count query with the same filters.
	 */
	@GET
	@Path("/findStudentCourseAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAttendanceCourseModel> getCourseAttendanceReport(
			@QueryParam("courseId") 					Long courseId,
			@QueryParam("componentId") 					Long componentId,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam(COURSE_VARIANT_ID) 				Long courseVariantId,
			@QueryParam("startDate") 					DateParam startDateParam,
			@QueryParam("endDate") 						DateParam endDateParam,
			@QueryParam("startTime") 					String startTimeParam,
			@QueryParam("endTime") 						String endTimeParam,
			@QueryParam("attendanceStatus") 			Long attendanceMarkingTypeId,
			@QueryParam("absentForLast") 				Integer absentForLast,
			@QueryParam("admissionCode") 				String admissionCode,
			@QueryParam("studentName") 					String studentName,
			@QueryParam("studentID") 					Long studentID,
			@QueryParam("page") 						Long page,
			@QueryParam("start") 						int start,
			@QueryParam("limit") 						Integer limit,
			@QueryParam("sort")							String sort,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("admissionId") 					Long admissionId,
			@QueryParam("attendanceGroupId") 			Long attendanceGroupId,
			@QueryParam("activeStatus") 				Boolean activeStatus,
			@QueryParam("academicTermId") 				Long academicTermId
	) {
		Date startDate = null;
		Date endDate = null;
		if(startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		Date startTime = null;
		if(startTimeParam != null){
			// Start and end times are parsed only in the 12-hour form with AM/PM.
			startTime = DateUtil.parseTimeHHMMA(startTimeParam);
		}
		Date endTime = null;
		if(endTimeParam != null){
			endTime = DateUtil.parseTimeHHMMA(endTimeParam);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentAttendanceCourseModel> details = studentCourseAttendanceDetailService.getCourseAttendanceReport(courseId, componentId, sectionId, courseVariantId, startDate, endDate, startTime, endTime, attendanceMarkingTypeId, absentForLast, admissionCode, studentName, facultyId,studentID,admissionId,attendanceGroupId,dataListCriteria,activeStatus,academicTermId);
		if(details!= null){
			// Sorts descending by date of attendance, so the latest sessions come first within the
			// page the service returned.
			Collections.sort(details, (o1, o2) -> o2.getDateOfAttendance().compareTo(o1.getDateOfAttendance()));
		}
		List<WSStudentAttendanceCourseModel> wsStudentAttendanceCourseModel	= new ArrayList<>(details.size());
		for(StudentAttendanceCourseModel detail:details){
			wsStudentAttendanceCourseModel.add(mapper.map(detail, WSStudentAttendanceCourseModel.class));
		}
		Long totalCount=null;
		// The count call takes the same filters but no paging criteria, so it gives the size of
		// the full result.
		totalCount  = studentCourseAttendanceDetailService.getTotalCountCourseAttendanceReport(courseId, componentId, sectionId, courseVariantId, startDate, endDate, startTime, endTime, attendanceMarkingTypeId, absentForLast, admissionCode, studentName, facultyId,studentID,admissionId,attendanceGroupId,activeStatus,academicTermId);

		return new GridData(page, totalCount, wsStudentAttendanceCourseModel, limit);
	}

	/**
	 * Course-wise attendance percentage report over one or more courses and academy locations.
	 * Each row's percentage is rounded to two decimals before mapping, and the total comes from a
	 * separate count query.
	 */
	@GET
	@Path("/courseWiseAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseWiseAttendanceModel> getCourseWiseAttendanceReport(
			@QueryParam("programId") 					Long programId,
			@QueryParam("batchId") 						Long batchId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("courseIds") 					String courseIds,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam("startDate") 					DateParam startDateParam,
			@QueryParam("endDate") 						DateParam endDateParam,
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam("page") 						Long page,
			@QueryParam("start") 						int start,
			@QueryParam("limit") 						Integer limit,
			@QueryParam("sort")							String sort,
			@QueryParam("academicTermId") 				Long academicTermId,
			@QueryParam("academyLocationIds") 			String academyLocationIds,
			@QueryParam("studentId") 					Long studentId,
			@QueryParam("onlyCurrentRecord") 			Boolean onlyCurrentRecord,
			@QueryParam("studentStatus") 				String studentStatus

			) {
		Date startDate = null;
		Date endDate = null;
		if(startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		List<Long> academyLocationIdList =new ArrayList<>();
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The single academyLocationId is used only when no id list was parsed, so an explicit
		// list takes priority.
		if (academyLocationId!=null && academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academyLocationId);
		}
		List<Long> courseId=new ArrayList<>();
		if(courseIds!=null && !courseIds.trim().equalsIgnoreCase("")) {
			courseId = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		// This endpoint puts the start offset into the page number field, unlike the page-based
		// endpoints above.
		dataListCriteria.setPageNo(new Long(start));
		dataListCriteria.setRecordPerPage(new Long(limit));
		// A negative limit, such as -1, drops paging entirely by passing null criteria, so the
		// service returns all rows.
		if(limit<0) {
			dataListCriteria=null;
		}
		Boolean studentsStaus;
		// "Active" and "Inactive", ignoring case, become true and false; any other value or none
		// means no status filter, which is null.
		if ("Active".equalsIgnoreCase(studentStatus)) {
			studentsStaus = true;
		} else if ("Inactive".equalsIgnoreCase(studentStatus)) {
			studentsStaus = false;
		} else {
			studentsStaus = null;
		}
		List<CourseWiseAttendanceModel> courseWiseAttendanceModels = studentCourseAttendanceService
				.getCourseWiseAttendanceReport(programId, batchId, periodId,courseId, sectionId, academyLocationIdList, startDate, endDate,	dataListCriteria,academicTermId,studentId,onlyCurrentRecord,studentsStaus);
		List<WSCourseWiseAttendanceModel> wsCourseWiseAttendanceModel = new ArrayList<>(
				courseWiseAttendanceModels.size());
		for (CourseWiseAttendanceModel courseWiseAttendanceModel : courseWiseAttendanceModels) {
			// Passes two places and HALF_UP to MathUtil and parses the returned string back into a
			// double for the row.
			courseWiseAttendanceModel.setAttendancePercentage(Double.parseDouble(MathUtil
					.getRoundModeByCriteria(2, courseWiseAttendanceModel.getAttendancePercentage(), RoundingModeEnum.HALF_UP)));
			wsCourseWiseAttendanceModel.add(mapper.map(courseWiseAttendanceModel, WSCourseWiseAttendanceModel.class));
		}

		// The count query gets the same filters except the paging criteria and the current-record
		// flag.
		Long totalCount = studentCourseAttendanceService.getCourseWiseAttendanceReportCount(programId, batchId, periodId,
				courseId, sectionId, academyLocationIdList, startDate, endDate, academicTermId, studentId, studentsStaus);
		return new GridData(page, totalCount, wsCourseWiseAttendanceModel, limit);
	}

	/**
	 * Course-wise attendance report for the sections of a section group, with percentage-range and
	 * absence filters. Every row is tagged with the group's section code and has its percentage
	 * rounded to two places. Paging is applied through GridData.customPagination with the page
	 * number and total count.
	 */
	@GET
	@Path("/courseWiseAttendanceReportBySectionGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseWiseAttendanceModel> getCourseWiseAttendanceReportBySectionGroup(
			@QueryParam("sectionGroupId") 				Long sectionGroupId,
			@QueryParam("programId") 					Long programId,
			@QueryParam("batchId") 						Long batchId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("courseIds") 					String courseIds,
			@QueryParam("startDate") 					DateParam startDateParam,
			@QueryParam("endDate") 						DateParam endDateParam,
			@QueryParam("page") 						Long page,
			@QueryParam("start") 						int start,
			@QueryParam("limit") 						Integer limit,
			@QueryParam("sort")							String sort,
			@QueryParam("studentId") 					Long studentId,
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam("academicTermId") 				Long academicTermId,
			@QueryParam(COURSE_VARIANT_ID) 				Long courseVariantId,
			@QueryParam("attendancePercentageFrom") 	Integer attendancePercentageFrom,
			@QueryParam("attendancePercentageTo") 		Integer attendancePercentageTo,
			@QueryParam("minAbsentPercentage") 			Integer minAbsentPercentage,
			@QueryParam("absentAboveNumberOfSessions") 	Integer absentAboveNumberOfSessions,
			@QueryParam("studentStatus") 				String studentStatus


			) {
		Date startDate = null;
		Date endDate = null;
		if(startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		List<Long> courseId=new ArrayList<>();
		if(courseIds!=null && !courseIds.trim().equalsIgnoreCase("")) {
			courseId = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(new Long(start));
		dataListCriteria.setRecordPerPage(new Long(limit));
		if(limit<0) {
			dataListCriteria=null;
		}
		Boolean studentsStatus;
		if ("Active".equalsIgnoreCase(studentStatus)) {
			studentsStatus = true;
		} else if ("Inactive".equalsIgnoreCase(studentStatus)) {
			studentsStatus = false;
		} else {
			studentsStatus = null;
		}
		// The group section is read once and its code is copied onto every row below; the lambda
		// needs it, which is why it is not reassigned.
		Section section = sectionService.findById(sectionGroupId);
		List<CourseWiseAttendanceModel> courseWiseAttendanceModels = studentCourseAttendanceService
				.getCourseWiseAttendanceReportBySectionGroup(sectionGroupId,programId, batchId, periodId,courseId, startDate, endDate,studentId,dataListCriteria,academyLocationId,academicTermId,courseVariantId,attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage, absentAboveNumberOfSessions,studentsStatus);
		List<WSCourseWiseAttendanceModel> wsCourseWiseAttendanceModel = new ArrayList<>(
				courseWiseAttendanceModels.size());
		courseWiseAttendanceModels.stream().forEach(courseWiseAttendanceModel -> {
			courseWiseAttendanceModel.setSectionGroupName(section.getSectionCode());
			courseWiseAttendanceModel.setAttendancePercentage(Double.parseDouble(MathUtil
					.getRoundModeByCriteria(2, courseWiseAttendanceModel.getAttendancePercentage(), RoundingModeEnum.HALF_UP)));
			wsCourseWiseAttendanceModel.add(mapper.map(courseWiseAttendanceModel, WSCourseWiseAttendanceModel.class));
		});

		Long totalCount = studentCourseAttendanceService.getCourseWiseAttendanceReportBySectionGroupCount(sectionGroupId,programId, batchId, periodId,courseId, startDate, endDate,studentId,academyLocationId,academicTermId,courseVariantId,attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage, absentAboveNumberOfSessions,studentsStatus);
		GridData<WSCourseWiseAttendanceModel> gridData = new GridData<>();
		// customPagination receives the requested page, the total from the count query, the rows
		// already returned by the service, and the limit.
		return gridData.customPagination(page.intValue(),totalCount.intValue(), wsCourseWiseAttendanceModel,limit);
	}
	/**
	 * Lists dates with pending program attendance for the filters and an optional session number.
	 * Two location-related filters are passed as null, and a missing end date becomes the current
	 * moment.
	 */
	@GET
	@Path("/getPendingDates")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getPendingDates(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId
			, @QueryParam("sectionId") Long sectionId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate
			, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("sessionNo") Integer sessionNo,@QueryParam(ATTENDANCE_TYPE) String attendanceType) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		Date strtDate=null;
		Date edDate=null;
		if(startDate!=null){
			strtDate=startDate.getDate();
		}
		if(endDate!=null){
			edDate=endDate.getDate();
		}else{
			// Without an end date the search runs up to now.
			edDate=new Date();
		}
		AttendanceType aType = null;
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}
		return studentProgramAttendanceService.getPendingDates(programId, batchId, periodId, sectionId, null, null, facultyId, strtDate, edDate, dataListCriteria,sessionNo,aType);
	}

	/**
	 * Course-level pending attendance records over many filters. The rows returned are handed to
	 * customPagination with their own count as the total. Returns null instead of an empty grid
	 * when nothing is pending.
	 */
	@GET
	@Path("/getStudentCourseLevelPendingAttendanceRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getStudentCourseLevelPendingAttendanceRecords(
			@QueryParam("courseId")
			Long courseId,
			@QueryParam("programId")
			Long programId,
			@QueryParam("batchId")
			Long batchId,
			@QueryParam("periodId")
			Long periodId,
			@QueryParam("sectionId")
			Long sectionId,
			@QueryParam("academyLocationId")
			Long academyLocationId,
			@QueryParam(FACULTY_ID)
			Long facultyId,
			@QueryParam("componentId")
			Long componentId,
			@QueryParam("startDate")
			DateParam startDate,
			@QueryParam("endDate")
			DateParam endDate,
			@QueryParam("attendanceStatus")
			String attendanceStatus,
			@QueryParam("academicTermId")
			Long academicTermId,
			@QueryParam("intakeYearId")
			Long intakeYearId,
			@QueryParam("programCategoryId") 		Long programCategoryId,
			@QueryParam("page")
			Long page,
			@QueryParam("limit")
			int limit,
			@QueryParam("sort")
			String sort,@QueryParam(COURSE_VARIANT_ID) Long courseVariantId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		Date strtDate=null;
		Date edDate=null;
		if(startDate!=null){
			strtDate=startDate.getDate();
		}
		if(endDate!=null){
			edDate=endDate.getDate();
		}else{
			edDate=new Date();
		}
		List<PendingAttendanceModel> pendingAttendanceRecords = studentCourseAttendanceService.getCourseLevelPendingAttendance(courseId, programId, batchId, periodId, sectionId, academyLocationId, facultyId, componentId, strtDate, edDate, attendanceStatus,dataListCriteria,courseVariantId,academicTermId,intakeYearId,programCategoryId);

		// The total is the size of the list just returned, not a separate count query.
		Long total=new Long(pendingAttendanceRecords.size());

		if(total > 0){
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			// Page and page size are read back from the criteria built above, so they match the
			// query parameters.
			return gridData.customPagination(dataListCriteria.getPageNo().intValue(),total.intValue(), pendingAttendanceRecords,dataListCriteria.getRecordPerPage().intValue());
		}else{
			return null;
		}
	}
	/**
	 * Lists marked program-level attendance for the filters; a missing end date becomes now, and
	 * the type code is turned into an AttendanceType when given.
	 */
	@GET
	@Path("/getMarkedAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getMarkedAttendance(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam(ATTENDANCE_TYPE) String attendanceType) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date strtDate = null;
		Date edDate = null;
		if(startDate != null){
			strtDate = startDate.getDate();
		}
		if(endDate != null){
			edDate = endDate.getDate();
		}else{
			edDate = new Date();
		}
		AttendanceType atype = null;
		if((attendanceType != null)) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}
		return studentProgramAttendanceService.getMarkedAttendance(programId, batchId, periodId, sectionId, strtDate, edDate, dataListCriteria,atype);
	}
	/**
	 * Dates with pending course-level attendance, sorted newest first and paged by
	 * customPagination. Returns null when there are none.
	 */
	@GET
	@Path("/getStudentCourseLevelPendingDates")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getStudentCourseLevelPendingDates(@QueryParam("courseId") Long courseId,@QueryParam(COURSE_VARIANT_ID) Long courseVariantId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("sectionId") Long sectionId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date strtDate = null;
		Date edDate = null;
		if(startDate != null){
			strtDate = startDate.getDate();
		}
		if(endDate != null){
			edDate = endDate.getDate();
		}else{
			edDate = new Date();
		}
		List<PendingAttendanceModel> pendingAttendanceRecords = studentCourseAttendanceService.getCourseLevelPendingDates(courseId,courseVariantId, academyLocationId, sectionId, facultyId, strtDate, edDate);
		Long total = new Long(pendingAttendanceRecords.size());

		if(total > 0){
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			// Descending by date, so the most recent pending date comes first.
			Collections.sort(pendingAttendanceRecords, new Comparator<PendingAttendanceModel>() {
				@Override
				public int compare(PendingAttendanceModel o1, PendingAttendanceModel o2) {
					return o2.getDate().compareTo(o1.getDate());
				}
			});
			return gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), pendingAttendanceRecords, dataListCriteria.getRecordPerPage().intValue());
		}
		else {
			return null;
		}
	}

	/**
	 * Lists marked course-level attendance for a course, variant and faculty; a missing end date
	 * becomes now.
	 */
	@GET
	@Path("/getCourseLevelMarkedAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getCourseLevelMarkedAttendance(@QueryParam("courseId") Long courseId, @QueryParam(COURSE_VARIANT_ID) Long courseVariantId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date strtDate = null;
		Date edDate = null;
		if(startDate != null){
			strtDate = startDate.getDate();
		}
		if(endDate != null){
			edDate = endDate.getDate();
		}else{
			edDate = new Date();
		}
		return studentCourseAttendanceService.getMarkedAttendance(courseId, courseVariantId, facultyId, strtDate, edDate, dataListCriteria);
	}

	/**
	 * Consolidated day-level attendance report with present and absent percentages per row.
	 * Percentages are computed here from the row's counts, the rows are mapped into new model
	 * copies, and the total comes from a separate count query with the same filters.
	 */
	@GET
	@Path("/getCompleteDayConsolidateAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getCompleteDayConsolidateAttendanceReport(
			@QueryParam("programId") 													Long programId,
			@QueryParam("batchId") 														Long batchId,
			@QueryParam("periodId") 													Long periodId,
			@QueryParam("sectionId") 													Long sectionId,
			@QueryParam("academyLocationId") 											Long academyLocationId,
			@QueryParam(FACULTY_ID) 													Long facultyId,
			@QueryParam("sessionNo") 													Integer sessionNo,
			@QueryParam("startDate") 													DateParam startDate,
			@QueryParam("endDate") 														DateParam endDate,
			@QueryParam("page") 														Long page,
			@QueryParam("limit")														int limit,
			@QueryParam("sort") 														String sort,
			@QueryParam(ATTENDANCE_TYPE) 												String attendanceType,
			@QueryParam("programGroupId") 												Long programGroupId,
			@QueryParam("academicTermId") 												Long academicTermId,
			@QueryParam("isCurrentPeriod") 												Boolean isCurrentPeriod

			) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date fromDate = null;
		Date toDate = null;
		if(startDate != null){
			fromDate = startDate.getDate();
		}
		if(endDate != null){
			toDate = endDate.getDate();
		}else{
			toDate = new Date();
		}
		AttendanceType aType = null;
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}
		List<CompleteDayAttendanceModel> completeDayAttendanceModel = studentProgramAttendanceDetailService.getCompleteDayConsolidateAttendanceReport(programId, batchId, periodId, sectionId, academyLocationId, facultyId, fromDate, toDate, dataListCriteria,sessionNo,aType,programGroupId,academicTermId,isCurrentPeriod);
		for(CompleteDayAttendanceModel model : completeDayAttendanceModel){
			// The present share is other-present count over total students times 100, rounded to
			// two decimals. For 17 of 23, 73.913... becomes 7391.30 after multiplying by 100,
			// Math.round gives 7391, and dividing by 100.0 gives 73.91. Absent is computed the
			// same way.
			double presentPercentage = (double)model.getTotalOtherPresent() / model.getTotalStudents() * 100;
			presentPercentage = Math.round(presentPercentage * 100) / 100.0;
			model.setPresentPercentage(presentPercentage);
			double absentPercentage = (double)model.getTotalOtherAbsent() / model.getTotalStudents() * 100;
			absentPercentage = Math.round(absentPercentage * 100) / 100.0;
			model.setAbsentPercentage(absentPercentage);
		}
		List<CompleteDayAttendanceModel> wsAttendanceModel = new ArrayList<>(completeDayAttendanceModel.size());
		// Each row is mapped into a new instance of the same class, so clearing the source list
		// below does not empty the result.
		completeDayAttendanceModel.forEach(attendanceModel -> wsAttendanceModel.add(mapper.map(attendanceModel, CompleteDayAttendanceModel.class)));
		Long totalCount = new Long(completeDayAttendanceModel.size());

		// The size-based total set just above is replaced by the count query, which ignores
		// paging.
		completeDayAttendanceModel.clear();
		totalCount = studentProgramAttendanceDetailService.getTotalAttendanceCount(programId, batchId, periodId, sectionId, academyLocationId, facultyId, fromDate, toDate, sessionNo, aType, programGroupId, academicTermId,isCurrentPeriod);
		return new GridData(page, totalCount, wsAttendanceModel, limit);
	}
	/**
	 * Consolidated course-level attendance report over many filters. Rows are mapped into new
	 * instances, and the total comes from a count query that also receives the course topic id.
	 */
	@GET
	@Path("/getCourseLevelConsolidateAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport(
			@QueryParam("courseId") 							Long courseId,
			@QueryParam(COURSE_VARIANT_ID) 						Long courseVariantId,
			@QueryParam("componentId") 							Long componentId,
			@QueryParam("sectionId") 							Long sectionId,
			@QueryParam("academyLocationId") 					Long academyLocationId,
			@QueryParam(FACULTY_ID) 							Long facultyId,
			@QueryParam("startDate") 							DateParam startDate,
			@QueryParam("endDate") 								DateParam endDate,
			@QueryParam("fromTime") 							String fromTime,
			@QueryParam("toTime") 								String toTime,
			@QueryParam("page") 								Long page,
			@QueryParam("limit")								int limit,
			@QueryParam("sort") 								String sort,
			@QueryParam("academicTermId") 						Long academicTermId,
			@QueryParam("isCurrentPeriod") 						Boolean isCurrentPeriod,
			@QueryParam("intakeYearId")							Long intakeYearId,
			@QueryParam("programCategoryId") 					Long programCategoryId,
			@QueryParam("programId") 							Long programId,
			@QueryParam("batchId") 								Long batchId,
			@QueryParam("periodId") 							Long periodId,
			@QueryParam("courseTopicId") 						Long courseTopicId
			) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date fromDate = null;
		Date toDate = null;
		if(startDate != null){
			fromDate = startDate.getDate();
		}
		if(endDate != null){
			toDate = endDate.getDate();
		}else{
			toDate = new Date();
		}
		List<PendingAttendanceModel> pendingAttendanceModel = studentCourseAttendanceDetailService.getCourseLevelConsolidateAttendanceReport(courseId, courseVariantId, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate,fromTime,toTime, dataListCriteria,academicTermId,isCurrentPeriod,intakeYearId,programCategoryId,programId,batchId,periodId);
		List<PendingAttendanceModel> wsAttendanceModel = new ArrayList<>(pendingAttendanceModel.size());
		for(PendingAttendanceModel attendanceModel : pendingAttendanceModel){
			wsAttendanceModel.add(mapper.map(attendanceModel, PendingAttendanceModel.class));
		}
		Long totalCount = studentCourseAttendanceDetailService.getCourseLevelConsolidateAttendanceReportCount(courseId, courseVariantId, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate,fromTime,toTime, academicTermId,isCurrentPeriod,intakeYearId,programCategoryId,programId,batchId,periodId,courseTopicId);

		return new GridData(page, totalCount, wsAttendanceModel, limit);
	}

	/**
	 * Variant of the consolidated course-level report that also fills each row's session time text
	 * from its from and to times. It also passes the course topic id to the list query.
	 */
	@GET
	@Path("/getCourseLevelConsolidateAttendanceReport1")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport1(
			@QueryParam("courseId") 							Long courseId,
			@QueryParam(COURSE_VARIANT_ID) 						Long courseVariantId,
			@QueryParam("componentId") 							Long componentId,
			@QueryParam("sectionId") 							Long sectionId,
			@QueryParam("academyLocationId") 					Long academyLocationId,
			@QueryParam(FACULTY_ID) 							Long facultyId,
			@QueryParam("startDate") 							DateParam startDate,
			@QueryParam("endDate") 								DateParam endDate,
			@QueryParam("fromTime") 							String fromTime,
			@QueryParam("toTime") 								String toTime,
			@QueryParam("page") 								Long page,
			@QueryParam("limit")								int limit,
			@QueryParam("sort") 								String sort,
			@QueryParam("academicTermId") 						Long academicTermId,
			@QueryParam("isCurrentPeriod") 						Boolean isCurrentPeriod,
			@QueryParam("intakeYearId")							Long intakeYearId,
			@QueryParam("programCategoryId") 					Long programCategoryId,
			@QueryParam("programId") 							Long programId,
			@QueryParam("batchId") 								Long batchId,
			@QueryParam("periodId") 							Long periodId,
			@QueryParam("courseTopicId") 						Long courseTopicId
			) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date fromDate = null;
		Date toDate = null;
		if(startDate != null){
			fromDate = startDate.getDate();
		}
		if(endDate != null){
			toDate = endDate.getDate();
		}else{
			toDate = new Date();
		}
		// 12-hour pattern with AM/PM, so a session from 09:00 to 10:30 becomes "09:00 AM-10:30
		// AM".
		SimpleDateFormat formatDate = new SimpleDateFormat("hh:mm a");
		List<PendingAttendanceModel> pendingAttendanceModel = studentCourseAttendanceDetailService.getCourseLevelConsolidateAttendanceReport1(courseId, courseVariantId, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate,fromTime,toTime, dataListCriteria,academicTermId,isCurrentPeriod,intakeYearId,programCategoryId,programId,batchId,periodId,courseTopicId);
		List<PendingAttendanceModel> wsAttendanceModel = new ArrayList<>(pendingAttendanceModel.size());
		for(PendingAttendanceModel attendanceModel : pendingAttendanceModel){
			String toTime1 =formatDate.format(attendanceModel.getToTime());
			String fromTime1=formatDate.format(attendanceModel.getFromTime());
			attendanceModel.setFromTime(attendanceModel.getFromTime());
			attendanceModel.setToTime(attendanceModel.getToTime());
			// The two formatted times are joined by a plain hyphen with no spaces.
			attendanceModel.setSessionTime(fromTime1+"-"+toTime1);

			wsAttendanceModel.add(mapper.map(attendanceModel, PendingAttendanceModel.class));
		}
		Long totalCount = studentCourseAttendanceDetailService.getCourseLevelConsolidateAttendanceReportCount(courseId, courseVariantId, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate,fromTime,toTime, academicTermId,isCurrentPeriod,intakeYearId,programCategoryId,programId,batchId,periodId,courseTopicId);

		return new GridData(page, totalCount, wsAttendanceModel, limit);
	}
	/**
	 * Deletes day-level program attendance records by id; a blank or missing id list sends an
	 * empty list to the service, and the service's message is returned.
	 */
	@DELETE
	@Path("/deleteCompleteDayAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteCompleteDayAttendance(@QueryParam("ids") String ids) {
		List<Long> attendanceIds = new ArrayList<>();
		if ((ids != null) && !ids.trim().equalsIgnoreCase("")) {
			attendanceIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		return studentProgramAttendanceService.deleteCompleteDayAttendance(attendanceIds);
	}

	/**
	 * Deletes course-level attendance records by id, parsed the same way; the service's message is
	 * returned.
	 */
	@DELETE
	@Path("/deleteCourseLevelAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteCourseLevelAttendance(@QueryParam("ids") String ids) {
		List<Long> attendanceIds = new ArrayList<>();
		if ((ids != null) && !ids.trim().equalsIgnoreCase("")) {
			attendanceIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		return studentCourseAttendanceService.deleteCourseLevelAttendance(attendanceIds);
	}

	/**
	 * Exports the attendance register as an xls download. The export data comes as JSON in a form
	 * field. The attendance type in its report parameters picks the course-level or program-level
	 * generator, with COURSE_LEVEL used when none is set.
	 */
	@POST
	@Path("/exportXcelStudentAttendanceRegister")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData	exportDocumentData	= new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		// Default when the parameters carry no type or an empty string.
		String				attendanceType		= COURSE_LEVEL;
		Map<String, Object>	paramsMap			= exportDocumentData.getReportParams();
		byte[]				xcelFile			= null;
		if (paramsMap != null) {
			// The parameter value is cast to String, so the JSON must hold the type as text.
			if ((paramsMap.get(ATTENDANCE_TYPE) != null) && !((String) paramsMap.get(ATTENDANCE_TYPE)).isEmpty()) {
				attendanceType = (String) paramsMap.get(ATTENDANCE_TYPE);
			}
			if (attendanceType.equalsIgnoreCase(COURSE_LEVEL)) {
				xcelFile = studentCourseAttendanceService.generateStudentCourseAttendanceReport(exportDocumentData);
			}
			else {
				xcelFile = studentProgramAttendanceService.generateStudentAttendanceReport(exportDocumentData, attendanceType);
			}
		}
		// With no report parameters no generator runs and the body is null, but the attachment
		// header is still set.
		Response.ResponseBuilder	responseBuilder	= Response.ok(xcelFile);
		// The name is the report title, an underscore, the current epoch milliseconds and ".xls".
		String						filename		= ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * Same type dispatch and generators as the xls export, but the download is named with ".pdf"
	 * and served as application/pdf.
	 */
	@POST
	@Path("/exportPdfStudentAttendanceRegister")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData	exportDocumentData	= new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		String				attendanceType		= COURSE_LEVEL;
		Map<String, Object>	paramsMap			= exportDocumentData.getReportParams();
		byte[]				xcelFile			= null;
		if (paramsMap != null) {
			if ((paramsMap.get(ATTENDANCE_TYPE) != null) && !((String) paramsMap.get(ATTENDANCE_TYPE)).isEmpty()) {
				attendanceType = (String) paramsMap.get(ATTENDANCE_TYPE);
			}
			if (attendanceType.equalsIgnoreCase(COURSE_LEVEL)) {
				xcelFile = studentCourseAttendanceService.generateStudentCourseAttendanceReport(exportDocumentData);
			}
			else {
				xcelFile = studentProgramAttendanceService.generateStudentAttendanceReport(exportDocumentData, attendanceType);
			}
		}

		Response.ResponseBuilder	responseBuilder	= Response.ok(xcelFile);
		String						filename		= ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	/**
	 * Day-level attendance dashlet for the logged-in academy location. The dashlet's user id is
	 * used as the faculty id, and its type code is turned into an AttendanceType when present.
	 */
	@POST
	@Path("/getCompleteDayAttendanceDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CompleteDayAttendanceModel> getCompleteDayAttendanceDashlet(
			CourseDashletModel				courseDashletModel) {
		Long				academyLocationId	= academiaHelper.getLoggedInAcademyLocationId();
		Long				facultyId			= courseDashletModel.getUserId();
		AttendanceType		attendanceType		= null;
		if (courseDashletModel.getAttendancetype() != null) {
			attendanceType = AttendanceType.fromCodeName(courseDashletModel.getAttendancetype());
		}
		return studentProgramAttendanceService.getCompleteDayAttendanceDashlet(academyLocationId, facultyId, courseDashletModel, attendanceType);
	}

	/**
	 * Builds all-day calendar events, one per attendance detail of the student, in the admission's
	 * current period. Each title is the marking type's value and each colour depends on the
	 * marking type id. The periodId parameter is not used; the period comes from the admission.
	 */
	@GET
	@Path("/getStudentAttendanceCalendarData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSViewCalendar>
			getStudentAttendanceCalendarData(
					@QueryParam("admissionId") 		Long	admissionId,
	                                         @QueryParam(ATTENDANCE_TYPE) 	String	attendanceType,
	                                         @QueryParam("periodId") 					Long	periodId,
	                                         @QueryParam("sectionId") 					Long	sectionId) {
		List<WSViewCalendar>	viewCalendars	= new ArrayList<>();
		List<StudentProgramAttendance> programRecords	= new ArrayList<>();
		AttendanceType					atype			= null;
		if (attendanceType != null) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}
		// Without a current period no records are read and the calendar is empty.
		NameValueModel periodModel = programBatchStudentService.findCurrentPeriodByAdmissionId(admissionId);
		if (periodModel != null) {
			programRecords = studentProgramAttendanceService.findByCriteria(admissionId, periodModel.getId(), null, null, sectionId, atype);
		}
		HashMap<String, String>	variantColor	= new HashMap<>();
		for (StudentProgramAttendance studentProgramAttendance : programRecords) {
			for (StudentProgramAttendanceDetail detail : studentProgramAttendance
					.getStudentProgramAttendanceDetails()) {
				WSViewCalendar viewCalendar = new WSViewCalendar();
				viewCalendar.setAd(true);
				viewCalendar.setStart(studentProgramAttendance.getDateOfAttendance().toString());
				viewCalendar.setEnd(studentProgramAttendance.getDateOfAttendance().toString());
				viewCalendar.setCid("1");
				String code = null;
				// Marking type id 1 gets palette entry 0, id 2 gets entry 10, and every other id
				// gets entry 26; the colour is stored under the title.
				if (detail.getAttendanceMarkingType().getId().equals(1l)) {
					viewCalendar.setTitle(detail.getAttendanceMarkingType().getValue());
					code = viewCalendar.getTitle();
					variantColor.put(code, CalendarColor.getCalendarColor(0).getCodeValue());
				}
				else if (detail.getAttendanceMarkingType().getId().equals(2l)) {
					viewCalendar.setTitle(detail.getAttendanceMarkingType().getValue());
					code = viewCalendar.getTitle();
					variantColor.put(code, CalendarColor.getCalendarColor(10).getCodeValue());
				}
				else {
					viewCalendar.setTitle(detail.getAttendanceMarkingType().getValue());
					code = viewCalendar.getTitle();
					variantColor.put(code, CalendarColor.getCalendarColor(26).getCodeValue());
				}
				// The colour is read back under the title just stored, so it is always the one
				// chosen for this detail.
				viewCalendar.setColor(variantColor.get(code));
				viewCalendars.add(viewCalendar);
			}
		}
		return viewCalendars;
	}

	/**
	 * Three-slice pie of a student's program attendance: counts of Present (marking id 1), Absent
	 * (id 2) and Leave (all other ids), in that order. Only complete-day and multiple-session
	 * types read records; any other type returns three zero slices.
	 */
	@GET
	@Path("/getStudentAttendanceSummaryPieChart")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AttendanceSummaryPieChartModel>
			getStudentAttendanceSummaryPieChart(
					@QueryParam("admissionId") 		Long	admissionId,
	                                            @QueryParam(ATTENDANCE_TYPE) 	String	attendanceType,
	                                            @QueryParam("periodId") 					Long	periodId,
	                                            @QueryParam("sectionId") 					Long	sectionId) {
		List<AttendanceSummaryPieChartModel>		attendanceSummaryRecord	= new ArrayList<>();
		List<StudentProgramAttendance> programRecords	= new ArrayList<>();
		Map<String, AttendanceSummaryPieChartModel>	attendanceMap			= new LinkedHashMap<>();
		AttendanceType								atype					= null;
		if (attendanceType != null) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}
		if (attendanceType != null && (attendanceType.equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName()) || attendanceType.equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName()))) {
			programRecords = studentProgramAttendanceService.findByCriteria(admissionId, periodId, null, null, sectionId, atype);
		}
		// The three buckets are created before counting, and the LinkedHashMap keeps their order
		// Present, Leave, Absent in the output.
		AttendanceSummaryPieChartModel presentModel = new AttendanceSummaryPieChartModel();
		presentModel.setAttendanceStatus(PRESENT);
		presentModel.setTotalDays(0l);
		attendanceMap.put(PRESENT, presentModel);
		AttendanceSummaryPieChartModel leaveModel = new AttendanceSummaryPieChartModel();
		leaveModel.setAttendanceStatus(LEAVE);
		leaveModel.setTotalDays(0l);
		attendanceMap.put(LEAVE, leaveModel);
		AttendanceSummaryPieChartModel absentModel = new AttendanceSummaryPieChartModel();
		absentModel.setAttendanceStatus(ABSENT2);
		absentModel.setTotalDays(0l);
		attendanceMap.put(ABSENT2, absentModel);
		for (StudentProgramAttendance studentProgramAttendance : programRecords) {
			for (StudentProgramAttendanceDetail detail : studentProgramAttendance.getStudentProgramAttendanceDetails()) {
				// Counts one per detail row, so a record with several details adds several counts.
				if (detail.getAttendanceMarkingType().getId().equals(1l)) {
					AttendanceSummaryPieChartModel pModel = attendanceMap.get(PRESENT);
					pModel.setTotalDays(pModel.getTotalDays() + 1l);
				}
				else if (detail.getAttendanceMarkingType().getId().equals(2l)) {
					AttendanceSummaryPieChartModel aModel = attendanceMap.get(ABSENT2);
					aModel.setTotalDays(aModel.getTotalDays() + 1l);
				}
				else {
					AttendanceSummaryPieChartModel lModel = attendanceMap.get(LEAVE);
					lModel.setTotalDays(lModel.getTotalDays() + 1l);
				}
			}
		}
		for (Map.Entry<String, AttendanceSummaryPieChartModel> entry : attendanceMap.entrySet()) {
			AttendanceSummaryPieChartModel model = entry.getValue();
			// The share is the slice count times 100 over the number of records, rounded to two
			// places. For 15 present details across 20 records, 15 × 100.0 / 20 gives 75.0. With
			// no records the percentage is left unset.
			if (programRecords.size() != 0) {
				Double presentpercentage = Double.parseDouble((((model.getTotalDays()) * 100.0) / programRecords
						.size()) + "");
				model.setPresentPercentage(Math.round(presentpercentage * 100.0) / 100.0);
			}
			attendanceSummaryRecord.add(model);
		}
		return attendanceSummaryRecord;
	}

	/**
	 * Returns per-course bar-chart data for the admission id taken from the posted dashlet model.
	 */
	@POST
	@Path("/getStudentCourseAttendanceBarChart")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PendingAttendanceModel> getStudentCourseAttendanceBarChart(CourseDashletModel courseDashletModel) {
		Long										admissionId				= courseDashletModel.getAdmissionId();
		return studentCourseAttendanceService.getStudentCourseAttendanceBarChart(admissionId);
	}

	/**
	 * Three-slice pie of a student's course-level attendance: Present for marking id 1, Absent for
	 * id 2, and Leave for all others. Each slice's percentage is its count over all rows, not
	 * rounded.
	 */
	@GET
	@Path("/getStudentCourseAttendanceSummaryPieChart")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PendingAttendanceModel>
			getStudentCourseAttendanceSummaryPieChart(@QueryParam("admissionId") Long admissionId) {
		List<PendingAttendanceModel>				attendanceSummaryRecord		= null;
		List<PendingAttendanceModel>				attendanceSummaryPieRecord	= new ArrayList<>();
		Map<String, PendingAttendanceModel>			attendanceMap				= new LinkedHashMap<>();
		attendanceSummaryRecord = studentCourseAttendanceService.getStudentCourseAttendanceSummaryPieChart(admissionId);
		PendingAttendanceModel presentModel = new PendingAttendanceModel();
		presentModel.setAttendanceStatus(PRESENT);
		presentModel.setTotalDays(0l);
		attendanceMap.put(PRESENT, presentModel);
		PendingAttendanceModel leaveModel = new PendingAttendanceModel();
		leaveModel.setAttendanceStatus(LEAVE);
		leaveModel.setTotalDays(0l);
		attendanceMap.put(LEAVE, leaveModel);
		PendingAttendanceModel absentModel = new PendingAttendanceModel();
		absentModel.setAttendanceStatus(ABSENT2);
		absentModel.setTotalDays(0l);
		attendanceMap.put(ABSENT2, absentModel);
		for (PendingAttendanceModel studentCourseAttendance : attendanceSummaryRecord) {
			// Each returned row is one course attendance entry and adds one to exactly one bucket.
			if (studentCourseAttendance.getAttendanceMarkingType().getId().equals(1l)) {
				PendingAttendanceModel pModel = attendanceMap.get(PRESENT);
				pModel.setTotalDays(pModel.getTotalDays() + 1l);
			}
			else if (studentCourseAttendance.getAttendanceMarkingType().getId().equals(2l)) {
				PendingAttendanceModel aModel = attendanceMap.get(ABSENT2);
				aModel.setTotalDays(aModel.getTotalDays() + 1l);
			}
			else {
				PendingAttendanceModel lModel = attendanceMap.get(LEAVE);
				lModel.setTotalDays(lModel.getTotalDays() + 1l);
			}
		}
		for (Map.Entry<String, PendingAttendanceModel> entry : attendanceMap.entrySet()) {
			PendingAttendanceModel model = entry.getValue();
			Double presentpercentage = 0.0;
			// With no rows every slice gets 0.0. Otherwise, for example, 3 absences in 12 rows
			// give 3 × 100.0 / 12 = 25.0.
			if(attendanceSummaryRecord!= null && !attendanceSummaryRecord.isEmpty()) {
				presentpercentage = Double.parseDouble(((model.getTotalDays()) * 100.0) / attendanceSummaryRecord.size() + "");
			}
			model.setPresentPercentage(presentpercentage);
			attendanceSummaryPieRecord.add(model);
		}
		return attendanceSummaryPieRecord;
	}

	/**
	 * Loads one attendance for editing. Course-level ids go to the course service, and
	 * complete-day and multiple-session ids both go to the program service. The model is then
	 * mapped into a new EditAttendanceModel; an unknown or missing type returns a mapped empty
	 * model.
	 */
	@GET
	@Path("/getAttendanceDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public EditAttendanceModel getAttendanceDetails(@QueryParam("attendanceId") Long attendanceId, @QueryParam(ATTENDANCE_TYPE) String attendanceType) {
		EditAttendanceModel attendanceModel = new EditAttendanceModel();
		if ((attendanceType != null) && attendanceType.equals(AttendanceType.COURSE_LEVEL.getCodeName())) {
			attendanceModel = studentCourseAttendanceService.getAttendance(attendanceId);
		}
		else if ((attendanceType != null) && attendanceType.equals(AttendanceType.COMPLETE_DAY.getCodeName())) {
			attendanceModel = studentProgramAttendanceService.getAttendance(attendanceId);
		}
		else if ((attendanceType != null) && attendanceType.equals(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
			attendanceModel = studentProgramAttendanceService.getAttendance(attendanceId);
		}
		// Mapping produces a new instance even when the service already returned an
		// EditAttendanceModel.
		return mapper.map(attendanceModel, EditAttendanceModel.class);
	}

	/**
	 * Marks a status for listed admissions in a section on an enrollment date, at course or day
	 * level. The service returns id sets keyed by name. The "SUCCESS" set names attendances to
	 * delete, and for course level the "attendanceDetailIds" set names details to delete. The
	 * reply is "SUCCESS" or "Problem_Occured".
	 */
	@POST
	@Path("/markStudentAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String markStudentAttendance(WSStudentAttendanceModel wsStudentAttendanceModel) {
		String						attendanceModel			= "";
		Map<String, Set<Long>>		resultMap				= new HashMap<>();
		String						attendanceType			= wsStudentAttendanceModel.getAttendanceType();
		String						attendanceStatus		= wsStudentAttendanceModel.getAttendanceStatus().getCodeName();
		Long						sectionId				= wsStudentAttendanceModel.getSectionId();
		List<Long>					admissionIds			= wsStudentAttendanceModel.getAdmissionIds();
		Date						enrollmentDate			= wsStudentAttendanceModel.getEnrollmentDate();
		Long						courseVariantId			= null;
		// Only course-level and complete-day types are handled; any other type leaves the result
		// map empty and ends in "Problem_Occured".
		if ((attendanceType != null) && attendanceType.equals(AttendanceType.COURSE_LEVEL.getCodeName())) {
			courseVariantId = wsStudentAttendanceModel.getCourseVariantId();
			resultMap = studentCourseAttendanceService.markStudentAttendance(sectionId, courseVariantId,
					enrollmentDate, admissionIds, attendanceStatus);
		}
		else if ((attendanceType != null) && attendanceType.equals(AttendanceType.COMPLETE_DAY.getCodeName())) {
			resultMap = studentProgramAttendanceService.markStudentAttendance(sectionId, enrollmentDate, admissionIds,
					attendanceStatus);
		}
		String result = "";
		// Entries are handled in the map's own order, and each deletion outcome overwrites the
		// same result variable.
		for (Map.Entry<String, Set<Long>> entry : resultMap.entrySet()) {
			if (entry.getKey().equalsIgnoreCase("SUCCESS")) {
				Set<Long> attendancees = entry.getValue();
				if ((attendanceType != null) && attendanceType.equals(AttendanceType.COURSE_LEVEL.getCodeName())) {
					result = studentCourseAttendanceService.deleteSelectedAttendance(attendancees);
				}
				else if ((attendanceType != null) && attendanceType.equals(AttendanceType.COMPLETE_DAY.getCodeName())) {
					result = studentProgramAttendanceService.deleteSelectedAttendance(attendancees);
				}
			}
			// Detail rows are deleted only if an entry already handled left result at "SUCCESS".
			// If the detail entry comes first, result is still empty and the details are skipped.
			// A thrown exception turns the result into "Problem_Occured".
			if ((result.equalsIgnoreCase("SUCCESS")) && entry.getKey().equalsIgnoreCase("attendanceDetailIds")) {
				Set<Long>		attendanceDetailIds	= entry.getValue();
				List<Long>		ids					= new ArrayList<>(attendanceDetailIds);
				if ((attendanceType != null) && attendanceType.equals(AttendanceType.COURSE_LEVEL.getCodeName())) {
					try {
						studentCourseAttendanceDetailService.deleteStudentCourseAttendanceDetails(ids);
						result = "SUCCESS";
					}
					catch (Exception e) {
						result = "Problem_Occured";
					}
				}
			}
		}
		// Only the SUCCESS outcome is passed through; anything else, including the empty initial
		// value, becomes "Problem_Occured".
		if (result == "SUCCESS") {
			attendanceModel = result;
		}
		else {
			attendanceModel = "Problem_Occured";
		}
		return attendanceModel;
	}

	/**
	 * Pending multiple-session attendance for the filters, paged by the service; a missing end
	 * date becomes now.
	 */
	@GET
	@Path("/getMultipleSessionPendingAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getMultipleSessionPendingAttendance(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("programGroupId") Long programGroupId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam(ATTENDANCE_TYPE) String attendanceType) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		Date strtDate = null;
		Date edDate = null;
		if(startDate != null) {
			strtDate = startDate.getDate();
		}
		if(endDate != null) {
			edDate = endDate.getDate();
		} else {
			edDate = new Date();
		}
		AttendanceType atype=null;
		if((attendanceType!= null)) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}

		return studentProgramAttendanceService.getMultipleSessionPendingAttendance(programId, batchId, periodId, sectionId, programGroupId, academyLocationId, facultyId, strtDate, edDate, dataListCriteria,atype);
	}
	/**
	 * Marked multiple-session attendance for the filters, paged by the service; a missing end date
	 * becomes now.
	 */
	@GET
	@Path("/getMultipleSessionMarkedAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getMultipleSessionMarkedAttendance(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam(ATTENDANCE_TYPE) String attendanceType) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date strtDate = null;
		Date edDate = null;
		if(startDate != null){
			strtDate = startDate.getDate();
		}
		if(endDate != null){
			edDate = endDate.getDate();
		}else{
			edDate=new Date();
		}
		AttendanceType atype = null;
		if((attendanceType!= null)) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}
		return studentProgramAttendanceService.getMultipleSessionMarkedAttendance(programId, batchId, periodId, sectionId, strtDate, edDate, dataListCriteria,atype);
	}

	/**
	 * Deletes multiple-session attendance records through the same service method as the day-level
	 * delete, with ids parsed the same way.
	 */
	@DELETE
	@Path("/deleteMultipleSessionAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteMultipleSessionAttendance(@QueryParam("ids") String ids) {
		List<Long> attendanceIds = new ArrayList<>();
		if ((ids != null) && !ids.trim().equalsIgnoreCase("")) {
			attendanceIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		return studentProgramAttendanceService.deleteCompleteDayAttendance(attendanceIds);
	}

	/**
	 * Updates detail statuses in bulk from the posted model, but only when at least one id is
	 * given. COURSE_LEVEL goes to the course detail service and every other type to the program
	 * detail service. Always answers "SUCCESS".
	 */
	@POST
	@Path("/updateAttendanceStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAttendanceStatus(WSStudentProgramAttendanceBulkUpdate wsStudentProgramAttendanceBulkUpdate){
		if(wsStudentProgramAttendanceBulkUpdate.getAttendanceids() != null && wsStudentProgramAttendanceBulkUpdate.getAttendanceids().size() > 0){
			if(wsStudentProgramAttendanceBulkUpdate.getAttendanceType().equals(AttendanceType.COURSE_LEVEL)){
				studentCourseAttendanceDetailService.updateAttendanceStatus(wsStudentProgramAttendanceBulkUpdate);
			}else{
				studentProgramAttendanceDetailService.updateAttendanceStatus(wsStudentProgramAttendanceBulkUpdate);
			}
		}

		return "SUCCESS";
	}
	/**
	 * Deletes program attendance detail rows by id, then the parent records the first call names.
	 * An AcademiaApplicationException from either step is logged and answered with
	 * "Problem_Occured".
	 */
	@DELETE
	@Path("/deleteStudentAttendanceDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteStudentAttendanceDetail(@QueryParam("ids") String ids) {
		List<Long>	attendanceDetailIds	= new ArrayList<>();
		if ((ids != null) && !ids.trim().equalsIgnoreCase("")) {
			attendanceDetailIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		try {
			// The detail delete returns the set of parent attendance ids, which is passed to the
			// parent delete.
			Set<Long> studentProgramAttendanceIds = studentProgramAttendanceDetailService
					.deleteStudentAttendanceDetails(attendanceDetailIds);
			studentProgramAttendanceDetailService.deleteStudentProgramAttendance(
					studentProgramAttendanceIds);
		}
		catch (AcademiaApplicationException e) {
			ATTENDANCELOGGER.error(e);
			return "Problem_Occured";
		}
		return "SUCCESS";
	}
	/**
	 * Deletes course attendance detail rows by id. It then deletes each affected parent attendance
	 * that the follow-up lookup no longer returns. For example, deleting details of attendances 5
	 * and 8, when only 8 still comes back from the lookup, deletes attendance 5.
	 */
	@DELETE
	@Path("/deleteStudentCourseAttendanceDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteStudentCourseAttendanceDetail(@QueryParam("ids") String ids) {
		List<Long>	attendanceDetailIds	= new ArrayList<>();
		List<Long>    attedanceIdss =new ArrayList<>();
		if ((ids != null) && !ids.trim().equalsIgnoreCase("")) {
			attendanceDetailIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		try {
			Set<Long> attendanceIds = studentCourseAttendanceDetailService
					.deleteStudentCourseAttendanceDetails(attendanceDetailIds);
			// With no affected parents, the lookup and the parent deletion are both skipped.
			if(!attendanceIds.isEmpty()) {
				List<Long> existAttendanceIds = studentCourseAttendanceDetailService.getStudentAttendanceByAttendanceId(attendanceIds);
				for(Long id:attendanceIds) {
					if(!existAttendanceIds.contains(id)) {
						attedanceIdss.add(id);
					}
				}
				if(attedanceIdss.size() > 0) {
						 studentCourseAttendanceService.deleteAll(
								attedanceIdss);
				}
			}
		}
		catch (AcademiaApplicationException e) {
			ATTENDANCELOGGER.error(e);
			return "Problem_Occured";
		}
		return "SUCCESS";
	}
	/**
	 * Creates course attendances from a batch of payloads. Each payload is mapped on the shared
	 * thread pool by setParentModel, and the method waits for every task. The batch is saved only
	 * if all tasks returned "Success". The service options are taken from the first payload. A
	 * numeric reply fires the course-wise events; anything else is returned.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/createStudentCourseAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String
			createStudentCourseAttendance(	List<WSStudentCourseAttendance>	wsStudentCourseAttendances) {
		String										msg							= null;
		// filled concurrently by the executor tasks below
		List<StudentCourseAttendance>				studentCourseAttendanceList	= Collections.synchronizedList(new ArrayList<>());
		// Tasks run on the shared pool, so the list is filled in completion order, which need not
		// match the request order.
		ExecutorService								executor					= ThreadPool.getExecutor();
		List<Future<String>>						futureList					= new ArrayList<>();
		// One task per payload; each adds its mapped entity to the synchronized list and returns
		// "Success".
		wsStudentCourseAttendances.forEach(wsStudentCourseAttendance -> futureList.add(executor.submit(() -> setParentModel(studentCourseAttendanceList, wsStudentCourseAttendance))));
		Integer	futureExecuteCount	= 0;
		for (Future<String> future : futureList) {
			try {
				// A task that was interrupted or threw is logged and not counted, which blocks the
				// save below.
				if (future.get() == "Success") {
					futureExecuteCount++;
				}
			}
			catch (InterruptedException e) {
				ATTENDANCELOGGER.error(e);
			}
			catch (ExecutionException e) {
				ATTENDANCELOGGER.error(e);
			}
		}
		// Saves only when every submitted task succeeded; otherwise msg stays null and null is
		// returned.
		if (futureExecuteCount.equals(futureList.size())) {
			// Faculty conflict check, session planning, ad-hoc slot, topic and academy location
			// are read from the first payload only.
			msg = studentCourseAttendanceService.createStudentCourseAttendance(studentCourseAttendanceList, wsStudentCourseAttendances.get(0).getFacultyConflictCheck(), wsStudentCourseAttendances.get(0).getSessionPlanningDone(), wsStudentCourseAttendances.get(0).getAdhocSlot(), wsStudentCourseAttendances.get(0).getTopic(), wsStudentCourseAttendances.get(0).getAcademyLocationId());
			ATTENDANCELOGGER.info("Attendance Response - " + msg);
			try {
				Long attendanceId = Long.parseLong(msg);
				Object[] contextData = new Object[] { attendanceId };
				userTriggeredEventProcessorService.processEvent("STUDENT_MARKED_ABSENT_FOR_THE_SESSION", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_PARENT_PRESENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_PARENT_ABSENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_GUARDIAN_PRESENT_ONLY", contextData);
				userTriggeredEventProcessorService.processEvent("ATTENDANCE_COURSE_WISE_GUARDIAN_ABSENT_ONLY", contextData);
				return "SUCCESS";
			}
			catch (NumberFormatException e) {
				return msg;
			}
		}
		return msg;
	}

	/**
	 * Maps one course attendance payload into an entity for createStudentCourseAttendance and adds
	 * it to the shared list. It logs the request values before mapping and the mapped values
	 * after. Slot times are parsed here, and the detail and topic rows are linked back to the new
	 * entity.
	 */
	private String setParentModel(List<StudentCourseAttendance> studentCourseAttendanceList, WSStudentCourseAttendance	wsStudentCourseAttendance) {
		ATTENDANCELOGGER.info(	attendanceMarkedFor + wsStudentCourseAttendance.getCourseId() + cv
				+ wsStudentCourseAttendance.getCourseVariantId() + section	+ wsStudentCourseAttendance.getSectionId() + date
				+ wsStudentCourseAttendance.getDateOfAttendance()
				+ fromTime	+ wsStudentCourseAttendance.getSlotFrom() + toTime	+ wsStudentCourseAttendance.getSlotTo()
				+ planning	+ wsStudentCourseAttendance.getSessionPlanningDone() + app + wsStudentCourseAttendance.getIsMobile());
		StudentCourseAttendance	studentCourseAttendance	= mapper.map(wsStudentCourseAttendance, StudentCourseAttendance.class);
		// A slot that splits on a space into two parts, such as "09:30 AM", is parsed as a 12-hour
		// time; one without a space, such as "14:30", as a 24-hour time.
		if ((wsStudentCourseAttendance.getSlotFrom() != null) && !wsStudentCourseAttendance.getSlotFrom().isEmpty()) {
			String[] slotParts = wsStudentCourseAttendance.getSlotFrom().split(" ");
			if (slotParts.length == 2) {
				studentCourseAttendance.setFromTime(DateUtil.parseTimeHHMMA(wsStudentCourseAttendance.getSlotFrom()));
			}
			else {
				studentCourseAttendance.setFromTime(DateUtil.parseTimeHHMM(wsStudentCourseAttendance.getSlotFrom()));
			}
		}
		if ((wsStudentCourseAttendance.getSlotTo() != null) && !wsStudentCourseAttendance.getSlotTo().isEmpty()) {
			String[] slotParts = wsStudentCourseAttendance.getSlotTo().split(" ");
			if (slotParts.length == 2) {
				studentCourseAttendance.setToTime(DateUtil.parseTimeHHMMA(wsStudentCourseAttendance.getSlotTo()));
			}
			else {
				studentCourseAttendance.setToTime(DateUtil.parseTimeHHMM(wsStudentCourseAttendance.getSlotTo()));
			}
		}
		// Logs the mapped entity; it reads course, variant and section off the entity, so these
		// must have been mapped.
		ATTENDANCELOGGER.info(	attendanceMarkedFor + studentCourseAttendance.getCourse().getId() + cv + studentCourseAttendance.getCourseVariant().getId() + section
				+ studentCourseAttendance.getSection().getId() + date	+ studentCourseAttendance.getDateOfAttendance() + fromTime	+ studentCourseAttendance.getFromTime()
				+ toTime	+ studentCourseAttendance.getToTime());
		// Details and topics need their parent reference set by hand so they are stored against
		// this attendance.
		for (StudentCourseAttendanceDetail studentCouAttendanceDetail : studentCourseAttendance.getStudentCourseAttendanceDetails()) {
			studentCouAttendanceDetail.setAttendance(studentCourseAttendance);
		}
		for (StudentCourseAttendanceTopic	studentCourseAttendanceTopic : studentCourseAttendance.getStudentCourseAttendanceTopics()) {
			studentCourseAttendanceTopic.setAttendance(studentCourseAttendance);
		}
		// The list is the synchronized one from the caller, because several pool threads add to it
		// at once.
		studentCourseAttendanceList.add(studentCourseAttendance);
		return "Success";
	}

	/**
	 * Updates course attendance detail rows from the posted list. Only rows with both an id and a
	 * parent attendance id are kept. The coverage plans of the first kept row's attendance get a
	 * new last-update time. A ValidationException is logged and answered with "Problem_Occured";
	 * an empty kept list does nothing and answers "SUCCESS".
	 */
	@POST
	@Path("/updateCourseAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String
			updateCourseAttendance(	List<WSStudentCourseAttendanceDetail> wsStudentCourseAttendanceDetails) {
		List<StudentCourseAttendanceDetail> studentCourseAttendanceDetails = new ArrayList<>();
		for(WSStudentCourseAttendanceDetail attendanceDetails: wsStudentCourseAttendanceDetails) {
			// New rows without an id, or rows without a parent, are silently skipped rather than
			// created.
			if((attendanceDetails.getId() != null) && (attendanceDetails.getAttendanceId() != null)) {
				studentCourseAttendanceDetails.add(mapper.map(attendanceDetails, StudentCourseAttendanceDetail.class));
			}
		}
		if(studentCourseAttendanceDetails.size() > 0) {
			try {
				ATTENDANCELOGGER.info("Update Attendance for " + studentCourseAttendanceDetails.get(0).getAttendance().getId());
				studentCourseAttendanceDetailService.updateAll(studentCourseAttendanceDetails);
				// Coverage plans are looked up for one attendance id only, the parent of the first
				// kept row.
				List<CourseCoveragePlan> courseCoveragePlanrecord =courseCoveragePlanService.findByAttendanceId(Arrays.asList(new Long[] { studentCourseAttendanceDetails.get(0).getAttendance().getId() }));
				for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlanrecord ){
					courseCoveragePlan.setLastUpdate(new Date());
					courseCoveragePlanService.update(courseCoveragePlan);
				}
				
			}
			catch( ValidationException e) {
				ATTENDANCELOGGER.error(e);
				return "Problem_Occured";
			}
		}
		return "SUCCESS";
	}
	/**
	 * Updates program attendance detail rows from the posted list, keeping only rows with an id
	 * and a parent id. A ValidationException is logged and answered with "Problem_Occured".
	 */
	@POST
	@Path("/updateProgramAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String
			updateProgramAttendance(List<WSStudentProgramAttendanceDetail> wsStudentProgramAttendanceDetails) {
		List<StudentProgramAttendanceDetail> studentProgramAttendanceDetails = new ArrayList<>();
		for(WSStudentProgramAttendanceDetail attendanceDetails: wsStudentProgramAttendanceDetails) {
			if((attendanceDetails.getId() != null) && (attendanceDetails.getAttendanceId() != null)) {
				studentProgramAttendanceDetails.add(mapper.map(attendanceDetails, StudentProgramAttendanceDetail.class));
			}
		}
		if(studentProgramAttendanceDetails.size() > 0) {
			try {
				ATTENDANCELOGGER.info("Update Program Attendance for " + studentProgramAttendanceDetails.get(0).getAttendance().getId());
				studentProgramAttendanceDetailService.updateAll(studentProgramAttendanceDetails);
			}
			catch( ValidationException e) {
				ATTENDANCELOGGER.error(e);
				return "Problem_Occured";
			}
		}
		return "SUCCESS";
	}
	/**
	 * One student's day-level attendance report, paged by the service, within the logged-in
	 * academy location. The total comes from a separate count query with the same filters.
	 */
	@GET
	@Path("/getStudentCompleteDayAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReport(
			@QueryParam("sessionNo") 					Integer sessionNo,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam("startDate") 					DateParam startDateParam,
			@QueryParam("endDate") 						DateParam endDateParam,
			@QueryParam("attendanceStatus") 			Long attendanceMarkingTypeId,
			@QueryParam("absentForLast") 				Integer absentForLast,
			@QueryParam("page") 						Long page,
			@QueryParam("limit") 						Integer limit,
			@QueryParam("sort")							String sort,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("studentId") 					Long studentId,
			@QueryParam(ATTENDANCE_TYPE)				String attendanceType,
			@QueryParam("programGroupId") 				Long programGroupId,
			@QueryParam("academicTermId") 				Long academicTermId,
			@QueryParam("activeStatus") 				Boolean activeStatus
	) {
		Date startDate = null;
		Date endDate = null;
		if(startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		AttendanceType aType = null;
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The list call gets the paging criteria; the count call below gets the same filters
		// without them, so it counts the full result.
		List<StudentAttendanceCompleteDayModel> details = studentProgramAttendanceDetailService.getStudentCompleteDayAttendanceReport(sectionId, startDate, endDate, attendanceMarkingTypeId, absentForLast, academyLocationId, facultyId,sessionNo,aType,programGroupId,studentId,academicTermId,dataListCriteria,activeStatus);
		List<WSStudentAttendanceCompleteDayModel> wsAttendanceModel	= new ArrayList<>(details.size());
		for(StudentAttendanceCompleteDayModel attendanceModel : details) {
			wsAttendanceModel.add(mapper.map(attendanceModel, WSStudentAttendanceCompleteDayModel.class));
		}
		Long totalCount = null;
		totalCount = studentProgramAttendanceDetailService.getTotalAttendanceReportCount(academyLocationId, sectionId, facultyId, programGroupId, studentId, academicTermId, aType,attendanceMarkingTypeId,startDate,endDate,sessionNo,activeStatus);
		return new GridData(page, totalCount, wsAttendanceModel, limit);
	}

	/**
	 * One student's course-level attendance report, paged by the service and sorted newest first
	 * within the page. Start and end times are parsed in the 12-hour AM/PM form, and the total
	 * comes from a separate count query.
	 */
	@GET
	@Path("/getStudentCourseLevelAttendanceReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAttendanceCourseModel> getStudentCourseLevelAttendanceReport(
			@QueryParam(COURSE_VARIANT_ID) 				Long courseVariantId,
			@QueryParam("startDate") 					DateParam startDateParam,
			@QueryParam("endDate") 						DateParam endDateParam,
			@QueryParam("startTime") 					String startTimeParam,
			@QueryParam("endTime") 						String endTimeParam,
			@QueryParam("attendanceStatus") 			Long attendanceMarkingTypeId,
			@QueryParam("absentForLast") 				Integer absentForLast,
			@QueryParam("studentId") 					Long studentId,
			@QueryParam("academicTermId") 				Long academicTermId,
			@QueryParam("page") 						Long page,
			@QueryParam("limit") 						Integer limit,
			@QueryParam("sort")							String sort,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("activeStatus") 				Boolean activeStatus
	) {
		Date startDate = null;
		Date endDate = null;
		if(startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if(endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		Date startTime = null;
		if(startTimeParam != null){
			startTime = DateUtil.parseTimeHHMMA(startTimeParam);
		}
		Date endTime = null;
		if(endTimeParam != null){
			endTime = DateUtil.parseTimeHHMMA(endTimeParam);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentAttendanceCourseModel> details = studentCourseAttendanceDetailService.getStudentCourseLevelAttendanceReport(courseVariantId,startDate, endDate, startTime, endTime, attendanceMarkingTypeId, absentForLast, facultyId,studentId,academicTermId,dataListCriteria,activeStatus);
		if(details != null) {
			// Descending by date of attendance, so the most recent sessions lead the page.
			Collections.sort(details,(o1, o2 ) -> o2.getDateOfAttendance().compareTo(o1.getDateOfAttendance()));
		}
		List<WSStudentAttendanceCourseModel> wsStudentAttendanceCourseModel	= new ArrayList<>(details.size());
		for(StudentAttendanceCourseModel detail:details){
			wsStudentAttendanceCourseModel.add(mapper.map(detail, WSStudentAttendanceCourseModel.class));
		}
		Long	totalCount	= null;
		totalCount = studentCourseAttendanceDetailService.getTotalAttendanceReportCount(courseVariantId, startDate, endDate, startTime, endTime, attendanceMarkingTypeId, facultyId, studentId, academicTermId,activeStatus);
		return new GridData(page, totalCount, wsStudentAttendanceCourseModel, limit);
	}

	/**
	 * Course-level pending attendance for a faculty, paged by customPagination using the returned
	 * list's size as total. Returns null when nothing is pending; a missing end date becomes now.
	 */
	@GET
	@Path("/getStudentCourseLevelPendingAttendanceRecordsForFaculty")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getStudentCourseLevelPendingAttendanceRecordsForFaculty(
			@QueryParam("academicTermId")				Long academicTermId,
			@QueryParam(COURSE_VARIANT_ID)				Long courseVariantId,
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("startDate") 					DateParam startDate,
			@QueryParam("endDate") 						DateParam endDate,
			@QueryParam("attendanceStatus") 			String attendanceStatus,
			@QueryParam("page") 						Long page,
			@QueryParam("limit") 						int limit,
			@QueryParam("sort") 						String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date strtDate = null;
		Date edDate = null;
		if(startDate != null){
			strtDate = startDate.getDate();
		}
		if(endDate != null){
			edDate=endDate.getDate();
		}else{
			edDate=new Date();
		}
		List<PendingAttendanceModel> pendingAttendanceRecords = studentCourseAttendanceService.getCourseLevelPendingAttendanceReport(academicTermId, courseVariantId, academyLocationId, facultyId, strtDate, edDate, attendanceStatus,dataListCriteria);
		Long total = new Long(pendingAttendanceRecords.size());
		if(total > 0){
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			return gridData.customPagination(dataListCriteria.getPageNo().intValue(),total.intValue(), pendingAttendanceRecords,dataListCriteria.getRecordPerPage().intValue());
		}else{
			return null;
		}
	}

	/**
	 * Program-level pending attendance for a faculty, paged by the service. Unlike the other
	 * pending endpoints, a missing end date is passed on as null rather than replaced by now.
	 */
	@GET
	@Path("/getStudentPendingAttendanceRecordsForFaculty")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CompleteDayAttendanceModel> getStudentPendingAttendanceRecordsForFaculty(@QueryParam("sectionId") Long sectionId, @QueryParam("programGroupId") Long programGroupId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam(FACULTY_ID) Long facultyId, @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam(ATTENDANCE_TYPE) String attendanceType,@QueryParam("attendanceStatus") String attendanceStatus) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date strtDate = null;
		Date edDate = null;
		if(startDate != null){
			strtDate = startDate.getDate();
		}
		if(endDate != null){
			edDate=endDate.getDate();
		}
		AttendanceType aType = null;
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}
		return studentProgramAttendanceService.getPendingAttendanceReportForFaculty(programGroupId, sectionId, academyLocationId, facultyId, strtDate, edDate, dataListCriteria,aType,attendanceStatus);
	}

	/**
	 * Students of a course-level attendance, paged by the service. The total is found by calling
	 * the same service again without paging criteria and taking the size of the full list.
	 */
	@GET
	@Path("/getTotalStudentForCourseLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentProgramAttendanceModel> getTotalStudentForCourseLevel(
			@QueryParam("attendanceId") 				Long	attendanceId,
			@QueryParam("programCategoryId") 			Long	programCategoryId,
			@QueryParam("intakeYearId")					Long	intakeYearId,
			@QueryParam("academicTermId") 				Long	academicTermId,
			@QueryParam("programId") 					Long	programId,
			@QueryParam("batchId") 						Long	batchId,
			@QueryParam("periodId") 					Long	periodId,
			@QueryParam("page") 						Long	page,
			@QueryParam("limit") 						int		limit,
			@QueryParam("sort")							String	sort
	) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentProgramAttendanceModel>	studentAttendanceModel			= studentCourseAttendanceDetailService.getTotalStudentForCourseLevel(attendanceId,programCategoryId,programId,batchId,periodId,academicTermId,intakeYearId,dataListCriteria);
		List<StudentProgramAttendanceModel> wsAttendanceModel				= new ArrayList<>(studentAttendanceModel.size());
		for(StudentProgramAttendanceModel	attendanceModel : studentAttendanceModel){
			wsAttendanceModel.add(mapper.map(attendanceModel, StudentProgramAttendanceModel.class));
		}

		// Passing null criteria returns every row, so the total is correct at the cost of loading
		// the whole list.
		long totalCount = studentCourseAttendanceDetailService.getTotalStudentForCourseLevel(attendanceId, programCategoryId,programId,batchId,periodId,academicTermId ,intakeYearId,null).size();

		return new GridData(page, totalCount, wsAttendanceModel, limit);
	}

	/**
	 * Builds per-student attendance reports as xls from the posted export data. A single student
	 * gives one xls file directly. Several students each get a file written to a temporary folder,
	 * and the files are zipped into one download named after the user code and the current
	 * date-time. The temporary folder is deleted after zipping.
	 */
	@POST
	@Path("/generateStudentAttendanceReportExcel")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response
			generateStudentAttendanceReportExcel(@FormParam("exportDocumentData") String	tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException, ParseException {
		ExportDocumentData				exportDocumentData		= new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
		List<SubReport>					listForCommonReport		= new ArrayList<>();
		SubReport						subReport				= new SubReport();
		// A fresh UUID subfolder keeps parallel exports from writing into each other's files.
		String							resourceDir				= request.getServletContext().getRealPath(RESOURCES) + "/" + UUID.randomUUID();
		List<String>					fileLocationToZip		= new ArrayList<>(0);
		List<String>					fileNames				= new ArrayList<>(0);
		List<StudentAttendanceReportModel> modelList				= studentCourseAttendanceService.generateSAMHSStudentAttendanceReport(exportDocumentData);
		// Exactly one model returns a single xls named with the user id, report title and epoch
		// milliseconds.
		if((modelList != null) && !modelList.isEmpty()&& (modelList.size() == 1)) {
			subReport.setReportList(modelList);
			listForCommonReport.add(subReport);
			byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, modelList,null);
			Response.ResponseBuilder	responseBuilder	= Response.ok(xcelFile);
			String	filename	= "attachment; filename=" + exportDocumentData.getUserId() + "_"+ exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls";
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
		}
		// Each model is generated alone by wrapping it in a one-element list.
		for(StudentAttendanceReportModel model : modelList) {
			String studentName = model.getStudentName();
			Long admissionId = model.getAdmissionId();
			List<StudentAttendanceReportModel> list = new ArrayList<>();
			list.add(model);
			subReport.setReportList(list);
			listForCommonReport.add(subReport);

			byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, list,null);
			// The file name is the student name directly followed by the admission id, with no
			// separator; it is reused as the zip entry name.
			String filename = ""+ studentName +admissionId+"";
			fileNames.add(filename);
			String fileLocation = resourceDir + "/"+filename+".xls";
			fileLocationToZip.add(fileLocation);
			FileUtils.writeByteArrayToFile(new File(fileLocation), xcelFile);
			// The shared sub-report and list are reset after every student, so each file holds
			// only its own student.
			subReport.setReportList(null);
			listForCommonReport.clear();
		}
		// The zip is built in memory with UTF-8 entry names.
		ByteArrayOutputStream	baos	= new ByteArrayOutputStream();
		ZipOutputStream			zos		= new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder	responseBuilder	= null;
		try {
			for (String fileName : fileNames) {
				getFileNameAndRead(resourceDir, zos, bytes, fileName,"Excel");
			}
		}
		finally {
			// The temporary folder is removed even when reading a file fails, and deleteQuietly
			// ignores errors while deleting.
			FileUtils.deleteQuietly(new File(resourceDir));
		}
		zos.flush();
		baos.flush();
		// Closing the zip stream writes the archive's central directory, so the bytes must be
		// taken after close or the archive is incomplete.
		zos.close();
		baos.close();
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// A user code such as "AB 12/3.x" becomes "AB_12-3_x"; the date-time goes through the same
		// space and slash replacements, and ".zip" is added.
		sb.append(ATTACHMENT_FILENAME)
		.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll(REGEX, "_")).append("_")
		.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filenamez = sb.toString();
		responseBuilder.header(CONTENT_DISPOSITION, filenamez);
		return responseBuilder.build();
	}

	/**
	 * PDF counterpart of the per-student export. One student gives a single pdf named with the
	 * user id and report title. Several students are each rendered to a pdf in a temporary folder
	 * and zipped the same way as the xls export.
	 */
	@POST
	@Path("/generateStudentAttendanceReportPdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response
			generateStudentAttendanceReportPdf(@FormParam("exportDocumentData") String	exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException, ParseException {
		ExportDocumentData				exportDocumentData		= new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		List<SubReport>					listForCommonReport		= new ArrayList<>();
		SubReport						subReport				= new SubReport();
		String							resourceDir				= request.getServletContext().getRealPath(RESOURCES) + "/" + UUID.randomUUID();
		List<String>					fileLocationToZip		= new ArrayList<>(0);
		List<String>					fileNames				= new ArrayList<>(0);
		List<StudentAttendanceReportModel> modelList				= studentCourseAttendanceService.generateSAMHSStudentAttendanceReport(exportDocumentData);
		// The single-student pdf is rendered from the sub-report list with the resource path from
		// ContextListener.
		if((modelList != null) && !modelList.isEmpty()&& (modelList.size() == 1)) {
			subReport.setReportList(modelList);
			listForCommonReport.add(subReport);

			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);

			Response.ResponseBuilder	responseBuilder	= Response.ok(pdfFile);
			// Unlike the xls variant, this single-file name has no timestamp.
			String	filename	= "attachment; filename=" + exportDocumentData.getUserId() + "_"+ exportDocumentData.getReportTitle() + ".pdf";
			responseBuilder.header(CONTENT_DISPOSITION, filename);
			return responseBuilder.build();
		}
		for(StudentAttendanceReportModel model : modelList) {
			String studentName = model.getStudentName();
			Long admissionId = model.getAdmissionId();
			List<StudentAttendanceReportModel> list = new ArrayList<>();
			list.add(model);
			subReport.setReportList(list);
			listForCommonReport.add(subReport);
			// Each pdf is rendered from the sub-report list, which holds only the current
			// student's sub-report.
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
			String filename = ""+ studentName +admissionId+"";
			fileNames.add(filename);
			String fileLocation = resourceDir + "/"+filename+".pdf";
			fileLocationToZip.add(fileLocation);
			FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
			subReport.setReportList(null);
			listForCommonReport.clear();
		}
		ByteArrayOutputStream	baos	= new ByteArrayOutputStream();
		ZipOutputStream			zos		= new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder	responseBuilder	= null;
		try {
			for (String fileName : fileNames) {
				getFileNameAndRead(resourceDir, zos, bytes, fileName,"Pdf");
			}
		}
		finally {
			FileUtils.deleteQuietly(new File(resourceDir));
		}
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append(ATTACHMENT_FILENAME)
		.append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll(REGEX, "_")).append("_")
		.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filenamez = sb.toString();
		responseBuilder.header(CONTENT_DISPOSITION, filenamez);
		return responseBuilder.build();
	}
	/**
	 * Adds one temporary file to the zip as an entry with the same base name. "ErrorLog" is always
	 * read as a .txt; otherwise "Excel" selects .xls and any other type .pdf. A missing file
	 * becomes a validation AcademiaApplicationException, which reaches the caller after the folder
	 * cleanup in its finally block.
	 */
	private void
	getFileNameAndRead(	String resourceDir, ZipOutputStream zos, byte[] bytes, String fileName,String fileType)
			throws FileNotFoundException, IOException{
		// The ErrorLog name is checked before the file type, so it wins whatever type is passed.
		if(fileName.equals("ErrorLog")) {
			try (FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".txt")) {
				zos.putNextEntry(new ZipEntry(fileName + ".txt"));
				readBufferReader(zos, bytes, fis);
			}
			catch(FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		else if(fileType != null && !fileType.isEmpty() && fileType.equals("Excel")) {
			try (FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".xls")) {
				zos.putNextEntry(new ZipEntry(fileName + ".xls"));
				readBufferReader(zos, bytes, fis);
			}
			catch(FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		else {
			try (FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".pdf")) {
				zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
				readBufferReader(zos, bytes, fis);
			}
			catch(FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// Closes the entry after its bytes have been written so the next file starts a new entry.
		zos.closeEntry();
	}
	/**
	 * Copies a file into the current zip entry through the caller's buffer, flushing the zip
	 * stream once more than 4096 bytes have been written since the last flush.
	 */
	private void
	readBufferReader(	ZipOutputStream zos, byte[] bytes, FileInputStream fis)
			throws IOException{
		int	bytesRead		= 0;
		int	bytesBuffered	= 0;
		// With the 8192-byte buffer each full read already exceeds 4096, so the stream flushes
		// after every full chunk. For a 20000-byte file the reads are 8192, 8192 and 3616: the
		// first two flush, and the last 3616 stay counted.
		while ((bytesRead = fis.read(bytes)) != -1) {
			zos.write(bytes, 0, bytesRead);
			bytesBuffered += bytesRead;
			if (bytesBuffered > 1024 * 4) { // flush after 4K
				bytesBuffered = 0;
				zos.flush();
			}
		}
	}
	
	/**
	 * Tells whether attendance has been marked for an academy location. COURSE_LEVEL is answered
	 * by the course service; every other type by the program service with the type. The type must
	 * be given, since it is compared directly.
	 */
	@GET
	@Path("/isAttendanceMarked")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean isAttendanceMarked(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam(ATTENDANCE_TYPE) String attendanceType) {
		AttendanceType aType = null;
		if((attendanceType!= null)) {
			aType = AttendanceType.fromCodeName(attendanceType);
		}
		if(aType.equals(AttendanceType.COURSE_LEVEL)) {
			return studentCourseAttendanceService.isAttendanceMarked(academyLocationId);
		}
		return studentProgramAttendanceService.isAttendanceMarked(academyLocationId,aType);
		
	}

	/**
	 * Attendance calculation per key for the admission ids in the query string; an empty parsed
	 * list returns an empty map without calling the service.
	 */
	@GET
	@Path("/getAttendanceCalculation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, Double>
			getAttendanceCalculation(	@QueryParam("admissionIds") String admissionId) {

		List<Long>		admissionIds	= DAOUtil.StringConvertToListValues(admissionId);
		Map<String, Double>	returnMap		= new HashMap<>();
		if(admissionIds.isEmpty()) {
			return returnMap;
		}
		 return studentCourseAttendanceDetailService.getAttendanceCalculation(admissionIds);
	}
	/**
	 * Saves QR-based program attendance for complete-day or multiple-session types through the
	 * service and returns its message; any other type returns null.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveProgramQRAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveProgramQRAttendance(WSStudentProgramAttendance wsStudentProgramAttendance) {
		String msg = null;
		if(wsStudentProgramAttendance.getAttendanceType().getCodeName().equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName()) || 
				wsStudentProgramAttendance.getAttendanceType().getCodeName().equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
			msg = studentProgramAttendanceService.saveStudentQRProgramAttendance(wsStudentProgramAttendance);
		}else {
			return msg;
		}
		return msg;
	}
	/**
	 * Saves QR-based course attendance and returns the service reply as text. A reply that is not
	 * one of the three status words is taken as an attendance id and fires the QR push
	 * notification. A reply that is not a number, or a failure while sending, is logged, and the
	 * reply is still returned.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveCourseQRAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCourseQRAttendance(WSStudentCourseAttendance wsStudentCourseAttendance) {
		String msg=null;
		msg=studentCourseAttendanceService.saveStudentQRCourseAttendance(wsStudentCourseAttendance).toString();
		// "0", "MULTIPLE_SESSION_FOUND" and "NO_SESSION" mean nothing was saved, so no
		// notification is sent for them.
		List<String> msgList = new ArrayList<>(Arrays.asList("0","MULTIPLE_SESSION_FOUND","NO_SESSION"));
		if(!msgList.contains(msg)) {
			try {
				Object[] contextData = new Object[] { Long.valueOf(msg) };
				userTriggeredEventProcessorService.processEvent("QR_SCANNER_PUSH_NOTIFICATION_FOR_COURSE_WISE", contextData);
			}
			catch (Exception e) {
				ATTENDANCELOGGER.error(e);
			}
		}
		return msg;
	}
	/**
	 * Returns the program attendance QR content from the service; the date is optional and two
	 * arguments are passed as null.
	 */
	@GET
	@Path("/getProgramAttendanceQR")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String  getProgramAttendanceQR(
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam(ATTENDANCE_TYPE) 				String attendanceType, 
			@QueryParam("admissionId") 					Long admissionId,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam("attendanceDate") 				DateParam dateParam,
			@QueryParam("attendanceId") 				Long attendanceId,
			@QueryParam("sessionNo") 					Long sessionNo
			) {
		Date atDate = null;
		if(dateParam != null){
			atDate = dateParam.getDate();
		}
		return  studentProgramAttendanceService.getAttendanceQR(academyLocationId, admissionId, periodId, sectionId, null, facultyId, atDate, null, attendanceId,sessionNo,attendanceType);
	}
	/**
	 * Returns the program attendance QR code from the service, with the same arguments as the QR
	 * content endpoint.
	 */
	@GET
	@Path("/getProgramAttendanceQRCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String  getProgramAttendanceQRCode(
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam(ATTENDANCE_TYPE) 				String attendanceType, 
			@QueryParam("admissionId") 					Long admissionId,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam("attendanceDate") 				DateParam dateParam,
			@QueryParam("attendanceId") 				Long attendanceId,
			@QueryParam("sessionNo") 					Long sessionNo
			) {
		Date atDate = null;
		if(dateParam != null){
			atDate = dateParam.getDate();
		}
		return  studentProgramAttendanceService.getAttendanceQRCode(academyLocationId, admissionId, periodId, sectionId, null, facultyId, atDate, null, attendanceId,sessionNo,attendanceType);
	}

	/**
	 * Returns the course attendance QR content for a variant, date and slot. Slot times are parsed
	 * here with the same 12-hour or 24-hour rule as setParentModel. The attendanceType parameter
	 * is not forwarded.
	 */
	@GET
	@Path("/getCourseAttendanceQR")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String  getCourseAttendanceQR(
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam(ATTENDANCE_TYPE) 				String attendanceType, 
			@QueryParam("admissionId") 					Long admissionId,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam(COURSE_VARIANT_ID) 				Long courseVariantId,
			@QueryParam("attendanceDate") 				DateParam dateParam,
			@QueryParam("slotFrom") 					String slotFrom,
			@QueryParam("slotTo") 						String slotTo, 
			@QueryParam("attendanceId") 				Long attendanceId 
			) {
		Date atDate = null;
		if(dateParam != null){
			atDate = dateParam.getDate();
		}
		Date fromTime = null;
		Date toTime = null;
		// "10:15 AM" splits on its space into two parts and is parsed as a 12-hour time; "10:15"
		// stays one part and is parsed as a 24-hour time.
		if ((slotFrom != null) && !slotFrom.isEmpty()) {
			String[] slotParts = slotFrom.split(" ");
			if (slotParts.length == 2) {
				fromTime = DateUtil.parseTimeHHMMA(slotFrom);
			}
			else {
				fromTime = DateUtil.parseTimeHHMM(slotFrom);
			}

		}
		if ((slotTo != null) && !slotTo.isEmpty()) {
			String[] slotParts = slotTo.split(" ");
			if (slotParts.length == 2) {
				toTime = DateUtil.parseTimeHHMMA(slotTo);
			}
			else {
				toTime = DateUtil.parseTimeHHMM(slotTo);
			}
		}
		return  studentCourseAttendanceService.getStudentCourseAttendanceQR(  academyLocationId,  admissionId,  periodId,  sectionId,  null,  courseVariantId,  facultyId,  atDate,  fromTime,  toTime,attendanceId);
	}
	/**
	 * Returns the course attendance QR code. Slot parsing is the same as the QR content endpoint,
	 * and the checkExpiry flag is passed on to the service.
	 */
	@GET
	@Path("/getCourseAttendanceQRCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String  getCourseAttendanceQRCode(
			@QueryParam("academyLocationId") 			Long academyLocationId,
			@QueryParam(ATTENDANCE_TYPE) 				String attendanceType, 
			@QueryParam("admissionId") 					Long admissionId,
			@QueryParam(FACULTY_ID) 					Long facultyId,
			@QueryParam("periodId") 					Long periodId,
			@QueryParam("sectionId") 					Long sectionId,
			@QueryParam(COURSE_VARIANT_ID) 				Long courseVariantId,
			@QueryParam("attendanceDate") 				DateParam dateParam,
			@QueryParam("slotFrom") 					String slotFrom,
			@QueryParam("slotTo") 						String slotTo, 
			@QueryParam("attendanceId") 				Long attendanceId ,
			@QueryParam("checkExpiry") 					Boolean checkExpiry
			) {
		Date atDate = null;
		if(dateParam != null){
			atDate = dateParam.getDate();
		}
		Date fromTime = null;
		Date toTime = null;
		if ((slotFrom != null) && !slotFrom.isEmpty()) {
			String[] slotParts = slotFrom.split(" ");
			if (slotParts.length == 2) {
				fromTime = DateUtil.parseTimeHHMMA(slotFrom);
			}
			else {
				fromTime = DateUtil.parseTimeHHMM(slotFrom);
			}

		}
		if ((slotTo != null) && !slotTo.isEmpty()) {
			String[] slotParts = slotTo.split(" ");
			if (slotParts.length == 2) {
				toTime = DateUtil.parseTimeHHMMA(slotTo);
			}
			else {
				toTime = DateUtil.parseTimeHHMM(slotTo);
			}
		}
		return  studentCourseAttendanceService.getStudentCourseAttendanceQRCode(  academyLocationId,  admissionId,  periodId,  sectionId,  null,  courseVariantId,  facultyId,  atDate,  fromTime,  toTime,attendanceId,checkExpiry);
	}
	/**
	 * Records one student's program attendance from a QR scan. It rejects expired codes, students
	 * the QR lookup does not return for this attendance, and repeat scans, then creates the detail
	 * row. Synchronized so that the duplicate check and the create for concurrent scans happen one
	 * at a time.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveProgramAttendanceViaQR")
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String saveProgramAttendanceQR(WSStudentProgramAttendanceDetail wsStudentProgramAttendanceDetail) {
		// The detail is mapped up front but saved only after every check below passes.
		StudentProgramAttendanceDetail studentProgramAttendance = mapper.map(wsStudentProgramAttendanceDetail, StudentProgramAttendanceDetail.class);
		StudentProgramAttendance attendanceInfo = studentProgramAttendanceService.findById(wsStudentProgramAttendanceDetail.getAttendanceId());
		// The expiry check runs only when the parent attendance exists; otherwise the eligibility
		// lookup decides alone.
		if(attendanceInfo != null) {
			LocalTime						currentTime		= LocalTime.now();
			String 							qrCodeExpiryTime = attendanceInfo.getQrCodeExpiryTime();
			DateTimeFormatter 				timeFormatter 	= DateTimeFormatter.ofPattern("HH:mm:ss");
			LocalTime						qrExpiryTime = null;
			String 							qrGenerationTime = attendanceInfo.getQrGenerationTime();
			LocalTime						generationTime = null;
			LocalTime						combinedTime = null;
			try {
				qrExpiryTime = LocalTime.parse(qrCodeExpiryTime, timeFormatter);
				generationTime = LocalTime.parse(qrGenerationTime, timeFormatter);
				// the QR code stays valid until generation time plus the expiry duration
				combinedTime = currentTime.minusSeconds(generationTime.toSecondOfDay());
			} catch (DateTimeParseException e) {
				return "Invalid duration format";
			}
			// For example, with generation at 10:00:00 and expiry "00:05:00", a scan at 10:07:00
			// gives 00:07:00, which is after 00:05:00, so the code is expired. A scan at 10:03:00
			// gives 00:03:00 and passes. LocalTime subtraction wraps around midnight.
			if(qrExpiryTime != null && combinedTime.isAfter(qrExpiryTime)) {
				return "QR_CODE_EXPIRE";
			}
		}
		String isStudentElgibleforQr = null;
		// Only the admission and attendance ids are passed; any non-empty reply counts as
		// eligible.
		isStudentElgibleforQr = studentProgramAttendanceService.getAttendanceQR(null, wsStudentProgramAttendanceDetail.getAdmissionId(), null, null, null, null, null, null, wsStudentProgramAttendanceDetail.getAttendanceId(),null,null);
		if((isStudentElgibleforQr != null) && (!isStudentElgibleforQr.equals("")) && (!isStudentElgibleforQr.isEmpty())) {
			// A repeat scan by the same admission for the same attendance returns "duplicate"
			// without creating a row.
			Boolean flag = studentProgramAttendanceDetailService.checkDuplicateQRAttendance(wsStudentProgramAttendanceDetail.getAttendanceId(),wsStudentProgramAttendanceDetail.getAdmissionId());
			if(flag) {
				return "duplicate";
			}
			studentProgramAttendanceDetailService.create(studentProgramAttendance);
			return "SUCCESS";
		}else {
			return "STUDENT_NOT_ELIGIBLE";
		}

	}
	/**
	 * Course-level counterpart of the QR save. It uses the same expiry arithmetic from the stored
	 * generation and expiry times, the same eligibility and duplicate checks, and the same reply
	 * words. It is synchronized on this instance as well.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveCourseAttendanceViaQR")
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String 
	saveCourseAttendanceViaQR(WSStudentCourseAttendanceDetail wsStudentCourseAttendanceDetail) {
		StudentCourseAttendanceDetail studentCourseAttendanceDetail = mapper.map(wsStudentCourseAttendanceDetail, StudentCourseAttendanceDetail.class);
		StudentCourseAttendance attendanceInfo = studentCourseAttendanceService.findById(wsStudentCourseAttendanceDetail.getAttendanceId());
		if(attendanceInfo != null) {
			LocalTime						currentTime			= LocalTime.now();
			String							qrCodeExpiryTime	= attendanceInfo.getQrCodeExpiryTime();
			String							qrGenerationTime	= attendanceInfo.getQrGenerationTime();
			DateTimeFormatter				timeFormatter		= DateTimeFormatter.ofPattern("HH:mm:ss");
			LocalTime						qrExpiryTime		= null;
			LocalTime						generationTime		= null;
			LocalTime						combinedTime		= null;
			try {
				qrExpiryTime = LocalTime.parse(qrCodeExpiryTime, timeFormatter);
				generationTime = LocalTime.parse(qrGenerationTime, timeFormatter);
				// the QR code stays valid until generation time plus the expiry duration
				combinedTime = currentTime.minusSeconds(generationTime.toSecondOfDay());
			} catch (DateTimeParseException e) {
				return "Invalid duration format";
			}
			// Expired when the time since generation, as LocalTime now minus generation seconds,
			// lies after the stored expiry value.
			if(qrExpiryTime != null && combinedTime.isAfter(qrExpiryTime)) {
				return "QR_CODE_EXPIRE";
			}
		}
		String isStudentElgibleforQr = null;
		// Eligibility comes from the course QR lookup with only the admission and attendance ids
		// set; an empty or null reply means "STUDENT_NOT_ELIGIBLE".
		isStudentElgibleforQr = studentCourseAttendanceService.getStudentCourseAttendanceQR(null, wsStudentCourseAttendanceDetail.getAdmissionId(), null, null, null, null, null, null, null, null,wsStudentCourseAttendanceDetail.getAttendanceId());
		if((isStudentElgibleforQr != null) && (!isStudentElgibleforQr.equals("")) && (!isStudentElgibleforQr.isEmpty())) {
			Boolean flag = studentCourseAttendanceDetailService.checkDuplicateQRAttendance(wsStudentCourseAttendanceDetail.getAttendanceId(),wsStudentCourseAttendanceDetail.getAdmissionId());
			if(flag) {
				return "duplicate";
			}
			studentCourseAttendanceDetailService.create(studentCourseAttendanceDetail);
			return "SUCCESS";
		}else {
			return "STUDENT_NOT_ELIGIBLE";
		}
	}
	/**
	 * Saves a list of service-level attendances in one service call. Entries of any other type are
	 * skipped. Slot times are parsed in the 12-hour AM/PM form, and details and coordinator rows
	 * are linked back to their parent. Only "DUPLICATE_ATTENDANCE" is passed back; every other
	 * reply becomes "SUCCESS".
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveStudentServiceWiseAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String saveStudentServiceWiseAttendance(List<WSStudentServiceAttendance> wsStudentServiceAttendanceList) {
		String msg = null;
		List<StudentServiceAttendance>	studentServiceAttendanceList	= new ArrayList<>();
		for(WSStudentServiceAttendance wsStudentServiceAttendance : wsStudentServiceAttendanceList ) {
			// Only SERVICE_LEVEL entries, matched by code name ignoring case, are mapped and
			// saved; an empty list still reaches the service.
			if(wsStudentServiceAttendance.getAttendanceType().getCodeName().equalsIgnoreCase(AttendanceType.SERVICE_LEVEL.getCodeName())) {
				StudentServiceAttendance studentServiceAttendance = mapper.map(wsStudentServiceAttendance, StudentServiceAttendance.class);
				if ((wsStudentServiceAttendance.getSlotFrom() != null) && !wsStudentServiceAttendance.getSlotFrom().isEmpty()) {
					// Service slots are always parsed in the 12-hour form, unlike course slots,
					// which also accept 24-hour times.
					studentServiceAttendance.setFromTime(DateUtil.parseTimeHHMMA(wsStudentServiceAttendance.getSlotFrom()));
				}
				if ((wsStudentServiceAttendance.getSlotTo() != null) && !wsStudentServiceAttendance.getSlotTo().isEmpty()) {
					studentServiceAttendance.setToTime(DateUtil.parseTimeHHMMA(wsStudentServiceAttendance.getSlotTo()));
				}
				// Detail rows and coordinator rows both get their parent attendance set so they
				// are saved under it.
				studentServiceAttendance.getStudentServiceAttendanceDetails().forEach(studentServiceAttendanceDetails -> studentServiceAttendanceDetails.setAttendance(studentServiceAttendance));
				studentServiceAttendance.getStudentServiceAttendanceCoordinatorDtls().forEach(coordinatorDtl->{
					coordinatorDtl.setStudentServiceAttendance(studentServiceAttendance);
					coordinatorDtl.setCoordinator(coordinatorDtl.getCoordinator());
				});
				studentServiceAttendanceList.add(studentServiceAttendance);
			}

		}
		msg = studentServiceWiseAttendanceService.saveStudentServiceWiseAttendanceList(studentServiceAttendanceList);

		// The duplicate check ignores case; the service must return a non-null message, since it
		// is dereferenced here.
		if(msg.equalsIgnoreCase("DUPLICATE_ATTENDANCE")) {
			return msg;
		}
		return "SUCCESS";

	}
	/**
	 * Returns a student's course attendance for a period, limited to the listed course variants,
	 * straight from the detail service.
	 */
	@GET
	@Path("/getStudentCourseAttendanceByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentCourseWiseAttendanceDetailModel> getStudentCourseAttendanceByStudentId(
			@QueryParam("courseVariantIds") List<Long>	courseVariantIds,
			@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId
			) 
	{
		return  studentCourseAttendanceDetailService.getStudentCourseAttendanceByStudentIdAndCourseVarientId(studentId,periodId,courseVariantIds);
	}

	/**
	 * Returns a student's program attendance detail model for a period, straight from the detail
	 * service.
	 */
	@GET
	@Path("/getStudentAttendanceDetailByStudentAndPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentCourseWiseAttendanceDetailModel getStudentAttendanceDetailByStudentAndPeriodId(
			@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId
			) 
	{
		return  studentProgramAttendanceDetailService.getStudentAttendanceDetailByStudentAndPeriodId(studentId,periodId);
	}
}
