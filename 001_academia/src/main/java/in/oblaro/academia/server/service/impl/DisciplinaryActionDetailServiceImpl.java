/*
 * Spring service for disciplinary action detail records that lists action details and the student
 * ids attached to an action. Inherited generic operations run against the same DAO. Each custom
 * method wraps a single DAO call in a read-only transaction that joins a caller's transaction when
 * one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DisciplinaryActionDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionDetail;
import in.oblaro.academia.server.service.DisciplinaryActionDetailService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("disciplinaryActionDetailService")
public class DisciplinaryActionDetailServiceImpl extends GenericServiceImpl<DisciplinaryActionDetail> implements DisciplinaryActionDetailService {

	@Autowired
	@Qualifier("disciplinaryActionDetailDAO")
	private DisciplinaryActionDetailDAO disciplinaryActionDetailDAO;

	DisciplinaryActionDetailServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<DisciplinaryActionDetail, Long> getBaseDAO() {
		return disciplinaryActionDetailDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionId, Long accountId, Boolean isFaculty) {
		// The three filters go to the DAO unchanged, and the result comes back as raw Maps whose
		// keys are set by the DAO query.
		return disciplinaryActionDetailDAO.findDisciplinaryActionDetailList(disciplinaryActionId, accountId, isFaculty);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findDisciplinaryActionStudentIds(Long disciplinaryActionId) {
		// Returns the DAO's student id list for the given action unchanged, with no deduplication
		// or sorting done here.
		return disciplinaryActionDetailDAO.findDisciplinaryActionStudentIds(disciplinaryActionId);
	}

}
