/*
 * Extends GenericService for CourseDistributionList with one query that takes a distribution list
 * id and returns a list of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseDistributionList;

import java.util.List;

public interface CourseDistributionListService  extends GenericService<CourseDistributionList> {

	List<CourseDistributionList> findAllCourseVariantsByDistributionId(Long distributionListId);
}
