/*
 * Exposes REST endpoints, each requiring the COREERP authority, that list, create, update, delete
 * and look up links between degree classifications and batches. Each endpoint converts between WS
 * objects and persistence entities with the Dozer mapper before calling
 * DegreeClassificationBatchMappingService. The bulk save is the involved path. getUpdatedList
 * first turns each request row without a batch into one row per batch of its program, using
 * BatchService. saveAll then compares the expanded rows with the mappings already stored for those
 * programs, saves only batches not yet linked under the same classification name, and returns the
 * stored mappings that already matched.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDegreeClassificationBatchMapping;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DegreeClassification;
import in.oblaro.academia.server.entity.DegreeClassificationBatchMapping;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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

/**
 * @desc Resources class for consuming the service methods for the entity
 *       DegreeClassificationBatchMapping
 */
@Component
@Path("/degreeClassificationBatchMappingResource")
public class DegreeClassificationBatchMappingResource {

	// Reference of the dozer mapper
	@Autowired
	private DozerBeanMapper mapper;

	// Reference of the service: DegreeClassificationBatchMappingService
	@Autowired
	private DegreeClassificationBatchMappingService degreeClassificationBatchMappingService;
	
	/**
	 * Lists the batches of given programs. getUpdatedList matches each entry's id against program
	 * ids, both callers take secondId as a batch id, and saveAll also takes longValue as an
	 * academy location id.
	 */
	@Autowired
	private BatchService batchService;

