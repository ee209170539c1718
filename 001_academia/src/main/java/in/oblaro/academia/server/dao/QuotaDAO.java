/*
 * Data access for Quota entities. It offers lookups by a set of ids or by a quota type, and a text
 * search with a matching count. It also gives the highest display order within a type and the
 * active quotas across a set of quota types.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Quota;

import java.util.List;
import java.util.Set;

public interface QuotaDAO extends GenericDAO<Quota, Long> {

    List<Quota> findByPrimaryKeyList(Set<Long> quotaIds);

    List<Quota> findByCriteria(String searchText, DataListCriteria dataListCriteria, Long quotaTypeId);

    Long findTotalQuotaCount(String searchText, Long quotaTypeId);

	Long findMaxDisplayOrder(Long quotaTypeId);

    List<Quota> findByQuotaType(Long quotaTypeId);

    List<Quota> findAllActiveQuotaByQuotaTypes(Set<Long> quotaTypeIds);
}
