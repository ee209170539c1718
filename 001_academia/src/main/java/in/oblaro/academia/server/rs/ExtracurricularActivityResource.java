/*
 * Exposes REST endpoints under /extraCurricularActivity that create, update, delete and look up
 * extracurricular activity records, each one requiring the COREERP authority. Writes turn JSON web
 * entities into persistence entities with the shared Dozer mapper and pass them to the activity
 * service, and reads map them back. Creation looks up the booked event named by the first
 * submitted record to fill in each record's organization, and flags each person's faculty profile
 * tab. Paged reads build a DataListCriteria from page, limit and sort, then wrap the rows and a
 * separately counted total in GridData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventDetails;
import in.oblaro.academia.common.wsentity.WSExtracurricularActivity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ResourceBookingDataModel;
import in.oblaro.academia.server.service.ExtracurricularActivityService;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the autowired collaborators below are injected, and the
 * JAX-RS path prefixes every endpoint in the class.
 */
@Component
@Path("/extraCurricularActivity")
@Api(value = "Extracurricular Activity")
public class ExtracurricularActivityResource {

	/**
	 * Used for whole-object conversion and, in update, for a named mapping that copies a request
	 * onto an already loaded entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExtracurricularActivityService extracurricularActivityService;

	/**
	 * Passed to ResourceUtils so each saved person's faculty profile is marked for the
	 * extracurricular activity tab.
	 */
	@Autowired
	private FacultyProfileService facultyProfileService;

	/**
	 * Source of the booked event whose conductor or academy name becomes each new activity's
	 * organization.
	 */
	@Autowired
	private ResourceBookingService resourceBookingService;