	/**
	 * @param page
	 * @param limit
	 * @param sort
	 * @param classificationId
	 * @return GridData
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDegreeClassificationBatchMapping> gridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort, @QueryParam(value = "classificationId") Long classificationId) {

		// Internal variable
		// 1. List of WSDegreeClassificationBatchMapping
		List<WSDegreeClassificationBatchMapping> wsDegreeClassificationBatchMappingList;
		// 2. Model representing the grid data
		GridData<WSDegreeClassificationBatchMapping> gridData;
		// 3. dataListCriteria
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// 4. Api placeholder for the service
		List<DegreeClassificationModel> degreeClassificationBatchMappingList = degreeClassificationBatchMappingService
				.gridData(dataListCriteria, classificationId,null, null);
		// 5. Total count of the entries
		Long totalCount = (long) degreeClassificationBatchMappingService.gridData(null, classificationId,null, null).size();

		// The list is sized to one page from the paged query, while totalCount above comes from
		// rerunning the same filter with no criteria and counting every row. GridData therefore
		// gets the full total alongside a single page.
		wsDegreeClassificationBatchMappingList = new ArrayList<>(degreeClassificationBatchMappingList.size());

		// Looping the result
		for (DegreeClassificationModel degreeClassificationBatchMapping : degreeClassificationBatchMappingList) {

			// Conversion from DegreeClassificationBatchMapping to
			// WSDegreeClassificationBatchMapping
			WSDegreeClassificationBatchMapping wsDegreeClassificationBatchMapping = mapper
					.map(degreeClassificationBatchMapping, WSDegreeClassificationBatchMapping.class);

			// Adding the degreeClassificationBatchMapping in the list
			wsDegreeClassificationBatchMappingList.add(wsDegreeClassificationBatchMapping);

		}

		// Creation of the GridData
		gridData = new GridData<>(page, totalCount, wsDegreeClassificationBatchMappingList, limit);

		return gridData;
	}

	/**
	 * @param wsDegreeClassificationBatchMapping
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSDegreeClassificationBatchMapping wsDegreeClassificationBatchMapping) {

		// Internal variable
		// 1. transient degreeClassificationBatchMapping
		DegreeClassificationBatchMapping degreeClassificationBatchMapping = mapper.map(wsDegreeClassificationBatchMapping,
				DegreeClassificationBatchMapping.class);

		return degreeClassificationBatchMappingService.create(degreeClassificationBatchMapping);
	}
	
	/**
	 * @param wsDegreeClassificationBatchMappingList
	 * @return
	 */
	@POST
	@Path("/saveAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<DegreeClassificationModel> saveAll(List<WSDegreeClassificationBatchMapping> wsDegreeClassificationBatchMappingList) {

		// Internal variable
		// 1. transient degreeClassificationBatchMapping
		List<DegreeClassificationBatchMapping> degreeClassificationBatchMappingList = new ArrayList<>();
		// Holds one program id per expanded row, so the same program usually appears several
		// times.
		List<Long> programIds = new ArrayList<>(); 
		Map<Long, String> programIdsMap = new HashMap<>();
		// Pending batches, mapping batch id to requested classification name. A later row for the
		// same batch overwrites an earlier one. An entry is removed once its batch is found stored
		// with that name or has been queued for saving.
		Map<Long, String> batchIdsMap = new HashMap<>();
		// Stored mappings to return, keyed as batchId_type so each batch and classification pair
		// appears once.
		Map<String, DegreeClassificationModel> newMappedBatchModelMap = new HashMap<>();
		// Every batch that already has some classification stored, whatever its name; only the
		// no-batch branch reads it.
		Map<Long, String> mappedBatchIdsMap = new HashMap<>();
		// Rows that already had a batch come first, followed by one copy of each batchless row per
		// batch of its program.
		List<WSDegreeClassificationBatchMapping> newDegreeClassificationBatchMappingList = getUpdatedList(wsDegreeClassificationBatchMappingList);
		for(WSDegreeClassificationBatchMapping wsDegreeClassificationBatchMapping :newDegreeClassificationBatchMappingList){
			programIds.add(wsDegreeClassificationBatchMapping.getProgramId());
			programIdsMap.put(wsDegreeClassificationBatchMapping.getProgramId(),wsDegreeClassificationBatchMapping.getClassificationName());
			if(wsDegreeClassificationBatchMapping.getBatchId() != null) {
				batchIdsMap.put(wsDegreeClassificationBatchMapping.getBatchId(),wsDegreeClassificationBatchMapping.getClassificationName());
			}
		}
		// Snapshot of all requested batches, taken before batchIdsMap starts shrinking, because
		// the loop below needs the full set to decide which stored mappings to return.
		Map<Long, String> allBatchIdsMap = new HashMap<>(batchIdsMap);
		// Fetches every stored mapping for the requested programs, unpaged.
		List<DegreeClassificationModel> batchClassificationModel = degreeClassificationBatchMappingService.gridData(null,null, programIds, null);
		for(DegreeClassificationModel degreeClassificationModel : batchClassificationModel){
			// A batch already stored with the same classification name needs no new row, so it
			// leaves the pending set. For example, if batch 12 is requested as First and is stored
			// as First, 12 is removed and nothing is saved for it.
			if(batchIdsMap.containsKey(degreeClassificationModel.getBatchId()) && batchIdsMap.get(degreeClassificationModel.getBatchId()).equals(degreeClassificationModel.getDegreeClassificationType())){
				batchIdsMap.remove(degreeClassificationModel.getBatchId());
			} 
			if(degreeClassificationModel.getBatchId() != null) {
				mappedBatchIdsMap.put(degreeClassificationModel.getBatchId(), degreeClassificationModel.getDegreeClassificationType());
			}
			// Stored mappings that match a requested batch and name are collected for the
			// response. When no batch was requested at all, every stored mapping of the programs
			// is collected instead.
			if(allBatchIdsMap.containsKey(degreeClassificationModel.getBatchId()) && allBatchIdsMap.get(degreeClassificationModel.getBatchId()).equals(degreeClassificationModel.getDegreeClassificationType())){
				newMappedBatchModelMap.put(degreeClassificationModel.getBatchId()+"_"+degreeClassificationModel.getDegreeClassificationType(), degreeClassificationModel);
			} else if(allBatchIdsMap.isEmpty()){
				newMappedBatchModelMap.put(degreeClassificationModel.getBatchId()+"_"+degreeClassificationModel.getDegreeClassificationType(), degreeClassificationModel);
			}
		}
		
		// Empty means no batch was requested. In that case, every batch of the programs that has
		// no classification yet gets the classification of the first request row. The second
		// argument is always an empty list here.
		if(allBatchIdsMap.isEmpty()) {
			List<NameValueModel> models = batchService.findAllBatchIds(programIds, new ArrayList<>(batchIdsMap.keySet()));
			for(NameValueModel nameValueModel : models) {
				// Each listed batch that mappedBatchIdsMap shows as having no stored
				// classification gets a new mapping built from bare ids rather than through the
				// mapper.
				if(!mappedBatchIdsMap.containsKey(nameValueModel.getSecondId())){
					DegreeClassificationBatchMapping batchMapping = new DegreeClassificationBatchMapping();
					DegreeClassification degreeClassification = new DegreeClassification();
					degreeClassification.setId(wsDegreeClassificationBatchMappingList.get(0).getDegreeClassificationId());
					batchMapping.setDegreeClassification(degreeClassification);
					Batch batch = new Batch();
					batch.setId(nameValueModel.getSecondId());
					batchMapping.setBatch(batch);
					AcademyLocation academyLocation = new AcademyLocation();
					// The academy location comes from the batch listing, not from the request.
					academyLocation.setId(nameValueModel.getLongValue());
					batchMapping.setAcademyLocation(academyLocation);
					degreeClassificationBatchMappingList.add(batchMapping);
				}
			}
		}
		else {
			// Only rows whose batch is still pending with the same name are saved. Each batch
			// produces at most one mapping.
			for(WSDegreeClassificationBatchMapping wsDegreeClassificationBatchMapping :newDegreeClassificationBatchMappingList) {
				// Example: expanded rows (12, Second), (11, First), (12, First) leave pending
				// 12→First and 11→First, and a stored (12, First) removes 12. Here (12, Second)
				// fails the lookup, (11, First) is saved, and (12, First) finds nothing pending.
				if(batchIdsMap.containsKey(wsDegreeClassificationBatchMapping.getBatchId()) && batchIdsMap.get(wsDegreeClassificationBatchMapping.getBatchId()).equals(wsDegreeClassificationBatchMapping.getClassificationName())){
					degreeClassificationBatchMappingList.add(mapper.map(wsDegreeClassificationBatchMapping, DegreeClassificationBatchMapping.class));
					batchIdsMap.remove(wsDegreeClassificationBatchMapping.getBatchId());
				}
			}
		}
		// All new mappings go to the service in one call; the list may be empty.
		degreeClassificationBatchMappingService.createAll(degreeClassificationBatchMappingList);
		Collection<DegreeClassificationModel> values = newMappedBatchModelMap.values();
		// The response holds only mappings read before createAll, so it never includes the rows
		// just created.
		return new ArrayList<>(values);
	}

