/*
 * Declares the data-access contract for CourseGroupAffiliation, adding a single Long-returning
 * lookup by master id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseGroupAffiliation;

public interface CourseGroupAffiliationDAO extends GenericDAO<CourseGroupAffiliation, Long> {

	Long findByCourseGroupAffiliationMasterId(Long masterId);

}
