/*
 * Spring service for DisciplinaryCommitteeDetails that adds a read-only lookup of committee
 * details by disciplinary action id and delegates it to its DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DisciplinaryCommitteeDetailsDAO;
import in.oblaro.academia.server.entity.DisciplinaryCommitteeDetails;
import in.oblaro.academia.server.service.DisciplinaryCommitteeDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("disciplinaryCommitteeDetailsService")
public class DisciplinaryCommitteeDetailsServiceImpl extends GenericServiceImpl<DisciplinaryCommitteeDetails> implements DisciplinaryCommitteeDetailsService{

	/**
	 * Package-private and autowired by type, so a single DisciplinaryCommitteeDetailsDAO bean must
	 * exist.
	 */
	@Autowired
	DisciplinaryCommitteeDetailsDAO disciplinaryCommitteeDetailsDAO;
	
	/**
	 * The id is a disciplinary action id, not a committee-details id; the result is whatever the
	 * DAO returns for it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DisciplinaryCommitteeDetails findByDisciplinaryActionId(Long id) {
		return disciplinaryCommitteeDetailsDAO.findByDisciplinaryActionId(id);
	}
}
