/*
 * Looks up and advances ID counters kept per counter prefix and ID definition. Prefix matching
 * uses ilike, so it ignores case and treats % or _ in the prefix as wildcards.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdFormatCounterMappingDAO;
import in.oblaro.academia.server.entity.IdFormatCounterMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("idFormatCounterMappingDAO")
public class IdFormatCounterMappingDAOImpl extends GenericDAOImpl<IdFormatCounterMapping, Long>
		implements IdFormatCounterMappingDAO {

	public IdFormatCounterMappingDAOImpl() {
		super(IdFormatCounterMapping.class);
	}

	@Override
	public IdFormatCounterMapping getCounterByIdCounterPrefix(String idCounterPrefix, Long idDefinitionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.ilike("idCounterPrefix", idCounterPrefix));
		criteria.add(Restrictions.eq("idDefinition.id", idDefinitionId));
		return (IdFormatCounterMapping) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IdFormatCounterMapping> getCounterByIdCounterPrefixAndidDefinitionIds(String idCounterPrefix,
			List<Long> idDefinitionIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.ilike("idCounterPrefix", idCounterPrefix));
		criteria.add(Restrictions.in("idDefinition.id", idDefinitionIds));
		// Highest counter first, so the first element holds the largest counter across the given
		// definitions.
		criteria.addOrder(Order.desc("currentCounter"));
		return executeCriteria(criteria);
	}

	@Override
	public Long getCounterByIdCounterPrefixBill(String idCounterPrefix, Long idDefinitionId, Long startFrom) {
		Criteria criteria = getCriteria(IdFormatCounterMapping.class);
		Long generateId = 0l;
		criteria.add(Restrictions.ilike("idCounterPrefix", idCounterPrefix));
		criteria.add(Restrictions.eq("idDefinition.id", idDefinitionId));
		// UPGRADE locks the row until the transaction ends, so concurrent callers wait and never
		// read the same counter value before this update.
		criteria.setLockMode(LockMode.UPGRADE);
		IdFormatCounterMapping counterMapping = (IdFormatCounterMapping) criteria.uniqueResult();
		// The counter jumps to startFrom when below it, else increments: current 5 with startFrom
		// 100 gives 100, current 150 gives 151. A matching row must already exist.
		if (counterMapping.getCurrentCounter() < startFrom) {
			generateId = startFrom;
		} else {
			generateId = counterMapping.getCurrentCounter() + 1;
		}
		counterMapping.setCurrentCounter(generateId);
		update(counterMapping);
		return generateId;

	}

}
