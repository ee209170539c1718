/*
 * Looks up the reasons attached to a termination request detail by delegating to a DAO, and
 * exposes that same DAO to the ID-generating generic base class for the inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.TerminationRequestMultipleReasonDAO;
import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;
import in.oblaro.academia.server.service.TerminationRequestMultipleReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service impl of TerminationRequestMultipleReason
 */
@Service("terminationRequestMultipleReasonService")
public class TerminationRequestMultipleReasonServiceImpl
		extends GenericIDGenServiceImpl<TerminationRequestMultipleReason> implements TerminationRequestMultipleReasonService {

	/**
	 * The qualifier has to match the DAO's bean name exactly, including its leading capital
	 * letter.
	 */
	@Autowired
	@Qualifier("TerminationRequestMultipleReasonDAO")
	private TerminationRequestMultipleReasonDAO terminationRequestMultipleReasonDAO;

	TerminationRequestMultipleReasonServiceImpl() {
		super();
	}

	@Override
	public GenericIDGenDAO<TerminationRequestMultipleReason, Long> getBaseDAO() {
		return terminationRequestMultipleReasonDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's transaction if there is one, and
	 * returns the DAO's list unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TerminationRequestMultipleReason> findByTerminationRequestDetailId(Long terminationDetailId) {
		return terminationRequestMultipleReasonDAO.findByTerminationRequestDetailId(terminationDetailId);
	}
}
