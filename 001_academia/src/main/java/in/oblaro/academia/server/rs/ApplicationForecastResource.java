/*
 * Bulk-saves application forecast targets that COREERP users post as a JSON list. Each entry is
 * mapped with Dozer to an ApplicationForecastTarget and passed to
 * ApplicationForecastTargetService, one service call per entry in list order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.server.entity.ApplicationForecastTarget;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationForecastTargetService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.RegistrationTypeService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationForecast")
public class ApplicationForecastResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramGroupService programGroupService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private RegistrationTypeService registrationTypeService;

	@Autowired
	private ApplicationForecastTargetService applicationForecastTargetService;

	@POST
	@Path("/updateApplicationForecast")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateApplicationForecast(List<WSManageApplicationForecastTarget> wsManageTargetList) {
		for (WSManageApplicationForecastTarget wsManageTarget : wsManageTargetList) {
			ApplicationForecastTarget manageTarget = mapper.map(wsManageTarget, ApplicationForecastTarget.class);
			// A missing id marks a new target to create, and an entry with an id updates the
			// existing one, so a single list may mix both. An empty list makes no service calls.
			if (manageTarget.getId() == null) {
				applicationForecastTargetService.create(manageTarget);
			} else {
				applicationForecastTargetService.update(manageTarget);
			}
		}
	}
}
