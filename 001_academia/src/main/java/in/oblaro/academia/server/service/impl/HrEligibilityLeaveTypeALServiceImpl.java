/*
 * Service bean for links between eligibility leave types and academy locations. Both lookups pass
 * their arguments to the qualified DAO in read-only transactions, and the same DAO serves the
 * inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrEligibilityLeaveTypeALDAO;
import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;
import in.oblaro.academia.server.service.HrEligibilityLeaveTypeALService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEligibilityLeaveTypeALService")
public class HrEligibilityLeaveTypeALServiceImpl extends GenericServiceImpl<HrEligibilityLeaveTypeAL>
		implements HrEligibilityLeaveTypeALService {

	@Autowired
	@Qualifier("hrEligibilityLeaveTypeALDAO")
	private HrEligibilityLeaveTypeALDAO hrEligibilityLeaveTypeALDAO;

	HrEligibilityLeaveTypeALServiceImpl() {
	}

	@Override
	public GenericDAO<HrEligibilityLeaveTypeAL, Long> getBaseDAO() {
		return hrEligibilityLeaveTypeALDAO;
	}

	/**
	 * Returns the link rows for the given type id exactly as the DAO produces them.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrEligibilityLeaveTypeAL> findAllAlsByTypeId(Long typeId) {
		return hrEligibilityLeaveTypeALDAO.findAllAlsByTypeId(typeId);
	}

	/**
	 * Forwards the type id and the list named deleteList to the DAO, whose query decides which
	 * rows match.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrEligibilityLeaveTypeAL> findAllByAcademyAndTyeId(Long typeId, List<Long> deleteList) {
		return hrEligibilityLeaveTypeALDAO.findAllByAcademyAndTyeId(typeId, deleteList);
	}
}
