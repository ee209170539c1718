/*
 * Exposes REST endpoints under /attendanceMachine for attendance machines, their linked locations
 * and their punch logs, and every endpoint requires the COREERP authority. Each method hands the
 * real work to AttendanceMachineService, AttendanceMachineLogService or
 * UserAcademyLocationService. Around those calls it turns entities into id/value pairs, maps JSON
 * bodies to entities with Dozer, wraps result lists in GridData pages, or builds query inputs such
 * as today's time window. Deleting a machine only clears its active flag and saves it again. No
 * state is shared between requests beyond the injected services and mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAttendanceMachine;
import in.oblaro.academia.common.wsentity.WSAttendanceMachineLocation;
import in.oblaro.academia.common.wsentity.WSAttendanceMachineUserDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AttendanceMachine;
import in.oblaro.academia.server.entity.AttendanceMachineLocation;
import in.oblaro.academia.server.entity.AttendanceMachineLog;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.AttendanceMachineLogModel;
import in.oblaro.academia.server.service.AttendanceMachineLogService;
import in.oblaro.academia.server.service.AttendanceMachineService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
@Path("/attendanceMachine")
public class AttendanceMachineResource {

	/**
	 * Left package-private, unlike the other injected fields; every machine lookup and save in
	 * this class goes through it.
	 */
	@Autowired
	AttendanceMachineService attendanceMachineService;

	@Autowired
	private AttendanceMachineLogService attendanceMachineLogService;

	/**
	 * Dozer mapper that copies WSAttendanceMachine bodies into AttendanceMachine entities, nested
	 * location list included.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	@GET
	@Path("/findAllMachineByCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMachinesByCode(@QueryParam("code") String code) {
		// Builds an id/value pair for each machine, with the machine code as the value, so clients
		// can fill a lookup list.
		List<AttendanceMachine> attendanceMachines = attendanceMachineService.findAllMachinesByCode(code);
		List<WSNameValue> values = new ArrayList<WSNameValue>(attendanceMachines.size());
		if (attendanceMachines != null) {
			for (AttendanceMachine attendanceMachine : attendanceMachines) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(attendanceMachine.getId());
				wsNameValue.setValue(attendanceMachine.getMachineCode());
				values.add(wsNameValue);
			}
		}
		return values;
	}
	
	@GET
	@Path("/findAllMachineByName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMachinesByName(@QueryParam("name") String name) {
		// Same shape as the code lookup, but the value of each pair is the machine name.
		List<AttendanceMachine> attendanceMachines = attendanceMachineService.findAllMachinesByName(name);
		List<WSNameValue> values = new ArrayList<WSNameValue>(attendanceMachines.size());
		if (attendanceMachines != null) {
			for (AttendanceMachine attendanceMachine : attendanceMachines) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(attendanceMachine.getId());
				wsNameValue.setValue(attendanceMachine.getMachineName());
				values.add(wsNameValue);
			}
		}
		return values;
	}		

	@POST
	@Path("/createAttendanceMachine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createAttendanceMachine() {
		// Saves one machine built from fixed literal values and takes no request body; it answers
		// with the plain string SUCCESS, not the new id.
		AttendanceMachine attendanceMachine = new AttendanceMachine();
		attendanceMachine.setMachineIP("192.168.1.1");
		attendanceMachine.setMachineName("Machine-1");
		attendanceMachine.setDescription("This is in Room 1");
		attendanceMachineService.create(attendanceMachine);
		return "SUCCESS";
	}
	
	@POST
	@Path("/createAttendanceMachine")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createAttendanceMachine(WSAttendanceMachine wsAttendanceMachine) {
		// Dozer gives back a new entity whose nested locations do not yet point back to it. The
		// loop sets that back-reference on each location before the save, so the locations are
		// stored linked to this machine.
		AttendanceMachine attendanceMachine = mapper.map(wsAttendanceMachine, AttendanceMachine.class);
		for(AttendanceMachineLocation attendanceMachineLocation :attendanceMachine.getAttendanceMachineLocation()){
			attendanceMachineLocation.setAttendanceMachine(attendanceMachine);
		}
		// Returns the id the service gives to the new machine.
		return attendanceMachineService.create(attendanceMachine);
	}
	
	@POST
	@Path("/updateAttendanceMachine")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateAttendanceMachine(WSAttendanceMachine wsAttendanceMachine) {
		// Sets back-references just as create does, because the mapped locations arrive without
		// their parent; the id returned is taken from the entity the service hands back after the
		// update.
		AttendanceMachine attendanceMachine = mapper.map(wsAttendanceMachine, AttendanceMachine.class);
		for(AttendanceMachineLocation attendanceMachineLocation :attendanceMachine.getAttendanceMachineLocation()){
			attendanceMachineLocation.setAttendanceMachine(attendanceMachine);
		}
		return attendanceMachineService.update(attendanceMachine).getId();
	}
	

	@POST
	@Path("/createAttendanceMachineLocationLog")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createAttendanceMachineLog() {
		// Stores a log row whose only set field is the punch time, taken from the server clock at
		// the moment of the request.
		AttendanceMachineLog attendanceMachineLog = new AttendanceMachineLog();
		Date currentTime = new Date();
		attendanceMachineLog.setPunchTime(currentTime);
		attendanceMachineLogService.create(attendanceMachineLog);
		return "SUCCESS";
	}

	@GET
	@Path("/userInfomation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAttendanceMachineUserDetails attendanceMachineUserInfo(@QueryParam("clientUserId") String clientUserId, @QueryParam("machineId") Long machineId) throws Exception {
		// The service looks up the client user id on the given machine and builds the user details
		// returned to the caller.
		return attendanceMachineService.processMachineAttendance(clientUserId,machineId);
	}
	
	@GET
	@Path("/currentAttendance")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AttendanceMachineLogModel> getCurrentAttendanceLog() throws ParseException {
		// Builds today's date string from the server's default calendar. Calendar months start at
		// 0, so a MONTH value of 2 becomes 3 here. Month and day are not zero-padded, and
		// SimpleDateFormat still parses a single digit in those fields.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		month= month + 1;
		int date = cal.get(Calendar.DATE);
		String curDate = year + "-" + month + "-" + date;
		// The window runs from 00:00:00 to 23:59:59 of today in the default time zone, so a punch
		// in the last fraction of a second before midnight falls outside it.
		Date fromDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(curDate + " 00:00:00");
		Date toDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(curDate + " 23:59:59");
		
		// Only students in one of these three admission states appear in the attendance log grid.
		List<AdmissionStatusType> admissionStatus = new ArrayList<AdmissionStatusType>();
		admissionStatus.add(AdmissionStatusType.ADMISSION_CONFIRMED);
		admissionStatus.add(AdmissionStatusType.ADMITTED_PROVISIONALLY);
		admissionStatus.add(AdmissionStatusType.ADMITTED_ON_TRIAL_BASIS);
		
		return attendanceMachineLogService.attendanceLogGrid(fromDateTime, toDateTime, admissionStatus);
	}
	
	@GET
	@Path("/findAllBiometricMachines")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttendanceMachine> findAllBiometricMachines(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("machineCode") String machineCode,@QueryParam("machineName") String machineName,
			@QueryParam("action") String action, @QueryParam("resourceTypeId") Long resourceTypeId, @QueryParam("resourceId") Long resourceId, @QueryParam("resourceGroup") String resourceGroup) {
		// The service returns the whole filtered list. Its size is passed as the total count, and
		// GridData.customPagination is given the page number and limit to cut out the requested
		// page.
		List<WSAttendanceMachine> wsAttendanceMachines = attendanceMachineService.findAllBiometricMachines(academyLocationId, machineCode, machineName, action, resourceTypeId, resourceId, resourceGroup);
		Long totalCount = (long) (wsAttendanceMachines.size());
		GridData<WSAttendanceMachine> gridData = new GridData<WSAttendanceMachine>();
		// page is a boxed Long, so a request without page fails on intValue(); limit is a
		// primitive int.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsAttendanceMachines, limit);
		return gridData;
	}
	
	@GET
	@Path("/findAllLinkedAcademyLocationByMachine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttendanceMachineLocation> findAllLinkedAcademyLocationByMachine(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("resourceTypeId") Long resourceTypeId, @QueryParam("resourceId") Long resourceId, @QueryParam("resourceGroup") String resourceGroup, @QueryParam("id") Long machineId) {
		// Lists the academy locations linked to the given machine and pages them the same way as
		// the machine grid.
		List<WSAttendanceMachineLocation> wsAttendanceMachineLocations = attendanceMachineService.findAllLinkedAcademyLocationByMachine(academyLocationId, resourceTypeId, resourceId, resourceGroup, machineId);
		Long totalCount = (long) (wsAttendanceMachineLocations.size());
		GridData<WSAttendanceMachineLocation> gridData = new GridData<WSAttendanceMachineLocation>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsAttendanceMachineLocations, limit);
		return gridData;
	}
	
	@GET
	@Path("/findAllLinkedResourceByMachine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttendanceMachineLocation> findAllLinkedResourceByMachine(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("resourceTypeId") Long resourceTypeId, @QueryParam("resourceId") Long resourceId, @QueryParam("resourceGroup") String resourceGroup, @QueryParam("id") Long machineId) {
		// Same paging as the location grid, but the rows come from the service's resource-based
		// lookup for the machine.
		List<WSAttendanceMachineLocation> wsAttendanceMachineLocations = attendanceMachineService.findAllLinkedResourceByMachine(academyLocationId, resourceTypeId, resourceId, resourceGroup, machineId);
		Long totalCount = (long) (wsAttendanceMachineLocations.size());
		GridData<WSAttendanceMachineLocation> gridData = new GridData<WSAttendanceMachineLocation>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsAttendanceMachineLocations, limit);
		return gridData;
	}
	
	@DELETE
	@Path("/deleteBiometricMachine")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteBiometricMachine(@FormParam("machineId") String machineId) {
		// machineId holds one or more ids that DAOUtil.toLongArray turns into Longs. A null or
		// empty value leaves the list empty, and the service is then asked for no ids.
		List<Long> machineIdList = new ArrayList<Long>();
		if(machineId!=null && !machineId.equalsIgnoreCase("")){
			machineIdList = Arrays.asList(DAOUtil.toLongArray(machineId));
		}
		List<AttendanceMachine> attendanceMachines = attendanceMachineService.findEntityInstanceByIds(machineIdList);
		// Soft delete: each machine found is marked inactive and the whole batch is saved in one
		// updateAll call, so no row is removed.
		for(AttendanceMachine attendanceMachine : attendanceMachines){
			attendanceMachine.setIsActive(false);
		}
		attendanceMachineService.updateAll(attendanceMachines);
	}
	
	@GET
	@Path("/findMachineDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAttendanceMachine findMachineDetails(@QueryParam("id") Long machineId) {
		// Passes straight to the service, which builds the machine details response.
		return attendanceMachineService.findMachineDetails(machineId);
	}
	
	@GET
	@Path("/findMachineByUserOrAcademyLocationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findMachineByUserOrAcademyLocationId(@QueryParam("userId") Long userId, @QueryParam("academyLocationId") String academyLocationId) {
		// Stays null when no academy location ids are found, so the caller then gets null instead
		// of an empty list.
		List<WSNameValue> attendanceMachines = null;
		List<Long> academyLocationIds = new ArrayList<Long>();
		// Explicit location ids take priority. Only when none are given are the user's active
		// academy locations looked up and their ids used.
		if(academyLocationId!=null && !academyLocationId.equals("")){
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		else{
			List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findActiveAcademyLocationsByUser(userId, null);
			for(UserAcademyLocation userAcademyLocation:userAcademyLocations){
				academyLocationIds.add(userAcademyLocation.getAcademyLocation().getId());
			}
		}
		if(!academyLocationIds.isEmpty()){
			attendanceMachines = attendanceMachineService.findMachineByAcademyLocationId(academyLocationIds);
		}
		return attendanceMachines;
	}

}
