/*
 * Exposes evaluation-group marksheets over REST under /evaluationGroupMarksheet, and every
 * endpoint requires the COREERP authority. Write and lookup endpoints map between
 * WSEvaluationGroupMarksheet and the EvaluationGroupMarksheet entity with Dozer and delegate to
 * EvaluationGroupMarksheetService. The grid endpoint instead reads AssessmentGroupMarksheetModel
 * rows that the service filters by evaluation group, program, batch and a transfer flag. It maps
 * those rows into the same transport type and returns them all without paging.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEvaluationGroupMarksheet;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheet;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.service.EvaluationGroupMarksheetService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupMarksheet")
public class EvaluationGroupMarksheetResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EvaluationGroupMarksheetService evaluationGroupMarksheetService;
	
	@GET
	@Path("/gridData")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationGroupMarksheet> gridData(@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("programId") Long programId, @QueryParam("batchId")Long batchId, @QueryParam("isConsiderProgramTransfer") Boolean isConsiderProgramTransfer) {
		// All four query parameters go to the service unchanged; a missing
		// isConsiderProgramTransfer arrives as null rather than false, because it is a boxed
		// Boolean.
		List<AssessmentGroupMarksheetModel> assessmentGroupDetails = evaluationGroupMarksheetService.findAllAssessmentGroupMarksheetData(evaluationGroupId, programId, batchId, isConsiderProgramTransfer);
		List<WSEvaluationGroupMarksheet> wsResultList = new ArrayList<>(assessmentGroupDetails.size());
		for (AssessmentGroupMarksheetModel assessmentGroup: assessmentGroupDetails) {
			// Each model row becomes one transport object, in the order the service returned them.
			wsResultList.add(mapper.map(assessmentGroup, WSEvaluationGroupMarksheet.class));
		}
		return wsResultList;
	}
	
	@POST
	@Path("/create")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEvaluationGroupMarksheet wsEvaluationGroupMarksheet) {
		EvaluationGroupMarksheet evaluationGroupMarksheet = mapper.map(wsEvaluationGroupMarksheet, EvaluationGroupMarksheet.class);
		// The service's Long result from create is returned as the response.
		return evaluationGroupMarksheetService.create(evaluationGroupMarksheet);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSEvaluationGroupMarksheet> wsEvaluationGroupMarksheetList) {
		// The list is mapped element by element and saved in one createAll call.
		List<EvaluationGroupMarksheet> evaluationGroupMarksheetList = new ArrayList<>(wsEvaluationGroupMarksheetList.size());
		for(WSEvaluationGroupMarksheet wsEvaluationGroupMarksheet: wsEvaluationGroupMarksheetList) {
			evaluationGroupMarksheetList.add(mapper.map(wsEvaluationGroupMarksheet, EvaluationGroupMarksheet.class));
		}
		evaluationGroupMarksheetService.createAll(evaluationGroupMarksheetList);
	}

	@POST
	@Path("/update")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSEvaluationGroupMarksheet wsEvaluationGroupMarksheet) {
		// The mapped entity is passed straight to the service's update.
		EvaluationGroupMarksheet evaluationGroupMarksheet = mapper.map(wsEvaluationGroupMarksheet, EvaluationGroupMarksheet.class);
		evaluationGroupMarksheetService.update(evaluationGroupMarksheet);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		evaluationGroupMarksheetService.delete(id);
		// The caller's id is echoed back after the delete call.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationGroupMarksheet findById(@QueryParam("id") Long id) {
		EvaluationGroupMarksheet evaluationGroupMarksheet = evaluationGroupMarksheetService.findById(id);
		// The entity the service returns is mapped back to the transport type for the response.
		return mapper.map(evaluationGroupMarksheet, WSEvaluationGroupMarksheet.class);
	}
}
