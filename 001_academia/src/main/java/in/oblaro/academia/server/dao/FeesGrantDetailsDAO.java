/*
 * Data access for FeesGrantDetails rows keyed by Long, adding a lookup of the detail rows under
 * one fees grant header.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FeesGrantDetails;

import java.util.List;

public interface FeesGrantDetailsDAO extends GenericDAO<FeesGrantDetails, Long> {

	List<FeesGrantDetails> findFeesGrantDetailsByFeesGrantHeaderId(Long feesGrantHeaderId);
}
