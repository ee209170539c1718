/*
 * Declares the debarment reason service.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface DebarmentReasonService extends GenericService<DebarmentReason> {

    /**
     * Returns only reasons marked active, for one academy location.
     */
    List<DebarmentReason> findAllActiveReasonByAcademyLocationId(Long academyLocationId);
}
