/*
 * Declares QuotaType searches with a matching count, lookups by a set of ids or by a set of
 * program-batch-student configuration ids, and the highest display order with a batch update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuotaType;

import java.util.List;
import java.util.Set;

public interface QuotaTypeService extends GenericService<QuotaType> {
    List<QuotaType> findByCriteria(String search, DataListCriteria criteria);

    Long findTotalQuotaTypeCount(String search);

    Long findMaxDisplayOrder();

    List<QuotaType> findByPrimaryKeyList(Set<Long> quotaTypeIds);

    void updateDisplayOrder(List<QuotaType> quotaTypes);

    List<QuotaType> findQuotaTypesByPBSConfigs(Set<Long> pbsConfigIds);
}
