/*
 * Exposes HTTP endpoints for level-wise average calculation, each requiring the COREERP authority
 * and each handing its work to CalculateAverageLevelWiseService. The lookup endpoints (programs,
 * batches by program, students by program and batch) supply the choices a client needs to build
 * the program, batch, admission and level filters. The two grid endpoints then run the same
 * service query twice: once with paging criteria for the rows and once without criteria for the
 * total count. The calculate and delete endpoints take lists posted by the client; delete flattens
 * them into parallel id lists before calling the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CalculateAverageLevelWiseModel;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalculateAverageLevelWiseService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("calculateAverageLevelWise")
public class CalculateAverageLevelWiseResource {

	/**
	 * Field-injected by Spring, so it is null if the class is built with new outside the
	 * container.
	 */
	@Autowired
	private CalculateAverageLevelWiseService calculateAverageLevelWiseService;
	
	@POST
	@Path("calculateAverage")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String calculateAverage(List<CalculateAverageYearlyModel> calculateAverageList) {
		
			// The posted list goes to the service as is, and the service's string result is the
			// response body.
			return calculateAverageLevelWiseService.calculateAverage(calculateAverageList);
	}
	
	
	@GET
	@Path("/findAllPrograms")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPrograms(@QueryParam("name") String name){
		
			return calculateAverageLevelWiseService.findAllPrograms(name);
	}
	
	@GET
	@Path("/findAllBatchByProgramId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByProgramId(@QueryParam("programId") Long programId){
		
			return calculateAverageLevelWiseService.findAllBatchByProgramId(programId);
	}
	
	@GET
	@Path("/findAllStudents")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStudents(@QueryParam("programId") Long programId, @QueryParam("batchId")Long batchId, 
			@QueryParam("name") String name){
		
			return calculateAverageLevelWiseService.findAllStudents(programId, batchId, name);
	}
	
	/**
	 * The query parameter limit is a primitive int, so a request without it gets 0, while a
	 * missing page stays null.
	 */
	@GET
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CalculateAverageLevelWiseModel> gridData(@QueryParam("programId")Long programId, @QueryParam("batchId")Long batchId, @QueryParam("admissionId")Long admissionId
			, @QueryParam("assessmentSchemeLevel") String assessmentSchemeLevel, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort){
		
		// Builds paging and sorting criteria from the raw query values; the same three values are
		// echoed into GridData below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
			List<CalculateAverageLevelWiseModel> list = calculateAverageLevelWiseService.gridData(programId, batchId, admissionId, assessmentSchemeLevel, dataListCriteria);
			
			// Each returned row is stamped with the level from the request, so every row carries
			// the level the client filtered on, whatever the service filled in.
			list.stream().forEach(a -> a.setAssessmentSchemeLevel(assessmentSchemeLevel));
			
			// The second call passes null criteria, and the size of that list becomes the total
			// count. Every matching row is loaded just to be counted.
			long size = calculateAverageLevelWiseService.gridData(programId, batchId, admissionId, assessmentSchemeLevel, null).size();
			return new GridData<>(page, size ,list ,limit);
	}
	
	@GET
	@Path("viewGridRedirection")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CalculateAverageLevelWiseModel> viewGridRedirection(@QueryParam("programId")Long programId, @QueryParam("batchId")Long batchId, @QueryParam("admissionId")Long admissionId
			, @QueryParam("assessmentSchemeLevel") String assessmentSchemeLevel, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort){
		
		// This endpoint uses a separate service query but follows the same pattern as gridData:
		// one paged fetch and one unpaged fetch for the count. Unlike gridData, it does not stamp
		// the level onto the rows.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
			List<CalculateAverageLevelWiseModel> list = calculateAverageLevelWiseService.viewGridRedirection(programId, batchId, admissionId, assessmentSchemeLevel, dataListCriteria);
			long size = calculateAverageLevelWiseService.viewGridRedirection(programId, batchId, admissionId, assessmentSchemeLevel, null).size();
			return new GridData<>(page, size ,list ,limit);
	}
	
	@POST
	@Path("/deleteAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteCalculatedAvg(List<NameValueModel> list){
		
			// These three lists stay parallel by index. Entry i of each comes from the i-th posted
			// model, and null ids are added as nulls.
			List<Long> programIds = new ArrayList<>();
			List<Long> batchIds = new ArrayList<>();
			List<Long> admissionIds = new ArrayList<>();
			// Only one level name reaches the service. It is the code of the last model, or an
			// empty string when the list is empty.
			String levelName = "";
			// For example, two models {id 5, secondId 1, longValue 40, code "L1"} and {id 6,
			// secondId 1, longValue 41, code "L2"} give batchIds [5,6], programIds [1,1],
			// admissionIds [40,41] and levelName "L2".
			for (NameValueModel model : list) {
				
				batchIds.add(model.getId());
				programIds.add(model.getSecondId());
				admissionIds.add(model.getLongValue());
				levelName = model.getCode();
				
			}
			return calculateAverageLevelWiseService.deleteCalculatedAvg(programIds, batchIds, admissionIds, levelName);
	}
}
