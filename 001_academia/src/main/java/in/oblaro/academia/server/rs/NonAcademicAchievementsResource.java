/*
 * Handles non-academic achievement records, each carrying a sport event and a level event, for
 * COREERP, APPLICANT and PUBLIC callers. It offers paged listing, create, update, lookup by id and
 * two delete endpoints. Entities are converted to web objects and back through the Dozer mapper.
 * Before saving, create and update pass the person, applicant person, sport event and level event
 * ids to the service for validation, and throw a validation exception when it returns false. Both
 * delete endpoints remove a record only when the caller's person or applicant person id matches
 * the record's owner.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNonAcademicAchievements;
import in.oblaro.academia.server.entity.NonAcademicAchievements;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.NonAcademicAchievementsService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/nonAcademicAchievementsResource")
@Component
public class NonAcademicAchievementsResource {
      @Autowired
      private NonAcademicAchievementsService nonAcademicAchievementsService;
    @Autowired
    private DozerBeanMapper mapper;
     @Autowired
    private ApplicantPersonService applicantPersonService;
    @Autowired
    private PersonService personService;

       @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public GridData<WSNonAcademicAchievements> gridData(
            @QueryParam("page") Long page,
            @QueryParam("applicantPersonId") Long applicantPersonId,
            @QueryParam("personId") Long personId,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {
        // Sort, page and limit are packed into criteria for the service, which also receives
        // personId and applicantPersonId.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<NonAcademicAchievements> nonAcademicAchievementsList = nonAcademicAchievementsService.gridData(dataListCriteria,personId,applicantPersonId);
       List<WSNonAcademicAchievements> wsNonAcademicAchievementsList = new ArrayList(nonAcademicAchievementsList.size());
        for (NonAcademicAchievements nonAcademicAchievements : nonAcademicAchievementsList) {
            
            WSNonAcademicAchievements wsNonAcademicAchievements = MappingUtil.includeCustomData(mapper, nonAcademicAchievements, WSNonAcademicAchievements.class);
          // Display values are copied only when the mapped object has the event. The
          // other-language text is read from the entity, so the entity's event must be present
          // whenever the mapped one is.
          if (wsNonAcademicAchievements.getSportEvent() != null) {
                wsNonAcademicAchievements.setSportEventValue(wsNonAcademicAchievements.getSportEvent().getValue());
                       wsNonAcademicAchievements.getSportEvent().setDisplayOtherLanguage(nonAcademicAchievements.getSportEvent().getValueInOtherLanguage());
            }
           if (wsNonAcademicAchievements.getLevelEvent() != null) {
                // Flattens the level value into its own field, as is done for the sport event
                // above.
                wsNonAcademicAchievements.setLevelEventValue(wsNonAcademicAchievements.getLevelEvent().getValue());
                       wsNonAcademicAchievements.getLevelEvent().setDisplayOtherLanguage(nonAcademicAchievements.getLevelEvent().getValueInOtherLanguage());
            }        
            wsNonAcademicAchievementsList.add(wsNonAcademicAchievements);
        }
           
          // The total is the size of the list the service returned; customPagination receives that
          // list, the page number and the limit. page is unboxed, so it must be supplied.
          Long totalCount = (long) nonAcademicAchievementsList.size();
        GridData<WSNonAcademicAchievements> gridData = new GridData<>();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsNonAcademicAchievementsList, limit);
        return gridData;
    }
    
     @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public Long save(WSNonAcademicAchievements wsNonAcademicAchievements) {
           NonAcademicAchievements nonAcademicAchievements = MappingUtil.includeCustomData(mapper, wsNonAcademicAchievements, NonAcademicAchievements.class);
           // Either owner may be absent; a missing person or applicant person gives a null id
           // instead of failing.
           Long PersonId = wsNonAcademicAchievements.getPerson()!=null ? wsNonAcademicAchievements.getPerson().getId():null;
            Long ApplicantPersonId = wsNonAcademicAchievements.getApplicantPerson()!=null ? wsNonAcademicAchievements.getApplicantPerson().getId():null;
            Long sportEvent = null;
            Long levelEvent = null;
            // Event ids are read from the mapped entity and stay null when it has no event.
            if(nonAcademicAchievements.getSportEvent() !=null){
              sportEvent = nonAcademicAchievements.getSportEvent().getId();
            }
            if(nonAcademicAchievements.getLevelEvent() !=null){
              levelEvent = nonAcademicAchievements.getLevelEvent().getId();  
            }
        
        // The last argument is null here, where update passes the record's own id. The record is
        // created only when validation returns true; otherwise the error key
        // SPORT_EVENT_AND_LEVEL_EVENT_ALREADY_EXIST is thrown and nothing is saved.
        if (nonAcademicAchievementsService.validateNonAcademicAchievements(PersonId,ApplicantPersonId,sportEvent,levelEvent,null)) {
            return nonAcademicAchievementsService.create(nonAcademicAchievements);
        }else{
            throw new AcademiaApplicationException("SPORT_EVENT_AND_LEVEL_EVENT_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }
    
    @PUT
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public void update(WSNonAcademicAchievements wsNonAcademicAchievements)  {
         NonAcademicAchievements nonAcademicAchievements = MappingUtil.includeCustomData(mapper, wsNonAcademicAchievements, NonAcademicAchievements.class);
    
        Long PersonId = wsNonAcademicAchievements.getPerson()!=null ? wsNonAcademicAchievements.getPerson().getId():null;
        Long ApplicantPersonId = wsNonAcademicAchievements.getApplicantPerson()!=null ? wsNonAcademicAchievements.getApplicantPerson().getId():null;
        Long sportEvent = null;
        Long levelEvent = null;
        if(nonAcademicAchievements.getSportEvent() !=null){
            sportEvent = nonAcademicAchievements.getSportEvent().getId();
        }
        if(nonAcademicAchievements.getLevelEvent() !=null){
            levelEvent = nonAcademicAchievements.getLevelEvent().getId();  
        }
        
        // Same validation as create, except that this record's id is given as the last argument.
        if (nonAcademicAchievementsService.validateNonAcademicAchievements(PersonId, ApplicantPersonId,sportEvent,levelEvent,nonAcademicAchievements.getId())) {
            nonAcademicAchievementsService.update(nonAcademicAchievements);
        } else {
            throw new AcademiaApplicationException("SPORT_EVENT_AND_LEVEL_EVENT_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }
       @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
      @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSNonAcademicAchievements findById(@QueryParam("id") Long id) {
        NonAcademicAchievements nonAcademicAchievements = nonAcademicAchievementsService.findById(id);
        return mapper.map(nonAcademicAchievements, WSNonAcademicAchievements.class);
    }
    
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam("Id") @FormParam("id") Long id,
            @ApiParam("Applicant Person Id") @FormParam("applicantPersonId") Long applicantPersonId,
            @ApiParam("Person Id") @FormParam("personId") Long personId) {

        // The record must exist, because its owners are read without a null check.
        NonAcademicAchievements nonAcademicAchievements = nonAcademicAchievementsService.findById(id);

        // The record is deleted when the applicant person id matches its applicant person or the
        // person id matches its person. For example, for a record with applicant 12 and no person,
        // a request with applicantPersonId 12 deletes it, while one with only personId 5 leaves it
        // in place.
        if ((nonAcademicAchievements.getApplicantPerson() != null && applicantPersonId != null && applicantPersonId.equals(nonAcademicAchievements.getApplicantPerson().getId()))
                || (nonAcademicAchievements.getPerson() != null && personId != null && personId.equals(nonAcademicAchievements.getPerson().getId()))) {

                nonAcademicAchievementsService.delete(id);
            

        }
        // The id is returned whether or not the record was removed, so the response does not show
        // which happened.
        return id;
    }
    
     @DELETE
    @Path("/deleteNonAcademicFromNewPortal")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long deleteNonAcademicFromNewPortal(@ApiParam("Id") @QueryParam("id") Long id,
            @ApiParam("Applicant Person Id") @QueryParam("applicantPersonId") Long applicantPersonId,
            @ApiParam("Person Id") @QueryParam("personId") Long personId) {

        // Applies the same ownership check as delete, but the three values come from the query
        // string instead of the form body.
        NonAcademicAchievements nonAcademicAchievements = nonAcademicAchievementsService.findById(id);
        if ((nonAcademicAchievements.getApplicantPerson() != null && applicantPersonId != null && applicantPersonId.equals(nonAcademicAchievements.getApplicantPerson().getId()))
                || (nonAcademicAchievements.getPerson() != null && personId != null && personId.equals(nonAcademicAchievements.getPerson().getId()))) {
            nonAcademicAchievementsService.delete(id);
        }
        // As in delete, the id is returned even when the ownership check fails.
        return id;
    }
    
}
