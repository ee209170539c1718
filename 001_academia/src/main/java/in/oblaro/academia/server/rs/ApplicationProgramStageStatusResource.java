/*
 * Exposes REST endpoints under /applicationProgramStageStatus that store a stage status record and
 * read back the one tied to an application program stage. Each request body or stored entity is
 * converted between the web form and the persistence entity by the injected Dozer mapper. The
 * actual storage and lookup are left to ApplicationProgramStageStatusService. Both endpoints
 * require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicationProgramStageStatusService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * API for application stage status flow of ApplicationProgramStageStatus.
 */
@Component
@Path("/applicationProgramStageStatus")
public class ApplicationProgramStageStatusResource {

    @Autowired
    private ApplicationProgramStageStatusService applicationProgramStageStatusService;

	@Autowired
	private DozerBeanMapper mapper;

    /**
     * Maps the JSON body straight to the entity and returns the id produced by the service's
     * create; no fields are checked here.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSApplicationProgramStageStatus wsApplicationProgramStageStatus) {

        ApplicationProgramStageStatus applicationProgramStageStatus =
                this.mapper.map(wsApplicationProgramStageStatus, ApplicationProgramStageStatus.class);
        return this.applicationProgramStageStatusService.create(applicationProgramStageStatus);
    }

    @GET
    @Path("/getCurrentStatusByApplicationProgramStageStatus")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public WSApplicationProgramStageStatus getCurrentStatusByAppProgStageId(@QueryParam("applicationProgramStageId") Long applicationProgramStageId) {
        // A missing query parameter is rejected before the service is called, with an
        // INSUFFICIENT_PARAMETERS error code.
        if (applicationProgramStageId == null) {
            throw new AcademiaApplicationException("APPLICATION_PROGRAM_STAGE_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }

        ApplicationProgramStageStatus applicationProgramStageStatus =
                applicationProgramStageStatusService.findByApplicationProgramStageId(applicationProgramStageId);
        // With no status stored for the stage the method returns null, which JAX-RS sends as a
        // response with no body instead of an error.
        if (applicationProgramStageStatus != null) {
            return this.mapper.map(applicationProgramStageStatus, WSApplicationProgramStageStatus.class);
        }
        return null;
    }
}
