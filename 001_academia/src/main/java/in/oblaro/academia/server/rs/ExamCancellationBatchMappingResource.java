/*
 * Exposes REST endpoints under /examCancellationBatchMapping that link batches to exam
 * cancellations; every endpoint requires COREERP. Listing goes through
 * ExamCancellationBatchMappingService.gridData with optional filters for cancellation name,
 * cancellation id, batch and academy location. saveAll calls the same method with only batch ids
 * to find batches that already have a mapping. Incoming WS objects become entities through the
 * Dozer mapper before the create, update and bulk calls. saveAll returns the existing mappings it
 * found, not the ones it created.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamCancellationBatchMapping;
import in.oblaro.academia.server.entity.ExamCancellationBatchMapping;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.service.ExamCancellationBatchMappingService;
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
@Path(value = "/examCancellationBatchMapping")
public class ExamCancellationBatchMappingResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamCancellationBatchMappingService examCancellationBatchMappingService;

	/**
	 * Lists one page of mappings that match the filters. It counts all matches by repeating the
	 * service call with null criteria and taking the list size.
	 */
	@GET
	@Path(value = "/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSExamCancellationBatchMapping> gridData(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "examCancellationName") String examCancellationName, @QueryParam(value = "examCancellationId") Long examCancellationId,
			@QueryParam(value = "batchList") String batchList, @QueryParam(value = "academyLocationList") String academyLocationList) {
		// A missing or blank id list stays empty. Otherwise DAOUtil turns the text into ids, and
		// Arrays.asList wraps them in a fixed-size list backed by that array.
		List<Long> batchIds = new ArrayList<>();
		if (batchList != null && !batchList.trim().equalsIgnoreCase("")) {
			batchIds = Arrays.asList(DAOUtil.toLongArray(batchList));
		}
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationList != null && !academyLocationList.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationList));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamCancellationModel> ExamCancellationBatchMappingList = examCancellationBatchMappingService.gridData(examCancellationName, examCancellationId, batchIds, academyLocationIds,
				dataListCriteria);
		Long totalCount = (long) examCancellationBatchMappingService.gridData(examCancellationName, examCancellationId, batchIds, academyLocationIds, null).size();
		List<WSExamCancellationBatchMapping> wsExamCancellationBatchMappingList = new ArrayList<WSExamCancellationBatchMapping>(ExamCancellationBatchMappingList.size());
		for (ExamCancellationModel ExamCancellationBatchMapping : ExamCancellationBatchMappingList) {
			WSExamCancellationBatchMapping wsExamCancellationBatchMapping = mapper.map(ExamCancellationBatchMapping, WSExamCancellationBatchMapping.class);
			// Builds the display label from the program and batch names: program BSc and batch B2
			// give "BSc - B2", and a null part appears as the text null.
			wsExamCancellationBatchMapping.setProgramBatch(wsExamCancellationBatchMapping.getProgramName() + " - " + wsExamCancellationBatchMapping.getBatchName());
			wsExamCancellationBatchMappingList.add(wsExamCancellationBatchMapping);
		}

		return new GridData<WSExamCancellationBatchMapping>(page, totalCount, wsExamCancellationBatchMappingList, limit);
	}

	@POST
	@Path(value = "/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(WSExamCancellationBatchMapping wsExamCancellationBatchMapping) {
		ExamCancellationBatchMapping ExamCancellationBatchMapping = mapper.map(wsExamCancellationBatchMapping, ExamCancellationBatchMapping.class);
		return examCancellationBatchMappingService.create(ExamCancellationBatchMapping);
	}

	/**
	 * Creates mappings only for batches that have none yet, and returns the existing mappings of
	 * the requested batches, which are the ones skipped. Example: items for batches 10 and 11,
	 * both named Midterm, while batch 10 is already mapped to Final. Batch 10 is dropped, only the
	 * batch 11 item is created, and the result holds the batch 10 Final record.
	 */
	@POST
	@Path(value = "/saveAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<ExamCancellationModel> saveAll(List<WSExamCancellationBatchMapping> wsExamCancellationBatchMappingList) {
		List<ExamCancellationBatchMapping> examCancellationBatchMappingList = new ArrayList<>();

		List<Long> batchIds = new ArrayList<>();
		Map<Long, String> batchIdsMap = new HashMap<>();
		Map<Long, String> examCancellationIdsMap = new HashMap<>();
		Map<String, ExamCancellationModel> newMappedBatchModelMap = new HashMap<>();
		Map<Long, String> mappedBatchIdsMap = new HashMap<>();

		for (WSExamCancellationBatchMapping wsExamCancellationBatchMapping : wsExamCancellationBatchMappingList) {
			// A null batch id still joins the query filter but is kept out of the maps, so an item
			// without a batch is never created.
			batchIds.add(wsExamCancellationBatchMapping.getBatchId());
			if (wsExamCancellationBatchMapping.getBatchId() != null) {
				// A later item with the same batch id overwrites the name stored for that batch.
				// The final check then keeps only items that carry the last name given for it.
				batchIdsMap.put(wsExamCancellationBatchMapping.getBatchId(), wsExamCancellationBatchMapping.getExamCancellationName());
				examCancellationIdsMap.put(wsExamCancellationBatchMapping.getExamCancellationId(), wsExamCancellationBatchMapping.getExamCancellationName());
			}
		}

		// This copy is taken before any removals, so the loop below can still tell which existing
		// rows belong to requested batches after batchIdsMap has been trimmed.
		Map<Long, String> allBatchIdsMap = new HashMap<>(batchIdsMap);

		List<ExamCancellationModel> examCancellationModelList = examCancellationBatchMappingService.gridData(null, null, batchIds, null, null);

		for (ExamCancellationModel examCancellationModel : examCancellationModelList) {
			// Both branches remove the batch, so a batch that already has any mapping, under any
			// cancellation name, is dropped from creation.
			if (batchIdsMap.containsKey(examCancellationModel.getBatchId()) && batchIdsMap.get(examCancellationModel.getBatchId()).equals(examCancellationModel.getExamCancellationName())) {
				batchIdsMap.remove(examCancellationModel.getBatchId());
			} else if (batchIdsMap.containsKey(examCancellationModel.getBatchId())) {
				batchIdsMap.remove(examCancellationModel.getBatchId());
			}

			if (examCancellationModel.getBatchId() != null) {
				mappedBatchIdsMap.put(examCancellationModel.getBatchId(), examCancellationModel.getExamCancellationName());
			}

			// Every existing mapping for a requested batch is kept for the response, whether or
			// not its name matches. The key batchId_name, for example "10_Final", collapses
			// repeats of the same pair.
			if (allBatchIdsMap.containsKey(examCancellationModel.getBatchId()) && allBatchIdsMap.get(examCancellationModel.getBatchId()).equals(examCancellationModel.getExamCancellationName())) {

				newMappedBatchModelMap.put(examCancellationModel.getBatchId() + "_" + examCancellationModel.getExamCancellationName(), examCancellationModel);
				continue;

			} else if (allBatchIdsMap.containsKey(examCancellationModel.getBatchId()) && !allBatchIdsMap.get(examCancellationModel.getBatchId()).equals(examCancellationModel.getExamCancellationName())) {
				newMappedBatchModelMap.put(examCancellationModel.getBatchId() + "_" + examCancellationModel.getExamCancellationName(), examCancellationModel);

			}
		}

		// An item is created only if its batch survived the removals and its name equals the name
		// recorded for that batch; two identical items for a new batch both pass.
		for (WSExamCancellationBatchMapping wsExamCancellationBatchMappingRef : wsExamCancellationBatchMappingList) {
			if (batchIdsMap.containsKey(wsExamCancellationBatchMappingRef.getBatchId()) && batchIdsMap.get(wsExamCancellationBatchMappingRef.getBatchId()).equals(wsExamCancellationBatchMappingRef
					.getExamCancellationName())) {
				examCancellationBatchMappingList.add(mapper.map(wsExamCancellationBatchMappingRef, ExamCancellationBatchMapping.class));
			}
		}

		// createAll is called even when no item qualified, in which case the list is empty.
		examCancellationBatchMappingService.createAll(examCancellationBatchMappingList);
		Collection<ExamCancellationModel> values = newMappedBatchModelMap.values();
		// The response is built from the map's values, so its order follows HashMap iteration, not
		// the request order.
		return new ArrayList<ExamCancellationModel>(values);
	}

	/**
	 * Replaces the stored mapping with the mapped entity; the id must be in the request body.
	 */
	@POST
	@Path(value = "/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void update(WSExamCancellationBatchMapping wsExamCancellationBatchMapping) {
		ExamCancellationBatchMapping ExamCancellationBatchMapping = mapper.map(wsExamCancellationBatchMapping, ExamCancellationBatchMapping.class);
		examCancellationBatchMappingService.update(ExamCancellationBatchMapping);
	}

	/**
	 * Deletes by the id query parameter and returns that same id, not a value from the service.
	 */
	@DELETE
	@Path(value = "/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {
		examCancellationBatchMappingService.delete(id);
		return id;
	}

	@GET
	@Path(value = "/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public WSExamCancellationBatchMapping findById(@QueryParam("id") Long id) {
		ExamCancellationBatchMapping ExamCancellationBatchMapping = examCancellationBatchMappingService.findById(id);
		return mapper.map(ExamCancellationBatchMapping, WSExamCancellationBatchMapping.class);
	}

	/**
	 * Maps each item to an entity and passes the whole list to the service in one updateAll call;
	 * items are not checked against stored rows here.
	 */
	@POST
	@Path(value = "/updateAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void updateAll(List<WSExamCancellationBatchMapping> wsDegreeClassificationBatchMappings) {
		List<ExamCancellationBatchMapping> degreeClassificationBatchMappingList = new ArrayList<ExamCancellationBatchMapping>();
		for (WSExamCancellationBatchMapping wsDegreeClassificationBatchMapping : wsDegreeClassificationBatchMappings) {
			ExamCancellationBatchMapping degreeClassificationBatchMapping = mapper.map(wsDegreeClassificationBatchMapping, ExamCancellationBatchMapping.class);
			degreeClassificationBatchMappingList.add(degreeClassificationBatchMapping);
		}
		examCancellationBatchMappingService.updateAll(degreeClassificationBatchMappingList);
	}

}
