/*
 * Exposes REST endpoints to create, update, delete, page through and look up an applicant's
 * extracurricular activities, and every endpoint requires the COREERP authority. Each method
 * converts between WSApplicantExtraCurricularActivity and the entity with the shared Dozer mapper,
 * and hands storage to ApplicantExtraCurricularActivityService. The grid endpoint builds a
 * DataListCriteria from the page, limit and sort parameters, fetches one page and the person's
 * total count, and wraps both in GridData. A lighter endpoint reduces each activity to an id and
 * activity-name pair for selection lists.
 */
package in.oblaro.academia.server.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantExtraCurricularActivity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicantExtraCurricularActivityService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * ApplicantExtraCurricularActivityResource.java
 * Purpose: This resource holds all application program
 * interfaces for Applicant Extra Curricular Activity
 */

@Component
@Path("/applicantExtraCurricularActivity")
@Api(value = "Applicant Extra Curricular Activity")
public class ApplicantExtraCurricularActivityResource {
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantExtraCurricularActivityService extracurricularActivityService;
	
    /**
     * Java class literals can't carry type arguments, so this empty subclass gives the Swagger
     * annotation on findByCriteria a concrete class naming the element type.
     */
    private class GridDataWSApplicantExtraCurricularActivity extends GridData<WSApplicantExtraCurricularActivity> {
    }
	
    /**
	 * Creates a record from the first entry of the list.
	 * 
	 * @param wsApplicantExtraCurricularActivity
	 * @return id of the created record
	 */
	@POST
	@Path("/create")
	@Produces(APPLICATION_JSON)
	@Consumes(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(
			@ApiParam(value = "Applicant Extra Curricular Activity") List<WSApplicantExtraCurricularActivity> wsApplicantExtraCurricularActivity) {

		// Only the first element of the list is mapped and saved, and any later ones are ignored;
		// an empty list throws IndexOutOfBoundsException before the service is called.
		ApplicantExtraCurricularActivity extracurricularActivity = mapper.map(wsApplicantExtraCurricularActivity.get(0), ApplicantExtraCurricularActivity.class);
		return extracurricularActivityService.create(extracurricularActivity);
	}

	/**
	 * Updates an existing record.
	 * 
	 * @param wsApplicantExtraCurricularActivity
	 * @return id of the updated record
	 */
	@POST
	@Path("/update")
	@Produces(APPLICATION_JSON)
	@Consumes(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(
			@ApiParam(value = "Applicant Extra Curricular Activity") WSApplicantExtraCurricularActivity wsApplicantExtraCurricularActivity) {
		// Loads the stored record first, so the mapping below writes onto it and fields it doesn't
		// cover keep their stored values.
		ApplicantExtraCurricularActivity extracurricularActivity = extracurricularActivityService
				.findById(wsApplicantExtraCurricularActivity.getId());
		if (null != extracurricularActivity) {
			// Maps onto the loaded entity through the named Dozer mapping
			// "applicantExtraCurricularExclusionMapping", whose field rules live in the Dozer
			// configuration.
			mapper.map(wsApplicantExtraCurricularActivity, extracurricularActivity, "applicantExtraCurricularExclusionMapping");
			// These three setters copy the request values directly after the named mapping, so
			// performance, award date and other event always take the request's values, including
			// null.
			extracurricularActivity.setPerformance(wsApplicantExtraCurricularActivity.getPerformance());
			extracurricularActivity.setAwardDate(wsApplicantExtraCurricularActivity.getAwardDate());
			extracurricularActivity.setOtherEvent(wsApplicantExtraCurricularActivity.getOtherEvent());
			extracurricularActivityService.update(extracurricularActivity);
			// The request's id is returned; it matches the loaded record, since that record was
			// found by this id.
			return wsApplicantExtraCurricularActivity.getId();
		}
		// Reached when no record matches the id, so the caller receives a resource-not-found error
		// instead of a silent insert.
		throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
	}
	
	/**
	 * @param id
	 * @return id of the deleted record
	 */
	@DELETE
	@Path("/delete/{id}")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(
			@ApiParam(value = "Id") @PathParam("id") Long id) {		
		// The id is echoed back unchanged whatever the service did with it.
		extracurricularActivityService.delete(id);
		return id;
	}
	
	/**
	 * @param page
	 * @param limit
	 * @param sort
	 * @param personId
	 * @return GridData<WSApplicantExtraCurricularActivity>
	 */
	@GET
	@Path("/gridData")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSApplicantExtraCurricularActivity.class)
	public GridData<WSApplicantExtraCurricularActivity> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
				@ApiParam(value = "Limit") @QueryParam("limit") int limit,
				@ApiParam(value = "Sort") @QueryParam("sort") String sort,
				@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing query parameter arrives as 0, while page is a
		// Long and may be null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		List<ApplicantExtraCurricularActivity> extracurricularActivities = extracurricularActivityService.findbyApplicantPersonId(personId, dataListCriteria);
		List<WSApplicantExtraCurricularActivity> wsExtracurricularActivities = new ArrayList<WSApplicantExtraCurricularActivity>(extracurricularActivities.size());
				
		// The count covers all of the person's activities, not just this page; for example, 25
		// records with limit 10 give a total of 25 while page 2 holds up to 10 rows, which lets
		// the grid work out three pages.
		Long totalCount = extracurricularActivityService.findTotalCount(personId);
		for (ApplicantExtraCurricularActivity extracurricularActivity : extracurricularActivities)
			wsExtracurricularActivities.add(mapper.map(extracurricularActivity,
					WSApplicantExtraCurricularActivity.class));

		// GridData receives the requested page, the overall count, the mapped rows and the limit,
		// in that order.
		return new GridData<WSApplicantExtraCurricularActivity>(page,
				totalCount, wsExtracurricularActivities, limit);

	}
	/**
	 * Find by Id.
	 * 
	 * @param id
	 * @return WSApplicantExtraCurricularActivity
	 */
	@GET
	@Path("/findByExtraCurricularId")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSApplicantExtraCurricularActivity.class)
	public WSApplicantExtraCurricularActivity findById(
			@ApiParam(value = "Id") @QueryParam("id") Long id) {
		ApplicantExtraCurricularActivity extracurricularActivity = extracurricularActivityService.findById(id);
		// Converts the loaded entity to its web-service form with the default Dozer mapping.
		return mapper.map(extracurricularActivity, WSApplicantExtraCurricularActivity.class);
	}

	/**
	 * Find All By Applicant Person Id.
	 * 
	 * @param personId.
	 * @return list of extraCurricular activity
	 */
	@GET
	@Path("/findAllByApplicantPersonId")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllByApplicantPersonId(
			@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		List<ApplicantExtraCurricularActivity> extracurricularActivities = extracurricularActivityService.findAllByApplicantPersonId(personId);
		// Presized to the entity count; an empty result gives an empty list, and the service's
		// order is kept.
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(extracurricularActivities.size());
		for (ApplicantExtraCurricularActivity extracurricularActivity : extracurricularActivities) {
			// Each activity is cut down to its id and activity name, which is all a name-value
			// list needs.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(extracurricularActivity.getActivityName());
			wsNameValue.setId(extracurricularActivity.getId());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
