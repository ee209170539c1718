/*
 * Serves external course master records as JSON name-value lists through two GET endpoints, and
 * both require the COREERP authority. Each endpoint gets entities from ExternalCourseMasterService
 * and maps them one by one to WSNameValue with the shared Dozer mapper. The full list is cached,
 * while the list filtered by evaluation plan is rebuilt on every call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExternalCourseMaster;
import in.oblaro.academia.server.service.ExternalCourseMasterService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/externalCourseMaster")

public class ExternalCourseMasterResource {

    @Autowired
    private ExternalCourseMasterService externalCourseMasterService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The result is stored in the standardMaster cache under one fixed key. After the first call
     * the method body is skipped, so later changes to the master data only show once that cache
     * entry is evicted.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'external_course_master'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllExternalCourseMaster() {
        List<ExternalCourseMaster> list = externalCourseMasterService.findAll();
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
        for (ExternalCourseMaster externalCourseMaster : list) {
        	values.add(mapper.map(externalCourseMaster, WSNameValue.class));
        }
        return values;
    }
    
    @GET
    @Path("/getExternalCourseForEP")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllUnMappedExternalCourseForEvaluationPlan(@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId) {
        // Unlike findAll, this result is not cached, because it depends on the query parameter. A
        // missing evaluationPlanLevelOneId reaches the service as null.
        List<ExternalCourseMaster> list = externalCourseMasterService.findAllUnMappedExternalCourseForEvaluationPlan(evaluationPlanLevelOneId);
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
        for (ExternalCourseMaster externalCourseMaster : list) {
        	values.add(mapper.map(externalCourseMaster, WSNameValue.class));
        }
        return values;
    }
}
