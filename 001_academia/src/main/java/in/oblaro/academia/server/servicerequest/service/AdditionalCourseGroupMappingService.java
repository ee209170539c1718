/*
 * Declares a lookup for additional course-group mappings on top of the generic id-generating
 * service.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;

public interface AdditionalCourseGroupMappingService extends GenericIDGenService<AdditionalCourseGroupMapping> {
    /**
     * Matches all four ids together and returns one mapping, not a list.
     */
    AdditionalCourseGroupMapping findByCriteria(Long additionalEnrollmentServiceRequestId, Long courseGroupId, Long academicEventId, Long semesterId);
}
