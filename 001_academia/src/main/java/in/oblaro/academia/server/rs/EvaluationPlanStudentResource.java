/*
 * Serves a read and a bulk write of evaluation plan student records under /evaluationPlanStudent,
 * and both require the COREERP authority. The read converts each entity the service finds into the
 * web type with Dozer. The write converts each incoming item into an entity, deletes the stored
 * row first when the item carries an id, and then creates it again, so an update is done as
 * delete-then-create.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEvaluationPlanStudentAddUpdate;
import in.oblaro.academia.server.entity.EvaluationPlanStudent;
import in.oblaro.academia.server.service.EvaluationPlanStudentService;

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
@Path("/evaluationPlanStudent")
public class EvaluationPlanStudentResource {

	@Autowired
	private EvaluationPlanStudentService evaluationPlanStudentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/evaluationPlanStudentById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationPlanStudentAddUpdate> findEvaluationPlanStudent(@QueryParam("id") Long id) {
		// The service returns a list for one id, so the response is a JSON array that may be
		// empty.
		List<EvaluationPlanStudent> list = evaluationPlanStudentService.findEvaluationPlanStudents(id);
		// Sized to the entity list because exactly one web object is added per entity.
		List<WSEvaluationPlanStudentAddUpdate> values = new ArrayList<WSEvaluationPlanStudentAddUpdate>(list.size());
		for (EvaluationPlanStudent wsEvaluationPlanStudent : list) {
			values.add(mapper.map(wsEvaluationPlanStudent, WSEvaluationPlanStudentAddUpdate.class));
		}
		return values;
	}

	 @POST
	    @Path("/create")
	    @Produces("application/json")
	    @Consumes("application/json")
	    @PreAuthorize("hasAuthority('COREERP')")
	    public String save(List<WSEvaluationPlanStudentAddUpdate> wSEvaluationPlanStudentAddUpdate) {
	       for(WSEvaluationPlanStudentAddUpdate wsEvaluationPlanStudent : wSEvaluationPlanStudentAddUpdate) {
	    	   EvaluationPlanStudent evaluationPlanStudent = mapper.map(wsEvaluationPlanStudent, EvaluationPlanStudent.class);
	    	   // An id means the row already exists; removing it before create keeps a second copy
	    	   // from being stored.
	    	   if(evaluationPlanStudent.getId() != null) {
	    		   evaluationPlanStudentService.delete(evaluationPlanStudent.getId());
	    	   }
	    	evaluationPlanStudentService.create(evaluationPlanStudent);
	       }
	       // The same literal comes back for any list that finishes the loop, including an empty
	       // one.
	       return "success";
	 }
}
