/*
 * REST endpoints under /hodHistory for saving an HOD history record and for paging through the
 * records for an id, both requiring the COREERP authority. Create maps the WS object to the
 * HODHistory entity with Dozer and returns what the service's create returns. The grid query
 * builds a DataListCriteria from sort, page and limit and asks HODHistoryService for that page. It
 * then asks again without criteria to count every matching row, and maps the page back with Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHODHistory;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.service.HODHistoryService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/hodHistory")
@Api(value = "HOD History")
public class HODHistoryResource {

    @Autowired
    HODHistoryService hodHistoryService;
    @Autowired
    DozerBeanMapper mapper;

    private class GridDataWSHODHistory extends GridData<WSHODHistory> {
    }

    @POST
    @Path("/create")
    @Produces("application/json")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(@ApiParam(value = "HOD History") WSHODHistory wshodHistory) {
        HODHistory hodHistory = mapper.map(wshodHistory, HODHistory.class);
        return hodHistoryService.create(hodHistory);
    }

    @GET
    @Path("/gridData")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSHODHistory.class)
    public GridData<WSHODHistory> findAll(
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort,
            @ApiParam(value = "Id") @QueryParam("id") Long id) {
        DataListCriteria dataListCriteria = new DataListCriteria();

        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent limit arrives as 0 and is boxed into a Long here.
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<HODHistory> hodHistories = hodHistoryService.findAll(null, dataListCriteria, id);
        List<WSHODHistory> wsHODHistories = new ArrayList<>(hodHistories.size());

        // The total is the size of a second call with null criteria, so every matching record is
        // loaded just to be counted. For example, 45 records with limit 20 give 20 rows on a page
        // and a total of 45.
        long totalCount = hodHistoryService.findAll(null, null, id).size();
        for (HODHistory hodHistory : hodHistories) {
            wsHODHistories.add(mapper.map(hodHistory, WSHODHistory.class));
        }

        GridData<WSHODHistory> gridData = new GridData<>(page, totalCount, wsHODHistories, limit);

        return gridData;
    }
}
