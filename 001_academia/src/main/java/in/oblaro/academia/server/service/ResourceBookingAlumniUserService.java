/*
 * Declares a GenericService contract for ResourceBookingAlumniUser covering alumni bookings and
 * event registrations. Create and update methods take a WSResourceBookingAlumniUser and return a
 * Long. Lookups by name or code return WSNameValue pairs. Each list method that takes
 * DataListCriteria has a count method with the same filters minus the criteria, so list and total
 * are fetched separately.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAlumniUser;
import in.oblaro.academia.server.alumni.model.WSAlumniEventRegistrationDetailsModel;
import in.oblaro.academia.server.entity.ResourceBookingAlumniUser;

import java.util.Date;
import java.util.List;

public interface ResourceBookingAlumniUserService extends GenericService<ResourceBookingAlumniUser> {

	/**
	 * Takes three Date values of one type, so arguments must follow the order start, end, then
	 * booked date; a swap compiles silently.
	 */
	List<ResourceBookingAlumniUser> findBookedUsers(Date startDate, Date endDate, Date bookedDate);
	
	public Long createRecordForAlumniResourceBooking(WSResourceBookingAlumniUser wsResourceBookingAlumniUser);
	
	List<WSNameValue> findAlumniName(String name);
	
	public List<WSNameValue> findAlumniCode(String name);
	
	List<WSAlumniEventRegistrationDetailsModel> findAllAlumniEventRegistrationDetails(
			WSAlumniEventRegistrationDetailsModel searchQuery, DataListCriteria dataListCriteria);
	
	public Long findAllAlumniEventRegistrationDetailsCount(WSAlumniEventRegistrationDetailsModel searchQuery);
	
	public Long updateRecordForAlumniResourceBooking(WSResourceBookingAlumniUser searchQueryForAlumniNameOrCode);

	List<ResourceBookingAlumniUser> findResourceAlumniUserByResourceId(Long resourceId);
	
	/**
	 * Shares its five Long filters, in the same order, with findAlumniEventAllUsersCount; passing
	 * identical values to both keeps the page and its total consistent.
	 */
	public List<WSResourceBookingAlumniUser> findAlumniEventAllUsers(Long programId,Long programTypeId, Long subInstitutionTypeId, Long programGroupId, Long profileTypeId, DataListCriteria dataListCriteria);
	
	/**
	 * Mirrors findAlumniEventAllUsers parameter for parameter and pairs with
	 * findAlumniEventsSelectedUsersCount in the same way.
	 */
	public List<WSResourceBookingAlumniUser> findAlumniEventsSelectedUsers(Long programId,Long programTypeId, Long subInstitutionTypeId, Long programGroupId, Long profileTypeId, DataListCriteria dataListCriteria);
	
	public Long findAlumniEventAllUsersCount(Long programId,Long programTypeId, Long subInstitutionTypeId, Long programGroupId, Long profileTypeId);
	
	public Long findAlumniEventsSelectedUsersCount(Long programId,Long programTypeId, Long subInstitutionTypeId, Long programGroupId, Long profileTypeId);
	
	/**
	 * Takes the alumni ids as a single String rather than a list, so the caller must format them
	 * in whatever form the implementation parses.
	 */
	List<Long> findResourceBookingAlumniUsersByUserIds(String alumniIds, Long resourceBookingId);
	
}
