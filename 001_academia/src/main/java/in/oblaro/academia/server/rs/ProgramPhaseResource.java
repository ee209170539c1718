/*
 * Serves GET /programPhase/findAllProgramPhase for holders of the COREERP authority. It turns each
 * ProgramPhase returned by ProgramPhaseService into a WSNameValue with Dozer and keeps the
 * service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramPhase;
import in.oblaro.academia.server.service.ProgramPhaseService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered under the explicit bean name "programPhaseResource".
 */
@Component("programPhaseResource")
@Path("/programPhase")
public class ProgramPhaseResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramPhaseService programPhaseService;

	@GET
	@Path("/findAllProgramPhase")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramPhase() {
		List<ProgramPhase> ProgramPhases = programPhaseService.findAll();
		// Sized to the source list. An empty service result gives an empty JSON array.
		List<WSNameValue> returnList = new ArrayList<>(ProgramPhases.size());
		for (ProgramPhase programPhase : ProgramPhases) {
			// Dozer decides which phase fields fill the WSNameValue.
			WSNameValue wsNameValue = mapper.map(programPhase, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;

	}
}
