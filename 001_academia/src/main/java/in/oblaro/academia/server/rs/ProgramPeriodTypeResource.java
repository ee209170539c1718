/*
 * Serves GET /programPeriodType/findAll for holders of the COREERP authority, returning the
 * program period types.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.ProgramPeriodTypeService;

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
@Path("/programPeriodType")
public class ProgramPeriodTypeResource {

	@Autowired
	private ProgramPeriodTypeService programPeriodTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The service already returns WSNameValue items, so this method passes them through
		// without any mapping.
		return programPeriodTypeService.findAllProgramPeriodType();
	}

}
