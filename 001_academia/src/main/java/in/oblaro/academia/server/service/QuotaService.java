/*
 * Declares Quota lookups by a set of ids, by search within one id, and by quota type. It also
 * covers a count and the highest display order per quota type. A batch display-order update is
 * included, as is a map from a Long key to quota lists built from a set of QuotaType entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.QuotaType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface QuotaService extends GenericService<Quota> {
    List<Quota> findByPrimaryKeyList(Set<Long> quotaIds);

    List<Quota> findByCriteria(String s, DataListCriteria dataListCriteria, Long id);

    Long findTotalQuotaCount(String s, Long id);

    Long findMaxDisplayOrder(Long qtypeId);

    void updateDisplayOrder(List<Quota> records);

    Map<Long, List<Quota>> findQuotaTypeAndQuotaMap(Set<QuotaType> quotaTypes);

    List<Quota> findByQuotaType(Long qtypeId);
}
