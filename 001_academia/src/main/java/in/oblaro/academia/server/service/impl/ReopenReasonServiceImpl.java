/*
 * Spring service for reopen reasons. It only supplies the injected reopen reason DAO to the
 * generic base class, through getBaseDAO. Because injection is marked required, the Spring context
 * fails to start if no bean named reopenReasonDAO is found.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReopenReasonDAO;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.service.ReopenReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("reopenReasonService")
public class ReopenReasonServiceImpl extends
		GenericServiceImpl<ReOpenReason> implements ReopenReasonService {

	@Autowired(required = true)
	@Qualifier("reopenReasonDAO")
	private ReopenReasonDAO reopenReasonDAO;

	ReopenReasonServiceImpl() {

	}

	@Override
	public GenericDAO<ReOpenReason, Long> getBaseDAO() {
		return reopenReasonDAO;
	}
}
