/*
 * Returns every attendance marking type as a lookup entry for clients that hold the COREERP
 * authority. Each entry carries the type's id, its value, and the code name of its attendance
 * status.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("attendanceMarkingTypeResource")
@Path("/attendanceMarkingType")
@Api(value = "Attendance Marking Type")
public class AttendanceMarkingTypeResource {

	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;

	@GET
	@Path("/findAllAttendanceMarkingType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSNameValue.class)
	public List<WSNameValue> findAllAttendanceMarkingType() {
		// Takes every row the service returns; no filtering or sorting happens here.
		List<AttendanceMarkingType> attendanceMarkingTypes = attendanceMarkingTypeService.findAll();
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(attendanceMarkingTypes.size());
		for (AttendanceMarkingType attendanceMarkingType : attendanceMarkingTypes) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(attendanceMarkingType.getId());
			wsNameValue.setValue(attendanceMarkingType.getValue());
			// The code field is filled from the linked attendance status, so a type with no status
			// would fail on this line.
			wsNameValue.setCode(attendanceMarkingType.getAttendanceStatus().getCodeName());
			returnList.add(wsNameValue);
		}
		return returnList;
	}
}
