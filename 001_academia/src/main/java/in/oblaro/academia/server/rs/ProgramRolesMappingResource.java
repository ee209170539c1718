/*
 * Serves a group of JSON REST endpoints for program roles and their mapping to programs, each
 * requiring the COREERP authority. Two GET lookups load every program role or role type from its
 * service and copy each entity's id, code and value into a WSNameValue. Saving mapped program
 * models and reading the mapping grid for one program are passed straight to the mapping service.
 * The resource keeps no state beyond its three injected services.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramRoles;
import in.oblaro.academia.server.entity.ProgramRolesType;
import in.oblaro.academia.server.service.ProgramRolesMappingService;
import in.oblaro.academia.server.service.ProgramRolesService;
import in.oblaro.academia.server.service.ProgramRolesTypeService;

import java.util.ArrayList;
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
@Path("/programRolesMapping")
public class ProgramRolesMappingResource {

	@Autowired
	private ProgramRolesService programRolesService;

	@Autowired
	private ProgramRolesTypeService programRolesTypeService;

	@Autowired
	private ProgramRolesMappingService programRolesMappingService;

	@GET
	@Path("/findAllProgramRoles")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramRoles() {
		List<ProgramRoles> programRolesList = programRolesService.findAll();
		List<WSNameValue> wsprogramSpecificList = new ArrayList<WSNameValue>();
		// Entities are copied in the order findAll returns them; an empty result gives an empty
		// JSON array, not null.
		programRolesList.forEach(model -> {
			WSNameValue wsItem = new WSNameValue();
			wsItem.setId(model.getId());
			wsItem.setCode(model.getCode());
			wsItem.setValue(model.getValue());
			wsprogramSpecificList.add(wsItem);
		});
		return wsprogramSpecificList;
	}

	@GET
	@Path("/findAllProgramRolesType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramRolesType() {
		List<ProgramRolesType> programRolesTypeList = programRolesTypeService.findAll();
		List<WSNameValue> wsprogramSpecificList = new ArrayList<WSNameValue>();
		// Uses the same id, code and value copy as findAllProgramRoles, applied to role types.
		programRolesTypeList.forEach(model -> {
			WSNameValue wsItem = new WSNameValue();
			wsItem.setId(model.getId());
			wsItem.setCode(model.getCode());
			wsItem.setValue(model.getValue());
			wsprogramSpecificList.add(wsItem);
		});
		return wsprogramSpecificList;
	}

	@POST
	@Path("/saveProgramRolesMapping")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveProgramRolesMapping(List<WSMappedProgramModel> wsProgramModel) {
		// The request body is handed over as is, and the service's String result goes back to the
		// client unchanged.
		return programRolesMappingService.saveProgramRolesMapping(wsProgramModel);
	}

	@GET
	@Path("/findAllProgramMappingGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMappedProgramModel> findAllProgramMappingGrid(@QueryParam("programId") Long programId) {
		// If the programId query parameter is absent, JAX-RS binds null, and that null reaches the
		// service.
		return programRolesMappingService.findAllProgramMappingGrid(programId);
	}

}
