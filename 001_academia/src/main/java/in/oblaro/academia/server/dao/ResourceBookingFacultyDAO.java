/*
 * Declares lookups of ResourceBookingFaculty rows, either for one booking and faculty pair,
 * returned as a single row, or as all rows for one faculty.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceBookingFaculty;

import java.util.List;

public interface ResourceBookingFacultyDAO extends GenericDAO<ResourceBookingFaculty, Long> {

	ResourceBookingFaculty findByResourceBookingAndFacultyId(Long resourceBookingId, Long facultyId);

	List<ResourceBookingFaculty> findByFacultyId(Long facultyId);

}
