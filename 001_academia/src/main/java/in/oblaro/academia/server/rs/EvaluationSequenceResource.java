/*
 * Provides create, read, update and delete endpoints for evaluation sequences, all requiring
 * COREERP. Requests are mapped to EvaluationSequence entities with Dozer. Create and update first
 * load the EvaluationPlanLevelTwo named in the request and copy its long-distance flag onto the
 * sequence, so that flag comes from the parent plan and not from the client. Create depends on two
 * service calls in a fixed order: the id returned by create drives the course variant mapping
 * update. Failures inside those service calls are rethrown as AcademiaApplicationException with
 * VALIDATION_EXCEPTION. Read endpoints map each entity to a web entity in service order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceAddUpdate;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSequenceAcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationSequenceService;

import java.util.ArrayList;
import java.util.List;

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
@Path(value = "/evaluationSequence")
public class EvaluationSequenceResource {

    @Autowired
    private EvaluationSequenceService evaluationSequenceService;
    @Autowired
    private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;
    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSEvaluationSequenceAddUpdate wSEvaluationSequenceAddUpdate) {
        EvaluationSequence evaluationSequence = mapper.map(wSEvaluationSequenceAddUpdate, EvaluationSequence.class);
        // The parent lookup and the flag copy run outside the try block, so anything they throw
        // reaches the caller unwrapped rather than as the generic creation error.
        EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationPlanLevelTwoService.findById(wSEvaluationSequenceAddUpdate.getEvaluationPlanLevelTwoId());
        evaluationSequence.setIsLongDistance(evaluationPlanLevelTwo.getIsLongDistance());
        // An exception from either service call, including one from the mapping update after a
        // successful create, is replaced by the same message, and the original exception is not
        // attached as a cause.
        try {
            Long methodId = evaluationSequenceService.create(evaluationSequence);
            // This call must follow create because it needs the id that create generates.
            evaluationSequenceService.updateCourseVariantMappingByMethodId(methodId);
            return methodId;
        } catch (Exception e) {
            throw new AcademiaApplicationException("Issue In Method Creation. Please Contact to admin.",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/evaluationSequenceById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findEvaluationSequence(@QueryParam("id") Long id) {
        List<EvaluationSequence> list = evaluationSequenceService.findEvaluationSequence(id);
        // The list is presized to the service result, and each entity yields exactly one
        // name/value entry.
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
        for (EvaluationSequence evaluationSequence : list) {
            values.add(mapper.map(evaluationSequence, WSNameValue.class));
        }
        return values;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEvaluationSequenceAddUpdate findById(@QueryParam("id") Long id) {
        EvaluationSequence evaluationSequence = evaluationSequenceService.findById(id);
        // The entity is mapped back into the same web type that create and update accept, so a
        // client can edit the result and post it to update.
        return mapper.map(evaluationSequence, WSEvaluationSequenceAddUpdate.class);
    }

    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSEvaluationSequenceAddUpdate wSEvaluationSequenceAddUpdate) {
        EvaluationSequence evaluationSequence = mapper.map(wSEvaluationSequenceAddUpdate, EvaluationSequence.class);
        EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationPlanLevelTwoService.findById(wSEvaluationSequenceAddUpdate.getEvaluationPlanLevelTwoId());
        evaluationSequence.setIsLongDistance(evaluationPlanLevelTwo.getIsLongDistance());
        try {
            // Whatever the service throws, the client sees the message about the marksheet print
            // name, even when the real cause is different.
            evaluationSequenceService.update(evaluationSequence);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Print name in marksheet can not be null.",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // The returned id is read from the mapped entity after the service call, not from any
        // value the service returns.
        return evaluationSequence.getId();
    }

    @GET
    @Path("/getSumOfWeightage")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Double getSumOfWeightage(@QueryParam("id") Long id, @QueryParam("existId") Long existId) {
        // Both ids are forwarded unchanged, and either is null when omitted from the query; the
        // returned Double is sent as is.
        return evaluationSequenceService.getSumOfWeightage(id, existId);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The response echoes the requested id, so a client cannot tell from it whether
        // deleteHierarchy actually found anything to remove.
        evaluationSequenceService.deleteHierarchy(id);
        return id;
    }

    @GET
    @Path("/getEvaluationSequenceByEvalPlan")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSSequenceAcademyLocation> findEvaluationSequenceByEvalPlan(@QueryParam("id") Long id) {
        List<EvaluationSequence> list = evaluationSequenceService.findEvaluationSequenceByEvalPlan(id);
        // Each sequence becomes one WSSequenceAcademyLocation, keeping the service's order.
        List<WSSequenceAcademyLocation> values = new ArrayList<WSSequenceAcademyLocation>(list.size());
        for (EvaluationSequence evaluationSequence : list) {
            values.add(mapper.map(evaluationSequence, WSSequenceAcademyLocation.class));
        }
        return values;
    }

    @GET
    @Path("/mappedMethodByEvalPlanId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> mappedMethodByEvalPlanId(@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId) {
        List<CourseDetailAndDetailSeqIdModel> evaluationTypeList = evaluationSequenceService.mappedMethodByEvalPlanId(evaluationPlanLevelTwoId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationTypeList.size());
        // the service list is read through the raw type as name/value models
        for (NameValueModel evaluationType : (List<NameValueModel>) (List) evaluationTypeList) {
            // Dozer copies from each element viewed as a NameValueModel, so only its name/value
            // properties reach the WSNameValue and the list keeps one entry per service element.
            WSNameValue wsNameValue = mapper.map(evaluationType, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

}
