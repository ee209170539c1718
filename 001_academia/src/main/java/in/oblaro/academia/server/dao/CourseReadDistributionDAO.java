/*
 * Declares a GenericDAO for CourseReadDistribution with two list methods, each taking a
 * distributionListId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseReadDistribution;

import java.util.List;

public interface CourseReadDistributionDAO extends GenericDAO<CourseReadDistribution, Long> {

	/**
	 * Unlike findByDistributionListId, this form also takes a DataListCriteria, which comes first
	 * in the argument list.
	 */
	public List<CourseReadDistribution> findByCriteria(DataListCriteria dataListCriteria, Long distributionListId);

	public List<CourseReadDistribution> findByDistributionListId(Long distributionListId);
}
