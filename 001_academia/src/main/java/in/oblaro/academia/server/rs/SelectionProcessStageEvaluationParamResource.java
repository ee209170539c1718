/*
 * Serves the evaluation parameters of a selection process stage over REST: reading them by stage
 * and updating them. Reading creates and stores a default MARK-type record when the stage has
 * none, so the client always gets an object back. An update is refused while the owning selection
 * process is in use. Otherwise the request is mapped onto the stored entity, previous-stage
 * weightages are rebuilt from the request, and dependent fields are reset when the evaluation type
 * changes. The Dozer mapper does all copying between web entities and persistent entities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StageEvaluationType;
import in.oblaro.academia.common.wsentity.WSSelectionProcessStageEvaluationParam;
import in.oblaro.academia.common.wsentity.WSSelectionStagePreviousWeightage;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionProcessStageService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Web Service Resource of SelectionProcessStageEvaluationParam Entity
 *
 */
@Component
@Path("/selectionStageEvalParam")
public class SelectionProcessStageEvaluationParamResource {

    /**
     * Loads, creates and updates the evaluation parameter entities.
     */
    @Autowired
    private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;

    @Autowired
    private SelectionProcessStageService selectionProcessStageService;

    /**
     * Tells whether a selection process is already in use, which blocks edits.
     */
    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    /**
     * Copies fields between web entities and persistent entities in both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Updating the Evaluation parameters of SelectionProcessStage Evaluation
     * Param
     *
     * @param wsSelectionStageEvalParam
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSSelectionProcessStageEvaluationParam wsSelectionStageEvalParam) {
        // The stage is fetched only to reach its selection process, so edits can be blocked while
        // that process is in use.
        SelectionProcessStage slctnPrcStage = selectionProcessStageService.findById(wsSelectionStageEvalParam.getSelectionProcessStageId());
        if (programSelectionProcessService.isSelectionProcessInUse(slctnPrcStage.getSelectionProcess().getId())) {
            throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        // Loads the stored entity together with its collections, so the weightage sets below start
        // from persisted data.
        SelectionProcessStageEvaluationParam selectionStageEvalParam = selectionProcessStageEvaluationParamService.findByIdWithParam(wsSelectionStageEvalParam.getId());
        // Both type names are read before mapping, because the mapper then overwrites the entity's
        // type and the old value would be lost.
        String newEvaluationType = wsSelectionStageEvalParam.getEvaluationType().toString();
        String oldEvaluationType = selectionStageEvalParam.getEvaluationType().toString();
        // The stored version is copied onto the request first, so mapping keeps the entity's own
        // version instead of one sent by the client.
        wsSelectionStageEvalParam.setVersion(selectionStageEvalParam.getVersion());
        mapper.map(wsSelectionStageEvalParam, selectionStageEvalParam);
        Set<SelectionStageEvalParamWeightage> newSelectionStageEvalParamWeightageSet = new HashSet<>();
        // Read after mapping, so this is the weightage set as it stands once the request has been
        // applied.
        Set<SelectionStageEvalParamWeightage> selectionStageEvalParamWeightageSet = selectionStageEvalParam.getSelectionStageEvalParamWeightages();
        List<WSSelectionStagePreviousWeightage> wsSelectionStagePreviousWeightages = wsSelectionStageEvalParam.getSelectionStagePreviousWeightages();
        // Previous-stage weightages are rebuilt entirely from the request and replace the stored
        // set, so any entry the client omits is dropped.
        Set<SelectionStagePreviousWeightage> selectionStagePreviousWeightages = getSelectionStagePreviousWeightages(selectionStageEvalParam, wsSelectionStagePreviousWeightages);
        selectionStageEvalParam.setSelectionStagePreviousWeightages(selectionStagePreviousWeightages);
        // A grade type only applies to GRADE evaluation, so MARK and NO_EVALUATION clear it.
        if (selectionStageEvalParam.getEvaluationType().equals(StageEvaluationType.MARK) || selectionStageEvalParam.getEvaluationType().equals(StageEvaluationType.NO_EVALUATION)) {
            selectionStageEvalParam.setGradeTypeId(null);
        }
        // This runs only when the type actually changed to MARK. For example, on a GRADE to MARK
        // switch every weightage gets 100 as its max marks. Saving MARK again leaves the marks as
        // the client sent them.
        if (selectionStageEvalParam.getEvaluationType().equals(StageEvaluationType.MARK) && (!oldEvaluationType.equals(newEvaluationType))) {
            for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightageSet) {
                selectionStageEvalParamWeightage.setMaxMarks(100f);
                newSelectionStageEvalParamWeightageSet.add(selectionStageEvalParamWeightage);
            }
            selectionStageEvalParam.setSelectionStageEvalParamWeightages(newSelectionStageEvalParamWeightageSet);
        }
        // On a change to GRADE, previous-stage performance is switched off and its weightages are
        // emptied, overriding what the request sent. Each stage weightage is reset to 100.
        if (selectionStageEvalParam.getEvaluationType().equals(StageEvaluationType.GRADE) && (!oldEvaluationType.equals(newEvaluationType))) {
            Set<SelectionStagePreviousWeightage> blankselectionStagePreviousWeightages = new HashSet<SelectionStagePreviousWeightage>();
            selectionStageEvalParam.setIncludePrevsStagePerformance(false);
            selectionStageEvalParam.setSelectionStagePreviousWeightages(blankselectionStagePreviousWeightages);
            for (SelectionStageEvalParamWeightage selectionStageEvalParamWeightage : selectionStageEvalParamWeightageSet) {
                selectionStageEvalParamWeightage.setWeightage(100f);
                newSelectionStageEvalParamWeightageSet.add(selectionStageEvalParamWeightage);
            }
            selectionStageEvalParam.setSelectionStageEvalParamWeightages(newSelectionStageEvalParamWeightageSet);
        }
        // All resets above must happen before this call, since the entity is persisted in its
        // final state here.
        selectionProcessStageEvaluationParamService.update(selectionStageEvalParam);
    }

    /**
     * Fetching the Evaluation parameters of SelectionProcessStage Evaluation
     * Param on basis of stage id.
     *
     * @param selectionProcessStageId
     */
    @GET
    @Path("/findBySelectionStage")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSSelectionProcessStageEvaluationParam findBySelectionProcessStage(@QueryParam("selectionProcessStageId") Long selectionProcessStageId) {
        // When no parameters exist for the stage yet, a default record is created and persisted,
        // so the next call finds it instead of creating another.
        SelectionProcessStageEvaluationParam selectionStageEvalParam = selectionProcessStageEvaluationParamService.findBySelectionProcessStage(selectionProcessStageId);
        if (selectionStageEvalParam == null) {
            selectionStageEvalParam = new SelectionProcessStageEvaluationParam();
            SelectionProcessStage selectionProcessStage = new SelectionProcessStage();
            selectionProcessStage.setId(selectionProcessStageId);
            selectionStageEvalParam.setSelectionProcessStage(selectionProcessStage);
            // Defaults are MARK evaluation, previous-stage performance not included, and manual
            // (not automatic) evaluation.
            selectionStageEvalParam.setEvaluationType(StageEvaluationType.MARK);
            selectionStageEvalParam.setIncludePrevsStagePerformance(Boolean.FALSE);
            selectionStageEvalParam.setWhetherAutomatic(Boolean.FALSE);
            selectionProcessStageEvaluationParamService.create(selectionStageEvalParam);

        }
        // Returns the existing or newly created record mapped to the web entity.
        return mapper.map(selectionStageEvalParam, WSSelectionProcessStageEvaluationParam.class);
    }

