/*
 * Exposes calendar maintenance and calendar views as JSON REST endpoints under /calendar, and
 * every endpoint is guarded by a Spring Security authority expression. Incoming web entities are
 * converted to persistence entities with the Dozer mapper, and createAssociations points child
 * collections (weekly offs, working weekdays and their breaks) back at their parent before create,
 * update or child deletion is handed to CalendarService. Read endpoints load entities through the
 * services and map them back, and several rebuild weekly offs by hand as weekday-only entries.
 * Booking lookups by resource, location, faculty, user, course or program all go through
 * generateResourceBookingCalendarView to build event views, while the location-mapping endpoints
 * read and reconcile the calendar-to-location link records.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CalendarColor;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.serializer.DateTimeDeserializer;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSAcademyLocationModel;
import in.oblaro.academia.common.wsentity.WSCalendar;
import in.oblaro.academia.common.wsentity.WSCalendarAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCalendarDetials;
import in.oblaro.academia.common.wsentity.WSCalendarHolidayValue;
import in.oblaro.academia.common.wsentity.WSCalendarWeeklyOff;
import in.oblaro.academia.common.wsentity.WSCalendarWorkingWeekDay;
import in.oblaro.academia.common.wsentity.WSGoogleCalendarModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarAcademyLocation;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CalendarModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CalendarAcademyLocationService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.ResourceBookingAcademyLocationService;
import in.oblaro.academia.server.service.ResourceBookingCourseService;
import in.oblaro.academia.server.service.ResourceBookingProgramService;
import in.oblaro.academia.server.service.ResourceBookingResourceService;
import in.oblaro.academia.server.service.ResourceBookingUserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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

/**
 * Responsible for all the operation on Calendar
 */

@Component
@Path("/calendar")
@Api(value = "Calendar")
public class CalendarResource {

	/**
	 * Loads, saves and queries calendars, and also handles holiday lookups and event creation,
	 * update and deletion for this resource.
	 */
	@Autowired
	private CalendarService calendarService;

	/**
	 * Shared Dozer mapper used by most endpoints to convert in both directions between web
	 * entities and persistence entities, using its configured field mappings.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Finds resource-to-booking link rows for the resource calendar view.
	 */
	@Autowired
	private ResourceBookingResourceService resourceBookingResourceService;
	@Autowired
	private ResourceBookingAcademyLocationService resourceBookingAcademyLocationService;
	@Autowired
	private ResourceBookingUserService resourceBookingUserService;
	@Autowired
	private ResourceBookingCourseService resourceBookingCourseService;
	@Autowired
	private ResourceBookingProgramService resourceBookingProgramService;
	/**
	 * Reads, writes and deletes the link records between calendars and academy locations.
	 */
	@Autowired
	private CalendarAcademyLocationService calendarAcademyLocationService;
	/**
	 * Supplies the logged-in user, that user's current academy location id and the list of academy
	 * location ids the user can access.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Saves a new calendar and returns the id the service assigns. The steps run in order: map,
	 * link slots, link the other children, save, then tie the saved calendar to the caller's
	 * current academy location.
	 */
	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Calendar") final WSCalendar wsCalendar) {
		Calendar calendar = mapper.map(wsCalendar, Calendar.class);
		final Set<CalendarSlot> calendarSlots = calendar.getCalendarSlots();
		// Each mapped slot is pointed back at the new calendar so the saved slot carries its
		// parent; createAssociations does not touch slots, so this loop is the only place they are
		// linked on create.
		for (CalendarSlot calendarSlot : calendarSlots) {
			calendarSlot.setCalendar(calendar);
		}

		// createAssociations must run before the save so weekly offs, working weekdays and their
		// breaks reach the service already pointing at this calendar.
		Calendar newCalendar = createAssociations(calendar);
		final Long id = calendarService.create(newCalendar);

		// The saved calendar is reloaded by id so the link record references the stored entity. If
		// the location lookup or the reload returns null, no link is made and the id is still
		// returned.
		final AcademyLocation academyLocation = academyLocationService
				.findById(academiaHelper.getLoggedInAcademyLocationId());
		final Calendar calendarObj = calendarService.findAllById(id);
		if (academyLocation != null && calendarObj != null) {
			CalendarAcademyLocation calendarAcademyLocation = new CalendarAcademyLocation();
			calendarAcademyLocation.setAcademyLocation(academyLocation);
			calendarAcademyLocation.setCalendar(calendarObj);
			calendarAcademyLocationService.create(calendarAcademyLocation);
		}

