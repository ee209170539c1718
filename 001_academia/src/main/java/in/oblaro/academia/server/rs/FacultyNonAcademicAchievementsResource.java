/*
 * Provides REST endpoints for a person's non-academic achievement records, which carry a sport
 * event and a level event. Callers with COREERP, APPLICANT or PUBLIC authority can use them. The
 * grid, create and update routes convert objects with MappingUtil.includeCustomData on top of the
 * Dozer mapper, while findById uses the plain mapper. Create and update first ask the service to
 * validate the combination of person, sport event and level event. On a failed check, create
 * throws an error, but update returns an error string. Delete removes a record only when the
 * caller's personId matches the person on that record.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNonAcademicAchievements;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.FacultyNonAcademicAchievementsService;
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

@Component
@Path("/facultyNonAcademicAchievementsResource")
public class FacultyNonAcademicAchievementsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FacultyNonAcademicAchievementsService facultyNonAcademicAchievementsService;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public GridData<WSNonAcademicAchievements> gridData(@QueryParam("page") Long page,@QueryParam("applicantPersonId") Long applicantPersonId,@QueryParam("personId") Long personId,@QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// Sort, page and limit are packed into a criteria object by ResourceUtils. The service
		// receives this object together with personId and applicantPersonId.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,page, limit);

		List<FacultyNonAcademicAchievements> facultyNonAcademicAchievementsList = facultyNonAcademicAchievementsService.gridData(dataListCriteria,personId,applicantPersonId);
		List<WSNonAcademicAchievements> wsNonAcademicAchievementsList = new ArrayList<WSNonAcademicAchievements>(facultyNonAcademicAchievementsList.size());
		
		for(FacultyNonAcademicAchievements facultyNonAcademicAchievements:facultyNonAcademicAchievementsList) {
			WSNonAcademicAchievements wsNonAcademicAchievements = MappingUtil.includeCustomData(mapper, facultyNonAcademicAchievements, WSNonAcademicAchievements.class);
				
			// The sport and level event values are read without failing when either event is
			// absent. They are set only when they are non-null, so a null never overwrites what
			// the mapper already put on the web entity.
			String sportEventValue = facultyNonAcademicAchievements.getSportEvent() != null ? facultyNonAcademicAchievements.getSportEvent().getValue() : null;
			String levelEventValue = facultyNonAcademicAchievements.getLevelEvent() != null ? facultyNonAcademicAchievements.getLevelEvent().getValue() : null;
			
			if(sportEventValue != null)
			wsNonAcademicAchievements.setSportEventValue(sportEventValue);
			if(levelEventValue != null)
				wsNonAcademicAchievements.setLevelEventValue(levelEventValue);
			
			wsNonAcademicAchievementsList.add(wsNonAcademicAchievements);
		}
		
		// The total is the size of the list the service returned, not the result of a separate
		// count query.
		Long totalCount = (long)facultyNonAcademicAchievementsList.size();
		
		GridData gridData = new GridData();
		// page must be present because intValue is called on it.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(),
				wsNonAcademicAchievementsList, limit);
		return gridData;
	}
	
	/**
	 * @param wsNonAcademicAchievements
	 * @return Long
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long save(WSNonAcademicAchievements wsNonAcademicAchievements) {
		
		FacultyNonAcademicAchievements facultyNonAcademicAchievements = MappingUtil.includeCustomData(mapper, wsNonAcademicAchievements, FacultyNonAcademicAchievements.class);
		
		// The person id comes from the request, while the sport and level event ids come from the
		// mapped entity. The second and last validation arguments are null on create.
		Long PersonId = wsNonAcademicAchievements.getPerson()!=null ? wsNonAcademicAchievements.getPerson().getId() : null;
		Long sportEventId = facultyNonAcademicAchievements.getSportEvent()!= null ? facultyNonAcademicAchievements.getSportEvent().getId() : null;
		Long levelEventId = facultyNonAcademicAchievements.getLevelEvent()!= null ? facultyNonAcademicAchievements.getLevelEvent().getId() : null;
		// When validation returns true, the record is created and its new id is returned. When it
		// returns false, an AcademiaApplicationException with VALIDATION_EXCEPTION is thrown and
		// nothing is saved.
		if(facultyNonAcademicAchievementsService.validateNonAcademicAchievements(PersonId,null,sportEventId,levelEventId,null)) {
			return facultyNonAcademicAchievementsService.create(facultyNonAcademicAchievements);
		}else {
			throw new AcademiaApplicationException("SPORT_EVENT_AND_LEVEL_EVENT_ALREADY_EXIST",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}
	
	/**
	 * @param wsNonAcademicAchievements
	 */
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String update(WSNonAcademicAchievements wsNonAcademicAchievements) {
		FacultyNonAcademicAchievements facultyNonAcademicAchievements = MappingUtil.includeCustomData(mapper, wsNonAcademicAchievements, FacultyNonAcademicAchievements.class);
		
		Long PersonId = wsNonAcademicAchievements.getPerson()!=null ? wsNonAcademicAchievements.getPerson().getId() : null;
		Long sportEventId = facultyNonAcademicAchievements.getSportEvent()!= null ? facultyNonAcademicAchievements.getSportEvent().getId() : null;
		Long levelEventId = facultyNonAcademicAchievements.getLevelEvent()!= null ? facultyNonAcademicAchievements.getLevelEvent().getId() : null;
		// Unlike create, this call passes the record's own id as the last validation argument.
		if(facultyNonAcademicAchievementsService.validateNonAcademicAchievements(PersonId,null,sportEventId,levelEventId,facultyNonAcademicAchievements.getId())) {
			  facultyNonAcademicAchievementsService.update(facultyNonAcademicAchievements);
			  return "SUCCESS";
		}else {
			// A failed check is reported as a plain return string rather than an exception, so the
			// client must check for SUCCESS.
			return "SPORT_EVENT_AND_LEVEL_EVENT_ALREADY_EXIST";
			}
	}
	
	/**
	 * @param id
	 * @return WSNonAcademicAchievements
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSNonAcademicAchievements findById(@QueryParam("id") Long id){
		FacultyNonAcademicAchievements facultyNonAcademicAchievements = facultyNonAcademicAchievementsService.findById(id);
		// This route converts with the plain Dozer mapper instead of includeCustomData.
		return mapper.map(facultyNonAcademicAchievements,
				WSNonAcademicAchievements.class);
	}
	
	/**
	 * Deletes the record only when it is linked to the given person.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @FormParam("id") Long id
			,  @ApiParam(value = "Applicant Person Id")
								@FormParam("applicantPersonId") Long applicantPersonId,
				  @ApiParam(value = "Person Id") @FormParam("personId") Long personId) {
		FacultyNonAcademicAchievements facultyNonAcademicAchievements = facultyNonAcademicAchievementsService.findById(id);

		// The record is deleted only when it has a person and personId equals that person's id.
		// For example, if the record's person is 12, a personId of 12 deletes it, while 13 or null
		// leaves it in place.
		if(facultyNonAcademicAchievements.getPerson()!=null && personId != null && personId.equals(facultyNonAcademicAchievements.getPerson().getId())) {
			facultyNonAcademicAchievementsService.delete(id);
		}
		
		
	// The id is returned whether or not anything was deleted, so the response does not show
	// whether the delete happened.
	return id;

	}
	
	
	
}
