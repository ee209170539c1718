/*
 * Serves the arms-of-service list as name-value pairs to callers with the COREERP, APPLICANT or
 * PUBLIC authority. Its dependencies come in through the constructor and are held in final fields.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.ArmsOfServiceService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/armsOfServiceResource")
public class ArmsOfServiceResource {

	private final ArmsOfServiceService armsOfServiceService;
	private final DozerBeanMapper mapper;

	@Autowired
	public ArmsOfServiceResource(ArmsOfServiceService armsOfServiceService, DozerBeanMapper mapper) {
		this.armsOfServiceService = armsOfServiceService;
		this.mapper = mapper;
	}

	@GET
	@Path("findAllArmsOfService")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllArmsOfService() {
		// The service already returns WSNameValue objects, so the list goes back to the caller
		// without any conversion here.
		return armsOfServiceService.findAllData();
	}

}
