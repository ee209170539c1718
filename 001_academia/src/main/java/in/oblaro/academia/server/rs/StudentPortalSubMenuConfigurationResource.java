/*
 * Serves the sub-menu rows of one student portal menu and takes edited rows back, both under
 * COREERP authority. Reads take the service's entities through MappingUtil with the shared Dozer
 * mapper into WS models, and writes go the other way before the whole list is handed to the
 * service in one call. In both directions the parent menu is reduced to its id alone: reads attach
 * a stub built from the requested id, and writes attach a stub built from each item's own menu id.
 * The update reports its outcome as a plain status string rather than by throwing.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSStudentPortalMenuConfiguration;
import in.oblaro.academia.common.wsentity.WSStudentPortalSubMenuConfiguration;
import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;
import in.oblaro.academia.server.entity.StudentPortalSubMenuConfiguration;
import in.oblaro.academia.server.service.StudentPortalSubMenuConfigurationService;
import in.oblaro.academia.server.util.MappingUtil;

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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("studentPortalSubMenuConfiguration")
@Path("/studentPortalSubMenuConfiguration")
public class StudentPortalSubMenuConfigurationResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentPortalSubMenuConfigurationService studentPortalSubMenuConfigurationService;

	@GET
	@Path("/findStudentPortalSubMenuConfigurationByMenuId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentPortalSubMenuConfiguration> findStudentPortalSubMenuConfigurationByMenuId(
			@QueryParam("studentPortalMenuConfigurationId") Long studentPortalMenuConfigurationId) {
		List<StudentPortalSubMenuConfiguration> studentPortalSubMenuConfigurations = studentPortalSubMenuConfigurationService
				.findStudentPortalSubMenuConfigurationByMenuId(studentPortalMenuConfigurationId);
		// Every returned item points at this same stub instance, which holds only the requested
		// id, so callers see the menu id but none of the menu's other fields.
		WSStudentPortalMenuConfiguration wsstudentportalmenuconfiguration = new WSStudentPortalMenuConfiguration();
		wsstudentportalmenuconfiguration.setId(studentPortalMenuConfigurationId);
		List<WSStudentPortalSubMenuConfiguration> WSStudentPortalSubMenuConfigurations = new ArrayList<>();
		for (StudentPortalSubMenuConfiguration studentPortalSubMenuConfiguration : studentPortalSubMenuConfigurations) {
			WSStudentPortalSubMenuConfiguration wsStudentPortalSubMenuConfiguration = MappingUtil.includeCustomData(
					mapper, studentPortalSubMenuConfiguration, WSStudentPortalSubMenuConfiguration.class);
			// The stub replaces whatever menu the mapper produced for the item, so each item's
			// menu id always equals the query parameter.
			wsStudentPortalSubMenuConfiguration.setStudentPortalMenuConfiguration(wsstudentportalmenuconfiguration);
			WSStudentPortalSubMenuConfigurations.add(wsStudentPortalSubMenuConfiguration);

		}
		return WSStudentPortalSubMenuConfigurations;
	}

	@POST
	@Path("/updateStudentPortalSubMenuConfiguration")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateStudentPortalSubMenuConfiguration(
			List<WSStudentPortalSubMenuConfiguration> wSSideMenuConfigurationList) {
		// A null body and an empty list both end with this default message, because the block
		// below runs only for a non-empty list.
		String result = "Fail: Update data is null";
		if (wSSideMenuConfigurationList == null) {
			return result;
		}
		if (wSSideMenuConfigurationList != null && !wSSideMenuConfigurationList.isEmpty()) {
			List<StudentPortalSubMenuConfiguration> studentPortalSubMenuConfigurationList = new ArrayList<StudentPortalSubMenuConfiguration>();

			for (WSStudentPortalSubMenuConfiguration model : wSSideMenuConfigurationList) {
				StudentPortalSubMenuConfiguration studentPortalSubMenuConfiguration = MappingUtil.includeCustomData(
						mapper, model, StudentPortalSubMenuConfiguration.class);
				// Each item gets a fresh parent holding only the item's menu id; an item sent
				// without a menu still gets a parent, with a null id.
				StudentPortalMenuConfiguration studentPortalMenuConfiguration = new StudentPortalMenuConfiguration();
				if (model.getStudentPortalMenuConfiguration() != null) {
					studentPortalMenuConfiguration.setId(model.getStudentPortalMenuConfiguration().getId());
				}
				studentPortalSubMenuConfiguration.setStudentPortalMenuConfigurationId(studentPortalMenuConfiguration);
				studentPortalSubMenuConfigurationList.add(studentPortalSubMenuConfiguration);
			}

			if (!studentPortalSubMenuConfigurationList.isEmpty()) {
				// Only the service call is guarded, so a failure while mapping the items above
				// propagates as an exception instead of becoming an Error string, and a service
				// exception whose message is null yields the text Error: null.
				try {
					studentPortalSubMenuConfigurationService
							.updateLoginPageSubMenuConfig(studentPortalSubMenuConfigurationList);
					result = "Success";
				} catch (Exception e) {
					result = ("Error: " + e.getMessage());
				}
			} else {
				result = "Fail: No valid configuration data provided";
			}
		}
		return result;
	}

}
