/*
 * Declares the service contract for CourseReadDistribution records, adding a list query that takes
 * a DataListCriteria and a course id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseReadDistribution;

import java.util.List;

public interface CourseReadDistributionService extends GenericService<CourseReadDistribution> {

    public List<CourseReadDistribution> findByCriteria(DataListCriteria criteria, Long courseId);
}
