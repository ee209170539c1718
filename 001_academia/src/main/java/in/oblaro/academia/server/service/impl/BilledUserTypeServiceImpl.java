/*
 * Looks up billed user type records by bill type and user type codes. Each query is forwarded to
 * an injected DAO inside a read-only transaction that joins any caller transaction. Generic
 * operations from the base service reach the same DAO through getBaseDAO. The lookups differ in
 * what they return: lists for a bill type, a single record for a bill type plus user type code, or
 * only that record's id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BilledUserTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.service.BilledUserTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("billedUserTypeService")
public class BilledUserTypeServiceImpl extends GenericServiceImpl<BilledUserType> implements BilledUserTypeService {

	/**
	 * The field is package-private rather than private, so other classes in this package can reach
	 * it directly. The qualifier names the bean billedUserTypeDao.
	 */
	@Autowired
	@Qualifier("billedUserTypeDao")
	BilledUserTypeDAO billedUserTypeDao;

	BilledUserTypeServiceImpl() {
	}

	@Override
	public GenericDAO<BilledUserType, Long> getBaseDAO() {
		return billedUserTypeDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BilledUserType> findByBillType(String raiseBillType) {
		return billedUserTypeDao.findByBillType(raiseBillType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BilledUserType> findAllBilledUserType(String raiseBillType) {
		return billedUserTypeDao.findAllBilledUserType(raiseBillType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BilledUserType> findBilledUserTypeByRaiseBilType(String billTypeFromFS, String receiptForFromFS) {
		return billedUserTypeDao.findBilledUserTypeByRaiseBilType(billTypeFromFS, receiptForFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BilledUserType findByRaiseBilTypeAndUserType(String billType, String billingEntityType) {
		return billedUserTypeDao.findByRaiseBilTypeAndUserType(billType, billingEntityType);
	}

	/**
	 * Returns only the id, for callers that need a reference rather than the loaded record.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findIdByRaiseBilTypeAndUserType(String raiseBillTypeGen, String billedUserTypeCode) {
		return billedUserTypeDao.findIdByRaiseBilTypeAndUserType(raiseBillTypeGen,billedUserTypeCode);
	}
}
