/*
 * Reports which students an evaluation group covers, using two GET endpoints under the COREERP
 * authority. One returns admission id/name pairs for a group, optionally narrowed by a name. The
 * other returns a paged grid of coverage rows, with a total count for the pager. Both read through
 * ExaminationResultService and convert models to web entities with the shared Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupStudentCoveredModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.EvaluationGroupStudentCoveredModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupStudentCovered")
public class EvaluationGroupStudentCoveredResource {

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAllAdmissionIdAndNameByEvaluationGroupId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAdmissionIdAndName(@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("name") String name) {

        // The name parameter is passed through to the service as a filter; how it matches is up to
        // the service.
        List<NameValueModel> nameValueModels = examinationResultService.findAllAdmissionIdAndNameByEvaluationGroupId(evaluationGroupId, name);
        List<WSNameValue> wsNameValues = new ArrayList<>();
        for (NameValueModel nameValueModel : nameValueModels) {

            // Each model is mapped one to one, so the response order is the service's order.
            WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
            wsNameValues.add(wsNameValue);

        }

        return wsNameValues;

    }

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSEvaluationGroupStudentCoveredModel> gridData(@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("studentId") Long studentId, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("sort") String sort, @QueryParam("page") Long page, @QueryParam("limit") int limit) {

        // limit is a primitive int, so under JAX-RS an omitted limit arrives as 0. page is a Long
        // and can be null; both go into the criteria and are echoed back in the GridData.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Without an evaluation group, the endpoint returns an empty page with a total of 0 and
        // never calls the service.
        if (evaluationGroupId == null) {
            return new GridData<>(page, 0l, Collections.emptyList(), limit);
        }
        // The first query applies the paging and sort criteria and yields only the rows for the
        // requested page.
        List<EvaluationGroupStudentCoveredModel> allGridData = examinationResultService.findAllEvalGroupStudentCovered(evaluationGroupId, studentId, courseId, courseVariantId, periodId, sectionId, evaluationPlanId, dataListCriteria);
        // The second query repeats the same filters with null criteria to fetch every matching
        // row, and is used only for its size. For example, 45 matching rows with limit 20 give a
        // page of up to 20 rows and a total of 45.
        List<EvaluationGroupStudentCoveredModel> totalRecords = examinationResultService.findAllEvalGroupStudentCovered(evaluationGroupId, studentId, courseId, courseVariantId, periodId, sectionId, evaluationPlanId, null);
        List<WSEvaluationGroupStudentCoveredModel> wsList = allGridData.stream().map((model) -> {

            WSEvaluationGroupStudentCoveredModel returnModel = mapper.map(model, WSEvaluationGroupStudentCoveredModel.class);
            // studentStatus is set by hand from the model's status, overriding whatever the mapper
            // put there.
            returnModel.setStudentStatus(model.getStatus());
            // Center status is normalised to sentence case by lowercasing it and then capitalising
            // the first letter. For example, "ACTIVE" becomes "Active" and "NOT APPLIED" becomes
            // "Not applied". A null status is left unchanged.
            if (returnModel != null && returnModel.getCenterStatus() != null) {
                returnModel.setCenterStatus(StringUtils.capitalize(returnModel.getCenterStatus().toLowerCase()));
            }
            // Application status gets the same sentence-case treatment, so "PENDING" becomes
            // "Pending".
            if (returnModel != null && returnModel.getApplicationStatus() != null) {
                returnModel.setApplicationStatus(StringUtils.capitalize(returnModel.getApplicationStatus().toLowerCase()));
            }
            return returnModel;
        }).collect(Collectors.toList());

        // The grid total comes from the unpaged query, not from the page, so the client can work
        // out the page count.
        return new GridData<>(page, (long) totalRecords.size(), wsList, limit);

    }
}
