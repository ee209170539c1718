/*
 * Exposes JAX-RS endpoints under scholarshipAcademyLocation that link scholarships to academy
 * locations and to their programs and batches. Most handlers put query parameters into a
 * DataListCriteria, or forward them straight to ScholarshipAcademyLocationService, and wrap the
 * result. Grids get a GridData whose total is counted separately. updatePrograms does its own
 * work: it loads a location record, reconciles its ScholarshipProgram set against the submitted
 * program ids and hands the changed entity back to the service. The bulk mapping update runs on a
 * short-lived background thread, and the delete and status endpoints require the COREERP
 * authority.
 */
package in.oblaro.academia.server.scholarship.rs;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.scholarship.WSAcademyLocationPrograms;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALListModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALRequestModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALWithProgramAndBatchModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.scholarship.service.ScholarshipAcademyLocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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
@Path("scholarshipAcademyLocation")
public class ScholarshipAcademyLocationResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ScholarshipAcademyLocationService scholarshipAcademyLocationService;


    @Path("scholarshipALGridData")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<WSScholarshipALListModel> findAllByScholarshipId(@QueryParam("scholarshipId") Long scholarshipId, @QueryParam("page") Long page,
                                                                     @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // A missing limit arrives as 0 because it is a primitive int, while a missing page stays
        // null. Both go into the criteria unchanged.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<WSScholarshipALListModel> wsScholarshipALListModelsList = scholarshipAcademyLocationService.findByScholarshipId(scholarshipId, dataListCriteria);
        // The total comes from a separate count over the whole scholarship, so the grid gets the
        // full record count rather than the size of this page.
        Long totalRecords = this.scholarshipAcademyLocationService.countAllSALByScholarshipId(scholarshipId);
        return new GridData<>(page, totalRecords, wsScholarshipALListModelsList, limit);
    }

    @Path("updatePrograms")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateAcademyLocationPrograms(WSAcademyLocationPrograms wsAcademyLocationPrograms) {
        Long scholarshipAcademyLocationId = wsAcademyLocationPrograms.getScholarshipAcademyLocationId();
        ScholarshipAcademyLocation scholarshipAcademyLocationRecord = this.scholarshipAcademyLocationService.findById(scholarshipAcademyLocationId);

        List<Long> programIds = wsAcademyLocationPrograms.getProgramIds();
        // Links to drop are only collected here and removed after all loops, so the set is never
        // changed while a loop walks it.
        List<Object> recordsToRemove = new ArrayList<>();

        Set<ScholarshipProgram> scholarshipPrograms = scholarshipAcademyLocationRecord.getScholarshipPrograms();

        // Each submitted id is compared with every existing link. The matching link marks that id
        // as present, and any link whose program id was not submitted is queued, possibly more
        // than once. Example: with existing programs 1 and 2 and request [2, 3], link 1 is queued
        // twice and 3 gets a new link, so the set ends as 2 and 3.
        if (programIds != null && programIds.size() > 0) {
            for (Long programId : programIds) {
                boolean programPresent = false;

                for (ScholarshipProgram scholarshipProgram : scholarshipPrograms) {

                    if (scholarshipProgram.getProgram().getId().equals(programId)) {
                        programPresent = true;
                    }

                    if (!programIds.contains(scholarshipProgram.getProgram().getId())) {
                        recordsToRemove.add(scholarshipProgram);
                    }
                }

                // The new link is added only after the inner loop has finished. Its program and
                // location are objects carrying only an id, not loaded entities.
                if (!programPresent) {
                    ScholarshipProgram scholProg = new ScholarshipProgram();
                    ScholarshipAcademyLocation scholarshipAcademyLocation = new ScholarshipAcademyLocation();
                    Program program = new Program();
                    program.setId(programId);
                    scholProg.setProgram(program);
                    scholarshipAcademyLocation.setId(wsAcademyLocationPrograms.getScholarshipAcademyLocationId());
                    scholProg.setScholarshipAcademyLocation(scholarshipAcademyLocation);

                    scholarshipPrograms.add(scholProg);
                }
            }
        } else if (scholarshipPrograms.size() > 0) {
            // A null or empty id list queues every existing link, which clears all programs from
            // the location.
            for (ScholarshipProgram scholarshipProgram : scholarshipPrograms) {
                recordsToRemove.add(scholarshipProgram);
            }
        }
        // Entries queued twice do no harm, because removeAll simply finds nothing more to remove.
        scholarshipPrograms.removeAll(recordsToRemove);

        scholarshipAcademyLocationRecord.setScholarshipPrograms(scholarshipPrograms);
        this.scholarshipAcademyLocationService.updateAcademyLocationPrograms(scholarshipAcademyLocationRecord);

    }

    @Path("getAssociatedScholarshipAcademyLocations")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> getAssociatedScholarshipAcademyLocations(@QueryParam("scholarshipId") Long scholarshipId) {
        // Each entry carries only the id of the underlying academy location, not the id of the
        // scholarship-location link. Its value is left unset.
        List<ScholarshipAcademyLocation> scholarshipAcademyLocations = this.scholarshipAcademyLocationService.findAcademyLocationsByScholarshipId(scholarshipId);
        List<WSNameValue> wsScholarshipALListModelsList = new ArrayList<>(scholarshipAcademyLocations.size());
        for (ScholarshipAcademyLocation scholarshipAcademyLocation : scholarshipAcademyLocations) {
            WSNameValue entry = new WSNameValue();
            entry.setId(scholarshipAcademyLocation.getAcademyLocation().getId());
            wsScholarshipALListModelsList.add(entry);
        }
        return wsScholarshipALListModelsList;
    }

    @Path("/getMappedScholarship")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> getMappedScholarship(@QueryParam("scholarshipId") Long scholarshipId, @QueryParam("academyLocationId") Long academyLocationId,
                                                  @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("accountYearId") Long accountYearId,
                                                  @QueryParam("categoryName") ScholarshipCategoryEnum categoryName, @QueryParam("qry") String qry, @QueryParam("statusCheck") Boolean statusCheck) {
        // All filters are forwarded unchanged. Omitted parameters arrive as null, and JAX-RS turns
        // the categoryName string into a ScholarshipCategoryEnum.
        return this.scholarshipAcademyLocationService.getMappedScholarship(scholarshipId, academyLocationId, programId, batchId, accountYearId, categoryName, qry, statusCheck);
    }

    @Path("/getAllALAndProgramAndBatchByScholarshipId")
    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<WSScholarshipALWithProgramAndBatchModel> findAllALAndProgramAndBatchByScholarshipId(@QueryParam("scholarshipId") String scholarshipId, @QueryParam("page") Long page,
                                                                                                        @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // This uses the same paging setup as the grid above. Here the scholarship id is taken as a
        // String and passed to the code-based service methods.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<WSScholarshipALWithProgramAndBatchModel> wsScholarshipALWithProgramAndBatchModelList = scholarshipAcademyLocationService.findAllALAndProgramAndBatchByScholarshipCode(scholarshipId, dataListCriteria);
        // The total is counted separately from the page query, as in the first grid.
        Long totalRecords = this.scholarshipAcademyLocationService.countAllALAndProgramAndBatchByScholarshipCode(scholarshipId);
        return new GridData<>(page, totalRecords, wsScholarshipALWithProgramAndBatchModelList, limit);
    }

    @POST
    @Path("updateALProgramBatchesForScholarship")
    @Consumes(MediaType.APPLICATION_JSON)
    public String updateALProgramBatchesForSchorship(WSScholarshipALRequestModel wsScholarshipALRequestModel) {

        // Work starts only for a non-null request that has a scholarship id. Otherwise a message
        // is returned and nothing is scheduled.
        if(wsScholarshipALRequestModel != null && wsScholarshipALRequestModel.getScholarshipId() != null) {
            // Each call creates its own single-thread scheduler, which runs the mapping once after
            // 100 milliseconds. The HTTP response is therefore returned before the mapping begins.
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(() -> {
                try {
                    scholarshipAcademyLocationService.startScholarshipMappingAsync(wsScholarshipALRequestModel);
                } finally {
                    // Shutting down in finally lets the scheduler's non-daemon thread end after
                    // its one task, even if the mapping throws. Without it, every request would
                    // leave an idle thread alive.
                    scheduler.shutdown();
                }
            }, 100, TimeUnit.MILLISECONDS);
            // This text only confirms that the mapping was scheduled, not that it succeeded.
            return "<b>Scholarship Mapping started successfully</b>";
        }
        else{
            return "<b>Scholarship Id is blank</b>";
        }

    }


    /**
     * Spring Security checks the COREERP authority before the method runs. The location, program
     * and batch ids are forwarded as given, nulls included.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {

        this.scholarshipAcademyLocationService.deleteScholarshipAcademyLocationWithProgramAndBatch(id, programId, batchId);

    }

    @GET
    @Path("/checkScholarshipMappingStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String checkScholarshipMappingStatus(@QueryParam("scholarshipId") Long scholarshipId) {

        // The service's status text for the scholarship is returned as is. This and delete are the
        // only endpoints in this class guarded by PreAuthorize.
        return this.scholarshipAcademyLocationService.getScholarshipMappingStatus(scholarshipId);

    }

}
