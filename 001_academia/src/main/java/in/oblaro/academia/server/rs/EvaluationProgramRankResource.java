/*
 * Returns one page of program rank results for a grid, filtered by program, batch, period, student
 * and student status. Sort, page and limit become a list criteria object for the paged query. The
 * total row count comes from a second service call. No program id gives an empty page without
 * calling the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.model.EvaluationProgramRankResultModel;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationProgramRank")
public class EvaluationProgramRankResource {
	@Autowired
	private EvaluationProgramRankService evaluationProgramRankService;
	
	@GET
	@Path("/findProgramRankResultDetails")
	@Produces("application/json")
	public GridData<EvaluationProgramRankResultModel> findProgramRankResultDetails(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,@QueryParam("studentId") Long studentId,@QueryParam("studentStatus") Boolean studentStatus,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,@QueryParam("sort") String sort){
		// The criteria are built before the program check, but only the paged query below uses
		// them.
		DataListCriteria dataListCriteria=ResourceUtils.getDataListCriteria(sort, page, limit);
		// A program is required; without one the grid gets zero rows and a total of 0, echoing
		// page and limit.
		if(programId==null) {
			return new GridData<EvaluationProgramRankResultModel>(page, 0l, Collections.emptyList(),
					limit);
		}
		List<EvaluationProgramRankResultModel> programResultList=evaluationProgramRankService.findProgramRankResultDetails(programId,batchId,periodId,studentId,studentStatus,dataListCriteria);
		// Runs the same lookup again with null in place of the paging criteria and uses the size
		// of that list as the total, so each request queries the service twice. A missing limit
		// arrives as 0 because it is a primitive int.
		Long totalCount=(long) evaluationProgramRankService.findProgramRankResultDetails(programId,batchId,periodId,studentId,studentStatus,null).size();
		return new GridData<EvaluationProgramRankResultModel>(page, totalCount, programResultList, limit);
	}
}
