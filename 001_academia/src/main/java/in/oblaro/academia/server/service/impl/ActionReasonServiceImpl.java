/*
 * Offers action reasons through the generic service base, plus one query that filters them by a
 * status string in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ActionReasonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ActionReason;
import in.oblaro.academia.server.service.ActionReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("actionReasonService")
public class ActionReasonServiceImpl extends GenericServiceImpl<ActionReason> implements ActionReasonService{
	
	@Autowired
	@Qualifier("actionReasonDAO")
	private ActionReasonDAO actionReasonDAO;
	
	ActionReasonServiceImpl() {

	}
	@Override
	public GenericDAO<ActionReason, Long> getBaseDAO() {

		// The base service's DAO accessor returns this action reason DAO, injected by the
		// qualifier actionReasonDAO.
		return actionReasonDAO;
	}
	
	/**
	 * Passes the status string to the DAO unchanged; REQUIRED joins an open transaction or opens a
	 * read-only one, and the list may come back empty.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ActionReason> findActionReasonsByStatus(String status) {
		return actionReasonDAO.findActionReasonsByStatus(status);
	}
}