    /**
     * Method used for getting the SelectionProcessStagePreviousWeightages set
     * from SelectionProcessStageEvaluationParam
     *
     * @param selectionStageEvalParam
     * @param WSSelectionStagePreviousWeightages
     * @return Set of SelectionStagePreviousWeightage.
     */
    private Set<SelectionStagePreviousWeightage> getSelectionStagePreviousWeightages(SelectionProcessStageEvaluationParam selectionStageEvalParam, List<WSSelectionStagePreviousWeightage> WSSelectionStagePreviousWeightages) {
        // A null list from the client yields an empty set, which clears any stored previous
        // weightages.
        Set<SelectionStagePreviousWeightage> selectionStagePreviousWeightages = new HashSet<>();
        if (WSSelectionStagePreviousWeightages == null) {
            return selectionStagePreviousWeightages;
        }
        for (WSSelectionStagePreviousWeightage wsSelectionStagePrevsWeightage : WSSelectionStagePreviousWeightages) {
            SelectionStagePreviousWeightage selectionStagePrevsWeightage = mapper.map(wsSelectionStagePrevsWeightage, SelectionStagePreviousWeightage.class);
            // Each mapped entry gets its back-reference to the owning parameter entity, so it is
            // linked to that parameter when saved.
            selectionStagePrevsWeightage.setSelectionProcessStageEvaluationParam(selectionStageEvalParam);
            selectionStagePreviousWeightages.add(selectionStagePrevsWeightage);
        }
        return selectionStagePreviousWeightages;
    }
}
