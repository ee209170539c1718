/*
 * Looks up fee payment modes by name, as an id, or as a name-value list, each through one DAO in a
 * read-only transaction. The full list of modes is also offered through a Spring cache, so
 * repeated reads need not reach the database.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeePaymentModeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.service.FeePaymentModeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePaymentModeService")
public class FeePaymentModeServiceImpl extends GenericServiceImpl<FeePaymentMode> implements FeePaymentModeService {

	@Autowired
	@Qualifier(value = "feePaymentModeDAO")
	private FeePaymentModeDAO feePaymentModeDAO;

	FeePaymentModeServiceImpl() {
	}

	@Override
	public GenericDAO<FeePaymentMode, Long> getBaseDAO() {
		return feePaymentModeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FeePaymentMode findByPaymentModeName(String paymentModeName) {
		return feePaymentModeDAO.findByPaymentModeName(paymentModeName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getFeePaymentModeMap() {
		return feePaymentModeDAO.getFeePaymentModeMap();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findIdByPaymentModeName(String paymentModeName) {
		return feePaymentModeDAO.findIdByPaymentModeName(paymentModeName);
	}

	/**
	 * Every call shares the single entry 'fee_payment_modes' in the feePaymentModes cache. After
	 * the first load the same list is returned until that entry is cleared, so later changes to
	 * payment modes are not seen before then. Spring applies the cache only to calls that come
	 * through the bean proxy.
	 */
	@Override
	@Cacheable(value = "feePaymentModes", key = "'fee_payment_modes'")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePaymentMode> findAllForCache() {
		return feePaymentModeDAO.findAll();
	}
}
