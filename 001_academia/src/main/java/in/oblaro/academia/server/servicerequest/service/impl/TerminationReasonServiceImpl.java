/*
 * Wires the termination reason DAO into the generic service base and adds a transactional lookup
 * of a location's active termination reasons, which is passed straight to the DAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.TerminationReasonDAO;
import in.oblaro.academia.server.servicerequest.service.TerminationReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("terminationReasonService")
public class TerminationReasonServiceImpl extends GenericServiceImpl<TerminationReason> implements TerminationReasonService {

	@Autowired
	@Qualifier("terminationReasonDAO")
	private TerminationReasonDAO terminationReasonDAO;

	/**
	 * Gives the generic base the DAO to use for this entity.
	 */
	@Override
	public GenericDAO<TerminationReason, Long> getBaseDAO() {
		return terminationReasonDAO;
	}
	
	/**
	 * Only the transaction boundary is added here; which reasons count as active is decided by the
	 * DAO query.
	 */
	@Override
	@Transactional
	public List<TerminationReason> findAllActiveReasonByAcademyLocationIdForTermination(final Long academyLocationId) {
		return terminationReasonDAO.findAllActiveReasonByAcademyLocationIdForTermination(academyLocationId);
	}

}
