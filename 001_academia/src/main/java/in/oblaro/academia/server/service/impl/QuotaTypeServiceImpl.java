/*
 * Spring service for quota types that hands its QuotaTypeDao to GenericServiceImpl. Searches,
 * counts, the highest display order, id lookups and lookups by program batch seat config ids all
 * go to that DAO. Reads run in read-only transactions that join the caller's or start one, and
 * display-order changes are written as one batch.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuotaTypeDao;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.service.QuotaTypeService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation that provides operations on QuotaType.
 * 
 * @see GenericService
 */
@Service("quotaTypeService")
public class QuotaTypeServiceImpl extends GenericServiceImpl<QuotaType> implements QuotaTypeService {

	/**
	 * Injected by the bean name quotaTypeDao.
	 */
	@Autowired
	@Qualifier("quotaTypeDao")
	private QuotaTypeDao quotaTypeDao;

	QuotaTypeServiceImpl() {

	}

	@Override
	public GenericDAO<QuotaType, Long> getBaseDAO() {
		return quotaTypeDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<QuotaType> findByCriteria(final String searchText, final DataListCriteria dataListCriteria) {
		return quotaTypeDao.findByCriteria(searchText, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalQuotaTypeCount(final String searchText) {
		return quotaTypeDao.findTotalQuotaTypeCount(searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMaxDisplayOrder() {
		// Takes no argument, so the highest display order is taken across all quota types, unlike
		// the per-type version in the quota service.
		return quotaTypeDao.findMaxDisplayOrder();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QuotaType> findByPrimaryKeyList(Set<Long> quotaTypeIds) {
		return quotaTypeDao.findByPrimaryKeyList(quotaTypeIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateDisplayOrder(List<QuotaType> quotaTypes) {
		// Every type is updated within the same write transaction, so a runtime exception on one
		// rolls back the whole batch. An empty list changes nothing.
		for (QuotaType quotaType : quotaTypes) {
			quotaTypeDao.update(quotaType);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QuotaType> findQuotaTypesByPBSConfigs(Set<Long> programBatchSeatConfigIds) {
		// Passes the seat config id set through unchanged; the DAO decides what an empty set
		// returns.
		return quotaTypeDao.findQuotaTypesByPBSConfigs(programBatchSeatConfigIds);
	}
}
