/*
 * Manages per-student job application status for placement campuses through three JAX-RS
 * endpoints, mapping between web entities and PlacementManageJobApplicationStatus with Dozer and
 * delegating to PlacementManageJobApplicationStatusService. The status update and the save of
 * eligible students both end in the service's updateAll, while the student listing is paged in
 * memory over the full result of the service query rather than by the query itself.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPlacementCampusStudentsModel;
import in.oblaro.academia.common.wsentity.WSPlacementManageJobApplicationStatus;
import in.oblaro.academia.server.entity.PlacementManageJobApplicationStatus;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.service.PlacementManageJobApplicationStatusService;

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
@Path("/placementManageJobApplicationStatusResource")
@Api
public class PlacementManageJobApplicationStatusResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private PlacementManageJobApplicationStatusService placementManageJobApplicationStatusService;

    /**
     * This services is used to update all student eligible job status
     */
    @POST
    @Path("/updateAllStudentJobStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String updateAllStudentJobStatus(List<WSPlacementManageJobApplicationStatus> wSPlacementManageJobApplicationStatus) {
        // The entity list is built first so that updateAll is called once with every mapped entry;
        // an empty request skips the service call but still answers Success.
        List<PlacementManageJobApplicationStatus> wSPlacManageJobApplicationStatus = new ArrayList<>();
        for (WSPlacementManageJobApplicationStatus wSPlacementJobApplicationStatus : wSPlacementManageJobApplicationStatus) {
            PlacementManageJobApplicationStatus placJobAppStatus = mapper.map(wSPlacementJobApplicationStatus,
                    PlacementManageJobApplicationStatus.class);
            wSPlacManageJobApplicationStatus.add(placJobAppStatus);
        }
        if (!wSPlacManageJobApplicationStatus.isEmpty()) {
            placementManageJobApplicationStatusService.updateAll(wSPlacManageJobApplicationStatus);
        }
        return "Success";
    }

    /**
     * This services is used to find all students campus list by placement campus id
     */
    @GET
    @Path("/findStudentsRecordByPlacementCampusId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public GridData<WSPlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("placementCampusId") Long placementCampusId,
            @QueryParam("whetherAllowed") Boolean whetherAllowed) {
        // The service returns every student row for the campus, and page and limit are applied
        // afterwards by customPagination over the full mapped list, whose size is passed as the
        // total. Page is unboxed with intValue, so the request has to supply it.
        List<PlacementCampusStudentsModel> campusStudentStatusMList = placementManageJobApplicationStatusService
                .findRecordByPlacementCampusId(placementCampusId);
        List<WSPlacementCampusStudentsModel> wsCampusStudentsModelList = new ArrayList<>();
        campusStudentStatusMList.forEach(campusMJAStatus -> wsCampusStudentsModelList.add(mapper.map(campusMJAStatus, WSPlacementCampusStudentsModel.class)));
        GridData<WSPlacementCampusStudentsModel> gridData = new GridData<WSPlacementCampusStudentsModel>();
        return gridData.customPagination((page.intValue()), Long.valueOf(wsCampusStudentsModelList.size()).intValue(), wsCampusStudentsModelList, limit);
    }

    /**
     * This services is used to save all students which are eligible to provide
     * jobs by placement campus
     */
    @POST
    @Path("/saveAllStudentsEligibleForJob")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<PlacementManageJobApplicationStatus> saveAllStudentsEligibleForJob(List<WSPlacementManageJobApplicationStatus> wSPlacementManageJobApplicationStatus) {
        // The service receives the raw web entities and returns the matching status records. These
        // records are then written through updateAll and returned to the caller as entities rather
        // than as web entities.
        List<PlacementManageJobApplicationStatus> PlacJobAppStatusRecord = placementManageJobApplicationStatusService
                .findJobAppStatusRecord(wSPlacementManageJobApplicationStatus);
        placementManageJobApplicationStatusService.updateAll(PlacJobAppStatusRecord);
        return PlacJobAppStatusRecord;
    }
}
