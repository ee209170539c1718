/*
 * Manages examiner nominations for a person for COREERP users, covering create, update, delete and
 * listing. Create and update first convert the web object to an entity. They then query the
 * service for the person's existing nominations and reject any duplicate with a validation
 * exception before saving. A person may hold each examiner type only once, and each examiner user
 * only once; update applies the same rules but ignores the record being edited.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNominateExaminers;
import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NominateExaminersModel;
import in.oblaro.academia.server.service.NominateExaminersService;
import in.oblaro.academia.server.util.MappingUtil;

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

@Path("/nominateExaminers")
@Component
public class NominateExaminersResource {
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * These are message prefixes; when a duplicate is found, the clashing examiner's print name or
     * examiner type value is appended.
     */
    private static final String ALREADY_MAPPED = "Examiner Type already mapped with ";
    private static final String ALREADY_MAPPED_USER = "Selected User is already mapped ";
    

    @Autowired
    private NominateExaminersService nominateExaminersService;
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSNominateExaminers wsNominateExaminers) {
        NominateExaminers nominateExaminers = MappingUtil.includeCustomData(mapper, wsNominateExaminers, NominateExaminers.class);
        // The person, examiner type and examiner name must all be present in the request, because
        // their ids are read without null checks.
        Long personId = wsNominateExaminers.getPerson().getId();
        // This query returns the person's nominations with the requested examiner type; any match
        // means the type is taken, and the message names the examiner who holds it.
        List<NominateExaminers> listExaminerType = nominateExaminersService.findNominateExaminersDetailsRecord(personId, wsNominateExaminers.getExaminerType().getId(), null);
        for (NominateExaminers lm : listExaminerType) {
            if(lm.getExaminerType().getId().equals(wsNominateExaminers.getExaminerType().getId())){
                throw new AcademiaApplicationException(ALREADY_MAPPED + lm.getExaminerName().getPrintName(), ErrorCodeEnum.VALIDATION_EXCEPTION);}
        }
        // The second query searches by examiner user instead of type; a match means this user is
        // already nominated for the person, and the message gives the type they hold.
        List<NominateExaminers> listExaminerNameId = nominateExaminersService.findNominateExaminersDetailsRecord(personId, null , wsNominateExaminers.getExaminerName().getId());
        for (NominateExaminers ls : listExaminerNameId) {
           if(ls.getExaminerName().getId().equals(wsNominateExaminers.getExaminerName().getId())){
                throw new AcademiaApplicationException(ALREADY_MAPPED_USER + ls.getExaminerType().getValue(), ErrorCodeEnum.VALIDATION_EXCEPTION);}
        }
        // Reached only when both checks find no clash; the service returns the new record's id.
        return nominateExaminersService.create(nominateExaminers);
    }

    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSNominateExaminers wsNominateExaminers) {
        NominateExaminers nominateExaminers = MappingUtil.includeCustomData(mapper, wsNominateExaminers, NominateExaminers.class);
        // The request id must be non-null, because compareTo is called on it in each check below.
        Long personId = wsNominateExaminers.getPerson().getId();
        List<NominateExaminers> listExaminerType = nominateExaminersService.findNominateExaminersDetailsRecord(personId, wsNominateExaminers.getExaminerType().getId(), null);
        for (NominateExaminers lm : listExaminerType) {
            // Records with the request's own id are skipped, so a nomination saved with its type
            // unchanged does not clash with itself. For example, when editing record 7 with type
            // 3: if the query returns 7 and 9, record 9 causes rejection; if it returns only 7,
            // the check passes.
            if (wsNominateExaminers.getId().compareTo(lm.getId()) !=0 && lm.getExaminerType().getId().equals(wsNominateExaminers.getExaminerType().getId())){
                throw new AcademiaApplicationException(ALREADY_MAPPED + lm.getExaminerName().getPrintName(), ErrorCodeEnum.VALIDATION_EXCEPTION);}
        }
        List<NominateExaminers> listExaminerNameId = nominateExaminersService.findNominateExaminersDetailsRecord(personId, null , wsNominateExaminers.getExaminerName().getId());
        for (NominateExaminers ls : listExaminerNameId) {
           if(wsNominateExaminers.getId().compareTo(ls.getId()) !=0 && ls.getExaminerName().getId().equals(wsNominateExaminers.getExaminerName().getId())){
                throw new AcademiaApplicationException(ALREADY_MAPPED_USER + ls.getExaminerType().getValue(), ErrorCodeEnum.VALIDATION_EXCEPTION);}
        }
        // The third query uses type and user together; any returned record other than the one
        // being edited rejects the update.
        List<NominateExaminers> listExaminer = nominateExaminersService.findNominateExaminersDetailsRecord(personId, wsNominateExaminers.getExaminerType().getId(), wsNominateExaminers.getExaminerName().getId());
        for (NominateExaminers gl : listExaminer) {
            if (wsNominateExaminers.getId().compareTo(gl.getId()) !=0){
                throw new AcademiaApplicationException(ALREADY_MAPPED_USER + gl.getExaminerName().getPrintName(), ErrorCodeEnum.VALIDATION_EXCEPTION);}
        }
         
        // Runs only after all three checks pass.
        nominateExaminersService.update(nominateExaminers);

    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        nominateExaminersService.delete(id);
    }

    @GET
    @Path("/findNominateExaminersGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<NominateExaminersModel> findNominateExaminersGridData(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        GridData<NominateExaminersModel> gridData = new GridData<>();
        // The whole list for the person is fetched, and its size becomes the total count.
        List<NominateExaminersModel> nominateExaminersList = nominateExaminersService.findNominateExaminersDetails(personId);
        Integer totalCount = nominateExaminersList.size();
        // page is unboxed here, so it must be supplied; an absent limit arrives as 0 because it is
        // a primitive int.
        gridData = gridData.customPagination(page.intValue(), totalCount, nominateExaminersList, limit);
        return gridData;
    }

      @GET
    @Path("/findNominateExaminersByPersonId")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NominateExaminersModel> findNominateExaminersByPersonId(@QueryParam("personId") Long personId) {
        // Returns the service's models unchanged, without pagination.
        return nominateExaminersService.findNominateExaminersByPersonId(personId);
    }

}
