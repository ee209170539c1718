/*
 * Exposes calendar special days as JSON REST endpoints that need the COREERP authority. Request
 * objects are mapped to entities with Dozer, and storage goes through CalendarSpecialDayService.
 * Create and update link the record to a Calendar that holds only the submitted calendarId. The
 * grid endpoint passes paging and sorting to the service and gets the total from a separate count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCalendarSpecialDay;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.service.CalendarSpecialDayService;

import java.util.ArrayList;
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
@Path("calendarSpecialDay")
@Api(value="Calendar Special Day")
public class CalendarSpecialDayResource {

	@Autowired
	private CalendarSpecialDayService calendarSpecialDayService;
	
	@Autowired
	DozerBeanMapper mapper;
	
	/**
	 * A concrete subclass of the generic grid type, so the Swagger response attribute on findAll
	 * can name a plain class literal.
	 */
	private class GridDataWSCalendarSpecialDay extends
			GridData<WSCalendarSpecialDay> {

	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record")
	public Long create(@ApiParam(value = "Calendar Special Day") WSCalendarSpecialDay wsCalendarSpecialDay) {
		// The Calendar is built before mapping but attached after it, so the calendar set by the
		// mapper is always replaced by one holding only calendarId.
		Long calendarId = wsCalendarSpecialDay.getCalendarId();
		Calendar calendar = new Calendar();
		CalendarSpecialDay calendarSpecialDay = mapper.map(wsCalendarSpecialDay, CalendarSpecialDay.class);
		calendar.setId(calendarId);
		calendarSpecialDay.setCalendar(calendar);
		return calendarSpecialDayService.create(calendarSpecialDay);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Calendar Special Day") WSCalendarSpecialDay wsCalendarSpecialDay) {
		// This works the same as create but calls update. The id and any version come only from
		// what the mapper copied out of the request.
		Long calendarId = wsCalendarSpecialDay.getCalendarId();
		Calendar calendar = new Calendar();
		CalendarSpecialDay calendarSpecialDay = mapper.map(wsCalendarSpecialDay, CalendarSpecialDay.class);
		calendar.setId(calendarId);
		calendarSpecialDay.setCalendar(calendar);
		calendarSpecialDayService.update(calendarSpecialDay);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The method returns void, so JAX-RS answers a successful delete with an empty response.
		calendarSpecialDayService.delete(id);
	}

	@GET
	@Path("/gridDataByCalendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendarSpecialDay.class)
	public GridData<WSCalendarSpecialDay> findAll(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId) {

		// Unlike the holiday grid, this criteria is passed to the service. The sort string is
		// passed as is, and limit is widened to Long.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<CalendarSpecialDay> specialDays = null;
			specialDays = calendarSpecialDayService.findAllByCalendar(dataListCriteria, calendarId);

		List<WSCalendarSpecialDay> wsCalendarSpecialDays = new ArrayList<>(specialDays.size());
		// The total comes from a separate count over the whole calendar, so it can exceed the rows
		// in this page. For example, with 23 stored special days and limit 10, a page may hold 10
		// rows while totalCount is 23.
		Long totalCount = calendarSpecialDayService.findTotalCount(calendarId);
		for (CalendarSpecialDay calendarSpecialDay : specialDays) {
			wsCalendarSpecialDays.add(mapper.map(calendarSpecialDay, WSCalendarSpecialDay.class));
		}
		// The page and limit from the request are echoed back next to the rows and the total.
		GridData<WSCalendarSpecialDay> gridData = new GridData<>(page, totalCount, wsCalendarSpecialDays, limit);

		return gridData;
	}


}
