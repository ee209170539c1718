/*
 * Serves event calendars over REST under /eventCalendar, and every endpoint requires the COREERP
 * authority. Calendar records pass between the JSON model and the entity through the Dozer mapper.
 * The view endpoints return WSViewCalendar lists taken straight from EventCalendarService. The
 * paged grid query calls the service twice: once with the page criteria, and once with null
 * criteria whose result size becomes the total count. Five view endpoints renumber the returned
 * events with consecutive id and cid values, starting from the first event's values.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvent;
import in.oblaro.academia.common.wsentity.WSEventCalendar;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EventCalendarService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/eventCalendar")
@Api(value = "Event Calendar")
public class EventCalendarResource {

	private class GridDataWSEventCalendar extends GridData<WSEventCalendar> {
	}

	/**
	 * In this class it is used only to record date parse failures in getEmployeeEvents.
	 */
	public static Logger log = LogManager.getLogger(EventCalendarResource.class);

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EventCalendarService eventCalendarService;

	/**
	 * Month, day and four-digit year separated by dashes; both the start and end query parameters
	 * of getEmployeeEvents must match it.
	 */
	private static final String DATE_FORMAT = "MM-dd-yyyy";

	@GET
	@Path("/findByCriteria")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSEventCalendar.class)
	public GridData<WSEventCalendar> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId, 
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, 
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId, @ApiParam(value = "Status") @QueryParam("status") String status){
		// Builds paging and sorting from the raw query parameters. A missing limit arrives as 0
		// because the parameter is a primitive int.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<EventCalendar> eventCalendars = eventCalendarService.findByCriteria(dataListCriteria, calendarId, academyLocationId, programId,
				 status);
		// Null criteria fetches the whole filtered list without paging, so its size is the grid's
		// total row count, not just the size of this page.
		Long totalCount = Long.valueOf(eventCalendarService.findByCriteria(null, calendarId, academyLocationId, programId
				 , status).size());

		List<WSEventCalendar> wsEventCalendars = new ArrayList<>(eventCalendars.size());
		for (EventCalendar eventCalendar : eventCalendars) {
			WSEventCalendar wsEventCalendar = mapper.map(eventCalendar, WSEventCalendar.class);
			// Each calendar's event count comes from a separate service lookup by calendar id, so
			// a page of 20 calendars makes 20 extra calls.
			Integer count = eventCalendarService.findEventsByCalendarId(eventCalendar.getId()).size();
			wsEventCalendar.setNoOfEvents(count);

			wsEventCalendars.add(wsEventCalendar);
		}
		// GridData receives the requested page and limit unchanged, together with the unpaged
		// total, so the client can work out the number of pages.
		return new GridData<>(page, totalCount, wsEventCalendars, limit);
	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Event Calendar") WSEventCalendar wsEventCalendar) {
		// Dozer copies the JSON fields into a new entity, and the service returns the id of the
		// created record.
		EventCalendar eventCalendar = mapper.map(wsEventCalendar, EventCalendar.class);
		return eventCalendarService.create(eventCalendar);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Event Calendar") WSEventCalendar wsEventCalendar) {
		EventCalendar eventCalendar = mapper.map(wsEventCalendar, EventCalendar.class);
		eventCalendarService.update(eventCalendar);
		// Returns the id supplied in the request body rather than a value reported back by the
		// service.
		return wsEventCalendar.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
		// Any exception from the service delete, whatever its cause, is reported to the client as
		// the events-assigned validation error.
		try {
			eventCalendarService.delete(id);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Can\'t delete, Events Assigned to Calendar",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSEventCalendar.class)
	public WSEventCalendar findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		EventCalendar eventCalendar = eventCalendarService.findById(id);
		// The service result is mapped as-is, so what a missing id produces depends on the service
		// and the mapper.
		return mapper.map(eventCalendar, WSEventCalendar.class);
	}

	@GET
	@Path("/findEventsByCalendarId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEvent.class, responseContainer = "List")
	public List<WSEvent> findEventsByCalendarId(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Events come back already in their web form, with no mapping or renumbering here.
		return eventCalendarService.findEventsByCalendarId(id);
	}

	@GET
	@Path("/findCalendarNames")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findCodeNameValues() {
		// Only active calendars are listed; the calendar name fills both code and value, so a
		// client can display or submit the same string.
		List<EventCalendar> eventCalendars = eventCalendarService.findActiveCalendars();
		List<WSNameValue> wsNameValues = new ArrayList<>();
		WSNameValue wsNameValue = null;
		for (EventCalendar eventCalendar : eventCalendars) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(eventCalendar.getId());
			wsNameValue.setCode(eventCalendar.getName());
			wsNameValue.setValue(eventCalendar.getName());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/calendar")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getCalendarData(
			@ApiParam(value = "Event Calendar Id") @QueryParam("eventCalendarId") Long eventCalendarId) {
		// A missing calendar id returns an empty list without calling the service.
		if (eventCalendarId == null)
			return new ArrayList<>();
		List<WSViewCalendar> eventCalendar = eventCalendarService.getCalendarData(eventCalendarId);
		// Renumbering needs the first event's id to be non-null and its cid to parse as a long.
		// For example, a first id of 7 and cid "40" turn three events into ids 7, 8, 9 and cids
		// "40", "41", "42".
		if (eventCalendar != null && !eventCalendar.isEmpty()) {
			Long id = eventCalendar.get(0).getId();
			Long cId = Long.parseLong(eventCalendar.get(0).getCid());
			for (WSViewCalendar event : eventCalendar) {
				event.setId(id++);
				event.setCid(cId++ + "");
			}
		}
		return eventCalendar;
	}
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllCodeNameValues() {
		// Same name/value shape as findCodeNameValues, but it includes every calendar regardless
		// of status.
		List<EventCalendar> eventCalendars = eventCalendarService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<>();
		WSNameValue wsNameValue = null;
		for (EventCalendar eventCalendar : eventCalendars) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(eventCalendar.getId());
			wsNameValue.setCode(eventCalendar.getName());
			wsNameValue.setValue(eventCalendar.getName());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/getStudentEvents")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getStudentEvents(
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId) {
		if (studentId == null)
			return new ArrayList<>();
		// Student events get the same consecutive id and cid renumbering as getCalendarData,
		// starting from the first event.
		List<WSViewCalendar> eventCalendar = eventCalendarService.getStudentEvents(studentId);
		if (eventCalendar != null && !eventCalendar.isEmpty()) {
			Long id = eventCalendar.get(0).getId();
			Long cId = Long.parseLong(eventCalendar.get(0).getCid());
			for (WSViewCalendar event : eventCalendar) {
				event.setId(id++);
				event.setCid(cId++ + "");
			}
		}
		return eventCalendar;
	}
	
	
	@GET
	@Path("/getEmployeeEvents")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getEmployeeEvents(
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId, @QueryParam("start") String startDate, @QueryParam("end") String endDate) {
		Date startDateTime = null;
		Date endDateTime = null;
		List<WSViewCalendar> eventCalendar = null;
		
		// Both dates are parsed in one try. If either fails, the request is rejected.
		try {
			// "0" means the bound is not set
			if(startDate!=null && (!(startDate.equals("0")))) {
			// A new SimpleDateFormat is built for each parse because instances keep mutable state
			// and are not thread-safe across concurrent requests.
			startDateTime = new SimpleDateFormat(DATE_FORMAT).parse(startDate);
			}
			if(endDate!=null && (!(endDate.equals("0")))) {
			endDateTime = new SimpleDateFormat(DATE_FORMAT).parse(endDate);
			}
		} catch (ParseException e) {
			// A bad date is logged and rejected as a validation error.
			log.error(e.getMessage());
			throw new AcademiaApplicationException("Invalid date, expected " + DATE_FORMAT,
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// This check comes after date parsing, so a malformed date is rejected even when no faculty
		// id is given.
		if (facultyId == null)
			return new ArrayList<>();
		// A bound left null leaves that side of the date range open; the service decides how null
		// bounds are applied.
		eventCalendar = eventCalendarService.getEmployeeEvents(facultyId, startDateTime, endDateTime);
		if (eventCalendar != null && !eventCalendar.isEmpty()) {
			Long id = eventCalendar.get(0).getId();
			// Renumbers the faculty's events from the first event's id and cid; that cid must be
			// numeric or Long.parseLong throws.
			Long cId = Long.parseLong(eventCalendar.get(0).getCid());
			for (WSViewCalendar event : eventCalendar) {
				event.setId(id++);
				event.setCid(cId++ + "");
			}
		}
		return eventCalendar;
	}
	

	@GET
	@Path("findAllEvents")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> findAllEvents() {
		// Returns all events as the service builds them, with no null check or renumbering.
		return eventCalendarService.findAllEvents();
	}

	@GET
	@Path("findAllEventsDashlet")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> findAllEventsDashlet() {
		// Passes through the service's dashlet list unchanged.
		return eventCalendarService.findAllEventsDashlet();
	}
	
	@GET
	@Path("/getStudentEventsForApp")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getStudentEventsForApp(
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId) {
		if (studentId == null)
			return new ArrayList<>();
		// Uses the service's app-specific student query, then applies the same consecutive
		// renumbering as the other student endpoint.
		List<WSViewCalendar> eventCalendar = eventCalendarService.getStudentEventsApp(studentId);
		if (eventCalendar != null && !eventCalendar.isEmpty()) {
			Long id = eventCalendar.get(0).getId();
			Long cId = Long.parseLong(eventCalendar.get(0).getCid());
			for (WSViewCalendar event : eventCalendar) {
				event.setId(id++);
				event.setCid(cId++ + "");
			}
		}
		return eventCalendar;
	}
	
	@GET
	@Path("/getEmployeeEventsForProfile")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSViewCalendar.class, responseContainer = "List")
	public List<WSViewCalendar> getEmployeeEventsForProfile(
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId) {
		List<WSViewCalendar> eventCalendar = null;

		if (facultyId == null)
			return new ArrayList<>();
		// Passing null for both bounds gives the same unbounded range that getEmployeeEvents uses
		// when start and end are missing or "0".
		eventCalendar = eventCalendarService.getEmployeeEvents(facultyId, null, null);
		if (eventCalendar != null && !eventCalendar.isEmpty()) {
			Long id = eventCalendar.get(0).getId();
			Long cId = Long.parseLong(eventCalendar.get(0).getCid());
			for (WSViewCalendar event : eventCalendar) {
				event.setId(id++);
				event.setCid(cId++ + "");
			}
		}
		return eventCalendar;
	}
	
}
