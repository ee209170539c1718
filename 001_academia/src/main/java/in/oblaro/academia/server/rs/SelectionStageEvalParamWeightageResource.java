/*
 * Exposes REST endpoints under /selectionStageEvalParamWeightage to create, update, delete and
 * list weightages tied to selection process stage evaluation params, and each endpoint requires
 * the COREERP authority. Every write goes from an evaluation param to its stage and then to its
 * selection process. If the program selection process service reports that process as in use, the
 * write is refused with a selectionProcess_in_use validation error. Updates check both the process
 * named by the payload and, when a weightage is stored, the process it already belongs to. Dozer
 * converts between web entities and entities, and reads come either as a paged grid with a total
 * count or as a full list for one stage.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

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
@Path("/selectionStageEvalParamWeightage")
public class SelectionStageEvalParamWeightageResource {

	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;

	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private SelectionProcessStageService selectionProcessStageService;

	/**
	 * One Dozer mapper builds new entities from payloads, copies payloads onto loaded entities,
	 * and maps entities back into web entities for responses.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns the ID that the service's create gives the new weightage. Nothing is mapped or
	 * stored when the guard throws.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSelectionStageEvalParamWeightage wsSelectionStageEvalParamWeightage) {

		// The stage is loaded by ID through its own service, and its selection process ID is then
		// passed to the in-use check.
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = this.selectionProcessStageEvaluationParamService
				.findById(wsSelectionStageEvalParamWeightage.getSelectionProcessStageEvalParamID());
		SelectionProcessStage selectionProcessStage = this.selectionProcessStageService
				.findById(selectionProcessStageEvaluationParam.getSelectionProcessStage().getId());

		if (this.programSelectionProcessService
				.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
			throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		SelectionStageEvalParamWeightage selectionStageEvalParamWeightage = mapper.map(wsSelectionStageEvalParamWeightage, SelectionStageEvalParamWeightage.class);
		return selectionStageEvalParamWeightageService.create(selectionStageEvalParamWeightage);
	}

	/**
	 * When a weightage ID finds nothing, a fresh entity is filled from the payload and passed to
	 * the service's update rather than its create.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSelectionStageEvalParamWeightage wsSelectionStageEvalParamWeightage) {
		
		// Same in-use guard as save, so an update cannot slip through on a process that is already
		// in use; it runs again below for the evaluation param of the stored weightage.
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(wsSelectionStageEvalParamWeightage.getSelectionProcessStageEvalParamID());
		SelectionProcessStage selectionProcessStage = this.selectionProcessStageService.findById(selectionProcessStageEvaluationParam.getSelectionProcessStage().getId());
		
		if (this.programSelectionProcessService.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
			throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		SelectionStageEvalParamWeightage selectionStageEvalParamWeightage = selectionStageEvalParamWeightageService.findById(wsSelectionStageEvalParamWeightage.getId());

		// When nothing is stored there is no stored process to guard, so only the payload's
		// process is checked. Example: an unknown ID whose payload names a free process goes
		// straight to mapping.
		if (selectionStageEvalParamWeightage == null) {
			selectionStageEvalParamWeightage = new SelectionStageEvalParamWeightage();
		} else {
			// Example: a weightage stored under an in-use process, sent with a param whose process
			// is free, passes the first guard and is stopped here.
			SelectionProcessStageEvaluationParam storedEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(selectionStageEvalParamWeightage.getSelectionProcessStageEvaluationParam().getId());
			SelectionProcessStage storedProcessStage = this.selectionProcessStageService.findById(storedEvaluationParam.getSelectionProcessStage().getId());
			if (this.programSelectionProcessService.isSelectionProcessInUse(storedProcessStage.getSelectionProcess().getId())) {
				throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// Payload values are copied onto the loaded or new entity only after every guard has
		// passed.
		mapper.map(wsSelectionStageEvalParamWeightage, selectionStageEvalParamWeightage);
		selectionStageEvalParamWeightageService.update(selectionStageEvalParamWeightage);
		
	}

	/**
	 * The path value is used as the weightage's own ID. It is looked up in the weightage service
	 * and the same value is passed to that service's delete.
	 */
	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long selectionProcessStageEvalParamID) {
		
		SelectionStageEvalParamWeightage selectionStageEvalParamWeightage = this.selectionStageEvalParamWeightageService.findById(selectionProcessStageEvalParamID);
		// A missing weightage fails with RECORD_NOT_FOUND and the RESOURCE_NOT_FOUND_EXCEPTION
		// code before any in-use lookup runs.
		if (selectionStageEvalParamWeightage == null) {
			throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
		}
		// The guard follows the stored weightage's evaluation param, so the request cannot choose
		// which process is checked.
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(selectionStageEvalParamWeightage.getSelectionProcessStageEvaluationParam().getId());
		SelectionProcessStage selectionProcessStage = this.selectionProcessStageService.findById(selectionProcessStageEvaluationParam.getSelectionProcessStage().getId());
		
		if (this.programSelectionProcessService.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
			throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		selectionStageEvalParamWeightageService.delete(selectionProcessStageEvalParamID);
	}

	/**
	 * Returns one page of weightages for the given search text and stage. An omitted limit arrives
	 * as 0 because it is a primitive int. For page=3&limit=20, the criteria hold pageNo 3 and
	 * recordPerPage 20.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSelectionStageEvalParamWeightage> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("searchText") String searchText,
			@QueryParam("selectionProcessStageId") Long selectionProcessStageId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightageList = selectionStageEvalParamWeightageService
				.findByCriteria(searchText, dataListCriteria, selectionProcessStageId);
		List<WSSelectionStageEvalParamWeightage> wsSelectionStageEvalParamWeightages = new ArrayList<>(selectionStageEvalParamWeightageList.size());
		// The total is counted from the search text and stage ID only, so sorting and paging
		// cannot change it.
		Long totalCount = selectionStageEvalParamWeightageService.findTotalSelectionStageEvalParamWeightageCount(searchText, selectionProcessStageId);
		

		// Each entity yields exactly one web entity, in the order the service returned them.
		for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightageList) {
			wsSelectionStageEvalParamWeightages.add(mapper.map(selectionStageEvalParamWeightage, WSSelectionStageEvalParamWeightage.class));
		}

		return new GridData<>(page, totalCount, wsSelectionStageEvalParamWeightages, limit);
	}

	/**
	 * Served at /findBySelectionStage. Returns every weightage the service finds for the stage,
	 * each mapped by Dozer, with no paging or sorting applied here. An empty result gives an empty
	 * list.
	 */
	@GET
	@Path("/findBySelectionStage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSelectionStageEvalParamWeightage> findBySelectionProcessStageId(@QueryParam("selectionProcessStageId") Long selectionProcessStageId) {
		
		List<WSSelectionStageEvalParamWeightage> wsSelectionStageEvalParamWeightages = new ArrayList<>();
		List<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightages = this.selectionStageEvalParamWeightageService.findbySelectionProcessStageId(selectionProcessStageId);
		for(SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightages) {
			WSSelectionStageEvalParamWeightage wsSelectionStageEvalParamWeightage = mapper.map(selectionStageEvalParamWeightage, WSSelectionStageEvalParamWeightage.class);
			wsSelectionStageEvalParamWeightages.add(wsSelectionStageEvalParamWeightage);
		}
		
		return wsSelectionStageEvalParamWeightages;
		
	}
}