	/**
	 * Rows with a batch id are kept as they are, in order, and each row without one is replaced by
	 * a copy per batch that BatchService lists for its program, appended after them. Batchless
	 * rows are keyed by program, so if two share a program only the later one is expanded. A
	 * program with no listed batches contributes no rows.
	 */
	private List<WSDegreeClassificationBatchMapping> getUpdatedList(
			List<WSDegreeClassificationBatchMapping> wsDegreeClassificationBatchMappingList) {
		List<WSDegreeClassificationBatchMapping> returnList = new ArrayList<>();
		Map<Long, WSDegreeClassificationBatchMapping> programIdsMap = new HashMap<>();
		for(WSDegreeClassificationBatchMapping model : wsDegreeClassificationBatchMappingList) {
			if(model.getBatchId() == null) {
				programIdsMap.put(model.getProgramId(), model);
			}
			else {
				returnList.add(model);
			}
		}
		List<NameValueModel> models = batchService.findAllBatchIds(new ArrayList<>(programIdsMap.keySet()), null);
		for(NameValueModel model :models) {
			if(programIdsMap.containsKey(model.getId())) {
				// A fresh copy is needed per batch. Setting the batch on the shared request row
				// would leave every added entry pointing at one object carrying the last batch id.
				WSDegreeClassificationBatchMapping mapModel = getUpdatedModel(programIdsMap.get(model.getId()));
				mapModel.setBatchId(model.getSecondId());
			returnList.add(mapModel);
			}
		}
		return returnList;
	}

	/**
	 * Copies location, classification name, classification id and program id into a new object and
	 * leaves the batch id for the caller to set. Any other field of the row is not carried over.
	 */
	private WSDegreeClassificationBatchMapping getUpdatedModel(
			WSDegreeClassificationBatchMapping mappingModel) {
		WSDegreeClassificationBatchMapping returnModel = new WSDegreeClassificationBatchMapping();
		returnModel.setAcademyLocationId(mappingModel.getAcademyLocationId());
		returnModel.setClassificationName(mappingModel.getClassificationName());
		returnModel.setDegreeClassificationId(mappingModel.getDegreeClassificationId());
		returnModel.setProgramId(mappingModel.getProgramId());
		return returnModel;
	}
	/**
	 * @param wsDegreeClassificationBatchMapping
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSDegreeClassificationBatchMapping wsDegreeClassificationBatchMapping) {

		// Internal variable
		// 1. transient degreeClassificationBatchMapping
		DegreeClassificationBatchMapping degreeClassificationBatchMapping = mapper.map(wsDegreeClassificationBatchMapping,
				DegreeClassificationBatchMapping.class);

		degreeClassificationBatchMappingService.update(degreeClassificationBatchMapping);

	}

	/**
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {

		degreeClassificationBatchMappingService.delete(id);

		return id;
	}

	/**
	 * Loads one mapping by id and converts it to its WS form.
	 */
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDegreeClassificationBatchMapping findById(@QueryParam(value = "id") Long id) {

		DegreeClassificationBatchMapping degreeClassificationBatchMapping = degreeClassificationBatchMappingService.findById(id);

		return mapper.map(degreeClassificationBatchMapping, WSDegreeClassificationBatchMapping.class);
	}

	/**
	 * Converts each WS row with the mapper and hands the whole list to the service in a single
	 * updateAll call, with no per-row checks here.
	 */
	@POST
	@Path("/updateAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")	
	public void updateAll(List<WSDegreeClassificationBatchMapping> wsDegreeClassificationBatchMappings) 
	{
		List<DegreeClassificationBatchMapping> degreeClassificationBatchMappingList = new ArrayList<>();
		for (WSDegreeClassificationBatchMapping wsDegreeClassificationBatchMapping : wsDegreeClassificationBatchMappings) {
		DegreeClassificationBatchMapping degreeClassificationBatchMapping = mapper.map(wsDegreeClassificationBatchMapping,
				DegreeClassificationBatchMapping.class);
		degreeClassificationBatchMappingList.add(degreeClassificationBatchMapping);
		}
		degreeClassificationBatchMappingService.updateAll(degreeClassificationBatchMappingList);
	}

}
