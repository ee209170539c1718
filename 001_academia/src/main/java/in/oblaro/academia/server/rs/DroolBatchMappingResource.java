/*
 * Maintains mappings between a drool and batches. The endpoints page through existing mappings,
 * create one mapping per requested batch, delete a mapping, and offer two name/value lookups
 * filtered by drool or by batches and applyFor. Grid results are limited to programs that
 * AcademiaHelper reports as accessible for the chosen academy location. Each grid row is flattened
 * with batch, program and location names read through the mapped entity's batch.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DroolBatchMapping;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/droolBatchMappingResource")
public class DroolBatchMappingResource {

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DroolBatchMappingService droolBatchMappingService;

	// Get DataGrid
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDroolBatchMapping> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("droolId") Long droolId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		// Converts sort, page and limit into the paging and sorting criteria for the first query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// These program ids restrict both the page query and the count query.
		List<Long> programIds = academiaHelper
				.findAllAccessibleProgramsByAcademyLocation(academyLocationId);
		List<DroolBatchMapping> droolBatchMappingList = droolBatchMappingService.gridData(
				dataListCriteria, droolId, academyLocationId, programIds);

		// The count passes null criteria and a null location, so it counts every mapping for the
		// drool within the accessible programs, without paging.
		Long totalCount = (long) droolBatchMappingService
				.gridData(null, droolId, null, programIds).size();

		List<WSDroolBatchMapping> wsGalleryBatchMappingList = new ArrayList<>(
				droolBatchMappingList.size());

		for (DroolBatchMapping droolBatchMapping : droolBatchMappingList) {
			WSDroolBatchMapping wsDroolBatchMapping = mapper.map(droolBatchMapping,
					WSDroolBatchMapping.class);
			// Requires each mapping's batch, program and academy location to be present; a missing
			// link throws here.
			wsDroolBatchMapping.setAcademyLocationName(droolBatchMapping.getBatch().getProgram()
					.getAcademyLocation().getAcademyLocationName());
			wsDroolBatchMapping.setBatchName(droolBatchMapping.getBatch().getBatchName());
			wsDroolBatchMapping.setProgramName(droolBatchMapping.getBatch().getProgram()
					.getProgramName());
			wsDroolBatchMapping.setBatchId(droolBatchMapping.getBatch().getId());
			// Batch id and row id are copied explicitly, so the DTO carries them whatever the
			// Dozer mapping fills in.
			wsDroolBatchMapping.setId(droolBatchMapping.getId());
			wsGalleryBatchMappingList.add(wsDroolBatchMapping);
		}
		return new GridData<>(page, totalCount,
				wsGalleryBatchMappingList, limit);
	}

	// add Batch
	@POST
	@Path("/saveBatchMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean saveBatchMapping(WSDroolBatchMapping wsDroolBatchMapping) {
		// Remains false when no batch ids were sent.
		Boolean status = false;
		List<DroolBatchMapping> droolBatchMappingList = new ArrayList<>(0);
		List<Long> batchList = new ArrayList<>();
		// A null DTO or null or empty batches leaves batchList empty, so the service is never
		// called and false is returned.
		if (wsDroolBatchMapping != null && wsDroolBatchMapping.getBatches() != null
				&& !wsDroolBatchMapping.getBatches().isEmpty()) {
			batchList = Arrays.asList(DAOUtil.toLongArray(wsDroolBatchMapping.getBatches()));
		}
		for (Long batchId : batchList) {
			// A fresh entity is mapped from the same DTO for every batch id; the copies differ
			// only in their batch. For example, three ids give three mappings.
			DroolBatchMapping droolBatchMapping = mapper.map(wsDroolBatchMapping,
					DroolBatchMapping.class);
			// A Batch holding only its id acts as the reference to the existing batch.
			Batch batch = new Batch();
			batch.setId(batchId);
			droolBatchMapping.setBatch(batch);
			droolBatchMappingList.add(droolBatchMapping);
		}

		if (!droolBatchMappingList.isEmpty()) {
			try {
				// All mappings go to the service in one call; any exception is logged and reported
				// as false.
				droolBatchMappingService.createAll(droolBatchMappingList);
				return true;
			} catch (Exception e) {
				LOGGER.error("Failed to save drool batch mappings", e);
				return false;
			}
		}
		return status;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Returns the id on success and 0 on any failure, which is logged.
		try {
			droolBatchMappingService.delete(id);
			return id;
		} catch (Exception e) {
			LOGGER.error("Failed to delete drool batch mapping " + id, e);
			return 0L;
		}
	}

	@GET
	@Path("/findAllMappingbyDroolId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMappingbyDroolId(@QueryParam("droolId") Long droolId,
			@QueryParam("batchIds") String batchIds) {
		List<Long> batches = new ArrayList<>();
		// A null or blank batchIds string becomes an empty list rather than being parsed.
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batches = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		return droolBatchMappingService.findbyDroolId(droolId, batches);
	}
	
	@GET
	@Path("/findAllMappingbyBatchAndApplyFor")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMappingbyBatchAndApplyFor(@QueryParam("batchIds") String batchIds,
			@QueryParam("applyFor") String applyFor) {
		List<Long> batchIdsArray = new ArrayList<>();
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdsArray = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		// applyFor is forwarded unchanged, together with the parsed batch ids.
		return droolBatchMappingService.findAllMappingbyPBSTId(applyFor, batchIdsArray);
	}
}
