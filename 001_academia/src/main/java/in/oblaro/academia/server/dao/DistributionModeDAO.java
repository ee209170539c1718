/*
 * Adds one query that returns the DistributionMode entities as a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DistributionMode;

import java.util.List;

public interface DistributionModeDAO extends GenericDAO<DistributionMode, Long> {

	List<DistributionMode> getDistributionModeList();

}
