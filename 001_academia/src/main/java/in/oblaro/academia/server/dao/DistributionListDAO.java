/*
 * Declares DistributionList queries on GenericIDGenDAO: a criteria-driven list, raw Map rows for
 * an academy location id, a total count, and the next sequence number for an academy location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DistributionList;

import java.util.List;
import java.util.Map;

public interface DistributionListDAO extends GenericIDGenDAO<DistributionList, Long> {

	List<DistributionList> findByCriteria(DataListCriteria dataListCriteria);

	List<Map> findAllListByCourseId(Long academyLocationId);

	Long findAllTotalCount();

	Long getNextSequenceNo(Long academyLocationId);
	
}
