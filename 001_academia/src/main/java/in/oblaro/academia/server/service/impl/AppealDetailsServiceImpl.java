/*
 * Service for appeal details that inherits generic operations from GenericServiceImpl and adds one
 * read-only lookup by disciplinary action id, delegated to AppealDetailsDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AppealDetailsDAO;
import in.oblaro.academia.server.entity.AppealDetails;
import in.oblaro.academia.server.service.AppealDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("appealDetailsService")
public class AppealDetailsServiceImpl extends GenericServiceImpl<AppealDetails> implements AppealDetailsService{

	@Autowired
	AppealDetailsDAO appealDetailsDAO;

	/**
	 * Returns the single AppealDetails the DAO finds for the action id, inside a read-only
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AppealDetails findByDisciplinaryActionId(Long id) {
		return appealDetailsDAO.findByDisciplinaryActionId(id);
	}

}
