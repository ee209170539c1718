/*
 * Starts import jobs for uploaded files through ImportUtilityJobTriggerService. One endpoint
 * forces a single run by id and returns the service's string. The other looks up every pending
 * uploaded file and forces a run for each one in turn.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.service.ImportUtilityJobTriggerService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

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
@Path("/importUtilityJobTrigger")
public class ImportUtilityJobTriggerResource {
    @Autowired
    private ImportUtilityJobTriggerService importUtilityJobTriggerService;
    @Autowired
    private ImportUtilityUploadedFileService importUtilityUploadedFileService;

    @GET
    @Path("/jobForceRun")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String forceRun(@QueryParam("jobName") Long id) {
        // Although the query parameter is named jobName, it is bound as a Long id, and it is null
        // when it is absent. This endpoint also accepts the PUBLIC authority as well as COREERP.
        return importUtilityJobTriggerService.forceRun(id);
    }

    @GET
    @Path("/runAllPending")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void runAllPending() {
        List<ImportUtilityUploadedFile> list = importUtilityUploadedFileService.findAllPending();
        // Runs happen one after another on the request thread, and their returned strings are
        // discarded. An exception thrown by one forceRun leaves the remaining pending files
        // unprocessed.
        list.forEach(importUtilityUploadedFile -> {
            importUtilityJobTriggerService.forceRun(importUtilityUploadedFile.getId());
        });
    }

}
