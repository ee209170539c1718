/*
 * Lists external course assessments as id and value pairs for an evaluation plan, under
 * /externalCourseAssessment, for callers with COREERP authority. One endpoint returns the
 * assessments found for a plan id. The other asks the service for those not yet mapped, given the
 * plan id and a level-two id. Both turn each entity into a WSNameValue through the Dozer mapper
 * and keep the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExternalCourseAssessment;
import in.oblaro.academia.server.service.ExternalCourseAssessmentService;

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
@Path("/externalCourseAssessment")
public class ExternalCourseAssessmentResource {

	@Autowired
	private ExternalCourseAssessmentService externalCourseAssessmentService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findExternalCourseAssessmentByEvaluationPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findExternalCourseAssessmentByEvaluationPlanId(@QueryParam("id") final Long id){
		// The id parameter is passed to the service as the evaluation plan id. The list is
		// pre-sized to its result.
		List<ExternalCourseAssessment> externalCourseAssessments = externalCourseAssessmentService.findExternalCourseAssessment(id);
		List<WSNameValue> values = new ArrayList<WSNameValue>(externalCourseAssessments.size());
		for(ExternalCourseAssessment externalCourseAssessment :externalCourseAssessments){
			values.add(mapper.map(externalCourseAssessment, WSNameValue.class));
		}
		return values;
	}
	
	@GET
	@Path("/getCourseAssessmentForEP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findUnMappedExternalCourseAssessment(@QueryParam("id") final Long id, @QueryParam("evaluationPlanLevelTwoId") final Long evaluationPlanLevelTwoId){
		// Both ids go to the service, and the service alone decides which assessments count as
		// unmapped.
		List<ExternalCourseAssessment> externalCourseAssessments = externalCourseAssessmentService.findUnMappedExternalCourseAssessment(id,evaluationPlanLevelTwoId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(externalCourseAssessments.size());
		for(ExternalCourseAssessment externalCourseAssessment :externalCourseAssessments){
			// Each entity becomes a WSNameValue, and the mapper's configuration decides which
			// fields are copied.
			values.add(mapper.map(externalCourseAssessment, WSNameValue.class));
		}
		return values;
	}
}
