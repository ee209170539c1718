/*
 * Provides endpoints under /resourceBookingAlumniUser, for COREERP users, that manage alumni
 * bookings for events. Create and update hand the web model straight to
 * ResourceBookingAlumniUserService and return the id it gives back. Name and code lookups return
 * name/value pairs. The three grid endpoints build a DataListCriteria from sort, page and limit,
 * so the service fetches only one page, and each makes a separate count call with the same filters
 * to get the total. Delete first resolves booking ids from the alumni ids and event, then deletes
 * them one at a time.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAlumniUser;
import in.oblaro.academia.server.alumni.model.WSAlumniEventRegistrationDetailsModel;
import in.oblaro.academia.server.service.ResourceBookingAlumniUserService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value="/resourceBookingAlumniUser")
public class ResourceBookingAlumniUserResource {
	/**
	 * Used only by delete, to record failures that are otherwise reported to the caller as a plain
	 * message.
	 */
	private static final Logger LOGGER = LogManager.getLogger();
	@Autowired private ResourceBookingAlumniUserService resourceBookingAlumniUserService;
	
	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(final WSResourceBookingAlumniUser wsResourceBookingAlumniUser) {
		
		// The service does the mapping and saving and returns the new record's id, which is sent
		// back as the response body.
		return resourceBookingAlumniUserService.createRecordForAlumniResourceBooking(wsResourceBookingAlumniUser);
		
	}
	
	@GET
	@Path(value="/findByNameForEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAlumniName(@QueryParam(value="name") final String name) {
		// The name/value pairs come from the service for the given name fragment. The code lookup
		// below works the same way, keyed on the alumni code.
		return resourceBookingAlumniUserService.findAlumniName(name);
	}
	
	@GET
	@Path(value="/findByCodeForEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAlumniCode(@QueryParam(value="code") final String code){
		return resourceBookingAlumniUserService.findAlumniCode(code);
	}
	
	@GET
	@Path(value="/alumniEventRegistrationDetailsDataGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniEventRegistrationDetailsModel> alumniEventRegistrationDetailsDataGrid(@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@QueryParam(value = "alumniName") final String alumniName,
			@QueryParam(value = "alumniCode") final String alumniCode,
			@QueryParam(value = "academyLocationId") final Long academyLocationId,
			@QueryParam(value = "programId") final Long programId,
			@QueryParam(value = "batchId") final Long batchId,
			@QueryParam(value = "registrationId") final String registrationId,
			@QueryParam(value = "registrationDate") final String registrationDate,
			@QueryParam(value = "eventId") final Long eventId){
		// Unlike the availability report, paging here is pushed down to the service through this
		// criteria object instead of slicing a full list in memory.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		// This model carries the query parameters to the service as a filter; any parameter left
		// out of the request stays null on it.
		WSAlumniEventRegistrationDetailsModel wsAlumniEventRegistrationDetailsModel = new WSAlumniEventRegistrationDetailsModel();
		wsAlumniEventRegistrationDetailsModel.setAlumniName(alumniName);
		wsAlumniEventRegistrationDetailsModel.setAlumniCode(alumniCode);
		wsAlumniEventRegistrationDetailsModel.setAcademyLocationId(academyLocationId);
		wsAlumniEventRegistrationDetailsModel.setProgramId(programId);
		wsAlumniEventRegistrationDetailsModel.setBatchId(batchId);
		wsAlumniEventRegistrationDetailsModel.setRegistrationId(registrationId);
		wsAlumniEventRegistrationDetailsModel.setRegistrationDate(registrationDate);
		wsAlumniEventRegistrationDetailsModel.setEventId(eventId);
		
		List<WSAlumniEventRegistrationDetailsModel> wsAlumniEventRegistrationDetailsModelList = resourceBookingAlumniUserService.findAllAlumniEventRegistrationDetails(wsAlumniEventRegistrationDetailsModel, dataListCriteria);
	    
	    // The count uses the same filter but no paging criteria, so it counts every matching row.
	    // The list and the count must stay consistent, or the grid will show wrong page totals.
	    Long totalCount = resourceBookingAlumniUserService.findAllAlumniEventRegistrationDetailsCount(wsAlumniEventRegistrationDetailsModel);
	    
	    // This GridData constructor takes the page and the total as Long values directly, without
	    // the customPagination slicing used elsewhere.
	    return new GridData<WSAlumniEventRegistrationDetailsModel>(page, totalCount, wsAlumniEventRegistrationDetailsModelList, limit);
	}
	
	@PUT
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateResourceBooking(final WSResourceBookingAlumniUser wsResourceBookingAlumniUser) {
		
		// Returns whatever id the service returns for the updated booking.
		return resourceBookingAlumniUserService.updateRecordForAlumniResourceBooking(wsResourceBookingAlumniUser);
		
	}
	
	@GET
	@Path(value="/alumniEventsAllUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSResourceBookingAlumniUser> findAlumniEventAllUsers(
			@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@QueryParam(value = "alumniId") final Long alumniId,
			@QueryParam(value = "academyLocationId") final Long academyLocationId,
			@QueryParam(value = "programId") final Long programId,
			@QueryParam(value = "batchId") final Long batchId,
			@QueryParam(value = "eventId") final Long eventId
			
			){
		
		// Same pattern as the registration grid: one call fetches a page with the criteria, and a
		// second call counts all matches for the same five filters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<WSResourceBookingAlumniUser> wsResourceBookingList =  resourceBookingAlumniUserService.findAlumniEventAllUsers(alumniId, academyLocationId, programId, batchId, eventId, dataListCriteria);
		Long totalCount = resourceBookingAlumniUserService.findAlumniEventAllUsersCount(alumniId, academyLocationId, programId, batchId, eventId);
		
		return new GridData<WSResourceBookingAlumniUser>(page, totalCount, wsResourceBookingList, limit);
	}
	
	
	@GET
	@Path(value="/alumniEventsSelectedUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSResourceBookingAlumniUser> findAlumniEventsSelectedUsers(
			@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@QueryParam(value = "alumniId") final Long alumniId,
			@QueryParam(value = "academyLocationId") final Long academyLocationId,
			@QueryParam(value = "programId") final Long programId,
			@QueryParam(value = "batchId") final Long batchId,
			@QueryParam(value = "eventId") final Long eventId
			
			){
		
		
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The list and count calls take the same filter arguments in the same order as the
		// all-users endpoint, but they go to separate service methods.
		List<WSResourceBookingAlumniUser> wsResourceBookingList  =	resourceBookingAlumniUserService.findAlumniEventsSelectedUsers(alumniId, academyLocationId, programId, batchId, eventId, dataListCriteria);
		Long totalCount = resourceBookingAlumniUserService.findAlumniEventsSelectedUsersCount(alumniId, academyLocationId, programId, batchId, eventId);
		
		
		
		return new GridData<WSResourceBookingAlumniUser>(page, totalCount, wsResourceBookingList, limit);
	}
	
	@POST
	@Path(value = "/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@FormParam(value="alumniIds") String alumniIds,
			     @FormParam(value="eventId") Long eventId) {
		// Any exception from the lookup or from a single delete is caught. The caller gets an
		// error string instead of an exception, and because a String is returned, the HTTP
		// response is a success either way.
		try {
			
			// alumniIds is passed to the service as the raw form string, together with the event
			// id, and comes back as the ids of the matching booking rows.
			List<Long> resourceBookingAlumniUserIds  =	resourceBookingAlumniUserService.findResourceBookingAlumniUsersByUserIds(alumniIds, eventId);
			// Each booking row is deleted by its own service call in list order. If one call
			// throws, the rows after it in the list are not deleted by this loop.
			resourceBookingAlumniUserIds.stream().forEach(d->resourceBookingAlumniUserService.delete(d));
		
		return "Record Deleted Successfully";
		}
		 	catch (Exception e) {		
			// The event id is included in the log message because the response text alone does not
			// say which event failed.
			LOGGER.error("Deleting alumni booking entries failed for event " + eventId, e);
			return "Error in Deleting Record";
		}
	}
}
