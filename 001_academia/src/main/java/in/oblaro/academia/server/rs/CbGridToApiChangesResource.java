/*
 * Returns one page of grade records for a grid, filtered by grade id, type and status.
 * ResourceUtils turns the paging and sort values from the query string into DataListCriteria. The
 * service is queried once for the page and once more for the total count, and both go into
 * GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.service.CbGridToApiChangesService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/cbGridToApiChanges")
public class CbGridToApiChangesResource {

    @Autowired
    private CbGridToApiChangesService cbGridToApiChangesService;

    @Path("/findAllGrades")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<GradeMasterModel> findAllGrades(
                                                   @QueryParam("page") Long page,
                                                   @QueryParam("limit") int limit,
                                                   @QueryParam("sort") String sort,
                                                   @QueryParam("gradeId") Long gradeId,
                                                   @QueryParam("gradeType") String gradeType,
                                                   @QueryParam("gradeStatus") String gradeStatus){

        // page, limit and sort are handed over as received; limit is a primitive int, so a missing
        // value arrives as 0.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<GradeMasterModel> gradeMasterModelList = cbGridToApiChangesService.findAllGrades(dataListCriteria, gradeId, gradeType,gradeStatus);
        // The same filters are applied with null criteria; only the size of this second result is
        // used, as the total row count for the grid.
        Long totalCount = (long)cbGridToApiChangesService.findAllGrades(null,  gradeId, gradeType,gradeStatus).size();

        // GridData carries the requested page number, the total count, the rows of this page and
        // the limit together.
        return new GridData<GradeMasterModel>(page, totalCount, gradeMasterModelList, limit);
    }
}
