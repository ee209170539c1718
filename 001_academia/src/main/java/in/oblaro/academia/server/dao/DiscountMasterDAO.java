/*
 * Declares DiscountMaster queries: a grid filtered by id, active flag and agent, parent and
 * student portal relevance, plus lookups by discount id or by discount master id that both return
 * lists, and a query that takes a list of eligible discount codes with an active flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DiscountMaster;

import java.util.List;

public interface DiscountMasterDAO extends GenericDAO<DiscountMaster, Long> {

	List<DiscountMaster> gridData(Long discountMasterId, Boolean agentPortalRelevant, Boolean parentPortalRelevant, Boolean studentPortalRelevant, Boolean active,
			DataListCriteria dataListCriteria);

	List<DiscountMaster> findByDiscountId(Long discountId);

	List<DiscountMaster> findDiscountMasterById(Long discountMasterId);

	List<DiscountMaster> findOtherThen(List<Long> eligibleDiscountscodes, Boolean active);

}
