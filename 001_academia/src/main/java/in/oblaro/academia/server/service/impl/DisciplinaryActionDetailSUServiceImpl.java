/*
 * Spring service for disciplinary action detail records that offers two read-only lookups passed
 * straight to the DAO. It also has an event method with an empty body, marked with the Messaging
 * annotation for the DISCIPLINARY_ACTION event code. Whatever a call to that method achieves comes
 * from the handling attached to its annotations, not from its own code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.DisciplinaryActionDetailSUDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;
import in.oblaro.academia.server.service.DisciplinaryActionDetailSUService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("disciplinaryActionDetailSUService")
public class DisciplinaryActionDetailSUServiceImpl extends GenericServiceImpl<DisciplinaryActionDetailSU> implements DisciplinaryActionDetailSUService {

	@Autowired
	@Qualifier("disciplinaryActionDetailSUDAO")
	private DisciplinaryActionDetailSUDAO disciplinaryActionDetailSUDAO;
	
	DisciplinaryActionDetailSUServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<DisciplinaryActionDetailSU, Long> getBaseDAO() {
		return disciplinaryActionDetailSUDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionId, Long accountId, Boolean isFaculty) {
		// The three filters go to the DAO unchanged. The result is a list of raw Maps, so the keys
		// and value types depend entirely on the DAO query.
		return disciplinaryActionDetailSUDAO.findDisciplinaryActionDetailList(disciplinaryActionId, accountId, isFaculty);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DisciplinaryActionDetailSU findByDisciplinaryActionAndPersonId(Long disciplinaryActionId, Long studentId) {
		// The second argument is named studentId here and is passed as the DAO's person id.
		return disciplinaryActionDetailSUDAO.findByDisciplinaryActionAndPersonId(disciplinaryActionId, studentId);
	}
	
	@Override
	@Messaging(eventCode="DISCIPLINARY_ACTION")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void disciplinaryActionDetailSUEvent(Long disciplinaryActionDetailId) {
		// empty method
	}
}
