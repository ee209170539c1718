/*
 * REST endpoints that list, save and delete the working weekdays of a calendar, each guarded by
 * the COREERP authority. Every call goes through CalendarWorkingWeekdayService. The Dozer mapper
 * converts between the persisted CalendarWorkingWeekday entity and the web objects. The read
 * endpoints fetch rows by calendar id and either map whole rows or build WSNameValue pairs by
 * hand. Two of them sort their results by the sequence number that Weekday.getWeekdayByENUM gives
 * each weekday. Save links each break back to its weekday before handing the entity to the
 * service, and delete looks the row up by id before removing it.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCalendarWeekdayDetails;
import in.oblaro.academia.common.wsentity.WSCalendarWorkingWeekDay;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("calendarWorkingWeekday")
@Api(value = "Calendar Working Weekday Resource")
public class CalendarWorkingWeekdayResource {

	/**
	 * Named log4j logger; this class writes to it only when save fails.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	private CalendarWorkingWeekdayService calendarWorkingWeekdayService;
	
	/**
	 * Shared Dozer mapper that copies fields between entities and web objects in both directions.
	 */
	@Autowired
	DozerBeanMapper mapper;

	public CalendarWorkingWeekdayResource() {
	
	}

	private class GridDataWSCalendarWorkingWeekDay extends GridData<WSCalendarWorkingWeekDay> {
	}

	@GET
	@Path("/gridDataByCalendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendarWorkingWeekDay.class)
	public GridData<WSCalendarWorkingWeekDay> findAll(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId) {
		
		// Paging and sorting come straight from the query string. A missing limit arrives as 0
		// because the parameter is a primitive int.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		List<CalendarWorkingWeekday> calendarWorkingWeekdays = null;
		calendarWorkingWeekdays = calendarWorkingWeekdayService.findAllByCalendar(dataListCriteria, calendarId);
		
		List<WSCalendarWorkingWeekDay> wsCalendarWorkingWeekDays = new ArrayList<WSCalendarWorkingWeekDay>(calendarWorkingWeekdays.size());
		
		// The total is fetched by a separate call that takes neither the criteria nor the calendar
		// id, so it is computed apart from the page rows.
		Long totalCount = calendarWorkingWeekdayService.findTotalCount();
		
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays) {
			wsCalendarWorkingWeekDays.add(mapper.map(calendarWorkingWeekday, WSCalendarWorkingWeekDay.class));
		}
		// GridData receives the requested page and limit as given, alongside the mapped rows and
		// the total.
		return new GridData<>(page, totalCount, wsCalendarWorkingWeekDays, limit);
	}
	
	@GET
	@Path("/findAllCycleWorkingDays")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendarWorkingWeekDay.class)
	public List<WSNameValue> findAllCycleWorkingDays( @ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId) {
		
		// A null criteria is passed here, so the service is asked for the calendar's rows without
		// the paging used by findAll.
		List<CalendarWorkingWeekday> calendarWorkingWeekdays = calendarWorkingWeekdayService.findAllByCalendar(null, calendarId);
		
		List<WSNameValue> wsCalendarWorkingWeekDays = new ArrayList<WSNameValue>();
		
		for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays) {
			// Keeps only rows whose weekday is none of the seven constants MONDAY to SUNDAY. Any
			// ordinary weekday row is dropped, so only other Weekday values reach the result.
			if(!calendarWorkingWeekday.getWeekday().equals(Weekday.MONDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.TUESDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.WEDNESDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.THURSDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.FRIDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.SATURDAY) && !calendarWorkingWeekday.getWeekday().equals(Weekday.SUNDAY)) {
				WSNameValue wsCalendarWorkingWeekDay = new WSNameValue();
				wsCalendarWorkingWeekDay.setId(calendarWorkingWeekday.getId());
				wsCalendarWorkingWeekDay.setCode(calendarWorkingWeekday.getWeekday().getCodeName());
				wsCalendarWorkingWeekDay.setValue(calendarWorkingWeekday.getWeekday().getCodeValue());
				wsCalendarWorkingWeekDays.add(wsCalendarWorkingWeekDay);
			}
		}
		return wsCalendarWorkingWeekDays;
	}
	
	@GET
	@Path("/findAllWorkingWeekDays")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllWorkingWeekDays(@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId) {
		// The service already returns name-value models here; this loop only copies them into web
		// objects and adds a sequence for sorting.
		List<NameValueModel> calendarWorkingWeekdays = calendarWorkingWeekdayService.findAllWorkingWeekDays(calendarId);
		List<WSNameValue> wsCalendarWorkingWeekDays = new ArrayList<WSNameValue>();
		
		for(NameValueModel calendarWorkingWeekday : calendarWorkingWeekdays) {
			WSNameValue weekday = new WSNameValue();
			weekday.setId(calendarWorkingWeekday.getId());
			weekday.setValue(calendarWorkingWeekday.getWeekday().getCodeValue());
			weekday.setCode(calendarWorkingWeekday.getWeekday().getCodeName());
			// The sequence comes from Weekday.getWeekdayByENUM and is the only key the sort below
			// uses.
			weekday.setSequence(Weekday.getWeekdayByENUM(calendarWorkingWeekday.getWeekday()));
			wsCalendarWorkingWeekDays.add(weekday);
		}
		
		Collections.sort(wsCalendarWorkingWeekDays, new Comparator<WSNameValue>() {

			@Override
			public int compare(WSNameValue day1, WSNameValue day2) {
				// Ascending order by subtraction. For example, sequences 3 and 1 give 2, so the
				// day with sequence 1 comes first.
				return day1.getSequence()- day2.getSequence();
			}
		});
		return wsCalendarWorkingWeekDays;
	}
	

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCalendarWorkingWeekDay wsCalendarWorkingWeekDay) {
	
		// The incoming object, including any breaks, is mapped to a new entity before it is
		// persisted.
		CalendarWorkingWeekday calendarWorkingWeekday = mapper.map(wsCalendarWorkingWeekDay, CalendarWorkingWeekday.class);
		
		try {
			
			// Each mapped break is pointed back at its parent weekday, so the child side of the
			// relation refers to the entity being saved. A null or empty break list skips this
			// step.
			if(calendarWorkingWeekday.getBreaks() != null && !calendarWorkingWeekday.getBreaks().isEmpty()) {
				for(CalendarBreak calendarBreak : calendarWorkingWeekday.getBreaks()) {
					calendarBreak.setCalendarWeekDay(calendarWorkingWeekday);
				}
			}
			
			// Update is used on this create path. The returned entity replaces the local one, so
			// the id read at the end is the one the service gives back.
			calendarWorkingWeekday = calendarWorkingWeekdayService.update(calendarWorkingWeekday);
			
		} catch (Exception e) {
			
			// The failure is logged and rethrown, so the caller gets an error response instead
			// of an id.
			feesAndToolEventLogger.error("Exception : {} ", e);
			// Runtime exceptions are rethrown as they are; checked ones are wrapped in
			// WebApplicationException so they can leave a method that declares none.
			throw e instanceof RuntimeException ? (RuntimeException) e : new WebApplicationException(e);
		}
		return calendarWorkingWeekday.getId();
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public Object delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		
		try {
			// Lookup and delete share one try block. A failure in either one, for any reason,
			// produces the same string reply.
			CalendarWorkingWeekday calendarWorkingWeekday = calendarWorkingWeekdayService.findById(id);
			calendarWorkingWeekdayService.delete(calendarWorkingWeekday);
			// The return type is Object because the reply is either the deleted id or the
			// DEPENDENT_RECORD_EXISTS string.
			return id;
		} catch (Exception exception) {
			return "DEPENDENT_RECORD_EXISTS";
		}
	}
	
	@GET
	@Path("/findCalendarWeekdays")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendarWorkingWeekDay.class)
	public List<WSCalendarWeekdayDetails> findCalendarWeekdays(@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId) {
		
		List<CalendarWorkingWeekday> calendarWorkingWeekdays = new ArrayList<CalendarWorkingWeekday>();
		
		// The empty list created above is replaced by the service result, again fetched with null
		// criteria.
		calendarWorkingWeekdays = calendarWorkingWeekdayService.findAllByCalendar(null, calendarId);
		
		List<WSCalendarWeekdayDetails> wsCalendarWorkingWeekDays = new ArrayList<WSCalendarWeekdayDetails>(calendarWorkingWeekdays.size());
		
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays) {
			// Each row is mapped whole into WSCalendarWeekdayDetails, unlike the hand-built
			// name-value pairs of the other list endpoints.
			wsCalendarWorkingWeekDays.add(mapper.map(calendarWorkingWeekday, WSCalendarWeekdayDetails.class));
		}
		
		Collections.sort(wsCalendarWorkingWeekDays, new Comparator<WSCalendarWeekdayDetails>() {

			@Override
			public int compare(WSCalendarWeekdayDetails day1, WSCalendarWeekdayDetails day2) {
				// Sorts by the same getWeekdayByENUM sequence used in findAllWorkingWeekDays, so
				// both endpoints list days in the same order.
				return Weekday.getWeekdayByENUM(day1.getWeekday()) - Weekday.getWeekdayByENUM(day2.getWeekday());
			}
		});
		return wsCalendarWorkingWeekDays;
	}
}
