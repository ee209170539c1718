/*
 * Serves JAX-RS endpoints for attendance rules, the marks ranges inside each rule, and the mapping
 * of rules to batches. Each endpoint converts between web-service objects and persistence entities
 * with the shared Dozer mapper, then hands storage work to the rule, mapping and batch services.
 * Grid endpoints fetch one page through DataListCriteria and get the total from a second, unpaged
 * query. Create and update calls report their outcome as plain strings, while rule and range
 * deletes turn any failure into a validation exception. saveAllMapping first expands program-level
 * requests into per-batch ones, then compares them with stored mappings and creates only the
 * missing pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAttendanceRange;
import in.oblaro.academia.common.wsentity.WSAttendanceRule;
import in.oblaro.academia.common.wsentity.WSAttendanceRuleBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceRange;
import in.oblaro.academia.server.entity.AttendanceRule;
import in.oblaro.academia.server.entity.AttendanceRuleBatchMapping;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AttendanceRuleBatchMappingService;
import in.oblaro.academia.server.service.AttendanceRuleService;
import in.oblaro.academia.server.service.BatchService;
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
 * Registered as a Spring component so the autowired services are injected, and published by JAX-RS
 * under the /attendanceRule path; every endpoint below requires the COREERP authority.
 */
@Component
@Path("/attendanceRule")
public class AttendanceRuleResource {

	/**
	 * Used for every conversion in both directions: request objects to entities before saving, and
	 * entities or models back to web-service objects for responses.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AttendanceRuleService attendanceRuleService;

	/**
	 * Serves the mapping endpoints and also supplies the stored mappings that saveAllMapping
	 * compares new requests against.
	 */
	@Autowired
	private AttendanceRuleBatchMappingService attendanceRuleBatchMappingService;
	
	/**
	 * Used only by saveAllMapping and its helper to list the batches of given programs; rows are
	 * read with the program id in id, the batch id in secondId and the academy location id in
	 * longValue.
	 */
	@Autowired
	private BatchService batchService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttendanceRule> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// A missing limit arrives as 0 because the parameter is a primitive int, while a missing
		// page stays null; both go into the criteria and into the GridData.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSAttendanceRule> attendanceRuleList = this.attendanceRuleService.gridData(dataListCriteria);
		this.attendanceRuleBatchMappingService.gridData(null, null, null, null);
		// The total is the size of the full list fetched with null criteria, so each grid request
		// loads all rules a second time just to count them.
		Long totalCount = (long) this.attendanceRuleService.gridData(null).size();
		GridData<WSAttendanceRule> gridData = new GridData<>(page, totalCount, attendanceRuleList, limit);

