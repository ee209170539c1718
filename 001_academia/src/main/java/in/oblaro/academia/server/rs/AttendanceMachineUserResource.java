/*
 * Serves /attendanceMachineUser endpoints that list the users enrolled on attendance machines and
 * save one machine-user record along with its client user mapping. Listing fetches entities from
 * AttendanceMachineUserService, strips the linked academia user, and maps each entity to a web
 * entity with Dozer. Saving runs two checks before it writes: first no other record may link the
 * same machine and user, then no other user may hold the same client user id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.service.AttendanceMachineUserService;
import in.oblaro.academia.server.service.AttendanceUserMappingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/attendanceMachineUser")
public class AttendanceMachineUserResource {

	@Autowired
	AttendanceMachineUserService attendanceMachineUserService;

	@Autowired
	AttendanceUserMappingService attendanceUserMappingService;

	@Autowired
	DozerBeanMapper mapper;

	@GET
	@Path("/findAttendanceMachineUser")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAttendanceMachineUser> findAttendanceMachineUser(@QueryParam("machineIds") String machineIds) {
		// Stays null when no ids are sent, and the service is then called with null instead of an
		// empty list.
		List<Long> machineIdList = null;
		if(machineIds!=null && !machineIds.equals("")){
			machineIdList = Arrays.asList(DAOUtil.toLongArray(machineIds));
		}
		List<AttendanceMachineUser> attendanceMachineUsers = attendanceMachineUserService
				.findAttendanceMachineUser(machineIdList);
		List<WSAttendanceMachineUser> wsAttendanceMachineUsers = new ArrayList<WSAttendanceMachineUser>();
		for (AttendanceMachineUser attendanceMachineUser : attendanceMachineUsers) {
			// Clears the academia user on each fetched entity's mapping before Dozer copies it, so
			// the returned web entities carry no user data.
			attendanceMachineUser.getUserMapping().setAcademiaUser(null);
			WSAttendanceMachineUser wsAttendanceMachineUser = mapper.map(attendanceMachineUser,
					WSAttendanceMachineUser.class);
			wsAttendanceMachineUsers.add(wsAttendanceMachineUser);
		}
		return wsAttendanceMachineUsers;
	}
	
	@POST
	@Path("/saveAttendanceMachineUserAndMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAttendanceMachineUserAndMapping(WSAttendanceMachineUser wsAttendanceMachineUser){
		// Stays empty only if neither branch below sets it; every path that reaches the end
		// assigns SUCCESS or DUPLICATE_CLIENT_USER_ID.
		String msg = new String();
		Long attendanceMachineUserId = wsAttendanceMachineUser.getId();
		Long machineId = wsAttendanceMachineUser.getAttendanceMachine().getId();
		Long userId = wsAttendanceMachineUser.getUserMapping().getAcademiaUser().getId();
		// A machine-user pair may exist only once. A new record (no id) is refused if the pair
		// already exists, and an edit is refused if the pair belongs to a different record. For
		// example, with stored id 7, a request with id 7 goes through and one with id 9 is
		// refused.
		AttendanceMachineUser attendanceMachineUserTemp = attendanceMachineUserService.findUser(null, machineId, userId);
		if(attendanceMachineUserTemp!=null){
			if(attendanceMachineUserId == null)
				return "MACHINE_USER_MAPPING_EXIST_MSG";
			else if(!(attendanceMachineUserTemp.getId().equals(attendanceMachineUserId)))
				return "MACHINE_USER_MAPPING_EXIST_MSG";
		}
		// A client user id may belong to only one academia user. If it is already mapped to
		// another user, nothing is saved and DUPLICATE_CLIENT_USER_ID is returned.
		AttendanceUserMapping attendanceUserMapping = attendanceUserMappingService.findByClientUserId(wsAttendanceMachineUser.getUserMapping().getClientUserId());
		if(attendanceUserMapping != null){
			if(!attendanceUserMapping.getAcademiaUser().getId().equals(userId))
				msg = "DUPLICATE_CLIENT_USER_ID";
			else{
				AttendanceMachineUser attendanceMachineUser = mapper.map(wsAttendanceMachineUser, AttendanceMachineUser.class);
				// Uses update for both new and existing records; the id carried in the mapped
				// entity decides which it is inside the service.
				attendanceMachineUserService.update(attendanceMachineUser);
				msg = "SUCCESS";
			}
		}
		else{
			AttendanceMachineUser attendanceMachineUser = mapper.map(wsAttendanceMachineUser, AttendanceMachineUser.class);
			attendanceMachineUserService.update(attendanceMachineUser);
			msg = "SUCCESS";
		}
		return msg;
	}
}
