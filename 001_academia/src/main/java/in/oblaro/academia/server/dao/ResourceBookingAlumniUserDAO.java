/*
 * Declares ResourceBookingAlumniUser data access keyed by Long, mixing entity lookups, WSNameValue
 * name and code searches, and alumni event listings. The event queries come in list and count
 * pairs: each list method takes a DataListCriteria, and its count partner takes the same filters
 * without it. Results span entities, web-service models, Long counts and Long id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAlumniUser;
import in.oblaro.academia.server.alumni.model.WSAlumniEventRegistrationDetailsModel;
import in.oblaro.academia.server.entity.ResourceBookingAlumniUser;

import java.util.Date;
import java.util.List;

public interface ResourceBookingAlumniUserDAO extends GenericDAO<ResourceBookingAlumniUser, Long> {

	/**
	 * Takes three Date values, a start, an end and an initial hour, and returns booked entities.
	 */
	List<ResourceBookingAlumniUser> findBookedUsers(Date startDate, Date endDate, Date intialHour);

	List<WSNameValue> findAlumniName(String alumniCodeOrName);

	List<WSNameValue> findAlumniCode(String alumniCode);

	/**
	 * Filters come in as a WSAlumniEventRegistrationDetailsModel; the count method below takes
	 * that same model without the DataListCriteria.
	 */
	List<WSAlumniEventRegistrationDetailsModel> findAllAlumniEventRegistrationDetails(
			WSAlumniEventRegistrationDetailsModel model, DataListCriteria criteria);

	Long findAllAlumniEventRegistrationDetailsCount(WSAlumniEventRegistrationDetailsModel model);

	List<ResourceBookingAlumniUser> findResourceAlumniUserByResourceId(Long resourceBookingId);

	/**
	 * Pairs with findAlumniEventAllUsersCount, which takes the same six filters in the same order,
	 * minus the DataListCriteria.
	 */
	List<WSResourceBookingAlumniUser> findAlumniEventAllUsers(Long academicTermId, Long programId, Long batchId,
			Long periodId, List<Long> academyLocationId, Long filterCriteriaId, DataListCriteria dataListCriteria);

	/**
	 * Pairs with findAlumniEventsSelectedUsersCount in the same way; it has the same signature as
	 * the all-users query, so only the method name tells the two apart.
	 */
	List<WSResourceBookingAlumniUser> findAlumniEventsSelectedUsers(Long academicTermId, Long programId, Long batchId,
			Long periodId, List<Long> academyLocationId, Long filterCriteriaId, DataListCriteria dataListCriteria);

	Long findAlumniEventAllUsersCount(Long academicTermId, Long programId, Long batchId, Long periodId,
			List<Long> academyLocationId, Long filterCriteriaId);

	Long findAlumniEventsSelectedUsersCount(Long academicTermId, Long programId, Long batchId, Long periodId,
			List<Long> academyLocationId, Long filterCriteriaId);

	/**
	 * Returns Long ids rather than entities, for a list of alumni user ids within one resource
	 * booking.
	 */
	List<Long> findResourceBookingAlumniUsersByUserIds(List<Long> alumniUserIds,
			Long resourceBookingId);



}
