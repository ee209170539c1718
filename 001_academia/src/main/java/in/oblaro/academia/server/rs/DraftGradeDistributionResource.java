/*
 * Accepts a batch of draft grade distributions in one POST. Each DTO is mapped to an entity and
 * created through the service one at a time, and the endpoint reports only the id of the last
 * record it created.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSDraftGradeDistributionAddUpdate;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.service.DraftGradeDistributionService;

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
@Path("/draftGradeDistribution")
public class DraftGradeDistributionResource {

	@Autowired
	private DraftGradeDistributionService draftGradeDistributionService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Saves each passed draft grade distribution.
	 * 
	 * @return id of the last saved record, or 0 if none was passed.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSDraftGradeDistributionAddUpdate> wsDraftGradeDistributionAddUpdate) {

		// Stays 0 when the list is empty, which is what the caller receives in that case.
		Long draftGradeDistributionResultId = 0L;
		for (WSDraftGradeDistributionAddUpdate draftGradeDistributionResult : wsDraftGradeDistributionAddUpdate) {
			DraftGradeDistribution result = mapper.map(draftGradeDistributionResult,
					DraftGradeDistribution.class);
			// Each create overwrites the previous id. For example, three records created with ids
			// 5, 6 and 7 return 7.
			draftGradeDistributionResultId = draftGradeDistributionService.create(result);
		}

		return draftGradeDistributionResultId;
	}
}
