/*
 * Exposes REST endpoints under /examConcession for maintaining exam concessions and their mappings
 * to program batches, and every endpoint requires the COREERP authority. Requests arrive as WS
 * objects and are passed to ExamConcessionService or ExamConcessionBatchMappingService, either
 * directly or after conversion to entities. Results are turned back into WS objects or name-value
 * pairs through the shared Dozer mapper. Paged grids run the same service query twice: once with
 * paging criteria for the rows and once without to count the total. saveAll holds the only real
 * logic here: it creates mappings only for batches that have none yet and returns the existing
 * mappings it found.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.common.wsentity.WSExamConcessionBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamConcession;
import in.oblaro.academia.server.entity.ExamConcessionBatchMapping;
import in.oblaro.academia.server.model.ExamConcessionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamConcessionBatchMappingService;
import in.oblaro.academia.server.service.ExamConcessionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
@Path("/examConcession")
public class ExamConcessionResource {
	
	/**
	 * Dozer mapper shared by every endpoint to convert between entities, server models and WS
	 * objects in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Handles the concession records themselves: save, list, grid, edit lookup, delete and
	 * reference check.
	 */
	@Autowired
	private ExamConcessionService examConcessionService;
	
	/**
	 * Handles concession-to-batch mappings: program and batch lookups, grid queries, bulk create,
	 * bulk update and delete.
	 */
	@Autowired
	private ExamConcessionBatchMappingService examConcessionBatchMappingService;
	
	
	@POST
	@Path("/createOrUpdate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createOrUpdate(WSExamConcession wsExamConcession) {
		// Starts as FAILURE so that a null body, or a body missing either the code or the name,
		// gets that answer without reaching the service. Otherwise the service's own status string
		// is returned.
		String status = "FAILURE";
		if(wsExamConcession!=null && wsExamConcession.getExamConcessionCode()!=null && wsExamConcession.getExamConcessionName()!=null) {
			status = examConcessionService.saveOrUpdate(wsExamConcession);
		}else {
			return status;
		}
		
		return status;
	}
	
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamConcession> findAll() {
			// Each entity is mapped in turn, so the result keeps the service's order and is empty
			// when there are no concessions.
			List<ExamConcession> examConcessionList = examConcessionService.findAll();
			List<WSExamConcession> wsExamConcession = new ArrayList<WSExamConcession>();
			for (ExamConcession examConcession : examConcessionList) {
				WSExamConcession wsExamConcessions=  mapper.map(examConcession, WSExamConcession.class);
				wsExamConcession.add(wsExamConcessions);
			}
			return wsExamConcession;
	}
	
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamConcession> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("examConcessionId") Long examConcessionId, @QueryParam("status") ExamCancellationStatusEnum status, @QueryParam("programId") Long programId,
			 @QueryParam("batchId") Long batchId, @QueryParam("facultyId") Long facultyId, @QueryParam("academyLocationId") Long academyLocationId) {
	
		// Builds the paging and sorting criteria from sort, page and limit. The same filters are
		// then run twice.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSExamConcession> wsExamConcessionList = examConcessionService.gridData(dataListCriteria,
				examConcessionId, status, programId, batchId, facultyId, academyLocationId);
		// The total count comes from re-running the query with null criteria and taking the list
		// size. With limit 10 and 25 matching rows, the page holds 10 entries and totalCount is
		// 25.
		Long totalCount = (long) examConcessionService.gridData(null, examConcessionId,
				status, programId, batchId, facultyId, academyLocationId).size();
		return new GridData<>(page, totalCount, wsExamConcessionList, limit);
	
	
	}
	
	@GET
	@Path("/editExamConcession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExamConcession editExamConcession(@QueryParam("examConcessionId") Long examConcessionId,@QueryParam("facultyId") Long facultyId,@QueryParam("academyLocationId") Long academyLocationId) {
		return examConcessionService.editExamConcession(examConcessionId,facultyId,academyLocationId);
	}
	
	
	@DELETE
	@Path("/deleteDepndentField")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteDepndentField(@QueryParam("id") Long id) {
		// A missing id returns false without calling the service.
		if (id != null) {
			return examConcessionService.deleteDepndentField(id);
		}
		return false;
	}

	/**
	 * Shares its path with the DELETE endpoint above. The HTTP method decides whether a delete is
	 * attempted or only the references are checked.
	 */
	@POST
	@Path("/deleteDepndentField")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkDeleteReference(@QueryParam("id") Long id) {
		if (id != null) {
			return examConcessionService.checkDeleteReference(id);
		}
		// A null id is answered with an empty string instead of a service message.
		return "";
	}

	@GET
	@Path("/findAllExamConcession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamConcession(@QueryParam("id") Long id, @QueryParam("examConcessionName") String examConcessionName){
		// The service takes the name first and the id second, the reverse of the query parameter
		// order.
		List<NameValueModel> examConcessionList = examConcessionService.findAllExamConcession(examConcessionName, id);
		List<WSNameValue> wsExamConcessionList = new ArrayList<WSNameValue>();
		for(NameValueModel examConcession : examConcessionList) {
			WSNameValue wsExamConcession =mapper.map(examConcession,WSNameValue.class);
			wsExamConcessionList.add(wsExamConcession);
		}
		return wsExamConcessionList;
	}

	@GET
	@Path("/findAllProgramMappedWithExamConcession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramMappedWithExamConcession(@QueryParam("concessionId") Long concessionId,@QueryParam("name") String name,@QueryParam("academyLocationId") Long academyLocationId) {
		List<NameValueModel> programList = examConcessionBatchMappingService.findAllProgramMappedWithExamConcession(concessionId,name,academyLocationId);
		List<WSNameValue> wsProgramList = new ArrayList<WSNameValue>();
		for(NameValueModel program : programList){
			WSNameValue wsProgram  = mapper.map(program,WSNameValue.class);
			// When the model carries a secondId, that value replaces the mapped id, so the client
			// receives secondId as the entry's id.
			if(program.getSecondId()!=null)
				wsProgram.setId(program.getSecondId());
			wsProgramList.add(wsProgram);
		}
		return wsProgramList;
	}
	
	@GET
	@Path("/findAllBatchByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByProgramId(@QueryParam("concessionId") Long concessionId,@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programId") Long programId) {
		List<NameValueModel> batchList = examConcessionBatchMappingService.findAllBatchByProgramId(concessionId,academyLocationId,programId);
		List<WSNameValue> wsBatchList = new ArrayList<WSNameValue>();
		for(NameValueModel batch : batchList){
			WSNameValue wsBatch  = mapper.map(batch,WSNameValue.class);
			wsBatchList.add(wsBatch);
		}
		return wsBatchList;
	}
	
	
	/**
	 * Creates batch mappings for a concession, but only for batches that have no mapping yet. It
	 * returns the existing mappings found for the requested batches, which shows the caller which
	 * ones were skipped. Example: batches 5 and 7 are sent and batch 7 is already mapped, so only
	 * batch 5 is created and the model for batch 7 is returned.
	 */
	@POST
	@Path("/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamConcessionModel> saveAll(List<WSExamConcessionBatchMapping> wsExamConcessionBatchMappingList) {
		List<ExamConcessionBatchMapping> examCancellationBatchMappingList = new ArrayList<ExamConcessionBatchMapping>();
		
		// batchIds keeps every requested batch id, nulls included, for the lookup. batchIdsMap
		// maps each non-null batch id to its concession name, and a later item for the same batch
		// overwrites an earlier name.
		List<Long> batchIds = new ArrayList<Long>();
		Map<Long, String> batchIdsMap = new HashMap<Long, String>();
		Map<Long, String> examCancellationIdsMap = new HashMap<Long, String>();
		Map<String, ExamConcessionModel> newMappedBatchModelMap = new HashMap<String, ExamConcessionModel>();
		Map<Long, String> mappedBatchIdsMap = new HashMap<Long, String>();
		// Ends as the concession id of the last item with a non-null batch, and stays null for an
		// empty request list.
		Long examConcessionId = null;
		
		// Loop Through Batch List
		for(WSExamConcessionBatchMapping wsExamConcessionBatchMapping : wsExamConcessionBatchMappingList){
			batchIds.add(wsExamConcessionBatchMapping.getBatchId());
			if(wsExamConcessionBatchMapping.getBatchId()!=null) {
				batchIdsMap.put(wsExamConcessionBatchMapping.getBatchId(), wsExamConcessionBatchMapping.getExamConcessionName());
				examCancellationIdsMap.put(wsExamConcessionBatchMapping.getExamConcessionId(), wsExamConcessionBatchMapping.getExamConcessionName());
				examConcessionId =wsExamConcessionBatchMapping.getExamConcessionId();
			}
		}
		
		// This copy is taken before batchIdsMap is pruned, so the full set of requested batches is
		// still available when existing mappings are collected.
		Map<Long, String> allBatchIdsMap = new HashMap<Long, String>(batchIdsMap);
		
		// Find All the Existing Examcancellation Against Batch List
		List<ExamConcessionModel> examCancellationModelList = examConcessionBatchMappingService.gridData(null, examConcessionId,batchIds, null,  null, null);
		
		// Any existing row whose batch was requested removes that batch from batchIdsMap, whether
		// or not its concession name matches. After this loop, batchIdsMap holds only batches with
		// no existing mapping.
		for(ExamConcessionModel examConcessionModel : examCancellationModelList){
			if(batchIdsMap.containsKey(examConcessionModel.getBatchId()) && batchIdsMap.get(examConcessionModel.getBatchId()).equals(examConcessionModel.getExamConcessionName())){
				batchIdsMap.remove(examConcessionModel.getBatchId());
			}else if(batchIdsMap.containsKey(examConcessionModel.getBatchId())) {
				batchIdsMap.remove(examConcessionModel.getBatchId());
			}
			
			if(examConcessionModel.getBatchId()!=null) {
				mappedBatchIdsMap.put(examConcessionModel.getBatchId(), examConcessionModel.getExamConcessionName());
			}
			
			
			// Existing rows for requested batches are collected under "batchId_name" keys, so two
			// rows with the same batch and name collapse into one returned model.
			if(allBatchIdsMap.containsKey(examConcessionModel.getBatchId()) && allBatchIdsMap.get(examConcessionModel.getBatchId()).equals(examConcessionModel.getExamConcessionName()))
				newMappedBatchModelMap.put(examConcessionModel.getBatchId()+"_"+examConcessionModel.getExamConcessionName(), examConcessionModel);
			
			else if(allBatchIdsMap.containsKey(examConcessionModel.getBatchId()) && !allBatchIdsMap.get(examConcessionModel.getBatchId()).equals(examConcessionModel.getExamConcessionName()))
				newMappedBatchModelMap.put(examConcessionModel.getBatchId()+"_"+examConcessionModel.getExamConcessionName(), examConcessionModel);
		}
		
		
		
		for(WSExamConcessionBatchMapping wsExamConcessionBatchMappingRef : wsExamConcessionBatchMappingList) {
			
			// A request item is saved only when its batch is still unmapped and its name equals
			// the name kept for that batch, which is the last name sent for it.
			if(batchIdsMap.containsKey(wsExamConcessionBatchMappingRef.getBatchId()) && batchIdsMap.get(wsExamConcessionBatchMappingRef.getBatchId()).equals(wsExamConcessionBatchMappingRef.getExamConcessionName())){
				examCancellationBatchMappingList.add(mapper.map(wsExamConcessionBatchMappingRef, ExamConcessionBatchMapping.class));
			}
		}
		
		// Runs even when no item qualifies, in which case it receives an empty list.
		examConcessionBatchMappingService.createAll(examCancellationBatchMappingList);
		Collection<ExamConcessionModel> values = newMappedBatchModelMap.values();
		return new ArrayList<>(values);
	}
	
	
	@GET
	@Path("/batchMappingGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamConcessionBatchMapping> batchMappingGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("examCancellationName") String examConcessionName, @QueryParam("examConcessionId") Long examConcessionId, @QueryParam("batchList")String batchList, @QueryParam("academyLocationList") String academyLocationList, @QueryParam("programId") Long programId) {
		
		// A null or blank id string becomes an empty list. Otherwise DAOUtil.toLongArray parses
		// it. The academy location list is handled the same way.
		List<Long> batchIds = new ArrayList<Long>();
		if(batchList!=null && !batchList.trim().equalsIgnoreCase(""))
			batchIds = Arrays.asList(DAOUtil.toLongArray(batchList));
		List<Long> academyLocationIds = new ArrayList<Long>();
		if(academyLocationList!=null && !academyLocationList.trim().equalsIgnoreCase(""))
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationList));
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamConcessionModel> ExamConcessionBatchMappingList = examConcessionBatchMappingService.gridData(examConcessionName, examConcessionId, batchIds, academyLocationIds, dataListCriteria, programId);
		// Count
		Long totalCount = (long) examConcessionBatchMappingService.gridData(examConcessionName, examConcessionId, batchIds, academyLocationIds, null, programId).size();
		List<WSExamConcessionBatchMapping> wsExamConcessionBatchMappingList = new ArrayList<WSExamConcessionBatchMapping>(ExamConcessionBatchMappingList.size());
		for (ExamConcessionModel ExamConcessionBatchMapping : ExamConcessionBatchMappingList) {
			WSExamConcessionBatchMapping wsExamConcessionnBatchMapping = mapper.map(ExamConcessionBatchMapping, WSExamConcessionBatchMapping.class);
			// Builds the display label as program name, " - ", batch name, e.g. "BSc - A". A null
			// name appears as the text "null".
			wsExamConcessionnBatchMapping.setProgramBatch(wsExamConcessionnBatchMapping.getProgramName()+" - "+wsExamConcessionnBatchMapping.getBatchName());
			wsExamConcessionBatchMappingList.add(wsExamConcessionnBatchMapping);
		}
		return new GridData<>(page, totalCount, wsExamConcessionBatchMappingList, limit);
	}
	
	@DELETE
	@Path("/deleteBatchMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteBatchMapping(@QueryParam("id") Long id) {
		// The id goes to the service unchecked and is echoed back to the caller.
		examConcessionBatchMappingService.delete(id);
		return id;
	}
	
	@POST
	@Path("/updateAllBatchMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateAllBatchMapping(List<WSExamConcessionBatchMapping> wsDegreeClassificationBatchMappings) {
		List<ExamConcessionBatchMapping> examConcessionBatchMapping = new ArrayList<>();
		// Every item is mapped to an entity first, so the service receives the whole list in a
		// single updateAll call.
		for(WSExamConcessionBatchMapping wsDegreeClassificationBatchMapping : wsDegreeClassificationBatchMappings) {
			ExamConcessionBatchMapping examConcessionBatchMappingModels = mapper.map(wsDegreeClassificationBatchMapping, ExamConcessionBatchMapping.class);
			examConcessionBatchMapping.add(examConcessionBatchMappingModels);
		}
		examConcessionBatchMappingService.updateAll(examConcessionBatchMapping);
	}
	
	@GET
	@Path("/getAllConcessionTypeByCategory")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> getAllConcessionTypeByCategory(@QueryParam("category") String category) {
		// Returns the service's NameValueModel list as is, without the Dozer conversion to
		// WSNameValue that the other lookups apply.
		return examConcessionService.findAllConcessionTypeByCategory(category);
	}
}
