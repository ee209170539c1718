/*
 * Exposes HTTP endpoints for breaks within a calendar week day, each requiring the COREERP
 * authority and documented through Swagger annotations. Writes go through CalendarBreakService.
 * Create assembles the entity field by field with a week-day reference that holds only an id.
 * Update instead loads that week day through CalendarSpecialDayService and copies the remaining
 * fields with the Dozer mapper. Reads return entities converted one by one into WSCalendarBreak
 * with the same mapper, either as a paged grid with a separately queried total or as a plain list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCalendarBreak;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.service.CalendarBreakService;
import in.oblaro.academia.server.service.CalendarSpecialDayService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("calendarBreak")
@Api(value = "Calendar Break")
public class CalendarBreakResource {

	@Autowired
	private CalendarBreakService calendarBreakService;

	@Autowired
	private CalendarSpecialDayService calendarSpecialDayService;

	/**
	 * Dozer mapper used in both directions: request objects become entities on update, and
	 * entities become response objects on every read.
	 */
	@Autowired
	DozerBeanMapper mapper;

	private class GridDataWSCalendarBreak extends GridData<WSCalendarBreak> {
		// Concrete type used as the documented response of the generic grid data
	}

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = java.lang.Long.class)
	public Long create(@ApiParam(value = "Calendar Break") WSCalendarBreak wsCalendarBreak) {
		
		// A bare week-day object carrying only the id from the request. Nothing is loaded, so only
		// its id reaches the saved break.
		CalendarSpecialDay calendarSpecialDay = new CalendarSpecialDay();
		calendarSpecialDay.setId(wsCalendarBreak.getWsCalendarWeekDayId());
		
				
		CalendarBreak calendarBreak = new CalendarBreak();
		calendarBreak.setLastUpdate(new Date());
		calendarBreak.setCalendarWeekDay(calendarSpecialDay);
		// Every break created here gets the fixed name "Break"; the request's own name, if any, is
		// not used.
		calendarBreak.setBreakName("Break");
		calendarBreak.setStartTime(wsCalendarBreak.getStartTime());
		calendarBreak.setEndTime(wsCalendarBreak.getEndTime());
		// Version and id are copied from the request, so the same endpoint can act on an existing
		// break when the client sends its id.
		calendarBreak.setVersion(wsCalendarBreak.getVersion());
		calendarBreak.setId(wsCalendarBreak.getId());
		
		// A failed update is printed and passed on to the caller, so no id is returned.
		try {
			// Saving goes through the service's update method, and the returned entity replaces
			// the local one so that its id is what the method returns.
			calendarBreak = calendarBreakService.update(calendarBreak);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
		
		return calendarBreak.getId();
	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Calendar Break") WSCalendarBreak wsCalendarBreak) {

		// Unlike create, the week day is fetched in full before being attached. The mapped
		// entity's week-day link is then overwritten with it, whatever Dozer produced.
		CalendarSpecialDay calendarSpecialDay = calendarSpecialDayService.findById(wsCalendarBreak.getWsCalendarWeekDayId());
		CalendarBreak calendarBreak = mapper.map(wsCalendarBreak, CalendarBreak.class);
		calendarBreak.setCalendarWeekDay(calendarSpecialDay);
		calendarBreakService.update(calendarBreak);
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		calendarBreakService.delete(id);
	}

	@GET
	@Path("/gridDataByWeekDay")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendarBreak.class)
	public GridData<WSCalendarBreak> findAll(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Week Day Id") @QueryParam("weekDayId") Long weekDayId) {

		// Criteria are filled in here directly from the query values; a missing limit arrives as 0
		// because it is a primitive int.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<CalendarBreak> calendarBreaks = null;
		// The first argument is passed as null in both this call and the count call below, so the
		// page and the total are computed under the same filter.
		calendarBreaks = calendarBreakService.findCalendarByWeekDay(null, dataListCriteria, weekDayId);

		List<WSCalendarBreak> wsCalendarBreaks = new ArrayList<>(calendarBreaks.size());

		// The total comes from its own count query rather than from the page size. For example,
		// with 12 breaks on a week day and limit 5, page 1 holds 5 rows while the total is 12.
		Long totalCount = calendarBreakService.findTotalCount(null, weekDayId);
		
		for (CalendarBreak calendarBreak : calendarBreaks) {
			wsCalendarBreaks.add(mapper.map(calendarBreak, WSCalendarBreak.class));
		}
		// GridData receives the requested page and limit unchanged, together with the mapped page
		// rows and the separate total.
		return new GridData<>(page, totalCount, wsCalendarBreaks, limit);
	}

	@GET
	@Path("/findAllByCalendarWeekDayId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCalendarBreak.class, responseContainer = "List")
	public List<WSCalendarBreak> findAllByCalendarWeekDayId(
			@ApiParam(value = "Calendar Week Day Id") @QueryParam("calendarWeekdayId") Long calendarWeekdayId) {
		// Returns every break of the week day without paging; an empty result gives an empty list.
		List<CalendarBreak> calendarBreaks = calendarBreakService.findAllByCalendarWeekDayId(calendarWeekdayId);

		List<WSCalendarBreak> wsCalendarBreaks = new ArrayList<>(calendarBreaks.size());

		for (CalendarBreak calendarBreak : calendarBreaks) {
			WSCalendarBreak wsCalendarBreak = mapper.map(calendarBreak, WSCalendarBreak.class);
			wsCalendarBreaks.add(wsCalendarBreak);
		}

		return wsCalendarBreaks;
	}
}
