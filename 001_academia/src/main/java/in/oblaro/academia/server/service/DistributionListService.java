/*
 * Builds on GenericIDGenService rather than GenericService for DistributionList. It adds a
 * criteria search, course-session listings, a total count, per-year sequence numbers and copying
 * of a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DistributionList;

import java.util.List;
import java.util.Map;

public interface DistributionListService extends GenericIDGenService<DistributionList> {

	List<DistributionList> findByCriteria(DataListCriteria dataListCriteria);

	/**
	 * Returns raw Map rows for a course session id.
	 */
	List<Map> findAllListByCourseId(Long courseSessionId);

	/**
	 * @return Long <br>
	 *         Description: Return total number of Distribution list
	 */
	Long findAllTotalCount();

	/**
	 * Gives the next sequence number for the given academic year id.
	 */
	public Long getNextSequenceNo(Long academicYearId);

	/**
	 * Returns a String rather than an id for the copy.
	 */
	public String copy(Long distributionListId);

}
