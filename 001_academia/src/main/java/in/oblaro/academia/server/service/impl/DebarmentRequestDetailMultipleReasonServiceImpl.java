/*
 * Spring service for DebarmentRequestDetailMultipleReason records that inherits its generic
 * operations from GenericIDGenServiceImpl, with getBaseDAO supplying the injected DAO those
 * operations use. Its one extra query returns the records of a given debarment request detail.
 * That query is delegated straight to the DAO in a read-only transaction that joins any caller's
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DebarmentRequestDetailMultipleReasonDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.service.DebarmentRequestDetailMultipleReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("debarmentRequestDetailMultipleReasonService")
public class DebarmentRequestDetailMultipleReasonServiceImpl
		extends GenericIDGenServiceImpl<DebarmentRequestDetailMultipleReason>
		implements DebarmentRequestDetailMultipleReasonService {

	@Autowired
	@Qualifier("debarmentRequestDetailMultipleReasonDAO")
	private DebarmentRequestDetailMultipleReasonDAO debarmentRequestDetailMultipleReasonDAO;

	/**
	 * Package-private no-argument constructor; Spring creates the bean and injects the DAO field
	 * afterwards.
	 */
	DebarmentRequestDetailMultipleReasonServiceImpl() {
	}

	@Override
	public GenericIDGenDAO<DebarmentRequestDetailMultipleReason, Long> getBaseDAO() {
		return debarmentRequestDetailMultipleReasonDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DebarmentRequestDetailMultipleReason> findByDebarmentRequestDetailId(Long debarmentRequestDetailId) {
		return debarmentRequestDetailMultipleReasonDAO.findByDebarmentRequestDetailId(debarmentRequestDetailId);
	}

}
