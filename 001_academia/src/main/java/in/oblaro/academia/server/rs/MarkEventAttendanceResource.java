/*
 * Serves REST endpoints under /eventAttendance for event attendance: a paged search, a bulk mark
 * and an occupant list. The search pages in memory, since the service returns every match and
 * customPagination gets the full list, its size as the total, and the requested page and limit.
 * Dates arrive as DateParam and are unwrapped to a Date, or to null when absent. Every endpoint
 * needs COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.common.wsentity.WSEventAttendance;
import in.oblaro.academia.server.service.MarkEventAttendanceService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/eventAttendance")
public class MarkEventAttendanceResource {
	@Autowired
	private MarkEventAttendanceService eventAttendanceService;

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<MarkEventAttandnaceDetailModel> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") Long limit,
			@QueryParam("sort") String sort, @QueryParam("resourceBookingId") Long resourceBookingId,
			@QueryParam("resourceBookingUserId") Long resourceBookingUserId, @QueryParam("dateParam") DateParam dateParam,
			@QueryParam("attendanceStatus") String attendanceStatus, @QueryParam("userType") String userType) {
		// With no dateParam, the service gets a null from-date.
		Date fromDate = null;
		if(dateParam != null){
			fromDate = dateParam.getDate();
		}
		List<MarkEventAttandnaceDetailModel> occupants = eventAttendanceService.findByCriteria(resourceBookingId,
				resourceBookingUserId, fromDate, attendanceStatus);
		GridData<MarkEventAttandnaceDetailModel> gridData = new GridData<>();
		// page and limit are boxed Longs unwrapped with intValue, so both must be in the request.
		gridData = gridData.customPagination(page.intValue(), occupants.size(), occupants, limit.intValue());
		return gridData;
	}

	@POST	
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(List<WSEventAttendance> wsHostelAttendance) {
		// The service's string result goes back to the caller unchanged.
		return eventAttendanceService.markAttendance(wsHostelAttendance);
	}
	
	@GET
	@Path("/getOccupantList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<MarkEventAttandnaceDetailModel> getOccupantList(@QueryParam("resourceBookingId") Long resourceBookingId, @QueryParam("attendanceDate") DateParam attendanceDateParam, @QueryParam("fromDate") DateParam fromDate, @QueryParam("userType") String userType) {
		// The date handed to the service is taken from the fromDate parameter, and stays null when
		// that parameter is missing.
		Date attendanceDate = null;
		if(fromDate != null){
			attendanceDate = fromDate.getDate();
		}
		// Without a booking id the service is not called and an empty list is returned.
		if(resourceBookingId == null){
			return new ArrayList<>();
		}
		return eventAttendanceService.getAttendanceDetail(resourceBookingId,attendanceDate,userType);
	}
}
