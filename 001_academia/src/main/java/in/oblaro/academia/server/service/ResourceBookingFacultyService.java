/*
 * Declares a GenericService contract for ResourceBookingFaculty, keyed by booking and a faculty id
 * passed as resourceId, with single-row and per-faculty list lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceBookingFaculty;

import java.util.List;

public interface ResourceBookingFacultyService extends GenericService<ResourceBookingFaculty> {

	ResourceBookingFaculty findByResourceBookingAndFacultyId(Long resourceBookingId, Long resourceId);

	List<ResourceBookingFaculty> findByFacultyId(Long resourceId);
}