		return gridData;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSAttendanceRule wsAttendanceRule) {
		// Any exception from mapping or create is reported with the duplicate-name text as a
		// normal response, so callers tell success apart only by the exact string Success.
		try {
			final AttendanceRule attendanceRule = this.mapper.map(wsAttendanceRule, AttendanceRule.class);
			this.attendanceRuleService.create(attendanceRule);
			return "Success";
		} catch (Exception exception) {
			return "Attendance rule name already exists";
		}
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSAttendanceRule> wsAttendanceRuleList) {
		List<AttendanceRule> attendanceRuleList = new ArrayList<>(wsAttendanceRuleList.size());
		for (WSAttendanceRule wsAttendanceRule : wsAttendanceRuleList) {
			attendanceRuleList.add(this.mapper.map(wsAttendanceRule, AttendanceRule.class));
		}
		this.attendanceRuleService.createAll(attendanceRuleList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSAttendanceRule wsAttendanceRule) {
		// Same handling as save: any failure during mapping or update returns the duplicate-name
		// text instead of Success.
		try {
			final AttendanceRule attendanceRule = this.mapper.map(wsAttendanceRule, AttendanceRule.class);
			this.attendanceRuleService.update(attendanceRule);
			return "Success";
		} catch (Exception exception) {
			return "Attendance rule name already exists";
		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Any failure in the delete is rethrown as a validation-type AcademiaApplicationException
		// with the Dependency Exist message, whatever its real cause.
		try {
			this.attendanceRuleService.delete(id);
			return id;
		} catch (Exception exception) {
			throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAttendanceRule findById(@QueryParam("id") Long id) {
		AttendanceRule attendanceRule = this.attendanceRuleService.findById(id);
		return this.mapper.map(attendanceRule, WSAttendanceRule.class);
	}

	@GET
	@Path("/findAllProgramMappedWithAttendanceRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramMappedWithAttendanceRule(
			@QueryParam("attendanceRuleId") Long attendanceRuleId, @QueryParam("name") String name,
			@QueryParam("academyLocationId") Long academyLocationId) {
		List<NameValueModel> programList = this.attendanceRuleBatchMappingService
				.findAllProgramMappedWithAttendanceRule(attendanceRuleId, name, academyLocationId);
		List<WSNameValue> wsProgramList = new ArrayList<>();
		// Each row is copied by Dozer, then its id is replaced by secondId whenever secondId is
		// set; for example a row with id 3 and secondId 12 reaches the client with id 12, while a
		// row without secondId keeps 3.
		for (NameValueModel program : programList) {
			WSNameValue wsProgram = this.mapper.map(program, WSNameValue.class);
			if (program.getSecondId() != null) {
				wsProgram.setId(program.getSecondId());
			}
			wsProgramList.add(wsProgram);
		}

		return wsProgramList;
	}

	@GET
	@Path("/findAllBatchByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByProgramId(@QueryParam("attendanceRuleId") Long attendanceRuleId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId) {
		// Filtering by rule, location and program happens entirely in the service; this method
		// only converts each row one to one.
		List<NameValueModel> batchList = this.attendanceRuleBatchMappingService
				.findAllBatchByProgramId(attendanceRuleId, academyLocationId, programId);
		List<WSNameValue> wsBatchList = new ArrayList<>();
		for (NameValueModel batch : batchList) {
			WSNameValue wsBatch = this.mapper.map(batch, WSNameValue.class);
			wsBatchList.add(wsBatch);
		}

		return wsBatchList;
	}

	@DELETE
	@Path("/deleteBatchMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteBatchMapping(@QueryParam("id") Long id) {
		// Unlike delete, failures here are not translated and reach the caller as thrown.
		this.attendanceRuleBatchMappingService.delete(id);
		return id;
	}

	@POST
	@Path("/updateAllBatchMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateAllBatchMapping(List<WSAttendanceRuleBatchMapping> wsAttendanceRuleBatchMappings) {
		// Every item is mapped and the list is passed to updateAll in a single call, so an empty
		// request still calls updateAll with an empty list.
		List<AttendanceRuleBatchMapping> attendanceRuleBatchMapping = new ArrayList<>();
		for (WSAttendanceRuleBatchMapping wsAttendanceRuleBatchMapping : wsAttendanceRuleBatchMappings) {
			AttendanceRuleBatchMapping attendanceRuleBatchMappingModels = this.mapper
					.map(wsAttendanceRuleBatchMapping, AttendanceRuleBatchMapping.class);
			attendanceRuleBatchMapping.add(attendanceRuleBatchMappingModels);
		}
		this.attendanceRuleBatchMappingService.updateAll(attendanceRuleBatchMapping);
	}

	@POST
	@Path("/saveAttendanceRange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAttendanceRange(WSAttendanceRange wsAttendanceRange) {
		// The request is mapped first but persisted only after it passes the overlap check below.
		final AttendanceRange attendanceRange = this.mapper.map(wsAttendanceRange, AttendanceRange.class);
		// Compares against every range of the same rule (null criteria means no paging), so the
		// check is not limited to one grid page.
		List<AttendanceRange> attendanceRanges = this.attendanceRuleService
				.gridDataAttendanceRange(wsAttendanceRange.getAttendanceRuleId(), null);
		for (AttendanceRange existingRange : attendanceRanges) {
			// The ranges clash if the new start lies inside an existing range, the new end lies
			// inside it, or the new range encloses it; bounds are inclusive. Example with 50–75
			// stored: 75–90 fails the first test, 40–100 is caught only by the third, and 40–49
			// passes all three.
			if ((wsAttendanceRange.getRangeFrom() >= existingRange.getRangeFrom()
					&& wsAttendanceRange.getRangeFrom() <= existingRange.getRangeTo())
					|| (wsAttendanceRange.getRangeTo() >= existingRange.getRangeFrom()
							&& wsAttendanceRange.getRangeTo() <= existingRange.getRangeTo())
					|| (wsAttendanceRange.getRangeFrom() <= existingRange.getRangeFrom()
							&& wsAttendanceRange.getRangeTo() >= existingRange.getRangeTo())) {

				// The first clash ends the method without saving; note the success text is
				// lowercase here, unlike the Success returned by save and update.
				StringBuilder alertMessage = new StringBuilder();
				alertMessage.append("Marks range already exists");
				return alertMessage.toString();
			}
		}

		this.attendanceRuleService.saveAttendanceRange(attendanceRange);
		return "success";
	}

	@GET
	@Path("/gridDataAttendanceRange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttendanceRange> gridDataAttendanceRange(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("attendanceRuleId") Long attendanceRuleId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Paged rows for the requested rule; the next line reruns the same query without criteria
		// and counts the rows for the total.
		List<AttendanceRange> attendanceRangeList = this.attendanceRuleService.gridDataAttendanceRange(attendanceRuleId,dataListCriteria);
		Long totalCount = (long) this.attendanceRuleService.gridDataAttendanceRange(attendanceRuleId, null).size();
		List<WSAttendanceRange> wsattendanceRangeList = new ArrayList<>(attendanceRangeList.size());
		for (AttendanceRange attendanceRange : attendanceRangeList) {
			WSAttendanceRange wsAttendanceRange = this.mapper.map(attendanceRange, WSAttendanceRange.class);

			wsattendanceRangeList.add(wsAttendanceRange);
		}

		GridData<WSAttendanceRange> gridData = new GridData<>(page, totalCount, wsattendanceRangeList, limit);

		return gridData;
	}

	@POST
	@Path("/updateAttendanceRange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAttendanceRange(WSAttendanceRange wsAttendanceRange) {
		final AttendanceRange attendanceRange = this.mapper.map(wsAttendanceRange, AttendanceRange.class);
		
		List<AttendanceRange> attendanceRanges =this.attendanceRuleService.gridDataAttendanceRange(wsAttendanceRange.getAttendanceRuleId(),null);
		for (AttendanceRange existingRange : attendanceRanges) {
			// The range being edited is skipped so it cannot clash with its own stored bounds; for
			// example, editing range 4 from 50–75 to 50–80 is checked only against the other
			// ranges.
			if (!existingRange.getId().equals(wsAttendanceRange.getId())) {
				if ((wsAttendanceRange.getRangeFrom() >= existingRange.getRangeFrom()
						&& wsAttendanceRange.getRangeFrom() <= existingRange.getRangeTo())
						|| (wsAttendanceRange.getRangeTo() >= existingRange.getRangeFrom()
								&& wsAttendanceRange.getRangeTo() <= existingRange.getRangeTo())
						|| (wsAttendanceRange.getRangeFrom() <= existingRange.getRangeFrom()
								&& wsAttendanceRange.getRangeTo() >= existingRange.getRangeTo())) {

					StringBuilder alertMessage = new StringBuilder();
					alertMessage.append("Marks range already exists");
					return alertMessage.toString();
				}
			}
		}
		this.attendanceRuleService.updateAttendanceRange(attendanceRange);
		return "success";
	}

	@DELETE
	@Path("/deleteAttendanceRange")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteAttendanceRange(@QueryParam("id") Long id) {
		// Same translation as delete: any failure becomes a Dependency Exist validation exception.
		try {
			this.attendanceRuleService.deleteAttendanceRange(id);
			return id;
		} catch (Exception exception) {
			throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}


	/**
	 * Creates mappings only for batch and rule-name pairs not already stored, and returns the
	 * stored mappings that matched the request. Example: request batches 7 and 8 for rule A, with
	 * 7→A and 9→B stored; 7 is dropped, a mapping for 8 is created, and the stored 7→A model is
	 * returned.
	 */
	@POST
	@Path("/saveAllMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AttendanceRuleModel> saveAllMapping(List<WSAttendanceRuleBatchMapping> wsAttendanceRuleBatchMappingList) {
		List<AttendanceRuleBatchMapping> attendanceRuleBatchMappingList = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		Map<Long, String> programIdsMap = new HashMap<>();
		Map<Long, String> batchIdsMap = new HashMap<>();
		// Keyed by batchId_ruleName, so each stored mapping appears at most once in the response.
		Map<String, AttendanceRuleModel> newMappedBatchModelMap = new HashMap<>();
		// Records every batch of the requested programs that already has any mapping, whatever its
		// rule, so the all-batches branch skips it.
		Map<Long, String> mappedBatchIdsMap = new HashMap<>();
		// Batchless entries are expanded first, so the loops below work on batch-level entries; a
		// batchless entry whose program has no batches is dropped.
		List<WSAttendanceRuleBatchMapping> newAttendanceRuleBatchMappingList = getUpdatedAttendanceList(
				wsAttendanceRuleBatchMappingList);
		for (WSAttendanceRuleBatchMapping wsAttendanceRuleBatchMapping : newAttendanceRuleBatchMappingList) {
			programIds.add(wsAttendanceRuleBatchMapping.getProgramId());
			programIdsMap.put(wsAttendanceRuleBatchMapping.getProgramId(),
					wsAttendanceRuleBatchMapping.getAttendanceRuleName());
			// If the same batch appears twice, the later rule name overwrites the earlier one.
			if (wsAttendanceRuleBatchMapping.getBatchId() != null) {
				batchIdsMap.put(wsAttendanceRuleBatchMapping.getBatchId(),
						wsAttendanceRuleBatchMapping.getAttendanceRuleName());
			}
		}
		// Snapshot taken before the loop removes already stored pairs, so the response can still
		// be matched against everything requested.
		Map<Long, String> allBatchIdsMap = new HashMap<Long, String>(batchIdsMap);
		List<AttendanceRuleModel> batchAttendanceRuleModel = this.attendanceRuleBatchMappingService.gridData(null, null,
				programIds, null);
		for (AttendanceRuleModel attendanceRuleModel : batchAttendanceRuleModel) {
			
			// A requested pair already stored under the same rule name is removed, leaving
			// batchIdsMap with only the pairs that still need creating.
			if(batchIdsMap.containsKey(attendanceRuleModel.getBatchId()) && (batchIdsMap.get(attendanceRuleModel.getBatchId()).equals(attendanceRuleModel.getAttendanceRuleName()))) {

				 batchIdsMap.remove(attendanceRuleModel.getBatchId());
			}
			  if(attendanceRuleModel.getBatchId() != null) {
				  mappedBatchIdsMap.put(attendanceRuleModel.getBatchId(),attendanceRuleModel.getAttendanceRuleName());
			  }
			
			if (allBatchIdsMap.containsKey(attendanceRuleModel.getBatchId())
					&& (allBatchIdsMap.get(attendanceRuleModel.getBatchId())
							.equals(attendanceRuleModel.getAttendanceRuleName()))) {
				
				newMappedBatchModelMap.put(attendanceRuleModel.getBatchId()+"_"+attendanceRuleModel.getAttendanceRuleName(), attendanceRuleModel);
			} else if(allBatchIdsMap.isEmpty()) {
				newMappedBatchModelMap.put(attendanceRuleModel.getBatchId()+"_"+attendanceRuleModel.getAttendanceRuleName(), attendanceRuleModel);
			}
		}
		// Empty means either nothing was requested at batch level or every requested pair already
		// exists; in both cases each batch of the programs with no mapping yet is mapped to the
		// rule id of the first original request entry, using the location id from the batch row.
		if (batchIdsMap.isEmpty()) {
			// The key set is empty at this point, so an empty exclusion list is passed.
			List<NameValueModel> models = this.batchService.findAllBatchIds(programIds, new ArrayList<>(batchIdsMap.keySet()));
			for(NameValueModel nameValueModel : models) {
				
				if(!mappedBatchIdsMap.containsKey(nameValueModel.getSecondId())) {
					AttendanceRuleBatchMapping batchMapping = new AttendanceRuleBatchMapping();
					AttendanceRule attendanceRule = new AttendanceRule();
					attendanceRule.setId(wsAttendanceRuleBatchMappingList.get(0).getAttendanceRuleId());
					batchMapping.setAttendanceRule(attendanceRule);
					Batch batch = new Batch();
					batch.setId(nameValueModel.getSecondId());
					batchMapping.setBatch(batch);
					AcademyLocation academyLocation = new AcademyLocation();
					academyLocation.setId(nameValueModel.getLongValue());
					batchMapping.setAcademyLocation(academyLocation);
					attendanceRuleBatchMappingList.add(batchMapping);
				}
			
				
			}
			
		} else {
			// Otherwise only entries whose batch is still pending and whose rule name equals the
			// name recorded for that batch are converted and created.
			for (WSAttendanceRuleBatchMapping wsAttendanceRuleBatchMapping : newAttendanceRuleBatchMappingList) {
				if (batchIdsMap.containsKey(wsAttendanceRuleBatchMapping.getBatchId())
						&& batchIdsMap.get(wsAttendanceRuleBatchMapping.getBatchId())
								.equals(wsAttendanceRuleBatchMapping.getAttendanceRuleName())) {
					attendanceRuleBatchMappingList
							.add(this.mapper.map(wsAttendanceRuleBatchMapping, AttendanceRuleBatchMapping.class));
				}
			}
		}
		// createAll runs even when nothing is pending, then with an empty list.
		this.attendanceRuleBatchMappingService.createAll(attendanceRuleBatchMappingList);
		// The response holds stored mappings that matched the request, not the ones just created.
		Collection<AttendanceRuleModel> values = newMappedBatchModelMap.values();
		return new ArrayList<>(values);
	}

	// Mappings without a batch are expanded into one mapping per batch of their program.
	private List<WSAttendanceRuleBatchMapping> getUpdatedAttendanceList(
			List<WSAttendanceRuleBatchMapping> wsAttendanceRuleBatchMappingList) {
		List<WSAttendanceRuleBatchMapping> returnList = new ArrayList<>();
		// Keyed by program id, so if several batchless entries name the same program, only the
		// last one is expanded.
		Map<Long, WSAttendanceRuleBatchMapping> programIdsMap = new HashMap<>();
		for (WSAttendanceRuleBatchMapping model : wsAttendanceRuleBatchMappingList) {
			if (model.getBatchId() == null) {
				programIdsMap.put(model.getProgramId(), model);
			} else {
				returnList.add(model);
			}
		}
		// One lookup covers all batchless programs, with null as the second argument; each row
		// carries the program id in id and a batch id in secondId.
		List<NameValueModel> models = this.batchService.findAllBatchIds(new ArrayList<>(programIdsMap.keySet()), null);
		for (NameValueModel model : models) {
			if (programIdsMap.containsKey(model.getId())) {
				// A fresh copy per batch is needed, because calling setBatchId on a shared object
				// would leave every expanded entry with the last batch id.
				WSAttendanceRuleBatchMapping mapModel = getUpdatedModel(programIdsMap.get(model.getId()));
				mapModel.setBatchId(model.getSecondId());
				returnList.add(mapModel);
			}
		}
		return returnList;
	}

	/**
	 * Copies only location, rule name, rule id and program id; the batch id stays unset for the
	 * caller to fill.
	 */
	private WSAttendanceRuleBatchMapping getUpdatedModel(WSAttendanceRuleBatchMapping mappingModel) {
		WSAttendanceRuleBatchMapping returnModel = new WSAttendanceRuleBatchMapping();
		returnModel.setAcademyLocationId(mappingModel.getAcademyLocationId());
		returnModel.setAttendanceRuleName(mappingModel.getAttendanceRuleName());
		returnModel.setAttendanceRuleId(mappingModel.getAttendanceRuleId());
		returnModel.setProgramId(mappingModel.getProgramId());
		return returnModel;
	}

	@GET
	@Path("/gridDataMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttendanceRuleBatchMapping> gridDataMapping(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("attendanceRuleId") Long attendanceRuleId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<AttendanceRuleModel> attendanceRuleBatchMappingList = this.attendanceRuleBatchMappingService
				.gridData(dataListCriteria, attendanceRuleId, null, null);
		// The page rows come from gridData, but the total comes from the separate gridDataMapping
		// query with no criteria.
		Long totalCount = (long) this.attendanceRuleBatchMappingService.gridDataMapping(null, attendanceRuleId, null,
				null).size();
		List<WSAttendanceRuleBatchMapping> wsAttendanceRuleBatchMappingList = new ArrayList<>(
				attendanceRuleBatchMappingList.size());
		for (AttendanceRuleModel attendanceRuleBatchMapping : attendanceRuleBatchMappingList) {
			WSAttendanceRuleBatchMapping wsAttendanceRuleBatchMapping = this.mapper.map(attendanceRuleBatchMapping,
					WSAttendanceRuleBatchMapping.class);

			wsAttendanceRuleBatchMappingList.add(wsAttendanceRuleBatchMapping);
		}

		GridData<WSAttendanceRuleBatchMapping> gridData = new GridData<>(page, totalCount,
				wsAttendanceRuleBatchMappingList, limit);

		return gridData;
	}

	@DELETE
	@Path("/deleteMappping")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteMappping(@QueryParam("id") Long id) {

		// Failures are not translated here, and the id is echoed back only when the service call
		// returns normally.
		this.attendanceRuleBatchMappingService.deleteMappping(id);
		return id;
	}

}
