/*
 * Serves evaluation sub-types as name/value pairs for the COREERP authority. Both endpoints fetch
 * EvaluationSubType entities from the service and map each one with Dozer to a WSNameValue,
 * keeping order and count. Only the unfiltered list is marked for caching, under a fixed key in
 * the standardMaster cache.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.service.EvaluationSubTypeService;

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
@Path(value = "/evaluationSubTypeResource")
public class EvaluationSubTypeResource {

    @Autowired
    private EvaluationSubTypeService evaluationSubTypeService;
    @Autowired
    private Mapper mapper;

    /**
     * With no arguments and a constant key, every caller shares one cached list once Spring
     * caching applies. Changes to sub-types only show up after that entry is evicted or expires.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'evaluation_sub_type'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getEvaluationSubTypeList() {

        // On a cache miss the full list is loaded and converted entry by entry; that converted
        // list is what gets cached.
        List<EvaluationSubType> evaluationSubTypeList = evaluationSubTypeService.getEvaluationSubTypeList();
        List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationSubTypeList.size());
        for (EvaluationSubType evaluationSubType : evaluationSubTypeList) {
            WSNameValue wsNameValue = mapper.map(evaluationSubType, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/evaluationSubTypeByEPLOID")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEvaluationSubTypeForEPLOID(@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId, @QueryParam("notSubTypeId") Long notSubTypeId) {
        // This lookup is not cached, so every call reaches the service with both ids, and either
        // id is null when omitted from the query string.
        List<EvaluationSubType> evaluationTypeList = evaluationSubTypeService.findAllEvaluationSubTypeForEPLOID(evaluationPlanLevelOneId, notSubTypeId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationTypeList.size());
        for (EvaluationSubType evaluationType : evaluationTypeList) {
            WSNameValue wsNameValue = mapper.map(evaluationType, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }
}
