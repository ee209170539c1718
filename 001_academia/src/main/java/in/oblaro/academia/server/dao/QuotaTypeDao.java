/*
 * Data access for QuotaType entities, in the same shape as QuotaDAO. It offers a text search with
 * a count, the highest display order over all types, a lookup by id set, and the types linked to a
 * set of program bundle selection config ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuotaType;

import java.util.List;
import java.util.Set;

public interface QuotaTypeDao extends GenericDAO<QuotaType, Long> {

    List<QuotaType> findByCriteria(String searchText, DataListCriteria dataListCriteria);

    Long findTotalQuotaTypeCount(String searchText);

	Long findMaxDisplayOrder();

	List<QuotaType> findByPrimaryKeyList(Set<Long> quotaTypeIds);

	List<QuotaType> findQuotaTypesByPBSConfigs(Set<Long> programBundleSelectionConfigIds);
}
