/*
 * Spring service bean whose two finders each run in a read-only transaction. Each joins the
 * caller's transaction when one is open and returns whatever the injected DAO gives, unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.TuitionCreditGrantedByDAO;
import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;
import in.oblaro.academia.server.service.TuitionCreditGrantedByService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only lookups of tuition credit grantors, passed straight to the DAO.
 */
@Service("tuitionCreditGrantedByService")
public class TuitionCreditGrantedByServiceImpl implements TuitionCreditGrantedByService {

	/**
	 * The DAO is picked by the qualifier name, so a bean of the right type registered under
	 * another name will not be injected.
	 */
	@Autowired
	@Qualifier("TuitionCreditGrantedByDAO")
	private TuitionCreditGrantedByDAO tuitionCreditGrantedByDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TuitionCreditGrantedBy> findAllTuitionCreditGrantedBy() {
		return tuitionCreditGrantedByDAO.findAllTuitionCreditGrantedBy();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public TuitionCreditGrantedBy findById(Long id) {
		// The service adds no check for a null id or a missing row; both cases are left to the
		// DAO.
		return tuitionCreditGrantedByDAO.findById(id);
	}
}
