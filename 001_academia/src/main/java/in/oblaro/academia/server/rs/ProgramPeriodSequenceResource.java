/*
 * Serves GET /programPeriodSequence/findAllProgramPeriodSequence for holders of the COREERP
 * authority. It lists a batch's program period sequences as WSCourseDetailAndDetailSeqId objects,
 * mapped with Dozer, and fills levelId explicitly after each mapping.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.service.ProgramPeriodSequenceService;

import java.util.ArrayList;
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
@Path("/programPeriodSequence")
public class ProgramPeriodSequenceResource {

	@Autowired
	private ProgramPeriodSequenceService programPeriodSequenceService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllProgramPeriodSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllProgramPeriodSequenceByBatchId(@QueryParam("id") Long batchId) {
		// The batch id arrives in the query parameter named "id", not "batchId".
		List<ProgramPeriodSequence> programPeriodSequences = programPeriodSequenceService
				.findAllProgramPeriodSequenceByBatchId(batchId);
		List<WSCourseDetailAndDetailSeqId> value = new ArrayList<>(programPeriodSequences.size());
		for (ProgramPeriodSequence programPeriodSequence : programPeriodSequences) {
			WSCourseDetailAndDetailSeqId wsNameValue = mapper.map(programPeriodSequence,
					WSCourseDetailAndDetailSeqId.class);
			// levelId is set after the Dozer mapping, so it always ends up as the id of the
			// sequence's linked period configuration. Each sequence must have that link, because a
			// null link fails here.
			wsNameValue.setLevelId(programPeriodSequence.getProgramBatchPeriodConfiguration().getId());
			value.add(wsNameValue);
		}
		return value;
	}

}
