/*
 * Declares the data-access contract for CourseDistributionList with a Long key, adding one list
 * lookup by master id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseDistributionList;

import java.util.List;

public interface CourseDistributionListDAO extends GenericDAO<CourseDistributionList, Long>{

	List<CourseDistributionList> findAllCourseVariantsByDistributionId(Long masterId);

}
