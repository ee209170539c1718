/*
 * Serves a single paged listing under "/questionPaperStudentDetailsResource" for callers with
 * COREERP. The service is queried with course, period, admission and event filters, and each
 * ManageMarksModerationModel row is mapped to its wire form. The query is then run again without
 * paging to get the total count for the grid.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/questionPaperStudentDetailsResource")
public class QuestionPaperStudentDetailsResource {

    @Autowired
    private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAllStudentQPPublishDetailModel")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageMarksModerationModel> findAllStudentQPPublishDetailModel(
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("periodId") Long periodId, @QueryParam("courseId") Long courseId,
            @QueryParam("eventId") Long eventId, @QueryParam("admissionId") Long admissionId) {

        // Builds paging and sort criteria from the query parameters; only the first service call
        // uses them.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Argument order is course, period, admission, event, matching neither the query parameter
        // order nor the signature. The last argument is always null from this endpoint.
        List<ManageMarksModerationModel> manageMarksModerationList = questionPaperStudentDetailsService
                .findAllStudentQPPublishDetailModel(dataListCriteria, courseId, periodId, admissionId, eventId, null);
        List<WSManageMarksModerationModel> wsStudentList = new ArrayList<>();
        for (ManageMarksModerationModel manageMarksModeration : manageMarksModerationList) {
            WSManageMarksModerationModel wsStudentListing = mapper.map(manageMarksModeration,
                    WSManageMarksModerationModel.class);
            wsStudentList.add(wsStudentListing);
        }
        // Re-runs the same query with null criteria and counts every row. For example, 120 matches
        // with limit 25 give at most 25 mapped rows and a totalCount of 120.
        Long totalCount = Long.valueOf(questionPaperStudentDetailsService
                .findAllStudentQPPublishDetailModel(null, courseId, periodId, admissionId, eventId, null).size());
        // page, limit and the total are passed to GridData.
        return new GridData<WSManageMarksModerationModel>(page, totalCount,
                wsStudentList, limit);
    }
}
