/*
 * Exposes REST endpoints under /staffCalendar for saving staff calendars, reading them back,
 * listing work-hour rows as paged grids and downloading a work-hour report as a spreadsheet. Every
 * endpoint requires COREERP authority. Each one turns its query, JSON or form input into arguments
 * for StaffCalendarService and hands the result back. Entities and models are converted to
 * web-service types with the injected Dozer mapper. The resource keeps no state of its own between
 * requests beyond its injected beans.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCalendarWeekDay;
import in.oblaro.academia.common.wsentity.WSStaffCalendar;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StaffCalendarListModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.model.StaffCalendarReportModel;
import in.oblaro.academia.server.service.StaffCalendarService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/staffCalendar")
public class StaffCalendarResource {

	/**
	 * Copies fields from the entity returned by findById, and from each StaffCalendarModel, onto
	 * the WS types sent to the client.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StaffCalendarService staffCalendarService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * The /create and /update paths call the same service method with the whole list in one call.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSStaffCalendar> wsStaffCalendars) throws ParseException {
		staffCalendarService.createAndUpdateStaffCalendar(wsStaffCalendars);
		// The reply is always 0L, whatever was saved, so callers get no id back. A ParseException
		// leaves as a checked exception.
		return 0L;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSStaffCalendar> wsStaffCalendars) {
		// Same service call as save. Here a ParseException is printed to stderr and rethrown, so
		// the request fails as save does.
		try {
			staffCalendarService.createAndUpdateStaffCalendar(wsStaffCalendars);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStaffCalendar findById(@QueryParam("id") Long id) {
		StaffCalendar staffCalendar = staffCalendarService.findById(id);
		return mapper.map(staffCalendar, WSStaffCalendar.class);
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StaffCalendarListModel> gridData(@QueryParam("id") Long id, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("calendarId") Long calendarId) {
		// Sort, page and limit become one criteria object, which goes to the service together with
		// the staff and calendar ids.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StaffCalendarListModel> staffCalendarList = staffCalendarService.workHourgridData(dataListCriteria, id,
				calendarId);
		// The total is the size of the list returned for these criteria. findWorkHourBystaffId
		// counts with a second, criteria-free call instead.
		Long totalCount = (long) staffCalendarList.size();
		return new GridData<>(page, totalCount, staffCalendarList, limit);
	}

	@GET
	@Path("/findWorkHourBystaffId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCalendarWeekDay> findWorkHourBystaffId(@QueryParam("id") Long id, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// The row list and the total come from two separate service calls.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StaffCalendarModel> staffCalendarList = staffCalendarService.findWorkHourBystaffId(dataListCriteria, id);
		// Passing null criteria makes this second call's list size the reported total, while the
		// rows shown come from the call with paging criteria.
		Long totalCount = (long) staffCalendarService.findWorkHourBystaffId(null, id).size();
		List<WSCalendarWeekDay> wsStaffCalendarList = new ArrayList<>(staffCalendarList.size());
		for (StaffCalendarModel staffCalendar : staffCalendarList) {
			WSCalendarWeekDay wsStaffCalendar = mapper.map(staffCalendar, WSCalendarWeekDay.class);
			wsStaffCalendarList.add(wsStaffCalendar);
		}
		// Rows are ordered by the number Weekday assigns to each weekday, lowest first. For
		// example, days numbered 3, 1, 2 come out as 1, 2, 3. Collections.sort is stable, so rows
		// on the same weekday keep the service's order. Only the rows already fetched for this
		// page are reordered.
		Collections.sort(wsStaffCalendarList, new Comparator<WSCalendarWeekDay>() {
			public int compare(WSCalendarWeekDay day1, WSCalendarWeekDay day2) {
				return Weekday.getWeekdayByENUM(day1.getWeekday()) - Weekday.getWeekdayByENUM(day2.getWeekday());
			}
		});
		return new GridData<>(page, totalCount, wsStaffCalendarList, limit);
	}

	@GET
	@Path("/findExistingCalendarDate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findExistingCalendarDate(@QueryParam("id") Long id, @QueryParam("calendarId") Long calendarId,
			@QueryParam("staffId") Long staffId, @QueryParam("startDate") String startDate,
			@QueryParam("endDate") String endDate, @QueryParam("isUpdateCalendar") Boolean isUpdateCalendar) {
		String message = null;
		// The two dates go through different helpers: DateUtil.parseDate for startDate and
		// DAOUtil.stringToDateConvertion for endDate. The service's message string is returned as
		// is.
		message = staffCalendarService.findExistingCalendarDate(null, staffId, DateUtil.parseDate(startDate),
				DAOUtil.stringToDateConvertion(endDate), isUpdateCalendar, id);
		return message;
	}

	@GET
	@Path("/findallEmpCalendarByCalendarId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCalendarWeekDay> findWorkHourByCalendarId(@QueryParam("staffId") Long staffId,
			@QueryParam("calendarId") Long calendarId) {
		// Unlike findWorkHourBystaffId, this returns a plain list with no paging or count.
		List<StaffCalendarModel> staffCalendarList = staffCalendarService.findWorkHourByCalendarId(staffId, calendarId);
		List<WSCalendarWeekDay> wsStaffCalendarList = new ArrayList<>(staffCalendarList.size());
		for (StaffCalendarModel staffCalendar : staffCalendarList) {
			WSCalendarWeekDay wsStaffCalendar = mapper.map(staffCalendar, WSCalendarWeekDay.class);
			wsStaffCalendarList.add(wsStaffCalendar);
		}
		// Applies the same weekday-number ordering as findWorkHourBystaffId, lowest number first.
		Collections.sort(wsStaffCalendarList, new Comparator<WSCalendarWeekDay>() {
			public int compare(WSCalendarWeekDay day1, WSCalendarWeekDay day2) {
				return Weekday.getWeekdayByENUM(day1.getWeekday()) - Weekday.getWeekdayByENUM(day2.getWeekday());
			}
		});
		return wsStaffCalendarList;
	}

	@GET
	@Path("/findallEmpCalendarByALId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StaffCalendarReportModel> findWorkHourByALId(@QueryParam("staffId") Long staffId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("departmentId") Long departmentId,
			@QueryParam("userGroupId") Long userGroupId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("isEmployeeWithNoCalendar") Boolean isEmployeeWithNoCalendar) {
		// The location filter comes from the logged-in session and is turned into its String form
		// before it is passed on.
		List<StaffCalendarReportModel> staffCalendarList = staffCalendarService.findWorkHourByALId(
				academiaHelper.getLoggedInAcademyLocationId() + "", staffId, departmentId, userGroupId,
				isEmployeeWithNoCalendar);
		// If the service returns null, an empty GridData goes back. Otherwise customPagination
		// gets the whole list, its size, the page and the limit. page must be present, because
		// page.intValue() throws NullPointerException on null.
		GridData<StaffCalendarReportModel> gridData = new GridData<>();
		if (staffCalendarList != null) {
			gridData = gridData.customPagination(page.intValue(), staffCalendarList.size(), staffCalendarList, limit);
		}
		return gridData;
	}

	@POST
	@Path("/exportXcelEmpWorkHourReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelEmployeeWorkHourReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// The form field carries ExportDocumentData as JSON, read with a new Jackson ObjectMapper.
		// Bad JSON throws JsonParseException or JsonMappingException out of this method.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = staffCalendarService.generateEmployeeWorkHourReportXcel(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The attachment disposition makes clients save the bytes as a file named from the report
		// title, so a title of Hours gives Hours.xls.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
}
