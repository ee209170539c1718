/*
 * Reads and saves the module configuration of an alumni portal setup through JSON endpoints under
 * /alumniPortalModuleSetup, all requiring COREERP. The read endpoint returns the saved module rows
 * for the given setup, flattened with fields from each linked module. When no rows are saved, it
 * falls back to the full module catalogue from AlumniPortalSetupService and numbers those modules
 * 1..n as a default order. The save endpoint passes the client's list to
 * AlumniPortalModuleSetupService and returns what the service returns.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAlumniPortalModuleSetup;
import in.oblaro.academia.common.wsentity.WSAlumniPortalModules;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.service.AlumniPortalModuleSetupService;
import in.oblaro.academia.server.service.AlumniPortalSetupService;

import java.util.ArrayList;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("alumniPortalModuleSetup")
@Path("/alumniPortalModuleSetup")
public class AlumniPortalModuleSetupResource {

	/**
	 * The qualifier selects the bean named alumniPortalSetupService, which is used only to load
	 * the module catalogue when a setup has no saved rows.
	 */
	@Autowired
	@Qualifier("alumniPortalSetupService")
	private AlumniPortalSetupService alumniPortalSetupService;

	@Autowired
	private AlumniPortalModuleSetupService alumniPortalModuleSetupService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAlumniPortalModuleSetupData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAlumniPortalModuleSetup> findAllAlumniModuleSetup(
			@QueryParam("alumniPortalSetupId") Long alumniPortalSetupId) {

		// A null or empty result sends control to the catalogue fallback below.
		List<AlumniPortalModuleSetup> alumniPortalsetupModuleList = alumniPortalModuleSetupService
				.findAlumniPortalSetupModuleData(alumniPortalSetupId);

		List<WSAlumniPortalModuleSetup> wsAlumniPortalNewSetupList = new ArrayList<>();

		if (alumniPortalsetupModuleList != null && alumniPortalsetupModuleList.size() > 0) {

			for (AlumniPortalModuleSetup alumniPortalNewSetup : alumniPortalsetupModuleList) {
				WSAlumniPortalModuleSetup wsAlumniPortalNewSetup = new WSAlumniPortalModuleSetup();
				wsAlumniPortalNewSetup = mapper.map(wsAlumniPortalNewSetup, WSAlumniPortalModuleSetup.class);
				// In this branch id is the saved row's id, and the module id travels separately in
				// alumniPortalModuleId. In the fallback branch id holds the module id and
				// alumniPortalModuleId stays unset.
				wsAlumniPortalNewSetup.setId(alumniPortalNewSetup.getId());
				// Each saved row must have a linked module and a linked setup, since both are read
				// without null checks.
				wsAlumniPortalNewSetup.setModuleName(alumniPortalNewSetup.getAlumniPortalModules().getModuleName());
				WSAlumniPortalModules wsAlumniPortalModules = mapper
						.map(alumniPortalNewSetup.getAlumniPortalModules(), WSAlumniPortalModules.class);
				wsAlumniPortalNewSetup.setAlumniPortalModules(wsAlumniPortalModules);
				wsAlumniPortalNewSetup.setAlumniPortalModuleId(alumniPortalNewSetup.getAlumniPortalModules().getId());
				wsAlumniPortalNewSetup.setAlumniPortalSetupId(alumniPortalNewSetup.getAlumniPortalSetup().getId());
				wsAlumniPortalNewSetup
						.setFormAliasName(alumniPortalNewSetup.getAlumniPortalModules().getFormAliasName());
				wsAlumniPortalNewSetup.setModuleCode(alumniPortalNewSetup.getAlumniPortalModules().getModuleCode());
				wsAlumniPortalNewSetup.setTableName(alumniPortalNewSetup.getAlumniPortalModules().getTableName());
				// Visibility and sequence number come from the saved row, so the order the user
				// stored is kept.
				wsAlumniPortalNewSetup.setVisibility(alumniPortalNewSetup.getVisibility());
				wsAlumniPortalNewSetup.setSequenceNo(alumniPortalNewSetup.getSequenceNo());
				wsAlumniPortalNewSetup.setFormAliasName(alumniPortalNewSetup.getAlumniPortalModules().getFormAliasName());
				wsAlumniPortalNewSetupList.add(wsAlumniPortalNewSetup);
			}

		} else {
			// The catalogue list is iterated without a null check, and an empty catalogue yields
			// an empty result.
			List<AlumniPortalModules> portalSetupModuleList = alumniPortalSetupService.findAllAlumniModuleData();

			// The counter starts at 1 and rises once per module in the order the catalogue returns
			// them, so three modules get sequence numbers 1, 2 and 3. Visibility and setup id are
			// left unset on these defaults.
			Integer sequenceGenerator = 1;
			for (AlumniPortalModules alumniPortalModule : portalSetupModuleList) {
				WSAlumniPortalModuleSetup wsAlumniPortalNewSetup = new WSAlumniPortalModuleSetup();

				wsAlumniPortalNewSetup.setModuleCode(alumniPortalModule.getModuleCode());
				wsAlumniPortalNewSetup.setModuleName(alumniPortalModule.getModuleName());
				wsAlumniPortalNewSetup.setId(alumniPortalModule.getId());
				wsAlumniPortalNewSetup.setFormAliasName(alumniPortalModule.getFormAliasName());

				wsAlumniPortalNewSetup.setSequenceNo(sequenceGenerator++);
				wsAlumniPortalNewSetupList.add(wsAlumniPortalNewSetup);
			}

		}

		// The list is created before the branches, so the result is never null, only possibly
		// empty.
		return wsAlumniPortalNewSetupList;
	}

	@POST
	@Path("/saveModuleConfiguration")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAlumniPortalModuleSetup> saveModuleConfiguration(
			List<WSAlumniPortalModuleSetup> wsAlumniPortalNewSetup) {
		// The list is passed through as received, and the service's returned list is sent back as
		// the response.
		return this.alumniPortalModuleSetupService.saveConfiguration(wsAlumniPortalNewSetup);
	}

}