		return id;
	}

	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Calendar") final WSCalendar wsCalendar) {
		// Replaces the stored calendar with the request's contents and returns the id of the
		// entity the service gives back.
		Calendar calendar = mapper.map(wsCalendar, Calendar.class);
		
		Calendar newCalendarById = calendarService.findById(wsCalendar.getId());
		// The version sent by the client is kept. The stored version is used only when the request
		// carries none. The lookup assumes the id in the request exists, because the result is
		// dereferenced right away.
		if (wsCalendar.getVersion() == null) {
			calendar.setVersion(newCalendarById.getVersion());
		}
		
		// Weekly offs get their back-reference reset here, and createAssociations then relinks
		// working weekdays and their breaks, while slots are linked below. A null or empty incoming
		// set becomes an empty set, so the update is sent with no weekly offs at all.
		Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();		
		Set<CalendarWeeklyOff> newCalendarWeeklyOffs = new HashSet<>();
		
		if (weeklyOffs != null && weeklyOffs.size() > 0)
		{
			for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
				calendarWeeklyOff.setCalendar(calendar);
				newCalendarWeeklyOffs.add(calendarWeeklyOff);
			}
		}
		
		calendar.setWeeklyOffs(newCalendarWeeklyOffs);
		// Slots are linked only when present, so a request with no slot set goes through without
		// slots being touched here.
		if (calendar.getCalendarSlots() != null) {
			for (CalendarSlot calendarSlot : calendar.getCalendarSlots()) {
				calendarSlot.setCalendar(calendar);
			}
		}
		// createAssociations walks the weekly offs again and replaces the set built above with a
		// new set holding the same elements, then links working weekdays and breaks before the
		// service update.
		Calendar updadtedCalendar = calendarService.update(createAssociations(calendar));
		return updadtedCalendar.getId();
	}

	/**
	 * Concrete subclass of the generic grid type. In this class it is used only as the response
	 * type in the ApiOperation annotation of the grid endpoint.
	 */
	private class GridDataWSCalendar extends GridData<WSCalendar> {
	}

	/**
	 * Returns one page of calendars plus the total count. For page 2 and limit 10, the criteria
	 * carry page number 2 and 10 records per page, and the same page and limit are echoed back in
	 * the GridData.
	 */
	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendar.class)
	public GridData<WSCalendar> findAll(@ApiParam(value = "Page") @QueryParam("page") final Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") final int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") final String sort) {
		// A missing limit query parameter arrives as 0, because JAX-RS gives absent primitive
		// parameters their default value; a missing page arrives as null.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		final List<Calendar> calendars = calendarService.findAll(null, dataListCriteria);
		final List<WSCalendar> wsCalendars = new ArrayList<>(calendars.size());
		// The count uses a null filter, so it covers every calendar the service counts, not only
		// the rows on this page.
		final Long totalCount = calendarService.findAllCount(null);
		for (Calendar calendar : calendars) {
			WSCalendar wsCalendar = mapper.map(calendar, WSCalendar.class);
			
			Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();
			List<WSCalendarWeeklyOff> calendarWeeklyOffs = new ArrayList<>();
			
			// Each response weekly off is rebuilt to carry only its weekday, and the list then
			// replaces whatever the mapper produced for that field.
			for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
				WSCalendarWeeklyOff weeklyOff = new WSCalendarWeeklyOff();
				
				Weekday weekday = calendarWeeklyOff.getWeekday();
				weeklyOff.setWeekday(weekday);
				calendarWeeklyOffs.add(weeklyOff);
			}

			wsCalendar.setWeeklyOffs(calendarWeeklyOffs);
			
			wsCalendars.add(wsCalendar);
		}

		return new GridData<>(page, totalCount, wsCalendars, limit);
	}

	/**
	 * Returns every calendar mapped as is, with no paging and no rebuilding of weekly offs.
	 */
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCalendar> findAll() {
		final List<Calendar> calendars = calendarService.findAll();
		final List<WSCalendar> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSCalendar wsCalendar = mapper.map(calendar, WSCalendar.class);
			wsCalendars.add(wsCalendar);
		}
		return wsCalendars;
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") final Long id) {
		// Any exception from the delete, whatever its cause, reaches the client as this same
		// message and generic error code.
		try {
			calendarService.delete(id);
		} catch (Exception exception) {
			throw new AcademiaApplicationException("Dependent Record Exist", ErrorCodeEnum.GENERIC_ERROR);
		}
	}

	@DELETE
	@Path("/deleteChildren")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteChildren(@ApiParam(value = "Calendar") final WSCalendar wsCalendar) {
		// Sends the calendar with only the children present in the request, relinked by
		// createAssociations. What happens to stored children missing from the request is decided
		// by the service's update.
		Calendar calendar = mapper.map(wsCalendar, Calendar.class);
		Calendar newCalendar = createAssociations(calendar);
		calendarService.update(newCalendar);
	}

	/**
	 * Rebuilds the weekly offs and working weekdays into new HashSets with each element pointing
	 * at the calendar, and rebuilds each weekday's breaks into a new set pointing at that weekday.
	 * A null or empty collection becomes an empty set, so the calendar never leaves here with
	 * these sets null. The same instance is changed and returned, and slots are left as they are.
	 */
	private Calendar createAssociations(Calendar calendar) {
		Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();		
		Set<CalendarWorkingWeekday> calendarWorkingWeekdays = calendar.getCalendarWorkingWeekDays();
		
		Set<CalendarWorkingWeekday> newCalendarWorkingWeekdays = new HashSet<>();
		Set<CalendarWeeklyOff> newCalendarWeeklyOffs = new HashSet<>();
		
		if (weeklyOffs != null && weeklyOffs.size() > 0)
		{
			for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
				calendarWeeklyOff.setCalendar(calendar);
				newCalendarWeeklyOffs.add(calendarWeeklyOff);
			}
		}
		
		if (calendarWorkingWeekdays != null && calendarWorkingWeekdays.size() > 0 )
		{
			for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays) {
				// Breaks are linked to their working weekday, not to the calendar. A weekday whose
				// breaks are null ends up with an empty break set.
				Set<CalendarBreak> calendarBreaks = calendarWorkingWeekday.getBreaks();
				final Set<CalendarBreak> newCalendarBreaks = new HashSet<>();
				if (calendarBreaks != null && calendarBreaks.size() > 0) {				
					for(CalendarBreak calendarBreak : calendarBreaks)
					{
						calendarBreak.setCalendarWeekDay(calendarWorkingWeekday);
						newCalendarBreaks.add(calendarBreak);
					}
				}
				calendarWorkingWeekday.setBreaks(newCalendarBreaks);
				calendarWorkingWeekday.setCalendar(calendar);
				newCalendarWorkingWeekdays.add(calendarWorkingWeekday);
			}
		}
		
		// Elements the sets treat as equal under their equals and hashCode collapse into one when
		// copied into the new HashSets.
		calendar.setCalendarWorkingWeekDays(newCalendarWorkingWeekdays);
		calendar.setWeeklyOffs(newCalendarWeeklyOffs);
		
		return calendar;
	}

	/**
	 * Returns the active calendars as name-value pairs. The service decides what counts as active,
	 * and the mapper's configured mapping fills each pair.
	 */
	@GET
	@Path("/findAllActive")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllActive() {
		final List<Calendar> calendars = calendarService.findAllActive();
		final List<WSNameValue> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValue wsCalendar = mapper.map(calendar, WSNameValue.class);
			wsCalendars.add(wsCalendar);
		}

		return wsCalendars;
	}

	/**
	 * Same shape as findAllActive. Which calendars count as accessible is decided entirely by the
	 * service.
	 */
	@GET
	@Path("/findAllAccessible")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAccessible() {
		final List<Calendar> calendars = calendarService.findAllAccessible();
		final List<WSNameValue> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValue wsCalendar = mapper.map(calendar, WSNameValue.class);
			wsCalendars.add(wsCalendar);
		}

		return wsCalendars;
	}

	@GET
	@Path("/findByAcademyLocationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAcademyLocationId(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") final Long academyLocationId) {
		// Each calendar linked to the given location becomes one name-value entry in service
		// order.
		final List<Calendar> list = calendarService.findByAcademyLocationId(academyLocationId);
		final List<WSNameValue> values = new ArrayList<>(list.size());
		for (Calendar calendar : list) {
			values.add(mapper.map(calendar, WSNameValue.class));
		}
		return values;
	}

	/**
	 * Builds one event view per booking link row returned for the resource. The second argument
	 * passed to the lookup is fixed at true here.
	 */
	@GET
	@Path("/getResourceCalendarData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getResourceCalendarData(
			@ApiParam(value = "Resource Id") @QueryParam("resourceId") final Long resourceId) {

		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		List<ResourceBookingResource> resourceBookingResources = resourceBookingResourceService
				.findByResourceId(resourceId, true);
		for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
			ResourceBooking resourceBooking = resourceBookingResource.getResourceBooking();

			WSViewCalendar viewCalendar = generateResourceBookingCalendarView(resourceBooking);
			viewCalendars.add(viewCalendar);
		}
		return viewCalendars;
	}

	/**
	 * Takes the location ids as a form parameter list. Each returned link row yields a view, so a
	 * booking returned through several link rows appears once per row.
	 */
	@POST
	@Path("/getAcademyLocationCalendarData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getAcademyLocationCalendarData(
			@FormParam("academyLocationIds") final List<Long> academyLocationIds) {

		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		List<ResourceBookingAcademyLocation> resourceBookingAcademyLocations = resourceBookingAcademyLocationService
				.findByAcademyLocationIds(academyLocationIds);

		for (ResourceBookingAcademyLocation resourceBookingAcademyLocation : resourceBookingAcademyLocations) {
			ResourceBooking resourceBooking = resourceBookingAcademyLocation.getResourceBooking();

			WSViewCalendar viewCalendar = generateResourceBookingCalendarView(resourceBooking);
			viewCalendars.add(viewCalendar);
		}
		return viewCalendars;
	}

	/**
	 * Builds event views for a faculty member's bookings and gives each distinct title its own
	 * color.
	 */
	@GET
	@Path("/getFacultyCalendarData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getFacultyCalendarData(
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") final Long facultyId) {

		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		List<ResourceBookingUser> resourceBookingUsers = resourceBookingUserService.findFacultiesByUserId(facultyId);

		// The title-to-color map lives only for this request. The first distinct title gets color
		// index 0, the next new title index 1, and so on. For titles A, B, A the colors are index
		// 0, 1, 0, because the second A reuses its stored color and does not advance the index.
		HashMap<String, String> variantColor = new HashMap<>();
		int colorIndex = 0;
		for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
			ResourceBooking resourceBooking = resourceBookingUser.getResourceBooking();

			WSViewCalendar viewCalendar = generateResourceBookingCalendarView(resourceBooking);

			String code = viewCalendar.getTitle();

			if (code != null) {
				if (!variantColor.containsKey(code)) {
					variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
					colorIndex++;
				}
				viewCalendar.setColor(variantColor.get(code));
			} else {
				viewCalendar.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
			}

			viewCalendars.add(viewCalendar);
		}
		return viewCalendars;
	}

	/**
	 * Same view building as the faculty endpoint, but the links come from findByUserId and no
	 * colors are assigned.
	 */
	@GET
	@Path("/getUserCalendarData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getUserCalendarData(
			@ApiParam(value = "User Id") @QueryParam("userId") final Long userId) {

		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		List<ResourceBookingUser> resourceBookingUsers = resourceBookingUserService.findByUserId(userId);
		for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
			ResourceBooking resourceBooking = resourceBookingUser.getResourceBooking();

			WSViewCalendar viewCalendar = generateResourceBookingCalendarView(resourceBooking);
			viewCalendars.add(viewCalendar);
		}
		return viewCalendars;
	}

	@GET
	@Path("/getCourseCalendarData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getCourseCalendarData(
			@ApiParam(value = "Course Id") @QueryParam("courseId") final Long courseId) {

		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		List<ResourceBookingCourse> resourceBookingCourses = resourceBookingCourseService.findByCourseId(courseId);
		for (ResourceBookingCourse resourceBookingCourse : resourceBookingCourses) {
			ResourceBooking resourceBooking = resourceBookingCourse.getResourceBooking();

			WSViewCalendar viewCalendar = generateResourceBookingCalendarView(resourceBooking);
			viewCalendars.add(viewCalendar);
		}
		return viewCalendars;
	}

	/**
	 * Program, batch and section ids are passed straight to the service. How a null batch or
	 * section narrows the search is decided there.
	 */
	@GET
	@Path("/getProgramCalendarData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getProgramCalendarData(
			@ApiParam(value = "Program Id") @QueryParam("programId") final Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId") final Long batchId,
			@ApiParam(value = "Section Id") @QueryParam("sectionId") final Long sectionId) {

		List<WSViewCalendar> viewCalendars = new ArrayList<>();
		List<ResourceBookingProgram> resourceBookingPrograms = resourceBookingProgramService
				.findByProgramBatchSection(programId, batchId, sectionId);
		for (ResourceBookingProgram resourceBookingProgram : resourceBookingPrograms) {
			ResourceBooking resourceBooking = resourceBookingProgram.getResourceBooking();

			WSViewCalendar viewCalendar = generateResourceBookingCalendarView(resourceBooking);
			viewCalendars.add(viewCalendar);
		}
		return viewCalendars;
	}

	/**
	 * Builds one event view from a booking. The view gets the booking id, the event name as title,
	 * cid "1", and all-day set to false unless the whole-day branch below sets it.
	 */
	private WSViewCalendar generateResourceBookingCalendarView(final ResourceBooking resourceBooking) {
		WSViewCalendar viewCalendar = new WSViewCalendar();
		viewCalendar.setId(resourceBooking.getId());
		StringBuilder title = new StringBuilder(resourceBooking.getEventName());

		viewCalendar.setTitle(title.toString());
		viewCalendar.setCid("1");
		viewCalendar.setAd(false);

		// Start and end are each built only when their own time is present: the event date's
		// toString text, a literal "T", then the time formatted with
		// DateTimeDeserializer.timeFormat. A missing start time leaves start unset even when end
		// is set.
		if (resourceBooking != null && resourceBooking.getEventDate() != null) {
			if (resourceBooking.getTimeFrom() != null) {
				viewCalendar.setStart(resourceBooking.getEventDate().toString() + "T"
						+ DateTimeDeserializer.timeFormat.format(resourceBooking.getTimeFrom()));
			}
			if (resourceBooking.getTimeTo() != null) {
				viewCalendar.setEnd(resourceBooking.getEventDate().toString() + "T"
						+ DateTimeDeserializer.timeFormat.format(resourceBooking.getTimeTo()));
			}
		}

		// A whole-day booking overrides the timed values: all-day becomes true and both start and
		// end become the bare date text, dropping any times set above.
		if (resourceBooking.getWhetherCompleteDay()) {
			viewCalendar.setAd(true);
			viewCalendar.setStart(resourceBooking.getEventDate().toString());
			viewCalendar.setEnd(resourceBooking.getEventDate().toString());
		}

		viewCalendar.setNotes(resourceBooking.getEventDesc());
		return viewCalendar;
	}

	/**
	 * Returns the calendar's weekly offs, holidays and special days as view entries. A null id
	 * returns an empty list without any lookup.
	 */
	@GET
	@Path("/findHolidaysAndSpecialDaysByCalendarId")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> findHolidaysAndSpecialDaysByCalendarId(
			@ApiParam(value = "Id") @QueryParam("id") final Long id) {
		List<WSViewCalendar> viewCalendar = new ArrayList<>();
		if (null != id) {
			final Calendar calendar = calendarService.findById(id);

			final Set<CalendarHoliday> calendarHolidays = calendar.getCalendarHolidayses();
			final Set<CalendarSpecialDay> calendarSpecialDays = calendar.getCalendarSpecialDays();

			Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();
			// View ids are numbered from 1000 in this order: the weekly-off entry, then holidays,
			// then special days. With two weekly offs, two holidays and one special day, the ids
			// are 1000, 1001, 1002 and 1003. With no weekly offs, the holidays start at 1000.
			Long count = 1000L;

			List<Integer> weeklyOffList = new ArrayList<>();

			for (CalendarWeeklyOff weeklyOff : weeklyOffs) {
				weeklyOffList.add(Weekday.getWeekdayByENUM(weeklyOff.getWeekday()));
			}

			// All weekly offs share a single entry holding the list of weekday numbers from
			// Weekday.getWeekdayByENUM. It is dated today, has no title, and is added only when at
			// least one weekly off exists.
			if (!weeklyOffList.isEmpty()) {
				WSViewCalendar weekOffs = new WSViewCalendar();
				weekOffs.setId(count);
				final String today = DateUtil.formatDate(new Date());
				weekOffs.setStart(today);
				weekOffs.setEnd(today);
				
				weekOffs.setCid("1");
				weekOffs.setWeekday(weeklyOffList);
				
				count++;
				viewCalendar.add(weekOffs);
			}

			// Each holiday spans its from and to dates as toString text, with its reason as title
			// and cid "1".
			for (CalendarHoliday calendarHoliday : calendarHolidays) {
				WSViewCalendar holiday = new WSViewCalendar();
				holiday.setTitle(calendarHoliday.getHolidayReason());
				holiday.setStart(calendarHoliday.getFromDate().toString());
				holiday.setEnd(calendarHoliday.getToDate().toString());
				holiday.setCid("1");
				holiday.setId(count++);
				viewCalendar.add(holiday);
			}

			for (CalendarSpecialDay calendarSpecialDay : calendarSpecialDays) {
				WSViewCalendar specialDay = new WSViewCalendar();
				// The special-day title joins description, formatted start time, " to ", and
				// formatted end time. These entries use cid "3", unlike holidays and the
				// weekly-off entry.
				specialDay.setTitle(calendarSpecialDay.getDescription() + " "
						+ OrgDateTimeUtils.getFormattedTime(calendarSpecialDay.getStartTime()) + " to "
						+ OrgDateTimeUtils.getFormattedTime(calendarSpecialDay.getEndTime()));
				specialDay.setStart(calendarSpecialDay.getStartDate().toString());
				specialDay.setEnd(calendarSpecialDay.getEndDate().toString());
				specialDay.setCid("3");
				specialDay.setId(count++);
				viewCalendar.add(specialDay);
			}
		}
		return viewCalendar;
	}

	/**
	 * Loads a calendar with its dependents, replaces the mapped weekly offs with weekday-only
	 * entries, and sorts the mapped working weekdays.
	 */
	@GET
	@Path("/findCalendarDeps")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCalendar.class)
	public WSCalendar findAllById(@ApiParam(value = "Id") @QueryParam("id") final Long id) {
		Calendar calendar = calendarService.findAllById(id);
		WSCalendar wsCalendar = mapper.map(calendar, WSCalendar.class);
		
		Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();
		List<WSCalendarWeeklyOff> calendarWeeklyOffs = new ArrayList<>();
		for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
			WSCalendarWeeklyOff weeklyOff = new WSCalendarWeeklyOff();
			
			Weekday weekday = calendarWeeklyOff.getWeekday();
			weeklyOff.setWeekday(weekday);
			calendarWeeklyOffs.add(weeklyOff);
		}
		
		List<WSCalendarWorkingWeekDay> days = wsCalendar.getCalendarWorkingWeekDays();
		// Sorts the mapped list in place, ascending by the number Weekday.getWeekdayByENUM
		// returns, so it relies on the mapped list being non-null and modifiable. The subtraction
		// cannot overflow because both operands are weekday numbers.
		Collections.sort(days, new Comparator<WSCalendarWorkingWeekDay>() {
		    public int compare(WSCalendarWorkingWeekDay o1, WSCalendarWorkingWeekDay o2) {
		    	return Weekday.getWeekdayByENUM(o1.getWeekday())-Weekday.getWeekdayByENUM(o2.getWeekday());
		    }
		});
		
    		
		wsCalendar.setWeeklyOffs(calendarWeeklyOffs);
		
		return wsCalendar;
	}

	/**
	 * Overload of findAllById under a different path. It searches by calendar code and name text
	 * and returns name-value pairs.
	 */
	@GET
	@Path("/findBySearhCriteria")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllById(@QueryParam("calId") String calId, @QueryParam("calName") String calName) {
		List<Calendar> calendars = calendarService.findBySearchCriteria(calId, calName);
		List<WSNameValue> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValue wsCalendar = mapper.map(calendar, WSNameValue.class);
			wsCalendars.add(wsCalendar);
		}
		return wsCalendars;
	}

	/**
	 * Reconciles a calendar's location links with the request. Each submitted entry is sent to
	 * update with its link id and version, built from stub calendar and location objects that
	 * carry only ids. Then every stored link whose location id is not among the submitted ones is
	 * deleted, so the request must list every location that should stay mapped. For stored
	 * locations 10, 20 and 30 and submitted 10 and 40, entries 10 and 40 go to update and links 20
	 * and 30 are deleted.
	 */
	@POST
	@Path("/mapCalAcademyLocation")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String mapAcdemyLoaction(@ApiParam(value = "Calendar Academy Location") WSCalendarAcademyLocation wsCalendarAcademyLocation) {
		CalendarAcademyLocation calendarAcademyLocation = null;
		AcademyLocation academyLocation = null;
		Calendar calendar = new Calendar();
		calendar.setId(wsCalendarAcademyLocation.getCalendarId());
		List<Long> alToMap = new ArrayList<Long>();
		
		List<WSAcademyLocationModel> academyLocationModels = wsCalendarAcademyLocation.getAcademyLocations();
		
		for (WSAcademyLocationModel wsAcademyLocationModel : academyLocationModels) {
			alToMap.add(wsAcademyLocationModel.getAcademyLocationId());
			calendarAcademyLocation = new CalendarAcademyLocation();
			calendarAcademyLocation.setId(wsAcademyLocationModel.getId());
			academyLocation = new AcademyLocation();			
			academyLocation.setId(wsAcademyLocationModel.getAcademyLocationId());
			calendarAcademyLocation.setAcademyLocation(academyLocation);
			calendarAcademyLocation.setCalendar(calendar);
			calendarAcademyLocation.setVersion(wsAcademyLocationModel.getVersion());
			calendarAcademyLocationService.update(calendarAcademyLocation);
		}

		// Stored links are read after the update loop, so any link written above for a submitted
		// location is kept, because its id is in the submitted list.
		List<CalendarAcademyLocation> calendarAcademyLocations = calendarAcademyLocationService.findByCalendarId(wsCalendarAcademyLocation.getCalendarId());
		
		for (CalendarAcademyLocation calendarAL : calendarAcademyLocations) {
			if(!alToMap.contains(calendarAL.getAcademyLocation().getId()))
			{
				calendarAcademyLocationService.delete(calendarAL);
			}
		}
		
		// The literal "SUCCESS" is returned whenever no exception is thrown.
		return "SUCCESS";
	}

	/**
	 * Lists every academy location the current user can access and marks the ones linked to this
	 * calendar, including each link's id and version. These are the values mapCalAcademyLocation
	 * expects back.
	 */
	@GET
	@Path("/findCalAcademyLocation")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCalendarAcademyLocation.class)
	public WSCalendarAcademyLocation findCalAcademyLocation(@ApiParam(value = "Calendar Id") @QueryParam("calendarId") final Long calendarId) {
		List<CalendarAcademyLocation> calendarAcademyLocations = calendarAcademyLocationService.findByCalendarId(calendarId);
		// Keyed by academy location id. If two links share a location, the later one in the list
		// replaces the earlier.
		Map<Long, CalendarAcademyLocation> mappedAls = new HashMap<Long, CalendarAcademyLocation>();
		for (CalendarAcademyLocation calendarAcademyLocation : calendarAcademyLocations) {
			mappedAls.put(calendarAcademyLocation.getAcademyLocation().getId(), calendarAcademyLocation);
		}
		
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<AcademyLocation> academyLocationList = academyLocationService.findByAcademyLocationIds(new HashSet(academyLocationIds),null,null);
		WSCalendarAcademyLocation wsCalendarAcademyLocation = new WSCalendarAcademyLocation();
		List<WSAcademyLocationModel> wsAcademyLocationModels = new ArrayList<>();
		wsCalendarAcademyLocation.setCalendarId(calendarId);
		CalendarAcademyLocation location = null;
		WSAcademyLocationModel wsAcademyLocationModel = null;
		// Linked locations outside the user's accessible set never appear here, because the loop
		// runs only over the accessible locations.
		for (AcademyLocation academyLocation : academyLocationList) {
			wsAcademyLocationModel = new WSAcademyLocationModel();
			wsAcademyLocationModel.setAcademyLocationId(academyLocation.getId());
			wsAcademyLocationModel.setAcademyLocationName(academyLocation.getDisplayName());
			if (mappedAls.containsKey(academyLocation.getId()))
			{
				wsAcademyLocationModel.setWhetherMapped(true);
				location = mappedAls.get(academyLocation.getId());
				wsAcademyLocationModel.setId(location.getId());
				wsAcademyLocationModel.setVersion(location.getVersion());
			}
			wsAcademyLocationModels.add(wsAcademyLocationModel);
		}
		wsCalendarAcademyLocation.setAcademyLocations(wsAcademyLocationModels);
		return wsCalendarAcademyLocation;
	}

	@GET
	@Path("/findMappedCalendars")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValueModel> findMappedCalendars(@ApiParam(value = "Id") @QueryParam("academyLocationId") final Long academyLocationId) {
		// Maps each calendar and then copies the day-wise schedule flag explicitly into
		// whetherDayWiseSchedule.
		final List<Calendar> calendars = calendarService.findMappedCalendars(academyLocationId);
		final List<WSNameValueModel> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValueModel wsCalendar = mapper.map(calendar, WSNameValueModel.class);
			wsCalendar.setWhetherDayWiseSchedule(calendar.getDayWiseSchedule());
			wsCalendars.add(wsCalendar);
		}
		return wsCalendars;
	}

	@GET
	@Path("/findStaffCalendars")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findStaffCalendars() {
		// Returns staff calendars as name-value pairs. The selection is made entirely by the
		// service.
		final List<Calendar> calendars = calendarService.findStaffCalendars();
		final List<WSNameValue> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValue wsCalendar = mapper.map(calendar, WSNameValue.class);
			wsCalendars.add(wsCalendar);
		}
		return wsCalendars;
	}

	@GET
	@Path("/findAllMappedCalendarByAcademyLocationIDs")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllMappedCalendarByAcademyLocationIDs(@ApiParam(value = "Academy Ids") @QueryParam("academyLocationIds") final String academyLocationIds) {
		// A null or blank parameter leaves an empty list, not null, for the service. Otherwise the
		// text is turned into ids by DAOUtil.toLongArray, and Arrays.asList wraps them in a
		// fixed-size list.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		final List<Calendar> calendars = calendarService.findAllMappedCalendarByAcademyLocationIDs(academyLocationIdList);
		final List<WSNameValue> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValue wsCalendar = mapper.map(calendar, WSNameValue.class);
			wsCalendars.add(wsCalendar);
		}		
		return wsCalendars;
	}

	@GET
	@Path("/findAllCalendarsSmartSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCalendarsSmartSearch(@QueryParam("codeOrName") final String codeOrName) {

		// The accessible location ids are fetched for every user, but only the non-super-user
		// branch passes them on.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		WSUser user = academiaHelper.getUserFromTheSecurityContext();
		List<Calendar> calendars;
		if (user.getId().equals(1L)) { // For SuperUser, no need to
										// send Academy Locations for smart
										// search
			calendars = calendarService.findAllCalendarsSmartSearch(codeOrName, null);
		} else {
			calendars = calendarService.findAllCalendarsSmartSearch(codeOrName, academyLocationIds);
		}

		// Pairs are filled by hand with code, name as value, and id, without using the mapper.
		final List<WSNameValue> wsCalendars = new ArrayList<>(calendars.size());
		for (Calendar calendar : calendars) {
			WSNameValue wsNamValue = new WSNameValue();
			wsNamValue.setCode(calendar.getCode());
			wsNamValue.setValue(calendar.getName());
			wsNamValue.setId(calendar.getId());
			wsCalendars.add(wsNamValue);
		}

		return wsCalendars;
	}

	/**
	 * Like findCalendarDeps but maps into WSCalendarDetials and leaves the working weekdays in
	 * mapped order. Weekly offs are again rebuilt as weekday-only entries.
	 */
	@GET
	@Path("/findCalendarDetails")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCalendar.class)
	public WSCalendarDetials findCalendarDetails(@ApiParam(value = "Id") @QueryParam("id") final Long id) {
		Calendar calendar = calendarService.findCalendarDetails(id);
		WSCalendarDetials wsCalendar = mapper.map(calendar, WSCalendarDetials.class);
		
		Set<CalendarWeeklyOff> weeklyOffs = calendar.getWeeklyOffs();
		List<WSCalendarWeeklyOff> calendarWeeklyOffs = new ArrayList<>();
		for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
			WSCalendarWeeklyOff weeklyOff = new WSCalendarWeeklyOff();
			
			Weekday weekday = calendarWeeklyOff.getWeekday();
			weeklyOff.setWeekday(weekday);
			calendarWeeklyOffs.add(weeklyOff);
		}

		wsCalendar.setWeeklyOffs(calendarWeeklyOffs);
		return wsCalendar;
	}

	 @GET
	 
	 @Path("/findCalendarsHolidays")
	 @Produces({MediaType.APPLICATION_JSON})
	 @PreAuthorize("hasAuthority('COREERP')")
	 
	 public WSCalendarHolidayValue findCalendarsHolidays(@QueryParam("studentId") final Long studentId,
			 											@QueryParam("startDate") final String startDate,
			 											@QueryParam("endDate") final String endDate,
			 											@QueryParam("isweekDayOff") final Boolean isweekDayOff) throws ParseException {

	 	// get calendar's holiday details
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		 
		 // Dates are parsed only when both bounds are given. If either is missing, both stay null.
		 // Text that cannot be parsed throws ParseException out of the endpoint. Parsing is
		 // lenient by default, so an out-of-range field such as month 13 rolls over into the next
		 // year instead of failing.
		 Date holidayStartDate = null;
		 Date holidayEndDate = null;
		 if(startDate != null && endDate != null){
			 holidayStartDate = simpleDateFormat.parse(startDate);
			 holidayEndDate = simpleDateFormat.parse(endDate);
		 }
		 // The student id, date range and weekly-off flag go straight to the service, and the
		 // resulting model is mapped to the response type.
		 CalendarModel calendarModel = calendarService.findHolidayCalendarDetailsByStartDateAndEndDate(studentId, holidayStartDate, holidayEndDate,isweekDayOff);
		 return mapper.map(calendarModel, WSCalendarHolidayValue.class);
	 }
	 
	 @POST
	 @Path("/createSingleCalendarEvent")
	 @Consumes({MediaType.APPLICATION_JSON})
	 @Produces({MediaType.APPLICATION_JSON})
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Object createSingleCalendarEvent(WSGoogleCalendarModel wsGoogleCalendarModel) {
		 // Maps the request into the service's event model and returns the service result
		 // unchanged.
		 GoogleCalendarModel googleCalendarModel = mapper.map(wsGoogleCalendarModel, GoogleCalendarModel.class);
	     return calendarService.createSingleCalendarEvent(googleCalendarModel);
	 }
	 
	 @POST
	 @Path("/createMultipleCalendarEvent")
	 @Consumes({MediaType.APPLICATION_JSON})
	 @Produces({MediaType.APPLICATION_JSON})
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Object createMultipleCalendarEvent(List<WSGoogleCalendarModel> wsGoogleCalendarModel) {
		 // Each request element is mapped in order, so the service receives the events in the
		 // order the client sent them.
		 List<GoogleCalendarModel> googleCalendarModelList = new ArrayList<GoogleCalendarModel>();
		  for(WSGoogleCalendarModel getWSGoogleCalendarModel : wsGoogleCalendarModel) {
			  GoogleCalendarModel result = mapper.map(getWSGoogleCalendarModel, GoogleCalendarModel.class);
			  googleCalendarModelList.add(result);
		  }
		 return calendarService.createMultipleCalendarEvent(googleCalendarModelList);
	 }

	 
	 @POST
	 @Path("/updateCalendarEvent")
	 @Consumes({MediaType.APPLICATION_JSON})
	 @Produces({MediaType.APPLICATION_JSON})
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Object updateCalendarEvent(List<WSGoogleCalendarModel> wsGoogleCalendarModel) {
		 // Same mapping as createMultipleCalendarEvent, but the list is handed to the service's
		 // update.
		 List<GoogleCalendarModel> googleCalendarModelList = new ArrayList<GoogleCalendarModel>();
		  for(WSGoogleCalendarModel getWSGoogleCalendarModel : wsGoogleCalendarModel) {
			  GoogleCalendarModel result = mapper.map(getWSGoogleCalendarModel, GoogleCalendarModel.class);
			  googleCalendarModelList.add(result);
		  }
		 return calendarService.updateCalendarEvent(googleCalendarModelList);
	 }
	 
	 @DELETE
	 @Path("/deleteCalendarEvent")
	 @Consumes({MediaType.APPLICATION_JSON})
	 @Produces({MediaType.APPLICATION_JSON})
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Object deleteCalendarEvent(String calendarEventId) {
		 // The raw request body is taken as the event id and passed to the service.
		 return calendarService.deleteCalendarEvent(calendarEventId);
	 }
	 
	 @DELETE
	 @Path("/deleteMultipleCalendarEvents")
	 @Consumes({MediaType.APPLICATION_JSON})
	 @Produces({MediaType.APPLICATION_JSON})
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Object deleteMultipleCalendarEvent(List<String> calendarEventIds) {
		 // The list of event ids from the body is passed to the service unchanged.
		 return calendarService.deleteMultipleCalendarEvent(calendarEventIds);
	 }

	 /**
	  * The only endpoint here that also admits the PUBLIC authority besides COREERP. It returns
	  * the service's strings for the calendar unchanged.
	  */
	 @GET
	 @Path("/findCalendarWeekStartDayTimeSlotByCalendarId")
	 @Consumes({ MediaType.APPLICATION_JSON })
	 @Produces({ MediaType.APPLICATION_JSON })
	 @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	 public List<String> findCalendarWeekStartDayTimeSlotByCalendarId(@QueryParam("calendarId") final Long calendarId) {
		 return calendarService.findCalendarWeekStartDayTimeSlotByCalendarId(calendarId);
	 }
}