	/**
	 * Saves a batch of activities in one service call. The event is read from the first element
	 * only, so callers must send records that all belong to a single event.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public void create(
			@ApiParam(value = "Extracurricular Activity") List<WSExtracurricularActivity> wsExtracurricularActivities) {

		
		// Holds the person ids already accepted, so a second record for the same person is
		// dropped. For person ids [5, 5, 7], only the first 5 and the 7 are saved.
		Set<Long> personIds = new HashSet<>();
		List<ExtracurricularActivity> extracurricularActivities = new ArrayList<>(
				wsExtracurricularActivities.size());
		
			
			
			// An empty batch returns before any lookup, so no event check, profile change or save
			// happens.
			if (wsExtracurricularActivities.isEmpty()) {
				return;
			}
			// Only the first element is mapped here, to read its event reference. The loop below
			// maps every element again on its own.
			ExtracurricularActivity  extracurricularActivity  = mapper.map(wsExtracurricularActivities.get(0),ExtracurricularActivity .class);
			// A missing event reference rejects the whole batch with 400 before anything is saved.
			if (extracurricularActivity.getEventId() == null) {
				throw new WebApplicationException(Response.Status.BAD_REQUEST);
			}
			
			// The event is fetched once by the first record's event id and reused for every record
			// in the loop. An unknown event also yields 400.
			ResourceBookingDataModel event = resourceBookingService.findByEventId(extracurricularActivity.getEventId().getId());
			if (event == null) {
				throw new WebApplicationException(Response.Status.BAD_REQUEST);
			}
		
		
		for (WSExtracurricularActivity wsExtracurricularActivity : wsExtracurricularActivities) {
			// Each record needs a non-null person, because its id is read here before anything
			// else. A duplicate person skips mapping, organization assignment and the profile
			// status change.
			if (personIds.contains(wsExtracurricularActivity.getPerson().getId())) {
				continue;
			}
			
		
			final ExtracurricularActivity newExtracurricularActivity = mapper.map(wsExtracurricularActivity,
					ExtracurricularActivity.class);
			
			
			// Organization precedence: the event's conductor if it is set; otherwise, for an event
			// named OTHEREVENT in any letter case, the value the client sent; otherwise the
			// event's academy name.
			if(event.getConductedBy()!=null)
				newExtracurricularActivity.setOrganization(event.getConductedBy());
			
			else if (event.getEventName().equalsIgnoreCase("OTHEREVENT"))
				newExtracurricularActivity.setOrganization(newExtracurricularActivity.getOrganization());
			
			else
				newExtracurricularActivity.setOrganization(event.getAcademyName());

			extracurricularActivities.add(newExtracurricularActivity);
			// The id is added only after the record is accepted, so the first occurrence of a
			// person wins.
			personIds.add(wsExtracurricularActivity.getPerson().getId());

			// Called once per distinct person, in input order, before the single createAll call.
			ResourceUtils.chageFacultyProfileStatus(wsExtracurricularActivity.getPerson().getId(), facultyProfileService,
					PersonTabs.EXTRACURRICULAR_ACTIVITY);
		}
		// All accepted records are persisted together after the loop has finished.
		extracurricularActivityService.createAll(extracurricularActivities);
	}

	/**
	 * Loads the stored activity by the incoming id, clears fields the request left blank, then
	 * copies the request onto the entity through a named mapping.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(
			@ApiParam(value = "Extracurricular Activity") WSExtracurricularActivity wsExtracurricularActivity) {
		final ExtracurricularActivity extracurricularActivity = extracurricularActivityService
				.findById(wsExtracurricularActivity.getId());
		
	
		// An unknown id fails with a RESOURCE_NOT_FOUND application error, and no record is
		// created.
		if (null == extracurricularActivity) {
			throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
		}
		if (null != extracurricularActivity) {
			
			// A null incoming value, or an empty one for text fields, nulls the matching stored
			// field before the mapping step, so clearing a field in the request clears it in
			// storage.
			if(wsExtracurricularActivity.getOtherEvent()==null || wsExtracurricularActivity.getOtherEvent().isEmpty() )
				extracurricularActivity.setOtherEvent(null); 
			
			if(wsExtracurricularActivity.getActivityType()==null)
				extracurricularActivity.setActivityType(null); 
			
			if(wsExtracurricularActivity.getActivityName()==null || wsExtracurricularActivity.getActivityName().isEmpty())
				extracurricularActivity.setActivityName(null); 
			
			if(wsExtracurricularActivity.getOrganization()==null || wsExtracurricularActivity.getOrganization().isEmpty())
				extracurricularActivity.setOrganization(null); 
			
			if(wsExtracurricularActivity.getCommunity()==null)
				extracurricularActivity.setCommunity(null); 
			
			if(wsExtracurricularActivity.getAwardDate()==null)
				extracurricularActivity.setAwardDate(null); 
			
			if(wsExtracurricularActivity.getPerformance()==null || wsExtracurricularActivity.getPerformance().isEmpty())
				extracurricularActivity.setPerformance(null); 
			
			if(wsExtracurricularActivity.getRemarks()==null ||wsExtracurricularActivity.getRemarks()=="" || wsExtracurricularActivity.getRemarks().isEmpty())
				extracurricularActivity.setRemarks(null); 
			
			wsExtracurricularActivity.getRemarks();
				
			// Copies the request onto the loaded entity using the mapping id
			// extraCurricularExclusionMapping, whose field rules live in the Dozer configuration.
			mapper.map(wsExtracurricularActivity, extracurricularActivity, "extraCurricularExclusionMapping");
			// Performance and award date are set directly after mapping, so the request's values
			// for these two always win, null included.
			extracurricularActivity.setPerformance(wsExtracurricularActivity.getPerformance());
			extracurricularActivity.setAwardDate(wsExtracurricularActivity.getAwardDate());
		}
	
		extracurricularActivityService.update(extracurricularActivity);
		// Returns the request id, which is the id the entity was loaded by.
		return wsExtracurricularActivity.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @PathParam("id") Long id) {
		extracurricularActivityService.delete(id);
		return id;
	}
	
	
	/**
	 * Pages one person's activities. The total comes from a separate count query, so the grid can
	 * report rows beyond this page.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSExtracurricularActivity.class)
	public GridData<WSExtracurricularActivity> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so an absent query parameter arrives as 0 and is stored as 0L.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<ExtracurricularActivity> extracurricularActivities = extracurricularActivityService
				.findbyPersonId(personId, dataListCriteria);
		List<WSExtracurricularActivity> wsExtracurricularActivities = new ArrayList<>(extracurricularActivities.size());
		
		Long totalCount = extracurricularActivityService.findTotalCount(personId);


		for (ExtracurricularActivity extracurricularActivity : extracurricularActivities) {
			wsExtracurricularActivities
					.add(mapper.map(extracurricularActivity, WSExtracurricularActivity.class));
		}
		return new GridData<>(page, totalCount, wsExtracurricularActivities,
				limit);
	}
	
	@GET
	@Path("/findByExtraCurricularId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSExtracurricularActivity.class)
	public WSExtracurricularActivity findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		ExtracurricularActivity extracurricularActivity = extracurricularActivityService.findById(id);
		if (extracurricularActivity == null) {
			return null;
		}
		return mapper.map(extracurricularActivity,
				WSExtracurricularActivity.class);
	}

	@GET
	@Path("/findAllByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllByPersonId(@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {
		List<ExtracurricularActivity> extracurricularActivities = extracurricularActivityService
				.findAllByPersonId(personId);
		List<WSNameValue> wsNameValues = new ArrayList<>(extracurricularActivities.size());
		for (ExtracurricularActivity extracurricularActivity : extracurricularActivities) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(extracurricularActivity.getActivityName());
			wsNameValue.setId(extracurricularActivity.getId());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	
	/**
	 * Searches activities across optional filters and flattens each row map into a WSEventDetails.
	 * Null filters reach the service unchanged.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEventDetails.class)
	public GridData<WSEventDetails> findAll(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Event Name Id") @QueryParam("eventNameId") Long eventNameId, 
			@ApiParam(value = "Person Id") @QueryParam("personId") Long personId , 
			@ApiParam(value = "Activity Type Id") @QueryParam("activityTypeId") Long activityTypeId,
			@ApiParam(value = "From Date") @QueryParam("fromDate") String fromDate,
			@ApiParam(value = "To Date") @QueryParam("toDate") String toDate,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId
			
			
			) {
			
		Date fDate = null;
		Date tDate = null;
		// Date strings are converted only when present, so an absent fromDate or toDate reaches
		// the service as null.
		if(fromDate!=null) {
			
			fDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		if(toDate!=null) {
			
			tDate = DAOUtil.stringToDateConvertion(toDate);
		}
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Map> extracurricularActivities = extracurricularActivityService
				.findAll(dataListCriteria, eventNameId, personId, activityTypeId,fDate,tDate, academyLocationId);
		List<WSEventDetails> wsEventDetails = new ArrayList<>(extracurricularActivities.size());
		// The total comes from running the same query again with null criteria and counting the
		// rows. For example, 53 matching rows with limit 10 give a totalCount of 53, while this
		// page holds at most 10.
		Integer PageCount = extracurricularActivityService
				.findAll(null, eventNameId, personId, activityTypeId, fDate,tDate,academyLocationId).size();
		final Long totalCount = PageCount.longValue();
		for(Map extracurricularActivity : extracurricularActivities) {
			final WSEventDetails  wsEventDetail  = new WSEventDetails();
			
			// Numeric columns go through String.valueOf and are reparsed, which accepts whatever
			// integer type the query returns for the column.
			wsEventDetail.setId(Long.parseLong(String.valueOf(extracurricularActivity.get("id"))));
			wsEventDetail.setStudentId(Long.valueOf(String.valueOf(extracurricularActivity.get("studentId"))));
			wsEventDetail.setStudentName(String.valueOf(extracurricularActivity.get("studentName")));
			// awardDate is cast directly, so the row must hold a java.util.Date, a subclass of it,
			// or null.
			wsEventDetail.setAwardDate((Date)extracurricularActivity.get("awardDate"));
			wsEventDetail.setActivityTypeId(Long.valueOf(String.valueOf(extracurricularActivity.get("activityTypeId"))));
			wsEventDetail.setActivityType(String.valueOf(extracurricularActivity.get("activityType")));
			
			
			// Community and event are optional. When their id is absent, the name is set to an
			// empty string and the id stays unset.
			if(extracurricularActivity.get("communityId")!=null) {
			wsEventDetail.setCommunityId(Long.valueOf(String.valueOf(extracurricularActivity.get("communityId"))));
			wsEventDetail.setCommunityName(String.valueOf(extracurricularActivity.get("communityName")));
			}else {
				wsEventDetail.setCommunityName("");
			}
			
			if(extracurricularActivity.get("eventId")!=null) {
			wsEventDetail.setEventId(Long.valueOf(String.valueOf(extracurricularActivity.get("eventId"))));
			wsEventDetail.setEventName(String.valueOf(extracurricularActivity.get("eventName")));
			}else {
				

				wsEventDetail.setEventName("");
				
			}
			
			// Text columns go through String.valueOf, so a null column arrives as the text "null".
			wsEventDetail.setPerformance(String.valueOf(extracurricularActivity.get("performance")));
			wsEventDetail.setActivityName(String.valueOf(extracurricularActivity.get("activityName")));
			wsEventDetail.setRemarks(String.valueOf(extracurricularActivity.get("remarks")));
			wsEventDetail.setVersion(Long.valueOf(String.valueOf(extracurricularActivity.get("version"))));


			wsEventDetails.add(wsEventDetail);
		}
		return new GridData<>(page, totalCount, wsEventDetails,limit);
	}


	/**
	 * Empty subclasses give Swagger a concrete class to name as the generic GridData response
	 * type.
	 */
	private class GridDataWSEventDetails extends GridData<WSEventDetails> {
	}
	
	private class GridDataWSExtracurricularActivity extends GridData<WSExtracurricularActivity> {
	}
}
