/*
 * Single GET endpoint under /evaluationGroupCenterUnavailability that returns the unavailability
 * details for one id and requires the COREERP authority. It takes its data from
 * GroupDateBatchCenterService rather than an evaluation-group-center service, and uses Dozer to
 * turn each returned model into a WSExamCenterUnavailabilityDetails in the same order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSExamCenterUnavailabilityDetails;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupCenterUnavailability")
public class EvaluationGroupCenterUnavailabilityResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private GroupDateBatchCenterService groupDateBatchCenterService;

	Logger logger = LogManager.getLogger(EvaluationGroupCenterUnavailabilityResource.class);

	@GET
	@Path("/findAllEvaluationGroupCentersUnavailability")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamCenterUnavailabilityDetails> findAllEvaluationGroupCentersUnavailabilityById(
			@QueryParam("id") Long id) {
		List<ExamCenterUnavailabilityDetailsModel> examCenterUnavailabilityDetailsModels = groupDateBatchCenterService
				.findAllEvaluationGroupCentersUnavailabilityById(id);
		// Presized to the model count, so the service must return a list, not null; an empty list
		// gives an empty JSON array.
		List<WSExamCenterUnavailabilityDetails> wsExamCenterUnavailabilityDetails = new ArrayList<WSExamCenterUnavailabilityDetails>(
				examCenterUnavailabilityDetailsModels.size());
		for (ExamCenterUnavailabilityDetailsModel examCenterUnavailabilityDetailsModel : examCenterUnavailabilityDetailsModels) {
			WSExamCenterUnavailabilityDetails WSExamCenterUnavailabilityDetail = mapper
					.map(examCenterUnavailabilityDetailsModel, WSExamCenterUnavailabilityDetails.class);
			wsExamCenterUnavailabilityDetails.add(WSExamCenterUnavailabilityDetail);
		}
		return wsExamCenterUnavailabilityDetails;
	}
}
