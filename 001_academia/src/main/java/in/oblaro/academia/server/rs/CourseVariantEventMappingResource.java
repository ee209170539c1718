/*
 * One GET endpoint lists events for homework assignments under an evaluation plan and is open to
 * the COREERP or PUBLIC authority. A missing plan id returns an empty list without calling the
 * service, and the query is passed through unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseVariantEventMappingResource")
public class CourseVariantEventMappingResource {

	/**
	 * The field shares its type's name. In the call below, Java resolves the name to this field,
	 * because a variable wins over a type where both fit.
	 */
	@Autowired
	private CourseVariantEventMappingService CourseVariantEventMappingService;

	@GET
	@Path("/getEventsForHomeworkAssignments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<IdValueModel> getEventsForHomeworkAssignments(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("query") String query) {
		// Without a plan there is nothing to look up, so an immutable empty list is returned.
		if (evaluationPlanId == null) {
			return Collections.emptyList();
		}
		return CourseVariantEventMappingService.getEventsForHomeworkAssignments(evaluationPlanId, query);
	}

}
