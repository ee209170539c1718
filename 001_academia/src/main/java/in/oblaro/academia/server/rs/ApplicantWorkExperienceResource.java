/*
 * Exposes an applicant's work-experience records over REST under /applicantWorkExperience,
 * translating between the JSON-facing WSApplicantWorkExperience and the persisted
 * ApplicantWorkExperience entity. Incoming bodies are converted with MappingUtil.includeCustomData
 * and the shared Dozer mapper, then handed to ApplicantWorkExperienceService. Results come back
 * through the same mapper and are wrapped as paged GridData or as id/name pairs. Spring Security's
 * PreAuthorize limits each endpoint to the listed authorities. The two lookup lists accept COREERP
 * only.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.service.ApplicantWorkExperienceService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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

/**
 * Registered as a Spring component so the autowired mapper and service are injected before JAX-RS
 * dispatches any request to it.
 */
@Component
@Path("/applicantWorkExperience")
@Api(value = "Applicant Work Experience")
public class ApplicantWorkExperienceResource {
    
    /**
     * Shared Dozer mapper, passed into MappingUtil or used directly, for every conversion in both
     * directions.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ApplicantWorkExperienceService applicantWorkExperienceService;

    @POST
    @Path("/create")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(@ApiParam(value = "Applicant Work Experience") WSApplicantWorkExperience wsApplicantWorkExperience) {
        // Custom data is carried along by MappingUtil rather than a plain mapper.map, so create,
        // update and the portal batch all convert the same way.
        ApplicantWorkExperience applicantWorkExperience = MappingUtil.includeCustomData(mapper, wsApplicantWorkExperience, ApplicantWorkExperience.class);
        // Returns the Long the service produces for the saved record, sent back to the caller as
        // JSON.
        return this.applicantWorkExperienceService.create(applicantWorkExperience);
    }

    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Update Record")
    public void update(@ApiParam(value = "Applicant Work Experience") WSApplicantWorkExperience wsApplicantWorkExperience) {
        ApplicantWorkExperience applicantWorkExperience = MappingUtil.includeCustomData(mapper, wsApplicantWorkExperience, ApplicantWorkExperience.class);
        this.applicantWorkExperienceService.update(applicantWorkExperience);
    }

    
    /**
     * A generic type cannot be written as a class literal, so this empty subclass gives the
     * ApiOperation annotation a concrete response type to document.
     */
    private class GridDataWSApplicantWorkExperience extends GridData<WSApplicantWorkExperience> {}
    
    @GET
    @Path("/gridData")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSApplicantWorkExperience.class)
    public GridData<WSApplicantWorkExperience> findByCriteria(@ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId, @ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
        // limit is a primitive int, so when the query parameter is missing JAX-RS binds 0, while a
        // missing page or personId arrives as null and is passed through unchanged.
        DataListCriteria dataListCriteria = new DataListCriteria();
        List<WSApplicantWorkExperience> wsApplicantWorkExperiences = new ArrayList();
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        dataListCriteria.setSorters(sort);
        List<ApplicantWorkExperience> applicantWorkExperiences = this.applicantWorkExperienceService.findByApplicantPersonId(applicantPersonId, dataListCriteria);
        // The total comes from a separate count over the whole person, not from the page size. For
        // example, 23 records at limit 10 give a page of at most 10 rows with count 23.
        Long count = this.applicantWorkExperienceService.count(applicantPersonId);
        if (applicantWorkExperiences.size() > 0) {
            for (ApplicantWorkExperience applicantWorkExperience : applicantWorkExperiences) {
                // Each entity is converted back with custom data included, keeping the grid rows
                // in the same shape the create and update endpoints accept.
                WSApplicantWorkExperience wsApplicantWorkExperience = MappingUtil.includeCustomData(mapper, applicantWorkExperience, WSApplicantWorkExperience.class);
                wsApplicantWorkExperiences.add(wsApplicantWorkExperience);
            }
        }
        // An empty page still returns a GridData, with an empty row list and the service's count.
        return new GridData(page, count, wsApplicantWorkExperiences, limit);
    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record")
    public void delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
        // Reads the id from a form field. deleteWorkExperience below reaches the same service call
        // with the id as a query parameter.
        this.applicantWorkExperienceService.delete(id);
    }

    @GET
    @Path("/findAllExperienceTypes")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllExperienceTypes() {
        // Experience types are converted with a plain mapper.map into WSNameValue, with no
        // custom-data step.
        List<ExperienceType> experienceTypes = this.applicantWorkExperienceService.findAllExperienceType();
        List<WSNameValue> wsExperienceTypes = new ArrayList();
        for (ExperienceType experienceType : experienceTypes) {
            WSNameValue wsNameValue = mapper.map(experienceType, WSNameValue.class);
            wsExperienceTypes.add(wsNameValue);
        }
        return wsExperienceTypes;
    }

    @GET
    @Path("/findAllByApplicantPersonId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllByApplicantPersonId(@ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId) {
        List<ApplicantWorkExperience> applicantWorkExperiences = this.applicantWorkExperienceService.findAllByApplicantPersonId(applicantPersonId);
        List<WSNameValue> wsApplicantWorkExperiences = new ArrayList();
        for (ApplicantWorkExperience applicantWorkExperience : applicantWorkExperiences) {
            // Built by hand rather than mapped: the record id becomes the pair's id and the
            // employer text becomes its value.
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(applicantWorkExperience.getId());
            wsNameValue.setValue(applicantWorkExperience.getEmployer());
            wsApplicantWorkExperiences.add(wsNameValue);
        }
        return wsApplicantWorkExperiences;
    }

    @GET
    @Path("/findByApplicantWorkExperienceId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by Id", response = WSApplicantWorkExperience.class)
    public WSApplicantWorkExperience findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
        // Whatever the service returns for the id is converted with custom data, so the JSON
        // matches what the update endpoint expects.
        ApplicantWorkExperience applicantWorkExperience = this.applicantWorkExperienceService.findApplicantWorkExperienceById(id);
        return MappingUtil.includeCustomData(mapper, applicantWorkExperience, WSApplicantWorkExperience.class);
    }

    @POST
    @Path("/saveFromApplicantPortal")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = String.class)
    public String saveFromApplicantPortal(List<WSApplicantWorkExperience> wsApplicantWorkExperiences) {
        ApplicantWorkExperience applicantWorkExperience = null;
        List<ApplicantWorkExperience> applicantWorkExperiences = new ArrayList();
        for (WSApplicantWorkExperience wsApplicantWorkExperience : wsApplicantWorkExperiences) {
            // Every element is converted before anything is saved, so a conversion failure partway
            // through stops the request before createAll runs.
            applicantWorkExperience = MappingUtil.includeCustomData(mapper, wsApplicantWorkExperience, ApplicantWorkExperience.class);
            applicantWorkExperiences.add(applicantWorkExperience);
        }

        // The whole converted list goes to the service in a single createAll call instead of one
        // create per record.
        this.applicantWorkExperienceService.createAll(applicantWorkExperiences);
        // A fixed marker string is returned once createAll comes back without throwing.
        return "SUCCESS";
    }

    @DELETE
    @Path("/deleteWorkExperience")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record")
    public void deleteWorkExperience(@ApiParam(value = "Id") @QueryParam("id") Long id) {
        this.applicantWorkExperienceService.delete(id);
    }
}
