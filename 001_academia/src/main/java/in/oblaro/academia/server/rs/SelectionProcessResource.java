/*
 * Manages selection processes under /selectionprocess: paged search, create, update, delete and
 * two pick lists, all requiring the COREERP authority. The Dozer mapper converts between
 * SelectionProcess entities and WSSelectionProcess, but quota types need hand work: the web side
 * carries a list of quota type ids, while the entity holds a set of SelectionProcessQuotaType link
 * objects, built by getSelectionProcessQuotaTypes. Update and delete first ask
 * ProgramSelectionProcessService whether the process is in use and refuse with
 * selectionProcess_in_use if so. On update, the existing links are fetched first so that re-sent
 * quota types keep their link ids.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSelectionProcess;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SelectionProcessService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/selectionprocess")
public class SelectionProcessResource {

	@Autowired
	private SelectionProcessService selectionProcessService;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSelectionProcess> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("searchText") String searchText) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		// No sorters are given, so ordering is whatever the service applies by default.
		dataListCriteria.setSorters(null);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<SelectionProcess> selectionProcesses = selectionProcessService.findSelectionProcess(searchText,
				dataListCriteria);
		List<WSSelectionProcess> wsSlectionProcess = new ArrayList<WSSelectionProcess>(selectionProcesses.size());
		// The total is computed from the search text alone, independent of page and limit, so the
		// grid can show the full match count.
		Long totalCount = selectionProcessService.findTotalSelectionProcess(searchText);
		for (SelectionProcess selectionProcess : selectionProcesses) {
			WSSelectionProcess wsSelectionProcess = mapper.map(selectionProcess, WSSelectionProcess.class);
			if (selectionProcess.getSelectionProcessStages() != null) {
				// Stage count is filled only when the stages collection is present; otherwise it
				// stays as the mapper left it.
				wsSelectionProcess.setNumberOfStages(selectionProcess.getSelectionProcessStages().size());
			}

			Set<SelectionProcessQuotaType> selectionProcessQuotaTypes = selectionProcess
					.getSelectionProcessQuotaType();
			if (selectionProcessQuotaTypes != null) {
				List<Long> quotaTypeIds = new ArrayList<>();
				for (SelectionProcessQuotaType selectionProcessQuotaType : selectionProcessQuotaTypes) {
					// Each link must carry a quota type, since its id is read without a null
					// check.
					quotaTypeIds.add(selectionProcessQuotaType.getQuotaType().getId());
				}
				wsSelectionProcess.setQuotaTypeIds(quotaTypeIds);
			}
			wsSlectionProcess.add(wsSelectionProcess);
		}
		// The raw page and limit request values are echoed back with the total and the mapped
		// rows.
		return new GridData<WSSelectionProcess>(page, totalCount, wsSlectionProcess,
				limit);
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSelectionProcess wsSelectionProcess) throws ValidationException {
		SelectionProcess selectionProcess = mapper.map(wsSelectionProcess, SelectionProcess.class);
		// A null id map means no link gets an id, so every quota type link is created as new.
		Set<SelectionProcessQuotaType> selectionProcessQuotaTypes = getSelectionProcessQuotaTypes(
				wsSelectionProcess.getQuotaTypeIds(), selectionProcess, null);
		selectionProcess.setSelectionProcessQuotaType(selectionProcessQuotaTypes);
		return selectionProcessService.create(selectionProcess);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSelectionProcess update(WSSelectionProcess wsSelectionProcess) throws ValidationException {
		// An in-use process cannot be edited at all; the check runs before the entity is even
		// loaded.
		if (programSelectionProcessService.isSelectionProcessInUse(wsSelectionProcess.getId())) {
			throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			SelectionProcess selectionProcess = selectionProcessService.findById(wsSelectionProcess.getId());
			if (selectionProcess != null) {
				// The payload is copied onto the loaded entity, so the update works on the stored
				// instance rather than a detached copy.
				mapper.map(wsSelectionProcess, selectionProcess);
				List<SelectionProcessQuotaType> newSelectionProcessQuotaType = selectionProcessService
						.findAllSPQTIds(wsSelectionProcess.getId());
				// Keys are quota type ids and values are the ids of the existing link rows; for
				// example links 11 for quota 5 and 12 for quota 7 give {5=11, 7=12}.
				Map<Long, Long> quotaTypeIdMap = new HashMap<Long, Long>(newSelectionProcessQuotaType.size());
				for (SelectionProcessQuotaType selectionProcessQuotaType : newSelectionProcessQuotaType) {
					quotaTypeIdMap.put(selectionProcessQuotaType.getQuotaType().getId(),
							selectionProcessQuotaType.getId());
				}

				// With payload ids [5, 9] and the map above, quota 5 reuses link id 11, quota 9
				// gets a new link, and quota 7 is absent from the new set.
				Set<SelectionProcessQuotaType> selectionProcessQuotaTypes = getSelectionProcessQuotaTypes(
						wsSelectionProcess.getQuotaTypeIds(), selectionProcess, quotaTypeIdMap);
				selectionProcess.setSelectionProcessQuotaType(selectionProcessQuotaTypes);

				selectionProcess = selectionProcessService.update(selectionProcess);
				// The response is a plain mapping; unlike findByCriteria it does not fill stage
				// count or quota type ids by hand.
				return mapper.map(selectionProcess, WSSelectionProcess.class);
			} else {
				// Reached when the id no longer resolves to a stored process.
				throw new AcademiaApplicationException("selectionProcess_in_deleted",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	@DELETE
	@Path("/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long selectionProcessId) {
		// Deletion is refused while any program still uses the process.
		Boolean selectionProcesses = programSelectionProcessService.isSelectionProcessInUse(selectionProcessId);
		if (selectionProcesses) {
			throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			selectionProcessService.delete(selectionProcessId);
		}

	}

	/**
	 * Builds one link per id, pointing at the given process; a null id list yields an empty set,
	 * never null.
	 */
	private Set<SelectionProcessQuotaType> getSelectionProcessQuotaTypes(List<Long> quotaTypeIds,
			SelectionProcess selectionProcess, Map<Long, Long> quotaTypeIdMap) {

		Set<SelectionProcessQuotaType> selectionProcessQuotaTypes = new HashSet<>(0);

		if (quotaTypeIds != null) {
			for (Long QuotaTypeId : quotaTypeIds) {
				SelectionProcessQuotaType selectionProcessQuotaType = new SelectionProcessQuotaType();
				selectionProcessQuotaType.setSelectionProcess(selectionProcess);
				// The quota type is a stub holding only its id, used as a reference rather than a
				// loaded entity.
				QuotaType quotaType = new QuotaType();
				quotaType.setId(QuotaTypeId);
				selectionProcessQuotaType.setQuotaType(quotaType);

				// Only ids present in the map get an existing link id; the rest stay unset and
				// count as new.
				if (quotaTypeIdMap != null && quotaTypeIdMap.containsKey(QuotaTypeId)) {
					selectionProcessQuotaType.setId(quotaTypeIdMap.get(QuotaTypeId));
				}
				selectionProcessQuotaTypes.add(selectionProcessQuotaType);
			}
		}
		return selectionProcessQuotaTypes;
	}

	@GET
	@Path("/pickListItem")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItems() {
		List<WSNameValue> wsNameValues = new ArrayList<>();
		List<SelectionProcess> selectionProcesses = selectionProcessService.findAll();
		for (SelectionProcess selectionProcess : selectionProcesses) {
			// One count query runs per process, so this endpoint makes one service call per
			// selection process plus the initial findAll.
			Long result = selectionProcessService.findGradeTypeStageCount(selectionProcess.getId());
			WSNameValue nameValue = mapper.map(selectionProcess, WSNameValue.class);
			// Any grade-type stage marks the item with code GRADETYPE; for example a count of 2
			// sets it, while 0 leaves the mapped code unchanged.
			if (result > 0) {
				nameValue.setCode("GRADETYPE");
			}
			wsNameValues.add(nameValue);
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllPlacementSelectionProcesses")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementSelectionProcesses() {
		List<WSNameValue> wsNameValues = new ArrayList<>();
		// Rows come from the service's placement query and are mapped one to one with the default
		// mapping.
		List<SelectionProcess> selectionProcesses = selectionProcessService.findAllPlacementSelectionProcesses();
				
		for (SelectionProcess selectionProcess : selectionProcesses) {
			WSNameValue nameValue = mapper.map(selectionProcess, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}

}
