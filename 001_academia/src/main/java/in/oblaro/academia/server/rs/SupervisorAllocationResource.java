/*
 * Exposes supervisor allocation endpoints under /supervisorAllocation: lookup by id, bulk delete,
 * and two staff searches, each requiring the COREERP authority. Each read delegates to
 * SupervisorAllocationService and converts the result with the Dozer mapper, to WSStaffAllocation
 * for a single allocation and to WSNameValue for staff lists. Delete reports its outcome as a
 * Boolean instead of passing errors on.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStaffAllocation;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SupervisorAllocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/supervisorAllocation")
public class SupervisorAllocationResource {

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private SupervisorAllocationService supervisorAllocationService;
	@Autowired
	private DozerBeanMapper mapper;


	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStaffAllocation findById(@QueryParam("id") Long id) {
		SupervisorAllocation supervisorAllocation = supervisorAllocationService.findById(id);
		return mapper.map(supervisorAllocation, WSStaffAllocation.class);
	}

	/**
	 * Parses the ids with DAOUtil.toLongArray and deletes them in one service call. A null, empty
	 * or all-whitespace string yields an empty list, which is still passed to deleteAll. Any
	 * exception is logged with the ids and turned into false, so callers must check the returned
	 * value rather than expect an error status.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("ids") String ids) {
		List<Long> idss = new ArrayList<>();
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			idss = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		try {
			supervisorAllocationService.deleteAll(idss);
			return true;
		} catch (Exception e) {
			LOGGER.error("Failed to delete supervisor allocations: " + idss, e);
			return false;
		}
	}

	/**
	 * Looks up staff by role name and name through the service and maps each NameValueModel to a
	 * WSNameValue, keeping the order the service returns.
	 */
	@GET
	@Path("/findAllSupervisorByRoleNameAndName")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSupervisorByRoleNameAndName(@QueryParam("roleName") String roleName, @QueryParam("name") String name) {
		List<NameValueModel> staffs = supervisorAllocationService.findAllSupervisorByRoleNameAndName(roleName, name);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (NameValueModel staff : staffs) {
			WSNameValue wsStaff = mapper.map(staff, WSNameValue.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}
	
	/**
	 * Maps results the same way as the supervisor search, but the service also takes the given
	 * groupDateBatchCenterId along with the role name and name when choosing staff.
	 */
	@GET
	@Path("/findAllInvigilatorForExamRoomAllocation")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllInvigilatorForExamRoomAllocation(@QueryParam("groupDateBatchCenterId") Long groupDateBatchCenterId,@QueryParam("roleName") String roleName,
			@QueryParam("name") String name) {
		List<NameValueModel> staffs = supervisorAllocationService.findAllInvigilatorForExamRoomAllocation(groupDateBatchCenterId,roleName, name);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (NameValueModel staff : staffs) {
			WSNameValue wsStaff = mapper.map(staff, WSNameValue.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}


}
