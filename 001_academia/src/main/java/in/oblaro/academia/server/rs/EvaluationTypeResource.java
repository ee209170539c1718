/*
 * Serves read-only JAX-RS lookups of evaluation types, turning EvaluationType entities from
 * EvaluationTypeService into WSNameValue pairs with the Dozer mapper; both endpoints require
 * COREERP. The full list is cached under one fixed key, while the per-plan list is fetched from
 * the service on every call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.service.EvaluationTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationTypeResource")
public class EvaluationTypeResource {

    @Autowired
    private EvaluationTypeService evaluationTypeService;

    @Autowired
    private Mapper mapper;

    /**
     * Because the cache key is the constant 'evaluation_type' in standardMaster, the first result
     * is served to every later caller, and changes to evaluation types are not returned until that
     * entry is removed from the cache.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'evaluation_type'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getEvaluationTypeList() {
        List<EvaluationType> evaluationTypeList = evaluationTypeService.getEvaluationTypeList();
        List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationTypeList.size());
        for (EvaluationType evaluationType : evaluationTypeList) {
            WSNameValue wsNameValue = mapper.map(evaluationType, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/evaluationTypeByEvalPlanId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEvaluationTypeForEvalPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("notTypeId") Long notTypeId) {
        // Not cached: results depend on evaluationPlanId and notTypeId, and both are forwarded
        // unchanged, including null.
        List<EvaluationType> evaluationTypeList = evaluationTypeService.findAllEvaluationTypeForEvalPlan(evaluationPlanId, notTypeId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationTypeList.size());
        for (EvaluationType evaluationType : evaluationTypeList) {
            WSNameValue wsNameValue = mapper.map(evaluationType, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }


}
