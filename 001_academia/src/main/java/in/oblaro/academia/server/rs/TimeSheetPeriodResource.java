/*
 * Exposes create, update, listing, paged grid and delete operations for timesheet periods, using
 * Dozer to map between the web entity and the stored entity. Create and update first run
 * validateTimesheetPeriod against every stored period. On a clash they return its error code as
 * the response body without saving; on success they return an empty string. The grid endpoint runs
 * one sorted, paged query and one unpaged query whose size gives the total count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTimesheetPeriod;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.service.TimesheetPeriodService;
import in.oblaro.academia.server.util.DateUtil;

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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/timesheetPeriod")
public class TimeSheetPeriodResource {

	/**
	 * Value returned by validation when no stored period clashes; any other value is an error code
	 * sent back to the client.
	 */
	private static final String SUCCESS = "SUCCESS";
	@Autowired
	private TimesheetPeriodService timesheetPeriodService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSTimesheetPeriod wsTimesheetPeriod) throws ParseException {
		String msg = validateTimesheetPeriod(wsTimesheetPeriod);
		if (!msg.equalsIgnoreCase(SUCCESS)) {
			return msg;
		}
		TimesheetPeriod timesheetPeriod = mapper.map(wsTimesheetPeriod, TimesheetPeriod.class);

		timesheetPeriodService.create(timesheetPeriod);
		// An empty string tells the client the period was saved; any other value is an error code
		// from validation.
		return "";
	}


	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSTimesheetPeriod wsTimesheetPeriod) throws ParseException {
		String msg = validateTimesheetPeriod(wsTimesheetPeriod);
		if (!msg.equalsIgnoreCase(SUCCESS)) {
			return msg;
		}
		TimesheetPeriod timesheetPeriod = mapper.map(wsTimesheetPeriod, TimesheetPeriod.class);
		timesheetPeriodService.update(timesheetPeriod);
		return "";
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<TimesheetPeriod> timeSheetPeriods = timesheetPeriodService.findAll();

		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(timeSheetPeriods.size());

		for (TimesheetPeriod timeSheetPeriod : timeSheetPeriods) {
			WSNameValue wsNameValue = mapper.map(timeSheetPeriod, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}

		return wsNameValues;

	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTimesheetPeriod> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<String> columnsInOrderToSort = new ArrayList<>();
		// startDate is the only column passed as the sort order for the paged query.
		columnsInOrderToSort.add("startDate");
		List<TimesheetPeriod> timesheetPeriods = timesheetPeriodService.findAllGridData(dataListCriteria,
				columnsInOrderToSort, null);
		// The total is the size of a second query with no criteria, so it counts all periods
		// rather than only the current page.
		Long totalCount = new Long(timesheetPeriodService.findAllGridData(null, null, null).size());

		List<WSTimesheetPeriod> wsTimesheetPeriods = new ArrayList<>(timesheetPeriods.size());

		for (TimesheetPeriod timesheetPeriod : timesheetPeriods) {
			wsTimesheetPeriods.add(mapper.map(timesheetPeriod, WSTimesheetPeriod.class));
		}

		GridData<WSTimesheetPeriod> gridData = new GridData<>(page, totalCount, wsTimesheetPeriods, limit);

		return gridData;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {

		timesheetPeriodService.delete(id);
	}

	/**
	 * Returns SUCCESS, or the first error code found while walking all stored periods. For each
	 * period the name is checked before the dates.
	 */
	private String validateTimesheetPeriod(WSTimesheetPeriod wsTimesheetPeriod) throws ParseException {
		Long id = wsTimesheetPeriod.getId();
		String wsName = wsTimesheetPeriod.getName();
		Date wsStartDate = wsTimesheetPeriod.getStartDate();
		Date wsEndDate = wsTimesheetPeriod.getEndDate();
		List<TimesheetPeriod> timesheetPeriods = timesheetPeriodService.findAll();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Request dates and stored dates go through the same formatDate-then-parse step, so they
		// are compared in the same form.
		wsStartDate = formatter.parse(DateUtil.formatDate(wsStartDate));
		wsEndDate = formatter.parse(DateUtil.formatDate(wsEndDate));
		for (TimesheetPeriod timesheetPeriod : timesheetPeriods) {
			Date startDate = timesheetPeriod.getStartDate();
			Date endDate = timesheetPeriod.getEndDate();
			startDate = formatter.parse(DateUtil.formatDate(startDate));
			endDate = formatter.parse(DateUtil.formatDate(endDate));
			// On update, the period being edited is not compared with itself
			if (id != null && id.equals(timesheetPeriod.getId())) {
				continue;
			}
			// Names clash case-insensitively, so Week 1 and week 1 count as duplicates.
			if (timesheetPeriod.getName().equalsIgnoreCase(wsName)) {
				return "TIMESHEET_PERIOD_NAME_NOT_UNIQUE";
			} else if ((wsStartDate.compareTo(startDate) >= 0 && wsStartDate.compareTo(endDate) <= 0)
					|| (wsEndDate.compareTo(startDate) >= 0 && wsEndDate.compareTo(endDate) <= 0)
					|| (wsStartDate.compareTo(startDate) < 0 && wsEndDate.compareTo(startDate) >= 0)) {
				// Reached when the periods overlap with inclusive ends: the new start or end lies
				// inside the stored range, or the new range encloses the stored start. For
				// example, with a stored period of 1–10, a new 10–12 clashes on the shared day 10,
				// and a new 0–20 clashes through the third clause.
				return "TIMESHEET_PERIOD_EXISTS_FOR_SELECTED_DATES";
			}
		}
		return "SUCCESS";
	}
}
