/*
 * Exposes one JSON POST endpoint, restricted to callers holding the COREERP authority, that turns
 * an incoming web-service quota override into its server entity with the Dozer mapper and passes
 * it to the service's create method, returning the Long that method yields.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSProgramSelectionStageQuotaOveride;
import in.oblaro.academia.server.entity.ProgramSelectionStageQuotaOveride;
import in.oblaro.academia.server.service.ProgramSelectionStageQuotaOverideService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programSelectionStageQuotaOveride")
public class ProgramSelectionStageQuotaOverideResource {

	@Autowired
	private ProgramSelectionStageQuotaOverideService programSelectionStageQuotaOverideService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSProgramSelectionStageQuotaOveride wsProgramSelectionStageQuotaOveride) {
		// Mapping comes before the service call, so the service only receives the server entity
		// type. The returned Long is passed back exactly as create produced it.
		final ProgramSelectionStageQuotaOveride programSelectionStageQuotaOveride = mapper
				.map(wsProgramSelectionStageQuotaOveride, ProgramSelectionStageQuotaOveride.class);
		return programSelectionStageQuotaOverideService.create(programSelectionStageQuotaOveride);
	}
}
