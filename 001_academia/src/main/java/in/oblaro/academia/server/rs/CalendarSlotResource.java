/*
 * Exposes a calendar's daily time slots as REST endpoints that need the COREERP authority. Both
 * save endpoints renumber periods: the slots are sorted with CalendarSlotsCoparator, given periods
 * 1, 2, 3 and so on in that order, and stored together through updateAll. Delete takes a string of
 * ids parsed by DAOUtil.toLongArray and reports the outcome as a status string.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCalendarDaySlot;
import in.oblaro.academia.common.wsentity.WSCalendarSlotDetails;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.util.CalendarSlotsCoparator;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/calendarSlot")
@Api(value="Calendar Slot")
public class CalendarSlotResource {
	
	
	@Autowired
	private CalendarSlotService calendarSlotService;
	

	@Autowired
	DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCalendarDaySlot wsCalendarSlot) {
		CalendarSlot calendarSlot = mapper.map(wsCalendarSlot, CalendarSlot.class);
		int period = 1;
		// The slot's calendar must be present in the request. The slots fetched for that calendar
		// and weekday are merged with the submitted one, so the whole day is renumbered together.
		List<CalendarSlot> calendarSlots = calendarSlotService.getCalendarTimeSlot(wsCalendarSlot.getCalendar().getId(),wsCalendarSlot.getWeekday(),calendarSlot.getId());
		List<CalendarSlot> calendarSlotList = new ArrayList<>();
		calendarSlotList.addAll(calendarSlots);
		calendarSlotList.add(calendarSlot);
		// For example, stored slots A and B plus a new slot C that the comparator places between
		// them get periods A=1, C=2, B=3.
		Collections.sort(calendarSlotList, new CalendarSlotsCoparator());
		for(CalendarSlot calendarSlot1 : calendarSlotList) {
			calendarSlot1.setPeriod(period);
			period ++;
		}
		// A failure here prints a stack trace and is rethrown, so the request fails.
		try {
		calendarSlotService.updateAll(calendarSlotList);
		}catch(Exception e) {
			e.printStackTrace();
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
		// 0 is returned on every successful save, not the id of the new slot.
		return 0L;
	}

	@GET
	@Path("/findCalendarSlotsAndBreaks")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCalendarSlotDetails> findCalendarSlotsAndBreaks(@QueryParam("calendarId") Long calendarId,
																  @QueryParam("calendarWeekdayId") Long calendarWeekdayId,
																  @QueryParam("weekday") String weekday) {
		return calendarSlotService.findCalendarSlotsAndBreaks(calendarId,calendarWeekdayId,weekday);
	}

	
	@POST
	@Path("/saveMultipleCalendarSlot")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveMultipleCalendarSlot(List<WSCalendarDaySlot> calendarSlotList) {
		// Only the submitted slots are numbered, and no stored slots are read, so periods restart
		// at 1 within the submitted list.
		int period = 1;
		List<CalendarSlot> CalendarSlots = new ArrayList<>();
		for (WSCalendarDaySlot calendarSlot1 : calendarSlotList) {
			CalendarSlot calendarSlot = mapper.map(calendarSlot1, CalendarSlot.class);
			CalendarSlots.add(calendarSlot);
		}
		Collections.sort(CalendarSlots, new CalendarSlotsCoparator());
		for (CalendarSlot calendarSlot1 : CalendarSlots) {
			calendarSlot1.setPeriod(period);
			period++;
		}
		try {
			calendarSlotService.updateAll(CalendarSlots);
		} catch (Exception e) {
			e.printStackTrace();
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
		return 0L;
	}
	
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value= "No Description Available")
	public Object delete (@ApiParam(value = "Id") @QueryParam("ids") String ids)
	{
		try
		{
			List<Long> attendanceIds = new ArrayList<>();
			// A null or blank ids string leaves the list empty, so nothing is deleted and the
			// result is still SUCCESS.
			if (ids != null && !ids.trim().equalsIgnoreCase("")) 
			{
				attendanceIds = Arrays.asList(DAOUtil.toLongArray(ids));
			}
			List<CalendarSlot> calendarSlots =new ArrayList();
			for(Long id:attendanceIds) 
			{
				// Each id is looked up first, and all the found slots are then passed to
				// deleteAllInstance in one call.
				calendarSlots.add(calendarSlotService.findById(id));
			} 
			if(!calendarSlots.isEmpty())
				calendarSlotService.deleteAllInstance(calendarSlots);

			return "SUCCESS";
		}
		catch(Exception exception)
		{
			// Any exception maps to this code, including a failure to parse ids or to look up a
			// slot. The cause is neither logged nor rethrown.
			return "DEPENDENT_RECORD_EXISTS";
		}
	}

	
}
