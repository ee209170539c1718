/*
 * Serves system modules as JSON lists to COREERP users: by portal, by name search, as the full
 * list, or as sub-modules of one module. Each endpoint asks the system-module service for entities
 * and maps each one through Dozer into a transport object, keeping the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.server.entity.SystemModule;
import in.oblaro.academia.server.service.SystemModuleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/module")
public class ModuleResource {

	@Autowired
	private SystemModuleService systemModuleService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Chooses the lookup by whether a portal id was sent. With none, it calls the multi-portal
	 * finder with the single id 1; otherwise it calls the single-portal finder with the given id.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSModule> findAllModule(@QueryParam("portalId") Long portalId) {
		List<SystemModule> systemModules = new ArrayList<>();
		if(portalId==null) {
			List<Long> portalIds = Arrays.asList(1L);
			 systemModules = systemModuleService.findModuleByPortalIds(portalIds);
		}
		else {
			 systemModules = systemModuleService.findModuleByPortalId(portalId);
		}
		List<WSModule> wsModules = new ArrayList<>();
		for (SystemModule systemModule : systemModules) {
			WSModule wsModule = mapper.map(systemModule, WSModule.class);
			wsModules.add(wsModule);
		}
		return wsModules;
	}

	/**
	 * Shares its Java name with the portal-filtered method above but is a separate endpoint with
	 * no parameters, returning every module the service lists.
	 */
	@GET
	@Path("/findAllModules")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSModule> findAllModule() {
		List<SystemModule> systemModules = systemModuleService.findAllModules();
		List<WSModule> wsModules = new ArrayList<>();
		for (SystemModule systemModule : systemModules) {
			WSModule wsModule = mapper.map(systemModule, WSModule.class);
			wsModules.add(wsModule);
		}
		return wsModules;
	}

	/**
	 * Passes the term query parameter straight to the service's name search; a request without
	 * term hands the service null.
	 */
	@GET
	@Path("/findAllModulesByName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSModule> findAllModuleByName(@QueryParam("term") String searchString, @QueryParam("academyLocationId") Long academyLocationId) {
		List<SystemModule> systemModules = systemModuleService.findAllModuleByName(searchString);
		List<WSModule> wsModules = new ArrayList<>();
		for (SystemModule systemModule : systemModules) {
			WSModule wsModule = mapper.map(systemModule, WSModule.class);
			wsModules.add(wsModule);
		}
		return wsModules;
	}

	/**
	 * Lists the sub-modules the service returns for the given module id.
	 */
	@GET
	@Path("/findSubModule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSModule> findSubModuleForModule(@QueryParam("moduleId")Long moduleId) {
		List<SystemModule> systemModules = systemModuleService.findSubModuleByModuleId(moduleId);
		List<WSModule> wsModules = new ArrayList<>();
		for (SystemModule systemModule : systemModules) {
			WSModule wsModule = mapper.map(systemModule, WSModule.class);
			wsModules.add(wsModule);
		}
		return wsModules;
	}
}
