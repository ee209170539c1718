/*
 * Deletes links between attendance machines and academy locations. One endpoint deletes the links
 * for a machine across a list of location ids, and the other deletes links by their own ids. Both
 * turn a delimited id string into Longs with DAOUtil.toLongArray, treat a null or empty string as
 * no ids, and hand the resulting entities to deleteAllInstance.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.AttendanceMachineLocation;
import in.oblaro.academia.server.service.AttendanceMachineLocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/attendanceMachineLocation")
public class AttendanceMachineLocationResource {
	
	@Autowired
	private AttendanceMachineLocationService attendanceMachineLocationService;
	
	@POST
	@Path("/deleteAttendanceMachineLocation")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteAttendanceMachineLocation(@FormParam("machineId") Long machineId, 
			@FormParam("academyLocationIds") String academyLocationIds) {
		// A null or empty string leaves the list empty, so the lookup receives the machine id with
		// no location ids.
		List<Long> academyLocationIdsList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			// Arrays.asList returns a fixed-size view, so this list must not be added to.
			academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<AttendanceMachineLocation> attendanceMachineLocationList = attendanceMachineLocationService
				.findByAcademyLocationIdsAndMachineId(machineId, academyLocationIdsList);
		attendanceMachineLocationService.deleteAllInstance(attendanceMachineLocationList);
	}
	
	@POST
	@Path("/deleteAttendanceMachineLocationResource")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteAttendanceMachineLocationResource(@FormParam("attendanceMachineLocationIds") String attendanceMachineLocationIds) {
		List<Long> attendanceMachineLocationIdList = new ArrayList<>();
		if (attendanceMachineLocationIds != null && !attendanceMachineLocationIds.equalsIgnoreCase("")) {
			attendanceMachineLocationIdList = Arrays.asList(DAOUtil.toLongArray(attendanceMachineLocationIds));
		}
		List<AttendanceMachineLocation> attendanceMachineLocationList = new ArrayList<>();
		for (Long attendanceMachineLocationId : attendanceMachineLocationIdList) {
			// Each link is represented by a new entity carrying only its id, so nothing is loaded
			// before deletion.
			AttendanceMachineLocation attendanceMachineLocation = new AttendanceMachineLocation();
			attendanceMachineLocation.setId(attendanceMachineLocationId);
			attendanceMachineLocationList.add(attendanceMachineLocation);
		}
		attendanceMachineLocationService.deleteAllInstance(attendanceMachineLocationList);
	}
}
