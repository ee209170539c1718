/*
 * Serves evaluation plan topics under /findEvaluationPlanTopicResource: bulk save, bulk update,
 * lookup by id, and a lookup by evaluation sequence detail id, each requiring the COREERP
 * authority. Incoming web objects are converted into entities by the shared Dozer mapper before
 * the service is called. The two bulk methods return how many items they processed instead of any
 * ids. The sequence detail lookup answers with name-value pairs that carry only the topic id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEvaluationPlanTopic;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlanTopic;
import in.oblaro.academia.server.service.EvaluationPlanTopicService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/findEvaluationPlanTopicResource")
public class EvaluationPlanTopicResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationPlanTopicService evaluationPlanTopicService;

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSEvaluationPlanTopic> wSEvaluationPlanTopics) {
		// Counts every item handled, whether it was created or updated; for three items where one
		// has an id, the result is 3.
		Long created = 0l;
		for (WSEvaluationPlanTopic wsEvaluationPlanTopic : wSEvaluationPlanTopics) {
			EvaluationPlanTopic evaluationPlanTopic = mapper.map(wsEvaluationPlanTopic, EvaluationPlanTopic.class);
			// Whether an id is present picks the path: items with an id are updated in place, and
			// items without one are inserted.
			if (evaluationPlanTopic.getId() != null) {
				evaluationPlanTopicService.update(evaluationPlanTopic);
			} else {
				evaluationPlanTopicService.create(evaluationPlanTopic);
			}
			created++;
		}
		return created;
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(List<WSEvaluationPlanTopic> wSEvaluationPlanTopics) {
		Long created = 0l;
		for (WSEvaluationPlanTopic wsEvaluationPlanTopic : wSEvaluationPlanTopics) {
			EvaluationPlanTopic evaluationPlanTopic = mapper.map(wsEvaluationPlanTopic, EvaluationPlanTopic.class);
			// Every item goes to update whether or not it has an id.
			evaluationPlanTopicService.update(evaluationPlanTopic);
			created++;
		}
		return created;
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationPlanTopic findById(@QueryParam("id") Long id) {
		EvaluationPlanTopic evaluationPlanTopic = evaluationPlanTopicService.findById(id);
		// The entity the service returns is converted field by field into the web type by Dozer.
		return mapper.map(evaluationPlanTopic, WSEvaluationPlanTopic.class);
	}

	@GET
	@Path("/findEvaluationPlanToicsByEvalSeqDetailId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEvaluationPlanToicsByEvalSeqDetailId(
			@QueryParam("evalSeqDetailId") Long evalSeqDetailId) {
		List<EvaluationPlanTopic> evaluationPlanTopics = evaluationPlanTopicService
				.findEvaluationPlanTopicsByEvalSeqDetailId(evalSeqDetailId);
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		for (EvaluationPlanTopic evaluationPlanTopic : evaluationPlanTopics) {
			WSNameValue val = new WSNameValue();
			// Only the id is filled in; the name and value fields of each pair are left unset.
			val.setId(evaluationPlanTopic.getId());
			values.add(val);
		}
		return values;

	}

}
