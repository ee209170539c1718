/*
 * Declares data access for EnrollmentQueueDetails rows with Long keys. Three further methods each
 * take a WSEnrollmentQueueDetails: one fetches an entity, one answers a Boolean check and one
 * deletes.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.server.entity.EnrollmentQueueDetails;

public interface EnrollmentQueueDetailsDAO extends GenericDAO<EnrollmentQueueDetails, Long> {

	EnrollmentQueueDetails getInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails queuedetailWS);

	Boolean checkInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails queuedetailWS);

	void deleteInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails queuedetailWS);

}
