/*
 * Exposes calendar holidays as JSON REST endpoints that need the COREERP authority. Request
 * objects are converted to stored entities and back with the Dozer mapper, and storage goes
 * through CalendarHolidayService. The single-record create and update attach a Calendar that holds
 * only the submitted calendar id. createHolidayList brings the stored holidays of one calendar and
 * date range into line with a submitted list: stored ids missing from the list are deleted, then
 * every submitted entry is saved with its stored version. checkWorkingDays asks the service
 * whether a date is a holiday for an employee and returns a status string.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCalendarHoliday;
import in.oblaro.academia.common.wsentity.WSCalendarHolidayMain;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.util.DateParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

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
@Path("calendarHoliday")
@Api(value="Calendar Holiday")
public class CalendarHolidayResource {

	@Autowired
	private CalendarHolidayService calendarHolidayService;

	@Autowired
	private CalendarService calendarService;

	@Autowired
	DozerBeanMapper mapper;

	/**
	 * A concrete subclass of the generic grid type, so the Swagger response attribute on findAll
	 * can name a plain class literal; Java has no class literal for GridData<WSCalendarHoliday>.
	 */
	private class GridDataWSCalendarHoliday extends
			GridData<WSCalendarHoliday> {

	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record")
	public Long create(@ApiParam(value = "Calendar Holiday") WSCalendarHoliday wsCalendarHoliday) {
		// The calendar relation is set by hand after mapping: a new Calendar with only calendarId
		// filled in replaces whatever the mapper set, and no calendar is loaded here.
		CalendarHoliday calendarHoliday = mapper.map(wsCalendarHoliday, CalendarHoliday.class);
		Long calendarId = wsCalendarHoliday.getCalendarId();
		Calendar calendar = new Calendar();
		calendar.setId(calendarId);
		calendarHoliday.setCalendar(calendar);
		return calendarHolidayService.create(calendarHoliday);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Calendar Holiday") WSCalendarHoliday wsCalendarHoliday) {
		// This builds the entity the same way as create. Unlike createHolidayList, no stored
		// version is looked up, so the entity is saved with the values mapped from the request.
		CalendarHoliday calendarHoliday = mapper.map(wsCalendarHoliday, CalendarHoliday.class);
		Long calendarId = wsCalendarHoliday.getCalendarId();
		Calendar calendar = new Calendar();
		calendar.setId(calendarId);
		calendarHoliday.setCalendar(calendar);
		calendarHolidayService.update(calendarHoliday);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		calendarHolidayService.delete(id);
	}

	@GET
	@Path("/gridDataByCalendar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = GridDataWSCalendarHoliday.class)
	public GridData<WSCalendarHoliday> findAll(@ApiParam(value = "Page") @QueryParam("page") Long page,
											@ApiParam(value = "Limit") @QueryParam("limit") int limit,
											@ApiParam(value = "Sort") @QueryParam("sort") String sort,
											@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId,
											@QueryParam("fromDate") DateParam fromDate,
											@QueryParam("toDate") DateParam toDate) {

		// Each date bound stays null when its query parameter is absent, and that null is passed
		// on to the service.
		Date fromDate1 = null;
		if(fromDate!=null){
			fromDate1 = fromDate.getDate();
		}
		Date toDate1 = null;
		if(toDate!=null){
			toDate1 = toDate.getDate();
		}



		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<CalendarHoliday> holidays = null;
			// The first argument is passed as null, so the criteria built above is not used for
			// this query. totalCount below is the number of rows this call returns, not a separate
			// count query.
			holidays = calendarHolidayService.findAllByCalendar(null, calendarId,fromDate1,toDate1);

		List<WSCalendarHoliday> wsCalendarSpecialDays = new ArrayList<>(holidays.size());
		Long totalCount = (long) holidays.size();
		for (CalendarHoliday calendarSpecialDay : holidays) {
			wsCalendarSpecialDays.add(mapper.map(calendarSpecialDay, WSCalendarHoliday.class));
		}
		// The requested page and limit are echoed back with the list. For example, 7 holidays
		// returned with limit 5 give totalCount 7 and a list of all 7 rows.
		GridData<WSCalendarHoliday> gridData = new GridData<>(page, totalCount, wsCalendarSpecialDays, limit);

		return gridData;
	}



	@POST
	@Path("/createHolidayList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record")
	public String createHolidayList(WSCalendarHolidayMain wsCalendarHolidayMain,
									@QueryParam("fromDate") DateParam fromDate,
									@QueryParam("toDate") DateParam toDate) {

		 // The calendarId in the wrapper selects which stored holidays are compared with the list.
		 // Each entry's own calendarId is what gets saved below.
		 List<WSCalendarHoliday> wsCalendarHolidayList = wsCalendarHolidayMain.getWsCalendarHolidayList();

		Long calendarId = wsCalendarHolidayMain.getCalendarId();

		Date fromDate1 = fromDate!=null ? fromDate.getDate(): null;
		Date toDate1 =  toDate!=null ? toDate.getDate(): null;

		//GET IDs transmitted from UI
		List<Long> uiExistingIDs = wsCalendarHolidayList.stream().map(WSCalendarHoliday::getId).filter(Objects::nonNull).collect(Collectors.toList());

		//GET IDs exists in DB
		List<CalendarHoliday> holidays = calendarHolidayService.findAllByCalendar(null, calendarId,fromDate1,toDate1);
		// For example, if the stored ids are {4, 5, 6} and the submitted ids are {5, null}, the
		// null is filtered out and removeAll leaves {4, 6}, which are then deleted. The entry with
		// no id counts as new.
		List<Long> dbExistingIDs = holidays.stream().map(BaseEntity::getId).filter(Objects::nonNull).collect(Collectors.toList());
		// IDs that needs to be deleted
		dbExistingIDs.removeAll(uiExistingIDs);

		// The duplicate check runs only when nothing was deleted. It compares only the last
		// submitted entry's fromDate, by exact Date equality, with the other stored holidays in
		// the range.
		if (!dbExistingIDs.isEmpty()) {
			// Each leftover id is deleted in its own service call. The loop further down still
			// saves every submitted entry afterward.
			dbExistingIDs.forEach(calendarHolidayService::delete);
		} else if (!wsCalendarHolidayList.isEmpty()) {
			// new data entry, check if duplicate dates exists in db
			WSCalendarHoliday lastEntry = wsCalendarHolidayList.get(wsCalendarHolidayList.size() - 1);
			Date lastDate = lastEntry.getFromDate();
			// The stored row with the same id as the last entry is skipped, so resubmitting an
			// existing holiday on its own date is not flagged. For a new entry with a null id,
			// every stored row that has an id is compared.
			boolean duplicateExists = holidays.stream().anyMatch(holiday -> !Objects.equals(holiday.getId(), lastEntry.getId())
					&& holiday.getFromDate().equals(lastDate));
			if(duplicateExists) {
				// The date is formatted in the server's default locale and time zone. This string
				// is returned before any entry is saved, so a duplicate leaves the store
				// unchanged.
				SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
				String formattedDate = sdf.format(lastDate);
				return "A_HOLIDAY_ALREADY_EXIST_FOR_SELECTED_DATE: " + formattedDate;
			}
		}

		// Update with values from UI
		wsCalendarHolidayList.forEach(wsHoliday -> {
			// Every submitted entry, new or existing, goes through update. The Calendar again
			// holds only the entry's own calendarId.
			CalendarHoliday holiday = mapper.map(wsHoliday, CalendarHoliday.class);
			Calendar calendar = new Calendar();
			calendar.setId(wsHoliday.getCalendarId());
			holiday.setCalendar(calendar);

			// Get version no from DB for data update
			Optional.ofNullable(wsHoliday.getId())
					.map(calendarHolidayService::findById)
					.ifPresent(existing -> holiday.setVersion(existing.getVersion()));

			// For entries with an id, the version comes from the stored row rather than from the
			// request. Entries with no id keep whatever version the mapper set.
			calendarHolidayService.update(holiday);
		});

		return "SUCCESS";
	}

	@Path("checkWorkingDays")
	@Produces("application/json")
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkWorkingDays(@QueryParam("employeeId") Long  employeeId,
										@QueryParam("attendanceDate") DateParam attendanceDate
										){

		// startDate stays null when the parameter or its parsed date is missing, and the service
		// is called with that null.
		Date  startDate =null;
		if (attendanceDate != null && attendanceDate.getDate() != null) {
			startDate = attendanceDate.getDate();
		}

		Boolean vaildation =calendarHolidayService.checkHoliDayForEmpLeaveReq(employeeId, startDate);

		// Boolean.TRUE.equals treats a null answer from the service as false, which yields
		// WORKING_DAYS.
		if (Boolean.TRUE.equals(vaildation)) {
			return "HOLIDAYS";
		} else {
			return "WORKING_DAYS";

		}


	}

}
