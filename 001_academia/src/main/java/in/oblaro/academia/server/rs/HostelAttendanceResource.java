/*
 * Serves hostel attendance REST endpoints under /hostelAttendance: a paged occupant attendance
 * listing, bulk marking, a forced status update over a date range, the occupant list for one date,
 * and an Excel export. findByCriteria holds most of the logic. It runs a first attendance query,
 * and when checkoutOccupant is true it collects the user and student ids from checked-out room
 * allotments and queries again once per id, joining the results. Paging is applied afterwards in
 * memory through GridData.customPagination. The other endpoints turn query or form parameters into
 * typed values and pass them to HostelAttendanceService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.OccupantDetailModel;
import in.oblaro.academia.common.model.OccupantModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHostelAttendance;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.HostelAttendanceService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelAttendance")
@Api(value = "Hostel Attendance")
public class HostelAttendanceResource {

	@Autowired
	private HostelAttendanceService hostelAttendanceService;

	/**
	 * Used only by the checkout branch of findByCriteria, to find checked-out allotments for the
	 * users the first query found.
	 */
	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	/**
	 * Gives Swagger a concrete class for the findByCriteria response, which a generic GridData
	 * type alone cannot name.
	 */
	private class GridDataOccupantDetailModel extends GridData<OccupantDetailModel> {

	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataOccupantDetailModel.class)
	public GridData<OccupantDetailModel> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") Long limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Hostel Id") @QueryParam("hostelId") Long hostelId,
			@ApiParam(value = "Building Id") @QueryParam("buildingId") Long buildingId,
			@ApiParam(value = "Floor Id") @QueryParam("floorId") Long floorId,
			@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
			@ApiParam(value = "From Date") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date") @QueryParam("toDate") DateParam toDateParam,
			@ApiParam(value = "checkoutOccupant") @QueryParam("checkoutOccupant") Boolean checkoutOccupant,
			@ApiParam(value = "Attendance Status") @QueryParam("attendanceStatus") String attendanceStatus) {
		// Dates stay null when their parameters are missing, and the service gets them as null.
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}

		List<Long> finalUserIdList = new ArrayList<>();
		// First query. Without the checkout flag, or when the checkout lookup yields no ids, this
		// result is what gets paged.
		List<OccupantDetailModel> occupants = hostelAttendanceService.findByCriteria(hostelId, buildingId, floorId,
				userId, fromDate, toDate, checkoutOccupant, attendanceStatus, null, null, null);

		// The lambda below needs effectively final copies, because fromDate and toDate are
		// reassigned above.
		Date fromDateFinal = fromDate;
		Date toDateFinal = toDate;
		if (Boolean.TRUE.equals(checkoutOccupant)) {
			if (CollectionUtils.isNotEmpty(occupants)) {
				// Non-null user ids, each listed once, drawn from the first result to feed the
				// allotment lookup.
				List<Long> userIdList = occupants.stream().map(OccupantDetailModel::getUserId)
						.filter(Objects::nonNull).distinct().collect(Collectors.toList());

				if (CollectionUtils.isNotEmpty(userIdList)) {
					// Checked-out allotments for those users within the same hostel, building and
					// floor filters.
					List<HostelRoomAllotment> hrmList = hostelRoomAllotmentService
							.findAllCheckOutStudentForAttendance(userIdList, hostelId, buildingId, floorId);
					if (CollectionUtils.isNotEmpty(hrmList)) {
						// Allotment user ids and student ids are gathered separately and then
						// appended to one list. An id found in both sets appears twice and is
						// queried twice.
						Set<Long> userIds = hrmList.stream().map(HostelRoomAllotment::getUser).filter(Objects::nonNull)
								.map(BaseEntity::getId).filter(Objects::nonNull).collect(Collectors.toSet());
						Set<Long> studentIds = hrmList.stream().map(HostelRoomAllotment::getStudent)
								.filter(Objects::nonNull).map(BaseEntity::getId).filter(Objects::nonNull)
								.collect(Collectors.toSet());

						finalUserIdList.addAll(userIds);
						finalUserIdList.addAll(studentIds);

					}
				}
			}
		}

		if (CollectionUtils.isNotEmpty(finalUserIdList)) {
			// Replaces the first result with one service query per collected id, joined in list
			// order. For ids [5, 9] the service is called twice and 9's rows follow 5's. An id
			// with no matching rows adds nothing.
			occupants = finalUserIdList.stream()
					.flatMap(action -> hostelAttendanceService.findByCriteria(hostelId, buildingId, floorId, action,
							fromDateFinal, toDateFinal, checkoutOccupant, attendanceStatus, null, null, null).stream())
					.collect(Collectors.toList());
		}

		GridData<OccupantDetailModel> gridData = new GridData<>();
		// page and limit are unboxed, so both must be supplied. The whole list is cut into pages
		// in memory, and its size is the total count.
		gridData = gridData.customPagination(page.intValue(), occupants.size(), occupants, limit.intValue());
		return gridData;
	}

	@POST
	@Path("/update")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = String.class)
	public String update(final List<WSHostelAttendance> wsHostelAttendance) {

		// A null or empty list is rejected before the service is called.
		if (wsHostelAttendance == null || wsHostelAttendance.isEmpty()) {
			throw new AcademiaApplicationException("Please Mark attendance", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return hostelAttendanceService.markAttendance(wsHostelAttendance);
	}

	@POST
	@Path("/forceUpdate")
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String forceUpdate(@QueryParam("hostelId") Long hostelId, @QueryParam("buildingId") Long buildingId,
			@QueryParam("floorId") Long floorId, @QueryParam("userIds") String userIds,
			@QueryParam("fromDate") DateParam fromDateParams, @QueryParam("toDate") DateParam toDateParams,
			@QueryParam("attendanceStatus") String attendanceStatus, @QueryParam("remarks") String remarks) {
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParams != null) {
			fromDate = fromDateParams.getDate();
		}
		if (toDateParams != null) {
			toDate = toDateParams.getDate();
		}

		AttendanceStatus status = null;
		// A missing or blank status passes null to the service; any other text is turned into an
		// AttendanceStatus with fromCodeName.
		if (attendanceStatus != null && !StringUtils.isEmpty(attendanceStatus.trim())) {
			status = AttendanceStatus.fromCodeName(attendanceStatus);
		}

		List<Long> users = null;
		// DAOUtil turns the userIds string into a List<Long>; without the parameter the service
		// receives null.
		if (userIds != null) {
			users = DAOUtil.StringConvertToListValues(userIds);
		}

		return hostelAttendanceService.forceUpdate(hostelId, buildingId, floorId, users, fromDate, toDate, status,
				remarks);

	}

	@GET
	@Path("/getOccupantList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = OccupantModel.class, responseContainer = "List")
	public List<OccupantModel> getOccupantList(@ApiParam(value = "Hostel Id") @QueryParam("hostelId") Long hostelId,
			@ApiParam(value = "Building Id") @QueryParam("buildingId") Long buildingId,
			@ApiParam(value = "Floor Id") @QueryParam("floorId") Long floorId,
			@ApiParam(value = "Attendance Date") @QueryParam("attendanceDate") DateParam attendanceDateParam,
			@ApiParam(value = "From Time") @QueryParam("fromTime") String fromTime,
			@ApiParam(value = "To Time") @QueryParam("toTime") String toTime) {
		Date attendanceDate = null;
		// Without a hostel id this returns an empty list and does not call the service.
		if (hostelId == null) {
			return new ArrayList<OccupantModel>();
		}
		if (attendanceDateParam != null) {
			attendanceDate = attendanceDateParam.getDate();
		}
		return hostelAttendanceService.getOccupantList(hostelId, buildingId, floorId, attendanceDate, fromTime, toTime);

	}

	@POST
	@Path("exportXcelHostelAttendance")
	@Produces("application/vnd.ms-excel")
	@Consumes(value = { MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelEmployeeWorkHourReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// The form field carries the export settings as JSON, parsed with the Jackson 1
		// ObjectMapper; parse errors reach the caller as the declared exceptions.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = hostelAttendanceService.generateHostelAttendanceReportXcel(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The report title becomes the download file name with a .xls extension, and the
		// attachment disposition tells the browser to save the bytes rather than show them.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);

		return responseBuilder.build();
	}

}
