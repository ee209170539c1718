/*
 * Accepts transfer-seat records as JSON, either one at a time or as a list. Dozer maps each
 * web-service object to its server entity, and the service then persists it. Both routes require
 * the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSProgramSelectionStageTransferSeat;
import in.oblaro.academia.server.entity.ProgramSelectionStageTransferSeat;
import in.oblaro.academia.server.service.ProgramSelectionStageTransferSeatService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programSelectionStageTransferSeat")
public class ProgramSelectionStageTransferSeatResource {

	@Autowired
	private ProgramSelectionStageTransferSeatService programSelectionStageTransferSeatService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSProgramSelectionStageTransferSeat wsProgramSelectionStageTransferSeat) {
		final ProgramSelectionStageTransferSeat programSelectionStageTransferSeat = mapper
				.map(wsProgramSelectionStageTransferSeat, ProgramSelectionStageTransferSeat.class);
		// The single save returns the Long that create yields, unchanged.
		return programSelectionStageTransferSeatService.create(programSelectionStageTransferSeat);
	}

	@POST
	@Path("/saveAll")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(final List<WSProgramSelectionStageTransferSeat> wsProgramSelectionStageTransferSeats) {
		// The list is presized to the input size, so a null request body throws here before
		// anything is saved.
		final List<ProgramSelectionStageTransferSeat> progSlctnStageTransferSeats = new ArrayList<ProgramSelectionStageTransferSeat>(
				wsProgramSelectionStageTransferSeats.size());
		for (WSProgramSelectionStageTransferSeat wsEntity : wsProgramSelectionStageTransferSeats) {
			// Every element is mapped before createAll runs. If any element fails to map, no
			// entity reaches the service.
			progSlctnStageTransferSeats.add(mapper.map(wsEntity, ProgramSelectionStageTransferSeat.class));
		}
		// An empty input list still reaches createAll, as an empty list.
		programSelectionStageTransferSeatService.createAll(progSlctnStageTransferSeats);
	}
}
