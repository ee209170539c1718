/*
 * Serves the REST endpoints under /facultyAttendance for faculty attendance at program level and
 * at course level, and each endpoint requires the COREERP authority. Save calls map incoming web
 * entities to persistence entities with the Dozer mapper. Multi-session and course saves expand
 * one request record into one entity per time window before handing the list to a service. The
 * read endpoints turn DateParam values into Date, default a missing end date to the current time
 * where the code does so, pack page, limit and sort into a DataListCriteria, and delegate. The
 * class holds no state beyond its injected services and mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseTopicCoverage;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSFacultyCourseAttendance;
import in.oblaro.academia.common.wsentity.WSFacultyProgramAttendance;
import in.oblaro.academia.common.wsentity.WSFacultyProgramAttendanceBulkUpdate;
import in.oblaro.academia.common.wsentity.WSTimeSlot;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FacultyUtilizationModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseTopicCoverageService;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.service.FacultyCourseAttendanceService;
import in.oblaro.academia.server.service.FacultyProgramAttendanceService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.sql.Time;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyAttendance")
public class FacultyAttendanceResourse {

	/**
	 * Copies web entities into FacultyProgramAttendance, FacultyCourseAttendance and
	 * CourseTopicCoverage entities for the save and update endpoints.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Handles program-level saves, single and bulk status updates, and most of the pending, marked
	 * and summary queries.
	 */
	@Autowired
	private FacultyProgramAttendanceService facultyProgramAttendanceService;

	/**
	 * Supplies planned time slots, planned faculty and planned topics for a course session.
	 */
	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	/**
	 * Supplies the faculty assigned to a course, component and section when no time slot is given.
	 */
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Supplies the topic list when no coverage plan exists for the session date.
	 */
	@Autowired
	private CourseTopicService courseTopicService;

	/**
	 * Handles course-level saves, attendance detail lookups, course-level pending and marked
	 * queries, and utilization.
	 */
	@Autowired
	private FacultyCourseAttendanceService facultyCourseAttendanceService;

	/**
	 * Reads topic coverage and applies course-level detail status and coverage updates.
	 */
	@Autowired
	private CourseTopicCoverageService courseTopicCoverageService;

	/**
	 * Resolves the child course for a course and component pair in the update endpoint.
	 */
	@Autowired
	private CourseService courseService;

	/*
	 * Faculty Program Attendance
	 */

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveProgramAttendance")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveFacultyAttendance(final List<WSFacultyProgramAttendance> wsFacultyProgramAttendanceList) {
		// The attendance type of the first element decides how the whole list is handled, so every
		// record is treated as that type. The method returns the service's message, or null when
		// the first element is null or its type is neither complete day nor multiple session.
		String msg = null;
		// Null and empty lists are rejected before element 0 is read, because get(0) on an empty
		// list would throw instead of giving a parameter error.
		if(wsFacultyProgramAttendanceList == null) {
			throw new AcademiaApplicationException("List is null", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		if (wsFacultyProgramAttendanceList.size() == 0) {
			throw new AcademiaApplicationException("List is empty", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		WSFacultyProgramAttendance wsFacultyProgramAttendance = wsFacultyProgramAttendanceList.get(0);
		/*
		 * If attendance type is complete day this will work
		 */
		if (wsFacultyProgramAttendance != null && wsFacultyProgramAttendance.getAttendanceType().getCodeName()
				.equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())) {
			// Complete day maps each request record to exactly one entity, so the list is sized to
			// the input.
			List<FacultyProgramAttendance> facultyProgramAttendanceList = new ArrayList<>(
					wsFacultyProgramAttendanceList.size());

			for (final WSFacultyProgramAttendance wsFacultyProgramAttendanceTmp : wsFacultyProgramAttendanceList) {
				final FacultyProgramAttendance facultyProgramAttendanceSave = mapper
						.map(wsFacultyProgramAttendanceTmp, FacultyProgramAttendance.class);
				facultyProgramAttendanceList.add(facultyProgramAttendanceSave);
			}
			msg = facultyProgramAttendanceService.saveFacultyCompleteDayAttendance(facultyProgramAttendanceList);
		}
		/*
		 * If attendance type is multi session this will work
		 */
		else if (wsFacultyProgramAttendance != null && wsFacultyProgramAttendance.getAttendanceType().getCodeName()
				.equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())) {
			List<FacultyProgramAttendance> facultyProgramAttendanceList = new ArrayList<>();
			// Holds the date-time list of the first record that is read. It is passed to the
			// service alongside the expanded entities.
			List<WSDateTime> dateTimeCheck = null;
			for (final WSFacultyProgramAttendance wsFacultyProgramAttendanceMutisession : wsFacultyProgramAttendanceList) {
				if (dateTimeCheck == null) {
					// This takes the reference before the record's list is cleared below, so
					// dateTimeCheck still points to the first record's slots after the field is
					// set to null.
					dateTimeCheck = wsFacultyProgramAttendanceMutisession.getDateTimeList();
				}
				final List<WSDateTime> wsDateTimes = wsFacultyProgramAttendanceMutisession.getDateTimeList();
				// The slot list is cleared before mapping so the mapper does not copy it. Each
				// mapped entity then gets the times of exactly one slot. For example, two records
				// with three slots each produce six entities.
				wsFacultyProgramAttendanceMutisession.setDateTimeList(null);
				// A record whose date-time list is null contributes no entities.
				if (wsDateTimes != null) {
					for (final WSDateTime wsDateTime : wsDateTimes) {
						final FacultyProgramAttendance facultyProgramAttendanceSave = mapper
								.map(wsFacultyProgramAttendanceMutisession, FacultyProgramAttendance.class);
						facultyProgramAttendanceSave.setFromTime(wsDateTime.getFromTime());
						facultyProgramAttendanceSave.setToTime(wsDateTime.getToTime());
						facultyProgramAttendanceList.add(facultyProgramAttendanceSave);
					}
				}
			}
			msg = facultyProgramAttendanceService.saveFacultyMultiSessionAttendance(facultyProgramAttendanceList,
					dateTimeCheck);
		} else {
			// Any other attendance type saves nothing and returns null.
			msg = null;
		}

		return msg;

	}

	/*
	 * Faculty Course Attendance
	 */

	@GET
	@Path("/getTimeSlotList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<String> getTimeSlot(@QueryParam("courseId") final Long courseId,
			@QueryParam("componentId") final Long componentId, @QueryParam("sectionId") final Long sectionId,
			@QueryParam("attendanceDate") final DateParam dateParam) {
		// Returns the planned time slots for the course, component and section on the given date,
		// with null as the fourth service argument. A ParseException from the date is printed and
		// produces an empty list rather than an error.
		try {
			return courseCoveragePlanService.getTimeSlot(courseId, componentId, sectionId, null, dateParam.getDate());
		} catch (final ParseException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	/**
	 * Lists the faculty for a course session, and adds the keys attendance, id and attendanceId to
	 * each faculty map from saved attendance details. With a time slot the faculty come from the
	 * coverage plan for that date and slot; otherwise they come from the faculty assigned to the
	 * course, component and section.
	 */
	@GET
	@Path("/getFacultyList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getFacultyList(@QueryParam("courseId") final Long courseId,
			@QueryParam("componentId") final Long componentId, @QueryParam("sectionId") final Long sectionId,
			@QueryParam("attendanceDate") final String date, @QueryParam("timeSlot") final String timeSlot,
			@QueryParam("fromTime") final String fromTimeParam, @QueryParam("toTime") final String toTimeParam)
			throws ParseException {
		List<Map> facultyList;
		// An empty time slot string is treated the same as a missing one.
		if (timeSlot != null && !timeSlot.equalsIgnoreCase("")) {
			facultyList = courseCoveragePlanService.findFaculties(courseId, componentId, sectionId, date, timeSlot);
		} else {
			facultyList = programBatchCourseFacultyService.findFaculties(courseId, componentId, sectionId);
		}

		Date fromTime = null;
		Date toTime = null;
		// From and to times are optional. A time that fails to parse is printed and stays null,
		// and it is passed as null to the detail lookup.
		try {
			if (fromTimeParam != null) {
				fromTime = DateParam.formatTime(fromTimeParam).getDate();
			}
			if (toTimeParam != null) {
				toTime = DateParam.formatTime(toTimeParam).getDate();
			}
		} catch (final ParseException e) {
			e.printStackTrace();
		}

		// Details are looked up by course, section, date and time window; the component id is not
		// passed here.
		final List<FacultyCourseAttendanceDetails> attendances = facultyCourseAttendanceService.getAttendanceDetail(
				courseId, sectionId, DateParam.valueOf(date).getDate(),
				fromTime, toTime);

		// These lists partition detail records by status and hold faculty ids, so one faculty can
		// appear in more than one list.
		final List<Long> presents = new ArrayList<>();
		final List<Long> absents = new ArrayList<>();
		final List<Long> others = new ArrayList<>();
		// Keyed by faculty id. If a faculty has more than one detail record, a PRESENT record is
		// kept over later ones and otherwise the last one wins here, while the status lists may
		// hold that faculty under several statuses.
		final Map<Long, FacultyCourseAttendanceDetails> details = new HashMap<>();
		if (attendances != null && attendances.size() > 0) {
			for (final FacultyCourseAttendanceDetails attendanceDetail : attendances) {
				if (attendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
					presents.add(attendanceDetail.getFaculty().getId());
				} else if (attendanceDetail.getAttendanceStatus().equals(AttendanceStatus.ABSENT)) {
					absents.add(attendanceDetail.getFaculty().getId());
				} else {
					others.add(attendanceDetail.getFaculty().getId());
				}
				// Worked example for faculty 7 with records ABSENT then PRESENT: 7 goes into
				// absents and the ABSENT record is stored, then 7 goes into presents and the
				// PRESENT record replaces it. In the order PRESENT then ABSENT, the ABSENT record
				// is skipped because presents already holds 7.
				if (!presents.contains(attendanceDetail.getFaculty().getId())
						|| attendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
					details.put(attendanceDetail.getFaculty().getId(), attendanceDetail);
				}
			}
		}
		// Each faculty map is changed in place and the same list is returned. The precedence is
		// PRESENT, then ABSENT, then whatever status the kept record has. A faculty with no record
		// gets null for all three keys.
		for (final Map map : facultyList) {
			AttendanceStatus attendanceStatus = null;
			Long attendanceId = null;
			Long attendanceDetailId = null;

			final Long facultyId = (Long) map.get("facultyId");
			// Every id added to presents or absents was also put into details, or already had a
			// PRESENT record there, so details.get is non-null in these two branches.
			if (presents.contains(facultyId)) {
				attendanceStatus = AttendanceStatus.PRESENT;
				FacultyCourseAttendanceDetails detail = details.get(facultyId);
				attendanceId = detail.getFacultyCourseAttendance().getId();
				attendanceDetailId = detail.getId();
			} else if (absents.contains(facultyId)) {
				// The ids come from whichever record details kept. For a faculty with ABSENT
				// followed by a record of another status, that is the later record while the
				// reported status stays ABSENT.
				attendanceStatus = AttendanceStatus.ABSENT;
				FacultyCourseAttendanceDetails detail = details.get(facultyId);
				attendanceId = detail.getFacultyCourseAttendance().getId();
				attendanceDetailId = detail.getId();
			} else {
				// For statuses other than present or absent, the status itself is taken from the
				// kept record.
				FacultyCourseAttendanceDetails detail = details.get(facultyId);
				if (detail != null) {
					attendanceId = detail.getFacultyCourseAttendance().getId();
					attendanceDetailId = detail.getId();
					attendanceStatus = detail.getAttendanceStatus();
				}
			}

			map.put("attendance", attendanceStatus);
			map.put("id", attendanceDetailId);
			map.put("attendanceId", attendanceId);
		}
		return facultyList;

	}

	/**
	 * Returns the topics for a saved course attendance. Course, optional component, section, date
	 * and time window are read from that record. A coverage plan with any faculty on that date
	 * counts as planned, and its topics for the time window are used. Otherwise course topics are
	 * used, which do not depend on date or time.
	 */
	@GET
	@Path("/getTopicList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getTopicList(@QueryParam("facultyCourseAttendanceId") final Long facultyCourseAttendanceId)
			throws ParseException {
		FacultyCourseAttendance facultyCourseAttendance = facultyCourseAttendanceService
				.findById(facultyCourseAttendanceId);

		Long courseId = facultyCourseAttendance.getCourse().getId();
		// The component is optional and is passed on as null when absent.
		Long componentId = facultyCourseAttendance.getCourseComponent() != null
				? facultyCourseAttendance.getCourseComponent().getId()
				: null;
		Long sectionId = facultyCourseAttendance.getSection().getId();
		Date date = facultyCourseAttendance.getDateOfAttendance();
		Date fromTime = facultyCourseAttendance.getFromTime();
		Date toTime = facultyCourseAttendance.getToTime();

		// This planning check is by date only, with the last three arguments null, so any plan on
		// that day counts whatever the time window.
		final List<Map> facultyList = courseCoveragePlanService.findFacultyList(courseId, componentId, sectionId, date,
				null, null, null);

		final Boolean sessionPlanningDone = facultyList != null && facultyList.size() != 0;
		if (sessionPlanningDone) {
			return courseCoveragePlanService.getTopicList(courseId, componentId, sectionId, date, fromTime, toTime,
					facultyCourseAttendanceId);
		}
		return courseTopicService.getTopicList(courseId, componentId, sectionId, facultyCourseAttendanceId);

	}

	/**
	 * Saves course attendance as one FacultyCourseAttendance per time window. Windows come from
	 * the timeSlots strings when they are present, and only then is the coverage-plan update flag
	 * true. Otherwise the request's own dateTimeList is used.
	 */
	@POST
	@Path("/saveCourseAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(final WSFacultyCourseAttendance wsFacultyCourseAttendance) {
		String msg = null;
		// Time slots are taken off the request before mapping, so the mapper never copies them
		// into an entity.
		List<WSTimeSlot> timeSlotList = wsFacultyCourseAttendance.getTimeSlots();
		wsFacultyCourseAttendance.setTimeSlots(null);

		List<WSDateTime> fromAndToTimeList = null;
		boolean whetherCoveragePlanUpdate = false;
		if (timeSlotList != null) {
			fromAndToTimeList = new ArrayList<>(0);
			whetherCoveragePlanUpdate = true;
			for (WSTimeSlot wsTimeSlot : timeSlotList) {
				// Null slot entries are skipped and add no window.
				if (wsTimeSlot != null) {
					// A slot such as "09:00 - 10:00" splits into "09:00" and "10:00" for parsing.
					// A string without the " - " separator yields one element, and reading temp[1]
					// throws ArrayIndexOutOfBoundsException.
					String temp[] = wsTimeSlot.getTimeSlot().split(" - ");
					Date fromDate = DateUtil.parseTime(temp[0]);
					Date toDate = DateUtil.parseTime(temp[1]);

					WSDateTime wsDateTime = new WSDateTime();
					wsDateTime.setFromTime(fromDate);
					wsDateTime.setToTime(toDate);
					fromAndToTimeList.add(wsDateTime);
				}
			}
			// The parsed windows replace the request's dateTimeList, and the same list is sent to
			// the service below.
			wsFacultyCourseAttendance.setDateTimeList(fromAndToTimeList);
		} else {
			fromAndToTimeList = wsFacultyCourseAttendance.getDateTimeList();
		}

		List<FacultyCourseAttendance> facultyCourseAttendanceList = new ArrayList<>(0);
		for (WSDateTime dateTime : fromAndToTimeList) {
			// The window list is cleared on each pass so the mapper does not copy it. Each entity
			// gets just this window's times, converted to java.sql.Time with the same millisecond
			// value.
			wsFacultyCourseAttendance.setDateTimeList(null);
			FacultyCourseAttendance facultyCourseAttendance = mapper.map(wsFacultyCourseAttendance,
					FacultyCourseAttendance.class);

			// A null window or null time leaves the entity's time as the mapper set it.
			if (dateTime != null && dateTime.getFromTime() != null) {
				facultyCourseAttendance.setFromTime(new Time(dateTime.getFromTime().getTime()));
			}
			if (dateTime != null && dateTime.getToTime() != null) {
				facultyCourseAttendance.setToTime(new Time(dateTime.getToTime().getTime()));
			}

			// The mapped child details and topic coverages are given a back-reference to the
			// entity they belong to.
			for (FacultyCourseAttendanceDetails facultyCourseAttendanceDetail : facultyCourseAttendance
					.getFacultyCourseAttendanceDetails()) {
				facultyCourseAttendanceDetail.setFacultyCourseAttendance(facultyCourseAttendance);
			}
			for (CourseTopicCoverage courseTopicCoverage : facultyCourseAttendance.getCourseTopicCoverages()) {
				courseTopicCoverage.setFacultyCourseAttendance(facultyCourseAttendance);
			}
			facultyCourseAttendanceList.add(facultyCourseAttendance);
		}

		// All entities, their windows and the flag go to the service in one call, and its message
		// is returned as is.
		msg = facultyCourseAttendanceService.saveFacultyCourseAttendance(facultyCourseAttendanceList, fromAndToTimeList,
				whetherCoveragePlanUpdate);

		return msg;

	}

	/**
	 * Passes its five query parameters to the coverage service in the order course, component,
	 * section, attendance, detail.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map findTopicCoverage(@QueryParam("attendanceId") final Long attendanceId,
			@QueryParam("attendanceDetailId") final Long attendanceDetailId, @QueryParam("courseId") final Long courseId,
			@QueryParam("componentId") final Long componentId,@QueryParam("sectionId") final Long sectionId) {
		return courseTopicCoverageService.findTopicCoverage(courseId,componentId,sectionId,attendanceId, attendanceDetailId);
	}

	/**
	 * The mode is chosen by attendanceId. Without it, the detail status and topic coverages are
	 * updated at course level; with it, the program-level attendance status is changed. The method
	 * returns SUCCESS whenever no exception escapes.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(@QueryParam("attendanceId") final Long attendanceId, @QueryParam("attendanceDetailId") final Long attendanceDetailId, @QueryParam("attendancStatus") final AttendanceStatus attendancStatus, List<WSCourseTopicCoverage> wsCourseTopicCoverageSet ) {

		if(attendanceId == null) {
			Course  course = null;
			// Only the first coverage item is checked. When it names a component, the child course
			// for its course and component is looked up, and that child's id replaces the course
			// id on every item.
			if(wsCourseTopicCoverageSet != null && wsCourseTopicCoverageSet.size() != 0 && wsCourseTopicCoverageSet.get(0) != null && wsCourseTopicCoverageSet.get(0).getComponentId() != null) {
				course = courseService.findChildCourse(wsCourseTopicCoverageSet.get(0).getCourseId(), wsCourseTopicCoverageSet.get(0).getComponentId());
			}
			List<CourseTopicCoverage> courseTopicCoverages = new ArrayList<>();
			// A null coverage list is treated as empty, and the service is still called with the
			// detail id and status.
			for( WSCourseTopicCoverage wsCourseTopicCoverage:(wsCourseTopicCoverageSet != null ? wsCourseTopicCoverageSet : new ArrayList<WSCourseTopicCoverage>())) {
				if(course != null) {
					wsCourseTopicCoverage.setCourseId(course.getId());
				}
				CourseTopicCoverage courseTopicCoverage = mapper.map(wsCourseTopicCoverage, CourseTopicCoverage.class);
				courseTopicCoverages.add(courseTopicCoverage);
			}

			courseTopicCoverageService.update(attendanceDetailId, attendancStatus,courseTopicCoverages);
		} else {
			FacultyProgramAttendance facultyProgramAttendance = facultyProgramAttendanceService.findById(attendanceId);
			// The service update runs only when the status actually changes, so repeating the same
			// status writes nothing.
			if(!facultyProgramAttendance.getAttendanceStatus().equals(attendancStatus)) {
				facultyProgramAttendance.setAttendanceStatus(attendancStatus);
				facultyProgramAttendanceService.update(facultyProgramAttendance);
			}
		}
		return "SUCCESS";
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/bulkUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	public String bulkUpdate(WSFacultyProgramAttendanceBulkUpdate attendanceBulkUpdate) {
		// Only complete-day and multi-session types reach the service. Any other type is ignored,
		// and SUCCESS is still returned.
		if (attendanceBulkUpdate.getAttendanceType().equals(AttendanceType.COMPLETE_DAY)
				|| attendanceBulkUpdate.getAttendanceType().equals(AttendanceType.MULTIPLE_SESSION)) {
			facultyProgramAttendanceService.bulkUpdate(attendanceBulkUpdate.getAttendanceids(),
					attendanceBulkUpdate.getAttendanceStatus(), attendanceBulkUpdate.getAttendanceType());
		}
		return "SUCCESS";
	}

	/**
	 * Returns pending program-level attendance for a faculty and location in a date range. The
	 * response is null when startDate is missing.
	 */
	@GET
	@Path("/getFacultyPendingAttendanceRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getPendingAttendance(@QueryParam("facultyCode") final String facultyCode,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("startDate") final DateParam startDate, @QueryParam("endDate") final DateParam endDate,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		Date endDates = null;
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so when the parameter is absent JAX-RS supplies 0 and the
		// criteria asks for zero records per page.
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate == null) {
			return null;
		}
		// A missing endDate means the range runs up to the current time.
		if (endDate != null) {
			endDates = endDate.getDate();
		} else {
			endDates = new Date();
		}
		return facultyProgramAttendanceService
				.getCountOfPendingAttendance(facultyCode, startDate.getDate(), endDates, academyLocationId, dataListCriteria);
	}

	/**
	 * Every filter is optional, and missing dates reach the service as null.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AttendanceSummary> getFacultyAttendance(@QueryParam("facultyId") final Long facultyId,
			@QueryParam("startDate") final DateParam startDateParam,
			@QueryParam("endDate") final DateParam endDateParam, @QueryParam("programId") final Long programId,
			@QueryParam("periodId") final Long periodId, @QueryParam("sectionId") final Long sectionId,
			@QueryParam("courseId") final Long courseId, @QueryParam("componentId") final Long componentId,
			@QueryParam("batchId") final Long batchId) {
		Date startDate = null;
		Date endDate = null;
		if (startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if (endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		// batchId is passed fifth, right after programId, not in query parameter order.
		return facultyProgramAttendanceService.getFacultyAttendance(facultyId, startDate, endDate, programId, batchId,
				periodId, sectionId, courseId, componentId);
	}

	/**
	 * Takes the same filters as findByCriteria, converts dates the same way and passes batchId in
	 * the same position, but returns the service's detailed map.
	 */
	@GET
	@Path("/getDetailData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public HashMap<String, Object> getDetailedData(@QueryParam("facultyId") final Long facultyId,
			@QueryParam("startDate") final DateParam startDateParam,
			@QueryParam("endDate") final DateParam endDateParam, @QueryParam("programId") final Long programId,
			@QueryParam("periodId") final Long periodId, @QueryParam("sectionId") final Long sectionId,
			@QueryParam("courseId") final Long courseId, @QueryParam("componentId") final Long componentId,
			@QueryParam("batchId") final Long batchId) throws ParseException {
		Date startDate = null;
		Date endDate = null;
		if (startDateParam != null) {
			startDate = startDateParam.getDate();
		}
		if (endDateParam != null) {
			endDate = endDateParam.getDate();
		}
		return facultyProgramAttendanceService.getDetailedData(facultyId, startDate, endDate, programId, batchId,
				periodId, sectionId, courseId, componentId);
	}

	@GET
	@Path("/getFacultyUtilization")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FacultyUtilizationModel> getFacultyUtilization(
			@QueryParam("academyLocationIds") String academyLocationIds) {
		// The id string becomes Long ids through DAOUtil.toLongArray. A null or empty string
		// returns an empty list without calling the service.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			List<Long> alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			return facultyCourseAttendanceService.getFacultyUtilization(alIds);
		}
		return new ArrayList<>();
	}

	@GET
	@Path("/getOtherPendingAttendanceRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getPendingAttendanceForOtherEmployee(
			@QueryParam("userCode") final String userCode, @QueryParam("startDate") final DateParam startDate,
			@QueryParam("endDate") final DateParam endDate, @QueryParam("userGroup") final String userGroup,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		// Both dates are required here with no default end date, and a null response is returned
		// if either is missing.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate != null && endDate != null) {
			return facultyProgramAttendanceService
					.getOtherEmployeePendingAttendance(userCode, startDate.getDate(), endDate.getDate(), userGroup, dataListCriteria);
		} else {
			return null;
		}
	}

	/**
	 * Returns pending program-level attendance dates, with the same null response for a missing
	 * startDate and the same current-time default for endDate.
	 */
	@GET
	@Path("/getPendingAttendanceDates")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getPendingAttendanceDates(@QueryParam("facultyCode") final String facultyCode,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("startDate") final DateParam startDate, @QueryParam("endDate") final DateParam endDate,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		Date EndDates = null;
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate == null) {
			return null;
		}
		if (endDate != null) {
			EndDates = endDate.getDate();
		} else {
			EndDates = new Date();
		}
		return facultyProgramAttendanceService
				.getPendingAttendanceDates(facultyCode, startDate.getDate(), EndDates, academyLocationId, dataListCriteria);
	}

	/**
	 * The course-level counterpart of the pending faculty records, served by the course attendance
	 * service with the same date rules.
	 */
	@GET
	@Path("/getPendingAttendanceCourseLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getPendingAttendanceCourseLevel(
			@QueryParam("facultyCode") final String facultyCode,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("startDate") final DateParam startDate, @QueryParam("endDate") final DateParam endDate,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		Date EndDates = null;
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate == null) {
			return null;
		}
		if (endDate != null) {
			EndDates = endDate.getDate();
		} else {
			EndDates = new Date();
		}
		return facultyCourseAttendanceService
				.getCountOfPendingAttendance(facultyCode, startDate.getDate(), EndDates, academyLocationId, dataListCriteria);
	}

	/**
	 * Returns attendance already marked at program level, with the same startDate requirement and
	 * endDate default.
	 */
	@GET
	@Path("/getFacultyMarkedAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getFacultyMarkedAttendance(@QueryParam("facultyCode") final String facultyCode,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("startDate") final DateParam startDate, @QueryParam("endDate") final DateParam endDate,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		Date EndDates = null;
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate == null) {
			return null;
		}
		if (endDate != null) {
			EndDates = endDate.getDate();
		} else {
			EndDates = new Date();
		}
		return facultyProgramAttendanceService
				.getFacultyMarkedAttendance(facultyCode, startDate.getDate(), EndDates, academyLocationId, dataListCriteria);
	}

	/**
	 * The course-level counterpart of pending attendance dates, with the same date and paging
	 * handling.
	 */
	@GET
	@Path("/getPendingAttendanceDatesCourseLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getPendingAttendanceDatesCourseLevel(
			@QueryParam("facultyCode") final String facultyCode,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("startDate") final DateParam startDate, @QueryParam("endDate") final DateParam endDate,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		Date EndDates = null;
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate == null) {
			return null;
		}
		if (endDate != null) {
			EndDates = endDate.getDate();
		} else {
			EndDates = new Date();
		}
		return facultyCourseAttendanceService
				.getPendingAttendanceDates(facultyCode, startDate.getDate(), EndDates, academyLocationId, dataListCriteria);
	}

	/**
	 * The course-level counterpart of marked attendance, served by the course attendance service
	 * with the same date rules.
	 */
	@GET
	@Path("/getFacultyMarkedAttendanceCourseLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<PendingAttendanceModel> getFacultyMarkedAttendanceCourseLevel(
			@QueryParam("facultyCode") final String facultyCode,
			@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("startDate") final DateParam startDate, @QueryParam("endDate") final DateParam endDate,
			@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		Date EndDates = null;
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		if (startDate == null) {
			return null;
		}
		if (endDate != null) {
			EndDates = endDate.getDate();
		} else {
			EndDates = new Date();
		}
		return facultyCourseAttendanceService
				.getFacultyMarkedAttendance(facultyCode, startDate.getDate(), EndDates, academyLocationId, dataListCriteria);
	}

}
