/*
 * Extends GenericService for CourseGroupAffiliation with one lookup from a master id to a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseGroupAffiliation;

public interface CourseGroupAffiliationService extends GenericService<CourseGroupAffiliation> {
	public Long findByCourseGroupAffiliationMasterId(Long cgamId);

}
