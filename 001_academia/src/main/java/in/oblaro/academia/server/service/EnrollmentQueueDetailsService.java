/*
 * Tracks enrollment queue details. Each query takes a WSEnrollmentQueueDetails model, which is
 * used to fetch, check or delete the in-progress entry, while additions take the entity and return
 * a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.server.entity.EnrollmentQueueDetails;

public interface EnrollmentQueueDetailsService extends GenericService<EnrollmentQueueDetails> {
    EnrollmentQueueDetails getInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails enrollmentQueueDetails);

    /**
     * Returns a boxed Boolean for the same input that getInprogressEnrollmentQueueDetails takes.
     */
    Boolean checkInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails enrollmentQueueDetails);

    Long addEnrollmentQueueDetails(EnrollmentQueueDetails enrollmentQueueDetails);

    void deleteInprogressEnrollmentQueueDetails(WSEnrollmentQueueDetails enrollmentQueueDetails);
}
