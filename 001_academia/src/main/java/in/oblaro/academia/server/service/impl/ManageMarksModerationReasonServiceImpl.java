/*
 * Spring service bean manageMarksModerationReasonService for ManageMarksModerationReason entities;
 * it has no methods beyond getBaseDAO, which passes the injected DAO to the inherited
 * GenericServiceImpl code, and relies on the implicit no-argument constructor for Spring to create
 * it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageMarksModerationReasonDAO;
import in.oblaro.academia.server.entity.ManageMarksModerationReason;
import in.oblaro.academia.server.service.ManageMarksModerationReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("manageMarksModerationReasonService")
public class ManageMarksModerationReasonServiceImpl extends GenericServiceImpl<ManageMarksModerationReason>
		implements ManageMarksModerationReasonService {

	@Autowired
	private ManageMarksModerationReasonDAO manageMarksModerationReasonDAO;
	
	@Override
	public GenericDAO<ManageMarksModerationReason, Long> getBaseDAO() {
		return manageMarksModerationReasonDAO;
	}

}
