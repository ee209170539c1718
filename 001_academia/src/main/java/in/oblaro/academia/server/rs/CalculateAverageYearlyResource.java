/*
 * Exposes HTTP endpoints for yearly and program-level averages, each requiring the COREERP
 * authority and delegating to CalculateAverageYearlyService. The lookup endpoints narrow the
 * choice from program to batch to period year to students. The grid shows calculated rows. The two
 * calculation endpoints take rows posted from that grid and turn them into an admission id list
 * and an admission-to-average-id map. The delete endpoint splits posted pairs into yearly and
 * program average ids and deletes the yearly ones first.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalculateAverageYearlyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/calculateAverageYearlyResource")
public class CalculateAverageYearlyResource {

	@Autowired
	private CalculateAverageYearlyService calculateAverageYearlyService;
	
	@GET
	@Path("/findAllPrograms")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPrograms(@QueryParam("name") String name){
		
			return calculateAverageYearlyService.findAllPrograms(name);
	}
	
	@GET
	@Path("/findAllBatchByProgramId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByProgramId(@QueryParam("programId") Long programId){
		
			return calculateAverageYearlyService.findAllBatchByProgramId(programId);
	}
	
	@GET
	@Path("/findAllPeriodYear")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodYear(@QueryParam("batchId")Long batchId) {
		
			// The service is asked for period years of the given batch only; no program id is
			// involved at this step.
			return calculateAverageYearlyService.findAllPeriodYearByBatch(batchId);
			
	}
	
	@GET
	@Path("/findAllStudents")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStudents(@QueryParam("batchId") Long batchId, @QueryParam("periodYearId")Long periodYearId, @QueryParam("name") String name){
		
		return calculateAverageYearlyService.findAllStudents(batchId, periodYearId, name);
	}
	
	@GET
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CalculateAverageYearlyModel> gridData(@QueryParam("batchId")Long batchId, @QueryParam("periodYearId")Long periodYearId, @QueryParam("admissionId") Long admissionId
			, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort){
		
			// Both calls pass null criteria, so page, limit and sort never reach the query. The
			// list holds every matching row, and the count call runs the same query again.
			List<CalculateAverageYearlyModel> list = calculateAverageYearlyService.gridData(batchId, periodYearId, admissionId, null);	
			long size = calculateAverageYearlyService.gridData(batchId, periodYearId, admissionId, null).size();
			return new GridData<>(page, size ,list ,limit);
			
	}
	
	@POST
	@Path("/yearlyAverageCalculations")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String yearlyAverageCalculations(List<CalculateAverageYearlyModel> calculateAverageYearlyModel) {
		
		// Admission ids keep the posted order and any duplicates, while the map below keeps one
		// entry per admission id.
		List<Long> admissionIds = new ArrayList<>();
		
		// collected into a HashMap directly so that null yearly average ids are allowed
		Map<Long, Long> yearlAvgMap = calculateAverageYearlyModel.stream().collect(HashMap::new,
				(m, v) -> { Long t = m.put(v.getAdmissionId(), v.getYearlyAverageId()); },
				HashMap::putAll);
		
		calculateAverageYearlyModel.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
		// This literal string is returned unchanged when the posted list is empty, and no service
		// call is made.
		String response = "Failuer";
		if(!calculateAverageYearlyModel.isEmpty()) {
			
			// Program, batch, period year id and period year name are read only from the first
			// row. All rows are therefore taken to share them; values on later rows are ignored.
			response = calculateAverageYearlyService.yearlyAverageCalculations(
					calculateAverageYearlyModel.get(0).getProgramId(), 
					calculateAverageYearlyModel.get(0).getBatchId(),
					calculateAverageYearlyModel.get(0).getPeriodYearId(), 
					calculateAverageYearlyModel.get(0).getPeriodYearName(),
					admissionIds,
					yearlAvgMap
					);
		}
		
		return response;
	}
	
	@POST
	@Path("/programAverageCalculations")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String programAverageCalculations(List<CalculateAverageYearlyModel> calculateProgramAverageModel){
		
		List<Long> admissionIds = new ArrayList<>();
		// This is the same collection pattern as the yearly endpoint, but it pairs each admission
		// id with its program average id. A HashMap is used, so null values are kept.
		Map<Long, Long> programAvgMap = calculateProgramAverageModel.stream().collect(HashMap::new,
				(m, v) -> { Long t = m.put(v.getAdmissionId(), v.getProgramAverageId()); },
				HashMap::putAll);
		calculateProgramAverageModel.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
		String response = "Failuer";
		if(!calculateProgramAverageModel.isEmpty()) {
			// Unlike the yearly calculation, no period year id is passed, only the period year
			// name from the first row.
			response = calculateAverageYearlyService.programAverageCalculations(
					calculateProgramAverageModel.get(0).getProgramId(),
					calculateProgramAverageModel.get(0).getBatchId(),
					calculateProgramAverageModel.get(0).getPeriodYearName(),
					admissionIds,
					programAvgMap
					);
		}
		return response;
	}
	
	@POST
	@Path("/deleteYearlyAverage")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean deleteYearlyAverage(List<NameValueModel> averageModel) {
		
		// Each posted pair can carry a yearly id (id), a program id (secondId), both or neither.
		// Null ids are skipped, so a pair with both null contributes nothing.
		List<Long> yearlyAvgIds = new ArrayList<>();
		List<Long> programAvgIds = new ArrayList<>();
		
		if(averageModel != null && !averageModel.isEmpty()) {
			
			averageModel.forEach(model -> {
				
				if(model.getId() != null) {
					yearlyAvgIds.add(model.getId());
				}
				if(model.getSecondId() != null) {
					programAvgIds.add(model.getSecondId());
				}
			});
		}
		
		// The returned value is the program deletion result, or, when no program ids were sent,
		// the yearly deletion result.
		// Any exception is replaced by a validation exception and the cause is dropped.
		boolean yearlyDeleted = false;
		try {
			
			// A null or empty posted list leaves both id lists empty, so neither service call runs
			// and the method returns false.
			if(yearlyAvgIds != null && !yearlyAvgIds.isEmpty()) {
				yearlyDeleted = calculateAverageYearlyService.deleteYearlyAverage(yearlyAvgIds);
			}
			
			// For example, ids [3] and secondIds [9]: yearly id 3 is deleted first, then the
			// result of deleting program id 9 is returned.
			if(programAvgIds != null && !programAvgIds.isEmpty()) {
				return calculateAverageYearlyService.deleteProgramAverage(programAvgIds);
			}
			
		}catch (Exception e) {
			throw new AcademiaApplicationException("Can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		return yearlyDeleted;
	}
}
