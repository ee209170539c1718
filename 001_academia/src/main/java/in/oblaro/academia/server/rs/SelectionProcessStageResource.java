/*
 * Exposes REST operations on the stages of a selection process: create, update, delete, paged
 * search, pick lists, reordering and previous-stage lookup. Create, update and delete are refused
 * with a validation error while the owning selection process is in use. New stages are placed
 * after the current highest stage order of their process, and an update does the same when its
 * order is missing or zero. Reordering takes a map from stage id to new order and is refused as a
 * whole if any stage includes previous-stage performance in its evaluation. The Dozer mapper
 * converts entities to web entities and back.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SelectionProcessStageService;

import java.util.ArrayList;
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
@Path("/processStage")
public class SelectionProcessStageResource {

    /**
     * Performs persistence and queries for stages, including max-order and previous-stage lookups.
     */
    @Autowired
    private SelectionProcessStageService selectionProcessStageService;

    /**
     * Used to check whether a selection process is in use before any change.
     */
    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    /**
     * Converts between web entities and stage entities.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSSelectionProcessStage wsSelectionProcessStage) throws ValidationException {
        // Stages cannot be added to a selection process that is already in use.
        if (programSelectionProcessService.isSelectionProcessInUse(wsSelectionProcessStage.getSelectionProcessId())) {
            throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        if (programSelectionProcessService.isSelectionProcessInUse(wsSelectionProcessStage.getSelectionProcessId())) {
            throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // A missing committee-approval flag is stored as false rather than null.
        if (wsSelectionProcessStage.getCommitteeApprovalRequired() == null) {
            wsSelectionProcessStage.setCommitteeApprovalRequired(false);
        }
        SelectionProcessStage selectionProcessStage = mapper.map(wsSelectionProcessStage, SelectionProcessStage.class);
        // A new stage always goes to the end of its process's order, whatever order the client
        // sent.
        setStageOrder(selectionProcessStage);
        return selectionProcessStageService.create(selectionProcessStage);
    }

    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSSelectionProcessStage wsSelectionProcessStage) throws ValidationException {
        if (programSelectionProcessService.isSelectionProcessInUse(wsSelectionProcessStage.getSelectionProcessId())) {
            throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // The stored stage is loaded and the request is mapped onto it, so fields absent from the
        // mapping keep their stored values.
        SelectionProcessStage selectionProcessStage = selectionProcessStageService.findByIdWithParam(wsSelectionProcessStage.getId());
        mapper.map(wsSelectionProcessStage, selectionProcessStage);
        // A null or zero order counts as unset and is given the next free position. Any other
        // value is kept as mapped from the request.
        if (selectionProcessStage.getStageOrder() == null || selectionProcessStage.getStageOrder() == 0) {
            setStageOrder(selectionProcessStage);
        }
        selectionProcessStageService.update(selectionProcessStage);
    }

    private void setStageOrder(SelectionProcessStage selectionProcessStage) {
        // Gets the highest order among the process's stages. When the process has none, the result
        // is null and is treated as 0. For example, a max of 3 gives 4, and an empty process gives
        // 1.
        Long stageOrder = selectionProcessStageService.findMaxStageOrder(selectionProcessStage.getSelectionProcess().getId());
        if (stageOrder == null) {
            stageOrder = 0l;
        }
        selectionProcessStage.setStageOrder(stageOrder + 1);
    }

    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSelectionProcessStage> findByCriteria(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("searchText") String searchText, @QueryParam("processId") Long processId) {
        // The page, page size and sort string are wrapped into criteria that the service applies
        // to the search.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // The page of rows and the total count use the same search text and process id, so the
        // grid's paging stays consistent.
        List<SelectionProcessStage> processstages = selectionProcessStageService.findselectionProcessStage(searchText, dataListCriteria, processId);
        List<WSSelectionProcessStage> wsSelectionProcessStage = new ArrayList<>(processstages.size());
        Long totalCount = selectionProcessStageService.findTotalselectionProcessStageCount(searchText, processId);
        for (SelectionProcessStage ProcessStage : processstages) {
            wsSelectionProcessStage.add(mapper.map(ProcessStage, WSSelectionProcessStage.class));
        }
        // Returns the page number, total count, mapped rows and limit, so the client can render
        // the pager.
        return new GridData<WSSelectionProcessStage>(page, totalCount, wsSelectionProcessStage, limit);
    }

    @DELETE
    @Path("/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@PathParam("id") Long selectionStageId) {
        // An unknown id fails with not-found before the in-use check, since that check needs the
        // stage's process.
        SelectionProcessStage selectionProcessStage = selectionProcessStageService.findById(selectionStageId);
        if (selectionProcessStage == null) {
            throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
        }
        if (programSelectionProcessService.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
            throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        selectionProcessStageService.delete(selectionStageId);
    }

    @GET
    @Path("/findAllSelectionProcess")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBatches() {
        // Returns every stage as a name/value pair, with no filtering by process.
        List<SelectionProcessStage> selectionProcessStages = selectionProcessStageService.findAllSelectionProcess();
        List<WSNameValue> value = new ArrayList<>(selectionProcessStages.size());
        for (SelectionProcessStage selectionProcessStage : selectionProcessStages) {
            WSNameValue wsNameValue = mapper.map(selectionProcessStage, WSNameValue.class);
            value.add(wsNameValue);
        }
        return value;
    }

    @PUT
    @Path("/updateStageOrder")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String updateDisplayOrder(Map<Long, Long> map) {
        // The map goes from stage id to new order. Only ids that exist are loaded and updated.
        Set<Long> selectionProcessStageIds = map.keySet();
        List<SelectionProcessStage> selectionProcessStages = selectionProcessStageService.findByPrimaryKeyList(selectionProcessStageIds);
        for (SelectionProcessStage stage : selectionProcessStages) {
            //fails if any of the stages have evaluation parameters including previous stage performance.
            SelectionProcessStageEvaluationParam evalParamObj = stage.getSelectionProcessStageEvaluationParams().isEmpty() ? null
                    : (SelectionProcessStageEvaluationParam) stage.getSelectionProcessStageEvaluationParams().toArray()[0];
            // A stage whose evaluation includes previous-stage performance depends on the current
            // ordering, so the whole reorder is refused. Because the return comes before the save
            // call, nothing is submitted to the service.
            if (evalParamObj != null && evalParamObj.getIncludePrevsStagePerformance()!=null && evalParamObj.getIncludePrevsStagePerformance().equals(Boolean.TRUE)) {
                return "fail";
            }

            // Every loaded stage came from the map's key set, so this lookup finds its requested
            // order.
            stage.setStageOrder(map.get(stage.getId()));

        }
        // All new orders are saved in one call, and only after every stage has passed the check
        // above.
        selectionProcessStageService.updateDisplayOrder(selectionProcessStages);
        return "success";
    }

    @GET
    @Path("/pickListItemByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPickListItems(@QueryParam("selectionProcessId") Long selectionProcessId) {
        // A process id is required. Without it the method fails with insufficient parameters
        // instead of listing stages from all processes.
        if (selectionProcessId == null) {
            throw new AcademiaApplicationException("SELECTION_PROCESS_ID_NOT_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        List<WSNameValue> wsNameValues = new ArrayList<>();
        // Null search text and criteria ask for all stages of the process, without filtering or
        // paging.
        List<SelectionProcessStage> selectionProcessStages = selectionProcessStageService.findselectionProcessStage(null, null, selectionProcessId);
        for (SelectionProcessStage selectionProcessStage : selectionProcessStages) {
            WSNameValue nameValue = mapper.map(selectionProcessStage, WSNameValue.class);
            wsNameValues.add(nameValue);
        }
        return wsNameValues;
    }

    @GET
    @Path("/previousStages")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSSelectionProcessStage> findPreviousStages(@QueryParam("selectionProcessStageId") Long selectionProcessId) {
        List<WSSelectionProcessStage> wsSelectionProcessStages = new ArrayList<>();
        // The query value is a stage id, and the service returns the stages that come before that
        // stage.
        List<SelectionProcessStage> selectionProcessStages = selectionProcessStageService.findPreviousStages(selectionProcessId);
        for (SelectionProcessStage selectionProcessStage : selectionProcessStages) {
            WSSelectionProcessStage wsSelectionProcessStage = new WSSelectionProcessStage();
            wsSelectionProcessStage = mapper.map(selectionProcessStage, WSSelectionProcessStage.class);
            // The evaluation type comes from the stage's first evaluation parameter. When there is
            // none, the field is left as mapped.
            SelectionProcessStageEvaluationParam evalParamObj = selectionProcessStage.getSelectionProcessStageEvaluationParams().isEmpty() ? null
                    : (SelectionProcessStageEvaluationParam) selectionProcessStage.getSelectionProcessStageEvaluationParams().toArray()[0];
            if (evalParamObj != null) {
                wsSelectionProcessStage.setEvaluationType(evalParamObj.getEvaluationType().toString());
            }
            wsSelectionProcessStages.add(wsSelectionProcessStage);
        }
        return wsSelectionProcessStages;
    }

    @GET
    @Path("/findAllPlacementSelectionProcessStage")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPlacementSelectionProcessStage(@QueryParam("selectionProcessId") Long selectionProcessId) {
        List<WSNameValue> wsSelectionProcessStages = new ArrayList<>();
        // The stage name fills both the code and the value of each pair, and the stage id becomes
        // the pair's id.
        List<SelectionProcessStage> selectionProcessStages = selectionProcessStageService.findAllPlacementSelectionProcessStage(selectionProcessId);
        for (SelectionProcessStage selectionProcessStage : selectionProcessStages) {
            WSNameValue selectionStage = new WSNameValue();
            selectionStage.setId(selectionProcessStage.getId());
            selectionStage.setCode(selectionProcessStage.getSelectionStage().getStageName());
            selectionStage.setValue(selectionProcessStage.getSelectionStage().getStageName());
            wsSelectionProcessStages.add(selectionStage);
        }
        return wsSelectionProcessStages;
    }
}
