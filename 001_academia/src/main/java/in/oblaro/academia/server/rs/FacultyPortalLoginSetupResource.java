/*
 * Exposes HTTP endpoints that save, update and read the faculty portal login setup and its menu
 * and submenu configuration. Incoming JSON objects are converted into persistence entities with
 * the Dozer mapper or MappingUtil, handed to one of three services, and the results are converted
 * back. Write endpoints answer with a plain string in every case: a record id, "Success", or a
 * message starting with "Fail:" or "Error:". Login setup reads accept the COREERP or PUBLIC
 * authority, while every other endpoint requires COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFacultyPortalLoginSetup;
import in.oblaro.academia.common.wsentity.WSFacultyPortalMenuConfiguration;
import in.oblaro.academia.common.wsentity.WSFacultyPortalSubMenuConfiguration;
import in.oblaro.academia.server.entity.FacultyPortalLoginSetup;
import in.oblaro.academia.server.entity.FacultyPortalMenuConfiguration;
import in.oblaro.academia.server.entity.FacultyPortalSubMenuConfiguration;
import in.oblaro.academia.server.service.FacultyPortalLoginSetupService;
import in.oblaro.academia.server.service.FacultyPortalMenuConfigurationService;
import in.oblaro.academia.server.service.FacultyPortalSubMenuConfigurationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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

@Component("facultyPortalLoginSetupResource")
@Path("/facultyPortalLoginSetup")
public class FacultyPortalLoginSetupResource {
	/**
	 * Dozer mapper shared by all endpoints for field-by-field conversion between web objects and
	 * entities; the menu listing builds its objects by hand instead.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private FacultyPortalLoginSetupService facultyPortalLoginSetupService;
	@Autowired
	private FacultyPortalMenuConfigurationService facultyPortalMenuConfigurationService;
	@Autowired
	private FacultyPortalSubMenuConfigurationService facultyPortalSubMenuConfigurationService;

	/**
	 * Creates a login setup and returns the id that the service's create call gives back, as text,
	 * or a failure message when that id is null.
	 */
	@POST
	@Path("/saveFacultyPortalLoginPageSetup")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveFacultyPortalLoginPageSetup(WSFacultyPortalLoginSetup wSFacultyPortalLoginSetup) {
		try {

			// Rejects a missing request body before mapping, so the mapper never receives null.
			if (wSFacultyPortalLoginSetup == null) {
				return "Fail: resulting object is null";
			}
			FacultyPortalLoginSetup facultyPortalLoginSetup = mapper.map(wSFacultyPortalLoginSetup,
					FacultyPortalLoginSetup.class);

			Long facultyPortalLoginSetupId = facultyPortalLoginSetupService.create(facultyPortalLoginSetup);
			return facultyPortalLoginSetupId != null ? facultyPortalLoginSetupId.toString()
					: "Fail: Unable to save setup";

		} catch (Exception e) {
			// Any exception from mapping or saving becomes the response body with an "Error:"
			// prefix, so the client gets a string rather than a thrown error.
			return "Error: " + e.getMessage();
		}
	}
	
	/**
	 * Maps the request onto an entity and lets the service apply the changes; the id of the entity
	 * it returns is echoed back, and a null result gives the same failure text as the save
	 * endpoint.
	 */
	@POST
	@Path("/updateFacultyPortalLoginPageSetup")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String UpdateFacultyPortalLoginPageSetup(WSFacultyPortalLoginSetup wSFacultyPortalLoginSetup) {
		try {
			if (wSFacultyPortalLoginSetup == null) {
				return "Fail: resulting object is null";
			}
			FacultyPortalLoginSetup facultyPortalLoginSetup = mapper.map(wSFacultyPortalLoginSetup,
					FacultyPortalLoginSetup.class);

			FacultyPortalLoginSetup setup = facultyPortalLoginSetupService.updatedSetup(facultyPortalLoginSetup);
			
			return setup != null ? setup.getId().toString()
					: "Fail: Unable to save setup";
		} catch (Exception e) {
			return "Error: " + e.getMessage();
		}

	}

	/**
	 * Also open to the PUBLIC authority, so the login setup can be read without COREERP.
	 */
	@GET
	@Path("/findFacultyPortalLoginSetupById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSFacultyPortalLoginSetup findFacultyPortalLoginSetupById(@QueryParam("id") Long id) {
		FacultyPortalLoginSetup setup = facultyPortalLoginSetupService.findFacultyPortalLoginSetupById(id);
		if (setup != null) {
			return mapper.map(setup, WSFacultyPortalLoginSetup.class);
		}
		// When nothing matches the id, an empty object with unset fields is returned instead of
		// null.
		return new WSFacultyPortalLoginSetup();
	}

	@GET
	@Path("/findAllFacultyPortalLoginSetup")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSFacultyPortalLoginSetup> findAllFacultyPortalLoginSetup() {
		List<FacultyPortalLoginSetup> list = facultyPortalLoginSetupService.findFacultyPortalLoginSetup();
		// A null or empty result from the service becomes an empty list, so callers always get a
		// JSON array.
		if (list != null && !list.isEmpty()) {
			return list.stream().map(model -> mapper.map(model, WSFacultyPortalLoginSetup.class))
					.collect(Collectors.toList());
		}
		return new ArrayList<>();
	}
	
	/**
	 * Builds each menu and its nested submenus by hand with builders, copying id, module code,
	 * module name, visibility flag and sequence at both levels, in the order the service returns
	 * them.
	 */
	@GET
	@Path("/findAllFacultyPortalMenuConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFacultyPortalMenuConfiguration> findAllFacultyPortalMenuConfiguration() {
		List<FacultyPortalMenuConfiguration> list = facultyPortalMenuConfigurationService.findAllMenus();
		
		if (list != null && !list.isEmpty()) {
			return list.stream().map(d -> WSFacultyPortalMenuConfiguration.builder()
					.id(d.getId())
					.moduleCode(d.getModuleCode())
					.moduleName(d.getModuleName())
					.isVisiable(d.getIsVisiable())
					.sequence(d.getSequence())
					.subMenu(d.getFacultyPortalSubMenuConfiguration().stream()
							.map(sub -> WSFacultyPortalSubMenuConfiguration.builder()
									.id(sub.getId())
									.moduleCode(sub.getModuleCode())
									.moduleName(sub.getModuleName())
									.isVisiable(sub.getIsVisiable())
									.sequence(sub.getSequence())
									.build())
							.collect(Collectors.toList()))
					.build()).collect(Collectors.toList());
		}
		// With no menus, this endpoint returns null, unlike the login setup listing, which returns
		// an empty list.
		return null;
	}
	
	@POST
	@Path("/updateFacultyPortalMenuConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateFacultyPortalMenuConfiguration(List<WSFacultyPortalMenuConfiguration> wSSideMenuConfigurationList) {
		if (wSSideMenuConfigurationList == null) {
			return "Fail: Update data is null";
		}

		// After the null guard above, only an empty list reaches the else branch below.
		if (wSSideMenuConfigurationList != null && !wSSideMenuConfigurationList.isEmpty()) {
			List<FacultyPortalMenuConfiguration> facultyPortalMenuConfigurationList = new ArrayList<>();

			for (WSFacultyPortalMenuConfiguration model : wSSideMenuConfigurationList) {
				// Each element is converted with MappingUtil.includeCustomData rather than a plain
				// mapper.map call.
				FacultyPortalMenuConfiguration facultyPortalMenuConfiguration = MappingUtil.includeCustomData(mapper,
						model, FacultyPortalMenuConfiguration.class);
				facultyPortalMenuConfigurationList.add(facultyPortalMenuConfiguration);
			}

			// The list is non-empty whenever the input was, because each input element adds
			// exactly one entity.
			if (!facultyPortalMenuConfigurationList.isEmpty()) {
				// Only the service call is inside the try, so a conversion failure in the loop
				// above is not turned into an "Error:" string here.
				try {
					facultyPortalMenuConfigurationService.updateMenuConfig(facultyPortalMenuConfigurationList);
					return "Success";
				} catch (Exception e) {
					return "Error: " + e.getMessage();
				}
			} else {
				return "Fail: No valid configuration data provided";
			}

		} else {
			return "Fail: Update data is null";
		}
	}
	
	
	/**
	 * Lists the submenus of one menu, identified by the query parameter, in the order the service
	 * returns them.
	 */
	@GET
	@Path("/findAllFacultyPortalSubMenuConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFacultyPortalSubMenuConfiguration> 
	findFacultyPortalSubMenuConfigurationByMenuId(@QueryParam("facultyPortalMenuConfigurationId") Long facultyPortalMenuConfigurationId) {
		List<FacultyPortalSubMenuConfiguration> facultyPortalSubMenuConfigurations
						= facultyPortalSubMenuConfigurationService.findByMenuConfigId(facultyPortalMenuConfigurationId);
		// One shared parent object holding only the requested id is attached to every submenu, so
		// each result names its parent without the parent's other fields.
		WSFacultyPortalMenuConfiguration wsfacultyportalmenuconfiguration = new WSFacultyPortalMenuConfiguration();
		
		wsfacultyportalmenuconfiguration.setId(facultyPortalMenuConfigurationId);
		
		List<WSFacultyPortalSubMenuConfiguration> WSFacultyPortalSubMenuConfigurations = new ArrayList<>();
		
		for(FacultyPortalSubMenuConfiguration facultyPortalSubMenuConfiguration : facultyPortalSubMenuConfigurations) {
			WSFacultyPortalSubMenuConfiguration wsFacultyPortalSubMenuConfiguration =
					MappingUtil.includeCustomData(mapper, facultyPortalSubMenuConfiguration, WSFacultyPortalSubMenuConfiguration.class);
			wsFacultyPortalSubMenuConfiguration.setFacultyPortalMenuConfiguration(wsfacultyportalmenuconfiguration);
			WSFacultyPortalSubMenuConfigurations.add(wsFacultyPortalSubMenuConfiguration);
		}
		
		return WSFacultyPortalSubMenuConfigurations;
	}
	
	/**
	 * Saves a batch of submenus, re-linking each one to its parent menu by id alone.
	 */
	@POST
	@Path("/updateFacultyPortalSubMenuConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateFacultyPortalSubMenuConfiguration(List<WSFacultyPortalSubMenuConfiguration> wSSideMenuConfigurationList) {
		if (wSSideMenuConfigurationList == null) {
			return "Fail: Update data is null";
		}

		if (wSSideMenuConfigurationList != null && !wSSideMenuConfigurationList.isEmpty()) {
			List<FacultyPortalSubMenuConfiguration> facultyPortalSubMenuConfigurationList = new ArrayList<>();

			for (WSFacultyPortalSubMenuConfiguration model : wSSideMenuConfigurationList) {
				FacultyPortalSubMenuConfiguration facultyPortalSubMenuConfiguration = MappingUtil.includeCustomData(mapper,
						model, FacultyPortalSubMenuConfiguration.class);
				
				// The parent link is rebuilt as a new entity that carries only the id. For
				// example, an element whose facultyPortalMenuConfiguration has id 7 gets a new
				// entity with id 7. When the request names no parent, the attached entity has no
				// id set.
				FacultyPortalMenuConfiguration facultyPortalMenuConfiguration = new FacultyPortalMenuConfiguration();
				if(model.getFacultyPortalMenuConfiguration() != null) {
					facultyPortalMenuConfiguration.setId(model.getFacultyPortalMenuConfiguration().getId());
				}
				// This setter takes the parent entity itself, not a numeric id.
				facultyPortalSubMenuConfiguration.setFacultyPortalMenuConfigurationId(facultyPortalMenuConfiguration);
				facultyPortalSubMenuConfigurationList.add(facultyPortalSubMenuConfiguration);
			}

			// As in the menu update, this check holds whenever the input list was non-empty.
			if (!facultyPortalSubMenuConfigurationList.isEmpty()) {
				try {
					// The whole batch goes to the service in one call; any exception it throws
					// becomes an "Error:" response instead of "Success".
					facultyPortalSubMenuConfigurationService.updateSubmenu(facultyPortalSubMenuConfigurationList);
					return "Success";
				} catch (Exception e) {
					return "Error: " + e.getMessage();
				}
			} else {
				return "Fail: No valid configuration data provided";
			}

		} else {
			return "Fail: Update data is null";
		}
	}
}
