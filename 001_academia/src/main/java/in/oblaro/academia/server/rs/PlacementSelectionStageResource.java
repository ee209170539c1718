/*
 * Provides create, update, delete and lookup endpoints for placement selection stages under
 * /placementSelectionStage, all restricted to the COREERP authority. Each method maps between
 * WSPlacementSelectionStage and the PlacementSelectionStage entity with Dozer and leaves storage
 * and queries to PlacementSelectionStageService. The grid listing calls the service twice, once
 * for the requested page and once unpaged to get the total count, while the lookup methods convert
 * name/value models or whole stages into web entities one by one.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementSelectionStage;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementSelectionStageService;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/placementSelectionStage")
public class PlacementSelectionStageResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private PlacementSelectionStageService placementSelectionStageService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSPlacementSelectionStage> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("placementJobId") Long placementJobId, @QueryParam("selectionProcessStageId") Long selectionProcessStageId) {
        // Sort, page and limit become the criteria that restrict the first query to one page.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<PlacementSelectionStage> placementSelectionStageList = placementSelectionStageService.gridData(dataListCriteria, placementJobId, selectionProcessStageId);
        // Repeats the query with null criteria to count every stage matching the job and process
        // stage filters, e.g. 12 matching stages give totalCount 12 whichever page is shown. Both
        // calls need the same filters for the count to match the rows.
        Long totalCount = (long) placementSelectionStageService.gridData(null, placementJobId, selectionProcessStageId).size();
        List<WSPlacementSelectionStage> wsPlacementSelectionStageList = new ArrayList<WSPlacementSelectionStage>(placementSelectionStageList.size());
        for (PlacementSelectionStage placementSelectionStage : placementSelectionStageList) {
            WSPlacementSelectionStage wsPlacementSelectionStage = mapper.map(placementSelectionStage, WSPlacementSelectionStage.class);
            wsPlacementSelectionStageList.add(wsPlacementSelectionStage);
        }
        // GridData receives the requested page number, that full count, the mapped rows and the
        // limit.
        return new GridData<WSPlacementSelectionStage>(page, totalCount, wsPlacementSelectionStageList, limit);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSPlacementSelectionStage wsPlacementSelectionStage) {
        PlacementSelectionStage placementSelectionStage = mapper.map(wsPlacementSelectionStage, PlacementSelectionStage.class);
        // Returns the id the service assigns to the new stage.
        return placementSelectionStageService.create(placementSelectionStage);
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSPlacementSelectionStage> wsPlacementSelectionStageList) {
        // All stages are mapped before any is saved, and createAll then receives the whole list at
        // once.
        List<PlacementSelectionStage> placementSelectionStageList = new ArrayList<PlacementSelectionStage>(wsPlacementSelectionStageList.size());
        for (WSPlacementSelectionStage wsPlacementSelectionStage : wsPlacementSelectionStageList) {
            placementSelectionStageList.add(mapper.map(wsPlacementSelectionStage, PlacementSelectionStage.class));
        }
        placementSelectionStageService.createAll(placementSelectionStageList);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSPlacementSelectionStage wsPlacementSelectionStage) {
        PlacementSelectionStage placementSelectionStage = mapper.map(wsPlacementSelectionStage, PlacementSelectionStage.class);
        // The whole mapped entity is passed to the service; nothing is merged here with a stored
        // copy.
        placementSelectionStageService.update(placementSelectionStage);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        placementSelectionStageService.delete(id);
        // The id echoed back is the one from the request, and any failure in delete propagates
        // unchanged.
        return id;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSPlacementSelectionStage findById(@QueryParam("id") Long id) {
        PlacementSelectionStage placementSelectionStage = placementSelectionStageService.findById(id);
        return mapper.map(placementSelectionStage, WSPlacementSelectionStage.class);
    }

    @GET
    @Path("/findAllByPlacementJobId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByPlacementJobId(@QueryParam("placementJobId") Long placementJobId, @QueryParam("stageName") String stageName) {
        List<WSNameValue> wsNameValues = new ArrayList<>();
        // stageName is passed along with the job id to narrow the results; each name/value model
        // becomes a WSNameValue in the order returned.
        List<NameValueModel> placementSelectionStages = placementSelectionStageService.findAllByPlacementJobId(placementJobId, stageName);
        for (NameValueModel placementSelectionStage : placementSelectionStages) {
            wsNameValues.add(mapper.map(placementSelectionStage, WSNameValue.class));
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllPlacementSelectionProcessById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSPlacementSelectionStage> findAllPlacementSelectionProcessById(@QueryParam("placementJobId") Long placementJobId) {
        List<WSPlacementSelectionStage> placementSelectionStageValues = new ArrayList<>();
        // Returns full stage entities for the job, mapped one to one, rather than the name/value
        // pairs given by findAllByPlacementJobId.
        List<PlacementSelectionStage> placementSelectionStages = placementSelectionStageService.findAllPlacementSelectionProcessById(placementJobId);
        for (PlacementSelectionStage placementSelectionStage : placementSelectionStages) {
            placementSelectionStageValues.add(mapper.map(placementSelectionStage, WSPlacementSelectionStage.class));
        }
        return placementSelectionStageValues;
    }

}
