/*
 * Spring service for quotas that hands its QuotaDAO to GenericServiceImpl. Searches, counts, id
 * lookups and the highest display order go straight to that DAO, each in a read-only transaction
 * that joins the caller's or starts one. It also writes a batch of display orders in one write
 * transaction and builds a map from quota type id to that type's quotas.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuotaDAO;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.service.QuotaService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation that provides operations on Quota
 * Management.
 * 
 * @see GenericService
 */

@Service("quotaService")
public class QuotaServiceImpl extends GenericServiceImpl<Quota> implements QuotaService {

	/**
	 * Injected by the bean name quotaDAO.
	 */
	@Autowired
	@Qualifier("quotaDAO")
	private QuotaDAO quotaDAO;

	QuotaServiceImpl() {

	}

	@Override
	public GenericDAO<Quota, Long> getBaseDAO() {
		return quotaDAO;
	}

	/**
	 * Finds Quota List by Quota ids.
	 * 
	 * @param quotaIds - {@link Set} of {@link Long}.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Quota> findByPrimaryKeyList(Set<Long> quotaIds) {
		return quotaDAO.findByPrimaryKeyList(quotaIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Quota> findByCriteria(final String searchText, final DataListCriteria dataListCriteria,
			Long quotaTypeId) {
		return quotaDAO.findByCriteria(searchText, dataListCriteria, quotaTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalQuotaCount(final String searchText, Long quotaTypeId) {
		return quotaDAO.findTotalQuotaCount(searchText, quotaTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findMaxDisplayOrder(final Long quotaTypeId) {
		return quotaDAO.findMaxDisplayOrder(quotaTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateDisplayOrder(List<Quota> quotas) {
		// Each quota is updated in turn inside one write transaction, so under Spring's rollback
		// rules a runtime exception on any update also rolls back the earlier ones. An empty list
		// writes nothing.
		for (Quota quota : quotas) {
			quotaDAO.update(quota);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<Quota>> findQuotaTypeAndQuotaMap(Set<QuotaType> quotaTypes) {
		// The map is sized to the number of types, and an empty set returns an empty map without
		// any query.
		Map<Long, List<Quota>> map = new HashMap<Long, List<Quota>>(quotaTypes.size());

		// Makes one DAO query per type and keys the result by type id, so types 3 and 5 give {3:
		// quotas of type 3, 5: quotas of type 5}. If two types share an id, only the later list is
		// kept.
		for (QuotaType quotaType : quotaTypes) {
			List<Quota> quotas = quotaDAO.findByQuotaType(quotaType.getId());
			map.put(quotaType.getId(), quotas);
		}
		return map;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Quota> findByQuotaType(final Long quotaTypeId) {
		// Single-type form of the lookup the map builder above repeats for each type.
		return quotaDAO.findByQuotaType(quotaTypeId);
	}
}
